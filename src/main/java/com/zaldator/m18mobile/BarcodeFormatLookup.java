package com.zaldator.m18mobile;

import com.alibaba.fastjson.JSONArray;
import com.zaldator.m18erptrdg.bean.wms.WmsBarCode;

import io.reactivex.functions.Function;

/** Scan step of WmsGroupPresenter2: the fetched formats are kept and the code's one set on it. */
public final class BarcodeFormatLookup implements Function<JSONArray, WmsBarCode> {
    private final WmsGroupPresenter2 owner;
    private final WmsBarCode barCode;

    public BarcodeFormatLookup(WmsGroupPresenter2 owner, WmsBarCode barCode) {
        this.owner = owner;
        this.barCode = barCode;
    }

    @Override
    public WmsBarCode apply(JSONArray value) throws Exception {
        return owner.applyBarcodeFormats(barCode, value);
    }
}
