/*
 * View contract for loading, messages, editability and whether saving is enabled.
 */
package com.zaldator.m18mobile;

public interface PickingScanView extends BaseView {
    void hideLoading();
    void showMessage(String message);
    void setEditable(boolean isEditable);
    void setSaveEnabled(boolean isSaveEnabled);
}
