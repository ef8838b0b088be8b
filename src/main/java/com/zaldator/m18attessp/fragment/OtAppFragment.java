/*
 * Edits flow out to the presenter and values flow back in. initView labels the fields and wires
 * each picker, the minutes editor, the type lookup and the attachment strip to presenter calls,
 * then loads access rights and data and paints once. The presenter answers through the OtAppView
 * callbacks, such as showSaveResult, showOtType, setOtTypeVisible and the save and submit
 * switches. Results from other screens arrive as EventBus events on the main thread and are
 * matched either by this fragment's hashCode or by the field name otApp.reason. Picked files come
 * in through onActivityResult and go to presenter.uploadAttachment.
 */
package com.zaldator.m18attessp.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kwondo.scopestorage.core.bean.Content;
import com.zaldator.m18mobile.AppSession;
import com.zaldator.m18attessp.R;
import com.zaldator.m18attessp.R2;
import com.zaldator.m18attessp.adapter.AttachAdapter;
import com.zaldator.m18attessp.model.OtApp;
import com.zaldator.m18base.custom.field.htmlField.HtmlField;
import com.zaldator.m18base.custom.field.lookupField.LookupFieldHorizontal;
import com.zaldator.m18base.custom.field.numEditorField.NumEditorFieldHorizontal;
import com.zaldator.m18base.custom.field.timeField.TimeFieldHorizontal;
import com.zaldator.m18base.custom.richEditor.RichEditorActivity;
import com.zaldator.m18base.custom.view.HtmlWebView;
import com.zaldator.m18base.fragment.AttachFragment;
import com.zaldator.m18base.model.Attachment;
import com.zaldator.m18base.model.essp.SaveResult;
import com.zaldator.m18mobile.AlertDialogBuilder;
import com.zaldator.m18mobile.AppDialog;
import com.zaldator.m18mobile.AttachPresenter;
import com.zaldator.m18mobile.AttachmentFactory;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.PickerType;
import com.zaldator.m18mobile.FileUtils;
import com.zaldator.m18mobile.FeatureFlags;
import com.zaldator.m18mobile.OtAppContract;
import com.zaldator.m18mobile.OtAppView;
import com.zaldator.m18mobile.OtTypeSearchEvent;
import com.zaldator.m18mobile.SavedAttachEvent;
import com.zaldator.m18mobile.SignatureUploadEvent;
import com.zaldator.m18mobile.FileSaver;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Overtime application form covering dates, times, minutes, type, HTML reason and attachments. The
 * presenter holds all values, and refreshView pushes them to the fields.
 */
public class OtAppFragment extends BaseMvpFragment implements OtAppView {
    @BindView(R2.id.iv_back)
    public ImageView ivBack;
    @BindView(R2.id.tv_title)
    public TextView tvTitle;
    @BindView(R2.id.iv_save)
    public ImageView ivSave;
    @BindView(R2.id.dp_start_date)
    public TimeFieldHorizontal dpStartDate;
    @BindView(R2.id.dp_end_date)
    public TimeFieldHorizontal dpEndDate;
    @BindView(R2.id.dp_start_time)
    public TimeFieldHorizontal dpStartTime;
    @BindView(R2.id.dp_end_time)
    public TimeFieldHorizontal dpEndTime;
    @BindView(R2.id.dp_filing_date)
    public TimeFieldHorizontal dpFilingDate;
    @BindView(R2.id.nev_ot_minute)
    public NumEditorFieldHorizontal nevOtMinute;
    @BindView(R2.id.nev_ot_type)
    public LookupFieldHorizontal nevOtType;
    @BindView(R2.id.hf_reason)
    public HtmlField hfReason;
    @BindView(R2.id.iv_add_attach)
    public ImageView ivAddAttach;
    @BindView(R2.id.rv_attach)
    public RecyclerView rvAttach;
    /**
     * Must be non-null before initView, since every field listener and load call goes through it.
     */
    public OtAppContract presenter;
    /**
     * Created in initView, and refreshView uses it, so refreshView must not run earlier.
     */
    public AttachAdapter attachAdapter;

