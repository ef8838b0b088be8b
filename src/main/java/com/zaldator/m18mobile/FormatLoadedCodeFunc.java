package com.zaldator.m18mobile;

import com.zaldator.m18erptrdg.bean.wms.WmsBarCode;

import io.reactivex.functions.Function;

/** Scan step of WmsScanPresenter2: the format is checked and the unique code recorded. */
public final class FormatLoadedCodeFunc implements Function<WmsBarCode, WmsBarCode> {
    private final WmsScanPresenter2 owner;

    public FormatLoadedCodeFunc(WmsScanPresenter2 owner) {
        this.owner = owner;
    }

    @Override
    public WmsBarCode apply(WmsBarCode value) throws Exception {
        return owner.checkFormatSafe(value);
    }
}
