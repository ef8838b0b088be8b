/*
 * Holds one server address and user id together with that user's business entities, which are kept
 * as a single string rather than a parsed list.
 */
package com.zaldator.m18core.bean;

/** The business entities of one user on one server, kept as JSON. */
public class UserBusinessEntities {
    private String url;
    /**
     * Together with url, this identifies whose entities the string holds.
     */
    private long uid;
    private String businessEntities;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getBusinessEntities() {
        return businessEntities;
    }

    public void setBusinessEntities(String businessEntities) {
        this.businessEntities = businessEntities;
    }
}
