package com.zaldator.m18mobile;

import com.zaldator.m18base.model.appsetting.AppSettingFooter;
import com.zaldator.m18base.model.searchbean.single.LookupResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the sales order presenter for the order's other-info fields: looking them up, and the
 * values that follow a looked-up value, which the server gives.
 */
public abstract class BaseSalesOrderPresenter extends BaseTranPresenter implements TranRemarksPresenter {
    public final SalesOrderView view;

    public BaseSalesOrderPresenter(SalesOrderView view) {
        super(view);
        this.view = view;
    }

    public abstract SalesOrderModel getSalesOrderModel();

    /** The header values, as a lookup's query parameters. */
    public abstract void refreshParams(Map<String, Object> sqlParams);

    public void onLookupSelected(ValueChangeEvent event) {
        applyLookupValue(event.getKeyword(), event.getLookupResult(), new HashMap<>());
    }

    /** Looks up values for a field, narrowed by the order's header values. */
    public void onFooterLookup(AppSettingFooter footer) {
        Map<String, Object> params = new HashMap<>();
        refreshParams(params);
        view.openLookup(new FooterLookupRequest(getTranType(), footer.getFieldLabel(), footer.getFieldName(),
                footer.getLookupType(), getSalesOrderModel().getBusinessEntityId(), footer.getLookupFormatId(), params));
    }

    public void onFieldChanged(AppSettingFooter footer, String key, Object value, CharSequence display) {
        setFooterValue(footer, key, value);
        if (footer != null) {
            FieldValueUtils.setValueAndDisplay(footer, value, display == null ? null : display.toString());
        }
    }

    /** The field takes the looked-up record (its id, showing its code); the server gives what follows from it. */
    public void applyLookupValue(String key, LookupResult result, Map<String, Object> params) {
        AppSettingFooter footer = findFooter(key);
        setFooterValue(footer, key, result.getKeyId());
        if (footer != null) {
            FieldValueUtils.setValueAndDisplay(footer, result.getKeyId(), result.getStCode());
            view.refreshFooter(footer);
        }
        saveField(key, result.getKeyId(), params);
    }

    public void setFooterValue(AppSettingFooter footer, String key, Object value) {
        FieldValueUtils.setFieldValue(footer, getSalesOrderModel().getFieldValues(), key, value);
    }
}
