/*
 * Shows leave cancellation footer rows with the filing date as given and the days followed by an
 * hour or day unit. No field rights are applied here. The detail view is registered as a child
 * click, so taps go to the adapter's OnItemChildClickListener.
 */
package com.zaldator.m18leaveessp.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18leaveessp.R;
import com.zaldator.m18leaveessp.model.LeaveCancelFooter;
import com.zaldator.m18mobile.FeatureFlags;
import com.zaldator.m18mobile.LeaveAppRules;
import com.zaldator.m18mobile.LeaveCalculator;

import java.util.List;

public class ManLeaveCancelFooterAdapter extends BaseQuickAdapter<LeaveCancelFooter, BaseViewHolder> {

    public ManLeaveCancelFooterAdapter(@Nullable List<LeaveCancelFooter> data) {
        super(R.layout.m18leaveessp_adapter_man_leave_cancel_footer, data);
    }

    @Override
    public void convert(BaseViewHolder holder, LeaveCancelFooter leaveCancelFooter) {
        // The days text is LeaveAppRules.formatDays output followed directly by the unit; checkUom
        // true on the entitlement type's uom picks the hour label, and otherwise the day label is
        // used.
        holder.setText(R.id.tv_leave_date, leaveCancelFooter.getFilingDate())
                .setText(R.id.tv_leave_days,
                        LeaveAppRules.formatDays(leaveCancelFooter.getDays()) + mContext.getString( LeaveCalculator.checkUom(leaveCancelFooter.getEntitleTypeUom()) ? R.string.m18leaveessp_unit_hour : R.string.m18leaveessp_unit_day) )
                .addOnClickListener(R.id.tv_detail);
    }

}
