/*
 * Finds each view of the detail layout by id and assigns it to the TelescopeDetailFragment field
 * of the same role.
 */
package com.zaldator.m18telescope.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18telescope.R;

public class TelescopeDetailFragment_ViewBinding implements Unbinder {
  @UiThread
  public TelescopeDetailFragment_ViewBinding(TelescopeDetailFragment target, View source) {
    // findRequiredViewAsType throws an exception naming the field when the view is missing or has
    // another type, so the layout must define all four ids with these types.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.rvNameCard = Utils.findRequiredViewAsType(source, R.id.rv_name_card, "field 'rvNameCard'", RecyclerView.class);
  }

    @Override
    public void unbind() {
    }
}
