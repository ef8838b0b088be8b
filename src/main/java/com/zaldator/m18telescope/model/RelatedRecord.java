package com.zaldator.m18telescope.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Records of one module related to the looked-up record: the module's code and name, the ids of
 * the records and when the latest was changed; date, proportion and color are set for showing.
 */
public class RelatedRecord {
    private String code;
    private String mess;
    private List<Long> ids = new ArrayList<>();
    private String lastModifyDate;
    private String date;
    private float proportion;
    private int color;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMess() {
        return mess;
    }

    public void setMess(String mess) {
        this.mess = mess;
    }

    public List<Long> getIds() {
        return ids;
    }

    public void setIds(List<Long> ids) {
        this.ids = ids;
    }

    public String getLastModifyDate() {
        return lastModifyDate;
    }

    public void setLastModifyDate(String lastModifyDate) {
        this.lastModifyDate = lastModifyDate;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public float getProportion() {
        return proportion;
    }

    public void setProportion(float proportion) {
        this.proportion = proportion;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
