/*
 * Manages the WMS scan list: it holds the scanned groups taken from the ProImageStore model and
 * turns view actions (scan, pick format, pick location, select, delete, upload) into changes to
 * that list and the store. A scan goes through one Rx chain. It parses the code, loads the code's
 * barcode format online or from a local query, and rejects codes from another business entity or
 * already-recorded unique codes. It then builds a group, resolves product ids and pushes the group
 * to the top. Uploads send selected or failed groups through GroupService, and the groups returned
 * take the place of the ones sent in the store's group list. Unique codes recorded per target
 * module at scan time are released again when groups that were never uploaded are deleted or
 * cleared, and most changing paths end with settings().save so the store is persisted.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONAware;
import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18base.model.searchbean.single.LookupResult;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18core.bean.BusinessEntity;
import com.zaldator.m18erptrdg.bean.State;
import com.zaldator.m18erptrdg.bean.wms.BarcodeFormat;
import com.zaldator.m18erptrdg.bean.wms.WmsBarCode;
import com.zaldator.m18erptrdg.bean.wms.WmsData;
import com.zaldator.m18erptrdg.bean.wms.WmsGroup;
import com.zaldator.m18erptrdg.bean.wms.WmsLookupResult;
import com.zaldator.m18erptrdg.bean.wms.WmsProLookupResult;
import com.zaldator.m18erptrdg.bean.wms.WmsSetting;
import com.zaldator.m18erptrdg.bean.wms.WmsUploadResult;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;

/**
 * ViewModel behind the WMS scan list. The groups field is only assigned in onCreate, so that
 * must run before any method that reads the list.
 */
public class WmsGroupViewModel extends ViewModel implements WmsDataCapturePresenter {
    /**
     * Every store lookup, string resource, context and UI callback goes through this view; nothing
     * else in the class holds a reference to the screen.
     */
    public final WmsDataCaptureView view;
    // 扫码列表
    public List<WmsGroup> groups;

    /**
     * Only keeps the view, so groups stays null until onCreate runs.
     */
    public WmsGroupViewModel(@NonNull WmsDataCaptureView view) {
        this.view = view;
    }

    @NonNull
    public final ProImageStore settings() {
        // Asked of the view on every call rather than cached, so each method reads whatever
        // ProImageStore instance the view returns at that moment.
        return view.getModel(ProImageStore.class);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Takes the store's list reference, so clear, iterator removals and pushes made through
        // groups act on the list held by the store.
        groups = settings().getWmsGroups();
    }

    @Override
    public boolean isScanMode() {
        return settings().isScanMode();
    }

    public boolean isBatchMode() {
        // Batch mode is the store's online flag; canUpload, checkUploadState and lookupProducts
        // branch on it.
        return settings().isOnlineMode();
    }

    @Override
    public boolean isLocationChanged(WmsLookupResult location) {
        // True when the chosen location's id differs from the stored location's id.
        return settings().getLocationId() != location.getStId();
    }

    /**
     * Same id comparison as isLocationChanged, made against the business entity id held in the
     * store.
     */
    @Override
    public boolean isOtherBe(BusinessEntity be) {
        return settings().getBeId() != be.getId();
    }

    @Override
    public String getFormatDesc() {
        return settings().getBusinessEntity().getDesc();
    }

    @Override
    public String getLocation() {
        // With no stored location this returns an empty string instead of null, so the view can
        // show the result directly.
        final LookupResult location = settings().getLocation();
        if (location != null) {
            return CensorUtil.formatDescCode(location.getStDesc(), location.getStCode());
        } else {
            return "";
        }
    }

    @Override
    public LookupRequest createUserFilter() {
        // Unlike the other filter builders, this one sets no business entity, mode or filter
        // expression on the request.
        return new LookupRequest(
                view.getString(R.string.m18erptrdg_label_user),
                "wmsGroup.userId", "user", 0L
        );
    }

    @Override
    public DualUnitDialog createFormatFilter() {
        // Builds the same request as createScanFilter(true). The key wmsConfig.formatId is the one
        // that onFormatEvent and onFormatEventAlt match on.
        final DualUnitDialog request = new DualUnitDialog(
                view.getString(R.string.m18erptrdg_title_barcode_format),
                "wmsConfig.formatId", "wmsbcfmt", 0L
        );
        request.setBeId(settings().getBeId());
        request.setOnlineMode(settings().isOnlineMode());
        request.setFilter("inputMethod=equal=manual");
        return request;
    }

    @Override
    public DualUnitDialog createLocationFilter() {
        // Takes its title from ResourceUtils rather than the view. It limits the lookup to the
        // store's business entity but sets no online flag.
        final DualUnitDialog request = new DualUnitDialog(
                ResourceUtils.getString(R.string.m18erptrdg_label_location),
                "wmsGroup.locId", "approvedLoc", 0L
        );
        request.setBeId(settings().getBeId());
        return request;
    }

    @Override
    public DualUnitDialog createScanFilter(boolean manualScan) {
        final DualUnitDialog request = new DualUnitDialog(
                view.getString(R.string.m18erptrdg_title_barcode_format),
                "wmsConfig.formatId", "wmsbcfmt", 0L
        );
        request.setBeId(settings().getBeId());
        request.setOnlineMode(settings().isOnlineMode());
        // The filter expression picks formats by input method, so the manual and scanner paths
        // each see only the formats meant for them.
        if (manualScan) {
            request.setFilter("inputMethod=equal=manual");
        } else {
            request.setFilter("inputMethod=equal=scan");
        }
        return request;
    }

    @Override
    public List<WmsGroup> getGroups() {
        return groups;
    }

