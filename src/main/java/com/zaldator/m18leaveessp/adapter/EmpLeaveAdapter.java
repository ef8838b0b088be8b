/*
 * Binds one row per LeaveBalanceFields: a label in the app's language, and a value looked up in
 * the values map by the field's name.
 */
package com.zaldator.m18leaveessp.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18base.custom.adapter.BaseAdapter;
import com.zaldator.m18leaveessp.R;
import com.zaldator.m18leaveessp.model.LeaveBalanceFields;
import com.zaldator.m18mobile.LocaleUtils;

import java.util.List;
import java.util.Map;

/** The columns of an expanded balance row: each field's label in the app's language and its values. */
public class EmpLeaveAdapter extends BaseAdapter<LeaveBalanceFields, BaseViewHolder> {
    /**
     * Values keyed by field name, used as passed in.
     */
    private final Map<String, String> values;

    public EmpLeaveAdapter(@Nullable List<LeaveBalanceFields> data, Map<String, String> values) {
        super(R.layout.m18leaveessp_adapter_emp_leave, data);
        this.values = values;
    }

    @Override
    public void convert(BaseViewHolder helper, LeaveBalanceFields item) {
        // zh-CN takes the simplified label, zh-TW the traditional one, and any other language, for
        // example en or ja, the English one.
        String language = LocaleUtils.getLanguage();
        String label = "zh-CN".equals(language) ? item.getMessSc()
                : "zh-TW".equals(language) ? item.getMessTc() : item.getMessEn();
        String value = values.get(item.getFieldName());
        // A field missing from the map shows an empty value instead of null.
        helper.setText(R.id.tv_label, label).setText(R.id.tv_value, value == null ? "" : value);
    }
}
