/*
 * Fills each view field of the roster arrangement fragment from its inflated layout. It does this
 * in one constructor pass, one lookup per field, eighteen in all, writing every result into the
 * target's public field. findRequiredViewAsType checks both that the id exists and that the view
 * has the declared class. A missing id or a wrong widget type in the layout throws during binding.
 * Because of that, changing a widget's type in the layout means changing both the fragment's field
 * type and the class passed here. The ids come from R, while the fragment's annotations name R2,
 * and the two must refer to the same views.
 */
package com.zaldator.m18roster.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18base.custom.field.charEditorField.CharEditorField;
import com.zaldator.m18base.custom.field.colorField.ColorField;
import com.zaldator.m18base.custom.field.comboField.ComboFieldHorizontal;
import com.zaldator.m18base.custom.field.lookupField.LookupFieldHorizontal;
import com.zaldator.m18base.custom.field.numEditorField.NumEditorField;
import com.zaldator.m18base.custom.field.timeField.TimeFieldHorizontal;
import com.zaldator.m18roster.R;

public class RosterArrangeDetailFragment_ViewBinding implements Unbinder {
    /**
     * The constructor must run on the UI thread after inflation and before the fragment's
     * initView, which uses every one of these fields right away.
     */
    @UiThread
    public RosterArrangeDetailFragment_ViewBinding(RosterArrangeDetailFragment target, View source) {

        // Each lookup's quoted text names the target field and is used only in the error message
        // when the view is missing.
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", AppCompatImageView.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        target.iv_clear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'iv_clear'", Button.class);
        target.shiftDescription  = Utils.findRequiredViewAsType(source, R.id.shift_description, "field 'shiftDescription'", CharEditorField.class);
        target.rosterWorksite  = Utils.findRequiredViewAsType(source, R.id.roster_worksite, "field 'rosterWorksite'", LookupFieldHorizontal.class);
        target.roster_shift  = Utils.findRequiredViewAsType(source, R.id.roster_shift, "field 'roster_shift'", LookupFieldHorizontal.class);
        target.work_hour  = Utils.findRequiredViewAsType(source, R.id.work_hour, "field 'work_hour'", NumEditorField.class);
        target.shift_color  = Utils.findRequiredViewAsType(source, R.id.shift_color, "field 'shift_color'", ColorField.class);
        target.roster_leave_type  = Utils.findRequiredViewAsType(source, R.id.roster_leave_type, "field 'roster_leave_type'", LookupFieldHorizontal.class);
        target.leave  = Utils.findRequiredViewAsType(source, R.id.leave, "field 'leave'", ComboFieldHorizontal.class);
        target.shift_  = Utils.findRequiredViewAsType(source, R.id.shift_, "field 'shift_'", LinearLayout.class);
        target.restDay  = Utils.findRequiredViewAsType(source, R.id.rest_day, "field 'restDay'", CheckBox.class);
        target.holidayDay  = Utils.findRequiredViewAsType(source, R.id.holiday_day, "field 'holidayDay'", CheckBox.class);
        // Only the view is bound here. It gets its layout manager and adapter in showWorkShift.
        target.reqLogPt = Utils.findRequiredViewAsType(source, R.id.reqLogPt, "field 'reqLogPt'", RecyclerView.class);
        // The time pickers and the total row bound here are the views that setTimeRangeVisible
        // shows and hides together.
        target.dpStartDate  = Utils.findRequiredViewAsType(source, R.id.dp_start_date, "field 'dpStartDate'", TimeFieldHorizontal.class);
        target.dpEndDate = Utils.findRequiredViewAsType(source, R.id.dp_end_date, "field 'dpEndDate'", TimeFieldHorizontal.class);
        target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", LinearLayout.class);
        target.totalDays = Utils.findRequiredViewAsType(source, R.id.total_days, "field 'totalDays'", TextView.class);

    }

    /**
     * The method body is empty, so the fragment's fields keep their view references after unbind.
     */
    @Override
    public void unbind() {

    }
}
