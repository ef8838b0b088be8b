/*
 * Shows a labelled on/off switch with a required marker and an optional tips popup. The
 * constructor inflates and binds the views and applies label attributes. It then records the
 * label's text color so setFieldRight can restore it after READ_ONLY or CENSORED greys it. User
 * toggles update the checked flag and notify the ToggleListener, while setSelected changes the
 * switch silently. isSelected reports the flag, and getText renders the switch state as a check
 * mark or a cross mark.
 */
package com.zaldator.m18base.custom.field.switchField;

import android.annotation.SuppressLint;
import android.content.Context;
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
public class SwitchField extends LinearLayout {

    @BindView(R2.id.tv_label)
    public AppCompatTextView tvLabel;
    @BindView(R2.id.switch_button)
    public SwitchButton switchButton;
    @BindView(R2.id.iv_require)
    public ImageView ivRequire;
    @BindView(R2.id.iv_tips)
    public ImageView ivTips;

    /**
     * Mirror of the switch state, kept by onCheckedChanged for user toggles and by setSelected for
     * changes made in code.
     */
    private boolean checked;
    /**
     * Last label passed to setLabel; it is never null once setLabel has run.
     */
    private String label;
    private FieldRight fieldRight = FieldRight.NORMAL;
    private ToggleListener checkListener;
    private String note;
    /**
     * Label color captured after attribute styling, which setFieldRight restores for NORMAL.
     */
    private int labelColor;

    public SwitchField(Context context) {
        this(context, null);
    }

    public SwitchField(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initLabel(context, attrs);
        // Read after initLabel so the saved color includes any color set through XML attributes.
        labelColor = tvLabel.getCurrentTextColor();
    }

    public final void initLabel(Context context, AttributeSet attrs) {
        if (attrs != null) {
            LabelAttrHelper labelAttrHelper = new LabelAttrHelper(context, attrs);
            labelAttrHelper.apply(tvLabel);
        }
    }

    public final void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.m18base_view_swtich_field, this, true);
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
     * Runs when the switch reports a change; changes made through setSelected use the no-event
     * setter, so they never reach the listener.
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

    /**
     * Reports the switch's checked flag rather than the View's own selected state.
     */
    @Override
    public boolean isSelected() {
        return checked;
    }

    public void setFieldRight(@NonNull final FieldRight fieldRight) {
        // NORMAL restores the saved label color. READ_ONLY and CENSORED share one branch that
        // disables the switch and greys the label. HIDDEN removes the field from the layout
        // without touching the switch.
        switch (fieldRight) {
            case NORMAL:
                switchButton.setEnabled(true);
                tvLabel.setTextColor(labelColor);
                setBackgroundResource(R.color.white);
                setVisibility(VISIBLE);
                break;
            case READ_ONLY:
            case CENSORED:
                switchButton.setEnabled(false);
                tvLabel.setTextColor(Color.parseColor("#a6a6a6"));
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
        // checked is set directly above because onCheckedChanged will not run.
        switchButton.setCheckedNoEvent(selected);
    }

    public void setTipsShow(boolean show) {
        ivTips.setVisibility(show ? VISIBLE : GONE);
    }

    public void setWitchEnable(boolean enabled) {
        switchButton.setVisibility(enabled ? VISIBLE : GONE);
    }
}
