/*
 * Renders workflow log entries as a timeline. For each row, convert picks an icon from the entry's
 * info type, then applies a colour scheme that is inverted for instance-level events and sets the
 * translated message text. Last, it fills or hides the date, time and user name. buildInfoText
 * turns raw log keys into localized strings, removes a leading user name and prefixes the activity
 * name. isInstanceEvent chooses the colour scheme from the raw info key, not from the translated
 * text.
 */
package com.zaldator.m18workflow.adapter;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18base.custom.adapter.BaseAdapter;
import com.zaldator.m18mobile.DateUtils;
import com.zaldator.m18workflow.R;
import com.zaldator.m18workflow.model.WorkflowLog;

import java.util.List;

public class WorkflowLogAdapter extends BaseAdapter<WorkflowLog, BaseViewHolder> {

    public WorkflowLogAdapter(@Nullable List<WorkflowLog> data) {
        super(R.layout.m18workflow_dapter_workflow_log, data);
    }

    @Override
    public void convert(BaseViewHolder helper, WorkflowLog item) {

        ImageView iconView = helper.getView(R.id.iv_icon);
        TextView textView = helper.getView(R.id.tv_comment);
        // applyStyle also writes the message into tv_comment through buildInfoText, so convert
        // needs no separate setText for it.
        setIcon(iconView, item);
        applyStyle(iconView, textView, item);

        WorkflowLog.User user = item.getUser();
        // Entries with no user hide the date, user name and time views. Because rows are recycled,
        // the else branch has to make all three visible again.
        if (user == null) {
            helper.setGone(R.id.tv_date, false)
                    .setGone(R.id.tv_user_name, false)
                    .setGone(R.id.tv_time, false);
        } else {
            helper.setGone(R.id.tv_time, true);
            // Both substrings rely on the fixed 19-character pattern. Indexes 0 to 9 hold the
            // yyyy-MM-dd part and 11 to 18 hold the HH:mm:ss part, skipping the space at index 10.
            String date = DateUtils.format(item.getTime(), "yyyy-MM-dd HH:mm:ss").substring(0, 10);
            String time = DateUtils.format(item.getTime(), "yyyy-MM-dd HH:mm:ss").substring(11, 19);
            helper.setGone(R.id.tv_date, true)
                    .setGone(R.id.tv_user_name, true)
                    .setText(R.id.tv_date, date)
                    .setText(R.id.tv_time, time)
                    .setText(R.id.tv_user_name, user.getDesc());
        }


    }

