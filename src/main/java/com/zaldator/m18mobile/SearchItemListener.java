package com.zaldator.m18mobile;

import com.zaldator.m18base.fragment.SearchFragment;
import com.zaldator.m18base.model.searchbean.base.SearchBean;

import java.util.List;

/** Presenter of a search page: loads the provider's records for a keyword and hands on the picks. */
public class SearchItemListener<T extends SearchBean> {
    public final SearchFragment<T> view;
    public final SearchProvider<T> provider;
    /** The keyword shown and the last page of it loaded. */
    public String keyword = "";
    public int page;

    public SearchItemListener(SearchFragment<T> view, SearchProvider<T> provider) {
        this.view = view;
        this.provider = provider;
    }

    public String getTitle() {
        return provider.title;
    }

    public boolean isMultiple() {
        return provider.multiple;
    }

    public void search(String keyword) {
        this.keyword = keyword;
        load(1);
    }

    /** The next page of the keyword's records, added below the ones shown. */
    public void loadMore() {
        load(page + 1);
    }

    private void load(int page) {
        String keyword = this.keyword;
        provider.loadPage(keyword, page)
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(results -> {
                    // An answer for a keyword typed over since is dropped.
                    if (keyword.equals(this.keyword)) {
                        this.page = page;
                        boolean noMoreData = !provider.isFullPage(results.size());
                        if (page > 1) {
                            view.showMoreResult(results, noMoreData);
                        } else {
                            view.showRefreshResult(results, noMoreData);
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.showError(throwable.getMessage());
                    }
                });
    }

    public void select(T item) {
        provider.onSelected(item);
        view.goBack();
    }

    public void confirm(List<T> items) {
        provider.onSelected(items);
        view.goBack();
    }
}
