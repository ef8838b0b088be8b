/*
 * Models a module record as one main table plus lists of sub-table names and sub-tables. Both
 * lists start empty so they can be appended to at once, while mainTable starts null. The setters
 * store the given lists as they are, replacing the defaults.
 */
package com.zaldator.m18base.model;

import java.util.ArrayList;
import java.util.List;

/** A record of a module as the server keeps it: a main table with one row and its sub tables. */
public class Entity {
    private String moduleType;
    private String mainTableName;
    private Table mainTable;
    /**
     * Nothing here keeps this list and subTables the same length; any pairing by index is left to
     * the caller.
     */
    private List<String> subTableNames = new ArrayList<>();
    private List<Table> subTables = new ArrayList<>();

    public String getModuleType() {
        return moduleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public String getMainTableName() {
        return mainTableName;
    }

    public void setMainTableName(String mainTableName) {
        this.mainTableName = mainTableName;
    }

    public Table getMainTable() {
        return mainTable;
    }

    public void setMainTable(Table mainTable) {
        this.mainTable = mainTable;
    }

    public List<String> getSubTableNames() {
        return subTableNames;
    }

    public void setSubTableNames(List<String> subTableNames) {
        this.subTableNames = subTableNames;
    }

    public List<Table> getSubTables() {
        return subTables;
    }

    public void setSubTables(List<Table> subTables) {
        this.subTables = subTables;
    }
}
