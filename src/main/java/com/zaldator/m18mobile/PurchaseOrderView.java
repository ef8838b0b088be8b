/*
 * Callbacks a presenter uses to show the vendor-change dialog and redraw the purchase order
 * screen.
 */
package com.zaldator.m18mobile;

import com.zaldator.m18base.model.searchbean.single.LookupResult;

/** The purchase order screen. */
public interface PurchaseOrderView extends TranView {
    void showChangeVendorDialog(LookupResult vendor);

    void refreshFooter();

    void updateAmountLabel();
}
