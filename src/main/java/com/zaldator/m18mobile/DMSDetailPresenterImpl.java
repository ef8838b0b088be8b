/*
 * Downloads the document of the detail page to a file and shares it on request. Both download and
 * share go through start, which shows the password dialog when the document is protected and no
 * password has been accepted yet, and fetches otherwise. verifyPassword checks the password on the
 * server, keeps it and then fetches. fetch saves the bytes, keeps the file and shares it when the
 * request came from share. The password and file stay for the presenter's life, so a later share
 * reuses the file and a later download skips the prompt.
 */
package com.zaldator.m18mobile;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;

import com.zaldator.m18common.R;
import com.zaldator.m18common.model.DMSData;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The document of the detail page, from the "dmsData" argument. A password protected document is
 * downloaded once the server accepted its password; sharing downloads it first when needed.
 */
public class DMSDetailPresenterImpl implements DMSDetailPresenter {
    private final DMSDetailView view;
    private DMSData dmsData;
    /**
     * Null until verifyPassword gets a success from the server; from then on start fetches without
     * prompting.
     */
    private String password;
    /**
     * Set after each successful fetch; share uses it directly instead of downloading again.
     */
    private File file;
    /**
     * Written by whichever of download or share ran last, and read only when a fetch succeeds.
     */
    private boolean shareWhenDownloaded;

    public DMSDetailPresenterImpl(DMSDetailView view) {
        this.view = view;
    }

    @Override
    public void onCreate(Bundle arguments) {
        dmsData = arguments.getParcelable("dmsData");
    }

    @Override
    public DMSData getDmsData() {
        return dmsData;
    }

    @Override
    public void download() {
        // Cleared so this download's successful fetch does not also share the file.
        shareWhenDownloaded = false;
        start();
    }

    @Override
    public void share() {
        if (file != null) {
            FileUtils.shareFile((Activity) view.getContext(), file);
        } else {
            shareWhenDownloaded = true;
            start();
        }
    }

    private void start() {
        // Stops here for a protected document. The password path fetches from verifyPassword, so
        // the flag set just before still decides whether to share.
        if (dmsData.isPasswordProtected() && password == null) {
            view.showPasswordDialog();
        } else {
            fetch();
        }
    }

    @Override
    public void verifyPassword(String password) {
        DmsApi.checkPassword(dmsData.getId(), password)
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(result -> {
                    // Kept only after the server accepts it, so a rejected password leaves the
                    // prompt to show again next time.
                    this.password = password;
                    fetch();
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.showError(throwable.getMessage());
                    }
                });
    }

    private void fetch() {
        // The password is still null here for a document that has none.
        DmsApi.download(dmsData.getId(), password)
                .map(this::save)
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(d -> view.showLoading(view.getString(R.string.m18common_label_downloading), d))
                .doFinally(view::hideLoading)
                .subscribe(saved -> {
                    // Kept so the next share sends this file without another request.
                    file = saved;
                    view.onDownloadResult(true);
                    if (shareWhenDownloaded) {
                        FileUtils.shareFile((Activity) view.getContext(), file);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.onDownloadResult(false);
                        view.showError(throwable.getMessage());
                    }
                });
    }

    /** Writes the file to the app's download folder under the document's title. */
    private File save(byte[] data) throws Exception {
        // Characters not allowed in file names (backslash, slash, colon, star, question mark,
        // quote, angle brackets, pipe and control characters) become underscores. For example,
        // "Q1/Q2: plan" with extension "pdf" becomes "Q1_Q2_ plan.pdf". A later save under the
        // same name overwrites the earlier file.
        File saved = new File(view.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                dmsData.getTitle().replaceAll("[\\\\/:*?\"<>|\\x00-\\x1f]", "_") + "." + dmsData.getExtension());
        try (FileOutputStream out = new FileOutputStream(saved)) {
            out.write(data);
        }
        return saved;
    }
}
