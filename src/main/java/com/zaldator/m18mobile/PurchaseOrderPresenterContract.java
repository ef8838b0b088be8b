/*
 * Drives the purchase order screen on top of BaseTranPresenter. The order lives in the
 * PurchaseOrderModel fetched from the view on each call, so every getter reads the model's current
 * order. Lookup picks arrive through onLookupSelected and are dispatched by keyword. Header edits
 * recalculate amounts through PurchaseOrderCalculator before the view refreshes. Rights, tax and
 * decimal answers derive from the module setting, with fixed fallbacks when it is null.
 */
package com.zaldator.m18mobile;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18base.model.FieldRight;
import com.zaldator.m18base.model.ModuleNode;
import com.zaldator.m18base.model.appsetting.AppSettingFooter;
import com.zaldator.m18base.model.erp.ModuleSetting;
import com.zaldator.m18base.model.searchbean.single.LookupResult;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18erptrdg.bean.purchaseorder.PurchaseOrder;
import com.zaldator.m18erptrdg.bean.purchaseorder.PurchaseOrderCharge;
import com.zaldator.m18erptrdg.bean.purchaseorder.PurchaseOrderFooter;
import com.zaldator.m18erptrdg.bean.purchaseorder.PurchaseOrderMain;

import java.util.List;
import java.util.Map;

/**
 * Presenter of the purchase order screen: the header (business entity, template, vendor, contact
 * person, tax rate, amount) and the order that its tabs edit, kept in PurchaseOrderModel.
 */
public class PurchaseOrderPresenterContract extends BaseTranPresenter implements IPurchaseOrderPresenter {
    public PurchaseOrderView view;

    public PurchaseOrderPresenterContract(PurchaseOrderView view) {
        super(view);
        this.view = view;
    }

    @Override
    public ModuleNode getModuleNode() {
        return ModuleNode.PURCHASE_ORDER;
    }

    @Override
    public PurchaseOrderModel getTransactionModel() {
        // Looked up from the view on every call, so this presenter holds no order of its own.
        return view.getModel(PurchaseOrderModel.class);
    }

    @Override
    public PurchaseOrder getPurchaseOrder() {
        return getTransactionModel().getPurchaseOrder();
    }

    public final PurchaseOrderMain getMain() {
        return getPurchaseOrder().getOrderMain();
    }

    @Override
    public void clearLocalState() {
        // A fresh order replaces the old one, and the tax switches are copied into the
        // ProductConfig that decides how line prices show; pre-tax mode is false while no module
        // setting is loaded.
        getTransactionModel().setPurchaseOrder(new PurchaseOrder());
        ProductConfig config = view.getModel(ProductConfig.class);
        config.setEnabled(isTaxEnabled());
        config.setPreTaxMode(getModuleSetting() != null && getModuleSetting().isPreTaxMode());
    }

    @Override
    public Map<String, String> getJsonParams() {
        return TranCalculator.toJsonParams(getPurchaseOrder());
    }

    @Override
    public void applyDefaultParams(Map<String, Object> params) {
        // After the server's defaults are merged into the header, the amounts are recalculated so
        // the header agrees with the lines.
        getPurchaseOrder().setOrderMain(TranCalculator.mergeMain(getMain(), params));
        PurchaseOrderCalculator.syncOrderAmount(getModuleSetting(), getPurchaseOrder());
    }

    @Override
    public void applyParams(Map<String, Object> params) {
        // Lines and charges are loaded here without a recalculation, unlike applyDefaultParams.
        TranCalculator.applyData(getPurchaseOrder(), params, PurchaseOrderFooter.class, PurchaseOrderCharge.class);
    }

