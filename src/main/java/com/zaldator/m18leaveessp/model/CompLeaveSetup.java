/*
 * Represents a compensation leave setup as a searchable item. It reports stId as its key and tells
 * the search screen which fields to list and under which labels.
 */
package com.zaldator.m18leaveessp.model;

import com.zaldator.m18base.model.searchbean.base.SearchBean;
import com.zaldator.m18leaveessp.R;
import com.zaldator.m18mobile.ResourceUtils;

import java.util.LinkedHashMap;

/** A compensation leave setup: the entitlement it grants and its unit. */
public class CompLeaveSetup extends SearchBean {
    private long stId;
    private String stCode;
    private String stDesc;
    private String uom;

    public long getStId() {
        return stId;
    }

    public void setStId(long stId) {
        this.stId = stId;
    }

    public String getStCode() {
        return stCode;
    }

    public void setStCode(String stCode) {
        this.stCode = stCode;
    }

    public String getStDesc() {
        return stDesc;
    }

    public void setStDesc(String stDesc) {
        this.stDesc = stDesc;
    }

    public String getUom() {
        return uom;
    }

    public void setUom(String uom) {
        this.uom = uom;
    }

    @Override
    public long getKeyId() {
        // The key a search uses to identify the chosen setup.
        return stId;
    }

    /** A search lists a setup by its code and description. */
    @Override
    public void initKeyDescMap() {
        // A LinkedHashMap keeps insertion order, so code is listed before description. The map is
        // replaced, not added to, on each call.
        keyDescMap = new LinkedHashMap<>();
        keyDescMap.put("stCode", ResourceUtils.getString(R.string.m18leaveessp_label_code));
        keyDescMap.put("stDesc", ResourceUtils.getString(R.string.m18leaveessp_label_desc));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
