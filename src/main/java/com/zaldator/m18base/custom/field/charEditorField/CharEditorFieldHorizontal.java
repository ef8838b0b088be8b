/*
 * A horizontal form row that pairs a label with a single-line text value. The value is edited
 * either inline in an EditText or, through a tappable overlay, in a confirm/cancel dialog. The
 * constructor inflates the layout and binds the child views, then applies XML attributes;
 * setEditorType and setFieldRight later choose which of the inline editor, the read-only text and
 * the overlay are visible. Programmatic updates go through setValue, which normalises the string
 * into the value field and mirrors it into both views. User edits reach the registered
 * TextChangeListener from the inline watcher or from the dialog's confirm button.
 */
package com.zaldator.m18base.custom.field.charEditorField;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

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
import com.zaldator.m18mobile.AppDialog;
import com.zaldator.m18mobile.AlertDialogBuilder;
import com.zaldator.m18mobile.CensorUtil;
import com.zaldator.m18mobile.DialogUtils;
import com.zaldator.m18mobile.SoftInputUtils;
import com.zaldator.m18mobile.TextChangeListener;
import com.zaldator.m18mobile.TextLinkMovement;

import java.util.Locale;

public class CharEditorFieldHorizontal extends RelativeLayout {

    @BindView(R2.id.tv_label)
    public AppCompatTextView tvLabel;

    @BindView(R2.id.met_content)
    public AppCompatEditText metContent;

    @BindView(R2.id.tv_content)
    public AppCompatTextView tvContent;

    @BindView(R2.id.iv_require)
    public ImageView ivRequire;

    @BindView(R2.id.touch)
    public RelativeLayout touch;

    @BindView(R2.id.iv_tips)
    public ImageView ivTips;

    @BindView(R2.id.iv_arrow)
    public ImageView ivArrow;

    public String labelText;
    public boolean upperCase;

    /**
     * -1 means no limit of its own, and the filters then use a cap of 9999 characters; 0 stops
     * inline typing from updating value.
     */
    public int maxLength = -1;
    public String value;
    public String note;
    /**
     * 1 edits inline in metContent; any other value shows tvContent with the touch overlay that
     * opens the edit dialog.
     */
    public int editorType = 1;

    /**
     * Colour string applied to tvContent on each setValue; READ_ONLY and CENSORED overwrite it
     * with grey.
     */
    public String textColor = "#000000";
    /**
     * Label colours saved the first time the field turns read-only or censored, so that NORMAL can
     * restore them; null until then.
     */
    private ColorStateList labelColors;

    public FieldRight fieldRight = FieldRight.NORMAL;

    public TextChangeListener textChangeListener;

    public LabelAttrHelper labelHelper;
    public ContentAttrHelper contentHelper;

    public CharEditorFieldHorizontal(Context context) {
        this(context, null);
    }

    public CharEditorFieldHorizontal(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CharEditorFieldHorizontal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The views must be bound before initAttrs runs, because the attribute helpers style those
        // views.
        initView(context);
        initAttrs(context, attrs);
    }

    public final void initAttrs(Context context, AttributeSet attrs) {
        // Without attributes the helpers stay null, and onMeasure falls back to its default label
        // ratio.
        if (attrs != null) {
            labelHelper = new LabelAttrHelper(context, attrs);
            contentHelper = new ContentAttrHelper(context, attrs);
            labelHelper.apply(tvLabel);
            contentHelper.apply(metContent);
            contentHelper.apply(tvContent);
        }
    }

    public int getEditorType() {
        return editorType;
    }

    public String getLabel() {
        return labelText;
    }

    public CharSequence getText() {
        // Returns the displayed text, which for CENSORED is the output of CensorUtil.censor rather
        // than value.
        return tvContent.getText();
    }

    public String getValue() {
        return value;
    }

