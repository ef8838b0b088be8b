package com.zaldator.m18workflow.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.zaldator.m18mobile.AlertSettingsView;
import com.zaldator.m18mobile.AlertView;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.DateUtils;
import com.zaldator.m18mobile.LookupView;
import com.zaldator.m18mobile.MonitorPresenter;
import com.zaldator.m18mobile.TabPagerAdapter;
import com.zaldator.m18mobile.WorkflowListPresenter;
import com.zaldator.m18workflow.R;
import com.zaldator.m18workflow.R2;

import java.util.ArrayList;

/**
 * Hosts two tabs, outstanding workflow and workflow history, and gives both child lists the same
 * date-from whenever showAlertLimit reports a new range.
 */
public class WorkflowFragment extends BaseMvpFragment implements AlertSettingsView {

    @BindView(R2.id.iv_back)
    public ImageView ivBack;
    @BindView(R2.id.tv_title)
    public TextView tvTitle;
    @BindView(R2.id.tl_menu)
    public TabLayout tabMenu;
    @BindView(R2.id.vp_fragment)
    public ViewPager vpFragment;
    public LookupView presenter;

    public MyWorkflowFragment myWorkflowFragment;
    public MonitorFragment monitorFragment;

    @Override
    public void initView() {
        ivBack.setOnClickListener(this::onBackClick);

        tvTitle.setText(getString(R.string.m18workflow_name_workflow));

        // Titles go in the same order as the fragments added below: outstanding first, history
        // second. Keep the two lists aligned when adding a tab.
        ArrayList<String> tabData = new ArrayList<>();
        ArrayList<Fragment> fragmentArrayList = new ArrayList<>();

        tabData.add(getString(R.string.m18workflow_tab_outstanding_workflow));
        tabData.add(getString(R.string.m18workflow_tab_workflow_history));

        // presenter must be set through setPresenter before this runs, or this line throws. Its title
        // becomes the starting keyword of the outstanding tab only; the history tab gets no
        // keyword.
        vpFragment.post(this.presenter::refresh);
        myWorkflowFragment = new MyWorkflowFragment();
        WorkflowListPresenter myWorkflowPresenter = new WorkflowListPresenter(myWorkflowFragment);
        myWorkflowFragment.setPresenter(myWorkflowPresenter);
        myWorkflowFragment.getFilter().setKeyword(this.presenter.getTitle());
        fragmentArrayList.add(myWorkflowFragment);

        monitorFragment = new MonitorFragment();
        MonitorPresenter monitorPresenter = new MonitorPresenter(monitorFragment);
        monitorFragment.setPresenter(monitorPresenter);
        fragmentArrayList.add(monitorFragment);

        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager(), tabData, fragmentArrayList);
        vpFragment.setAdapter(tabPagerAdapter);
        // Runs after setAdapter so the tabs are built from the adapter's pages. With autoRefresh
        // true, the tabs rebuild when the adapter's data changes.
        tabMenu.setupWithViewPager(vpFragment, true);
        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    private void onBackClick(View view) {
        goBack();
    }

    @Override
    public int getLayoutId() {
        return R.layout.m18workflow_fragment_workflow;
    }

    @Override
    public LookupView getPresenter() {
        return this.presenter;
    }

    public void setPresenter(LookupView presenter) {
        this.presenter = presenter;
    }

    /**
     * Both child fragments are dereferenced at the end, so initView must have run first. A null type, or
     * a null value while isValid is true, throws.
     */
    @Override
    public void showAlertLimit(boolean isValid, Integer value, String type) {
        String dateFrom;
        if (isValid) {
            if (type.equals("month")) {
                // A value of 0 means no lower bound, so the fixed date 1900-01-01 is used for
                // either type.
                if (value == 0) {
                    dateFrom = "1900-01-01";
                } else {
                    dateFrom = DateUtils.monthsAgo("yyyy-MM-dd", value);
                }
            } else {
                if (value == 0) {
                    dateFrom = "1900-01-01";//All
                } else {
                    // Non-month types are shifted down by one before the call. For example, value
                    // 3 passes 2 to DateUtils.daysAgo.
                    dateFrom = DateUtils.daysAgo("yyyy-MM-dd", (value - 1));
                }
            }
        } else {
            // When the selection is not valid, this uses the same call as a month selection of 1.
            dateFrom = DateUtils.monthsAgo("yyyy-MM-dd", 1);
        }

        // Each fragment applies the date to its filter and refreshes it before searching, so the
        // search uses the new date.
        myWorkflowFragment.getFilter().setDateFrom(dateFrom);
        myWorkflowFragment.refreshFilter();
        myWorkflowFragment.search();
        monitorFragment.getFilter().setDateFrom(dateFrom);
        monitorFragment.refreshFilter();
        monitorFragment.search();
    }


}
