/*
 * Lists dashboards in a paged, pull-to-refresh list under a drop-down filter panel that holds a
 * search keyword and a format type. The filter values live in the presenter: they are copied into
 * the fields when the panel opens and written back on confirm, which then reloads from page one.
 * The presenter reports back through showEmpty, showError, onRefreshComplete and
 * onLoadMoreComplete, and the adapter's list is always taken from presenter.getItems(). Refresh
 * and load-more each check the swipe state or switch load-more off, so one request does not start
 * while the other is running. Tapping a row opens a DashboardDetailFragment with a presenter for
 * that item.
 */
package com.zaldator.m18common.fragment;

import android.text.Editable;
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
import com.zaldator.m18common.adapter.DashboardAdapter;
import com.zaldator.m18common.model.DashboardItem;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.DashboardContract;
import com.zaldator.m18mobile.DashboardDetailPresenter;
import com.zaldator.m18mobile.LoadMoreFooterView;
import com.zaldator.m18mobile.DashboardView;
import com.zaldator.m18mobile.ResourceUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

public class DashboardListFragment extends BaseMvpFragment implements DashboardView {

  @BindView(R2.id.tv_title)
  public TextView tvTitle;

  @BindView(R2.id.iv_back)
  public ImageView ivBack;

  @BindView(R2.id.srl_refresh)
  public SwipeRefreshLayout srlRefresh;

  @BindView(R2.id.rv_dashboard)
  public RecyclerView rvDashboard;

  @BindView(R2.id.dv_filter)
  public DropDownMenuView dvFilter;

  @BindView(R2.id.met_search)
  public MaterialEditText metSearch;

  @BindView(R2.id.lcb_format_type)
  public ComboFieldHorizontal lcbFormatType;

  @BindView(R2.id.sfv_search)
  public SearchFilterView sfvSearch;

  @BindView(R2.id.btn_cancel_filter)
  public Button btnCancelFilter;

  @BindView(R2.id.btn_confirm_filter)
  public Button btnConfirmFilter;

  public DashboardContract presenter;
  public DashboardAdapter adapter;

  @Override
  public int getLayoutId() {
    return R.layout.m18common_fragment_dashboard_list;
  }

