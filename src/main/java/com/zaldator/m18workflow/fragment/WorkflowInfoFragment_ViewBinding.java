/*
 * Assigns the fragment's RecyclerView field from the root view by its id. A missing id, or a view
 * of another type, raises an error naming field rvLog.
 */
package com.zaldator.m18workflow.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18workflow.R;

public class WorkflowInfoFragment_ViewBinding implements Unbinder {
  @UiThread
  public WorkflowInfoFragment_ViewBinding(WorkflowInfoFragment target, View source) {
    target.rvLog = Utils.findRequiredViewAsType(source, R.id.rv_log, "field 'rvLog'", RecyclerView.class);
  }

    @Override
    public void unbind() {
    }
}
