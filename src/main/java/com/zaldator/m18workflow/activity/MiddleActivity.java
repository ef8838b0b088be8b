/*
 * Opens the workflow detail screen for one instance from bundle values, and picks the presenter's
 * boolean flag from an integer type.
 */
package com.zaldator.m18workflow.activity;

import android.os.Bundle;

import com.zaldator.m18base.base.m18.M18Activity;
import com.zaldator.m18mobile.WorkflowActionPresenter;
import com.zaldator.m18workflow.fragment.WorkflowDetailFragment;

public class MiddleActivity extends M18Activity {

    public int type;
    public long instanceId, documentId;
    public String moduleCode;

    @Override
    public void bindConfig() {

    }

    @Override
    public void initData(Bundle bundle) {
        // A null or empty bundle keeps the defaults: ids of zero, a null module code and type
        // zero.
        if (bundle != null && !bundle.isEmpty()) {
            instanceId = bundle.getLong("InstanceId");
            moduleCode = bundle.getString("Module");
            documentId = bundle.getLong("DocumentId");
            type = bundle.getInt("type");
        }
    }

    @Override
    public void initView() {
        WorkflowDetailFragment fragment = new WorkflowDetailFragment();
        WorkflowActionPresenter presenter;
        // Only type zero passes true; any other value, such as 1 or -1, passes false, with the
        // same other arguments.
        if (type == 0) {
            presenter = new WorkflowActionPresenter(fragment, instanceId, true, moduleCode, documentId);
        } else {
            presenter = new WorkflowActionPresenter(fragment, instanceId, false, moduleCode, documentId);
        }
        fragment.setPresenter(presenter);
        addFragment(fragment);
    }
}
