/*
 * Drives a single scanned WMS record's edit screen. onCreate copies the record from the arguments,
 * decides per input field whether it is editable, and builds the footer list that the view
 * renders. It then fills footer values, starts a product-photo lookup and starts loading source
 * ids. Lookups, uploads, unique-code edits and direct edits all write through setDataValue into
 * the copied WmsData and through updateFooterDesc into the footer. saveData posts the copy back
 * over EventBus with its index. Every network call is bound to the view's lifecycle and reports
 * progress through the view's loading dialog.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.kwondo.scopestorage.core.bean.Content;
import com.lzy.imagepicker.bean.ImageItem;
import com.zaldator.m18base.custom.view.keyValue.KeyValue;
import com.zaldator.m18base.model.LookupSearch;
import com.zaldator.m18base.model.appsetting.AppSettingFooter;
import com.zaldator.m18erptrdg.bean.wms.BarcodeFormat;
import com.zaldator.m18erptrdg.bean.wms.FormatField;
import com.zaldator.m18erptrdg.bean.wms.ProPhoto;
import com.zaldator.m18erptrdg.bean.wms.UniqueCodeInfo;
import com.zaldator.m18erptrdg.bean.wms.WmsData;
import com.zaldator.m18erptrdg.bean.wms.WmsGroup;
import com.zaldator.m18erptrdg.bean.wms.WmsLookupResult;
import com.zaldator.m18erptrdg.bean.wms.WmsProLookupResult;
import android.util.Log;

import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;
import org.greenrobot.eventbus.EventBus;
import retrofit2.Response;

/**
 * Holds the copied record, its group and format, and the footer list; all of them are set in
 * onCreate, so onCreate must run before any other method here.
 */
public class WmsScanPresenter implements WmsDataPresenter {

    /**
     * Receives every UI effect: footer refreshes, dialogs, toasts, image display, and the model
     * store returned by getDataManager.
     */
    public final WmsDataView view;

    /**
     * Edited copy of the record from the arguments; changes reach the caller only through the
     * WmsDataChangeEvent posted by saveData.
     */
    public WmsData wmsData;
    /**
     * Position of the group in the data manager's group list, used to look up wmsGroup in
     * onCreate.
     */
    public int wmsGroupIndex;
    /**
     * Position of the record inside its group; sent back unchanged in the change event so the
     * receiver knows which record to replace.
     */
    public int wmsDataIndex;
    public WmsGroup wmsGroup;
    /**
     * Parsed from the "groupUploaded" argument; null when the argument is missing or is not an
     * enum constant name, and null counts as editable.
     */
    public WmsGroup.Status groupStatus;

    /**
     * Patterns of the format's input fields, in input-field order; lookups by field name go
     * through findFooter.
     */
    public List<AppSettingFooter> footers;
    public BarcodeFormat barcodeFormat;
    /**
     * Footer chosen by setCurrentFooter or selectFooter; searchLookupByText and the lookup result
     * handlers read it, so it must be set before a text search.
     */
    public AppSettingFooter currentFooter;
    /**
     * Set by setDataValue and setUniqueCodes, cleared by saveData; isModified exposes it to the
     * view.
     */
    public boolean modified = false;

    /**
     * Replaced in onCreate by the list from getSourceIds, whose contents arrive later from a
     * network call.
     */
    public List<Long> sourceIds = new ArrayList<>();

    public WmsScanPresenter(WmsDataView view) {
        this.view = view;
    }