    @Override
    public void onLocationChanged(@NonNull WmsLookupResult location) {
        // Groups are cleared before saving, so the saved state holds no groups scanned under the
        // old location.
        settings().setLookupResult(location);
        // releaseCodes walks groups to find the unique codes to release, so it has to run before
        // the clear; after the clear there would be nothing left to walk.
        releaseCodes();
        groups.clear();
        settings().save(view.getContext());
        // Refreshes only after the save, so the view redraws from the persisted, emptied list.
        view.refresh();
    }

    @Override
    public void onLocationChangedWithBeSettings(@NonNull WmsLookupResult location) {
        settings().setLookupResult(location);
        // Same order as in onLocationChanged: codes are released while the groups still exist,
        // then the list is cleared and saved.
        releaseCodes();
        groups.clear();
        settings().save(view.getContext());
        List<WmsSetting> wmsSettings = settings().getWmsSettings();
        if (wmsSettings != null && !wmsSettings.isEmpty()) {
            // Reapplies the per-business-entity flags from the cached settings list, since the
            // location change may follow a business entity switch.
            for (int i = 0; i < wmsSettings.size(); i++){
                WmsSetting item = wmsSettings.get(i);
                if (settings().getBeId() == item.getBeId()){
                    settings().setSkipUniqueCode(Boolean.parseBoolean(item.getSkipUniqueCode()));
                    settings().setUseLotno(Boolean.parseBoolean(item.getUseLotno()));
                    // A null version counts as older (-1). compareTo orders the strings character
                    // by character, so "21" also passes, because its second character '1' sorts
                    // after '0'. Unlike applySettings, this path leaves the latest-version flag as
                    // it was.
                    int newVersionOrder = item.getWmsVersion() == null ? -1 : item.getWmsVersion().compareTo("205065");
                    settings().setNewWmsVersion(newVersionOrder >= 0);
                }
            }
        }
        view.refresh();
    }

    @Override
    public void addGroup() {
        // The new group starts empty, built from the current format and location. The view is then
        // asked to open the entry at index 0.
        final WmsGroup group = WmsBarcodeHelper.createGroup(settings().getBarcodeFormat(), settings().getLocation());
        WmsBarcodeHelper.addGroupToTop(groups, group);
        // The size is read after the group has been added. With three groups before the call, the
        // list holds four and the key becomes 5.
        group.setBasicKey(groups.size() + 1);
        view.openWmsGroup(false, 0);
    }

    @Override
    public void deleteSelectedGroups() {
        // An explicit Iterator is used so groups can be removed while walking the list without a
        // ConcurrentModificationException.
        final Iterator<WmsGroup> it = groups.iterator();
        while (it.hasNext()) {
            final WmsGroup group = it.next();
            if (group.isDeleteSelected()) {
                // The group leaves the list before its rows are handled, and the release below
                // uses only the group object itself.
                it.remove();
                final Iterator<WmsData> dt = group.getWmsData().iterator();
                while (dt.hasNext()) {
                    // Releasing here lets the same codes of a group not uploaded be scanned
                    // again after the group is deleted.
                    final WmsData row = dt.next();
                    // The status test is per group but sits inside the row loop, so either every
                    // row of a group is released or none is.
                    if (group.getStatus() == WmsGroup.Status.NIL || group.getStatus() == WmsGroup.Status.FAIL) {
                        releaseCodes(group.getTarModule(), row.getData().get("uniqueCodeInfo"));
                    }
                    // Each row is also removed from the group's own data list, so the detached
                    // group ends up empty.
                    dt.remove();
                }
            }
        }
        // Persists after all removals, so the store never saves a half-deleted list.
        settings().save(view.getContext());
    }

    /** Releases the unique codes of the groups not uploaded (NIL or FAIL), as deleteSelectedGroups does. */
    private void releaseCodes() {
        for (WmsGroup group : groups) {
            if (group.getStatus() == WmsGroup.Status.NIL || group.getStatus() == WmsGroup.Status.FAIL) {
                for (WmsData data : group.getWmsData()) {
                    releaseCodes(group.getTarModule(), data.getData().get("uniqueCodeInfo"));
                }
            }
        }
    }

    /**
     * uniqueCodeInfo is read as a comma list in groups of three, and only the first of each three
     * is released. For example, "A,x,y,B,x,y" releases A and B.
     */
    private void releaseCodes(String tarModule, Object unqCodeInfo) {
        // String.valueOf turns a null uniqueCodeInfo into the text "null", so that text is what
        // gets passed to removeUniqueCode in that case.
        String[] uniqueCodeInfos = String.valueOf(unqCodeInfo).split(",");
        for (int i = 0; i < uniqueCodeInfos.length; i++) {
            if (i % 3 == 0) {
                settings().removeUniqueCode(tarModule, uniqueCodeInfos[i]);
            }

        }
    }

    @Override
    public void removeUnfinishedGroups() {
        // Removes every group whose status is neither NIL nor FAIL, leaving only groups that have
        // not been uploaded. No unique codes are released for the groups removed here.
        final Iterator<WmsGroup> it = groups.iterator();
        while (it.hasNext()) {
            final WmsGroup group = it.next();
            if (group.getStatus() != WmsGroup.Status.NIL && group.getStatus() != WmsGroup.Status.FAIL) {
                it.remove();
            }
        }
        settings().save(view.getContext());
    }

    @Override
    public void clearGroups() {
        // Codes are released first for the same reason as in onLocationChanged: releaseCodes reads
        // the list that the clear empties.
        releaseCodes();
        groups.clear();
        settings().save(view.getContext());
    }

