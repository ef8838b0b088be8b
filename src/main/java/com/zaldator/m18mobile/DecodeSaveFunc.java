package com.zaldator.m18mobile;

import com.zaldator.m18erptrdg.bean.wms.WmsBarCode;

import io.reactivex.functions.Function;

/** Scan step of WmsScanPresenter2: the unique code is checked and recorded. */
public final class DecodeSaveFunc implements Function<WmsBarCode, WmsBarCode> {
    private final WmsScanPresenter2 owner;

    public DecodeSaveFunc(WmsScanPresenter2 owner) {
        this.owner = owner;
    }

    @Override
    public WmsBarCode apply(WmsBarCode value) throws Exception {
        return owner.checkScannedSafe(value);
    }
}
