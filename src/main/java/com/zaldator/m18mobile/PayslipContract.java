package com.zaldator.m18mobile;

import com.zaldator.m18payessp.model.PaySlip;

import java.util.List;

/** Presenter of the payslip enquiry: the year, its payslips, and their download. */
public interface PayslipContract extends BaseView2 {
    void checkAccessRight();

    List<String> getYears();

    String getYear();

    void setYear(String year);

    void search();

    List<PaySlip> getPayrolls();

    void downloadPayslip(int position);

    void sharePayslip(int position);
}
