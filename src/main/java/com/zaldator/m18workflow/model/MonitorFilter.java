/*
 * Search criteria for the workflow history, filled with defaults. The keyword and status are
 * empty, the date range runs from DateUtils.monthsAgo with 1 to DateUtils.formatNow, and sorting
 * is by createDate descending.
 */
package com.zaldator.m18workflow.model;

import com.zaldator.m18mobile.DateUtils;

/** What the workflow history is searched by: keyword, creation dates, instance status and order. */
public class MonitorFilter {
    private String keyword = "";
    /**
     * Both dates are evaluated once, when the filter is constructed, as yyyy-MM-dd strings. They
     * do not move afterwards, so a filter kept past midnight keeps its old dateTo.
     */
    private String dateFrom = DateUtils.monthsAgo("yyyy-MM-dd", 1);
    private String dateTo = DateUtils.formatNow("yyyy-MM-dd");
    private String status = "";
    private String sortBy = "createDate desc";

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    public void setDateTo(String dateTo) {
        this.dateTo = dateTo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSortBy() {
        return sortBy;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }
}
