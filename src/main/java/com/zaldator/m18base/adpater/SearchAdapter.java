package com.zaldator.m18base.adpater;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18base.custom.adapter.BaseAdapter;

import java.util.List;

/** Single-choice search result list; each module's subclass binds its own row layout. */
public abstract class SearchAdapter<T> extends BaseAdapter<T, BaseViewHolder> {

    public SearchAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }
}