    public void setPresenter(OtAppContract presenter) {
        this.presenter = presenter;
    }
    private void onSaveConfirmed(AppDialog dialog) {
        goBack();
    }

    @Override
    public void showSaveResult(SaveResult saveResult) {
        if (saveResult.isSaveSucceed()) {
            AlertDialogBuilder builder = new AlertDialogBuilder();
            builder.setTitle(getString(R.string.m18base_message_save_success));
            builder.setMessage(saveResult.getMessage());
            // Only a save that was also submitted closes the form on confirm; a plain save passes
            // no handler, so onSaveConfirmed is not reached.
            builder.setPositiveButton(getString(R.string.m18base_btn_confirm), saveResult.isSubmitSucceed() ? this::onSaveConfirmed : null);
            builder.show(this);
        } else {
            showError(saveResult.getMessage());
        }
    }

    @Override
    public void refreshView() {
        // Each field gets its access right before its value. The type lookup is left out here,
        // because its text changes only through showOtType. The reason is read from
        // presenter.getReason rather than from the OtApp object.
        OtApp otApp = presenter.getOtApp();
        dpStartDate.setFieldRight(presenter.getStartDateRight());
        dpStartDate.setValue(otApp.getStartDate());
        dpEndDate.setFieldRight(presenter.getEndDateRight());
        dpEndDate.setValue(otApp.getEndDate());
        dpStartTime.setFieldRight(presenter.getStartTimeRight());
        dpStartTime.setValue(otApp.getStartTime());
        dpEndTime.setFieldRight(presenter.getEndTimeRight());
        dpEndTime.setValue(otApp.getEndTime());
        dpFilingDate.setFieldRight(presenter.getFilingDateRight());
        dpFilingDate.setValue(otApp.getFilingDate());
        nevOtMinute.setFieldRight(presenter.getOtMinsRight());
        nevOtMinute.setValue(otApp.getOtMins());
        hfReason.setFieldRight(presenter.getReasonRight());
        hfReason.setHtml(presenter.getReason(), FeatureFlags.getHtmlConfig());
        // Every repaint replaces the strip's data with the presenter's attachment list.
        attachAdapter.setNewData(presenter.getAttachList());
    }

