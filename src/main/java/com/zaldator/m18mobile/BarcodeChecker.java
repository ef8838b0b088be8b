package com.zaldator.m18mobile;

import com.zaldator.m18erptrdg.bean.wms.WmsBarCode;

import io.reactivex.functions.Function;

/** Scan step of WmsGroupPresenter2: the code's format must be known and of the business entity. */
public final class BarcodeChecker implements Function<WmsBarCode, WmsBarCode> {
    private final WmsGroupPresenter2 owner;

    public BarcodeChecker(WmsGroupPresenter2 owner) {
        this.owner = owner;
    }

    @Override
    public WmsBarCode apply(WmsBarCode value) throws Exception {
        return owner.requireValidFormat(value);
    }
}
