package com.zaldator.m18mobile;

import com.zaldator.m18base.model.searchbean.single.LookupResult;
import com.zaldator.m18erptrdg.bean.salesquotation.SalesQuotation;

/** State of the sales quotation screen and its tabs: the quotation being edited. */
public class SalesQuotationService extends TranModel {
    private SalesQuotation quotation = new SalesQuotation();

    @Override
    public SalesQuotation getData() {
        return quotation;
    }

    public void setData(SalesQuotation quotation) {
        this.quotation = quotation;
    }

    /** The quotation's staff, shown under the business entity. */
    public LookupResult getStaff() {
        if (quotation.getOrderMain().getStaffId() <= 0) {
            return null;
        }
        LookupResult staff = new LookupResult();
        staff.setStId(quotation.getOrderMain().getStaffId());
        staff.setStCode(quotation.getOrderMain().getStaffCode());
        return staff;
    }
}
