/*
 * Runs a form screen for a compensation leave application. The presenter holds all form state.
 * initView wires each field's listener to a presenter setter and then calls presenter.loadData.
 * When loading succeeds, onLoadSuccess applies field rights and copies presenter values back into
 * the fields, and refresh repeats that copy after any presenter change. Results from the file
 * picker, the rich text editor and EventBus events come back through onActivityResult and the
 * @Subscribe handlers, which pass them to the presenter. Handlers that care about the sender use
 * this fragment's hashCode as the caller or request id.
 */
package com.zaldator.m18leaveessp.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldator.m18mobile.AppSession;
import com.zaldator.m18base.custom.field.htmlField.HtmlField;
import com.zaldator.m18base.custom.field.lookupField.LookupFieldHorizontal;
import com.zaldator.m18base.custom.field.numEditorField.NumEditorFieldHorizontal;
import com.zaldator.m18base.custom.field.timeField.TimeFieldHorizontal;
import com.zaldator.m18base.custom.richEditor.RichEditorActivity;
import com.zaldator.m18base.custom.view.HtmlWebView;
import com.zaldator.m18base.fragment.AttachFragment;
import com.zaldator.m18base.model.Attachment;
import com.zaldator.m18base.model.essp.SaveResult;
import com.zaldator.m18leaveessp.R;
import com.zaldator.m18leaveessp.R2;
import com.zaldator.m18leaveessp.adapter.LeaveAppAttachAdapter;
import com.zaldator.m18mobile.AppDialog;
import com.zaldator.m18mobile.AttachmentFactory;
import com.zaldator.m18mobile.AlertDialogBuilder;
import com.zaldator.m18mobile.AttachPresenter;
import com.zaldator.m18mobile.AttachSaveRequestEvent;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.PickerType;
import com.zaldator.m18mobile.FeatureFlags;
import com.zaldator.m18mobile.FileSaver;
import com.zaldator.m18mobile.LeaveEntPresenter;
import com.zaldator.m18mobile.LeaveEntView;
import com.zaldator.m18mobile.SavedAttachEvent;
import com.zaldator.m18mobile.SetupEvent;
import com.zaldator.m18mobile.FileUtils;
import com.zaldator.m18mobile.SignatureUploadEvent;

import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements LeaveEntView, so the presenter drives it through onLoadStart, onLoadSuccess, refresh,
 * onSaveResult, close and openAttachment.
 */
