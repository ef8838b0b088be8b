/*
 * Connects the generic field list of a WMS row to its presenter and view. Edited values, toggles,
 * combo picks, dates and file changes all go to the presenter's applyFooterValue, while lookup
 * selection, search, scanning, clearing and file downloads also go to the presenter. Preview, rich
 * text and picker actions go to the host view. Lookup fields are switched to the "wms" module each
 * time they are bound, and file names are fetched asynchronously under the host's lifecycle.
 */
package com.zaldator.m18erptrdg.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18base.R;
import com.zaldator.m18base.activity.SignatureActivity;
import com.zaldator.m18base.adapter.FieldAdapter;
import com.zaldator.m18base.custom.field.fileField.FileField;
import com.zaldator.m18base.custom.field.lookupField.LookupField;
import com.zaldator.m18base.model.LookupSearch;
import com.zaldator.m18base.model.appsetting.AppSettingFooter;
import com.zaldator.m18mobile.ErrorConsumer;
import com.zaldator.m18mobile.ModuleCodeUtils;
import com.zaldator.m18mobile.WmsDataPresenter;
import com.zaldator.m18mobile.WmsDataView;
import com.zaldator.m18mobile.ApiService;
import com.zaldator.m18mobile.FieldEvent;
import com.zaldator.m18mobile.SchedulerProvider;

import io.reactivex.Observable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class WmsDataFieldAdapter extends FieldAdapter {

    public WmsDataView host;
    /**
     * Receives every value change, so the field list holds no footer state of its own.
     */
    public WmsDataPresenter service;

    public WmsDataFieldAdapter(WmsDataView host, WmsDataPresenter service, List<AppSettingFooter> footers) {
        super(footers);
        this.host = host;
        this.service = service;
    }

    /** The lookup rows of a WMS row take scanned codes too (LookupField's "wms" module). */
    @Override
    public void convert(BaseViewHolder helper, AppSettingFooter item) {
        super.convert(helper, item);
        if (item.getItemType() == AppSettingFooter.LOOK_UP) {
            helper.<LookupField>getView(R.id.field_lookup).setModule("wms");
        }
    }

    @Override
    public void onFieldValueChange(AppSettingFooter footer) {
        // The footer already holds the new value, so its current value and description are passed
        // back as the change.
        service.applyFooterValue(footer, footer.getValue(), footer.getdDesc());
    }

    @Override
    public void onLookupSelect(@NotNull AppSettingFooter footer, @Nullable LookupSearch value) {
        service.onLookupSearchSelected(footer, value);
    }

    @Override
    public void onComboSelect(AppSettingFooter footer, Object selectedItem, CharSequence oldText) {
        service.applyFooterValue(footer, selectedItem, oldText);
    }

    @Override
    public void onFieldMessage(@NotNull String field) {
        host.showMessage(field);
    }

    @SuppressLint("checkResult")
    @Override
    public void loadFile(FileField field, long fileId) {
        // Loading is skipped when the field already shows this file id; a positive id fetches the
        // file name, and any other id clears the field with the final flag set to true.
        if (field.getFileId() == fileId) {
            return;
        }
        if (fileId > 0) {
            // The field is handed the id and the subscription when loading starts; on failure the
            // error message is shown in place of the file name.
            ApiService.getFileName(fileId).compose(host.getLifecycleProvider().bindToLifecycle())
                    .compose(SchedulerProvider.applySchedulers())
                    .doOnSubscribe(d -> field.onLoadStart(fileId, d))
                    .subscribe(f -> field.onLoadResult(fileId, f, false),
                            new ErrorConsumer() {
                                @Override
                                public void onError(Throwable throwable) {
                                    field.onLoadResult(fileId, throwable.getMessage(), false);
                                }
                            });
        } else {
            field.onLoadResult(0, "", true);
        }
    }

    @Override
    public void onFieldTextChange(@Nullable AppSettingFooter footer, @Nullable String field) {
        // After the value is applied, a FieldEvent carrying the field name is posted on the
        // default EventBus.
        service.applyFooterValue(footer, footer.getValue(), footer.getdDesc());
        EventBus.getDefault().post(new FieldEvent(1003, field));
    }

    @Override
    public void onFieldDetail(AppSettingFooter footer) {
        host.openRichEditor(footer);
    }

    @Override
    public void onFieldScan(AppSettingFooter footer) {
        service.selectFooter(footer);
    }

    @Override
    public void onFieldClick(AppSettingFooter footer) {
        service.openLookup(footer);
    }

    @Override
    public void onDateChange(AppSettingFooter footer, String date) {
        // The date is both the value and its text; a file change passes the file id.
        service.applyFooterValue(footer, date, date);
    }

    @Override
    public void onFileChange(AppSettingFooter footer, long fileId) {
        // The file id itself is stored as the value, with an empty description.
        service.applyFooterValue(footer, fileId, "");
    }

    @Override
    public void onFieldToggle(AppSettingFooter footer) {
        service.applyFooterValue(footer, footer.getValue(), footer.getdDesc());
    }

    @Override
    public void onFieldClear(@Nullable AppSettingFooter footer) {
        service.clearFooterValue(footer);
    }

    @NotNull
    @Override
    public Observable<List<LookupSearch>> searchLookup(@Nullable AppSettingFooter footer, @Nullable String keyword, @Nullable Integer page) {
        return service.searchLookup(footer, keyword, page);
    }

    @Override
    public String getModuleCode() {
        return ModuleCodeUtils.getServerUrl();
    }

    @Override
    public void viewImage(String uri) {
        host.openImagePreview(uri);
    }

    @Override
    public void downloadImage(AppSettingFooter footer, String uri) {
        host.openImagePreview(uri);
    }

    @Override
    public void downloadFile(AppSettingFooter footer, long fileId) {
        service.downloadFile(fileId);
    }

    @Override
    public void selectImage(AppSettingFooter footer) {
        host.openImagePicker(footer);
    }

    @Override
    public void startSignature(AppSettingFooter footer) {
        // The field name is passed as the "fieldName" extra; the activity is started without
        // asking for a result here.
        mContext.startActivity(new Intent(mContext, SignatureActivity.class).putExtra("fieldName", footer.getFieldName()));
    }

    @Override
    public void selectFile(AppSettingFooter footer) {
        host.pickImageForField(footer);
    }
}
