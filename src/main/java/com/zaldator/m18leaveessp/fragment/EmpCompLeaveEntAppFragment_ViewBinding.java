package com.zaldator.m18leaveessp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zaldator.m18base.custom.field.htmlField.HtmlField;
import com.zaldator.m18base.custom.field.lookupField.LookupFieldHorizontal;
import com.zaldator.m18base.custom.field.numEditorField.NumEditorFieldHorizontal;
import com.zaldator.m18base.custom.field.timeField.TimeFieldHorizontal;
import com.zaldator.m18leaveessp.R;
import com.zaldator.m18mobile.ViewBinder;

/**
 * Fills the fragment's bound view fields from the inflated layout view. Each id must exist in the
 * layout with the given view type. The quoted string names the field for the lookup.
 */
public class EmpCompLeaveEntAppFragment_ViewBinding implements Unbinder {

  /**
   * Must run on the UI thread, with the root view of the fragment's layout.
   */
  @UiThread
  public EmpCompLeaveEntAppFragment_ViewBinding(EmpCompLeaveEntAppFragment fragment, View view) {
    fragment.ivBack = ViewBinder.findRequiredViewAsType(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    fragment.tvTitle = ViewBinder.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    fragment.ivSave = ViewBinder.findRequiredViewAsType(view, R.id.iv_save, "field 'ivSave'", ImageView.class);
    fragment.lkCompLeaveSetup = ViewBinder.findRequiredViewAsType(view, R.id.lk_comp_leave_setup, "field 'lkCompLeaveSetup'", LookupFieldHorizontal.class);
    fragment.dpFillingDate = ViewBinder.findRequiredViewAsType(view, R.id.dp_filling_date, "field 'dpFillingDate'", TimeFieldHorizontal.class);
    fragment.dpStartDate = ViewBinder.findRequiredViewAsType(view, R.id.dp_start_date, "field 'dpStartDate'", TimeFieldHorizontal.class);
    fragment.dpEndDate = ViewBinder.findRequiredViewAsType(view, R.id.dp_end_date, "field 'dpEndDate'", TimeFieldHorizontal.class);
    fragment.dpStartTime = ViewBinder.findRequiredViewAsType(view, R.id.dp_start_time, "field 'dpStartTime'", TimeFieldHorizontal.class);
    fragment.dpEndTime = ViewBinder.findRequiredViewAsType(view, R.id.dp_end_time, "field 'dpEndTime'", TimeFieldHorizontal.class);
    fragment.nevAmount = ViewBinder.findRequiredViewAsType(view, R.id.nev_amount, "field 'nevAmount'", NumEditorFieldHorizontal.class);
    fragment.hfReason = ViewBinder.findRequiredViewAsType(view, R.id.hf_reason, "field 'hfReason'", HtmlField.class);
    fragment.llAddAttach = ViewBinder.findRequiredViewAsType(view, R.id.ll_add_attach, "field 'llAddAttach'", LinearLayout.class);
    fragment.rvFile = ViewBinder.findRequiredViewAsType(view, R.id.rv_file, "field 'rvFile'", RecyclerView.class);
  }

  /**
   * This does nothing. The fragment's view fields keep their references after unbind.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
