/*
 * Shows and edits a single time card record held by a TimeCardRecPresenter. initView configures
 * the date, time, remarks and attachment widgets and routes their events to the presenter or to
 * helpers here. updateView runs each time the page becomes visible and copies the presenter's
 * record, field rights, remarks and attachment list back into those widgets. Attachments are added
 * through a system file picker handled in onActivityResult, opened in an AttachFragment keyed by
 * this fragment's hashCode, and refreshed when an EventBus SavedAttachEvent carries that same key.
 * Remarks are edited in RichEditorActivity and come back as a SignatureUploadEvent tagged with the
 * field name sent out.
 */
package com.zaldator.m18attessp.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldator.m18attessp.R;
import com.zaldator.m18attessp.R2;
import com.zaldator.m18attessp.adapter.AttachAdapter;
import com.zaldator.m18attessp.model.TimeCardRec;
import com.zaldator.m18base.custom.field.htmlField.HtmlField;
import com.zaldator.m18base.custom.field.timeField.TimeFieldHorizontal;
import com.zaldator.m18base.custom.richEditor.RichEditorActivity;
import com.zaldator.m18base.custom.view.HtmlWebView;
import com.zaldator.m18base.fragment.AttachFragment;
import com.zaldator.m18base.model.Attachment;
import com.zaldator.m18base.model.essp.SaveResult;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.AppSession;
import com.zaldator.m18mobile.AppDialog;
import com.zaldator.m18mobile.AttachPresenter;
import com.zaldator.m18mobile.AttachmentFactory;
import com.zaldator.m18mobile.TimeCardRecPresenter;
import com.zaldator.m18mobile.PickerType;
import com.zaldator.m18mobile.TimeCardRecView;
import com.zaldator.m18mobile.AlertDialogBuilder;
import com.zaldator.m18mobile.FileUtils;
import com.zaldator.m18mobile.SavedAttachEvent;
import com.zaldator.m18mobile.FeatureFlags;
import com.zaldator.m18mobile.SignatureUploadEvent;
import com.zaldator.m18mobile.FileSaver;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TimeCardRecFragment extends BaseMvpFragment implements TimeCardRecView {

  @BindView(R2.id.iv_back) public ImageView ivBack;
  @BindView(R2.id.tv_title) public TextView tvTitle;
  @BindView(R2.id.iv_save) public ImageView ivSave;
  @BindView(R2.id.dp_card_date) public TimeFieldHorizontal dpCardDate;
  @BindView(R2.id.dp_card_point) public TimeFieldHorizontal dpCardPoint;
  @BindView(R2.id.hf_remarks) public HtmlField hfRemarks;
  @BindView(R2.id.iv_add_attach) public ImageView ivAddAttach;
  @BindView(R2.id.rv_attach) public RecyclerView rvAttach;

  /**
   * Must be set through setPresenter before initView runs. initView takes method references on
   * it, and a reference on a null presenter throws.
   */
  public TimeCardRecPresenter presenter;
  /**
   * Created in initView with no items; updateView replaces its data with
   * presenter.getAttachments().
   */
  public AttachAdapter attachAdapter;

  @Override
  public void initView() {
    ivBack.setOnClickListener(this::onBackClick);
    tvTitle.setText(getPageTitle());
    ivSave.setOnClickListener(this::onSaveClick);
    dpCardDate.setLabel(R.string.m18attessp_label_time_card_date);
    dpCardDate.setType(PickerType.YEAR_MONTH_DAY);
    dpCardDate.setRequire(true);
    dpCardPoint.setLabel(R.string.m18attessp_label_actual_log_point);
    dpCardPoint.setType(PickerType.HOUR_MIN_SECOND);
    dpCardPoint.setRequire(true);
    // These method references capture the presenter held at this moment, so replacing it later
    // through setPresenter does not redirect the date and time callbacks.
    dpCardDate.setOnDateSelectListener(presenter::onCardDateSelect);
    dpCardPoint.setOnDateSelectListener(presenter::onCardPointSelect);
    hfRemarks.setLabel(R.string.m18attessp_label_remarks);
    hfRemarks.setOnHtmlEditListener(this::onRemarksEditClick);
    ivAddAttach.setOnClickListener(this::onAddAttachClick);

    // Attachments scroll in a single horizontal row in list order, since reverseLayout is false.
    rvAttach.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
    attachAdapter = new AttachAdapter(null);
    attachAdapter.bindToRecyclerView(rvAttach);
    attachAdapter.setOnItemClickListener(this::onAttachItemClick);
    attachAdapter.setOnItemLongClickListener(this::onAttachItemLongClick);
  }

  private void onBackClick(View v) {
    goBack();
  }

  private void onSaveClick(View view) {
    presenter.save();
  }

  private void onRemarksEditClick(HtmlWebView htmlWebView) {
    openRichEditor();
  }

  private void onAddAttachClick(View view) {
    chooseFile();
  }

  private void onAttachItemClick(BaseQuickAdapter adapter, View view, int position) {
    openAttach(attachAdapter.getItem(position));
  }

  /**
   * Returns true to report the long press as handled; the delete dialog opens only for a non-null
   * item.
   */
  private boolean onAttachItemLongClick(BaseQuickAdapter adapter, View view, int position) {
    showDeleteAttachDialog(attachAdapter.getItem(position));
    return true;
  }

  @Override
  public int getLayoutId() {
    return R.layout.m18attessp_fragment_time_card_rec;
  }

  @Override
  public void onInvisible() {
    super.onInvisible();
    ivSave.setVisibility(View.INVISIBLE);
  }

  /**
   * Besides showing the save icon again, this re-reads all state through updateView, so changes
   * the presenter made while the page was hidden appear on return.
   */
  @Override
  public void onVisible() {
    super.onVisible();
    ivSave.setVisibility(View.VISIBLE);
    updateView();
  }

  @Override
  public TimeCardRecPresenter getPresenter() {
    return presenter;
  }

  /**
   * Each field gets its right from the presenter before its value, and both pickers read from the
   * same TimeCardRec instance. The attachment list is handed to the adapter as the presenter
   * returns it, with no copy made here.
   */
  @Override
  public void updateView() {
    TimeCardRec timeCardRec = presenter.getTimeCardRec();
    dpCardDate.setFieldRight(presenter.getCardDateRight());
    dpCardDate.setValue(timeCardRec.getTcDate());
    dpCardPoint.setFieldRight(presenter.getCardPointRight());
    dpCardPoint.setValue(timeCardRec.getTcTime());
    hfRemarks.setFieldRight(presenter.getRemarksRight());
    hfRemarks.setHtml(presenter.getRemarks(), FeatureFlags.getHtmlConfig());
    attachAdapter.setNewData(presenter.getAttachments());
  }

  /**
   * The new AttachPresenter receives the whole attachment list, a clone of the chosen item, and
   * this fragment's hashCode as the request id that onSavedAttachEvent later matches.
   */
  @Override
  public void openAttach(Attachment attachment) {
    if (attachment == null)
      return;
    AttachFragment fragment = new AttachFragment();
    fragment.setPresenter(new AttachPresenter(fragment, this.hashCode(), presenter.getAttachments(), attachment.clone()));
    startFragment(fragment);
  }

  public void setPresenter(TimeCardRecPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * The message fills the delete-attach string with the attachment's description. Only the confirm
   * button acts, asking the presenter to delete that attachment; cancel has no listener.
   */
  public final void showDeleteAttachDialog(Attachment attachment) {
    if (attachment == null)
      return;
    AlertDialogBuilder b = new AlertDialogBuilder();
    b.setTitle(R.string.m18attessp_title_delete_attach);
    b.setMessage(getString(R.string.m18attessp_message_delete_attach, attachment.getDesc()));
    b.setPositiveButton(R.string.m18base_btn_confirm, dialog -> onDeleteAttachConfirm(attachment, dialog));
    b.setNegativeButton(R.string.m18base_btn_cancel);
    b.create(context).show();
  }

  private void onDeleteAttachConfirm(Attachment attachment, AppDialog dialog) {
    presenter.deleteAttach(attachment);
  }

  public final void chooseFile() {
    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
    intent.setType("*/*");
    intent.addCategory(Intent.CATEGORY_OPENABLE);
    startActivityForResult(Intent.createChooser(intent, "选择一个文件"), 1);
  }

  /**
   * On failure, only the result's message is shown. On success, the confirm button gets
   * onSaveSucceedConfirm, which leaves the page, only when isSubmitSucceed is also true; otherwise
   * it gets null and the form stays open.
   */
  @Override
  public void showSaveResult(SaveResult saveResult) {
    if (saveResult.isSaveSucceed()) {
      String msg = getString(R.string.m18base_message_save_success);
      AlertDialogBuilder b = new AlertDialogBuilder();
      b.setTitle(msg);
      b.setMessage(saveResult.getMessage());
      b.setPositiveButton(R.string.m18base_btn_confirm, saveResult.isSubmitSucceed() ? this::onSaveSucceedConfirm : null);
      b.show(this);
    } else {
      showMessage(saveResult.getMessage());
    }
  }

  private void onSaveSucceedConfirm(AppDialog dialog) {
    goBack();
  }

  /**
   * Sends the current remarks HTML with the field name otApp.reason. onSavedHtmlEvent accepts
   * returned HTML only for that same name, so the two strings must change together.
   */
  public final void openRichEditor() {
    String html = presenter.getRemarks();
    Intent intent = new Intent(getContext(), RichEditorActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString("fieldName", "otApp.reason");
    bundle.putString("title", getString(R.string.m18attessp_label_remarks));
    bundle.putString("html", html);
    intent.putExtras(bundle);
    requireActivity().startActivity(intent);
  }

  /**
   * Runs for any request code; a null intent skips straight to the super call at the end.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (data != null) {
      boolean fromPath = false;
      Uri uri = data.getData();
      // FileSaver.saveToContent is called before the path check, so it runs even when the
      // attachment is later dropped for lack of a cached path. The owner is the current user id
      // from AppSession.
      Attachment attachment = AttachmentFactory.create(FileSaver.saveToContent(context, uri), 0L, "", "", AppSession.Companion.getInstance().getCurrentUserId());
      // When the URI gives no direct file path, the cached path from FileUtils is used and fromPath
      // tells the presenter so. A null cached path adds nothing.
      if (FileUtils.getPath(getContext(), uri) == null || FileUtils.getPath(getContext(), uri).isEmpty()) {
        fromPath = true;
        String path = FileUtils.getCachedPath(getContext(), uri);
        if (path == null) {
          super.onActivityResult(requestCode, resultCode, data);
          return;
        }
        attachment.setPath(path);
      }
      // fromPath is true only when the attachment's path was replaced by the cached one.
      presenter.addAttach(attachment, fromPath);
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSavedAttachEvent(SavedAttachEvent event) {
    // Only events whose request id equals this instance's hashCode, the id given to
    // AttachPresenter in openAttach, refresh the list. notifyDataSetChanged redraws from the
    // adapter's current list without reloading it from the presenter.
    if (this.hashCode() == event.getRequestId()) {
      attachAdapter.notifyDataSetChanged();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSavedHtmlEvent(SignatureUploadEvent event) {
    // Both the visible field and the presenter take the new HTML, so a later save and the next
    // updateView match what is shown.
    if (event.getFieldName().equals("otApp.reason")) {
      hfRemarks.setHtml(event.getHtml(), FeatureFlags.getHtmlConfig());
      presenter.setRemarks(event.getHtml());
    }
  }

}
