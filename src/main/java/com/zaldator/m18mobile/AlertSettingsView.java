package com.zaldator.m18mobile;

/** A screen whose task lists start from the server's alert limit. */
public interface AlertSettingsView extends BaseView {
    /** The limit (months or days back, 0 for none) in its unit; valid false when it could not be read. */
    void showAlertLimit(boolean valid, Integer limit, String unit);
}
