/*
 * Pages leave cancellation records through a local buffer of 20-item pages. loadLeaveCancelList
 * keeps requesting server pages, parsing each into ManLeaveCancel objects pushed into result,
 * until the buffer holds at least 20 items or no more can be loaded. It then takes result.pop(20)
 * for the view. loadFirstPage resets the buffer and shows data or an empty state, while
 * loadNextPage appends. Search parameters come from the filter, and null fields are sent as empty
 * strings.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18leaveessp.model.LeaveCancel;
import com.zaldator.m18leaveessp.model.LeaveCancelFooter;
import com.zaldator.m18leaveessp.model.LeaveCancelMain;
import com.zaldator.m18leaveessp.model.LeaveType;
import com.zaldator.m18leaveessp.model.ManLeaveCancel;
import com.zaldator.m18leaveessp.model.ManLeaveSearchFilter;
import com.zaldator.m18common.model.ResultPoor;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.Observable;

public class LeaveCancelListPresenter implements LeaveCancelListContract {

    public LeaveCancelListView view;
    @NonNull
    public ManLeaveSearchFilter filter;

    /**
     * Created only in onCreate or loadFirstPage, so one of them must run before loadNextPage. It
     * holds the buffered items, the page number and the load-more state.
     */
    public ResultPoor<ManLeaveCancel> result;

    public LeaveCancelListPresenter(LeaveCancelListView view, @NonNull ManLeaveSearchFilter filter) {
        this.view = view;
        this.filter = filter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        result = new ResultPoor<>();
    }

    @SuppressLint("checkResult")
    @Override
    public void loadNextPage() {
        loadLeaveCancelList()
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(this::showLeaveCancels, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable e) {
                        view.showError(e.getMessage());
                    }
                });
    }

    @SuppressLint("checkResult")
    @Override
    public void loadFirstPage() {
        result = new ResultPoor<>();
        loadLeaveCancelList()
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(this::showLeaveCancelsOrEmpty, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable e) {
                        view.showError(e.getMessage());
                    }
                });
    }

    @SuppressLint("checkResult")
    public final Observable<List<ManLeaveCancel>> loadLeaveCancelList() {
        // Recursion through loadListAfterRequest refills the buffer. With 5 items buffered, a page
        // is requested, parsed and pushed, and the check runs again until 20 are buffered or
        // enableLoadMore turns false.
        if (result.enableLoadMore() && result.poorSize() < 20) {
            return requestLeaveCancelPage()
                    .flatMap(this::loadListAfterRequest);
        }
        return Observable.just(result.pop(20));
    }

    public final Observable<Boolean> requestLeaveCancelPage() {
        return ApiClient.searchLeaveRecords(getDateFrom(),
                getDateTo(), getLeaveTypeIds(), getDeptDesc(), getEmpName(), getApvStatus(), result.getPageNo())
                .map(this::parseListResponse);
    }

    private Observable<List<ManLeaveCancel>> loadListAfterRequest(Boolean ok) throws Exception {
        return loadLeaveCancelList();
    }

    private void showLeaveCancels(List<ManLeaveCancel> orders) throws Exception {
        // The second argument is true when fewer than 20 items came back, for example 12, which
        // marks a short batch.
        view.appendData(orders, orders.size() < 20);
    }

    private void showLeaveCancelsOrEmpty(List<ManLeaveCancel> list) throws Exception {
        if (CollectionUtils.isEmpty(list)) {
            view.showEmpty();
        } else {
            // Here the flag is true only for a full page of exactly 20 items, the opposite sense
            // of the flag passed to appendData.
            view.showData(list, list.size() == 20);
        }
    }

    private Boolean parseListResponse(JSONObject response) throws Exception {
        try {
            // A missing or unreadable totalEmp is ignored here. The page-number check below reads
            // it again and skips itself when it is null.
            result.setTotalEmp(response.getInteger("totalEmp"));
        } catch (Exception e) {

        }

        JSONArray dataArray = response.getJSONArray("data");
        // A short data array means the last page. With totalEmp 45 and 5 rows, pageNo becomes 45 /
        // 20 = 2, and the increment at the end makes it 3.
        if (dataArray != null && dataArray.size() < 20 && response.getInteger("totalEmp") != null) {
            result.setPageNo(response.getInteger("totalEmp") / 20);
        }
        List<ManLeaveCancel> manLeaveCancelList = new ArrayList<>();

        for (int i = 0; dataArray != null && i < dataArray.size(); i++) {
            JSONObject dataObj = dataArray.getJSONObject(i);
            // Each employee row is parsed whole, collapsed, and given its cancellation orders from
            // leaveCancelArray, or an empty list if that key is absent.
            ManLeaveCancel manLeaveCancel = JSON.parseObject(dataObj.toJSONString(), ManLeaveCancel.class);
            manLeaveCancel.setExpanded(false);
            List<LeaveCancel> leaveCancelList;
            leaveCancelList = new ArrayList<>();
            if (dataObj.containsKey("leaveCancelArray")) {
                JSONArray leaveCancelArray = dataObj.getJSONArray("leaveCancelArray");
                for (int j = 0; j < leaveCancelArray.size(); j++) {
                    LeaveCancel leaveCancel = new LeaveCancel();
                    JSONObject leaveCancelObj = leaveCancelArray.getJSONObject(j);
                    LeaveCancelMain leaveCancelMain = JSONObject.parseObject(leaveCancelObj.toJSONString(), LeaveCancelMain.class);
                    JSONArray detailArray = leaveCancelObj.getJSONArray("detail");
                    List<LeaveCancelFooter> leaveCancelFooterList = detailArray == null ? new ArrayList<>() : JSONObject.parseArray(detailArray.toJSONString(), LeaveCancelFooter.class);
                    leaveCancelMain.updateLeaveType();
                    // Each order's main record takes its employee fields from the enclosing row.
                    leaveCancelMain.setEmpId(manLeaveCancel.getEmpId());
                    leaveCancelMain.setEmpCode(manLeaveCancel.getEmpCode());
                    leaveCancelMain.setEmpName(manLeaveCancel.getEmpName());
                    leaveCancelMain.setAlias(manLeaveCancel.getAlias());
                    leaveCancelMain.setDeptDesc(manLeaveCancel.getDeptDesc());
                    leaveCancelMain.setPositionDesc(manLeaveCancel.getPositionDesc());
                    // Days are the sum over the detail lines, so footers of 1.0 and 0.5 give 1.5,
                    // and a missing detail array gives 0.
                    double days = 0;
                    if (leaveCancelFooterList != null) {
                        for (LeaveCancelFooter footer : leaveCancelFooterList) {
                            footer.updateLeaveType();
                            days = days + footer.getDays();
                        }
                    }
                    leaveCancelMain.setDays(days);
                    leaveCancel.setOrderMain(leaveCancelMain);
                    leaveCancel.setOrderFooter(leaveCancelFooterList);

                    leaveCancelList.add(leaveCancel);
                }
            }
            manLeaveCancel.setLeaveCancelList(leaveCancelList);
            // The same list is stored both as the order list and as the sub-items.
            manLeaveCancel.setSubItems(leaveCancelList);
            manLeaveCancelList.add(manLeaveCancel);
        }

        result.push(manLeaveCancelList);
        // Every parsed response advances the page number by one, after any reset to totalEmp / 20
        // above.
        result.setPageNo(result.getPageNo() + 1);
        return true;
    }

    public final String getDateFrom() {
        String str = filter.getDateFrom();
        // Null filter fields become empty strings so that every query parameter is present, and
        // the other text getters below do the same.
        return str == null ? "" : str;
    }

    public final String getDateTo() {
        String str = filter.getDateTo();
        return str == null ? "" : str;
    }

    /**
     * Joins the selected leave type ids with commas, so ids 3 and 7 give "3,7". A null or empty
     * list gives an empty string.
     */
    public final String getLeaveTypeIds() {

        List<LeaveType> list = filter.getLeaveTypeList();
        StringBuffer sb = new StringBuffer();
        if (list != null)
            for (LeaveType leaveType : list) {
                if (sb.length() == 0) {
                    sb.append(leaveType.getId());
                } else {
                    sb.append(",");
                    sb.append(leaveType.getId());
                }
            }
        return sb.toString();
    }

    public final String getDeptDesc() {
        String str = filter.getDeptDesc();
        return str == null ? "" : str;
    }

    public final String getEmpName() {
        String str = filter.getEmpName();
        return str == null ? "" : str;
    }

    public final String getApvStatus() {
        String str = filter.getApvStatus();
        return str == null ? "" : str;
    }
}
