/*
 * Presenter for the time card screen. checkAccessRight grants access only when the session reports
 * that the attendance app is at or above a fixed minimum version. saveTimeCard posts a time card
 * record as a module form and turns the HTTP response into a SaveResult for the view. A loading
 * message appears on subscribe and is dismissed on success, on error and on completion.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18base.model.M18App;
import com.zaldator.m18base.model.essp.SaveResult;
import java.net.HttpURLConnection;
import io.reactivex.disposables.Disposable;
import retrofit2.Response;

public class TimeCardPresenter implements TimeCardContract {

    public TimeCardView view;

    public TimeCardPresenter(TimeCardView view) {
        this.view = view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void checkAccessRight() {
        // No network call is made; the decision rests only on the version check held by
        // AppSession.
        if (AppSession.Companion.getInstance().isAppVersionSupported(M18App.CH01_ATTESSP.getCode(), "6.039.101")) {
            view.onLoadResult(true, "");
        } else {
            view.onLoadResult(false, view.getString(com.zaldator.m18attessp.R.string.m18base_error_no_access_right));
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void saveTimeCard(String timeCardRec) {
        // Each save is sent as a new form with id 0 under the name timeCardRec. Failures other
        // than an HTTP status, such as transport errors, reach showError.
        ApiClient
                .submitModuleForm(0L, "timeCardRec", timeCardRec, "", "")
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(disposable -> showSavingProgress(disposable))
                .doOnNext(response -> hideLoadingOnSave(response))
                .doOnError(e -> onSaveError(e))
                .doFinally(view::dismissLoadingDialog)
                .subscribe(response -> handleSaveResponse(response), new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.showError(throwable.getMessage());
                    }
                });
    }

    private void showSavingProgress(Disposable disposable) throws Exception {
        view.showLoadingMessage(view.getString(com.zaldator.m18attessp.R.string.m18base_saving));
    }

    private void hideLoadingOnSave(Response response) throws Exception {
        view.dismissLoadingDialog();
    }

    private void onSaveError(Throwable e) throws Exception {
        view.dismissLoadingDialog();
    }

    private void handleSaveResponse(Response response) throws Exception {
        SaveResult result = new SaveResult();
        int code = response.code();
        // A 200 reply marks the record as both saved and submitted. When the body is non-empty,
        // the id and message are also read from its JSON.
        if (code == HttpURLConnection.HTTP_OK) {
            result.setSaveSucceed(true);
            result.setSubmitSucceed(true);

            String json = BodyReader.readBody(response);

            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = JSON.parseObject(json);
                result.setId(jsonObject.getLong("id"));
                result.setMessage(jsonObject.getString("message"));
            }
        }
        // A 400 reply is read from the error body. If its JSON has an id, a positive id means
        // saved but not submitted, and a non-positive id means not saved. For example,
        // {"id":15,"message":"x"} gives id 15, saved true and submitted false.
        if (response.code() == HttpURLConnection.HTTP_BAD_REQUEST && response.errorBody() != null) {
            // The error body can be read only once, so its text is kept in `json` for parsing.
            String json = response.errorBody().string();
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = JSON.parseObject(json);
                if (jsonObject.containsKey("id")) {
                    long id = jsonObject.getLong("id");
                    if (id > 0) {
                        result.setId(id);
                    } else {
                        result.setId(0L);
                    }

                    result.setSaveSucceed(id > 0);
                    result.setSubmitSucceed(false);
                    result.setMessage(jsonObject.getString("message"));
                }
            }
        }
        // Any other status code, or a 400 reply without an id, reaches the view as the default
        // SaveResult.
        view.showSaveResult(result);
    }
}
