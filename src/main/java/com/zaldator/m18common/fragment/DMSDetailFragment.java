/*
 * Shows the metadata of one document-management entry and forwards download, share, back and
 * password actions to a DMSDetailPresenter. The presenter must be supplied through setPresenter
 * before initView runs, because initView reads the entry from it; DMSListFragment.openDetail does
 * this before starting the fragment. The presenter drives the screen back through the
 * DMSDetailView callbacks. showLoading and hideLoading swap the progress bar and the download
 * label, and onDownloadResult sets that label's text. showPasswordDialog asks for a password,
 * which submitPassword hands to verifyPassword.
 */
package com.zaldator.m18common.fragment;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.zaldator.m18common.R;
import com.zaldator.m18common.R2;
import com.zaldator.m18common.model.DMSData;
import com.zaldator.m18mobile.AlertDialogBuilder;
import com.zaldator.m18mobile.AppDialog;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.CensorUtil;
import com.zaldator.m18mobile.DMSDetailPresenter;
import com.zaldator.m18mobile.DMSDetailView;
import com.zaldator.m18mobile.DialogUtils;
import com.zaldator.m18mobile.FileIconUtils;

import io.reactivex.disposables.Disposable;

public class DMSDetailFragment extends BaseMvpFragment implements DMSDetailView {

  @BindView(R2.id.pb_loading)
  public ProgressBar pbLoading;
  @BindView(R2.id.iv_back)
  public ImageView iVBack;
  @BindView(R2.id.tv_title)
  public TextView tvTitle;
  @BindView(R2.id.iv_file_type)
  public ImageView ivFileType;
  @BindView(R2.id.tv_file_name)
  public TextView tvFileName;
  @BindView(R2.id.tv_label_time)
  public TextView tvLabelTime;
  @BindView(R2.id.tv_label_applied)
  public TextView tvLabelApplied;
  @BindView(R2.id.tv_label_file_type)
  public TextView tvLabelFileType;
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
  @BindView(R2.id.tv_share)
  public TextView tvShare;
  @BindView(R2.id.iv_share)
  public ImageView ivShare;

  /**
   * Read in initView and by every click handler, so it must be non-null once the view is built.
   */
  public DMSDetailPresenter presenter;

  @Override
  public DMSDetailPresenter getPresenter() {
    return presenter;
  }

  @Override
  public int getLayoutId() {
    return R.layout.m18common_fragment_dms_detail;
  }

  @Override
  public void initView() {
    iVBack.setOnClickListener(this::onBackClick);
    ivDownload.setOnClickListener(this::onDownloadClick);
    ivShare.setOnClickListener(this::onShareClick);
    // The entry comes from the presenter, and bindFileData is marked NonNull, so getDmsData must
    // return an entry by this point.
    bindFileData(presenter.getDmsData());
  }

  public void setPresenter(final DMSDetailPresenter presenter) {
    this.presenter = presenter;
  }

  public void bindFileData(@NonNull final DMSData dmsData) {
    ivFileType.setImageResource(FileIconUtils.getIconRes(dmsData.getExtension()));
    tvFileName.setText(dmsData.getTitle());
    String lastUpdateTime = dmsData.getLastModifyDate();
    // Put the date and the time on separate lines
    if (lastUpdateTime != null
        && lastUpdateTime.length() >= 11) {
      // The character at index 10 is dropped and a line break put in its place, so a value shaped
      // like YYYY-MM-DD hh:mm shows the date above the time. A value of exactly 11 characters
      // keeps its first 10 and ends in a bare line break. Shorter values and null are passed on
      // unchanged.
      lastUpdateTime = lastUpdateTime.substring(0, 10) + "\n" + lastUpdateTime.substring(11);
    }
    tvLastUpdateTime.setText(lastUpdateTime);
    tvUpdateBy.setText(dmsData.getLastModifyUser());
    tvFileSize.setText(CensorUtil.formatFileSize(dmsData.getFileSize()));
    tvFileType.setText(dmsData.getExtension());
  }

  @Override
  public void showLoading(String message, Disposable disposable) {
    showLoadingDialog(message, disposable);
    // The spinner and the download label take turns: the label is hidden while loading and shown
    // again in hideLoading, so the text set by onDownloadResult appears once loading ends.
    pbLoading.setVisibility(View.VISIBLE);
    tvDownload.setVisibility(View.GONE);
  }

  @Override
  public void onDownloadResult(boolean isSuccess) {
    if (isSuccess) {
      tvDownload.setText(R.string.m18common_label_downloaded);
    } else {
      tvDownload.setText(R.string.m18common_label_download_failed);
    }
  }

  @Override
  public void hideLoading() {
    dismissLoadingDialog();
    pbLoading.setVisibility(View.GONE);
    tvDownload.setVisibility(View.VISIBLE);
  }

  @Override
  public void showPasswordDialog() {
    AlertDialogBuilder dialogBuilder = new AlertDialogBuilder();
    dialogBuilder.setTitle(R.string.m18base_hint_password);
    dialogBuilder.input(
        getString(R.string.m18base_hint_password),
        "",
        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD |
            InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
        false,
        true,
        (dialog, input) -> {
          // Strip CJK characters from the password input
          StringBuffer sb = new StringBuffer(input.toString());
          if (sb.length() > 0) {
            boolean removed = false;
            char ch;
            for (int i = 0; i < sb.length(); i++) {
              ch = sb.charAt(i);
              if (ch >= 0x4E00 && ch <= 0x9FFF) {
                sb.delete(i, i + 1);
                // Deleting shifts the next char into index i, so i is stepped back to test it too.
                // In a, ideograph, b the ideograph at 1 is removed, b moves to 1, and the loop
                // checks 1 again.
                i--;
                removed = true;
              }
            }
            if (removed) {
              EditText etRegName = DialogUtils.getEditText(dialog);
              // The cleaned text is written back only when something was removed, and the write is
              // posted so it runs after this callback returns. If that write fires the callback
              // again, the new text has nothing left to remove, so no further write follows.
              etRegName.post(() -> etRegName.setText(sb));
            }
          }
        });
    dialogBuilder.setPositiveButton(R.string.m18base_btn_submit, this::submitPassword);
    dialogBuilder.create(context)
        .show();
  }

  private void submitPassword(AppDialog dialog) {
    EditText etPassword = DialogUtils.getEditText(dialog);
    final String password = etPassword.getText().toString();
    // An empty field shows a message and skips verification; whitespace-only input is not empty
    // and is sent as typed.
    if (password.isEmpty()) {
      showMessage(R.string.m18common_message_password_empty);
      return;
    }
    presenter.verifyPassword(password);
  }

  private void onDownloadClick(final View view) {
    presenter.download();
  }

  private void onShareClick(final View view) {
    presenter.share();
  }

  private void onBackClick(final View view) {
    goBack();
  }
}
