/*
 * Binds the back button, title and change-note RecyclerView of ChangeNoteListFragment's layout to
 * the fragment's fields. Each id must exist with the matching widget type, or
 * Utils.findRequiredViewAsType throws.
 */
package com.zaldator.m18workflow.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18workflow.R;

public class ChangeNoteListFragment_ViewBinding implements Unbinder {

    @UiThread
    public ChangeNoteListFragment_ViewBinding(ChangeNoteListFragment target, View source) {
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rvChangenote = Utils.findRequiredViewAsType(source, R.id.rv_changenote, "field 'rvChangenote'", RecyclerView.class);
    }

    /**
     * Nothing is released: the view references stay on the fragment after unbind.
     */
    @Override
    public void unbind() {
        // do nothing.
    }
}
