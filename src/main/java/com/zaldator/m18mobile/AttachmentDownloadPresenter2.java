/*
 * Downloads an Attachment restored from the creation Bundle, saves its bytes under a name built
 * from its description and extension, and opens the saved file. onCreate must supply the
 * attachment before onPreview or downloadAttachment run, because the download reads its module,
 * record and id fields. onPreview either asks the view for a password or downloads without one. A
 * successful download marks the view as downloaded and opens the file, and openAttachment reopens
 * an already saved file under the same name.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import com.zaldator.m18base.model.Attachment;
import com.zaldator.m18leaveessp.R;

import java.io.File;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;

public class AttachmentDownloadPresenter2 implements AttachmentDetailPresenter {
    public AttachmentView view;
    public Attachment attachment;

    public AttachmentDownloadPresenter2(AttachmentView view) {
        this.view = view;
    }

    /**
     * Streams the response body to storage under getFileName(), so a later openAttachment finds
     * the file by that same name.
     */
    private File getDownloadFile(ResponseBody body) throws Exception {
        return FileSaver.saveFile(view.getContext(), body.byteStream(), getFileName());
    }

    /**
     * Builds the saved file name and adds a dot only when the extension lacks one: desc "report"
     * with "pdf" or ".pdf" both give "report.pdf", and an empty extension gives "report". An empty
     * description or no attachment gives an empty string.
     */
    public String getFileName() {
        if (attachment != null) {
            if (TextUtils.isEmpty(attachment.getDesc())) {
                return "";
            }
            if (TextUtils.isEmpty(attachment.getExtension())) {
                return attachment.getDesc();
            }
            if (attachment.getExtension().startsWith(".")) {
                return attachment.getDesc() + attachment.getExtension();
            }
            return attachment.getDesc() + "." + attachment.getExtension();
        }
        return "";
    }

    private void showDownloadProgress(Disposable disposable) throws Exception {
        view.showLoadingDialog(view.getString(R.string.m18base_downloading), disposable);
    }

    private void hideLoadingOnSuccess(File file) throws Exception {
        view.dismissLoadingDialog();
    }

    private void hideLoadingOnError(Throwable error) throws Exception {
        view.dismissLoadingDialog();
    }

    private void onDownloadSuccess(File file) throws Exception {
        view.setDownloaded(true);
        openFile(file);
    }

    @Override
    public void openAttachment() {
        if (FileUtils.isFileExist(view.getContext(), getFileName())) {
            FileUtils.openFile(view.getContext(), FileUtils.getFile(view.getContext(), getFileName()));
        } else {
            view.showMessage(R.string.m18leaveessp_message_download_first);
        }
    }

    @Override
    public void onPreview() {
        if (isNeedPassword()) {
            view.showPasswordDialog();
        } else {
            downloadAttachment("");
        }
    }

    public boolean isNeedPassword() {
        return attachment != null ? attachment.isNeedPassword() : false;
    }

    public final void openFile(File file) {
        if (file != null && file.exists() && !file.isDirectory()) {
            FileUtils.openFile(view.getContext(), file);
        }
    }

    @SuppressLint("checkResult")
    @Override
    public void downloadAttachment(String password) {
        // Runs the request, saves the body in map and ties the chain to the view's lifecycle. The
        // loading dialog opens on subscribe and is dismissed on success, on error and in
        // doFinally, and an error also clears the downloaded flag.
        WorkflowApi.downloadAttachment(attachment.getModule(), attachment.getBeId(), attachment.getRecordCode(), attachment.getId(), password)
                .map(this::getDownloadFile)
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(this::showDownloadProgress)
                .doOnNext(this::hideLoadingOnSuccess)
                .doOnError(this::hideLoadingOnError)
                .doFinally(view::dismissLoadingDialog)
                .subscribe(this::onDownloadSuccess, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable e) {
                        view.showError(e.getMessage());
                        view.setDownloaded(false);
                    }
                });
    }

    @Override
    public Attachment getAttachment() {
        return attachment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (bundle != null) {
            attachment = bundle.getParcelable("Attachment");
        }
    }
}
