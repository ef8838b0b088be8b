/*
 * Shows either a leave enquiry list or the detail of one leave entry, depending on the launch
 * bundle. initData switches to detail mode only when the bundle carries a "code" key, and it
 * copies the entry's identifying values into public fields. initView then adds a detail fragment
 * driven by a binder given those values, or otherwise the list fragment with its presenter.
 * LeaveAppModel is bound as the module config and read through getConfig.
 */
package com.zaldator.m18leaveessp.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldator.m18base.base.m18.M18Activity;
import com.zaldator.m18leaveessp.R;
import com.zaldator.m18leaveessp.fragment.LeaveDateDetailFragment;
import com.zaldator.m18leaveessp.fragment.LeaveEnquiryFragment;
import com.zaldator.m18mobile.LeaveAppModel;
import com.zaldator.m18mobile.LeaveDateDetailBinder;
import com.zaldator.m18mobile.LeaveEnquiryPresenter2;

@Route(path = "/m18leaveessp/ELeaveEnquiryActivity")
public class LeaveEnquiryActivity extends M18Activity {

  public long entryId;
  public String code;
  public String startDate;
  public String endDate;
  public boolean fromOtherModule;

  /**
   * Stays false unless the bundle holds "code". initView branches on it.
   */
  public boolean detailMode = false;

  @Override
  public void bindConfig() {
    bindConfig(LeaveAppModel.class);
  }

  public LeaveAppModel getConfig() {
    return getConfig(LeaveAppModel.class);
  }

  @Override
  public void initData(Bundle bundle) {
    moduleName = bundle.getString("moduleName", getString(R.string.m18leaveessp_e_leave_enquiry));
    // Once "code" is present, the other keys are read without checks. An absent "id" gives 0,
    // absent strings give null, and an absent "fromOtherModule" gives false.
    if(bundle.containsKey("code")) {
      detailMode = true;
      entryId = bundle.getLong("id");
      code = bundle.getString("code");
      startDate = bundle.getString("startDate");
      endDate = bundle.getString("endDate");
      fromOtherModule = bundle.getBoolean("fromOtherModule");
    }

  }

  @Override
  public void initView() {
    if(!detailMode) {
      LeaveEnquiryFragment f = new LeaveEnquiryFragment();
      f.setPresenter(new LeaveEnquiryPresenter2(f));
      addFragment(f);
    } else {
      LeaveDateDetailFragment f = new LeaveDateDetailFragment();
      // Here detailMode is always true, because only this branch reaches the binder.
      f.setPresenter(new LeaveDateDetailBinder(f, detailMode, entryId, code, startDate, endDate, fromOtherModule));
      addFragment(f);
    }
  }
}
