package com.zaldator.m18workflow.adapter;

import android.annotation.SuppressLint;

import com.zaldator.m18base.adpater.AppSettingFooterHorizontal;
import com.zaldator.m18base.custom.field.fileField.FileField;
import com.zaldator.m18base.model.appsetting.AppSettingFooter;
import com.zaldator.m18mobile.ErrorConsumer;
import com.zaldator.m18mobile.AppSession;
import com.zaldator.m18mobile.ApiService;
import com.zaldator.m18mobile.SchedulerProvider;
import com.zaldator.m18mobile.FormView;
import com.zaldator.m18mobile.FormHost;

import java.util.List;

/**
 * Passes footer events on to two listeners. Value changes go to the FormView, and navigation and
 * clicks go to the FormHost.
 */
public class WorkflowInfoAdapter extends AppSettingFooterHorizontal {

    public final FormView valueListener;
    public final FormHost actionListener;

    public WorkflowInfoAdapter(List<AppSettingFooter> dataList, FormView valueListener, FormHost actionListener) {
        super(dataList);
        this.valueListener = valueListener;
        this.actionListener = actionListener;
    }

    @Override
    public void onFooterClear(AppSettingFooter footer) {
        valueListener.clearFooter(footer);
    }

    @Override
    public void onFooterEdit(AppSettingFooter footer) {
        valueListener.editFooter(footer);
    }

    @Override
    public void onFooterIdResult(AppSettingFooter footer, long res) {
        valueListener.onIdResult(res);
    }

    @Override
    public void onFooterTextResult(AppSettingFooter footer, String res) {
        valueListener.onTextResult(res);
    }

    @Override
    public void onFooterOpen(AppSettingFooter footer) {
        actionListener.openFooter(footer);
    }

    @Override
    public void onFooterValueSelected(AppSettingFooter footer, Object selectedKey, CharSequence selectedValue) {
        // item types 8 and 9 hold numeric values
        if (footer.getItemType() == 9 || footer.getItemType() == 8) {
            // Types 8 and 9 turn the key into a Double through its string form. A null key or
            // non-numeric text throws NumberFormatException.
            valueListener.setFooterValue(footer, Double.parseDouble(String.valueOf(selectedKey)), selectedValue);
        } else {
            valueListener.setFooterValue(footer, selectedKey, selectedValue);
        }
    }

    @Override
    public void onFooterClick(AppSettingFooter footer) {
        actionListener.handleFooterClick(footer);
    }

    @Override
    public void onFooterLongClick(AppSettingFooter footer) {
        actionListener.handleFooterLongClick(footer);
    }

    @Override
    public void onFooterDetail(AppSettingFooter footer) {
        actionListener.showFooterDetail(footer);
    }

    @Override
    public String getServerUrl() {
        // Read from the session on every call, so it reflects the server currently logged in to.
        return AppSession.Companion.getInstance().getUrl();
    }

    @Override
    public void onLinkClick(String value) {
        actionListener.openLink(value);
    }

    @Override
    @SuppressLint("checkResult")
    public void loadFile(final FileField fileField, final long id) {
        // Asking again for the file the field already holds does nothing, which avoids a second
        // download of the same id.
        if (fileField.getFileId() == id) {
            return;
        }
        // Only positive ids are fetched. Zero and negative ids both clear the field.
        if (id > 0) {
            ApiService.getFile(id)
                    .compose(SchedulerProvider.mainThread())
                    .doOnSubscribe(listReturnMsg -> {
                        fileField.onLoadStart(id, listReturnMsg);
                    })
                    .subscribe(result -> {
                        fileField.onLoadResult(id, result, false);
                    }, new ErrorConsumer() {
                        @Override
                        public void onError(Throwable throwable) {
                            // A failure reports the throwable's message through the same
                            // onLoadResult call and flag as a success.
                            fileField.onLoadResult(id, throwable.getMessage(), false);
                        }
                    });
        } else {
            // no file: clear the field
            fileField.onLoadResult(0, "", true);
        }
    }
}
