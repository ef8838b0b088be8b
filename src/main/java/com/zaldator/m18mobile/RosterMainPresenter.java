/*
 * Keeps the work group and worksite the user picks and pages through the employees' roster rows
 * for a date range. A load sends the page number held in RosterModuleData with the filters of
 * RosterSettings. On success it copies the display options into RosterModuleData, advances the
 * page and hands the rows to the view. selectWorkGroup must run before any load, because the load
 * reads the work group's id directly.
 */
package com.zaldator.m18mobile;

import android.os.Bundle;

import com.alibaba.fastjson.TypeReference;
import com.zaldator.m18base.model.searchbean.single.LookupResult;
import com.zaldator.m18roster.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The roster grid: the work group and worksite chosen by lookup, and the employees' rows loaded
 * ten at a time with the display options.
 */
public class RosterMainPresenter implements BaseView2 {
    private static final int PAGE_SIZE = 10;
    public final RosterMainView view;
    public LookupResult workGroup;
    /**
     * Stays 0 until selectWorksite is called, and is sent unchanged with every load.
     */
    public long worksiteId;

    public RosterMainPresenter(RosterMainView view) {
        this.view = view;
    }

    @Override
    public void onCreate(Bundle arguments) {
    }

    /** The pick comes back as a WorkGroupSearchEvent. */
    public void lookupWorkGroup() {
        view.openLookup(new LookupRequest(view.getString(R.string.m18roster_work_group), "workGroup") {
            @Override
            public void onSelected(LookupResult item) {
                EventBus.getDefault().post(new WorkGroupSearchEvent(requestId, item));
            }
        });
    }

    public void lookupWorksite() {
        view.openLookup(new LookupRequest(view.getString(R.string.m18roster_worksite), "worksite"));
    }

    public void selectWorkGroup(LookupResult workGroup) {
        this.workGroup = workGroup;
    }

    public void selectWorksite(long worksiteId) {
        this.worksiteId = worksiteId;
    }

    /** The next page of rows between the dates, of the worksite when one is chosen. */
    public void loadRosterArranges(String startDate, String endDate) {
        RosterModuleData data = view.getModel(RosterModuleData.class);
        RosterSettings settings = view.getModel(RosterSettings.class);
        Map<String, Object> params = new HashMap<>();
        // Throws NullPointerException when no work group has been selected yet.
        params.put("workGroupId", workGroup.getStId());
        params.put("worksiteId", worksiteId);
        params.put("dateFrom", startDate);
        params.put("dateTo", endDate);
        // Pages start at 1 and advance only after a successful reply, so a failed load asks for
        // the same page again.
        params.put("page", data.getPage());
        params.put("pageSize", PAGE_SIZE);
        params.put("wsFilter", settings.getWsFilter());
        params.put("showApvLeave", settings.isShowApprovedLeave());
        params.put("showNApvLeave", settings.isShowNoApprovedLeave());
        RosterApi.getRosterArranges(params)
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(json -> {
                    List<RosterArrange> rows = json.getJSONArray("rosterArranges").toJavaList(RosterArrange.class);
                    // The id-to-code map of leave types is replaced with the one from each reply.
                    data.setLeaveTypes(json.getObject("leaveTypes", new TypeReference<HashMap<Long, String>>() {
                    }));
                    // The display flags reach RosterModuleData only when a page arrives, so option
                    // changes show in the legend only after the next load.
                    data.setDisplayRestDay(settings.isShowRestDayOpening());
                    data.setDisplayHoliday(settings.isShowHolidayOpening());
                    data.setDisplayLeave(settings.isShowLeaveOpening());
                    data.setDisplayRestDayClose(settings.isShowRestDayClosing());
                    data.setDisplayHolidayClose(settings.isShowHolidayClosing());
                    data.setDisplayLeaveClose(settings.isShowLeaveClosing());
                    data.setRecordLimit(settings.getMaxNumRec());
                    // Both flags are cleared together, which marks the rows as matching the
                    // current settings.
                    data.setNeedRefresh(false);
                    settings.setModified(false);
                    data.setPage(data.getPage() + 1);
                    view.showRosterArranges(rows);
                    // With PAGE_SIZE 10, a reply of 7 rows ends the list. A reply of exactly 10
                    // allows another load, which may come back empty and only then ends it.
                    if (rows.size() < PAGE_SIZE) {
                        view.showNoMoreRosterArranges();
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        // The page counter is left as it was, so retrying reloads the page that
                        // failed.
                        view.showError(throwable.getMessage());
                    }
                });
    }
}
