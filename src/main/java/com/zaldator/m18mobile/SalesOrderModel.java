package com.zaldator.m18mobile;

import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18base.model.appsetting.AppSettingFooter;
import com.zaldator.m18base.model.erp.ModuleSetting;
import com.zaldator.m18base.model.searchbean.single.LookupResult;
import com.zaldator.m18erptrdg.bean.Party;
import com.zaldator.m18erptrdg.bean.salesorder.SalesOrder;
import com.zaldator.m18erptrdg.bean.salesorder.SalesOrderFooter;
import com.zaldator.m18erptrdg.bean.salesorder.SalesOrderMain;

import java.util.List;
import java.util.Map;

/**
 * State of the sales order screen and its tabs: the order being edited and what the screen reads
 * of it and of the module's setting.
 */
public class SalesOrderModel extends TranModel {
    private SalesOrder salesOrder = new SalesOrder();
    private boolean addingCharge;
    private String moduleTitle;

    @Override
    public SalesOrder getData() {
        return salesOrder;
    }

    public SalesOrder getSalesOrder() {
        return salesOrder;
    }

    public void setSalesOrder(SalesOrder salesOrder) {
        this.salesOrder = salesOrder;
    }

    public SalesOrderMain getMainData() {
        return salesOrder.getOrderMain();
    }

    public List<SalesOrderFooter> getSalesOrderFooters() {
        return salesOrder.getOrderFooter();
    }

    /** The order's customer, none before one is chosen. */
    public Party getCustomer() {
        SalesOrderMain main = getMainData();
        return main.getCusId() > 0 ? new Party(main.getCusId(), main.getCliCode(), main.getCliDesc()) : null;
    }

    public long getCliId() {
        return getMainData().getCusId();
    }

    public String getCustomerCode() {
        return getMainData().getCliCode();
    }

    public String getCustomerName() {
        return getMainData().getCliDesc();
    }

    /** The order's staff, shown under the business entity. */
    public LookupResult getStInfo() {
        if (getMainData().getStaffId() <= 0) {
            return null;
        }
        LookupResult staff = new LookupResult();
        staff.setStId(getMainData().getStaffId());
        staff.setStCode(getMainData().getStaffCode());
        return staff;
    }

    public String getTranDate() {
        return getMainData().getTDate();
    }

    public long getDoctypeId() {
        return getMainData().getDoctypeId();
    }

    public long getStaffId() {
        return getMainData().getStaffId();
    }

    public long getCnDeptId() {
        return getMainData().getCnDeptId();
    }

    public long getVirDeptId() {
        return getMainData().getVirDeptId();
    }

    public long getFlowTypeId() {
        return getMainData().getFlowTypeId();
    }

    public long getCurId() {
        return getMainData().getCurId();
    }

    public String getCurrencyCode() {
        return getMainData().getCurCode();
    }

    public double getRate() {
        return getMainData().getRate();
    }

    public double getAmount() {
        return getMainData().getAmt();
    }

    public double getNetAmount() {
        return getMainData().getPreTaxAmt();
    }

    public double getTaxAmount() {
        return getMainData().getTaxAmt();
    }

    public String getDocNo() {
        return getMainData().getCode();
    }

    public String getStatus() {
        return getMainData().getStatus();
    }

    public String getSalesTaxCode() {
        return getMainData().getTaxCode();
    }

    public String getProductCode() {
        return getMainData().getProTaxCode();
    }

    public String getPriceTerm() {
        return getMainData().getPriceTerm();
    }

    public String getDiscountTerm() {
        return getMainData().getDiscTerm();
    }

    public String getPriceFilter() {
        return new JSONObject().fluentPut("templateId", getTemplateId()).toJSONString();
    }

    /** Values the other-info fields give new lines, by field name. */
    public Map<String, Object> getLookupMapping() {
        return getFieldValues();
    }

    public boolean isNewRecord() {
        return getMainData().getId() == 0;
    }

    /** Read-only access (level 1) shows the order without letting it change. */
    public boolean isEditable() {
        return NumberFormatter.getAccessLevel(getModuleSetting()) == 0;
    }

    /** Customer and template are chosen for a new order only. */
    public boolean isHeaderEditable() {
        return isNewRecord();
    }

    public ModuleSetting getTranSetting() {
        return getModuleSetting() == null ? new ModuleSetting() : getModuleSetting();
    }

    public int getDecimalPlaces() {
        return getTranSetting().getAmtDecimal();
    }

    /** The customer field, looked up among the customers. */
    public AppSettingFooter getSalesFooter() {
        return field("mainso.cusId", "cus");
    }

    /** The contact person field, looked up among the customer's contacts. */
    public AppSettingFooter getCustomerFooter() {
        return field("mainso.manId", "contact");
    }

    /** The quotations the order may be loaded from, when the module loads orders from them. */
    public AppSettingFooter getSourceFooter() {
        return getTranSetting().isLoadFromSource() ? field("sot.sourceId", "qu") : null;
    }

    private AppSettingFooter field(String fieldName, String lookupType) {
        AppSettingFooter footer = new AppSettingFooter();
        footer.setFieldName(fieldName);
        footer.setLookupType(lookupType);
        return footer;
    }

    public void setAddingCharge(boolean addingCharge) {
        this.addingCharge = addingCharge;
    }

    /** What the accounts picked next become: "charge" or "disc". */
    public String getAccountOptions() {
        return addingCharge ? "charge" : "disc";
    }

    public String getModuleTitle() {
        return moduleTitle;
    }

    public void setModuleTitle(String moduleTitle) {
        this.moduleTitle = moduleTitle;
    }
}
