/*
 * Shows one leave balance record read-only. initView picks which balance rows are visible from the
 * presenter's expiry and future flags and fills every field from presenter getters. It then binds
 * a vertical list of leave entitlements to an adapter that also holds the presenter and asks the
 * presenter to load them. When loading succeeds, onLoadSuccess swaps the loaded list into the
 * adapter.
 */
package com.zaldator.m18leaveessp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zaldator.m18base.custom.field.charTextField.CharTextFieldHorizontal;
import com.zaldator.m18leaveessp.R;
import com.zaldator.m18leaveessp.R2;
import com.zaldator.m18leaveessp.adapter.EmpLeaveEntAdapter;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.LeaveBalanceDetailPresenter;
import com.zaldator.m18mobile.LeaveBalanceDetailView;

public class EmpLeaveBalanceDetailFragment extends BaseMvpFragment
        implements LeaveBalanceDetailView {

    @BindView(R2.id.iv_back)
    public ImageView ivBack;
    @BindView(R2.id.tv_title)
    public TextView tvTitle;
    @BindView(R2.id.tf_entitle_type)
    public CharTextFieldHorizontal tfEntitleType;
    @BindView(R2.id.tf_leave_ent)
    public CharTextFieldHorizontal tfLeaveEnt;
    @BindView(R2.id.tf_apv_days)
    public CharTextFieldHorizontal tfApvDays;
    @BindView(R2.id.tf_app_days)
    public CharTextFieldHorizontal tfAppDays;
    @BindView(R2.id.tf_bal_apv_days)
    public CharTextFieldHorizontal tfBalApvDays;
    @BindView(R2.id.tf_bal_app_days)
    public CharTextFieldHorizontal tfBalAppDays;
    @BindView(R2.id.tf_leave_ent_exp)
    public CharTextFieldHorizontal tfLeaveEntExp;
    @BindView(R2.id.tf_apv_days_exp)
    public CharTextFieldHorizontal tfApvDaysExp;
    @BindView(R2.id.tf_app_days_exp)
    public CharTextFieldHorizontal tfAppDaysExp;
    @BindView(R2.id.tf_bal_apv_days_exp)
    public CharTextFieldHorizontal tfBalApvDaysExp;
    @BindView(R2.id.tf_bal_app_days_exp)
    public CharTextFieldHorizontal tfBalAppDaysExp;
    @BindView(R2.id.tf_bal_apv_days_future)
    public CharTextFieldHorizontal tfBalApvDaysFuture;
    @BindView(R2.id.tf_bal_app_days_future)
    public CharTextFieldHorizontal tfBalAppDaysFuture;
    @BindView(R2.id.rv_leave_ent)
    public RecyclerView rvLeaveEnt;

    /**
     * Must be set through setPresenter before initView, which reads it for every field value and
     * the list.
     */
    public LeaveBalanceDetailPresenter presenter;

    /**
     * Starts with presenter.getLeaveEntList(), as it stands in initView, and is refilled by
     * refreshLeaveEntList after loading.
     */
    public EmpLeaveEntAdapter leaveEntAdapter;

    @Override
    public void initView() {
        ivBack.setOnClickListener(this::onBackClick);
        tvTitle.setText(R.string.m18leaveessp_e_Leave_balance);
        // choose which balance rows are shown
        if (presenter.isShowExpiry()) {
            tfBalApvDaysFuture.setVisibility(View.GONE);
            tfBalAppDaysFuture.setVisibility(View.GONE);
        } else if (presenter.isShowFuture()) {
            tfApvDays.setVisibility(View.GONE);
            tfAppDays.setVisibility(View.GONE);
            tfBalApvDays.setVisibility(View.GONE);
            tfBalAppDays.setVisibility(View.GONE);
            tfBalAppDaysExp.setVisibility(View.GONE);
            tfBalApvDaysExp.setVisibility(View.GONE);
        } else {
            tfApvDaysExp.setVisibility(View.GONE);
            tfAppDaysExp.setVisibility(View.GONE);
            tfBalApvDaysFuture.setVisibility(View.GONE);
            tfBalAppDaysFuture.setVisibility(View.GONE);
            tfBalAppDaysExp.setVisibility(View.GONE);
            tfBalApvDaysExp.setVisibility(View.GONE);
        }
        // Only the exact unit "h" gives the hours label. Any other unit, including null, gets the
        // plain entitlement label.
        if ("h".equals(presenter.getUnit())) {
            tfLeaveEnt.setLabel(getString(R.string.m18leaveessp_label_leave_hours_ent));
        } else {
            tfLeaveEnt.setLabel(getString(R.string.m18leaveessp_label_leave_ent));
        }
        // Every field gets a value, including rows hidden above. Hiding them only affects what is
        // shown.
        tfEntitleType.setValue(presenter.getEntitleType());
        tfLeaveEnt.setValue(presenter.getLeaveEnt());
        tfApvDays.setValue(presenter.getApvDays());
        tfAppDays.setValue(presenter.getAppDays());
        tfBalApvDays.setValue(presenter.getBalApvDays());
        tfBalAppDays.setValue(presenter.getBalAppDays());
        tfLeaveEntExp.setValue(presenter.getLeaveEntExp());
        tfApvDaysExp.setValue(presenter.getApvDaysExp());
        tfAppDaysExp.setValue(presenter.getAppDaysExp());
        tfBalApvDaysExp.setValue(presenter.getBalApvDaysExp());
        tfBalAppDaysExp.setValue(presenter.getBalAppDaysExp());
        tfBalApvDaysFuture.setValue(presenter.getBalApvDaysFuture());
        tfBalAppDaysFuture.setValue(presenter.getBalAppDaysFuture());
        rvLeaveEnt.setLayoutManager(new LinearLayoutManager(getContext()));
        // The presenter is passed to the adapter as well as the list, so row code can use it.
        leaveEntAdapter = new EmpLeaveEntAdapter(presenter.getLeaveEntList(), presenter);
        leaveEntAdapter.bindToRecyclerView(rvLeaveEnt);
        // Runs after the adapter is bound, so onLoadSuccess can hand it the loaded list.
        presenter.loadLeaveEnts();
    }

    @Override
    public int getLayoutId() {
        return R.layout.m18leaveessp_fragment_emp_balance_detail;
    }

    @Override
    public void onLoadSuccess() {
        super.onLoadSuccess();
        // Replaces the adapter's data with the presenter's current list, which may now hold the
        // loaded entries.
        refreshLeaveEntList();
    }

    @Override
    public LeaveBalanceDetailPresenter getPresenter() {
        return presenter;
    }

    public void setPresenter(LeaveBalanceDetailPresenter presenter) {
        this.presenter = presenter;
    }

    public void refreshLeaveEntList() {
        leaveEntAdapter.setNewData(presenter.getLeaveEntList());
    }

    private void onBackClick(View view) {
        goBack();
    }
}
