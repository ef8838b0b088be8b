package com.zaldator.m18core.bean;

/** What the app keeps about one server: its address and the versions of its applications (JSON). */
public class M18Info {
    private String url;
    private String versions;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersions() {
        return versions;
    }

    public void setVersions(String versions) {
        this.versions = versions;
    }
}