    @Override
    public void openAttach(Attachment attachment) {
        // getItem gives null for a position outside the list, and a null attachment opens nothing.
        if (attachment == null) return;
        AttachFragment fragment = new AttachFragment();
        // The attachment page gets this fragment's hashCode as its request id, which
        // onSavedAttachEvent matches later. It also gets the whole list and a clone of the tapped
        // item.
        fragment.setPresenter(new AttachPresenter(fragment, hashCode(),
                presenter.getAttachList(), attachment.clone()));
        startFragment(fragment);
    }
    @Override
    public void initView() {
        ivBack.setOnClickListener(this::onBackClick);
        tvTitle.setText(getPageTitle());
        ivSave.setOnClickListener(this::onSaveClick);
        dpStartDate.setLabel(R.string.m18attessp_label_start_date);
        dpStartDate.setType(PickerType.YEAR_MONTH_DAY);
        dpStartDate.setRequire(true);
        dpEndDate.setLabel(R.string.m18attessp_label_end_date);
        dpEndDate.setType(PickerType.YEAR_MONTH_DAY);
        dpEndDate.setRequire(true);
        dpStartTime.setLabel(R.string.m18attessp_label_start_time);
        dpStartTime.setType(PickerType.HOUR_MIN);
        dpStartTime.setRequire(true);
        dpEndTime.setLabel(R.string.m18attessp_label_end_time);
        dpEndTime.setType(PickerType.HOUR_MIN);
        dpEndTime.setRequire(true);
        dpFilingDate.setLabel(R.string.m18attessp_label_filing_date);
        dpFilingDate.setType(PickerType.YEAR_MONTH_DAY);
        dpFilingDate.setRequire(true);
        nevOtMinute.setLabel(R.string.m18attessp_label_ot_minutes);
        // Allows up to 5 integer digits and 2 decimals, e.g. 12345.67.
        nevOtMinute.setIntegerLength(5);
        nevOtMinute.setDecimalLength(2);
        nevOtMinute.setRequire(true);
        // Picker selections are passed straight to the presenter setters.
        dpStartDate.setOnDateSelectListener(presenter::setStartDate);
        dpEndDate.setOnDateSelectListener(presenter::setEndDate);
        dpStartTime.setOnDateSelectListener(presenter::setStartTime);
        dpEndTime.setOnDateSelectListener(presenter::setEndTime);
        dpFilingDate.setOnDateSelectListener(presenter::setFilingDate);
        nevOtMinute.setOnTextChangeListener(this::onOtMinuteChanged);
        hfReason.setLabel(R.string.m18attessp_label_reason);
        hfReason.setOnHtmlEditListener(this::onReasonEditClick);
        ivAddAttach.setOnClickListener(this::onAddAttachClick);
        rvAttach.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // Starts empty; refreshView fills it from the presenter's list.
        attachAdapter = new AttachAdapter(null);
        attachAdapter.bindToRecyclerView(rvAttach);
        attachAdapter.setOnItemClickListener(this::onAttachClick);
        attachAdapter.setOnItemLongClickListener(this::onAttachLongClick);
        // Hidden at start; only setOtTypeVisible(true) shows it.
        nevOtType.setVisibility(View.GONE);
        // Rights are loaded before the form data. refreshView below then paints whatever the
        // presenter holds once both calls return.
        presenter.loadAccessRight();
        presenter.loadOtAppData();
        nevOtType.setLabel(R.string.m18attessp_label_ot_type);
        nevOtType.setOnLookupListener(this::onOtTypeLookupClick);
        refreshView();
    }
    @Override
    public int getLayoutId() {
        return R.layout.m18attessp_fragment_ot_app;
    }
    @Override
    public OtAppContract getPresenter() {
        return presenter;
    }
    private void onBackClick(View view) {
        goBack();
    }

    private void onSaveClick(View view) {
        presenter.submit();
    }

    private void onOtMinuteChanged(String value) {
        // Empty text counts as 0 minutes. Any other text goes through Double.valueOf, so "90.5"
        // becomes 90.5, and text that is not a number throws NumberFormatException.
        presenter.setOtMins(TextUtils.isEmpty(value) ? 0 : Double.valueOf(value));
    }

    private void onReasonEditClick(HtmlWebView html) {
        openRichEditor();
    }

    private void onAddAttachClick(View view) {
        openFilePicker();
    }

    private void onAttachClick(BaseQuickAdapter adapter, View view, int position) {
        openAttach(attachAdapter.getItem(position));
    }

    private boolean onAttachLongClick(BaseQuickAdapter adapter, View view, int position) {
        showDeleteAttachDialog(attachAdapter.getItem(position));
        // Returning true reports the long press as consumed.
        return true;
    }

