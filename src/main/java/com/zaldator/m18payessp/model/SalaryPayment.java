package com.zaldator.m18payessp.model;

/** One salary payment made to the employee, by its payment date. */
public class SalaryPayment extends Payroll {
    private String payDate;

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }
}
