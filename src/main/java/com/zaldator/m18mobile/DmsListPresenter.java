/*
 * Presenter for a paged document list. loadData only checks the DMS visit right and reports the
 * outcome to the view. refresh and loadMore fetch pages through fetchDmsList, using the keywords
 * and sort held in the DmsFilter. dmsList is the shared state: refresh nulls it so the next fetch
 * starts at offset 0 and then replaces it, while loadMore appends to it and uses its size as the
 * next offset. A page is taken to hold 20 items, and a shorter page ends paging.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18base.model.ModuleRight;
import com.zaldator.m18common.model.DMSData;
import com.zaldator.m18common.model.DmsFilter;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import io.reactivex.Observable;

public class DmsListPresenter implements RosterView {

    public DMSListView view;
    /**
     * This is null between a refresh and its response, and its size is the offset of the next page
     * request.
     */
    public List<DMSData> dmsList;
    public DmsFilter filter;

    public DmsListPresenter(DMSListView view) {
        this.view = view;
        this.dmsList = new ArrayList<>();
    }

    /**
     * Converts the right JSON to ModuleRight through a string round-trip. A right without visit
     * access becomes an RxApiException with HTTP 400 and the localized no-access text, so the
     * stream ends in loadData's error branch.
     */
    private Boolean checkVisitRight(JSONObject json) throws Exception {
        ModuleRight moduleRight = JSON.parseObject(json.toJSONString(), ModuleRight.class);
        if (moduleRight.isVisit()) {
            return true;
        } else {
            throw new RxApiException(HttpURLConnection.HTTP_BAD_REQUEST, view.getString(com.zaldator.m18common.R.string.m18base_error_no_access_right));
        }
    }

    /**
     * Reaching here means the visit check passed, and the Boolean can only be true, so it is
     * ignored.
     */
    private void onAccessChecked(Boolean result) throws Exception {
        view.onLoadResult(true, "");
    }

    /**
     * Appends a loadMore page. A null or empty page ends paging. Otherwise paging ends only when
     * the page is short: 13 items gives finishLoadMore(true), while 20 gives false so another page
     * can be requested.
     */
    private void onListLoaded(List<DMSData> list) throws Exception {
        if (list == null || list.size() == 0) {
            view.finishLoadMore(true);
        } else {
            // This is needed because refresh can leave the list null, after a null page or a
            // failed request.
            if (dmsList == null) {
                dmsList = new ArrayList<>();
            }
            dmsList.addAll(list);
            view.finishLoadMore(list.size() < 20);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The filter is created here, not in the constructor, so every filter getter and setter
        // requires onCreate to have run. savedInstanceState must be non-null, since getString is
        // called on it directly.
        filter = new DmsFilter();
        filter.setKeywords(savedInstanceState.getString("dmsKeywords", ""));
    }

    /**
     * Sort by and keywords are held in the filter.
     */
    @Override
    public void setSortBy(String sortBy) {
        filter.setSortBy(sortBy);
    }

    @Override
    public String getSortBy() {
        return filter.getSortBy();
    }

    @Override
    public void setKeywords(String keywords) {
        filter.setKeywords(keywords);
    }

    @Override
    public String getKeywords() {
        return filter.getKeywords();
    }

    /**
     * Replaces the whole list with the first page. The view is told more may follow only when that
     * page is full: 20 or more items passes true, while 7 passes false. A null or empty page
     * reports empty and leaves dmsList null or empty.
     */
    private void onRefreshLoaded(List<DMSData> list) throws Exception {
        dmsList = list;
        if (list == null || list.size() == 0) {
            view.onLoadEmpty();
        } else {
            view.onRefreshLoaded(dmsList.size() >= 20);
        }
    }

    @Override
    public List<DMSData> getDmsDataList() {
        return dmsList;
    }

    @Override
    @SuppressLint("checkResult")
    public void loadData() {
        // Only the access right is fetched here. The lifecycle binding comes before the scheduler
        // switch, and both outcomes reach the view through onLoadResult.
        AttachmentApi.getModuleRight(AttachmentApi.ModuleRightType.M18ModuleRightDMS)
                .map(this::checkVisitRight)
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(this::onAccessChecked, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.onLoadResult(false, throwable.getMessage());
                    }
                });
    }

    /**
     * Builds the search stream for the current filter. The keywords, sort field, sort type and
     * offset are captured when this is called, not when the stream is subscribed, so later filter
     * changes do not affect a stream already built.
     */
    public final Observable<List<DMSData>> fetchDmsList() {
        final String text = filter.getKeywords();
        final String sortField = filter.getSortField();
        String sortType = filter.getSortType();
        // The offset is the number of items already held, and 0 once refresh has cleared the
        // list.
        final int size = dmsList != null ? dmsList.size() : 0;

        return DmsApi.searchDms(text, sortField, size, sortType, true)
                .map(json -> {
                    // An empty response object yields an empty list rather than an error. A
                    // non-empty one is expected to carry a "result" array, which is serialized
                    // back to text and parsed into DMSData items.
                    if (!json.isEmpty()) {
                        return JSON.parseArray(json.getJSONArray("result").toString(), DMSData.class);
                    } else {
                        return new ArrayList<>();
                    }
                });
    }

    @Override
    @SuppressLint("checkResult")
    public void loadMore() {
        // The offset comes from the current list size. On failure the view gets
        // finishLoadMore(false) and dmsList is left unchanged.
        fetchDmsList()
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(this::onListLoaded, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.finishLoadMore(false);
                    }
                });
    }

    @Override
    @SuppressLint("checkResult")
    public void refresh() {
        // The list is cleared first so fetchDmsList uses offset 0. Until the response arrives,
        // getDmsDataList returns null.
        this.dmsList = null;
        fetchDmsList()
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(this::onRefreshLoaded, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.onLoadError(throwable.getMessage());
                    }
                });
    }
}
