package com.zaldator.m18mobile;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/** Loads the table rows of a dashboard, a page at a time. */
public interface DashboardTableContract {
    void refresh();

    void loadMore();

    List<JSONObject> getData();
}
