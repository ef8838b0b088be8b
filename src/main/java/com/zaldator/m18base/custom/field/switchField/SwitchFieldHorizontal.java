/*
 * Shows a label and an on/off switch in one row, with a required marker and an optional tips
 * popup. Label attributes are kept in labelAttrHelper so that onMeasure can cap the label width at
 * a share of the row width. The label's original colors are captured the first time setFieldRight
 * greys them and restored when the right returns to NORMAL. User toggles update the checked flag
 * and notify the ToggleListener, while setSelected changes the switch without notifying it.
 */
package com.zaldator.m18base.custom.field.switchField;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;
import co.mobiwise.materialintro.view.MaterialIntroView;

import com.kyleduo.switchbutton.SwitchButton;
import com.zaldator.m18base.R;
import com.zaldator.m18base.R2;
import com.zaldator.m18base.custom.AttrHelper.LabelAttrHelper;
import com.zaldator.m18base.model.FieldRight;
import com.zaldator.m18mobile.ToggleListener;
import com.zaldator.m18mobile.TextLinkMovement;

@SuppressLint("ViewConstructor")
public class SwitchFieldHorizontal extends LinearLayout {

    @BindView(R2.id.tv_label)
    public AppCompatTextView tvLabel;
    @BindView(R2.id.switch_button)
    public SwitchButton switchButton;
    @BindView(R2.id.iv_require)
    public ImageView ivRequire;
    @BindView(R2.id.iv_tips)
    public ImageView ivTips;

    /**
     * Mirror of the switch state, kept by onCheckedChanged and setSelected and returned by
     * isSelected.
     */
    private boolean checked;
    private String label;
    private FieldRight fieldRight = FieldRight.NORMAL;
    private ToggleListener checkListener;
    /**
     * Null when the view was built without attributes; onMeasure then falls back to the default
     * ratio.
     */
    private LabelAttrHelper labelAttrHelper;
    private String note;
    /**
     * Original label colors; they are saved on the first READ_ONLY or CENSORED call and are null
     * until then.
     */
    private ColorStateList labelColors;

    public SwitchFieldHorizontal(Context context) {
        this(context, null);
    }

    public SwitchFieldHorizontal(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchFieldHorizontal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView must run first because initLabel styles the bound tvLabel and keeps the helper
        // for onMeasure.
        initView(context);
        initLabel(context, attrs);
    }

    public final void initLabel(Context context, AttributeSet attrs) {
        if (attrs != null) {
            labelAttrHelper = new LabelAttrHelper(context, attrs);
            labelAttrHelper.apply(tvLabel);
        }
    }

    public final void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.m18base_view_switch_field_horizontal, this, true);
        ButterKnife.bind(this, view);

        tvLabel.setMovementMethod(new TextLinkMovement(this, tvLabel));
        switchButton.setOnCheckedChangeListener(this::onCheckedChanged);
        ivTips.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs an AppCompatActivity context, otherwise the cast throws when the icon is
                // tapped.
                MaterialIntroView.Builder introView = new MaterialIntroView.Builder(
                        (AppCompatActivity) context);
                introView.setUsageId(String.valueOf(System.currentTimeMillis()));
                introView.setFocusGravity(FocusGravity.CENTER);
                introView.setFocusType(Focus.MINIMUM);
                introView.setDelayMillis(200);
                introView.enableFadeAnimation(false);
                introView.enableDotAnimation(true);
                introView.setInfoText(note);
                introView.setTarget(ivTips);

                introView.show();
            }
        });
        setBackgroundColor(getContext().getResources().getColor(R.color.white));
    }


    /**
     * Fires for changes reported by the switch; setSelected bypasses it with the no-event setter.
     */
    private void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        checked = isChecked;
        if (checkListener != null) {
            checkListener.onToggle(isChecked);
        }
    }

    public String getLabel() {
        return label;
    }

    public CharSequence getText() {
        // Returns a check mark when the switch is on and a cross mark when it is off.
        return switchButton.isChecked() ? "\u2713" : "\u2717";
    }

    @Override
    public boolean isSelected() {
        return checked;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The label helper only exists when the view was inflated with attributes.
        float ratio = labelAttrHelper != null && labelAttrHelper.getWidthRatio() > 0
                ? labelAttrHelper.getWidthRatio() : 0.4f;
        // The cap is set before super.onMeasure so it applies in this pass. Example: a 1000px
        // width with no ratio attribute gives a 400px cap, and a ratio of 0.25 gives 250px.
        tvLabel.setMaxWidth((int) (width * ratio));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    public void setFieldRight(@NonNull final FieldRight fieldRight) {
        switch (fieldRight) {
            case NORMAL:
                switchButton.setEnabled(true);
                // Restores colors only if an earlier greyed call saved them; otherwise the label
                // keeps its current colors.
                if (labelColors != null) tvLabel.setTextColor(labelColors);
                setBackgroundResource(R.color.white);
                setVisibility(VISIBLE);
                break;
            case READ_ONLY:
            case CENSORED:
                switchButton.setEnabled(false);
                // Saves the colors only once, so a second greyed call cannot replace the originals
                // with grey. Example: NORMAL, READ_ONLY, CENSORED, NORMAL ends with the colors
                // from before READ_ONLY.
                if (labelColors == null) labelColors = tvLabel.getTextColors();
                tvLabel.setTextColor(Color.parseColor("#a6a6a6"));
                // The greyed states also reset the background to white.
                setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                setVisibility(VISIBLE);
                break;
            case HIDDEN:
                setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    public void setLabel(@StringRes int labelRes) {
        setLabel(getContext().getString(labelRes));
    }

    public void setLabel(String label) {
        // A null label becomes empty, so getLabel returns a non-null value after any setLabel
        // call.
        if (label == null) {
            label = "";
        }
        this.label = label;
        tvLabel.setText(label);
    }

    public void setLabelShow(boolean show) {
        tvLabel.setVisibility(show ? INVISIBLE : VISIBLE);
    }

    public void setLabelSize(float size) {
        tvLabel.setTextSize(size);
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setOnCheckListener(ToggleListener checkListener) {
        this.checkListener = checkListener;
    }

    public void setRequire(boolean require) {
        // INVISIBLE keeps the marker's space in the row.
        ivRequire.setVisibility(require ? VISIBLE : INVISIBLE);
    }

    @Override
    public void setSelected(boolean selected) {
        checked = selected;
        // Sets the switch without firing its change listener, so checkListener is not called;
        // checked is set directly because onCheckedChanged will not run.
        switchButton.setCheckedNoEvent(selected);
    }

    public void setTipsShow(boolean show) {
        ivTips.setVisibility(show ? VISIBLE : GONE);
    }

    public void setWitchEnable(boolean enabled) {
        switchButton.setVisibility(enabled ? VISIBLE : GONE);
    }
}
