/*
 * Extends BaseView2 with the commands a presenter needs for a page: progress, messages, empty or
 * content state, the refresh indicator, data changes and closing.
 */
package com.zaldator.m18mobile;

public interface PageActions extends BaseView2 {
    void showProgress();
    void hideProgress();
    void showMessage(String title, String message);
    void clearSearch();
    void showEmpty();
    void showContent();
    void setRefreshing(boolean isLoading);
    void notifyDataChanged();
    void hideEmpty();
    void finishPage();
}
