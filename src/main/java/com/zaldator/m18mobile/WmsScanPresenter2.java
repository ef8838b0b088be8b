/*
 * Handles barcode scans for warehouse groups on behalf of a ScanView, keeping the current group,
 * the group list and a scan number as shared state, and reaching the store through repo() each
 * time. onCreate must run first, because it sets that state from the arguments and the store.
 * scanAndMerge turns one scan into a new one-row group: parse, resolve the format from the store,
 * the server or the local database, build the group, resolve product ids, push it to the top and
 * save. scanIntoCurrentGroup decodes a scan and, through handleDualUnit, either adds a row to the
 * current group after a dual-unit lookup or takes back a matching earlier scan. In both paths the
 * store's unique-check flag chooses between adding and undoing.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.Result;
import com.zaldator.m18base.model.searchbean.single.LookupResult;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18erptrdg.bean.wms.BarcodeFormat;
import com.zaldator.m18erptrdg.bean.wms.WmsBarCode;
import com.zaldator.m18erptrdg.bean.wms.WmsData;
import com.zaldator.m18erptrdg.bean.wms.WmsGroup;
import com.zaldator.m18erptrdg.bean.wms.WmsProLookupResult;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class WmsScanPresenter2 implements BarcodeScanCallback {
    public ScanView view;

    /**
     * The group that removeScanned and handleDualUnit work on. onCreate picks it by index, and
     * saveGroup replaces it with each newly built group; both of those methods expect it to be set
     * before a scan arrives.
     */
    public WmsGroup group;
    /**
     * The store's group list; saveGroup moves each new group to its top.
     */
    public List<WmsGroup> groups;
    /**
     * Read once in onCreate and passed back unchanged with every forwarded scan.
     */
    public int scanNum;

    public WmsScanPresenter2(ScanView view) {
        this.view = view;
    }

    /**
     * Sets the format on the given barcode and returns that same object, so the call can sit
     * inside a mapping step.
     */
    public static WmsBarCode withFormat(WmsBarCode wmsBarCode, BarcodeFormat format) throws Exception {
        wmsBarCode.setFormat(format);
        return wmsBarCode;
    }

    @Override
    public void onCreate(Bundle arguments) {
        // Both keys default to 0 when absent, so a bare Bundle selects the first group and scan
        // number 0.
        int groupIndex = arguments.getInt("wmsGroupIndex", 0);
        this.scanNum = arguments.getInt("wmsScanNum", 0);
        try {
            this.group = repo().getWmsGroups().get(groupIndex);
        } catch (Exception e) {
            // an invalid index leaves the current group unchanged
        }
        // Read after the try, so the list is set even when the index lookup failed.
        this.groups = repo().getWmsGroups();
    }

    // Code Scan

    @Override
    public void forwardScanResult(Result rawResult) {
        // A null result is dropped without telling the view.
        if (rawResult == null) {
            return;
        }
        // No parsing happens here: the view receives the raw text together with the scan number.
        view.onScanResult(rawResult.getText(), scanNum);
    }

    /**
     * Scans a barcode and merges it into the group list.
     */
    @SuppressLint("checkResult")
    @Override
    public void scanAndMerge(Result rawResult) {
        if (rawResult == null) {
            return;
        }
        // Order matters. The format must be loaded before the group can be built, and product ids
        // are resolved before saveGroup makes the group current. Results pass through
        // SchedulerProvider's two transformers before the callbacks touch the view, and loading is
        // hidden on success, on error and once more in doFinally.
        Observable.just(Boolean.TRUE)
                .map(b -> WmsBarcodeHelper.parseBarCodeData(rawResult.getText()))
                .map(new ParsedCodeFunc(this))
                .flatMap(barCode -> this.loadFormatForCode(barCode))
                .map(new FormatLoadedCodeFunc(this))
                .map(barCode -> this.buildGroupForCode(barCode))
                .flatMap(group -> this.lookupProCodes(group))
                .map(group -> this.saveGroup(group))
                .compose(SchedulerProvider.applySchedulers())
                .compose(SchedulerProvider.mainThread())
                .doOnSubscribe(d -> onSubscribe(d))
                .doOnNext(countRow -> onFinish(countRow))
                .doOnError(throwable -> onFinishError(throwable))
                .doFinally(view::hideLoading)
                .subscribe(countRow -> onGroupSaved(countRow), new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        // Only an RxApiException carrying HTTP_OK, which buildGroupForCode throws
                        // after an undo, is handled as success. Any other throwable, including an
                        // RxApiException with 400 from the checks, falls through to the failure
                        // branch.
                        if (throwable instanceof RxApiException && ((RxApiException) throwable).getCode() == HttpURLConnection.HTTP_OK) {
                            // The scan took its code back out of the current group.
                            view.refreshList();
                            repo().save(view.getContext());
                            return;
                        }
                        // The failure is counted: the scanner reads again until its limit; the
                        // message is the text of the thrown exception.
                        view.onScanFailed();
                        view.showMessage(throwable.getMessage());
                    }
                });
    }
    /**
     * Resets the scanner before throwing so the next read can start. The 400 RxApiException
     * carries the invalid-barcode text, which the error consumer shows.
     */
    private WmsBarCode checkCodeNotNull(WmsBarCode barCode) throws Exception {
        if (barCode == null) {
            view.resetScanner();
            throw new RxApiException(HttpURLConnection.HTTP_BAD_REQUEST, view.getString(R.string.m18erptrdg_message_invalid_barcode));
        }
        return barCode;
    }

    /**
     * Runs three checks in order: a format is attached; the format's business entity matches the
     * store's; and, with unique check on, the code is either recorded or rejected as a repeat. The
     * first two checks reset the scanner before throwing, but a repeat does not.
     */
    private WmsBarCode checkFormat(WmsBarCode barCode) throws Exception {
        BarcodeFormat format = barCode.getFormat();
        if (format == null) {
            view.resetScanner();
            throw new RxApiException(HttpURLConnection.HTTP_BAD_REQUEST, view.getString(R.string.m18erptrdg_message_invalid_barcode_format));
        }
        if (format.getBeId() != repo().getBeId()) {
            view.resetScanner();
            throw new RxApiException(HttpURLConnection.HTTP_BAD_REQUEST, view.getString(R.string.m18erptrdg_message_barcode_unmatch_with_be));
        }
        if (repo().isUniqueCheck()){
            String tarModule = barCode.getFormat().getTarModule();
            if (!repo().isDuplicateAllowed()){
                // The store keeps the codes seen for each target module as one comma-separated
                // string. Example: with "A1,B2" stored, scanning B2 throws, while scanning C3
                // records it. Recording happens here, before the rest of the chain, and no later
                // step of the scan chain takes it back if that step fails.
                String save = repo().getUniqueCodes().getString(tarModule);
                if (save != null){
                    String [] split = save.split(",");
                    for (String value : split){
                        if (value.equals(barCode.getUniqueCode())){
                            throw new RxApiException(HttpURLConnection.HTTP_BAD_REQUEST, view.getString(R.string.m18erptrdg_message_invalid_barcode_scan));
                        }
                    }
                    repo().saveScannedCode(tarModule, barCode.getUniqueCode());
                }else {
                    repo().saveScannedCode(tarModule, barCode.getUniqueCode());
                }
            }else {
                // When duplicates are allowed, the code is recorded without any comparison.
                repo().saveScannedCode(tarModule, barCode.getUniqueCode());
            }
        }
        return barCode;
    }

    /**
     * Lets the check run where no checked exception may be declared. The exception is rethrown as
     * is through sneakyThrow, not wrapped, so an RxApiException keeps its status code for the
     * error consumer.
     */
    public WmsBarCode checkCodeSafe(WmsBarCode barCode) {
        try {
            return checkCodeNotNull(barCode);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public WmsBarCode checkFormatSafe(WmsBarCode barCode) {
        try {
            return checkFormat(barCode);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Applies the same duplicate bookkeeping as the end of checkFormat, without the format and
     * business-entity checks. The code must already carry a format, because its target module is
     * read from it.
     */
    private WmsBarCode checkScanned(WmsBarCode code) throws Exception {
        if (repo().isUniqueCheck()){
            String tarModule = code.getFormat().getTarModule();
            if (!repo().isDuplicateAllowed()){
                String save = repo().getUniqueCodes().getString(tarModule);
                if (save != null){
                    String [] split = save.split(",");
                    for (String value : split){
                        if (value.equals(code.getUniqueCode())){
                            throw new RxApiException(HttpURLConnection.HTTP_BAD_REQUEST, view.getString(R.string.m18erptrdg_message_invalid_barcode_scan));
                        }
                    }
                    repo().saveScannedCode(tarModule, code.getUniqueCode());
                }else {
                    repo().saveScannedCode(tarModule, code.getUniqueCode());
                }
            }else {
                repo().saveScannedCode(tarModule, code.getUniqueCode());
            }
        }
        return code;
    }

    public WmsBarCode checkScannedSafe(WmsBarCode barCode) {
        try {
            return checkScanned(barCode);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /** Rethrows the original exception unchanged, checked or not. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and does nothing at run time, so the original object is thrown.
        // Declaring RuntimeException as the return type lets callers write throw sneakyThrow(t),
        // although the method never returns.
        throw (T) thrown;
    }

    public final Observable<WmsBarCode> loadFormatForCode(WmsBarCode barCode) {
        // Loads the format by the barcode's format id, then maps it through a LoadFormatFunc built
        // around that same barcode.
        return loadFormat(barCode.getFormatId())
                .map(new LoadFormatFunc(barCode));
    }

    public final Observable<BarcodeFormat> loadFormat(long formatId) {
        // A format already in the store is used at once. Only a miss goes to the server when
        // online, or to the local database when offline.
        BarcodeFormat lookup = repo().findFormat(formatId);
        if (lookup == null) {
            if (repo().isOnlineMode()) {
                return FormInfoApi.fetchBarcodeFormats(formatId)
                        .map(jsonArray -> parseFormatsRemote(formatId, jsonArray));
            } else {
                // observeOn moves the local read onto the io scheduler instead of the subscribing
                // thread.
                return Observable.just(Boolean.TRUE).observeOn(Schedulers.io())
                        .map(aBoolean -> loadFormatsLocal(formatId, aBoolean));
            }
        }
        return Observable.just(lookup);
    }

    /**
     * Any reply that parses is cached in full before the match is sought, so the other formats it
     * holds are found in the store next time. Example: asking for id 7 and receiving formats 5 and
     * 7 caches both and returns 7; receiving only 5 caches it and still throws 400. The
     * target-module text and the current format both come from the reply's first entry.
     */
    private BarcodeFormat parseFormatsRemote(long formatId, JSONArray jsonArray) throws Exception {
        List<BarcodeFormat> barcodeList = JSON.parseArray(jsonArray.toJSONString(), BarcodeFormat.class);
        if (barcodeList == null || barcodeList.isEmpty()) {
            throw new RxApiException(HttpURLConnection.HTTP_BAD_REQUEST, view.getString(R.string.m18erptrdg_message_invalid_barcode_format));
        }
        WmsBarcodeHelper.initAllFormats(barcodeList);
        repo().getFormats().addAll(barcodeList);
        repo().setTarModuleMess(MessResolver.resolve(barcodeList.get(0).getTarModuleMess()));
        WmsBarcodeHelper.setCurrentFormat(barcodeList.get(0), formatId);
        for (BarcodeFormat barcodeFormat : barcodeList) {
            if (barcodeFormat.getId() == formatId) {
                return barcodeFormat;
            }
        }
        throw new RxApiException(HttpURLConnection.HTTP_BAD_REQUEST, view.getString(R.string.m18erptrdg_message_invalid_barcode_format));
    }

    /**
     * Follows the same flow as parseFormatsRemote for the offline case, except that the formats
     * skip initAllFormats and the target-module text is set before the formats are cached.
     */
    private BarcodeFormat loadFormatsLocal(long formatId, Boolean aBoolean) throws Exception {
        List<BarcodeFormat> barcodeList = ProQueryApi.loadBarcodeFormats(formatId);
        if (barcodeList.isEmpty()) {
            throw new RxApiException(HttpURLConnection.HTTP_BAD_REQUEST, view.getString(R.string.m18erptrdg_message_invalid_barcode_format));
        }
        repo().setTarModuleMess(MessResolver.resolve(barcodeList.get(0).getTarModuleMess()));
        repo().getFormats().addAll(barcodeList);
        WmsBarcodeHelper.setCurrentFormat(barcodeList.get(0), formatId);
        for (BarcodeFormat barcodeFormat : barcodeList) {
            if (barcodeFormat.getId() == formatId) {
                return barcodeFormat;
            }
        }
        throw new RxApiException(HttpURLConnection.HTTP_BAD_REQUEST, view.getString(R.string.m18erptrdg_message_invalid_barcode_format));
    }

    private WmsGroup buildGroupForCode(WmsBarCode barCode) throws Exception {

        // With unique check off, a scan undoes a matching earlier scan in the current group. It
        // then ends the chain through the error path with status 200, so lookup and save don't
        // run; the error consumer refreshes and saves the list.
        if (!repo().isUniqueCheck()){
            // This row only supplies the quantities to subtract; it is never added to a group.
            WmsData data = WmsBarcodeHelper.buildWmsData(barCode.getFormat(), barCode);
            removeScanned(barCode.getUniqueCode(), data);
            throw new RxApiException(HttpURLConnection.HTTP_OK, "");
        } else{
            BarcodeFormat format = barCode.getFormat();
            if (format == null) {
                return null;
            }
            // With unique check on, every scan starts a fresh group for the code's format and the
            // store's location. The group holds one row, with the store's custom row set on it.
            WmsGroup group = WmsBarcodeHelper.createGroup(barCode.getFormat(), repo().getLocation());
            WmsData wmsData = WmsBarcodeHelper.buildWmsData(format, barCode);
            wmsData.setCustomRow(repo().getCustomRow());
            WmsBarcodeHelper.addScannedData(group, wmsData);
            return group;
        }
    }

    /**
     * Takes back one earlier scan of removeCode from the current group. Each row keeps
     * uniqueCodeInfo as a comma-separated list read in triples, and the first entry of each triple
     * is a unique code; a match at entry i needs entries i+1 and i+2 to exist. If no row matches,
     * nothing changes.
     */
    public final void removeScanned(String removeCode, WmsData data) {
        boolean isFound = false;
        if (!CollectionUtils.isEmpty(group.getWmsData())) {
            Iterator iterator = group.getWmsData().iterator();
            while (iterator.hasNext()){
                WmsData wmsData = (WmsData) iterator.next();
                String uniqueInfos = String.valueOf(wmsData.getData().get("uniqueCodeInfo"));
                String[] infos = uniqueInfos.split(",");
                String[] split = uniqueInfos.split(",");
                for (int i = 0; i < split.length; i++) {
                    // Example: with "U1,a,b,U2,c,d" and removeCode U2, the match is at entry 3.
                    // The row loses data's qty and dual qty and one scanned and one finalized
                    // count, and its info becomes "U1,a,b".
                    if ((i % 3 == 0) && (split[i].equals(removeCode))) {
                        HashMap<String , Object> tarMap = wmsData.getData();
                        List<String> newInfos = new ArrayList<>();
                        // The code is also dropped from the store's list for the group's module,
                        // so a later scan of it is not rejected as a repeat.
                        repo().removeUniqueCode(group.getTarModule(), infos[i]);
                        wmsData.setQty(wmsData.getQty() - data.getQty());
                        wmsData.setDualQty(wmsData.getDualQty() - data.getDualQty());
                        wmsData.setScanned(wmsData.getScanned() - 1);
                        wmsData.setFinalized(wmsData.getFinalized() - 1);
                        // Every data key containing dualQty takes the new dual quantity, and every
                        // other key containing qty takes the new quantity, which keeps the map in
                        // step with the row's fields.
                        for (String key : tarMap.keySet()){
                            if (key.contains("dualQty")){
                                tarMap.put(key, wmsData.getDualQty());
                            }else if (key.contains("qty")){
                                tarMap.put(key, wmsData.getQty());
                            }
                        }
                        infos[i] = "";
                        infos[i + 1] = "";
                        infos[i + 2] = "";
                        for (String useFul : infos){
                            if (!useFul.isEmpty()){
                                newInfos.add(useFul);
                            }
                        }
                        // The list's toString gives "[U1, a, b]". Stripping brackets and spaces
                        // turns it back into "U1,a,b", and this also drops any spaces inside the
                        // values.
                        tarMap.put("uniqueCodeInfo", newInfos.toString().replaceAll("\\[", "")
                                .replaceAll("\\]","").replaceAll(" ", ""));
                        wmsData.setData(tarMap);
                        isFound = true;
                        // A row whose info held only this one triple has nothing left, so it is
                        // removed.
                        if (infos.length == 3) {
                            iterator.remove();
                        }
                        break;
                    }
                }
                // Both loops stop after the first undo, so one scan takes back only one earlier
                // scan.
                if (isFound){
                    break;
                }
            }
        }
    }

    private WmsBarCode decodeResult(Result rawResult, Boolean aBoolean) throws Exception {
        // Uses parseBarCode rather than the parseBarCodeData step of scanAndMerge, and unlike
        // checkCodeNotNull it throws without resetting the scanner.
        WmsBarCode barCode = WmsBarcodeHelper.parseBarCode(rawResult.getText());
        if (barCode == null) {
            throw new RxApiException(HttpURLConnection.HTTP_BAD_REQUEST, view.getString(R.string.m18erptrdg_message_invalid_barcode));
        }
        return barCode;
    }

    @Override
    @SuppressLint("checkResult")
    public void scanIntoCurrentGroup(Result rawResult) {
        if (rawResult == null) {
            return;
        }
        // The decoded code passes through DecodeSaveFunc in the chain; the subscriber then hands
        // it to handleDualUnit, which applies it to the current group.
        Observable.just(Boolean.TRUE)
                .map(aBoolean -> decodeResult(rawResult, aBoolean))
                .map(new DecodeSaveFunc(this))
                .compose(SchedulerProvider.applySchedulers())
                .compose(SchedulerProvider.mainThread())
                .doOnSubscribe(d -> onSubscribeScan(d))
                .doOnNext(countRow -> onCodeDone(countRow))
                .doOnError(throwable -> onCodeError(throwable))
                .doFinally(view::hideLoading)
                .subscribe(wmsBarCode -> handleDualUnit(wmsBarCode),
                        new ErrorConsumer() {
                            @Override
                            public void onError(Throwable throwable) {
                                // Any failure, including the 400 from decodeResult, counts as a
                                // failed scan and shows the exception's text.
                                view.onScanFailed();
                                view.showMessage(throwable.getMessage());
                            }
                        });
    }

    private void onSubscribeScan(Disposable disposable) throws Exception {
        view.addDisposable(disposable);
    }

    private void onCodeDone(WmsBarCode countRow) throws Exception {
        // Hides loading as soon as a result arrives; onCodeError does the same for errors, and
        // doFinally hides it once more.
        view.hideLoading();
    }

    private void onCodeError(Throwable throwable) throws Exception {
        view.hideLoading();
    }

    private void handleDualUnit(WmsBarCode wmsBarCode) throws Exception {

        // With unique check on, the code is added to the current group after a dual-unit lookup;
        // with it off, a matching earlier scan is taken back.
        if (repo().isUniqueCheck()){
            group.setStatus(WmsGroup.Status.NIL);
            WmsData data = WmsBarcodeHelper.buildWmsData(wmsBarCode.getFormat(), wmsBarCode);
            data.setCustomRow(repo().getCustomRow());
            DualUnitDialog dialog = new DualUnitDialog(view.getString(R.string.m18erptrdg_title_barcode_format),
                    "wmsConfig.dualUnitId", "proDualUnit", 0);
            dialog.setBeId(repo().getBeId());
            dialog.setOnlineMode(repo().isOnlineMode());
            dialog.setProId(data.getProId());
            // Queries with an empty keyword on page 0 for the row's product to learn how many dual
            // units it has. If the query fails, the row is still added with its dual unit id not
            // ignored, and the store is saved.
            dialog.lookup("", 0).subscribe(jsonObject -> onDualUnitSized(data, jsonObject), new ErrorConsumer() {
                @Override
                public void onError(Throwable throwable) {
                    data.setIgnoreDualUnitId(false);
                    WmsBarcodeHelper.addScannedData(group, data);
                    view.refreshList();
                    repo().save(view.getContext());
                }
            });
        }else {
            WmsData data = WmsBarcodeHelper.buildWmsData(wmsBarCode.getFormat(), wmsBarCode);
            // No row is added here; the built row only supplies the quantities to subtract.
            removeScanned(wmsBarCode.getUniqueCode(),data);
            view.refreshList();
            repo().save(view.getContext());
        }
    }

    private void onDualUnitSized(WmsData data, JSONObject jsonObject) throws Exception {
        // Example: a size of 1 or 0 ignores the row's dual unit id, while a size of 3 keeps it.
        // Either way the row is then added and the group's product codes are resolved.
        if (jsonObject.getInteger("size") <= 1) {
            data.setIgnoreDualUnitId(true);
        } else if (jsonObject.getInteger("size") > 1) {
            data.setIgnoreDualUnitId(false);
        }
        WmsBarcodeHelper.addScannedData(group, data);
        // The returned Observable is dropped, but lookupProCodes does its work when called: cache
        // hits and the offline query apply at once, and online lookups are subscribed inside it.
        lookupProCodes(group);
        view.refreshList();
        repo().save(view.getContext());
    }

    @SuppressLint("CheckResult")
    public final Observable<WmsGroup> lookupProCodes(WmsGroup group) {
        // Resolves each row's product code to a product id: the store cache first, then one server
        // lookup per remaining row when online, or one batch query when offline. Rows with an
        // empty code are skipped.
        long beId = group.getBeId();
        List<WmsData> queries = new ArrayList<>();
        for (WmsData data : group.getWmsData()) {
            String proCode = data.getProCode();
            if (!TextUtils.isEmpty(proCode)) {
                LookupResult result = repo().findCachedPro(beId, proCode);
                if (result != null) {
                    data.setProId(result.getKeyId());
                } else {
                    queries.add(data);
                }
            }
        }
        if (!CollectionUtils.isEmpty(queries)) {
            if (useRemoteLookup()) {
                for (WmsData data : queries) {
                    // Matches the code in business entity 0 or the group's entity. Example: beId
                    // 12 and code "A B" give beId=in=0,12=and=code=equal=A%20B. Errors are
                    // swallowed, so a failed lookup leaves its row unchanged.
                    FormInfoApi.lookup("trdgpro", "beId=in=0," + beId + "=and=code=equal=" + Uri.encode(data.getProCode()))
                            .compose(SchedulerProvider.mainThread())
                            .map(jsonObject -> applyProLookup(queries, data, beId, jsonObject))
                            .subscribe(aBoolean -> {
                            }, new ErrorConsumer() {
                                @Override
                                public void onError(Throwable throwable) {

                                }
                            });
                }
            } else {
                List<String> codes = new ArrayList<>();
                for (WmsData data : queries) {
                    codes.add(data.getProCode());
                }
                // Offline, all missing codes go out in one query. A code still absent from the
                // cache afterwards is blanked, and blank codes are skipped on later calls.
                List<WmsProLookupResult> results = ProQueryApi.queryPros("pro", beId, codes);
                repo().cachePros(results);
                for (WmsData data : queries) {
                    LookupResult result = repo().findCachedPro(beId, data.getProCode());
                    if (result != null) {
                        data.setProId(result.getKeyId());
                    } else {
                        data.setProCode("");
                    }
                }
            }
        }
        // Returns the group at once. Online replies arrive later through applyProLookup, so the
        // group may reach saveGroup with some ids still unset.
        return Observable.just(group);
    }

    private Boolean applyProLookup(List<WmsData> queries, WmsData queried, long beId, JSONObject jsonObject) throws Exception {

        // Each reply is cached, then all queued rows are rechecked, so one reply can also resolve
        // other rows that share its code.
        List<WmsProLookupResult> results = jsonObject.getJSONArray("values").toJavaList(WmsProLookupResult.class);
        repo().cachePros(results);
        for (WmsData data : queries) {
            LookupResult lookupResult = repo().findCachedPro(beId, data.getProCode());
            if (lookupResult != null) {
                data.setProId(lookupResult.getKeyId());
            } else if (data == queried) {
                // Every queued row is rechecked against the store after each reply; the queried
                // row, if it does not resolve, has its code blanked.
                data.setProCode("");
            }
        }

        // The list is refreshed and saved after every reply, which means once per queued row.
        view.refreshList();
        repo().save(view.getContext());
        return Boolean.TRUE;
    }

    private Integer saveGroup(WmsGroup group) throws Exception {
        // Makes the new group current before it is pushed to the top of the list. The Integer that
        // pushGroupToTop returns is the value that reaches onGroupSaved.
        this.group = group;
        return WmsBarcodeHelper.pushGroupToTop(groups, group);
    }

    private void onSubscribe(Disposable disposable) throws Exception {
        view.addDisposable(disposable);
    }

    private void onFinish(Integer result) throws Exception {
        view.hideLoading();
    }

    private void onFinishError(Throwable throwable) throws Exception {
        view.hideLoading();
    }


    private void onGroupSaved(Integer result) throws Exception {
        // Runs only on success: it clears the group's status, redraws the list and persists the
        // store with the view's context.
        group.setStatus(WmsGroup.Status.NIL);
        view.refreshList();
        repo().save(view.getContext());
    }

    public final ProImageStore repo() {
        // Fetched from the view on every call rather than kept in a field.
        return view.getModel(ProImageStore.class);
    }

    public boolean useRemoteLookup() {
        // Remote product lookup follows the store's online mode.
        return repo().isOnlineMode();
    }
}
