package com.zaldator.m18base.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zaldator.m18base.R;
import com.zaldator.m18base.custom.view.SearchView;
import com.zaldator.m18mobile.ViewBinder;

public class ShowMultipleFragment_ViewBinding implements Unbinder {
  @UiThread
  public ShowMultipleFragment_ViewBinding(ShowMultipleFragment target, View source) {
    target.ivBack = ViewBinder.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = ViewBinder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivAdd = ViewBinder.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.tvNext = ViewBinder.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.svSearch = ViewBinder.findRequiredViewAsType(source, R.id.sv_search, "field 'svSearch'", SearchView.class);
    target.rvSearch = ViewBinder.findRequiredViewAsType(source, R.id.rv_search, "field 'rvSearch'", RecyclerView.class);
    target.tvSelectAll = ViewBinder.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
    target.tvDeselectAll = ViewBinder.findRequiredViewAsType(source, R.id.tv_deselect_all, "field 'tvDeselectAll'", TextView.class);
    // Bound as a plain View, so any view type with this id is accepted.
    target.viewTop = ViewBinder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.viewSelector = ViewBinder.findRequiredView(source, R.id.view_selector, "field 'viewSelector'");
    target.tvCancel = ViewBinder.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", AppCompatTextView.class);
  }

  /**
   * Empty, so every field keeps pointing at its view after unbinding.
   */
  @Override
  public void unbind() {
  }
}
