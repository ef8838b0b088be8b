/*
 * Adds a status code and perf count and latency values to the JSON built by jx3's c(). The count
 * and latency default to -1.
 */
package com.zaldator.m18mobile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * perf result for statistic
 */
public class PerfResult extends jx3 {
    public int code;

    public long perfCounts = -1;
    public long perfLatencies = -1;

    public static PerfResult create() {
        return new PerfResult() ;
    }

    @Override
    public JSONObject c() {
        try {
            JSONObject json = super.c();
            // A null from the superclass is passed on unchanged, without these fields.
            if (json == null)
                return null;

            json.put("code", code);
            json.put("perfCounts", perfCounts);
            json.put("perfLatencies", perfLatencies);
            return json;
        } catch (JSONException e) {
            // A JSONException from any put goes to fx3.s, and the caller gets null instead of a
            // partial object.
            fx3.s(e);
            return null;
        }
    }

    @Override
    public String d() {
        return super.d();
    }
}
