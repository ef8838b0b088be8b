/*
 * Adapts the base field list to the event screen. Value changes, lookups and downloads go to the
 * presenter by field; file and image picking, image preview and the rich editor go to the view.
 * The adapter keeps no state beyond these two targets.
 */
package com.zaldator.m18schedule.adapter;

import com.zaldator.m18base.adpater.AppSettingFooterHorizontal;
import com.zaldator.m18base.custom.field.fileField.FileField;
import com.zaldator.m18base.model.appsetting.AppSettingFooter;
import com.zaldator.m18mobile.ScheduleEventPresenter;
import com.zaldator.m18mobile.ScheduleEventView;
import com.zaldator.m18mobile.ServerConfig;

import java.util.List;

/** The schedule event's fields; edits go to the presenter, picking and previews to the screen. */
public class ScheduleEventFieldAdapter extends AppSettingFooterHorizontal {
    public final ScheduleEventView view;
    public final ScheduleEventPresenter presenter;

    public ScheduleEventFieldAdapter(ScheduleEventView view, ScheduleEventPresenter presenter, List<AppSettingFooter> data) {
        super(data);
        this.view = view;
        this.presenter = presenter;
    }

    @Override
    public void saveFooter(AppSettingFooter item) {
        // Goes to the view's rich editor rather than to the presenter.
        view.openRichEditor(item);
    }

    @Override
    public void updateValue(AppSettingFooter item, Object value, CharSequence text) {
        // Passes both the value and its display text, keyed by field name.
        presenter.applyFieldValue(item.getFieldName(), value, text);
    }

    @Override
    public void onSignatureChanged(AppSettingFooter item) {
        // Sends the field's value as it stands after the signature change.
        presenter.setFieldValue(item.getFieldName(), item.getValue());
    }

    @Override
    public void onLookupClear(AppSettingFooter item) {
        presenter.clearFooterValue(item);
    }

    @Override
    public void downloadFile(AppSettingFooter item, long fileId) {
        // Only the field is passed on; the presenter works from it, not from fileId.
        presenter.downloadFooterFile(item);
    }

    @Override
    public void downloadImage(AppSettingFooter item, String fileName) {
        presenter.downloadAttachment(item);
    }

    @Override
    public void saveLookup(AppSettingFooter item) {
        presenter.openFooterLookup(item);
    }

    @Override
    public void selectFile(AppSettingFooter item) {
        view.pickFile(item);
    }

    @Override
    public void selectImage(AppSettingFooter item) {
        view.pickImage(item);
    }

    @Override
    public void previewImage(String url) {
        view.openImagePreview(url);
    }

    /** The field shows the id of the stored file it holds. */
    @Override
    public void loadFileValue(FileField fileField, long fileId) {
        // The id itself is the text shown. The flag is true when there is no positive id, so an id
        // of 0 gives the text "0" and true.
        fileField.onLoadResult(fileId, String.valueOf(fileId), fileId <= 0);
    }

    @Override
    public String getBaseUrl() {
        // Read from ServerConfig on each call, not cached here.
        return ServerConfig.getBaseUrl();
    }
}
