/*
 * Draws one announcement per row and lets the user tick rows. The tick state is read from
 * DataManager's read statuses, keyed by announcement id; a tap asks the AnnouncementView to flip
 * it and then redraws the list.
 */
package com.zaldator.m18common.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18common.R;
import com.zaldator.m18common.model.Announcement;
import com.zaldator.m18mobile.AnnouncementView;
import com.zaldator.m18mobile.DataManager;

/** Announcement rows: a tick box for the bulk actions, the title in its colour, the publish time, an unread mark. */
public class AnnouncementAndAlertAdapter extends BaseQuickAdapter<Announcement, BaseViewHolder> {
    private final AnnouncementView view;

    public AnnouncementAndAlertAdapter(AnnouncementView view) {
        super(R.layout.m18common_adapter_notice);
        this.view = view;
    }

    @Override
    protected void convert(BaseViewHolder helper, Announcement item) {
        // An id with no entry counts as unticked; the null check guards the unboxing on the next
        // line.
        Integer status = view.getModel(DataManager.class).getReadStatuses().get(item.getId());
        boolean ticked = status != null && status == 1;
        ImageView check = helper.getView(R.id.iv_checked);
        check.setImageResource(ticked ? R.drawable.m18base_ic_check : R.drawable.m18base_ic_check_no);
        check.setOnClickListener(v -> {
            // The click writes the opposite of the value read at bind time, then redraws every row
            // so the icon matches.
            view.updateStatus(item.getId(), ticked ? 0 : 1);
            notifyDataSetChanged();
        });
        // The publish time is shown as the string the model holds, without formatting.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_time, item.getPublishTime())
                .setVisible(R.id.v_unread, item.isUnread());
        ((TextView) helper.getView(R.id.tv_title)).setTextColor(Color.parseColor(item.getColor()));
    }
}
