package com.zaldator.m18base.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** One table of a record: its name and its rows, each row field name to value. */
public class Table {
    private String tableName;
    private List<Map<String, Object>> tableValues = new ArrayList<>();

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public List<Map<String, Object>> getTableValues() {
        return tableValues;
    }

    public void setTableValues(List<Map<String, Object>> tableValues) {
        this.tableValues = tableValues;
    }
}
