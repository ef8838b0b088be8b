/*
 * Shows one fragment for an entitlement application behind the router path declared on the class;
 * callers must use that exact path string. The title comes from the launch bundle, with a
 * string-resource fallback. The fragment is given a presenter built around it before being added.
 */
package com.zaldator.m18leaveessp.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldator.m18base.base.m18.M18Activity;
import com.zaldator.m18leaveessp.R;
import com.zaldator.m18leaveessp.fragment.EmpCompLeaveEntAppFragment;
import com.zaldator.m18mobile.CompLeavePresenter;

@Route(path = "/m18leaveessp/EmpCompLaveEntActivity")
public class EmpCompLeaveEntAppActivity extends M18Activity {

  @Override
  public void bindConfig() {
  }

  @Override
  public void initData(Bundle bundle) {
    moduleName = bundle.getString("moduleName", getString(R.string.m18leaveessp_name_e_comp_leave_ent_app));
  }

  @Override
  public void initView() {
    EmpCompLeaveEntAppFragment f = new EmpCompLeaveEntAppFragment();
    f.setPresenter(new CompLeavePresenter(f));
    addFragment(f);
  }
}
