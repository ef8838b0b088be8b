/*
 * Looks up products with several picks allowed. With a non-empty dataArray it filters those rows
 * locally and returns them at once; otherwise it falls back to LookupRequest's server query.
 */
package com.zaldator.m18mobile;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18base.model.searchbean.base.SearchBean;
import com.zaldator.m18base.model.searchbean.single.LookupResult;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import io.reactivex.Observable;

/**
 * Lookup of products for document lines; several are picked at once (a LookupSearchEvent). With the
 * products already loaded (dataArray) it searches those by code, description or bar code,
 * otherwise the server's.
 */
public class LookupSearchRequest extends LookupRequest {
    public final JSONArray dataArray;
    public String moduleCode;

    public LookupSearchRequest(String title, String fieldName, String lookupType, long formatId, JSONArray dataArray) {
        super(title, fieldName, lookupType, formatId);
        this.dataArray = dataArray;
        this.multiple = true;
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }

    @Override
    public Observable<List<LookupResult>> loadPage(String text, int page) {
        if (dataArray == null || dataArray.isEmpty()) {
            return super.loadPage(text, page);
        }
        String keyword = text.toLowerCase(Locale.ROOT);
        JSONArray rows = new JSONArray();
        for (int i = 0; i < dataArray.size(); i++) {
            JSONObject row = dataArray.getJSONObject(i);
            // Code, description and bar code are joined with spaces and searched as one text, so
            // "a1 wid" matches code "A1" with description "Widget". An empty keyword keeps every
            // row.
            String fields = row.getString("code") + " " + row.getString("desc") + " " + row.getString("barCode");
            if (fields.toLowerCase(Locale.ROOT).contains(keyword)) {
                rows.add(row);
            }
        }
        // Only code and description become display fields, labelled "Code" and "Description" in
        // that order.
        LinkedHashMap<String, String> shown = new LinkedHashMap<>();
        shown.put("code", "Code");
        shown.put("desc", "Description");
        // Local rows come back in a single emission, whatever the page number.
        return Observable.just(SearchBean.parseArray(rows, shown, LookupResult.class));
    }
}
