/*
 * Binds each ChangeNote to a row showing its code, approval state, outcome, feedback, creator and
 * last change time.
 */
package com.zaldator.m18workflow.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18base.custom.adapter.BaseAdapter;
import com.zaldator.m18workflow.R;
import com.zaldator.m18workflow.model.ChangeNote;

import java.util.List;

public class ChangeNoteAdapter extends BaseAdapter<ChangeNote, BaseViewHolder> {

    public ChangeNoteAdapter(@Nullable List<ChangeNote> data) {
        super(R.layout.m18workflow_adapter_changenote, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ChangeNote item) {
        TextView code = helper.getView(R.id.code);
        code.setText(item.getCode());
        TextView changeNoteStatus = helper.getView(R.id.change_note_status);
        if (item.getApvStatus().contains("I")) {
            changeNoteStatus.setText(getString(R.string.m18workflow_change_note_approval_ing));
        } else if (item.getApvStatus().contains("Y")) {
            changeNoteStatus.setText(getString(R.string.m18workflow_change_note_approval));
        } else if (item.getApvStatus().contains("N")) {
            changeNoteStatus.setText(getString(R.string.m18workflow_change_note_not_start));
        } else if (item.getApvStatus().contains("R")) {
            changeNoteStatus.setText(getString(R.string.m18workflow_combo_rejected));
        }
        TextView changeStatus = helper.getView(R.id.change_status);
        // For an approved note, empty feedback means success and any feedback text means failure.
        // For example, Y with "" shows success and Y with "timeout" shows failed. Every other
        // status clears the outcome.
        if (item.getApvStatus().contains("Y")) {
            if (item.getFeedback().isEmpty()) {
                changeStatus.setText(R.string.m18workflow_message_action_success);
            } else {
                changeStatus.setText(R.string.m18workflow_message_action_failed);
            }
        } else {
            changeStatus.setText("");
        }

        TextView reason = helper.getView(R.id.reason);
        reason.setText(item.getFeedback());
        TextView createUser = helper.getView(R.id.create_user);
        createUser.setText(item.getCreateUser());
        TextView lastTime = helper.getView(R.id.last_time);
        lastTime.setText(item.getLastModifyDate());

    }
}
