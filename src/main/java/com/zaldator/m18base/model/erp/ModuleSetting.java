/*
 * Stores one trading module's settings as plain fields whose defaults apply until set: two
 * decimals each for quantity, price and amount; discount, product, price editing and auto
 * calculation on; tax and the other flags off; accessMessage null; and an empty default-data map.
 * The class computes nothing from these values, so callers read them to round numbers and decide
 * what a line shows and allows.
 */
package com.zaldator.m18base.model.erp;

import java.util.HashMap;
import java.util.Map;

/** A trading module's settings in one business entity: why access is refused (empty when allowed), field defaults, number decimals, tax, and what lines show and allow. */
public class ModuleSetting {
    /**
     * Starts null rather than empty, so a caller testing for the empty case must also handle null.
     */
    private String accessMessage;
    /**
     * Starts empty rather than null, so lookups need no null check unless setDefaultDataMap is
     * given null.
     */
    private Map<String,Object> defaultDataMap = new HashMap<>();
    /**
     * These are counts of decimal places, checked against no range, so a negative value is stored
     * as is; no rounding happens in this class.
     */
    private int qtyDecimal = 2;
    private int priceDecimal = 2;
    private int amtDecimal = 2;
    private int accessLevel;
    private boolean taxEnabled;
    private boolean taxInclusive;
    private double vatPer;
    private boolean preTaxMode;
    /**
     * These four default to true, whereas every other boolean field here defaults to false.
     */
    private boolean showDisc = true;
    private boolean showPro = true;
    private boolean priceEditable = true;
    private boolean autoCalc = true;
    private boolean lotDetail;
    private boolean loadFromSource;
    private boolean defaultAdjust;

    public String getAccessMessage() {
        return accessMessage;
    }

    public void setAccessMessage(String accessMessage) {
        this.accessMessage = accessMessage;
    }

    public Map<String,Object> getDefaultDataMap() {
        return defaultDataMap;
    }

    /**
     * Stores the given map itself, and a null here replaces the empty default.
     */
    public void setDefaultDataMap(Map<String,Object> defaultDataMap) {
        this.defaultDataMap = defaultDataMap;
    }

    public int getQtyDecimal() {
        return qtyDecimal;
    }

    public void setQtyDecimal(int qtyDecimal) {
        this.qtyDecimal = qtyDecimal;
    }

    public int getPriceDecimal() {
        return priceDecimal;
    }

    public void setPriceDecimal(int priceDecimal) {
        this.priceDecimal = priceDecimal;
    }

    public int getAmtDecimal() {
        return amtDecimal;
    }

    public void setAmtDecimal(int amtDecimal) {
        this.amtDecimal = amtDecimal;
    }

    public int getAccessLevel() {
        return accessLevel;
    }

    public void setAccessLevel(int accessLevel) {
        this.accessLevel = accessLevel;
    }

    public boolean isTaxEnabled() {
        return taxEnabled;
    }

    public void setTaxEnabled(boolean taxEnabled) {
        this.taxEnabled = taxEnabled;
    }

    public boolean isTaxInclusive() {
        return taxInclusive;
    }

    public void setTaxInclusive(boolean taxInclusive) {
        this.taxInclusive = taxInclusive;
    }

    /** The VAT percent a new document starts with. */
    public double getVatPer() {
        return vatPer;
    }

    public void setVatPer(double vatPer) {
        this.vatPer = vatPer;
    }

    public boolean isPreTaxMode() {
        return preTaxMode;
    }

    public void setPreTaxMode(boolean preTaxMode) {
        this.preTaxMode = preTaxMode;
    }

    public boolean isShowDisc() {
        return showDisc;
    }

    public void setShowDisc(boolean showDisc) {
        this.showDisc = showDisc;
    }

    public boolean isShowPro() {
        return showPro;
    }

    public void setShowPro(boolean showPro) {
        this.showPro = showPro;
    }

    public boolean isPriceEditable() {
        return priceEditable;
    }

    public void setPriceEditable(boolean priceEditable) {
        this.priceEditable = priceEditable;
    }

    public boolean isAutoCalc() {
        return autoCalc;
    }

    public void setAutoCalc(boolean autoCalc) {
        this.autoCalc = autoCalc;
    }

    public boolean isLotDetail() {
        return lotDetail;
    }

    public void setLotDetail(boolean lotDetail) {
        this.lotDetail = lotDetail;
    }

    /** Orders may be loaded from the quotations they follow. */
    public boolean isLoadFromSource() {
        return loadFromSource;
    }

    public void setLoadFromSource(boolean loadFromSource) {
        this.loadFromSource = loadFromSource;
    }

    /** A new stock take adjusts the stock. */
    public boolean isDefaultAdjust() {
        return defaultAdjust;
    }

    public void setDefaultAdjust(boolean defaultAdjust) {
        this.defaultAdjust = defaultAdjust;
    }
}
