/*
 * Opens the dashboard list: initData stores the module name from the bundle, and initView builds
 * the list fragment, gives it a DashboardPresenter that holds the same fragment, and adds it.
 */
package com.zaldator.m18common.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldator.m18base.base.m18.M18Activity;
import com.zaldator.m18common.fragment.DashboardListFragment;
import com.zaldator.m18mobile.DashboardPresenter;

/** Host of the dashboard list. */
@Route(path = "/m18common/DashboardActivity")
public class DashboardActivity extends M18Activity {

    @Override
    public void bindConfig() {
    }

    @Override
    public void initData(Bundle bundle) {
        moduleName = bundle.getString("moduleName");
    }

    @Override
    public void initView() {
        DashboardListFragment fragment = new DashboardListFragment();
        // The presenter is built around the fragment it is then handed to.
        fragment.setPresenter(new DashboardPresenter(fragment));
        addFragment(fragment);
    }
}
