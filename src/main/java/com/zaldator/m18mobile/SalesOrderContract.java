/*
 * Declares everything one presenter serves to both the sales order screen and its other-info tab,
 * on top of ISalesOrderPresenter. This covers reloading on value changes, resetting fields, rights
 * and editability, header display values, customer defaults and field change handling.
 */
package com.zaldator.m18mobile;

import com.zaldator.m18base.model.FieldRight;
import com.zaldator.m18base.model.appsetting.AppSettingFooter;

/** The sales order presenter: the screen's and its other-info tab's. */
public interface SalesOrderContract extends ISalesOrderPresenter {
    void reloadSalesOrders(ValueChangeEvent event);

    void reloadSalesOrdersAlt(ValueChangeEvent event);

    void resetField(AppSettingFooter footer);

    boolean isEditable();

    FieldRight getSalesFieldRight();

    FieldRight getHeaderFieldRight();

    String getFormattedTotal();

    boolean hasSelectedCustomer();

    boolean hasLookupFooter();

    boolean isNewRecord();

    String getDocNo();

    String getStatus();

    String getModuleTitle();

    void loadCustomerDefaults();

    void onFieldChanged(FieldChangeEvent event);
}
