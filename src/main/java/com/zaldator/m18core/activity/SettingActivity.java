/*
 * Hosts the settings screen: initView adds a SettingFragment wired to a SettingFragmentListener,
 * and bindConfig and initData do nothing.
 */
package com.zaldator.m18core.activity;

import android.os.Bundle;

import com.zaldator.m18base.base.m18.M18Activity;
import com.zaldator.m18core.fragment.SettingFragment;
import com.zaldator.m18mobile.SettingFragmentListener;

public class SettingActivity extends M18Activity {

    @Override
    public void bindConfig() {

    }

    @Override
    public void initView() {
        // Unlike the home and login screens, no launch extras are passed to this fragment.
        SettingFragment fragment = new SettingFragment();
        fragment.setListener(new SettingFragmentListener(fragment));
        addFragment(fragment);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