    public final void initView(Context context) {
        // Inflates into this view and fills the @BindView fields through ButterKnife; every later
        // call depends on those fields being non-null.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.m18base_view_char_editor_field_horizontal, this, true));
        tvLabel.setMovementMethod(new TextLinkMovement(this, tvLabel));
        tvContent.setMovementMethod(new TextLinkMovement(this, tvContent));
        // fieldRight is still NORMAL at this point, so the row starts with the inline editor
        // showing and the overlay hidden.
        metContent.setVisibility(fieldRight == FieldRight.NORMAL ? View.VISIBLE : View.GONE);
        tvContent.setVisibility(fieldRight == FieldRight.NORMAL ? View.GONE : View.VISIBLE);
        touch.setVisibility(View.GONE);

        metContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(upperCase){
                    // Re-enter the text in upper case without triggering this watcher again
                    metContent.removeTextChangedListener(this);
                    metContent.setText(s.toString().toUpperCase());
                    // Puts the cursor after the inserted characters, which setText would otherwise
                    // reset; typing one character at position 3 gives start 3 and count 1, so the
                    // cursor lands at 4.
                    metContent.setSelection(start + count);
                    metContent.addTextChangedListener(this);
                }
                // With maxLength 0 the typed text is not copied, so the listener below receives
                // the previous value.
                if(maxLength != 0) {
                    value = String.valueOf(s);
                }
                // setValue clears this field while it writes metContent, so programmatic updates
                // arrive here with no listener to notify.
                if (textChangeListener != null) {
                    textChangeListener.onTextChange(value);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        touch.setOnClickListener(this::onTouchClick);
        ivTips.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the field to be created with an AppCompatActivity context; any
                // other context type throws ClassCastException on tap.
                MaterialIntroView.Builder builder = new MaterialIntroView.Builder((AppCompatActivity) context);
                // A new usage id on each tap keeps the intro library from treating the note as
                // already shown, so it can be displayed repeatedly.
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

    private void onTouchClick(View view) {
        // The overlay can be visible for READ_ONLY or CENSORED fields with editorType 2, so clicks
        // are ignored unless the field is NORMAL.
        if(fieldRight == FieldRight.NORMAL) {
            showEditDialog();
        }
    }

    public final void showEditDialog() {
        AlertDialogBuilder builder = new AlertDialogBuilder();
        builder.setCustomView(R.layout.m18base_dialog_modify_char, true);
        builder.setTitle(tvLabel.getText().toString());
        builder.setPositiveButton(R.string.m18base_btn_confirm, this::onConfirmEdit);
        builder.setNegativeButton(R.string.m18base_btn_cancel, this::onCancelEdit);
        AppDialog dialog = builder.create(getContext());
        View view = DialogUtils.getCustomView(dialog);
        AppCompatTextView tvTitle = view.findViewById(R.id.tv_title);
        // The label is shown inside the dialog body instead, so the layout's own title view is
        // hidden.
        tvTitle.setVisibility(GONE);
        AppCompatTextView tvLabel = view.findViewById(R.id.tv_label);
        tvLabel.setText(this.tvLabel.getText());
        EditText etContent = view.findViewById(R.id.et_content);
        // Seeded from the displayed text; the dialog only opens for NORMAL fields, where that text
        // equals value.
        etContent.setText(this.tvContent.getText());
        // The caps flag only asks the keyboard for capitals; setValue's upperCase handling does
        // the actual conversion.
        etContent.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        // Mirrors setMaxLength: -1 becomes a 9999-character cap, and any other number is used as
        // given.
        if(maxLength == -1){
            etContent.setFilters(new InputFilter[] {new InputFilter.LengthFilter(9999)});
        }else{
            etContent.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
        }
        dialog.show();
    }

    private void onConfirmEdit(AppDialog dialog) {
        View view = DialogUtils.getCustomView(dialog);
        EditText etContent = view.findViewById(R.id.et_content);
        // setValue suppresses the listener, so the change is reported explicitly below.
        setValue(etContent.getText().toString());

        if (textChangeListener != null) {
            textChangeListener.onTextChange(value);
        }
        // Hides the keyboard raised by the dialog's text box, as the cancel path does.
        SoftInputUtils.hideSoftInput(getContext(), dialog.getCustomView());
    }

    private void onCancelEdit(AppDialog dialog) {
        SoftInputUtils.hideSoftInput(getContext(), dialog.getCustomView());
    }

    public void setEditEnable(boolean isEnabled) {
        // Only the overlay is toggled; the inline editor used by editorType 1 stays editable.
        touch.setEnabled(isEnabled);
    }

    public void setEditVisibility(boolean isVisibility) {
        touch.setVisibility(isVisibility ? VISIBLE : GONE);
    }

    public void setEditorType(int editorType) {
        this.editorType = editorType;
        if(editorType == 1) {
            // Same layout as initView gives the inline mode, adjusted for the current field right.
            metContent.setVisibility(fieldRight == FieldRight.NORMAL ? View.VISIBLE : View.GONE);
            tvContent.setVisibility(fieldRight == FieldRight.NORMAL ? View.GONE : View.VISIBLE);
            touch.setVisibility(View.GONE);
        }else {
            metContent.setVisibility(View.GONE);
            tvContent.setVisibility(View.VISIBLE);
            touch.setVisibility(fieldRight == FieldRight.NORMAL ? View.VISIBLE : View.GONE);
        }
        // Re-pushes the value into both views; a value never set becomes an empty string here.
        setValue(value);
    }

    public void setFieldRight(@NonNull FieldRight fieldRight) {
        this.fieldRight = fieldRight;
        switch (fieldRight) {
            case HIDDEN:
                // Only the whole row is hidden; value is still refreshed by the setValue call
                // after the switch.
                setVisibility(View.GONE);
                break;
            case READ_ONLY:
            case CENSORED:
                metContent.setVisibility(View.GONE);
                tvContent.setVisibility(View.VISIBLE);
                // The overlay stays visible for dialog-mode fields, but onTouchClick ignores it
                // while the field is not NORMAL.
                touch.setVisibility(editorType == 2 ? VISIBLE : GONE);
                if (labelColors == null) labelColors = tvLabel.getTextColors();
                // Setting textColor makes the setValue call after the switch paint tvContent grey
                // as well.
                textColor = "#a6a6a6";
                tvContent.setTextColor(Color.parseColor("#a6a6a6"));
                tvLabel.setTextColor(Color.parseColor(textColor));
                // Re-applies labelText, which is null unless setLabel has been called.
                tvLabel.setText(labelText);
                setVisibility(View.VISIBLE);
                break;
            case NORMAL:
                // Editor types other than 1 or 2 leave both content views hidden.
                metContent.setVisibility(editorType == 1 ? View.VISIBLE : View.GONE);
                tvContent.setVisibility(editorType == 2 ? View.VISIBLE : View.GONE);
                touch.setVisibility(editorType == 2 ? View.VISIBLE : GONE);
                touch.setEnabled(true);
                // Restores the colours saved when the field first became read-only; tvContent
                // keeps whatever textColor currently holds.
                if (labelColors != null) tvLabel.setTextColor(labelColors);
                setBackgroundColor(getContext().getResources().getColor(R.color.white));
                setVisibility(View.VISIBLE);
                break;
        }
        setValue(value);
    }

    public void setLabel(String labelText) {
        this.labelText = labelText;
        tvLabel.setText(labelText);
    }

    public void setLabel(@StringRes int id) {
        setLabel(getContext().getString(id));
    }

    public void setLabelShow(boolean isShow) {
        tvLabel.setVisibility(isShow ? View.INVISIBLE : View.VISIBLE);
    }

    public void setLabelSize(float size){
        tvLabel.setTextSize(size);
    }

    public void setMaxLength(int maxLength) {
        // Applies only to the inline editor; the dialog reads maxLength itself each time it opens.
        this.maxLength = maxLength;
        if(maxLength == -1){
            metContent.setFilters(new InputFilter[] {new InputFilter.LengthFilter(9999)});
        }else{
            metContent.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
        }
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setOnTextChangeListener(TextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    public void setRequire(boolean required) {
        ivRequire.setVisibility(required ? View.VISIBLE : View.GONE);
    }

    /**
     * true shows the arrow and puts the search hint on both content views; false hides only the
     * arrow and keeps any hint already set.
     */
    public void setShowType(boolean showType){
        if (showType) {
            ivArrow.setVisibility(View.VISIBLE);
            tvContent.setHint(R.string.m18base_search_label_tip);
            metContent.setHint(R.string.m18base_search_label_tip);
        } else {
            ivArrow.setVisibility(View.GONE);
        }
    }

    public void setTextColor(String textColor){
        // Only stored; it reaches tvContent at the next setValue.
        this.textColor = textColor;
    }

    public void setTipsShow(boolean isShow) {
        ivTips.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setUpperCase(boolean upperCase) {
        // Takes effect on the next typed change or setValue; text already shown is not converted.
        this.upperCase = upperCase;
    }

    public void setValue(String value) {
        // null is stored as an empty string, so getValue returns non-null once any setValue has
        // run.
        this.value = value == null ? "" : value;

        if (upperCase) {
            // Locale.ENGLISH keeps the conversion independent of the device locale, so 'i' always
            // becomes 'I'.
            this.value = this.value.toUpperCase(Locale.ENGLISH);
        }

        tvContent.setTextColor(Color.parseColor(textColor));
        // CENSORED shows the output of CensorUtil.censor, while value itself keeps the plain text.
        tvContent.setText(fieldRight == FieldRight.CENSORED ? CensorUtil.censor(this.value) : this.value);
        // Resets the scroll position so a shorter new value is not left scrolled out of view.
        tvContent.scrollTo(0,0);

        // Detach the listener so the programmatic update is not reported
        TextChangeListener listener = textChangeListener;
        textChangeListener = null;
        // This setText fires the watcher, which copies the text back into value when maxLength is
        // not 0 but finds no listener to call.
        metContent.setText(this.value);
        textChangeListener = listener;
    }

    public void setValue(@StringRes int id) {
        setValue(getContext().getString(id));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // A missing or non-positive ratio falls back to 0.4; a 1000px row, for example, caps the
        // label at 400px.
        float labelWeight = labelHelper != null && labelHelper.getWidthRatio() > 0 ? labelHelper.getWidthRatio() : 0.4f;
        tvLabel.setMaxWidth((int) (width * labelWeight));

        // tvContent is capped only when a ratio is given; a ratio of 0.5 on a 1000px row gives
        // 500px.
        if (contentHelper != null && contentHelper.getWidthRatio() > 0) {
            float contentWeight = contentHelper.getWidthRatio();
            tvContent.setMaxWidth((int) (width * contentWeight));
        }

        // The caps are set before the children are measured, so they take effect in this same
        // pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
