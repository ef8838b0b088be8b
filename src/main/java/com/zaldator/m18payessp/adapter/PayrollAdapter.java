/*
 * Binds payslip rows and turns taps into presenter calls by row position. A row tap goes to
 * sharePayslip, and a tap on the download icon goes to downloadPayslip.
 */
package com.zaldator.m18payessp.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18base.custom.adapter.BaseAdapter;
import com.zaldator.m18mobile.PayslipContract;
import com.zaldator.m18payessp.R;
import com.zaldator.m18payessp.model.PaySlip;

import java.util.List;

/** Payslip rows: period and amount. A tap opens the payslip, the download icon keeps a copy. */
public class PayrollAdapter extends BaseAdapter<PaySlip, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Typed as any PayslipContract, so the casual payroll rows reuse this adapter with their own
     * presenter.
     */
    private final PayslipContract presenter;

    public PayrollAdapter(@Nullable List<PaySlip> data, PayslipContract presenter) {
        super(R.layout.m18payessp_adapter_payroll, data);
        this.presenter = presenter;
    }

    @Override
    protected void convert(BaseViewHolder holder, PaySlip item) {
        // The icon shows only when a file exists (fileDataId above 0); setVisible hides it as
        // INVISIBLE, so the row keeps its layout. addOnClickListener routes icon taps to
        // onItemChildClick rather than onItemClick.
        holder.setText(R.id.tv_period, item.getPeriod())
                .setText(R.id.tv_amount, item.getAmount())
                .setVisible(R.id.iv_download, item.getFileDataId() > 0)
                .addOnClickListener(R.id.iv_download);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        presenter.sharePayslip(position);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        presenter.downloadPayslip(position);
    }
}
