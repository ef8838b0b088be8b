/*
 * View contract adding an error page and content hiding to BaseView.
 */
package com.zaldator.m18mobile;

public interface DetailView extends BaseView {
    void showErrorPage();

    void hideContent();
}
