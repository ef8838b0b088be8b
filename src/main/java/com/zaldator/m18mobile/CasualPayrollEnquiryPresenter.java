/*
 * Extends the payslip presenter with a month choice. search sends the inherited year and the
 * selected month to the paged-records call and replaces paySlips with the returned "data" array.
 * It then tells the view to show either the empty state or the refreshed list. The loading dialog
 * opens on subscribe and is dismissed on success or error, and the request is bound to the view's
 * lifecycle.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;

import com.zaldator.m18payessp.model.PaySlip;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Casual payroll enquiry: the payslip enquiry narrowed to one month of the year (months "1" to
 * "12", the current one first selected). Download and opening work as for payslips.
 */
public class CasualPayrollEnquiryPresenter extends PayslipPresenter {
    /**
     * Calendar.MONTH counts from 0, so the +1 gives "1" for January, matching the values of
     * getMonths().
     */
    public String month = String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1);

    public CasualPayrollEnquiryPresenter(CasualPayrollEnquiryView view) {
        super(view);
    }

    public List<String> getMonths() {
        List<String> months = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            months.add(String.valueOf(i));
        }
        return months;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public List<PaySlip> getCasualPayrolls() {
        return paySlips;
    }

    @SuppressLint("CheckResult")
    @Override
    public void search() {
        // year and month must hold integer text, otherwise parseInt throws before the request is
        // made.
        ApiClient.getPagedRecords(Integer.parseInt(year), Integer.parseInt(month), "")
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(view::showLoadingDialogCancelable)
                .doFinally(view::dismissLoadingDialog)
                .subscribe(json -> {
                    paySlips = json.getJSONArray("data").toJavaList(PaySlip.class);
                    if (paySlips.isEmpty()) {
                        view.showEmpty();
                    } else {
                        view.refreshData();
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.showError(throwable.getMessage());
                    }
                });
    }
}
