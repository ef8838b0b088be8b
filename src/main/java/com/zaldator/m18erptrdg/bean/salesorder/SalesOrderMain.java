/*
 * Extends the common header with a customer, a status, a doctype, staff, two department ids, a
 * flow type id, two tax codes and two term strings. Each field is stored and read back unchanged.
 * None is derived from another field or from the inherited currency and tax fields.
 */
package com.zaldator.m18erptrdg.bean.salesorder;

import com.zaldator.m18erptrdg.bean.TranMain;

/** Header of a sales order: the customer, document type, staff, departments and business flow besides the common fields. */
public class SalesOrderMain extends TranMain {
    /**
     * The id is named cusId while the code and description use the cli prefix. All three must be
     * set together, because no setter fills in the others.
     */
    private long cusId;
    private String cliCode;
    private String cliDesc;
    /**
     * status is a free string, null on a new header.
     */
    private String status;
    /**
     * doctypeId, staffId, cnDeptId, virDeptId and flowTypeId start at 0 until set.
     */
    private long doctypeId;
    private long staffId;
    /**
     * staffCode is set independently of staffId, so the two can disagree.
     */
    private String staffCode;
    private long cnDeptId;
    private long virDeptId;
    private long flowTypeId;
    /**
     * taxCode and proTaxCode are kept apart from the inherited vatPer and taxInclusive; setting a
     * code changes neither of them.
     */
    private String taxCode;
    private String proTaxCode;
    /**
     * priceTerm and discTerm are plain strings, and no fixed set of values is checked here.
     */
    private String priceTerm;
    private String discTerm;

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getDoctypeId() {
        return doctypeId;
    }

    public void setDoctypeId(long doctypeId) {
        this.doctypeId = doctypeId;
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

    public long getCnDeptId() {
        return cnDeptId;
    }

    public void setCnDeptId(long cnDeptId) {
        this.cnDeptId = cnDeptId;
    }

    public long getVirDeptId() {
        return virDeptId;
    }

    public void setVirDeptId(long virDeptId) {
        this.virDeptId = virDeptId;
    }

    public long getFlowTypeId() {
        return flowTypeId;
    }

    public void setFlowTypeId(long flowTypeId) {
        this.flowTypeId = flowTypeId;
    }

    public String getTaxCode() {
        return taxCode;
    }

    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }

    public String getProTaxCode() {
        return proTaxCode;
    }

    public void setProTaxCode(String proTaxCode) {
        this.proTaxCode = proTaxCode;
    }

    public String getPriceTerm() {
        return priceTerm;
    }

    public void setPriceTerm(String priceTerm) {
        this.priceTerm = priceTerm;
    }

    public String getDiscTerm() {
        return discTerm;
    }

    public void setDiscTerm(String discTerm) {
        this.discTerm = discTerm;
    }
}
