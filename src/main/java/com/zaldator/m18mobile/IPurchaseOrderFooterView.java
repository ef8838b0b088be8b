package com.zaldator.m18mobile;

import com.zaldator.m18erptrdg.bean.purchaseorder.PurchaseOrderFooter;

/** The lines tab of a purchase order. */
public interface IPurchaseOrderFooterView extends BaseView {
    /** The presenter of the order the tab belongs to. */
    <T> T getPresenter(Class<T> type);

    void updateFooter(PurchaseOrderFooter item);

    void refreshFooterList();

    void onFooterAction(int position, String action);

    void openRichEditor(int position, String html);
}
