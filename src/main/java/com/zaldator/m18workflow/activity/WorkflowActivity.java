/*
 * Routed entry point that reads the launch bundle and shows either the detail of one workflow
 * instance or the workflow list. The fragment is added from initData, so initView has nothing to
 * do.
 */
package com.zaldator.m18workflow.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldator.m18base.base.m18.M18Activity;
import com.zaldator.m18mobile.AlertSettingsPresenter;
import com.zaldator.m18mobile.WorkflowActionPresenter;
import com.zaldator.m18workflow.fragment.WorkflowDetailFragment;
import com.zaldator.m18workflow.fragment.WorkflowFragment;
import com.zaldator.m18workflow.model.Monitor;
import com.zaldator.m18workflow.model.MyWorkflow;

@Route(path = "/m18workflow/WorkflowActivity")
public class WorkflowActivity extends M18Activity {

    @Override
    public void bindConfig() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle bundle) {
        // The bundle must be non-null; a missing moduleName becomes the literal text "null".
        moduleName = bundle.getString("moduleName", "null");
        // The checks run in order and the first match wins. A MyWorkflow opens its instance as the
        // user's own. A Monitor opens its workflow id as not own. A bare wfId opens as own, using
        // 0 when its value is not a long. Anything else shows the list.
        if (bundle.getParcelable("workflow") != null) {
            MyWorkflow myWorkflow = bundle.getParcelable("workflow");
            startDetail(myWorkflow.getInstanceId(), true);
        }
        else if (bundle.getParcelable("monitor") != null) {
            Monitor monitor = bundle.getParcelable("monitor");
            startDetail(monitor.getWorkflowId(), false);
        }
        else if (bundle.containsKey("wfId")) {
            startDetail(bundle.getLong("wfId", 0L), true);
        }
        else {
            startWorkflowList();
        }
    }

    public final void startDetail(long instanceId, boolean isMyWorkflow) {
        WorkflowDetailFragment fragment = new WorkflowDetailFragment();
        fragment.setPresenter(new WorkflowActionPresenter(fragment, instanceId, isMyWorkflow));
        addFragment(fragment);
    }

    public final void startWorkflowList() {
        WorkflowFragment fragment = new WorkflowFragment();
        AlertSettingsPresenter presenter = new AlertSettingsPresenter(fragment);
        // The keywords come from the launching intent, not the bundle, and are given to the
        // presenter only when the extra is present.
        if (getIntent().hasExtra("workflowKeywords")) {
            presenter.setAlertText(getIntent().getStringExtra("workflowKeywords"));
        }
        fragment.setPresenter(presenter);
        addFragment(fragment);
    }
}
