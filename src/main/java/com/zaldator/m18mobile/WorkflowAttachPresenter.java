/*
 * Uploads the picked file, then links it to the task's record as an attachment, as one request
 * chain bound to the view's lifecycle. On success the workflow detail page is told to reload and
 * the screen closes. On failure the error message is shown.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;

import com.zaldator.m18base.fragment.AttachFragment;
import com.zaldator.m18base.model.Attachment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/** The attach screen of a file picked for a workflow task: saving uploads it as an attachment of the task's record. */
public class WorkflowAttachPresenter extends AttachPresenter {
    private final long handleId;

    public WorkflowAttachPresenter(AttachFragment view, Attachment attachment, long handleId) {
        super(view, view.hashCode(), new ArrayList<>(), attachment);
        this.handleId = handleId;
    }

    @SuppressLint("CheckResult")
    @Override
    public void save(String desc) {
        attachment.setDesc(desc);
        // The upload must finish first, because its file data id feeds addAttachment through
        // flatMap. The returned Disposable is dropped, which the lint suppression covers.
        AttachmentApi.uploadFile(FileUtils.getFileFromUri(view.getContext(), attachment.getFileUri()), desc)
                .flatMap(fileDataId -> WorkflowApi.addAttachment(attachment, fileDataId, handleId))
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(done -> {
                    EventBus.getDefault().post(new WorkflowDetailAttachmentEvent());
                    view.goBack();
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.showError(throwable.getMessage());
                    }
                });
    }
}
