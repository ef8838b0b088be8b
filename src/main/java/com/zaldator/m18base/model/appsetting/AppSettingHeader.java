package com.zaldator.m18base.model.appsetting;

/** The header of a form's field settings: its default template and how numbers are shown. */
public class AppSettingHeader {
    private long templateId;
    private String templateCode;
    private String templateDesc;
    private boolean showIntOnly;

    public long getTemplateId() {
        return templateId;
    }

    public void setTemplateId(long templateId) {
        this.templateId = templateId;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public String getTemplateDesc() {
        return templateDesc;
    }

    public void setTemplateDesc(String templateDesc) {
        this.templateDesc = templateDesc;
    }

    /** Numbers are shown without decimals. */
    public boolean isShowIntOnly() {
        return showIntOnly;
    }

    public void setShowIntOnly(boolean showIntOnly) {
        this.showIntOnly = showIntOnly;
    }
}