    /**
     * Builds the display text in three steps: translate the raw info key, remove a leading user
     * name, then prefix the activity name. Info values that match none of the branches below are
     * shown unchanged.
     */
    public final String buildInfoText(WorkflowLog item) {
        String message;
        // Comment entries keep their info text untranslated. This type check ignores case, unlike
        // the exact checks used further down.
        if ("comment".equalsIgnoreCase(item.getInfoType())) {
            message = item.getInfo();

        } else {
            message = item.getInfo();
            // TextUtils.isEmpty is true for both null and empty info, so message becomes a
            // non-null empty string before the later startsWith calls.
            if (TextUtils.isEmpty(message)) {
                message = "";

            } else if ("wf.insAdded".equals(message)) {
                message = mContext.getString(R.string.m18workflow_log_ins_added);

            } else if ("wf.insStarted".equals(message)) {
                message = mContext.getString(R.string.m18workflow_log_ins_started);

            } else if ("wf.NoPator".equals(message)) {
                message = mContext.getString(R.string.m18workflow_log_no_pator);

            } else if ("wf.pass".equals(message)) {
                message = mContext.getString(R.string.m18workflow_log_pass);

            } else if ("wf.reverse".equals(message)) {
                message = mContext.getString(R.string.m18workflow_log_reverse_from);

            } else if ("wf.reverseTo".equals(message)) {
                message = mContext.getString(R.string.m18workflow_log_reverse_to);

            } else if ("wf.reject".equals(message)) {
                message = mContext.getString(R.string.m18workflow_log_reject);

            } else if ("wf.rejected".equals(message)) {
                message = mContext.getString(R.string.m18workflow_log_rejected);

            } else if ("wf.insEnded".equals(message)) {
                message = mContext.getString(R.string.m18workflow_log_ins_ended);

            } else if ("wf.insRejected".equals(message)) {
                message = mContext.getString(R.string.m18workflow_log_ins_rejected);

            } else if ("wf.insTerminated".equals(message)) {
                message = mContext.getString(R.string.m18workflow_log_ins_terminated);

            } else if ("wf.NoPatorSkip".equals(message)) {
                message = mContext.getString(R.string.m18workflow_log_no_pator_skip);

            } else if ("wf.timeOut".equals(message)) {
                message = mContext.getString(R.string.m18workflow_log_time_out);

            } else if ("wf.exeSubWfFailed".equals(message)) {
                message = mContext.getString(R.string.m18workflow_log_exe_sub_wf_failed);

            } else if ("wf.subWfDoneAndGo".equals(message)) {
                message = mContext.getString(R.string.m18workflow_log_sub_wf_done_and_go);

            } else if ("wf.Starting".equals(message)) {
                message = mContext.getString(R.string.m18workflow_log_starting);

            } else if ("wf.Ended".equals(message)) {
                message = mContext.getString(R.string.m18workflow_log_ended);

            } else if ("wf.cancel".equals(message)) {
                message = mContext.getString(R.string.m18workflow_log_cancel);

            } else if ("wf.exeCodeFailed".equals(message)) {
                message = mContext.getString(R.string.m18workflow_log_exe_code_failed);

            } else if ("wf.voteForPass".equals(message)) {
                message = mContext.getString(R.string.m18workflow_log_vote_for_pass);

            } else if ("wf.voteForReject".equals(message)) {
                message = mContext.getString(R.string.m18workflow_log_vote_for_reject);

            } else if ("wf.timeOutAutoSKip".equals(message)) {
                message = mContext.getString(R.string.m18workflow_log_time_out_auto_skip);

            } else if ("wf.reverseToCreator".equals(message)) {
                message = mContext.getString(R.string.m18workflow_log_reverse_to_creator);

            } else if ("wf.failedSkip".equals(message)) {
                message = mContext.getString(R.string.m18workflow_log_failed_skip);

            } else if ("wf.timeOutAutoProxy".equals(message)) {
                message = mContext.getString(R.string.m18workflow_log_time_out_auto_proxy);

            } else if ("wf.subWfDoneAndWait".equals(message)) {
                message = mContext.getString(R.string.m18workflow_log_sub_wf_done_and_wait);

            } else if ("wf.passAll".equals(message)) {
                message = mContext.getString(R.string.m18workflow_log_pass_all);

            } else if ("wf.rejectAll".equals(message)) {
                message = mContext.getString(R.string.m18workflow_log_reject_all);

            } else if (message.startsWith("wf.addApprover")) {
                // These two keys carry extra text after the key, so they are matched by prefix and
                // only the key part is replaced. For example, "wf.addApprover X" keeps " X" after
                // the localized words.
                message = message.replace("wf.addApprover", mContext.getString(R.string.m18workflow_log_add_approver));

            } else if (message.startsWith("wf.assignApprover")) {
                message = message.replace("wf.assignApprover", mContext.getString(R.string.m18workflow_log_assign_approver));

            } else if ("wf.retrieved".equals(message)) {
                message = mContext.getString(R.string.m18workflow_log_retrieved);
            }
        }
        // drop the user's name when the message starts with it
        if (item.getUser() != null && !TextUtils.isEmpty(item.getUser().getDesc())
                && (TextUtils.isEmpty(item.getInfoType()) || !"comment".equals(item.getInfoType()))
                && message.startsWith(item.getUser().getDesc())) {
            // Example: user description "Admin" and message "Admin approved" give "approved", with
            // trim removing the space left after the name. Entries whose type is exactly "comment"
            // are never cut.
            message = message.substring(item.getUser().getDesc().length()).trim();
        }
        if (!TextUtils.isEmpty(item.getActivityName())) {
            // With activity name "Review", "approved" becomes "[Review] approved".
            message = "[" + item.getActivityName() + "] " + message;
        }
        return message;
    }

    /**
     * True only for the four instance lifecycle keys: started, ended, rejected and terminated.
     * Matches are exact and case-sensitive against the raw info value, so a null info gives false.
     */
    public final boolean isInstanceEvent(@NonNull String info) {
        return "wf.insStarted".equals(info) || "wf.insEnded".equals(info) || "wf.insRejected".equals(info) || "wf.insTerminated".equals(info);
    }

    public final void applyStyle(ImageView iconView, TextView textView, @NonNull WorkflowLog item) {
        // The icon's background must be a GradientDrawable, otherwise this cast throws
        // ClassCastException. The same drawable is recoloured in place and then set back on the
        // view.
        GradientDrawable drawable = (GradientDrawable) iconView.getBackground();
        // Instance events get a primary fill with a white icon tint. All other entries get the
        // reverse, a white fill with a primary tint, and also a different text colour.
        if (isInstanceEvent(item.getInfo())) {
            drawable.setColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            iconView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.white)));
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.bg_white));
            textView.setText(buildInfoText(item));
        } else {
            drawable.setColor(ContextCompat.getColor(mContext, R.color.white));
            iconView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.colorPrimary)));
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.text_white));
            textView.setText(buildInfoText(item));
        }
        iconView.setBackground(drawable);
    }

    public final void setIcon(ImageView imageView, @NonNull WorkflowLog item) {
        // Matches the info type exactly and with case. Any other or null type, including "Comment"
        // with a capital letter, falls back to the event icon.
        if ("comment".equals(item.getInfoType())) {
            imageView.setImageResource(R.drawable.m18workflow_ic_action_comment);
        } else if ("event".equals(item.getInfoType())) {
            imageView.setImageResource(R.drawable.m18workflow_ic_event);
        } else if ("action".equals(item.getInfoType())) {
            imageView.setImageResource(R.drawable.m18workflow_ic_action);
        } else if ("info".equals(item.getInfoType())) {
            imageView.setImageResource(R.drawable.m18workflow_ic_info);
        } else {
            imageView.setImageResource(R.drawable.m18workflow_ic_event);
        }
    }
}
