/*
 * Registers the roster's config classes, takes the title from the launch bundle and shows the main
 * roster fragment wired to its presenter.
 */
package com.zaldator.m18roster.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldator.m18base.base.m18.M18Activity;
import com.zaldator.m18mobile.RosterMainPresenter;
import com.zaldator.m18mobile.RosterModuleData;
import com.zaldator.m18mobile.RosterSettings;
import com.zaldator.m18roster.R;
import com.zaldator.m18roster.fragment.RosterMainFragment;

/** Host of the roster: the grid of a work group's entries by employee and date. */
@Route(path = "/m18roster/RosterActivity")
public class RosterActivity extends M18Activity {

    @Override
    public void bindConfig() {
        // RosterArrangeAdapter later reads these same two types through view.getModel.
        bindConfig(RosterModuleData.class);
        bindConfig(RosterSettings.class);
    }

    @Override
    public void initData(Bundle bundle) {
        // Falls back to the app's roster name when the bundle has no moduleName or holds null for
        // it.
        moduleName = bundle.getString("moduleName", getString(R.string.m18roster_name));
    }

    @Override
    public void initView() {
        RosterMainFragment fragment = new RosterMainFragment();
        // The presenter gets the fragment as it is built and the fragment gets the presenter, so
        // each holds the other before the fragment is added.
        fragment.setPresenter(new RosterMainPresenter(fragment));
        addFragment(fragment);
    }
}
