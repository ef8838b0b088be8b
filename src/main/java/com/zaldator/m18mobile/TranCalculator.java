package com.zaldator.m18mobile;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18erptrdg.bean.TranCharge;
import com.zaldator.m18erptrdg.bean.TranData;
import com.zaldator.m18erptrdg.bean.TranFooter;
import com.zaldator.m18erptrdg.bean.TranMain;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

/**
 * Amounts of a trading document and its parameters as the server takes them. A line's amount is
 * qty x unit price less its discount percent; a charge or discount with a rate takes that percent
 * of the lines' total; the document's amount is the lines' total plus charges less discounts. With
 * tax inclusive the pre-tax figures are the amounts divided by (1 + VAT%), else VAT is added on top.
 */
public final class TranCalculator {
    private TranCalculator() {
    }

    public static double round(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static void calcFooter(TranMain main, TranFooter footer) {
        footer.setAmt(round(footer.getQty() * footer.getUp() * (100 - footer.getDisc()) / 100, 2));
        double taxFactor = main.isTaxInclusive() ? 1 + main.getVatPer() / 100 : 1;
        footer.setPreTaxUp(round(footer.getUp() / taxFactor, 4));
        footer.setPreTaxAmt(round(footer.getAmt() / taxFactor, 2));
    }

    /** Recalculates every line and charge and the document's totals. */
    public static void calcTotals(TranData<?, ?, ?> data) {
        TranMain main = data.getOrderMain();
        double lines = 0;
        for (TranFooter footer : data.getOrderFooter()) {
            calcFooter(main, footer);
            lines += footer.getAmt();
        }
        double total = lines;
        for (TranCharge charge : data.getOrderCharge()) {
            if (charge.getDiscRate() != 0) {
                charge.setAmt(round(lines * charge.getDiscRate() / 100, 2));
            }
            total += "charge".equals(charge.getC_d()) ? charge.getAmt() : -charge.getAmt();
        }
        main.setAmt(round(total, 2));
        if (main.isTaxInclusive()) {
            main.setPreTaxAmt(round(total / (1 + main.getVatPer() / 100), 2));
            main.setTaxAmt(round(total - main.getPreTaxAmt(), 2));
        } else {
            main.setPreTaxAmt(main.getAmt());
            main.setTaxAmt(round(total * main.getVatPer() / 100, 2));
        }
    }

    /** Header values (field name to value) written over the header's own. */
    @SuppressWarnings("unchecked")
    public static <M extends TranMain> M mergeMain(M main, Map<String, Object> values) {
        JSONObject merged = (JSONObject) JSON.toJSON(main);
        merged.putAll(values);
        return (M) merged.toJavaObject(main.getClass());
    }

    /**
     * Applies a document as the server sends it (template data or a saved document): "main" header
     * values, "footer" lines, "charge" lines and "remark" other-info values.
     */
    public static <M extends TranMain, F extends TranFooter, C extends TranCharge> void applyData(
            TranData<M, F, C> data, Map<String, Object> params, Class<F> footerType, Class<C> chargeType) {
        if (params.get("main") instanceof Map) {
            data.setOrderMain(mergeMain(data.getOrderMain(), (Map<String, Object>) params.get("main")));
        }
        if (params.get("footer") != null) {
            data.setOrderFooter(JSON.parseArray(JSON.toJSONString(params.get("footer")), footerType));
        }
        if (params.get("charge") != null) {
            data.setOrderCharge(JSON.parseArray(JSON.toJSONString(params.get("charge")), chargeType));
        }
        if (params.get("remark") instanceof Map) {
            data.getRemark().putAll((Map<String, Object>) params.get("remark"));
        }
        calcTotals(data);
    }

    /** The save parameters: header (id 0 for a new document), lines, charges, other info. */
    public static Map<String, String> toJsonParams(TranData<?, ?, ?> data) {
        Map<String, String> params = new HashMap<>();
        params.put("jsonMain", JSON.toJSONString(data.getOrderMain()));
        params.put("jsonFooter", JSON.toJSONString(data.getOrderFooter()));
        params.put("jsonCharge", JSON.toJSONString(data.getOrderCharge()));
        params.put("jsonRemark", JSON.toJSONString(data.getRemark()));
        return params;
    }
}
