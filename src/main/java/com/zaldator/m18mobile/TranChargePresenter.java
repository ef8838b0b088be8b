package com.zaldator.m18mobile;

import com.zaldator.m18erptrdg.bean.TranCharge;
import com.zaldator.m18erptrdg.bean.TranData;

import java.util.List;

/** Base of the presenters of a sales document's discount/charge tab; a typed amount replaces the rate. */
public abstract class TranChargePresenter<C extends TranCharge> {
    public abstract TranModel getModel();

    /** The document's charges changed: it is recalculated and shown again. */
    public abstract void onChargesChanged();

    @SuppressWarnings("unchecked")
    public final List<C> getChargeLines() {
        return ((TranData<?, ?, C>) getModel().getData()).getOrderCharge();
    }

    public String formatAmount(double amount) {
        return NumberFormatter.formatAmount(amount, getModel().getModuleSetting() == null ? 2 : getModel().getModuleSetting().getAmtDecimal());
    }

    public String formatRate(double rate) {
        return NumberFormatter.formatPercent(getModel().getModuleSetting(), rate, 0) + "%";
    }

    public void updateAmount(C charge, double amount) {
        charge.setDiscRate(0);
        charge.setAmt(amount);
        onChargesChanged();
    }

    public void updateDiscountRate(C charge, double rate) {
        charge.setDiscRate(rate);
        onChargesChanged();
    }

    public void removeCharge(C charge) {
        getChargeLines().remove(charge);
        onChargesChanged();
    }
}
