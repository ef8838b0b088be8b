package com.zaldator.m18mobile;

import com.zaldator.m18base.model.appsetting.AppSettingFooter;
import com.zaldator.m18base.model.searchbean.single.LookupResult;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18core.bean.BusinessEntity;
import com.zaldator.m18erptrdg.bean.SaveResult;
import com.zaldator.m18erptrdg.fragment.TranRemarksFragment;

/**
 * Other-info tab of a purchase or sales order: the order's other-info fields. As a view of the
 * sales order presenter it shows the fields itself and leaves the rest of the order to the screen
 * holding it.
 */
public class OtherInfoFragment extends TranRemarksFragment implements SalesOrderView {
    public TranRemarksPresenter presenter;

    public void setPresenter(TranRemarksPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public TranRemarksPresenter getPresenter() {
        return presenter;
    }

    /** The order screen holding this tab. */
    public final SalesOrderView getScreen() {
        return (SalesOrderView) getParentFragment();
    }

    /** A value looked up for a field of the sales order goes through the changes that follow from it. */
    @Override
    public void onLookupSearchEvent(LookupSelectedEvent event) {
        if (event instanceof ValueChangeEvent && presenter instanceof SalesOrderContract && event.getRequestId() == hashCode()) {
            ((SalesOrderContract) presenter).onLookupSelected((ValueChangeEvent) event);
        } else {
            super.onLookupSearchEvent(event);
        }
    }

    @Override
    public void refreshFooter(AppSettingFooter footer) {
        updateRemark(footer);
    }

    @Override
    public void refreshFooterList() {
        refreshData();
    }

    /** Lines of another currency are dropped when the user agrees. */
    @Override
    public void confirmCurrencyChange(ValueChangeEvent event) {
        new AlertDialogBuilder().setMessage(R.string.m18erptrdg_dialog_change_currency)
                .setPositiveButton(R.string.m18base_btn_confirm, dialog -> ((SalesOrderContract) presenter).reloadSalesOrdersAlt(event))
                .setNegativeButton(R.string.m18base_btn_cancel).show(this);
    }

    /** Lines of another business flow are dropped when the user agrees. */
    @Override
    public void confirmFlowTypeChange(ValueChangeEvent event) {
        new AlertDialogBuilder().setMessage(R.string.m18erptrdg_dialog_change_flow_type)
                .setPositiveButton(R.string.m18base_btn_confirm, dialog -> ((SalesOrderContract) presenter).reloadSalesOrders(event))
                .setNegativeButton(R.string.m18base_btn_cancel).show(this);
    }

    @Override
    public SchedulerProvider getSchedulers() {
        return getScreen().getSchedulers();
    }

    @Override
    public void showChangeCustomerDialog(LookupResult customer) {
        getScreen().showChangeCustomerDialog(customer);
    }

    @Override
    public void refreshFooter() {
        getScreen().refreshFooter();
    }

    @Override
    public void updateTotals() {
        getScreen().updateTotals();
    }

    @Override
    public void onSettingLoaded() {
        getScreen().onSettingLoaded();
    }

    @Override
    public void refreshView() {
        getScreen().refreshView();
    }

    @Override
    public void refreshHeader() {
        getScreen().refreshHeader();
    }

    @Override
    public void confirmBusinessEntityChange(BusinessEntity businessEntity) {
        getScreen().confirmBusinessEntityChange(businessEntity);
    }

    @Override
    public void onBusinessEntityChanged() {
        getScreen().onBusinessEntityChanged();
    }

    @Override
    public void onSaveSuccess(SaveResult saveResult) {
        getScreen().onSaveSuccess(saveResult);
    }

    @Override
    public void showMessage(String title, String message) {
        getScreen().showMessage(title, message);
    }

    @Override
    public void onPrintFinished() {
        getScreen().onPrintFinished();
    }
}
