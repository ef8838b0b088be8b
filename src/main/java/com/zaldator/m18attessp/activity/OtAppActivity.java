/*
 * Routed host page for the overtime application form. initData takes the module name from the
 * launch bundle and falls back to a string resource. initView adds an OtAppFragment paired with an
 * OtAppPresenter built around that fragment, so each holds the other.
 */
package com.zaldator.m18attessp.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldator.m18attessp.R;
import com.zaldator.m18attessp.fragment.OtAppFragment;
import com.zaldator.m18base.base.m18.M18Activity;
import com.zaldator.m18mobile.OtAppPresenter;

@Route(path = "/m18attessp/OtAppActivity")
public class OtAppActivity extends M18Activity {

    @Override
    public void bindConfig() {
    }

    @Override
    public void initData(Bundle bundle) {
        moduleName = bundle.getString("moduleName", getString(R.string.m18attessp_module_name_ot_app));
    }

    @Override
    public void initView() {
        OtAppFragment fragment = new OtAppFragment();
        // The presenter must be set before addFragment, because the fragment's initView wires
        // field listeners to it.
        fragment.setPresenter(new OtAppPresenter(fragment));
        addFragment(fragment);
    }
}
