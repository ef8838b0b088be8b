package com.zaldator.m18mobile;

/**
 * Criteria of an interview search: interview dates (yyyy-MM-dd, empty for an open end), applicant
 * name and job title (parts of them), assess statuses (ids joined by commas, empty for all) and
 * interview result code (empty for all).
 */
public class JobFilter {
    public String dateFrom = "";
    public String dateTo = "";
    public String applicantName = "";
    public String jobTitle = "";
    public String assessStatusIds = "";
    public String result = "";
}
