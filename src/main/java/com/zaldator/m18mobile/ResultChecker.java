package com.zaldator.m18mobile;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observable;

/** Search of the dashboard list. */
public final class ResultChecker {
    private ResultChecker() {
    }

    /** Dashboards matching the keyword and format type ("" for all), from the offset on; the list is in "values". */
    public static Observable<JSONObject> query(String keyword, String formatType, int offset) {
        return CommonApi.json(CommonApi.service().searchDashboards(keyword, formatType, offset));
    }
}
