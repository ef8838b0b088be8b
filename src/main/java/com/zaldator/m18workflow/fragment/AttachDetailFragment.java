/*
 * Shows the details of one attachment and lets the user download or open it through an
 * AttachmentPresenter. initView wires the back, download and share buttons, then fills the fields
 * from presenter.getAttachment(), so setPresenter has to be called before the view is built. The
 * presenter reports back through the AttachmentView callbacks. setDownloaded switches the download
 * label between its success and failure texts. showPasswordDialog asks for a password, which is
 * passed to presenter.downloadWithPassword only when it is not empty.
 */
package com.zaldator.m18workflow.fragment;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.zaldator.m18base.model.Attachment;
import com.zaldator.m18mobile.AlertDialogBuilder;
import com.zaldator.m18mobile.AppDialog;
import com.zaldator.m18mobile.AttachmentPresenter;
import com.zaldator.m18mobile.AttachmentView;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.CensorUtil;
import com.zaldator.m18mobile.DialogUtils;
import com.zaldator.m18mobile.FileIconUtils;
import com.zaldator.m18workflow.R;
import com.zaldator.m18workflow.R2;

public class AttachDetailFragment extends BaseMvpFragment implements AttachmentView {

    /**
     * Must be set through setPresenter before the views are initialised, because initView reads
     * the attachment from it straight away.
     */
    public AttachmentPresenter presenter;

    @BindView(R2.id.iv_back)
    public ImageView iVBack;

    @BindView(R2.id.tv_title)
    public TextView tvTitle;

    @BindView(R2.id.iv_file_type)
    public ImageView ivFileType;

    @BindView(R2.id.tv_file_name)
    public TextView tvFileName;

    @BindView(R2.id.tv_last_update_time)
    public TextView tvLastUpdateTime;

    @BindView(R2.id.tv_update_by)
    public TextView tvUpdateBy;

    @BindView(R2.id.tv_file_size)
    public TextView tvFileSize;

    @BindView(R2.id.tv_file_type)
    public TextView tvFileType;


    @BindView(R2.id.tv_download)
    public TextView tvDownload;

    @BindView(R2.id.iv_download)
    public ImageView ivDownload;

    @BindView(R2.id.iv_share)
    public ImageView ivShare;

    @BindView(R2.id.tv_share)
    public TextView tvShare;

    @BindView(R2.id.pb_loading)
    public ProgressBar pbLoading;


    @Override
    public void initView() {
        iVBack.setOnClickListener(this::onBackClick);
        ivDownload.setOnClickListener(this::onDownloadClick);
        ivShare.setOnClickListener(this::onShareClick);

        // The detail fields are filled only once, here. Later changes to the presenter's
        // attachment are not shown unless showAttachment is called again.
        showAttachment(presenter.getAttachment());
    }

    @Override
    public int getLayoutId() {
        return R.layout.m18workflow_fragment_attach_detail;
    }

    @Override
    public AttachmentPresenter getPresenter() {
        return presenter;
    }

    public void setPresenter(AttachmentPresenter presenter) {
        this.presenter = presenter;
    }

    public void showAttachment(@NonNull Attachment attachment) {
        // The extension is used twice: FileIconUtils picks the icon from it, and tvFileType shows
        // it as plain text.
        this.ivFileType.setImageResource(FileIconUtils.getIconRes(attachment.getExtension()));
        this.tvFileName.setText(attachment.getDesc());

        String updateTime = attachment.getCreateDate();
        // The value is split at index 10. Characters 0 to 9 go on the first line, and everything
        // from index 11 goes on the second; the character at index 10 is dropped. A 19-character
        // value gives 10 characters, a newline, then 8. A value of exactly 11 characters gives ten
        // characters and an empty second line. Null and shorter values are shown unchanged.
        if (updateTime != null && updateTime.length() >= 11)
            updateTime = updateTime.substring(0, 10) + "\n" + updateTime.substring(11);
        this.tvLastUpdateTime.setText(updateTime);
        this.tvUpdateBy.setText(attachment.getAuthor());
        // The raw size from the attachment is turned into display text by
        // CensorUtil.formatFileSize rather than being shown as a bare number.
        this.tvFileSize.setText(CensorUtil.formatFileSize(attachment.getFileSize()));
        this.tvFileType.setText(attachment.getExtension());
    }

    @Override
    public void setDownloaded(boolean success) {
        if (success) {
            this.tvDownload.setText(R.string.m18workflow_label_downloaded);
        } else
            this.tvDownload.setText(R.string.m18workflow_label_download_failed);
    }

    @Override
    public void showPasswordDialog() {
        AlertDialogBuilder builder = new AlertDialogBuilder();
        builder.setTitle(R.string.m18workflow_hint_password);
        // The visible-password variation keeps the typed characters readable instead of masking
        // them.
        builder.input(getString(R.string.m18workflow_hint_password), null, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                , false, true, (dialog, input) -> {
                    // strip CJK characters from the typed password
                    StringBuffer sbText = new StringBuffer(input.toString());
                    // An empty input skips the scan entirely, so there is nothing to rewrite.
                    if (sbText.length() > 0) {
                        boolean needChange = false;
                        for (int i = 0; i < sbText.length(); i++) {
                            char ch = sbText.charAt(i);
                            if (ch >= 0x4E00 && ch <= 0x9FFF) {
                                sbText.delete(i, i + 1);
                                // Deleting a character shifts the rest left, so i steps back to
                                // check the same index again. For input x, U+4E00, U+4E00, y, both
                                // ideographs at index 1 are removed in turn, leaving xy.
                                i--;
                                needChange = true;
                            }
                        }
                        // The field is written back only when something was removed, so input that
                        // is already acceptable is never rewritten.
                        if (needChange) {
                            EditText editText = DialogUtils.getEditText(dialog);
                            // The cleaned text is posted to run after this input callback has
                            // returned, rather than being set while the callback is still running.
                            editText.post(() -> editText.setText(sbText));
                        }
                    }
                });
        builder.setPositiveButton(R.string.m18base_btn_submit, this::onPasswordConfirm);
        builder.create(context).show();
    }

    private void onBackClick(View v) {
        goBack();
    }

    private void onDownloadClick(View v) {
        // The download icon hands control to the presenter, which is expected to answer through
        // setDownloaded or showPasswordDialog.
        presenter.onAttachmentClick();
    }

    private void onShareClick(View v) {
        presenter.openAttachment();
    }

    private void onPasswordConfirm(AppDialog dialog) {
        EditText editText = DialogUtils.getEditText(dialog);
        String password = editText.getText().toString();
        // An empty password only shows a message and returns, so no download request is made
        // without one.
        if (password.isEmpty()) {
            showMessage(R.string.m18workflow_message_password_empty);
            return;
        }
        presenter.downloadWithPassword(password);
    }

}
