package com.zaldator.m18base.model.appsetting;

import java.util.List;

/** A module's app setting: its header and the footer fields it shows; code 1 means the module has none. */
public class AppSetting {
    private int code;
    private List<AppSettingFooter> footers;
    private AppSettingHeader header;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<AppSettingFooter> getFooters() {
        return footers;
    }

    public void setFooters(List<AppSettingFooter> footers) {
        this.footers = footers;
    }

    public AppSettingHeader getHeader() {
        return header;
    }

    public void setHeader(AppSettingHeader header) {
        this.header = header;
    }

    public AppSetting(int code, List<AppSettingFooter> footers, AppSettingHeader header) {
        this.code = code;
        this.footers = footers;
        this.header = header;
    }
}
