package com.zaldator.m18mobile;

import com.zaldator.m18base.model.erp.ModuleSetting;
import com.zaldator.m18erptrdg.bean.TranPrice;
import com.zaldator.m18erptrdg.bean.purchaseorder.PurchaseOrder;
import com.zaldator.m18erptrdg.bean.purchaseorder.PurchaseOrderFooter;

/** Edits of purchase order lines and the order's amounts (see TranCalculator for the rules). */
public final class PurchaseOrderCalculator {
    private PurchaseOrderCalculator() {
    }

    public static void setDisc(ModuleSetting setting, PurchaseOrderFooter item, double percent) {
        item.setDisc(percent);
    }

    public static void setUnit(PurchaseOrderFooter item, String unitCode) {
        item.setUnitCode(unitCode);
        item.setUnit1Code(unitCode);
    }

    /** decimalOnly rounds the price to the module's price decimals; otherwise it is kept as typed. */
    public static void setUnitPrice(ModuleSetting setting, PurchaseOrderFooter item, double unitPrice, boolean decimalOnly) {
        item.setUp(decimalOnly ? TranCalculator.round(unitPrice, NumberFormatter.getPriceScale(setting)) : unitPrice);
    }

    public static void calcFooterTotal(PurchaseOrder order) {
        for (PurchaseOrderFooter footer : order.getOrderFooter()) {
            TranCalculator.calcFooter(order.getOrderMain(), footer);
        }
    }

    public static void syncOrderAmount(ModuleSetting setting, PurchaseOrder order) {
        if (setting != null) {
            order.getOrderMain().setTaxInclusive(setting.isTaxInclusive());
        }
        TranCalculator.calcTotals(order);
    }

    /**
     * Takes the server's quote: its price and discount when the server says they changed, its
     * descriptions when they were asked for and changed.
     */
    public static void applyTranPrice(ModuleSetting setting, PurchaseOrderFooter item, TranPrice price, String warehouseCode,
                                      String projectCode, boolean priceUpdated, boolean descUpdated, boolean updatePrice,
                                      boolean updateDesc) {
        if (priceUpdated || updatePrice) {
            item.setUp(TranCalculator.round(price.getUp(), NumberFormatter.getPriceScale(setting)));
            item.setDisc(price.getDisc());
            if (item.getUnitCodeList().isEmpty()) {
                item.setUnitId(price.getUnitId());
                item.setUnit1Id(price.getUnitId());
                setUnit(item, price.getUnitCode());
                item.getUnitCodeList().add(price.getUnitCode());
            }
        }
        if (updateDesc && descUpdated) {
            item.setBDesc(price.getBDesc());
            item.setDDesc(price.getDDesc());
        }
    }

    /** No quote for the product: the line has no price until one is typed. */
    public static void clearTranPrice(ModuleSetting setting, PurchaseOrderFooter item) {
        item.setUp(0);
        item.setDisc(0);
    }
}
