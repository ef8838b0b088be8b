package com.zaldator.m18base.model.appsetting;

import java.util.List;

/** A module's form setup: code 1 when the module has none, its header and its fields. */
public class AppSetting {
    private final int code;
    private final List<AppSettingFooter> footers;
    private final AppSettingHeader header;

    public AppSetting(int code, List<AppSettingFooter> footers, AppSettingHeader header) {
        this.code = code;
        this.footers = footers;
        this.header = header;
    }

    public int getCode() {
        return code;
    }

    public List<AppSettingFooter> getFooters() {
        return footers;
    }

    public AppSettingHeader getHeader() {
        return header;
    }
}
