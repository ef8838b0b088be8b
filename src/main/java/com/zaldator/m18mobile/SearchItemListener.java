package com.zaldator.m18mobile;

import com.zaldator.m18base.fragment.SearchFragment;
import com.zaldator.m18base.model.searchbean.base.SearchBean;

import java.util.List;

/** Presenter of a search page: loads the provider's records for a keyword and hands on the picks. */
public class SearchItemListener<T extends SearchBean> {
    public final SearchFragment<T> view;
    public final SearchProvider<T> provider;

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
        provider.loadPage(keyword, 1)
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(view::showResults, new ErrorConsumer() {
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
