/*
 * Extends the common header with a vendor id, code and description, locId and transId, and the
 * strings payTermCode, salesmanCode, whCode and projectCode. The vendor fields sit beside the
 * inherited manId trio, and no method links the two sets.
 */
package com.zaldator.m18erptrdg.bean.purchaseorder;

import com.zaldator.m18erptrdg.bean.TranMain;

/** Header of a purchase order: the vendor and where the goods go besides the common fields. */
public class PurchaseOrderMain extends TranMain {
    /**
     * venId stays 0, and venCode and venDesc stay null, until each is set. They are set
     * separately, so the id and code can disagree.
     */
    private long venId;
    private String venCode;
    private String venDesc;
    /**
     * locId and transId start at 0 and are not derived from any other field.
     */
    private long locId;
    private long transId;
    /**
     * The four code fields are plain strings, null on a new header.
     */
    private String payTermCode;
    private String salesmanCode;
    private String whCode;
    private String projectCode;

    public long getVenId() {
        return venId;
    }

    public void setVenId(long venId) {
        this.venId = venId;
    }

    public String getVenCode() {
        return venCode;
    }

    public void setVenCode(String venCode) {
        this.venCode = venCode;
    }

    public String getVenDesc() {
        return venDesc;
    }

    public void setVenDesc(String venDesc) {
        this.venDesc = venDesc;
    }

    public long getLocId() {
        return locId;
    }

    public void setLocId(long locId) {
        this.locId = locId;
    }

    public long getTransId() {
        return transId;
    }

    public void setTransId(long transId) {
        this.transId = transId;
    }

    public String getPayTermCode() {
        return payTermCode;
    }

    public void setPayTermCode(String payTermCode) {
        this.payTermCode = payTermCode;
    }

    public String getSalesmanCode() {
        return salesmanCode;
    }

    public void setSalesmanCode(String salesmanCode) {
        this.salesmanCode = salesmanCode;
    }

    public String getWhCode() {
        return whCode;
    }

    public void setWhCode(String whCode) {
        this.whCode = whCode;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }
}