public class EmpCompLeaveEntAppFragment extends BaseMvpFragment
        implements LeaveEntView {

    @BindView(R2.id.iv_back)
    public ImageView ivBack;
    @BindView(R2.id.tv_title)
    public TextView tvTitle;
    @BindView(R2.id.iv_save)
    public ImageView ivSave;
    @BindView(R2.id.lk_comp_leave_setup)
    public LookupFieldHorizontal lkCompLeaveSetup;
    @BindView(R2.id.dp_filling_date)
    public TimeFieldHorizontal dpFillingDate;
    @BindView(R2.id.dp_start_date)
    public TimeFieldHorizontal dpStartDate;
    @BindView(R2.id.dp_end_date)
    public TimeFieldHorizontal dpEndDate;
    @BindView(R2.id.dp_start_time)
    public TimeFieldHorizontal dpStartTime;
    @BindView(R2.id.dp_end_time)
    public TimeFieldHorizontal dpEndTime;
    @BindView(R2.id.nev_amount)
    public NumEditorFieldHorizontal nevAmount;
    @BindView(R2.id.hf_reason)
    public HtmlField hfReason;
    @BindView(R2.id.ll_add_attach)
    public LinearLayout llAddAttach;
    @BindView(R2.id.rv_file)
    public RecyclerView rvFile;

    /**
     * Must be set through setPresenter before initView runs, because initView calls
     * presenter.loadData right away.
     */
    public LeaveEntPresenter presenter;

    /**
     * Created in initAttachList with no data, then refilled from presenter.getAttachments() on
     * each refresh.
     */
    public LeaveAppAttachAdapter attachAdapter;

    /**
     * Each field gets a listener that forwards to the matching presenter setter. The attachment
     * list is set up last, so refresh can fill it later.
     */
    @Override
    public void initView() {
        ivBack.setOnClickListener(this::onBackClick);
        ivSave.setOnClickListener(this::onSaveClick);
        llAddAttach.setOnClickListener(this::onAddAttachClick);
        tvTitle.setText(getPageTitle());
        lkCompLeaveSetup.setRequire(true);
        lkCompLeaveSetup.setOnLookupListener(this::onLookupClick);
        dpFillingDate.setRequire(true);
        dpFillingDate.setOnDateSelectListener(this::onFillingDateSelect);
        dpStartDate.setRequire(true);
        dpStartDate.setOnDateSelectListener(this::onStartDateSelect);
        dpEndDate.setRequire(true);
        dpEndDate.setOnDateSelectListener(this::onEndDateSelect);
        dpStartTime.setRequire(true);
        dpStartTime.setType(PickerType.HOUR_MIN);
        dpStartTime.setOnDateSelectListener(this::onStartTimeSelect);
        dpEndTime.setRequire(true);
        dpEndTime.setType(PickerType.HOUR_MIN);
        dpEndTime.setOnDateSelectListener(this::onEndTimeSelect);
        nevAmount.setRequire(true);
        // The amount field takes both limits and reports changes through onAmountChange, which
        // reads the parsed double rather than the raw text.
        nevAmount.setIntegerLength(4);
        nevAmount.setDecimalLength(4);
        nevAmount.setOnTextChangeListener(this::onAmountChange);
        hfReason.setOnHtmlEditListener(this::onReasonEditClick);
        // The adapter must exist before loadData starts, because onLoadSuccess calls refresh, and
        // refresh calls attachAdapter.setNewData.
        initAttachList();
        presenter.loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.m18leaveessp_fragment_emp_comp_leave_app;
    }

    @Override
    public void onLoadStart() {
        super.onLoadStart();
        // Save stays hidden while loading, so presenter.save cannot run against an unloaded form.
        ivSave.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLoadSuccess() {
        super.onLoadSuccess();
        ivSave.setVisibility(View.VISIBLE);
        // Rights are applied before values, so each field already has its access setting when
        // refresh fills it.
        refreshFieldRights();
        refresh();
    }

    @Override
    public LeaveEntPresenter getPresenter() {
        return presenter;
    }

    /**
     * Copies the presenter's per-field right onto each of the eight editable fields. It changes
     * nothing about their values.
     */
    public final void refreshFieldRights() {
        lkCompLeaveSetup.setFieldRight(presenter.getSetupRight());
        dpFillingDate.setFieldRight(presenter.getFilingDateRight());
        dpStartDate.setFieldRight(presenter.getStartDateRight());
        dpEndDate.setFieldRight(presenter.getEndDateRight());
        dpStartTime.setFieldRight(presenter.getStartTimeRight());
        dpEndTime.setFieldRight(presenter.getEndTimeRight());
        nevAmount.setFieldRight(presenter.getAmountRight());
        hfReason.setFieldRight(presenter.getReasonRight());
    }

    /**
     * The adapter starts with no data. The presenter's attachments arrive later through
     * refresh.
     */
    public final void initAttachList() {
        // The attachments scroll sideways in a single row.
        rvFile.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        attachAdapter = new LeaveAppAttachAdapter(null);
        attachAdapter.bindToRecyclerView(rvFile);
        // A tap opens the attachment and a long press offers deletion. Both look up the item by
        // adapter position.
        attachAdapter.setOnItemClickListener(this::onAttachItemClick);
        attachAdapter.setOnItemLongClickListener(this::onAttachItemLongClick);
    }

    /**
     * The fields do not observe the presenter, so call this after any presenter change that the
     * screen must show. The amount label switches between hours and days on isDayUnit().
     */
    @Override
    public void refresh() {
        nevAmount.setLabel(!presenter.isDayUnit() ?
                R.string.m18leaveessp_label_hours :
                R.string.m18leaveessp_label_days);
        lkCompLeaveSetup.setValue(presenter.getSetupLabel());
        dpFillingDate.setValue(presenter.getFilingDate());
        dpStartDate.setValue(presenter.getStartDate());
        dpEndDate.setValue(presenter.getEndDate());
        dpStartTime.setValue(presenter.getStartTime());
        dpEndTime.setValue(presenter.getEndTime());
        nevAmount.setValue(presenter.getAmountText());
        // The reason is shown as HTML using the shared config from FeatureFlags, the same config
        // onSavedHtmlEvent uses.
        hfReason.setHtml(presenter.getReason(), FeatureFlags.getHtmlConfig());
        attachAdapter.setNewData(presenter.getAttachments());
    }

    @Override
    public void onSaveResult(SaveResult saveResult) {
        // A failed save shows only the error message. A successful one shows a dialog whose
        // confirm behaviour depends on isSubmitSucceed.
        if (saveResult.isSaveSucceed()) {
            AlertDialogBuilder builder = new AlertDialogBuilder();
            builder.setTitle(R.string.m18base_message_save_success);
            builder.setMessage(saveResult.getMessage());
            // leave the page on confirm only when the application was also submitted
            builder.setPositiveButton(R.string.m18base_btn_confirm,
                    saveResult.isSubmitSucceed() ? this::onSaveSucceedConfirm : null);
            builder.show(this);
        } else {
            showError(saveResult.getMessage());
        }
    }

    @Override
    public void close() {
        goBack();
    }

    @Override
    public void openAttachment(Attachment attachment) {
        // A null item, for example from a position the adapter cannot resolve, opens nothing.
        if (attachment == null) return;
        AttachFragment fragment = new AttachFragment();
        // This fragment's hashCode goes along as the request id, so onSavedAttachEvent can
        // recognise events meant for this screen. The attachment is passed as a clone alongside
        // the presenter's full list.
        fragment.setPresenter(new AttachPresenter(fragment, hashCode(),
                presenter.getAttachments(), attachment.clone()));
        startFragment(fragment);
    }

    public final void openFilePicker() {
        // Any MIME type is accepted, limited to content that can be opened as a stream.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Request code 1. The chosen file returns through onActivityResult.
        startActivityForResult(Intent.createChooser(intent, "选择一个文件"), 1);
    }

    public final void showDeleteAttachDialog(Attachment attachment) {
        if (attachment == null) return;
        AlertDialogBuilder builder = new AlertDialogBuilder();
        builder.setTitle(R.string.m18leaveessp_title_delete_attach);
        builder.setMessage(getString(R.string.m18leaveessp_message_delete_attach, attachment.getDesc()));
        // Confirm hands the attachment to presenter.removeAttachment. Cancel does nothing.
        builder.setPositiveButton(R.string.m18base_btn_confirm, dialog -> onDeleteAttachConfirm(attachment, dialog));
        builder.setNegativeButton(R.string.m18base_btn_cancel);
        builder.show(this);
    }

    public final void openReasonEditor() {
        String html = presenter.getReason();
        Intent intent = new Intent(getContext(), RichEditorActivity.class);
        Bundle bundle = new Bundle();
        // This key must match the string onSavedHtmlEvent checks, or the edited reason is never
        // applied.
        bundle.putString("fieldName", "empcompleaveapp.reason");
        bundle.putString("title", getString(R.string.m18leaveessp_label_reason));
        bundle.putString("html", html);
        intent.putExtras(bundle);
        FragmentActivity activity = getHostActivity();
        // Throws if the fragment is not attached to an activity, rather than starting the editor
        // without one.
        Objects.requireNonNull(activity);
        activity.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With no data, for example when the picker is cancelled, only the superclass is called.
        // Every path calls super exactly once.
        if (data != null) {
            Uri uri = data.getData();
            // The picked content is first saved through FileSaver, and the attachment is built
            // from that result and the current user id.
            Attachment attachment = AttachmentFactory.create(FileSaver.saveToContent(context, uri),
                    0L, "", "",
                    AppSession.Companion.getInstance().getCurrentUserId());
            // without a file id the attachment is read from its local path
            boolean isLocalFile = !(FileUtils.getPath(getContext(), uri) != null && !FileUtils.getPath(getContext(), uri).isEmpty());
            if (isLocalFile) {
                // This branch runs when getPath gives null or an empty string. The attachment then
                // takes the cached copy's path.
                String path = FileUtils.getCachedPath(getContext(), uri);
                // A local file must resolve to a path, otherwise the presenter never sees the
                // attachment.
                if (path == null) {
                    super.onActivityResult(requestCode, resultCode, data);
                    return;
                }
                attachment.setPath(path);
            }
            // The flag tells the presenter whether the attachment carries a local path.
            presenter.uploadAttachment(attachment, isLocalFile);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCompLeaveSetupSearchEvent(SetupEvent event) {
        // only events raised for this fragment are handled
        if (event.getCallerId() == this.hashCode()) {
            presenter.onSetupSelected(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLeaveAttachSaveEvent(AttachSaveRequestEvent event) {
        // Unlike the other handlers, this one checks no id, so any AttachSaveRequestEvent makes
        // this presenter upload its attachments.
        presenter.uploadAttachments();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSavedAttachEvent(SavedAttachEvent event) {
        if (this.hashCode() == event.getRequestId()) {
            // Rows are redrawn from the data the adapter already holds, with no new list from the
            // presenter.
            attachAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSavedHtmlEvent(SignatureUploadEvent event) {
        // This handler matches on field name, not caller id. Both the view and the presenter are
        // updated, so a later refresh keeps the edited reason.
        if (event.getFieldName().equals("empcompleaveapp.reason")) {
            hfReason.setHtml(event.getHtml(), FeatureFlags.getHtmlConfig());
            presenter.setReason(event.getHtml());
        }
    }

    private void onBackClick(View view) {
        goBack();
    }

    private void onSaveClick(View view) {
        presenter.save();
    }

    private void onReasonEditClick(HtmlWebView webView) {
        openReasonEditor();
    }

    private void onAddAttachClick(View view) {
        openFilePicker();
    }

    private void onLookupClick(View view) {
        presenter.openSetupPicker();
    }

    private void onFillingDateSelect(String date) {
        presenter.setFilingDate(date);
    }

    private void onStartDateSelect(String date) {
        presenter.setStartDate(date);
    }

    private void onEndDateSelect(String date) {
        presenter.setEndDate(date);
    }

    private void onStartTimeSelect(String date) {
        presenter.setStartTime(date);
    }

    private void onEndTimeSelect(String date) {
        presenter.setEndTime(date);
    }

    private void onAmountChange(String value) {
        // The text argument is ignored. The value is re-read from the field as a double before it
        // reaches the presenter.
        presenter.setAmount(nevAmount.getDouble());
    }

    private void onAttachItemClick(BaseQuickAdapter adapter, View view, int position) {
        openAttachment(attachAdapter.getItem(position));
    }

    private boolean onAttachItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        showDeleteAttachDialog(attachAdapter.getItem(position));
        // Returning true marks the long press as handled.
        return true;
    }

    private void onSaveSucceedConfirm(AppDialog dialog) {
        // Reached only when the save also submitted, as chosen in onSaveResult.
        goBack();
    }

    private void onDeleteAttachConfirm(Attachment attachment, AppDialog dialog) {
        // Only the presenter is told. The list on screen changes only when a later refresh or
        // notify redraws it.
        presenter.removeAttachment(attachment);
    }

    /**
     * Call before the fragment's view is initialised. initView, refresh and every handler read
     * this field without a null check.
     */
    public void setPresenter(LeaveEntPresenter presenter) {
        this.presenter = presenter;
    }

}
