/*
 * Routed activity that hosts the stock take screen. It binds the stock take service as its config
 * and adds the fragment linked to its presenter.
 */
package com.zaldator.m18erptrdg.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldator.m18base.base.m18.M18Activity;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18erptrdg.fragment.StockTakeFragment;
import com.zaldator.m18mobile.StockTakePresenter;
import com.zaldator.m18mobile.StockTakeService;

/** Host of the stock take screen. */
@Route(path = "/m18erptrdg/StockTakeActivity")
public class StockTakeActivity extends M18Activity {

    @Override
    public void bindConfig() {
        bindConfig(StockTakeService.class);
    }

    @Override
    public void initData(Bundle bundle) {
        // A moduleName extra, when present, replaces the default stock take title.
        moduleName = bundle.getString("moduleName", getString(R.string.m18erptrdg_name_stock_take));
    }

    @Override
    public void initView() {
        StockTakeFragment fragment = new StockTakeFragment();
        fragment.setPresenter(new StockTakePresenter(fragment));
        addFragment(fragment);
    }
}
