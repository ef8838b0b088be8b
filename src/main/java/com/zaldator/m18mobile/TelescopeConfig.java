package com.zaldator.m18mobile;

import com.zaldator.m18telescope.model.Telescope;
import com.zaldator.m18telescope.model.TelescopeDetail;

/** The telescope's state to return to: the lookup left for a detail, and the detail left for a lookup. */
public class TelescopeConfig {
    private Telescope telescope;
    private TelescopeDetail detail;

    public Telescope getTelescope() {
        return telescope;
    }

    public void setTelescope(Telescope telescope) {
        this.telescope = telescope;
    }

    public TelescopeDetail getDetail() {
        return detail;
    }

    public void setDetail(TelescopeDetail detail) {
        this.detail = detail;
    }

    public boolean isTelescopeEmpty() {
        return telescope == null;
    }

    public boolean isDetailEmpty() {
        return detail == null;
    }
}
