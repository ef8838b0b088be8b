/*
 * Declares the presenter of the editor for one row of a WMS group. It fills the row's footer
 * fields from barcodes, lookups and searches, tracks unique codes, and uploads files or product
 * images per field. It reports the scanned, quantity and finalized texts and saves the row.
 */
package com.zaldator.m18mobile;

import com.kwondo.scopestorage.core.bean.Content;
import com.lzy.imagepicker.bean.ImageItem;
import com.zaldator.m18base.custom.view.keyValue.KeyValue;
import com.zaldator.m18base.model.LookupSearch;
import com.zaldator.m18base.model.appsetting.AppSettingFooter;
import com.zaldator.m18erptrdg.bean.wms.UniqueCodeInfo;
import com.zaldator.m18erptrdg.bean.wms.WmsGroup;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/** Presenter of the editor of one row of a WMS group (WmsDataFragment). */
public interface WmsDataPresenter extends BaseView2 {
    /**
     * Marks which footer a following lookup or image pick is for.
     */
    void setCurrentFooter(AppSettingFooter footer);

    Map<String, String> getDisplayData();

    void fetchBarcodeData(String barcode);

    List<UniqueCodeInfo> getUniqueCodes();

    void setUniqueCodes(List<UniqueCodeInfo> uniqueCodes);

    /**
     * The page is a boxed Integer, so a caller can pass null.
     */
    Observable<List<LookupSearch>> searchLookup(AppSettingFooter footer, String keyword, Integer page);

    void openLookup(AppSettingFooter footer);

    void searchLookupByText(String query);

    void onLookupSelected(LookupResultEvent event);

    /**
     * Applies a search hit picked from the inline list, whereas onLookupSelected handles a pick
     * from the lookup page.
     */
    void onLookupSearchSelected(AppSettingFooter footer, LookupSearch search);

    void clearFooterValue(AppSettingFooter footer);

    List<KeyValue> getDisplayItems();

    boolean isModified();

    void saveData();

    boolean hasDualQtyField();

    String getUnitId();

    boolean isGroupEditable();

    void downloadFile(long fileId);

    void selectFooter(AppSettingFooter footer);

    AppSettingFooter findFooter(String fieldName);

    /**
     * Takes the value together with its display text, like TranRemarksPresenter.updateFooterValue.
     */
    void applyFooterValue(AppSettingFooter footer, Object value, CharSequence desc);

    String getScannedText();

    String getQtyText();

    String getFinalizedText();

    WmsGroup getWmsGroup();

    List<AppSettingFooter> getFooters();

    Boolean isGroupScanned();

    /**
     * Keyed by field name like TranRemarksPresenter.setFilePath, but takes a scoped-storage
     * Content rather than a path.
     */
    void uploadFile(String fieldName, Content content);

    void uploadProImage(String fieldName, ImageItem imageItem);
}
