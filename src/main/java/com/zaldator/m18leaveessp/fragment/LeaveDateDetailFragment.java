/*
 * Shows each leave application and leave cancellation tied to one selected date as swipeable
 * pages, with arrows to step between them and a label naming the kind of record on screen.
 * initView wires the buttons and asks the date-level presenter to load. When onLoadResult reports
 * success, loadPages builds a fresh child-fragment list and setupPager hands it to a ViewPager and
 * shows the first page. Each child gets its own presenter plus this fragment as host. The save
 * button posts an attachment-save request on the event bus, and two bus subscribers show or hide
 * that button as attachment events arrive.
 */
package com.zaldator.m18leaveessp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zaldator.m18leaveessp.R;
import com.zaldator.m18leaveessp.R2;
import com.zaldator.m18leaveessp.model.LeaveApp;
import com.zaldator.m18leaveessp.model.LeaveAppFooter;
import com.zaldator.m18leaveessp.model.LeaveCancel;
import com.zaldator.m18mobile.AttachAddedEvent;
import com.zaldator.m18mobile.AttachSaveRequestEvent;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18base.base.BaseFragment;
import com.zaldator.m18mobile.CollectionUtils;
import com.zaldator.m18mobile.LeaveAppPresenter;
import com.zaldator.m18mobile.LeaveAttachSaveEvent;
import com.zaldator.m18mobile.LeaveCancelDetailPresenter;
import com.zaldator.m18mobile.LeaveDateDetailContract;
import com.zaldator.m18mobile.LeaveDateDetailPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LeaveDateDetailFragment extends BaseMvpFragment implements LeaveDateDetailContract {

  @BindView(R2.id.iv_back)
  public ImageView ivBack;
  @BindView(R2.id.tv_title)
  public TextView tvTitle;
  @BindView(R2.id.iv_left)
  public ImageView ivLeft;
  @BindView(R2.id.iv_right)
  public ImageView ivRight;
  @BindView(R2.id.vp_leave_info)
  public ViewPager vpLeaveInfo;
  @BindView(R2.id.tv_order_type)
  public TextView tvOrderType;
  @BindView(R2.id.iv_save)
  public AppCompatImageView ivSave;

  /**
   * Date-level presenter. It must be set through setPresenter before initView runs, because
   * initView reads its from-other-module flag and starts the load.
   */
  public LeaveDateDetailPresenter presenter;
  /** This page, which its pages open their screens through. */
  public final LeaveDateDetailFragment host = this;

  /**
   * Child pages in pager order, rebuilt from scratch by each loadPages call. The adapter, the
   * arrows and showPage all index straight into this list.
   */
  public List<BaseFragment> pages;
  public FragmentPagerAdapter pagerAdapter;

  private void onBackClick(View view) {
    goBack();
  }

  private void onPreviousClick(View view) {
    goPrevious();
  }

  private void onNextClick(View view) {
    goNext();
  }

  @Override
  public void initView() {
    ivBack.setOnClickListener(view -> onBackClick(view));
    // A record opened from another module shows an empty title; otherwise the normal title text.
    if(presenter.isFromOtherModule()) {
      tvTitle.setText("");
    } else {
      tvTitle.setText(getPageTitle());
    }
    ivLeft.setOnClickListener(view -> onPreviousClick(view));
    ivRight.setOnClickListener(view -> onNextClick(view));
    // Ask the open detail page to save its attachments
    ivSave.setOnClickListener(v -> EventBus.getDefault().post(new AttachSaveRequestEvent()));
    // The pager is not built here; it appears only once the load reports back through
    // onLoadResult.
    presenter.loadData();
  }

  @Override
  public int getLayoutId() {
    return R.layout.m18leaveessp_fragment_leave_detail;
  }

  @Override
  public LeaveDateDetailPresenter getPresenter() {
    return presenter;
  }

  /**
   * Adds one application page for each order footer whose filing date equals the selected date,
   * drawing from the presenter's on-date list. An app with no footers adds nothing, and an app
   * with two matching footers adds two pages.
   */
  public final void addLeaveAppPagesOnDate() {
    List<LeaveApp> leaveAppList = presenter.getLeaveAppsOnDate();
    if(CollectionUtils.isEmpty(leaveAppList)) {
      return;
    }
    for (LeaveApp leaveApp : leaveAppList) {
      String date = presenter.getSelectedDate();
      if (CollectionUtils.isEmpty(leaveApp.getOrderFooter())) {
        continue;
      }
      for (LeaveAppFooter orderFooter : leaveApp.getOrderFooter()) {
        // Matching is exact string equality between the footer's filing date and the selected
        // date, so both must be in the same text format.
        if (orderFooter.getFilingDate().equals(date)) {
          LeaveAppDetailFragment leaveAppDetailFragment = new LeaveAppDetailFragment();
          // This local presenter shadows the field. this.presenter is the date-level presenter,
          // and only its from-other-module flag is passed down.
          LeaveAppPresenter presenter = new LeaveAppPresenter(leaveAppDetailFragment, leaveApp, orderFooter, this.presenter.isFromOtherModule());
          // Host and presenter are attached before the page enters the list the pager draws from.
          leaveAppDetailFragment.setHost(host);
          leaveAppDetailFragment.setPresenter(presenter);
          pages.add(leaveAppDetailFragment);
        }
      }
    }
  }

  /**
   * The order of the three adds fixes pager order: applications from getLeaveApps first, then
   * cancellations, then on-date applications. Assigning a new list drops any pages from an earlier
   * load.
   */
  public final void loadPages() {
    pages = new ArrayList<>();
    addLeaveAppPages();
    addLeaveCancelPages();
    addLeaveAppPagesOnDate();
  }

  /**
   * Adds one cancellation page per cancel record, with no date filter; an empty or missing list
   * adds none.
   */
  public final void addLeaveCancelPages() {
    List<LeaveCancel> leaveCancelList = presenter.getLeaveCancels();
    if(CollectionUtils.isEmpty(leaveCancelList)) {
      return;
    }
    for (LeaveCancel leaveCancel : leaveCancelList) {
      LeaveCancelDetailFragment leaveCancelDetailFragment = new LeaveCancelDetailFragment();
      LeaveCancelDetailPresenter presenter = new LeaveCancelDetailPresenter(leaveCancelDetailFragment, leaveCancel);
      leaveCancelDetailFragment.setHost(host);
      leaveCancelDetailFragment.setPresenter(presenter);
      pages.add(leaveCancelDetailFragment);
    }

  }

  /**
   * On success it builds the pages and pager first. If that leaves no pages, the base class is
   * first told of a failure with the no-search-results text, and then it still receives the
   * original success flag and hint. On failure nothing is built and only the base call runs.
   */
  @Override
  public void onLoadResult(boolean success, String hint) {
    if(success) {
      loadPages();
      setupPager();

      if(CollectionUtils.isEmpty(pages)) {
        super.onLoadResult(false, getString(R.string.m18leaveessp_no_search_results));
      }
    }
    super.onLoadResult(success, hint);
  }

  /**
   * Uses the same per-footer date filter as addLeaveAppPagesOnDate, but over
   * presenter.getLeaveApps(); these pages come first in the pager.
   */
  public final void addLeaveAppPages() {
    List<LeaveApp> leaveAppList = presenter.getLeaveApps();
    if(CollectionUtils.isEmpty(leaveAppList)) {
      return;
    }
    for (LeaveApp leaveApp : leaveAppList) {
      String date = presenter.getSelectedDate();
      if (CollectionUtils.isEmpty(leaveApp.getOrderFooter())) {
        continue;
      }
      for (LeaveAppFooter orderFooter : leaveApp.getOrderFooter()) {
        if (orderFooter.getFilingDate().equals(date)) {
          LeaveAppDetailFragment leaveAppDetailFragment = new LeaveAppDetailFragment();
          LeaveAppPresenter presenter = new LeaveAppPresenter(leaveAppDetailFragment, leaveApp, orderFooter, this.presenter.isFromOtherModule());
          leaveAppDetailFragment.setHost(host);
          leaveAppDetailFragment.setPresenter(presenter);
          pages.add(leaveAppDetailFragment);
        }
      }
    }
  }

  /**
   * The adapter serves the exact fragment instances created in loadPages, position for position.
   */
  public final void setupPager() {
    final FragmentManager fragmentManager = getChildFragmentManager();
    pagerAdapter = new FragmentPagerAdapter(fragmentManager) {
      @Override
      public int getCount() {
        return pages.size();
      }

      @Override
      public Fragment getItem(int position) {
        return pages.get(position);
      }
    };

    // Setting the offscreen limit to the page count keeps every child page alive while the user
    // swipes.
    vpLeaveInfo.setOffscreenPageLimit(pages.size());
    vpLeaveInfo.setAdapter(pagerAdapter);
    vpLeaveInfo.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        // Any page that is not an application page is labeled as a cancellation.
        if(pagerAdapter.getItem(position) instanceof LeaveAppDetailFragment) {
          tvOrderType.setText(R.string.m18leaveessp_leave_application);
        } else {
          tvOrderType.setText(R.string.m18leaveessp_leave_cancellation);
        }

        // The arrows track the edges. With three pages at position 2, the left arrow shows (2 > 0)
        // and the right one hides (3 <= 3).
        ivLeft.setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
        ivRight.setVisibility(pages.size() <= position + 1 ? View.INVISIBLE : View.VISIBLE);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });
    // Both arrows start hidden. showPage(0) reveals the right one only when a second page exists,
    // and with no pages it does nothing, so both stay hidden.
    ivLeft.setVisibility(View.INVISIBLE);
    ivRight.setVisibility(View.INVISIBLE);
    showPage(0);
  }

  /**
   * Steps back one page; at the first page the call is ignored.
   */
  public final void goPrevious() {
    if(vpLeaveInfo.getCurrentItem() > 0) {
      showPage(vpLeaveInfo.getCurrentItem() - 1);
    }
  }

  public final void goNext() {
    // With three pages and item 2 showing, 3 > 3 fails, so stepping past the last page is ignored.
    if (pages.size() > vpLeaveInfo.getCurrentItem() + 1) {
      showPage(vpLeaveInfo.getCurrentItem() + 1);
    }
  }

  public final void showPage(int position) {
    // Out-of-range positions are ignored. The label and arrows are also set here because ViewPager
    // fires onPageSelected only when the item changes, which showPage(0) on a fresh pager does not
    // do.
    if(position >= 0 && pages.size() > position) {
      if(pagerAdapter.getItem(position) instanceof LeaveAppDetailFragment) {
        tvOrderType.setText(R.string.m18leaveessp_leave_application);
      } else {
        tvOrderType.setText(R.string.m18leaveessp_leave_cancellation);
      }

      vpLeaveInfo.setCurrentItem(position);
      ivLeft.setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
      ivRight.setVisibility(pages.size() <= position + 1 ? View.INVISIBLE : View.VISIBLE);
    }
  }

  public void setPresenter(LeaveDateDetailPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Shows the save button once an attachment is added and hides it when the event reports
   * otherwise. It runs on the main thread because it touches a view.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onAttachAddedEvent(AttachAddedEvent e){
    if(e.isAdded()){
      ivSave.setVisibility(View.VISIBLE);
    }else{
      ivSave.setVisibility(View.GONE);
    }
  }

  /**
   * After a save attempt the button stays visible on success and is hidden on failure.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLeaveAttachSaveEvent(LeaveAttachSaveEvent e){
    if(e.isSuccess()){
      ivSave.setVisibility(View.VISIBLE);
    }
    else{
      ivSave.setVisibility(View.GONE);
    }
  }
}
