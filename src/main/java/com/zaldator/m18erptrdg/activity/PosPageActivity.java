/*
 * Routed activity that hosts the POS page screen. It binds no config; it only sets the title and
 * adds a POS fragment linked to its presenter.
 */
package com.zaldator.m18erptrdg.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldator.m18base.base.m18.M18Activity;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18erptrdg.fragment.PosFragment;
import com.zaldator.m18mobile.PosPresenter;

/** Host of the POS page screen. */
@Route(path = "/m18erptrdg/PosPageActivity")
public class PosPageActivity extends M18Activity {

    @Override
    public void bindConfig() {
    }

    @Override
    public void initData(Bundle bundle) {
        moduleName = bundle.getString("moduleName", getString(R.string.m18erptrdg_name_pos_page));
    }

    @Override
    public void initView() {
        PosFragment fragment = new PosFragment();
        // The presenter is built with the fragment as its view and set on the fragment before
        // addFragment, so the two are linked when the fragment is added.
        fragment.setPresenter(new PosPresenter(fragment));
        addFragment(fragment);
    }
}
