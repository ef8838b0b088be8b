/*
 * Shows a labelled, scrollable block of text whose content is changed through a dialog rather than
 * typed in place. initView inflates the layout and binds its four views, then initAttrs styles the
 * label and content, so that order must hold. A short tap on the content opens the edit dialog
 * only when fieldRight is NORMAL. Confirming the dialog stores the raw text in value, shows it and
 * informs the listener. setFieldRight and setValue share textColor and value, so changing the mode
 * repaints the current text, censored when the mode is CENSORED.
 */
package com.zaldator.m18base.custom.field.textAreaField;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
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
import com.zaldator.m18base.custom.view.NestedScrollTextView;
import com.zaldator.m18base.model.FieldRight;
import com.zaldator.m18mobile.AppDialog;
import com.zaldator.m18mobile.AlertDialogBuilder;
import com.zaldator.m18mobile.CensorUtil;
import com.zaldator.m18mobile.DialogUtils;
import com.zaldator.m18mobile.SoftInputUtils;
import com.zaldator.m18mobile.TextChangeListener;
import com.zaldator.m18mobile.TextLinkMovement;

@SuppressLint("ViewConstructor")
public class TextAreaField extends RelativeLayout {
    @BindView(R2.id.tv_label)
    public AppCompatTextView tvLabel;
    @BindView(R2.id.tv_content)
    public NestedScrollTextView tvContent;
    @BindView(R2.id.iv_require)
    public ImageView ivRequire;
    @BindView(R2.id.iv_tips)
    public ImageView ivTips;
    /**
     * Text shown by the intro overlay when the tips icon is tapped; null until setNote is called.
     */
    public String note;
    /**
     * setTextColor only stores this string, so a new colour shows at the next setValue; an
     * unparseable string throws there, in Color.parseColor, not when it is set.
     */
    public String textColor = "#000000";
    /**
     * Label colours saved on the first switch away from NORMAL so that NORMAL can restore them;
     * null until then.
     */
    private ColorStateList labelColors;
    /**
     * Uncensored text; what the content view displays may be its censored form.
     */
    public String value = "";
    public FieldRight fieldRight = FieldRight.NORMAL;

    public TextChangeListener textChangeListener;

    public TextAreaField(Context context) {
        this(context, null);
    }

    public TextAreaField(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView must run before initAttrs, since the attribute helpers style views that only exist
     * once the layout is inflated and bound.
     */
    public TextAreaField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initAttrs(context, attrs);
    }

    public final void initAttrs(Context context, AttributeSet attrs) {
        // A view built in code passes null attributes, and then the styling from the layout is
        // kept as it is.
        if (attrs != null) {
            LabelAttrHelper labelAttrHelper = new LabelAttrHelper(context, attrs);
            ContentAttrHelper contentAttrHelper = new ContentAttrHelper(context, attrs);
            labelAttrHelper.apply(this.tvLabel);
            contentAttrHelper.apply(this.tvContent);
        }
    }

    /**
     * Pointer positions of the last down and up events, compared in handleTouch to tell a tap from
     * a scroll.
     */
    public float downX, downY, upX, upY;

    @SuppressLint("ClickableViewAccessibility")
    public final void initView(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.m18base_view_text_area_field, this, true);
        ButterKnife.bind(this, v);
        tvLabel.setMovementMethod(new TextLinkMovement(this, tvLabel));
        tvContent.setMovementMethod(new ScrollingMovementMethod());
        // The listener sees every touch on the content before its scrolling movement method does.
        tvContent.setOnTouchListener((view, motionEvent) -> handleTouch(view, motionEvent));
        ivTips.setOnClickListener(tipsView -> {
            // The cast requires the field to live in an AppCompatActivity context; any other
            // context throws ClassCastException when the icon is tapped.
            MaterialIntroView.Builder introBuilder = new MaterialIntroView.Builder((AppCompatActivity) context);
            // A timestamp gives each click its own usage id.
            introBuilder.setUsageId(String.valueOf(System.currentTimeMillis()));
            introBuilder.setFocusGravity(FocusGravity.CENTER);
            introBuilder.setFocusType(Focus.MINIMUM);
            introBuilder.setDelayMillis(200);
            introBuilder.enableFadeAnimation(false);
            introBuilder.enableDotAnimation(true);
            introBuilder.setInfoText(this.note);
            introBuilder.setTarget(ivTips);
            introBuilder.show();
        });

