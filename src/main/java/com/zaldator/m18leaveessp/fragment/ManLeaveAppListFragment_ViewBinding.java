/*
 * Looks up the eight widgets of ManLeaveAppListFragment in its inflated layout by resource id.
 * Each one is cast to its declared type and assigned to the matching public field. This must run
 * before initView touches those fields. findRequiredViewAsType throws when an id is missing or the
 * widget has a different type, naming the field in quotes.
 */
package com.zaldator.m18leaveessp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.asiabasehk.mcalendarview.MaterialCalendarView;
import com.zaldator.dropdownmenuview.DropDownMenuView;
import com.zaldator.m18leaveessp.R;

public class ManLeaveAppListFragment_ViewBinding implements Unbinder {

  /**
   * Order follows the toolbar (back, title, two mode icons), then the calendar, filter menu,
   * refresh layout and list.
   */
  @UiThread
  public ManLeaveAppListFragment_ViewBinding(ManLeaveAppListFragment manLeaveAppListFragment, View view) {
    manLeaveAppListFragment.ivBack = Utils.findRequiredViewAsType(view, R.id.iv_back, "field 'ivBack'",
        ImageView.class);
    manLeaveAppListFragment.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'",
        TextView.class);
    manLeaveAppListFragment.ivCalendar = Utils.findRequiredViewAsType(view, R.id.iv_calendar, "field 'ivCalendar'",
        ImageView.class);
    manLeaveAppListFragment.ivList = Utils.findRequiredViewAsType(view, R.id.iv_list, "field 'ivList'",
        ImageView.class);
    manLeaveAppListFragment.calendarView = Utils.findRequiredViewAsType(view, R.id.calendar_view, "field 'calendarView'",
        MaterialCalendarView.class);
    manLeaveAppListFragment.dvFilter = Utils.findRequiredViewAsType(view, R.id.dv_filter, "field 'dvFilter'",
        DropDownMenuView.class);
    manLeaveAppListFragment.srlRefresh = Utils.findRequiredViewAsType(view, R.id.srl_refresh, "field 'srlRefresh'",
        SwipeRefreshLayout.class);
    manLeaveAppListFragment.rvLeave = Utils.findRequiredViewAsType(view, R.id.rv_leave, "field 'rvLeave'",
        RecyclerView.class);
  }

    @Override
    public void unbind() {
    }
}