    @Override
    public boolean hasSelection(@NonNull State state) {
        // Returns true only when every group carries the flag for the given state; an empty list
        // also gives true. With groups flagged [yes, no, yes] the second group returns false.
        final Iterator<WmsGroup> it = groups.iterator();
        while (it.hasNext()) {
            final WmsGroup group = it.next();
            // UPLOAD checks the upload flag; any other state checks the delete flag.
            if (state == State.UPLOAD) {
                if (!group.isUploadSelected()) {
                    return false;
                }
            } else {
                if (!group.isDeleteSelected()) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void selectAll(@NonNull State state, boolean selected) {
        switch (state) {
            case UPLOAD:
                final Iterator<WmsGroup> it = groups.iterator();
                while (it.hasNext()) {
                    final WmsGroup group = it.next();
                    // Only NIL or FAIL groups that have at least one row take the new value. Empty
                    // NIL or FAIL groups keep their current flag, and groups in any other status
                    // are forced to false, so a finished group can never be selected for upload.
                    if (group.getStatus() == WmsGroup.Status.NIL || group.getStatus() == WmsGroup.Status.FAIL) {
                        if (group.getWmsData().size() != 0) {
                            group.setUploadSelected(selected);
                        }
                    }else{
                        group.setUploadSelected(false);
                    }
                }
                break;
            case DELETE:
                // Delete selection applies to every group whatever its status. States other than
                // UPLOAD and DELETE change nothing.
                for (final WmsGroup group : groups) {
                    group.setDeleteSelected(selected);
                }
                break;
        }
    }

    @Override
    public boolean hasUploadSelection() {
        // Returns on the first group flagged for upload; false when none is flagged or the list is
        // empty.
        for (final WmsGroup group : groups) {
            if (group.isUploadSelected()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean canUpload() {
        // In batch mode, any group still NIL or FAIL blocks the upload. Outside batch mode this
        // always returns true.
        if (isBatchMode()) {
            for (final WmsGroup group : groups) {
                if (group.getStatus() == WmsGroup.Status.NIL || group.getStatus() == WmsGroup.Status.FAIL) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean hasGroups() {
        return !CollectionUtils.isEmpty(groups);
    }

    @SuppressLint("CheckResult")
    @Override
    public Observable<String> exportGroupsJson() {
        // Fetches the export configuration for the store's business entity and turns it into a
        // JSON string with JSONAware.toJSONString; the caller subscribes and receives the text.
        return GroupService
                .exportConfig(settings().getBeId())
                .compose(SchedulerProvider.applySchedulers())
                .map(JSONAware::toJSONString);
    }

    @SuppressLint("CheckResult")
    @Override
    public void lookupScannedCode(String code, boolean formatCode) {
        // A scanned format code is looked up as a barcode format, and any other code is looked up
        // as a location. Each result is posted as a LookupResultEvent under the same key the
        // matching filter uses.
        if (formatCode) {
            final DualUnitDialog dialog = new DualUnitDialog(
                    view.getString(R.string.m18erptrdg_title_barcode_format),
                    "wmsConfig.formatId", "wmsbcfmt", 0L
            );
            dialog.setBeId(settings().getBeId());
            dialog.setOnlineMode(settings().isOnlineMode());
            // Request id 1001 is carried into the posted event by onFormatScanned through
            // dialog.getRequestId().
            dialog.setRequestId(1001L);
            // Only page 0 of the matches for the scanned text is loaded, and only its first entry
            // is used.
            dialog.loadPage(code, 0)
                    .subscribe(result -> onFormatScanned(dialog, result));
        } else {
            BusinessEntityCallback dialog = new BusinessEntityCallback();
            dialog.setOnlineMode(settings().isOnlineMode());
            dialog.setBeId(settings().getBeId());
            dialog.loadPage(code, 0)
                    .subscribe(result -> onLocationScanned(result));
        }
    }

    public final void addFormatGroup(@NonNull BarcodeFormat format) {
        // A format is added to the cache only when its id is not already known. Either way it
        // becomes the current format, and the new group is built from it.
        if (settings().findFormat(format.getId()) == null) {
            settings().addBarcodeFormat(format);
        }
        settings().setTarModuleMess(MessResolver.resolve(format.getTarModuleMess()));
        settings().setBarcodeFormat(format);
        final WmsGroup group = WmsBarcodeHelper.createGroup(format, settings().getLocation());
        // Unlike addGroup, this does not open the new group; it only pushes it to the top and
        // refreshes.
        WmsBarcodeHelper.pushGroupToTop(groups, group);
        view.refresh();
    }

    @SuppressLint("checkResult")
    @Override
    public void checkUploadState() {
        // In batch mode the server decides whether upload is allowed. A failed check reports false
        // with the error text, and outside batch mode upload is allowed at once.
        if (isBatchMode()) {
            GroupService.checkUploadState()
                    .compose(view.getLifecycleProvider().bindToLifecycle())
                    .compose(SchedulerProvider.applySchedulers())
                    .subscribe(result -> onUploadConfirmed(result), new ErrorConsumer() {
                        @Override
                        public void onError(Throwable throwable) {
                            view.onUploadStateChecked(false, throwable.getMessage());
                        }
                    });
        } else {
            settings().setUploadAllowed(true);
            view.onUploadStateChecked(true, "");
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void uploadSelectedGroups(String date, LookupResult user) {
        final List<WmsGroup> targetGroups = new ArrayList<>();
        for (final WmsGroup group : groups) {
            if (group.isUploadSelected()) {
                group.setTDate(date);
                targetGroups.add(group);
            }
        }
        if (CollectionUtils.isEmpty(targetGroups)) {
            return;
        }
        // The third buildUploadParams argument is false here and true in submitFailedAsDraft and
        // uploadFailedAsDraft. This call passes false as the upload's second argument;
        // uploadGroupsWithDate passes true.
        GroupService.upload(WmsBarcodeHelper.buildUploadParams(
                targetGroups, user, false, settings().getUploadOption()
        ), false)
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .map(array -> buildUploadResults(user, targetGroups, array))
                .map(results -> replaceGroups(targetGroups, results))
                .doOnSubscribe(disposable -> view.showLoadingMessage(view.getString(R.string.m18base_uploading)))
                .doOnNext(groups -> view.hideLoading())
                .doOnError(throwable -> view.hideLoading())
                .doFinally(view::hideLoading)
                .subscribe(results -> {
                    onUploadFinished(date, user, results);
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.showError(throwable.getMessage());
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void uploadGroupsWithDate(String date, LookupResult user) {
        final List<WmsGroup> targetGroups = new ArrayList<>();
        for (final WmsGroup group : groups) {
            if (group.isUploadSelected()) {
                group.setTDate(date);
                targetGroups.add(group);
            }
        }
        if (CollectionUtils.isEmpty(targetGroups)) {
            return;
        }
        GroupService.upload(WmsBarcodeHelper.buildUploadParams(
                targetGroups, user, false, settings().getUploadOption()
        ), true)
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .map(jsonArray ->
                        buildSubmitResultsList(user, targetGroups, jsonArray))
                .map(results -> replaceListItems(targetGroups, results))
                .doOnSubscribe(disposable -> view.showLoadingMessage(view.getString(R.string.m18base_uploading)))
                .doOnNext(groups -> view.hideLoading())
                .doOnError(throwable -> view.hideLoading())
                .doFinally(view::hideLoading)
                .subscribe(results -> {
                    onUploadFinished(date, user, results);
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.showError(throwable.getMessage());
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void submitFailedAsDraft(String date, LookupResult user, List<WmsGroup> deleteGroups) {
        final List<WmsGroup> targetGroups = new ArrayList<>();
        if (deleteGroups != null) {
            for (final WmsGroup group : deleteGroups) {
                if (group.getStatus() == WmsGroup.Status.FAIL) {
                    group.setTDate(date);
                    targetGroups.add(group);
                }
            }
        }
        if (CollectionUtils.isEmpty(targetGroups)) {
            return;
        }
        GroupService.upload(WmsBarcodeHelper.buildUploadParams(
                targetGroups, user, true, settings().getUploadOption()
        ), true)
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .map(jsonArray ->
                        buildDraftSubmitResults(user, targetGroups, jsonArray))
                .map(results -> replaceAllGroups(targetGroups, results))
                .doOnSubscribe(disposable -> view.showLoadingMessage(view.getString(R.string.m18base_uploading)))
                .doOnNext(groups -> view.hideLoading())
                .doOnError(throwable -> view.hideLoading())
                .doFinally(view::hideLoading)
                .subscribe(results -> {
                    // Reports every failed group, drafts included, unlike onUploadFinished, which
                    // leaves drafts out of the list passed to the view.
                    onDraftSubmitFinished(date, user, results);
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.showError(throwable.getMessage());
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void uploadFailedAsDraft(String date, LookupResult user, List<WmsGroup> deleteGroups) {
        final List<WmsGroup> targetGroups = new ArrayList<>();
        // Same selection as submitFailedAsDraft; only the second upload argument differs (false
        // here).
        if (deleteGroups != null) {
            for (final WmsGroup group : deleteGroups) {
                if (group.getStatus() == WmsGroup.Status.FAIL) {
                    group.setTDate(date);
                    targetGroups.add(group);
                }
            }
        }
        if (CollectionUtils.isEmpty(targetGroups)) {
            return;
        }
        GroupService.upload(WmsBarcodeHelper.buildUploadParams(
                targetGroups, user, true, settings().getUploadOption()
        ), false)
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .map(jsonArray ->
                        buildDraftUploadResults(user, targetGroups, jsonArray))
                .map(results -> swapGroupItems(targetGroups, results))
                .doOnSubscribe(disposable -> view.showLoadingMessage(view.getString(R.string.m18base_uploading)))
                .doOnNext(groups -> view.hideLoading())
                .doOnError(throwable -> view.hideLoading())
                .doFinally(view::hideLoading)
                .subscribe(results -> {
                    // Ends through onDraftUploadFinished, which passes every FAIL group to the
                    // view.
                    onDraftUploadFinished(date, user, results);
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.showError(throwable.getMessage());
                    }
                });
    }

    @Override
    public void onFormatEvent(LookupResultEvent event) {
        // Reacts only to format lookups. The chosen format is loaded, checked against the business
        // entity and then opened as a new group.
        if (event.getKey().equals("wmsConfig.formatId")) {
            loadFormatForSelection(event.getLookupResult());
        }
    }

    @Override
    public void onFormatEventAlt(LookupResultEvent event) {
        // Same key check, but the loaded format only becomes current and no group is created.
        if (event.getKey().equals("wmsConfig.formatId")) {
            loadFormatForScan(event.getLookupResult());
        }
    }

    public final void applyFormatScan(BarcodeFormat format) {
        // Adds the format without the findFormat check used in addFormatGroup, so a format whose
        // id is already cached is added again.
        settings().addBarcodeFormat(format);
        settings().setTarModuleMess(MessResolver.resolve(format.getTarModuleMess()));
        settings().setBarcodeFormat(format);
        view.refresh();
        // Besides refreshing the list, the view is told its state changed, since the current
        // format shown on screen has been replaced.
        view.onViewStateChanged();
    }

    @SuppressLint("checkResult")
    public final void loadFormatForSelection(WmsLookupResult item) {
        // The lookup's StId is used as the format id. An RxApiException thrown by validateFormatBe
        // goes to the ErrorConsumer, which shows its message.
        loadFormatObservable(item.getStId())
                .map(this::validateFormatBe)
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(disposable -> view.showLoading())
                .doOnNext(format -> view.hideLoading())
                .doOnError(throwable -> view.hideLoading())
                .doFinally(view::hideLoading)
                .subscribe(format -> addFormatGroup(format), new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.showError(throwable.getMessage());
                    }
                });
    }

    @SuppressLint("checkResult")
    public final void loadFormatForScan(WmsLookupResult item) {
        // Same chain as loadFormatForSelection, with checkBeMatch as the check and applyFormatScan
        // as the final step.
        loadFormatObservable(item.getStId())
                .map(this::checkBeMatch)
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(disposable -> view.showLoading())
                .doOnNext(format -> view.hideLoading())
                .doOnError(throwable -> view.hideLoading())
                .doFinally(view::hideLoading)
                .subscribe(format -> applyFormatScan(format), new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.showError(throwable.getMessage());
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadSettings() {
        // Errors are consumed without any action, so a failed fetch leaves the store's flags as
        // they were.
        ApiService.fetchWmsSettings()
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(this::applySettings, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                    }
                });
    }

    private void applySettings(@NonNull JSONArray settings) {
        // An empty array changes nothing: neither the cached settings list nor the flags are
        // touched.
        if (settings != null && !settings.isEmpty()) {
            // The whole array is kept as WmsSetting objects so onLocationChangedWithBeSettings can reapply the
            // flags later without a request.
            List<WmsSetting> wmsSettings = JSON.parseArray(settings.toJSONString(), WmsSetting.class);
            settings().setWmsSettings(wmsSettings);
            for (int i = 0; i < settings.size(); i++) {
                final JSONObject result = settings.getJSONObject(i);
                // No break, so if several entries share this beId, the last one wins. The same
                // holds in onLocationChangedWithBeSettings.
                if (settings().getBeId() == (result.getInteger("beId"))) {
                    settings().setSkipUniqueCode(Boolean.parseBoolean(result.getString("skipUniqueCode")));
                    settings().setUseLotno(Boolean.parseBoolean(result.getString("useLotno")));
                    if (result.containsKey("wmsVersion")) {
                        // Same text comparison as in onLocationChangedWithBeSettings. A value of "205068" or
                        // later also sets the latest flag.
                        int newVersionOrder = result.getString("wmsVersion").compareTo("205065");
                        settings().setNewWmsVersion(newVersionOrder >= 0);
                        int latestVersionOrder = result.getString("wmsVersion").compareTo("205068");
                        settings().setLatestWmsVersion(latestVersionOrder >= 0);
                    } else {
                        // Without a version key only the new-version flag is reset; the
                        // latest-version flag keeps its previous value.
                        settings().setNewWmsVersion(false);
                    }
                }

            }
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onCodeScanned(String value) {
        // Null or empty scans are ignored, so no loading dialog is shown for them.
        if (TextUtils.isEmpty(value)) {
            return;
        }

        // Removes the right double quotation mark character from the whole scanned value before it
        // is parsed.
        final String scanValue = value.replace("”", "");
        // Order of steps: parse the code, attach its format, check the business entity and
        // duplicates (which records the unique code), build a group, resolve products, then push
        // the group to the top. The inner chain starts after recording, so any failure or cancel
        // from there on releases the code again, and the same barcode can be scanned once more.
        Observable.just(true)
                .compose(SchedulerProvider.applySchedulers())
                .map(aBoolean -> requireCode(WmsBarcodeHelper.parseBarCodeData(scanValue)))
                .flatMap(this::loadCodeObservable)
                .map(this::validateScannedCode)
                .flatMap(code -> Observable.just(code)
                        .map(this::toGroup)
                        .flatMap(this::lookupProducts)
                        .compose(SchedulerProvider.applySchedulers())
                        .map(this::findGroupIndex)
                        .doOnError(throwable -> releaseScannedCode(code))
                        .doOnDispose(() -> releaseScannedCode(code)))
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .doOnSubscribe(disposable -> view.showLoadingDialogCancelable(disposable))
                .doOnNext(index -> view.hideLoading())
                .doOnError(throwable -> view.hideLoading())
                .doFinally(view::hideLoading)
                .subscribe(index -> onSaveDone(index), new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.showError(throwable.getMessage());
                    }
                });
    }

    @Override
    public void onUnusedEvent(WmsScannerEvent event) {
        event.process();
        throw null;
    }

    @Override
    public void onDateError(QueryFinishedEvent event) {
        // Clears any loading state and shows a toast with the current time in yyyy-MM-dd HH:mm:ss
        // form.
        view.hideLoading();
        ToastHelper.show(view.getContext(), DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * Refreshes the list and persists the store after a scanned group has been inserted at the
     * top.
     */
    private void onSaveDone(@NonNull Integer index) throws Exception {
        view.refresh();
        settings().save(view.getContext());
    }

    @SuppressLint("CheckResult")
    @NonNull
    public final Observable<WmsGroup> lookupProducts(@NonNull WmsGroup group) {
        // Rows with a product code are first checked in the cache by business entity and code.
        // Hits get their id at once, and only misses are queried.
        final long beId = group.getBeId();
        final List<WmsData> withCodes = new ArrayList<>();
        for (final WmsData data : group.getWmsData()) {
            final String pCode = data.getProCode();
            if (!TextUtils.isEmpty(pCode)) {
                final LookupResult result = settings().findCachedPro(beId, pCode);
                // cached
                if (result != null) {
                    data.setProId(result.getKeyId());
                } else {
                    withCodes.add(data);
                }
            }
        }
        if (!CollectionUtils.isEmpty(withCodes)) {
            if (isBatchMode()) {
                final List<Observable<Boolean>> lookups = new ArrayList<>();
                for (final WmsData data : withCodes) {
                    // One query per missing code. For beId 7 and code "A B" the filter is
                    // "beId=in=0,7=and=code=equal=A%20B", because Uri.encode turns the space into
                    // %20.
                    lookups.add(FormInfoApi.lookup("pro", "beId=in=0," + beId + "=and=" +
                            "code=equal=" + Uri.encode(data.getProCode()))
                            .compose(SchedulerProvider.applySchedulers())
                            .map(proResult -> applyProLookup(withCodes, data, beId, proResult)));
                }
                // concat runs the queries one after another and toList waits for all of them, and
                // the group is then emitted. If any query fails the whole Observable fails, which
                // in onCodeScanned releases the scanned code.
                return Observable.concat(lookups).toList().toObservable().map(done -> group);
            } else {
                final List<String> codes = new ArrayList<>();
                for (final WmsData data : withCodes) {
                    codes.add(data.getProCode());
                }
                // Outside batch mode, all missing codes go out in one call that runs directly here
                // rather than as an Observable.
                final List<WmsProLookupResult> results = ProQueryApi.queryPros(
                        "pro", beId, codes
                );
                settings().cachePros(results);
                for (final WmsData data : withCodes) {
                    final LookupResult result = settings().findCachedPro(beId, data.getProCode());
                    if (result != null) {
                        data.setProId(result.getKeyId());
                    } else {
                        // A code that the query did not resolve is blanked, so the row keeps no
                        // product code that has no id behind it.
                        data.setProCode("");
                    }
                }
            }
        }
        return Observable.just(group);
    }

    private Integer findGroupIndex(@NonNull WmsGroup group) throws Exception {
        // The value returned by pushGroupToTop is what onCodeScanned hands to onSaveDone.
        return WmsBarcodeHelper.pushGroupToTop(groups, group);
    }

    public final Observable<BarcodeFormat> loadFormatObservable(long formatId) {
        // Online mode parses the server reply through parseBarcodeFormats; otherwise
        // loadBarcodeFormat reads formats locally.
        if (settings().isOnlineMode()) {
            return FormInfoApi.fetchBarcodeFormats(formatId)
                    .compose(SchedulerProvider.applySchedulers())
                    .map(jsonArray ->
                            parseBarcodeFormats(formatId, jsonArray));
        } else {
            // The boolean only starts the chain; observeOn moves loadBarcodeFormat onto the io
            // scheduler.
            return Observable.just(true)
                    .observeOn(Schedulers.io())
                    .map(aBoolean -> loadBarcodeFormat(formatId, aBoolean));
        }
    }

    @NonNull
    public final Observable<WmsBarCode> loadCodeObservable(@NonNull WmsBarCode code) {
        // Emits the same code object with the loaded format attached, so validateScannedCode can
        // read it through getFormat.
        return loadFormatObservable(code.getFormatId()).map(
                format -> withFormat(code, format)
        );
    }

    @NonNull
    private BarcodeFormat loadBarcodeFormat(long formatId, Boolean aBoolean) throws Exception {
        final List<BarcodeFormat> formats = ProQueryApi.loadBarcodeFormats(formatId);
        // An empty result and an id that is not in the list both end in the same 400 error with
        // the invalid-format message.
        if (formats.isEmpty()) {
            throw new RxApiException(
                    400, view.getString(R.string.m18erptrdg_message_invalid_barcode_format)
            );
        }
        // Entry 0 sets the module text, scan count and current format even when a later entry is
        // the one returned.
        settings().setTarModuleMess(MessResolver.resolve(formats.get(0).getTarModuleMess()));
        settings().addBarcodeFormat(formats.get(0));
        settings().setScanNum(formats.get(0).getScanNum());
        WmsBarcodeHelper.setCurrentFormat(formats.get(0), formatId);
        // When no entry has the requested id, the store has already been updated from entry 0
        // before the error is thrown.
        for (final BarcodeFormat f : formats) {
            if (f.getId() == formatId) {
                return f;
            }
        }
        throw new RxApiException(
                400, view.getString(R.string.m18erptrdg_message_invalid_barcode_format)
        );
    }

    @NonNull
    private BarcodeFormat parseBarcodeFormats(long formatId, JSONArray jsonArray) throws Exception {
        // A null or empty parse result gives the same 400 error that loadBarcodeFormat uses.
        List<BarcodeFormat> formats = JSON.parseArray(jsonArray.toJSONString(), BarcodeFormat.class);
        if (formats == null || formats.isEmpty()) {
            throw new RxApiException(
                    400, view.getString(R.string.m18erptrdg_message_invalid_barcode_format)
            );
        }
        WmsBarcodeHelper.initAllFormats(formats);
        // Removing before adding keeps one cached copy per id. With ids 3 and 5 cached and a reply
        // of 5 and 8, the cache ends as 3, the new 5, and 8.
        removeCachedFormats(formats);
        settings().getFormats().addAll(formats);
        // Every parsed format replaces any cached entry with the same id. Entry 0 also sets the target module
        // here, which loadBarcodeFormat does not do.
        settings().setTarModuleMess(MessResolver.resolve(formats.get(0).getTarModuleMess()));
        settings().setScanNum(formats.get(0).getScanNum());
        settings().setTarModule(formats.get(0).getTarModule());
        WmsBarcodeHelper.setCurrentFormat(formats.get(0), formatId);
        for (final BarcodeFormat f : formats) {
            if (f.getId() == formatId) {
                return f;
            }
        }
        throw new RxApiException(
                400, view.getString(R.string.m18erptrdg_message_invalid_barcode_format)
        );
    }

    private void removeCachedFormats(List<BarcodeFormat> formats) {
        // Breaks after the first match; one cached entry is removed at most once, whatever the
        // number of reply entries with that id.
        final Iterator<BarcodeFormat> it = settings().getFormats().iterator();
        while (it.hasNext()) {
            final BarcodeFormat cached = it.next();
            for (final BarcodeFormat f : formats) {
                if (f.getId() == cached.getId()) {
                    it.remove();
                    break;
                }
            }
        }
    }

    private Boolean applyProLookup(List<WmsData> list, WmsData queried, long beId, JSONObject result) {
        // Reads the reply's "values" array and caches it before walking the rows, so a reply can
        // also fill other pending rows that share a product code.
        List<WmsProLookupResult> results = result.getJSONArray("values").toJavaList(WmsProLookupResult.class);
        settings().cachePros(results);
        for (WmsData item : list) {
            LookupResult cached = settings().findCachedPro(beId, item.getProCode());
            // cached
            if (cached != null) {
                item.setProId(cached.getKeyId());
            } else if (item == queried) {
                // Only the row this reply answers is blanked; the others wait for their own.
                item.setProCode("");
            }
        }
        // The true value only marks this query as done for concat and toList in lookupProducts.
        return true;
    }

    @NonNull
    private List<WmsGroup> buildUploadResults(LookupResult user, List<WmsGroup> list, JSONArray array) throws Exception {
        // Turns the upload reply into WmsUploadResult objects, then splits them over the groups
        // sent, using the store's result option.
        List<WmsUploadResult> results = JSON.parseArray(
                WmsBarcodeHelper.convertUploadMessages(array), WmsUploadResult.class);
        return WmsBarcodeHelper.splitUploadResults(view.getContext(), user, list, results, settings().getResultOption());
    }

    @NonNull
    private List<WmsGroup> buildDraftUploadResults(LookupResult user, List<WmsGroup> list, JSONArray array) throws Exception {
        // Same body as buildUploadResults.
        List<WmsUploadResult> results = JSON.parseArray(
                WmsBarcodeHelper.convertUploadMessages(array), WmsUploadResult.class);
        return WmsBarcodeHelper.splitUploadResults(view.getContext(), user, list, results, settings().getResultOption());
    }

    @NonNull
    private List<WmsGroup> buildSubmitResultsList(LookupResult user, List<WmsGroup> list, JSONArray array) throws Exception {
        // Same body as buildUploadResults.
        List<WmsUploadResult> results = JSON.parseArray(
                WmsBarcodeHelper.convertUploadMessages(array), WmsUploadResult.class);
        return WmsBarcodeHelper.splitUploadResults(view.getContext(), user, list, results, settings().getResultOption());
    }

    @NonNull
    private List<WmsGroup> buildDraftSubmitResults(LookupResult user, List<WmsGroup> list, JSONArray array) throws Exception {
        // Same body as buildUploadResults.
        List<WmsUploadResult> results = JSON.parseArray(
                WmsBarcodeHelper.convertUploadMessages(array), WmsUploadResult.class);
        return WmsBarcodeHelper.splitUploadResults(view.getContext(), user, list, results, settings().getResultOption());
    }

    private void onUploadFinished(String date, LookupResult user, List<WmsGroup> result) throws Exception {
        // Any FAIL marks the run as failed, but only failed groups that are not drafts are passed
        // to the view.
        boolean success = true;
        final List<WmsGroup> nonDraftGroups = new ArrayList<>();
        if (result != null) {
            for (final WmsGroup group : result) {
                if (group.getStatus() == WmsGroup.Status.FAIL) {
                    success = false;
                    if (!group.isDraft()) {
                        nonDraftGroups.add(group);
                    }
                }
            }
        }
        view.showUploadResult(success, date, user, nonDraftGroups);
        // Saves after the result is shown, so the replaced groups from replaceGroups are
        // persisted.
        settings().save(view.getContext());
    }

    private void onDraftUploadFinished(@NonNull String date, LookupResult user, List<WmsGroup> groups) throws Exception {
        boolean success = true;
        final List<WmsGroup> failedGroups = new ArrayList<>();
        if (groups != null) {
            // Any FAIL marks the whole run as failed; the view gets the failed groups and their messages.
            for (final WmsGroup group : groups) {
                if (group.getStatus() == WmsGroup.Status.FAIL) {
                    success = false;
                    failedGroups.add(group);
                }
            }
        }
        view.showUploadResult(success, date, user, failedGroups);
        settings().save(view.getContext());
    }

    private void onDraftSubmitFinished(@NonNull String date, LookupResult user, List<WmsGroup> groups) throws Exception {
        // Same rule as onDraftUploadFinished: every failed group is reported and the store is
        // saved afterwards.
        boolean success = true;
        final List<WmsGroup> failedGroups = new ArrayList<>();
        if (groups != null) {
            for (WmsGroup group : groups) {
                if (group.getStatus() == WmsGroup.Status.FAIL) {
                    success = false;
                    failedGroups.add(group);
                }
            }
        }
        view.showUploadResult(success, date, user, failedGroups);
        settings().save(view.getContext());
    }

    private List<WmsGroup> replaceGroups(@NonNull List<WmsGroup> list, List<WmsGroup> groups) throws Exception {
        // The groups sent are removed by equals, and the returned ones are inserted at index 0 in
        // their returned order. With [A, B, C], B sent and B' returned, the list becomes [B', A,
        // C]. A null result leaves the list unchanged.
        if (groups != null) {
            settings().getWmsGroups().removeAll(list);
            settings().getWmsGroups().addAll(0, groups);
        }
        return groups;
    }

    private List<WmsGroup> replaceListItems(@NonNull List<WmsGroup> list, List<WmsGroup> groups) throws Exception {
        // Same body as replaceGroups.
        if (groups != null) {
            settings().getWmsGroups().removeAll(list);
            settings().getWmsGroups().addAll(0, groups);
        }
        return groups;
    }

    private List<WmsGroup> replaceAllGroups(@NonNull List<WmsGroup> list, List<WmsGroup> groups) throws Exception {
        // Same body as replaceGroups.
        if (groups != null) {
            settings().getWmsGroups().removeAll(list);
            settings().getWmsGroups().addAll(0, groups);
        }
        return groups;
    }


    private List<WmsGroup> swapGroupItems(@NonNull List<WmsGroup> list, List<WmsGroup> groups) throws Exception {
        // Same body as replaceGroups.
        if (groups != null) {
            settings().getWmsGroups().removeAll(list);
            settings().getWmsGroups().addAll(0, groups);
        }
        return groups;
    }

    private WmsGroup toGroup(@NonNull WmsBarCode code) throws Exception {
        final BarcodeFormat format = code.getFormat();
        // When called from onCodeScanned, validateScannedCode has already thrown for a missing
        // format, so this branch is not reached from that chain.
        if (format == null) {
            return null;
        }
        WmsGroup group = WmsBarcodeHelper.createGroup(code.getFormat(), settings().getLocation());
        final WmsData data = WmsBarcodeHelper.buildWmsData(format, code);
        // Each scanned row gets the store's custom row setting before it joins the group.
        data.setCustomRow(settings().getCustomRow());
        WmsBarcodeHelper.addScannedData(group, data);
        return group;
    }


    public static WmsBarCode withFormat(WmsBarCode code, BarcodeFormat format) throws Exception {
        // Sets the format on the given code and returns that same instance, so the method can be
        // used directly as a map step.
        code.setFormat(format);
        return code;
    }

    private BarcodeFormat validateFormatBe(@NonNull BarcodeFormat f) throws Exception {
        // Rejects a format from another business entity with a 400 error and the mismatch message.
        if (f.getBeId() != settings().getBeId()) {
            throw new RxApiException(HttpURLConnection.HTTP_BAD_REQUEST, view.getString(R.string.m18erptrdg_message_barcode_unmatch_with_be));
        }
        return f;
    }

    private BarcodeFormat checkBeMatch(BarcodeFormat f) throws Exception {
        // Same body as validateFormatBe.
        if (f.getBeId() != settings().getBeId()) {
            throw new RxApiException(HttpURLConnection.HTTP_BAD_REQUEST, view.getString(R.string.m18erptrdg_message_barcode_unmatch_with_be));
        }
        return f;
    }

    private void onFormatScanned(@NonNull DualUnitDialog dialog, List<WmsLookupResult> result) throws Exception {
        // Only the first result is posted, under the dialog's request id. An empty or null result
        // shows a short scan-failed toast instead.
        if (result != null && !result.isEmpty()) {
            WmsLookupResult item = result.get(0);
            EventBus.getDefault().post(new LookupResultEvent(dialog.getRequestId(), "wmsConfig.formatId", item));
        } else {
            Toast.makeText(view.getContext(), view.getString(R.string.m18erptrdg_message_scan_data_false), Toast.LENGTH_SHORT).show();
        }

    }

    private void onLocationScanned(List<WmsLookupResult> result) throws Exception {
        if (result != null && !result.isEmpty()) {
            WmsLookupResult item = result.get(0);
            // Posts under request id 1L with the location key that createLocationFilter uses.
            EventBus.getDefault().post(new LookupResultEvent(1L, "wmsGroup.locId", item));
        } else {
            Toast.makeText(view.getContext(), view.getString(R.string.m18erptrdg_message_scan_data_false), Toast.LENGTH_SHORT).show();
        }
    }

    private void onUploadConfirmed(Boolean result) throws Exception {
        // The server's verdict is kept in the store, while the view is always told the check
        // completed, with no message.
        settings().setUploadAllowed(result);
        view.onUploadStateChecked(true, "");
    }

    private WmsBarCode requireCode(@NonNull WmsBarCode code) throws Exception {
        // Rejects a scan that parseBarCodeData could not turn into a code, with a 400 error and
        // the invalid-barcode message.
        if (code == null) {
            throw new RxApiException(HttpURLConnection.HTTP_BAD_REQUEST, view.getString(R.string.m18erptrdg_message_invalid_barcode));
        }
        return code;
    }

    private void releaseScannedCode(WmsBarCode code) {
        // Removes the unique code from the list kept under the target module of the code's format,
        // which is where validateScannedCode recorded it.
        settings().removeUniqueCode(code.getFormat().getTarModule(), code.getUniqueCode());
    }

    private WmsBarCode validateScannedCode(WmsBarCode item) throws Exception {

        final BarcodeFormat format = item.getFormat();
        // A missing format and a format from another business entity are rejected first, before
        // any duplicate check or recording.
        if (format == null) {
            throw new RxApiException(HttpURLConnection.HTTP_BAD_REQUEST, view.getString(R.string.m18erptrdg_message_invalid_barcode_format));
        } else if (format.getBeId() != settings().getBeId()) {
            throw new RxApiException(HttpURLConnection.HTTP_BAD_REQUEST, view.getString(R.string.m18erptrdg_message_barcode_unmatch_with_be));
        }
        final String tarModule = item.getFormat().getTarModule();
        if (!settings().isDuplicateAllowed()) {
            // Recorded codes for the module are kept as one comma-separated string, and null means
            // none are recorded yet. With "A1,B2" stored, a scan of B2 is rejected.
            String uniqueCodeIDs = settings().getUniqueCodes().getString(tarModule);
            if (uniqueCodeIDs != null) {
                String[] uniqueCodeInfos = uniqueCodeIDs.split(",");
                for (String uniqueCode : uniqueCodeInfos) {
                    if (uniqueCode.equals(item.getUniqueCode())) {
                        throw new RxApiException(HttpURLConnection.HTTP_BAD_REQUEST, view.getString(R.string.m18erptrdg_message_invalid_barcode_scan));
                    }
                }
            }
        }
        // The unique code is recorded even when isDuplicateAllowed() is on; only the duplicate check
        // is skipped. A duplicate throws before this line, so a rejected scan is never recorded.
        settings().saveScannedCode(tarModule, item.getUniqueCode());
        return item;
    }


}
