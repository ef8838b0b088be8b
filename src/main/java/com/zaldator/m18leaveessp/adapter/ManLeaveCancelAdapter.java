/*
 * Shows a two-level list of leave cancellations: employee rows of view type 0 (ManLeaveCancel)
 * expand to show their cancellation rows of view type 1 (LeaveCancel). Parent taps on the expand
 * icon go through onItemChildClick and toggleItem to expand or collapse, which swap the arrow
 * icon. Each displayed field is censored, blanked or hidden according to a right looked up under
 * "leaveapp" from rightProvider. Children take every value from their LeaveCancelMain.
 */
package com.zaldator.m18leaveessp.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zaldator.m18base.custom.adapter.BaseMultiItemAdapter;
import com.zaldator.m18base.model.FieldRight;
import com.zaldator.m18leaveessp.R;
import com.zaldator.m18leaveessp.model.LeaveCancel;
import com.zaldator.m18leaveessp.model.LeaveCancelMain;
import com.zaldator.m18leaveessp.model.ManLeaveCancel;
import com.zaldator.m18mobile.CensorUtil;
import com.zaldator.m18mobile.FieldRightStore;
import com.zaldator.m18mobile.LeaveCalculator;

import java.util.List;

public class ManLeaveCancelAdapter extends BaseMultiItemAdapter<MultiItemEntity, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Looked up again by each right getter on every call; no right is stored here.
     */
    public FieldRightStore rightProvider;
    public ManLeaveCancelAdapter(@NonNull FieldRightStore rightsProvider, List<MultiItemEntity> list) {
        super(list);
        rightProvider = rightsProvider;
        // convert casts by these view types, so parents must be ManLeaveCancel and children
        // LeaveCancel.
        addItemType(0, R.layout.m18leaveessp_adapter_man_leave_cancel);
        addItemType(1, R.layout.m18leaveessp_adapter_man_leave_cancel_item);
    }
    @Override
    public int collapse(int position) {
        // The arrow points down when collapsed, the same way convertParent draws it on rebind.
        ImageView imageView = (ImageView) getViewByPosition(position, R.id.iv_expand);
        imageView.setImageResource(R.drawable.m18base_ic_arrow_down);
        return super.collapse(position);
    }
    @Override
    public int expand(int position) {
        ImageView imageView = (ImageView) getViewByPosition(position, R.id.iv_expand);
        imageView.setImageResource(R.drawable.m18base_ic_arrow_up);
        return super.expand(position);
    }
    @Override
    public void convert(BaseViewHolder holder, MultiItemEntity multiItemEntity) {
        // Switches on the holder's view type, which comes from the item types registered in the
        // constructor.
        switch (holder.getItemViewType()) {
            case 0:
                convertParent(holder, (ManLeaveCancel) multiItemEntity);
                break;
            case 1:
                convertChild(holder, (LeaveCancel) multiItemEntity);
            default:
                break;
        }
    }
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.iv_expand) {
            toggleItem(position);
        }
    }
    /**
     * The name, department and position all follow the single empId right, for both masking and
     * visibility.
     */
    private void convertParent(BaseViewHolder helper, ManLeaveCancel item) {
        helper.setText(R.id.tv_name, formatEmpName(item))
                .setText(R.id.tv_dept_desc, formatDeptDesc(item))
                .setText(R.id.tv_position_desc, formatPositionDesc(item))
                .setVisible(R.id.tv_name, getEmpIdRight() != FieldRight.HIDDEN)
                .setVisible(R.id.tv_dept_desc, getEmpIdRight() != FieldRight.HIDDEN)
                .setVisible(R.id.tv_position_desc, getEmpIdRight() != FieldRight.HIDDEN)
                .setImageResource(R.id.iv_expand, item.isExpanded() ? R.drawable.m18base_ic_arrow_up : R.drawable.m18base_ic_arrow_down)
                .addOnClickListener(R.id.iv_expand);
    }
    /**
     * Leave type and days each have their own right for visibility; the period's two dates handle
     * their rights inside formatLeavePeriod.
     */
    private void convertChild(BaseViewHolder helper, LeaveCancel item) {
        LeaveCancelMain leaveCancelMain = item.getOrderMain();
        // When getOrderMain() is null, no text or visibility is set on the child's views.
        if(leaveCancelMain != null){
            helper.setText(R.id.tv_leave_type, formatLeaveTypeDesc(leaveCancelMain))
                    .setText(R.id.tv_status, formatStatus(leaveCancelMain))
                    .setText(R.id.tv_leave_from_to_day, formatLeavePeriod(leaveCancelMain))
                    .setText(R.id.tv_leave_days, formatDaysText(leaveCancelMain))
                    .setVisible(R.id.tv_leave_type, getLeaveTypeIdRight() != FieldRight.HIDDEN)
                    .setVisible(R.id.tv_leave_days, getDaysRight() != FieldRight.HIDDEN);
        }
    }

    /**
     * The row at position is cast to ManLeaveCancel, so position must be a parent row. Only
     * convertParent registers iv_expand for clicks.
     */
    public void toggleItem(int position) {
        if (((ManLeaveCancel) getData().get(position)).isExpanded()) {
            collapse(position);
        } else {
            expand(position);
        }
    }

    @NonNull
    public final String formatEmpName(ManLeaveCancel item) {
        String empName = item.getEmpName();
        empName = empName != null ? empName : "";
        return getEmpIdRight() == FieldRight.CENSORED ? CensorUtil.censor(empName) : empName;
    }

    @NonNull
    public final FieldRight getEmpIdRight() {
        return rightProvider.getFieldRight("leaveapp", "empId");
    }


    public final String formatDeptDesc(ManLeaveCancel item) {
        String deptDesc = item.getDeptDesc();
        // A null description becomes "" before the empId right is applied.
        deptDesc  = deptDesc != null ? deptDesc : "";
        return getEmpIdRight() == FieldRight.CENSORED ? CensorUtil.censor(deptDesc) : deptDesc;
    }
    @NonNull
    public final String formatPositionDesc(ManLeaveCancel item) {
        String positionDesc = item.getPositionDesc();
        positionDesc = positionDesc != null ? positionDesc : "";
        return getEmpIdRight() == FieldRight.CENSORED ? CensorUtil.censor(positionDesc) : positionDesc;
    }
    @NonNull
    public final String formatLeaveTypeDesc(LeaveCancelMain leaveCancelMain) {
        String leaveTypeDesc = leaveCancelMain.getLeaveTypeDesc();
        leaveTypeDesc = leaveTypeDesc != null ? leaveTypeDesc : "";
        return getLeaveTypeIdRight() == FieldRight.CENSORED ? CensorUtil.censor(leaveTypeDesc) : leaveTypeDesc;
    }

    @NonNull
    public final FieldRight getLeaveTypeIdRight() {
        return rightProvider.getFieldRight("leaveapp", "leaveTypeId");
    }
    /**
     * Maps "I", "Y", "R" and "N" to the approving, approved, rejected and not-submitted labels; an
     * empty, null or unknown status gives "".
     */
    public final String formatStatus(LeaveCancelMain leaveCancelMain) {
        if(!TextUtils.isEmpty(leaveCancelMain.getStatus())){
            switch (leaveCancelMain.getStatus()){
                case "I":
                    return mContext.getString(R.string.m18leaveessp_status_approving);
                case "Y":
                    return mContext.getString(R.string.m18leaveessp_status_approved);
                case "R":
                    return mContext.getString(R.string.m18leaveessp_status_reject);
                case "N":
                    return mContext.getString(R.string.m18leaveessp_status_not_submitted);
                default:
                    return "";
            }
        }else{
            return "";
        }
    }
    public final String formatDays(double days) {
        return CensorUtil.formatNumber(days, 4);
    }
    /**
     * Only swaps separators, so "yyyy-MM-dd" text comes out as "yyyy/MM/dd"; an empty or null date
     * gives "".
     */
    public final String formatDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        return date.replace("-", "/");
    }
    @NonNull
    public final FieldRight getDateFromRight() {
        return rightProvider.getFieldRight("leaveapp", "dateFrom");
    }
    @NonNull
    public final String formatLeavePeriod(LeaveCancelMain leaveCancelMain) {
        FieldRight dateFromRight = getDateFromRight();
        String dateFromValue = leaveCancelMain.getDateFrom();
        String dateToValue = leaveCancelMain.getDateTo();
        dateFromValue = formatDate(dateFromValue);
        dateToValue = formatDate(dateToValue);
        // Rights other than CENSORED and HIDDEN leave the formatted date as it is.
        switch (dateFromRight) {
            case CENSORED:
                dateFromValue = CensorUtil.censor(dateFromValue);
                break;
            case HIDDEN:
                dateFromValue = "";
                break;
        }
        FieldRight dateToRight = getDateToRight();
        switch (dateToRight) {
            case CENSORED:
                dateToValue = CensorUtil.censor(dateToValue);
                break;
            case HIDDEN:
                dateToValue = "";
                break;
        }
        return dateFromValue + "-" + dateToValue;
    }
    @NonNull
    public final FieldRight getDateToRight() {
        return rightProvider.getFieldRight("leaveapp", "dateTo");
    }

    @NonNull
    public final FieldRight getDaysRight() {
        return rightProvider.getFieldRight("leaveapp", "days");
    }
    @NonNull
    public final String formatDaysText(LeaveCancelMain leaveCancelMain) {
        // The number is masked before the unit is added, so the hour or day label stays readable;
        // checkUom true picks hours.
        String days = formatDays(leaveCancelMain.getDays());
        days = getDaysRight() == FieldRight.CENSORED ? CensorUtil.censor(days) : days;
        return days + mContext.getString(LeaveCalculator.checkUom(leaveCancelMain.getEntitleTypeUom()) ? R.string.m18leaveessp_unit_hour : R.string.m18leaveessp_unit_day);
    }
    @Override
    public void setNewData(@Nullable List<MultiItemEntity> data) {
        // Parents are set collapsed before the data is replaced, so a new page always opens
        // collapsed.
        if (data != null) {
            for (MultiItemEntity item : data) {
                if (item instanceof ManLeaveCancel) {
                    ((ManLeaveCancel) item).setExpanded(false);
                }
            }
        }
        super.setNewData(data);
        // BaseQuickAdapter's disableLoadMoreIfNotFullPage turns load-more off when the new rows do
        // not fill the list.
        disableLoadMoreIfNotFullPage();
    }
}
