/*
 * Shows the leave cancellation enquiry screen. It binds FieldRightStore and reuses the same search
 * presenter type as the application enquiry screen, built here with a cancellation enquiry
 * fragment and this activity. The title comes from the bundle, or from a string resource when the
 * key is absent.
 */
package com.zaldator.m18leaveessp.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldator.m18base.base.m18.M18Activity;
import com.zaldator.m18leaveessp.R;
import com.zaldator.m18leaveessp.fragment.ManLeaveCancelEnquiryFragment;
import com.zaldator.m18mobile.FieldRightStore;
import com.zaldator.m18mobile.LeaveSearchPresenter;

@Route(path = "/m18leaveessp/MLeaveCancelEnquiryActivity")
public class ManLeaveCancelSearchActivity extends M18Activity {

  @Override
  public void bindConfig() {
    bindConfig(FieldRightStore.class);
  }

  @Override
  public void initData(Bundle bundle) {
    moduleName = bundle.getString("moduleName", getString(R.string.m18leaveessp_m_leave_cancellation_enquiry));
  }

  @Override
  public void initView() {
    ManLeaveCancelEnquiryFragment f = new ManLeaveCancelEnquiryFragment();
    f.setPresenter(new LeaveSearchPresenter(f, this));
    addFragment(f);
  }
}
