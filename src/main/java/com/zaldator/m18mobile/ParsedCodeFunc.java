package com.zaldator.m18mobile;

import com.zaldator.m18erptrdg.bean.wms.WmsBarCode;

import io.reactivex.functions.Function;

/** Scan step of WmsScanPresenter2: a code that could not be read is refused. */
public final class ParsedCodeFunc implements Function<WmsBarCode, WmsBarCode> {
    private final WmsScanPresenter2 owner;

    public ParsedCodeFunc(WmsScanPresenter2 owner) {
        this.owner = owner;
    }

    @Override
    public WmsBarCode apply(WmsBarCode value) throws Exception {
        return owner.checkCodeSafe(value);
    }
}
