/*
 * Extends the common header with a customer id, code and description and a staff id and code,
 * using the same names as SalesOrderMain. The two classes share only TranMain, so code that
 * handles both must reach these fields through each class.
 */
package com.zaldator.m18erptrdg.bean.salesquotation;

import com.zaldator.m18erptrdg.bean.TranMain;

/** Header of a sales quotation: the customer and staff besides the common fields. */
public class SalesQuotationMain extends TranMain {
    /**
     * cusId and staffId start at 0; the cli fields and staffCode start null.
     */
    private long cusId;
    private String cliCode;
    private String cliDesc;
    private long staffId;
    private String staffCode;

    public long getCusId() {
        return cusId;
    }

    public void setCusId(long cusId) {
        this.cusId = cusId;
    }

    public String getCliCode() {
        return cliCode;
    }

    public void setCliCode(String cliCode) {
        this.cliCode = cliCode;
    }

    public String getCliDesc() {
        return cliDesc;
    }

    public void setCliDesc(String cliDesc) {
        this.cliDesc = cliDesc;
    }

    public long getStaffId() {
        return staffId;
    }

    public void setStaffId(long staffId) {
        this.staffId = staffId;
    }

    public String getStaffCode() {
        return staffCode;
    }

    public void setStaffCode(String staffCode) {
        this.staffCode = staffCode;
    }
}
