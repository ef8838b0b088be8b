/*
 * Holds a keyword filter and a sort query string, and derives the sort field and direction from
 * that string by substring search.
 */
package com.zaldator.m18common.model;

public class DmsFilter {

    private String keywords = "";
    private String sortBy = "sortby=lastModifyDate&order=desc";

    public String getKeywords() {
        return keywords;
    }

    public String getSortBy() {
        return sortBy;
    }

    /**
     * Fields are checked in order, so the default string gives lastModifyDate; a string naming
     * none of the three gives an empty result.
     */
    public String getSortField() {
        if (sortBy.contains("lastModifyDate")) {
            return "lastModifyDate";
        } else if (sortBy.contains("title")) {
            return "title";
        } else if (sortBy.contains("createDate")) {
            return "createDate";
        }
        return "";
    }

    /**
     * desc is tested before asc; the default sortBy yields desc.
     */
    public String getSortType() {
        if (sortBy.contains("desc")) {
            return "desc";
        } else if (sortBy.contains("asc")) {
            return "asc";
        }
        return "";
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }
}
