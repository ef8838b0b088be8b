package com.zaldator.m18mobile;

import com.lzy.imagepicker.bean.ImageItem;
import com.zaldator.m18base.model.appsetting.AppSettingFooter;

import java.util.List;

/**
 * Presenter of the other-info fields of a trading document (the app setting's footers): their
 * values live in the document's model.
 */
public interface TranRemarksPresenter {
    TranModel getTransactionModel();

    void onLookupSelected(LookupSelectedEvent event);

    default List<AppSettingFooter> getFooters() {
        return getTransactionModel().getAppSettingFooters();
    }

    default AppSettingFooter findFooter(String fieldName) {
        for (AppSettingFooter footer : getFooters()) {
            if (footer.getFieldName().equals(fieldName)) {
                return footer;
            }
        }
        return null;
    }

    /** Stores the field's value and what it shows (a lookup's code, a file's name). */
    default void updateFooterValue(AppSettingFooter footer, Object value, CharSequence display) {
        if (footer != null) {
            FieldValueUtils.setFieldValue(footer, getTransactionModel().getFieldValues(), footer.getFieldName(), value);
            FieldValueUtils.setValueAndDisplay(footer, value, display == null ? null : display.toString());
        }
    }

    default void setFilePath(String fieldName, String path) {
        updateFooterValue(findFooter(fieldName), path, path);
    }

    default void setImageItem(String fieldName, ImageItem imageItem) {
        updateFooterValue(findFooter(fieldName), imageItem.path, imageItem.name);
    }
}
