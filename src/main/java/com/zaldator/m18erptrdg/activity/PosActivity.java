/*
 * Routed activity that hosts the POS connection screen and adds a scanner fragment linked to its
 * presenter. Unlike the order screens, it binds no config.
 */
package com.zaldator.m18erptrdg.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldator.m18base.base.m18.M18Activity;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18erptrdg.fragment.PosScannerFragment;
import com.zaldator.m18mobile.PosScannerPresenter;

/** Host of the POS connection screen. */
@Route(path = "/m18erptrdg/PosActivity")
public class PosActivity extends M18Activity {

    @Override
    public void bindConfig() {
    }

    @Override
    public void initData(Bundle bundle) {
        // A moduleName extra, when given, replaces the default POS title.
        moduleName = bundle.getString("moduleName", getString(R.string.m18erptrdg_name_pos));
    }

    @Override
    public void initView() {
        PosScannerFragment fragment = new PosScannerFragment();
        fragment.setPresenter(new PosScannerPresenter(fragment));
        addFragment(fragment);
    }
}
