package com.zaldator.m18mobile;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.imagepicker.bean.ImageItem;
import com.zaldator.m18base.model.searchbean.single.LookupResult;
import com.zaldator.m18core.bean.BusinessEntity;
import com.zaldator.m18erptrdg.bean.wms.BarcodeFormat;
import com.zaldator.m18erptrdg.bean.wms.WmsData;
import com.zaldator.m18erptrdg.bean.wms.WmsGroup;
import com.zaldator.m18erptrdg.bean.wms.WmsLookupResult;
import com.zaldator.m18erptrdg.bean.wms.WmsProLookupResult;
import com.zaldator.m18erptrdg.bean.wms.WmsSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * State of the WMS data capture module, shared by its screens: the business entity and location
 * worked in, the scanned groups, the barcode formats and products already fetched, the unique codes
 * scanned per target module and the server's WMS settings. save keeps the selection, the groups and
 * the unique codes on the device, so the next visit goes on from them.
 */
public class ProImageStore {
    static final String PREFERENCES = "m18erptrdg_wms";
    static final int SCAN_LIMIT = 3;

    private String moduleName;
    private boolean storeFlag = true;
    private BusinessEntity businessEntity;
    private LookupResult location;
    private final List<WmsGroup> wmsGroups = new ArrayList<>();
    private final List<BarcodeFormat> formats = new ArrayList<>();
    private BarcodeFormat barcodeFormat;
    private final List<WmsProLookupResult> pros = new ArrayList<>();
    private final Map<String, String> proImgCodes = new HashMap<>();
    private final List<ImageItem> images = new ArrayList<>();
    private JSONObject uniqueCodes = new JSONObject();
    private List<WmsSetting> wmsSettings;
    private boolean skipUniqueCode;
    private boolean useLotno;
    private boolean newWmsVersion;
    private boolean latestWmsVersion;
    private boolean uploadAllowed = true;
    private boolean manualInput;
    private final boolean uniqueCheck = true;
    private int customRow;
    private int scanNum;
    private String tarModule;
    private String tarModuleMess;

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    /** True while the business entity and location still have to be picked. */
    public boolean hasLocationSearch() {
        return storeFlag;
    }

    public void setStoreFlag(boolean storeFlag) {
        this.storeFlag = storeFlag;
    }

    public BusinessEntity getBusinessEntity() {
        return businessEntity;
    }

    public void setBusinessEntity(BusinessEntity businessEntity) {
        this.businessEntity = businessEntity;
    }

    public long getBeId() {
        return businessEntity == null ? 0 : businessEntity.getId();
    }

    public LookupResult getLocation() {
        return location;
    }

    public void setLookupResult(LookupResult location) {
        this.location = location;
    }

    public long getLocationId() {
        return location == null ? 0 : location.getStId();
    }

    public List<WmsGroup> getWmsGroups() {
        return wmsGroups;
    }

    public List<BarcodeFormat> getFormats() {
        return formats;
    }

    public BarcodeFormat findFormat(long id) {
        for (BarcodeFormat format : formats) {
            if (format.getId() == id) {
                return format;
            }
        }
        return null;
    }

    public void addBarcodeFormat(BarcodeFormat format) {
        formats.add(format);
    }

    public BarcodeFormat getBarcodeFormat() {
        return barcodeFormat;
    }

    public void setBarcodeFormat(BarcodeFormat barcodeFormat) {
        this.barcodeFormat = barcodeFormat;
    }

    /** The product of that code in the business entity or in all of them (beId 0), if fetched. */
    public LookupResult findCachedPro(long beId, String code) {
        for (WmsProLookupResult pro : pros) {
            if ((pro.getBeId() == 0 || pro.getBeId() == beId) && code.equals(pro.getStCode())) {
                return pro;
            }
        }
        return null;
    }

    public void cachePros(List<WmsProLookupResult> results) {
        if (results != null) {
            pros.addAll(results);
        }
    }

    public boolean hasProImgCode(String proCode) {
        return proImgCodes.containsKey(proCode);
    }

    public String getProImgCode(String proCode) {
        return proImgCodes.get(proCode);
    }

    public void putProImgCode(String proCode, String imgCode) {
        proImgCodes.put(proCode, imgCode);
    }

    /** Product photos come from the server, so they are shown in online mode. */
    public boolean isShowProPhoto() {
        return isOnlineMode();
    }

    public List<ImageItem> getImages() {
        return images;
    }