    @Override
    public void onLookupSelected(LookupSelectedEvent event) {
        LookupResult result = event.getLookupResult();
        // The keywords match the lookup requests built below: "venId" from lookupVendor, "manId"
        // from lookupPerson and "po.code" from openOrderLookup; any other keyword is ignored.
        switch (event.getKeyword()) {
            case "venId":
                // Changing the vendor of an order that has lines asks first.
                if (getMain().getVenId() != result.getKeyId() && !getFooters().isEmpty()) {
                    // changeVendor is not called on this path, so the header keeps the old vendor
                    // unless the dialog goes on with the change.
                    view.showChangeVendorDialog(result);
                } else {
                    // Also reached when the same vendor is picked again, which still clears the
                    // contact person.
                    changeVendor(result);
                }
                break;
            case "manId":
                getMain().setManId(result.getKeyId());
                getMain().setManCode(result.getStCode());
                getMain().setManDesc(result.getStDesc());
                view.refreshHeader();
                break;
            case "po.code":
                applyLookupSelection(result);
                break;
            default:
                break;
        }
    }

    /** The vendor's defaults (currency, tax rate, terms) come from the server with it. */
    public void changeVendor(LookupResult vendor) {
        getMain().setVenId(vendor.getKeyId());
        getMain().setVenCode(vendor.getStCode());
        getMain().setVenDesc(vendor.getStDesc());
        // The contact person is cleared because contact lookups are filtered by the vendor id, so
        // the old person may not belong to the new vendor.
        getMain().setManId(0L);
        getMain().setManCode("");
        getMain().setManDesc("");
        saveField("venId", vendor.getKeyId(), null);
    }

    public void lookupVendor() {
        LookupRequest request = new LookupRequest(view.getString(R.string.m18erptrdg_label_vendor), "venId", "ven", 0L);
        request.setBeId(getEntityId());
        view.openLookup(request);
    }

    /** Contact persons of the order's vendor. */
    public void lookupPerson() {
        FooterLookupRequest request = new FooterLookupRequest(getTranType(), view.getString(R.string.m18erptrdg_label_contact_person),
                "manId", "contact", getEntityId(), 0L, null);
        // For example, vendor id 42 gives the condition "refId=equal=42".
        request.setCondition("refId=equal=" + getMain().getVenId());
        view.openLookup(request);
    }

    @Override
    public void openOrderLookup() {
        LookupRequest request = new LookupRequest(view.getString(R.string.m18erptrdg_name_purchase_order), "po.code", getTranType(), 0L);
        request.setBeId(getEntityId());
        view.openLookup(request);
    }

    /** An empty rate is 0%; the amounts follow at once. */
    public void setTaxRate(String rate) {
        // The text must parse as a number: "7.5" gives 7.5, while text such as "5%" makes
        // parseDouble throw.
        getMain().setVatPer(TextUtils.isEmpty(rate) ? 0 : Double.parseDouble(rate));
        PurchaseOrderCalculator.syncOrderAmount(getModuleSetting(), getPurchaseOrder());
        view.updateAmountLabel();
    }

    public String getBusinessEntityName() {
        return getTransactionModel().getBusinessEntity() == null ? "" : getTransactionModel().getBusinessEntity().getDesc();
    }

    public String getTemplateName() {
        // Once a template code is set, the model must also hold its template, whose description is
        // appended after the code.
        return TextUtils.isEmpty(getTransactionModel().getTemplateCode()) ? ""
                : getTransactionModel().getTemplateCode() + " " + getTransactionModel().getTemplate().getTpCesc();
    }

    public String getVendorName() {
        return TextUtils.isEmpty(getMain().getVenCode()) ? "" : getMain().getVenCode() + " " + getMain().getVenDesc();
    }

    public String getPersonName() {
        return TextUtils.isEmpty(getMain().getManCode()) ? "" : getMain().getManCode() + " " + getMain().getManDesc();
    }

    public FieldRight getVendorRight() {
        // Editable orders give NORMAL, others READ_ONLY; the contact person follows the vendor,
        // and the tax field is hidden while tax is disabled.
        return isEditable() ? FieldRight.NORMAL : FieldRight.READ_ONLY;
    }

    public FieldRight getPersonRight() {
        return getVendorRight();
    }

    public FieldRight getTaxRight() {
        return isTaxEnabled() ? getVendorRight() : FieldRight.HIDDEN;
    }

