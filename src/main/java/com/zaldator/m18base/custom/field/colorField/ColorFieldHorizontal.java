/*
 * Shows a color value as text beside a swatch and lets the user pick a new color from a dialog.
 * The constructor inflates the layout and binds its views, then applies optional XML attribute
 * helpers to the label and content text. A tap on the touch area opens the picker only while
 * fieldRight is NORMAL. A chosen color goes through setColor, which stores the int in color,
 * writes the text (censored when the right is CENSORED) and paints the swatch, and then the
 * text-change listener is told. setFieldRight switches enabled state, text colors and visibility,
 * then replays the current color through setColor.
 */
package com.zaldator.m18base.custom.field.colorField;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;
import co.mobiwise.materialintro.view.MaterialIntroView;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.zaldator.m18base.R;
import com.zaldator.m18base.R2;
import com.zaldator.m18base.custom.AttrHelper.ContentAttrHelper;
import com.zaldator.m18base.custom.AttrHelper.LabelAttrHelper;
import com.zaldator.m18base.model.FieldRight;
import com.zaldator.m18mobile.ActivityTracker;
import com.zaldator.m18mobile.ColorHelper;
import com.zaldator.m18mobile.CensorUtil;
import com.zaldator.m18mobile.ColorPickerBuilder;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;
import com.zaldator.m18mobile.SoftInputUtils;
import com.zaldator.m18mobile.TextChangeListener;
import com.zaldator.m18mobile.TextLinkMovement;

@SuppressLint("ViewConstructor")
public class ColorFieldHorizontal extends RelativeLayout {
    /**
     * Built only when the view comes from XML with attributes; otherwise both stay null and
     * onMeasure uses its default label ratio.
     */
    public LabelAttrHelper labelAttrHelper;
    public ContentAttrHelper contentAttrHelper;

    @BindView(R2.id.tv_label) public AppCompatTextView tvLabel;
    @BindView(R2.id.iv_require) public ImageView ivRequire;
    @BindView(R2.id.iv_color) public View ivColor;
    @BindView(R2.id.tv_content) public AppCompatTextView tvContent;
    @BindView(R2.id.touch) public RelativeLayout touch;
    @BindView(R2.id.iv_tip) public ImageView ivTip;


    /**
     * Decides whether taps open the picker and whether setColor censors the shown text; change it
     * through setFieldRight so the views follow.
     */
    public FieldRight fieldRight = FieldRight.NORMAL;
    /**
     * Last parsed or picked color as an ARGB int; it seeds the picker and paints ivColor, and it
     * is reset to white when the text is cleared.
     */
    @ColorInt public int color = Color.WHITE;

    public String note;

    /**
     * Original text colors, captured the first time the field leaves NORMAL and restored when it
     * returns to NORMAL; null means they were never replaced.
     */
    private ColorStateList labelTextColors;
    private ColorStateList contentTextColors;

    public OnClickListener clickListener;
    public TextChangeListener textChangeListener;

    public ColorFieldHorizontal(Context context) {
        this(context, null);
    }

    public ColorFieldHorizontal(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorFieldHorizontal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Views must be inflated and bound before the helpers run, because the helpers style
        // tvLabel and tvContent.
        initView(context);
        initAttrHelpers(context, attrs);
    }

    public final void initAttrHelpers(Context context, AttributeSet attrs) {
        if (attrs != null) {
            labelAttrHelper = new LabelAttrHelper(context, attrs);
            contentAttrHelper = new ContentAttrHelper(context, attrs);

            labelAttrHelper.apply(tvLabel);
            contentAttrHelper.apply(tvContent);
        }
    }

