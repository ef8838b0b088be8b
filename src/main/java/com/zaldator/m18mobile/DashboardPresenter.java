/*
 * Loads dashboard items page by page for a view, keeping the search filter and the items gathered
 * so far. loadItems queries with the filter's keyword and format type plus the current item count,
 * and parses the response's values array into items. refresh starts a new list before querying,
 * while loadMore appends to the current one. Queries run on the io scheduler and results arrive on
 * the main thread, where items is changed and the view is told how the load went.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.zaldator.m18common.model.DashboardFilter;
import com.zaldator.m18common.model.DashboardItem;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DashboardPresenter implements DashboardContract {
  public DashboardFilter filter = new DashboardFilter();
  public List<DashboardItem> items = new ArrayList<>();
  public DashboardView view;

  public DashboardPresenter(DashboardView view) {
    this.view = view;
  }

  public static DashboardView getView(DashboardPresenter presenter) {
    return presenter.view;
  }

  /**
   * After refresh the third argument is 0, and after each load it grows by the number of items
   * received.
   */
  public final Observable<List<DashboardItem>> loadItems() {
    return ResultChecker.query(filter.getKeyword(), filter.getFormatType(), items.size())
        .map(
            json ->
                JSON.parseArray(json.getJSONArray("values").toString(), DashboardItem.class));
  }

  @Override
  public void onCreate(Bundle savedState) {

  }

  @Override
  public String getFormatType() {
    return filter.getFormatType();
  }

  @Override
  public String getKeyword() {
    return filter.getKeyword();
  }

  @SuppressLint("checkResult")
  @Override
  public void refresh() {
    // A new list replaces the old one rather than clearing it, so a list obtained earlier from
    // getItems() keeps its old contents.
    items = new ArrayList<>();
    loadItems()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onRefreshed, new ErrorConsumer() {
          @Override
          public void accept(Throwable throwable) {
            DashboardPresenter.getView(DashboardPresenter.this).showError(throwable.getMessage());
          }
        });
  }

  @SuppressLint("checkResult")
  @Override
  public void loadMore() {
    loadItems()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onMoreLoaded, new ErrorConsumer() {
          @Override
          public void accept(Throwable throwable) {
            DashboardPresenter.getView(DashboardPresenter.this).onLoadMoreComplete(false);
          }
        });
  }

  @Override
  public void setFormatType(String formatType) {
    filter.setFormatType(formatType);
  }

  @Override
  public void setKeyword(String keyword) {
    filter.setKeyword(keyword);
  }

  @Override
  public List<DashboardItem> getItems() {
    return items;
  }

  private void onRefreshed(List<DashboardItem> result) throws Exception {
    if (ListUtils.isEmpty(result)) {
      view.showEmpty();
    } else {
      items.addAll(result);
      // Passes true when at least 20 items are held, which is the opposite sense of the flag that
      // onMoreLoaded passes.
      view.onRefreshComplete(items.size() >= 20);
    }
  }

  private void onMoreLoaded(List<DashboardItem> result) throws Exception {
    if (result == null) {
      // A null page reports true here; an empty list goes through addAll and also reports true,
      // since 0 < 20.
      view.onLoadMoreComplete(true);
    } else {
      items.addAll(result);
      // Fewer than 20 items marks the last page.
      view.onLoadMoreComplete(result.size() < 20);
    }
  }
}
