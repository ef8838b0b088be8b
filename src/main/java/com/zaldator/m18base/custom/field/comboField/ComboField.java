/*
 * Presents a labeled dropdown whose shown options map one-to-one onto hidden values kept in two
 * parallel lists. updateOptions replaces both lists and the spinner adapter. setSelection and
 * selectByValue record the chosen pair in displayText and selectedValue and mirror it into
 * tvValue. While NORMAL the spinner is shown; in READ_ONLY or CENSORED the plain tvValue text
 * takes its place, censored for CENSORED. The text-change listener hears only user picks that
 * change the value, not programmatic selection.
 */
package com.zaldator.m18base.custom.field.comboField;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;
import co.mobiwise.materialintro.view.MaterialIntroView;

import com.zaldator.m18base.R;
import com.zaldator.m18base.R2;
import com.zaldator.m18base.custom.AttrHelper.LabelAttrHelper;
import com.zaldator.m18base.custom.view.M18AppCompatSpinner;
import com.zaldator.m18base.model.FieldRight;
import com.zaldator.m18mobile.CensorUtil;
import com.zaldator.m18mobile.CollectionUtils;
import com.zaldator.m18mobile.TextChangeListener;
import com.zaldator.m18mobile.TextLinkMovement;

import java.util.ArrayList;
import java.util.List;

public class ComboField extends LinearLayout {
    @BindView(R2.id.tv_label) public TextView tvLabel;
    @BindView(R2.id.iv_require) public ImageView ivRequire;
    @BindView(R2.id.iv_tips) public ImageView ivTips;
    @BindView(R2.id.spinner) public M18AppCompatSpinner spinner;
    @BindView(R2.id.tv_value) public TextView tvValue;
    /**
     * Parallel lists: options[i] is shown and values[i] is reported, and updateOptions keeps their
     * sizes equal.
     */
    public final List<String> options = new ArrayList<>();
    public final List<String> values = new ArrayList<>();
    public String note;
    public String label;
    /**
     * Current selection; selectedValue also guards onItemSelected against repeating a selection
     * that is already recorded.
     */
    public String displayText;
    public String selectedValue;

    public FieldRight fieldRight = FieldRight.NORMAL;
    public TextChangeListener textChangeListener;
    /**
     * Label colors saved the first time the field turns READ_ONLY or CENSORED and restored on
     * NORMAL.
     */
    private ColorStateList labelColors;

    public ComboField(Context context) {
        this(context, null);
    }

    public ComboField(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComboField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initLabelHelper(context, attrs);
    }

    public String getSelection() {
        return selectedValue;
    }

    public CharSequence getText(){
        return displayText;
    }

    public final void initLabelHelper(Context context, AttributeSet attrs) {
        // Attributes are applied only after inflation has bound tvLabel; without attrs the label
        // keeps its layout styling.
        if (attrs != null) {
            LabelAttrHelper helper = new LabelAttrHelper(context, attrs);
            helper.apply(tvLabel);
        }
    }

