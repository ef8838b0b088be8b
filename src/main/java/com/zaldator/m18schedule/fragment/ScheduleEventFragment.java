/*
 * Shows one schedule event and lets the user edit it, acting as a passive view driven by
 * ScheduleEventPresenter. initView wires the toolbar, template search, field list and attendee
 * strip, then calls presenter.init; the presenter answers through refreshView, refreshFooter,
 * refreshAttendees and the success dialogs. Clicks, file picks and image picks are passed on to
 * the presenter rather than handled here. The target field of an image pick is kept in
 * pendingFieldName until onActivityResult. Lookup and template results from EventBus are accepted
 * only when their request id equals this fragment's hashCode.
 */
package com.zaldator.m18schedule.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.internal.DebouncingOnClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kwondo.scopestorage.core.bean.Content;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.imagepicker.bean.ImageItem;
import com.zaldator.m18base.activity.ImgKeyPictureActivity;
import com.zaldator.m18base.adpater.AppSettingFooterHorizontal;
import com.zaldator.m18base.custom.richEditor.RichEditorActivity;
import com.zaldator.m18base.custom.view.SearchFilterView;
import com.zaldator.m18base.model.appsetting.AppSettingFooter;
import com.zaldator.m18mobile.AlertDialogBuilder;
import com.zaldator.m18mobile.AppDialog;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.ContentRequest;
import com.zaldator.m18mobile.FileSaver;
import com.zaldator.m18mobile.LookupSearchEvent;
import com.zaldator.m18mobile.LookupSelectedEvent;
import com.zaldator.m18mobile.PickerImageEngine;
import com.zaldator.m18mobile.ScheduleEventPresenter;
import com.zaldator.m18mobile.ScheduleEventView;
import com.zaldator.m18mobile.SignatureUploadEvent;
import com.zaldator.m18mobile.TemplateSearchEvent;
import com.zaldator.m18schedule.R;
import com.zaldator.m18schedule.R2;
import com.zaldator.m18schedule.adapter.AttendeeAdapter;
import com.zaldator.m18schedule.adapter.ScheduleEventFieldAdapter;
import com.zaldator.m18schedule.model.SchEventAtt;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen for viewing and editing one schedule event. The presenter must be set through
 * setPresenter before initView runs, because the adapters capture it there and every click
 * handler calls it.
 */
public class ScheduleEventFragment extends BaseMvpFragment implements ScheduleEventView {

    @BindView(R2.id.iv_back)
    public ImageView ivBack;
    @BindView(R2.id.tv_title)
    public TextView tvTitle;
    @BindView(R2.id.iv_save)
    public ImageView ivSave;
    @BindView(R2.id.sfv_search)
    public SearchFilterView sfvSearch;
    @BindView(R2.id.iv_delete)
    public ImageView ivDelete;

    @BindView(R2.id.rv_footer)
    public RecyclerView rvFooter;
    @BindView(R2.id.rv_attendee)
    public RecyclerView rvAttendee;
    @BindView(R2.id.iv_add_attendee)
    public ImageView ivAddAttendee;

