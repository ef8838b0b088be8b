/*
 * Draws one alert per row and lets the user tick rows. The tick state lives in DataManager, keyed
 * by alert id; a tap asks the AlertView to flip it and then redraws the list.
 */
package com.zaldator.m18common.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18common.R;
import com.zaldator.m18common.model.Alert;
import com.zaldator.m18mobile.AlertView;
import com.zaldator.m18mobile.DataManager;
import com.zaldator.m18mobile.DateUtils;

/** Alert rows: a tick box for the bulk actions, the title, the time raised, an unread mark. */
public class AlertAdapter extends BaseQuickAdapter<Alert, BaseViewHolder> {
    private final AlertView view;

    public AlertAdapter(AlertView view) {
        super(R.layout.m18common_adapter_notice);
        this.view = view;
    }

    @Override
    protected void convert(BaseViewHolder helper, Alert item) {
        // An alert id with no entry in the status map counts as unticked.
        Integer status = view.getModel(DataManager.class).getAlertStatuses().get(item.getAlertId());
        // The null check comes first because comparing the Integer with 1 unboxes it.
        boolean ticked = status != null && status == 1;
        ImageView check = helper.getView(R.id.iv_checked);
        check.setImageResource(ticked ? R.drawable.m18base_ic_check : R.drawable.m18base_ic_check_no);
        check.setOnClickListener(v -> {
            // ticked is the value read when the row was bound; the click writes its opposite and
            // redraws every row, so the icon follows the stored status.
            view.updateStatus(item.getAlertId(), ticked ? 0 : 1);
            notifyDataSetChanged();
        });
        // createDate is in milliseconds and is shown to the minute with the pattern given.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_time, DateUtils.format(item.getCreateDate(), "yyyy-MM-dd HH:mm"))
                .setVisible(R.id.v_unread, item.isUnread());
    }
}
