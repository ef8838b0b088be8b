package com.zaldator.m18mobile;

import com.alibaba.fastjson.JSON;
import com.zaldator.m18erptrdg.bean.wms.BarcodeFormat;
import com.zaldator.m18erptrdg.bean.wms.WmsProLookupResult;
import com.zaldator.m18erptrdg.db.wms.offline.WmsOfflineDao;

import java.util.ArrayList;
import java.util.List;

/** WMS data in offline mode: read from the device's copy in the offline database. */
public final class ProQueryApi {
    private ProQueryApi() {
    }

    private static WmsOfflineDao dao() {
        return OfflineDatabaseProvider.getInstance().getDatabase(FileProviderConfig.getContext()).wmsOfflineDao();
    }

    /** The formats of the business entity of that format, that format first, ready for scanning. */
    public static List<BarcodeFormat> loadBarcodeFormats(long formatId) {
        List<BarcodeFormat> formats = new ArrayList<>();
        for (String json : dao().findFormats(formatId)) {
            formats.add(JSON.parseObject(json, BarcodeFormat.class));
        }
        WmsBarcodeHelper.initAllFormats(formats);
        return formats;
    }

    /** The records of the lookup type (e.g. "pro") with those codes in the business entity. */
    public static List<WmsProLookupResult> queryPros(String type, long beId, List<String> codes) {
        List<WmsProLookupResult> results = new ArrayList<>();
        for (String json : dao().findByCodes(type, beId, codes)) {
            results.add(JSON.parseObject(json, WmsProLookupResult.class));
        }
        return results;
    }
}
