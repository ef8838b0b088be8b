package com.zaldator.m18mobile;

import com.zaldator.m18payessp.model.Payroll;

import java.util.List;

/**
 * Presenter of the salary enquiry: the year and the kind of pay document (its codes and texts),
 * the documents found, and their download.
 */
public interface PayrollSalaryEnquiryPresenter extends BaseView2 {
    void loadPayrollEnquiry();

    List<String> getYears();

    String getYear();

    void setYear(String year);

    List<String> getDocOptionLabels();

    List<String> getDocOptionMessages();

    String getDocOption();

    void setDocOption(String docOption);

    void loadPayrolls();

    List<Payroll> getPayrolls();

    void downloadPayrollFile(int index);

    void openPayslipFile(int index);
}
