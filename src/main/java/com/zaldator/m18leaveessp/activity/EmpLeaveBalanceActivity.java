/*
 * Shows the employee leave balance screen. It binds LeaveConfig so code working with the fragment
 * can read it. It takes the module title from the launch bundle, using a string resource when
 * absent. It adds a balance fragment paired with a presenter constructed from that fragment.
 */
package com.zaldator.m18leaveessp.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldator.m18base.base.m18.M18Activity;
import com.zaldator.m18leaveessp.R;
import com.zaldator.m18leaveessp.fragment.EmpLeaveBalanceFragment;
import com.zaldator.m18mobile.EmpLeaveBalancePresenter;
import com.zaldator.m18mobile.LeaveConfig;

@Route(path = "/m18leaveessp/ELeaveBalanceActivity")
public class EmpLeaveBalanceActivity extends M18Activity {

  @Override
  public void bindConfig() {
    // Binds LeaveConfig; the balance adapter reads it through getModel for the detail
    // toggle, balance fields and entitlement dates.
    bindConfig(LeaveConfig.class);
  }

  @Override
  public void initData(Bundle bundle) {
    moduleName = bundle.getString("moduleName", getString(R.string.m18leaveessp_e_Leave_balance));
  }

  @Override
  public void initView() {
    // The presenter is built with the fragment it drives and set before addFragment, so it is
    // already in place when the fragment is attached.
    EmpLeaveBalanceFragment f = new EmpLeaveBalanceFragment();
    f.setPresenter(new EmpLeaveBalancePresenter(f));
    addFragment(f);
  }
}