    public double getTaxRate() {
        return getMain().getVatPer();
    }

    public boolean isTaxEnabled() {
        return getModuleSetting() != null && getModuleSetting().isTaxEnabled();
    }

    public boolean isTaxInclusive() {
        return getModuleSetting() != null && getModuleSetting().isTaxInclusive();
    }

    public String getAmountSuffix() {
        return getMain().getCurCode();
    }

    /** The order's amount; with tax added on top it is the amount after tax. */
    public String getAmount() {
        // For example, amt 100 and taxAmt 5 show 105 when tax is enabled and not inclusive, and
        // 100 when it is inclusive or disabled.
        double amount = isTaxEnabled() && !isTaxInclusive() ? getMain().getAmt() + getMain().getTaxAmt() : getMain().getAmt();
        return NumberFormatter.formatAmount(amount, getCurrencySetting());
    }

    @Override
    public long getEntityId() {
        return getTransactionModel().getBusinessEntityId();
    }

    @Override
    public ModuleSetting getModuleSetting() {
        return getTransactionModel().getModuleSetting();
    }

    @Override
    public ModuleSetting getOrderSetting() {
        return getModuleSetting();
    }

    @Override
    public ModuleSetting getFooterDisplaySetting() {
        return getModuleSetting();
    }

    @Override
    public AppSettingFooter getFooterSetting() {
        AppSettingFooter footer = new AppSettingFooter();
        footer.setFieldLabel(view.getString(R.string.m18erptrdg_button_product));
        // A new setting is built on each call, describing the line product field "pot.proId" with
        // lookup type "pro".
        footer.setFieldName("pot.proId");
        footer.setLookupType("pro");
        return footer;
    }

    /** Read-only access (level 1) shows the order without letting it change. */
    @Override
    public boolean isEditable() {
        // Only access level 0 allows editing, and scanning follows the same rule.
        return NumberFormatter.getAccessLevel(getModuleSetting()) == 0;
    }

    @Override
    public boolean isScanEnabled() {
        return isEditable();
    }

    @Override
    public boolean isPriceEditable() {
        // With no module setting loaded, prices are editable and amounts calculate automatically.
        return getModuleSetting() == null || getModuleSetting().isPriceEditable();
    }

    @Override
    public boolean isAutoCalc() {
        return getModuleSetting() == null || getModuleSetting().isAutoCalc();
    }

    @Override
    public List<PurchaseOrderFooter> getFooters() {
        return getPurchaseOrder().getOrderFooter();
    }

    @Override
    public int getCurrencySetting() {
        // Amounts use 2 decimals until a module setting supplies its own.
        return getModuleSetting() == null ? 2 : getModuleSetting().getAmtDecimal();
    }

    @Override
    public String getLabel() {
        // The label stays empty until the order has a currency code, then joins the unit price
        // label with that code.
        return TextUtils.isEmpty(getMain().getCurCode()) ? ""
                : view.getString(R.string.m18erptrdg_label_with_more, view.getString(R.string.m18erptrdg_label_unit_price), getMain().getCurCode());
    }

    @Override
    public String getOrderCode() {
        return getMain().getCode();
    }

    @Override
    public long getLocId() {
        return getMain().getLocId();
    }

    @Override
    public long getTransId() {
        return getMain().getTransId();
    }

    @Override
    public double getExchangeRate() {
        return getMain().getRate();
    }

    @Override
    public String getPayTermCode() {
        return getMain().getPayTermCode();
    }

    @Override
    public String getSalesmanCode() {
        return getMain().getSalesmanCode();
    }

    @Override
    public String getWarehouseCode() {
        return getMain().getWhCode();
    }

    @Override
    public String getProjectCode() {
        return getMain().getProjectCode();
    }

    @Override
    public String getPriceParams() {
        // Only the template id is sent, as a one-field JSON object.
        return new JSONObject().fluentPut("templateId", getTransactionModel().getTemplateId()).toJSONString();
    }
}