        setBackgroundColor(getContext().getResources().getColor(R.color.white));
    }

    // A tap (little movement between down and up) opens the editor when the field is editable.
    private boolean handleTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            downX = motionEvent.getX();
            downY = motionEvent.getY();
        }

        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            upX = motionEvent.getX();
            upY = motionEvent.getY();
            // Both axes must move less than 50 pixels: down at (10, 10) and up at (40, 30) differ
            // by 30 and 20, so this is a tap; a 60-pixel drag is left to the scroller.
            if (Math.abs(downX - upX) < 50 && Math.abs(downY - upY) < 50) {
                if (fieldRight == FieldRight.NORMAL) {
                    showEditDialog();
                }
                // The tap is consumed even when the field is not editable, so it never reaches the
                // scroller; every other event returns false, which keeps scrolling working.
                return true;
            }
        }
        return false;
    }

    public CharSequence getText() {
        return this.tvContent.getText();
    }

    /**
     * Reads the displayed text, so in CENSORED mode it returns the censored form rather than
     * value.
     */
    public String getValue() {
        return this.tvContent.getText().toString();
    }

    /**
     * Null becomes the empty string. The colour is reapplied from textColor, and the view scrolls
     * back to the top so new text starts at its first line.
     */
    public void setValue(String val) {
        val = val == null ? "" : val;
        this.value = val;
        tvContent.setTextColor(Color.parseColor(textColor));
        tvContent.setText(fieldRight == FieldRight.CENSORED ? CensorUtil.censor(value) : value);
        tvContent.scrollTo(0, 0);
    }

    /**
     * From a tap this runs only in NORMAL mode. The editor is prefilled with the displayed text,
     * and the dialog's label copies this field's label; the local tvLabel shadows the field, hence
     * this.tvLabel.
     */
    public final void showEditDialog() {
        AlertDialogBuilder builder = new AlertDialogBuilder();
        builder.setCustomView(R.layout.m18base_dialog_modify_text_area, true);
        builder.setPositiveButton(R.string.m18base_btn_confirm, this::onEditConfirm);
        builder.setNegativeButton(R.string.m18base_btn_cancel, this::onEditCancel);

        AppDialog dialog = builder.create(getContext());
        View dialogView = DialogUtils.getCustomView(dialog);

        AppCompatTextView tvTitle = dialogView.findViewById(R.id.tv_title);
        tvTitle.setVisibility(GONE);
        AppCompatTextView tvLabel = dialogView.findViewById(R.id.tv_label);
        tvLabel.setText(this.tvLabel.getText());
        EditText editText = dialogView.findViewById(R.id.et_content);
        editText.setText(tvContent.getText());
        dialog.show();
    }

    /**
     * Reads the editor back from the same dialog view, stores the text raw, shows it, then passes
     * the raw text to the listener. Unlike setValue, it leaves the colour and scroll position as
     * they are.
     */
    private void onEditConfirm(AppDialog dialog) {
        View dialogView = DialogUtils.getCustomView(dialog);
        EditText editText = dialogView.findViewById(R.id.et_content);
        String val = editText.getText().toString();
        value = val;
        tvContent.setText(fieldRight == FieldRight.CENSORED ? CensorUtil.censor(value) : value);
        if (textChangeListener != null) {
            textChangeListener.onTextChange(value);
        }
        // Hides the keyboard opened for the editor; cancelling does the same and keeps the old
        // value.
        SoftInputUtils.hideSoftInput(getContext(), dialog.getCustomView());
    }

    private void onEditCancel(AppDialog dialog) {
        SoftInputUtils.hideSoftInput(getContext(), dialog.getCustomView());
    }

    /**
     * The grey is written into textColor so the following setValue keeps it. Switching back to
     * NORMAL gives the label its own colour back.
     */
    public void setFieldRight(@NonNull FieldRight fieldRight) {
        this.fieldRight = fieldRight;
        switch (fieldRight) {
            case NORMAL:
                if (labelColors != null) tvLabel.setTextColor(labelColors);
                setBackgroundResource(R.color.white);
                setVisibility(VISIBLE);
                break;
            case READ_ONLY:
            case CENSORED:
                textColor = "#a6a6a6";
                // Saved only once, so a second READ_ONLY or CENSORED call does not overwrite the
                // real colours with the grey already applied.
                if (labelColors == null) labelColors = tvLabel.getTextColors();
                tvLabel.setTextColor(Color.parseColor("#a6a6a6"));
                tvContent.setTextColor(Color.parseColor("#a6a6a6"));
                setVisibility(VISIBLE);
                break;
            case HIDDEN:
                setVisibility(GONE);
                break;
        }

        // Repaints the current value so the new mode's colour and censoring show at once; HIDDEN
        // also passes through here.
        setValue(value);
    }

    public void setLabel(@StringRes int labelId) {
        tvLabel.setText(labelId);
    }

    public void setLabel(String label) {
        tvLabel.setText(label);
    }

    public void setLabelShow(boolean labelShow) {
        this.tvLabel.setVisibility(labelShow ? INVISIBLE : VISIBLE);
    }

    public void setOnTextChangeListener(TextChangeListener listener) {
        this.textChangeListener = listener;
    }

    public void setRequire(boolean require) {
        this.ivRequire.setVisibility(require ? VISIBLE : INVISIBLE);
    }

    public void setTextColor(String color) {
        this.textColor = color;
    }

    public void setTipsShow(boolean tipsShow) {
        this.ivTips.setVisibility(tipsShow ? VISIBLE : GONE);
    }

    public void setNote(String note) {
        this.note = note;
    }

}
