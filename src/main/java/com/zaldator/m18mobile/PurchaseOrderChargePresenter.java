/*
 * Turns accounts picked in a multi-select lookup into charge or discount rows of the current
 * purchase order. Totals are kept in step after each add, edit or delete. The order is reached
 * through the screen's IPurchaseOrderPresenter on every call, so rows land in the live order.
 */
package com.zaldator.m18mobile;

import com.zaldator.m18base.model.ModuleNode;
import com.zaldator.m18base.model.searchbean.single.LookupResult;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18erptrdg.bean.purchaseorder.PurchaseOrder;
import com.zaldator.m18erptrdg.bean.purchaseorder.PurchaseOrderCharge;
import com.zaldator.m18erptrdg.fragment.POChargeFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Presenter of the discount/charge tab of a purchase order. Accounts picked from the account lookup
 * become charges or discounts, as the add button asked; a typed amount replaces the rate.
 */
public class PurchaseOrderChargePresenter implements ChargePresenter {
    public final POChargeFragment view;
    /** "charge" or "disc": what the accounts picked next become. */
    public String addingType = "charge";

    public PurchaseOrderChargePresenter(POChargeFragment view) {
        this.view = view;
    }

    /**
     * Fetched from the fragment each time, so a replaced order object is picked up at once.
     */
    public final IPurchaseOrderPresenter getOrderModel() {
        return view.getPresenter(IPurchaseOrderPresenter.class);
    }

    public List<PurchaseOrderCharge> getCharges() {
        return getOrderModel().getPurchaseOrder().getOrderCharge();
    }

    public void addItem(boolean charge) {
        // Set before the lookup opens because addCharges reads it when the picked accounts come
        // back, and the next addItem call overrides it.
        addingType = charge ? "charge" : "disc";
        // The account lookup is keyed "podisc.accId", limited to the order's business entity and
        // allows several picks.
        LookupRequest request = new LookupRequest(view.getString(R.string.m18erptrdg_tab_discount_charge), "podisc.accId", "acc", 0L);
        request.setBeId(getOrderModel().getEntityId());
        request.multiple = true;
        view.openLookup(request);
    }

    public void addCharges(List<LookupResult> accounts) {
        for (LookupResult account : accounts) {
            PurchaseOrderCharge charge = new PurchaseOrderCharge();
            charge.setAccId(account.getKeyId());
            charge.setAccCode(account.getStCode());
            charge.setAccDesc(account.getStDesc());
            charge.setC_d(addingType);
            getCharges().add(charge);
        }
        // Totals are recalculated once after the whole batch, and an empty pick still causes a
        // refresh.
        refreshSummary();
    }

    @Override
    public String formatAmount(double value) {
        return NumberFormatter.formatAmount(value, getOrderModel().getCurrencySetting());
    }

    @Override
    public String formatRate(double rate) {
        return NumberFormatter.formatPercent(getOrderModel().getModuleSetting(), rate, getOrderModel().getCurrencySetting()) + "%";
    }

    @Override
    public void setAmount(PurchaseOrderCharge charge, double amount) {
        charge.setDiscRate(0);
        charge.setAmt(amount);
        refreshSummary();
    }

    @Override
    public void setDiscount(PurchaseOrderCharge charge, double rate) {
        charge.setDiscRate(rate);
        refreshSummary();
    }

    @Override
    public void deleteCharge(PurchaseOrderCharge charge) {
        getCharges().remove(charge);
        refreshSummary();
    }

    /** Recalculates the order and tells the screen its amount changed. */
    public final void refreshSummary() {
        PurchaseOrder order = getOrderModel().getPurchaseOrder();
        // Amounts are recalculated before the adapter redraws, so the list shows the new figures;
        // the event then tells subscribers that the purchase order's amount changed.
        PurchaseOrderCalculator.syncOrderAmount(getOrderModel().getOrderSetting(), order);
        view.refreshAdapter();
        EventBus.getDefault().post(new ModuleDataChangeEvent(ModuleNode.PURCHASE_ORDER, ModuleDataChangeEvent.Type.AMOUNT));
    }
}
