/*
 * Fills the view fields of a LeaveAppHeaderFragment from its inflated layout. The constructor
 * looks up eleven views by id in the given root view and stores each one, cast to its expected
 * type, in the fragment's matching field. Every lookup goes through ButterKnife's
 * findRequiredViewAsType, which throws an IllegalStateException naming the field when the id is
 * missing or the view has another type. The layout must therefore hold all eleven ids before the
 * fragment reads any of these fields.
 */
package com.zaldator.m18leaveessp.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18base.custom.field.comboField.ComboFieldHorizontal;
import com.zaldator.m18base.custom.field.timeField.TimeFieldHorizontal;
import com.zaldator.m18leaveessp.R;

public class LeaveAppHeaderFragment_ViewBinding implements Unbinder {

  /**
   * Runs on the UI thread once the layout is inflated and before any bound field is read. source
   * is the root view in which every id is looked up.
   */
  @UiThread
  public LeaveAppHeaderFragment_ViewBinding(LeaveAppHeaderFragment target, View source) {
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ldpDateFrom = Utils.findRequiredViewAsType(source, R.id.ldp_start_date, "field 'ldpDateFrom'", TimeFieldHorizontal.class);
    target.ldpDateTo = Utils.findRequiredViewAsType(source, R.id.ldp_end_date, "field 'ldpDateTo'", TimeFieldHorizontal.class);
    target.ldpExpConfine = Utils.findRequiredViewAsType(source, R.id.ldp_exp_confine, "field 'ldpExpConfine'", TimeFieldHorizontal.class);
    target.lcbSat = Utils.findRequiredViewAsType(source, R.id.lcb_sat, "field 'lcbSat'", ComboFieldHorizontal.class);
    target.lcbSun = Utils.findRequiredViewAsType(source, R.id.lcb_sun, "field 'lcbSun'", ComboFieldHorizontal.class);
    target.lcbHoliday = Utils.findRequiredViewAsType(source, R.id.lcb_holiday, "field 'lcbHoliday'", ComboFieldHorizontal.class);
    target.lcbExHoldType = Utils.findRequiredViewAsType(source, R.id.lcb_ex_hold_type, "field 'lcbExHoldType'", ComboFieldHorizontal.class);
    target.lcbExRest = Utils.findRequiredViewAsType(source, R.id.lcb_ex_rest, "field 'lcbExRest'", ComboFieldHorizontal.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
  }

    @Override
    public void unbind() {
    }
}
