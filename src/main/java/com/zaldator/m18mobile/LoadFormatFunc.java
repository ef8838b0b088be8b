package com.zaldator.m18mobile;

import com.zaldator.m18erptrdg.bean.wms.BarcodeFormat;
import com.zaldator.m18erptrdg.bean.wms.WmsBarCode;

import io.reactivex.functions.Function;

/** Scan step of WmsScanPresenter2: the loaded format is set on the code. */
public final class LoadFormatFunc implements Function<BarcodeFormat, WmsBarCode> {
    private final WmsBarCode barCode;

    public LoadFormatFunc(WmsBarCode barCode) {
        this.barCode = barCode;
    }

    @Override
    public WmsBarCode apply(BarcodeFormat format) throws Exception {
        return WmsScanPresenter2.withFormat(barCode, format);
    }
}
