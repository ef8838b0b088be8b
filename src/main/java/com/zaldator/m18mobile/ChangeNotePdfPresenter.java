/*
 * Fetches a change-note PDF and the list of change notes for a record, and shows a cancelable
 * loading dialog for each request. downloadPdf saves the response body as "<code>.pdf" and picks a
 * restricted or normal save from the canPrint response header. It then records the file and a
 * share flag in a Bundle and hands that Bundle to FileUtils to open. loadChangeNotes maps the
 * "values" array of the JSON reply into ChangeNote objects for the view.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18networks.networkSetting.model.RxSchedulerTransformer;
import com.zaldator.m18workflow.model.ChangeNote;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import io.reactivex.disposables.Disposable;
import okhttp3.Headers;
import okhttp3.ResponseBody;
import retrofit2.Response;

public class ChangeNotePdfPresenter implements ChangeNotePresenter {
    public ChangeNoteView view;

    public String code = "";
    public long id = 0;

    public ChangeNotePdfPresenter(ChangeNoteView view, String code, long id) {
        this.view = view;
        this.code = code;
        this.id = id;
    }

    /**
     * Runs inside the download chain's map step and fills the Bundle that openFile later passes
     * on, so both must receive the same Bundle instance. It returns the share flag, which the
     * chain carries to the success consumer.
     */
    private Boolean prepareReportFile(String pdfName, Bundle bundle, Response<ResponseBody> response) throws Exception {
        Headers headers = response.headers();
        boolean canPrint = true;
        if (headers.get("canPrint") != null) {
            canPrint = Boolean.parseBoolean(headers.get("canPrint"));
        }
        // The parsed value is negated before use. A missing header or "true" leads to a normal
        // save, while "false" or any other value leads to saveRestrictedFile, since parseBoolean
        // is case-insensitive and returns false for anything but "true".
        canPrint = !canPrint;
        ResponseBody body = response.body();
        // A response without a body fails the chain with a 400-coded RxApiException, which the
        // error consumer shows as a message.
        if (body == null) {
            throw new RxApiException(HttpURLConnection.HTTP_BAD_REQUEST, "ResponseBody is null");
        }
        File shareFile;
        if (canPrint) {
            shareFile = FileSaver.saveRestrictedFile(view.getContext(), body.byteStream(), pdfName);
        } else {
            shareFile = FileSaver.saveFile(view.getContext(), body.byteStream(), pdfName);
        }
        // Sharing is allowed unless FileUtils reports the saved file as share-restricted,
        // whichever save path was taken.
        boolean enableShare = !FileUtils.isShareRestricted(view.getContext(), shareFile);
        bundle.putSerializable("file", shareFile);
        bundle.putBoolean("enableShare", enableShare);
        return enableShare;
    }

    private void showLoading(Disposable disposable) throws Exception {
        view.showLoadingDialogCancelable(disposable);
    }

    private void hideLoadingOnSuccess(Boolean success) throws Exception {
        view.dismissLoadingDialog();
    }

    private void hideLoadingOnError(Throwable error) throws Exception {
        view.dismissLoadingDialog();
    }

    private void openFile(Bundle bundle, Boolean enableShare) throws Exception {
        FileUtils.openFile(view.getContext(), bundle);
    }

    @Override
    @SuppressLint("CheckResult")
    public void downloadPdf(String code) {
        // The code parameter, not the field, names both the request and the file, so code "CN001"
        // is saved as "CN001.pdf".
        String pdfName = code + ".pdf";
        // One Bundle per download, written in map and read in the success consumer.
        Bundle bundle = new Bundle();


        WorkflowApi.downloadChangeNotePdf(code)
                .compose(RxSchedulerTransformer.schedulerNewThreadToMain())
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .map(t -> prepareReportFile(pdfName, bundle, t))
                .doOnSubscribe(this::showLoading)
                .doOnNext(this::hideLoadingOnSuccess)
                .doOnError(this::hideLoadingOnError)
                .doFinally(view::dismissLoadingDialog)
                .subscribe(success -> openFile(bundle, success), new ErrorConsumer() {
                    @Override
                    public void onError(Throwable e) {
                        view.showError(e.getMessage());
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public long getId() {
        return id;
    }

    private void showLoadingForChangeNotes(Disposable disposable) throws Exception {
        view.showLoadingDialogCancelable(disposable);
    }

    private void hideLoadingForChangeNotes(JSONObject jsonObject) throws Exception {
        view.dismissLoadingDialog();
    }

    private void hideLoadingForChangeNotesError(Throwable error) throws Exception {
        view.dismissLoadingDialog();
    }

    /**
     * A missing or empty "values" array still calls showChangeNotes, with an empty list. Feedback
     * is set only when "updateFeedback" is present, while the other fields are read directly from
     * each entry.
     */
    private void showChangeNotes(JSONObject jsonObject) throws Exception {
        JSONArray jsonArray = jsonObject.getJSONArray("values");

        List<ChangeNote> changeNoteList = new ArrayList<>();
        if (jsonArray != null && !jsonArray.isEmpty()) {
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject changeNoteObject = jsonArray.getJSONObject(i);
                ChangeNote changeNote = new ChangeNote();
                changeNote.setCode(changeNoteObject.getString("changenoteCode"));
                changeNote.setApvStatus(changeNoteObject.getString("status"));

                changeNote.setId(changeNoteObject.getLong("id"));
                changeNote.setCreateUser(changeNoteObject.getString("createUser"));

                if (changeNoteObject.containsKey("updateFeedback")) {
                    changeNote.setFeedback(changeNoteObject.getString("updateFeedback"));
                }
                changeNote.setLastModifyDate(changeNoteObject.getString("lastModifyDate"));

                changeNoteList.add(changeNote);
            }

        }


        view.showChangeNotes(changeNoteList);
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadChangeNotes(String code, long id) {
        // The loading dialog is dismissed on the first item, on error and again in doFinally, so
        // it closes however the request ends.
        WorkflowApi.getChangeNotes(code, id).compose(RxSchedulerTransformer.schedulerNewThreadToMain())
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .doOnSubscribe(this::showLoadingForChangeNotes)
                .doFinally(view::dismissLoadingDialog)
                .doOnNext(this::hideLoadingForChangeNotes)
                .doOnError(this::hideLoadingForChangeNotesError)
                .subscribe(this::showChangeNotes, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable e) {

                    }
                });

    }
}
