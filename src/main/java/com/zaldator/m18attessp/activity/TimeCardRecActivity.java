/*
 * Routed host page for time card records. The module name comes from the launch bundle or, when it
 * is absent, from a string resource. initView adds a TimeCardRecFragment paired with a
 * TimeCardRecPresenter built around that fragment.
 */
package com.zaldator.m18attessp.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldator.m18attessp.R;
import com.zaldator.m18attessp.fragment.TimeCardRecFragment;
import com.zaldator.m18base.base.m18.M18Activity;
import com.zaldator.m18mobile.TimeCardRecPresenter;

@Route(path = "/m18attessp/TimeCardRecActivity")
public class TimeCardRecActivity extends M18Activity {

    @Override
    public void bindConfig() {
    }

    @Override
    public void initData(Bundle bundle) {
        moduleName = bundle.getString("moduleName", getString(R.string.m18attessp_module_name_time_card));
    }

    @Override
    public void initView() {
        TimeCardRecFragment fragment = new TimeCardRecFragment();
        fragment.setPresenter(new TimeCardRecPresenter(fragment));
        addFragment(fragment);
    }
}
