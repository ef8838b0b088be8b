package com.zaldator.m18mobile;

import com.zaldator.m18erptrdg.bean.wms.WmsBarCode;

import io.reactivex.functions.Function;

/** Scan step of WmsGroupPresenter2: a code that could not be read is refused. */
public final class BarcodeFormatFetch implements Function<WmsBarCode, WmsBarCode> {
    private final WmsGroupPresenter2 owner;

    public BarcodeFormatFetch(WmsGroupPresenter2 owner) {
        this.owner = owner;
    }

    @Override
    public WmsBarCode apply(WmsBarCode value) throws Exception {
        return owner.requireBarcode(value);
    }
}
