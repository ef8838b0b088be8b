package com.zaldator.m18mobile;

import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18erptrdg.adapter.WmsDataAdapter;
import com.zaldator.m18erptrdg.bean.wms.WmsData;
import io.reactivex.functions.Function;

/**
 * Fills the held WmsData from a JSON response through WmsDataAdapter.parsePhotos and returns that same
 * instance, not a copy.
 */
public final class WmsDataFiller implements Function {
    public final ProImageStore host;
    public final WmsData wmsData;

    public WmsDataFiller(ProImageStore host, WmsData wmsData) {
        this.host = host;
        this.wmsData = wmsData;
    }

    @Override
    public final Object apply(Object response) throws Exception {
        ProImageStore host = this.host;
        WmsData item = this.wmsData;
        // The cast requires the upstream value to be a JSONObject; anything else throws
        // ClassCastException.
        WmsDataAdapter.parsePhotos(host, item, (JSONObject) response);
        return item;
    }
}
