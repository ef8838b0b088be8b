package com.zaldator.m18mobile;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import io.reactivex.Observable;

/** Lookups of the server's records by type: {values: rows, formatFieldDesc: shown fields}. */
public final class ProductLookupApi {
    private ProductLookupApi() {
    }

    /** query: quickSearchStr (a keyword), conds (field=equal|unequal|in=value;...), startRow, endRow. */
    public static Observable<JSONObject> lookup(String type, String query) {
        return ApiClient.getInstance().getApiService().searchByUrl("jsf/rfws/search/lookup/" + type + "?" + query)
                .flatMap(ResponseMapper::validate)
                .map(response -> JSON.parseObject(ResponseMapper.body(response), Feature.OrderedField));
    }
}
