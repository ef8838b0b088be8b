/*
 * The contract a purchase order line row relies on. It formats quantities, prices, amounts and
 * discounts, says which parts are visible or editable and how many decimals they get, and writes
 * the user's edits back onto a PurchaseOrderFooter.
 */
package com.zaldator.m18mobile;

import com.zaldator.m18erptrdg.bean.purchaseorder.PurchaseOrderFooter;

/** What a purchase order line row shows and the edits it makes. */
public interface FooterPresenter {
    String formatQty(double value);

    String formatUnitPrice(double value);

    String formatAmount(double value);

    /**
     * Takes the discount as a percent, the same unit setDiscount receives.
     */
    String formatDisc(double percent);

    String getUnitPriceLabel();

    boolean isDiscountVisible();

    boolean isProductCodeVisible();

    boolean isUnitPriceEditable();

    boolean isDiscountEditable();

    int getQtyDecimals();

    int getUnitPriceDecimals();

    void setQty(PurchaseOrderFooter item, double qty);

    void setUnitCode(PurchaseOrderFooter item, String unitCode);

    void setUnitPrice(PurchaseOrderFooter item, double unitPrice);

    void setDiscount(PurchaseOrderFooter item, double percent);

    void deleteItem(PurchaseOrderFooter item);

    void saveDescTemp(int position, String html);
}
