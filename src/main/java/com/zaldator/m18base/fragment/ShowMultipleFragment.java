/*
 * Hosts a list screen where several items can be checked. initView wires the back and next views
 * to private handlers and asks the presenter for the title. Back either pops this fragment or
 * hands the event to an M18Activity host. Next passes the adapter's checked items to the
 * presenter. The public presenter and adapter fields must be set before initView runs and before
 * any click.
 */
package com.zaldator.m18base.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zaldator.m18base.R;
import com.zaldator.m18base.R2;
import com.zaldator.m18base.adpater.ShowMultipleAdapter;
import com.zaldator.m18base.base.m18.M18Activity;
import com.zaldator.m18base.custom.view.SearchView;
import com.zaldator.m18mobile.BaseListPresenter;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.AnimationHelper;
import com.zaldator.m18mobile.ShowMultiplePresenter;
import com.zaldator.m18mobile.VerticalFragmentAnimator;

public class ShowMultipleFragment extends BaseMvpFragment implements BaseListPresenter {

  /**
   * Supplies the checked list that the next handler passes on, so it must be set before tvNext can
   * be clicked.
   */
  public ShowMultipleAdapter adapter;

  /**
   * Receives the title request, the confirmed selection and the selector-enabled query. initView
   * dereferences it, so it has to be assigned first.
   */
  public ShowMultiplePresenter presenter;

  @BindView(R2.id.iv_back)
  public ImageView ivBack;

  @BindView(R2.id.tv_title)
  public TextView tvTitle;

  @BindView(R2.id.iv_add)
  public ImageView ivAdd;

  @BindView(R2.id.tv_next)
  public TextView tvNext;

  @BindView(R2.id.sv_search)
  public SearchView svSearch;

  @BindView(R2.id.rv_search)
  public RecyclerView rvSearch;

  @BindView(R2.id.tv_select_all)
  public TextView tvSelectAll;

  @BindView(R2.id.tv_deselect_all)
  public TextView tvDeselectAll;

  @BindView(R2.id.view_top)
  public View viewTop;

  @BindView(R2.id.view_selector)
  public View viewSelector;

  @BindView(R2.id.tv_cancel)
  public AppCompatTextView tvCancel;

  @Override
  public int getLayoutId() {
    return R.layout.m18base_fragment_search_multiple_in_bottom_view;
  }

  @Override
  public void initView() {
    // Method references let the handlers stay private while still matching View.OnClickListener.
    ivBack.setOnClickListener(this::onBackClick);
    tvNext.setOnClickListener(this::onNextClick);

    presenter.getTitle();
  }

  @Override
  public ShowMultiplePresenter getPresenter() {
    return null;
  }

  @Override
  public AnimationHelper createAnimationHelper() {
    return new VerticalFragmentAnimator();
  }

  /**
   * Sends the back image through the same logic as the system back key and ignores the boolean
   * result.
   */
  private void onBackClick(View view) {
    onBackPressedSupport();
  }

  @Override
  public boolean onBackPressedSupport() {
    // A non-empty parentTag means this fragment pops itself off its stack. Otherwise an M18Activity
    // host handles back. Returning false leaves the event to the caller.
    if (!TextUtils.isEmpty(parentTag)) {
      goBack();
      return true;
    } else if (getHostActivity() instanceof M18Activity) {
      ((M18Activity)getHostActivity()).onBackPressedSupport();
      return true;
    }
    return false;
  }

  /**
   * Only forwards the checked items. Nothing is cleared or closed here, so any follow-up is left
   * to the presenter.
   */
  private void onNextClick(View view) {
    presenter.confirmSelection(adapter.getCheckedList());
  }

  /**
   * Together with isSelectorEnabled, this exposes the selector view bound from the layout to the
   * BaseListPresenter contract.
   */
  @Override
  public View getSelectorView() {
    return viewSelector;
  }

  @Override
  public boolean isSelectorEnabled() {
    return presenter.isSelectorEnabled();
  }
}
