package com.zaldator.m18mobile;

/** Presenter of the other-info tab of a stock take: the stock take's other-info fields. */
public class STOtherInfoPresenter implements TranRemarksPresenter {
    public final TranRemarksView view;

    public STOtherInfoPresenter(TranRemarksView view) {
        this.view = view;
    }

    @Override
    public TranModel getTransactionModel() {
        return view.getModel(StockTakeService.class);
    }

    /** A looked-up value fills the field of the lookup's keyword with its id, showing its code. */
    @Override
    public void onLookupSelected(LookupSelectedEvent event) {
        updateFooterValue(findFooter(event.getKeyword()), event.getLookupResult().getKeyId(), event.getLookupResult().getStCode());
        view.updateRemark(findFooter(event.getKeyword()));
    }
}
