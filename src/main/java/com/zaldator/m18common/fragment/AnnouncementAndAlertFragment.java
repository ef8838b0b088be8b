/*
 * Hosts a two-tab pager with announcements on page 0 and alerts on page 1, and shows a pop-up
 * action menu over them. A tapped menu label is posted as an ActionEvent stamped with the current
 * page, and each child page checks that stamp against its own page. RefreshEvents from the
 * children turn the action button on or off and refresh the tab titles, which carry counts from
 * the CountView presenter. ShowDetailEvents from either child open a detail fragment built from
 * the announcement or the alert. setPresenter must come before initView, because setupViewPager
 * reads the counts straight away.
 */
package com.zaldator.m18common.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.zaldator.m18common.R;
import com.zaldator.m18common.R2;
import com.zaldator.m18common.adapter.ActionAdapter;
import com.zaldator.m18mobile.BaseView2;
import com.zaldator.m18mobile.DateUtils;
import com.zaldator.m18mobile.ActionEvent;
import com.zaldator.m18mobile.RefreshEvent;
import com.zaldator.m18mobile.ShowDetailEvent;
import com.zaldator.m18mobile.CountView;
import com.zaldator.m18mobile.TabPagerAdapter;
import com.zaldator.m18mobile.AnnouncementAndAlertView;
import com.zaldator.m18mobile.AlertPresenterImpl;
import com.zaldator.m18mobile.AnnouncementAndAlertPresenterImpl;
import com.zaldator.m18mobile.AnnouncementPresenter2;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.DetailPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnnouncementAndAlertFragment extends BaseMvpFragment implements AnnouncementAndAlertView {

    @BindView(R2.id.iv_back)
    public AppCompatImageView ivBack;
    @BindView(R2.id.tv_title)
    public TextView tv_title;
    @BindView(R2.id.tl_menu)
    public TabLayout tabMenu;
    @BindView(R2.id.vp_fragment)
    public ViewPager vpFragment;
    @BindView(R2.id.table_menu)
    public RelativeLayout tableMenu;
    @BindView(R2.id.action_menu)
    public RecyclerView actionMenu;
    @BindView(R2.id.iv_action_table)
    public ImageView ivActionTable;
    public TabPagerAdapter pagerAdapter;
    /**
     * Supplies the tab counts as strings and takes refresh calls. It is assigned only through
     * setPresenter.
     */
    public CountView announcementPresenter;
    /**
     * Stamped on every ActionEvent, where 0 means announcements and 1 means alerts. Each child
     * ignores events stamped for the other page.
     */
    public int pageIndex;
    /**
     * Set to false by a disabled RefreshEvent. While it is false, the announcements page hides the
     * action button.
     */
    public boolean actionEnabled = true;
    public ActionAdapter actionAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.m18common_fragment_announcement_alert;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {
        tv_title.setText(getString(R.string.m18common_name_announcement));
        ivBack.setOnClickListener(this::onBackClicked);
        // The first menu leaves out action3, the same as the announcements list in setupViewPager,
        // since a ViewPager opens on page 0.
        List<String> action = new ArrayList<>();
        action.add(getString(R.string.m18common_action1));
        action.add(getString(R.string.m18common_action2));
        action.add(getString(R.string.m18common_action4));
        action.add(getString(R.string.m18common_action5));
        action.add(getString(R.string.m18common_action6));
        action.add(getString(R.string.m18common_action7));
        action.add(getString(R.string.m18common_action8));
        actionMenu.setLayoutManager(new LinearLayoutManager(context));
        actionAdapter = new ActionAdapter();
        actionAdapter.bindToRecyclerView(actionMenu);

        actionAdapter.setNewData(action);

        actionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The menu posts the label text rather than an index, and the children compare
                // that text with the same string resources. The overlay closes after every choice.
                EventBus.getDefault().post(new ActionEvent(String.valueOf(adapter.getData().get(position)), pageIndex));
                tableMenu.setVisibility(View.GONE);
            }
        });

        // Tapping the overlay itself hides it.
        tableMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tableMenu.getVisibility() == View.VISIBLE)
                {
                    tableMenu.setVisibility(View.GONE);
                }
            }
        });

        // The action button shows or hides the overlay in turn.
        ivActionTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tableMenu.getVisibility() == View.VISIBLE)
                {
                    tableMenu.setVisibility(View.GONE);
                }
                else
                {
                    tableMenu.setVisibility(View.VISIBLE);
                }
            }
        });

        setupViewPager();
    }

    public void setPresenter(AnnouncementAndAlertPresenterImpl presenter) {
        this.announcementPresenter = presenter;
    }

    @Override
    public void updateTabTitles() {
        List<String> titles = new ArrayList<>();
        // An empty count gives the bare title, and any other count is added in parentheses. For
        // example, a count of "4" gives the title followed by "(4)".
        String title = announcementPresenter.getAnnouncementCount().isEmpty() ? getString(R.string.m18common_name_announcement_title)
                : getString(R.string.m18common_name_announcement_title) + "(" + announcementPresenter.getAnnouncementCount() + ")";
        titles.add(title);

        String title1 = announcementPresenter.getAlertCount().isEmpty() ? getString(R.string.m18common_name_announcement_title1)
                : getString(R.string.m18common_name_announcement_title1) + "(" + announcementPresenter.getAlertCount() + ")";
        titles.add(title1);
        // setupWithViewPager was called with autoRefresh set to true, so notifying the pager
        // adapter rebuilds the tab labels.
        pagerAdapter.setTitles(titles);
        pagerAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnnouncementAlertEvent(RefreshEvent event) {
        // An enabled refresh shows the button, turns actions back on, then calls refresh and
        // showEmpty. A disabled one calls showEmpty, hides the button, and rewrites the titles so
        // the announcement tab shows no count while the alert tab keeps its count.
        if(event.isEnabled())
        {
            ivActionTable.setVisibility(View.VISIBLE);
            actionEnabled = true;
            announcementPresenter.refresh();
            announcementPresenter.showEmpty();
        }
        else
        {
            announcementPresenter.showEmpty();
            ivActionTable.setVisibility(View.GONE);
            actionEnabled = false;
            List<String> titles = new ArrayList<>();
            titles.add(getString(R.string.m18common_name_announcement_title));
            titles.add( getString(R.string.m18common_name_announcement_title1) + "(" + announcementPresenter.getAlertCount() + ")");
            pagerAdapter.setTitles(titles);
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowDetailEvent(ShowDetailEvent event) {
        DetailFragment f = new DetailFragment();
        // The event must carry one of the two items. A non-null announcement builds a type-0
        // presenter with its own code and color. Otherwise the alert supplies an empty code, its
        // creation date formatted as yyyy-MM-dd HH:mm:ss, type 1 and a fixed black color. An event
        // with both items null fails on getAlert().
        f.setNotice(event.getAnnouncement() != null ? new DetailPresenter(f, event.getAnnouncement().getTitle(), event.getAnnouncement().getCode(), event.getAnnouncement().getPublishTime(), event.getAnnouncement().getUrl(), event.getAnnouncement().getId(), 0, event.getAnnouncement().getColor())
                : new DetailPresenter(f, event.getAlert().getTitle(), "", DateUtils.format(event.getAlert().getCreateDate(), "yyyy-MM-dd HH:mm:ss"), event.getAlert().getUrl(), event.getAlert().getAlertId(), 1, "#000000"));
        startFragment(f);
    }

    @Override
    public BaseView2 getPresenter() {
        // Returns no presenter, because this screen reaches its data only through
        // announcementPresenter.
        return null;
    }

    private void onBackClicked(View v) {
        goBack();
    }

    public final void setupViewPager() {
        // The alerts page gets the full menu, including action3. The announcements list below is
        // the same list without action3.
        List<String> fullActions = new ArrayList<>();
        fullActions.add(getString(R.string.m18common_action1));
        fullActions.add(getString(R.string.m18common_action2));
        fullActions.add(getString(R.string.m18common_action3));
        fullActions.add(getString(R.string.m18common_action4));
        fullActions.add(getString(R.string.m18common_action5));
        fullActions.add(getString(R.string.m18common_action6));
        fullActions.add(getString(R.string.m18common_action7));
        fullActions.add(getString(R.string.m18common_action8));

        List<String> notification = new ArrayList<>();
        notification.add(getString(R.string.m18common_action1));
        notification.add(getString(R.string.m18common_action2));
        notification.add(getString(R.string.m18common_action4));
        notification.add(getString(R.string.m18common_action5));
        notification.add(getString(R.string.m18common_action6));
        notification.add(getString(R.string.m18common_action7));
        notification.add(getString(R.string.m18common_action8));

        List<String> titles = new ArrayList<>();

        List<Fragment> fragments = new ArrayList<>();

        titles.add(announcementPresenter.getAnnouncementCount().isEmpty() ? getString(R.string.m18common_name_announcement_title)
                : getString(R.string.m18common_name_announcement_title) + "(" + announcementPresenter.getAnnouncementCount() + ")");
        // Unlike updateTabTitles, this alert title always includes the parentheses, even when the
        // count is empty.
        titles.add( getString(R.string.m18common_name_announcement_title1) + "(" + announcementPresenter.getAlertCount() + ")");

        AnnouncementFragment announcementFragment = new AnnouncementFragment();
        // Each child gets its presenter before the pager builds its view, because both children's
        // initView call the presenter at once.
        announcementFragment.setPresenter(new AnnouncementPresenter2(announcementFragment));
        fragments.add(announcementFragment);

        AlertFragment alertFragment = new AlertFragment();
        alertFragment.setPresenter(new AlertPresenterImpl(alertFragment));
        fragments.add(alertFragment);

        // Uses the child fragment manager, so the pages belong to this fragment.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), titles, fragments);
        vpFragment.setAdapter(pagerAdapter);
        tabMenu.setupWithViewPager(vpFragment, true);


        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                 // Tracks the leftmost visible page while a swipe is in progress, and settles on
                 // the final page when scrolling stops.
                 pageIndex = position;
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 shows the shorter menu only while actions are turned on, and otherwise
                // hides the button. Every other page always shows the button with the full menu.
                if(position == 0)
                {
                    if(actionEnabled)
                    {
                        ivActionTable.setVisibility(View.VISIBLE);
                        actionAdapter.setNewData(notification);
                    }
                    else
                    {
                        ivActionTable.setVisibility(View.GONE);
                    }
                }
                else
                {
                    ivActionTable.setVisibility(View.VISIBLE);
                    actionAdapter.setNewData(fullActions);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
