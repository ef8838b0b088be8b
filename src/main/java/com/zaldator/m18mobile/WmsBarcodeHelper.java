/*
 * Turns scanned barcode text into warehouse scan rows, merges those rows into per-format groups,
 * builds upload parameters from the groups, and splits the server's reply back into ticked, draft
 * and failed groups. A scan goes through parseBarCode or parseBarCodeData, which read the shared
 * static state set by setCurrentFormat and loadCachedData. buildWmsData then maps the parsed
 * values onto the format's fields, and addScannedData or pushGroupToTop folds the row into a
 * group. initFormatFields fills in a format's product, qty, unit and barcode fields, which the row
 * builders read afterwards. buildUploadParams numbers each row's __id, and splitUploadResults
 * matches the result ids against those numbers.
 */
package com.zaldator.m18mobile;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18base.model.appsetting.AppSettingFooter;
import com.zaldator.m18base.model.searchbean.single.LookupResult;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18erptrdg.bean.wms.BarcodeFormat;
import com.zaldator.m18erptrdg.bean.wms.FormatField;
import com.zaldator.m18erptrdg.bean.wms.WmsBarCode;
import com.zaldator.m18erptrdg.bean.wms.WmsData;
import com.zaldator.m18erptrdg.bean.wms.WmsGroup;
import com.zaldator.m18erptrdg.bean.wms.WmsUploadResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Every member is static, so the current format and the cached code rows are shared by all callers
 * in the process.
 */
public class WmsBarcodeHelper {
    private static List<WmsGroup> groups = new ArrayList<>();
    /**
     * Set together with currentFormatId by setCurrentFormat. parseBarCode attaches this format to
     * every barcode it builds, including ones read from a different format.
     */
    public static BarcodeFormat currentFormat;
    public static Long currentFormatId;
    /**
     * Rows from the last loadCachedData call. parseBarCode searches their "code" values when a
     * scan is not JSON with a formatId. It starts empty, so a lookup before loading finds nothing
     * and returns null.
     */
    public static JSONArray cachedData = new JSONArray();

    /**
     * Canonical names for values of a barcode from another format. A source key maps to the first
     * entry it contains, so order matters: a key "lotnoLot" also contains "lotno" and must meet
     * "lotnoLot" first. Matching is case-sensitive, so "dualQty" does not match "qty" and
     * "dualUnitId" does not match "unitId".
     */
    public static final String[] barcodeDataKeys = {"proId", "qty", "unitId", "dualQty", "lotnoLot", "dualUnitId", "lotno"};
    /**
     * Only these values form the identity text of a foreign-format barcode, so two scans that
     * differ in quantity or lot still get the same barcode text.
     */
    public static final String[] barcodeIdKeys = {"proId", "unitId", "dualUnitId"};

