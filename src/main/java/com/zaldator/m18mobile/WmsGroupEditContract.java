package com.zaldator.m18mobile;

import com.zaldator.m18base.model.appsetting.AppSettingFooter;
import com.zaldator.m18base.model.searchbean.single.LookupResult;
import com.zaldator.m18erptrdg.bean.wms.BarcodeFormat;
import com.zaldator.m18erptrdg.bean.wms.WmsData;
import com.zaldator.m18erptrdg.bean.wms.WmsGroup;

import java.util.List;

/**
 * Presenter of the screen of one WMS group (WmsGroupFragment): its rows, scanning more codes into
 * it, and uploading it. It gets the group's index in the list from the screen's arguments.
 */
public interface WmsGroupEditContract extends BaseView2 {
    LookupRequest getUserLookupRequest();

    void submitGroup(String barcodeDate, LookupResult user);

    void saveDraft(LookupResult user);

    boolean isStatusNil();

    void deleteCheckedItems();

    void checkAll(boolean checked);

    boolean isAllChecked();

    void updateItem(WmsDataChangeEvent event);

    List<WmsData> getWmsData();

    AppSettingFooter getQtyPattern();

    int getGroupIndex();

    WmsGroup getGroup();

    String getFormat();

    String getLocation();

    String getStatus();

    String getTarModuleMessage();

    BarcodeFormat getBarcodeFormat();

    boolean isGroupEmpty();

    boolean isManualInput();

    void addManualItem();

    void onBarcodeScanned(String codeResult);
}