  @Override
  public void initView() {
    metSearch.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {}

      // Strip line breaks from the search text
      @Override
      public void afterTextChanged(Editable s) {
        // Walks backward so that deleting a character does not shift positions not yet checked.
        // For example "a\nb\n" becomes "ab". The edit re-runs this watcher, and that second pass
        // may remove further newlines, so positions past the current length are skipped.
        int charPos = s.length();
        while (charPos > 0) {
          charPos = Math.min(charPos, s.length());
          if (charPos == 0) break;
          if (s.subSequence(charPos - 1, charPos).toString().equals("\n"))
            s.replace(charPos - 1, charPos, "");
          --charPos;
        }
      }
    });

    tvTitle.setText(getPageTitle());
    ivBack.setOnClickListener(this::onBackClick);

    // Opening the panel copies the presenter's saved values back into the fields, so edits that
    // were never confirmed are dropped when the panel is reopened.
    dvFilter.setOpenListener(this::restoreFilterState);

    srlRefresh.setColorSchemeResources(R.color.colorPrimary);
    srlRefresh.setOnRefreshListener(this::onRefresh);

    rvDashboard.setLayoutManager(new LinearLayoutManager(getContext()));
    // The adapter starts with no data; rows arrive only through onRefreshComplete.
    adapter = new DashboardAdapter(null);
    adapter.bindToRecyclerView(rvDashboard);
    adapter.initEmptyView();
    adapter.setOnEmptyClickListener(this::reloadData);
    adapter.setOnItemClickListener(this::onItemClick);
    adapter.setLoadMoreView(new LoadMoreFooterView());
    adapter.setEnableLoadMore(true);
    adapter.setOnLoadMoreListener(this::loadMore, rvDashboard);
    // Keeps a list that does not fill the screen from calling loadMore straight away.
    adapter.disableLoadMoreIfNotFullPage();

    lcbFormatType.setLabel(R.string.m18common_dash_format_type);
    // Both string arrays must have the same order, because each value pairs with the label at the
    // same index.
    lcbFormatType.setItems(
      ResourceUtils.getStringArray(R.array.m18common_combo_value_dash_format_type),
      ResourceUtils.getStringArray(R.array.m18common_combo_label_dash_format_type));

    sfvSearch.setOnClickListener(this::onSearchClick);

    btnCancelFilter.setOnClickListener(this::onCancelFilterClick);

    btnConfirmFilter.setOnClickListener(this::onConfirmFilterClick);

    // initView starts no load of its own; the first refresh comes from confirming the filter,
    // pulling to refresh or tapping the empty view.
    dvFilter.open();
  }

  @Override
  public DashboardContract getPresenter() {
    return presenter;
  }

  private void onBackClick(View view) {
    goBack();
  }

  private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    openDetail(this.adapter.getItem(position));
  }

  private void onSearchClick(View v) {
    toggleFilterMenu();
  }

  private void onCancelFilterClick(View v) {
    dvFilter.close();
  }

  private void onConfirmFilterClick(View v) {
    resetFilter();
  }

  /**
   * Load-more is switched off before the refresh so a page request cannot run during it;
   * onRefreshComplete switches it back on when more data exists.
   */
  private void onRefresh() {
    adapter.setEnableLoadMore(false);
    presenter.refresh();
  }

  /**
   * Skipped while a refresh is running. Pull-to-refresh stays disabled until a completion callback
   * enables it again, so a refresh cannot start partway through a page load.
   */
  public final void loadMore() {
    if (!srlRefresh.isRefreshing()) {
      srlRefresh.setEnabled(false);
      presenter.loadMore();
    }
  }

  /**
   * The filter is saved into the presenter before reloadData, so the refresh it starts uses the
   * new keyword and format type.
   */
  public final void resetFilter() {
    dvFilter.close();

    adapter.setNewData(null);
    saveFilterState();
    reloadData();
  }


  public final void openDetail(DashboardItem item) {
    DashboardDetailFragment fragment = new DashboardDetailFragment();
    fragment.setPresenter(new DashboardDetailPresenter(fragment, item));
    startFragment(fragment);
  }

  /**
   * Does nothing while a refresh is already running. Otherwise it clears the rows and hides the
   * empty view, so only the spinner shows until the presenter answers.
   */
  public final void reloadData() {
    if (!srlRefresh.isRefreshing()) {
      adapter.setNewData(null);
      adapter.getEmptyView().setVisibility(View.GONE);
      srlRefresh.setRefreshing(true);
      adapter.setEnableLoadMore(false);
      presenter.refresh();
    }
  }

  public final void toggleFilterMenu() {
    if (dvFilter.isOpen())
      dvFilter.close();
    else
      dvFilter.open();
  }

  public void restoreFilterState() {
    metSearch.setText(presenter.getKeyword());
    lcbFormatType.setSelection(presenter.getFormatType());
  }

  public void saveFilterState() {
    // A null text is saved as an empty keyword.
    presenter.setKeyword(metSearch.getText() != null ? metSearch.getText().toString() : "");
    presenter.setFormatType(lcbFormatType.getSelection());
  }

  public void setPresenter(DashboardContract presenter) {
    this.presenter = presenter;
  }

  @Override
  public void showEmpty() {
    srlRefresh.setRefreshing(false);
    adapter.setNewData(null);
    adapter.showEmptyTip();
  }

  @Override
  public void showError(String errorMessage) {
    srlRefresh.setRefreshing(false);
    adapter.setNewData(null);
    adapter.showErrorTip(errorMessage);
  }

  @Override
  public void onRefreshComplete(boolean hasMoreData) {
    srlRefresh.setEnabled(true);
    srlRefresh.setRefreshing(false);
    adapter.setNewData(presenter.getItems());
    if (hasMoreData) adapter.setEnableLoadMore(true);
    else adapter.loadMoreEnd();
  }

  @Override
  public void onLoadMoreComplete(boolean isLastPage) {
    srlRefresh.setEnabled(true);
    adapter.setEnableLoadMore(true);
    adapter.notifyDataSetChanged();
    if (isLastPage) adapter.loadMoreEnd();
    else adapter.loadMoreComplete();
  }
}
