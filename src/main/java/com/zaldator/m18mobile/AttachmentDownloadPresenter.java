/*
 * Downloads a workflow attachment, saves it under a name built from its description and extension,
 * and opens it. The attachment comes from saved state in onCreate or the public field.
 * onAttachmentClick either asks the view for a password or calls downloadWithPassword with an
 * empty one. That download chain saves the response body on an io thread, drives the view's
 * loading dialog and downloaded flag, and opens the saved file. openAttachment later reopens the
 * file by the same name without downloading again.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import com.zaldator.m18base.model.Attachment;

import java.io.File;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

public class AttachmentDownloadPresenter implements AttachmentPresenter {

    public AttachmentView view;
    public Attachment attachment;

    public AttachmentDownloadPresenter(AttachmentView view) {
        this.view = view;
    }

    @Override
    public void onCreate(Bundle savedState) {
        if (savedState != null) {
            // Without saved state the attachment stays null, and downloadWithPassword dereferences
            // it, so it must be set before a download starts.
            attachment = savedState.getParcelable("workflowAttachment");
        }
    }

    @Override
    public Attachment getAttachment() {
        return attachment;
    }

    @SuppressLint("checkResult")
    @Override
    public void downloadWithPassword(String password) {
        // The request is tied to the view lifecycle. map saves the body to disk on an io thread,
        // and the loading dialog opens on subscribe. hideLoading runs on the item, on error and in
        // finally. The subscriber then marks the result and either opens the file or shows the
        // error message.
        WorkflowApi
                .downloadAttachment(attachment.getModule(), attachment.getBeId(), attachment.getRecordCode(), attachment.getId(), password)
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .observeOn(Schedulers.io())
                .map(this::downloadFile)
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(this::showDownloadProgress)
                .doOnNext(this::onDownloadComplete)
                .doOnError(this::onDownloadError)
                .doFinally(view::hideLoading)
                .subscribe(this::onDownloaded, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        view.showMessage(throwable.getMessage());
                        view.setDownloaded(false);
                    }
                });

    }

    private File downloadFile(ResponseBody body) throws Exception {
        return FileSaver.saveFile(view.getContext(), body.byteStream(), getFileName());
    }

    private void showDownloadProgress(Disposable disposable) throws Exception {
        view.showLoadingDialog(view.getString(com.zaldator.m18workflow.R.string.m18base_downloading), disposable);
    }

    private void onDownloadComplete(File file) throws Exception {
        view.hideLoading();
    }

    private void onDownloadError(Throwable throwable) throws Exception {
        view.hideLoading();
    }

    private void onDownloaded(File file) throws Exception {
        view.setDownloaded(true);
        openFile(file);
    }

    /**
     * Adds a dot only when the extension lacks one. Description report with extension pdf or .pdf
     * both give report.pdf, and an empty extension gives report. An empty description or a null
     * attachment gives an empty name whatever the extension.
     */
    public String getFileName() {
        if (attachment != null) {
            if (TextUtils.isEmpty(attachment.getDesc())) {
                return "";
            } else {
                if (TextUtils.isEmpty(attachment.getExtension())) {
                    return attachment.getDesc();
                } else {
                    if (attachment.getExtension().startsWith(".")) {
                        return attachment.getDesc() + attachment.getExtension();
                    } else {
                        return attachment.getDesc() + "." + attachment.getExtension();
                    }
                }
            }
        } else {
            return "";
        }
    }

    @Override
    public void openAttachment() {
        // Opens only a file already saved under the current getFileName result; otherwise the user
        // is told to download first.
        if (FileUtils.isFileExist(view.getContext(), getFileName())) {
            FileUtils.openFile(view.getContext(), FileUtils.getFile(view.getContext(), getFileName()));
        } else {
            view.showMessage(com.zaldator.m18workflow.R.string.m18workflow_message_download_first);
        }
    }

    @Override
    public void onAttachmentClick() {
        if (needsPassword()) {
            view.showPasswordDialog();
        } else {
            // Attachments without a password still go through the same download path, with an
            // empty password.
            downloadWithPassword("");
        }
    }

    public boolean needsPassword() {
        return attachment != null && attachment.isNeedPassword();
    }

    public final void openFile(File file) {
        // A null file, a missing file and a directory are all ignored silently.
        if (file != null && file.exists()) {
            if (!file.isDirectory())
                FileUtils.openFile(view.getContext(), file);
        }
    }
}
