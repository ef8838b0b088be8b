/*
 * Drives the discount/charge tab of a sales order, reading the order through the SalesOrderModel
 * the view supplies. A change to the charges recalculates the order's totals, redraws the list and
 * posts an AMOUNT ModuleDataChangeEvent for the sales order. Adding opens a multi-select account
 * lookup limited to the order's business entity.
 */
package com.zaldator.m18mobile;

import com.zaldator.m18base.model.ModuleNode;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18erptrdg.bean.salesorder.SalesOrderCharge;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/** Presenter of the discount/charge tab of a sales order; picked accounts go to the order's presenter ("sodisc.accId"). */
public class SOChargePresenter extends TranChargePresenter<SalesOrderCharge> implements SalesOrderChargePresenter {
    public final SalesOrderChargeView view;

    public SOChargePresenter(SalesOrderChargeView view) {
        this.view = view;
    }

    @Override
    public SalesOrderModel getModel() {
        return view.getModel(SalesOrderModel.class);
    }

    @Override
    public void onChargesChanged() {
        // Totals are recomputed first, so both the redrawn rows and the listeners of the event see
        // the new amounts.
        SalesOrderHelper.recalcTotals(getModel().getSalesOrder());
        view.refreshAdapter();
        EventBus.getDefault().post(new ModuleDataChangeEvent(ModuleNode.SALES_ORDER, ModuleDataChangeEvent.Type.AMOUNT));
    }

    @Override
    public List<SalesOrderCharge> getCharges() {
        return getChargeLines();
    }

    @Override
    public void addItem() {
        LookupRequest request = new LookupRequest(view.getString(R.string.m18erptrdg_tab_discount_charge), "sodisc.accId", "acc", 0L);
        request.setBeId(getModel().getBusinessEntityId());
        request.multiple = true;
        view.openLookup(request);
    }
}
