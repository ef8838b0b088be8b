package com.zaldator.m18mobile;

/** Presenter of the other-info tab of a sales quotation: the quotation's other-info fields. */
public class SQOtherInfoPresenter implements RemarksImagePresenter {
    public final RemarksImageView view;

    public SQOtherInfoPresenter(RemarksImageView view) {
        this.view = view;
    }

    @Override
    public TranModel getTransactionModel() {
        return view.getModel(SalesQuotationService.class);
    }

    /** A looked-up value fills the field of the lookup's keyword with its id, showing its code. */
    @Override
    public void onLookupSelected(LookupSelectedEvent event) {
        updateFooterValue(findFooter(event.getKeyword()), event.getLookupResult().getKeyId(), event.getLookupResult().getStCode());
        view.updateRemark(findFooter(event.getKeyword()));
    }
}
