/*
 * Shows one leave-cancellation record for a manager, filling labelled fields and a footer list
 * from a LeaveCancelDetailView presenter. The presenter must be set through setPresenter before
 * the view is built, because initView already reads it. initView wires clicks, field rights and
 * the footer adapter, and onViewCreated then calls bindData to copy the values in. The approve
 * button goes through the presenter, which calls back openWorkflow to start the workflow module,
 * and onResume asks the presenter to check the workflow status each time the screen returns.
 * Tapping inside a footer row opens ManLeaveCancelFooterFragment for that footer.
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
import com.zaldator.m18base.model.ModuleNode;
import com.zaldator.m18leaveessp.R;
import com.zaldator.m18leaveessp.R2;
import com.zaldator.m18leaveessp.adapter.ManLeaveCancelFooterAdapter;
import com.zaldator.m18leaveessp.model.LeaveCancelFooter;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.FeatureFlags;
import com.zaldator.m18mobile.LeaveCancelDetailScreen;
import com.zaldator.m18mobile.LeaveCancelDetailView;
import com.zaldator.m18mobile.LeaveCancelFooterPresenter;
import com.zaldator.m18mobile.ScheduleHelper;

public class ManLeaveCancelFragment extends BaseMvpFragment implements LeaveCancelDetailScreen {
    @BindView(R2.id.iv_back) public ImageView ivBack;
    @BindView(R2.id.tv_title) public TextView tvTitle;
    @BindView(R2.id.tv_approve) public TextView tvApprove;
    @BindView(R2.id.ctv_leave_cancel_no) public CharTextFieldHorizontal ctvLeaveCancelNo;
    @BindView(R2.id.ctv_emp_name) public CharTextFieldHorizontal ctvEmpName;
    @BindView(R2.id.ctv_dept_desc) public CharTextFieldHorizontal ctvDeptDesc;
    @BindView(R2.id.ctv_position_desc) public CharTextFieldHorizontal ctvPositionDesc;
    @BindView(R2.id.ctv_leave_type) public CharTextFieldHorizontal ctvLeaveType;
    @BindView(R2.id.ctv_cancel_days) public CharTextFieldHorizontal ctvCancelDays;
    @BindView(R2.id.rv_leave) public RecyclerView rvLeave;

    /**
     * Assigned from outside through setPresenter; if it is still null, initView fails on its first
     * presenter call.
     */
    public LeaveCancelDetailView presenter;
    public ManLeaveCancelFooterAdapter footerAdapter;

    private void onBackClick(View v) {
        goBack();
    }

    private void onApproveClick(View v) {
        presenter.openWorkflowTask();
    }

    /**
     * Registered as a child-view click listener, so it fires for clicks on child views inside a
     * footer row, not on the row itself; position indexes the adapter's current data.
     */
    private void onFooterItemClick(BaseQuickAdapter adapter, View view, int position) {
        openFooterDetail(footerAdapter.getItem(position));
    }

    @Override
    public void initView() {
        ivBack.setOnClickListener(v -> onBackClick(v));
        tvTitle.setText(getPageTitle());
        tvApprove.setOnClickListener(v -> onApproveClick(v));
        // INVISIBLE rather than GONE keeps the button's space in the layout when approval is
        // unavailable.
        tvApprove.setVisibility(presenter.isApprovable() ? View.VISIBLE : View.INVISIBLE);

        rvLeave.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with no data; bindData fills it through setNewData once the view exists.
        footerAdapter = new ManLeaveCancelFooterAdapter(null);
        footerAdapter.bindToRecyclerView(rvLeave);
        // Turns off nested scrolling for the footer list, so it does not scroll together with a
        // scrolling parent.
        rvLeave.setNestedScrollingEnabled(false);

        // All three fields take the same employee right, so they always follow one setting.
        ctvEmpName.setFieldRight(presenter.getEmpRight());
        ctvDeptDesc.setFieldRight(presenter.getEmpRight());
        ctvPositionDesc.setFieldRight(presenter.getEmpRight());
        ctvLeaveType.setFieldRight(presenter.getLeaveTypeFieldRight());
        ctvCancelDays.setFieldRight(presenter.getCancelDaysRight());

        footerAdapter.setOnItemChildClickListener((adapter, view, position) ->
                onFooterItemClick(adapter, view, position));
    }

    @Override
    public int getLayoutId() {
        return R.layout.m18leaveessp_fragment_man_leave_cancel;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        bindData();
    }

    @Override
    public LeaveCancelDetailView getPresenter() {
        return presenter;
    }

    public void setPresenter(LeaveCancelDetailView presenter) {
        this.presenter = presenter;
    }

    /**
     * Each footer gets a new fragment with its own presenter. The presenter is attached before
     * startFragment so it exists when that fragment builds its view.
     */
    public final void openFooterDetail(LeaveCancelFooter footer) {
        ManLeaveCancelFooterFragment fragment = new ManLeaveCancelFooterFragment();
        fragment.setPresenter(new LeaveCancelFooterPresenter(fragment, footer));
        startFragment(fragment);
    }

    @Override
    public void bindData() {
        // The label is chosen by unit: when the presenter reports leave in hours, the total is
        // labelled as hours, otherwise as days, and the value from getCancelDaysText is shown
        // under that label.
        ctvCancelDays.setLabel(presenter.isLeaveInHours() ?
                R.string.m18leaveessp_total_leave_cancelled_hours :
                R.string.m18leaveessp_total_leave_cancelled_days);
        ctvLeaveCancelNo.setValue(presenter.getLeaveCancelNo());
        ctvEmpName.setValue(presenter.getEmpName());
        ctvDeptDesc.setValue(presenter.getDeptDesc());
        ctvPositionDesc.setValue(presenter.getPositionDesc());
        ctvLeaveType.setValue(presenter.getLeaveTypeText());
        ctvCancelDays.setValue(presenter.getCancelDaysText());
        footerAdapter.setNewData(presenter.getFooters());
        // Repeated here as well as in initView, so a later bindData call updates the button when
        // approvability has changed.
        tvApprove.setVisibility(presenter.isApprovable() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void openWorkflow(long wfId) {
        Bundle bundle = new Bundle();
        // The id travels under the key "wfId", so the receiving module must look it up by that
        // exact key.
        bundle.putLong("wfId", wfId);
        ScheduleHelper.openModule(activity, ModuleNode.WORKFLOW, bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the workflow module opened by
        // openWorkflow, so the status is checked again after the user may have acted on it.
        presenter.checkWorkflowStatus();
    }
}
