/*
 * Routed activity that hosts the picking list screen. It binds the picking repository as its
 * config, takes the module title from the launch extras, and adds a fragment linked to its
 * presenter.
 */
package com.zaldator.m18erptrdg.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldator.m18base.base.m18.M18Activity;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18erptrdg.fragment.PickingListFragment;
import com.zaldator.m18mobile.PickingListPageContract;
import com.zaldator.m18mobile.PickingRepository;

/** Host of the picking list screen. */
@Route(path = "/m18erptrdg/PickingListActivity")
public class PickingListActivity extends M18Activity {

    @Override
    public void bindConfig() {
        bindConfig(PickingRepository.class);
    }

    @Override
    public void initData(Bundle bundle) {
        // When the caller passes no moduleName, the built-in picking list name is used instead.
        moduleName = bundle.getString("moduleName", getString(R.string.m18erptrdg_name_picking_list));
    }

    @Override
    public void initView() {
        PickingListFragment fragment = new PickingListFragment();
        fragment.setPresenter(new PickingListPageContract(fragment));
        addFragment(fragment);
    }
}
