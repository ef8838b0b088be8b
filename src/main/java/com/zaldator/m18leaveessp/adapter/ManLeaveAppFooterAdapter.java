/*
 * Shows leave application footer rows: the filing date and the number of days followed by an hour
 * or day unit. Each field is masked or hidden by its field right, which is looked up under
 * "leaveappt" through rightProvider. convert takes its text from the format methods and decides
 * visibility with the right getters. The detail view gets a child click listener, so taps on it go
 * to the adapter's OnItemChildClickListener.
 */
package com.zaldator.m18leaveessp.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18base.model.FieldRight;
import com.zaldator.m18leaveessp.R;
import com.zaldator.m18leaveessp.model.LeaveAppFooter;
import com.zaldator.m18mobile.CensorUtil;
import com.zaldator.m18mobile.FieldRightProvider;
import com.zaldator.m18mobile.FeatureFlags;
import com.zaldator.m18mobile.LeaveAppRules;
import com.zaldator.m18mobile.LeaveCalculator;

import java.util.List;

public class ManLeaveAppFooterAdapter extends BaseQuickAdapter<LeaveAppFooter, BaseViewHolder> {

    /**
     * Asked again on every call to a right getter, and no right is cached here, so one bind makes
     * several lookups.
     */
    public FieldRightProvider rightProvider;

    public ManLeaveAppFooterAdapter(@Nullable List<LeaveAppFooter> data, FieldRightProvider rightProvider) {
        super(R.layout.m18leaveessp_adapter_man_leave_app_footer, data);
        this.rightProvider = rightProvider;
    }

    @Override
    public void convert(BaseViewHolder holder, LeaveAppFooter leaveAppFooter) {
        // Text is always set, even for a HIDDEN field; only its visibility changes below. A
        // CENSORED field stays visible with masked text.
        holder.setText(R.id.tv_leave_date, formatFilingDate(leaveAppFooter))
                .setText(R.id.tv_leave_days, formatDaysText(leaveAppFooter))
                .addOnClickListener(R.id.tv_detail);
        holder.setVisible(R.id.tv_leave_date, getFilingDateRight() != FieldRight.HIDDEN)
                .setVisible(R.id.tv_leave_days, getDaysRight() != FieldRight.HIDDEN);
    }

    @NonNull
    public final FieldRight getDaysRight() {
        return rightProvider.getFieldRight("leaveappt", "days");
    }

    @NonNull
    public final String formatDaysText(LeaveAppFooter footer) {
        // The days value is formatted before censoring, so the mask covers the formatted number
        // and not the raw double.
        String days = LeaveAppRules.formatDays(footer.getDays());
        days = getDaysRight() == FieldRight.CENSORED ? CensorUtil.censor(days) : days;
        // The unit is added after censoring, so it stays readable when the number is masked;
        // checkUom returning true picks the hour label, and anything else gives the day label.
        return days + mContext.getString(LeaveCalculator.checkUom(footer.getEntitleTypeUom()) ? R.string.m18leaveessp_unit_hour : R.string.m18leaveessp_unit_day);
    }

    @NonNull
    public final FieldRight getFilingDateRight() {
        return rightProvider.getFieldRight("leaveappt", "filingDate");
    }

    @NonNull
    public final String formatFilingDate(LeaveAppFooter footer) {
        String filingDate = footer.getFilingDate();
        // A null filing date becomes "" so that censor and setText always get a non-null string.
        filingDate = filingDate != null ? filingDate : "";
        return getFilingDateRight() == FieldRight.CENSORED ? CensorUtil.censor(filingDate) : filingDate;
    }

}
