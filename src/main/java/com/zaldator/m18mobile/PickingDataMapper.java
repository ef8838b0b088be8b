package com.zaldator.m18mobile;

import com.alibaba.fastjson.JSON;
import com.zaldator.m18erptrdg.bean.pickinglist.PickingData;
import com.zaldator.m18erptrdg.bean.pickinglist.PickingProduct;
import com.zaldator.m18erptrdg.bean.stocktake.ProBarCode;

import java.util.HashMap;
import java.util.Map;

/** What a picking list's changes are told by, and its products matched with bar codes. */
public final class PickingDataMapper {
    private PickingDataMapper() {
    }

    /** The products and parcels as JSON: what a save sends. */
    public static Map<String, String> toSnapshot(PickingData data) {
        Map<String, String> snapshot = new HashMap<>();
        if (data != null) {
            snapshot.put("products", JSON.toJSONString(data.getProducts()));
            snapshot.put("parcels", JSON.toJSONString(data.getParcels()));
        }
        return snapshot;
    }

    public static boolean containsProduct(PickingData data, ProBarCode barCode) {
        if (data != null && data.getProducts() != null) {
            for (PickingProduct product : data.getProducts()) {
                if (product.getId() == barCode.getId()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A copy of the bar code to count with, leaving the shared one as it is. */
    public static ProBarCode convertBarCode(ProBarCode barCode) {
        return JSON.parseObject(JSON.toJSONString(barCode), ProBarCode.class);
    }
}
