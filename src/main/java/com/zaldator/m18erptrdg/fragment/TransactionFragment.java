package com.zaldator.m18erptrdg.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.zaldator.m18base.base.BaseFragment;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18core.bean.BusinessEntity;
import com.zaldator.m18erptrdg.bean.SaveResult;
import com.zaldator.m18mobile.AlertDialogBuilder;
import com.zaldator.m18mobile.BusinessEntityEvent;
import com.zaldator.m18mobile.LookupSelectedEvent;
import com.zaldator.m18mobile.ModuleDataChangeEvent;
import com.zaldator.m18mobile.TemplateSearchEvent;
import com.zaldator.m18mobile.TranPresenter;
import com.zaldator.m18mobile.TranView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the trading document screens (purchase order, sales order, sales quotation, stock take):
 * a header over tabs. Once its views are built it sets up the tabs and loads the module's settings
 * and template; the document's actions show when it is loaded. Lookups opened by the screen or its
 * tabs answer to the presenter.
 */
public abstract class TransactionFragment extends BaseFragment implements TranView {

    public abstract TranPresenter getPresenter();

    /** Builds the tabs of the document. */
    public abstract void setupViewPager();

    /** Redraws the header and every tab. */
    public abstract void refreshAll();

    @Override
    public void bindView(View view) {
        super.bindView(view);
        module = getPresenter().getTranType();
        setupViewPager();
        showViewMode();
        showLoading();
        getPresenter().loadModuleSetup();
    }

    /** The document's actions are hidden while it (re)loads; screens hide their own buttons. */
    public void showViewMode() {
    }

    /** The document has been loaded into the screen. */
    public void onDataLoaded() {
    }

    @Override
    public void onLoadResult(boolean success, String message) {
        super.onLoadResult(success, message);
        if (success) {
            showActions();
            onDataLoaded();
        }
    }

    @Override
    public void onSettingLoaded() {
        showViewMode();
    }

    @Override
    public void refreshView() {
        refreshAll();
    }

    @Override
    public void confirmBusinessEntityChange(BusinessEntity businessEntity) {
        new AlertDialogBuilder().setMessage(R.string.m18erptrdg_message_change_be_clears_entries)
                .setPositiveButton(R.string.m18base_btn_confirm, dialog -> getPresenter().selectBusinessEntity(businessEntity))
                .setNegativeButton(R.string.m18base_btn_cancel).show(this);
    }

    @Override
    public void onBusinessEntityChanged() {
        getPresenter().reloadView();
    }

    /** A saved document is printed: its PDF opens, then the screen starts a new one (onPrintFinished). */
    @Override
    public void onSaveSuccess(SaveResult saveResult) {
        showMessage(getString(R.string.m18erptrdg_message_save_success) + " " + saveResult.getOrderCode());
        getPresenter().downloadResultPdf(saveResult);
    }

    @Override
    public void showMessage(String title, String message) {
        showCommonDialog2(title, message);
    }

    @Override
    public void onPrintFinished() {
        getPresenter().reloadView();
    }

    public void deleteTransaction() {
        getPresenter().deleteTransaction();
    }

    public void searchTransaction() {
        getPresenter().openOrderLookup();
    }

    /** Saves what the screen shows as a new document, leaving the one it was loaded from as it is. */
    public void saveAsTransaction() {
        getPresenter().getTransactionModel().setLookupResult(null);
        getPresenter().getTransactionModel().getData().getOrderMain().setId(0);
        getPresenter().save();
    }

    /** Leaving a changed document asks first. */
    @Override
    public boolean onBackPressedSupport() {
        if (getPresenter().isDataChanged()) {
            new AlertDialogBuilder().setMessage(R.string.m18erptrdg_warning_for_tran_close)
                    .setPositiveButton(R.string.m18base_btn_confirm, dialog -> goBack())
                    .setNegativeButton(R.string.m18base_btn_cancel).show(this);
        } else {
            goBack();
        }
        return true;
    }

    /** Whether the request came from this screen or one of its tabs. */
    public boolean isOwnRequest(long requestId) {
        if (requestId == hashCode()) {
            return true;
        }
        for (Fragment tab : getChildFragmentManager().getFragments()) {
            if (requestId == tab.hashCode()) {
                return true;
            }
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLookupSelectedEvent(LookupSelectedEvent event) {
        if (isOwnRequest(event.getRequestId())) {
            getPresenter().onLookupSelected(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTemplateSearchEvent(TemplateSearchEvent event) {
        if (isOwnRequest(event.getRequestId())) {
            getPresenter().onTemplateSelected(event);
        }
    }

    /** A tab changed the document's amount. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModuleDataChangeEvent(ModuleDataChangeEvent event) {
        if (event.getModuleNode() == getPresenter().getModuleNode()) {
            refreshHeader();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusinessEntityEvent(BusinessEntityEvent event) {
        if (isOwnRequest(event.getRequestId())) {
            getPresenter().onBusinessEntitySelected(event);
        }
    }
}
