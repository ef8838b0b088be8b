/*
 * Shows a form row with a label and a date or time value, and opens a picker dialog of the kind
 * set by type when the row is tapped. A tap on the touch area goes through handleTouch to one of
 * the show…Picker methods. Each of these starts the dialog from the text on screen. The dialog's
 * callback formats the picked millis, lets the optional BeforeDateSelectValidator veto it, then
 * stores value, shows it, recolours it and notifies the DateSelectListener. setFieldRight and
 * setValue rebuild the shown text and colours from the shared state fieldRight, value and
 * colorHex, masking the text under CENSORED. The hosting context must be an AppCompatActivity for
 * the pickers and the tips overlay to open.
 */
package com.zaldator.m18base.custom.field.timeField;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;
import co.mobiwise.materialintro.view.MaterialIntroView;

import com.zaldator.m18base.R;
import com.zaldator.m18base.R2;
import com.zaldator.m18base.custom.AttrHelper.ContentAttrHelper;
import com.zaldator.m18base.custom.AttrHelper.LabelAttrHelper;
import com.zaldator.m18base.model.FieldRight;
import com.zaldator.m18mobile.CensorUtil;
import com.zaldator.m18mobile.DateUtils;
import com.zaldator.m18mobile.LookupEntity;
import com.zaldator.m18mobile.PickerDialogBuilder;
import com.zaldator.m18mobile.PickerType;
import com.zaldator.m18mobile.TextLinkMovement;

@SuppressLint("ViewConstructor")
public class TimeField extends LinearLayout {

    /**
     * The views below are filled by ButterKnife.bind in initView and are null before it runs, so
     * nothing may use them earlier.
     */
    @BindView(R2.id.touch)
    public RelativeLayout touch;
    @BindView(R2.id.tv_label)
    public TextView tvLabel;
    @BindView(R2.id.tv_content)
    public TextView tvContent;
    @BindView(R2.id.iv_require)
    public ImageView ivRequire;
    @BindView(R2.id.iv_tips)
    public ImageView ivTips;

    /**
     * Kept from initView; it is cast to AppCompatActivity whenever a picker or the tips overlay is
     * shown.
     */
    public Context context;
    /**
     * Runs for taps on the touch area, after any picker has been asked to open; it is set through
     * the overridden setOnClickListener.
     */
    public View.OnClickListener onClickListener;
    public DateSelectListener dateSelectListener;
    /**
     * Info text for the intro overlay shown when ivTips is tapped; it may be null.
     */
    public String note;
    /**
     * Holds the unmasked value; tvContent may show a censored form of it.
     */
    public String value;
    public String label;
    /**
     * Content colour string for Color.parseColor; initView replaces this default with the primary
     * colour.
     */
    public String colorHex = "#000000";
    public BeforeDateSelectValidator beforeDateSelectListener;
    /**
     * Chooses which picker handleTouch opens.
     */
    public PickerType type = PickerType.YEAR_MONTH_DAY;
    /**
     * Controls tap handling, greying and masking; a tap opens a picker only under NORMAL.
     */
    public FieldRight fieldRight = FieldRight.NORMAL;

    public TimeField(Context context) {
        this(context, null);
    }

    public TimeField(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView must run before initAttrHelpers, because the helpers style tvLabel and tvContent,
     * which exist only once the layout is inflated and bound.
     */
    public TimeField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initAttrHelpers(context, attrs);
    }

    public final void initAttrHelpers(Context context, AttributeSet attrs) {
        // Views built in code pass null attrs and keep the layout's own styling.
        if (attrs != null) {
            ContentAttrHelper contentAttrHelper = new ContentAttrHelper(context, attrs);
            LabelAttrHelper labelAttrHelper = new LabelAttrHelper(context, attrs);
            labelAttrHelper.apply(tvLabel);
            contentAttrHelper.apply(tvContent);
        }
    }

