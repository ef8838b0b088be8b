/*
 * Declares what the lines tab of a sales order asks of its presenter. It covers the line list,
 * adding products by lookup or by code, editing a line's detailed description, and formatting
 * quantities, prices, discounts and amounts. It also covers visibility, editability and decimal
 * settings, and per-line edits of unit, quantity, price and discount, and removal.
 * SalesOrderFooterView supplies the redraws and the rich text editor these edits lead to.
 */
package com.zaldator.m18mobile;

import com.zaldator.m18erptrdg.bean.salesorder.SalesOrderFooter;

import java.util.List;

/** Presenter of the lines tab of a sales order. */
public interface SalesOrderFooterPresenter {
    List<SalesOrderFooter> getFooters();

    /** Loads what scanned codes are matched with. */
    void init();

    void addProduct();

    void addProductByCode(String code);

    void editDetailedDesc(int position, String html);

    String formatQty(double qty);

    String formatUnitPrice(double price);

    String formatDiscount(double percent);

    String formatAmount(double amount);

    boolean isTaxEnabled();

    boolean isPreTaxPriceShown();

    boolean isDiscountVisible();

    boolean isProductCodeVisible();

    String getUnitPriceLabel();

    boolean isUnitPriceEditable();

    boolean isDiscountEditable();

    int getQtyDecimals();

    int getUnitPriceDecimals();

    void changeUnit(SalesOrderFooter item, String unitCode);

    void updateQuantity(SalesOrderFooter item, double qty);

    void updateUnitPrice(SalesOrderFooter item, double price);

    void updateDiscount(SalesOrderFooter item, double percent);

    void removeFooter(SalesOrderFooter item);
}
