/*
 * Wires thirteen views of a layout into an OtAppFragment. The constructor looks up each view by
 * resource id in the given root view, checks its class and assigns it to the fragment's field of
 * the same name. The fragment's fields can be used only after this constructor has run on its root
 * view. unbind does nothing, so the references stay set afterwards.
 */
package com.zaldator.m18attessp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18attessp.R;
import com.zaldator.m18base.custom.field.htmlField.HtmlField;
import com.zaldator.m18base.custom.field.lookupField.LookupFieldHorizontal;
import com.zaldator.m18base.custom.field.numEditorField.NumEditorFieldHorizontal;
import com.zaldator.m18base.custom.field.timeField.TimeFieldHorizontal;

public class OtAppFragment_ViewBinding implements Unbinder {

  /**
   * Every lookup is required: Butterknife's findRequiredViewAsType throws an IllegalStateException
   * naming the quoted field when the id is absent from view or the view found is not of the given
   * class. A layout change that drops or retypes one of these ids therefore fails here, on the UI
   * thread, rather than leaving a null field.
   */
  @UiThread
  public OtAppFragment_ViewBinding(OtAppFragment otAppFragment, View view) {
    otAppFragment.ivBack = Utils.findRequiredViewAsType(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    otAppFragment.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    otAppFragment.ivSave = Utils.findRequiredViewAsType(view, R.id.iv_save, "field 'ivSave'", ImageView.class);
    otAppFragment.dpStartDate = Utils.findRequiredViewAsType(view, R.id.dp_start_date, "field 'dpStartDate'", TimeFieldHorizontal.class);
    otAppFragment.dpEndDate = Utils.findRequiredViewAsType(view, R.id.dp_end_date, "field 'dpEndDate'", TimeFieldHorizontal.class);
    otAppFragment.dpStartTime = Utils.findRequiredViewAsType(view, R.id.dp_start_time, "field 'dpStartTime'", TimeFieldHorizontal.class);
    otAppFragment.dpEndTime = Utils.findRequiredViewAsType(view, R.id.dp_end_time, "field 'dpEndTime'", TimeFieldHorizontal.class);
    // The field dpFilingDate is filled from the id dp_filling_date, so renaming that layout id
    // means changing this line too.
    otAppFragment.dpFilingDate = Utils.findRequiredViewAsType(view, R.id.dp_filling_date, "field 'dpFilingDate'", TimeFieldHorizontal.class);
    otAppFragment.nevOtMinute = Utils.findRequiredViewAsType(view, R.id.nev_ot_minute, "field 'nevOtMinute'", NumEditorFieldHorizontal.class);
    otAppFragment.hfReason = Utils.findRequiredViewAsType(view, R.id.hf_reason, "field 'hfReason'", HtmlField.class);
    otAppFragment.ivAddAttach = Utils.findRequiredViewAsType(view, R.id.iv_add_attach, "field 'ivAddAttach'", ImageView.class);
    otAppFragment.rvAttach = Utils.findRequiredViewAsType(view, R.id.rv_attach, "field 'rvAttach'", RecyclerView.class);
    otAppFragment.nevOtType = Utils.findRequiredViewAsType(view, R.id.nev_ot_type, "field 'nevOtType'", LookupFieldHorizontal.class);
  }

    /**
     * Empty, so unbinding leaves every field pointing at the old views.
     */
    @Override
    public void unbind() {
    }
}
