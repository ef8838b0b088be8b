/*
 * Shows a workflow record's footer rows in a list and sends each row's action out to a screen or
 * picker: signature, rich-text editing, image preview, image pick or file pick. Results come back
 * through the FormView presenter, which does the loading, uploading, lookups and submit, and the
 * fragment refreshes rows from what it reports. setInfoPresenter must run before initView, since
 * initView and every callback dereference the presenter. Image picking is split over two calls:
 * pickImage stores the field name and launches the gallery, then onActivityResult uploads the
 * chosen picture under that stored name. Three main-thread event handlers react to lookup
 * selection, submit requests and saved html.
 */
package com.zaldator.m18workflow.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.imagepicker.bean.ImageItem;
import com.zaldator.m18base.activity.ImgKeyPictureActivity;
import com.zaldator.m18base.activity.SignatureActivity;
import com.zaldator.m18base.custom.richEditor.RichEditorActivity;
import com.zaldator.m18base.model.appsetting.AppSettingFooter;
import com.zaldator.m18mobile.AlertDialogBuilder;
import com.zaldator.m18mobile.AppDialog;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.BaseView2;
import com.zaldator.m18mobile.ContentRequest;
import com.zaldator.m18mobile.FormHost;
import com.zaldator.m18mobile.FormView;
import com.zaldator.m18mobile.ImageLoader;
import com.zaldator.m18mobile.PickerImageEngine;
import com.zaldator.m18mobile.LoadingEvent;
import com.zaldator.m18mobile.LookupSelectedEvent;
import com.zaldator.m18mobile.SignatureUploadEvent;
import com.zaldator.m18mobile.FileSaver;
import com.zaldator.m18mobile.SubmitEvent;
import com.zaldator.m18workflow.R;
import com.zaldator.m18workflow.R2;
import com.zaldator.m18workflow.adapter.WorkflowInfoAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class WorkflowInfoFragment extends BaseMvpFragment implements FormHost {

    @BindView(R2.id.rv_log)
    public RecyclerView rvLog;
    /**
     * Set only by setInfoPresenter. It is separate from getPresenter(), which returns null, so
     * code that needs the form presenter reads this field or the static getPresenter.
     */
    public FormView presenter;
    public WorkflowInfoAdapter adapter;
    /**
     * Holds the field of the latest pickImage call until its result arrives. A second pickImage
     * before the first result returns overwrites it, and the upload then goes to the newer field.
     */
    public String fieldName;

    /**
     * Gives outside code the FormView, because the instance getPresenter() returns null.
     */
    public static FormView getPresenter(WorkflowInfoFragment wiFragment) {
        return wiFragment.presenter;
    }

    @Override
    public void initView() {
        // The divider drawable is replaced before the decoration is attached, so rows are
        // separated by the module's own divider and not the platform default.
        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.m18workflow_decoration));
        rvLog.setLayoutManager(new LinearLayoutManager(context));
        rvLog.addItemDecoration(decoration);
        // Starts with no data. Rows arrive later through showFooters.
        this.adapter = new WorkflowInfoAdapter(null, presenter, this);
        this.adapter.bindToRecyclerView(rvLog);

        // Loads loadFormData, then loadFooters. The confirmation in onSaveSuccess reloads in reverse order.
        presenter.loadFormData();
        presenter.loadFooters();
    }

    @Override
    public int getLayoutId() {
        return R.layout.m18workflow_fragment_recycleview;
    }

    @Override
    public void showFooters(List<AppSettingFooter> applicationSettingElements) {
        // A null list and an empty list are treated alike and show the tip layout as the empty
        // view. setNewData runs only when at least one footer arrives.
        if (applicationSettingElements == null || applicationSettingElements.isEmpty()) {
            adapter.setEmptyView(R.layout.m18base_adapter_empty_view_tip);
        } else {
            adapter.setNewData(applicationSettingElements);
        }
    }

    @Override
    public BaseView2 getPresenter() {
        // Returns null, so the base fragment gets no BaseView2 from this class. The form presenter
        // lives in the presenter field instead.
        return null;
    }

    public void setInfoPresenter(FormView formPresenter) {
        this.presenter = formPresenter;
    }

    @Override
    public void openSignature(AppSettingFooter appSettingFooter) {
        // Only the field name is passed, under the key "fieldName". The screen is started with
        // startActivity, so no result comes back through onActivityResult.
        Intent intent = new Intent(getContext(), SignatureActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("fieldName", appSettingFooter.getFieldName());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void previewImage(String imageKey) {
        Intent intent = new Intent(context, ImgKeyPictureActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("imgKey", imageKey);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void openRichEditor(AppSettingFooter appSettingFooter) {
        Intent intent = new Intent(getContext(), RichEditorActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("fieldName", appSettingFooter.getFieldName());
        bundle.putString("title", appSettingFooter.getFieldLabel());
        // The "html" extra is added only when the row's description is neither null nor empty. For
        // a blank row the editor receives just fieldName and title.
        if (!TextUtils.isEmpty(appSettingFooter.getdDesc())) {
            bundle.putString("html", appSettingFooter.getdDesc());
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void refreshFooter(AppSettingFooter appSettingFooter) {
        this.adapter.refreshItem(appSettingFooter);
    }

    @Override
    public void onSaveSuccess() {
        // Reloading waits for the confirm button. Until the user taps it, the list keeps the rows
        // that were shown before the save.
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder();
        alertDialogBuilder.setMessage(R.string.m18base_message_save_success);
        alertDialogBuilder.setPositiveButton(R.string.m18base_btn_confirm, new AppDialog.OnClickListener() {
            @Override
            public void onClick(@NotNull AppDialog dialog) {
                presenter.loadFooters();
                presenter.loadFormData();
            }
        });
        alertDialogBuilder.show(this);
    }

    /**
     * Copies the picked content through FileSaver.saveToContent and uploads the result under the
     * row's field name.
     */
    private void saveSelectedFile(AppSettingFooter appData, Uri uri) {
        presenter.uploadContent(appData.getFieldName(), FileSaver.saveToContent(context, uri));
    }

    @Override
    public void pickFile(AppSettingFooter appData) {
        // The callback captures appData, so file picking does not use the fieldName field the way
        // image picking does.
        ContentRequest request = new ContentRequest(context);
        request.setCallback(uri -> saveSelectedFile(appData, uri));
        request.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 26 must match the request code passed to builder.forResult in pickImage. The result code is not
        // checked; only a null data intent is skipped.
        if (requestCode == 26 && data != null) {
            List<LocalMedia> localMedias = PictureSelector.obtainSelectorList(data);
            ArrayList<ImageItem> items = new ArrayList<>();
            // Copies each picked LocalMedia into an ImageItem. The uri is parsed from
            // getAvailablePath, while path keeps getPath.
            for (LocalMedia localMedia : localMedias) {
                ImageItem item = new ImageItem();
                item.name = localMedia.getFileName();
                item.path = localMedia.getPath();
                item.addTime = localMedia.getDateAddedTime();
                item.height = localMedia.getHeight();
                item.width = localMedia.getWidth();
                item.mimeType = localMedia.getMimeType();
                item.size = localMedia.getSize();
                item.uri = Uri.parse(localMedia.getAvailablePath());
                items.add(item);
            }
            // Only the first picked item is sent, paired with the fieldName stored by pickImage.
            if (!items.isEmpty()) {
                this.presenter.uploadImage(this.fieldName, items.get(0));
            }
        }

        // Runs for every request code, including 26, so results this fragment does not handle
        // still reach the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLookupSearchEvent(@NotNull LookupSelectedEvent event) {
        // A lookup is handled only when its request id equals this fragment's hashCode. Selections
        // started by other screens are ignored. LoadingEvent is posted before the presenter is
        // called.
        if (event.getRequestId() == this.hashCode()) {
            EventBus.getDefault().post(new LoadingEvent());
            presenter.onLookupSelected(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorkflowInfoSaveEvent(SubmitEvent submitEvent) {
        // Submit events whose isSubmit() is false are ignored.
        if (submitEvent.isSubmit()) {
            presenter.submit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSavedHtmlEvent(@NotNull SignatureUploadEvent event) {
        // This local fieldName hides the field that pickImage sets, and the pending image pick's
        // field is left unchanged.
        String fieldName = event.getFieldName();
        // The same html is passed twice. The row is looked up again after onFooterValueChanged and handed to refreshFooter,
        // which passes it to the adapter.
        AppSettingFooter appSettingFooter = this.presenter.findFooter(fieldName);
        this.presenter.onFooterValueChanged(appSettingFooter, event.getHtml(), event.getHtml());
        this.refreshFooter(presenter.findFooter(fieldName));
    }

    @Override
    public void pickImage(AppSettingFooter appSettingFooter) {
        // Stored before launching because the result intent carries only the picked media, not the
        // row it was for.
        this.fieldName = appSettingFooter.getFieldName();
        // Opens the gallery for images only, with a camera tile, and allows one pick. Result code
        // 26 is the value onActivityResult checks.
        PictureSelectionModel builder = PictureSelector.create(this).openGallery(SelectMimeType.ofImage());
        builder.setImageEngine(PickerImageEngine.getInstance());
        builder.isDisplayCamera(true);
        builder.setMaxSelectNum(1);
        builder.forResult(26);
    }
}
