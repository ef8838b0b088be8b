/*
 * Runs the sales quotation screen on the quotation held in SalesQuotationService. Lookup results
 * come back by keyword through onLookupSelected for single values: customer, contact person, or a
 * quotation to load. Multi-selects from the tabs arrive through onLookupSearch. Picked accounts
 * become charge or discount lines right away. Picked products are priced one by one by the server
 * and added together as lines of 1. Every change to amounts goes through TranCalculator.calcTotals
 * before the view is refreshed. Field rights come from the module setting's access level and its
 * tax switch.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.zaldator.m18base.model.FieldRight;
import com.zaldator.m18base.model.ModuleNode;
import com.zaldator.m18base.model.erp.ModuleSetting;
import com.zaldator.m18base.model.searchbean.single.LookupResult;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18erptrdg.bean.TranPrice;
import com.zaldator.m18erptrdg.bean.salesquotation.SalesQuotation;
import com.zaldator.m18erptrdg.bean.salesquotation.SalesQuotationCharge;
import com.zaldator.m18erptrdg.bean.salesquotation.SalesQuotationFooter;
import com.zaldator.m18erptrdg.bean.salesquotation.SalesQuotationMain;

import java.util.Map;

import io.reactivex.Observable;

/**
 * Presenter of the sales quotation screen: the header (business entity, template, customer,
 * contact person, tax rate, amount), and the products and accounts picked in its tabs, which
 * become lines priced by the server and charges.
 */
public class SalesQuotationPresenter extends BaseTranPresenter {
    public final SalesQuotationView view;

    public SalesQuotationPresenter(SalesQuotationView view) {
        super(view);
        this.view = view;
    }

    @Override
    public ModuleNode getModuleNode() {
        return ModuleNode.SALES_QUOTATION;
    }

    @Override
    public SalesQuotationService getTransactionModel() {
        return view.getModel(SalesQuotationService.class);
    }

    public final SalesQuotation getQuotation() {
        return getTransactionModel().getData();
    }

    public final SalesQuotationMain getMain() {
        return getQuotation().getOrderMain();
    }

    /**
     * When the module has no setting, a fresh ModuleSetting's defaults are used, so callers never
     * get null.
     */
    public final ModuleSetting getSetting() {
        return getTransactionModel().getModuleSetting() == null ? new ModuleSetting() : getTransactionModel().getModuleSetting();
    }

    @Override
    public void clearLocalState() {
        // The new quotation must be set first, so that getMain() returns its header and the VAT
        // percent and tax-inclusive flag go onto it.
        getTransactionModel().setData(new SalesQuotation());
        getMain().setVatPer(getSetting().getVatPer());
        getMain().setTaxInclusive(getSetting().isTaxInclusive());
    }

    @Override
    public Map<String, String> getJsonParams() {
        return TranCalculator.toJsonParams(getQuotation());
    }

    @Override
    public void applyDefaultParams(Map<String, Object> params) {
        // The params are merged into the current header, and then totals are recalculated from the
        // merged values.
        getQuotation().setOrderMain(TranCalculator.mergeMain(getMain(), params));
        TranCalculator.calcTotals(getQuotation());
    }

    @Override
    public void applyParams(Map<String, Object> params) {
        // This loads the header, lines and charges from params but does not recalculate totals.
        TranCalculator.applyData(getQuotation(), params, SalesQuotationFooter.class, SalesQuotationCharge.class);
    }

    @Override
    public void onLookupSelected(LookupSelectedEvent event) {
        LookupResult result = event.getLookupResult();
        switch (event.getKeyword()) {
            case "cusId":
                getMain().setCusId(result.getKeyId());
                getMain().setCliCode(result.getStCode());
                getMain().setCliDesc(result.getStDesc());
                // A new customer clears the contact person, since contacts are looked up per
                // customer in lookupContactPerson.
                getMain().setManId(0L);
                getMain().setManCode("");
                getMain().setManDesc("");
                saveField("cusId", result.getKeyId(), null);
                break;
            case "manId":
                getMain().setManId(result.getKeyId());
                getMain().setManCode(result.getStCode());
                getMain().setManDesc(result.getStDesc());
                view.refreshHeader();
                break;
            case "qu.code":
                applyLookupSelection(result);
                break;
            // Any other keyword is ignored.
            default:
                break;
        }
    }

    /** Products become lines of 1 at the server's price; accounts become charges or discounts. */
    @SuppressLint("CheckResult")
    public void onLookupSearch(LookupSearchEvent event) {
        if ("sqdisc.accId".equals(event.getKey())) {
            for (LookupResult account : event.getResults()) {
                SalesQuotationCharge charge = new SalesQuotationCharge();
                charge.setAccId(account.getKeyId());
                charge.setAccCode(account.getStCode());
                charge.setAccDesc(account.getStDesc());
                // Whether an account becomes a charge or a discount is read from
                // SalesQuotationChargeModule when the result arrives. For example, two accounts
                // picked while isCharge() is false become two "disc" lines.
                charge.setC_d(view.getModel(SalesQuotationChargeModule.class).isCharge() ? "charge" : "disc");
                getQuotation().getOrderCharge().add(charge);
            }
            TranCalculator.calcTotals(getQuotation());
            view.refreshView();
        } else if ("sqt.proId".equals(event.getKey())) {
            // concatMap requests prices one product at a time, in picking order, each for a
            // quantity of 1. toList then waits for all of them. So lines are added only if every
            // request succeeds; any error shows its message and adds none. An empty "data" array
            // gives a null price.
            Observable.fromIterable(event.getResults())
                    .concatMap(product -> ApiService.fetchProductPrice(getTranType(), getTransactionModel().getBusinessEntityId(),
                            getMain().getCusId(), 0L, getMain().getCurId(), getMain().getRate(), product.getKeyId(), 1, 0L,
                            1, 0L, 0, 0L, getMain().getVatPer(), 0, getMain().getTDate(), "", "", "", "", true, false, "pro", "")
                            .map(json -> newLine(product, json.getJSONArray("data").isEmpty() ? null
                                    : json.getJSONArray("data").getJSONObject(0).toJavaObject(TranPrice.class))))
                    .toList().toObservable()
                    .compose(view.getLifecycleProvider().bindToLifecycle())
                    .compose(SchedulerProvider.applySchedulers())
                    .doOnSubscribe(disposable -> view.showLoading())
                    .doFinally(view::hideLoading)
                    .subscribe(lines -> {
                        getQuotation().getOrderFooter().addAll(lines);
                        TranCalculator.calcTotals(getQuotation());
                        view.refreshView();
                    }, new ErrorConsumer() {
                        @Override
                        public void onError(Throwable throwable) {
                            view.showError(throwable.getMessage());
                        }
                    });
        }
    }

