package com.zaldator.m18base.model;

import com.alibaba.fastjson.JSONObject;

/**
 * What the server accepts as an attachment: attachMaxSizeSetup maps a file extension (lower case,
 * no dot) to its largest size in KB; "*" stands for any other extension. Without a setup, any file
 * is accepted.
 */
public class AttachCriteria {
    private JSONObject attachMaxSizeSetup;

    public JSONObject getAttachMaxSizeSetup() {
        return attachMaxSizeSetup;
    }

    public void setAttachMaxSizeSetup(JSONObject attachMaxSizeSetup) {
        this.attachMaxSizeSetup = attachMaxSizeSetup;
    }
}
