/*
 * Binds the schedule config, takes the title from the launch bundle and shows the calendar
 * fragment wired to its presenter.
 */
package com.zaldator.m18schedule.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldator.m18base.base.m18.M18Activity;
import com.zaldator.m18mobile.ScheduleModule;
import com.zaldator.m18mobile.SchedulePresenter;
import com.zaldator.m18schedule.R;
import com.zaldator.m18schedule.fragment.ScheduleCalendarFragment;

/** Host of the schedule: the calendar of my or the shared schedule. */
@Route(path = "/m18schedule/ScheduleActivity")
public class ScheduleActivity extends M18Activity {

    @Override
    public void bindConfig() {
        bindConfig(ScheduleModule.class);
    }

    @Override
    public void initData(Bundle bundle) {
        // With no moduleName, or null for it, the title falls back to the my-schedule text.
        moduleName = bundle.getString("moduleName", getString(R.string.m18schedule_title_my_schedule));
    }

    @Override
    public void initView() {
        ScheduleCalendarFragment fragment = new ScheduleCalendarFragment();
        // Fragment and presenter hold each other before the fragment is added.
        fragment.setPresenter(new SchedulePresenter(fragment));
        addFragment(fragment);
    }
}
