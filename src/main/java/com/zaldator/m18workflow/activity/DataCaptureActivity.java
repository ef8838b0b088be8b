/*
 * Screen reached by route path that shows one DataCaptureFragment driven by a
 * DataCapturePresenter.
 */
package com.zaldator.m18workflow.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldator.m18base.base.m18.M18Activity;
import com.zaldator.m18mobile.DataCapturePresenter;
import com.zaldator.m18workflow.R;
import com.zaldator.m18workflow.fragment.DataCaptureFragment;

@Route(path = "/m18workflow/DataCaptureActivity")
public class DataCaptureActivity extends M18Activity {

    @Override
    public void bindConfig() {

    }

    @Override
    public void initData(Bundle bundle) {
        // The bundle must be non-null; a missing moduleName falls back to the data capture title
        // string.
        moduleName = bundle.getString("moduleName",
                getString(R.string.m18workflow_name_data_capture));
    }

    @Override
    public void initView() {
        DataCaptureFragment fragment = new DataCaptureFragment();
        // The presenter is given the fragment and the fragment is given the presenter, so each can
        // call the other.
        fragment.setPresenter(new DataCapturePresenter(fragment));
        addFragment(fragment);
    }
}
