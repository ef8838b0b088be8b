/*
 * Provides the leave type lookup: each load fetches all options from ApiClient and filters them in
 * memory by entitle type and then by keyword. The page number is ignored and isFullPage always
 * answers false, so one call returns the whole filtered list. Picking a type posts a
 * LeaveTypeSearchEvent carrying the request id on the default EventBus.
 */
package com.zaldator.m18mobile;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18base.model.searchbean.base.SearchBean;
import com.zaldator.m18leaveessp.model.LeaveType;

import java.util.Iterator;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.Observable;

public class LeaveTypeSearch extends SearchProvider<LeaveType> {

    /**
     * -1 turns off entitle type filtering; any other nonzero id removes types whose entitle type
     * is missing or carries a different id.
     */
    public long entitleTypeId = -1;

    public LeaveTypeSearch(String searchKey) {
        super(searchKey);
    }

    @Override
    public Observable<List<LeaveType>> loadPage(String keyword, int page) {
        return ApiClient.getOptions()
                .map(jsonObject -> filterLeaveTypes(keyword, jsonObject));
    }

    private List filterLeaveTypes(String keyword, JSONObject jsonObject) throws Exception {
        List<LeaveType> list = SearchBean.parseArray(jsonObject.getJSONArray("data"), LeaveType.class);
        Iterator<LeaveType> iterator = list.iterator();
        while (iterator.hasNext()) {
            LeaveType leaveType = iterator.next();
            // 'entitleTypeId' filtering
            if (entitleTypeId != -1
                    && (leaveType.getEntitleType() == null || leaveType.getEntitleType().getId() != entitleTypeId)) {
                // With entitleTypeId 0 non-matching types are kept and still go through keyword matching
                if (entitleTypeId != 0) {
                    iterator.remove();
                    continue;
                }
            }

            // A null or empty keyword keeps every type that survived the entitle type check.
            if (TextUtils.isEmpty(keyword))
                continue;
            // code/description keyword matching
            String descAndCode = leaveType.getDescAndCode();
            // Matching is a case-insensitive substring test, so keyword "ann" keeps a type whose
            // getDescAndCode is "Annual"; a type with null getDescAndCode is removed whenever a
            // keyword is given.
            if (descAndCode != null && descAndCode.toUpperCase().contains(keyword.toUpperCase()))
                continue;

            iterator.remove();
        }
        return list;
    }

    @Override
    public boolean isFullPage(int page) {
        // Paging is not supported
        return false;
    }

    @Override
    public void onSelected(LeaveType data) {
        EventBus.getDefault().post(new LeaveTypeSearchEvent(requestId, data));
    }

    public void setEntitleTypeId(long entitleTypeId) {
        this.entitleTypeId = entitleTypeId;

    }
}
