/*
 * Binds the fragment's views by id. The constructor looks up each view in the source view and
 * assigns it to the matching public field, casting it where a concrete type is needed.
 * Utils.findRequiredView and findRequiredViewAsType throw when an id is missing or the view has
 * the wrong type, naming the quoted field in the message, so the layout and these fields must stay
 * in step.
 */
package com.zaldator.m18base.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18base.R;
import com.zaldator.m18base.custom.view.SearchView;

public class ShowMultipleFragment_ViewBinding implements Unbinder {
  /**
   * Must run on the UI thread after the layout has been inflated into source. All eleven fields
   * are assigned before it returns.
   */
  @UiThread
  public ShowMultipleFragment_ViewBinding(ShowMultipleFragment target, View source) {
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.svSearch = Utils.findRequiredViewAsType(source, R.id.sv_search, "field 'svSearch'", SearchView.class);
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rvSearch'", RecyclerView.class);
    target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
    target.tvDeselectAll = Utils.findRequiredViewAsType(source, R.id.tv_deselect_all, "field 'tvDeselectAll'", TextView.class);
    // viewTop and viewSelector are plain Views, so no cast is checked for them.
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.viewSelector = Utils.findRequiredView(source, R.id.view_selector, "field 'viewSelector'");
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", AppCompatTextView.class);
  }

  /**
   * Clears nothing, so the fields keep their views after unbind.
   */
  @Override
  public void unbind() {
  }
}
