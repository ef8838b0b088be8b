/*
 * Edits one data record of a group: it holds the record, its barcode format and the footers built
 * from that format's input fields, and keeps the record's data and description maps in step with
 * what the footers show. restoreState must run first, because it loads the record, format, group
 * and footers from a Bundle that every other method reads. Edits arrive through lookups, scans,
 * unique-code lists and attachment uploads. Each of these paths writes through putData and then
 * sets the footer with updateFooter or setFooterValue so the view can redraw. Keyword lookups post
 * their first hit on the EventBus, and it comes back through onLookupResultEvent. save posts the
 * edited record together with its index.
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
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18erptrdg.bean.wms.BarcodeFormat;
import com.zaldator.m18erptrdg.bean.wms.FormatField;
import com.zaldator.m18erptrdg.bean.wms.ProPhoto;
import com.zaldator.m18erptrdg.bean.wms.UniqueCodeInfo;
import com.zaldator.m18erptrdg.bean.wms.WmsData;
import com.zaldator.m18erptrdg.bean.wms.WmsGroup;
import com.zaldator.m18erptrdg.bean.wms.WmsLookupResult;
import com.zaldator.m18erptrdg.bean.wms.WmsProLookupResult;
import com.zaldator.m18networks.networkSetting.model.RxApiException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;
import retrofit2.Response;

public class WmsDataPresenterImpl implements WmsDataPresenter {
    /**
     * Shows footers, lookups, loading dialogs and errors, and also supplies the lifecycle provider
     * and the ProImageStore presenter used throughout.
     */
    public final WmsDataView view;
    /**
     * Taken from the ProImageStore groups by the index stored in the restored Bundle; its source
     * id drives loadSourceIds.
     */
    public WmsGroup group;
    /**
     * Replaced in restoreState by ParcelHelper.copy of the parceled record; every read and write
     * in this presenter goes through this field.
     */
    public WmsData wmsData;
    /**
     * Position of the record, sent back with the change event in save.
     */
    public int wmsDataIndex;
    /**
     * Built from the patterns of the format's input fields in restoreState; findFooter and
     * refreshFooterValues walk this list, so it stays null until restoreState has run.
     */
    public List<AppSettingFooter> footers;
    /**
     * Target of openLookupSearch and of the lookup events it posts; set through selectFooter or
     * setCurrentFooter.
     */
    public AppSettingFooter currentFooter;
    public BarcodeFormat barcodeFormat;
    /**
     * Set by putData and setUniqueCodeInfos, cleared only by save.
     */
    public boolean modified = false;
    /**
     * Null when the Bundle held no status name or an unknown one; isEditable treats only TICK as
     * read-only.
     */
    public WmsGroup.Status groupStatus;
    /**
     * Passed to product lookups; restoreState replaces this list with the one from loadSourceIds,
     * which fills in later.
     */
    public List<Long> sourceIds = new ArrayList<>();

    public WmsDataPresenterImpl(WmsDataView view) {
        this.view = view;
    }


    @Override
    public void setFooterValue(AppSettingFooter currentFooter, Object value, CharSequence text) {
        // The same text becomes both descriptions, so a footer set this way shows its value text
        // in both places.
        putData(currentFooter.getFieldName(), value, text.toString(), text.toString());
        updateFooter(currentFooter, value, text.toString(), text.toString());
    }

    @Override
    public Map<String, String> getDisplayData() {
        return this.wmsData.getDisplayData();
    }

    @Override
    public boolean hasDualQtyField() {
        // Checks every input field without stopping early; the result is true if any target field
        // contains "dualQty" (the match is case-sensitive).
        boolean isHas = false;
        for (FormatField field : this.barcodeFormat.getInputFields()) {
            if (field.getTarField().contains("dualQty")) {
                isHas = true;
            }
        }
        return isHas;
    }

    @Override
    public String getUnitId() {
        String value = String.valueOf(wmsData.getData().get(wmsData.getUnitIdFieldName()));
        // A missing key gives "null" through String.valueOf, which is turned into "0", so a record
        // without a unit reads as unit 0.
        if (value.equals("null")) {
            value = "0";
        }
        return value;
    }

    @Override
    public Observable<List<LookupSearch>> searchLookup(@NonNull AppSettingFooter footer, @Nullable String keyword, @Nullable Integer page) {

        // The barcode field and the record's product-id field use a product lookup tied to the
        // current business entity; every other footer uses a DualUnitDialog.
        if (footer.getFieldName().equals("pro.barCode") || footer.getFieldName().equals(wmsData.getProIdFieldName())) {
            ProBarcodeLookup lookup = new ProBarcodeLookup(footer.getFieldLabel(), footer.getFieldName(),
                    footer.getLookupType(), footer.getLookupFormatId());
            lookup.setOnlineSearch(getProImageStore().isOnline());
            lookup.setBusinessEntityId(getProImageStore().getBeId());
            return lookup.searchPro(keyword, page);
        }
        else {
            DualUnitDialog lookup = new DualUnitDialog(footer.getFieldLabel(), footer.getFieldName(),
                    footer.getLookupType(), footer.getLookupFormatId());

            lookup.setOnline(getProImageStore().isOnline());
            // Unit and dual-unit lookups are narrowed to the current product; a product id of 0 or
            // less is sent as -1.
            if (footer.getFieldName().equals(this.wmsData.getUnitIdFieldName())) {
                lookup.setProId(wmsData.getProId() > 0 ? wmsData.getProId() : -1);
            } else if (footer.getFieldName().contains("dualUnitId")) {
                lookup.setProId(wmsData.getProId() > 0 ? wmsData.getProId() : -1);
            }

            if ("lotcost".equals(footer.getLookupType())) {
                if (lookup.isProFilterEnabled()) {

                    lookup.setFilter("proId=equal=" + wmsData.getProId());
                    // Each unique code entry is stored as "code,qty,dualQty"
                    String uniqueCodeInfo = String.valueOf(wmsData.getData().get("uniqueCodeInfo"));
                    String[] uniqueCodeInfos = uniqueCodeInfo.split(",");
                    if (!uniqueCodeInfo.equals("null")) {
                        StringBuilder batchNo = new StringBuilder();
                        // Only positions 0, 3, 6 and so on hold codes, and a code already in
                        // batchNo is not added again. Example: "A,1,0,B,2,0" gives "A" at i=0,
                        // then "B" after a comma at i=3, so the lot numbers are "A,B".
                        for (int i = 0; i < uniqueCodeInfos.length; i++) {
                            if (i % 3 == 0 && batchNo.toString().contains(uniqueCodeInfos[i]) == false) {
                                if (batchNo.length() > 0) {
                                    batchNo.append(",");
                                }
                                batchNo.append(uniqueCodeInfos[i]);
                            }
                            if (i % 3 == 0 && i != uniqueCodeInfos.length - 3 && batchNo.toString().contains(uniqueCodeInfos[i]) == false) {
                                batchNo.append(",");
                            }
                        }
                        lookup.setLotNos(String.valueOf(batchNo));
                    }

                }
            }
            // The business entity id goes with the keyword and page, so results are limited to the
            // current entity.
            return lookup.search(keyword, page, getProImageStore().getBeId());
        }
    }

    @Override
    public void openLookup(AppSettingFooter footer) {
        // Same split as in searchLookup, but the dialog is handed to the view to show. The product
        // lookup also gets the source ids and a title, and the lot-cost branch sets only the
        // product filter, without lot numbers.
        if (footer.getFieldName().equals("pro.barCode") || footer.getFieldName().equals(wmsData.getProIdFieldName())) {
            ProBarcodeLookup lookup = new ProBarcodeLookup(footer.getFieldLabel(), footer.getFieldName(), footer.getLookupType(), footer.getLookupFormatId());
            lookup.setBusinessEntityId(getProImageStore().getBeId());
            lookup.setOnlineSearch(getProImageStore().isOnline());
            lookup.setTitle(footer.getFieldLabel());
            lookup.setSourceIds(sourceIds);
            view.showLookup(lookup);
        } else {
            DualUnitDialog lookup = new DualUnitDialog(footer.getFieldLabel(), footer.getFieldName(), footer.getLookupType(), footer.getLookupFormatId());
            lookup.setBeId(getProImageStore().getBeId());
            lookup.setOnline(getProImageStore().isOnline());
            if (footer.getFieldName().equals(this.wmsData.getUnitIdFieldName())) {
                lookup.setProId(wmsData.getProId() > 0 ? wmsData.getProId() : -1);
            } else if (footer.getFieldName().contains("dualUnitId")) {
                lookup.setProId(wmsData.getProId() > 0 ? wmsData.getProId() : -1);
            }
            if ("lotcost".equals(footer.getLookupType())) {
                if (lookup.isProFilterEnabled()) {
                    lookup.setFilter("proId=equal=" + wmsData.getProId());
                }
            }
            view.showLookup(lookup);
        }
    }

    @Override
    @SuppressLint("checkResult")
    public void downloadFile(String filePath) {
        // The loading dialog gets the Disposable on subscribe and is hidden on the first response,
        // on error and in doFinally, so each exit clears it. saveFileFromHeader takes the saved
        // name from Content-Disposition.
        AttachmentApi.download(filePath)
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.ioToMain())
                .doOnSubscribe(this::showDownloadLoadingAsync)
                .doOnNext(this::hideDownloadLoadingAsync)
                .doOnError(this::onFileDownloadError)
                .doFinally(view::hideLoading)
                .subscribe(this::saveFileFromHeader, new ErrorConsumer() {
                    @Override
                    public void accept(@NonNull Throwable throwable) {
                        view.showError(throwable.getMessage());
                    }
                });
    }

    @Override
    public List<UniqueCodeInfo> getUniqueCodeInfos() {
        List<UniqueCodeInfo> uniqueCodeInfos = new ArrayList<>();
        if (wmsData.getData().containsKey("uniqueCodeInfo")) {
            String uniqueCodeInfo = String.valueOf(wmsData.getData().get("uniqueCodeInfo"));
            String[] uniqueCodeInfos2 = uniqueCodeInfo.split(",");
            // Each entry takes three values: code, qty, dualQty
            for (int i = 0; i < uniqueCodeInfos2.length; i++) {
                if (i % 3 == 0) {
                    UniqueCodeInfo uniqueCodeInfo2 = new UniqueCodeInfo();
                    uniqueCodeInfo2.setUniqueCode(uniqueCodeInfos2[i]);
                    uniqueCodeInfo2.setQty(Double.parseDouble(uniqueCodeInfos2[i + 1]));
                    uniqueCodeInfo2.setDualQty(Double.parseDouble(uniqueCodeInfos2[i + 2]));
                    uniqueCodeInfo2.setProportion(wmsData.getProportion());
                    uniqueCodeInfos.add(uniqueCodeInfo2);
                }
            }
        }
        return uniqueCodeInfos;
    }


    /**
     * Fetched from the view by class on each call; it supplies the online flag, the business
     * entity id, the groups and a cache of product image codes.
     */
    public final ProImageStore getProImageStore() {
        return view.getPresenter(ProImageStore.class);
    }

    @SuppressLint("CheckResult")
    public final List<Long> loadSourceIds() {
        String sourceType = barcodeFormat.getSourceType();
        List<Long> list = new ArrayList<>();
        if (getProImageStore().isOnline() && group.getSourceId() != null && !group.getSourceId().isEmpty()) {
            GroupService.getSourceIds(sourceType, group.getSourceId(), getProImageStore().getBeId(), barcodeFormat.getTarModule())
                    .map(ids -> ids)
                    .compose(view.getLifecycleProvider().bindToLifecycle())
                    .compose(SchedulerProvider.ioToMain())
                    .subscribe(list::addAll, new ErrorConsumer() {
                        @Override
                        public void accept(@NonNull Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        }
        return list;
    }

    @Override
    @SuppressLint("checkResult")
    public void uploadImage(String fieldName, ImageItem imageItem) {
        // On success attachImage stores the returned string as both the value and the description
        // of the named footer; the loading dialog is handled the same way as in downloadFile.
        AttachmentApi.uploadImage(
                FileHelper.getPath(view.getContext(), imageItem.c),
                imageItem.a
        ).compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.ioToMain())
                .doOnSubscribe(this::showUploadLoadingAsync)
                .doOnNext(this::hideUploadLoadingAsync)
                .doOnError(this::onUploadImageFailed)
                .doFinally(view::hideLoading)
                .subscribe(
                        value -> attachImage(fieldName, value),
                        new ErrorConsumer() {
                            @Override
                            public void accept(@NonNull Throwable throwable) {
                                view.showError(throwable.getMessage());
                            }
                        });
    }

    @Override
    @SuppressLint("checkResult")
    public void uploadContent(String fieldName, Content content) {
        // The returned file id becomes the footer value with an empty description, through
        // attachContentFile.
        AttachmentApi.uploadFile(
                FileHelper.getPath(view.getContext(), content.d()),
                content.b()
        ).compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.ioToMain())
                .doOnSubscribe(this::showUploadLoading)
                .doOnNext(this::hideUploadLoading)
                .doOnError(this::onUploadFailed)
                .doFinally(view::hideLoading)
                .subscribe(
                        contentId -> attachContentFile(fieldName, contentId),
                        new ErrorConsumer() {
                            @Override
                            public void accept(@NonNull Throwable throwable) {
                                view.showError(throwable.getMessage());
                            }
                        });
    }

    /**
     * Rebuilds each footer's shown value in layers: a default chosen by item type, then the raw
     * value from the record's data, then the formatted display text, and for item type 7 the
     * stored desc maps. setFooterItemValue then applies the result, and for several item types it
     * recomputes the description from the value.
     */
    public final void refreshFooterValues() {
        Map<String, Object> data = this.wmsData.getData();
        Map<String, String> descData = this.wmsData.getDescData();
        Map<String, String> dDescData = this.wmsData.getdDescData();
        Map<String, String> displayValMap = WmsBarcodeHelper.formatDisplayValues(footers, data);
        // With no footers there is nothing to refresh; restoreState always builds the list before
        // calling this.
        if (footers == null || footers.size() <= 0) {
            return;
        }
        for (AppSettingFooter appSettingForm : footers) {
            Object baseVal = null;
            String dDesc = "", bDesc = "";
            int itemType = appSettingForm.getItemType();
            switch (itemType) {
                // Item types 2 and 13 start from fixed text values, 5 from true, 6 from an option
                // and 8 and 9 from a number. Type 12 and all unlisted types start with a null
                // value and empty descriptions.
                case 2:
                    baseVal = "1900-01-01";
                    dDesc = (String) baseVal;
                    break;
                case 12:
                    break;
                case 13:
                    baseVal = "00:00:00";
                    dDesc = (String) baseVal;
                    break;
                case 5:
                    baseVal = true;
                    dDesc = String.valueOf(baseVal);
                    break;
                case 6: {
                    List<String> optionValues = appSettingForm.getOptionValues();
                    List<String> optionLabels = appSettingForm.getOptionLabels();
                    if (wmsData.getSourceType() != null && !wmsData.getSourceType().isEmpty()) {
                        // A source document fixes the option to its source type
                        baseVal = wmsData.getSourceType();
                        // The label comes from the index whose value equals the source type; with
                        // no match the description stays empty.
                        for (int i = 0; i < optionValues.size(); i++) {
                            if (optionValues.get(i).equals(baseVal)) {
                                dDesc = optionLabels.get(i);
                            }
                        }
                        appSettingForm.setFieldRight(1);
                    } else if (!CollectionHelper.isEmpty(optionValues)) {
                        baseVal = optionValues.get(0);
                        dDesc = optionLabels.get(0);
                    } else {
                        baseVal = "";
                    }
                    break;
                }
                case 8:
                case 9: {
                    // The default is min when min is positive. Otherwise a negative max picks min
                    // if it is set, or max, and any other range gives 0. Examples: min 5 gives 5;
                    // min null and max -3 give -3; min -10 and max -3 give -10; min 0 and max 10
                    // give 0.
                    BigDecimal min = appSettingForm.getMin();
                    BigDecimal max = appSettingForm.getMax();
                    double num = 0;
                    if (null != min && min.doubleValue() > 0) {
                        num = min.doubleValue();
                    } else if (null != max && max.doubleValue() < 0) {
                        num = min == null ? max.doubleValue() : min.doubleValue();
                    }
                    baseVal = num;
                    dDesc = CensorUtil.formatNumber(num, appSettingForm.getScale());
                    break;
                }
                default:
                    break;
            }

            //通过回显显示值获取真实的值
            if (data.containsKey(appSettingForm.getFieldName())) {
                // A key present in data replaces the default even when its value is null;
                // setFooterItemValue then maps that null to the empty value for the item type.
                baseVal = data.get(appSettingForm.getFieldName());
            }
            if (displayValMap.containsKey(appSettingForm.getFieldName())) {
                // Formatted display text, when available, becomes both descriptions.
                dDesc = displayValMap.get(appSettingForm.getFieldName());
                bDesc = dDesc;
            }

            // For item type 7 the stored maps take priority over the formatted text: bDesc comes
            // from descData and dDesc from dDescData.
            if (appSettingForm.getItemType() == 7) {
                if (descData.containsKey(appSettingForm.getFieldName())) {
                    bDesc = descData.get(appSettingForm.getFieldName());
                }
                if (dDescData.containsKey(appSettingForm.getFieldName())) {
                    dDesc = dDescData.get(appSettingForm.getFieldName());
                }
            }
            setFooterItemValue(appSettingForm, baseVal, bDesc, dDesc);
        }

    }

    @Override
    public String getQtyText() {
        // The scale comes from the quantity footer found among the format's included fields, or is
        // 2 when there is none; getFinalizedText and getScannedText pick their scale the same way.
        int scale;
        AppSettingFooter qtyFooter = findQtyFooter();
        if (qtyFooter != null) {
            scale = qtyFooter.getScale();
        } else {
            scale = 2;
        }
        String qty = CensorUtil.formatNumber(this.wmsData.getQty(), scale);
        return qty;

    }

    @Override
    public String getFinalizedText() {
        int scale;
        AppSettingFooter qtyFooter = findQtyFooter();
        if (qtyFooter != null) {
            scale = qtyFooter.getScale();
        } else {
            scale = 2;
        }
        // Uses formatQty rather than the formatNumber used by getQtyText.
        return CensorUtil.formatQty(this.wmsData.getFinalized(), scale);

    }

    @Override
    public Boolean isGroupScanned() {
        return barcodeFormat.isGroupScanned();
    }

    @Override
    @SuppressLint("checkResult")
    public void downloadFileById(long fileId) {
        // Loading is handled as in downloadFile, but the saved name comes from a "filename"
        // response header instead of Content-Disposition.
        ApiService.downloadFile(fileId)
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.ioToMain())
                .doOnSubscribe(this::showDownloadLoading)
                .doOnNext(this::hideDownloadLoading)
                .doOnError(this::onDownloadFailed)
                .doFinally(view::hideLoading)
                .subscribe(
                        this::saveDownloadedFile,
                        new ErrorConsumer() {
                            @Override
                            public void accept(@NonNull Throwable throwable) {
                                view.showError(throwable.getMessage());
                            }
                        });
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public void setUniqueCodeInfos(List<UniqueCodeInfo> value) {
        // A null or empty list changes nothing: modified keeps its value and the stored codes stay
        // as they were.
        if (value != null && !value.isEmpty()) {
            modified = true;
            double qty = 0;
            double dualQty = 0;
            StringBuilder uniqueCodeInfos = new StringBuilder();
            // Amounts are summed while the entries are joined with commas. Example: entries with
            // qty 2 and 3 give a record qty of 5.
            for (int i = 0; i < value.size(); i++) {
                UniqueCodeInfo uniqueCodeInfo = value.get(i);
                qty += uniqueCodeInfo.getQty();
                dualQty += uniqueCodeInfo.getDualQty();
                // 最后一个不加逗号
                if (i == value.size() - 1) {
                    uniqueCodeInfos.append(uniqueCodeInfo.toString());
                }
                else {
                    uniqueCodeInfos.append(uniqueCodeInfo.toString()).append(",");
                }
            }
            wmsData.setQty(qty);
            wmsData.setDualQty(dualQty);
            Map<String, Object> data = wmsData.getData();
            data.put("uniqueCodeInfo", uniqueCodeInfos.toString());
            // Each data key containing "qty" gets the summed qty and each key containing "dualQty"
            // gets the summed dualQty. The match is case-sensitive, so "dualQty" keys are not
            // caught by the "qty" check. Only values change inside the loop, so putting while
            // iterating keySet does not alter the map's structure.
            for (String fieldName : data.keySet()) {
                if (fieldName.contains("qty")) {
                    data.put(fieldName, qty);

                }
                if (fieldName.contains("dualQty")) {
                    data.put(fieldName, dualQty);
                }
            }

            // Footers are rebuilt from the updated data before the view redraws the code list.
            refreshFooterValues();
            view.refreshUniqueCodeInfos();
        }
    }

    @Override
    public void save() {
        // Clears modified and stamps the current time, then posts the record with its index on the
        // default EventBus before telling the view the save succeeded.
        modified = false;
        wmsData.setLastModified(System.currentTimeMillis());
        EventBus.getDefault().post(new WmsDataChangeEvent(wmsDataIndex, wmsData));
        view.onSaved(true);
    }

    @Override
    public void onLookupResultEvent(LookupResultEvent e) {
        // The event's field name must match a footer, because findFooter returns null otherwise
        // and applyLookupResult reads the footer's field name.
        AppSettingFooter currentFooter = findFooter(e.getFieldName());
        applyLookupResult(currentFooter, e.getResult());
    }

    @Override
    public List<KeyValue> getDisplayKeyValues() {
        // Labels come from the format's display fields; a display key without a label gets a null
        // key in the result.
        Map<String, String> map = WmsBarcodeHelper.getFieldLabelMap(barcodeFormat.getDisplayFields());
        List<KeyValue> keyValues = new ArrayList<>();
        for (Map.Entry<String, String> entry : this.wmsData.getDisplayData().entrySet()) {
            keyValues.add(new KeyValue(
                    map.get(entry.getKey()), entry.getValue()
            ));
        }
        return keyValues;
    }

    @Override
    public void clearFooterValue(AppSettingFooter footer) {
        // Removes the field's value and both descriptions, then blanks the footer with empty
        // strings and redraws all footers.
        Map<String, Object> data = this.wmsData.getData();
        this.wmsData.getDescData().remove(footer.getFieldName());
        this.wmsData.getdDescData().remove(footer.getFieldName());
        data.remove(footer.getFieldName());
        updateFooter(footer, "", "", "");

    }

    @Override
    public void onLookupSearchResult(AppSettingFooter footer, @Nullable LookupSearch result) {
        // A missing result, or one that is not a WmsLookupResult, is passed on as null, which
        // applyLookupResult turns into a blank result that clears the field.
        if (result == null || !(result.getResult() instanceof WmsLookupResult)) {
            applyLookupResult(footer, null);
            return;
        }
        applyLookupResult(footer, (WmsLookupResult) result.getResult());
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
    @SuppressLint("CheckResult")
    public void openLookupSearch(String keyword) {
        // Runs a keyword query and takes the first hit without showing a dialog, so currentFooter
        // must already be set. Here any field name containing "proId" takes the product path, a
        // wider match than the exact product-id check in openLookup.
        if (currentFooter.getFieldName().equals("pro.barCode") || currentFooter.getFieldName().contains("proId")) {
            ProBarcodeLookup search = new ProBarcodeLookup(
                    currentFooter.getFieldLabel(),
                    currentFooter.getFieldName(),
                    currentFooter.getLookupType(),
                    currentFooter.getLookupFormatId());
            search.setBusinessEntityId(getProImageStore().getBeId());
            search.setRequestCode(1003L);
            search.setOnlineSearch(getProImageStore().isOnline());
            search.setTitle(currentFooter.getFieldLabel());
            search.setSourceIds(sourceIds);
            // Queries page 0 only; hits go to onProLookupResult and errors are only printed.
            search.query(keyword, 0)
                    .subscribe(
                            result -> onProLookupResult(search, result),
                            new ErrorConsumer() {
                                @Override
                                public void accept(@NonNull Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            });
        } else {
            DualUnitDialog search = new DualUnitDialog(currentFooter.getFieldLabel(),
                    currentFooter.getFieldName(),
                    currentFooter.getLookupType(),
                    currentFooter.getLookupFormatId()
            );

            search.setBeId(getProImageStore().getBeId());
            search.setRequestCode(1003L);
            search.setOnline(getProImageStore().isOnline());
            // Only the unit field is narrowed to the product here; dual-unit fields are not.
            if (currentFooter.getFieldName().equals(this.wmsData.getUnitIdFieldName())) {
                search.setProId(wmsData.getProId() > 0 ? wmsData.getProId() : -1);
            }
            if ("lotcost".equals(currentFooter.getLookupType())) {
                if (search.isProFilterEnabled()) {

                    search.setFilter("proId=equal=" + wmsData.getProId());
                }
            }
            search.query(keyword, 0)
                    .subscribe(
                            result -> onLookupResult(search, result),
                            new ErrorConsumer() {
                                @Override
                                public void accept(@NonNull Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            });
        }
    }

    public final AppSettingFooter findQtyFooter() {
        // Walks the included fields, not just the input fields, and returns the pattern of the
        // first field equal to the record's qty field name; it returns null when none matches.
        for (FormatField field : barcodeFormat.getIncludedFields()) {
            if (field.getField() != null && field.getField().equals(this.wmsData.getQtyFieldName())) {
                // 數量
                AppSettingFooter baseAppSettingForm = field.getPattern();
                return baseAppSettingForm;
            }
        }
        return null;
    }

    @Override
    public boolean isEditable() {
        // A null status or any status other than TICK allows editing.
        return groupStatus == null || groupStatus != WmsGroup.Status.TICK;
    }

    @Override
    public void setCurrentFooter(AppSettingFooter value) {
        this.currentFooter = value;
    }

    @Override
    public void selectFooter(AppSettingFooter clickedFooter) {
        // Sets the footer that openLookupSearch will use, then opens the scanner.
        this.currentFooter = clickedFooter;
        view.openScanner();
    }

    @Override
    public AppSettingFooter findFooter(String fieldName) {
        // Returns the first exact match or null; footers must already have been built by
        // restoreState.
        for (AppSettingFooter footer : footers) {
            if (footer.getFieldName().equals(fieldName)) {
                return footer;
            }
        }
        return null;
    }

    @SuppressLint("checkResult")
    @Override
    public void restoreState(Bundle bundle) {
        // Order matters: the record and format are needed to build the footers, the footers are
        // needed for refreshFooterValues, and group and format are needed for loadSourceIds at the
        // end.
        WmsData savedData = bundle.getParcelable("wmsData");
        this.wmsData = ParcelHelper.copy(savedData, WmsData.CREATOR);
        barcodeFormat = bundle.getParcelable("barcodeFormat");
        wmsDataIndex = bundle.getInt("wmsDataIndex");
        // The group is assigned before the status is parsed. An empty or unknown status name makes
        // valueOf throw IllegalArgumentException, which leaves groupStatus null but keeps the
        // group.
        try {
            int groupIndex = bundle.getInt("wmsGroupIndex");
            group = getProImageStore().getGroups().get(groupIndex);
            groupStatus = WmsGroup.Status.valueOf(bundle.getString("groupUploaded", ""));
        } catch (IllegalArgumentException e) {
            groupStatus = null;
        }
        footers = new ArrayList<>();
        // Every input pattern is first reset to 0, so a right set in an earlier restore does not
        // carry over.
        for (FormatField formatField : barcodeFormat.getInputFields()) {
            formatField.getPattern().setFieldRight(0);
        }
        // Quantity fields are read-only while unique codes are recorded
        if (barcodeFormat.getInputFields() != null) {
            for (FormatField formatField : barcodeFormat.getInputFields()) {
                if (wmsData.getData().containsKey("uniqueCodeInfo")) {
                    if (formatField.getTarField().contains("qty")) {
                        formatField.getPattern().setFieldRight(1);
                    }
                    // "dualQty" does not contain lowercase "qty", so it needs its own check.
                    if (formatField.getTarField().contains("dualQty")) {
                        formatField.getPattern().setFieldRight(1);
                    }
                } else {
                    if (formatField.getTarField().contains("qty")) {
                        formatField.getPattern().setFieldRight(0);
                    }
                    if (formatField.getTarField().contains("dualQty")) {
                        formatField.getPattern().setFieldRight(0);
                    }
                }
                // Only fields with a pattern become footers, in the order of the input fields.
                if (formatField.getPattern() != null) {
                    footers.add(formatField.getPattern());
                }

            }
        }

        refreshFooterValues();

        // Editability is applied after the values are refreshed, and all footers get the same
        // flag.
        for (AppSettingFooter footer : footers) {
            footer.setEdit(this.isEditable());
        }
        final ProImageStore producePhotos = getProImageStore();
        // When online and the record has no image code, the cached code is used or the photos are
        // fetched. Offline, or with a code already set, the stored code is shown as it is.
        if (getProImageStore().isOnline() && TextUtils.isEmpty(this.wmsData.getProImgCode())) {
            if (producePhotos.hasProImage(this.wmsData.getProCode())) {
                this.wmsData.setProImgCode(producePhotos.getProImage(this.wmsData.getProCode()));
                view.showProImage(this.wmsData.getProImgCode());
            } else {
                // loadProPhotos caches the first usable image code and applyProImage shows it; on
                // error the view shows no image.
                FormInfoApi.getProPhotos(this.wmsData.getProCode())
                        .compose(SchedulerProvider.ioToMain())
                        .map(json -> loadProPhotos(producePhotos, json))
                        .compose(view.getLifecycleProvider().bindToLifecycle())
                        .subscribe(
                                data -> applyProImage(producePhotos, data),
                                new ErrorConsumer() {
                                    @Override
                                    public void accept(@NonNull Throwable throwable) {
                                        throwable.printStackTrace();
                                        view.showProImage(null);
                                    }
                                });
            }
        } else {
            view.showProImage(this.wmsData.getProImgCode());
        }
        // The returned list is still empty here and is filled when the request emits.
        sourceIds = loadSourceIds();
    }

    public final void applyLookupResult(AppSettingFooter currentFooter, @Nullable WmsLookupResult result) {
        // A null result becomes a blank result with id 0 and empty code and description, so the
        // branches below clear the field the same way they fill it. Both product branches expect a
        // WmsProLookupResult.
        if (result == null) {
            result = new WmsProLookupResult("");
            result.setStId(0L);
            result.setStCode("");
            result.setStDesc("");
        }
        // The product data value is the code, and putData syncs proId only from a Long, so
        // setProId runs first. The barcode footer stores the id in data but shows the code as its
        // value. The unit is reset to 0 with empty text whenever the product changes.
        if (currentFooter.getFieldName().equals(wmsData.getProIdFieldName())) {
            WmsProLookupResult tem = (WmsProLookupResult) result;
            wmsData.setProId(tem.getStId());
            putData(currentFooter.getFieldName(), tem.getStCode(), tem.getStCode(), tem.getStDesc());
            updateFooter(currentFooter, tem.getStCode(), tem.getStCode(), tem.getStDesc());

            AppSettingFooter bar = findFooter("pro.barCode");
            if (bar != null) {
                putData(bar.getFieldName(), tem.getStId(), tem.getBarCode(), tem.getBarCode());
                updateFooter(bar, tem.getStCode(), tem.getBarCode(), tem.getBarCode());
                view.refreshFooter(bar);
            }
            AppSettingFooter unit = findFooter(wmsData.getUnitIdFieldName());
            if (unit != null) {
                putData(unit.getFieldName(), 0, "", "");
                updateFooter(unit, 0, "", "");
                view.refreshFooter(unit);
            }
        }
        else if (currentFooter.getFieldName().equals("pro.barCode")) {
            WmsProLookupResult tem = (WmsProLookupResult) result;
            AppSettingFooter proFooter = findFooter(wmsData.getProIdFieldName());
            wmsData.setProId(tem.getStId());
            putData(wmsData.getProIdFieldName(), tem.getStCode(), tem.getStCode(), tem.getStDesc());
            if (proFooter != null) {
                updateFooter(proFooter, tem.getStCode(), tem.getStCode(), tem.getStDesc());
                view.refreshFooter(proFooter);
            }
            if (proFooter != null) {
                putData(currentFooter.getFieldName(), tem.getStId(), tem.getBarCode(), tem.getBarCode());
                updateFooter(currentFooter, tem.getStCode(), tem.getBarCode(), tem.getBarCode());
            } else {
                String desc = CensorUtil.joinDesc(tem.getBarCode(), tem.getStCode());
                putData(currentFooter.getFieldName(), tem.getStId(), tem.getBarCode(), desc);
                updateFooter(currentFooter, tem.getBarCode(), tem.getBarCode(), desc);
            }
            AppSettingFooter unit = findFooter(wmsData.getUnitIdFieldName());
            if (unit != null) {
                putData(unit.getFieldName(), 0, "", "");
                updateFooter(unit, 0, "", "");
            }
        } else {
            AppSettingFooter unit = findFooter(wmsData.getProIdFieldName());

            // Choosing "dnt.soId" clears the product field as well.
            if ("dnt.soId".equals(currentFooter.getFieldName()) && unit != null) {
                putData(unit.getFieldName(), 0L, "", "");
                updateFooter(unit, 0L, "", "");
            }
            // The unit field keeps its code as the stored value; other fields store the id.
            if (currentFooter.getFieldName().equals(this.wmsData.getUnitIdFieldName())) {
                putData(currentFooter.getFieldName(), result.getStCode(), result.getStCode(), result.getStDesc());
            } else {
                putData(currentFooter.getFieldName(), result.getStId(), result.getStCode(), result.getStDesc());
            }
            updateFooter(currentFooter, result.getStCode(), result.getStCode(), result.getStDesc());

        }
        view.refreshFooter(currentFooter);
    }

    @Override
    public String getScannedText() {
        int scale;
        AppSettingFooter qtyFooter = findQtyFooter();
        if (qtyFooter != null) {
            scale = qtyFooter.getScale();
        } else {
            scale = 2;
        }
        String qty = CensorUtil.formatQty(this.wmsData.getScanned(), scale);
        return qty;

    }

    public final void putData(String fieldName, Object baseValue, String desc, String dDesc) {
        // Stores the value and both descriptions and mirrors some fields into record properties:
        // the product id only from a Long, the qty parsed from its text (null gives 0), and the
        // unit code as text. Example: a qty value of "2.5" sets qty 2.5, and non-numeric text
        // throws NumberFormatException.
        modified = true;
        wmsData.getData().put(fieldName, baseValue);
        if (fieldName.equals(wmsData.getProIdFieldName())) {
            if (baseValue instanceof Long) {
                Long longVal = (Long) baseValue;
                wmsData.setProId(longVal);
            }
        } else if (fieldName.equals(wmsData.getQtyFieldName())) {
            if (baseValue != null) {
                double qty = Double.parseDouble(String.valueOf(baseValue));
                wmsData.setQty(qty);
            } else {
                wmsData.setQty(0);
            }
        } else if (fieldName.equals(wmsData.getUnitIdFieldName())) {
            String value = String.valueOf(baseValue);
            wmsData.setUnitCode(value);
        }

        // Display fields mirror the raw value as text, so a null value is stored as "null".
        for (FormatField displayField : barcodeFormat.getDisplayFields()) {
            if (displayField.getField().equals(fieldName)) {
                wmsData.getDisplayData().put(fieldName, String.valueOf(baseValue));
            }
        }
        wmsData.getDescData().put(fieldName, desc);
        wmsData.getdDescData().put(fieldName, dDesc);
    }

    public void setFooterItemValue(@NonNull AppSettingFooter footer, @Nullable Object baseVal, String desc, String dDesc) {
        // Item types 1, 2, 3, 4, 6, 10, 11 and 13 turn null into "" and take their description
        // from the value, ignoring the dDesc passed in. Type 5 turns null into false, and types 8
        // and 9 parse a number or fall back to the min/max rule. Type 7 keeps both descriptions,
        // type 12 keeps the value and dDesc, and other types are left unchanged.
        switch (footer.getItemType()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 10:
            case 11:
            case 13:
                baseVal = baseVal == null ? "" : baseVal;
                dDesc = String.valueOf(baseVal);
                footer.setValue(baseVal);
                footer.setdDesc(dDesc);
                break;
            case 5:
                baseVal = baseVal == null ? false : baseVal;
                footer.setValue(baseVal);
                footer.setdDesc(dDesc);
                break;
            case 8:
            case 9:
                double num = 0;
                // Empty value: min is used if positive, otherwise a negative max picks min if set,
                // or max. Example: min null and max -2 give -2; no bounds give 0.
                if (baseVal == null || String.valueOf(baseVal).isEmpty()) {
                    BigDecimal min = footer.getMin();
                    BigDecimal max = footer.getMax();
                    if ((min != null && min.doubleValue() > 0) || (max != null && max.doubleValue() < 0)) {
                        num = min == null ? max.doubleValue() : min.doubleValue();
                    }
                } else {
                    num = Double.parseDouble(String.valueOf(baseVal));
                }
                baseVal = num;
                dDesc = CensorUtil.formatNumber(num, footer.getScale());
                footer.setValue(baseVal);
                footer.setdDesc(dDesc);
                break;
            case 7:
                footer.setValue(baseVal);
                footer.setbDesc(desc);
                footer.setdDesc(dDesc);
                break;
            case 12:
                footer.setValue(baseVal);
                footer.setdDesc(dDesc);
                break;
            default:
                break;
        }
    }

    public final void updateFooter(AppSettingFooter currentFooter, Object baseValue, String inlineDesc, String descriptionValue) {
        // Sets all three parts without any item-type handling, then redraws every footer, not only
        // this one.
        currentFooter.setValue(baseValue);
        currentFooter.setbDesc(inlineDesc);
        currentFooter.setdDesc(descriptionValue);
        view.refreshFooters();
    }

    private void onLookupResult(DualUnitDialog dialog, List<?> result) throws Exception {
        // No hit shows a toast. Otherwise the first hit is posted with the request code and the
        // current footer's field name, so onLookupResultEvent can find the footer to update.
        if (result == null || result.isEmpty()) {
            Toast.makeText(this.view.getContext(), view.getString(R.string.m18erptrdg_message_scan_data_false), Toast.LENGTH_SHORT).show();
            return;
        }
        WmsLookupResult wmsProLookupResult = (WmsLookupResult) result.get(0);
        LookupResultEvent event = new LookupResultEvent(
                dialog.getRequestCode(),
                currentFooter.getFieldName(),
                wmsProLookupResult);
        EventBus.getDefault().post(event);
    }

    private void onProLookupResult(ProBarcodeLookup dialog, List<?> result) throws Exception {
        // Same flow as onLookupResult, but the first hit must be a WmsProLookupResult.
        if (result == null || result.isEmpty()) {
            Toast.makeText(this.view.getContext(), view.getString(R.string.m18erptrdg_message_scan_data_false), Toast.LENGTH_SHORT).show();
            return;
        }
        WmsProLookupResult wmsProLookupResult = (WmsProLookupResult) result.get(0);
        LookupResultEvent event = new LookupResultEvent(
                dialog.getRequestCode(),
                currentFooter.getFieldName(),
                wmsProLookupResult);
        EventBus.getDefault().post(event);
    }

    private void hideUploadLoading(Long fileId) throws Exception {
        view.hideLoading();
    }

    private WmsData loadProPhotos(ProImageStore producePhotos, final JSONObject jsonObject) throws Exception {
        // Caches "" first so the product counts as looked up even without photos, then replaces it
        // with the first non-empty image code. Returns the record so applyProImage can update it.
        List<ProPhoto> values = jsonObject.getJSONArray("values").toJavaList(ProPhoto.class);
        producePhotos.putProImage(wmsData.getProCode(), "");
        if (!CollectionHelper.isEmpty(values)) {
            // Keep the first photo that has an image code
            for (final ProPhoto photo : values) {
                if (!TextUtils.isEmpty(photo.getImgCode())) {
                    producePhotos.putProImage(wmsData.getProCode(), photo.getImgCode());
                    break;
                }
            }
        }
        return wmsData;
    }

    private void showDownloadLoading(Disposable disposable) throws Exception {
        view.showLoading(view.getString(R.string.m18base_downloading), disposable);
    }

    private void hideDownloadLoading(Response<ResponseBody> responseBodyWrapper) throws Exception {
        view.hideLoading();
    }

    private void onDownloadFailed(Throwable throwable) throws Exception {
        view.hideLoading();
    }

    private void saveDownloadedFile(Response<ResponseBody> responseBodyWrapper) throws Exception {
        // The header value is reduced to its base name; a missing or empty name falls back to a
        // timestamp. A null body raises RxApiException 400, which reaches the error consumer.
        String filename = baseName(responseBodyWrapper.headers().get("filename"));
        filename = TextUtils.isEmpty(filename) ? DateFormatter.formatNow("yyyy-MM-dd HH:mm:ss") : filename;
        final ResponseBody respBody = responseBodyWrapper.body();
        if (respBody == null) {
            throw new RxApiException(400, "ResponseBody is null");
        }
        view.openFile(FileSaver.saveDownload(this.view.getContext(), respBody.byteStream(), filename));
    }

    private void showDownloadLoadingAsync(Disposable disposable) throws Exception {
        view.showLoading(view.getString(R.string.m18base_downloading), disposable);
    }

    private void hideDownloadLoadingAsync(Response<ResponseBody> responseBodyWrapper) throws Exception {
        view.hideLoading();
    }

    private void onFileDownloadError(Throwable throwable) throws Exception {
        view.hideLoading();
    }

    private void saveFileFromHeader(Response<ResponseBody> responseWrapper) throws Exception {
        // Example: 'attachment; filename="report.pdf"' starts after the first quote and drops the
        // last character, giving "report.pdf". A missing header or an empty name falls back to a
        // timestamp.
        String headerInfo = responseWrapper.headers().get("Content-Disposition");
        String filename;
        if (headerInfo != null) {
            // The file name is quoted and runs to the end of the header
            int start = headerInfo.indexOf("\"") + 1;
            int end = headerInfo.length() - 1;
            filename = baseName(headerInfo.substring(start, end));

        } else {
            filename = DateFormatter.formatNow("yyyy-MM-dd HH:mm:ss");
        }
        if (TextUtils.isEmpty(filename)) {
            filename = DateFormatter.formatNow("yyyy-MM-dd HH:mm:ss");
        }
        final ResponseBody responseBodyWrapper = responseWrapper.body();
        if (responseBodyWrapper == null) {
            throw new RxApiException(400, "ResponseBody is null");
        }
        view.openFile(FileSaver.saveAttachment(view.getContext(), responseBodyWrapper.byteStream(), filename));
    }

    private static String baseName(String name) {
        // Keeps the text after the last "/" or "\\", and turns "." or ".." into "" so callers fall
        // back to a timestamp. Example: "a/b\\c.txt" gives "c.txt".
        if (name == null) {
            return null;
        }
        String base = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        return ".".equals(base) || "..".equals(base) ? "" : base;
    }

    private void attachContentFile(String fieldName, Long fileId) throws Exception {
        // The field name must belong to a footer; the file id becomes its value with an empty
        // description.
        AppSettingFooter attachContentForm = findFooter(fieldName);
        setFooterValue(attachContentForm, fileId, "");
        view.refreshFooter(attachContentForm);
    }

    private void showUploadLoading(Disposable disposable) throws Exception {
        view.showLoading(view.getString(R.string.m18base_uploading), disposable);
    }

    private void showUploadLoadingAsync(Disposable disposable) throws Exception {
        view.showLoading(view.getString(R.string.m18base_uploading), disposable);
    }

    private void hideUploadLoadingAsync(String text) throws Exception {
        view.hideLoading();
    }

    private void onUploadImageFailed(Throwable throwable) throws Exception {
        view.hideLoading();
    }

    private void onUploadFailed(Throwable throwable) throws Exception {
        view.hideLoading();
    }

    private void attachImage(String fieldName, String text) throws Exception {
        AppSettingFooter attachImageForm = findFooter(fieldName);
        setFooterValue(attachImageForm, text, text);
        view.refreshFooter(attachImageForm);
    }

    private void applyProImage(ProImageStore producePhotos, WmsData wmsData) throws Exception {
        // The record here is the one returned by loadProPhotos, so its image code is read back
        // from the cache just filled.
        wmsData.setProImgCode(producePhotos.getProImage(wmsData.getProCode()));
        view.showProImage(wmsData.getProImgCode());
    }
}
