package com.zaldator.m18mobile;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.zaldator.m18core.bean.BusinessEntity;
import com.zaldator.m18erptrdg.bean.wms.WmsLookupResult;

/**
 * The business entity and location of the last WMS visit. When none is kept, the user picks them
 * again.
 */
public final class PickerHelper {
    private PickerHelper() {
    }

    /** True when the pickers are shown: no location was kept. */
    public static Boolean prepare(Context context) {
        return ProImageStore.savedLocation(context) == null;
    }

    /** The kept business entity, if the user still works in it; else null. */
    public static BusinessEntity pickBusinessEntity(Context context) {
        BusinessEntity kept = JSON.parseObject(ProImageStore.prefs(context).getString("businessEntity", null),
                BusinessEntity.class);
        return kept == null ? null : BusinessEntityRepo.load(kept.getId());
    }

    public static WmsLookupResult pickLookupResult(Context context) {
        return ProImageStore.savedLocation(context);
    }
}
