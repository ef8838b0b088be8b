/*
 * Binds one row per LeaveEnt: its period, built from the from and to dates through a format
 * string, and its days as text formatted by the presenter.
 */
package com.zaldator.m18leaveessp.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18base.custom.adapter.BaseAdapter;
import com.zaldator.m18leaveessp.R;
import com.zaldator.m18leaveessp.model.LeaveEnt;
import com.zaldator.m18mobile.LeaveBalanceDetailPresenter;

import java.util.List;

/** The entitlement records of a balance: period and days granted. */
public class EmpLeaveEntAdapter extends BaseAdapter<LeaveEnt, BaseViewHolder> {
    private final LeaveBalanceDetailPresenter presenter;

    public EmpLeaveEntAdapter(@Nullable List<LeaveEnt> data, LeaveBalanceDetailPresenter presenter) {
        super(R.layout.m18leaveessp_adapter_emp_leave_ent, data);
        this.presenter = presenter;
    }

    @Override
    public void convert(BaseViewHolder helper, LeaveEnt item) {
        // dateFrom fills the first placeholder of the period string and dateTo the second;
        // mContext is the adapter's context.
        String period = mContext.getString(R.string.m18leaveessp_value_period, item.getDateFrom(), item.getDateTo());
        // The days number is turned into text by presenter.format, so the presenter decides how it
        // looks.
        helper.setText(R.id.tv_period, period)
                .setText(R.id.tv_days, presenter.format(item.getDays()));
    }
}
