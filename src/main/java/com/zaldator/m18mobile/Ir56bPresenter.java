/*
 * Drives the IR56B form screen: it gates access, builds the financial-year choices, searches forms
 * for a year range and downloads a chosen form's file. onCreate starts init, whose chain checks
 * the menu right, then HK employee status, then fetches the current year. fillYears then fills
 * yearOptions and sets both range ends before the view gets onLoadSuccess. The view's year pickers
 * read getYearOptions and push picks through setStartDate and setEndDate, which keep the range
 * ordered. search stores its parsed result in forms, and downloadAttachment indexes into that same
 * list. All network chains are bound to the view's lifecycle and run through SchedulerProvider.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18hklawessp.R;
import com.zaldator.m18hklawessp.model.IR56BForm;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class Ir56bPresenter implements Ir56bContract{
    public Ir56bView view;

    /**
     * Maps a year key such as "2023" to its label "2023/24". Insertion order keeps the years
     * ascending from 2000 for the picker.
     */
    public Map<String, String> yearOptions = new LinkedHashMap<>();

    /**
     * Placeholder range until fillYears replaces both ends with the current year. They are kept as
     * four-digit strings so isDateRangeValid can compare them as text.
     */
    public String startDate = "2000", endDate = "2000";
    /**
     * Null until the first search succeeds; each search replaces the whole list.
     */
    public List<IR56BForm> forms;

    public Ir56bPresenter(Ir56bView view){
        this.view = view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init();
    }

    // Checks the menu access right and the HK employee status, then loads the financial years
    @Override
    @SuppressLint("checkResult")
    public void init() {
        // The steps run in order and each one throws to stop the chain. The access right is
        // checked first, then HK employee status, and years load only if both pass. The thrown
        // message reaches onLoadResult(false, ...).
        ApiClient.hasMenuRight("myIR56BForm")
                .map(this::checkAccessRight)
                .flatMap(b -> checkHkEmployeeObservable(b))
                .flatMap(this::loadYears)
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(
                        this::onPermissionResult
                        , new ErrorConsumer() {
                            @Override
                            public void onError(Throwable t) {
                                view.onLoadResult(false, t.getMessage());
                            }
                        }
                );
    }

    @Override
    public Map<String, String> getYearOptions() {
        return yearOptions;
    }

    @Override
    public void downloadAttachment(int position) {
        // Does nothing before any search or for a position past the list end. Forms without a
        // positive file id or without a file name are skipped without a message.
        if(forms != null && forms.size() > position) {
            IR56BForm form = forms.get(position);
            if(form.getFileDataId() > 0 && !TextUtils.isEmpty(form.getFileName())) {
                downloadForm(form.getFileDataId(), form.getFileName());
            }
        }
    }

    @Override
    public String getStartDate() {
        return startDate;
    }

    @Override
    public String getEndDate() {
        return endDate;
    }

    @Override
    public List<IR56BForm> getForms() {
        return forms;
    }

    @Override
    public void setStartDate(String startDate) {
        // Checked against the stored end, so the new start must not be later than it. On rejection
        // the stored value stays and the view is asked to redraw its year options.
        if(isDateRangeValid(startDate, getEndDate())) {
            this.startDate = startDate;
        } else {
            view.showMessage(R.string.m18hklawessp_error_fin_date);
            view.refreshYearOptions();
        }
    }

    @Override
    public void setEndDate(String endDate) {
        if(isDateRangeValid(getStartDate(), endDate)) {
            this.endDate = endDate;
        } else {
            view.showMessage(R.string.m18hklawessp_error_fin_date);
            view.refreshYearOptions();
        }
    }

    @Override
    @SuppressLint("checkResult")
    public void search() {
        // The loading dialog opens on subscribe with the disposable, so cancelling it disposes the
        // request. It is dismissed on the first result, on error, and again in doFinally.
        ApiClient.getFinYearSummary(getStartDate(), getEndDate())
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(this::showQueryProgress)
                .doOnNext(this::onRequestDone)
                .doOnError(this::onRequestError)
                .doFinally(view::dismissLoadingDialog)
                .subscribe(
                        this::onFormsParsed
                        , new ErrorConsumer() {
                            @Override
                            public void onError(Throwable t) {
                                view.showError(t.getMessage());
                            }
                        }
                );
    }

    private void showDownloading(Context context, Disposable disposable) throws Exception {
        view.showLoadingDialog(context.getString(R.string.m18base_downloading), disposable);
    }

    private void onDownloadDone(File file) throws Exception {
        view.dismissLoadingDialog();
    }

    private void onDownloadError(Throwable t) throws Exception {
        view.dismissLoadingDialog();
    }

    private void openFile(File file) throws Exception {
        view.showHandleFileDialog2(file);
    }

    private void onPermissionResult(Boolean aBoolean) throws Exception {
        view.onLoadSuccess();
    }

    private void showQueryProgress(Disposable disposable) throws Exception {
        view.showLoadingDialogCancelable(disposable);
    }

    private void onRequestDone(JSONObject responseBody) throws Exception {
        view.dismissLoadingDialog();
    }

    private void onRequestError(Throwable error) throws Exception {
        view.dismissLoadingDialog();
    }

    private void onFormsParsed(JSONObject responseBody) throws Exception {
        // Round-trips the response through a JSON string, then reads the "data" array and binds
        // each element to IR56BForm.
        JSONObject wrapper = JSON.parseObject(responseBody.toJSONString());
        JSONArray jsonArr = wrapper.getJSONArray("data");
        forms = JSON.parseArray(jsonArr.toString(), IR56BForm.class);
        // An empty or missing list yields showEmpty; otherwise the view reads the list back
        // through getForms.
        if(CollectionUtils.isEmpty(forms)) {
            view.showEmpty();
        } else {
            view.showForms();
        }
    }

    /**
     * A false answer becomes an exception, which ends the chain here. Later steps such as
     * loadYears then never run, and the message reaches the view's onLoadResult.
     */
    private Boolean checkAccessRight(Boolean aBoolean) throws Exception {
        if (!aBoolean) {
            throw new RxApiException(HttpURLConnection.HTTP_BAD_REQUEST, view.getString(R.string.m18base_error_no_access_right));
        }
        return true;
    }

    private Boolean checkHkEmployee(Boolean aBoolean) throws Exception {
        if (!aBoolean) {
            throw new RxApiException(HttpURLConnection.HTTP_BAD_REQUEST, view.getString(R.string.m18hklawessp_error_not_hk_emp));
        }
        return true;
    }

    private Observable<Boolean> checkHkEmployeeObservable(Boolean aBoolean) throws Exception {
        // The incoming flag has already passed checkAccessRight and is ignored. The HK check is a
        // new request on the io scheduler.
        return ApiClient.isHkLawEmployee().map(b -> checkHkEmployee(b)).subscribeOn(Schedulers.io());
    }

    private Observable<Boolean> loadYears(Boolean aBoolean) throws Exception {
        return ApiClient.getCurrentYear()
                .map(year -> fillYears(year))
                .subscribeOn(Schedulers.io());
    }

    // Lists every year from 2000 up to the current one; falls back to the device year when the given year is earlier
    private Boolean fillYears(Integer cur) throws Exception {
        int startYear = 2000;
        // For example, a server year of 1999 is below 2000 and is replaced by the device clock's
        // year.
        int curYear = cur >= startYear ? cur : Calendar.getInstance().get(Calendar.YEAR);

        // Cleared first so that a repeated init does not leave stale years behind.
        yearOptions.clear();
        for (int i = startYear; i <= curYear; i++) {
            String key = String.valueOf(i);
            String label = yearLabel(i);
            yearOptions.put(key, label);
        }

        // Both ends start on the current year, giving a one-year range that passes
        // isDateRangeValid.
        startDate = endDate = String.valueOf(curYear);
        return true;
    }

    // An empty start accepts any end; an empty end or an end before the start is rejected
    public final boolean isDateRangeValid(String startDate, String endDate){
        if (TextUtils.isEmpty(startDate)) {
            return true;
        }
        if (TextUtils.isEmpty(endDate)) {
            return false;
        }

        // Text comparison orders years correctly only while both are four-digit values like those
        // in yearOptions. For example, end "2020" with start "2021" compares below zero and is
        // rejected.
        if (endDate.compareTo(startDate) < 0) {
            return false;
        }
        return true;
    }

    public final String yearLabel(int startYear){
        // The next year's last two digits follow a slash: 2023 gives "2023/24", and 1999 gives
        // "1999/00".
        return startYear + "/" + String.valueOf(startYear+1).substring(2);
    }

    @SuppressLint("CheckResult")
    public final void downloadForm(long id, String name){
        Context context = view.getContext();
        ApiClient.downloadFile(id, name)
                .map(response -> {
                    // The response body stream is written to a file on the download thread, and
                    // the saved File flows on to openFile.
                    return FileSaver.saveFile(context, response.byteStream(), name);
                })
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(disposable -> {
                    showDownloading(context, disposable);
                })
                .doOnNext(file -> {
                    onDownloadDone(file);
                })
                .doOnError(error -> {
                    onDownloadError(error);
                })
                .doFinally(() -> {
                    view.dismissLoadingDialog();
                })
                .subscribe(file -> {
                    openFile(file);
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable t) {
                        view.showMessage(t.getMessage());
                    }
                });
    }
}
