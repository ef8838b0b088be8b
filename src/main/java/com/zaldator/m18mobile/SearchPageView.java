/*
 * View contract for a search page: keyword and search text, hint and empty text, loading and error
 * display, enablement, clearing, refresh and its data source.
 */
package com.zaldator.m18mobile;

public interface SearchPageView extends BaseView2 {

  void setEmpName(String empName);

  String getHint();

  String getSearchText();

  void setKeyword(String keyword);

  String getKeyword();

  void setLoading(boolean loading);

  void setError(String error);

  void hideProgress();

  boolean isEnabled();

  void clearFields();

  void refresh();

  void setDataSource(SearchDataSource dataSource);

  String getEmptyText();
}
