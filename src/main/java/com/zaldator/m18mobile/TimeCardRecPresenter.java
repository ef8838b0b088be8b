/*
 * Presenter behind a time card record form. onCreate makes the blank record that the date, time
 * and remarks setters then fill. Attachments are uploaded one by one and kept in a list numbered
 * by position. save checks the required date and time, then submits the record JSON with the
 * attachment list JSON. Upload and submit both show a loading dialog, are bound to the view's
 * lifecycle, and report errors through the view.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zaldator.m18attessp.R;
import com.zaldator.m18attessp.model.TimeCardRec;
import com.zaldator.m18base.model.Attachment;
import com.zaldator.m18base.model.FieldRight;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one time card record form (card date, time logged, HTML remarks and attachments) and
 * submits it. Its fields carry no rights of their own: all are editable.
 */
public class TimeCardRecPresenter implements BaseView2 {
    public final TimeCardRecView view;
    /**
     * Null until onCreate runs, and nearly every method here reads it, so onCreate must come
     * first.
     */
    public TimeCardRec timeCardRec;
    /**
     * Holds only attachments whose upload succeeded. Each one's itemNo equals its index in this
     * list.
     */
    private final List<Attachment> attachments = new ArrayList<>();

    public TimeCardRecPresenter(TimeCardRecView view) {
        this.view = view;
    }

    @Override
    public void onCreate(Bundle arguments) {
        timeCardRec = new TimeCardRec();
    }

    public TimeCardRec getTimeCardRec() {
        return timeCardRec;
    }

    public void onCardDateSelect(String date) {
        timeCardRec.setTcDate(date);
    }

    public void onCardPointSelect(String time) {
        timeCardRec.setTcTime(time);
    }

    /**
     * The three field rights are fixed to NORMAL, so the view treats date, time and remarks alike.
     */
    public FieldRight getCardDateRight() {
        return FieldRight.NORMAL;
    }

    public FieldRight getCardPointRight() {
        return FieldRight.NORMAL;
    }

    public FieldRight getRemarksRight() {
        return FieldRight.NORMAL;
    }

    public String getRemarks() {
        // A null remark is shown as an empty string.
        return timeCardRec.getRemarks() == null ? "" : timeCardRec.getRemarks();
    }

    public void setRemarks(String remarks) {
        timeCardRec.setRemarks(remarks);
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public void deleteAttach(Attachment attachment) {
        attachments.remove(attachment);
        // Renumbers from 0 after a removal so itemNo keeps matching the index. For example,
        // removing itemNo 1 from [0,1,2] leaves the old item 2 renumbered as 1.
        for (int i = 0; i < attachments.size(); i++) {
            attachments.get(i).setItemNo(i);
        }
        view.updateView();
    }

    /** Uploads the picked file (from its path when fromPath, else from its Uri) and adds it to the list. */
    @SuppressLint("CheckResult")
    public void addAttach(Attachment attachment, boolean fromPath) {
        // The loading dialog shows on subscribe and is dismissed on success or error alike.
        AttachmentApi.uploadChecked(view.getContext(), AttachmentApi.AttachModule.M18AttachModuleTimeCardRec, "timeCardRec", attachment, fromPath)
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(d -> view.showLoadingMessage(view.getString(R.string.m18base_uploading)))
                .doFinally(view::dismissLoadingDialog)
                .subscribe(fileDataId -> {
                    attachment.setFiledataId(fileDataId);
                    // The list size before adding is the new item's index, e.g. 2 when two are
                    // already held.
                    attachment.setItemNo(attachments.size());
                    attachments.add(attachment);
                    view.updateView();
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        // A failed upload leaves the list untouched and just shows the message.
                        view.showError(throwable.getMessage());
                    }
                });
    }

    /** Submits the record when its date and time are given; the id the server gives is kept for a later submit. */
    @SuppressLint("CheckResult")
    public void save() {
        // Stops before any request when either the date or the time is empty.
        if (TextUtils.isEmpty(timeCardRec.getTcDate()) || TextUtils.isEmpty(timeCardRec.getTcTime())) {
            view.showMessage(R.string.m18attessp_required_field_is_empty);
            return;
        }
        // Sends the record's current id, the record and attachment list as JSON, and an empty
        // string in the fourth slot.
        FormSubmitter.submit(timeCardRec.getId(), "timeCardRec", JSON.toJSONString(timeCardRec), "", JSON.toJSONString(attachments))
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(d -> view.showLoadingMessage(view.getString(R.string.m18base_saving)))
                .doFinally(view::dismissLoadingDialog)
                .subscribe(result -> {
                    timeCardRec.setId(result.getId());
                    view.showSaveResult(result);
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        // A failed submit keeps the id, so a retry submits the same way.
                        view.showError(throwable.getMessage());
                    }
                });
    }
}
