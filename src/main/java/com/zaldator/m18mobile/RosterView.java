package com.zaldator.m18mobile;

import com.zaldator.m18common.model.DMSData;

import java.util.List;

/**
 * Presenter of the DMS document list: search keywords, sort field, loaded documents and paging.
 */
public interface RosterView extends BaseView2 {
    void setKeywords(String keywords);

    void refresh();

    List<DMSData> getDmsDataList();

    String getKeywords();

    String getSortBy();

    void setSortBy(String sortBy);

    void loadMore();

    void loadData();
}
