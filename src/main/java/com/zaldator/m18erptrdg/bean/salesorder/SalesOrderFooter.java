package com.zaldator.m18erptrdg.bean.salesorder;

import com.zaldator.m18erptrdg.bean.TranFooter;

/** A product line of a sales order, with its delivery dates. */
public class SalesOrderFooter extends TranFooter {
    private String dDate;
    private String cusDDate;
    private long sourceId;

    public String getDDate() {
        return dDate;
    }

    public void setDDate(String dDate) {
        this.dDate = dDate;
    }

    public String getCusDDate() {
        return cusDDate;
    }

    public void setCusDDate(String cusDDate) {
        this.cusDDate = cusDDate;
    }

    /** The quotation the line was loaded from (sot.sourceId); 0 for a line of the order's own. */
    public long getSourceId() {
        return sourceId;
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }
}
