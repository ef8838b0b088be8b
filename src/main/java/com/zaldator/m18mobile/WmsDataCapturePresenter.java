/*
 * Declares the presenter of the WMS group list. It tracks the business entity and location being
 * worked in, builds the filter dialogs for user, format, location and scanning, and turns scanned
 * codes into lookups and groups. It also manages group selection by state, and uploads selected
 * groups or sends failed ones back as drafts. An upload takes a date and a user lookup result.
 */
package com.zaldator.m18mobile;

import com.zaldator.m18base.model.searchbean.single.LookupResult;
import com.zaldator.m18core.bean.BusinessEntity;
import com.zaldator.m18erptrdg.bean.State;
import com.zaldator.m18erptrdg.bean.wms.WmsGroup;
import com.zaldator.m18erptrdg.bean.wms.WmsLookupResult;

import java.util.List;

import io.reactivex.Observable;

/**
 * Presenter of the WMS group list (WmsDataCaptureFragment): the business entity and location
 * worked in, scanning codes into groups, selecting, deleting and uploading groups.
 */
public interface WmsDataCapturePresenter extends BaseView2 {
    boolean isScanMode();

    /**
     * Compares the given lookup result with the current location, so a caller can tell whether
     * onLocationChanged is needed.
     */
    boolean isLocationChanged(WmsLookupResult location);

    boolean isOtherBe(BusinessEntity be);

    String getFormatDesc();

    String getLocation();

    LookupRequest createUserFilter();

    DualUnitDialog createFormatFilter();

    DualUnitDialog createLocationFilter();

    /**
     * The flag tells a typed-in code apart from one read by the scanner.
     */
    DualUnitDialog createScanFilter(boolean manualScan);

    List<WmsGroup> getGroups();

    void onLocationChanged(WmsLookupResult location);

    void onLocationChangedWithBeSettings(WmsLookupResult location);

    void addGroup();

    void deleteSelectedGroups();

    void removeUnfinishedGroups();

    void clearGroups();

    /**
     * Selection is asked per State, so each state's groups are checked apart from the others.
     */
    boolean hasSelection(State state);

    void selectAll(State state, boolean selected);

    boolean hasUploadSelection();

    boolean canUpload();

    boolean hasGroups();

    Observable<String> exportGroupsJson();

    /**
     * The flag marks the code as a barcode format code rather than an item code.
     */
    void lookupScannedCode(String code, boolean formatCode);

    void checkUploadState();

    void uploadSelectedGroups(String date, LookupResult user);

    /**
     * Unlike uploadSelectedGroups, this takes the date as its own step, with the same date and
     * user arguments.
     */
    void uploadGroupsWithDate(String date, LookupResult user);

    /**
     * Takes the failed groups explicitly, as returned to WmsDataCaptureView.showUploadResult.
     */
    void submitFailedAsDraft(String date, LookupResult user, List<WmsGroup> groups);

    void uploadFailedAsDraft(String date, LookupResult user, List<WmsGroup> groups);

    void onFormatEvent(LookupResultEvent event);

    void onFormatEventAlt(LookupResultEvent event);

    void loadSettings();

    void onCodeScanned(String value);

    void onUnusedEvent(WmsScannerEvent event);

    void onDateError(QueryFinishedEvent event);
}
