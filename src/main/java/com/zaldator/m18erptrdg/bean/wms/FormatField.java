package com.zaldator.m18erptrdg.bean.wms;

import com.zaldator.m18base.model.appsetting.AppSettingFooter;

/**
 * One field of a barcode format: barcodeField names the value in the barcode, tarField the field of
 * the target module it fills, pattern how it is shown and edited.
 */
public class FormatField {
    private String field;
    private String tarField;
    private String barcodeField;
    private int order;
    private boolean autoCopy;
    private AppSettingFooter pattern;

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getTarField() {
        return tarField;
    }

    public void setTarField(String tarField) {
        this.tarField = tarField;
    }

    public String getBarcodeField() {
        return barcodeField;
    }

    public void setBarcodeField(String barcodeField) {
        this.barcodeField = barcodeField;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public boolean isAutoCopy() {
        return autoCopy;
    }

    public void setAutoCopy(boolean autoCopy) {
        this.autoCopy = autoCopy;
    }

    public AppSettingFooter getPattern() {
        return pattern;
    }

    public void setPattern(AppSettingFooter pattern) {
        this.pattern = pattern;
    }
}
