/*
 * Binds ManLeaveCancelListFragment's four view fields to their views by id with ButterKnife's
 * findRequiredViewAsType, which throws and names the field when a view is missing or of another
 * type.
 */
package com.zaldator.m18leaveessp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18leaveessp.R;

public class ManLeaveCancelListFragment_ViewBinding implements Unbinder {
  @UiThread
  public ManLeaveCancelListFragment_ViewBinding(ManLeaveCancelListFragment target, View source) {
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // srlRefresh must be a SwipeRefreshLayout, because the list fragment reads and sets its
    // refreshing and enabled state to keep refresh and paging apart.
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.rvLeave = Utils.findRequiredViewAsType(source, R.id.rv_leave, "field 'rvLeave'", RecyclerView.class);
  }

    @Override
    public void unbind() {
    }
}
