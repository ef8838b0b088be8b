package com.zaldator.m18workflow.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zaldator.m18base.custom.view.SearchView;
import com.zaldator.m18mobile.ViewBinder;
import com.zaldator.m18mobile.ViewClickListener;
import com.zaldator.m18workflow.R;

/**
 * Fills DataCaptureFragment's views and connects the batch buttons and back button to its click
 * methods.
 */
public class DataCaptureFragment_ViewBinding implements Unbinder {

    /**
     * Each view must exist in the fragment layout with the given type; the quoted text names the
     * field or method it is bound to.
     */
    @UiThread
    public DataCaptureFragment_ViewBinding(final DataCaptureFragment target, final View source) {
        target.rvDataCapture = ViewBinder.findRequiredViewAsType(source, R.id.rv_data_capture, "field 'rvDataCapture'", RecyclerView.class);
        target.svSearch = ViewBinder.findRequiredViewAsType(source, R.id.sv_search, "field 'svSearch'", SearchView.class);
        target.tvSelect = ViewBinder.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
        target.tvTitle = ViewBinder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // These are the fragment-level batch buttons. Row buttons with the same ids are handled
        // through the adapter's child-click listener.
        ViewBinder.findRequiredView(source, R.id.tv_pass, "method 'onClickBatchPass'").setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBatchPass();
            }
        });
        ViewBinder.findRequiredView(source, R.id.tv_reject, "method 'onClickBatchReject'").setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBatchReject();
            }
        });
        ViewBinder.findRequiredView(source, R.id.tv_cancel, "method 'onClickBatchCancel'").setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBatchCancel();
            }
        });
        ViewBinder.findRequiredView(source, R.id.iv_back, "method 'onClickBack'").setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack();
            }
        });
    }

    /**
     * Neither the fields nor the click listeners are removed here.
     */
    @Override
    public void unbind() {
    }
}
