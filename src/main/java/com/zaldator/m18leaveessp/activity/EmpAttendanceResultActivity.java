/*
 * Shows one fragment of employee attendance results behind the router path on the class. initData
 * takes the module title from the launch bundle and falls back to a string resource when the key
 * is absent. initView pairs the fragment with a presenter built around that same fragment, then
 * adds it. No config class is bound.
 */
package com.zaldator.m18leaveessp.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldator.m18base.base.m18.M18Activity;
import com.zaldator.m18leaveessp.R;
import com.zaldator.m18leaveessp.fragment.EmpAttendanceResultFragment;
import com.zaldator.m18mobile.EmpAttendanceResultPresenter;

@Route(path = "/m18leaveessp/EmpAttendanceResultActivity")
public class EmpAttendanceResultActivity extends M18Activity {

	@Override
	public void initData(Bundle bundle) {
		moduleName = bundle.getString("moduleName", getString(R.string.m18leaveessp_m_leave_balance));
	}

	@Override
	public void initView() {
		EmpAttendanceResultFragment fragment = new EmpAttendanceResultFragment();
		fragment.setPresenter(new EmpAttendanceResultPresenter(fragment));
		addFragment(fragment);
	}

	@Override
	public void bindConfig() {

	}
}
