/*
 * Opens the announcement and alert screen. initData takes the module name from the launching
 * bundle; initView then builds the fragment, gives it a presenter built around that same fragment,
 * and adds it. bindConfig ties the screen to DataManager.
 */
package com.zaldator.m18common.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldator.m18base.base.m18.M18Activity;
import com.zaldator.m18common.fragment.AnnouncementAndAlertFragment;
import com.zaldator.m18mobile.AnnouncementAndAlertPresenterImpl;
import com.zaldator.m18mobile.DataManager;

/** Host of the announcement and alert screen. */
@Route(path = "/m18common/AnnouncementAndAlertActivity")
public class AnnouncementAndAlertActivity extends M18Activity {

    @Override
    public void bindConfig() {
        bindConfig(DataManager.class);
    }

    @Override
    public void initData(Bundle bundle) {
        // Bundle.getString returns null when the key is missing, leaving moduleName null.
        moduleName = bundle.getString("moduleName");
    }

    @Override
    public void initView() {
        AnnouncementAndAlertFragment fragment = new AnnouncementAndAlertFragment();
        // The fragment and its presenter refer to each other, so both exist before the fragment is
        // added.
        fragment.setPresenter(new AnnouncementAndAlertPresenterImpl(fragment));
        addFragment(fragment);
    }
}
