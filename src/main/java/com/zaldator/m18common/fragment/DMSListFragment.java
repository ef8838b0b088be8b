/*
 * Lists document-management entries with swipe-to-refresh and paging, and opens a
 * DMSDetailFragment for a tapped entry. A drop-down filter holds a keyword box and a sort
 * selector. The presenter, held as RosterView, owns the keywords, the sort order and the loaded
 * list. The fragment copies filter values into it on confirm and copies them back whenever the
 * filter opens. Loads go through presenter.refresh or presenter.loadMore, and the presenter
 * answers through onRefreshLoaded, finishLoadMore, onLoadEmpty or onLoadError, which stop the
 * spinner and update the adapter. setPresenter must be called before initView.
 */
package com.zaldator.m18common.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldator.dropdownmenuview.DropDownMenuView;
import com.zaldator.m18base.custom.field.comboField.ComboFieldHorizontal;
import com.zaldator.m18base.custom.view.SearchFilterView;
import com.zaldator.m18common.R;
import com.zaldator.m18common.R2;
import com.zaldator.m18common.adapter.DMSListAdapter;
import com.zaldator.m18common.model.DMSData;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.DMSDetailPresenterImpl;
import com.zaldator.m18mobile.DMSListView;
import com.zaldator.m18mobile.LoadMoreFooterView;
import com.zaldator.m18mobile.RosterView;
import com.zaldator.m18mobile.ResourceUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

public class DMSListFragment extends BaseMvpFragment implements DMSListView {

  @BindView(R2.id.iv_back)
  public ImageView ivBack;
  @BindView(R2.id.tv_title)
  public TextView tvTitle;
  @BindView(R2.id.sfv_search)
  public SearchFilterView sfvSearch;
  @BindView(R2.id.srl_refresh)
  public SwipeRefreshLayout srlRefresh;
  @BindView(R2.id.rv_dms)
  public RecyclerView rvDMS;
  @BindView(R2.id.dv_filter)
  public DropDownMenuView dvFilter;
  @BindView(R2.id.met_search)
  public MaterialEditText metSearch;
  @BindView(R2.id.lcb_sort)
  public ComboFieldHorizontal lcbSort;
  @BindView(R2.id.btn_cancel_filter)
  public Button btnCancelFilter;
  @BindView(R2.id.btn_confirm_filter)
  public Button btnConfirmFilter;

  public RosterView presenter;

  public DMSListAdapter adapter;

  @Override
  public RosterView getPresenter() {
    return presenter;
  }

  @Override
  public int getLayoutId() {
    return R.layout.m18common_fragment_dms_list;
  }

