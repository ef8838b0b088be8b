/*
 * Drives the screen that edits one WMS group: it holds the group, a clone of its barcode format,
 * the footer inputs built from the format's basic fields, and the footer that scans are aimed at.
 * restoreState must run first, because nearly every other method reads group, format or footers. A
 * scanned barcode is parsed, checked for null and checked for duplicates. handleBarcode then adds
 * it as a row, or subtracts it outside scan-add mode, and product ids, basic fields and row status
 * are refreshed after that. Footer edits and lookups are written into the group's basic-field maps
 * and copied into each row's matching input fields. An upload or draft save sends the group to the
 * server and splices the split results back into the model's group list.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.zaldator.m18base.model.LookupSearch;
import com.zaldator.m18base.model.appsetting.AppSettingFooter;
import com.zaldator.m18base.model.searchbean.base.SearchBean;
import com.zaldator.m18base.model.searchbean.single.LookupResult;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18erptrdg.bean.wms.BarcodeFormat;
import com.zaldator.m18erptrdg.bean.wms.FormatField;
import com.zaldator.m18erptrdg.bean.wms.WmsBarCode;
import com.zaldator.m18erptrdg.bean.wms.WmsData;
import com.zaldator.m18erptrdg.bean.wms.WmsGroup;
import com.zaldator.m18erptrdg.bean.wms.WmsLookupResult;
import com.zaldator.m18erptrdg.bean.wms.WmsProLookupResult;
import com.zaldator.m18erptrdg.bean.wms.WmsUploadResult;
import com.zaldator.m18networks.networkSetting.model.RxApiException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class WmsGroupPresenter implements WmsGroupEditContract {

    /**
     * Index of group within the model's group list; restoreState sets it, and it is recomputed
     * when a failed upload switches the presenter to the failing group.
     */
    public int position;
    /**
     * The group being edited; it is set by restoreState and replaced by the failing group after an
     * upload or draft save that reports FAIL.
     */
    public WmsGroup group;
    /**
     * Obtained in restoreState by cloning the model's format for the group's format id; the field
     * rights set there are applied to this clone's fields.
     */
    public BarcodeFormat format;
    /**
     * Restored from the "manualInputMethod" bundle key; defaults to false.
     */
    public boolean manualInput;
    /**
     * Patterns of the format's basic fields, built in restoreState; refreshFooters, findFooter and
     * the footer-locking loops all walk this list.
     */
    public List<AppSettingFooter> footers;
    /**
     * Footer that scans and searchFieldLookup resolve into; the lookup callbacks read its field
     * name when they post their LookupResultEvent, so it must be set through selectFooter or
     * setCurrentFooter first.
     */
    public AppSettingFooter currentFooter;
    public final WmsGroupEditView view;

    public WmsGroupPresenter(WmsGroupEditView v) {
        this.view = v;
    }

    /**
     * Turns a draft-save response into groups: convertUploadMessages reshapes the JSON array, it
     * is parsed as WmsUploadResult, and splitUploadResults matches those results against the sent
     * groups using the model's upload mode; applyDraftResults casts each element to WmsGroup.
     */
    private List parseDraftResults(LookupResult s, List s2, JSONArray s3) throws Exception {
        List<WmsUploadResult> acutWmsGroups =JSON.parseArray(WmsBarcodeHelper.convertUploadMessages(s3) ,WmsUploadResult.class);
        List results =  WmsBarcodeHelper.splitUploadResults(view.getContext(), s, s2,acutWmsGroups,getModel().getUploadMode());
        return results;
    }

    /**
     * Despite its name, isFail ends up true only when no returned group has status FAIL, and the
     * method returns it, so true means success. If several groups failed, the last one found
     * becomes errorGroup; e.g. results [A ok, B FAIL] give isFail false and errorGroup B.
     */
    private Boolean applyDraftResults(List s, List s2) throws Exception {
        boolean isFail = true;
        WmsGroup errorGroup = null;
        for (int i = 0; i < s2.size(); i++) {
            if (((WmsGroup) s2.get(i)).getStatus() == WmsGroup.Status.FAIL) {
                isFail = false;
                errorGroup = (WmsGroup) s2.get(i);
            }
        }
        // Captured before group may be swapped, so the failing group inherits the product lookup
        // results that refreshState checks rows against.
        List<WmsProLookupResult> currentProResult = group.getWmsProLookupResults();
        // The sent groups are taken out and the results put at the front of the model list;
        // position is looked up only after this insert so it matches the new order.
        getModel().getWmsGroups().removeAll(s);
        getModel().getWmsGroups().addAll(0, s2);
        String message = "";
        if (!isFail) {
            position = getModel().getWmsGroups().indexOf(errorGroup);
            group = errorGroup;
            group.setWmsProLookupResults(currentProResult);
            // Reads the first row's message, so the failing group is expected to carry at least
            // one row.
            message = group.getWmsData().get(0).getMessage();
        }
        // On success with a single result, its status is copied onto the presenter's group object,
        // which has itself been removed from the model list.
        if (s2.size() == 1 && isFail) {
            group.setStatus(((WmsGroup) s2.get(0)).getStatus());
        }
        // In the draft path every footer gets field right 1 whether or not the save failed; the
        // upload path does this only on success.
        for (AppSettingFooter footer : footers) {
            footer.setFieldRight(1);
        }
        view.onUploadFinished(isFail, true, null , message);
        return isFail;
    }


    @Override
    public LookupRequest buildUserFooter() {
        LookupRequest lookupRequest = new LookupRequest(
                view.getString(R.string.m18erptrdg_label_user),
                "wmsGroup.userId",
                "user",
                0L
        );
        return lookupRequest;
    }

    @Override
    public void onFooterTextChanged(AppSettingFooter footer, Object o, CharSequence charSequence) {
        String name = footer.getFieldName();
        String fieldValue = charSequence.toString();
        putBasicField(name, o, fieldValue, charSequence.toString());
        setFooterValues(footer, o, fieldValue, charSequence.toString());
        refreshFooters();
    }

    @Override
    public Observable<List<LookupSearch>> searchFooterLookup(@NonNull AppSettingFooter appSettingFooter, @Nullable String s, @Nullable Integer integer) {
        if (appSettingFooter.getFieldName().equals("pro.barCode")) {
            ProBarcodeLookup lookupRequest = new ProBarcodeLookup(
                    appSettingFooter.getFieldLabel(),
                    appSettingFooter.getFieldName(),
                    appSettingFooter.getLookupType(),
                    appSettingFooter.getLookupFormatId()
            );
            lookupRequest.setOnlineMode(getModel().isOnlineMode());
            lookupRequest.setBeId(getModel().getBeId());
            return lookupRequest.search(s, integer);
        } else {
            DualUnitDialog lookupRequest = new DualUnitDialog(
                    appSettingFooter.getFieldLabel(),
                    appSettingFooter.getFieldName(),
                    appSettingFooter.getLookupType(),
                    appSettingFooter.getLookupFormatId()
            );
            lookupRequest.setOnlineMode(getModel().isOnlineMode());
            return lookupRequest.search(s, integer, getModel().getBeId());
        }
    }

    @Override
    public void openFooterLookup(AppSettingFooter footer) {
        if (footer.getFieldName().equals("pro.barCode")) {
            ProBarcodeLookup lookupRequest = new ProBarcodeLookup(
                    footer.getFieldLabel(),
                    footer.getFieldName(),
                    footer.getLookupType(),
                    footer.getLookupFormatId()
            );
            lookupRequest.setBeId(getModel().getBeId());
            lookupRequest.setOnlineMode(getModel().isOnlineMode());
            lookupRequest.setTitle(footer.getFieldLabel());
            view.openLookup(lookupRequest);
        } else {
            DualUnitDialog lookupRequest = new DualUnitDialog(
                    footer.getFieldLabel(),
                    footer.getFieldName(),
                    footer.getLookupType(),
                    footer.getLookupFormatId()
            );
            lookupRequest.setBeId(getModel().getBeId());
            lookupRequest.setOnlineMode(getModel().isOnlineMode());
            view.openLookup(lookupRequest);
        }
    }

    @SuppressLint("checkResult")
    @Override
    public void onLookupSelected(String date, LookupResult lookupResult) {
        // A format whose action is "saveDraft" turns the selection into a draft save, and the date
        // argument is dropped.
        if ("saveDraft".equals(format.getAction())) {
            saveDraft(lookupResult);
            return;
        }

        // PROFAIL is set by refreshState when a row's product is not among the group's product
        // lookup results; such a group is not uploaded until the rows are corrected.
        if (group.getStatus() != null && group.getStatus() == WmsGroup.Status.PROFAIL ) {
            Toast.makeText(view.getContext(), "Please check the scan data", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        // The selected date is stored on the group before the upload parameters are built from it.
        group.setTDate(date);
        List<WmsGroup> waitList = new ArrayList<>();
        waitList.add(group);
        // Sends only this group (draft flag false in buildUploadParams), parses and applies the
        // results, then persists groups via onUploadSaved. The loading dialog is shown on
        // subscribe and dismissed on next, on error and in doFinally, and errors are shown as
        // their message.
        GroupService.uploadGroups(
                WmsBarcodeHelper.buildUploadParams(waitList, lookupResult,
                        false , getModel().getUploadSetting()),
                false
        ).compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .map(array -> parseSaveResults(lookupResult, waitList, array))
                .map(list -> applyUploadResults(waitList, lookupResult, list))
                .doOnSubscribe(disposable -> showUploadProgress(disposable))
                .doOnNext(b -> hideUploadProgress(b))
                .doOnError(throwable -> hideUploadProgressOnError(throwable))
                .doFinally(view::dismissLoadingDialog)
                .subscribe(b -> onUploadSaved(b), new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.showErrorMessage(throwable.getMessage());
                    }
                });
    }

    /**
     * Same parsing as parseDraftResults, used for a normal upload; the returned list holds
     * WmsGroup elements.
     */
    private List parseSaveResults(LookupResult lookupResult, List waitList, JSONArray response) throws Exception {
        List<WmsUploadResult> acutWmsGroups =JSON.parseArray(WmsBarcodeHelper.convertUploadMessages(response) ,WmsUploadResult.class);
        List results =  WmsBarcodeHelper.splitUploadResults(view.getContext(), lookupResult, waitList,acutWmsGroups,getModel().getUploadMode());
        return results;
    }

    /**
     * Mirrors applyDraftResults: true is returned when no result has status FAIL. On failure the
     * presenter switches to the last failing group and reuses the current product lookup results.
     * The view receives the group's draft flag, read after any switch, together with the chosen
     * lookup result.
     */
    private Boolean applyUploadResults(List waitList, LookupResult lookupResult, List results) throws Exception {
        boolean isFail = true;
        WmsGroup errorGroup = null;
        for (int i = 0; i < results.size(); i++) {
            if (((WmsGroup) results.get(i)).getStatus() == WmsGroup.Status.FAIL) {
                isFail = false;
                errorGroup = (WmsGroup) results.get(i);
            }
        }
        List<WmsProLookupResult> currentProResult = group.getWmsProLookupResults();
        getModel().getWmsGroups().removeAll(waitList);
        getModel().getWmsGroups().addAll(0, results);
        String message = "";
        if (!isFail) {
            position = getModel().getWmsGroups().indexOf(errorGroup);
            group = errorGroup;
            group.setWmsProLookupResults(currentProResult);
            message = group.getWmsData().get(0).getMessage();
        }
        // With exactly one successful result, its status is copied onto the presenter's group.
        if (results.size() == 1 && isFail) {
            group.setStatus(((WmsGroup) results.get(0)).getStatus());
        }
        view.onUploadFinished(isFail, group.isDraft(), lookupResult, message);
        // Footers get field right 1 only after a successful upload, so a failed group's footers
        // keep their rights.
        if(isFail){
            for (AppSettingFooter footer : footers) {
                footer.setFieldRight(1);
            }
        }
        return isFail;
    }

    /**
     * The Disposable is not used; the step only shows the uploading dialog.
     */
    private void showUploadProgress(Disposable d) throws Exception {
        view.showLoadingDialog(view.getString(R.string.m18base_uploading));
    }

    private void hideUploadProgress(Boolean b) throws Exception {
        view.dismissLoadingDialog();
    }

    private void hideUploadProgressOnError(Throwable t) throws Exception {
        view.dismissLoadingDialog();
    }

    /**
     * reloadView only persists the model's groups; the result flag is ignored.
     */
    private void onUploadSaved(Boolean b) throws Exception {
        reloadView(view.getContext());
    }

    @SuppressLint("checkResult")
    @Override
    public void saveDraft(LookupResult salesPerson) {
        List<WmsGroup> waitList = new ArrayList<>();
        if (group.getStatus() != null && group.getStatus() == WmsGroup.Status.PROFAIL) {
            Toast.makeText(view.getContext(), "Please check the data", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        waitList.add(group);
        GroupService.uploadGroups(
                WmsBarcodeHelper.buildUploadParams(waitList, salesPerson,
                        true ,  getModel().getUploadSetting()),
                false
        ).compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .map(fromJson -> parseDraftResults(salesPerson, waitList, fromJson))
                .map(list -> applyDraftResults(waitList, list))
                .doOnSubscribe(disposable -> showSaveProgress(disposable))
                .doOnNext(b -> hideSaveProgress(b))
                .doOnError(throwable -> hideSaveProgressOnError(throwable))
                .doFinally(view::dismissLoadingDialog)
                .subscribe(b -> onDraftSaved(b), new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.showErrorMessage(throwable.getMessage());
                    }
                });        }

    private void hideSaveProgress(Boolean aBoolean) throws Exception {
        view.dismissLoadingDialog();
    }

    private void hideSaveProgressOnError(Throwable throwable) throws Exception {
        view.dismissLoadingDialog();
    }

    /**
     * Persists groups after a draft save; the flag is ignored.
     */
    private void onDraftSaved(Boolean aBoolean) throws Exception {
        reloadView(view.getContext());
    }

    private void showSaveProgress(Disposable disposable) throws Exception {
        view.showLoadingDialog(view.getString(R.string.m18base_uploading));
    }

    @Override
    public void onLookupSearchResult(AppSettingFooter appSettingFooter, @Nullable LookupSearch lookupSearch) {
        if (lookupSearch != null && lookupSearch.getResult() != null && lookupSearch.getResult() instanceof WmsLookupResult) {
            applyLookupResult(appSettingFooter, (WmsLookupResult) lookupSearch.getResult());
        } else {
            applyLookupResult(appSettingFooter, null);
        }
    }

    @Override
    public WmsGroup getGroup() {
        return group;
    }

    @Override
    public List<AppSettingFooter> getFooters() {
        return footers;
    }

    @Override
    public String getFormat() {
        return CensorUtil.formatDescCode(group.getFormatDesc(), group.getFormatCode());
    }

    @Override
    public String getLocation() {
        return CensorUtil.formatDescCode(group.getLocDesc(), group.getLocCode());
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public String getStatus() {
        // Calls name() on the status, so the group's status must be non-null here.
        return group.getStatus().name();
    }

    @Override
    public boolean isNilStatus() {
        return group.getStatus() == WmsGroup.Status.NIL;
    }

    @Override
    public boolean isAllChecked() {
        // Returns true for a group with no rows, since the loop never finds an unchecked one.
        boolean allChecked = true;
        for (WmsData wmsData : group.getWmsData()) {
            if (!wmsData.isChecked()) {
                allChecked = false;
                break;
            }
        }
        return allChecked;
    }

    @Override
    public void deleteCheckedRows() {
        if (!CollectionUtils.isEmpty(group.getWmsData())) {
            Iterator<WmsData> iterator = group.getWmsData().iterator();
            while (iterator.hasNext()) {
                WmsData wmsData = iterator.next();
                if (wmsData.isChecked()) {
                    String uniqueCodeInfo = String.valueOf(wmsData.getData().get("uniqueCodeInfo"));
                    String[] arrayString = uniqueCodeInfo.split(",");
                    for (int i = 0; i < arrayString.length; i++) {
                        if (i%3 == 0) {
                            String uniqueCode = arrayString[i];
                            getModel().removeUniqueCode(group.getTarModule(), uniqueCode);
                        }
                    }
                    iterator.remove();
                }
            }
        }
        reloadView(view.getContext());
    }

    @Override
    public void setAllChecked(boolean checked) {
        if (!CollectionUtils.isEmpty(group.getWmsData())) {
            for (WmsData wmsData : group.getWmsData()) {
                wmsData.setChecked(checked);
            }
        }
    }

    @Override
    public void addManualRow() {
        if (group.getStatus() == WmsGroup.Status.TICK) {
            Toast.makeText(view.getContext(), view.getString(R.string.m18erptrdg_message_upload_over), Toast.LENGTH_SHORT).show();
            return;
        }
        group.setStatus(WmsGroup.Status.NIL);
        Map<String, Object> basicFields = group.getBasicFieldsData();
        WmsData wmsData = WmsBarcodeHelper.createDataFromFormat(format);
        if(format.getProField() != null){
            wmsData.setProIdFieldName(format.getProField().getField());
        }
        if(format.getUnitField() != null){
            wmsData.setUnitIdFieldName(format.getUnitField().getField());
        }
        if(format.getQtyField() != null){
            wmsData.setQtyFieldName(format.getQtyField().getField());
        }

        HashMap<String,Object> checkMap = new HashMap<>();
        checkMap.put("sourceType",format.getSourceType());
        wmsData.setData(checkMap);
        view.openDataEditor(-1, wmsData);
    }

    @Override
    public void addOrUpdateRow(WmsDataChangeEvent event) {
        List<WmsData> allRows = group.getWmsData();
        if (event.getIndex() < 0) {
            allRows.add(0, event.getData());
            view.openDataEditor(-1, WmsBarcodeHelper.createDataFromFormat(format));
        } else if (allRows.size() > event.getIndex()) {
            allRows.set(event.getIndex(), event.getData());
        } else {
            allRows.add(event.getData());
        }
        group.setStatus(WmsGroup.Status.NIL);
        reloadView(view.getContext());
    }

    @Override
    public boolean isManualInput() {
        return manualInput;
    }

    @SuppressLint("CheckResult")
    @Override
    public void searchFieldLookup(String queryKey) {
        if (currentFooter.getFieldName().equals("pro.barCode")) {
            ProBarcodeLookup lookupRequest = new ProBarcodeLookup(
                    currentFooter.getFieldLabel(),
                    currentFooter.getFieldName(),
                    currentFooter.getLookupType(),
                    currentFooter.getLookupFormatId()
            );
            lookupRequest.setBeId(getModel().getBeId());
            lookupRequest.setOnlineMode(getModel().isOnlineMode());
            lookupRequest.setRequestCode(1002L);
            lookupRequest.setTitle(currentFooter.getFieldLabel());
            lookupRequest.lookup(queryKey, 0).subscribe(list -> onProBarcodeScanned(lookupRequest, list), new ErrorConsumer() {
                @Override
                public void onError(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });
        } else {
            DualUnitDialog lookupRequest = new DualUnitDialog(
                    currentFooter.getFieldLabel(),
                    currentFooter.getFieldName(),
                    currentFooter.getLookupType(),
                    currentFooter.getLookupFormatId()
            );
            lookupRequest.setBeId(getModel().getBeId());
            lookupRequest.setRequestCode(1002L);
            lookupRequest.setOnlineMode(getModel().isOnlineMode());
            lookupRequest.lookup(queryKey, 0).subscribe(list -> onFieldLookupResult(lookupRequest, list), new ErrorConsumer() {
                @Override
                public void onError(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });
        }
    }

    @Override
    public AppSettingFooter getQtyFooter() {
        if (format.getQtyField() != null) {
            return format.getQtyField().getPattern();
        }
        return null;
    }

    @Override
    public BarcodeFormat getBarcodeFormat() {
        return format;
    }

    @Override
    public String getTarModuleMessage() {
        return LocaleUtils.getLocalized(format.getTarModuleMess());
    }

    @Override
    public void setCurrentFooter(AppSettingFooter footer) {
        currentFooter = footer;
    }

    @Override
    public List<WmsData> getWmsDataList() {
        return group.getWmsData();
    }

    @Override
    public int getCurrentPosition() {
        return position;
    }

    @Override
    public void selectFooter(AppSettingFooter footer) {
        currentFooter = footer;
        view.startScan();
    }

    @Override
    public void clearFooterValue(AppSettingFooter footer) {
        removeBasicField(footer.getFieldName());
        setFooterValues(footer, "", "", "");
    }
    @SuppressLint("CheckResult")
    @Override
    public void onLookupChanged(LookupResultEvent event) {
        AppSettingFooter footer = findFooter(event.getFieldName());
        applyLookupResult(footer, event.getResult());
        if (event.getFieldName().contains("sourceId") && getModel().isOnlineMode()) {
            String sourceType = format.getSourceType();
            List<Long> waitList = new ArrayList<>();
            GroupService.querySourceProIds(sourceType, String.valueOf(event.getResult().getStId()), getModel().getBeId(), format.getTarModule())
                    .map(WmsGroupPresenter::passThrough)
                    .compose(view.getLifecycleProvider().bindToLifecycle())
                    .compose(SchedulerProvider.applySchedulers())
                    .subscribe(list -> onSourceLinked(waitList, event, list), new ErrorConsumer() {
                        @Override
                        public void onError(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    /**
     * waitList is filled with the linked ids before queryProducts filters the product lookup with
     * them; an empty list makes filterProResults keep every product.
     */
    private void onSourceLinked(List<Long> waitList, LookupResultEvent event, List list) throws Exception {
        waitList.addAll(list);
        group.setSourceId(String.valueOf(event.getResult().getStId()));
        queryProducts(getModel().getBeId(), "", waitList);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBarcodeInput(String barcode) {
        if (group.getStatus() == WmsGroup.Status.TICK) {
            Toast.makeText(view.getContext(), view.getString(R.string.m18erptrdg_message_upload_over), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(barcode)) {
            return;
        }
        Observable.just(true)
                .map(statuses -> WmsBarcodeHelper.parseBarCode(barcode))
                .map(this::requireBarcode)
                .map(this::checkScannedCode)
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(disposable -> onBarcodeUploading(disposable))
                .doOnNext(b -> hideBarcodeProgress(b))
                .doOnError(throwable -> hideBarcodeProgressOnError(throwable))
                .doFinally(view::dismissLoadingDialog)
                .subscribe(barCode -> handleBarcode(barCode), new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.showErrorMessage(throwable.getMessage());
                    }
                });
    }

    @Override
    public boolean isWmsDataEmpty() {
        return group.getWmsData().isEmpty();
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        manualInput = savedInstanceState.getBoolean("manualInputMethod", false);
        int index = savedInstanceState.getInt("wmsGroupIndex", 0);
        position = index;
        group = getGroupAt(index);
        try {
            format = getModel().findBarcodeFormat(group.getFormatId()).clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        getModel().setScanNum(format.getScanNum());

        if (savedInstanceState.getBoolean("wmsManualAddAction", false)) {
            addManualRow();
        }

        // Every basic field's pattern starts at field right 0; the loops below raise some input
        // fields to 1.
        for(FormatField formatField : format.getBasicFields()){
            formatField.getPattern().setFieldRight(0);
        }

        footers = new ArrayList<>();
        if(format.getBasicFields() != null){
            List<FormatField> inputFields = format.getInputFields();
            for(FormatField basicField : format.getBasicFields()){
                for(FormatField inputField : inputFields){
                    // An input field fed by a basic field (same tarField) gets field right 1,
                    // because putBasicField writes the footer's value into it on every row.
                    if(inputField.getTarField().equals(basicField.getTarField())){
                        inputField.getPattern().setFieldRight(1);
                    }
                    // In the "move" module, lot number input fields also get field right 1 when
                    // the model has lot numbers disabled.
                    if(format.getTarModule().equals("move") && !getModel().isLotNoEnabled() && inputField.getTarField().contains("lotNoId")){
                        inputField.getPattern().setFieldRight(1);
                    }
                }
                // A sourceId pattern is renamed to its tarField, so the "sourceId" checks in
                // onLookupChanged, putBasicField and removeBasicField see that name.
                if (basicField.getTarField().contains("sourceId"))basicField.getPattern().setFieldName(basicField.getTarField());
                if(basicField.getPattern() != null)footers.add(basicField.getPattern());
            }
            format.setInputFields(inputFields);
        }
        // A TICK group's footers all get field right 1, as after a successful upload.
        if(group.getStatus() == WmsGroup.Status.TICK){
            for (AppSettingFooter footer : footers) {
                footer.setFieldRight(1);
            }
        }
        refreshFooters();
    }

    @SuppressLint("CheckResult")
    public final void loadBasicFields() {
        List<FormatField> basicFields = format.getBasicFields();
        Map<String, Object> basicFieldData = group.getBasicFieldsData();
        Map<String, String> basicFieldDescData = group.getBasicFieldsDescData();
        String basicFieldName;
        String dataFieldName;
        if (basicFieldData != null && basicFieldData.isEmpty()) {
            if (!group.getWmsData().isEmpty()) {
                for (FormatField basicField : basicFields) {
                    HashMap<String, Object> dataFields = group.getWmsData().get(0).getData();
                    for (String field : dataFields.keySet()) {
                        // field names are compared by their last dotted segment
                        if(field.contains(".")) {
                            // substring keeps the dot, so "a.locId" and "b.locId" both become
                            // ".locId" and match.
                            dataFieldName = field.substring(field.lastIndexOf("."));
                        }else {
                            dataFieldName = field;
                        }
                        if(basicField.getPattern().getFieldName().contains(".")){
                            basicFieldName = basicField.getPattern().getFieldName().substring(basicField.getPattern().getFieldName().lastIndexOf("."));
                        }else {
                            basicFieldName = basicField.getPattern().getFieldName();
                        }
                        if (dataFieldName.equals(basicFieldName)) {
                            if(basicField.getPattern().getDisplayAs().equals("lookup")) {
                                DualUnitDialog lookupRequest = new DualUnitDialog(
                                        basicField.getPattern().getFieldLabel(),
                                        basicField.getPattern().getFieldName(),
                                        basicField.getPattern().getLookupType(),
                                        basicField.getPattern().getLookupFormatId()
                                );
                                lookupRequest.setBeId(getModel().getBeId());
                                lookupRequest.setOnlineMode(getModel().isOnlineMode());
                                // The row's raw value, as text, is looked up as a code; lookup
                                // errors are swallowed.
                                lookupRequest.findByCode(String.valueOf(dataFields.get(field)))
                                        .compose(SchedulerProvider.applySchedulers())
                                        .compose(view.getLifecycleProvider().bindToLifecycle())
                                        .subscribe(list -> applyLookupField(dataFields, field, basicField, list), new ErrorConsumer() {
                                            @Override
                                            public void onError(Throwable throwable) {
                                            }
                                        });
                            }else {
                                // A non-lookup field takes the row value as is, with its string
                                // form as the description.
                                basicFieldData.put(basicField.getPattern().getFieldName(), dataFields.get(field));
                                basicFieldDescData.put(basicField.getPattern().getFieldName(), String.valueOf(dataFields.get(field)));
                            }
                        }
                    }
                }
            }
        }

        refreshFooters();
    }

    /**
     * Parses the response keeping field order, reads the "values" array and the "formatFieldDesc"
     * map, and builds WmsLookupResult items. The first item whose code equals the row's raw value
     * is posted with request code 1002 under the footer's field name. A row value that is not a
     * String never equals a code, so nothing is posted then.
     */
    private void applyLookupField(HashMap<String, Object> dataFields, String field, FormatField basicField, JSONObject list) throws Exception {
        LinkedHashMap map = JSON.parseObject(list.toJSONString(), LinkedHashMap.class, new Feature[]{Feature.OrderedField});
        JSONArray firstLookupValues = (JSONArray) map.get("values");
        LinkedHashMap formatDesc = JSON.parseObject(JSON.toJSONString(map.get("formatFieldDesc")), new TypeReference<LinkedHashMap<String, String>>() {
        });
        List<WmsLookupResult> results = (List<WmsLookupResult>) SearchBean.parseArray(firstLookupValues, formatDesc, WmsLookupResult.class);
        for (WmsLookupResult wmsLookupResult : results) {
            if (wmsLookupResult.getStCode().equals(dataFields.get(field))) {
                EventBus.getDefault().post(new LookupResultEvent(
                        1002L, basicField.getPattern().getFieldName(), wmsLookupResult));
                break;
            }
        }
    }

    /**
     * Identity function used as a map step so the result can be handled as a plain List.
     */
    public static List passThrough(List list) throws Exception {
        return list;
    }

    /**
     * Parses a product lookup response like applyLookupField, then keeps only products whose id is
     * in s. E.g. ids [5, 9] and products with ids 5 and 7 keep only 5. An empty s keeps every
     * product.
     */
    private List filterProResults(List s, JSONObject list) throws Exception {
        LinkedHashMap map = JSON.parseObject(list.toJSONString(), LinkedHashMap.class, new Feature[]{Feature.OrderedField});
        JSONArray firstLookupValues = (JSONArray) map.get("values");
        LinkedHashMap formatDesc = JSON.parseObject(JSON.toJSONString(map.get("formatFieldDesc")), new TypeReference<LinkedHashMap<String, String>>() {
        });
        List<WmsProLookupResult> proResult = (List<WmsProLookupResult>) SearchBean.parseArray(firstLookupValues, formatDesc, WmsProLookupResult.class);
        List<WmsProLookupResult> results = new ArrayList<>();
        if (s.size() > 0) {
            for (WmsProLookupResult result : proResult) {
                if (s.contains(result.getStId())) {
                    results.add(result);
                }
            }
        } else {
            results = proResult;
        }
        return results;
    }

    @SuppressLint("CheckResult")
    public void queryProducts(long beId, String keyword, List<Long> ids) {
        StringBuilder query = new StringBuilder();
        if (beId > 0) {
            query.append("beId=").append(beId);
        }
        query.append("&quickSearchStr=" )
                .append(BodyReader.encode(keyword))
                .append("&fieldDesc=" )
                .append(true)
                .append("&lookupField=" )
                .append(true)
                .append("&conds=" )
                .append("hId=in=0,").append(0)
                .append("&resultFields=" )
                .append("hId;beId;barCode");

        ProductLookupApi.lookup("trdgpro", query.toString())
                .compose(SchedulerProvider.applySchedulers())
                .map(list -> filterProResults(ids, list))
                .subscribe(list -> onProResultsLoaded(list), new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private void onProResultsLoaded(List s) throws Exception {
        // The group's product lookup results are replaced before refreshState compares rows
        // against them.
        group.setWmsProLookupResults(s);
        refreshState();
        view.refreshView();
    }

    /**
     * Uses only the first hit and posts it under currentFooter's field name with the request's
     * code; an empty or null list shows the scan-failed toast.
     */
    private void onProBarcodeScanned(ProBarcodeLookup lookupRequest, List list) throws Exception {
        if (list != null && !list.isEmpty()) {
            WmsProLookupResult lookupResult = (WmsProLookupResult) list.get(0);
            EventBus.getDefault().post(new LookupResultEvent(
                    lookupRequest.getRequestCode(), currentFooter.getFieldName(), lookupResult));
        } else {
            Toast.makeText(view.getContext(), view.getString(R.string.m18erptrdg_message_scan_data_false), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same as onProBarcodeScanned for non-barcode footers.
     */
    private void onFieldLookupResult(DualUnitDialog lookupRequest, List list) throws Exception {
        if (list != null && !list.isEmpty()) {
            WmsLookupResult lookupResult = (WmsLookupResult) list.get(0);
            EventBus.getDefault().post(new LookupResultEvent(
                    lookupRequest.getRequestCode(), currentFooter.getFieldName(), lookupResult));
        } else {
            Toast.makeText(view.getContext(), view.getString(R.string.m18erptrdg_message_scan_data_false), Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("CheckResult")
    public final Observable<WmsGroup> loadProductIds(WmsGroup group) {
        long beId = group.getBeId();
        List<WmsData> waitDataList = new ArrayList<>();
        for (WmsData wmsData : group.getWmsData()) {
            String fullCode = wmsData.getProCode();
            if (TextUtils.isEmpty(fullCode)) {
                continue;
            }
            LookupResult proResult = getModel().findProResult(beId, fullCode);
            if (proResult != null) {
                wmsData.setProId(proResult.getKeyId());
            } else {
                waitDataList.add(wmsData);
            }
        }
        if (!CollectionUtils.isEmpty(waitDataList)) {
            if (getModel().isOnlineMode()) {
                for (WmsData wmsData : waitDataList) {
                    // Online, one query per unresolved row, filtered to entity 0 or the group's
                    // entity with an exact code match; each response is handled by fillProIds.
                    FormInfoApi.query("pro", "beId=in=0," + beId + "=and=code=equal=" + Uri.encode(wmsData.getProCode()))
                            .compose(view.getLifecycleProvider().bindToLifecycle())
                            .compose(SchedulerProvider.applySchedulers())
                            .map(list -> fillProIds(waitDataList, wmsData, beId, list))
                            .subscribe(b -> {}, new ErrorConsumer() {
                                @Override
                                public void onError(Throwable throwable) {}
                            });
                }
            } else {
                List<String> proCodes = new ArrayList<>();
                for (WmsData wmsData : waitDataList) {
                    proCodes.add(wmsData.getProCode());
                }
                // Offline, all missing codes are fetched in one call and cached, and rows still
                // unresolved have their product code cleared.
                List<WmsProLookupResult> results =
                        ProQueryApi.queryByCodes("pro", beId, proCodes);
                getModel().cacheProResults(results);
                for (WmsData wmsData : waitDataList) {
                    LookupResult proResult = getModel().findProResult(beId, wmsData.getProCode());
                    if (proResult != null) {
                        wmsData.setProId(proResult.getKeyId());
                    } else {
                        wmsData.setProCode("");
                    }
                }
            }
        }
        return Observable.just(group);
    }

    /**
     * Caches the response, then re-resolves every row in the wait list, so a response can also
     * fill rows queried by other calls. Only the row this query was for has its code cleared when
     * it is still unresolved; the others wait for their own response.
     */
    private Boolean fillProIds(List s, WmsData queried, long beId, JSONObject list) throws Exception {
        List<WmsProLookupResult> lookupResults = list.getJSONArray("values").toJavaList(WmsProLookupResult.class);
        getModel().cacheProResults(lookupResults);
        for(Object l:s) {
            WmsData data = (WmsData) l;
            LookupResult proResult = getModel().findProResult(beId, data.getProCode());
            if (proResult != null) {
                data.setProId(proResult.getKeyId());
            } else if (data == queried) {
                data.setProCode("");
            }
        }
        return true;
    }

    /**
     * Recomputes every footer from the group: a default by item type, then the stored basic value,
     * then the formatted display text, and for type 7 the stored description. setFooterValue
     * applies the result according to the type.
     */
    public final void refreshFooters() {
        Map<String, Object> basicFields = group.getBasicFieldsData();
        Map<String, String> displayData = WmsBarcodeHelper.formatDisplayValues(footers, basicFields);
        Map<String, String> basicFieldDescData = group.getBasicFieldsDescData();
        Object value;
        String desc;
        if (footers != null && footers.size() > 0) {
            for (AppSettingFooter footer : footers) {
                // default value and description per item type
                switch (footer.getItemType()) {
                    case 2:
                        // Item types 2 and 13 default to fixed strings, type 5 to true, types 8
                        // and 9 to a number; any other type defaults to null with an empty
                        // description.
                        value = "1900-01-01";
                        desc = String.valueOf(value);
                        break;
                    case 5:
                        value = true;
                        desc = String.valueOf(value);
                        break;
                    case 8:
                    case 9:
                        double fieldText;
                        BigDecimal min = footer.getMin();
                        BigDecimal max = footer.getMax();
                        // Numeric default: a positive min wins, else a negative max picks min when
                        // present or max, else 0. E.g. min 5 gives 5; min null with max -2 gives
                        // -2; min -10 with max -2 gives -10.
                        if (min != null && min.doubleValue() > 0) {
                            fieldText = min.doubleValue();
                        } else if (max != null && max.doubleValue() < 0) {
                            fieldText = min != null ? min.doubleValue() : max.doubleValue();
                        } else {
                            fieldText = 0;
                        }
                        value = fieldText;
                        desc = CensorUtil.formatNumber(fieldText, footer.getScale());
                        break;
                    case 13:
                        value = "00:00:00";
                        desc = String.valueOf(value);
                        break;
                    default:
                        value = null;
                        desc = "";
                }
                // Stored values and display text override the defaults.
                if (basicFields.containsKey(footer.getFieldName())) {
                    value = basicFields.get(footer.getFieldName());
                }
                if (displayData.containsKey(footer.getFieldName())) {
                    desc = displayData.get(footer.getFieldName());
                }
                if(footer.getItemType() == 7){
                    if (basicFieldDescData.containsKey(footer.getFieldName())) {
                        desc = basicFieldDescData.get(footer.getFieldName());
                    }
                }


                setFooterValue(footer, value, desc, desc);
            }
        }
    }

    /**
     * Checks each row's product code against the group's product lookup results. A row whose code
     * matches none gets a row message and a group message, and sets the group to PROFAIL, which
     * blocks upload and draft save. A matched row's message is cleared unless the group is TICK or
     * DRAFT. With no lookup results the inner loop never runs, so no row is flagged.
     */
    public void refreshState() {
        List<WmsProLookupResult> s = group.getWmsProLookupResults();
        List<WmsData> wmsDataList = group.getWmsData();
        boolean checkError = false ;
        for (int i = 0; i < wmsDataList.size(); i++) {
            for (String key : wmsDataList.get(i).getData().keySet()) {
                // The check runs once for each data key containing "proId", so a row with two such
                // keys is checked twice.
                if(key.contains("proId")){
                    for (int j = 0 ; j < s.size(); j++){
                        if(wmsDataList.get(i).getProCode().equals(s.get(j).getStCode())){
                            if (group.getStatus() == WmsGroup.Status.TICK || group.getStatus() == WmsGroup.Status.DRAFT){
                            }else {
                                wmsDataList.get(i).setMessage("");
                            }
                            break;
                        } else if(j == s.size() -1) {
                            wmsDataList.get(i).setMessage(view.getString(R.string.m18erptrdg_message_product_not_belong_to_source_transaction));
                            group.setMessage(view.getString(R.string.m18erptrdg_message_exist_invalid_data_need_to_correct));
                            group.setStatus(WmsGroup.Status.PROFAIL);
                            checkError = true;

                        }
                    }
                }
            }
        }
        // Without errors, any status other than TICK or DRAFT resets to NIL, which also clears an
        // earlier PROFAIL.
        if(!checkError && group.getStatus() != WmsGroup.Status.TICK && group.getStatus() != WmsGroup.Status.DRAFT){
            group.setStatus(WmsGroup.Status.NIL);
        }
        fillBasicFieldsToRows();
        view.refreshView();
    }

    /**
     * The shared store for groups, unique codes, product caches and settings is fetched from the
     * view on each call.
     */
    public final ProImageStore getModel() {
        return view.getModel(ProImageStore.class);
    }

    /**
     * Applies a value by item type without notifying the view. Text-like types store the value,
     * with null turned into "", and show its string form. Type 7 keeps both given descriptions.
     * Type 5 turns null into false. Type 12 stores the value and dDesc. Other types are left
     * untouched.
     */
    public void setFooterValue(@NonNull AppSettingFooter field, @Nullable Object value, String bDesc, String dDesc) {
        switch (field.getItemType()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 10:
            case 11:
            case 13:
                if (value == null) value = "";
                final String s = String.valueOf(value);
                field.setValue(value);
                field.setdDesc(s);
                break;
            case 7:
                field.setValue(value);
                field.setbDesc(bDesc);
                field.setdDesc(dDesc);
                break;
            case 8:
            case 9:
                double numberValue = 0;
                // A non-empty value is parsed as a double, so a non-numeric string throws
                // NumberFormatException.
                if (value != null && !String.valueOf(value).isEmpty()) {
                    String stringValue = String.valueOf(value);
                    numberValue = Double.parseDouble(stringValue);
                } else {
                    BigDecimal min = field.getMin();
                    BigDecimal max = field.getMax();
                    double minValue = min.doubleValue();
                    double maxValue = max.doubleValue();

                    // An empty value takes min when min > 0 or max < 0, otherwise 0; e.g. min 2,
                    // max 10 gives 2, and min -5, max 10 gives 0.
                    if (minValue > 0 || maxValue < 0) {
                        numberValue = minValue;
                    }
                }
                field.setValue(numberValue);
                field.setdDesc(CensorUtil.formatNumber(numberValue, field.getScale()));
                break;
            case 5:
                if (value == null) value = false;
                field.setValue(value);
                field.setdDesc(dDesc);
                break;
            case 12:
                field.setValue(value);
                field.setdDesc(dDesc);
                break;
        }
    }

    /**
     * Unlike setFooterValue, this sets value and both descriptions for any item type and tells the
     * view that the footers changed.
     */
    public final void setFooterValues(AppSettingFooter field, Object value, String bDesc, String dDesc) {
        field.setValue(value);
        field.setbDesc(bDesc);
        field.setdDesc(dDesc);
        view.notifyFootersChanged();
    }

    /**
     * Stores a footer's value in the group and copies it into the rows. The description is value,
     * or the string form of fieldValue when value is empty. Each input field sharing tarField with
     * this basic field receives the value on every row under the input pattern's name, along with
     * value and description as its two descriptions. A null stored value leaves the rows
     * untouched.
     */
    public final void putBasicField(String fieldName, Object fieldValue, String value, String description) {
        Map<String, Object> basicFieldData = group.getBasicFieldsData();
        Map<String, String> basicFieldDescData = group.getBasicFieldsDescData();
        if(!value.isEmpty()) {
            basicFieldDescData.put(fieldName, value);
        }else {
            basicFieldDescData.put(fieldName, String.valueOf(fieldValue));
        }
        // For a sourceId field, the display text is also stored under "sourceCode".
        if (fieldName.contains("sourceId"))basicFieldData.put("sourceCode", value);
        basicFieldData.put(fieldName, fieldValue);
        group.setBasicFieldsData(basicFieldData);
        List<FormatField> inputFields = format.getInputFields();
        for(FormatField basicField : format.getBasicFields()){
            if(basicField.getPattern().getFieldName().equals(fieldName)){
                for (FormatField inputField : inputFields){
                    if(inputField.getTarField().equals(basicField.getTarField())) {
                        List<WmsData> wmsDataList = group.getWmsData();
                        for (int i = 0; i < wmsDataList.size(); i++) {
                            HashMap<String, Object> map = wmsDataList.get(i).getData();
                            if (basicFieldData.get(fieldName) != null) {
                                map.put(inputField.getPattern().getFieldName(), basicFieldData.get(fieldName));
                                wmsDataList.get(i).getDescData().put(inputField.getPattern().getFieldName(), value);
                                wmsDataList.get(i).getdDescData().put(inputField.getPattern().getFieldName(), description);

                            }
                            wmsDataList.get(i).setData(map);
                        }
                    }
                }
            }
        }
    }

    /**
     * Reverses putBasicField: the "sourceCode" entry for sourceId fields, the value and its
     * description leave the group. The rows' copies under each matching input field are removed,
     * but only when the field had a value before removal.
     */
    public final void removeBasicField(String fieldName) {
        Map<String, Object> basicFieldData = group.getBasicFieldsData();
        Map<String, String> basicFieldDescData = group.getBasicFieldsDescData();
        if (fieldName.contains("sourceId"))basicFieldData.remove("sourceCode");
        Object oldValue = basicFieldData.get(fieldName);
        basicFieldData.remove(fieldName);
        basicFieldDescData.remove(fieldName);
        group.setBasicFieldsData(basicFieldData);
        List<FormatField> inputFields = format.getInputFields();
        for(FormatField basicField : format.getBasicFields()){
            if(basicField.getPattern().getFieldName().equals(fieldName)){
                for (FormatField inputField : inputFields){
                    if(inputField.getTarField().equals(basicField.getTarField())) {
                        List<WmsData> wmsDataList = group.getWmsData();
                        for (int i = 0; i < wmsDataList.size(); i++) {
                            HashMap<String, Object> map = wmsDataList.get(i).getData();
                            if (oldValue != null) {
                                map.remove(inputField.getPattern().getFieldName());
                                wmsDataList.get(i).getDescData().remove(inputField.getPattern().getFieldName());
                                wmsDataList.get(i).getdDescData().remove(inputField.getPattern().getFieldName());

                            }
                            wmsDataList.get(i).setData(map);
                        }
                    }
                }
            }
        }
    }

    /**
     * A null result becomes a placeholder with id 0 and empty code and description, so clearing
     * stores id 0 instead of removing the field. The id is stored as the value, the code as text
     * and the description as description, and the footer shows the code.
     */
    public final void applyLookupResult(AppSettingFooter footer, @Nullable WmsLookupResult lookupResult) {
        if (lookupResult == null) {
            lookupResult = new WmsProLookupResult("");
            lookupResult.setStId(0L);
            lookupResult.setStCode("");
            lookupResult.setStDesc("");
        }
        putBasicField(footer.getFieldName(), lookupResult.getStId(), lookupResult.getStCode(), lookupResult.getStDesc());
        setFooterValues(footer, lookupResult.getStCode(), lookupResult.getStCode(), lookupResult.getStDesc());
        view.onFooterChanged(footer);
    }

    /**
     * Only persists the model's groups with the given context.
     */
    public void reloadView(Context v){
        getModel().saveGroups(v);
    }

    /**
     * Returns null for any index outside the model's group list.
     */
    public final WmsGroup getGroupAt(int position) {
        List<WmsGroup> allGroups = getModel().getWmsGroups();
        if (position < 0 || position >= allGroups.size()) {
            return null;
        }
        return allGroups.get(position);
    }

    @Override
    public AppSettingFooter findFooter(String fieldName) {
        for (AppSettingFooter footer : footers) {
            if (footer.getFieldName().equals(fieldName)) {
                return footer;
            }
        }
        return null;
    }

    /**
     * A null parse result becomes a 400 error carrying the invalid-barcode message, which
     * onBarcodeInput shows to the user.
     */
    private WmsBarCode requireBarcode(WmsBarCode barCode) throws Exception {
        if (barCode == null) {
            throw new RxApiException(400, view.getString(R.string.m18erptrdg_message_invalid_barcode));
        }
        return barCode;
    }

    /**
     * Applies only in scan-add mode. When duplicates are disallowed and codes are registered for
     * the format's module, a code already in that comma list is rejected with a 400 error. The
     * code is then registered whether or not duplicates are allowed.
     */
    private WmsBarCode checkScannedCode(WmsBarCode barCode) throws Exception {
        if (getModel().isScanAddMode()) {
            String tarModule = format.getTarModule();
            if (!getModel().isDuplicateScanAllowed() && getModel().getUniqueCodes().containsKey(tarModule)) {
                String uniqueCodes = getModel().getUniqueCodes().getString(tarModule);
                if (uniqueCodes != null) {
                    String[] codes = uniqueCodes.split(",");
                    for (String code : codes) {
                        if (code.equals(barCode.getUniqueCode())) {
                            throw new RxApiException(400, view.getString(R.string.m18erptrdg_message_invalid_barcode_scan));
                        }
                    }
                }
            }
            getModel().addUniqueCode(tarModule, barCode.getUniqueCode());
        }
        return barCode;
    }

    /**
     * Registers the subscription with the view; no loading dialog is shown for scans.
     */
    private void onBarcodeUploading(Disposable d) throws Exception {
        view.addDisposable(d);
    }

    private void hideBarcodeProgress(WmsBarCode b) throws Exception {
        view.dismissLoadingDialog();
    }

    private void hideBarcodeProgressOnError(Throwable t) throws Exception {
        view.dismissLoadingDialog();
    }

    /**
     * In scan-add mode the row is built from the presenter's format and its dual units are fetched
     * for the scanned product. If that fetch fails, the row is still added with the dual unit not
     * ignored, but product ids and basic fields are not reloaded. Outside that mode the row is
     * built from the barcode's own format and subtracted from the row holding its code.
     */
    private void handleBarcode(WmsBarCode b) throws Exception {
        if (getModel().isScanAddMode()) {
            WmsData wmsData = WmsBarcodeHelper.buildWmsData(format, b);
            wmsData.setCustomRow(getModel().getCustomRow());
            DualUnitDialog dualUnitIdDialog = new DualUnitDialog(view.getString(R.string.m18erptrdg_title_barcode_format),"wmsConfig.dualUnitId", "proDualUnit", 0L);
            dualUnitIdDialog.setBeId(getModel().getBeId());
            dualUnitIdDialog.setOnlineMode(getModel().isOnlineMode());

            dualUnitIdDialog.setProId(wmsData.getProId());
            dualUnitIdDialog.fetchLookup("",0).subscribe(array -> onDualUnitSelected(wmsData, array)
                    , new ErrorConsumer() {
                        @Override
                        public void onError(Throwable throwable) {
                            wmsData.setIgnoreDualUnitId(false);

                            WmsBarcodeHelper.addScannedData(group, wmsData);
                            view.refreshView();
                            getModel().saveGroups(view.getContext());
                            refreshState();
                        }
                    });
        } else {
            WmsData wmsData = WmsBarcodeHelper.buildWmsData(b.getFormat(), b);
            removeScannedCode(b.getUniqueCode(), wmsData);
        }
    }

    /**
     * At most one dual unit marks the row to ignore the dual unit id. The row is added, product
     * ids resolved, groups persisted, basic fields filled from the first row, and row status
     * rechecked last.
     */
    private void onDualUnitSelected(WmsData wmsData, JSONObject array) throws Exception {
        if(array.getInteger("size") <= 1) {
            wmsData.setIgnoreDualUnitId(true);
        }else if(array.getInteger("size") > 1){
            wmsData.setIgnoreDualUnitId(false);
        }

        WmsBarcodeHelper.addScannedData(group, wmsData);
        loadProductIds(group);
        view.refreshView();
        getModel().saveGroups(view.getContext());

        loadBasicFields();
        refreshState();
    }

    /**
     * Finds the first row whose uniqueCodeInfo has uniqueCode at the start of a triple and takes
     * the scan back out of it. The code is released, qty and dual qty are reduced by the scanned
     * row's amounts, and the scanned and finalized counts drop by one. Data keys containing
     * "dualQty" or "qty" are rewritten with the new totals, and the loops stop after the first
     * match.
     */
    public final void removeScannedCode(String uniqueCode, WmsData wmsData) {
        if (!CollectionUtils.isEmpty(group.getWmsData())) {
            Iterator<WmsData> rowIterator = group.getWmsData().iterator();
            boolean removed = false;
            while (rowIterator.hasNext()) {
                WmsData row = rowIterator.next();
                // uniqueCodeInfo holds comma-separated triples, each starting with a unique code
                String uniqueCodeInfo = String.valueOf(row.getData().get("uniqueCodeInfo"));
                String[] arrayString = uniqueCodeInfo.split(",");
                for (int i = 0; i < arrayString.length; i++) {
                    if (i%3 == 0) {
                        if(arrayString[i].equals(uniqueCode)){
                            int j = i;
                            HashMap<String,Object> map = row.getData();
                            List<String> remainUniqueCode = new ArrayList<>();
                            getModel().removeUniqueCode(group.getTarModule(), arrayString[i]);
                            row.setQty(row.getQty() - wmsData.getQty());
                            row.setDualQty(row.getDualQty() - wmsData.getDualQty());
                            row.setScanned(row.getScanned() - 1);
                            row.setFinalized(row.getFinalized() - 1);
                            for (String key : map.keySet()){
                                if(key.contains("dualQty")){
                                    map.put(key, row.getDualQty());
                                } else if(key.contains("qty")){
                                    map.put(key,row.getQty());
                                }
                            }
                            // The matched triple is blanked and the rest rejoined. E.g. removing
                            // U2 from "U1,a,b,U2,c,d" leaves "U1,a,b". Rejoining strips the list's
                            // brackets and every space, including spaces inside entries.
                            arrayString[j] = "";
                            arrayString[j+1] = "";
                            arrayString[j+2] = "";
                            for (String s : arrayString) {
                                if(!s.isEmpty()){
                                    remainUniqueCode.add(s);
                                }
                            }
                            map.put("uniqueCodeInfo", remainUniqueCode.toString().replaceAll("\\[","").replaceAll("\\]","").replaceAll(" ",""));
                            row.setData(map);
                            // A row whose info held just one triple is removed entirely.
                            if (arrayString.length == 3) {
                                rowIterator.remove();
                            }
                            removed = true;
                            break;
                        }

                    }
                }
                if(removed){
                    break;
                }
            }
        }
    }

    /**
     * When the group has basic values, each input field fed by a basic field gets the basic value
     * on every row after the first. Those rows also take that field's descriptions from row 0,
     * which is itself left unchanged. E.g. with 3 rows, rows 1 and 2 take row 0's descriptions.
     */
    public final void fillBasicFieldsToRows() {
        List<FormatField> basicField = format.getBasicFields();
        List<FormatField> inputFields =format.getInputFields();
        Map<String, Object> basicFieldData = group.getBasicFieldsData();
        if(basicFieldData != null && !basicFieldData.isEmpty()){
            for (FormatField basicField1 : basicField) {
                for (FormatField inputField : inputFields){
                    if(inputField.getTarField().equals(basicField1.getTarField())) {
                        List<WmsData> wmsDataList = group.getWmsData();
                        if (wmsDataList != null && !wmsDataList.isEmpty()) {
                            WmsData wmsData0 = wmsDataList.get(0);
                            for (int i = 1; i < wmsDataList.size(); i++) {
                                HashMap<String, Object> map = wmsDataList.get(i).getData();
                                map.put(inputField.getPattern().getFieldName(), basicFieldData.get(basicField1.getPattern().getFieldName()));
                                wmsDataList.get(i).getDescData().put(inputField.getPattern().getFieldName(), wmsData0.getDescData().get(inputField.getPattern().getFieldName()));
                                wmsDataList.get(i).getdDescData().put(inputField.getPattern().getFieldName(), wmsData0.getdDescData().get(inputField.getPattern().getFieldName()));
                                wmsDataList.get(i).setData(map);
                            }
                        }
                    }
                }
            }
        }
    }
}
