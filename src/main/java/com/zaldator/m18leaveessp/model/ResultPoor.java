package com.zaldator.m18leaveessp.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Records fetched page by page from the server (pages counted from 0) and held until the list
 * takes them out. More can be fetched until the pages cover totalEmp; -1: not known yet.
 */
public class ResultPoor<T> {
    private final List<T> pool = new ArrayList<>();
    private int pageNo;
    private int totalEmp = -1;

    public void push(List<T> records) {
        pool.addAll(records);
    }

    /** Takes out the first records, at most count of them. */
    public List<T> pop(int count) {
        List<T> taken = new ArrayList<>(pool.subList(0, Math.min(count, pool.size())));
        pool.subList(0, taken.size()).clear();
        return taken;
    }

    public int poorSize() {
        return pool.size();
    }

    public boolean enableLoadMore() {
        return totalEmp < 0 || pageNo * 20 < totalEmp;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setTotalEmp(int totalEmp) {
        this.totalEmp = totalEmp;
    }
}
