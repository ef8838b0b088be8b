package com.zaldator.m18common.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zaldator.m18common.R;
import com.zaldator.m18mobile.ib;

public class AlertFragment_ViewBinding implements Unbinder {

    @UiThread
    public AlertFragment_ViewBinding(AlertFragment fragment, View view) {
        fragment.rvField = ib.c(view, R.id.rv_field, "field 'rvField'", RecyclerView.class);
    }
}