    public final void initView(Context context) {
        this.context = context;
        // Integer.toHexString writes the ARGB int in hex, so an opaque colour gives eight digits
        // starting with ff, which Color.parseColor reads as #AARRGGBB.
        colorHex = "#" + Integer.toHexString(context.getResources().getColor(R.color.colorPrimary));
        // Attaching to this makes the inflated children part of this LinearLayout, so binding
        // against the returned view finds them.
        View view = LayoutInflater.from(context).inflate(R.layout.m18base_view_time_field, this, true);
        ButterKnife.bind(this, view);
        tvLabel.setMovementMethod(new TextLinkMovement(this, tvLabel));
        // Only the touch area opens pickers; taps on the label or the tips icon do not.
        touch.setOnClickListener(v -> handleTouch(v));
        ivTips.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MaterialIntroView.Builder builder = new MaterialIntroView.Builder((AppCompatActivity) context);
                // A new usage id on each tap makes every tap a distinct intro for the overlay
                // library.
                builder.setUsageId(String.valueOf(System.currentTimeMillis()));
                builder.setFocusGravity(FocusGravity.CENTER);
                builder.setFocusType(Focus.MINIMUM);
                builder.setDelayMillis(200);
                builder.enableFadeAnimation(false);
                builder.enableDotAnimation(true);
                builder.setInfoText(note);
                builder.setTarget(ivTips);
                builder.show();
            }
        });
        setBackgroundColor(getContext().getResources().getColor(R.color.white));
    }

    /**
     * A picker opens only under NORMAL, but onClickListener runs under every right, after any
     * dialog has been asked to show. A type with no case here, such as YEAR_MONTH, opens nothing.
     */
    private void handleTouch(View v) {
        if (fieldRight == FieldRight.NORMAL) {
            switch (type) {
                case YEAR_MONTH_DAY:
                    showDatePicker();
                    break;
                case HOUR_MIN:
                    showTimePicker();
                    break;
                case HOUR_MIN_SECOND:
                    showTimeWithSecondPicker();
                    break;
                case ALL:
                    showDateTimePicker();
                    break;
                default:
                    break;
            }
        }
        if (onClickListener != null) {
            onClickListener.onClick(v);
        }
    }

    /**
     * Starts the dialog at the shown text when it parses as yyyy-MM-dd HH:mm:ss, and otherwise at
     * the current time, e.g. when the text is empty or holds only a date.
     */
    public final void showDateTimePicker() {
        String content = tvContent.getText().toString();
        long time = System.currentTimeMillis();
        if (!TextUtils.isEmpty(content) && DateUtils.isValidFormat(content, "yyyy-MM-dd HH:mm:ss")) {
            time = DateUtils.parseToMillis(content, "yyyy-MM-dd HH:mm:ss");
        }

        LookupEntity.Builder builder = PickerDialogBuilder.create(context, time);
        builder.setType(type);
        // The dialog reports the picked instant in millis, and onDateTimePicked turns it into
        // text.
        builder.setCallBack((entity, millis) -> {
            onDateTimePicked(entity, millis);
        });
        // Requires context to be an AppCompatActivity; all pickers in this class use the same
        // fragment tag.
        builder.build().show(((AppCompatActivity) context).getSupportFragmentManager(), "PickerDialogTag");
    }

    /**
     * Formats with DateUtils.formatDateTime and offers the text to the validator. Only if it is
     * allowed does this store it, recolour with colorHex, show it (masked under CENSORED) and
     * notify the listener. A veto leaves value and view untouched.
     */
    private void onDateTimePicked(LookupEntity entity, long millis) {
        String text = DateUtils.formatDateTime(millis);
        if (beforeDateSelectListener == null || beforeDateSelectListener.isDateAllowed(text)) {
            value = text;
            tvContent.setTextColor(Color.parseColor(colorHex));
            tvContent.setText(fieldRight == FieldRight.CENSORED ? CensorUtil.censor(value) : value);
            if (dateSelectListener != null) {
                dateSelectListener.onDateSelected(text);
            }
        }
    }

    /**
     * 显示时间选择器
     * 自动获取textField中的日期并转化为毫秒单位日期
     */
    public final void showTimePicker() {
        String content = tvContent.getText().toString();
        long time = System.currentTimeMillis();
        // The starting time is read as HH:mm; any other text starts the dialog at the current
        // time.
        if (!TextUtils.isEmpty(content) && DateUtils.isValidFormat(content, "HH:mm")) {
            time = DateUtils.parseToMillis(content, "HH:mm");
        }

        LookupEntity.Builder builder = PickerDialogBuilder.create(context, time);
        builder.setType(type);
        builder.setCallBack((entity, millis) -> {
            onTimePicked(entity, millis);
        });
        builder.build().show(((AppCompatActivity) context).getSupportFragmentManager(), "PickerDialogTag");
    }

    /**
     * 显示时间选择器
     * 自动获取textField中的日期并转化为毫秒单位日期
     */
    public final void showTimeWithSecondPicker() {
        String content = tvContent.getText().toString();
        long time = System.currentTimeMillis();
        // The starting time is read as HH:mm:ss; any other text starts the dialog at the current
        // time.
        if (!TextUtils.isEmpty(content) && DateUtils.isValidFormat(content, "HH:mm:ss")) {
            time = DateUtils.parseToMillis(content, "HH:mm:ss");
        }

        LookupEntity.Builder builder = PickerDialogBuilder.create(context, time);
        builder.setType(type);
        builder.setCallBack((entity, millis) -> {
            onTimeWithSecondPicked(entity, millis);
        });
        builder.build().show(((AppCompatActivity) context).getSupportFragmentManager(), "PickerDialogTag");
    }

    /**
     * Takes the same accept path as onDateTimePicked, with the instant written by
     * formatHourMinuteSecond.
     */
    private void onTimeWithSecondPicked(LookupEntity entity, long millis) {
        String text = DateUtils.formatHourMinuteSecond(millis);
        if (beforeDateSelectListener == null || beforeDateSelectListener.isDateAllowed(text)) {
            value = text;
            tvContent.setTextColor(Color.parseColor(colorHex));
            tvContent.setText(fieldRight == FieldRight.CENSORED ? CensorUtil.censor(value) : value);
            if (dateSelectListener != null) {
                dateSelectListener.onDateSelected(text);
            }
        }
    }

    /**
     * Takes the same accept path as onDateTimePicked, with the instant written by
     * formatHourMinute.
     */
    private void onTimePicked(LookupEntity entity, long millis) {
        String text = DateUtils.formatHourMinute(millis);
        if (beforeDateSelectListener == null || beforeDateSelectListener.isDateAllowed(text)) {
            value = text;
            tvContent.setTextColor(Color.parseColor(colorHex));
            tvContent.setText(fieldRight == FieldRight.CENSORED ? CensorUtil.censor(value) : value);
            if (dateSelectListener != null) {
                dateSelectListener.onDateSelected(text);
            }
        }
    }

    /**
     * Opens the day picker, starting from text in yyyy-MM-dd form or otherwise from the current
     * time.
     */
    public final void showDatePicker() {
        String content = tvContent.getText().toString();
        long time = System.currentTimeMillis();
        if (!TextUtils.isEmpty(content) && DateUtils.isValidFormat(content, "yyyy-MM-dd")) {
            time = DateUtils.parseToMillis(content, "yyyy-MM-dd");
        }

        LookupEntity.Builder builder = PickerDialogBuilder.create(context, time);
        builder.setType(type);
        builder.setCallBack((entity, millis) -> {
            onDatePicked(entity, millis);
        });
        builder.build().show(((AppCompatActivity) context).getSupportFragmentManager(), "PickerDialogTag");
    }

    /**
     * Takes the same accept path as onDateTimePicked, with the instant written as yyyy-MM-dd.
     */
    private void onDatePicked(LookupEntity entity, long millis) {
        String text = DateUtils.format(millis, "yyyy-MM-dd");
        if (beforeDateSelectListener == null || beforeDateSelectListener.isDateAllowed(text)) {
            value = text;
            tvContent.setTextColor(Color.parseColor(colorHex));
            tvContent.setText(fieldRight == FieldRight.CENSORED ? CensorUtil.censor(value) : value);
            if (dateSelectListener != null) {
                dateSelectListener.onDateSelected(text);
            }
        }
    }



    /**
     * Returns what is displayed, which under CENSORED is the masked text; getValue gives the
     * stored value.
     */
    public CharSequence getText() {
        return tvContent.getText();
    }

    public String getLabel() {
        return label;
    }

    public void setBeforeDateSelectListener(BeforeDateSelectValidator beforeDateSelectListener) {
        this.beforeDateSelectListener = beforeDateSelectListener;
    }

    /**
     * Enables or disables only the tappable area.
     */
    public void setEditEnable(boolean enabled) {
        touch.setEnabled(enabled);
    }

    public void setEditVisibility(boolean isVisible) {
        // GONE takes the touch area out of the layout, and the tap target with it.
        touch.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * Applies the colours, enabled state and visibility for the right, then calls setValue so the
     * shown text is masked or unmasked again. For example, a switch from NORMAL to CENSORED
     * disables taps, greys both texts and replaces the text with CensorUtil.censor(value). HIDDEN
     * changes only background and visibility and leaves the touch area's enabled state as it was.
     */
    public void setFieldRight(@NonNull FieldRight fieldRight) {
        this.fieldRight = fieldRight;
        switch (fieldRight) {
            case NORMAL:
                touch.setEnabled(true);
                tvLabel.setTextColor(Color.parseColor("#707070"));
                tvContent.setTextColor(Color.parseColor(colorHex));
                setBackgroundColor(getContext().getResources().getColor(R.color.white));
                setVisibility(View.VISIBLE);
                break;
            case READ_ONLY:
            case CENSORED:
                touch.setEnabled(false);
                tvLabel.setTextColor(Color.parseColor("#a6a6a6"));
                tvContent.setTextColor(Color.parseColor("#a6a6a6"));
                setVisibility(View.VISIBLE);
                break;
            case HIDDEN:
                setBackgroundColor(getContext().getResources().getColor(R.color.white));
                setVisibility(View.GONE);
                break;
        }

        // This also sets the content colour again: grey under READ_ONLY or CENSORED, colorHex
        // otherwise.
        setValue(value);
    }

    public void setLabel(String label) {
        // Null becomes empty, so getLabel returns non-null after this call.
        this.label = label != null ? label : "";
        this.tvLabel.setText(this.label);
    }

    public void setLabelShow(boolean isShow) {
        tvLabel.setVisibility(isShow ? INVISIBLE : VISIBLE);
    }
    /**
     * Shows a string resource but leaves label, and so getLabel, unchanged.
     */
    public void setLabel(@StringRes int stringId) {
        tvLabel.setText(stringId);
    }
    public void setLabelSize(float size) {
        tvLabel.setTextSize(size);
    }

    /**
     * Read on each tips tap, so a change applies to the next overlay.
     */
    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Stores the listener instead of handing it to View, so it fires only from taps on the touch
     * area via handleTouch.
     */
    @Override
    public void setOnClickListener(@Nullable View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setOnDateSelectListener(DateSelectListener dateSelectListener) {
        this.dateSelectListener = dateSelectListener;
    }

    public void setRequire(boolean isRequire) {
        ivRequire.setVisibility(isRequire ? VISIBLE : GONE);
    }

    /**
     * Only stores the colour, which takes effect at the next setValue, accepted pick or
     * setFieldRight(NORMAL); it must be a string Color.parseColor accepts.
     */
    public void setTextColor(String colorHex) {
        this.colorHex = colorHex;
    }

    public void setTipsShow(boolean isShow) {
        ivTips.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * Read on each tap, so a change applies to the next picker opened.
     */
    public void setType(PickerType type) {
        this.type = type;
    }

    public void setValue(String value) {
        // "1900-01-01" stands for an empty date
        if (!TextUtils.isEmpty(value) && value.equals("1900-01-01")) {
            this.value = "";
        } else {
            this.value = value;
        }
        tvContent.setTextColor(Color.parseColor(fieldRight == FieldRight.READ_ONLY || fieldRight == FieldRight.CENSORED ? "#a6a6a6" : colorHex));
        tvContent.setText(fieldRight == FieldRight.CENSORED ? CensorUtil.censor(this.value) : this.value);
    }

    /**
     * Called with the accepted text, in the format of the picker that produced it, after value and
     * view are updated.
     */
    public interface DateSelectListener {
        void onDateSelected(String date);
    }

    /**
     * Returning false drops the pick; the argument is the formatted text, not millis.
     */
    public interface BeforeDateSelectValidator {
        boolean isDateAllowed(String date);
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public TextView getTvLabel() {
        return tvLabel;
    }

    public String getValue() {
        return value;
    }
}
