/*
 * Shows the TMS task screen. initView builds a page wrapping a TMSTaskFragment wired to its
 * callback, and rule-search events posted on the default EventBus are stored into the TMSConfig
 * bound in bindConfig. initData loads nothing.
 */
package com.zaldator.m18erptrdg.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldator.m18base.base.m18.M18Activity;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18erptrdg.fragment.TMSTaskFragment;
import com.zaldator.m18mobile.TMSTaskCallback;
import com.zaldator.m18mobile.TMSConfig;
import com.zaldator.m18mobile.TMSRuleSearchEvent;
import com.zaldator.m18mobile.FragmentPage;
import com.zaldator.m18mobile.BusinessEntityRepo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/m18erptrdg/TMSActivity")
public class TMSActivity extends M18Activity {

    @Override
    public void bindConfig() {
        bindConfig(TMSConfig.class);
    }

    @Override
    public void initBehavior(Bundle bundle) {
        // Registration happens before super.initBehavior runs, so any TMSRuleSearchEvent posted
        // during that setup is already delivered.
        EventBus.getDefault().register(this);
        super.initBehavior(bundle);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        TMSTaskFragment tmsTaskFragment = new TMSTaskFragment();
        // The fragment and callback reference each other: the callback is built from the fragment
        // and then set on it.
        TMSTaskCallback tmsTaskCallback = new TMSTaskCallback(tmsTaskFragment);
        tmsTaskFragment.setCallback(tmsTaskCallback);
        FragmentPage<TMSTaskFragment> page = new FragmentPage<>(getString(R.string.m18erptrdg_label_tms_rule), BusinessEntityRepo.loadIds());
        page.setRequestCode(hashCode());
        page.setAddToStack(false);
        addFragment(page.attach(tmsTaskFragment));

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTMSRuleSearchEvent(TMSRuleSearchEvent event){
        // No request-id check is made, so every TMSRuleSearchEvent received replaces the rule
        // search in the config.
        getConfig(TMSConfig.class).setRuleSearch(event.getRuleSearch());
    }
}
