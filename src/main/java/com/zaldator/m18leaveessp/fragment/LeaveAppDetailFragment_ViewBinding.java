/*
 * Wires the leave detail screen's views into LeaveAppDetailFragment. The constructor looks up
 * twenty views by id in the given root and writes each one into a field of the target. The binder
 * keeps nothing for itself, so once construction ends the target holds every reference and unbind
 * has nothing to do.
 */
package com.zaldator.m18leaveessp.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18base.custom.field.charTextField.CharTextFieldHorizontal;
import com.zaldator.m18leaveessp.R;

public class LeaveAppDetailFragment_ViewBinding implements Unbinder {

  /**
   * Call this on the UI thread with the inflated root as source. findRequiredViewAsType throws if
   * an id is absent from the layout or the view is not of the stated class, and the quoted field
   * name appears in that error. A layout change that drops or retypes a view therefore fails here
   * at binding, not later at use.
   */
  @UiThread
  public LeaveAppDetailFragment_ViewBinding(LeaveAppDetailFragment target, View source) {
    // Thirteen labelled CharTextFieldHorizontal fields, from leave code down to day; adding one
    // needs both its id in the layout and a line in this list.
    target.ctvLeaveCode = Utils.findRequiredViewAsType(source, R.id.ctv_leave_code, "field 'ctvLeaveCode'", CharTextFieldHorizontal.class);
    target.ctvDateFrom = Utils.findRequiredViewAsType(source, R.id.ctv_date_from, "field 'ctvDateFrom'", CharTextFieldHorizontal.class);
    target.ctvDateTo = Utils.findRequiredViewAsType(source, R.id.ctv_date_to, "field 'ctvDateTo'", CharTextFieldHorizontal.class);
    target.ctvTtlDays = Utils.findRequiredViewAsType(source, R.id.ctv_ttl_days, "field 'ctvTtlDays'", CharTextFieldHorizontal.class);
    target.ctvApvStatus = Utils.findRequiredViewAsType(source, R.id.ctv_apv_status, "field 'ctvApvStatus'", CharTextFieldHorizontal.class);
    target.ctvPeriod = Utils.findRequiredViewAsType(source, R.id.ctv_period, "field 'ctvPeriod'", CharTextFieldHorizontal.class);
    target.ctvLeaveType = Utils.findRequiredViewAsType(source, R.id.ctv_leave_type, "field 'ctvLeaveType'", CharTextFieldHorizontal.class);
    target.ctvFilingDate = Utils.findRequiredViewAsType(source, R.id.ctv_filing_date, "field 'ctvFilingDate'", CharTextFieldHorizontal.class);
    target.ctvStartDate = Utils.findRequiredViewAsType(source, R.id.ctv_start_date, "field 'ctvStartDate'", CharTextFieldHorizontal.class);
    target.ctvEndDate = Utils.findRequiredViewAsType(source, R.id.ctv_end_date, "field 'ctvEndDate'", CharTextFieldHorizontal.class);
    target.ctvStartTime = Utils.findRequiredViewAsType(source, R.id.ctv_start_time, "field 'ctvStartTime'", CharTextFieldHorizontal.class);
    target.ctvEndTime = Utils.findRequiredViewAsType(source, R.id.ctv_end_time, "field 'ctvEndTime'", CharTextFieldHorizontal.class);
    target.ctvDay = Utils.findRequiredViewAsType(source, R.id.ctv_day, "field 'ctvDay'", CharTextFieldHorizontal.class);
    // Four buttons are only assigned here; no listeners are attached to them.
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", Button.class);
    target.btnEdit = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'btnEdit'", Button.class);
    target.btnCallback = Utils.findRequiredViewAsType(source, R.id.btn_callback, "field 'btnCallback'", Button.class);
    // The last three views each have a different type, so each line passes its own class to the
    // checked lookup.
    target.llAddAttach = Utils.findRequiredViewAsType(source, R.id.ll_add_attach, "field 'llAddAttach'", LinearLayout.class);
    target.rvFile = Utils.findRequiredViewAsType(source, R.id.rv_file, "field 'rvFile'", RecyclerView.class);
    target.ivSearchAttach = Utils.findRequiredViewAsType(source, R.id.iv_search_attach, "field 'ivSearchAttach'", AppCompatImageView.class);
  }

    /**
     * With no fields of its own, the binder has nothing to release.
     */
    @Override
    public void unbind() {
    }
}
