/*
 * Declares what a trading document screen's presenter offers. It gives access to the shared
 * TranModel, loads the module setup, and handles lookup, template and business entity picks. It
 * also saves, deletes and prints the document.
 */
package com.zaldator.m18mobile;

import android.os.Bundle;

import com.zaldator.m18base.model.ModuleNode;
import com.zaldator.m18base.model.appsetting.AppSettingFooter;
import com.zaldator.m18core.bean.BusinessEntity;
import com.zaldator.m18erptrdg.bean.SaveResult;

/** Presenter of a trading document screen: its settings, template, lookups, save and delete. */
public interface TranPresenter {
    TranModel getTransactionModel();

    /**
     * Same signature as in TranRemarksPresenter, so one presenter class can serve both the main
     * screen and the other-info tab.
     */
    void onLookupSelected(LookupSelectedEvent event);

    ModuleNode getModuleNode();

    String getTranType();

    void loadModuleSetup();

    void save();

    void reloadView();

    void lookupBusinessEntity();

    void lookupTemplate();

    void onTemplateSelected(TemplateSearchEvent event);

    void onBusinessEntitySelected(BusinessEntityEvent event);

    /**
     * Takes the entity directly, while onBusinessEntitySelected receives it wrapped in a
     * BusinessEntityEvent.
     */
    void selectBusinessEntity(BusinessEntity businessEntity);

    void onFooterValueChanged(AppSettingFooter footer, String value);

    AppSettingFooter findTranNoFooter();

    /**
     * Receives the Bundle the screen saved, so state can be rebuilt after the platform recreates
     * the screen.
     */
    void onRestoreState(Bundle saveState);

    String getLookupStCode();

    long getLookupKeyId();

    void deleteTransaction();

    void downloadResultPdf(SaveResult saveResult);

    boolean isDataChanged();

    boolean canDelete();

    void openOrderLookup();
}
