/*
 * Pages the name cards of one related record through TelescopeApi and reports each result to the
 * view. loadDetail must be called before the other methods, since most of them read detail.
 * getCurrentDetail writes the loaded cards and scroll position back into that detail so the screen
 * can be restored from it.
 */
package com.zaldator.m18mobile;

import com.zaldator.m18base.model.searchbean.single.LookupResult;
import com.zaldator.m18telescope.model.NameCardConfig;
import com.zaldator.m18telescope.model.RelatedRecord;
import com.zaldator.m18telescope.model.Telescope;
import com.zaldator.m18telescope.model.TelescopeDetail;

import java.util.ArrayList;
import java.util.List;

/** Loads the name cards of a related record 20 at a time; keeps them with the detail for the way back. */
public class TelescopeDetailPresenterImpl implements TelescopeDetailPresenter {
    /**
     * Each request asks for 20 rows, for example rows 21 to 40 when 20 cards are already held.
     */
    private static final int PAGE_SIZE = 20;
    public final TelescopeDetailView view;
    public TelescopeDetail detail;
    public List<LookupResult> results;

    public TelescopeDetailPresenterImpl(TelescopeDetailView view) {
        this.view = view;
    }

    /** Shows this detail next: its cards when it has them, else they are loaded when shown. */
    public void loadDetail(TelescopeDetail detail) {
        this.detail = detail;
        // The detail's saved list becomes the shown list and may be null, in which case
        // loadNextPage starts at 0.
        results = detail.getNameCardList();
    }

    @Override
    public String getTitle() {
        return detail == null ? "" : detail.getRelatedRecord().getMess();
    }

    @Override
    public List<LookupResult> getResults() {
        return results;
    }

    @Override
    public NameCardConfig getNameCardConfig() {
        return detail.getNameCardConfig();
    }

    @Override
    public boolean isTelescopeEnabled() {
        return detail.getAvailableModule() != null;
    }

    @Override
    public int[] getLastPosition() {
        return detail.getLastPosition();
    }

    @Override
    public void loadFirstPage() {
        load(0);
    }

    @Override
    public void loadNextPage() {
        // The next page starts after the cards already held, so with 20 loaded it asks for rows 21
        // to 40.
        load(results == null ? 0 : results.size());
    }

    private void load(int start) {
        RelatedRecord record = detail.getRelatedRecord();
        // Rows are counted from 1 and both bounds are included, so start 0 asks for rows 1 to 20.
        TelescopeApi.fetchNameCards(record.getCode(), record.getIds(), start + 1, start + PAGE_SIZE)
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(json -> {
                    detail.setNameCardConfig(json.getObject("config", NameCardConfig.class));
                    // A first page starts a new list; later pages are appended to the held list in
                    // place.
                    List<LookupResult> cards = start == 0 || results == null ? new ArrayList<>() : results;
                    cards.addAll(LookupRequest.parse(json));
                    results = cards;
                    // The last page is reached once the cards held number at least as many as the
                    // record's ids; with 45 ids, that happens when the third page is added.
                    boolean lastPage = cards.size() >= record.getIds().size();
                    // Later pages report only the end of loading more. A first page shows the
                    // empty view when nothing came back; otherwise it shows the results and
                    // whether more can be loaded.
                    if (start > 0) {
                        view.onLoadMoreFinished(lastPage);
                    } else if (cards.isEmpty()) {
                        view.showEmpty();
                    } else {
                        view.onLoadResult(true, "");
                        view.onRefreshFinished(lastPage);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        // A failed later page shows a message and ends loading more as if no pages
                        // were left; a failed first page shows the error view.
                        if (start > 0) {
                            view.showMessage(throwable.getMessage());
                            view.onLoadMoreFinished(true);
                        } else {
                            view.showError(throwable.getMessage());
                        }
                    }
                });
    }

    @Override
    public Telescope createTelescope(LookupResult result) {
        Telescope telescope = new Telescope();
        telescope.setSelectedModule(detail.getAvailableModule());
        telescope.setSelectedRecord(result);
        return telescope;
    }

    @Override
    public TelescopeDetail getCurrentDetail() {
        // Cards and scroll position are stored into the detail before it is returned, so passing
        // it back to loadDetail shows them again.
        detail.setNameCardList(results);
        detail.setLastPosition(view.getScrollPosition());
        return detail;
    }
}