    /** The unique codes scanned so far: per target module, the codes joined by commas. */
    public JSONObject getUniqueCodes() {
        return uniqueCodes;
    }

    public void saveScannedCode(String tarModule, String uniqueCode) {
        String codes = uniqueCodes.getString(tarModule);
        uniqueCodes.put(tarModule, codes == null ? uniqueCode : codes + "," + uniqueCode);
    }

    public void removeUniqueCode(String tarModule, String uniqueCode) {
        String codes = uniqueCodes.getString(tarModule);
        if (codes != null) {
            List<String> kept = new ArrayList<>();
            for (String code : codes.split(",")) {
                if (!code.equals(uniqueCode)) {
                    kept.add(code);
                }
            }
            if (kept.isEmpty()) {
                uniqueCodes.remove(tarModule);
            } else {
                uniqueCodes.put(tarModule, String.join(",", kept));
            }
        }
    }

    public List<WmsSetting> getWmsSettings() {
        return wmsSettings;
    }

    public void setWmsSettings(List<WmsSetting> wmsSettings) {
        this.wmsSettings = wmsSettings;
    }

    public void setSkipUniqueCode(boolean skipUniqueCode) {
        this.skipUniqueCode = skipUniqueCode;
    }

    /** A unique code may be scanned again when the business entity skips the unique code check. */
    public boolean isDuplicateAllowed() {
        return skipUniqueCode;
    }

    /** True: a scan adds its code to the groups; false: it takes a scanned code back out. */
    public boolean isUniqueCheck() {
        return uniqueCheck;
    }

    public void setUseLotno(boolean useLotno) {
        this.useLotno = useLotno;
    }

    public boolean isLotNoEditable() {
        return useLotno;
    }

    public boolean isMoveLotNoEditable() {
        return useLotno;
    }

    public void setNewWmsVersion(boolean newWmsVersion) {
        this.newWmsVersion = newWmsVersion;
    }

    public void setLatestWmsVersion(boolean latestWmsVersion) {
        this.latestWmsVersion = latestWmsVersion;
    }

    /** Unique codes go up as full "3,code,qty,dualQty" lists (servers from WMS 205068 on). */
    public boolean getUploadOption() {
        return latestWmsVersion;
    }

    /** A refused row fails its whole group, with a message per row (servers from WMS 205065 on). */
    public boolean getResultOption() {
        return newWmsVersion;
    }

    public void setUploadAllowed(boolean uploadAllowed) {
        this.uploadAllowed = uploadAllowed;
    }

    /** Online, formats and products are fetched from the server; offline, from the device's copy. */
    public boolean isOnlineMode() {
        return OfflineSettings.getInstance(FileProviderConfig.getContext()).isOnlineMode();
    }

    public void setManualInput(boolean manualInput) {
        this.manualInput = manualInput;
    }

    public boolean isScanMode() {
        return !manualInput;
    }

    public int getCustomRow() {
        return customRow;
    }

    public void setCurrentRow(int customRow) {
        this.customRow = customRow;
    }

    /** The highest row number used by a scanned row. */
    public int getMaxRow() {
        int max = customRow;
        for (WmsGroup group : wmsGroups) {
            for (WmsData data : group.getWmsData()) {
                max = Math.max(max, data.getCustomRow());
            }
        }
        return max;
    }

    public void setScanNum(int scanNum) {
        this.scanNum = scanNum;
    }

    /** How many failed camera scans close the scanner. */
    public int getScanLimit() {
        return SCAN_LIMIT;
    }

    public void setTarModule(String tarModule) {
        this.tarModule = tarModule;
    }

    public void setTarModuleMess(String tarModuleMess) {
        this.tarModuleMess = tarModuleMess;
    }

    /** Keeps the business entity, the location, the groups and the unique codes on the device. */
    public void save(Context context) {
        prefs(context).edit()
                .putString("businessEntity", JSON.toJSONString(businessEntity))
                .putString("location", JSON.toJSONString(location))
                .putString("groups", JSON.toJSONString(wmsGroups))
                .putString("uniqueCodes", uniqueCodes.toJSONString())
                .apply();
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFERENCES + AppSession.Companion.getInstance().getCurrentUserId(),
                Context.MODE_PRIVATE);
    }

    /** The location saved by the last visit, or null. */
    static WmsLookupResult savedLocation(Context context) {
        return JSON.parseObject(prefs(context).getString("location", null), WmsLookupResult.class);
    }
}
