package com.zaldator.m18mobile;

import com.zaldator.m18base.model.searchbean.base.SearchBean;
import com.zaldator.m18leaveessp.model.LeaveType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import org.greenrobot.eventbus.EventBus;

/** Multiple choice of the entitlement types the employee's leave types draw on. */
public class EntitleTypeSearch extends SearchProvider<LeaveType.EntitleType> {

    public EntitleTypeSearch(String title) {
        super(title);
        multiple = true;
    }

    @Override
    public Observable<List<LeaveType.EntitleType>> loadPage(String keyword, int page) {
        return ApiClient.getOptions().map(json -> {
            Map<Long, LeaveType.EntitleType> types = new LinkedHashMap<>();
            for (LeaveType leaveType : SearchBean.parseArray(json.getJSONArray("data"), LeaveType.class)) {
                LeaveType.EntitleType type = leaveType.getEntitleType();
                if (type != null && type.getDesc().toUpperCase().contains(keyword.toUpperCase())) {
                    types.put(type.getId(), type);
                }
            }
            return new ArrayList<>(types.values());
        });
    }

    @Override
    public void onSelected(List<LeaveType.EntitleType> items) {
        EventBus.getDefault().post(new SearchMultiEvent(requestId, items));
    }
}
