/*
 * Drives a payroll enquiry screen. On create, it checks the menu access right and loads the
 * document options in parallel. It then fetches one year's records for the chosen option, parsed
 * as salary payments or pay slips, and downloads or opens a record's attached file by its list
 * position. Every network call goes through ApiClient, is bound to the view's lifecycle and shows
 * a loading dialog while it runs. Until the options load, docOption is empty and payrolls is null,
 * so the download and open calls return without doing anything.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18payessp.model.PayDocOption;
import com.zaldator.m18payessp.model.PaySlip;
import com.zaldator.m18payessp.model.Payroll;
import com.zaldator.m18payessp.model.SalaryPayment;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PayrollPresenter implements PayrollSalaryEnquiryPresenter {
  public PayrollSalaryEnquiryView view;
  /**
   * Stored as text but parsed with Integer.parseInt in loadPayrolls, so setYear must receive a
   * numeric string.
   */
  public String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
  /**
   * Empty until parseDocOptions picks the first option by sort order. It is sent with every record
   * and download request, and it picks the model class in loadPayrolls.
   */
  public String docOption = "";
  /**
   * Sorted by ascending order value; null when the server returns no options.
   */
  public List<PayDocOption> docOptions;
  /**
   * Replaced as a whole on each loadPayrolls; the view's list positions index into it.
   */
  public List<Payroll> payrolls;

  public PayrollPresenter(PayrollSalaryEnquiryView view) {
    this.view = view;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    loadPayrollEnquiry();
  }

  @Override public String getDocOption() {
    return docOption;
  }

  /**
   * Both requests run on the io scheduler, and the zip combiner ignores their values. If either
   * one throws, the error consumer calls onLoadResult(false, message); otherwise onAccessChecked
   * reports success.
   */
  @SuppressLint("checkResult")
  @Override public void loadPayrollEnquiry() {
    // Both the access check and the doc options have to load before the view is told the result.
    Observable.zip(ApiClient.hasMenuRight("myPayrollEnquiry")
            .map(ok -> checkAccessRight(ok))
            .subscribeOn(Schedulers.io()),
        ApiClient.getPayDocOptions()
            .map(jsonObject -> parseDocOptions(jsonObject))
            .subscribeOn(Schedulers.io()),
        (a, b) -> true)
        .compose(view.getLifecycleProvider().bindToLifecycle())
        .compose(SchedulerProvider.applySchedulers())
        .subscribe(ok -> onAccessChecked(ok), new ErrorConsumer() {
          @Override public void onError(Throwable throwable) {
            view.onLoadResult(false, throwable.getMessage());
          }
        });
  }

  @Override public void setYear(String year) {
    this.year = year;
  }

  /**
   * Built in the same order as getDocOptionLabels, so position i in both lists refers to the same
   * option.
   */
  @Override public List<String> getDocOptionMessages() {
    if (CollectionUtils.isEmpty(docOptions)) {
      return new ArrayList<>();
    } else {
      List<String> messages = new ArrayList<>();
      for (PayDocOption option : docOptions) {
        messages.add(option.getDocOptionMess());
      }

      return messages;
    }
  }

  @SuppressLint("CheckResult")
  @Override public void downloadPayrollFile(int index) {
    final Context context = view.getContext();

    // An index at or past the end is silently ignored; for example, index 3 with three records
    // returns at once.
    if (payrolls == null || payrolls.size() <= index) {
      return;
    }


    final Payroll payroll = payrolls.get(index);

    // Records without a positive data id or a file name have no attachment to fetch.
    if (payroll.getFileDataId() <= 0 || TextUtils.isEmpty(payroll.getFileName())) {
      return;
    }

    final long dataId = payroll.getFileDataId();
    final String fileName = payroll.getFileName();

    // Saves the file permanently, then offers it through the handle-file dialog. hideLoading runs
    // in doOnNext or doOnError and again in doFinally.
    ApiClient.downloadDocument(dataId, fileName, docOption, false)
        .map(response -> FileSaver.saveFile(context, response.byteStream(), fileName))
        .compose(view.getLifecycleProvider().bindToLifecycle())
        .compose(SchedulerProvider.applySchedulers())
        .doOnSubscribe(disposable -> showDownloadProgress(context, disposable))
        .doOnNext(file -> onDownloadFinished(file))
        .doOnError(throwable -> onDownloadError(throwable))
        .doFinally(view::hideLoading)
        .subscribe(file -> openFile(file), new ErrorConsumer() {
          @Override public void onError(Throwable throwable) {
            view.showMessage(throwable.getMessage());
          }
        });
  }

  @Override public void setDocOption(String docOption) {
    this.docOption = docOption;
  }

  @Override public List<String> getYears() {
    List<String> years = new ArrayList<>();

    int currentYear = Calendar.getInstance().get(Calendar.YEAR);

    // The current year with nine years before and after it.
    int count = 10;
    // The loop runs i from -9 to 9, which gives 19 year strings in ascending order.
    int previousYearCount = count - 1;

    for (int i = -previousYearCount; i < count; i++) {
      years.add(String.valueOf(currentYear + i));
    }

    return years;
  }

  /**
   * These values are the ones setDocOption expects, and they are sent to the server.
   */
  @Override public List<String> getDocOptionLabels() {
    if (CollectionUtils.isEmpty(docOptions)) {
      return new ArrayList<>();
    } else {
      List<String> options = new ArrayList<>();
      for (PayDocOption option : docOptions) {
        options.add(option.getDocOption());
      }

      return options;
    }
  }

  @Override public String getYear() {
    return year;
  }

  @Override public List<Payroll> getPayrolls() {
    return payrolls;
  }

  /**
   * Works like downloadPayrollFile, but it saves to a temporary file and opens it directly instead
   * of showing the handle-file dialog.
   */
  @SuppressLint("CheckResult")
  @Override public void openPayslipFile(int index) {
    final Context context = view.getContext();

    if (payrolls == null || payrolls.size() <= index) {
      return;
    }

    final Payroll payroll = payrolls.get(index);

    if (payroll.getFileDataId() <= 0 || TextUtils.isEmpty(payroll.getFileName())) {
      return;
    }

    ApiClient.downloadDocument(payroll.getFileDataId(), payroll.getFileName(), docOption, false)
        .map(response -> FileSaver.saveTempFile(context, response.byteStream(), payroll.getFileName()))
        .compose(view.getLifecycleProvider().bindToLifecycle())
        .compose(SchedulerProvider.applySchedulers())
        .doOnSubscribe(disposable -> showDocProgress(disposable))
        .doFinally(view::hideLoading)
        .doOnNext(file -> onDocFileDownloaded(file))
        .doOnError(throwable -> onDocError(throwable))
        .subscribe(file -> FileUtils.openFile(context, file),
            new ErrorConsumer() {
              @Override public void onError(Throwable throwable) {
                view.showMessage(throwable.getMessage());
              }
            });
  }

  /**
   * Only page 0 is requested. Any option other than "salaryPayment", including the empty default,
   * is parsed as PaySlip.
   */
  @SuppressLint("CheckResult") @Override public void loadPayrolls() {
    // Salary payments and pay slips are parsed into different models.
    final Class payrollClass = "salaryPayment".equals(docOption) ?
        SalaryPayment.class : PaySlip.class;
    // Integer.parseInt runs before subscription, so a non-numeric year throws to the caller
    // instead of reaching the error consumer.
    ApiClient.getPagedRecords(Integer.parseInt(year), 0, docOption)
        .compose(view.getLifecycleProvider().bindToLifecycle())
        .compose(SchedulerProvider.applySchedulers())
        .doOnSubscribe(disposable -> bindProgress(disposable))
        .doOnNext(jsonObject -> onPayrollLoadFinished(jsonObject))
        .doOnError(throwable -> onPayrollError(throwable))
        .doFinally(view::hideLoading)
        .subscribe(jsonObject -> parsePayrolls(payrollClass, jsonObject),
            new ErrorConsumer() {
              @Override public void onError(Throwable throwable) {
                view.showError(throwable.getMessage());
              }
            });
  }

  private void showDownloadProgress(Context context, Disposable disposable) throws Exception {
    view.showLoadingDialog(context.getString(com.zaldator.m18payessp.R.string.m18base_downloading), disposable);
  }

  private void onDownloadFinished(File file) throws Exception {
    view.hideLoading();
  }

  private void onDownloadError(Throwable throwable) throws Exception {
    view.hideLoading();
  }

  private void openFile(File file) throws Exception {
    view.showHandleFileDialog2(file);
  }

  private Boolean checkAccessRight(Boolean ok) throws Exception {
    if (!ok) {
      // Throwing fails the combined load, so the view gets onLoadResult(false, message)
      // instead of true.
      throw new RxApiException(HttpURLConnection.HTTP_BAD_REQUEST,
          view.getString(com.zaldator.m18payessp.R.string.m18base_error_no_access_right));
    }
    return true;
  }

  private Boolean parseDocOptions(JSONObject jsonObject) throws Exception {
    // Serializes to a string and parses it again to read the "data" array as option models.
    List<PayDocOption> temp = JSON.parseObject(jsonObject.toJSONString())
        .getJSONArray("data")
        .toJavaList(PayDocOption.class);

    // With no options, the selection is cleared, and the zip still succeeds because true is
    // returned.
    if (CollectionUtils.isEmpty(temp)) {
      docOptions = null;
      docOption = "";

      return true;
    }

    // Ascending by order value; for example, options with orders 2 and 1 end up as 1, 2.
    Collections.sort(temp, (o1, o2) -> o1.getOrder() - o2.getOrder());

    docOptions = temp;
    // The lowest-order option becomes the default selection that loadPayrolls will send.
    docOption = docOptions.get(0).getDocOption();

    return true;
  }

  /**
   * The value is always true here, because checkAccessRight throws otherwise.
   */
  private void onAccessChecked(Boolean ok) throws Exception {
    view.onLoadSuccess();
  }

  private void bindProgress(Disposable disposable) throws Exception {
    view.showLoadingDialogCancelable(disposable);
  }

  private void onPayrollLoadFinished(JSONObject jsonObject) throws Exception {
    view.hideLoading();
  }

  private void onPayrollError(Throwable throwable) throws Exception {
    view.hideLoading();
  }

  private void parsePayrolls(Class payrollClass, JSONObject jsonObject)
      throws Exception {
    // Overwrites the previous records even when the result is empty. An empty list shows the empty
    // state; otherwise the view redraws from getPayrolls.
    payrolls = JSON.parseObject(jsonObject.toJSONString())
        .getJSONArray("data")
        .toJavaList(payrollClass);

    if (CollectionUtils.isEmpty(payrolls)) {
      view.showEmpty();
    } else {
      view.refreshData();
    }
  }

  private void showDocProgress(Disposable disposable) throws Exception {
    // Same message as showDownloadProgress, but it is resolved through the view rather than a
    // passed Context.
    view.showLoadingDialog(view.getString(com.zaldator.m18payessp.R.string.m18base_downloading), disposable);
  }

  private void onDocFileDownloaded(File file) throws Exception {
    view.hideLoading();
  }

  private void onDocError(Throwable throwable) throws Exception {
    view.hideLoading();
  }
}
