/*
 * Loads and keeps the attachment list of one record for its view. loadAttachments fetches the
 * list, replaces the one held, and tells the view to show the list, an empty state or the error
 * message. The getters then give the view that list and the module and code it was fetched with.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;

import com.zaldator.m18base.model.Attachment;

import java.util.ArrayList;
import java.util.List;

/** The attachments stored with a record of a module, found by the record's id or, without one, its code. */
public class AttachListPresenter implements AttachmentListPresenter {
    private final AttachmentListView view;
    private final long id;
    private final String module;
    private final String code;
    /**
     * Starts as an empty list, so getAttachments returns a list even before the first load
     * completes.
     */
    private List<Attachment> attachments = new ArrayList<>();

    public AttachListPresenter(AttachmentListView view, long id, String module, String code) {
        this.view = view;
        this.id = id;
        this.module = module;
        this.code = code;
    }

    @Override
    @SuppressLint("CheckResult")
    public void loadAttachments() {
        // An id of 0 or less counts as no id, so the record code is sent instead; for example, id
        // 42 sends "42" and id 0 sends code.
        ApiClient.getAttachments(id > 0 ? String.valueOf(id) : code, module)
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(array -> {
                    attachments = array.toJavaList(Attachment.class);
                    if (attachments.isEmpty()) {
                        view.showEmpty();
                    } else {
                        view.showAttachments();
                    }
                }, error -> view.showError(error.getMessage()));
    }

    @Override
    public List<Attachment> getAttachments() {
        return attachments;
    }

    @Override
    public String getAttachmentModule() {
        return module;
    }

    @Override
    public String getAttachmentCode() {
        return code;
    }
}
