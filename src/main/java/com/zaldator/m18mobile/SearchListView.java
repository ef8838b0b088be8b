/*
 * View contract for a paged list of SearchBean results, with query text, title, loading state and
 * whether more results exist.
 */
package com.zaldator.m18mobile;

import com.zaldator.m18base.model.searchbean.base.SearchBean;

import java.util.List;

public interface SearchListView<T extends SearchBean> extends BaseView {
  void setQueryText(String queryText);

  String getTitle();

  void setTitle(String title);

  List<T> getSearchResults();

  void setSearchResults(List<T> results);

  void clearResults();

  boolean isLoading();

  boolean hasMore();
}
