/*
 * Form adapter that gives each field type a row layout and turns the base adapter's callbacks into
 * abstract hooks for a subclass. A new value arrives through updateValue, which stores the value
 * and its description on the field before it routes: an empty value goes to onFieldClear,
 * otherwise the field's item type picks the hook. Lookup taps, scans, html edits and file loads
 * are forwarded one to one. updateField and clearFields push changes made on the fields back to
 * the list on screen.
 */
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
        // Layouts must be registered before setNewData so every row type has one. Several types
        // share a layout: date and time, and decimal and integer.
        addItemType(AppSettingFooter.VARCHAR_FIELD, R.layout.m18base_adapter_field_char_editor);
        addItemType(AppSettingFooter.DATE_FIELD, R.layout.m18base_adapter_field_time);
        addItemType(AppSettingFooter.TEXT_AREA, R.layout.m18base_adapter_field_text_area);
        addItemType(AppSettingFooter.HTML_AREA, R.layout.m18base_adapter_field_html);
        addItemType(AppSettingFooter.CHECK_BOX, R.layout.m18base_adapter_field_check);
        addItemType(AppSettingFooter.COMBO_BOX, R.layout.m18base_adapter_field_combo_horizontal);
        addItemType(AppSettingFooter.LOOK_UP, R.layout.m18base_adapter_field_lookup);
        addItemType(AppSettingFooter.DECIMAL_FIELD, R.layout.m18base_adapter_field_num_editor_horizontal);
        addItemType(AppSettingFooter.INTEGER_FIELD, R.layout.m18base_adapter_field_num_editor_horizontal);
        addItemType(AppSettingFooter.COLOR_FIELD, R.layout.m18base_adapter_field_color);
        addItemType(AppSettingFooter.IMAGE_FIELD, R.layout.m18base_adapter_field_image);
        addItemType(AppSettingFooter.FILE_FIELD, R.layout.m18base_adapter_field_file);
        addItemType(AppSettingFooter.TIME_FIELD, R.layout.m18base_adapter_field_time);
        addItemType(AppSettingFooter.DATE_FIELD_ALL, R.layout.m18base_adapter_field_time_hor);
        addItemType(AppSettingFooter.TEXT_VIEW_FIELD, R.layout.m18base_adapter_text_view_show);
        addItemType(AppSettingFooter.SIGNATURE_VIEW, R.layout.m18base_adapter_field_signature);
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
        // The value and description are stored before any hook runs, so each hook reads the new
        // state from the field; a null text is stored as "".
        item.setValue(value);
        item.setdDesc(text == null ? "" : text.toString());
        // Empty means null, or a value whose string form is empty, such as ""; it clears a field
        // of any type, so the hooks below never receive null.
        if (value == null || TextUtils.isEmpty(String.valueOf(value))) {
            onFieldClear(item);
            return;
        }
        // Each type reaches exactly one hook; text, text area, lookup and the other types not
        // listed fall to the default and report a text change with the field's name.
        switch (item.getItemType()) {
            case AppSettingFooter.DATE_FIELD:
            case AppSettingFooter.TIME_FIELD:
            case AppSettingFooter.DATE_FIELD_ALL:
                onDateChange(item, String.valueOf(value));
                break;
            case AppSettingFooter.CHECK_BOX:
                // Only the field is passed; the toggled value is already stored on it.
                onFieldToggle(item);
                break;
            case AppSettingFooter.COMBO_BOX:
                onComboSelect(item, value, text);
                break;
            case AppSettingFooter.DECIMAL_FIELD:
            case AppSettingFooter.INTEGER_FIELD:
                onFieldValueChange(item);
                break;
            case AppSettingFooter.FILE_FIELD:
                // A file field's value must parse as a long, e.g. "42" gives 42; a value that is
                // not a number throws NumberFormatException out of updateValue.
                onFileChange(item, Long.parseLong(String.valueOf(value)));
                break;
            default:
                onFieldTextChange(item, item.getFieldName());
                break;
        }
    }

    @Override
    public void notifyLookupChanged(AppSettingFooter item) {
        // Tapping a lookup field is reported as a click, which opens its editor.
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
        // The module code is what the base adapter receives when it asks for getServerUrl.
        return getModuleCode();
    }

    /** Shows the field's new value. */
    public void updateField(AppSettingFooter footer) {
        // Adapter positions count the header rows, so a field at data index 2 under one header is
        // item 3. A field not in the list is ignored.
        int position = getData().indexOf(footer);
        if (position >= 0) {
            notifyItemChanged(position + getHeaderLayoutCount());
        }
    }

    /** Empties every field. */
    public void clearFields() {
        // Values are cleared on the fields directly, so no onFieldClear hook fires; a single full
        // refresh then redraws every row.
        for (AppSettingFooter footer : getData()) {
            footer.setValue(null);
            footer.setdDesc("");
        }
        notifyDataSetChanged();
    }
}
