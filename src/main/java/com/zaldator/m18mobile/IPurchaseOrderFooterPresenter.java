/*
 * Extends the line row contract with the whole lines tab: loading products, looking lines up,
 * adding picked products or searching by a scanned barcode, and handling row actions.
 */
package com.zaldator.m18mobile;

import com.zaldator.m18base.model.searchbean.single.LookupResult;
import com.zaldator.m18erptrdg.bean.purchaseorder.PurchaseOrderFooter;

import java.util.List;

/** Presenter of the lines tab of a purchase order. */
public interface IPurchaseOrderFooterPresenter extends FooterPresenter {
    void loadProductData();

    void openFooterLookup();

    boolean isEditable();

    List<PurchaseOrderFooter> getFooters();

    void onFooterAction(int position, String action);

    void searchByBarcode(String barCode);

    boolean isScanEnabled();

    void addProducts(List<LookupResult> products);
}
