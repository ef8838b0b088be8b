/*
 * Hosts the claim-entry screen. It reads the module name from the given extras, then creates
 * MyClaimFragment, attaches a presenter built around that fragment, and adds the fragment.
 */
package com.zaldator.m18claimessp.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldator.m18base.base.m18.M18Activity;
import com.zaldator.m18claimessp.R;
import com.zaldator.m18claimessp.fragment.MyClaimFragment;
import com.zaldator.m18mobile.MyClaimPresenterImpl;

@Route(path = "/m18claimessp/EMyClaimActivity")
public class MyClaimActivity extends M18Activity {

    @Override
    public void initData(Bundle extras) {
        // Falls back to the localized module-name string when the extras lack moduleName; extras
        // itself is dereferenced, so it must not be null.
        moduleName = extras.getString("moduleName", getString(R.string.m18claimessp_module_name_e_my_claim));
    }

    @Override
    public void bindConfig() {

    }

    @Override
    public void initView() {
        MyClaimFragment fragment = new MyClaimFragment();
        fragment.setPresenter(new MyClaimPresenterImpl(fragment));
        addFragment(fragment);
    }
}
