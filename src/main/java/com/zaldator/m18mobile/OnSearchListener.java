package com.zaldator.m18mobile;

/** Told the text of a search box when the user starts the search. */
public interface OnSearchListener {
    void onSearch(String query);
}
