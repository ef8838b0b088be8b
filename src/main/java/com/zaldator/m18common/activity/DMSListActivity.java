/*
 * Opens the document search: initData stores the module name from the bundle, and initView builds
 * the list fragment, gives it a DmsListPresenter that holds the same fragment, and adds it.
 */
package com.zaldator.m18common.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldator.m18base.base.m18.M18Activity;
import com.zaldator.m18common.fragment.DMSListFragment;
import com.zaldator.m18mobile.DmsListPresenter;

/** Host of the document (DMS) search. */
@Route(path = "/m18common/DMSListActivity")
public class DMSListActivity extends M18Activity {

    @Override
    public void bindConfig() {
    }

    @Override
    public void initData(Bundle bundle) {
        moduleName = bundle.getString("moduleName");
    }

    @Override
    public void initView() {
        DMSListFragment fragment = new DMSListFragment();
        // The presenter is built around the fragment it is then handed to.
        fragment.setPresenter(new DmsListPresenter(fragment));
        addFragment(fragment);
    }
}
