package com.zaldator.m18mobile;

import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18base.model.searchbean.single.LookupResult;
import com.zaldator.m18leaveessp.model.LeaveType;

import org.greenrobot.eventbus.EventBus;

/** The leave types a roster entry can be applied as; a pick is posted as a LeaveTypeSearchEvent. */
public class LeaveTypePicker extends LookupRequest {

    public LeaveTypePicker(String title) {
        super(title, "rosterLeaveType");
    }

    @Override
    public void onSelected(LookupResult item) {
        EventBus.getDefault().post(new LeaveTypeSearchEvent(requestId, new JSONObject(item.getKeyValueMap()).toJavaObject(LeaveType.class)));
    }
}
