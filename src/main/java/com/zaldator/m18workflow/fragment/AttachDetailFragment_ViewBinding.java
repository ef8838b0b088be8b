/*
 * Binds the views of AttachDetailFragment's layout to the fragment's public fields. It looks up
 * each id in the given root view and casts the result to the field's widget type.
 * Utils.findRequiredViewAsType throws an exception naming the field when an id is absent or has
 * another type, so the layout must contain all thirteen views.
 */
package com.zaldator.m18workflow.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18workflow.R;

public class AttachDetailFragment_ViewBinding implements Unbinder {

    /**
     * All thirteen fields must be assigned here before AttachDetailFragment.initView runs, since
     * initView dereferences them right away.
     */
    @UiThread
    public AttachDetailFragment_ViewBinding(AttachDetailFragment target, View source) {
        target.iVBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iVBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivFileType = Utils.findRequiredViewAsType(source, R.id.iv_file_type, "field 'ivFileType'", ImageView.class);
        target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tvFileName'", TextView.class);
        target.tvLastUpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_last_update_time, "field 'tvLastUpdateTime'", TextView.class);
        target.tvUpdateBy = Utils.findRequiredViewAsType(source, R.id.tv_update_by, "field 'tvUpdateBy'", TextView.class);
        target.tvFileSize = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'tvFileSize'", TextView.class);
        target.tvFileType = Utils.findRequiredViewAsType(source, R.id.tv_file_type, "field 'tvFileType'", TextView.class);
        target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
        target.ivDownload = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'ivDownload'", ImageView.class);
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
        target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    }

    /**
     * Unbinding releases nothing: the fragment keeps its view references, and no listeners were
     * attached by this binding.
     */
    @Override
    public void unbind() {
        // do nothing.
    }
}
