/*
 * Connects the horizontal footer field list to the form screen by forwarding each field callback.
 * Value edits, lookups and downloads go to the FormView, while pickers, the rich editor, the
 * signature screen and image preview go to the FormHost. Numeric footer values are turned into a
 * Double before they are reported. The base URL is read from the app session singleton, and file
 * fields have their display name fetched asynchronously from the workflow API.
 */
package com.zaldator.m18workflow.adapter;

import android.annotation.SuppressLint;

import com.zaldator.m18base.adpater.AppSettingFooterHorizontal;
import com.zaldator.m18base.custom.field.fileField.FileField;
import com.zaldator.m18base.model.appsetting.AppSettingFooter;
import com.zaldator.m18mobile.ErrorConsumer;
import com.zaldator.m18mobile.AppSession;
import com.zaldator.m18mobile.ApiService;
import com.zaldator.m18mobile.WorkflowApi;
import com.zaldator.m18mobile.SchedulerProvider;
import com.zaldator.m18mobile.FormView;
import com.zaldator.m18mobile.FormHost;

import java.util.List;

public class WorkflowInfoAdapter extends AppSettingFooterHorizontal {

    public final FormView valueListener;
    public final FormHost actionListener;

    public WorkflowInfoAdapter(List<AppSettingFooter> dataList, FormView valueListener, FormHost actionListener) {
        super(dataList);
        this.valueListener = valueListener;
        this.actionListener = actionListener;
    }

    @Override
    public void onLookupClear(AppSettingFooter footer) {
        valueListener.clearFooterValue(footer);
    }

    @Override
    public void saveLookup(AppSettingFooter footer) {
        valueListener.openLookup(footer);
    }

    @Override
    public void downloadFile(AppSettingFooter footer, long res) {
        // The footer is not passed on; only the attachment id reaches the listener, and
        // downloadImage below likewise forwards just the string value.
        valueListener.downloadAttachment(res);
    }

    @Override
    public void downloadImage(AppSettingFooter footer, String res) {
        valueListener.downloadFile(res);
    }

    @Override
    public void saveFooter(AppSettingFooter footer) {
        actionListener.openRichEditor(footer);
    }

    @Override
    public void updateValue(AppSettingFooter footer, Object selectedKey, CharSequence selectedValue) {
        // item types 8 and 9 hold numeric values
        if (footer.getItemType() == AppSettingFooter.INTEGER_FIELD || footer.getItemType() == AppSettingFooter.DECIMAL_FIELD) {
            // String.valueOf followed by parseDouble accepts any key whose text is a number: an
            // Integer 5 becomes "5" and then 5.0. A null or non-numeric key throws
            // NumberFormatException here.
            valueListener.onFooterValueChanged(footer, Double.parseDouble(String.valueOf(selectedKey)), selectedValue);
        } else {
            valueListener.onFooterValueChanged(footer, selectedKey, selectedValue);
        }
    }

    @Override
    public void onSignatureChanged(AppSettingFooter footer) {
        actionListener.openSignature(footer);
    }

    @Override
    public void selectFile(AppSettingFooter footer) {
        actionListener.pickFile(footer);
    }

    @Override
    public void selectImage(AppSettingFooter footer) {
        actionListener.pickImage(footer);
    }

    @Override
    public String getBaseUrl() {
        return AppSession.Companion.getInstance().getUrl();
    }

    @Override
    public void previewImage(String value) {
        actionListener.previewImage(value);
    }

    @Override
    @SuppressLint("checkResult")
    public void loadFileValue(final FileField fileField, final long id) {
        // Returns early when the field already holds this id, so rebinding a row does not fetch
        // the same name again.
        if (fileField.getFileId() == id) {
            return;
        }
        // Only positive ids are fetched. Zero and negative ids fall to the clearing branch, which
        // passes id 0, an empty name and true as the last argument.
        if (id > 0) {
            WorkflowApi.getFileName(id)
                    .compose(SchedulerProvider.mainThread())
                    .doOnSubscribe(loading -> {
                        fileField.onLoadStart(id, loading);
                    })
                    .subscribe(result -> {
                        fileField.onLoadResult(id, result, false);
                    }, new ErrorConsumer() {
                        @Override
                        public void onError(Throwable throwable) {
                            // On failure the error message takes the place of the file name,
                            // reported with the same id and false flag as a success.
                            fileField.onLoadResult(id, throwable.getMessage(), false);
                        }
                    });
        } else {
            // no file: clear the field
            fileField.onLoadResult(0, "", true);
        }
    }
}
