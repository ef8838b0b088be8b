/*
 * Runs the lines tab of a sales quotation on the footer list of the quotation in
 * SalesQuotationService. Product lookups and bar code scans go out under the key "sqt.proId",
 * which SalesQuotationPresenter.onLookupSearch answers with priced lines. Each line change
 * recalculates totals, redraws the tab and posts an amount-change event.
 */
package com.zaldator.m18mobile;

import com.zaldator.m18base.model.ModuleNode;
import com.zaldator.m18erptrdg.bean.salesquotation.SalesQuotationFooter;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/** Presenter of the lines tab of a sales quotation; products picked or scanned go to the quotation's presenter ("sqt.proId"). */
public class SQFooterPresenter extends TranFooterPresenter<SalesQuotationFooter> {
    public final SQFooterView footerView;

    /**
     * The view is passed to the superclass and also kept under its SQFooterView type, which gives
     * access to showFooter and openHtmlEditor.
     */
    public SQFooterPresenter(SQFooterView view) {
        super(view);
        this.footerView = view;
    }

    @Override
    public SalesQuotationService getModel() {
        return view.getModel(SalesQuotationService.class);
    }

    @Override
    public void onLinesChanged(SalesQuotationFooter item) {
        TranCalculator.calcTotals(getModel().getData());
        // A null item means the list itself changed, so the whole tab is redrawn. Otherwise only
        // that line is shown again.
        if (item == null) {
            footerView.refreshData();
        } else {
            footerView.showFooter(item);
        }
        EventBus.getDefault().post(new ModuleDataChangeEvent(ModuleNode.SALES_QUOTATION, ModuleDataChangeEvent.Type.AMOUNT));
    }

    public List<SalesQuotationFooter> getFooterList() {
        return getModel().getData().getOrderFooter();
    }

    public void loadFooter() {
        loadProducts();
    }

    public void addProduct() {
        // The key must stay "sqt.proId", because SalesQuotationPresenter.onLookupSearch matches on
        // it to price and add the products.
        openProductLookup("sqt.proId");
    }

    public void addProductByBarCode(String code) {
        scanProduct(code, "sqt.proId");
    }

    public void editDetailedDesc(int position, String html) {
        footerView.openHtmlEditor(position, html);
    }
}
