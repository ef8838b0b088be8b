/*
 * Binds mixed pay document rows, salary payments and payslips, in the layout shared with the
 * payslip list. It hands taps to the salary enquiry presenter by row position: a row tap goes to
 * openPayslipFile, and a tap on the download icon goes to downloadPayrollFile.
 */
package com.zaldator.m18payessp.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18base.custom.adapter.BaseAdapter;
import com.zaldator.m18mobile.PayrollSalaryEnquiryPresenter;
import com.zaldator.m18payessp.R;
import com.zaldator.m18payessp.model.PaySlip;
import com.zaldator.m18payessp.model.Payroll;
import com.zaldator.m18payessp.model.SalaryPayment;

import java.util.List;

/**
 * Pay document rows: the payment date of a salary payment or the period of a payslip, and the
 * amount. A tap opens the document, the download icon keeps a copy.
 */
public class PayrollSalaryAdapter extends BaseAdapter<Payroll, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    private final PayrollSalaryEnquiryPresenter presenter;

    public PayrollSalaryAdapter(@Nullable List<Payroll> data, PayrollSalaryEnquiryPresenter presenter) {
        super(R.layout.m18payessp_adapter_payroll, data);
        this.presenter = presenter;
    }

    @Override
    protected void convert(BaseViewHolder holder, Payroll item) {
        // Items must be SalaryPayment or PaySlip. A SalaryPayment shows its pay date, and anything
        // else is cast to PaySlip, so any other Payroll type would throw ClassCastException. The
        // download icon appears only when fileDataId is above 0, since id 0 means no file.
        holder.setText(R.id.tv_period, item instanceof SalaryPayment ? ((SalaryPayment) item).getPayDate()
                        : ((PaySlip) item).getPeriod())
                .setText(R.id.tv_amount, item.getAmount())
                .setVisible(R.id.iv_download, item.getFileDataId() > 0)
                .addOnClickListener(R.id.iv_download);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        presenter.openPayslipFile(position);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only taps on iv_download reach here, through the listener added in convert.
        presenter.downloadPayrollFile(position);
    }
}
