/*
 * Shows a local PDF file with its file name as title and an optional share button. initData reads
 * the file and the share flag from the bundle, and initView wires the buttons and starts the load.
 * The viewer then reports back through loadComplete and onError on this activity. When the PDF is
 * password protected, onError opens a password dialog and its answer reloads the file with that
 * password. This repeats until a password works or the user cancels, which closes the screen.
 */
package com.zaldator.m18base.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.zaldator.m18base.R;
import com.zaldator.m18base.R2;
import com.zaldator.m18base.base.m18.M18Activity;
import com.zaldator.m18mobile.AlertDialogBuilder;
import com.zaldator.m18mobile.AppDialog;
import com.zaldator.m18mobile.DialogUtils;
import com.zaldator.m18mobile.FileUtils;
import com.shockwave.pdfium.PdfPasswordException;

import java.io.File;

public class PdfPreviewActivity extends M18Activity implements OnLoadCompleteListener, OnErrorListener {

    @BindView(R2.id.iv_back)
    public ImageView ivBack;
    @BindView(R2.id.tv_title)
    public TextView tvTitle;
    @BindView(R2.id.view_pdf)
    public PDFView viewPdf;
    @BindView(R2.id.iv_share)
    public ImageView ivShare;

    public File file;
    public boolean shareEnabled;

    /**
     * False until the first password is submitted; it switches the dialog text from asking for a
     * password to saying the last one was wrong.
     */
    public boolean passwordAttempted;

    @Override
    public void bindConfig() {

    }

    @Override
    public void initData(Bundle bundle) {
        file = (File) bundle.getSerializable("file");
        if (file == null || !file.exists() || file.isDirectory()) {
            finish();
        }
        // The caller's flag defaults to true, and sharing stays on only if the file is also not
        // share-restricted. With no enableShare and an unrestricted file it is true; with a
        // restricted file it is false whatever the caller passed.
        shareEnabled = bundle.getBoolean("enableShare", true);
        shareEnabled = !FileUtils.isShareRestricted(this, file) && shareEnabled;
    }

    @Override
    public void initView() {
        // initData finished the screen: there is no file to show.
        if (isFinishing()) {
            return;
        }
        ivBack.setOnClickListener(this::onBackClick);
        tvTitle.setText(file.getName());
        // INVISIBLE keeps the icon's space in the layout.
        ivShare.setVisibility(shareEnabled ? View.VISIBLE : View.INVISIBLE);
        ivShare.setOnClickListener(this::onShareClick);
        loadPdf();
    }

    @Override
    public int onBindLayoutID() {
        return R.layout.m18base_activity_pdf_preview;
    }

    private void onBackClick(View v) {
        onBackPressedSupport();
    }

    private void onShareClick(View v) {
        FileUtils.shareFile(this, file);
    }

    @Override
    public void loadComplete(int nbPages) {

    }

    @Override
    public void onError(Throwable t) {
        // Only a password error is acted on here; other load errors leave the viewer as it is.
        if (t instanceof PdfPasswordException) {
            showPasswordDialog();
        }
    }

    public final void loadPdf() {
        PDFView.Configurator configurator = viewPdf.fromFile(file);
        configurator.onLoad(this);
        configurator.onError(this);
        configurator.load();
    }

    /**
     * Same chain as loadPdf plus the password, so a wrong password comes back to onError as a
     * password error and reopens the dialog.
     */
    public final void loadPdfWithPassword(String password) {
        PDFView.Configurator configurator = viewPdf.fromFile(file);
        configurator.password(password);
        configurator.onLoad(this);
        configurator.onError(this);
        configurator.load();
    }

    public final void showPasswordDialog() {
        AlertDialogBuilder builder = new AlertDialogBuilder();
        builder.setTitle(R.string.m18base_hint_password);
        // First pass asks for a password; after any submit the same dialog reports the previous
        // one as incorrect.
        builder.setMessage(!passwordAttempted ?
                R.string.m18base_message_enter_password :
                R.string.m18base_message_incorrect_password);
        builder.input(getString(R.string.m18base_hint_password), "",
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                true, false, this::onPasswordEntered);
        builder.setPositiveButton(R.string.m18base_btn_submit);
        builder.setNegativeButton(R.string.m18base_btn_cancel, this::onPasswordCancelled);
        builder.create(this).show();
    }

    private void onPasswordEntered(AppDialog dialog, CharSequence input) {
        // Reads the text from the dialog's edit field and marks an attempt before reloading, so a
        // failed reload shows the incorrect-password message.
        String password = DialogUtils.getEditText(dialog).getText().toString();
        passwordAttempted = true;
        loadPdfWithPassword(password);
    }

    private void onPasswordCancelled(AppDialog dialog) {
        finish();
    }
}
