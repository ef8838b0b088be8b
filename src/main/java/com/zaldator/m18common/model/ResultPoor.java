/*
 * Buffers fetched items and tracks paging: push appends a batch at the end, pop takes up to count
 * items from the front, and enableLoadMore compares the total with the items the loaded pages
 * cover.
 */
package com.zaldator.m18common.model;

import com.zaldator.m18mobile.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class ResultPoor<T> {

    private int totalEmp = 40;
    private int pageNo = 0;
    private int pageSize = 20;
    private List<T> stack;

    /**
     * With the defaults, 40 > 20 * 0 is true; after setPageNo(2), 40 > 40 is false, so loading
     * stops once pageSize times pageNo reaches the total.
     */
    public boolean enableLoadMore() {
        return totalEmp > pageSize * pageNo;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalEmp() {
        return totalEmp;
    }

    public int poorSize() {
        return stack == null ? 0 : stack.size();
    }

    public List<T> pop(int count) {
        if (CollectionUtils.isEmpty(stack)) {
            return new ArrayList<>();
        }

        // Asking for more than is buffered returns everything and empties the buffer; a count
        // equal to the size takes the other branch with the same result.
        if (stack.size() < count) {
            List<T> list = new ArrayList<>(stack);
            stack.clear();
            return list;
        } else {
            // The returned list is a copy, and the popped items are removed from the buffer.
            // count must not be negative.
            List<T> list = new ArrayList<>(stack.subList(0, count));
            stack.subList(0, count).clear();
            return list;
        }
    }

    public void push(List<T> list) {
        // The buffer is created even when the pushed list is empty, so a first push with nothing
        // in it still initializes the buffer.
        if (stack == null) {
            stack = new ArrayList<>();
        }

        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        stack.addAll(list);
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalEmp(int totalEmp) {
        this.totalEmp = totalEmp;
    }
}
