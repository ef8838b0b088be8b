/*
 * Holds the search criteria for a workflow list: a date range, an optional keyword and a sort
 * order. A new filter covers one month ago through today, both as yyyy-MM-dd. It sorts newest
 * first by createDate and has a null keyword.
 */
package com.zaldator.m18workflow.model;

import com.zaldator.m18mobile.DateUtils;

public class MyWorkflowFilter {
    /**
     * Both dates are computed once, when the filter is created, and are not recalculated on each
     * read.
     */
    private String dateFrom = DateUtils.monthsAgo("yyyy-MM-dd", 1);
    private String dateTo = DateUtils.formatNow("yyyy-MM-dd");
    private String keyword;
    /**
     * The field name and direction go together in one string.
     */
    private String sortBy = "createDate desc";

    public String getDateFrom() {
        return dateFrom;
    }

    public String getDateTo() {
        return this.dateTo;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getSortBy() {
        return sortBy;
    }

    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public void setDateTo(String dateTo) {
        this.dateTo = dateTo;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }
}
