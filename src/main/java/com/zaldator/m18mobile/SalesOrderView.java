package com.zaldator.m18mobile;

import com.zaldator.m18base.model.appsetting.AppSettingFooter;
import com.zaldator.m18base.model.searchbean.single.LookupResult;

/** A view of the sales order presenter: the sales order screen, or its other-info tab. */
public interface SalesOrderView extends TranView {
    SchedulerProvider getSchedulers();

    void showChangeCustomerDialog(LookupResult customer);

    /** Redraws the lines tab. */
    void refreshFooter();

    /** Redraws one other-info field. */
    void refreshFooter(AppSettingFooter footer);

    void refreshFooterList();

    void updateTotals();

    void confirmCurrencyChange(ValueChangeEvent event);

    void confirmFlowTypeChange(ValueChangeEvent event);
}
