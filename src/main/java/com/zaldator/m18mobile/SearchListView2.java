/*
 * View contract for a search list of SearchBean items, with callbacks for refreshed and further
 * result pages plus empty, error and loading states.
 */
package com.zaldator.m18mobile;

import com.zaldator.m18base.model.searchbean.base.SearchBean;

import java.util.List;

public interface SearchListView2<T extends SearchBean> extends BaseView {

    void showEmpty();

    void showError(String message);

    void showRefreshResult(List<T> beanList, boolean noMoreData);

    void showMoreResult(List<T> beanList, boolean noMoreData);

    void showLoading();
}
