/*
 * Shows a list of attachments through one row layout, writing each attachment's description into
 * the row's name view. The adapter keeps no state of its own beyond the list.
 */
package com.zaldator.m18leaveessp.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18base.custom.adapter.BaseAdapter;
import com.zaldator.m18base.model.Attachment;
import com.zaldator.m18leaveessp.R;

import java.util.List;

/** The attachments of a leave form, one chip with its name each. */
public class LeaveAppAttachAdapter extends BaseAdapter<Attachment, BaseViewHolder> {

    public LeaveAppAttachAdapter(@Nullable List<Attachment> data) {
        super(R.layout.m18leaveessp_adapter_leave_app_attach, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Attachment item) {
        // The description is shown as it is, with no fallback text when it is empty.
        helper.setText(R.id.tv_attach_name, item.getDesc());
    }
}
