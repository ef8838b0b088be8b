package com.zaldator.m18mobile;

import com.zaldator.m18erptrdg.fragment.TranRemarksFragment;

/** Other-info tab of a stock take: the stock take's other-info fields. */
public class STOtherInfoFragment extends TranRemarksFragment {
    public STOtherInfoPresenter presenter;

    public void setPresenter(STOtherInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public TranRemarksPresenter getPresenter() {
        return presenter;
    }
}
