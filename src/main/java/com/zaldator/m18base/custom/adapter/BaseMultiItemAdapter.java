/*
 * Gives the same placeholder support as BaseAdapter, but on BaseMultiItemQuickAdapter, whose items
 * must be MultiItemEntity so that each item carries its own view type. initEmptyView installs the
 * shared empty layout, binds the fields through BaseMultiItemAdapter_ViewBinding, sends root
 * clicks to emptyClickListener and hides the placeholder. It must run before the show and hide
 * methods, which use those fields. Each show method makes the placeholder visible with one of its
 * two blocks: the empty block for the empty and loading states, with different text, or the error
 * block with the caller's message.
 */
package com.zaldator.m18base.custom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zaldator.m18base.R;
import com.zaldator.m18base.R2;

import java.util.List;

public abstract class BaseMultiItemAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseMultiItemQuickAdapter<T, K> {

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
     * When this is null, clicks on the placeholder have no effect.
     */
    public OnEmptyClickListener emptyClickListener;

    public BaseMultiItemAdapter(List<T> data) {
        super(data);
    }

    @Override
    public void bindToRecyclerView(RecyclerView recyclerView) {
        super.bindToRecyclerView(recyclerView);
    }

    private void onEmptyViewClick(View v) {
        OnEmptyClickListener listener = this.emptyClickListener;
        if(listener != null) listener.onEmptyClick();
    }

    public void initEmptyView() {
        setEmptyView(R.layout.m18base_view_recycler_empty);
        // Binds against the empty view installed on the previous line; binding before setEmptyView
        // would find none of the ids.
        ButterKnife.bind(this, getEmptyView());
        rootEmpty.setOnClickListener(this::onEmptyViewClick);
        hideEmptyView();
    }

    public void showEmptyTip() {
        getEmptyView().setVisibility(View.VISIBLE);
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

    /**
     * Hides only the outer placeholder; the inner blocks keep their visibility, and the next show
     * call sets it again.
     */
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
