package com.zaldator.m18mobile;

import java.util.List;

/** The records a search handed back. */
public interface SearchDataSource {
    List<?> getItems();
}
