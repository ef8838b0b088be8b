package com.zaldator.m18mobile;

import com.zaldator.m18base.model.appsetting.AppSettingFooter;
import com.zaldator.m18base.model.erp.ModuleSetting;
import com.zaldator.m18erptrdg.bean.purchaseorder.PurchaseOrder;
import com.zaldator.m18erptrdg.bean.purchaseorder.PurchaseOrderFooter;

import java.util.List;

/** What the tabs of a purchase order read of the order and its settings. */
public interface IPurchaseOrderPresenter {
    long getEntityId();

    ModuleSetting getModuleSetting();

    ModuleSetting getOrderSetting();

    ModuleSetting getFooterDisplaySetting();

    /** The product field that lines are looked up with. */
    AppSettingFooter getFooterSetting();

    boolean isEditable();

    boolean isScanEnabled();

    boolean isPriceEditable();

    boolean isAutoCalc();

    PurchaseOrder getPurchaseOrder();

    List<PurchaseOrderFooter> getFooters();

    /** Decimal places of amounts in the order's currency. */
    int getCurrencySetting();

    String getLabel();

    String getOrderCode();

    long getLocId();

    long getTransId();

    double getExchangeRate();

    String getPayTermCode();

    String getSalesmanCode();

    String getWarehouseCode();

    String getProjectCode();

    String getPriceParams();
}
