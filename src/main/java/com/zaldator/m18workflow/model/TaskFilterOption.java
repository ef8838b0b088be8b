package com.zaldator.m18workflow.model;

/** The keyword and date range outstanding tasks are searched by. */
public class TaskFilterOption {
    private final String keyword;
    private final String dateFrom;
    private final String dateTo;

    public TaskFilterOption(String keyword, String dateFrom, String dateTo) {
        this.keyword = keyword;
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
    }
}
