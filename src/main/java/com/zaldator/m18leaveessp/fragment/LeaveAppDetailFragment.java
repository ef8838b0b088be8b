/*
 * Shows one leave application read-only, with its actions and attachments. initView uses the
 * presenter to pick labels, field rights, values and which buttons show. It then posts whether
 * attachments exist and sets up the attachment row. Delete and callback ask for confirmation, call
 * the presenter, and close the activity after the success dialog. Cancel, edit and the attachment
 * list open through the parent fragment. Picked files are uploaded through the presenter.
 * Attachments open in AttachFragment and are matched back by hashCode; refresh and the
 * saved-attachment event keep the row in step.
 */
package com.zaldator.m18leaveessp.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldator.m18base.base.m18.M18Activity;
import com.zaldator.m18base.custom.field.charTextField.CharTextFieldHorizontal;
import com.zaldator.m18base.fragment.AttachFragment;
import com.zaldator.m18base.model.Attachment;
import com.zaldator.m18leaveessp.R;
import com.zaldator.m18leaveessp.R2;
import com.zaldator.m18leaveessp.adapter.LeaveAppAttachAdapter;
import com.zaldator.m18mobile.AppDialog;
import com.zaldator.m18mobile.AppSession;
import com.zaldator.m18mobile.AlertDialogBuilder;
import com.zaldator.m18mobile.AttachAddedEvent;
import com.zaldator.m18mobile.AttachPresenter;
import com.zaldator.m18mobile.AttachListPresenter;
import com.zaldator.m18mobile.SavedAttachEvent;
import com.zaldator.m18mobile.AttachSaveRequestEvent;
import com.zaldator.m18mobile.AttachmentFactory;
import com.zaldator.m18mobile.AttachmentView2;
import com.zaldator.m18base.base.BaseFragment;
import com.zaldator.m18mobile.FileSaver;
import com.zaldator.m18mobile.FileUtils;
import com.zaldator.m18mobile.LeaveAppPresenter3;
import com.zaldator.m18mobile.LeaveCancelPresenter;
import com.zaldator.m18mobile.LeaveDetailView;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.BaseMacFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LeaveAppDetailFragment extends BaseFragment implements AttachmentView2 {

    @BindView(R2.id.ctv_start_date)
    public CharTextFieldHorizontal ctvStartDate;
    @BindView(R2.id.ctv_start_time)
    public CharTextFieldHorizontal ctvStartTime;
    @BindView(R2.id.ctv_end_date)
    public CharTextFieldHorizontal ctvEndDate;
    @BindView(R2.id.ctv_end_time)
    public CharTextFieldHorizontal ctvEndTime;
    @BindView(R2.id.ctv_leave_type)
    public CharTextFieldHorizontal ctvLeaveType;
    @BindView(R2.id.ctv_ttl_days)
    public CharTextFieldHorizontal ctvTtlDays;
    @BindView(R2.id.ctv_day)
    public CharTextFieldHorizontal ctvDay;
    @BindView(R2.id.ctv_leave_code)
    public CharTextFieldHorizontal ctvLeaveCode;
    @BindView(R2.id.ctv_date_from)
    public CharTextFieldHorizontal ctvDateFrom;
    @BindView(R2.id.ctv_date_to)
    public CharTextFieldHorizontal ctvDateTo;
    @BindView(R2.id.ctv_period)
    public CharTextFieldHorizontal ctvPeriod;
    @BindView(R2.id.ctv_filing_date)
    public CharTextFieldHorizontal ctvFilingDate;
    @BindView(R2.id.ctv_apv_status)
    public CharTextFieldHorizontal ctvApvStatus;
    @BindView(R2.id.btn_cancel)
    public Button btnCancel;
    @BindView(R2.id.btn_delete)
    public Button btnDelete;
    @BindView(R2.id.btn_edit)
    public Button btnEdit;
    @BindView(R2.id.btn_callback)
    public Button btnCallback;
    @BindView(R2.id.ll_add_attach)
    public LinearLayout llAddAttach;
    @BindView(R2.id.rv_file)
    public RecyclerView rvFile;
    @BindView(R2.id.iv_search_attach)
    public AppCompatImageView ivSearchAttach;

    /**
     * Created by initAttachList at the end of initView; refresh and onSavedAttachEvent use it, so
     * they depend on initView having run.
     */
    public LeaveAppAttachAdapter attachAdapter;
    /**
     * Must be set through setPresenter before initView, which reads it for every label, value and
     * button.
     */
    public LeaveDetailView presenter;
    /**
     * Null unless setHost is called; startFragment then falls back to this fragment's own
     * startFragment.
     */
    private BaseFragment host;

    @Override
    public int getLayoutId() {
        return R.layout.m18leaveessp_fragment_leave_app_detail;
    }

    @Override
    public void initView() {
        btnCancel.setOnClickListener(this::onCancelClick);
        btnDelete.setOnClickListener(this::onDeleteClick);
        btnEdit.setOnClickListener(this::onEditClick);
        btnCallback.setOnClickListener(this::onCallbackClick);
        llAddAttach.setOnClickListener(this::onAddAttachClick);
        ivSearchAttach.setOnClickListener(this::onSearchAttachClick);

        // One isLeaveInHours result picks hours or days labels for both the applied total and the
        // leave amount fields.
        ctvTtlDays.setLabel(presenter.isLeaveInHours() ? R.string.m18leaveessp_applied_hours : R.string.m18leaveessp_applied_days);
        ctvDay.setLabel(presenter.isLeaveInHours() ? R.string.m18leaveessp_leave_hours : R.string.m18leaveessp_leave_days);
        // Each field gets its right from the presenter before the values below are filled in.
        ctvLeaveCode.setFieldRight(presenter.getLeaveAppIdRight());
        ctvDateFrom.setFieldRight(presenter.getDateFromRight());
        ctvDateTo.setFieldRight(presenter.getDateToRight());
        ctvTtlDays.setFieldRight(presenter.getTotalDaysRight());
        ctvApvStatus.setFieldRight(presenter.getStatusRight());
        ctvPeriod.setFieldRight(presenter.getPeriodRight());
        ctvLeaveType.setFieldRight(presenter.getLeaveTypeIdRight());
        ctvFilingDate.setFieldRight(presenter.getFilingDateRight());
        ctvStartDate.setFieldRight(presenter.getStartDateRight());
        ctvStartTime.setFieldRight(presenter.getStartTimeRight());
        ctvEndDate.setFieldRight(presenter.getEndDateRight());
        ctvEndTime.setFieldRight(presenter.getEndTimeRight());
        ctvDay.setFieldRight(presenter.getDaysRight());

        // The add-attachment row is shown only when the presenter allows attachments.
        llAddAttach.setVisibility(presenter.isAttachAllowed() ? View.VISIBLE : View.GONE);
        ctvLeaveCode.setValue(presenter.getLeaveAppNo());
        ctvDateFrom.setValue(presenter.getDateFromText());
        ctvDateTo.setValue(presenter.getDateToText());
        ctvTtlDays.setValue(presenter.getTotalDaysText());
        ctvApvStatus.setValue(presenter.getStatusRes());
        ctvPeriod.setValue(presenter.getPeriodRes());
        ctvLeaveType.setValue(presenter.getLeaveTypeText());
        ctvFilingDate.setValue(presenter.getFilingDateText());
        ctvStartDate.setValue(presenter.getStartDateText());
        ctvEndDate.setValue(presenter.getEndDateText());
        ctvStartTime.setValue(presenter.getStartTimeText());
        ctvEndTime.setValue(presenter.getEndTimeText());
        ctvDay.setValue(presenter.getDaysText());

        // Each action button is shown only when its own condition holds and
        // presenter.isFromOtherModule() is false. When opened from another module, all four are
        // hidden.
        btnCancel.setVisibility(presenter.isCancelAllowed() && !presenter.isFromOtherModule() ? View.VISIBLE : View.GONE);
        btnDelete.setVisibility(presenter.isDeleteAllowed() && !presenter.isFromOtherModule() ? View.VISIBLE : View.GONE);
        btnEdit.setVisibility(presenter.isEditable() && !presenter.isFromOtherModule() ? View.VISIBLE : View.GONE);
        btnCallback.setVisibility(presenter.isCallbackAllowed() && !presenter.isFromOtherModule() ? View.VISIBLE : View.GONE);

        // Listeners learn whether any attachment exists. The adapter built next starts empty; its
        // rows come from refresh calling setNewData.
        EventBus.getDefault().post(new AttachAddedEvent(!presenter.getAttachments().isEmpty()));
        initAttachList();
    }

    private void onCancelClick(View view) {
        navigateToCancel();
    }

    private void onDeleteClick(View view) {
        showDeleteDialog();
    }

    private void onEditClick(View view) {
        navigateToEdit();
    }

    private void onCallbackClick(View view) {
        showCallbackDialog();
    }

    private void onAddAttachClick(View view) {
        openFilePicker();
    }

    private void onSearchAttachClick(View view) {
        openAttachList();
    }

    /**
     * On confirm, the presenter's callbackLeaveApp is called.
     */
    private void onCallbackConfirm(AppDialog dialog) {
        presenter.callbackLeaveApp();
    }

    /**
     * On confirm, the presenter's deleteLeaveApp is called.
     */
    private void onDeleteConfirm(AppDialog dialog) {
        presenter.deleteLeaveApp();
    }

    /**
     * On confirm, the chosen attachment is passed to presenter.removeAttachment.
     */
    private void onDeleteAttachConfirm(Attachment attachment, AppDialog dialog) {
        presenter.removeAttachment(attachment);
    }

    /**
     * The activity is finished only if the fragment is still attached to one.
     */
    private void onDeleteSuccessConfirm(AppDialog dialog) {
        if (getHostActivity() != null) {
            getHostActivity().finish();
        }
    }

    /**
     * The parent fragment must be a BaseMvpFragment, or the cast below throws. This route does not
     * go through host.
     */
    public final void navigateToCancel() {
        LeaveCancelFragment fragment = new LeaveCancelFragment();
        fragment.setPresenter(new LeaveCancelPresenter(fragment, presenter.getLeaveCancel()));
        ((BaseMvpFragment) getParentFragment()).startFragment(fragment);
    }

    public final void showDeleteDialog() {
        AlertDialogBuilder builder = new AlertDialogBuilder();
        // The message is filled with the application's start and end date-time.
        builder.setMessage(getString(R.string.m18leaveessp_message_delete_leave_app, presenter.getStartDateTime(), presenter.getEndDateTime()));
        builder.setPositiveButton(R.string.m18base_btn_confirm, this::onDeleteConfirm);
        builder.setNegativeButton(R.string.m18base_btn_cancel);
        builder.show(this);
    }

    public final void navigateToEdit() {
        LeaveAppFragment fragment = new LeaveAppFragment();
        // The edit screen gets a clone of the application, not the object this screen shows.
        fragment.setPresenter(new LeaveAppPresenter3(fragment, presenter.getLeaveApp().clone()));
        ((BaseMvpFragment) getParentFragment()).startFragment(fragment);
    }

    public final void showCallbackDialog() {
        AlertDialogBuilder builder = new AlertDialogBuilder();
        builder.setMessage(getString(R.string.m18leaveessp_message_callback_leave_app, presenter.getStartDateTime(), presenter.getEndDateTime()));
        builder.setPositiveButton(R.string.m18base_btn_confirm, this::onCallbackConfirm);
        builder.setNegativeButton(R.string.m18base_btn_cancel);
        builder.show(this);
    }

    public final void initAttachList() {
        // Attachments scroll in one horizontal row.
        rvFile.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // Null data starts the adapter with no rows.
        attachAdapter = new LeaveAppAttachAdapter(null);
        attachAdapter.bindToRecyclerView(rvFile);
        attachAdapter.setOnItemClickListener((adapter, view, position) -> onAttachItemClick(adapter, view, position));
        attachAdapter.setOnItemLongClickListener((adapter, view, position) -> onAttachItemLongClick(adapter, view, position));
    }

    /**
     * Any MIME type may be picked, limited to openable content; the result returns to
     * onActivityResult with request code 1.
     */
    public final void openFilePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(intent, "选择一个文件"), 1);
    }

    private void onAttachItemClick(BaseQuickAdapter adapter, View view, int position) {
        openAttachment(attachAdapter.getItem(position));
    }

    /**
     * Returns true, so the long click is reported as consumed.
     */
    private boolean onAttachItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Returning true consumes the long click so no normal click follows. A null item is
        // ignored by showDeleteAttachDialog.
        showDeleteAttachDialog(attachAdapter.getItem(position));
        return true;
    }

    /**
     * Reposts whether attachments exist, then replaces the adapter rows with the presenter's
     * current list.
     */
    @Override
    public void refresh() {
        EventBus.getDefault().post(new AttachAddedEvent(!presenter.getAttachments().isEmpty()));
        attachAdapter.setNewData(presenter.getAttachments());
    }

    public void setPresenter(LeaveDetailView presenter) {
        this.presenter = presenter;
    }

    /**
     * Back is handed to an M18Activity host; otherwise false lets the caller handle it.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (getHostActivity() instanceof M18Activity) {
            ((M18Activity) getHostActivity()).onBackPressedSupport();
            return true;
        }

        return false;
    }

    public final void showDeleteAttachDialog(Attachment attachment) {
        // Nothing happens for a null attachment, for example when no item exists at the tapped
        // position.
        if (attachment == null) {
            return;
        }

        AlertDialogBuilder builder = new AlertDialogBuilder();
        builder.setTitle(R.string.m18leaveessp_title_delete_attach);
        builder.setMessage(getString(R.string.m18leaveessp_message_delete_attach, attachment.getDesc()));
        builder.setPositiveButton(R.string.m18base_btn_confirm, dialog -> onDeleteAttachConfirm(attachment, dialog));
        builder.setNegativeButton(R.string.m18base_btn_cancel);
        builder.show(this);
    }

    /**
     * Closing uses the same path as a back press.
     */
    @Override
    public void close() {
        onBackPressedSupport();
    }

    public final void openAttachList() {
        AttachListFragment fragment = new AttachListFragment();
        // The leave application number is passed to the list screen as-is.
        fragment.setPresenter(new AttachListPresenter(fragment, 0L, "leaveapp", presenter.getLeaveAppNo()));
        ((BaseMvpFragment) getParentFragment()).startFragment(fragment);
    }

    /**
     * Any result carrying data is treated as a picked file, whatever the request or result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            Uri uri = data.getData();
            // The attachment is built from the content saved from the Uri, tagged with the current
            // session user id.
            Attachment attachment = AttachmentFactory.create(FileSaver.saveToContent(context, uri), 0L,
                    "", "", AppSession.Companion.getInstance().getCurrentUserId());

            // cached becomes true only when no file path can be resolved for the Uri. In that
            // case a copy in the cache is stored as the path. If no copy can be made either, no
            // attachment is added.
            boolean cached = false;
            if (FileUtils.getPath(getContext(), uri) == null || FileUtils.getPath(getContext(), uri).isEmpty()) {
                cached = true;
                String path = FileUtils.getCachedPath(getContext(), uri);
                if (path == null) {
                    // super still runs on this early return, as on every other path through this
                    // method.
                    super.onActivityResult(requestCode, resultCode, data);
                    return;
                }
                attachment.setPath(path);
            }

            // The cached flag tells the presenter whether the path is a cache copy.
            presenter.uploadAttachment(attachment, cached);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Every save request is acted on; unlike onSavedAttachEvent, there is no request-id check
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLeaveAttachSaveEvent(AttachSaveRequestEvent event) {
        presenter.saveAttachments();
    }

    /**
     * Acts only on saves requested with this instance's hashCode(), the id given to
     * AttachPresenter when an attachment is opened.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSavedAttachEvent(SavedAttachEvent event) {
        if (hashCode() == event.getRequestId()) {
            EventBus.getDefault().post(new AttachAddedEvent(!presenter.getAttachments().isEmpty()));
            attachAdapter.notifyDataSetChanged();
        }
    }

    /**
     * AttachPresenter gets this instance's hashCode as request id, the full list and a clone of
     * the chosen attachment. onSavedAttachEvent later uses that id to match the result. The screen
     * opens through startFragment, so it follows host when one is set.
     */
    @Override
    public void openAttachment(Attachment attachment) {
        if (attachment == null) {
            return;
        }

        AttachFragment fragment = new AttachFragment();
        fragment.setPresenter(new AttachPresenter(fragment, hashCode(), presenter.getAttachments(), attachment.clone()));
        startFragment(fragment);
    }

    /**
     * This dialog has only a confirm button, and confirming finishes the activity.
     */
    @Override
    public void showDeleteSuccess() {
        AlertDialogBuilder builder = new AlertDialogBuilder();
        builder.setMessage(R.string.m18leaveessp_message_delete_successful);
        builder.setPositiveButton(R.string.m18base_btn_confirm, this::onDeleteSuccessConfirm);
        builder.show(this);
    }

    @Override
    public void showCallbackSuccess() {
        AlertDialogBuilder builder = new AlertDialogBuilder();
        builder.setMessage(R.string.m18leaveessp_message_callback_successful);
        builder.setPositiveButton(R.string.m18base_btn_confirm, this::onCallbackSuccessConfirm);
        builder.show(this);
    }

    private void onCallbackSuccessConfirm(AppDialog dialog) {
        if (getHostActivity() != null) {
            getHostActivity().finish();
        }
    }

    /** The page holding this one: screens this page opens are opened through it. */
    public void setHost(BaseFragment host) {
        this.host = host;
    }

    /**
     * Routes new screens through host when one is set, so they open in the holding page's stack.
     */
    @Override
    public void startFragment(BaseMacFragment fragment) {
        if (host != null) {
            host.startFragment(fragment);
        } else {
            super.startFragment(fragment);
        }
    }
}
