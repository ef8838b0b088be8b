/*
 * Turns a document's app-setting fields into rows, picking the row layout by the item's numeric
 * type, and answers the base adapter's field callbacks. Value edits go to the presenter; rich
 * text, image picking, file selection and most lookups go to the view; a signature field starts
 * the signature activity. A file download is fetched by id, saved, and passed to the view's file
 * dialog, with any error message shown through the view. The view and presenter are fixed at
 * construction, and the header is stored for the base adapter.
 */
package com.zaldator.m18erptrdg.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.zaldator.m18base.R;
import com.zaldator.m18base.activity.SignatureActivity;
import com.zaldator.m18base.adpater.AppSettingFooterAdapter;
import com.zaldator.m18base.custom.field.fileField.FileField;
import com.zaldator.m18base.model.appsetting.AppSettingFooter;
import com.zaldator.m18base.model.appsetting.AppSettingHeader;
import com.zaldator.m18mobile.ApiClient;
import com.zaldator.m18mobile.BaseSalesOrderPresenter;
import com.zaldator.m18mobile.ErrorConsumer;
import com.zaldator.m18mobile.FileSaver;
import com.zaldator.m18mobile.FooterLookupRequest;
import com.zaldator.m18mobile.RemarksImageView;
import com.zaldator.m18mobile.SchedulerProvider;
import com.zaldator.m18mobile.ServerConfig;
import com.zaldator.m18mobile.TranRemarksPresenter;
import com.zaldator.m18mobile.TranRemarksView;

/**
 * Rows of the other-info fields of a trading document: each edit goes to the presenter; a lookup,
 * rich text, image, file or signature field opens its editor through the tab.
 */
public class TranRemarksAdapter extends AppSettingFooterAdapter {
    public final TranRemarksView view;
    public final TranRemarksPresenter presenter;

    public TranRemarksAdapter(TranRemarksView view, TranRemarksPresenter presenter, AppSettingHeader header) {
        this.view = view;
        this.presenter = presenter;
        this.header = header;
        // Each pair maps an item type to its layout: 2 and 13 share the time layout, 8 and 9 the
        // horizontal number editor, and 15 has no entry.
        int[][] types = {{1, R.layout.m18base_adapter_field_char_editor}, {2, R.layout.m18base_adapter_field_time},
                {3, R.layout.m18base_adapter_field_text_area}, {4, R.layout.m18base_adapter_field_html},
                {5, R.layout.m18base_adapter_field_check}, {6, R.layout.m18base_adapter_field_combo_horizontal},
                {7, R.layout.m18base_adapter_field_lookup}, {8, R.layout.m18base_adapter_field_num_editor_horizontal},
                {9, R.layout.m18base_adapter_field_num_editor_horizontal}, {10, R.layout.m18base_adapter_field_color},
                {11, R.layout.m18base_adapter_field_image}, {12, R.layout.m18base_adapter_field_file},
                {13, R.layout.m18base_adapter_field_time}, {14, R.layout.m18base_adapter_field_time_hor},
                {16, R.layout.m18base_adapter_text_view_show}, {17, R.layout.m18base_adapter_field_signature}};
        for (int[] type : types) {
            addItemType(type[0], type[1]);
        }
    }

    /**
     * Redraws every row, for changes that are not tied to a single footer.
     */
    public void refreshData() {
        notifyDataSetChanged();
    }

    public void updateFooter(AppSettingFooter footer) {
        // A footer not found in the data list is ignored; the lookup uses the footer's equals.
        int position = getData().indexOf(footer);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    @Override
    public void viewImage(String uri) {
        // A view that does not implement RemarksImageView leaves the preview request unanswered.
        if (view instanceof RemarksImageView) {
            ((RemarksImageView) view).openImagePreview(uri);
        }
    }

    @Override
    public void updateValue(AppSettingFooter item, Object value, CharSequence display) {
        presenter.updateFooterValue(item, value, display);
    }

    @Override
    public void startSignature(AppSettingFooter item) {
        // The field name travels under the "fieldName" extra; the signature result is not handled
        // here.
        mContext.startActivity(new Intent(mContext, SignatureActivity.class).putExtra("fieldName", item.getFieldName()));
    }

    @Override
    public void notifyHtmlChanged(AppSettingFooter item) {
        view.openRichEditor(item);
    }

    /** A sales order looks its fields up its own way; other documents by the field's lookup type. */
    @Override
    public void notifyLookupChanged(AppSettingFooter item) {
        // A sales order presenter handles the lookup itself; otherwise the request carries the
        // field's label, name, lookup type and lookup format id plus the business entity id of the
        // presenter's transaction model, with null first and last arguments.
        if (presenter instanceof BaseSalesOrderPresenter) {
            ((BaseSalesOrderPresenter) presenter).onFooterLookup(item);
        } else {
            view.openLookup(new FooterLookupRequest(null, item.getFieldLabel(), item.getFieldName(), item.getLookupType(),
                    presenter.getTransactionModel().getBusinessEntityId(), item.getLookupFormatId(), null));
        }
    }

    @Override
    public void selectImage(AppSettingFooter item) {
        view.pickImage(item);
    }

    @Override
    public void downloadImage(AppSettingFooter item, String uri) {
        // Downloading an image only opens the preview for its URI; the item is not used.
        viewImage(uri);
    }

    @Override
    public void selectFile(AppSettingFooter item) {
        view.selectImageFile(item);
    }

    /** The file is saved to the app's files and offered to open or share. */
    @SuppressLint("CheckResult")
    @Override
    public void downloadFile(AppSettingFooter item, long fileId) {
        // The response body is saved through FileSaver under the field label, and the result of
        // that save is what reaches showHandleFileDialog2.
        ApiClient.downloadFile(fileId, item.getFieldLabel())
                .map(body -> FileSaver.saveFile(mContext, body.byteStream(), item.getFieldLabel()))
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(view::showHandleFileDialog2, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.showError(throwable.getMessage());
                    }
                });
    }

    @Override
    public void setFileValue(FileField fileField, long fileId) {
        // The third argument is true for a non-positive id: 0 gives "0" and true, 42 gives "42"
        // and false.
        fileField.onLoadResult(fileId, String.valueOf(fileId), fileId <= 0);
    }

    @Override
    public String getServerUrl() {
        // Relative URLs in field content resolve against the base URL from ServerConfig.
        return ServerConfig.getBaseUrl();
    }
}
