/*
 * Routed entry page for real-time punching. It reads the module name from the launch bundle,
 * falling back to "e-", and hosts one ERealTimePunchCardFragment paired with a TimeCardPresenter
 * built around that same fragment.
 */
package com.zaldator.m18attessp.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldator.m18attessp.fragment.ERealTimePunchCardFragment;
import com.zaldator.m18base.base.m18.M18Activity;
import com.zaldator.m18mobile.TimeCardPresenter;

@Route(path = "/m18attessp/ERealTimePunchCardActivity")
public class ERealTimePunchCardActivity extends M18Activity {

    @Override
    public void bindConfig() {

    }

    @Override
    public void initData(Bundle bundle) {
        moduleName = bundle.getString("moduleName", "e-");
    }

    @Override
    public void initView() {
        ERealTimePunchCardFragment fragment = new ERealTimePunchCardFragment();
        // The presenter is set before addFragment because the fragment's initView calls
        // presenter.checkAccessRight.
        fragment.setPresenter(new TimeCardPresenter(fragment));
        addFragment(fragment);
    }

}
