/*
 * Runs the discount/charge tab of a sales quotation against the quotation held in
 * SalesQuotationService. Any change to the charges recalculates the quotation's totals, redraws
 * the tab and posts an amount-change event for the sales quotation module. Adding charges only
 * opens a multiple-choice account lookup under the key "sqdisc.accId".
 * SalesQuotationPresenter.onLookupSearch turns the picked accounts into charge lines.
 */
package com.zaldator.m18mobile;

import com.zaldator.m18base.model.ModuleNode;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18erptrdg.bean.salesquotation.SalesQuotationCharge;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/** Presenter of the discount/charge tab of a sales quotation; picked accounts go to the quotation's presenter ("sqdisc.accId"). */
public class SQChargePresenter extends TranChargePresenter<SalesQuotationCharge> implements SalesQuotationChargePresenter {
    public final SQChargeView view;

    public SQChargePresenter(SQChargeView view) {
        this.view = view;
    }

    @Override
    public SalesQuotationService getModel() {
        return view.getModel(SalesQuotationService.class);
    }

    /**
     * Totals are recalculated before the redraw and the event, so both see the new amounts.
     */
    @Override
    public void onChargesChanged() {
        TranCalculator.calcTotals(getModel().getData());
        view.refreshData();
        EventBus.getDefault().post(new ModuleDataChangeEvent(ModuleNode.SALES_QUOTATION, ModuleDataChangeEvent.Type.AMOUNT));
    }

    @Override
    public List<SalesQuotationCharge> getChargeList() {
        return getChargeLines();
    }

    @Override
    public void addChargeItem() {
        // The key "sqdisc.accId" must match the one SalesQuotationPresenter.onLookupSearch checks,
        // or the picked accounts are not added.
        LookupRequest request = new LookupRequest(view.getString(R.string.m18erptrdg_tab_discount_charge), "sqdisc.accId", "acc", 0L);
        request.setBeId(getModel().getBusinessEntityId());
        // Several accounts can be picked at once, and each becomes its own charge line.
        request.multiple = true;
        view.openLookup(request);
    }
}
