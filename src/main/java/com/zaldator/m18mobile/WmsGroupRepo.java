package com.zaldator.m18mobile;

import com.alibaba.fastjson.JSON;
import com.zaldator.m18erptrdg.bean.wms.WmsGroup;

import java.util.List;

/** The WMS groups kept on the device by the last visit (ProImageStore.save). */
public final class WmsGroupRepo {
    private WmsGroupRepo() {
    }

    /** The saved groups, or null when none were saved. */
    public static List<WmsGroup> loadAll() {
        return JSON.parseArray(ProImageStore.prefs(FileProviderConfig.getContext()).getString("groups", null),
                WmsGroup.class);
    }
}
