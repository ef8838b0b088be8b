package com.zaldator.m18base.model;

/** Modules that other modules open or refer to, by their module code on the server. */
public enum ModuleNode {
    WORKFLOW("workflow"),
    E_LEAVE_ENQUIRY("eLeaveEnquiry"),
    PURCHASE_ORDER("po"),
    SALES_ORDER("so"),
    SALES_QUOTATION("qu"),
    STOCK_TAKE("st"),
    PICKING_LIST("pickingList"),
    PRODUCT("pro");

    private final String code;

    ModuleNode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
