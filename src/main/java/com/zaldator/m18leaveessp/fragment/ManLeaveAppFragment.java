/*
 * Shows a leave application's header details and its list of footers, with an approve action that
 * submits the application to a workflow. The presenter supplies every value: refreshLeaveApp
 * copies them into the fields and runs each time the page becomes visible, while onResume asks the
 * presenter to check workflow status. Tapping a child view in a footer row opens that footer on
 * its own page, and openWorkflow opens the workflow module for a given id. The presenter must be
 * set before initView.
 */
package com.zaldator.m18leaveessp.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldator.m18base.custom.field.charTextField.CharTextFieldHorizontal;
import com.zaldator.m18base.custom.field.htmlField.HtmlField;
import com.zaldator.m18base.model.ModuleNode;
import com.zaldator.m18leaveessp.R;
import com.zaldator.m18leaveessp.R2;
import com.zaldator.m18leaveessp.adapter.ManLeaveAppFooterAdapter;
import com.zaldator.m18leaveessp.model.LeaveAppFooter;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.FeatureFlags;
import com.zaldator.m18mobile.ManLeaveAppPresenter;
import com.zaldator.m18mobile.FieldRightStore;
import com.zaldator.m18mobile.ManLeaveAppFooterPresenterImpl;
import com.zaldator.m18mobile.ScheduleHelper;
import com.zaldator.m18mobile.LeaveAppScreen;

public class ManLeaveAppFragment extends BaseMvpFragment
        implements LeaveAppScreen {

    @BindView(R2.id.iv_back)
    public ImageView ivBack;
    @BindView(R2.id.tv_title)
    public TextView tvTitle;
    @BindView(R2.id.tv_approve)
    public TextView tvApprove;

    @BindView(R2.id.ctv_leave_app_no)
    public CharTextFieldHorizontal ctvLeaveAppNo;
    @BindView(R2.id.ctv_emp_name)
    public CharTextFieldHorizontal ctvEmpName;
    @BindView(R2.id.ctv_dept_desc)
    public CharTextFieldHorizontal ctvDeptDesc;
    @BindView(R2.id.ctv_position_desc)
    public CharTextFieldHorizontal ctvPositionDesc;
    @BindView(R2.id.ctv_leave_type)
    public CharTextFieldHorizontal ctvLeaveType;
    @BindView(R2.id.ctv_leave_days)
    public CharTextFieldHorizontal ctvLeaveDays;
    @BindView(R2.id.hf_leave_reason)
    public HtmlField hfLeaveReason;
    @BindView(R2.id.rv_leave)
    public RecyclerView rvLeave;

    /**
     * Starts with no data; refreshLeaveApp gives it the presenter's footers.
     */
    public ManLeaveAppFooterAdapter adapter;
    public ManLeaveAppPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.m18leaveessp_fragment_man_leave_app;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        refreshLeaveApp();
    }

    @Override
    public ManLeaveAppPresenter getPresenter() {
        return presenter;
    }

    public void setPresenter(ManLeaveAppPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initView() {
        ivBack.setOnClickListener(this::onBackClick);
        tvTitle.setText(getPageTitle());
        tvApprove.setOnClickListener(this::onApproveClick);
        // INVISIBLE, unlike GONE, keeps the approve view's space in the layout, so the views
        // around it do not shift when it shows or hides.
        tvApprove.setVisibility(presenter.isSubmitting() ? View.VISIBLE : View.INVISIBLE);

        rvLeave.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ManLeaveAppFooterAdapter(null, getModel(FieldRightStore.class));
        adapter.bindToRecyclerView(rvLeave);
        rvLeave.setNestedScrollingEnabled(false);
        hfLeaveReason.setEditable(false);

        // The employee name, department and position rows share the employee id field right, so
        // all three follow that one right.
        ctvEmpName.setFieldRight(presenter.getEmpIdFieldRight());
        ctvDeptDesc.setFieldRight(presenter.getEmpIdFieldRight());
        ctvPositionDesc.setFieldRight(presenter.getEmpIdFieldRight());
        ctvLeaveType.setFieldRight(presenter.getLeaveTypeFieldRight());
        ctvLeaveDays.setFieldRight(presenter.getDaysFieldRight());
        hfLeaveReason.setFieldRight(presenter.getReasonFieldRight());


        // Only item child clicks are handled; a tap elsewhere on a row has no listener here.
        adapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    @Override
    public void refreshLeaveApp() {
        // The label reads hours when the presenter reports leave counted in hours, and days
        // otherwise.
        ctvLeaveDays.setLabel(presenter.isLeaveInHours() ?
                R.string.m18leaveessp_applied_hours : R.string.m18leaveessp_applied_days);

        ctvLeaveAppNo.setValue(presenter.getLeaveAppNo());
        ctvEmpName.setValue(presenter.getEmpName());
        ctvDeptDesc.setValue(presenter.getDeptDesc());
        ctvPositionDesc.setValue(presenter.getPositionDesc());
        ctvLeaveType.setValue(presenter.getLeaveTypeDesc());
        ctvLeaveDays.setValue(presenter.getDaysText());
        hfLeaveReason.setHtml(presenter.getReason(), FeatureFlags.getHtmlConfig());
        adapter.setNewData(presenter.getFooters());
        // Visibility is set again on every refresh because the presenter's submitting state can
        // change between refreshes.
        tvApprove.setVisibility(presenter.isSubmitting() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void openWorkflow(final long wfId) {
        // The workflow module receives the id under the key "wfId"; it has to read that same key.
        final Bundle bundle = new Bundle();
        bundle.putLong("wfId", wfId);
        ScheduleHelper.openModule(activity, ModuleNode.WORKFLOW, bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, including the return from the workflow module opened by
        // openWorkflow.
        presenter.checkWorkflowStatus();
    }

    private void onBackClick(View v) {
        goBack();
    }

    private void onApproveClick(View v) {
        // Submission goes through the presenter; the page changes only when the presenter calls
        // back.
        presenter.submitWorkflow();
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter's current data, which is set by the last
        // refreshLeaveApp.
        openFooter(this.adapter.getItem(position));
    }

    /**
     * The footer page's presenter is built from the new fragment and the chosen footer before the
     * page starts, so that page's initView finds it set.
     */
    public void openFooter(LeaveAppFooter footer) {
        ManLeaveAppFooterFragment fragment = new ManLeaveAppFooterFragment();
        fragment.setPresenter(new ManLeaveAppFooterPresenterImpl(fragment, footer));
        startFragment(fragment);
    }

}
