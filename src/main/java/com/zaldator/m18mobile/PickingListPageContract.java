/*
 * Holds the chosen location and the switch between all lists and unscanned ones, and runs a server
 * search whenever a location is picked. Results are parsed into PickingData, stored in the view's
 * PickingRepository and shown by refreshing the view, and getPickingDataList reads them back from
 * that repository.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;

import com.alibaba.fastjson.JSON;
import com.zaldator.m18base.model.searchbean.single.LookupResult;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18erptrdg.bean.pickinglist.PickingData;

import java.util.List;

/**
 * Presenter of the search of picking lists: at the chosen location, all of them or those not yet
 * scanned; what is found goes to PickingRepository.
 */
public class PickingListPageContract {
    public final PickingListPageView view;
    public LookupResult location;
    public boolean showAll = true;

    public PickingListPageContract(PickingListPageView view) {
        this.view = view;
    }

    public void lookupLocation() {
        // The lookup is tagged with the key locId, and onLookupSelected acts only on results with
        // that key, so selections from other lookups are ignored.
        view.openLookup(new LookupRequest(view.getString(R.string.m18erptrdg_label_location), "locId", "loc", 0L));
    }

    public void onLookupSelected(LookupSelectedEvent event) {
        if ("locId".equals(event.getKeyword())) {
            location = event.getLookupResult();
            search();
        }
    }

    /**
     * Only stores the flag, which the next search then uses.
     */
    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    public String getLocation() {
        return location == null ? "" : CensorUtil.formatDescCode(location.getStDesc(), location.getStCode());
    }

    public List<PickingData> getPickingDataList() {
        return view.getModel(PickingRepository.class).getList();
    }

    @SuppressLint("CheckResult")
    public void search() {
        // Without a location the id 0 is sent. Loading shows on subscribe and hides in doFinally,
        // so it also ends on error or when the lifecycle binding disposes the request.
        ApiService.searchPickingLists(ModuleCodeUtils.getBusinessEntityIds(), location == null ? 0 : location.getKeyId(), showAll)
                .map(json -> JSON.parseArray(json.getJSONArray("data").toJSONString(), PickingData.class))
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(disposable -> view.showLoading())
                .doFinally(view::hideLoading)
                .subscribe(list -> {
                    view.getModel(PickingRepository.class).setList(list);
                    view.refreshView();
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.showError(throwable.getMessage());
                    }
                });
    }
}
