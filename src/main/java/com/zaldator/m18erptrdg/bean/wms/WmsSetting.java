/*
 * Plain holder for one business entity's WMS settings. Its flags are Strings, so an absent flag is
 * null rather than false, and callers must compare text.
 */
package com.zaldator.m18erptrdg.bean.wms;

/** The WMS settings of one business entity; the flags come as the texts "true" and "false". */
public class WmsSetting {
    private long beId;
    private String skipUniqueCode;
    private String useLotno;
    /**
     * Stored as received; nothing here parses or compares it.
     */
    private String wmsVersion;

    public long getBeId() {
        return beId;
    }

    public void setBeId(long beId) {
        this.beId = beId;
    }

    public String getSkipUniqueCode() {
        return skipUniqueCode;
    }

    public void setSkipUniqueCode(String skipUniqueCode) {
        this.skipUniqueCode = skipUniqueCode;
    }

    public String getUseLotno() {
        return useLotno;
    }

    public void setUseLotno(String useLotno) {
        this.useLotno = useLotno;
    }

    public String getWmsVersion() {
        return wmsVersion;
    }

    public void setWmsVersion(String wmsVersion) {
        this.wmsVersion = wmsVersion;
    }
}
