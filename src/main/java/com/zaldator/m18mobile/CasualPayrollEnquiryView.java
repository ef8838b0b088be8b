package com.zaldator.m18mobile;

/** The casual payroll enquiry screen: a payslip list screen. */
public interface CasualPayrollEnquiryView extends PayslipView {
}
