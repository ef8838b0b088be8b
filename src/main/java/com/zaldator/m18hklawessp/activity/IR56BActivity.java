/*
 * A routed screen that takes its title from the "moduleName" extra, with a string resource as
 * fallback, and shows one IR56BSearchFragment wired to a new Ir56bPresenter built around that
 * fragment.
 */
package com.zaldator.m18hklawessp.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldator.m18base.base.m18.M18Activity;
import com.zaldator.m18hklawessp.R;
import com.zaldator.m18hklawessp.fragment.IR56BSearchFragment;
import com.zaldator.m18mobile.Ir56bPresenter;

@Route(path = "/m18hklawessp/EIR56BFromActivity")
public class IR56BActivity extends M18Activity {

    @Override
    public void initData(Bundle bundle) {
        moduleName = bundle.getString("moduleName", getString(R.string.m18hklawessp_e_ir56b_form));
    }

    @Override
    public void initView() {
        IR56BSearchFragment fragment = new IR56BSearchFragment();
        // The presenter is set before addFragment because the fragment's callbacks call it without
        // a null check.
        fragment.setPresenter(new Ir56bPresenter(fragment));
        addFragment(fragment);
    }

    @Override
    public void bindConfig() {

    }
}
