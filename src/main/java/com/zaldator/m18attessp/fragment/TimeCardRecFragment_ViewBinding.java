/*
 * Wires eight views of a layout into a TimeCardRecFragment. The constructor looks up each view by
 * resource id in the given root view, checks its class and assigns it to the fragment's public
 * field of the same name.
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
import com.zaldator.m18base.custom.field.timeField.TimeFieldHorizontal;

public class TimeCardRecFragment_ViewBinding implements Unbinder {

  /**
   * A missing id or a view of another class makes findRequiredViewAsType throw with the quoted
   * field name, so the layout must keep all eight ids with these types.
   */
  @UiThread
  public TimeCardRecFragment_ViewBinding (TimeCardRecFragment timeCardRecFragment, View view) {
    timeCardRecFragment.ivBack = Utils.findRequiredViewAsType(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    timeCardRecFragment.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    timeCardRecFragment.ivSave = Utils.findRequiredViewAsType(view, R.id.iv_save, "field 'ivSave'", ImageView.class);
    timeCardRecFragment.dpCardDate = Utils.findRequiredViewAsType(view, R.id.dp_card_date, "field 'dpCardDate'", TimeFieldHorizontal.class);
    timeCardRecFragment.dpCardPoint = Utils.findRequiredViewAsType(view, R.id.dp_card_point, "field 'dpCardPoint'", TimeFieldHorizontal.class);
    timeCardRecFragment.hfRemarks = Utils.findRequiredViewAsType(view, R.id.hf_remarks, "field 'hfRemarks'", HtmlField.class);
    timeCardRecFragment.ivAddAttach = Utils.findRequiredViewAsType(view, R.id.iv_add_attach, "field 'ivAddAttach'", ImageView.class);
    timeCardRecFragment.rvAttach = Utils.findRequiredViewAsType(view, R.id.rv_attach, "field 'rvAttach'", RecyclerView.class);
  }

    /**
     * Does nothing, so the fragment keeps its view references after unbinding.
     */
    @Override
    public void unbind() {
    }
}
