/*
 * Drives a leave application form by wiring the leave type lookup, a multi-select calendar, an
 * HTML reason field and a horizontal attachment list to a LeaveAppActions presenter. Taps on the
 * form go to the presenter, and refreshView redraws the form from the presenter's getters.
 * Pre-submit checks come back as onLeaveCircleCheck, onOverAppCheck, onHkslConCheck or
 * showWarning. In each, the dialog answer either resubmits past that check or calls cancelCheck.
 * EventBus events from the header editor, leave type search, attachment editor and rich text
 * editor feed results back, and searches and attachment saves are matched to this instance by
 * comparing hashCode() with the event's request id.
 */
package com.zaldator.m18leaveessp.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.internal.DebouncingOnClickListener;

import com.asiabasehk.mcalendarview.CalendarDay;
import com.asiabasehk.mcalendarview.DayView;
import com.asiabasehk.mcalendarview.MaterialCalendarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldator.m18base.custom.field.htmlField.HtmlField;
import com.zaldator.m18base.custom.field.lookupField.LookupFieldHorizontal;
import com.zaldator.m18base.custom.richEditor.RichEditorActivity;
import com.zaldator.m18base.custom.view.HtmlWebView;
import com.zaldator.m18base.custom.view.VerticalSwipeRefreshLayout;
import com.zaldator.m18base.fragment.AttachFragment;
import com.zaldator.m18base.model.Attachment;
import com.zaldator.m18base.model.essp.SaveResult;
import com.zaldator.m18leaveessp.R;
import com.zaldator.m18leaveessp.R2;
import com.zaldator.m18leaveessp.activity.LeaveAppActivity;
import com.zaldator.m18leaveessp.activity.LeaveEnquiryActivity;
import com.zaldator.m18leaveessp.adapter.LeaveAppAttachAdapter;
import com.zaldator.m18leaveessp.model.LeaveApp;
import com.zaldator.m18leaveessp.model.LeaveAppFooter;
import com.zaldator.m18leaveessp.model.LeaveAppMain;
import com.zaldator.m18mobile.AppDialog;
import com.zaldator.m18mobile.AppSession;
import com.zaldator.m18mobile.AlertDialogBuilder;
import com.zaldator.m18mobile.AttachPresenter;
import com.zaldator.m18mobile.AttachmentFactory;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.FeatureFlags;
import com.zaldator.m18mobile.FileSaver;
import com.zaldator.m18mobile.FileUtils;
import com.zaldator.m18mobile.LeaveAppActions;
import com.zaldator.m18mobile.LeaveAppChangedEvent;
import com.zaldator.m18mobile.LeaveAppExtraHoldPresenter;
import com.zaldator.m18mobile.LeaveAppPresenter2;
import com.zaldator.m18mobile.LeaveAppView2;
import com.zaldator.m18mobile.LeaveTypeCloseEvent;
import com.zaldator.m18mobile.LeaveTypeSearchEvent;
import com.zaldator.m18mobile.NonApvLeaveDecorator;
import com.zaldator.m18mobile.SavedAttachEvent;
import com.zaldator.m18mobile.SignatureUploadEvent;
import com.zaldator.m18mobile.SelectedDayDecorator;
import com.zaldator.m18mobile.TodayDecorator;
import com.zaldator.m18mobile.WeekendDecorator;
import com.zaldator.m18mobile.HighlightDecorator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Leave application screen: leave type lookup, calendar of leave days, HTML reason and
 * attachments. It acts as the view for a LeaveAppActions presenter. setPresenter must be called
 * before initView, because setup and refresh read the presenter straight away.
 */
public class LeaveAppFragment extends BaseMvpFragment implements LeaveAppView2 {

    @BindView(R2.id.iv_back)
    public ImageView ivBack;
    @BindView(R2.id.tv_title)
    public TextView tvTitle;
    @BindView(R2.id.iv_edit)
    public ImageView ivEdit;
    @BindView(R2.id.iv_save)
    public ImageView ivSave;
    @BindView(R2.id.lookup_leave_type)
    public LookupFieldHorizontal lookupLeaveType;
    @BindView(R2.id.srl_refresh)
    public VerticalSwipeRefreshLayout srlRefresh;
    @BindView(R2.id.calendar_view)
    public MaterialCalendarView calendarView;
    @BindView(R2.id.hf_leave_reason)
    public HtmlField hfLeaveReason;
    @BindView(R2.id.rv_file)
    public RecyclerView rvFile;
    @BindView(R2.id.iv_add_attach)
    public ImageView ivAddAttach;

