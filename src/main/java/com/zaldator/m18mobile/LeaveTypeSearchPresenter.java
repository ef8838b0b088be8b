/*
 * Supplies leave types to a multi-select search. Each page load fetches every option, filters it
 * by entitle type and query text, and checks the types picked earlier. The final choice is posted
 * on the default EventBus together with requestId.
 */
package com.zaldator.m18mobile;

import android.text.TextUtils;

import com.zaldator.m18base.model.searchbean.base.SearchBean;
import com.zaldator.m18leaveessp.model.LeaveType;

import java.util.Iterator;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.Observable;

public class LeaveTypeSearchPresenter extends SearchProvider<LeaveType> {

    public List<LeaveType> leaveTypes;
    /**
     * A value of -1 turns off the entitle-type filter in loadPage.
     */
    public long entitleTypeId = -1L;

    public LeaveTypeSearchPresenter(String searchText) {
        super(searchText);
        multiple = true;
    }

    @Override
    public Observable<List<LeaveType>> loadPage(String query, int page) {
        // page is not used, so every page returns the same filtered list.
        return ApiClient.getOptions()
                .map(response -> {
                    List<LeaveType> leaveTypes = SearchBean.parseArray(response.getJSONArray("data"), LeaveType.class);

                    Iterator<LeaveType> iterator = leaveTypes.iterator();
                    while (iterator.hasNext()) {
                        LeaveType leaveType = iterator.next();
                        // With entitleTypeId set, types that have no entitle type or a different
                        // id are removed before the text filter runs.
                        if (entitleTypeId != -1 && (leaveType.getEntitleType() == null || leaveType.getEntitleType().getId() != entitleTypeId )) {
                            iterator.remove();
                            continue;
                        }
                        // A non-empty query keeps only types whose getDescAndCode contains it,
                        // ignoring case; for example, "an" keeps "Annual (AL)". A null description
                        // is dropped.
                        if (!TextUtils.isEmpty(query)) {
                            String desc = leaveType.getDescAndCode();
                            if (desc != null && desc.toUpperCase().contains(query.toUpperCase())) {
                                continue;
                            }
                            iterator.remove();
                        }
                    }
                    // Check marks follow getLeaveTypes, matched by id, so earlier picks stay
                    // checked after each search. With no list set, nothing is checked.
                    for (LeaveType leaveType : leaveTypes) {
                        leaveType.setCheck(getLeaveTypes() != null && getLeaveTypes().stream()
                                .anyMatch(picked -> picked.getId() == leaveType.getId()));
                    }
                    return leaveTypes;
                });
    }

    public List<LeaveType> getLeaveTypes() {
        return leaveTypes;
    }

    public void setLeaveTypes(List<LeaveType> leaveTypes) {
        this.leaveTypes = leaveTypes;
    }

    @Override
    public void onSelected(List<LeaveType> leaveTypes) {
        EventBus.getDefault().post(new LeaveTypeSelection(requestId, leaveTypes));
    }

    public boolean isSupportedType(int type) {
        return 20 == type;
    }
}
