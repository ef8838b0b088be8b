package com.zaldator.m18mobile;

import com.zaldator.m18base.fragment.SearchFragment;
import com.zaldator.m18base.model.searchbean.base.SearchBean;

import java.util.List;

import io.reactivex.Observable;

/** A list the user searches and picks from: where its records come from and what a pick does. */
public abstract class SearchProvider<T extends SearchBean> {
    public final String title;
    /** Hash of the screen that opened the search; the answer it posts carries it. */
    public long requestId;
    /** The user checks several records and confirms them, instead of picking one by a tap. */
    public boolean multiple;

    protected SearchProvider(String title) {
        this.title = title;
    }

    public abstract Observable<List<T>> loadPage(String keyword, int page);

    /** A page of this many records may be followed by another; by default one page holds all. */
    public boolean isFullPage(int size) {
        return false;
    }

    public void onSelected(T item) {
    }

    public void onSelected(List<T> items) {
    }

    public SearchFragment<T> createFragment() {
        SearchFragment<T> fragment = new SearchFragment<>();
        fragment.setPresenter(new SearchItemListener<>(fragment, this));
        return fragment;
    }
}
