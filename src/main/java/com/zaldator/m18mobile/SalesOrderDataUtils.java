package com.zaldator.m18mobile;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18base.model.appsetting.AppSettingFooter;
import com.zaldator.m18erptrdg.bean.salesorder.SalesOrderMain;

import java.util.List;
import java.util.Map;

/** The sales order's other-info fields read together with its header. */
public final class SalesOrderDataUtils {
    private SalesOrderDataUtils() {
    }

    /** The header values and the fields' values, as a lookup's query parameters (field name to value). */
    public static void putParams(List<AppSettingFooter> footers, SalesOrderMain main, Map<String, Object> params) {
        JSONObject values = (JSONObject) JSON.toJSON(main);
        for (String key : values.keySet()) {
            if (values.get(key) != null) {
                params.put("mainso." + key, values.get(key));
            }
        }
        for (AppSettingFooter footer : footers) {
            if (footer.getValue() != null) {
                params.put(footer.getFieldName(), footer.getValue());
            }
        }
    }

    /** The deposit amount field follows the deposit rate (percent) of the order's amount. */
    public static void recalculateDeposit(List<AppSettingFooter> footers, SalesOrderMain main) {
        double rate = 0;
        for (AppSettingFooter footer : footers) {
            if ("mainso.depoRate".equals(footer.getFieldName()) && footer.getValue() != null) {
                rate = Double.parseDouble(String.valueOf(footer.getValue()));
            }
        }
        for (AppSettingFooter footer : footers) {
            if ("mainso.depoAmt".equals(footer.getFieldName())) {
                double amount = TranCalculator.round(main.getAmt() * rate / 100, 2);
                FieldValueUtils.setValueAndDisplay(footer, amount, String.valueOf(amount));
            }
        }
    }
}
