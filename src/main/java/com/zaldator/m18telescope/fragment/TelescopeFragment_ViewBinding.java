/*
 * Finds each of the search form's fourteen views by id and assigns it to the matching
 * TelescopeFragment field.
 */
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
import butterknife.internal.Utils;

import com.zaldator.m18base.custom.field.lookupField.LookupFieldHorizontal;
import com.zaldator.m18telescope.R;

public class TelescopeFragment_ViewBinding implements Unbinder {
  @UiThread
  public TelescopeFragment_ViewBinding(TelescopeFragment target, View source) {
    // Each call throws an exception naming the field when its id is absent from the layout or the
    // view has another type. The form's layout must therefore define all fourteen ids with the
    // types listed.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The three lookup fields must be LookupFieldHorizontal views, because the fragment calls
    // setRequire, setOnLookupListener, setValue and getValue on them.
    target.lookupBe = Utils.findRequiredViewAsType(source, R.id.lookup_be, "field 'lookupBe'", LookupFieldHorizontal.class);
    target.lookupModule = Utils.findRequiredViewAsType(source, R.id.lookup_module, "field 'lookupModule'", LookupFieldHorizontal.class);
    target.lookupRecord = Utils.findRequiredViewAsType(source, R.id.lookup_record, "field 'lookupRecord'", LookupFieldHorizontal.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
    target.rvResult = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'rvResult'", RecyclerView.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", Button.class);
    // The fragment toggles tipEmpty and tipError against each other when showing the empty or
    // error state.
    target.tipEmpty = Utils.findRequiredViewAsType(source, R.id.tip_empty, "field 'tipEmpty'", LinearLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.tipError = Utils.findRequiredViewAsType(source, R.id.tip_error, "field 'tipError'", LinearLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    // rootEmpty is the panel that showEmpty and showError make visible and hideEmptyState hides.
    target.rootEmpty = Utils.findRequiredViewAsType(source, R.id.root_empty, "field 'rootEmpty'", RelativeLayout.class);
    // llResult is the area that showLoading hides and that refreshView and showResult show.
    target.llResult = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'llResult'", LinearLayout.class);
  }

    @Override
    public void unbind() {
    }
}
