package com.zaldator.m18telescope.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zaldator.m18base.custom.field.lookupField.LookupFieldHorizontal;
import com.zaldator.m18mobile.ViewBinder;
import com.zaldator.m18telescope.R;

public class TelescopeFragment_ViewBinding implements Unbinder {
  @UiThread
  public TelescopeFragment_ViewBinding(TelescopeFragment target, View source) {
    target.ivBack = ViewBinder.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = ViewBinder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lookupBe = ViewBinder.findRequiredViewAsType(source, R.id.lookup_be, "field 'lookupBe'", LookupFieldHorizontal.class);
    target.lookupModule = ViewBinder.findRequiredViewAsType(source, R.id.lookup_module, "field 'lookupModule'", LookupFieldHorizontal.class);
    target.lookupRecord = ViewBinder.findRequiredViewAsType(source, R.id.lookup_record, "field 'lookupRecord'", LookupFieldHorizontal.class);
    target.ivLoading = ViewBinder.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
    target.rvResult = ViewBinder.findRequiredViewAsType(source, R.id.rv_result, "field 'rvResult'", RecyclerView.class);
    target.btnSearch = ViewBinder.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", Button.class);
    target.tipEmpty = ViewBinder.findRequiredViewAsType(source, R.id.tip_empty, "field 'tipEmpty'", LinearLayout.class);
    target.tvEmpty = ViewBinder.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.tipError = ViewBinder.findRequiredViewAsType(source, R.id.tip_error, "field 'tipError'", LinearLayout.class);
    target.tvError = ViewBinder.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.rootEmpty = ViewBinder.findRequiredViewAsType(source, R.id.root_empty, "field 'rootEmpty'", RelativeLayout.class);
    target.llResult = ViewBinder.findRequiredViewAsType(source, R.id.ll_result, "field 'llResult'", LinearLayout.class);
  }
}
