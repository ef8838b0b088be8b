/*
 * Shows one fragment of attendance results backed by a calendar presenter, behind the router path
 * on the class. The module title is read from the launch bundle, with a string resource as the
 * fallback. No config class is bound; bindConfig is left empty.
 */
package com.zaldator.m18leaveessp.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldator.m18base.base.m18.M18Activity;
import com.zaldator.m18leaveessp.R;
import com.zaldator.m18leaveessp.fragment.ManAttendanceResultFragment;
import com.zaldator.m18mobile.AttendanceCalendarPresenter;

@Route(path = "/m18leaveessp/ManAttendanceResultActivity")
public class ManAttendanceResultActivity extends M18Activity {

	@Override
	public void initData(Bundle bundle) {
		moduleName = bundle.getString("moduleName", getString(R.string.m18leaveessp_m_leave_balance));
	}

	@Override
	public void initView() {
		ManAttendanceResultFragment fragment = new ManAttendanceResultFragment();
		// The presenter is constructed around the fragment and set before the fragment is added.
		fragment.setPresenter(new AttendanceCalendarPresenter(fragment));
		addFragment(fragment);
	}

	@Override
	public void bindConfig() {

	}
}