    @SuppressLint("checkResult")
    @Override
    public void onCreate(Bundle arguments) {
        // Works on a parcel copy, so edits stay local until saveData posts the record.
        wmsData = ParcelUtils.copy((WmsData) arguments.getParcelable("wmsData"), WmsData.CREATOR);
        wmsGroupIndex = arguments.getInt("wmsGroupIndex");
        barcodeFormat = arguments.getParcelable("barcodeFormat");
        wmsDataIndex = arguments.getInt("wmsDataIndex");

        // wmsGroupIndex must be a valid index into the manager's group list, or get throws.
        wmsGroup = getDataManager().getWmsGroups().get(wmsGroupIndex);
        try {
            groupStatus = WmsGroup.Status.valueOf(arguments.getString("groupUploaded", ""));
        } catch (IllegalArgumentException e) {
            groupStatus = null;
        }


        //set footer right to 0
        for (FormatField formatField : barcodeFormat.getInputFields()) {
            // Starts every input field as editable; the loops below then narrow rights field by
            // field.
            AppSettingFooter appSettingFooter = formatField.getPattern();
            appSettingFooter.setFieldRight(AppSettingFooter.FIELD_RIGHT_EDITABLE);
        }
        //set barcode basic field
        boolean hasLotNoInBasicField = false;
        // A field that also appears among the basic fields is read-only. For a "move" module,
        // lotNoId fields also become read-only when move lot numbers are not editable, but that
        // check runs only inside this loop, so only when basic fields exist.
        if (barcodeFormat.getBasicFields() != null) {
            List<FormatField> inputFields = barcodeFormat.getInputFields();
            List<FormatField> basicFields = barcodeFormat.getBasicFields();

            for (FormatField basicFormatField : basicFields) {
                for (FormatField inputFormatField : inputFields) {
                    AppSettingFooter inputFormatFieldPattern = inputFormatField.getPattern();
                    if (inputFormatField.getTarField().equals(basicFormatField.getTarField())) {
                        inputFormatFieldPattern.setFieldRight(AppSettingFooter.FIELD_RIGHT_READ_ONLY);
                        if (inputFormatField.getTarField().contains("lotNoId")) {
                            hasLotNoInBasicField = true;
                        }
                    }

                    // Runs once per basic-field and input-field pair, so a lotNoId field can be
                    // set read-only several times; the result is the same.
                    if (barcodeFormat.getTarModule().equals("move")) {
                        if (!getDataManager().isMoveLotNoEditable()) {
                            if (inputFormatField.getTarField().contains("lotNoId")) {
                                inputFormatFieldPattern.setFieldRight(AppSettingFooter.FIELD_RIGHT_READ_ONLY);
                            }
                        }
                    }
                }
            }
            barcodeFormat.setInputFields(inputFields);
        }

        // Rebuilt on every onCreate, so the list matches the current format's input fields.
        footers = new ArrayList<>();
        if (barcodeFormat.getInputFields() != null) {
            for (FormatField inputFormat : barcodeFormat.getInputFields()) {
                AppSettingFooter pattern = inputFormat.getPattern();

                // Example: with lot editing off in settings and a record whose isSameFormatId is
                // false, a lotNoId field outside the basic fields becomes read-only.
                if (inputFormat.getTarField().contains("lotNoId") && !hasLotNoInBasicField) {//lotNoId outside the basic fields: its right depends on the settings
                    if (getDataManager().isLotNoEditable()) {
                        pattern.setFieldRight(AppSettingFooter.FIELD_RIGHT_EDITABLE);
                    } else {
                        if (wmsData.isSameFormatId()) {
                            pattern.setFieldRight(AppSettingFooter.FIELD_RIGHT_EDITABLE);
                        } else {
                            pattern.setFieldRight(AppSettingFooter.FIELD_RIGHT_READ_ONLY);
                        }
                    }
                }

                // Quantities of a record that carries unique codes come from the codes' sum (see
                // setUniqueCodes), so the qty fields are locked. The match is case-sensitive: a
                // "dualQty" field does not contain "qty", so each branch below hits its own field.
                if (wmsData.getData().containsKey("uniqueCodeInfo")) //Based on the uniqueCodeInfo, set right of pattern
                {
                    if (inputFormat.getTarField().contains("qty"))
                        inputFormat.getPattern().setFieldRight(AppSettingFooter.FIELD_RIGHT_READ_ONLY);
                    if (inputFormat.getTarField().contains("dualQty"))
                        inputFormat.getPattern().setFieldRight(AppSettingFooter.FIELD_RIGHT_READ_ONLY);
                } else {
                    // Without unique codes, qty fields stay read-only if an earlier step locked
                    // them and are otherwise editable.
                    if (inputFormat.getTarField().contains("qty")) {
                        if (pattern.getFieldRight() != AppSettingFooter.FIELD_RIGHT_READ_ONLY) {
                            pattern.setFieldRight(AppSettingFooter.FIELD_RIGHT_EDITABLE);
                        }
                    }
                    if (inputFormat.getTarField().contains("dualQty")) {
                        if (pattern.getFieldRight() != AppSettingFooter.FIELD_RIGHT_READ_ONLY) {
                            pattern.setFieldRight(AppSettingFooter.FIELD_RIGHT_EDITABLE);
                        }
                    }
                }

                if (pattern != null) {
                    footers.add(pattern);
                }
            }
        }

        // Runs before the TICK lock below, because filling a combo box can itself set the field
        // read-only, and the lock must have the last word.
        refreshFooterValues();

        // A ticked group makes every footer read-only; isGroupEditable reports the same state to
        // the view.
        if (groupStatus != null && groupStatus.equals(WmsGroup.Status.TICK)) {
            for (AppSettingFooter appSettingFooter : footers) {
                appSettingFooter.setFieldRight(AppSettingFooter.FIELD_RIGHT_READ_ONLY);
            }
        }

        final ProImageStore realmDataManager = getDataManager();
        // Photos are fetched only in online mode and only when the record has no image code yet;
        // otherwise the record's own code, which may be empty, is shown.
        if (getDataManager().isOnlineMode() && TextUtils.isEmpty(wmsData.getProImgCode())) {
            // A code cached for this product code skips the network call.
            if (realmDataManager.hasProImgCode(wmsData.getProCode())) {
                wmsData.setProImgCode(realmDataManager.getProImgCode(wmsData.getProCode()));
                view.showProImage(wmsData.getProImgCode());
            } else {
                // On success parseProImages caches the first non-empty photo code and
                // applyProImage shows it; on failure the view shows no image.
                FormInfoApi.fetchProPhoto(wmsData.getProCode())
                        .compose(view.getLifecycleProvider().bindToLifecycle())
                        .compose(SchedulerProvider.applySchedulers())
                        .map(result -> parseProImages(realmDataManager, result))
                        .compose(view.getLifecycleProvider().bindToLifecycle())
                        .subscribe(proImageWmsData -> applyProImage(realmDataManager, proImageWmsData), new ErrorConsumer() {
                            @Override
                            public void onError(Throwable throwable) {
                                throwable.printStackTrace();
                                view.showProImage(null);
                            }
                        });
            }
        } else {
            view.showProImage(wmsData.getProImgCode());
        }

        //get source_id by source_type.
        sourceIds = getSourceIds();

    }