    /**
     * Adds one scanned row to a group and restamps the group's date and update time. In
     * group-scanned mode, a matching existing row absorbs the scan and its counts and quantities
     * are summed. Otherwise the row is appended, after it takes the auto-copy fields from the
     * newest row with the same barcode text.
     */
    public static void addScannedData(@NonNull WmsGroup group, @NonNull WmsData data) {
        WmsData current = null;
        group.setTDate(DateUtils.formatNow("yyyy-MM-dd"));
        group.setUpdateTime(DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"));

        if (group.getWmsData() == null) {
            group.setWmsData(new ArrayList<>());
        }
        List<WmsData> wmsData = group.getWmsData();
        // Group-scanned mode looks for a row to merge into. Every kind of match also needs an
        // equal custom row value.
        if (group.isGroupScanned()) {
            for (WmsData w : wmsData) {
                // When the dual unit matters, rows match only on identical barcode text.
                if (!data.isIgnoreDualUnitId()) {
                    if(w.getProBarCode() != null && w.getProBarCode().equals(data.getProBarCode()) && (data.getCustomRow() == w.getCustomRow())){
                        current = w;
                        break;
                    }
                }else {
                    // When the dual unit is ignored, both barcode texts are parsed as JSON
                    // objects, so both must hold JSON here.
                    JSONObject jsonObject = JSON.parseObject(data.getProBarCode());
                    JSONObject jsonObject1 = JSON.parseObject(w.getProBarCode());
                    // With the same formatId on both sides, the whole data objects are compared
                    // after their dual-unit keys are dropped. With different formatIds, only proId
                    // and unitId are compared.
                    if(jsonObject.containsKey("formatId") && jsonObject1.containsKey("formatId")){
                        Integer formatId = jsonObject.getInteger("formatId");
                        if(formatId.equals(jsonObject1.getInteger("formatId"))){
                            JSONObject scannedData = jsonObject.getJSONObject("data");
                            JSONObject cacheData = jsonObject1.getJSONObject("data");
                            Iterator<String> scannedKeys = scannedData.keySet().iterator();
                            Iterator<String> cachedKeys = cacheData.keySet().iterator();
                            while (scannedKeys.hasNext()){
                                String key = scannedKeys.next();
                                // Removing through the key-set iterator deletes the key from the
                                // parsed object. For example, {"proId":"A","dualUnitId":"BOX"} and
                                // {"proId":"A","dualUnitId":"PCS"} both reduce to {"proId":"A"}
                                // and count as equal.
                                if(key.contains("dualUnitId")){
                                    scannedKeys.remove();
                                }
                            }
                            while (cachedKeys.hasNext()){
                                String key = cachedKeys.next();
                                if(key.contains("dualUnitId")){
                                    cachedKeys.remove();
                                }
                            }
                            // Equality is judged on the serialized text of the two reduced data
                            // objects.
                            if(w.getProBarCode() != null && scannedData.toJSONString().equals(cacheData.toJSONString()) && (data.getCustomRow() == w.getCustomRow())){
                                current = w;
                                break;
                            }
                        }else{
                            // A foreign-format barcode rebuilt by parseBarCode holds proId at its
                            // top level, while a raw JSON barcode keeps it under data. If either
                            // side lacks a top-level proId, each side that has a data object is
                            // replaced by it before proId and unitId are compared.
                            if (!jsonObject.containsKey("proId") || !jsonObject1.containsKey("proId")){
                                if(jsonObject.containsKey("data")){
                                    jsonObject = jsonObject.getJSONObject("data");
                                }
                                if(jsonObject1.containsKey("data")){
                                    jsonObject1 = jsonObject1.getJSONObject("data");
                                }
                            }
                            if(w.getProBarCode() != null && (data.getCustomRow() == w.getCustomRow()) && jsonObject.getString("proId").equals(jsonObject1.getString("proId")) && jsonObject.getString("unitId").equals(jsonObject1.getString("unitId"))){
                                current = w;
                                break;
                            }
                        }
                    }else{
                        // The same proId and unitId comparison is used when either barcode has no
                        // formatId.
                        if (!jsonObject.containsKey("proId") || !jsonObject1.containsKey("proId")){
                            if(jsonObject.containsKey("data")){
                                jsonObject = jsonObject.getJSONObject("data");
                            }
                            if(jsonObject1.containsKey("data")){
                                jsonObject1 = jsonObject1.getJSONObject("data");
                            }
                        }
                        if(w.getProBarCode() != null && (data.getCustomRow() == w.getCustomRow()) && jsonObject.getString("proId").equals(jsonObject1.getString("proId")) && jsonObject.getString("unitId").equals(jsonObject1.getString("unitId"))){
                            current = w;
                            break;
                        }
                    }
                }
            }

            // Merge step: the scanned and finalized counts add up, and the unique code triples are
            // joined with a comma. For example, "U1,2,0" and "U2,3,0" become "U1,2,0,U2,3,0",
            // which buildUploadParams later splits again in threes.
            if(current != null){
                current.setScanned(current.getScanned() + data.getScanned());
                current.setFinalized(current.getFinalized() + data.getFinalized());

                HashMap<String, Object> currentData = current.getData();
                Object currentUniqueCode = currentData.get("uniqueCodeInfo");
                Object scannedUniqueCode = data.getData().get("uniqueCodeInfo");
                if (currentUniqueCode != null && scannedUniqueCode != null) {
                    currentData.put("uniqueCodeInfo", currentUniqueCode + "," + scannedUniqueCode);
                } else if (scannedUniqueCode != null) {
                    currentData.put("uniqueCodeInfo", scannedUniqueCode);
                }
                // Every data key that holds a quantity is rewritten with the summed total, and
                // keys containing dualQty get the dual sum. For example, qty 2 on the row plus 3
                // on the scan writes 5.0. The sums read current's old totals, so these loops must
                // run before the setters below.
                for (String key : currentData.keySet()) {
                    if (key.contains("dualQty")) {
                        currentData.put(key, current.getDualQty() + data.getDualQty());
                    } else if (key.contains("qty")) {
                        currentData.put(key, current.getQty() + data.getQty());
                    }
                }

                // The display map gets the same sums as text; a double sum of 2 and 3 shows as
                // "5.0".
                LinkedHashMap<String, String> currentDisplayData = current.getDisplayData();
                for (String key : currentDisplayData.keySet()){
                    if (key.contains("dualQty")){
                        currentDisplayData.put(key, String.valueOf(current.getDualQty() + data.getDualQty()));
                    } else if (key.contains("qty")){
                        currentDisplayData.put(key, String.valueOf(current.getQty() + data.getQty()));
                    }
                }

                // The row's own totals advance only here. Doing this before the loops would add
                // the scanned amount twice in the maps.
                current.setDualQty(current.getDualQty() + data.getDualQty());
                current.setQty(current.getQty() + data.getQty());

                current.setData(currentData);
                current.setDisplayData(currentDisplayData);
            }else{
                // When no row matches, the scan becomes a new row.
                wmsData.add(data);
            }
        } else {
            // Outside group mode, this picks the most recently modified row with the same barcode
            // text. Because the comparison is strictly greater, the earlier row in the list wins a
            // tie.
            for (WmsData w : wmsData) {
                if (w.getProBarCode() != null && w.getProBarCode().equals(data.getProBarCode())) {
                    if (current == null || w.getLastModified() > current.getLastModified()) {
                        current = w;
                    }
                }
            }

            if (current != null) {
                Map<String, Object> newRowData = data.getData();
                Map<String, Object> previousRowData = current.getData();
                // Each auto-copy field takes the previous row's value, or is removed when that row
                // lacks it, so the new row mirrors it for these keys. If the field is the product,
                // unit or quantity field, the matching typed property follows. For example, a
                // copied quantity "4" sets qty to 4.0, and a missing one resets qty to 0.
                for (String key : group.getAutoCopyFields()) {
                    if (previousRowData.containsKey(key)) {
                        newRowData.put(key, previousRowData.get(key));
                    } else {
                        newRowData.remove(key);
                    }
                    if (key.equals(data.getProIdFieldName())) {
                        if (newRowData.containsKey(key)) {
                            data.setProId(current.getProId());
                            // The copied product and unit values are cast to String, so they must
                            // be strings in the row data. The quantity is parsed from its text
                            // form instead.
                            data.setProCode((String) newRowData.get(key));
                        } else {
                            data.setProId(0L);
                            data.setProCode("");
                        }
                    } else if (key.equals(data.getUnitIdFieldName())) {
                        if (newRowData.containsKey(key)) {
                            data.setUnitCode((String) newRowData.get(key));
                        } else {
                            data.setUnitCode("");
                        }
                    } else if (key.equals(data.getQtyFieldName())) {
                        if (newRowData.containsKey(key)) {
                            data.setQty(Double.parseDouble(String.valueOf(newRowData.get(key))));
                        } else {
                            data.setQty(0D);
                        }
                    }
                }
            }
            // Stamping lastModified after the copy makes this row the copy source for the next
            // scan of the same barcode.
            data.setLastModified(System.currentTimeMillis());
            wmsData.add(data);
        }
    }

    /**
     * Feeds the rows one by one through addScannedData and skips null entries. A null or empty
     * list leaves the group untouched, including its dates.
     */
    public static void addAllScannedData(@NonNull WmsGroup group, @Nullable List<WmsData> wmsData) {
        if (CollectionUtils.isEmpty(wmsData)) {
            return;
        }
        for (WmsData w : wmsData) {
            if (w != null) {
                addScannedData(group, w);
            }
        }
    }

    /**
     * Inserts at the front without any merging; a null group is inserted too.
     */
    public static void addGroupToTop(@NonNull List<WmsGroup> groups, @Nullable WmsGroup group) {
        groups.add(0, group);
    }

    /**
     * Returns -1 for a null group and 0 otherwise. The first group of the same format that is
     * neither ticked nor in draft absorbs the pushed group's rows and moves to index 0. If no such
     * group exists, the pushed group itself goes to the top.
     */
    public static int pushGroupToTop(@NonNull List<WmsGroup> groups, @Nullable WmsGroup pushGroup) {
        if (pushGroup == null) {
            return -1;
        }

        WmsGroup mergeGroup = null;
        for (WmsGroup g : groups) {
            if (g.getFormatId() == pushGroup.getFormatId() && g.getStatus() != WmsGroup.Status.TICK && g.getStatus() != WmsGroup.Status.DRAFT) {
                mergeGroup = g;
                break;
            }
        }

        // Only the rows are carried into the merged group; the pushed group's other fields are not
        // copied over.
        if (mergeGroup != null) {
            addAllScannedData(mergeGroup, pushGroup.getWmsData());
            groups.remove(mergeGroup);
            groups.add(0, mergeGroup);
        }else {
            groups.add(0, pushGroup);
        }
        return 0;
    }

    /**
     * There are three paths. Empty text gives null. Text containing formatId is read as a JSON
     * barcode, and a parse failure gives an empty WmsBarCode instead of null. Any other text is
     * looked up by code in cachedData, and the result is null when no cached row has that code.
     */
    public static WmsBarCode parseBarCode(String data) {
        WmsBarCode barCode;
        if (!TextUtils.isEmpty(data)) {
            if (data.contains("formatId")) {
                try {
                    barCode = JSON.parseObject(data, WmsBarCode.class);
                    HashMap<String, Object> dataMap = new HashMap<>();
                    Map<String, Object> dataMap1 = barCode.getData();
                    // A barcode from a different format than currentFormatId has its data keys
                    // reduced to canonical names. Each source key takes the first barcodeDataKeys
                    // entry it contains; for example, a key "item.proId" becomes "proId". Keys
                    // that match no entry are dropped.
                    if(currentFormatId.longValue() != barCode.getFormatId()){

                        for (String key:  dataMap1.keySet()) {
                            for (String s : barcodeDataKeys) {
                                if (key.contains(s)) {
                                    dataMap.put(s, dataMap1.get(key));
                                    break;
                                }
                            }
                        }
                        barCode.setData(dataMap);

                        // The barcode text is rebuilt from the raw JSON as a flat object of the id
                        // keys only, such as {"proId":"P1","unitId":"PCS"}. The cross-format match
                        // in addScannedData reads this flat form.
                        JSONObject jsonObject = new JSONObject();
                        JSONObject jsonObject1 = JSON.parseObject(data);
                        JSONObject jsonObject2 = jsonObject1.getJSONObject("data");

                        for (String key : jsonObject2.keySet()) {
                            for (String s : barcodeIdKeys) {
                                if (key.contains(s)) {
                                    jsonObject.put(s, jsonObject2.getString(key));
                                    break;
                                }
                            }
                        }
                        barCode.setBarcode(jsonObject.toJSONString());
                    }else {
                        // For the current format, the keys are kept, and only the dual keys and
                        // the identity text are normalized.
                        normalizeBarCode(data, barCode);
                    }

                    // A parse failure jumps past this line, so the empty fallback barcode carries
                    // no format.
                    barCode.setFormat(currentFormat);
                } catch (JSONException e) {
                    barCode = new WmsBarCode();
                }
            } else {
                // A plain code is matched by a linear search on each cached row's "code" value.
                // The matching row is re-read as a map and its keys are renamed to barcode names:
                // code becomes proId, barCodeQty becomes qty, and barCodeUnitCode becomes unitId.
                // A missing source key leaves the new key present with a null value.
                for (int i = 0; i < cachedData.size(); i++) {
                    JSONObject jsonObject = cachedData.getJSONObject(i);
                    if (data.equals(jsonObject.getString("code"))) {
                        Map data1 = JSON.parseObject(cachedData.get(i).toString(),Map.class);
                        data1.put("proId",data1.remove("code"));
                        data1.put("qty",data1.remove("barCodeQty"));
                        data1.put("unitId",data1.remove("barCodeUnitCode"));
                        data1.put("lotNoId",data1.remove("lotNoId"));
                        data1.put("lotno",data1.remove("lotno"));
                        data1.put("lotnoLot",data1.remove("lotnoLot"));

                        // The scanned text itself becomes the barcode text, so rows from plain
                        // codes match on the raw code in addScannedData. buildWmsData also uses
                        // the absence of formatId to add lotNoId.
                        barCode = new WmsBarCode();
                        barCode.setBarcode(data);
                        barCode.setData(data1);
                        barCode.setFormat(currentFormat);
                        return barCode;
                    }
                }
                return null;
            }
        } else {
            return null;
        }
        return barCode;
    }

    /**
     * Works like the JSON path of parseBarCode, but it skips the format comparison and attaches no
     * format: every input goes through normalizeBarCode. Empty text gives null, and a JSON parse
     * failure gives an empty WmsBarCode.
     */
    public static WmsBarCode parseBarCodeData(String data) {
        WmsBarCode barCode;
        if (!TextUtils.isEmpty(data)) {
                try {
                    barCode = JSON.parseObject(data, WmsBarCode.class);
                    normalizeBarCode(data, barCode);
                } catch (JSONException e) {
                    barCode = new WmsBarCode();
                }
        } else {
            return null;
        }
        return barCode;
    }

    /**
     * Makes a blank row for manual entry. Its field names come from each field's tarField, and
     * initFormatFields copies tarField into field whenever one exists. Empty maps are set so later
     * merges and copies can write into them, and the scanned count starts at 1.
     */
    public static WmsData createDataFromFormat(@NonNull BarcodeFormat format) {
        FormatField proField = format.getProField();
        FormatField qtyField = format.getQtyField();
        FormatField unitField = format.getUnitField();
        String sourceType = format.getSourceType();

        WmsData data = new WmsData();
        if (proField != null) {
            data.setProIdFieldName(proField.getTarField());
        }
        if (qtyField != null) {
            data.setQtyFieldName(qtyField.getTarField());
        }
        if (unitField != null) {
            data.setUnitIdFieldName(unitField.getTarField());
        }
        if(sourceType != null && !sourceType.isEmpty()){
            data.setSourceType(sourceType);
        }
        data.setData(new HashMap<>());
        data.setDisplayData(new LinkedHashMap<>());
        data.setScanned(1);
        return data;
    }

    /**
     * Maps one parsed barcode onto a row of the given format. Values go into data under the
     * format's field names, and product, unit and qty also fill the row's typed properties. The
     * barcode's data and barcode text must be non-null, and so must the format's included and
     * input field lists.
     */
    public static WmsData buildWmsData(@NonNull BarcodeFormat format, @NonNull WmsBarCode barCode) {
        FormatField proField = format.getProField();
        FormatField qtyField = format.getQtyField();
        FormatField unitField = format.getUnitField();

        WmsData data = new WmsData();
        HashMap<String, Object> editableFields = new HashMap<>();
        Map<String, Object> barCodeMap = barCode.getData();
        if (proField != null) {
            data.setProIdFieldName(proField.getField());
            if (barCodeMap.containsKey(proField.getBarcodeField())) {
                // The product and unit values are cast, so they must be strings in the barcode
                // data. The quantity goes through String.valueOf and parseDouble, so a number or a
                // numeric string both work.
                data.setProCode((String) barCodeMap.get(proField.getBarcodeField()));
            }
        }
        if (unitField != null) {
            data.setUnitIdFieldName(unitField.getField());
            if (barCodeMap.containsKey(unitField.getBarcodeField())) {
                data.setUnitCode((String) barCodeMap.get(unitField.getBarcodeField()));
            }
        }
        if (qtyField != null) {
            data.setQtyFieldName(qtyField.getField());
            if (barCodeMap.containsKey(qtyField.getBarcodeField())) {
                data.setQty(Double.parseDouble(String.valueOf(barCodeMap.get(qtyField.getBarcodeField()))));
            }
        }
        List<FormatField> includedFields = format.getIncludedFields();
        // Included fields that have a target field copy values from the barcode. Dual qty, source
        // id, dual unit and lot values are read under their canonical keys, which normalizeBarCode
        // and parseBarCode create. Any other field is read under its own barcode field name.
        for (FormatField f : includedFields) {
            if(!TextUtils.isEmpty(f.getTarField())){
                String key = f.getField();
                String fieldKey = f.getBarcodeField();
                if(fieldKey != null){
                    if(fieldKey.contains("dualQty") && barCodeMap.containsKey("dualQty")){
                        editableFields.put(key, barCodeMap.get("dualQty"));
                        data.setDualQty(Double.parseDouble(String.valueOf(barCodeMap.get("dualQty"))));
                    }

                    if(fieldKey.contains("sourceId") && barCodeMap.containsKey("sourceId")){
                        editableFields.put(key, barCodeMap.get("sourceId"));
                    }

                    if(fieldKey.contains("dualUnitId") && barCodeMap.containsKey("dualUnitId")){
                        editableFields.put(key, barCodeMap.get("dualUnitId"));

                    }

                    // lotnoLot is tested before lotno because "lotnoLot" also contains "lotno".
                    // The continue also keeps a lotnoLot field out of the exact-name lookup below.
                    if(fieldKey.contains("lotnoLot")){
                        if(barCodeMap.containsKey("lotnoLot")){
                            editableFields.put(key, barCodeMap.get("lotnoLot"));
                        }
                        continue;
                    }else if(fieldKey.contains("lotno") && barCodeMap.containsKey("lotno")){
                        editableFields.put(key, barCodeMap.get("lotno"));
                    }

                    // Every other included field also gets a direct lookup by its exact barcode
                    // field name.
                    if (barCodeMap.containsKey(fieldKey)) {
                        editableFields.put(key, barCodeMap.get(fieldKey));
                    }
                }
            }
        }
        // Input fields repeat the dual and lot mapping, so values printed in the barcode prefill
        // them. There is no source id or exact-name lookup here.
        List<FormatField> inputFields = format.getInputFields();
        for (FormatField f : inputFields){
            if(!TextUtils.isEmpty(f.getTarField())){
                String key = f.getField();
                String fieldKey = f.getBarcodeField();
                if(fieldKey != null){
                    if(fieldKey.contains("dualQty") && barCodeMap.containsKey("dualQty")){
                        editableFields.put(key, barCodeMap.get("dualQty"));
                        data.setDualQty(Double.parseDouble(String.valueOf(barCodeMap.get("dualQty"))));
                    }

                    if(fieldKey.contains("dualUnitId") && barCodeMap.containsKey("dualUnitId")){
                        editableFields.put(key, barCodeMap.get("dualUnitId"));
                    }

                    if(fieldKey.contains("lotnoLot")){
                        if(barCodeMap.containsKey("lotnoLot")){
                            editableFields.put(key, barCodeMap.get("lotnoLot"));
                        }
                    }else if(fieldKey.contains("lotno") && barCodeMap.containsKey("lotno")){
                        editableFields.put(key, barCodeMap.get("lotno"));
                    }
                }
            }
        }

        // Fallback: when no mapped field name already contains dualQty, dualUnitId or qty, the
        // canonical barcode value is stored under the canonical key, so merges and uploads still
        // see it. The test is on field names; a mapped "qty" field, for example, suppresses the
        // qty fallback, and being case-sensitive, a "dualQty" name does not.
        HashMap<String, Object> map1 = new HashMap<>();
        boolean hasDualQty = false;
        boolean hasDualUnitId = false;
        boolean hasQty = false;
        for(String s : editableFields.keySet()){
            if(s.contains("dualQty")){
                hasDualQty = true;
            }
            if(s.contains("dualUnitId")){
                hasDualUnitId = true;
            }
            if(s.contains("qty")){
                hasQty = true;
            }
        }

        if(!hasDualQty && barCodeMap.containsKey("dualQty")){
            map1.put("dualQty", barCodeMap.get("dualQty"));
            data.setDualQty(Double.parseDouble(String.valueOf(barCodeMap.get("dualQty"))));
        }

        if(!hasDualUnitId && barCodeMap.containsKey("dualUnitId")){
            map1.put("dualUnitId", barCodeMap.get("dualUnitId"));
        }

        if(!hasQty && barCodeMap.containsKey("qty")){
            map1.put("qty", barCodeMap.get("qty"));
            data.setQty(Double.parseDouble(String.valueOf(barCodeMap.get("qty"))));
        }

        if(!map1.isEmpty()){
            editableFields.putAll(map1);
        }

        // Barcodes built from cachedData have text without formatId. They carry the lot number id,
        // which is put here even when it is null.
        if(!barCode.getBarcode().contains("formatId")){
            editableFields.put("lotNoId", barCodeMap.get("lotNoId"));
        }

        // Unique code info is a triple of code, qty and dual qty, with 0 when there is no dual
        // qty. For example, code U1 with qty 3 gives "U1,3,0".
        if(barCode.getUniqueCode() != null){
            if(barCodeMap.containsKey("dualQty")){
                editableFields.put("uniqueCodeInfo", barCode.getUniqueCode() + "," + barCodeMap.get("qty") + "," + barCodeMap.get("dualQty"));
            }else {
                editableFields.put("uniqueCodeInfo", barCode.getUniqueCode() + "," + barCodeMap.get("qty") +",0");
            }
        }

        editableFields.put("sourceType", format.getSourceType());
        // A fresh scan counts once as scanned and once as finalized; merges in addScannedData add
        // these counts up.
        data.setScanned(1);
        data.setFinalized(1);
        data.setData(editableFields);

        // Proportion is qty per dual qty; qty 12 with dual qty 2 gives 6.0. A zero dual qty gives
        // 0 instead of the Infinity or NaN that double division would produce.
        if(data.getDualQty() == 0){
            data.setProportion(0.0d);
        }else {
            data.setProportion(data.getQty() / data.getDualQty());
        }

        data.setDisplayData(buildDisplayData(format.getDisplayFields(), barCodeMap));
        // Flags whether the barcode was made under the same format it is being scanned with.
        data.setSameFormatId(barCode.getFormatId() == format.getId());
        data.setProBarCode(barCode.getBarcode());

        return data;
    }

    /**
     * Starts an empty group for the format and the optional location, copying the format's
     * identity, target module and the logged-in user. Draft is set unless the format's action is
     * exactly "saveRecord". Status NIL keeps the group open for pushGroupToTop to merge into.
     */
    public static WmsGroup createGroup(@NonNull BarcodeFormat format, @Nullable LookupResult location) {
        WmsGroup group = new WmsGroup();
        group.setBeId(format.getBeId());
        group.setFormatId(format.getId());
        group.setFormatCode(format.getCode());
        group.setFormatDesc(format.getDesc());
        group.setTDate(DateUtils.formatNow("yyyy-MM-dd"));
        group.setUpdateTime(DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
        group.setDraft(!"saveRecord".equals(format.getAction()));
        if (location != null) {
            group.setLocId(location.getStId());
            group.setLocCode(location.getStCode());
            group.setLocDesc(location.getStDesc());
        }
        group.setGroupScanned(format.isGroupScanned());
        group.setStatus(WmsGroup.Status.NIL);
        group.setAutoCopyFields(getAutoCopyFieldNames(format));
        group.setUserId(ModuleCodeUtils.getUserId());
        group.setUserName(ModuleCodeUtils.getUserName());
        group.setTarModule(format.getTarModule());
        group.setTarModuleMess(format.getTarModuleMess());
        return group;
    }

    /**
     * Returns the names of the input fields marked auto-copy. These names are collected only when
     * the included field list is non-empty; otherwise the list is empty.
     */
    public static ArrayList<String> getAutoCopyFieldNames(BarcodeFormat format) {
        ArrayList<String> autoCopyFields = new ArrayList<>();
        List<FormatField> fFields = format.getIncludedFields();
        if (!CollectionUtils.isEmpty(fFields)) {
            for (FormatField fField : format.getInputFields()) {
                if (fField.isAutoCopy()) {
                    autoCopyFields.add(fField.getField());
                }
            }
        }
        return autoCopyFields;
    }

    /**
     * Builds a row's display text, keyed by field name and in displayFields order, which
     * initFormatFields sorts. Dual keys are read under canonical names. Fields whose barcode key
     * contains qty or unitId are left out, but case-sensitive matching still shows dualQty and
     * dualUnitId. Every display field needs a non-null barcode field.
     */
    public static LinkedHashMap<String, String> buildDisplayData(List<FormatField> displayFields, Map<String, Object> data) {
        LinkedHashMap<String, String> displayData = new LinkedHashMap<>();
        if (CollectionUtils.isEmpty(displayFields) || data == null) {
            return displayData;
        }
        String barcodeField;
        for (FormatField f : displayFields) {
            barcodeField = f.getBarcodeField();
            if(barcodeField.contains("dualQty")){
                barcodeField = "dualQty";
            }else if(barcodeField.contains("dualUnitId")){
                barcodeField = "dualUnitId";
            }
            if (data.containsKey(barcodeField) && !barcodeField.contains("qty") && !barcodeField.contains("unitId")) {
                AppSettingFooter pattern = f.getPattern();
                Object o = data.get(barcodeField);
                String value = String.valueOf(o);
                // This sentinel matches no case label, so a field without a pattern falls to the
                // default branch.
                int type = Integer.MAX_VALUE;
                try {
                    type = pattern.getItemType();
                } catch (Exception e) {
                    // no pattern: the raw value is shown
                }
                // 6: option list, 5: check mark, 8 and 9: numbers with scale
                switch (type) {
                    // The stored value is compared as text with each option value. For example,
                    // value "1" with an option 1 labelled "Yes" shows "Yes". A value that matches
                    // no option shows as it is.
                    case AppSettingFooter.COMBO_BOX: {
                        value = String.valueOf(o);
                        List<AppSettingFooter.Option> options = pattern.getOptions();
                        if (!CollectionUtils.isEmpty(options)) {
                            for (AppSettingFooter.Option option : options) {
                                if (option.getValue().equals(value)) {
                                    value = option.getLabel();
                                    break;
                                }
                            }
                        }
                        break;
                    }
                    case AppSettingFooter.CHECK_BOX:
                        if (o instanceof Boolean) {
                            value = ((Boolean) o) ? "\u2713" : "\u2717";
                        }
                        break;
                    // Double, Float and Integer values are formatted to the pattern's scale. Any
                    // other type, such as a string, keeps its String.valueOf text.
                    case AppSettingFooter.DECIMAL_FIELD:
                    case AppSettingFooter.INTEGER_FIELD:
                        if (o instanceof Double) {
                            value = CensorUtil.format((Double) o, pattern.getScale(), true);
                        } else if (o instanceof Float) {
                            value = CensorUtil.format((Float) o, pattern.getScale(), true);
                        } else if (o instanceof Integer) {
                            value = CensorUtil.format((Integer) o, pattern.getScale(), true);
                        }
                        break;
                    default:
                        value = String.valueOf(o);
                }
                // String.valueOf turns a null value into "null", so only an empty string is left
                // out here.
                if (!TextUtils.isEmpty(value)) {
                    displayData.put(f.getField(), value);
                }
            }
        }
        return displayData;
    }

    /**
     * Maps each field's pattern field name to its label, so every field must have a pattern. A
     * later field with the same name replaces an earlier one.
     */
    public static Map<String, String> getFieldLabelMap(List<FormatField> fFields) {
        Map<String, String> labels = new HashMap<>();
        if (fFields != null) {
            for (FormatField f : fFields) {
                AppSettingFooter as = f.getPattern();
                labels.put(as.getFieldName(), as.getFieldLabel());
            }
        }
        return labels;
    }

    /**
     * Applies the same formatting as buildDisplayData but is driven by setting items and their own
     * field names. It has no qty or unit exclusion and no dual-key renaming. It also accepts
     * BigDecimal, the type fastjson gives decimal numbers it parses.
     */
    public static Map<String, String> formatDisplayValues(List<AppSettingFooter> asList, Map<String, Object> data) {
        Map<String, String> labels = new HashMap<>();
        if (CollectionUtils.isEmpty(asList) || data == null) {
            return labels;
        }
        for (AppSettingFooter as : asList) {
            String fieldName = as.getFieldName();
            if (!data.containsKey(fieldName)) {
                continue;
            }
            Object o = data.get(fieldName);
            String value = String.valueOf(o);
            int type = as.getItemType();
            // 6: option list, 5: check mark, 8 and 9: numbers with scale
            switch (type) {
                case AppSettingFooter.COMBO_BOX: {
                    value = String.valueOf(o);
                    List<AppSettingFooter.Option> options = as.getOptions();
                    if (!CollectionUtils.isEmpty(options)) {
                        for (AppSettingFooter.Option option : options) {
                            if (option.getValue().equals(value)) {
                                value = option.getLabel();
                                break;
                            }
                        }
                    }
                    break;
                }
                case AppSettingFooter.CHECK_BOX:
                    if (o instanceof Boolean) {
                        value = ((Boolean) o) ? "\u2713" : "\u2717";
                    }
                    break;
                case AppSettingFooter.DECIMAL_FIELD:
                case AppSettingFooter.INTEGER_FIELD:
                    if (o instanceof BigDecimal) {
                        value = CensorUtil.format(((BigDecimal) o).doubleValue(), as.getScale(), true);
                    } else if (o instanceof Double) {
                        value = CensorUtil.format((Double) o, as.getScale(), true);
                    } else if (o instanceof Float) {
                        value = CensorUtil.format((Float) o, as.getScale(), true);
                    } else if (o instanceof Integer) {
                        value = CensorUtil.format((Integer) o, as.getScale(), true);
                    }
                    break;
                default:
                    value = String.valueOf(o);
            }
            if (!TextUtils.isEmpty(value)) {
                labels.put(fieldName, value);
            }
        }
        return labels;
    }

    /**
     * Builds one parameter map per group. Rows get __id values 0, 1, 2 and so on, both on the row
     * object and in its parameters, and splitUploadResults matches result ids against them. The
     * save user falls back to the logged-in user when none is given. Each group's row list must be
     * non-null.
     */
    public static List<Map<String, Object>> buildUploadParams(List<WmsGroup> groups, LookupResult user, boolean isDraft, boolean isWmsUniqueCodePasteV216) {
        List<Map<String, Object>> params = new ArrayList<>();
        if (groups == null) {
            return params;
        }
        for (WmsGroup group : groups) {
            Map<String, Object> groupParams = new HashMap<>();
            groupParams.put("formatId", group.getFormatId());
            groupParams.put("locId", group.getLocId());
            groupParams.put("tDate", group.gettDate());
            groupParams.put("draft", isDraft);
            groupParams.put("saveUserId", user != null ? user.getStId() : ModuleCodeUtils.getUserId());
            List<Map<String, Object>> dataList = new ArrayList<>();
            int rowId = 0;
            for (WmsData w : group.getWmsData()) {
                w.set__id(rowId);
                String uniqueCodeInfoStr = "";
                // The row data is copied into a new map, so renaming or rewriting uniqueCodeInfo
                // below leaves the stored row unchanged.
                Map<String, Object> rowParams = new HashMap<>(w.getData());
                rowParams.put("__id", rowId);
                rowParams.put("scannedCount", w.getFinalized());
                // In this mode, the joined triples are sent whole under uniqueCodeInfos with "3,"
                // in front. For example, "U1,2,0" becomes "3,U1,2,0". Rows without unique codes
                // are sent unchanged.
                if(isWmsUniqueCodePasteV216){
                    for(String key : rowParams.keySet()){
                        if(key.equals("uniqueCodeInfo")){
                            uniqueCodeInfoStr = String.valueOf(rowParams.get("uniqueCodeInfo"));
                            break;
                        }
                    }

                    if(!uniqueCodeInfoStr.isEmpty()){
                        rowParams.remove("uniqueCodeInfo");
                        uniqueCodeInfoStr = "3," + uniqueCodeInfoStr;
                        rowParams.put("uniqueCodeInfos", uniqueCodeInfoStr);
                    }
                }else{
                    for(String key : rowParams.keySet()){
                        if(key.equals("uniqueCodeInfo")){
                            uniqueCodeInfoStr = String.valueOf(rowParams.get("uniqueCodeInfo"));
                            break;
                        }
                    }
                    String[] split = uniqueCodeInfoStr.split(",");
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < split.length; i++) {
                        if ((i+1)%3 != 0) {
                            if (i < split.length - 2) {
                                sb.append(split[i]).append(",");
                            } else {
                                sb.append(split[i]);
                            }
                        }
                    }
                    uniqueCodeInfoStr = String.valueOf(sb);
                    rowParams.put("uniqueCodeInfo", uniqueCodeInfoStr);
                }
                dataList.add(rowParams);
                rowId++;
            }
            // basicKey carries the number of rows, which is one more than the last __id.
            groupParams.put("basicKey" ,rowId);
            groupParams.put("basicFields" ,JSON.toJSONString(group.getBasicFieldsData()));
            groupParams.put("data", dataList);
            params.add(groupParams);
        }
        return params;
    }

    /**
     * Prepares a JSON barcode of the current format, changing its data map in place. Canonical
     * dualQty and dualUnitId keys are added from any key that contains them, and the originals are
     * kept. The barcode text is rebuilt without uniqueCode and without quantity keys in its data
     * object, so scans of one item with different quantities share a single text.
     */
    public static void normalizeBarCode(String data,WmsBarCode barCode) {
        HashMap<String, Object> dataMap = new HashMap<>();
        Map<String, Object> dataMap1 = barCode.getData();
        for(String key : dataMap1.keySet()){
            if(key.contains("dualQty")){
                dataMap.put("dualQty", dataMap1.get(key));
            }

            if(key.contains("dualUnitId")){
                dataMap.put("dualUnitId", dataMap1.get(key));
            }
        }
        dataMap1.putAll(dataMap);
        barCode.setData(dataMap1);

        // The raw text must be a JSON object with a data object inside, or the key loops below
        // have nothing to read.
        JSONObject jsonObject = JSON.parseObject(data);
        jsonObject.remove("uniqueCode");
        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
        Iterator<String> iterator1 = jsonObject1.keySet().iterator();
        while (iterator1.hasNext()){
            String key = iterator1.next();
            if(key.contains("qty")){
                iterator1.remove();
            }
        }

        // This second pass is needed because matching is case-sensitive: "dualQty" does not
        // contain "qty", so the first pass keeps it.
        Iterator<String> iterator2 = jsonObject1.keySet().iterator();
        while (iterator2.hasNext()){
            String key = iterator2.next();
            if(key.contains("dualQty")){
                iterator2.remove();
            }
        }
        barCode.setBarcode(jsonObject.toJSONString());
    }

    /**
     * Sorts uploaded rows into result groups. Each upload result is matched to a group of the same
     * format, and a group is used by one result at most. The group is copied into TICK, DRAFT and
     * FAIL groups: rows named by passing details go to tick or draft, and failing rows go to fail
     * with error text. Groups without a result, rows or details are left out of the returned list.
     */
    public static List<WmsGroup> splitUploadResults(
            @NonNull Context context,
            @Nullable LookupResult user,
            @NonNull List<WmsGroup> groups, @NonNull List<WmsUploadResult> results,
            boolean isSaveFailRow
    ) {
        long userId = ModuleCodeUtils.getUserId();
        String userName = ModuleCodeUtils.getUserName();
        List<WmsGroup> result = new ArrayList<>(groups);
        List<WmsGroup> fails = new ArrayList<>();
        List<WmsGroup> tickList = new ArrayList<>();
        // Tick and draft groups are credited to the given user, or to the logged-in user when none
        // is given. Failed groups always keep the logged-in user.
        long tickUserId = user != null ? user.getStId() : userId;
        String tickUserName = user != null ? user.getStCode() : userName;
        for (WmsUploadResult r : results) {
            WmsGroup currentGroup = null;
            for (WmsGroup g : result) {
                if (g.getFormatId() == r.getFormatId()) {
                    // Removing the matched group from the working copy means a second result with
                    // the same formatId will not find it. The break right after the removal keeps
                    // the loop from continuing over the changed list.
                    result.remove(g);
                    currentGroup = g;
                    break;
                }
            }
            if (currentGroup == null || CollectionUtils.isEmpty(currentGroup.getWmsData())) {
                continue;
            }
            if (r.getDetails() == null) {
                continue;
            }
            // The module name shown in messages is the resolved target module mess, or the raw
            // target module when that resolves to empty.
            String module = MessResolver.resolve(currentGroup.getTarModuleMess());
            if(TextUtils.isEmpty(module)){
                module = currentGroup.getTarModule();
            }
            // Each of the three copies starts with an empty row list, so only rows named by
            // details land in it.
            WmsGroup tick = ParcelUtils.copy(currentGroup, WmsGroup.CREATOR);
            tick.setStatus(WmsGroup.Status.TICK);
            tick.setWmsData(new ArrayList<>());
            tick.setUpdateTime(DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
            tick.setUserId(tickUserId);
            tick.setUserName(tickUserName);
            tick.setBasicFieldsDescData(currentGroup.getBasicFieldsDescData());

            WmsGroup draft = ParcelUtils.copy(currentGroup, WmsGroup.CREATOR);
            draft.setStatus(WmsGroup.Status.DRAFT);
            draft.setWmsData(new ArrayList<>());
            draft.setUpdateTime(DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
            draft.setUserId(tickUserId);
            draft.setUserName(tickUserName);
            draft.setBasicFieldsDescData(currentGroup.getBasicFieldsDescData());

            WmsGroup fail = ParcelUtils.copy(currentGroup, WmsGroup.CREATOR);
            fail.setStatus(WmsGroup.Status.FAIL);
            fail.setWmsData(new ArrayList<>());
            fail.setUpdateTime(DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
            fail.setMessage(ResourceUtils.getString(R.string.m18erptrdg_message_upload_fail));
            fail.setUserId(userId);
            fail.setUserName(userName);
            fail.setBasicFieldsDescData(currentGroup.getBasicFieldsDescData());
            for (WmsUploadResult.ResultDetail d : r.getDetails()) {
                if (d.isPass()) {
                    List<WmsData> tickData;
                    String message;
                    if (d.isDraft()) {
                        tickData = draft.getWmsData();
                        draft.getTarModule();
                        // A passing row's message is the resource text with the module name filled
                        // in, followed by the record or draft code the server returned.
                        message = context.getString(R.string.m18erptrdg_Label_tar_module_draft_no,module) + d.getCode();
                    } else {
                        tickData = tick.getWmsData();
                        tick.getTarModule();
                        message = context.getString(R.string.m18erptrdg_label_tar_module_record_no,module) + d.getCode();
                    }
                    if (d.getDataIds() == null) {
                        continue;
                    }
                    // Rows are matched by comparing the __id set in buildUploadParams with the
                    // detail's data ids. A detail with no ids adds nothing.
                    for (Long id : d.getDataIds()) {
                        for (WmsData g : currentGroup.getWmsData()) {
                            if (g.get__id() == id) {
                                g.setMessage(message);
                                tickData.add(g);
                            }
                        }
                    }
                } else {
                    List<WmsData> failData = fail.getWmsData();
                    // In this mode every row of the group is cleared once and then added once to the
                    // failed group. Rows named by an error get one bullet line per error.
                    if (isSaveFailRow) {
                        // firstFail is true while the fail group is still empty. Rows are cleared
                        // and added only while it is true, and later failing details only append
                        // more error lines.
                        boolean firstFail = failData.isEmpty();
                        for (WmsData g : currentGroup.getWmsData()) {
                            if (firstFail) {
                                g.setMessage("");
                            }
                        }
                        if(!CollectionUtils.isEmpty(d.getErrorDetails())){
                            for(WmsUploadResult.ErrorDetail errorDetail : d.getErrorDetails()){
                                // Error rows count from 1 while __id counts from 0, so server row
                                // 3 is __id 2.
                                int row = (int) (errorDetail.getRow() - 1);
                                for (WmsData g : currentGroup.getWmsData()) {
                                    if (g.get__id() == row) {
                                        // Each error adds a line "· description: locator" to the
                                        // row's existing message, or "· info" when there is no
                                        // description.
                                        StringBuilder sb = new StringBuilder();
                                        sb.append(g.getMessage() != null ? g.getMessage() : "");
                                        if (sb.length() > 0) {
                                            sb.append("\n");
                                        }

                                        sb.append( "\u00B7 ");
                                        if (!TextUtils.isEmpty(errorDetail.getErrorDesc())) {
                                            sb.append(errorDetail.getErrorDesc());
                                            if (!TextUtils.isEmpty(errorDetail.getLockatorMess())) {
                                                sb.append(": ").append(errorDetail.getLockatorMess());
                                            }
                                        } else {
                                            sb.append(errorDetail.getInfo_desc());
                                        }
                                        g.setMessage(String.valueOf(sb));
                                    }
                                }
                            }

                            if (firstFail) {
                                failData.addAll(currentGroup.getWmsData());
                            }
                        }
                    } else {
                        // In the other mode, all error lines of one detail are joined into a
                        // single text. Every row named by the detail's ids gets that text as its
                        // message, and only those rows go to the fail group.
                        if(!CollectionUtils.isEmpty(d.getErrorDetails())) {
                            StringBuilder sb = new StringBuilder();
                            for(WmsUploadResult.ErrorDetail errorDetail : d.getErrorDetails()){
                                if (sb.length() > 0) {
                                    sb.append("\n");
                                }
                                sb.append("\u00B7 ");
                                if (!TextUtils.isEmpty(errorDetail.getErrorDesc())) {
                                    sb.append(errorDetail.getErrorDesc());
                                    if (!TextUtils.isEmpty(errorDetail.getLockatorMess())) {
                                        sb.append(": ").append(errorDetail.getLockatorMess());
                                    }
                                } else {
                                    sb.append(errorDetail.getInfo_desc());
                                }
                            }
                            if (d.getDataIds() == null) {
                                continue;
                            }
                            for (Long id : d.getDataIds()) {
                                for (WmsData g : currentGroup.getWmsData()) {
                                    if (g.get__id() == id) {
                                        g.setMessage(sb.toString());
                                        failData.add(g);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Empty result groups are dropped. Ticked and draft groups share one list, tick before
            // draft for each result.
            if (!CollectionUtils.isEmpty(tick.getWmsData())) {
                tickList.add(tick);
            }
            if (!CollectionUtils.isEmpty(draft.getWmsData())) {
                tickList.add(draft);
            }
            if (!CollectionUtils.isEmpty(fail.getWmsData())) {
                fails.add(fail);
            }
        }
        // Failed groups come first in the returned list, then the ticked and draft ones.
        List<WmsGroup> list = new ArrayList<>();
        list.addAll(fails);
        list.addAll(tickList);
        return list;
    }

    /**
     * Prepares a format before use. Every field with a target field takes it as its field name and
     * as its pattern's field name. The proId, qty and unitId fields, and the pro.barCode input
     * field, are stored on the format. Lists are scanned in the order included, display, input, so
     * a later match wins; for example, a qty input field replaces a qty included field.
     */
    public static void initFormatFields(BarcodeFormat format) {
        List<FormatField> fFields = format.getIncludedFields();
        if (fFields != null) {
            for (FormatField f : fFields) {
                if(!TextUtils.isEmpty(f.getTarField())) {
                    f.setField(f.getTarField());
                    if(f.getPattern() != null){
                        f.getPattern().setFieldName(f.getTarField());
                    }
                }
                // equals is called on the barcode field name, so every field must have one.
                if(f.getBarcodeField().equals("proId")) {
                    format.setProField(f);
                }

                if(f.getBarcodeField().equals("qty")) {
                    format.setQtyField(f);
                }

                if(f.getBarcodeField().equals("unitId")) {
                    format.setUnitField(f);
                }

            }
        }
        List<FormatField> displayFields = format.getDisplayFields();
        if (displayFields != null) {
            // Sorts the list in place by ascending order value, which is the order
            // buildDisplayData shows the fields in.
            Collections.sort(displayFields, (o1, o2) -> o1.getOrder() - o2.getOrder());
            for (FormatField f : displayFields) {
                if(!TextUtils.isEmpty(f.getTarField())) {
                    f.setField(f.getTarField());
                    if(f.getPattern() != null){
                        f.getPattern().setFieldName(f.getTarField());
                    }
                }
                if(f.getBarcodeField().equals("proId")) {
                    format.setProField(f);
                }

                if(f.getBarcodeField().equals("qty")) {
                    format.setQtyField(f);
                }

                if(f.getBarcodeField().equals("unitId")) {
                    format.setUnitField(f);
                }
            }
        }
        List<FormatField> inputFields = format.getInputFields();
        if (inputFields != null){
            for (FormatField f : inputFields){
                if(!TextUtils.isEmpty(f.getTarField())) {
                    f.setField(f.getTarField());
                    if(f.getPattern() != null){
                        f.getPattern().setFieldName(f.getTarField());
                    }
                }
                if(f.getBarcodeField().equals("proId")) {
                    format.setProField(f);
                }

                if(f.getBarcodeField().equals("qty")) {
                    format.setQtyField(f);
                }

                if(f.getBarcodeField().equals("unitId")) {
                    format.setUnitField(f);
                }

                if(f.getBarcodeField().equals("pro.barCode")) {
                    format.setBarcodeField(f);
                }
            }
        }

        // The barcode input field is shown as a product lookup. Its lookup type is "pro" unless a
        // product field with a pattern exists, in which case that pattern's lookup type replaces
        // it.
        AppSettingFooter bc = null;
        if(format.getBarcodeField() != null){
            bc = format.getBarcodeField().getPattern();
        }

        AppSettingFooter pro = null;
        if(format.getProField() != null){
            pro = format.getProField().getPattern();
        }

        if(bc != null){
            bc.setDisplayAs("lookup");
            bc.setLookupType("pro");
            if (pro != null){
                bc.setLookupType(pro.getLookupType());
            }
        }
    }

    /**
     * Runs initFormatFields on each format in turn; the list must be non-null.
     */
    public static void initAllFormats(List<BarcodeFormat> formats) {
        for (BarcodeFormat f : formats) {
            initFormatFields(f);
        }
    }

    /**
     * Copies each message's first locator row into a top-level "row" key, changing the array in
     * place before serializing it. For example, {"locators":[{"row":3}]} gains "row":3. Null input
     * gives "[]", and entries without details or msgs are left as they are. Every message must
     * have a non-empty locators array.
     */
    public static String convertUploadMessages(JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.isEmpty()) {
            return jsonArray == null ? new JSONArray().toJSONString() : jsonArray.toJSONString();
        }
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            if (!jsonObject.containsKey("details")) {
                continue;
            }
            JSONArray details = jsonObject.getJSONArray("details");
            for (int k = 0; k < details.size(); k++) {
                JSONObject detail = details.getJSONObject(k);
                if (!detail.containsKey("msgs")) {
                    continue;
                }
                JSONArray msgs = detail.getJSONArray("msgs");
                for (int m = 0; m < msgs.size(); m++) {
                    JSONObject msg = msgs.getJSONObject(m);
                    JSONArray locators = msg.getJSONArray("locators");
                    JSONObject locator = locators.getJSONObject(0);
                    msg.put("row", locator.getLong("row"));
                }
            }
        }
        return jsonArray.toJSONString();
    }

    /**
     * Must be called before parseBarCode reads a JSON barcode, because that path unboxes
     * currentFormatId and attaches currentFormat.
     */
    public static void setCurrentFormat(BarcodeFormat format, long formatId) {
        currentFormat = format;
        currentFormatId = formatId;
    }

    /**
     * Replaces cachedData with the "data" array of the given JSON text. A parse error keeps the
     * previous cache. Valid JSON without a data array sets cachedData to null.
     */
    public static void loadCachedData(String json) {
        try {
            JSONObject jsonObject = JSON.parseObject(json);
            cachedData = jsonObject.getJSONArray("data");
        } catch (Exception ignored) {
        }
    }
}
