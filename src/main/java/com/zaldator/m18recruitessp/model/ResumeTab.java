package com.zaldator.m18recruitessp.model;

import com.zaldator.m18base.custom.view.keyValue.KeyValue;
import com.zaldator.m18base.model.appsetting.AppSettingFooter;

import java.util.List;

/**
 * One tab of a resume: its name (the key of its data in the job application), its type ("header":
 * one record, else a list of records) and fields; filled with the labelled values of those fields.
 */
public class ResumeTab {
    private String tabName;
    private String tabDesc;
    private String tabType;
    private List<AppSettingFooter> fields;
    private List<KeyValue> headerData;
    private List<List<KeyValue>> footerData;

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public String getTabDesc() {
        return tabDesc;
    }

    public void setTabDesc(String tabDesc) {
        this.tabDesc = tabDesc;
    }

    public String getTabType() {
        return tabType;
    }

    public void setTabType(String tabType) {
        this.tabType = tabType;
    }

    public List<AppSettingFooter> getFields() {
        return fields;
    }

    public void setFields(List<AppSettingFooter> fields) {
        this.fields = fields;
    }

    public List<KeyValue> getHeaderData() {
        return headerData;
    }

    public void setHeaderData(List<KeyValue> headerData) {
        this.headerData = headerData;
    }

    public List<List<KeyValue>> getFooterData() {
        return footerData;
    }

    public void setFooterData(List<List<KeyValue>> footerData) {
        this.footerData = footerData;
    }
}
