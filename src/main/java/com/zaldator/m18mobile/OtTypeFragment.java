package com.zaldator.m18mobile;

import com.zaldator.m18attessp.model.OtType;

import org.greenrobot.eventbus.EventBus;

/** Picker of an overtime application's OT type; the pick is posted as OtTypeSearchEvent. */
public class OtTypeFragment extends LookupListFragment {
    public OtTypeFragment(String title) {
        super(title, "otType", (record, sourceId) ->
                EventBus.getDefault().post(new OtTypeSearchEvent(sourceId, record.toJavaObject(OtType.class))));
    }
}
