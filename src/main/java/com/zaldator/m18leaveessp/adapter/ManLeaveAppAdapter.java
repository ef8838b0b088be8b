/*
 * Feeds a two-level list in which employee rows can open to show their leave applications beneath
 * them. convert binds each row by its class, and every masked text goes through text(). A tap on
 * an employee's arrow reaches onItemChildClick, which calls toggleItem to flip the arrow and
 * expand or collapse. setNewData folds every employee first, so a fresh list always starts closed.
 */
package com.zaldator.m18leaveessp.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zaldator.m18base.custom.adapter.BaseMultiItemAdapter;
import com.zaldator.m18base.model.FieldRight;
import com.zaldator.m18leaveessp.R;
import com.zaldator.m18leaveessp.model.LeaveApp;
import com.zaldator.m18leaveessp.model.LeaveAppMain;
import com.zaldator.m18leaveessp.model.ManLeaveApp;
import com.zaldator.m18mobile.CensorUtil;
import com.zaldator.m18mobile.FieldRightProvider;
import com.zaldator.m18mobile.LeaveAppRules;
import com.zaldator.m18mobile.LeaveCalculator;

import java.util.List;

/**
 * Two-level list of the staff's leave applications: type 0 an employee, type 1 one of his
 * applications under him. Texts are masked or hidden by the "leaveapp" field rights.
 */
public class ManLeaveAppAdapter extends BaseMultiItemAdapter<MultiItemEntity, BaseViewHolder>
        implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Asked on each bind with nothing cached, so the rows follow whatever the provider answers at
     * bind time.
     */
    private final FieldRightProvider rightProvider;

    public ManLeaveAppAdapter(@Nullable List<MultiItemEntity> data, FieldRightProvider rightProvider) {
        super(data);
        this.rightProvider = rightProvider;
        // LeaveApp reports item type 1, so its rows get the item layout.
        addItemType(0, R.layout.m18leaveessp_adapter_man_leave_cancel);
        addItemType(1, R.layout.m18leaveessp_adapter_man_leave_cancel_item);
    }

    /**
     * Every right is read under the "leaveapp" module, whichever row is being bound.
     */
    private FieldRight right(String field) {
        return rightProvider.getFieldRight("leaveapp", field);
    }

    private String text(String value, String field) {
        // Null becomes "" first, so CensorUtil is never given null. A HIDDEN field still gets its
        // text here; the caller hides it with a visibility call.
        String shown = value == null ? "" : value;
        return right(field) == FieldRight.CENSORED ? CensorUtil.censor(shown) : shown;
    }

    @Override
    public void convert(BaseViewHolder holder, MultiItemEntity item) {
        // Rows are told apart by class: anything that is not a ManLeaveApp is cast to LeaveApp in
        // the else branch.
        if (item instanceof ManLeaveApp) {
            ManLeaveApp employee = (ManLeaveApp) item;
            // Name, department and position all follow the one "empId" right, both for masking and
            // for visibility.
            boolean shown = right("empId") != FieldRight.HIDDEN;
            holder.setText(R.id.tv_name, text(employee.getEmpName(), "empId"))
                    .setText(R.id.tv_dept_desc, text(employee.getDeptDesc(), "empId"))
                    .setText(R.id.tv_position_desc, text(employee.getPositionDesc(), "empId"))
                    .setVisible(R.id.tv_name, shown).setVisible(R.id.tv_dept_desc, shown).setVisible(R.id.tv_position_desc, shown)
                    .setImageResource(R.id.iv_expand, employee.isExpanded() ? R.drawable.m18base_ic_arrow_up : R.drawable.m18base_ic_arrow_down)
                    .addOnClickListener(R.id.iv_expand);
        } else {
            LeaveAppMain main = ((LeaveApp) item).getOrderMain();
            // Days are formatted before masking, so a censored field masks the formatted number,
            // while the unit added below stays readable.
            String days = text(LeaveAppRules.formatDays(main.getDays()), "days");
            holder.setText(R.id.tv_leave_type, text(main.getLeaveTypeDesc(), "leaveTypeId"))
                    .setText(R.id.tv_status, status(main.getStatus()))
                    .setText(R.id.tv_leave_from_to_day, text(date(main.getDateFrom()), "dateFrom") + "-" + text(date(main.getDateTo()), "dateTo"))
                    .setText(R.id.tv_leave_days, days + mContext.getString(LeaveCalculator.checkUom(main.getEntitleTypeUom())
                            ? R.string.m18leaveessp_unit_hour : R.string.m18leaveessp_unit_day))
                    .setVisible(R.id.tv_leave_type, right("leaveTypeId") != FieldRight.HIDDEN)
                    .setVisible(R.id.tv_leave_days, right("days") != FieldRight.HIDDEN);
        }
    }

    private static String date(String date) {
        // Only the separator changes: a yyyy-MM-dd value comes out as yyyy/MM/dd.
        return date == null ? "" : date.replace("-", "/");
    }

    /**
     * Status has no field right here, so it is never masked or hidden.
     */
    private String status(String status) {
        if ("I".equals(status)) {
            return mContext.getString(R.string.m18leaveessp_status_approving);
        } else if ("Y".equals(status)) {
            return mContext.getString(R.string.m18leaveessp_status_approved);
        } else if ("R".equals(status)) {
            return mContext.getString(R.string.m18leaveessp_status_reject);
        }
        // Any other code, null included, gives an empty label.
        return "N".equals(status) ? mContext.getString(R.string.m18leaveessp_status_not_submitted) : "";
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // convert registers iv_expand clicks only on employee rows, so the position passed on
        // belongs to an employee.
        if (view.getId() == R.id.iv_expand) {
            toggleItem(position);
        }
    }

    /** Opens or folds the applications under the employee at the position. */
    public void toggleItem(int position) {
        ManLeaveApp employee = (ManLeaveApp) getData().get(position);
        // Null when the row has no bound view, such as when it is off screen. Then only the data
        // is toggled, and convert draws the arrow from isExpanded on the next bind.
        ImageView arrow = (ImageView) getViewByPosition(position, R.id.iv_expand);
        if (arrow != null) {
            // The state is read before it flips, so the arrow is set for the new state: an open
            // employee gets the down arrow as it folds.
            arrow.setImageResource(employee.isExpanded() ? R.drawable.m18base_ic_arrow_down : R.drawable.m18base_ic_arrow_up);
        }
        if (employee.isExpanded()) {
            collapse(position);
        } else {
            expand(position);
        }
    }

    /** Employees start folded. */
    @Override
    public void setNewData(@Nullable List<MultiItemEntity> data) {
        // A null list is passed on untouched.
        if (data != null) {
            for (MultiItemEntity item : data) {
                if (item instanceof ManLeaveApp) {
                    ((ManLeaveApp) item).setExpanded(false);
                }
            }
        }
        // Runs after the reset, so the first bind draws every arrow pointing down.
        super.setNewData(data);
    }
}
