/*
 * Copies the nine views that STSearchFragment marks with BindView out of an inflated layout into
 * its public fields. The ids are resolved through the m18base R class. Each lookup throws if its
 * id is missing.
 */
package com.zaldator.m18erptrdg.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18base.R;
import com.zaldator.m18base.custom.view.SearchView;

public class STSearchFragment_ViewBinding implements Unbinder {

  @UiThread
  public STSearchFragment_ViewBinding(STSearchFragment fragment, View source) {
    fragment.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'",
            TextView.class);
    fragment.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'",
            TextView.class);
    fragment.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rvSearch'", RecyclerView.class);
    // This is the SearchView from m18base's custom views, not the platform widget, and the lookup
    // casts to that class.
    fragment.searchView = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'searchView'", SearchView.class);
    // These two fields are declared as plain View, so the lookup needs no cast.
    fragment.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    fragment.viewSelector = Utils.findRequiredView(source, R.id.view_selector, "field 'viewSelector'");
    fragment.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'",
            ImageView.class);
    fragment.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tvSelectAll'",
            TextView.class);
    fragment.tvDeselectAll = Utils.findRequiredViewAsType(source, R.id.tv_deselect_all, "field 'tvDeselectAll'",
            TextView.class);
  }

  public void unbind() {
  }
}
