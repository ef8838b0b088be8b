/*
 * Shows the leave balance screen for the other side of the module pair. It binds
 * ManLeaveBalanceConfig, sets the title from the bundle with a resource fallback, and adds a
 * balance fragment. Its presenter is built from both the fragment and this activity.
 */
package com.zaldator.m18leaveessp.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldator.m18base.base.m18.M18Activity;
import com.zaldator.m18leaveessp.R;
import com.zaldator.m18leaveessp.fragment.ManLeaveBalanceFragment;
import com.zaldator.m18mobile.ManLeaveBalanceConfig;
import com.zaldator.m18mobile.ManLeaveBalancePresenter;

@Route(path = "/m18leaveessp/MLeaveBalanceActivity")
public class ManLeaveBalanceActivity extends M18Activity {

  @Override
  public void bindConfig() {
    bindConfig(ManLeaveBalanceConfig.class);
  }

  @Override
  public void initData(Bundle bundle) {
    moduleName = bundle.getString("moduleName", getString(R.string.m18leaveessp_m_leave_balance));
  }

  @Override
  public void initView() {
    ManLeaveBalanceFragment f = new ManLeaveBalanceFragment();
    f.setPresenter(new ManLeaveBalancePresenter(f, this));
    addFragment(f);
  }
}
