/*
 * Declares what the telescope screen's presenter offers to its view. It covers choosing a module,
 * business entity and record through lookup events, and loading the related records. It can build
 * a detail for one related record. It also gives the module and record texts and the last scroll
 * position, and restores state from a saved Bundle.
 */
package com.zaldator.m18mobile;

import android.os.Bundle;

import com.zaldator.m18core.bean.BusinessEntity;
import com.zaldator.m18telescope.model.RelatedRecord;
import com.zaldator.m18telescope.model.Telescope;
import com.zaldator.m18telescope.model.TelescopeDetail;

import java.util.List;

/** The telescope's selection of module, record and business entity, and its related records. */
public interface TelescopePresenter {
    List<RelatedRecord> getRelatedRecords();

    void setBusinessEntity(BusinessEntity be);

    void loadEntities(boolean showLoading);

    void checkModuleRight();

    boolean isSelectionValid();

    Telescope getTelescope();

    /**
     * Builds the detail for one of the related records.
     */
    TelescopeDetail getTelescopeDetail(RelatedRecord relatedRecord);

    void openLookupSearch();

    void clearSelectedRecord();

    String getModuleText();

    void showSelectedLookup();

    void onLookupChanged(AvailableLookupEvent event);

    void onLookupSelected(LookupSelectedEvent event);

    void loadLookupData();

    String getRecordDescription();

    int[] getLastPosition();

    void restoreState(Bundle savedState);
}
