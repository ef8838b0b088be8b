package com.zaldator.m18mobile;

import androidx.annotation.StringRes;

/** The editor of one leave line, as its presenter drives it. */
public interface LeaveAppFooterView extends BaseView {
    void refresh();

    void showError(@StringRes int resId);

    /** The line is saved or dropped; the editor closes. */
    void onCloseRequested();
}
