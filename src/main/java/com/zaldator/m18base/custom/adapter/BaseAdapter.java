/*
 * Base list adapter on BaseQuickAdapter that adds one placeholder view for the empty, error and
 * loading states. initEmptyView has to run first: it installs the placeholder layout as the
 * adapter's empty view, has ButterKnife fill the annotated fields from it, routes clicks on its
 * root to emptyClickListener and hides it. showEmptyTip, showErrorTip and showLoadingView then
 * make the placeholder visible and switch between its empty block and its error block, with
 * loading reusing the empty block and another message. hideEmptyView hides the whole placeholder
 * again.
 */
package com.zaldator.m18base.custom.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18base.R;
import com.zaldator.m18base.R2;

import java.util.List;

public abstract class BaseAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    //---empty layout
    @BindView(R2.id.tip_empty)
    public LinearLayout tipEmpty;
    @BindView(R2.id.iv_empty)
    public ImageView ivEmpty;
    @BindView(R2.id.tv_empty)
    public TextView tvEmpty;

    @BindView(R2.id.tip_error)
    public LinearLayout tipError;
    @BindView(R2.id.iv_error)
    public ImageView ivError;
    @BindView(R2.id.tv_error)
    public TextView tvError;

    @BindView(R2.id.root_empty)
    public RelativeLayout rootEmpty;

    /**
     * When this is null, clicks on the placeholder have no effect; it is set through
     * setOnEmptyClickListener.
     */
    public OnEmptyClickListener emptyClickListener;

    public BaseAdapter(int layoutResId) {
        super(layoutResId);
    }

    public BaseAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    @Override
    public void bindToRecyclerView(RecyclerView recyclerView) {
        super.bindToRecyclerView(recyclerView);
    }

    private void onEmptyViewClick(View v) {
        OnEmptyClickListener listener = this.emptyClickListener;
        if(listener != null) listener.onEmptyClick();
    }

    /**
     * Returns an empty string instead of failing while the adapter holds no context, so callers
     * still get a String.
     */
    public String getString(@StringRes int resId) {
        Context context = this.mContext;
        if(context == null) return "";
        return context.getResources().getString(resId);
    }

    /**
     * setEmptyView must come before the bind, because the fields are looked up inside the view
     * that getEmptyView returns; the click listener needs rootEmpty already bound, and the show
     * and hide methods depend on these fields, so this has to run before them.
     */
    public void initEmptyView() {
        setEmptyView(R.layout.m18base_view_recycler_empty);
        ButterKnife.bind(this, getEmptyView());
        rootEmpty.setOnClickListener(this::onEmptyViewClick);
        hideEmptyView();
    }

    public void showEmptyTip() {
        getEmptyView().setVisibility(View.VISIBLE);
        // The empty and error blocks share one placeholder, so each show method sets both of them
        // to keep exactly one visible.
        tipEmpty.setVisibility(View.VISIBLE);
        tipError.setVisibility(View.GONE);
        tvEmpty.setText(R.string.m18base_message_empty);
    }

    public void showErrorTip(String error) {
        getEmptyView().setVisibility(View.VISIBLE);
        tipEmpty.setVisibility(View.GONE);
        tipError.setVisibility(View.VISIBLE);
        tvError.setText(error);
    }

    /** The placeholder tells that the list is loading. */
    public void showLoadingView() {
        getEmptyView().setVisibility(View.VISIBLE);
        tipEmpty.setVisibility(View.VISIBLE);
        tipError.setVisibility(View.GONE);
        tvEmpty.setText(R.string.m18base_loading);
    }

    public void hideEmptyView() {
        getEmptyView().setVisibility(View.GONE);
    }

    public void setOnEmptyClickListener(OnEmptyClickListener onEmptyClickListener) {
        this.emptyClickListener = onEmptyClickListener;
    }

    public interface OnEmptyClickListener{
        void onEmptyClick();
    }
}
