package com.zaldator.m18mobile;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18erptrdg.bean.wms.WmsGroup;

import java.util.List;

/** The WMS groups and unique codes kept on the device by the last visit (ProImageStore.save). */
public final class WmsGroupRepo {
    private WmsGroupRepo() {
    }

    /** The saved groups, or null when none were saved. */
    public static List<WmsGroup> loadAll() {
        return JSON.parseArray(ProImageStore.prefs(FileProviderConfig.getContext()).getString("groups", null),
                WmsGroup.class);
    }

    /** The unique codes scanned before, per target module. */
    public static JSONObject loadUniqueCodes() {
        return JSON.parseObject(ProImageStore.prefs(FileProviderConfig.getContext()).getString("uniqueCodes", "{}"));
    }
}
