/*
 * Shows the leave application screen. It binds LeaveAppModel as its module config and exposes it
 * through a typed getter. The title comes from the bundle or a string resource. It adds an
 * application fragment whose presenter is constructed around it.
 */
package com.zaldator.m18leaveessp.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldator.m18base.base.m18.M18Activity;
import com.zaldator.m18leaveessp.R;
import com.zaldator.m18leaveessp.fragment.LeaveAppFragment;
import com.zaldator.m18mobile.LeaveAppModel;
import com.zaldator.m18mobile.LeaveAppPresenter3;

@Route(path = "/m18leaveessp/ELeaveAppActivity")
public class LeaveAppActivity extends M18Activity {

  @Override
  public void bindConfig() {
    bindConfig(LeaveAppModel.class);
  }

  /**
   * Returns the LeaveAppModel instance registered by bindConfig above, typed so that callers need
   * no cast.
   */
  public LeaveAppModel getConfig() {
    return getConfig(LeaveAppModel.class);
  }

  @Override
  public void initData(Bundle bundle) {
    moduleName = bundle.getString("moduleName", getString(R.string.m18leaveessp_e_leave_application));
  }

  @Override
  public void initView() {
    LeaveAppFragment f = new LeaveAppFragment();
    f.setPresenter(new LeaveAppPresenter3(f));
    addFragment(f);
  }
}