    public ScheduleEventPresenter presenter;
    /**
     * Field name of the footer waiting for an image pick. pickImage sets it, it is cleared once an
     * image is uploaded, and a null value makes onActivityResult ignore the result.
     */
    public String pendingFieldName;
    /**
     * Declared as the base footer adapter type but holds a ScheduleEventFieldAdapter, which is
     * given this fragment and the presenter.
     */
    public AppSettingFooterHorizontal footerAdapter;
    public AttendeeAdapter attendeeAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.m18schedule_fragment_schedule_event;
    }

    @Override
    public void initView() {

        ivBack.setOnClickListener(this::onBackClicked);
        tvTitle.setText(R.string.m18schedule_title_event);
        // The debouncing listener drops rapid repeat taps, so a double tap does not start
        // saveEvent twice.
        ivSave.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                presenter.saveEvent();
            }
        });
        ivDelete.setOnClickListener(this::onDeleteClicked);

        sfvSearch.setHint(R.string.m18schedule_label_template);
        sfvSearch.setOnClickListener(this::onTemplateClicked);

        rvFooter.setLayoutManager(new LinearLayoutManager(getContext()));
        // Nested scrolling is turned off so the field list does not scroll on its own inside the
        // enclosing layout.
        rvFooter.setNestedScrollingEnabled(false);
        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.m18schedule_decoration_event_field));
        rvFooter.addItemDecoration(decoration);
        // Both adapters start with no data; rows arrive through refreshView once loading succeeds,
        // or through the refresh methods.
        footerAdapter = new ScheduleEventFieldAdapter(this, presenter, null);
        footerAdapter.bindToRecyclerView(rvFooter);

        rvAttendee.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        attendeeAdapter = new AttendeeAdapter(null);
        attendeeAdapter.bindToRecyclerView(rvAttendee);
        // Any child click in an attendee row counts as a request to delete that row's attendee.
        attendeeAdapter.setOnItemChildClickListener(this::onAttendeeItemClicked);
        ivAddAttendee.setOnClickListener(this::onAddAttendeeClicked);
        // Runs last so every adapter and listener exists before the presenter starts loading and
        // calls back into the refresh methods.
        presenter.init();

    }

    private void onBackClicked(View view) {
        goBack();
    }

    private void onDeleteClicked(View view) {
        showDeleteEventDialog();
    }

    private void onTemplateClicked(View view) {
        presenter.openTemplateLookup();
    }

    private void onAttendeeItemClicked(BaseQuickAdapter adapter, View view, int position) {
        showDeleteAttendeeDialog(attendeeAdapter.getItem(position));
    }

    public final void showDeleteAttendeeDialog(SchEventAtt att) {
        // With no attendee for the position there is nothing to confirm, so no dialog is shown.
        if (att == null) {
            return;
        }
        String message = getString(R.string.m18schedule_message_delete_attendee, att.getDesc());
        AlertDialogBuilder builder = new AlertDialogBuilder();
        builder.setMessage(message);
        // The attendee is removed only from the confirm button; the dialog itself is ignored by
        // deleteAttendee.
        builder.setPositiveButton(R.string.m18base_btn_confirm, (dialog) -> deleteAttendee(att, dialog));
        builder.setNegativeButton(R.string.m18base_btn_cancel);
        builder.show(this);
    }

    private void onAddAttendeeClicked(View view) {
        presenter.openAttendeeLookup();
    }

    @Override
    public void onLoadStart() {
        super.onLoadStart();

        // While loading, both actions are hidden but keep their space; refreshView later picks
        // VISIBLE or GONE from canSave and canDelete.
        ivSave.setVisibility(View.INVISIBLE);
        ivDelete.setVisibility(View.INVISIBLE);
    }

    @Override
    public ScheduleEventPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void refreshFooter() {
        // Replaces the whole field list, unlike refreshFooter(AppSettingFooter), which redraws one
        // row.
        footerAdapter.setNewData(presenter.getVisibleFooters());
    }

    @Override
    public void refreshAttendees() {
        attendeeAdapter.setNewData(presenter.getAttendees());
    }

    @Override
    public void onLoadResult(boolean success, String message) {
        super.onLoadResult(success, message);
        // On failure the save and delete icons stay hidden as onLoadStart left them.
        if (success) {
            refreshView();
        }
    }

    @Override
    public void refreshView() {
        ivSave.setVisibility(presenter.canSave() ? View.VISIBLE : View.GONE);
        ivDelete.setVisibility(presenter.canDelete() ? View.VISIBLE : View.GONE);
        footerAdapter.setNewData(presenter.getVisibleFooters());
        attendeeAdapter.setNewData(presenter.getAttendees());
    }

    @Override
    public void openImagePreview(String imgKey) {
        Intent intent = new Intent(context, ImgKeyPictureActivity.class);
        Bundle bundle = new Bundle();
        // The image is passed by key under the "imgKey" extra, not by path or Uri.
        bundle.putString("imgKey", imgKey);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void openRichEditor(AppSettingFooter footer) {
        Intent intent = new Intent(getContext(), RichEditorActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("fieldName", footer.getFieldName());
        bundle.putString("title", footer.getFieldLabel());
        // The "html" extra is left out when the field has no stored text, so the editor gets no
        // such key rather than an empty string.
        if (!TextUtils.isEmpty(footer.getdDesc())) {
            bundle.putString("html", footer.getdDesc());
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void setPresenter(ScheduleEventPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void pickFile(AppSettingFooter footer) {
        ContentRequest fileRequest = new ContentRequest(context);
        // The callback captures the footer, so the Uri the user chooses is tied back to the field
        // that asked for it.
        fileRequest.setCallback(uri -> {
            onFilePicked(footer, uri);
        });
        fileRequest.start();
    }

    private void onFilePicked(AppSettingFooter footer, Uri uri) {
        // The picked Uri is turned into a Content by FileSaver before upload, so the presenter
        // never receives the raw Uri.
        Content content = FileSaver.saveToContent(context, uri);
        presenter.uploadFile(footer, content);
    }

    @Override
    public void pickImage(AppSettingFooter footer) {
        // Kept in a field rather than captured, because the picked image comes back later through
        // onActivityResult.
        pendingFieldName = footer.getFieldName();
        PictureSelectionModel imagePicker = PictureSelector.create(this).openGallery(SelectMimeType.ofImage());
        imagePicker.setImageEngine(PickerImageEngine.getInstance());
        imagePicker.isDisplayCamera(true);
        imagePicker.setMaxSelectNum(1);
        // 26 is the request code checked in onActivityResult
        imagePicker.forResult(26);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        // Only this request code is handled, and only when an intent came back and a field is
        // waiting; resultCode is not read.
        if (requestCode == 26 && result != null && pendingFieldName != null) {
            List<LocalMedia> selectedList = PictureSelector.obtainSelectorList(result);
            ImageItem item = null;
            List<ImageItem> imageItemList = new ArrayList<>();
            // Each selected LocalMedia is copied into an ImageItem, with the uri parsed from
            // getAvailablePath.
            for (LocalMedia media : selectedList) {
                ImageItem newItem = new ImageItem();
                newItem.name = media.getFileName();
                newItem.path = media.getPath();
                newItem.addTime = media.getDateAddedTime();
                newItem.height = media.getHeight();
                newItem.width = media.getWidth();
                newItem.mimeType = media.getMimeType();
                newItem.size = media.getSize();
                newItem.uri = Uri.parse(media.getAvailablePath());
                imageItemList.add(newItem);
            }
            // Only the first image is uploaded, which matches the one-item limit set in pickImage.
            // If nothing was selected, pendingFieldName stays set.
            if (!imageItemList.isEmpty()) {
                item = imageItemList.get(0);

                presenter.uploadPicture(pendingFieldName, item);
                pendingFieldName = null;
            }
        }
        // The base class is called for every result, including the one handled above.
        super.onActivityResult(requestCode, resultCode, result);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLookupSearchEvent(LookupSelectedEvent event) {
        // Events whose request id is not this fragment's hashCode are dropped, so results meant
        // for other screens on the bus are not applied here.
        if (event.getRequestId() != hashCode()) {
            return;
        }
        presenter.onLookupSelected(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTemplateSearchEvent(TemplateSearchEvent event) {
        if (event.getRequestId() != hashCode()) {
            return;
        }
        presenter.onTemplateSelected(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSavedHtmlEvent(SignatureUploadEvent event) {
        // Unlike the lookup handlers this has no request-id check. It stores the event's html
        // under its field name, then redraws only that footer row.
        String fieldName = event.getFieldName();
        presenter.setFieldValue(fieldName, event.getHtml());
        refreshFooter(presenter.findFooter(fieldName));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLookupSearchMultipleEvent(LookupSearchEvent event) {
        if (event.getRequestId() != hashCode()) {
            return;
        }
        presenter.onLookupSearch(event);
    }

    @Override
    public void refreshFooter(AppSettingFooter footer) {
        footerAdapter.refreshItem(footer);
    }

    public final void showDeleteEventDialog() {
        // The presenter's event code is shown in the confirmation text.
        String message = getString(R.string.m18schedule_message_delete_event, presenter.getEventCode());
        AlertDialogBuilder builder = new AlertDialogBuilder();
        builder.setMessage(message);
        builder.setPositiveButton(R.string.m18base_btn_confirm, this::deleteEvent);
        builder.setNegativeButton(R.string.m18base_btn_cancel);
        builder.show(this);
    }

    private void deleteEvent(AppDialog dialog) {
        presenter.deleteEvent();
    }

    private void deleteAttendee(SchEventAtt att, AppDialog dialog) {
        presenter.removeAttendee(att);
    }

    private void finishAfterDelete(AppDialog dialog) {
        // Leaving the screen waits until the user acknowledges the success dialog; finishAfterSave
        // does the same after a save.
        goBack();
    }

    @Override
    public void showDeleteSuccess() {
        AlertDialogBuilder builder = new AlertDialogBuilder();
        builder.setMessage(R.string.m18schedule_message_delete_successfully);
        builder.setPositiveButton(R.string.m18base_btn_confirm, this::finishAfterDelete);
        builder.show(this);
    }

    private void finishAfterSave(AppDialog dialog) {
        goBack();
    }

    @Override
    public void showSaveSuccess() {
        AlertDialogBuilder builder = new AlertDialogBuilder();
        builder.setMessage(R.string.m18schedule_message_save_successfully);
        builder.setPositiveButton(R.string.m18base_btn_confirm, this::finishAfterSave);
        builder.show(this);
    }
}
