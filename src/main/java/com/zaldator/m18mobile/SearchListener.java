package com.zaldator.m18mobile;

/** Told the text of a search box when the user searches. */
public interface SearchListener {
    void onSearch(String text);
}
