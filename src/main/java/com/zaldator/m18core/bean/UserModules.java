/*
 * Holds one server address and user id together with that user's module list, which is kept as
 * typed Module objects rather than as a string.
 */
package com.zaldator.m18core.bean;

import com.zaldator.m18core.model.Module;

import java.util.List;

/** The modules of one user on one server. */
public class UserModules {
    private String url;
    private long uid;
    /**
     * The setter stores the caller's list itself, not a copy, so later changes to that list show
     * here.
     */
    private List<Module> moduleSettings;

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

    public List<Module> getModuleSettings() {
        return moduleSettings;
    }

    public void setModuleSettings(List<Module> moduleSettings) {
        this.moduleSettings = moduleSettings;
    }
}
