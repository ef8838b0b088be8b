/*
 * Drives the lines tab of a sales order, reading the lines through the SalesOrderModel the view
 * supplies. A change to any line recalculates the order's totals, redraws one row or the whole
 * list, and posts an AMOUNT ModuleDataChangeEvent for the sales order. Editing a line's detailed
 * description hands its position and HTML to the view's rich editor.
 */
package com.zaldator.m18mobile;

import com.zaldator.m18base.model.ModuleNode;
import com.zaldator.m18erptrdg.bean.salesorder.SalesOrderFooter;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/** Presenter of the lines tab of a sales order; products picked or scanned go to the order's presenter ("sot.proId"). */
public class SOFooterPresenter extends TranFooterPresenter<SalesOrderFooter> implements SalesOrderFooterPresenter {
    public final SalesOrderFooterView footerView;

    public SOFooterPresenter(SalesOrderFooterView view) {
        // The superclass receives the same view, and footerView keeps it typed as
        // SalesOrderFooterView for the calls only that type offers.
        super(view);
        this.footerView = view;
    }

    @Override
    public SalesOrderModel getModel() {
        return view.getModel(SalesOrderModel.class);
    }

    @Override
    public void onLinesChanged(SalesOrderFooter item) {
        SalesOrderHelper.recalcTotals(getModel().getSalesOrder());
        // A null item redraws the whole list; otherwise only that line is redrawn. Either way the
        // totals are recalculated first, so the rows show current amounts.
        if (item == null) {
            footerView.refreshAdapter();
        } else {
            footerView.refreshItem(item);
        }
        EventBus.getDefault().post(new ModuleDataChangeEvent(ModuleNode.SALES_ORDER, ModuleDataChangeEvent.Type.AMOUNT));
    }

    @Override
    public List<SalesOrderFooter> getFooters() {
        return getModel().getSalesOrderFooters();
    }

    @Override
    public void init() {
        loadProducts();
    }

    @Override
    public void addProduct() {
        openProductLookup("sot.proId");
    }

    @Override
    public void addProductByCode(String code) {
        scanProduct(code, "sot.proId");
    }

    @Override
    public void editDetailedDesc(int position, String html) {
        footerView.openRichEditor(position, html);
    }
}
