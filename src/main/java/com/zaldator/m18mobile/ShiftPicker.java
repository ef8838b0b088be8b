package com.zaldator.m18mobile;

import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18base.model.searchbean.single.LookupResult;
import com.zaldator.m18roster.bean.WorkShift;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

/** The work shifts to pick from for a roster entry; a pick is posted as a WorkShiftSearchEvent. */
public class ShiftPicker extends LookupRequest {

    public ShiftPicker(String title) {
        super(title, "workShift");
    }

    /** The entry's current shift shows checked. */
    public void setSelected(WorkShift shift) {
        LookupResult current = new LookupResult();
        current.setStId(shift == null ? -1 : shift.getId());
        setSelected(Collections.singletonList(current));
    }

    @Override
    public void onSelected(LookupResult item) {
        EventBus.getDefault().post(new WorkShiftSearchEvent(requestId, new JSONObject(item.getKeyValueMap()).toJavaObject(WorkShift.class)));
    }
}
