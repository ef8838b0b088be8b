package com.zaldator.m18base.adapter;

import android.text.TextUtils;

import com.zaldator.m18base.R;
import com.zaldator.m18base.adpater.AppSettingFooterAdapter;
import com.zaldator.m18base.custom.field.fileField.FileField;
import com.zaldator.m18base.model.LookupSearch;
import com.zaldator.m18base.model.appsetting.AppSettingFooter;

import java.util.List;

import io.reactivex.Observable;

/**
 * Form of fields, one row layout per field type, that reports each change by the kind of field: a
 * date, a switch, a combo, a number, a text or a cleared value; a lookup or html field asks for its
 * editor.
 */
public abstract class FieldAdapter extends AppSettingFooterAdapter {

    protected FieldAdapter(List<AppSettingFooter> footers) {
        addItemType(1, R.layout.m18base_adapter_field_char_editor);
        addItemType(2, R.layout.m18base_adapter_field_time);
        addItemType(3, R.layout.m18base_adapter_field_text_area);
        addItemType(4, R.layout.m18base_adapter_field_html);
        addItemType(5, R.layout.m18base_adapter_field_check);
        addItemType(6, R.layout.m18base_adapter_field_combo_horizontal);
        addItemType(7, R.layout.m18base_adapter_field_lookup);
        addItemType(8, R.layout.m18base_adapter_field_num_editor_horizontal);
        addItemType(9, R.layout.m18base_adapter_field_num_editor_horizontal);
        addItemType(10, R.layout.m18base_adapter_field_color);
        addItemType(11, R.layout.m18base_adapter_field_image);
        addItemType(12, R.layout.m18base_adapter_field_file);
        addItemType(13, R.layout.m18base_adapter_field_time);
        addItemType(14, R.layout.m18base_adapter_field_time_hor);
        addItemType(16, R.layout.m18base_adapter_text_view_show);
        addItemType(17, R.layout.m18base_adapter_field_signature);
        setNewData(footers);
    }

    public abstract void onFieldValueChange(AppSettingFooter footer);

    public abstract void onLookupSelect(AppSettingFooter footer, LookupSearch value);

    public abstract void onComboSelect(AppSettingFooter footer, Object selectedItem, CharSequence text);

    public abstract void onFieldMessage(String field);

    public abstract void loadFile(FileField field, long fileId);

    public abstract void onFieldTextChange(AppSettingFooter footer, String field);

    public abstract void onFieldDetail(AppSettingFooter footer);

    public abstract void onFieldScan(AppSettingFooter footer);

    public abstract void onFieldClick(AppSettingFooter footer);

    public abstract void onDateChange(AppSettingFooter footer, String date);

    public abstract void onFileChange(AppSettingFooter footer, long fileId);

    public abstract void onFieldToggle(AppSettingFooter footer);

    public abstract void onFieldClear(AppSettingFooter footer);

    public abstract Observable<List<LookupSearch>> searchLookup(AppSettingFooter footer, String text, Integer page);

    public abstract String getModuleCode();

    @Override
    public void updateValue(AppSettingFooter item, Object value, CharSequence text) {
        item.setValue(value);
        item.setdDesc(text == null ? "" : text.toString());
        if (value == null || TextUtils.isEmpty(String.valueOf(value))) {
            onFieldClear(item);
            return;
        }
        switch (item.getItemType()) {
            case 2:
            case 13:
            case 14:
                onDateChange(item, String.valueOf(value));
                break;
            case 5:
                onFieldToggle(item);
                break;
            case 6:
                onComboSelect(item, value, text);
                break;
            case 8:
            case 9:
                onFieldValueChange(item);
                break;
            case 12:
                onFileChange(item, Long.parseLong(String.valueOf(value)));
                break;
            default:
                onFieldTextChange(item, item.getFieldName());
                break;
        }
    }

    @Override
    public void notifyLookupChanged(AppSettingFooter item) {
        onFieldClick(item);
    }

    @Override
    public void scanLookup(AppSettingFooter item) {
        onFieldScan(item);
    }

    @Override
    public void notifyHtmlChanged(AppSettingFooter item) {
        onFieldDetail(item);
    }

    @Override
    public void setFileValue(FileField fileField, long fileId) {
        loadFile(fileField, fileId);
    }

    @Override
    public String getServerUrl() {
        return getModuleCode();
    }

    /** Shows the field's new value. */
    public void updateField(AppSettingFooter footer) {
        int position = getData().indexOf(footer);
        if (position >= 0) {
            notifyItemChanged(position + getHeaderLayoutCount());
        }
    }

    /** Empties every field. */
    public void clearFields() {
        for (AppSettingFooter footer : getData()) {
            footer.setValue(null);
            footer.setdDesc("");
        }
        notifyDataSetChanged();
    }
}
