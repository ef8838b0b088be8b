package com.zaldator.m18leaveessp.adapter;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18base.custom.adapter.BaseAdapter;
import com.zaldator.m18base.model.FieldRight;
import com.zaldator.m18leaveessp.R;
import com.zaldator.m18leaveessp.model.LeaveCancelFooter;
import com.zaldator.m18mobile.LeaveAppModel;
import com.zaldator.m18mobile.LeaveAppRules;

import java.util.List;

/**
 * The days of a leave cancellation: date, period, days and reason. On the cancel form a tap on a
 * day chooses it or not; the reason label is a child view its screen handles.
 */
public class LeaveCancelFooterAdapter extends BaseAdapter<LeaveCancelFooter, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener {
    private final LeaveAppModel model;
    private final boolean editable;

    public LeaveCancelFooterAdapter(LeaveAppModel model, @Nullable List<LeaveCancelFooter> data, boolean editable) {
        super(R.layout.m18leaveessp_adapter_leave_cancel_footer, data);
        this.model = model;
        this.editable = editable;
    }

    @Override
    public void convert(BaseViewHolder helper, LeaveCancelFooter item) {
        helper.setText(R.id.tv_filing_date, item.getFilingDate())
                .setText(R.id.tv_period, periodName(item.getPeriod()))
                .setText(R.id.tv_days, LeaveAppRules.formatDays(item.getDays()))
                .setGone(R.id.cb_select, editable)
                .setGone(R.id.label_cancel_reason,
                        model.getFieldRight("leavecancelt", "cancelReason") != FieldRight.HIDDEN)
                .addOnClickListener(R.id.label_cancel_reason);
        ((CheckBox) helper.getView(R.id.cb_select)).setChecked(item.isSelected());
    }

    /** The name of a period code: full day, am, pm, or time for a day given by its times. */
    private static int periodName(String period) {
        switch (String.valueOf(period)) {
            case "fullDay":
                return R.string.m18leaveessp_period_full_day;
            case "am":
                return R.string.m18leaveessp_period_am;
            case "pm":
                return R.string.m18leaveessp_period_pm;
            default:
                return R.string.m18leaveessp_period_nil;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        LeaveCancelFooter item = getItem(position);
        if (editable && item != null) {
            item.setSelected(!item.isSelected());
            notifyItemChanged(position);
        }
    }
}
