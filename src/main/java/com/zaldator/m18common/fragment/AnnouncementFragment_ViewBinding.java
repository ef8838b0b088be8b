/*
 * Finds the announcement page's RecyclerView in the inflated view and assigns it to the fragment.
 * The lookup throws if the id is missing or the view is the wrong type, and unbind leaves the
 * field set.
 */
package com.zaldator.m18common.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18common.R;

public class AnnouncementFragment_ViewBinding implements Unbinder {

    @UiThread
    public AnnouncementFragment_ViewBinding(AnnouncementFragment fragment, View view) {
        fragment.rvField = Utils.findRequiredViewAsType(view, R.id.rv_field, "field 'rvField'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
