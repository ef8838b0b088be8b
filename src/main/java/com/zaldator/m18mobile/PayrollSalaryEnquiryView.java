package com.zaldator.m18mobile;

/** The salary enquiry screen: a pay document list screen like the payslip one. */
public interface PayrollSalaryEnquiryView extends PayslipView {
}
