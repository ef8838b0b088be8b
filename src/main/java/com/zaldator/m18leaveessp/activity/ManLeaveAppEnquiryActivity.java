/*
 * Shows the leave application enquiry screen. It binds FieldRightStore as its config and takes the
 * title from the bundle or a string resource. It adds an enquiry fragment whose search presenter
 * gets both the fragment and this activity.
 */
package com.zaldator.m18leaveessp.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldator.m18base.base.m18.M18Activity;
import com.zaldator.m18leaveessp.R;
import com.zaldator.m18leaveessp.fragment.ManLeaveAppEnquiryFragment;
import com.zaldator.m18mobile.LeaveSearchPresenter;
import com.zaldator.m18mobile.FieldRightStore;

@Route(path = "/m18leaveessp/MLeaveAppEnquiryActivity")
public class ManLeaveAppEnquiryActivity extends M18Activity {

  @Override
  public void bindConfig() {
    // FieldRightStore is bound as this screen's module config.
    bindConfig(FieldRightStore.class);
  }

  @Override
  public void initData(Bundle bundle) {
    moduleName = bundle.getString("moduleName", getString(R.string.m18leaveessp_m_leave_enquiry));
  }

  @Override
  public void initView() {
    ManLeaveAppEnquiryFragment f = new ManLeaveAppEnquiryFragment();
    // The activity is passed alongside the fragment, which gives the presenter a second reference
    // besides the view.
    f.setPresenter(new LeaveSearchPresenter(f, this));
    addFragment(f);
  }
}