  @Override
  public void initView() {
    metSearch.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        // Remove line breaks from the search text
        int maxLength = editable.length();
        // Walks backwards so each removal only shifts characters already checked. Changing the
        // Editable calls afterTextChanged again, which may remove further line breaks, so
        // positions past the current length are skipped.
        for (int i = maxLength; i > 0; i--) {
          if (i <= editable.length() && editable.subSequence(i - 1, i).toString()
              .equals("\n")) {
            editable.replace(i - 1, i, "");
          }
        }
      }
    });
    ivBack.setOnClickListener(this::onBackClick);
    tvTitle.setText(getPageTitle());
    sfvSearch.setOnClickListener(this::onFilterClick);
    // Each time the filter opens, its fields are reset from the presenter, so edits left behind by
    // Cancel are discarded.
    dvFilter.setOpenListener(this::resetFilterView);
    metSearch.setText(presenter.getKeywords());
    lcbSort.setLabel(R.string.m18common_label_sort_type);
    lcbSort.setItems(ResourceUtils.getStringArray(R.array.m18common_combo_value_dms_sort_type),
        ResourceUtils.getStringArray(R.array.m18common_combo_label_dms_sort_type));
    srlRefresh.setColorSchemeResources(R.color.colorPrimary);
    srlRefresh.setOnRefreshListener(this::reloadData);
    rvDMS.setLayoutManager(new LinearLayoutManager(getHostActivity()));
    // The adapter starts with no data; rows are handed over only by setNewData in onRefreshLoaded.
    adapter = new DMSListAdapter(null);
    adapter.bindToRecyclerView(rvDMS);
    adapter.initEmptyView();
    adapter.setOnItemClickListener(this::onItemClick);
    adapter.setOnEmptyClickListener(this::refreshList);
    adapter.setLoadMoreView(new LoadMoreFooterView());
    adapter.setOnLoadMoreListener(this::loadMore, rvDMS);
    btnConfirmFilter.setOnClickListener(this::onConfirmFilter);
    btnCancelFilter.setOnClickListener(this::onCancelFilter);
    dvFilter.open();
    presenter.loadData();
  }

  public void setPresenter(final RosterView presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onVisible() {
    super.onVisible();
    // Returning to the page reloads only when a keyword is set; with empty keywords the list is
    // left as it was.
    if (!TextUtils.isEmpty(presenter.getKeywords())) {
      refreshList();
    }
  }

  @Override
  public void onLoadEmpty() {
    srlRefresh.setRefreshing(false);
    adapter.setNewData(null);
    adapter.showEmptyTip();
  }

  @Override
  public void onLoadError(String msg) {
    srlRefresh.setRefreshing(false);
    adapter.setNewData(null);
    adapter.showErrorTip(msg);
  }

  @Override
  public void onRefreshLoaded(boolean hasMore) {
    // Swipe is re-enabled here because loadMore disables it. With no further pages, loadMoreEnd
    // stops the adapter from asking for more.
    srlRefresh.setEnabled(true);
    srlRefresh.setRefreshing(false);
    adapter.setNewData(presenter.getDmsDataList());
    if (hasMore) {
      adapter.setEnableLoadMore(true);
    } else {
      adapter.loadMoreEnd();
    }
  }

  @Override
  public void finishLoadMore(boolean isLastPage) {
    srlRefresh.setEnabled(true);
    adapter.setEnableLoadMore(true);
    // Only notifyDataSetChanged is called, so new rows show up only if the presenter extends, in
    // place, the same list handed over in onRefreshLoaded.
    adapter.notifyDataSetChanged();
    if (isLastPage) {
      adapter.loadMoreEnd();
    } else {
      adapter.loadMoreComplete();
    }
  }

  public final void loadMore() {
    // Paging is skipped during a refresh. Swipe is disabled while a page loads and turned back on
    // in onRefreshLoaded or finishLoadMore.
    if (!srlRefresh.isRefreshing()) {
      srlRefresh.setEnabled(false);
      presenter.loadMore();
    }
  }

  private void onBackClick(View view) {
    goBack();
  }

  private void onFilterClick(View view) {
    toggleFilter();
  }

  public final void toggleFilter() {
    if (dvFilter.isOpen()) {
      hideFilter();
    } else {
      dvFilter.open();
    }
  }

  public final void hideFilter() {
    dvFilter.close();
  }

  public final void confirmFilter() {
    hideFilter();
    rvDMS.smoothScrollToPosition(0);
    // saveFilter must run before refreshList so that the reload uses the new keywords and sort
    // order.
    saveFilter();
    refreshList();
  }

  public final void refreshList() {
    // Skipped while a refresh is already running, so repeated taps or a confirm during a swipe do
    // not start a second request. The list is cleared and paging turned off, so no loadMore fires
    // until onRefreshLoaded turns it back on.
    if (!srlRefresh.isRefreshing()) {
      adapter.hideEmptyView();
      adapter.setNewData(null);
      srlRefresh.setRefreshing(true);
      adapter.setEnableLoadMore(false);
      presenter.refresh();
    }
  }

  public final void resetFilterView() {
    metSearch.setText(presenter.getKeywords());
    lcbSort.setSelection(presenter.getSortBy());
  }

  public final void saveFilter() {
    // A null Editable is stored as an empty keyword, which onVisible treats as no search.
    presenter.setKeywords(metSearch.getText() != null ? metSearch.getText().toString() : "");
    presenter.setSortBy(lcbSort.getSelection());
  }

  private void reloadData() {
    // Called by the swipe gesture, which has already set the refreshing state, so unlike
    // refreshList it neither checks nor sets it.
    adapter.hideEmptyView();
    adapter.setNewData(null);
    adapter.setEnableLoadMore(false);
    presenter.refresh();
  }

  private void onItemClick(BaseQuickAdapter adapter, View childView, int position) {
    // The listener's own adapter parameter shadows the field, so the field is reached through
    // this.
    openDetail(this.adapter.getItem(position));
  }

  public final void openDetail(DMSData dmsData) {
    DMSDetailFragment fragment = new DMSDetailFragment();
    // The detail presenter is built around the new fragment and set on it before startFragment,
    // which DMSDetailFragment.initView needs. The entry also travels in the arguments under the
    // key dmsData.
    DMSDetailPresenterImpl presenterImpl = new DMSDetailPresenterImpl(fragment);
    Bundle arguments = new Bundle();
    arguments.putParcelable("dmsData", dmsData);
    fragment.setArguments(arguments);
    fragment.setPresenter(presenterImpl);
    startFragment(fragment);
  }

  private void onConfirmFilter(View view) {
    confirmFilter();
  }

  private void onCancelFilter(View view) {
    hideFilter();
  }
}
