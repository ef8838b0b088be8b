/*
 * Displays one attachment's details and passes download, share and password entry to an
 * AttachmentDetailPresenter. initView wires the three icons and fills the views from the
 * presenter's attachment through showAttachment. The presenter calls back through the
 * AttachmentDetailView methods: setDownloaded updates the download label, and showPasswordDialog
 * opens a dialog that strips CJK ideographs from the typed text. The dialog's submit button passes
 * a non-empty password to presenter.downloadAttachment.
 */
package com.zaldator.m18leaveessp.fragment;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.zaldator.m18base.model.Attachment;
import com.zaldator.m18leaveessp.R;
import com.zaldator.m18leaveessp.R2;
import com.zaldator.m18mobile.AlertDialogBuilder;
import com.zaldator.m18mobile.AppDialog;
import com.zaldator.m18mobile.AttachmentDetailPresenter;
import com.zaldator.m18mobile.AttachmentDetailView;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.CensorUtil;
import com.zaldator.m18mobile.DialogUtils;
import com.zaldator.m18mobile.FileIconUtils;

/**
 * Shows one attachment's details and offers download and share through the presenter. setPresenter
 * must be called before initView, because initView reads the attachment from the presenter at
 * once.
 */
public class AttachDetailFragment extends BaseMvpFragment implements AttachmentDetailView {

  /**
   * These views are assigned by AttachDetailFragment_ViewBinding from the inflated layout, so they
   * are null until binding has run.
   */
  @BindView(R2.id.iv_back) public ImageView iVBack;
  @BindView(R2.id.tv_title) public TextView tvTitle;
  @BindView(R2.id.iv_file_type) public ImageView ivFileType;
  @BindView(R2.id.tv_file_name) public TextView tvFileName;
  @BindView(R2.id.tv_last_update_time) public TextView tvLastUpdateTime;
  @BindView(R2.id.tv_update_by) public TextView tvUpdateBy;
  @BindView(R2.id.tv_file_size) public TextView tvFileSize;
  @BindView(R2.id.tv_file_type) public TextView tvFileType;
  @BindView(R2.id.tv_download) public TextView tvDownload;
  @BindView(R2.id.iv_download) public ImageView ivDownload;
  @BindView(R2.id.iv_share) public ImageView ivShare;
  @BindView(R2.id.tv_share) public TextView tvShare;
  @BindView(R2.id.pb_loading) public ProgressBar pbLoading;

  /**
   * Null until setPresenter is called; initView and every click handler dereference it.
   */
  public AttachmentDetailPresenter presenter;

  @Override
  public void initView() {
    this.iVBack.setOnClickListener(this::onBackClick);
    this.ivDownload.setOnClickListener(this::onDownloadClick);
    this.ivShare.setOnClickListener(this::onShareClick);
    // This runs after the listeners are set, so a null attachment or presenter fails here, once
    // the icons are already wired.
    showAttachment(presenter.getAttachment());
  }

  @Override
  public int getLayoutId() {
    return R.layout.m18leaveessp_fragment_attach_detail;
  }

  @Override
  public AttachmentDetailPresenter getPresenter() {
    return presenter;
  }

  public void setPresenter(AttachmentDetailPresenter presenter) {
    this.presenter = presenter;
  }

  public void showAttachment(@NonNull Attachment attachment) {
    ivFileType.setImageResource(FileIconUtils.getIconRes(attachment.getExtension()));
    tvFileName.setText(attachment.getDesc());
    String lastUpdateTimeStr = attachment.getCreateDate();
    // Only strings of 11 or more characters are split. A value shaped like "yyyy-MM-dd HH:mm"
    // becomes "yyyy-MM-dd", a newline, then "HH:mm". The character at index 10 is dropped. Null or
    // shorter strings are shown unchanged, and a string of exactly 11 characters ends with the
    // newline.
    if (lastUpdateTimeStr != null && lastUpdateTimeStr.length() >= 11) {
      lastUpdateTimeStr = lastUpdateTimeStr.substring(0, 10) + "\n" + lastUpdateTimeStr.substring(11);
    }
    tvLastUpdateTime.setText(lastUpdateTimeStr);
    tvUpdateBy.setText(attachment.getAuthor());
    // The file size is formatted by CensorUtil, so the unit and rounding come from there.
    tvFileSize.setText(CensorUtil.formatFileSize(attachment.getFileSize()));
    tvFileType.setText(attachment.getExtension());
  }

  @Override
  public void setDownloaded(boolean isSuccess) {
    // The presenter reports the outcome, and only the label text changes. The progress bar is not
    // touched here.
    if (isSuccess) {
      tvDownload.setText(R.string.m18leaveessp_label_downloaded);
    } else {
      tvDownload.setText(R.string.m18leaveessp_label_download_failed);
    }
  }

  @Override
  public void showPasswordDialog() {
    AlertDialogBuilder builder = new AlertDialogBuilder();
    builder.setTitle(R.string.m18leaveessp_hint_password);
    // The input type combines the text class with both password variations.
    builder.input(getString(R.string.m18leaveessp_hint_password), null, InputType.TYPE_CLASS_TEXT |
        InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, false,
        true, (dialog, input) -> {
          StringBuffer str = new StringBuffer(input.toString());
          if (str.length() > 0) {
            boolean hasCh = false;
            // Characters in the CJK Unified Ideographs block (U+4E00 to U+9FFF) are removed in
            // place. Deleting shifts the next character into index i, so i is stepped back to
            // re-read it. With "a中b", the ideograph at 1 is deleted and i returns to 0, then the
            // loop increment reads 'b' at 1.
            for (int i = 0; i < str.length(); i++) {
              char c = str.charAt(i);
              if (c >= 0x4E00 && c <= 0x9FFF) {
                hasCh = true;
                str.delete(i, i + 1);
                i--;
              }
            }
            // The field is rewritten only when something was removed. If the callback runs again
            // for the new text, it finds nothing to strip and posts no further setText.
            if (hasCh) {
              EditText editText = DialogUtils.getEditText(dialog);
              // Posting defers the change until after this callback has returned, rather than
              // editing the field from inside it.
              editText.post(() -> editText.setText(str));
            }
          }
        });
    // Submit goes through verifyPassword, which reads the text back from the dialog's EditText.
    builder.setPositiveButton(R.string.m18base_btn_submit, this::verifyPassword);
    builder.create(context).show();
  }

  private void onBackClick(View view) {
    goBack();
  }

  private void onDownloadClick(View view) {
    // The download icon calls onPreview. downloadAttachment is reached only from the password
    // dialog's submit.
    presenter.onPreview();
  }

  private void onShareClick(View view) {
    presenter.openAttachment();
  }

  private void verifyPassword(AppDialog dialog) {
    String password = DialogUtils.getEditText(dialog).getText().toString();
    // An empty password shows a message and never reaches the presenter.
    if (password.isEmpty()) {
      showMessage(R.string.m18leaveessp_message_password_empty);
      return;
    }
    presenter.downloadAttachment(password);
  }
}