    /**
     * Returns a list right away and adds the ids to it when the request completes, so holders of
     * the list, such as the lookups built in openLookup, see it grow. It stays empty offline, when
     * the group has no source id, or when the request fails.
     */
    @SuppressLint("CheckResult")
    public final List<Long> getSourceIds() {
        final String sourceType = barcodeFormat.getSourceType();
        final List<Long> sourceIds = new ArrayList<>();
        if (getDataManager().isOnlineMode()) {
            if (wmsGroup.getSourceId() != null && !wmsGroup.getSourceId().isEmpty()) {
                // Ids are requested by the format's source type, the group's source id, the
                // business entity id and the target module.
                GroupService.getSourceIds(sourceType, wmsGroup.getSourceId(), getDataManager().getBeId(), barcodeFormat.getTarModule())
                        .map(ids -> ids)
                        .compose(view.getLifecycleProvider().bindToLifecycle())
                        .compose(SchedulerProvider.applySchedulers())
                        .subscribe(sourceIds::addAll, new ErrorConsumer() {
                            @Override
                            public void onError(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
            }
        }
        return sourceIds;
    }

    /**
     * Only records the field; unlike selectFooter, it does not open the scanner.
     */
    @Override
    public void setCurrentFooter(AppSettingFooter appSettingFooter) {
        this.currentFooter = appSettingFooter;
    }

    @Override
    public Map<String, String> getDisplayData() {
        return wmsData.getDisplayData();
    }

    /**
     * Downloads by barcode and saves the response through saveResponseFile; the progress dialog
     * shows on subscribe and is hidden on next, on error and again in doFinally.
     */
    @Override
    @SuppressLint("checkResult")
    public void fetchBarcodeData(String barcode) {
        AttachmentApi.download(barcode)
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(d -> {
                    //show progress
                    showDownloadProgress(d);
                }).doOnNext(this::onFileDownloadNext)
                .doOnError(this::onFileDownloadError)
                .doFinally(view::hideLoading)
                .subscribe(this::saveResponseFile, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.showError(throwable.getMessage());
                    }
                });
    }

    /**
     * Names the saved file from the Content-Disposition header when present, and otherwise by the
     * current time.
     */
    private void saveResponseFile(Response response) throws Exception {
        String contentDisposition = response.headers().get("Content-Disposition");
        String fileName = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss");
        if (contentDisposition != null) {
            // Takes the text after the first quote up to the last character. Example: attachment;
            // filename="a.pdf" gives a.pdf, which baseFileName then strips of any directory part.
            int index = contentDisposition.indexOf('"');
            fileName = baseFileName(contentDisposition.substring(index + 1, contentDisposition.length() - 1));
        }
        // A missing body is turned into an error, which reaches the ErrorConsumer and is shown by
        // the view.
        final ResponseBody wrapper = (ResponseBody) response.body();
        if (wrapper == null) {
            throw new RxApiException(HttpURLConnection.HTTP_BAD_REQUEST, "ResponseBody is null");
        }
        view.showHandleFileDialog2(
                FileSaver.saveFile(
                        view.getContext(),
                        wrapper.byteStream(),
                        fileName
                )
        );
    }

    /**
     * Reads the "uniqueCodeInfo" string as comma-separated triples of code, qty and dual qty.
     * Example: "A,2,1,B,3,0" gives A with qty 2 and dual qty 1, then B with qty 3 and dual qty 0.
     * Each entry also takes the record's proportion.
     */
    @Override
    public List<UniqueCodeInfo> getUniqueCodes() {
        List<UniqueCodeInfo> uniqueCodeInfoList = new ArrayList<>();
        // Without the key, an empty list is returned.
        if (wmsData.getData().containsKey("uniqueCodeInfo")) {
            String data = String.valueOf(wmsData.getData().get("uniqueCodeInfo"));
            String[] splits = data.split(",");
            Log.d("test", data);
            for (int i = 0; i < splits.length; i++) {
                // Only every third item starts an entry; the next two items are parsed as its
                // quantities.
                if (i % 3 == 0) {
                    UniqueCodeInfo uniqueCodeInfo = new UniqueCodeInfo();
                    uniqueCodeInfo.setUniqueCode(splits[i]);
                    uniqueCodeInfo.setQty(Double.parseDouble(splits[i + 1]));
                    uniqueCodeInfo.setDualQty(Double.parseDouble(splits[i + 2]));
                    uniqueCodeInfo.setProportion(wmsData.getProportion());
                    uniqueCodeInfoList.add(uniqueCodeInfo);
                }
            }
        }
        return uniqueCodeInfoList;
    }

    /**
     * A null or empty list changes nothing, not even the modified flag.
     */
    @Override
    public void setUniqueCodes(List<UniqueCodeInfo> uniqueCodeInfoList) {
        if (uniqueCodeInfoList != null && !uniqueCodeInfoList.isEmpty()) {
            modified = true;
            StringBuilder builder = new StringBuilder();
            double quantity = 0;
            double dualQuantity = 0;
            // Sums both quantities and joins each entry's toString with commas; getUniqueCodes
            // later splits this same key in groups of three.
            for (int i = 0; i < uniqueCodeInfoList.size(); i++) {
                UniqueCodeInfo uniqueCodeInfo = uniqueCodeInfoList.get(i);
                quantity += uniqueCodeInfo.getQty();
                dualQuantity += uniqueCodeInfo.getDualQty();
                if (i == uniqueCodeInfoList.size() - 1) {
                    builder.append(uniqueCodeInfo.toString());
                } else {
                    builder.append(uniqueCodeInfo.toString());
                    builder.append(',');
                }
            }
            wmsData.setQty(quantity);
            wmsData.setDualQty(dualQuantity);

            // Every data key that contains "qty" gets the summed qty and every key that contains
            // "dualQty" gets the summed dual qty. The match is case-sensitive, so "dualQty" does
            // not take the qty sum.
            HashMap<String, Object> wmsDataMap = wmsData.getData();
            wmsDataMap.put("uniqueCodeInfo", builder.toString());
            // Replacing values of existing keys while looping over keySet is not a structural
            // change to the HashMap, so the loop can keep going.
            for (String key : wmsDataMap.keySet()) {
                if (key.contains("qty"))
                    wmsDataMap.put(key, quantity);
                if (key.contains("dualQty"))
                    wmsDataMap.put(key, dualQuantity);
            }
            refreshFooterValues();
            view.refreshData();
        }
    }

    /**
     * Builds a one-off search for the lookup pattern. Product and barcode fields use
     * ProBarcodeLookup; every other field uses DualUnitDialog.
     */
    @Override
    public Observable<List<LookupSearch>> searchLookup(@NonNull AppSettingFooter pattern,
                                                @Nullable String keyword, @Nullable Integer page) {

        // The product branch matches the product field by exact name, the same test openLookup and
        // applyLookupResult use.
        if (pattern.getFieldName().equals("pro.barCode") || pattern.getFieldName().equals(wmsData.getProIdFieldName())) {
            ProBarcodeLookup lookup = new ProBarcodeLookup(pattern.getFieldLabel(), pattern.getFieldName(),
                    pattern.getLookupType(), pattern.getLookupFormatId());
            lookup.setOnlineMode(getDataManager().isOnlineMode());
            lookup.setBeId(getDataManager().getBeId());
            return lookup.search(keyword, page);
        } else {
            DualUnitDialog lookup = new DualUnitDialog(pattern.getFieldLabel(), pattern.getFieldName(),
                    pattern.getLookupType(), pattern.getLookupFormatId());
            // Unit and dual-unit lookups are filtered by the record's product; a product id that
            // is not positive is passed as -1.
            lookup.setOnlineMode(getDataManager().isOnlineMode());
            //for unit_id, dual_unit_id
            if (pattern.getFieldName().equals(wmsData.getUnitIdFieldName())) {
                //for dual lookup filter by pro_id
                lookup.setProId(wmsData.getProId() > 0 ? wmsData.getProId() : -1L);
            } else if (pattern.getFieldName().contains("dualUnitId")) {
                //for dual lookup filter by pro_id
                lookup.setProId(wmsData.getProId() > 0 ? wmsData.getProId() : -1L);
            }

            // Lot-cost lookups are filtered to the current product when the dialog accepts
            // filters.
            if ("lotcost".equals(pattern.getLookupType())
                    && lookup.isFilterable()) {
                lookup.setFilter("proId=equal=" + wmsData.getProId());
            }

            return lookup.search(keyword, page, getDataManager().getBeId());
        }
    }

    /**
     * Same choice of lookup as searchLookup, but it opens a dialog instead of returning results.
     */
    @Override
    public void openLookup(AppSettingFooter pattern) {
        if (pattern.getFieldName().equals("pro.barCode") || pattern.getFieldName().equals(wmsData.getProIdFieldName())) {
            ProBarcodeLookup lookup = new ProBarcodeLookup(pattern.getFieldLabel(), pattern.getFieldName(),
                    pattern.getLookupType(), pattern.getLookupFormatId());
            lookup.setBeId(getDataManager().getBeId());
            lookup.setOnlineMode(getDataManager().isOnlineMode());
            // sourceIds may still be filling from the request started in onCreate.
            lookup.setSourceIds(sourceIds);
            // The product lookup is given the live sourceIds list, not a snapshot.
            view.openLookup(lookup);
        } else {
            DualUnitDialog lookup = new DualUnitDialog(pattern.getFieldLabel(), pattern.getFieldName(),
                    pattern.getLookupType(), pattern.getLookupFormatId());
            lookup.setBeId(getDataManager().getBeId());
            lookup.setOnlineMode(getDataManager().isOnlineMode());
            //for unit_id, dual_unit_id
            if (pattern.getFieldName().equals(wmsData.getUnitIdFieldName())) {
                //for dual lookup filter by pro_id
                lookup.setProId(wmsData.getProId() > 0 ? wmsData.getProId() : -1L);
            } else if (pattern.getFieldName().contains("dualUnitId")) {
                //for dual lookup filter by pro_id
                lookup.setProId(wmsData.getProId() > 0 ? wmsData.getProId() : -1L);
            }
            if ("lotcost".equals(pattern.getLookupType())
                    && lookup.isFilterable()) {
                lookup.setFilter("proId=equal=" + wmsData.getProId());
                // String.valueOf of a missing key yields "null", which the check below uses to
                // skip records without unique codes.
                String data = String.valueOf(wmsData.getData().get("uniqueCodeInfo"));
                String[] splits = data.split(",");
                if (!data.equals("null")) {
                    StringBuilder builder = new StringBuilder();
                    // Collects the distinct codes, skipping any code that the built text already
                    // contains. Example: "A,1,0,A,2,0,B,1,0" gives "A,B".
                    for (int i = 0; i < splits.length; i++) {
                        if (i % 3 == 0 && !builder.toString().contains(splits[i])) {
                            if (builder.length() > 0) {
                                builder.append(",");
                            }
                            builder.append(splits[i]);
                        }
                        if (i % 3 == 0 && i != splits.length - 3 && !builder.toString().contains(splits[i])) {
                            builder.append(",");
                        }
                    }
                    lookup.setUniqueCodes(String.valueOf(builder));
                }
            }
            view.openLookup(lookup);
        }
    }

    /**
     * Searches the current footer's lookup with the scanned text and takes the first result.
     * Request id 1003 goes into the posted LookupResultEvent.
     */
    @SuppressLint("CheckResult")
    @Override
    public void searchLookupByText(String query) {
        // Returns only for an empty non-null query; a null query goes on to loadPage.
        if (query != null && query.isEmpty()) {
            return;
        }
        // Unlike the other lookup methods, any field whose name contains "proId" takes the product
        // branch here.
        if (currentFooter.getFieldName().equals("pro.barCode") || currentFooter.getFieldName().contains("proId")) {
            ProBarcodeLookup lookup = new ProBarcodeLookup(currentFooter.getFieldLabel(), currentFooter.getFieldName(),
                    currentFooter.getLookupType(), currentFooter.getLookupFormatId());
            lookup.setBeId(getDataManager().getBeId());
            lookup.setOnlineMode(getDataManager().isOnlineMode());
            lookup.setRequestId(1003L);
            lookup.setSourceIds(sourceIds);
            lookup.loadPage(query, 0)
                    .subscribe(result -> onProLookupResult(lookup, result), new ErrorConsumer() {
                        @Override
                        public void onError(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        } else {
            DualUnitDialog dialog = new DualUnitDialog(currentFooter.getFieldLabel(), currentFooter.getFieldName(),
                    currentFooter.getLookupType(), currentFooter.getLookupFormatId());
            dialog.setBeId(getDataManager().getBeId());
            dialog.setOnlineMode(getDataManager().isOnlineMode());
            dialog.setRequestId(1003L);
            //for unit_id, dual_unit_id
            if (currentFooter.getFieldName().equals(wmsData.getUnitIdFieldName())) {
                //for dual lookup filter by pro_id
                dialog.setProId(wmsData.getProId() > 0 ? wmsData.getProId() : -1L);
            } else if (currentFooter.getFieldName().contains("dualUnitId")) {
                //for dual lookup filter by pro_id
                dialog.setProId(wmsData.getProId() > 0 ? wmsData.getProId() : -1L);
            }
            if ("lotcost".equals(currentFooter.getLookupType())
                    && dialog.isFilterable()) {
                dialog.setFilter("proId=equal=" + wmsData.getProId());
            }
            dialog.loadPage(query, 0)
                    .subscribe(result -> onLookupResult(dialog, result), new ErrorConsumer() {
                        @Override
                        public void onError(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    /**
     * Posts the first result with the current footer's field name; onLookupSelected later finds
     * the footer by that key. An empty result shows the scan-failed toast.
     */
    private void onLookupResult(DualUnitDialog lookup, List result) throws Exception {
        if (result != null && !result.isEmpty()) {
            EventBus.getDefault().post(new LookupResultEvent(lookup.getRequestId(), currentFooter.getFieldName(), (WmsLookupResult) result.get(0)));
        } else {
            Toast.makeText(
                    view.getContext(),
                    view.getString(com.zaldator.m18erptrdg.R.string.m18erptrdg_message_scan_data_false),
                    Toast.LENGTH_SHORT
            ).show();
        }

    }

    /**
     * Product counterpart of onLookupResult; same first-result and toast rules.
     */
    private void onProLookupResult(ProBarcodeLookup lookup, List result) throws Exception {
        if (result != null && !result.isEmpty()) {
            EventBus.getDefault().post(new LookupResultEvent(lookup.getRequestId(), currentFooter.getFieldName(), (WmsProLookupResult) result.get(0)));
        } else {
            Toast.makeText(
                    view.getContext(),
                    view.getString(com.zaldator.m18erptrdg.R.string.m18erptrdg_message_scan_data_false),
                    Toast.LENGTH_SHORT
            ).show();
        }

    }

    /**
     * findFooter returns null for a key that matches no footer, so the key must name one of this
     * format's footers.
     */
    @Override
    public void onLookupSelected(LookupResultEvent result) {
        applyLookupResult(findFooter(result.getKey()), result.getLookupResult());
    }

    /**
     * A missing result, or one that is not a WmsLookupResult, clears the field through the reset
     * path in applyLookupResult.
     */
    @Override
    public void onLookupSearchSelected(AppSettingFooter appSettingFooter, @Nullable LookupSearch search) {
        if (search != null && search.getResult() instanceof WmsLookupResult) {
            applyLookupResult(appSettingFooter, (WmsLookupResult) search.getResult());
        } else {
            applyLookupResult(appSettingFooter, null);
        }
    }

    /**
     * Removes the value and both descriptions from the record, then blanks the footer. Unlike
     * setDataValue, it does not set the modified flag.
     */
    @Override
    public void clearFooterValue(AppSettingFooter appSettingFooter) {
        Map<String, Object> wmsDataMap = wmsData.getData();
        wmsData.getDescData().remove(appSettingFooter.getFieldName());
        wmsData.getdDescData().remove(appSettingFooter.getFieldName());
        wmsDataMap.remove(appSettingFooter.getFieldName());
        updateFooterDesc(appSettingFooter, "", "", "");
    }

    /**
     * Pairs each display value with the label of its display field.
     */
    @Override
    public List<KeyValue> getDisplayItems() {
        Map<String, String> fieldNamesMap = WmsBarcodeHelper.getFieldLabelMap(barcodeFormat.getDisplayFields());

        List<KeyValue> keyValueList = new ArrayList<>();
        for (Map.Entry<String, String> entry : wmsData.getDisplayData().entrySet()) {
            // A display key with no entry in the label map gets a null label, because Map.get
            // returns null.
            keyValueList.add(new KeyValue(fieldNamesMap.get(entry.getKey()), entry.getValue()));
        }

        return keyValueList;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    /**
     * Clears the flag before posting, so the screen reads as saved; the timestamp records the edit
     * time.
     */
    @Override
    public void saveData() {
        modified = false;
        wmsData.setLastModified(System.currentTimeMillis());
        EventBus.getDefault().post(new WmsDataChangeEvent(wmsDataIndex, wmsData));
        view.animateHide(true);
    }

    @Override
    public boolean hasDualQtyField() {
        for (FormatField formatField : barcodeFormat.getInputFields()) {
            if (formatField.getTarField().contains("dualQty")) {
                return true;
            }
        }
        return false;
    }

    /**
     * String.valueOf turns a missing value into "null", which maps to "0"; a stored text "null"
     * also gives "0".
     */
    @Override
    public String getUnitId() {
        if (String.valueOf(wmsData.getData().get(wmsData.getUnitIdFieldName())).equals("null")) {
            return "0";
        } else {
            return String.valueOf(wmsData.getData().get(wmsData.getUnitIdFieldName()));
        }
    }

    /**
     * Editable unless the group status is TICK, matching the lock applied at the end of onCreate.
     */
    @Override
    public boolean isGroupEditable() {
        return groupStatus == null || !groupStatus.equals(WmsGroup.Status.TICK);
    }

    /**
     * Same pattern as fetchBarcodeData, but takes the file name from the "filename" header (see
     * saveDownloadedFile).
     */
    @SuppressLint("checkResult")
    @Override
    public void downloadFile(long fileId) {
        ApiService.downloadFile(fileId)
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(d -> {
                    //show progress
                    showDownloadFileProgress(d);
                }).doOnNext(this::onDownloadNext)
                .doOnError(this::onDownloadError)
                .doFinally(view::hideLoading)
                .subscribe(
                        this::saveDownloadedFile,
                        new ErrorConsumer() {
                            @Override
                            public void onError(Throwable throwable) {
                                view.showError(throwable.getMessage());
                            }
                        }
                );
    }

    /**
     * Sets the target footer first, because the scan result is routed through currentFooter.
     */
    @Override
    public void selectFooter(AppSettingFooter appSettingFooter) {
        this.currentFooter = appSettingFooter;
        view.onScanClicked();
    }

    /**
     * Writes a value and its descriptions into the footer, by item type. Text-like types ignore
     * the passed dDisplayDesc and show the value itself; unknown types leave the footer untouched.
     */
    public void formatFooterValue(@NonNull AppSettingFooter pattern, @Nullable Object value, String bDisplayDesc, String dDisplayDesc) {
        switch (pattern.getItemType()) {

            case AppSettingFooter.VARCHAR_FIELD:
            case AppSettingFooter.DATE_FIELD:
            case AppSettingFooter.TEXT_AREA:
            case AppSettingFooter.HTML_AREA:
            case AppSettingFooter.COMBO_BOX:
            case AppSettingFooter.COLOR_FIELD:
            case AppSettingFooter.IMAGE_FIELD:
            case AppSettingFooter.TIME_FIELD: {
                // A null text value becomes "", so dDesc is never the text "null".
                if (value == null) value = "";
                dDisplayDesc = String.valueOf(value);
                pattern.setValue(value);
                pattern.setdDesc(dDisplayDesc);
                break;
            }
            // A null checkbox value becomes FALSE; the description is kept as passed.
            case AppSettingFooter.CHECK_BOX: {
                pattern.setValue(value == null ? Boolean.FALSE : value);
                pattern.setdDesc(dDisplayDesc);
                break;
            }
            // Lookups keep both descriptions: bDesc for the code and dDesc for the description
            // shown.
            case AppSettingFooter.LOOK_UP: {
                pattern.setValue(value);
                pattern.setbDesc(bDisplayDesc);
                pattern.setdDesc(dDisplayDesc);
                break;
            }
            case AppSettingFooter.DECIMAL_FIELD:
            case AppSettingFooter.INTEGER_FIELD: {
                double number;
                // An empty numeric value takes min. If min is not above 0 and max is not below 0,
                // it takes 0 instead. For example, min -5, max 10 gives 0; min 3 gives 3; min -5,
                // max -1 gives -5. Without min, a max below 0 is taken; without either bound, 0.
                if (value != null && !String.valueOf(value).isEmpty()) {
                    // Any non-empty value is parsed as a double, so "12.50" and the Double 12.5
                    // both give 12.5; the display text comes from CensorUtil.format with the
                    // pattern's scale.
                    number = Double.parseDouble(String.valueOf(value));
                } else {
                    double maxValue = pattern.getMax() != null ? pattern.getMax().doubleValue() : 0D;
                    number = pattern.getMin() != null ? pattern.getMin().doubleValue() : Math.min(maxValue, 0D);
                    if (!(number > 0) && !(maxValue < 0)) {
                        number = 0D;
                    }
                }
                pattern.setValue(number);
                pattern.setdDesc(CensorUtil.format(number, pattern.getScale()));
                break;
            }
            case AppSettingFooter.FILE_FIELD: {
                pattern.setValue(value);
                pattern.setdDesc(dDisplayDesc);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Rebuilds every footer from the record. Each starts from its type's default, stored data
     * replaces the value, formatted display values replace both descriptions, and lookup
     * descriptions from the record override those. formatFooterValue then applies the result.
     */
    public final void refreshFooterValues() {
        Map<String, Object> data = wmsData.getData();
        Map<String, String> descData = wmsData.getDescData();
        Map<String, String> dDescData = wmsData.getdDescData();
        // Built from all footers at once, so each footer below just checks whether its field has
        // an entry.
        Map<String, String> displayData = WmsBarcodeHelper.formatDisplayValues(footers, data);

        if (footers != null && footers.size() > 0) {
            for (AppSettingFooter pattern : footers) {
                // Stays null for types without a default, such as files and lookups, until stored
                // data fills it.
                Object value = null;
                String bDisplayDesc = "";
                String dDisplayDesc;

                // Defaults: date "1900-01-01", time "00:00:00", checkbox TRUE, and an empty
                // description for anything else.
                switch (pattern.getItemType()) {
                    case AppSettingFooter.DATE_FIELD:
                        dDisplayDesc = "1900-01-01";
                        value = dDisplayDesc;
                        break;
                    case AppSettingFooter.FILE_FIELD:
                        dDisplayDesc = "";
                        break;
                    case AppSettingFooter.TIME_FIELD:
                        dDisplayDesc = "00:00:00";
                        value = dDisplayDesc;
                        break;
                    case AppSettingFooter.CHECK_BOX:
                        value = Boolean.TRUE;
                        dDisplayDesc = String.valueOf(value);
                        break;
                    // A record with a source type selects that option, shows the label of the
                    // matching option (empty if none), and locks the field. Otherwise the first
                    // option is used, or blanks when there are none.
                    case AppSettingFooter.COMBO_BOX: {
                        List optionValues = pattern.getOptionValues();
                        List optionLabels = pattern.getOptionLabels();
                        if (wmsData.getSourceType() != null && !wmsData.getSourceType().isEmpty()) {
                            value = wmsData.getSourceType();
                            dDisplayDesc = "";
                            for (int i = 0; i < optionValues.size(); i++) {
                                if (((String) (optionValues.get(i))).equals(value)) {
                                    dDisplayDesc = (String) optionLabels.get(i);
                                }
                            }
                            pattern.setFieldRight(AppSettingFooter.FIELD_RIGHT_READ_ONLY);
                        } else if (!CollectionUtils.isEmpty(optionValues)) {
                            value = optionValues.get(0);
                            dDisplayDesc = (String) optionLabels.get(0);
                        } else {
                            value = "";
                            dDisplayDesc = "";
                        }
                    }
                    break;
                    case AppSettingFooter.DECIMAL_FIELD:
                    case AppSettingFooter.INTEGER_FIELD: {
                        BigDecimal min = pattern.getMin();
                        BigDecimal max = pattern.getMax();

                        // Default is 0 unless the range excludes it. Example: min 3 gives 3; min
                        // -5 with max -1 gives -5; no min with max -3 gives -3.
                        double defaultValue = 0D;
                        if (min != null && min.doubleValue() > 0) {
                            defaultValue = min.doubleValue();
                        } else if (max != null && max.doubleValue() < 0) {
                            defaultValue = min != null ? min.doubleValue() : max.doubleValue();
                        }
                        value = defaultValue;
                        dDisplayDesc = CensorUtil.format(defaultValue, pattern.getScale());
                    }
                    break;
                    default:
                        dDisplayDesc = "";
                        break;
                }
                // Stored data wins over the default even when the stored value is null.
                if (data.containsKey(pattern.getFieldName())) {
                    value = data.get(pattern.getFieldName());
                }
                // A display entry sets both descriptions, so a plain field shows its formatted
                // display text.
                if (displayData.containsKey(pattern.getFieldName())) {
                    bDisplayDesc = displayData.get(pattern.getFieldName());
                    dDisplayDesc = bDisplayDesc;
                }
                // Only lookups read the description maps, which setDataValue fills on every edit.
                if (pattern.getItemType() == AppSettingFooter.LOOK_UP) {
                    if (descData.containsKey(pattern.getFieldName())) {
                        bDisplayDesc = descData.get(pattern.getFieldName());
                    }
                    if (dDescData.containsKey(pattern.getFieldName())) {
                        dDisplayDesc = dDescData.get(pattern.getFieldName());
                    }
                }
                formatFooterValue(pattern, value, bDisplayDesc, dDisplayDesc);
            }
        }
    }

    @Override
    public AppSettingFooter findFooter(String fieldName) {
        for (AppSettingFooter pattern : footers) {
            if (pattern.getFieldName().equals(fieldName)) {
                return pattern;
            }
        }

        return null;
    }

    /**
     * Stores a value into the record and updates the typed fields that match the name. Sets the
     * modified flag and writes both descriptions; it does not touch the footer, so callers pair it
     * with updateFooterDesc.
     */
    public final void setDataValue(String fieldName, Object value, String bDesc, String dDesc) {
        modified = true;
        wmsData.getData().put(fieldName, value);
        // Any field whose name contains "proId" also sets the product code to the value's text.
        if (fieldName.contains("proId")) {
            wmsData.setProCode(String.valueOf(value));
        }
        // The product id changes only for a Long value. applyLookupResult passes the code string,
        // so it sets the id itself first.
        if (fieldName.equals(wmsData.getProIdFieldName())) {
            if (value instanceof Long) {
                wmsData.setProId((Long) value);
            }
        } else if (fieldName.equals(wmsData.getQtyFieldName())) {
            // A null qty is stored as 0; other values are parsed from their text, so an unparsable
            // value throws.
            if (value != null) {
                wmsData.setQty(Double.parseDouble(String.valueOf(value)));
            } else {
                wmsData.setQty(0.0);
            }
        } else if (fieldName.equals(wmsData.getUnitIdFieldName())) {
            wmsData.setUnitCode(String.valueOf(value));
        }

        //update display data
        List<FormatField> displayFields = barcodeFormat.getDisplayFields();
        // Display data is updated only when the field is one of the format's display fields.
        for (FormatField formatField : displayFields) {
            if (formatField.getField().equals(fieldName)) {
                wmsData.getDisplayData().put(fieldName, String.valueOf(value));
            }
        }
        wmsData.getDescData().put(fieldName, bDesc);
        wmsData.getdDescData().put(fieldName, dDesc);
    }

    /**
     * Uses the same text for both descriptions; desc must be non-null, because toString is called
     * on it.
     */
    @Override
    public void applyFooterValue(final AppSettingFooter pattern, final Object value, final CharSequence desc) {
        setDataValue(pattern.getFieldName(), value, desc.toString(), desc.toString());
        updateFooterDesc(pattern, value, desc.toString(), desc.toString());
    }

    /**
     * Writes a lookup choice into the record and into the footers that depend on it, then
     * refreshes the chosen footer.
     */
    public final void applyLookupResult(AppSettingFooter appSettingFooter, @Nullable WmsLookupResult result) {
        // The blank result is a WmsProLookupResult, so the casts in the product branches also hold
        // when resetting.
        if (result == null) {//reset lookup data
            result = new WmsProLookupResult("");
            result.setStId(0L);
            result.setStCode("");
            result.setStDesc("");
        }
        // Choosing a product stores its code, puts the product id into the barcode field when that
        // footer exists, and resets the unit to 0, because units are filtered by product.
        if (appSettingFooter.getFieldName().equals(wmsData.getProIdFieldName())) {
            WmsProLookupResult proResult = (WmsProLookupResult) result;
            wmsData.setProId(proResult.getStId());
            setDataValue(appSettingFooter.getFieldName(), proResult.getStCode(), proResult.getStCode(), proResult.getStDesc());
            updateFooterDesc(appSettingFooter, proResult.getStCode(), proResult.getStCode(), proResult.getStDesc());

            // The barcode field stores the product id as its value, while its footer shows the
            // product code and the barcode.
            AppSettingFooter barCodeFooter = findFooter("pro.barCode");
            if (barCodeFooter != null) {
                setDataValue(barCodeFooter.getFieldName(), proResult.getStId(), proResult.getBarCode(), proResult.getBarCode());
                updateFooterDesc(barCodeFooter, proResult.getStCode(), proResult.getBarCode(), proResult.getBarCode());
                view.refreshFooter(barCodeFooter);
            }

            //reset unit footer
            AppSettingFooter unitFooter = findFooter(wmsData.getUnitIdFieldName());
            // The unit is cleared so that a unit of the old product cannot stay with the new one.
            if (unitFooter != null) {
                setDataValue(unitFooter.getFieldName(), 0, "", "");
                updateFooterDesc(unitFooter, 0, "", "");
                view.refreshFooter(unitFooter);
            }
        } else if (appSettingFooter.getFieldName().equals("pro.barCode")) {
            // Choosing by barcode also writes the product field in the record, even when no
            // product footer exists.
            WmsProLookupResult proResult = (WmsProLookupResult) result;
            AppSettingFooter proFooter = findFooter(wmsData.getProIdFieldName());
            wmsData.setProId(proResult.getStId());
            setDataValue(wmsData.getProIdFieldName(), proResult.getStCode(), proResult.getStCode(), proResult.getStDesc());
            if (proFooter != null) {
                updateFooterDesc(proFooter, proResult.getStCode(), proResult.getStCode(), proResult.getStDesc());
                view.refreshFooter(proFooter);
            }

            // With a product footer the barcode footer shows the product code as its value;
            // without one, dDesc combines barcode and code through formatDescCode.
            if (proFooter != null) {
                setDataValue(appSettingFooter.getFieldName(), proResult.getStId(), proResult.getBarCode(), proResult.getBarCode());
                updateFooterDesc(appSettingFooter, proResult.getStCode(), proResult.getBarCode(), proResult.getBarCode());
            } else {
                String dDesc = CensorUtil.formatDescCode(proResult.getBarCode(), proResult.getStCode());
                setDataValue(appSettingFooter.getFieldName(), proResult.getStId(), proResult.getBarCode(), dDesc);
                updateFooterDesc(appSettingFooter, proResult.getBarCode(), proResult.getBarCode(), dDesc);
            }
            //reset unit footer
            AppSettingFooter unitFooter = findFooter(wmsData.getUnitIdFieldName());
            if (unitFooter != null) {
                setDataValue(unitFooter.getFieldName(), 0, "", "");
                updateFooterDesc(unitFooter, 0, "", "");
            }
        } else {
            // Other lookups: a field name containing "soId" clears the product first. Units store
            // the code; lot numbers and all other fields store the id and show the code.
            AppSettingFooter proFooter = findFooter(wmsData.getProIdFieldName());
            //reset pro footer
            if (appSettingFooter.getFieldName().contains("soId") && proFooter != null) {
                // The product is reset to 0L with empty descriptions before the new value is
                // written.
                setDataValue(proFooter.getFieldName(), 0L, "", "");
                updateFooterDesc(proFooter, 0L, "", "");
            }

            if (appSettingFooter.getFieldName().equals(wmsData.getUnitIdFieldName())) {
                setDataValue(appSettingFooter.getFieldName(), result.getStCode(), result.getStCode(), result.getStDesc());
                updateFooterDesc(appSettingFooter, result.getStCode(), result.getStCode(), result.getStDesc());
            } else if (appSettingFooter.getFieldName().contains("lotNoId")) {
                //handle lot_no_id and lot_no
                setDataValue(appSettingFooter.getFieldName(), result.getStId(), result.getStCode(), result.getStDesc());
                // Lot numbers and other fields show the code and description, while the record
                // keeps the numeric id.
                updateFooterDesc(appSettingFooter, result.getStCode(), result.getStCode(), result.getStDesc());
            } else {
                setDataValue(appSettingFooter.getFieldName(), result.getStId(), result.getStCode(), result.getStDesc());
                updateFooterDesc(appSettingFooter, result.getStCode(), result.getStCode(), result.getStDesc());
            }
        }
        view.refreshFooter(appSettingFooter);
    }

    /**
     * Changes only the footer and the view; the record is written separately by setDataValue.
     */
    public final void updateFooterDesc(AppSettingFooter footer, Object value, String bDesc, String dDesc) {
        footer.setValue(value);
        footer.setbDesc(bDesc);
        footer.setdDesc(dDesc);
        view.refreshData();
    }

    /**
     * The scanned, qty and finalized texts all use the qty footer's scale, or 2 when the format
     * has no qty footer.
     */
    @Override
    public String getScannedText() {
        AppSettingFooter qtyFooter = getQtyFooter();
        int scale = 2;
        if (qtyFooter != null) {
            scale = qtyFooter.getScale();
        }
        return CensorUtil.format(wmsData.getScanned(), scale);
    }

    @Override
    public String getQtyText() {
        AppSettingFooter qtyFooter = getQtyFooter();
        int scale = 2;
        if (qtyFooter != null) {
            scale = qtyFooter.getScale();
        }
        return CensorUtil.format(wmsData.getQty(), scale);
    }

    @Override
    public String getFinalizedText() {
        AppSettingFooter qtyFooter = getQtyFooter();
        int scale = 2;
        if (qtyFooter != null) {
            scale = qtyFooter.getScale();
        }
        return CensorUtil.format(wmsData.getFinalized(), scale);
    }

    /**
     * Looks in the format's included fields, not in the footer list, for the field whose name
     * equals the record's qty field name; returns null when none matches.
     */
    public final AppSettingFooter getQtyFooter() {
        for (FormatField formatField : barcodeFormat.getIncludedFields()) {
            if (formatField.getField() != null && formatField.getField().equals(wmsData.getQtyFieldName())) {
                return formatField.getPattern();
            }
        }
        return null;
    }

    @Override
    public WmsGroup getWmsGroup() {
        return wmsGroup;
    }

    @Override
    public List<AppSettingFooter> getFooters() {
        return footers;
    }

    @Override
    public Boolean isGroupScanned() {
        return barcodeFormat.isGroupScanned();
    }

    /**
     * Asks the view for the model on every call instead of keeping a reference.
     */
    public final ProImageStore getDataManager() {
        return view.getModel(ProImageStore.class);
    }

    //Product images
    private WmsData parseProImages(ProImageStore realmDataManager, JSONObject jsonObject) throws Exception {
        // Writes an empty code for the product first, then the first photo with a non-empty code,
        // so the cache ends with an empty code when no photo has one.
        final List<ProPhoto> photos = jsonObject.getJSONArray("values").toJavaList(ProPhoto.class);

        // The record is returned unchanged so that applyProImage can read the cached code for its
        // product code.
        realmDataManager.putProImgCode(wmsData.getProCode(), "");
        if (!CollectionUtils.isEmpty(photos)) {
            for (ProPhoto photo : photos) {
                if (!TextUtils.isEmpty(photo.getImgCode())) {
                    realmDataManager.putProImgCode(wmsData.getProCode(), photo.getImgCode());
                    break;
                }
            }
        }

        return wmsData;
    }

    /**
     * Runs after parseProImages in the same chain, so the cache already holds this product's
     * entry.
     */
    private void applyProImage(ProImageStore realmDataManager, WmsData proImageWmsData) throws Exception {
        proImageWmsData.setProImgCode(realmDataManager.getProImgCode(proImageWmsData.getProCode()));
        view.showProImage(proImageWmsData.getProImgCode());
    }

    /**
     * Uploads the chosen file; the returned asset id becomes the field's value with an empty
     * description.
     */
    @SuppressLint("checkResult")
    @Override
    public void uploadFile(String fieldName, Content content) {
        AttachmentApi.uploadFile(FileUtils.getFileFromUri(view.getContext(), content.getUri()), content.getDisplayName())
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(d -> {
                    //show progress
                    showUploadingProgress(d);
                }).doOnNext(this::onUploadNext)
                .doOnError(this::onUploadError)
                .doFinally(view::hideLoading)
                .subscribe(asset -> applyUploadedImage(fieldName, asset), new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.showError(throwable.getMessage());
                    }
                });
    }

    /**
     * Uploads an image; the returned code becomes both the value and the description of the field.
     */
    @SuppressLint("checkResult")
    @Override
    public void uploadProImage(String fieldName, ImageItem imageItem) {
        AttachmentApi.uploadImage(FileUtils.getFileFromUri(view.getContext(), imageItem.uri), imageItem.name)
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(d -> {
                    //show progress
                    showImageUploadProgress(d);
                }).doOnNext(this::onImageUploadNext)
                .doOnError(this::onImageUploadError)
                .doFinally(view::hideLoading)
                .subscribe(code -> applyUploadedImagePath(fieldName, code), new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.showError(throwable.getMessage());
                    }
                });
    }

    /**
     * fieldName must match a footer, since findFooter returns null for no match and the footer is
     * used directly.
     */
    private void applyUploadedImagePath(String fieldName, String imgCode) throws Exception {
        final AppSettingFooter footer = findFooter(fieldName);
        applyFooterValue(footer, imgCode, imgCode);
        view.refreshFooter(footer);
    }

    /**
     * The disposable goes to the loading dialog together with the uploading message.
     */
    private void showImageUploadProgress(Disposable d) throws Exception {//show progress
        view.showLoadingDialog(view.getString(com.zaldator.m18erptrdg.R.string.m18base_uploading), d);
    }

    private void onImageUploadNext(String imgCode) throws Exception {
        view.hideLoading();
    }

    private void onImageUploadError(Throwable throwable) throws Exception {
        view.hideLoading();
    }

    /**
     * The asset id is stored through applyFooterValue, which also sets the modified flag.
     */
    private void applyUploadedImage(String fieldName, Long asset) throws Exception {
        final AppSettingFooter footer = findFooter(fieldName);
        applyFooterValue(footer, asset, "");
        view.refreshFooter(footer);
    }

    private void showUploadingProgress(Disposable d) throws Exception {
        //show progress
        view.showLoadingDialog(view.getString(com.zaldator.m18erptrdg.R.string.m18base_uploading), d);
    }

    private void onUploadNext(Long asset) throws Exception {
        view.hideLoading();
    }

    private void onUploadError(Throwable throwable) throws Exception {
        view.hideLoading();
    }

    /**
     * An empty or missing "filename" header falls back to a time-based name.
     */
    private void saveDownloadedFile(Response response) throws Exception {
        String fileName = response.headers().get("filename");
        if (TextUtils.isEmpty(fileName)) {
            fileName = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss");
        } else {
            fileName = baseFileName(fileName);
        }
        final ResponseBody wrapper = (ResponseBody) response.body();
        if (wrapper == null) {
            throw new RxApiException(HttpURLConnection.HTTP_BAD_REQUEST, "ResponseBody is null");
        }
        view.showHandleFileDialog2(
                FileSaver.saveFile(
                        view.getContext(),
                        wrapper.byteStream(),
                        fileName
                )
        );
    }

    /**
     * Keeps the text after the last slash or backslash. Example: "dir/sub\\x.txt" gives "x.txt".
     * An empty result, ".", or ".." is replaced by a time-based name.
     */
    private static String baseFileName(String fileName) {
        // When there is no separator, lastIndexOf gives -1 and the whole name is kept.
        String name = fileName.substring(Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\')) + 1);
        if (name.isEmpty() || name.equals(".") || name.equals("..")) {
            return DateUtils.formatNow("yyyy-MM-dd HH:mm:ss");
        }
        return name;
    }

    /**
     * Shares the downloading message with showDownloadFileProgress; only the calling chain
     * differs.
     */
    private void showDownloadProgress(Disposable d) throws Exception {
        view.showLoadingDialog(view.getString(com.zaldator.m18erptrdg.R.string.m18base_downloading), d);
    }

    private void onFileDownloadNext(Response response) throws Exception {
        view.hideLoading();
    }

    private void onFileDownloadError(Throwable throwable) throws Exception {
        view.hideLoading();
    }

    private void showDownloadFileProgress(Disposable d) throws Exception {
        view.showLoadingDialog(view.getString(com.zaldator.m18erptrdg.R.string.m18base_downloading), d);
    }

    /**
     * Hides the dialog once the response arrives; doFinally in downloadFile hides it again after
     * saving.
     */
    private void onDownloadNext(Response response) throws Exception {
        view.hideLoading();
    }

    private void onDownloadError(Throwable throwable) throws Exception {
        view.hideLoading();
    }

}
