/*
 * Presenter for the payslip screen. checkAccessRight asks the API whether the user holds the
 * payroll enquiry menu right and reports load success or failure. search fetches the payslips for
 * `year` into `paySlips`. downloadPayslip and sharePayslip fetch one payslip's document by list
 * position: the first saves it and offers the handle-file dialog, the second saves a temp copy and
 * opens it. Each request is bound to the view's lifecycle and goes through
 * SchedulerProvider.applySchedulers, with the view's loading dialog shown on subscribe.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18payessp.model.PaySlip;
import com.zaldator.m18payessp.model.Payroll;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import io.reactivex.disposables.Disposable;

public class PayslipPresenter implements PayslipContract {

    public PayslipView view;
    /**
     * Stays null until a search succeeds and is then replaced by each search. Until then,
     * downloadPayslip and sharePayslip do nothing, and getPayrolls returns null.
     */
    public List<PaySlip> paySlips;
    /**
     * Kept as a string for the year picker, but search parses it with Integer.parseInt, so it must
     * hold digits only.
     */
    public String year;

    public PayslipPresenter(PayslipView view) {
        this.view = view;
        this.year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Screen start only runs the access check; payslips are not loaded until search is called.
        checkAccessRight();
    }

    @Override
    public void setYear(String year) {
        this.year = year;
    }

    @SuppressLint("checkResult")
    @Override
    public void checkAccessRight() {
        // verifyAccessRight turns a false answer into an RxApiException, so a missing right
        // reaches the error consumer with a readable message instead of onAccessChecked.
        ApiClient
                .hasMenuRight("myPayrollEnquiry")
                .map(right -> verifyAccessRight(right))
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(this::onAccessChecked, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        // Both a denied right and a network failure end here, reported through
                        // onLoadResult(false, message).
                        view.onLoadResult(false, throwable.getMessage());
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void downloadPayslip(int pos) {
        Context context = view.getContext();

        // Only an upper bound is checked on pos. Entries without a positive file data id or a file
        // name are ignored without any message.
        if (paySlips != null && paySlips.size() > pos) {
            Payroll payroll = paySlips.get(pos);
            if (payroll.getFileDataId() > 0 && !TextUtils.isEmpty(payroll.getFileName())) {

                long id = payroll.getFileDataId();
                String fileName = payroll.getFileName();

                // The response body stream is written by FileSaver.saveFile under the payslip's
                // own file name. The resulting File is then passed to showDownloadedFile, which
                // opens the handle-file dialog.
                ApiClient
                        .downloadDocument(id, fileName, "", false)
                        .map(response -> FileSaver.saveFile(context, response.byteStream(), fileName))
                        .compose(view.getLifecycleProvider().bindToLifecycle())
                        .compose(SchedulerProvider.applySchedulers())
                        .doOnSubscribe(disposable -> showDownloadProgress(context, disposable))
                        .doOnNext(file -> onPayrollFileSaved(file))
                        .doOnError(e -> onDownloadError(e))
                        .doFinally(view::dismissLoadingDialog)
                        .subscribe(this::showDownloadedFile, new ErrorConsumer() {
                            @Override
                            public void onError(Throwable throwable) {
                                view.showMessage(throwable.getMessage());
                            }
                        });
            }
        }
    }

    @Override
    public List<String> getYears() {
        List<String> list = new ArrayList<>();
        int nowYear = Calendar.getInstance().get(Calendar.YEAR);
        // The list covers nine years back through nine years ahead of the current year, 19 entries
        // in total. For example, a current year Y gives Y-9 first and Y+9 last.
        for (int year = nowYear - 9; year < nowYear + 10; year++) {
            list.add(String.valueOf(year));
        }
        return list;
    }

    @Override
    public String getYear() {
        return year;
    }

    @Override
    public List<PaySlip> getPayrolls() {
        return paySlips;
    }

    @SuppressLint("CheckResult")
    @Override
    public void sharePayslip(int pos) {

        Context context = view.getContext();

        if (paySlips != null && paySlips.size() > pos) {
            Payroll payroll = paySlips.get(pos);
            if (payroll.getFileDataId() > 0 && !TextUtils.isEmpty(payroll.getFileName())) {

                long id = payroll.getFileDataId();
                String fileName = payroll.getFileName();

                // This is the same request as downloadPayslip. The only difference is that the
                // body goes to a temp file, which FileUtils.openFile then opens directly.
                ApiClient
                        .downloadDocument(id, fileName, "", false)
                        .map(response -> FileSaver.saveTempFile(context, response.byteStream(), payroll.getFileName()))
                        .compose(view.getLifecycleProvider().bindToLifecycle())
                        .compose(SchedulerProvider.applySchedulers())
                        .doOnSubscribe(disposable -> showPayslipProgress(disposable))
                        .doOnNext(file -> onPayslipFileReady(file))
                        .doOnError(e -> onPayslipError(e))
                        .doFinally(view::dismissLoadingDialog)
                        .subscribe(file -> FileUtils.openFile(context, file), new ErrorConsumer() {
                            @Override
                            public void onError(Throwable throwable) {
                                view.showMessage(throwable.getMessage());
                            }
                        });
            }
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void search() {
        // Page 0 with an empty filter is requested for the selected year. Integer.parseInt runs
        // before the chain is built, so a non-numeric year throws here, not in the error consumer.
        ApiClient
                .getPagedRecords(Integer.parseInt(year),
                        0, "")
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(disposable -> showLoading(disposable))
                .doOnNext(jsonObject -> hideLoadingAfterPayroll(jsonObject))
                .doOnError(e -> onPayrollError(e))
                .doFinally(view::dismissLoadingDialog)
                .subscribe(jsonObject -> parsePayslips(jsonObject), new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.showError(throwable.getMessage());
                    }
                });
    }

    private void showDownloadProgress(Context context, Disposable d) throws Exception {
        view.showLoadingDialog(context.getString(com.zaldator.m18payessp.R.string.m18base_downloading), d);
    }

    private void onPayrollFileSaved(File file) throws Exception {
        view.dismissLoadingDialog();
    }

    private void onDownloadError(Throwable throwable) throws Exception {
        view.dismissLoadingDialog();
    }

    private void showDownloadedFile(File file) throws Exception {
        view.showHandleFileDialog2(file);
    }

    /**
     * Unboxing `run` means a null answer from the API throws NullPointerException, which also ends
     * in the error consumer.
     */
    private Boolean verifyAccessRight(Boolean run) throws Exception {
        if (!run) {
            // The 400 status carries the localized no-access message, which checkAccessRight later
            // shows through onLoadResult.
            throw new RxApiException(HttpURLConnection.HTTP_BAD_REQUEST,
                    view.getString(com.zaldator.m18payessp.R.string.m18base_error_no_access_right));
        }
        return true;
    }

    private void onAccessChecked(Boolean accessible) throws Exception {
        view.onLoadSuccess();
    }

    private void showLoading(Disposable disposable) throws Exception {
        view.showLoadingDialogCancelable(disposable);
    }

    private void hideLoadingAfterPayroll(JSONObject jsonObject) throws Exception {
        view.dismissLoadingDialog();
    }

    private void onPayrollError(Throwable throwable) throws Exception {

        view.dismissLoadingDialog();
    }

    /**
     * The response is serialised and parsed again before its "data" array is read. An empty or
     * null list shows the empty state; otherwise the view refreshes from paySlips.
     */
    private void parsePayslips(JSONObject jsonObject) throws Exception {
        paySlips = JSON.parseObject(jsonObject.toJSONString())
                .getJSONArray("data")
                .toJavaList(PaySlip.class);
        if (ListUtils.isEmpty(paySlips)) {
            view.showEmpty();
        } else {
            view.refreshData();
        }
    }

    /**
     * Unlike showDownloadProgress, this reads the string through the view instead of a passed
     * Context.
     */
    private void showPayslipProgress(Disposable d) throws Exception {
        view.showLoadingDialog(view.getString(com.zaldator.m18payessp.R.string.m18base_downloading), d);
    }

    private void onPayslipFileReady(File file) throws Exception {
        view.dismissLoadingDialog();
    }

    private void onPayslipError(Throwable e) throws Exception {
        view.dismissLoadingDialog();
    }
}
