package com.zaldator.m18mobile;

import com.zaldator.m18erptrdg.R;

/** The lookup of the approved locations of a business entity, picked for "wmsGroup.locId". */
public class BusinessEntityCallback extends DualUnitDialog {

    public BusinessEntityCallback() {
        super(ResourceUtils.getString(R.string.m18erptrdg_label_location), "wmsGroup.locId", "approvedLoc", 0L);
    }
}