    public final void initView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.m18base_view_combo_field, this, true);
        ButterKnife.bind(this, root);

        tvLabel.setMovementMethod(new TextLinkMovement(ComboField.this, tvLabel));
        // Installs an empty adapter and the selection listener at once, so the spinner has both
        // before any options arrive.
        updateOptions(null, null);

        ivTips.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context must be an AppCompatActivity for this cast; the bubble shows the
                // current note.
                MaterialIntroView.Builder introView = new MaterialIntroView.Builder((AppCompatActivity) context);
                introView.setUsageId(String.valueOf(System.currentTimeMillis()))
                        .setFocusGravity(FocusGravity.CENTER)
                        .setFocusType(Focus.MINIMUM)
                        .setDelayMillis(200)
                        .enableFadeAnimation(false)
                        .enableDotAnimation(true)
                        .setInfoText(note)
                        .setTarget(ivTips)
                        .show();
            }
        });
        this.setBackgroundColor(getContext().getResources().getColor(R.color.white));
    }

    public void updateOptions(List<String> valueList, List<String> optionList) {
        // Null lists count as empty, so updateOptions(null, null) clears the choices.
        if (valueList == null) valueList = new ArrayList<>();

        if (optionList == null) optionList = new ArrayList<>();

        // Mismatched sizes throw before anything changes, leaving the old lists and adapter in
        // place.
        if (optionList.size() != valueList.size()) {
            throw new RuntimeException("Options Error");
        } else {
            values.clear();
            values.addAll(valueList);
            options.clear();
            options.addAll(optionList);

            // A new adapter is built on every update, with separate layouts for the closed spinner
            // and its dropdown rows.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                    R.layout.m18base_item_combo_box, options);
            adapter.setDropDownViewResource(R.layout.m18base_item_combo_box_dropdown);
            spinner.setAdapter(adapter);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    ((TextView) view).setTextColor(getResources().getColor(R.color.colorPrimary));
                    String selectDisplayText = options.get(position);
                    String selectValue = values.get(position);


                    // Programmatic selection sets selectedValue first, so the callback that
                    // follows finds the same value and stays silent; only a user pick of a
                    // different value updates the text and notifies. With duplicate values such as
                    // [A, A], moving from position 0 to 1 changes nothing.
                    if (!(selectValue.equals(selectedValue))){
                        displayText = selectDisplayText;
                        selectedValue = selectValue;
                        tvValue.setText(fieldRight == FieldRight.CENSORED ?
                                CensorUtil.censor(options.get(position)) :
                                options.get(position));
                        if (textChangeListener != null) {
                            textChangeListener.onTextChange(selectedValue);
                        }
                        spinner.setContentDescription(options.get(position));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    // do nothing
                }
            });
            // Non-empty lists start on the first pair, recorded without notifying the listener.
            if (!CollectionUtils.isEmpty(options)) setSelection(0);
        }
    }

    public void selectByValue(String value, boolean animate) {
        // The first value equal to the argument wins; a null or unmatched value leaves the
        // selection as it was.
        if (options.isEmpty()) return;

        for (int i = 0; i < values.size(); i++) {
            if (values.get(i).equals(value)) {
                displayText = options.get(i);
                selectedValue = values.get(i);
                spinner.setSelection(i, animate);
                tvValue.setText(fieldRight == FieldRight.CENSORED ?
                        CensorUtil.censor(options.get(i)) :
                        options.get(i));
                spinner.setContentDescription(options.get(i));
                break;
            }
        }
    }

    /**
     * HIDDEN shows the spinner again and sets a white background before hiding the field, but it
     * leaves any grayed label color in place.
     */
    public void setFieldRight(@NonNull FieldRight fieldRight) {
        this.fieldRight = fieldRight;
        switch (fieldRight) {
            case NORMAL:
                spinner.setVisibility(VISIBLE);
                tvValue.setVisibility(GONE);
                if (labelColors != null) tvLabel.setTextColor(labelColors);
                this.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                setVisibility(VISIBLE);
                break;
            case READ_ONLY:
            case CENSORED:
                spinner.setVisibility(GONE);
                tvValue.setVisibility(VISIBLE);
                // Saved only once, so a later switch between READ_ONLY and CENSORED does not
                // record the replacement color as the original.
                if (labelColors == null) labelColors = tvLabel.getTextColors();
                tvLabel.setTextColor(Color.parseColor("#a6a6a6"));
                tvValue.setTextColor(Color.parseColor("#a6a6a6"));
                setVisibility(VISIBLE);
                break;
            case HIDDEN:
                spinner.setVisibility(VISIBLE);
                tvValue.setVisibility(GONE);
                this.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                setVisibility(GONE);
                break;
        }
        // Reselects the current value so tvValue is rewritten with or without censoring for the
        // new right; with no selection, nothing changes.
        setSelection(selectedValue);
    }

    public void setLabel(@StringRes int stringRes) {
        setLabel(getContext().getString(stringRes));
    }

    public void setLabel(String label) {
        // Null becomes an empty string, so label never holds null.
        if(label == null) label = "";
        this.label = label;
        tvLabel.setText(label);
    }

    // true hides the label but keeps its space
    public void setLabelShow(boolean labelShow) {
        tvLabel.setVisibility(labelShow ? View.INVISIBLE : VISIBLE);
    }

    public void setLabelSize(float textSize) {
        tvLabel.setTextSize(textSize);
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setOnTextChangeListener(TextChangeListener listener) {
        this.textChangeListener = listener;
    }

    public void setRequire(boolean require) {
        // false uses INVISIBLE, so the marker's space stays reserved.
        ivRequire.setVisibility(require ? VISIBLE : View.INVISIBLE);
    }

    /**
     * pos must not be negative, and a pos at or past the list size is ignored. The spinner moves
     * without animation, and no listener is notified.
     */
    public void setSelection(int pos) {
        if (!options.isEmpty() && options.size() > pos) {
            displayText = options.get(pos);
            selectedValue = values.get(pos);
            spinner.setSelection(pos, false);
            tvValue.setText(fieldRight == FieldRight.CENSORED ?
                    CensorUtil.censor(options.get(pos)) :
                    options.get(pos));
            spinner.setContentDescription(options.get(pos));
        }
    }

    public void setSelection(String value) {
        selectByValue(value, false);
    }

    public void setTipsShow(boolean show) {
        // GONE removes the tips icon from the layout entirely.
        ivTips.setVisibility(show ? VISIBLE : GONE);
    }

}
