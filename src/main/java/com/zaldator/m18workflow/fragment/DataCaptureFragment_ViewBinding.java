/*
 * Binds DataCaptureFragment's list, search view, select label and title to its fields. It also
 * attaches click listeners that route the batch pass, reject and cancel buttons and the back
 * button to the fragment's handler methods. Each id must exist in the layout, and the four list
 * and label views must also have the expected type. Otherwise Utils.findRequiredView or
 * findRequiredViewAsType throws.
 */
package com.zaldator.m18workflow.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldator.m18base.custom.view.SearchView;
import com.zaldator.m18workflow.R;

public class DataCaptureFragment_ViewBinding implements Unbinder {

    @UiThread
    public DataCaptureFragment_ViewBinding(final DataCaptureFragment target, final View source) {
        target.rvDataCapture = Utils.findRequiredViewAsType(source, R.id.rv_data_capture, "field 'rvDataCapture'", RecyclerView.class);
        target.svSearch = Utils.findRequiredViewAsType(source, R.id.sv_search, "field 'svSearch'", SearchView.class);
        target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // DebouncingOnClickListener drops a second click that comes before the first has been
        // handled. This keeps a double tap from sending the same batch action twice.
        Utils.findRequiredView(source, R.id.tv_pass, "method 'onClickBatchPass'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBatchPass();
            }
        });
        Utils.findRequiredView(source, R.id.tv_reject, "method 'onClickBatchReject'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBatchReject();
            }
        });
        // Batch cancel only edits the local list in the fragment, but it still goes through the
        // same debounced listener.
        Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClickBatchCancel'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBatchCancel();
            }
        });
        Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack();
            }
        });
    }

    /**
     * The click listeners set here stay on their views after unbind, and the fields remain
     * assigned.
     */
    @Override
    public void unbind() {
    }
}
