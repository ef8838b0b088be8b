/*
 * Looks up eleven views of the assistant chat layout by id and stores each in a field of the
 * fragment. Utils.findRequiredViewAsType throws IllegalStateException, naming the quoted field,
 * when an id is missing from source or the view has another type.
 */
package com.zaldator.m18common.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18common.R;

/** Binds the views of the AI assistant chat from its layout. */
public class AiSquareChatFragment_ViewBinding implements Unbinder {
    /**
     * Runs on the UI thread after the layout has been inflated into source, because every lookup
     * searches source.
     */
    @UiThread
    public AiSquareChatFragment_ViewBinding(AiSquareChatFragment target, View source) {
        target.ivActionTable = Utils.findRequiredViewAsType(source, R.id.iv_action_table, "field 'ivActionTable'", ImageView.class);
        target.clean = Utils.findRequiredViewAsType(source, R.id.clean, "field 'clean'", ImageView.class);
        target.selectAssistant = Utils.findRequiredViewAsType(source, R.id.select_assistant, "field 'selectAssistant'", ImageView.class);
        target.chat = Utils.findRequiredViewAsType(source, R.id.chat, "field 'chat'", RecyclerView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.table = Utils.findRequiredViewAsType(source, R.id.table, "field 'table'", ConstraintLayout.class);
        target.tableMenu = Utils.findRequiredViewAsType(source, R.id.table_menu, "field 'tableMenu'", RelativeLayout.class);
        target.actionMenu = Utils.findRequiredViewAsType(source, R.id.action_menu, "field 'actionMenu'", RecyclerView.class);
        // The field names differ from the ids: userMessage is et_message and sendMessage is
        // tv_send.
        target.userMessage = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'userMessage'", EditText.class);
        target.sendMessage = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'sendMessage'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
