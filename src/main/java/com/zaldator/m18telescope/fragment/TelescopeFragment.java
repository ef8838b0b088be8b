/*
 * Runs the search form: the user picks a module, a record of it and, in some setups, a business
 * entity, then searches for related records shown in a two-column grid. Lookup fields open
 * pickers, and their results come back as EventBus events on the main thread. Module and record
 * events are acted on only when their id equals this fragment's hashCode. The presenter keeps the
 * selection and results, while the view callbacks switch among a loading image, the result grid
 * and an empty or error panel. Tapping a result hands the telescope and that record's detail to
 * the host activity.
 */
package com.zaldator.m18telescope.fragment;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldator.m18base.custom.field.lookupField.LookupFieldHorizontal;
import com.zaldator.m18mobile.AppSession;
import com.zaldator.m18mobile.AvailableLookupEvent;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.BeLookupEvent;
import com.zaldator.m18mobile.CensorUtil;
import com.zaldator.m18mobile.LookupRequest;
import com.zaldator.m18mobile.LookupSelectedEvent;
import com.zaldator.m18mobile.TelescopePresenter;
import com.zaldator.m18mobile.TelescopeView;
import com.zaldator.m18telescope.R;
import com.zaldator.m18telescope.R2;
import com.zaldator.m18telescope.activity.TelescopeActivity;
import com.zaldator.m18telescope.adapter.RelatedRecordAdapter;
import com.zaldator.m18telescope.model.AvailableLookup;
import com.zaldator.m18telescope.model.RelatedRecord;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TelescopeFragment extends BaseMvpFragment implements TelescopeView {
  @BindView(R2.id.iv_back)
  public ImageView ivBack;
  @BindView(R2.id.tv_title)
  public TextView tvTitle;
  @BindView(R2.id.lookup_be)
  public LookupFieldHorizontal lookupBe;
  @BindView(R2.id.lookup_module)
  public LookupFieldHorizontal lookupModule;
  @BindView(R2.id.lookup_record)
  public LookupFieldHorizontal lookupRecord;
  @BindView(R2.id.iv_loading)
  public ImageView ivLoading;
  @BindView(R2.id.rv_result)
  public RecyclerView rvResult;
  @BindView(R2.id.btn_search)
  public Button btnSearch;
  @BindView(R2.id.tip_empty)
  public LinearLayout tipEmpty;
  @BindView(R2.id.tv_empty)
  public TextView tvEmpty;
  @BindView(R2.id.tip_error)
  public LinearLayout tipError;
  @BindView(R2.id.tv_error)
  public TextView tvError;
  @BindView(R2.id.root_empty)
  public RelativeLayout rootEmpty;
  @BindView(R2.id.ll_result)
  public LinearLayout llResult;

  /**
   * Set by the host activity before the view is built, because initView calls checkModuleRight on
   * it.
   */
  public TelescopePresenter presenter;
  public RelatedRecordAdapter resultAdapter;
  public GridLayoutManager layoutManager;

  @Override
  public int getLayoutId() {
    return R.layout.m18telescope_fragment_telescope;
  }

  @Override
  public void initView() {
    ivBack.setOnClickListener(this::onBackClick);
    tvTitle.setText(getPageTitle());

    // All three fields are marked required; search() checks the selection before loading.
    lookupBe.setRequire(true);
    lookupModule.setRequire(true);
    lookupRecord.setRequire(true);

    lookupBe.setOnLookupListener(this::onBeLookupClick);
    lookupModule.setOnLookupListener(this::onModuleLookupClick);
    lookupRecord.setOnLookupListener(this::onRecordLookupClick);

    btnSearch.setOnClickListener(this::onSearchClick);

    // Two columns; refreshView and getScrollPosition work with this manager's positions.
    layoutManager = new GridLayoutManager(getContext(), 2);
    rvResult.setLayoutManager(layoutManager);

    resultAdapter = new RelatedRecordAdapter(null);
    resultAdapter.bindToRecyclerView(rvResult);
    resultAdapter.setOnItemClickListener(this::onItemClick);

    rvResult.setAdapter(resultAdapter);
    presenter.checkModuleRight();
  }

  @Override
  public boolean onBackPressedSupport() {
    TelescopeActivity activity = (TelescopeActivity) getHostActivity();
    if (activity != null) {
      activity.hideTelescopeFragment();
    }

    return true;
  }

  @Override
  public TelescopePresenter getPresenter() {
    return presenter;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onAvailableLookupEvent(AvailableLookupEvent event) {
    // Events that carry a different target hash were meant for another picker and are dropped.
    if (hashCode() != event.getTargetHash()) {
      return;
    }

    AvailableLookup module = event.getAvailableLookup();
    // Choosing a module makes the record field visible, and the entity field follows the module's
    // isShowBe flag. Entities load with false here, and with true when setBusinessEntityVisible
    // shows the field.
    lookupRecord.setVisibility(View.VISIBLE);
    if (module.isShowBe()) {
      lookupBe.setVisibility(View.VISIBLE);
      getPresenter().loadEntities(false);
    } else {
      lookupBe.setVisibility(View.GONE);
    }

    // The presenter applies the module choice only after the fields have been set up.
    getPresenter().onLookupChanged(event);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLookupSearchEvent(LookupSelectedEvent event) {
    if (hashCode() != event.getRequestId()) {
      return;
    }

    getPresenter().onLookupSelected(event);
  }

  @Override
  public void setBusinessEntityVisible(boolean multiCompanyFlag) {
    // A multi-company setup shows the entity field and loads entities with true; otherwise the
    // field is hidden if its view exists.
    if (multiCompanyFlag) {
      lookupBe.setVisibility(View.VISIBLE);
      getPresenter().loadEntities(true);
    } else {
      if (lookupBe != null) {
        lookupBe.setVisibility(View.GONE);
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onBeLookupEvent(BeLookupEvent event) {
    // Type 1 sets the entity and also clears the record field and the presenter's selected record,
    // so a record picked under the old entity is not kept. Any other type only sets the entity.
    if (event.getType() == 1L) {
      lookupBe.setValue(CensorUtil.formatDescCode(event.getBusinessEntity().getDesc(), event.getBusinessEntity().getCode()));
      getPresenter().setBusinessEntity(event.getBusinessEntity());
      lookupRecord.setValue("");
      getPresenter().clearSelectedRecord();
    } else {
      lookupBe.setValue(CensorUtil.formatDescCode(event.getBusinessEntity().getDesc(), event.getBusinessEntity().getCode()));
      getPresenter().setBusinessEntity(event.getBusinessEntity());
    }
  }

  @Override
  public void showLoading() {
    // Hides the grid and the empty or error panel while the loading image shows. hideLoading only
    // hides that image and leaves the next callback to show content.
    ivLoading.setVisibility(View.VISIBLE);
    llResult.setVisibility(View.GONE);
    hideEmptyState();
  }

  @Override
  public void hideLoading() {
    ivLoading.setVisibility(View.GONE);
  }

  @Override
  public void refreshView() {
    // Fills the fields and the grid from the presenter and restores the saved scroll. showResult
    // instead jumps to the top after a fresh search.
    lookupModule.setValue(getPresenter().getModuleText());
    lookupRecord.setValue(getPresenter().getRecordDescription());
    hideEmptyState();
    llResult.setVisibility(View.VISIBLE);
    resultAdapter.setNewData(getPresenter().getRelatedRecords());
    int[] lastPosition = getPresenter().getLastPosition();
    // Expected as a position and offset pair; null or any other length leaves the scroll
    // unchanged.
    if (lastPosition != null && lastPosition.length == 2) {
      layoutManager.scrollToPositionWithOffset(lastPosition[0], lastPosition[1]);
    }
    resultAdapter.notifyDataSetChanged();
  }

  @Override
  public void showEmpty() {
    // The empty and error states share the rootEmpty panel, and each callback shows one tip and
    // hides the other.
    rootEmpty.setVisibility(View.VISIBLE);
    tipEmpty.setVisibility(View.VISIBLE);
    tipError.setVisibility(View.GONE);
  }

  @Override
  public void showError(String message) {
    rootEmpty.setVisibility(View.VISIBLE);
    tipEmpty.setVisibility(View.GONE);
    tipError.setVisibility(View.VISIBLE);
    tvError.setText(message);
  }

  @Override
  public void showResult() {
    resultAdapter.setNewData(getPresenter().getRelatedRecords());
    // A new search starts at the first result instead of a saved position.
    rvResult.scrollToPosition(0);
    llResult.setVisibility(View.VISIBLE);
    hideEmptyState();
  }

  @Override
  public int[] getScrollPosition() {
    // Returns null before initView creates the manager and adapter; otherwise it returns the
    // position and offset pair.
    if (layoutManager != null && resultAdapter != null && rvResult != null) {
      int[] data = {0, 0};
      data[0] = layoutManager.findFirstCompletelyVisibleItemPosition();
      OrientationHelper mOrientationHelper = OrientationHelper
          .createOrientationHelper(layoutManager, OrientationHelper.VERTICAL);

      View topView = null;//第一个完全可见的item view
      int viewCount = resultAdapter.getData().size();//所有的Item
      int boundsTop = mOrientationHelper.getStartAfterPadding();//RecycleView顶部边界
      int boundsBottom = mOrientationHelper.getEndAfterPadding();//RecycleView底部边界

      // RecyclerView是动态加载的，只能通过遍历寻找第一个完全可见的Item，从上到下，从下到上
      int next = viewCount > 0 ? +1 : -1;
      // With 0 items, next is -1 and the loop ends at once. With 8 items and 6 attached children,
      // indexes 6 and 7 give null and are skipped.
      for (int i = 0; i != viewCount; i += next) {
        View child = rvResult.getChildAt(i);
        if (child == null || child.getLayoutParams() == null) {
          continue;
        }
        int childStart = mOrientationHelper.getDecoratedStart(child);//获取某个子item view的顶部边界
        int childEnd = mOrientationHelper.getDecoratedEnd(child);//获取某个子item view的底部边界
        if (childStart < boundsBottom
            && childEnd > boundsTop) {//这种条件下的view是可见的
          if (childStart >= boundsTop
              && childEnd <= boundsBottom) {//这种条件下的view是完全可见的
            //我们遍历出来第一个完全可见的就是我们要getview
            topView = child;
            //caluate the offset of the first visible item, 计算项目起始边界相对于顶部的偏移量
            data[1] = mOrientationHelper.getDecoratedStart(topView);
            Log.v(getTag(), "position = " + data[0] + " off = " + data[1]);
            return data;
          }
        }
      }

      // No fully visible child was found, so the offset stays 0 and the position is what the
      // layout manager reported, -1 when none.
      return data;
    } else {
      return null;
    }
  }

  public final void hideEmptyState() {
    rootEmpty.setVisibility(View.GONE);
  }

  @Override
  public void onLoadResult(boolean success, String message) {
    super.onLoadResult(success, message);
    if (success) {
      // After a successful load, a selection that is already valid triggers the related-record
      // search without a tap; the fields are redrawn either way.
      if (getPresenter().isSelectionValid()) {
        getPresenter().loadLookupData();
      }

      refreshView();
    }
  }

  @Override
  public void onVisible() {
    // Redraws from the presenter each time the form becomes visible, as when coming back from the
    // detail list.
    super.onVisible();
    refreshView();
  }

  private void onBackClick(View view) {
    onBackPressedSupport();
  }

  private void onSearchClick(View view) {
    search();
  }

  public final void search() {
    // Search needs a valid selection and, when the entity field is shown, a non-empty entity;
    // every failing case shows the same toast. For example, a valid selection with the entity
    // field hidden loads at once, while a visible but empty entity stops at the toast.
    if (getPresenter().isSelectionValid()) {
      if (lookupBe.getVisibility() == View.GONE) {
        getPresenter().loadLookupData();
      } else if (lookupBe.getValue().isEmpty()) {
        showMessage(getString(R.string.m18telescope_show_toast));
      } else {
        getPresenter().loadLookupData();
      }
    } else {
      showMessage(getString(R.string.m18telescope_show_toast));
    }
  }

  private void onRecordLookupClick(View view) {
    getPresenter().showSelectedLookup();
  }

  private void onModuleLookupClick(View view) {
    getPresenter().openLookupSearch();
  }

  private void onBeLookupClick(View view) {
    // The entity picker is opened with the session's current entity code.
    String entityCode = AppSession.Companion.getInstance().getEntityCode();
    openLookup(new LookupRequest("Business Entity", entityCode));
  }

  private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    openDetail(resultAdapter.getItem(position));
  }

  public final void openDetail(RelatedRecord record) {
    TelescopeActivity activity = (TelescopeActivity) getHostActivity();
    if (activity != null) {
      // The current telescope and the chosen record's detail go to the activity, which stores the
      // telescope so that back from the detail list can restore this form.
      activity.showTelescopeDetailFragment(presenter.getTelescope(), presenter.getTelescopeDetail(record));
    }
  }

  public void setPresenter(TelescopePresenter presenter) {
    this.presenter = presenter;
  }
}
