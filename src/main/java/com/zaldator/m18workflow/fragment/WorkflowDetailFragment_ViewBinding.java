/*
 * Fills the detail fragment's view fields by looking up each id in the inflated layout and casting
 * the view to the field's type. Utils.findRequiredViewAsType throws if a view is missing or has
 * another type, and the quoted field name appears in that error.
 */
package com.zaldator.m18workflow.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zaldator.m18workflow.R;

public class WorkflowDetailFragment_ViewBinding implements Unbinder {
  @UiThread
  public WorkflowDetailFragment_ViewBinding(WorkflowDetailFragment fragment, View view){
      fragment.ivBack = Utils.findRequiredViewAsType(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
      fragment.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
      fragment.ivAdd = Utils.findRequiredViewAsType(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
      fragment.ivRetrieve = Utils.findRequiredViewAsType(view, R.id.iv_retrieve, "field 'ivRetrieve'", ImageView.class);
      fragment.tvDocumentNo = Utils.findRequiredViewAsType(view, R.id.tv_document_no, "field 'tvDocumentNo'", TextView.class);
      fragment.ivUserPhoto = Utils.findRequiredViewAsType(view, R.id.iv_user_photo, "field 'ivUserPhoto'", ImageView.class);
      fragment.tvCreateUser = Utils.findRequiredViewAsType(view, R.id.tv_create_user, "field 'tvCreateUser'", TextView.class);
      fragment.tvCaseSummary = Utils.findRequiredViewAsType(view, R.id.tv_case_summary, "field 'tvCaseSummary'", TextView.class);
      fragment.lvStatus = Utils.findRequiredViewAsType(view, R.id.lv_status, "field 'lvStatus'", TextView.class);
      fragment.ivSave = Utils.findRequiredViewAsType(view, R.id.iv_save, "field 'ivSave'", ImageView.class);
      fragment.bnvOperation = Utils.findRequiredViewAsType(view, R.id.bnv_operation, "field 'bnvOperation'", RecyclerView.class);
      fragment.tabMenu = Utils.findRequiredViewAsType(view, R.id.tl_menu, "field 'tabMenu'", TabLayout.class);
      fragment.vpFragment = Utils.findRequiredViewAsType(view, R.id.vp_fragment, "field 'vpFragment'", ViewPager.class);

  }

    /**
     * Does nothing, so the fragment keeps its view fields after unbind.
     */
    @Override
    public void unbind() {
    }
}