    /**
     * Without a price, the line keeps its default unit price, discount and unit. With a price, it
     * takes the price's unit, and that unit is added to its unit choices.
     */
    private SalesQuotationFooter newLine(LookupResult product, TranPrice price) {
        SalesQuotationFooter line = new SalesQuotationFooter();
        line.setProId(product.getKeyId());
        line.setProCode(product.getStCode());
        line.setBDesc(product.getStDesc());
        line.setQty(1);
        line.setQty1(1);
        if (price != null) {
            line.setUp(price.getUp());
            line.setDisc(price.getDisc());
            line.setUnitId(price.getUnitId());
            line.setUnitCode(price.getUnitCode());
            line.setUnit1Code(price.getUnitCode());
            line.getUnitCodeList().add(price.getUnitCode());
        }
        return line;
    }

    public void lookupCustomer() {
        LookupRequest request = new LookupRequest(view.getString(R.string.m18erptrdg_label_customer), "cusId", "cus", 0L);
        request.setBeId(getTransactionModel().getBusinessEntityId());
        view.openLookup(request);
    }

    /** Contact persons of the quotation's customer. */
    public void lookupContactPerson() {
        FooterLookupRequest request = new FooterLookupRequest(getTranType(), view.getString(R.string.m18erptrdg_label_contact_person),
                "manId", "contact", getTransactionModel().getBusinessEntityId(), 0L, null);
        // The lookup is limited to the contacts of the current customer id, which is 0 when no
        // customer has been chosen.
        request.setCondition("refId=equal=" + getMain().getCusId());
        view.openLookup(request);
    }

    @Override
    public void openOrderLookup() {
        LookupRequest request = new LookupRequest(view.getString(R.string.m18erptrdg_name_sales_quotation), "qu.code", getTranType(), 0L);
        request.setBeId(getTransactionModel().getBusinessEntityId());
        view.openLookup(request);
    }

    /** An empty rate is 0%; amounts and lines follow at once. */
    public void onTaxRateChanged(String rate) {
        // A value that is not empty and not a number throws NumberFormatException from
        // Double.parseDouble, and then nothing is recalculated.
        getMain().setVatPer(TextUtils.isEmpty(rate) ? 0 : Double.parseDouble(rate));
        TranCalculator.calcTotals(getQuotation());
        view.refreshAmount();
        view.refreshFooter();
    }

    public String getBusinessEntity() {
        return getTransactionModel().getBusinessEntity() == null ? "" : getTransactionModel().getBusinessEntity().getDesc();
    }

    public String getTemplate() {
        return CensorUtil.formatDescCode(getTransactionModel().getTemplate().getTpCesc(), getTransactionModel().getTemplateCode());
    }

    public String getCustomer() {
        return CensorUtil.formatDescCode(getMain().getCliDesc(), getMain().getCliCode());
    }

    public String getContactPerson() {
        return CensorUtil.formatDescCode(getMain().getManDesc(), getMain().getManCode());
    }

    /** Read-only access (level 1) shows the quotation without letting it change. */
    public FieldRight getCustomerRight() {
        // Only access level 0 gives NORMAL. Every other level gives READ_ONLY.
        return NumberFormatter.getAccessLevel(getSetting()) == 0 ? FieldRight.NORMAL : FieldRight.READ_ONLY;
    }

    public FieldRight getContactPersonRight() {
        return getCustomerRight();
    }

    public FieldRight getTaxRateRight() {
        // When tax is disabled the field is hidden. Otherwise it follows the customer field's
        // right.
        return hasTax() ? getCustomerRight() : FieldRight.HIDDEN;
    }

    public double getTaxRate() {
        return getMain().getVatPer();
    }

    public boolean hasTax() {
        return getSetting().isTaxEnabled();
    }

    public boolean isTaxInclusive() {
        return getSetting().isTaxInclusive();
    }

    public String getCurrency() {
        return getMain().getCurCode();
    }

    /** The quotation's amount; with tax added on top it is the amount after tax. */
    public String getAmount() {
        // For example, with an amount of 100 and tax of 5 added on top, the result is 105, shown
        // as "105.00" at 2 decimals. When tax is inclusive or disabled, the result stays 100.
        double amount = hasTax() && !isTaxInclusive() ? getMain().getAmt() + getMain().getTaxAmt() : getMain().getAmt();
        return NumberFormatter.formatAmount(amount, getSetting().getAmtDecimal());
    }
}
