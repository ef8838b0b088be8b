/*
 * Presenter for editing one warehouse scan group; it holds the selected group, its list index and
 * its barcode format, and routes every action through the view and a repository fetched from that
 * view. A scan runs as one Rx chain: parse the text, resolve the format from cache, server or
 * offline store, run the checker step, build a one-item group, fill its product ids, then place it
 * in the repository list and make it current. Draft saving and submitting upload the current
 * group, swap it in the repository list for the parsed result groups and save. onCreate must run
 * before the other methods, since most of them dereference currentGroup and format.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18base.model.appsetting.AppSettingFooter;
import com.zaldator.m18base.model.searchbean.single.LookupResult;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18erptrdg.bean.wms.BarcodeFormat;
import com.zaldator.m18erptrdg.bean.wms.WmsBarCode;
import com.zaldator.m18erptrdg.bean.wms.WmsData;
import com.zaldator.m18erptrdg.bean.wms.WmsGroup;
import com.zaldator.m18erptrdg.bean.wms.WmsProLookupResult;
import com.zaldator.m18erptrdg.bean.wms.WmsUploadResult;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class WmsGroupPresenter2 implements WmsGroupEditContract {
    /**
     * Supplies strings, the context, the lifecycle binding and, through getModel, the repository
     * that holds every group, cached format, product and recorded unique code.
     */
    public WmsGroupView view;
    public boolean manualInputMethod;
    /**
     * Position of currentGroup in the repository's group list; read from the bundle in onCreate
     * and moved to the failed group after an upload.
     */
    public int groupIndex;
    /**
     * Null until onCreate; replaced by a scanned group in onGroupLoaded and by the failed group
     * after an upload.
     */
    public WmsGroup currentGroup;
    /**
     * Looked up by the current group's format id; its action decides whether submitGroup saves a
     * draft or uploads a final group.
     */
    public BarcodeFormat format;

    public WmsGroupPresenter2(WmsGroupView wmsGroupView) {
        this.view = wmsGroupView;
    }

    //取得LookupRequest "user" 名稱 "wmsGroup.userId"姓名
    // 重寫並返回一個賦值後的 LookupRequest 對象
    @Override
    public LookupRequest getUserLookupRequest() {
        // Label text from resources, field "wmsGroup.userId", lookup type "user" and a zero id.
        return new LookupRequest(view.getString(R.string.m18erptrdg_label_user),"wmsGroup.userId", "user", 0L);
    }

    //刪除掃描過的代碼
    public final void removeScannedCode(String uniqueCode, WmsData dataItem) {
        // currentGroup列表不爲空
        if(!CollectionUtils.isEmpty(currentGroup.getWmsData())) {
            // Unique codes are kept in the row's "uniqueCodeInfo" as a flat comma list of triples,
            // each starting with the code itself.
            boolean isRemoved = false;
            // 遍曆列表的每一項
            for(Iterator<WmsData> iterator = currentGroup.getWmsData().iterator(); iterator.hasNext(); ) {
                WmsData item = iterator.next();//每項的wmsData
                String[] uniqueCodeStr = String.valueOf(item.getData().get("uniqueCodeInfo")).split(",");
                for(int i = 0; i < uniqueCodeStr.length; ++i) {
                    // Only indexes 0, 3, 6 and so on hold codes; the two entries after a match
                    // belong to the same scan and are cleared with it.
                    if(i % 3 == 0 && uniqueCodeStr[i].equals(uniqueCode)) {
                        // 更新數據項的注標, 數量, 雙重數量等信息
                        HashMap<String, Object> _data = item.getData();
                        List<String> tarData = new ArrayList<>();
                        // Releases the code from the repository record for the group's target
                        // module, the record validateBarcode reads when it rejects repeated codes.
                        getRepository().removeUniqueCode(currentGroup.getTarModule(), uniqueCodeStr[i]);
                        // The removed scan's quantities come from dataItem, which the caller
                        // builds from the barcode, so the row totals fall by that one scan.
                        item.setQty(item.getQty() - dataItem.getQty());
                        item.setDualQty(item.getDualQty() - dataItem.getDualQty());
                        item.setScanned(item.getScanned() - 1);
                        item.setFinalized(item.getFinalized() - 1);
                        // Copies the new totals into every data-map key whose name contains
                        // "dualQty" or else "qty"; contains is case-sensitive.
                        for(String key: _data.keySet()) {
                            if(key.contains("dualQty")) {
                                _data.put(key, item.getDualQty());
                            } else if(key.contains("qty")) {
                                _data.put(key, item.getQty());
                            }
                        }
                        // Blanking keeps the array length. Example: "A,x,y,B,p,q" with B removed
                        // gives A, x, y and three blanks.
                        uniqueCodeStr[i] = "";
                        uniqueCodeStr[i + 1] = "";
                        uniqueCodeStr[i + 2] = "";

                        for(String code: uniqueCodeStr) {
                            if(!code.isEmpty()) {
                                tarData.add(code);
                            }
                        }
                        // List.toString gives "[A, x, y]"; removing the brackets and spaces turns
                        // it back into "A,x,y", and an empty list into "".
                        _data.put("uniqueCodeInfo", tarData.toString()
                                .replaceAll("\\[", "")
                                .replaceAll("\\]", "")
                                .replaceAll(" ", ""));
                        item.setData(_data);
                        // The array length is still the original one, so a length of 3 means the
                        // row held only this code and the whole row is dropped.
                        if(uniqueCodeStr.length == 3) {
                            iterator.remove();
                        }
                        isRemoved = true;
                        break;
                    }
                }
                // Only the first row holding the code loses it; the scan of the remaining rows
                // stops here.
                if(isRemoved) {
                    return;
                }
            }
        }
    }

    //上傳組別資料
    @SuppressLint("checkResult")
    @Override
    public void submitGroup(String barcodeDate, LookupResult user) {
        //如果條碼格式item⇒action=="saveDraft"
        if("saveDraft".equals(format.getAction())) {
            //儲存入草稿
            saveDraft(user);
        }
        //否則CurrentGroup日期=掃描日期
        else {
            // Only the final upload stamps the group with the scan date; the draft path leaves the
            // date as it is.
            currentGroup.setTDate(barcodeDate);
            //現組別放列表
            List<WmsGroup> groupList = new ArrayList<>();
            groupList.add(currentGroup);
            // The group travels alone in a one-item list with the draft flag false; the reply
            // array is parsed, merged into the repository list by handleSaveResult, and the
            // subscriber then saves the repository.
            GroupService.upload(WmsBarcodeHelper.buildUploadParams(groupList, user, false, getRepository().getUploadOption()), true)
                    .compose(view.getLifecycleProvider().bindToLifecycle())
                    .compose(SchedulerProvider.applySchedulers())
                    .map(array -> parseSaveUploadResults(user, groupList, array))
                    .map(wmsGroups -> handleSaveResult(groupList, user, wmsGroups))
                    .doOnSubscribe(disposable -> showSavingMessage(disposable))
                    .doOnNext(this::hideProgressOnResult)
                    .doOnError(this::hideProgressOnError)
                    .doFinally(view::hideLoading)
                    .subscribe(this::refreshGroupAfterSave, new ErrorConsumer(){

                        @Override
                        public void onError(Throwable throwable) {
                            // Upload, parsing and merge failures all reach this point and are
                            // shown as their message.
                            view.showError(throwable.getMessage());
                        }
                    });
        }
    }

    /**
     * Runs for both outcomes of handleSaveResult; the view has already been told the result, so
     * only the repository is saved.
     */
    private void refreshGroupAfterSave(Boolean isFinished) throws Exception {
        reloadData(view.getContext());
    }

    private List parseSaveUploadResults(LookupResult user, List groupList, JSONArray array) throws Exception {
        // Upload messages are converted to JSON text and parsed into result objects, which the
        // helper splits into groups using the repository's result option.
        List<WmsUploadResult> uploadResults = JSON.parseArray(WmsBarcodeHelper.convertUploadMessages(array), WmsUploadResult.class);
        return WmsBarcodeHelper.splitUploadResults(view.getContext(), user, groupList, uploadResults, getRepository().getResultOption());
    }

    private void showSavingMessage(Disposable disposable) throws Exception {
        // Runs on subscription, before the request is sent.
        view.showLoadingMessage(view.getString(R.string.m18base_uploading));
    }

    private void hideProgressOnResult(Boolean isSuccess) throws Exception {
        view.hideLoading();
    }

    private void hideProgressOnError(Throwable throwable) throws Exception {
        view.hideLoading();
    }

    //儲存入草稿
    @SuppressLint("checkResult")
    @Override
    public void saveDraft(LookupResult user) {
        //現组别放列表
        List<WmsGroup> groupList = new ArrayList<>();
        groupList.add(currentGroup);
        // Same flow as submitGroup but the upload is built with the draft flag true and the date
        // is not changed.
        GroupService.upload(WmsBarcodeHelper.buildUploadParams(groupList, user, true, getRepository().getUploadOption()), true)
        .compose(view.getLifecycleProvider().bindToLifecycle())
        .compose(SchedulerProvider.applySchedulers())
        .map(array -> parseUploadResults(user, groupList, array))
        .map(wmsGroups -> handleDraftResult(groupList, wmsGroups))
        .doOnSubscribe(disposable -> showUploadingMessage(disposable))
        .doOnNext(this::hideProgressOnResult)
        .doOnError(this::onUploadError)
        .doFinally(view::hideLoading)
        .subscribe(this::reloadDataAfterUpload, new ErrorConsumer(){
            @Override
            public void onError(Throwable throwable) {
                view.showError(throwable.getMessage());
            }

        });
    }

    private List parseUploadResults(LookupResult user, List groupList, JSONArray array) throws Exception {
        List<WmsUploadResult> uploadResults = JSON.parseArray(WmsBarcodeHelper.convertUploadMessages(array), WmsUploadResult.class);
        return WmsBarcodeHelper.splitUploadResults(view.getContext(), user, groupList, uploadResults, getRepository().getResultOption());
    }

    private void showUploadingMessage(Disposable disposable) throws Exception {
        view.showLoadingMessage(view.getString(R.string.m18base_uploading));
    }

    /**
     * Saves the repository whatever the draft result was.
     */
    private void reloadDataAfterUpload(Boolean isOK) throws Exception {
        reloadData(view.getContext());
    }

    private void onUploadError(Throwable throwable) throws Exception {
        view.hideLoading();
    }

    /**
     * Scans every result group; if several fail, the last failed one becomes current.
     */
    private Boolean handleDraftResult(List containerList, List newGroupList) throws Exception {
        boolean isSuccess = true;
        String desc = "";
        WmsGroup errorGroup = null;
        for(Object o: newGroupList) {
            WmsGroup item = (WmsGroup)o;
            if(item.getStatus() == WmsGroup.Status.FAIL) {
                errorGroup = item;
                isSuccess = false;
            }
        }
        // The sent group is removed by equality and the result groups are put at the head of the
        // list, so the newest upload sits at index 0.
        getRepository().getWmsGroups().removeAll(containerList);
        getRepository().getWmsGroups().addAll(0, newGroupList);
        if(!isSuccess) {
            // 更新group
            groupIndex = getRepository().getWmsGroups().indexOf(errorGroup);
            currentGroup = errorGroup;
            desc = errorGroup.getWmsData().get(0).getMessage();
        }
        // A single successful result only lends its status to currentGroup; the object itself
        // stays the one sent, which is no longer in the list.
        if(newGroupList.size() == 1 && isSuccess) {
            currentGroup.setStatus(((WmsGroup)newGroupList.get(0)).getStatus());
        }
        // Draft saves always report draft true and pass no user.
        view.onUploadFinished(isSuccess, true, null, desc);
        return isSuccess;
    }

    /**
     * Same as handleDraftResult, except the draft flag passed to the view comes from the current
     * group and the user is passed on.
     */
    private Boolean handleSaveResult(List containerList, LookupResult user, List newGroupList) throws Exception {
        boolean isSuccess = true;
        String desc = "";
        WmsGroup errorGroup = null;
        for(Object o: newGroupList) {
            WmsGroup item = (WmsGroup)o;
            if(item.getStatus() == WmsGroup.Status.FAIL) {
                errorGroup = item;
                isSuccess = false;
            }
        }
        getRepository().getWmsGroups().removeAll(containerList);
        getRepository().getWmsGroups().addAll(0, newGroupList);
        if(!isSuccess) {
            // 更新group
            groupIndex = getRepository().getWmsGroups().indexOf(errorGroup);
            currentGroup = errorGroup;
            desc = errorGroup.getWmsData().get(0).getMessage();
        }
        if(newGroupList.size() == 1 && isSuccess) {
            currentGroup.setStatus(((WmsGroup)newGroupList.get(0)).getStatus());
        }
        // After a failure currentGroup is already the failed group, so the draft flag comes from
        // that group.
        view.onUploadFinished(isSuccess, currentGroup.isDraft(), user, desc);
        return isSuccess;
    }

    //檢查條碼不爲空
    private WmsBarCode checkBarcodeNotNull(WmsBarCode barCode) throws Exception {
        // A parse that yields no barcode ends the scan chain with a status 400 error carrying the
        // invalid-barcode message.
        if(barCode == null) {
            throw new RxApiException(HttpURLConnection.HTTP_BAD_REQUEST, view.getString(R.string.m18erptrdg_message_invalid_barcode));
        }
        else {
            return barCode;
        }
    }

    private WmsBarCode fillBarcodeFormat(WmsBarCode barCode, JSONArray array) throws Exception {
        // A null parse is treated as an empty list, so no format is set and the barcode keeps
        // whatever it had.
        List<BarcodeFormat> formatList = JSON.parseArray(array.toJSONString(), BarcodeFormat.class);
        if(formatList == null) {
            formatList = new ArrayList<>();
        }
        WmsBarcodeHelper.initAllFormats(formatList);
        // Every returned format is cached, not only the one that matches; the first format with
        // the barcode's id is attached.
        getRepository().getFormats().addAll(formatList);
        for(BarcodeFormat format : formatList) {
            if(barCode.getFormatId() == format.getId()) {
                barCode.setFormat(format);
                break;
            }
        }
        return barCode;
    }

    private WmsBarCode validateBarcode(WmsBarCode barCode) throws Exception {
        BarcodeFormat format = barCode.getFormat();
        // Checks run in order: a missing format, then a format from another business entity, then
        // a repeated code.
        if(format == null) {
            throw new RxApiException(HttpURLConnection.HTTP_BAD_REQUEST, view.getString(R.string.m18erptrdg_message_invalid_barcode_format));
        }
        else if(format.getBeId() != getRepository().getBeId()) {
            throw new RxApiException(HttpURLConnection.HTTP_BAD_REQUEST, view.getString(R.string.m18erptrdg_message_barcode_unmatch_with_be));
        }
        else {
            if(getRepository().isUniqueCheck()) {
                String tarModule = barCode.getFormat().getTarModule();
                // With duplicates disallowed the module's recorded codes form one comma string.
                // Example: recorded "A1,B2" and a scan of B2 is rejected with a status 400 error.
                if(!getRepository().isDuplicateAllowed()) {
                    String uniqueCode = getRepository().getUniqueCodes().getString(tarModule);
                    if(uniqueCode != null) {
                        String[] oldCodes = uniqueCode.split(",");
                        for(String oldCode: oldCodes) {
                            if(oldCode.equals(barCode.getUniqueCode())) {
                                throw new RxApiException(HttpURLConnection.HTTP_BAD_REQUEST, view.getString(R.string.m18erptrdg_message_invalid_barcode_scan));
                            }
                        }
                    }
                }
                // Reached whenever unique checking is on, so the code is recorded after it passes
                // or when duplicates are allowed.
                getRepository().saveScannedCode(tarModule, barCode.getUniqueCode());
            }
            return barCode;
        }
    }

    /**
     * Outside add mode a scan removes the matching code instead of adding one. The throw (status
     * 200) then ends the scan chain, so no group is pushed; the error consumer redraws and saves.
     */
    private WmsGroup buildGroupForScan(WmsBarCode barCode) throws Exception {
        if(!getRepository().isUniqueCheck()) {
            WmsData dataItem = WmsBarcodeHelper.buildWmsData(barCode.getFormat(), barCode);
            removeScannedCode(barCode.getUniqueCode(), dataItem);
            throw new RxApiException(HttpURLConnection.HTTP_OK, "");
        }
        else {
            BarcodeFormat format = barCode.getFormat();
            if(format == null) {
                // Returning null from an RxJava 2 map ends the chain with an error, so a scan
                // without a format stops here.
                return null;
            }
            else {
                // A new group is built from the format and the repository's location, holding one
                // data item that carries the repository's custom row.
                WmsGroup group = WmsBarcodeHelper.createGroup(barCode.getFormat(), getRepository().getLocation());
                WmsData dataItem = WmsBarcodeHelper.buildWmsData(format, barCode);
                dataItem.setCustomRow(getRepository().getCustomRow());
                WmsBarcodeHelper.addScannedData(group, dataItem);
                return group;
            }
        }
    }

    @SuppressLint("CheckResult")
    public final Observable<WmsGroup> loadProducts(WmsGroup group) {
        long beId = group.getBeId();
        List<WmsData> dataList = new ArrayList<>();
        // Rows whose product code is already cached get their id at once; only rows with an
        // uncached, non-empty code are looked up.
        for(WmsData dataItem: group.getWmsData()) {
            String proCode = dataItem.getProCode();
            if(!TextUtils.isEmpty(proCode)) {
                LookupResult result = getRepository().findCachedPro(beId, proCode);
                if(result != null) {
                    dataItem.setProId(result.getKeyId());
                }
                else {
                    dataList.add(dataItem);
                }
            }
        }
        if(!CollectionUtils.isEmpty(dataList)) {
            // 產品
            if(getRepository().isOnlineMode()) {
                List<Observable<Boolean>> lookups = new ArrayList<>();
                for(WmsData wmsData: dataList) {
                    // One lookup per missing code, filtered to business entity 0 or the group's
                    // one and an exact code; Uri.encode escapes the code for the query.
                    lookups.add(FormInfoApi.lookup("pro", "beId=in=0," + beId + "=and=code=equal=" + Uri.encode(wmsData.getProCode()))
                            .compose(SchedulerProvider.applySchedulers())
                            .map(result -> fillProIdsFromLookup(dataList, beId, result)));
                }
                // The group is returned once every lookup has filled the product ids. A failed
                // lookup is passed on to the caller.
                return Observable.concat(lookups).ignoreElements().andThen(Observable.just(group));
            }
            else {
                // Offline, all missing codes go in one query whose results are cached before the
                // rows are filled.
                List<String> proCodes = new ArrayList<>();
                for(WmsData dataItem: dataList) {
                    proCodes.add(dataItem.getProCode());
                }
                List<WmsProLookupResult> results = ProQueryApi.queryPros("pro", beId, proCodes);
                getRepository().cachePros(results);
                for(WmsData dataItem: dataList) {
                    LookupResult result = getRepository().findCachedPro(beId, dataItem.getProCode());
                    if(result != null) {
                        dataItem.setProId(result.getKeyId());
                    }
                    else {
                        // A code the query did not return is blanked, leaving the row with neither
                        // a product id nor a code.
                        dataItem.setProCode("");
                    }
                }
            }
        }
        return Observable.just(group);
    }

    /**
     * Each lookup caches its values and then walks the whole list, filling ids from the cache and
     * blanking codes that are not cached; the Boolean only feeds concat.
     */
    private Boolean fillProIdsFromLookup(List dataList, long beId, JSONObject result) throws Exception {
        JSONArray array = result.getJSONArray("values");
        List<WmsProLookupResult> results = array.toJavaList(WmsProLookupResult.class);
        getRepository().cachePros(results);
        for(Object o: dataList) {
            WmsData wmsData = (WmsData)o;
            LookupResult cached = getRepository().findCachedPro(beId, wmsData.getProCode());
            if(cached != null) {
                wmsData.setProId(cached.getKeyId());
            }
            else {
                wmsData.setProCode("");
            }
        }
        return true;
    }

    private WmsGroup findGroupInList(WmsGroup group) throws Exception {
        // The helper places the group in the repository list and returns its position; the element
        // at that position becomes the result.
        int groupIndex = WmsBarcodeHelper.pushGroupToTop(getRepository().getWmsGroups(), group);
        return getRepository().getWmsGroups().get(groupIndex);
    }

    private void showLoadingDialog(Disposable disposable) throws Exception {
        // The view gets the disposable so its loading dialog can cancel the scan chain.
        view.showLoadingDialogCancelable(disposable);
    }

    private void hideLoadingForGroup(WmsGroup group) throws Exception {
        view.hideLoading();
    }

    private void hideLoadingOnError(Throwable throwable) throws Exception {
        view.hideLoading();
    }

    private void onGroupLoaded(WmsGroup newGroup) throws Exception {
        // The scanned group becomes current and its format is looked up again by id before the
        // view is redrawn and the repository saved.
        currentGroup = newGroup;
        format = getRepository().findFormat(newGroup.getFormatId());
        view.refreshView();
        reloadData(view.getContext());
    }

    //條碼codeResult
    @SuppressLint("checkResult")
    @Override
    public void onBarcodeScanned(String codeResult) {
        // Empty scan results are ignored; no chain is started.
        if(!TextUtils.isEmpty(codeResult)) {
            // WmsBarcodeHelper.parseBarCodeData(String result)⇒barCode
            Observable.just(true)
                    .map(flag -> WmsBarcodeHelper.parseBarCodeData(codeResult))   //barCode
                    .map(new BarcodeFormatFetch(this))
                    .flatMap(barCode -> fetchBarcodeFormat(barCode))
                    .map(new BarcodeChecker(this))
                    .map(barCode -> buildGroupForScan(barCode))
                    .flatMap(group -> loadProducts(group))
                    .map(group -> findGroupInList(group))
                    .compose(view.getLifecycleProvider().bindToLifecycle())
                    .compose(SchedulerProvider.applySchedulers())
                    .doOnSubscribe(this::showLoadingDialog)
                    .doOnNext(this::hideLoadingForGroup)
                    .doOnError(this::hideLoadingOnError)
                    .doFinally(view::hideLoading)
                    .subscribe(this::onGroupLoaded, new ErrorConsumer(){
                        @Override
                        public void onError(Throwable throwable) {
                            // Status 200 is raised only by buildGroupForScan after it removed a
                            // code, so it is handled as a finished scan rather than an error.
                            if (throwable instanceof RxApiException && ((RxApiException) throwable).getCode() == HttpURLConnection.HTTP_OK) {
                                // The scan took its code back out of the current group.
                                view.refreshView();
                                reloadData(view.getContext());
                                return;
                            }
                            view.showError(throwable.getMessage());
                        }

                    });
        }
    }

    public final Observable<WmsBarCode> fetchBarcodeFormat(WmsBarCode barCode) {
        // The cached format is tried first; a network or offline load happens only when the cache
        // has none.
        barCode.setFormat(getRepository().findFormat(barCode.getFormatId()));
        if(barCode.getFormat() == null) {
            if(getRepository().isOnlineMode()) {
                return FormInfoApi.fetchBarcodeFormats(barCode.getFormatId())
                        .map(new BarcodeFormatLookup(this, barCode));
            }
            else {
                // Offline formats load at once, are all added to the cache, and the first one with
                // the barcode's id is attached; with no match the format stays null.
                List<BarcodeFormat> formatList = ProQueryApi.loadBarcodeFormats(barCode.getFormatId());
                getRepository().getFormats().addAll(formatList);
                for(BarcodeFormat format : formatList) {
                    if(barCode.getFormatId() == format.getId()) {
                        barCode.setFormat(format);
                        break;
                    }
                }
                return Observable.just(barCode);
            }
        }
        else {
            return Observable.just(barCode);
        }
    }

    public final WmsGroup getGroupAt(int index) {
        List<WmsGroup> wmsGroups = getRepository().getWmsGroups();
        // Returns null for any index outside the list, including an empty list.
        if(index >= 0 && index < wmsGroups.size()) {
            return wmsGroups.get(index);
        }
        else {
            return null;
        }
    }

    @Override
    public void onCreate(Bundle savedState) {
        // Missing keys fall back to keyboard-free scanning and index 0.
        manualInputMethod = savedState.getBoolean("manualInputMethod",false);
        groupIndex = savedState.getInt("wmsGroupIndex",0);
        currentGroup = getGroupAt(groupIndex);
        format = getRepository().findFormat(currentGroup.getFormatId());
        // The repository's scan count is taken from the current group's format.
        getRepository().setScanNum(format.getScanNum());
        // A saved manual-add request opens the item editor straight away.
        if(savedState.getBoolean("wmsManualAddAction",false)) {
            addManualItem();
        }
    }

    @Override
    public boolean isStatusNil() {
        return currentGroup.getStatus() == WmsGroup.Status.NIL;
    }

    @Override
    public void deleteCheckedItems() {
        String[] uniqueCodeStr;
        if(!CollectionUtils.isEmpty(currentGroup.getWmsData())) {
            Iterator<WmsData> iterator = currentGroup.getWmsData().iterator();

            while(iterator.hasNext()) {
                WmsData dataItem = iterator.next();
                // Each checked row releases all its codes (indexes 0, 3, 6 and so on) before it is
                // removed. Example: "A,x,y,B,p,q" releases A and B.
                if(dataItem.isChecked()) {
                    uniqueCodeStr = String.valueOf(dataItem.getData().get("uniqueCodeInfo")).split(",");
                    for(int j = 0; j < uniqueCodeStr.length; ++j) {
                        if(j % 3 == 0) {
                            getRepository().removeUniqueCode(currentGroup.getTarModule(), uniqueCodeStr[j]);
                        }
                    }
                    iterator.remove();
                }
            }
        }
        // Saves even when nothing was checked or the group is empty.
        reloadData(view.getContext());
    }

    @Override
    public void checkAll(boolean checked) {
        // An empty group is left as it is.
        if(!CollectionUtils.isEmpty(currentGroup.getWmsData())) {
            Iterator iterator = currentGroup.getWmsData().iterator();

            while(iterator.hasNext()) {
                WmsData dataItem = (WmsData)iterator.next();
                dataItem.setChecked(checked);
            }
        }
    }

    @Override
    public boolean isAllChecked() {
        Iterator iterator = currentGroup.getWmsData().iterator();
        WmsData dataItem;
        // Stops at the first unchecked row; an empty group counts as all checked.
        do {
            if(!iterator.hasNext()) {
                return true;
            }
            dataItem = (WmsData)iterator.next();
        } while(dataItem.isChecked());

        return false;
    }

    public void reloadData(Context context) {
        // Only persists the repository with the given context; nothing is read back.
        getRepository().save(context);
    }

    @Override
    public void updateItem(WmsDataChangeEvent event) {
        List<WmsData> dataList = currentGroup.getWmsData();
        // A negative position inserts the item at the top and opens the editor for a further new
        // item built from the format.
        if(event.getPosition() < 0) {
            dataList.add(0, event.getData());
            view.openDataEditor(-1, WmsBarcodeHelper.createDataFromFormat(format));
        }
        else if(dataList.size() > event.getPosition()) {
            // A position inside the list replaces that row; any larger one appends. Example: with
            // two rows, position 5 adds the item at index 2.
            dataList.set(event.getPosition(), event.getData());
        }
        else {
            dataList.add(event.getData());
        }
        // Any edit resets the group to NIL before the repository is saved.
        currentGroup.setStatus(WmsGroup.Status.NIL);
        reloadData(view.getContext());
    }

    @Override
    public List<WmsData> getWmsData() {
        return currentGroup.getWmsData();
    }

    @Override
    public AppSettingFooter getQtyPattern() {
        // Null when the format defines no quantity field.
        return format.getQtyField() != null ? format.getQtyField().getPattern() : null;
    }

    @Override
    public int getGroupIndex() {
        return groupIndex;
    }

    @Override
    public WmsGroup getGroup() {
        return currentGroup;
    }

    @Override
    public String getFormat() {
        return CensorUtil.formatDescCode(currentGroup.getFormatDesc(), currentGroup.getFormatCode());
    }

    @Override
    public String getLocation() {
        return CensorUtil.formatDescCode(currentGroup.getLocDesc(), currentGroup.getLocCode());
    }

    @Override
    public String getStatus() {
        return currentGroup.getStatus().name();
    }

    @Override
    public String getTarModuleMessage() {
        return MessResolver.resolve(format.getTarModuleMess());
    }

    @Override
    public BarcodeFormat getBarcodeFormat() {
        return format;
    }

    @Override
    public boolean isGroupEmpty() {
        return currentGroup.getWmsData().isEmpty();
    }

    @Override
    public boolean isManualInput() {
        return manualInputMethod;
    }

    @Override
    public void addManualItem() {
        view.openDataEditor(-1, WmsBarcodeHelper.createDataFromFormat(format));
    }

    public final ProImageStore getRepository() {
        // Fetched from the view on every call rather than kept in a field.
        return view.getModel(ProImageStore.class);
    }

    public WmsBarCode applyBarcodeFormats(WmsBarCode barCode, JSONArray array) {
        try {
            // These public wrappers let callers without a throws clause run the throwing private
            // steps; any exception passes through rethrow unchanged.
            fillBarcodeFormat(barCode, array);
            return barCode;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public WmsBarCode requireBarcode(WmsBarCode barCode) {
        try {
            checkBarcodeNotNull(barCode);
            return barCode;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public WmsBarCode requireValidFormat(WmsBarCode barCode) {
        try {
            validateBarcode(barCode);
            return barCode;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // 不包裝直接拋出受檢異常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call, so the compiler accepts the checked
        // exception, and the erased cast lets the original Throwable leave as it is; the return
        // type only lets callers write "throw rethrow(...)".
        throw (T) thrown;
    }
}