    private void onOtTypeLookupClick(View view) {
        presenter.openOtTypePicker();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // The save icon is hidden while the fragment is hidden and shown again in onVisible.
        ivSave.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showOtType(String otType, int otTypeId) {
        nevOtType.setValue(otType);
        presenter.setOtTypeId(otTypeId);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        ivSave.setVisibility(View.VISIBLE);
        // Repaints every field from the presenter each time the form is shown again.
        refreshView();

    }

    @Override
    public void setOtTypeVisible(boolean visible) {
        if (visible) {
            nevOtType.setVisibility(View.VISIBLE);
        } else {
            nevOtType.setVisibility(View.GONE);
        }
    }

    private void onDeleteAttachConfirmed(Attachment attachment, AppDialog dialog) {
        presenter.removeAttachment(attachment);
        // The removal goes through the presenter, so the adapter has to be told to redraw
        // afterwards.
        attachAdapter.notifyDataSetChanged();
    }

    @Override
    public void addAttachment(Attachment attachment) {
        // Only appends to the presenter's list; the strip redraws on onSavedAttachEvent or on the
        // next refreshView.
        presenter.getAttachList().add(attachment);
    }

    @Override
    public void setSaveEnabled(boolean enable) {
        // Save and submit share this one icon, so whichever setter ran last decides whether it is
        // enabled.
        ivSave.setEnabled(enable);
    }

    @Override
    public void setSubmitEnabled(boolean enable) {
        ivSave.setEnabled(enable);
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOtTypeSearchEvent(OtTypeSearchEvent event) {
        // Events from type searches started by another form instance carry a different source id
        // and are ignored.
        if (this.hashCode() != event.getSourceId()) return;
        presenter.setOtType(event.getOtType());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSavedAttachEvent(SavedAttachEvent event) {
        // The request id is the hashCode that openAttach passed to the attachment page.
        if (hashCode() != event.getRequestId()) return;
        attachAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSavedHtmlEvent(SignatureUploadEvent event) {
        String fieldName = event.getFieldName();
        // Only edits for the field name that openRichEditor sends are accepted.
        if (!fieldName.equals("otApp.reason")) return;
        hfReason.setHtml(event.getHtml(), FeatureFlags.getHtmlConfig());
        // The presenter copy is updated too, because refreshView and openRichEditor both read the
        // reason from the presenter.
        presenter.setReason(event.getHtml());
    }

    public final void showDeleteAttachDialog(Attachment attachment) {
        if (attachment == null) {
            return;
        }

        AlertDialogBuilder builder = new AlertDialogBuilder();
        builder.setTitle(R.string.m18attessp_title_delete_attach);
        builder.setMessage(getString(R.string.m18attessp_message_delete_attach, attachment.getDesc()));
        builder.setPositiveButton(R.string.m18base_btn_confirm, dialog ->
                onDeleteAttachConfirmed(attachment, dialog));
        builder.setNegativeButton(R.string.m18base_btn_cancel);
        // The dialog closes only through its confirm or cancel button.
        builder.setCancelable(false);
        builder.create(context).show();
    }
    public final void openRichEditor() {
        String value = presenter.getReason();
        Intent intent = new Intent(getContext(), RichEditorActivity.class);
        Bundle bundle = new Bundle();
        // This name is what onSavedHtmlEvent checks before taking the edited HTML.
        bundle.putString("fieldName", "otApp.reason");
        bundle.putString("title", getString(R.string.m18attessp_label_reason));
        bundle.putString("html", value);
        intent.putExtras(bundle);
        requireActivity().startActivity(intent);
    }
    public final void openFilePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Request code 1. onActivityResult checks neither it nor the result code, so any result
        // that carries data is treated as a picked file.
        startActivityForResult(Intent.createChooser(intent, "选择一个文件"), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            Uri uri = data.getData();
            // The picked URI is saved into a Content entry and turned into an Attachment tagged
            // with the current session user id.
            Content content = FileSaver.saveToContent(context, uri);
            Attachment attachment = AttachmentFactory.create(content, 0, "", "", AppSession.Companion.getInstance().getCurrentUserId());
            boolean needSave;
            // When no real path is found, the content is copied to a cache file, and needSave asks
            // the presenter to store it. If no cache path is produced, nothing is added.
            if (FileUtils.getPath(getContext(), uri) == null || FileUtils.getPath(getContext(), uri).isEmpty()) {
                needSave = true;
                String path = FileUtils.getCachedPath(getContext(), uri);
                if (path == null) {
                    super.onActivityResult(requestCode, resultCode, data);
                    return;
                }
                attachment.setPath(path);
            } else {
                needSave = false;
            }
            presenter.uploadAttachment(attachment, needSave);
        }
        // super.onActivityResult is called on both exits, including the early return above.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
