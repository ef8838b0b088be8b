package com.zaldator.m18mobile;

import android.text.TextUtils;

import com.zaldator.m18base.model.erp.ModuleSetting;
import com.zaldator.m18base.model.searchbean.single.LookupResult;
import com.zaldator.m18base.model.searchbean.single.Template;
import com.zaldator.m18erptrdg.bean.Party;
import com.zaldator.m18erptrdg.bean.TranPrice;
import com.zaldator.m18erptrdg.bean.TranProduct;
import com.zaldator.m18erptrdg.bean.salesorder.SalesOrder;
import com.zaldator.m18erptrdg.bean.salesorder.SalesOrderCharge;
import com.zaldator.m18erptrdg.bean.salesorder.SalesOrderFooter;
import com.zaldator.m18erptrdg.bean.salesorder.SalesOrderMain;

import java.util.List;
import java.util.Map;

/** Edits of a sales order: its customer, header values, lines and charges (amounts as TranCalculator). */
public final class SalesOrderHelper {
    private SalesOrderHelper() {
    }

    public static Map<String, String> getOrderParams(SalesOrder order) {
        return TranCalculator.toJsonParams(order);
    }

    /** A new customer: its code and name, and no contact person until one of its own is chosen. */
    public static void setCustomerInfo(Template template, SalesOrder order, LookupResult customer) {
        SalesOrderMain main = order.getOrderMain();
        main.setCusId(customer.getKeyId());
        main.setCliCode(customer.getStCode());
        main.setCliDesc(customer.getStDesc());
        setCustomerLookup(order, null);
    }

    /** Clears what came with the previous customer (contact, currency) before its own values arrive. */
    public static void resetDefaults(Template template, SalesOrder order, Party customer) {
        setCustomerLookup(order, null);
        order.getOrderMain().setCurId(0);
        order.getOrderMain().setCurCode(null);
        order.getOrderMain().setRate(1);
    }

    /** Header values (field name to value, "mainso." prefixes dropped) written over the order's. */
    public static void applyTemplateValues(Template template, SalesOrder order, Map<String, Object> values) {
        com.alibaba.fastjson.JSONObject main = new com.alibaba.fastjson.JSONObject();
        for (Map.Entry<String, Object> value : values.entrySet()) {
            main.put(value.getKey().replace("mainso.", ""), value.getValue());
        }
        order.setOrderMain(TranCalculator.mergeMain(order.getOrderMain(), main));
        recalcTotals(order);
    }

    public static void applyParamValues(ModuleSetting setting, Template template, SalesOrder order, Map<String, Object> params) {
        order.getOrderMain().setTaxInclusive(setting.isTaxInclusive());
        TranCalculator.applyData(order, params, SalesOrderFooter.class, SalesOrderCharge.class);
    }

    /** The VAT percent of the order. */
    public static void setRate(ModuleSetting setting, SalesOrder order, double vatPer) {
        order.getOrderMain().setVatPer(vatPer);
        order.getOrderMain().setTaxInclusive(setting.isTaxInclusive());
    }

    public static void recalcTotals(SalesOrder order) {
        TranCalculator.calcTotals(order);
    }

    public static void refreshFooterLines(Template template, SalesOrder order) {
        for (SalesOrderFooter footer : order.getOrderFooter()) {
            TranCalculator.calcFooter(order.getOrderMain(), footer);
        }
    }

    /** The contact person of the order; null clears it. */
    public static void setCustomerLookup(SalesOrder order, LookupResult contact) {
        SalesOrderMain main = order.getOrderMain();
        main.setManId(contact == null ? 0L : contact.getKeyId());
        main.setManCode(contact == null ? "" : contact.getStCode());
        main.setManDesc(contact == null ? "" : contact.getStDesc());
    }

    /** Each account becomes a charge or a discount line (c_d "charge" or "disc"). */
    public static void addAccounts(String chargeOrDiscount, SalesOrder order, List<LookupResult> accounts) {
        if (accounts == null) {
            return;
        }
        for (LookupResult account : accounts) {
            SalesOrderCharge charge = new SalesOrderCharge();
            charge.setAccId(account.getKeyId());
            charge.setAccCode(account.getStCode());
            charge.setAccDesc(account.getStDesc());
            charge.setC_d(chargeOrDiscount);
            order.getOrderCharge().add(charge);
        }
    }

    /** A line of 1 of the product in its sales unit at the quoted price, delivered on the order's date. */
    public static SalesOrderFooter createFooter(SalesOrderMain main, TranProduct product, TranPrice price, Map<String, Object> mapping) {
        SalesOrderFooter footer = new SalesOrderFooter();
        footer.setProId(product.getId());
        footer.setProCode(product.getCode());
        footer.setBDesc(product.getDesc());
        footer.setDDesc(product.getDDesc());
        footer.setUnitId(product.getSaleUnitId());
        footer.setUnitCode(product.getSaleUnitCode());
        footer.setUnit1Code(product.getSaleUnitCode());
        if (product.getUnitCodes() != null) {
            footer.setUnitCodeList(product.getUnitCodes());
        }
        footer.setQty(1);
        footer.setQty1(1);
        footer.setDisc(product.getDisc());
        if (price != null) {
            footer.setUp(price.getUp());
            footer.setDisc(price.getDisc());
            if (!TextUtils.isEmpty(price.getBDesc())) {
                footer.setBDesc(price.getBDesc());
            }
        }
        footer.setDDate(main.getTDate());
        footer.setCusDDate(main.getTDate());
        TranCalculator.calcFooter(main, footer);
        return footer;
    }

    /**
     * Loads the order from the quotation it follows: the quotation's customer, values and lines
     * (marked as coming from it, with its id), as a new order.
     */
    public static void fillLookupResult(ModuleSetting setting, Template template, SalesOrder order, LookupResult source,
                                        Map<String, Object> fields) {
        TranCalculator.applyData(order, fields, SalesOrderFooter.class, SalesOrderCharge.class);
        order.getOrderMain().setId(0);
        order.getOrderMain().setCode(null);
        for (SalesOrderFooter footer : order.getOrderFooter()) {
            footer.setSourceType("qu");
            footer.setSourceId(source.getKeyId());
        }
    }
}
