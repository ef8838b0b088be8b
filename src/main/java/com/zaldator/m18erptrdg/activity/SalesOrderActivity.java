/*
 * Routed activity that hosts the sales order screen. It binds the sales order model as its config
 * and adds the fragment linked to its presenter.
 */
package com.zaldator.m18erptrdg.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldator.m18base.base.m18.M18Activity;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18erptrdg.fragment.SalesOrderFragment;
import com.zaldator.m18mobile.SalesOrderPresenter;
import com.zaldator.m18mobile.SalesOrderModel;

/** Host of the sales order screen. */
@Route(path = "/m18erptrdg/SalesOrderActivity")
public class SalesOrderActivity extends M18Activity {

    @Override
    public void bindConfig() {
        bindConfig(SalesOrderModel.class);
    }

    @Override
    public void initData(Bundle bundle) {
        moduleName = bundle.getString("moduleName", getString(R.string.m18erptrdg_name_sales_order));
        // The resolved title, whether from the extras or the default, is also passed to the
        // SalesOrderModel config. The other order screens keep the title only in moduleName.
        getConfig(SalesOrderModel.class).setModuleTitle(moduleName);
    }

    @Override
    public void initView() {
        SalesOrderFragment fragment = new SalesOrderFragment();
        fragment.setPresenter(new SalesOrderPresenter(fragment));
        addFragment(fragment);
    }
}
