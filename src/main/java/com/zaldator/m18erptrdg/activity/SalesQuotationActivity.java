/*
 * Routed activity that hosts the sales quotation screen. It binds the quotation service as its
 * config, sets the title from the extras or a default, and adds the fragment linked to its
 * presenter.
 */
package com.zaldator.m18erptrdg.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldator.m18base.base.m18.M18Activity;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18erptrdg.fragment.SalesQuotationFragment;
import com.zaldator.m18mobile.SalesQuotationPresenter;
import com.zaldator.m18mobile.SalesQuotationService;

/** Host of the sales quotation screen. */
@Route(path = "/m18erptrdg/SalesQuotationActivity")
public class SalesQuotationActivity extends M18Activity {

    @Override
    public void bindConfig() {
        bindConfig(SalesQuotationService.class);
    }

    @Override
    public void initData(Bundle bundle) {
        moduleName = bundle.getString("moduleName", getString(R.string.m18erptrdg_name_sales_quotation));
    }

    @Override
    public void initView() {
        SalesQuotationFragment fragment = new SalesQuotationFragment();
        // The presenter receives the fragment as its view, and setPresenter links it back, before
        // the fragment is added.
        fragment.setPresenter(new SalesQuotationPresenter(fragment));
        addFragment(fragment);
    }
}
