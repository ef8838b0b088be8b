package com.zaldator.m18payessp.adapter;

import androidx.annotation.Nullable;

import com.zaldator.m18mobile.CasualPayrollEnquiryPresenter;
import com.zaldator.m18payessp.model.PaySlip;

import java.util.List;

/** Casual payroll rows: shown and handled like payslip rows. */
public class CasualPayrollAdapter extends PayrollAdapter {
    public CasualPayrollAdapter(@Nullable List<PaySlip> data, CasualPayrollEnquiryPresenter presenter) {
        super(data, presenter);
    }
}
