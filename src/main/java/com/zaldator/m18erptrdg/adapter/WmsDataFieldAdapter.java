package com.zaldator.m18erptrdg.adapter;

import android.annotation.SuppressLint;

import com.zaldator.m18base.adapter.FieldAdapter;
import com.zaldator.m18base.custom.field.fileField.FileField;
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

/**
 * Passes field events to the presenter for data changes and to the view for navigation and
 * messages. It keeps no state of its own.
 */
public class WmsDataFieldAdapter extends FieldAdapter {

    public WmsDataView host;
    public WmsDataPresenter service;

    public WmsDataFieldAdapter(WmsDataView host, WmsDataPresenter service, List<AppSettingFooter> footers) {
        super(footers);
        this.host = host;
        this.service = service;
    }

    @Override
    public void onFieldValueChange(AppSettingFooter footer) {
        service.changeFieldValue(footer);
    }

    @Override
    public void onLookupSelect(@NotNull AppSettingFooter footer, @Nullable LookupSearch value) {
        service.selectLookup(footer, value);
    }

    @Override
    public void onComboSelect(AppSettingFooter footer, Object selectedItem, CharSequence oldText) {
        service.selectComboItem(footer, selectedItem, oldText);
    }

    @Override
    public void onFieldMessage(@NotNull String field) {
        host.showFieldMessage(field);
    }

    @SuppressLint("checkResult")
    @Override
    public void loadFile(FileField field, long fileId) {
        // The same file is already shown, so no request is made.
        if (field.getFileId() == fileId) {
            return;
        }
        // Only positive ids are fetched; zero or a negative id shows an empty file.
        if (fileId > 0) {
            // The request is bound to the view's lifecycle, and the field receives the
            // subscription when loading starts.
            ApiService.getFileName(fileId).compose(host.getLifecycleHelper().bindToLifecycle())
                    .compose(SchedulerProvider.applySchedulers())
                    .doOnSubscribe(d -> field.startLoading(fileId, d))
                    .subscribe(f -> field.showFile(fileId, f, false),
                            new ErrorConsumer() {
                                @Override
                                public void onError(Throwable throwable) {
                                    // On failure the error message is shown in place of the file
                                    // name.
                                    field.showFile(fileId, throwable.getMessage(), false);
                                }
                            });
        } else {
            field.showFile(0, "", true);
        }
    }

    @Override
    public void onFieldTextChange(@Nullable AppSettingFooter footer, @Nullable String field) {
        service.updateFieldText(footer);
        // After the presenter updates, the change is posted on the event hub with the field name.
        EventBus.getDefault().post(new FieldEvent(1003, field));
    }

    @Override
    public void onFieldDetail(AppSettingFooter footer) {
        host.showFieldDetail(footer);
    }

    @Override
    public void onFieldScan(AppSettingFooter footer) {
        host.scanField(footer);
    }

    @Override
    public void onFieldClick(AppSettingFooter footer) {
        host.openField(footer);
    }

    @Override
    public void onDateChange(AppSettingFooter footer, String date) {
        // Only the value reaches the presenter; the footer is not passed on, and the same holds
        // for file changes.
        service.setDate(date);
    }

    @Override
    public void onFileChange(AppSettingFooter footer, long fileId) {
        service.setFileId(fileId);
    }

    @Override
    public void onFieldToggle(AppSettingFooter footer) {
        service.toggleField(footer);
    }

    @Override
    public void onFieldClear(@Nullable AppSettingFooter footer) {
        service.clearField(footer);
    }

    @NotNull
    @Override
    public Observable<List<LookupSearch>> searchLookup(@Nullable AppSettingFooter footer, @Nullable String s, @Nullable Integer integer) {
        return service.searchLookup(footer, s, integer);
    }

    @Override
    public String getModuleCode() {
        return ModuleCodeUtils.getModuleCode();
    }
}