    @BindView(R2.id.label)
    public TextView label;
    @BindView(R2.id.label_value)
    public TextView labelValue;

    /**
     * Supplies all shown data and receives the user's actions; setupCalendar, refreshView and
     * refreshCalendar read it without a null check.
     */
    public LeaveAppActions presenter;
    /**
     * Created in setupAttachList; each refreshView replaces its data with
     * presenter.getAttachments(), so it must exist before the first refresh.
     */
    public LeaveAppAttachAdapter attachAdapter;
    /**
     * The five decorators each take one date list in refreshCalendar: in field order, non-approved
     * leave cancellations, public holidays, rest days, non-approved leaves and approved leaves.
     */
    public TodayDecorator leaveDecorator = new TodayDecorator();
    public SelectedDayDecorator holidayDecorator = new SelectedDayDecorator();
    public WeekendDecorator weekendDecorator = new WeekendDecorator();
    public NonApvLeaveDecorator pendingDecorator = new NonApvLeaveDecorator();
    public HighlightDecorator approvedDecorator = new HighlightDecorator();

    @Override
    public void initView() {
        ivBack.setOnClickListener(this::onBackClick);
        tvTitle.setText(getPageTitle());

        lookupLeaveType.setLabel(R.string.m18leaveessp_leave_type);
        lookupLeaveType.setOnLookupListener(this::onLeaveTypeLookup);

        srlRefresh.setColorSchemeResources(R.color.colorPrimary);
        srlRefresh.setOnRefreshListener(this::onRefresh);

        hfLeaveReason.setLabel(R.string.m18leaveessp_label_leave_reason);
        hfLeaveReason.setOnHtmlEditListener(this::onReasonEdit);

        ivAddAttach.setOnClickListener(this::onAddAttachClick);

        ivEdit.setOnClickListener(this::onEditClick);

        // Debouncing ignores repeat taps until the main thread has handled the first one, so a
        // quick double tap submits once.
        ivSave.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                LeaveAppFragment.this.presenter.submit();
            }
        });

        // Both setups must come before refreshView, which writes selected dates into the calendar
        // and new data into attachAdapter; attachAdapter is still null until setupAttachList runs.
        setupCalendar();
        setupAttachList();

        refreshView();
        // The refreshView above shows whatever the presenter already holds; loadAll then starts
        // its data load.
        presenter.loadAll();
    }

    @Override
    public int getLayoutId() {
        return R.layout.m18leaveessp_fragment_leave_app;
    }

    /**
     * The edit and save icons become INVISIBLE rather than GONE, so the title bar keeps their
     * space.
     */
    @Override
    public void hideActions() {
        super.hideActions();
        ivEdit.setVisibility(View.INVISIBLE);
        ivSave.setVisibility(View.INVISIBLE);
    }

    /**
     * Yes resubmits through submitSkipDayRange, passing over the day-range check, and No calls
     * cancelCheck; the caller picks the message.
     */
    @Override
    public void showWarning(int resId) {
        AlertDialogBuilder builder = new AlertDialogBuilder();
        builder.setMessage(resId);
        builder.setPositiveButton(R.string.m18leaveessp_btn_yes, this::onConfirmYes);
        builder.setNegativeButton(R.string.m18leaveessp_btn_no, this::onConfirmNo);
        builder.show(this);
    }

    /**
     * "rem" asks the user: Yes resubmits via submitSkipLeaveCircle and No cancels. "pro" cancels
     * the check at once and shows an error whose only button has no handler. Any other value shows
     * nothing.
     */
    @Override
    public void onLeaveCircleCheck(String action) {
        switch (action) {
            case "rem":
                AlertDialogBuilder warnBuilder = new AlertDialogBuilder();
                warnBuilder.setMessage(R.string.m18leaveessp_warn_leave_circle_check);
                warnBuilder.setPositiveButton(R.string.m18leaveessp_btn_yes, this::onLeaveCircleYes);
                warnBuilder.setNegativeButton(R.string.m18leaveessp_btn_no, this::onLeaveCircleNo);
                warnBuilder.show(this);
                break;
            case "pro":
                presenter.cancelCheck();
                AlertDialogBuilder errorBuilder = new AlertDialogBuilder();
                errorBuilder.setMessage(R.string.m18leaveessp_error_leave_circle_check);
                errorBuilder.setPositiveButton(R.string.m18leaveessp_btn_yes);
                errorBuilder.show(this);
                break;
        }
    }

    /**
     * Unlike hideActions, this also calls refreshView, so the form is redrawn from the presenter
     * whenever the actions come back.
     */
    @Override
    public void showActions() {
        super.showActions();
        ivEdit.setVisibility(View.VISIBLE);
        ivSave.setVisibility(View.VISIBLE);
        refreshView();
    }

    /**
     * Acts only on a successful submit with an attached host. A LeaveAppActivity host pops back. A
     * LeaveEnquiryActivity host is finished and a new instance of its own class is started. Any
     * other host stays as it is.
     */
    public void finishAfterSave(boolean submitSucceed) {
        if (!submitSucceed || getHostActivity() == null) {
            return;
        }

        if (getHostActivity() instanceof LeaveAppActivity) {
            goBack();
        } else if (getHostActivity() instanceof LeaveEnquiryActivity) {
            // The Intent is built from the host's class before finish(), so the same activity type
            // is launched again.
            Intent intent = new Intent(context, getHostActivity().getClass());
            getHostActivity().finish();
            startActivity(intent);
        }
    }

    /**
     * Asks any app for an item of any MIME type that can be opened as a stream; the pick returns
     * to onActivityResult under request code 1.
     */
    public final void openFilePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(intent, "选择一个文件"), 1);
    }

    /**
     * Every decorator's date set is replaced from the presenter, and invalidateDecorators then
     * redraws the month so dates that left a set lose their mark too.
     */
    @Override
    public void refreshCalendar() {
        leaveDecorator.setDates(presenter.getNonApvLeaveCancels());
        holidayDecorator.setDates(presenter.getPublicHolidays());
        weekendDecorator.setDates(presenter.getRestDays());
        pendingDecorator.setDates(presenter.getNonApvLeaves());
        approvedDecorator.setDates(presenter.getApprovedLeaves());
        calendarView.invalidateDecorators();
    }

    @Override
    public LeaveAppActions getPresenter() {
        return presenter;
    }

    public void setPresenter(LeaveAppActions presenter) {
        this.presenter = presenter;
    }

    public final void setupCalendar() {
        calendarView.setReadOnly(false);
        calendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_MULTIPLE);
        // Clearing first means a repeated setupCalendar call does not stack a second copy of the
        // five decorators.
        calendarView.removeDecorators();
        calendarView.addDecorators(leaveDecorator, holidayDecorator, weekendDecorator, approvedDecorator, pendingDecorator);

        // The before-select listener hands back presenter.isDateInRange's answer for the tapped
        // day.
        calendarView.setBeforeDateSelectListener(this::onBeforeDateSelect);
        calendarView.setOnDateChangedListener(this::onDateChanged);
        calendarView.setOnDateLongClickListener(this::onDateLongClick);
        calendarView.setOnMonthChangedListener(this::onMonthChanged);

        // This runs before presenter.loadAll in initView, so the presenter must already answer
        // getInitialDay.
        calendarView.setCurrentDate(presenter.getInitialDay());
    }

    /**
     * The null guard covers a missing item from the adapter. The message embeds the attachment's
     * description, confirming passes the same object to presenter.removeAttachment, and cancel
     * does nothing.
     */
    public final void showDeleteAttachDialog(Attachment attachment) {
        if (attachment == null) {
            return;
        }

        AlertDialogBuilder builder = new AlertDialogBuilder();
        builder.setTitle(R.string.m18leaveessp_title_delete_attach);
        builder.setMessage(getString(R.string.m18leaveessp_message_delete_attach, attachment.getDesc()));
        builder.setPositiveButton(R.string.m18base_btn_confirm, (dialog) -> onDeleteAttachConfirmed(attachment, dialog));
        builder.setNegativeButton(R.string.m18base_btn_cancel);
        builder.show(this);
    }

    /**
     * The adapter starts with no data and gets its list in refreshView. A tap opens the
     * attachment, and a long press offers deletion.
     */
    public final void setupAttachList() {
        rvFile.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        attachAdapter = new LeaveAppAttachAdapter(null);
        attachAdapter.bindToRecyclerView(rvFile);
        attachAdapter.setOnItemClickListener(this::onAttachClick);
        attachAdapter.setOnItemLongClickListener(this::onAttachLongClick);
    }

    /**
     * The presenter is attached before startFragment because the header fragment reads it as soon
     * as its views are set up. A save there posts LeaveAppChangedEvent, which
     * onLeaveAppChangedEvent turns into a refresh here.
     */
    @Override
    public void openHeaderFragment(@NonNull LeaveApp leaveApp, @NonNull LeaveAppMain leaveAppMain) {
        LeaveAppHeaderFragment headerFragment = new LeaveAppHeaderFragment();
        headerFragment.setPresenter(new LeaveAppExtraHoldPresenter(headerFragment, leaveApp, leaveAppMain));
        startFragment(headerFragment);
    }

    /**
     * Redraws calendar marks, leave type, selected filing dates, reason HTML and attachments from
     * the presenter; the leave type is always marked required.
     */
    @Override
    public void refreshView() {
        refreshCalendar();
        lookupLeaveType.setFieldRight(presenter.getLeaveTypeIdRight());
        lookupLeaveType.setValue(presenter.getLeaveTypeLabel());
        lookupLeaveType.setRequire(true);
        calendarView.setSelectedDateList(presenter.getFilingDates());
        hfLeaveReason.setFieldRight(presenter.getReasonRight());
        hfLeaveReason.setHtml(presenter.getReason(), FeatureFlags.getHtmlConfig());
        attachAdapter.setNewData(presenter.getAttachments());

        // The total is labelled as days for unit "d" and as hours for "h". A null or any other
        // unit leaves label and value showing whatever they held before.
        if (presenter.getLeaveUnit() != null) {
            if (presenter.getLeaveUnit().equals("d")) {
                label.setText(R.string.m18leaveessp_label_leave_total_day);
                labelValue.setText(presenter.getLeaveTotal());
            } else if (presenter.getLeaveUnit().equals("h")) {
                label.setText(R.string.m18leaveessp_label_leave_total_hour);
                labelValue.setText(presenter.getLeaveTotal());
            }
        }
    }

    @Override
    public void showLoading() {
        srlRefresh.setRefreshing(true);
    }

    /**
     * Each call creates a new footer fragment with its own LeaveAppPresenter2 built from the
     * leave, the footer and the passed height.
     */
    @Override
    public void updateFooter(@NonNull LeaveApp leaveApp, @NonNull LeaveAppFooter leaveAppFooter, int height) {
        LeaveAppFooterFragment leaveAppFooterFragment = new LeaveAppFooterFragment();
        leaveAppFooterFragment.setPresenter(
                new LeaveAppPresenter2(
                        leaveAppFooterFragment,
                        leaveApp,
                        leaveAppFooter, height));
        startFragment(leaveAppFooterFragment);
    }

    /**
     * Save and submit success are separate flags. Any successful save shows the confirm dialog,
     * but finishAfterSave leaves the screen only when isSubmitSucceed is true. A failed save just
     * shows the result's message.
     */
    @Override
    public void onSaveResult(SaveResult saveResult) {
        if (saveResult.isSaveSucceed()) {
            String title = getString(R.string.m18base_message_save_success);
            AlertDialogBuilder builder = new AlertDialogBuilder();
            builder.setTitle(title);
            builder.setMessage(saveResult.getMessage());
            builder.setPositiveButton(R.string.m18base_btn_confirm, (dialog) -> onSaveConfirmed(saveResult, dialog));
            builder.show(this);
        } else {
            showMessage(saveResult.getMessage());
        }
    }

    @Override
    public void hideLoading() {
        srlRefresh.setRefreshing(false);
    }

    @Override
    public void onOverAppCheck(String action) {
        switch (action) {
            case "rem":
                AlertDialogBuilder warnBuilder = new AlertDialogBuilder();
                warnBuilder.setMessage(R.string.m18leaveessp_warn_over_app_check);
                warnBuilder.setPositiveButton(R.string.m18leaveessp_btn_yes, this::onOverAppYes);
                warnBuilder.setNegativeButton(R.string.m18leaveessp_btn_no, this::onOverAppNo);
                warnBuilder.show(this);
                break;
            case "pro":
                presenter.cancelCheck();
                AlertDialogBuilder errorBuilder = new AlertDialogBuilder();
                errorBuilder.setMessage(R.string.m18leaveessp_error_over_app_check);
                errorBuilder.setPositiveButton(R.string.m18leaveessp_btn_yes);
                errorBuilder.show(this);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result that carries data is treated as a picked file, whatever its request or result
        // code; a null Intent adds nothing.
        if (data != null) {
            boolean attachmentLinked = false;
            Uri uri = data.getData();
            // The starting path comes from FileSaver.saveToContent, with zero, two empty strings
            // and the current user id filling the other arguments.
            Attachment attachment = AttachmentFactory.create(FileSaver.saveToContent(context, uri), 0L, "", "",
                    AppSession.Companion.getInstance().getCurrentUserId());
            // When the URI has no file system path, the file is copied to a cache path instead and
            // the attachment is flagged as linked. If no cached path could be made, no attachment
            // without a path is added.
            if (FileUtils.getPath(getContext(), uri) == null || FileUtils.getPath(getContext(), uri).isEmpty()) {
                attachmentLinked = true;
                String path = FileUtils.getCachedPath(getContext(), uri);
                if (path == null) {
                    // This early exit still passes the result to the superclass, as the normal
                    // path does at the end.
                    super.onActivityResult(requestCode, resultCode, data);
                    return;
                }
                attachment.setPath(path);
            }

            presenter.uploadAttachment(attachment, attachmentLinked);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posting onto the calendar's queue runs refreshView after the current main-thread work, for
     * example after the goBack that follows the header fragment's post.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLeaveAppChangedEvent(LeaveAppChangedEvent event) {
        calendarView.post(this::refreshView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLeaveTypeCloseEvent(LeaveTypeCloseEvent event) {
        // A day line was saved in its editor: the total is counted again.
        calendarView.post(this::refreshView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLeaveTypeSearchEvent(LeaveTypeSearchEvent event) {
        // Other requesters' events are ignored; only an id equal to this fragment's hashCode()
        // selects the leave type.
        if (hashCode() == event.getRequestId()) {
            presenter.selectLeaveType(event.getLeaveType());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSavedAttachEvent(SavedAttachEvent event) {
        // hashCode() is the id given to AttachPresenter in openAttachFragment, so only saves from
        // attachment screens opened here redraw the list.
        if (hashCode() == event.getRequestId()) {
            attachAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSavedHtmlEvent(SignatureUploadEvent event) {
        // The field name is the one openHtmlEditor puts in its bundle, so only the reason editor's
        // result is taken; the HTML is both shown and stored in the presenter.
        if (event.getFieldName().equals("mainleave.reason")) {
            hfLeaveReason.setHtml(event.getHtml(), FeatureFlags.getHtmlConfig());
            presenter.setReason(event.getHtml());
        }
    }

    @Override
    public void openAttachFragment(Attachment attachment) {
        if (attachment == null) {
            return;
        }

        AttachFragment fragment = new AttachFragment();
        // attachment.clone() is passed rather than the list item itself, along with the
        // presenter's list and this fragment's hashCode() as the id for SavedAttachEvent.
        fragment.setPresenter(new AttachPresenter(fragment, hashCode(), presenter.getAttachments(), attachment.clone()));
        startFragment(fragment);
    }

    @Override
    public void openHtmlEditor(String html) {
        Intent intent = new Intent(context, RichEditorActivity.class);
        Bundle bundle = new Bundle();
        // onSavedHtmlEvent checks this same field name on the returned event.
        bundle.putString("fieldName", "mainleave.reason");
        bundle.putString("title", getString(R.string.m18leaveessp_label_leave_reason));
        bundle.putString("html", html);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * An empty or null action shows the "rem" warning but through its own handlers, which likewise
     * confirm via confirmHkslConCheck or cancel. "pro" cancels and shows an error. Any other value
     * shows nothing.
     */
    @Override
    public void onHkslConCheck(String action) {
        if (TextUtils.isEmpty(action)) {
            AlertDialogBuilder builder = new AlertDialogBuilder();
            builder.setMessage(R.string.m18leaveessp_warn_hksl_con_check);
            builder.setPositiveButton(R.string.m18leaveessp_btn_yes, this::onHkslEmptyYes);
            builder.setNegativeButton(R.string.m18leaveessp_btn_no, this::onHkslEmptyNo);
            builder.show(this);
        } else {
            switch (action) {
                case "rem":
                    AlertDialogBuilder warnBuilder = new AlertDialogBuilder();
                    warnBuilder.setMessage(R.string.m18leaveessp_warn_hksl_con_check);
                    warnBuilder.setPositiveButton(R.string.m18leaveessp_btn_yes, this::onHkslRemYes);
                    warnBuilder.setNegativeButton(R.string.m18leaveessp_btn_no, this::onHkslRemNo);
                    warnBuilder.show(this);
                    break;
                case "pro":
                    presenter.cancelCheck();
                    AlertDialogBuilder errorBuilder = new AlertDialogBuilder();
                    errorBuilder.setMessage(R.string.m18leaveessp_error_hksl_con_check);
                    errorBuilder.setPositiveButton(R.string.m18leaveessp_btn_yes);
                    errorBuilder.show(this);
                    break;
            }
        }
    }

    private void onBackClick(View v) {
        goBack();
    }

    private void onLeaveTypeLookup(View v) {
        presenter.openLeaveTypePicker();
    }

    /**
     * Pull to refresh reloads through onMonthChanged with the month the calendar currently shows.
     */
    private void onRefresh() {
        presenter.onMonthChanged(calendarView.getCurrentDate());
    }

    private void onReasonEdit(HtmlWebView htmlWebView) {
        presenter.openReason();
    }

    private void onAddAttachClick(View v) {
        openFilePicker();
    }

    /**
     * The edit icon saves a draft through the presenter.
     */
    private void onEditClick(View v) {
        presenter.saveDraft();
    }

    private void onConfirmYes(AppDialog dialog) {
        presenter.submitSkipDayRange();
    }

    private void onConfirmNo(AppDialog dialog) {
        presenter.cancelCheck();
    }

    private void onLeaveCircleYes(AppDialog dialog) {
        presenter.submitSkipLeaveCircle();
    }

    private void onLeaveCircleNo(AppDialog dialog) {
        presenter.cancelCheck();
    }

    private void onOverAppYes(AppDialog dialog) {
        presenter.submitSkipOverApp();
    }

    private void onOverAppNo(AppDialog dialog) {
        presenter.cancelCheck();
    }

    private void onHkslEmptyYes(AppDialog dialog) {
        presenter.confirmHkslConCheck();
    }

    private void onHkslEmptyNo(AppDialog dialog) {
        presenter.cancelCheck();
    }

    private void onHkslRemYes(AppDialog dialog) {
        presenter.confirmHkslConCheck();
    }

    private void onHkslRemNo(AppDialog dialog) {
        presenter.cancelCheck();
    }

    private void onAttachClick(BaseQuickAdapter adapter, View view, int position) {
        openAttachFragment(attachAdapter.getItem(position));
    }

    private boolean onAttachLongClick(BaseQuickAdapter adapter, View view, int position) {
        showDeleteAttachDialog(attachAdapter.getItem(position));
        return true;
    }

    private void onDeleteAttachConfirmed(Attachment attachment, AppDialog dialog) {
        presenter.removeAttachment(attachment);
    }

    /**
     * Paging the calendar reports to onDateRangeChange, while presenter.onMonthChanged serves the
     * pull-to-refresh path.
     */
    private void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        presenter.onDateRangeChange(date);
    }

    /**
     * A long press passes the day and its current selection state to onFooterSelected.
     */
    private void onDateLongClick(DayView dayView, CalendarDay day, boolean selected) {
        presenter.onFooterSelected(day, selected);
    }

    private void onDateChanged(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        presenter.onDateSelected(date, selected);
    }

    /**
     * The presenter's answer is returned to the calendar unchanged.
     */
    private boolean onBeforeDateSelect(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        return presenter.isDateInRange(date, selected);
    }

    /**
     * Reached only from the success dialog in onSaveResult.
     */
    private void onSaveConfirmed(SaveResult saveResult, AppDialog dialog) {
        finishAfterSave(saveResult.isSubmitSucceed());
    }
}
