/*
 * Runs a pick list driven entirely by a LocationSearchCallback. initView builds the list and hands
 * control to callback.start(). The callback fills the list through showItems, and each tap goes
 * back to callback.onPicked. openData then shows the page set with setDataFragment. setCallback
 * must be called before the view is built, because initView and every row binding read the
 * callback.
 */
package com.zaldator.m18erptrdg.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18base.base.BaseFragment;
import com.zaldator.m18base.model.searchbean.single.LookupResult;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18mobile.LocationSearchCallback;

import java.util.List;

/**
 * Pick page before a data page: the user picks a business entity and/or a location (as the
 * callback decides); then the data page is shown.
 */
public class LocationSearchFragment<T extends BaseFragment> extends BaseFragment {
    public LocationSearchCallback<T> callback;
    public T dataFragment;
    public TextView tvTitle;
    public TextView tvMessage;
    public BaseQuickAdapter<LookupResult, BaseViewHolder> adapter;

    public void setCallback(LocationSearchCallback<T> callback) {
        this.callback = callback;
    }

    public void setDataFragment(T dataFragment) {
        this.dataFragment = dataFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.m18erptrdg_fragment_location_search;
    }

    @Override
    public void initView() {
        // The callback alone decides whether the toolbar shows; GONE means it takes no space when
        // hidden.
        rootView.findViewById(R.id.layout_toolbar).setVisibility(callback.isShowToolbar() ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.iv_back).setOnClickListener(v -> goBack());
        tvTitle = rootView.findViewById(R.id.tv_title);
        tvMessage = rootView.findViewById(R.id.tv_message);
        adapter = new BaseQuickAdapter<LookupResult, BaseViewHolder>(R.layout.m18erptrdg_adapter_location) {
            @Override
            protected void convert(BaseViewHolder helper, LookupResult item) {
                // setGone shows the check mark only for rows that callback.isChosen accepts and
                // removes it from the rest, so a recycled row never keeps a stale mark.
                helper.setText(R.id.tv_desc, item.getStDesc()).setText(R.id.tv_code, item.getStCode())
                        .setGone(R.id.iv_checked, callback.isChosen(item));
            }
        };
        RecyclerView list = rootView.findViewById(R.id.rv_location);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.bindToRecyclerView(list);
        // What a tap leads to, such as another list or the data page, is left to the callback.
        adapter.setOnItemClickListener((a, view, position) -> callback.onPicked(adapter.getItem(position)));
        // Called last, after the adapter is bound, so a callback that calls showItems straight
        // away finds tvTitle, tvMessage and adapter already set.
        callback.start();
    }

    public void showItems(String title, List<LookupResult> items) {
        tvTitle.setText(title);
        adapter.setNewData(items);
        // An empty list shows the no-record message, and a non-empty one clears it; a null list
        // would throw here.
        tvMessage.setText(items.isEmpty() ? getString(R.string.m18erptrdg_message_no_record) : "");
    }

    /** Shows the data page: on top of this one, or in its place when it is not to be stacked. */
    public void openData(boolean addToStack) {
        if (addToStack) {
            startFragment(dataFragment);
        } else {
            // The id of this page's parent view is the container it sits in, so the data page
            // takes this page's place there; the view must still be attached, or getView() is
            // null.
            int container = ((View) getView().getParent()).getId();
            dataFragment.setContainerId(container);
            delegate.replaceFragment(container, getHostActivity().getSupportFragmentManager(), dataFragment);
        }
    }
}