    public final void initView(Context context) {
        View root = LayoutInflater.from(context)
                .inflate(R.layout.m18base_view_color_field_horizontal, this, true);
        ButterKnife.bind(this, root);
        tvLabel.setMovementMethod(new TextLinkMovement(this, tvLabel));
        tvContent.setMovementMethod(new TextLinkMovement(this, tvContent));

        touch.setOnClickListener(this::handleTouch);
        ivTip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context must be an AppCompatActivity for this cast to succeed; each tap uses
                // a new time-based usage id, and the bubble shows the current note.
                MaterialIntroView.Builder introView = new MaterialIntroView.Builder((AppCompatActivity) context);
                introView.setUsageId(String.valueOf(System.currentTimeMillis()))
                        .setFocusGravity(FocusGravity.CENTER)
                        .setFocusType(Focus.MINIMUM)
                        .setDelayMillis(200)
                        .enableFadeAnimation(false)
                        .enableDotAnimation(true)
                        .setInfoText(note)
                        .setTarget(ivTip)
                        .show();
            }
        });
        this.setBackgroundColor(getContext().getResources().getColor(R.color.white));
    }

    /**
     * Returns the displayed text rather than the int in color, so for a CENSORED field it is the
     * censored string.
     */
    public String getColor() {
        return tvContent.getText().toString();
    }

    public CharSequence getText() {
        return tvContent.getText();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The label gets at most the helper's ratio of the offered width, or 40% without one; a
        // width of 1000 px caps the label at 400 px. Content is capped only when its helper gives
        // a positive ratio.
        float labelWidthPercent = labelAttrHelper != null && labelAttrHelper.getWidthRatio() > 0
                ? labelAttrHelper.getWidthRatio() : 0.40f;
        tvLabel.setMaxWidth((int) (width * labelWidthPercent));
        if (contentAttrHelper != null && contentAttrHelper.getWidthRatio() > 0)
            tvContent.setMaxWidth((int) (width * contentAttrHelper.getWidthRatio()));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void handleTouch(View v) {
        // The picker opens only for NORMAL, while the outside listener is still called; READ_ONLY
        // and CENSORED also disable touch, so their taps never reach this method.
        if (fieldRight == FieldRight.NORMAL) {
            getColorPicker();
        }

        if (clickListener != null)
            clickListener.onClick(v);
    }

    private void getColorPicker() {
        // The dialog needs a FragmentActivity for its fragment manager; with no tracked current
        // activity, the tap does nothing.
        Activity activity = ActivityTracker.getCurrentActivity();
        if (activity == null) return;

        ColorPickerBuilder colorPicker = new ColorPickerBuilder(getContext());
        colorPicker.setDialogType(0)
                .setDialogTitle(tvLabel.getText().toString())
                .setColor(color)
                .setButtonTextColor(getResources().getColor(R.color.colorPrimary))
                .setShowAlpha(true)
                .setAllowCustom(true)
                .setAllowPresets(false)
                .setListener(new ColorPickerDialogListener() {
                    @Override
                    public void onDialogDismissed(int i) {
                        SoftInputUtils.hideSoftInput(activity);
                    }

                    @Override
                    public void onColorSelected(int dialogId, int position) {
                        // The callback's second argument carries the selected color int, which is
                        // stored before the text is built.
                        color = position;
                        // Fully opaque colors are shown as #RRGGBB
                        if(ColorHelper.toHexArgbString(position).startsWith("#ff")){
                            // Dropping the first three characters removes "#" and the two alpha
                            // digits, so "#ffff0000" becomes "#FF0000".
                            setColor("#" + ColorHelper.toHexArgbString(position).substring(3).toUpperCase());
                        } else if(Color.alpha(position) < 255){
                            setColor(ColorHelper.toRgbaString(position));
                        } else {
                            setColor(ColorHelper.toHexString(position));
                        }


                        // The listener gets the text that setColor just wrote, after color and the
                        // swatch are already updated.
                        if (textChangeListener != null)
                            textChangeListener.onTextChange(tvContent.getText().toString());
                        SoftInputUtils.hideSoftInput(activity);
                    }
                });
        colorPicker.build().show(((FragmentActivity) activity).getSupportFragmentManager(), "color-picker-dialog");
    }

    public void setColor(String colorStr) {

        // Empty or null input clears the text and resets color to white instead of being parsed.
        if(TextUtils.isEmpty(colorStr)){
            tvContent.setText("");
            color = Color.WHITE;
        }else {
            // The color is parsed from the real string before censoring, so the swatch shows the
            // true color even when the text is masked.
            color = ColorHelper.parseColor(getContext(), colorStr);
            String colorStrToDisplay = fieldRight == FieldRight.CENSORED ?
                    CensorUtil.censor(colorStr) : colorStr;
            tvContent.setText(colorStrToDisplay);
            // Resets any scroll left by an earlier, longer value so the new text starts at its
            // beginning.
            tvContent.scrollTo(0, 0);
        }
        ivColor.setBackgroundColor(color);
    }

    public void setFieldRight(@NonNull FieldRight fieldRight) {
        this.fieldRight = fieldRight;
        switch (fieldRight) {
            case NORMAL:
                touch.setEnabled(true);
                if (labelTextColors != null) tvLabel.setTextColor(labelTextColors);
                if (contentTextColors != null) tvContent.setTextColor(contentTextColors);
                this.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                setVisibility(VISIBLE);
                break;
            case READ_ONLY:
            case CENSORED:
                touch.setEnabled(false);
                // Originals are saved only if not already saved, so a move from READ_ONLY to
                // CENSORED does not store the replacement color as the original. HIDDEN leaves
                // touch state and colors unchanged.
                if (labelTextColors == null) labelTextColors = tvLabel.getTextColors();
                if (contentTextColors == null) contentTextColors = tvContent.getTextColors();
                tvLabel.setTextColor(Color.parseColor("#a6a6a6"));
                tvContent.setTextColor(Color.parseColor("#a6a6a6"));
                setVisibility(VISIBLE);
                break;
            case HIDDEN:
                setVisibility(GONE);
                break;
        }
        // Runs the current color back through setColor so the new right's censoring applies. The
        // text is rebuilt as the picker writes it. An empty field stays empty.
        if (!TextUtils.isEmpty(tvContent.getText()))
            setColor(Color.alpha(color) < 255 ? ColorHelper.toRgbaString(color) : ColorHelper.toHexString(color));
    }

    public void setLabel(String label) {
        tvLabel.setText(label);
    }

    // true hides the label but keeps its space
    public void setLabelShow(boolean labelShow) {
        tvLabel.setVisibility(labelShow ? View.INVISIBLE : VISIBLE);
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Stores the listener for handleTouch instead of attaching it to this layout, so it fires on
     * taps of the touch area after any picker handling.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        this.clickListener = l;
    }

    public void setOnTextChangeListener(TextChangeListener listener) {
        this.textChangeListener = listener;
    }

    public void setRequire(boolean require) {
        ivRequire.setVisibility(require ? VISIBLE : View.INVISIBLE);
    }

    public void setTipsShow(boolean show) {
        ivTip.setVisibility(show ? VISIBLE : GONE);
    }

}
