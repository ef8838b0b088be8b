/*
 * Looks up each view of the compensation leave form in the inflated layout by its R.id and stores
 * it in the matching public field of EmpCompLeaveEntAppFragment, so the fragment's initView can
 * use the fields directly. The quoted field name in each lookup is used only in the failure
 * message.
 */
package com.zaldator.m18leaveessp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18base.custom.field.htmlField.HtmlField;
import com.zaldator.m18base.custom.field.lookupField.LookupFieldHorizontal;
import com.zaldator.m18base.custom.field.numEditorField.NumEditorFieldHorizontal;
import com.zaldator.m18base.custom.field.timeField.TimeFieldHorizontal;
import com.zaldator.m18leaveessp.R;

public class EmpCompLeaveEntAppFragment_ViewBinding implements Unbinder {

  /**
   * Must run on the UI thread after the layout is inflated. Any id missing from the layout, or
   * bound to a view of another type, makes the lookup fail at once, not later on first use.
   */
  @UiThread
  public EmpCompLeaveEntAppFragment_ViewBinding(EmpCompLeaveEntAppFragment fragment, View view) {
    fragment.ivBack = Utils.findRequiredViewAsType(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    fragment.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    fragment.ivSave = Utils.findRequiredViewAsType(view, R.id.iv_save, "field 'ivSave'", ImageView.class);
    fragment.lkCompLeaveSetup = Utils.findRequiredViewAsType(view, R.id.lk_comp_leave_setup, "field 'lkCompLeaveSetup'", LookupFieldHorizontal.class);
    fragment.dpFillingDate = Utils.findRequiredViewAsType(view, R.id.dp_filling_date, "field 'dpFillingDate'", TimeFieldHorizontal.class);
    fragment.dpStartDate = Utils.findRequiredViewAsType(view, R.id.dp_start_date, "field 'dpStartDate'", TimeFieldHorizontal.class);
    fragment.dpEndDate = Utils.findRequiredViewAsType(view, R.id.dp_end_date, "field 'dpEndDate'", TimeFieldHorizontal.class);
    fragment.dpStartTime = Utils.findRequiredViewAsType(view, R.id.dp_start_time, "field 'dpStartTime'", TimeFieldHorizontal.class);
    fragment.dpEndTime = Utils.findRequiredViewAsType(view, R.id.dp_end_time, "field 'dpEndTime'", TimeFieldHorizontal.class);
    fragment.nevAmount = Utils.findRequiredViewAsType(view, R.id.nev_amount, "field 'nevAmount'", NumEditorFieldHorizontal.class);
    fragment.hfReason = Utils.findRequiredViewAsType(view, R.id.hf_reason, "field 'hfReason'", HtmlField.class);
    fragment.llAddAttach = Utils.findRequiredViewAsType(view, R.id.ll_add_attach, "field 'llAddAttach'", LinearLayout.class);
    fragment.rvFile = Utils.findRequiredViewAsType(view, R.id.rv_file, "field 'rvFile'", RecyclerView.class);
  }

  /**
   * Has an empty body, so the fragment's view fields keep their references after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
