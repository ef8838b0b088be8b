package com.zaldator.m18mobile;

/** Loads the user's alerts and applies the bulk actions to the ticked ones. */
public interface AlertPresenter {
    void initData();

    void loadData();

    void selectAll();

    void unselectAll();

    void updateStatus(long alertId, int status);

    void markSelected(boolean read);

    void deleteSelected();
}
