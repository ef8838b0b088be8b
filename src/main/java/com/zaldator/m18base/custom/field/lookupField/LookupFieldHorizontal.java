/*
 * Shows one labelled lookup row inside this frame, with a label, a content text, and required,
 * clear, arrow and tips icons that initView inflates and binds to the public view fields through
 * ButterKnife. A tap on the row or the arrow calls the lookup listener while the right is NORMAL,
 * and it calls the stored click listener under any right. The clear icon empties the shown text
 * and then calls the clear listener. setFieldRight, setRequire and setShowType change state that
 * setValue reads when it chooses whether to show the clear icon and whether to censor the text, so
 * call those setters before setValue.
 */
package com.zaldator.m18base.custom.field.lookupField;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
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
import com.zaldator.m18mobile.CensorUtil;
import com.zaldator.m18mobile.OnLookupListener;
import com.zaldator.m18mobile.TextLinkMovement;

/**
 * Custom field to show a lookup row horizontally
 */
@SuppressLint("ViewConstructor")
public class LookupFieldHorizontal extends FrameLayout {

    /**
     * The row (touch) and the arrow image (ivArrow) both open the lookup.
     */
    @BindView(R2.id.tv_label)
    public AppCompatTextView tvLabel;
    /**
     * Shows the value, or its censored form while the right is CENSORED.
     */
    @BindView(R2.id.tv_content)
    public AppCompatTextView tvContent;
    /**
     * Starts GONE; only setValue, setShowType and its own click handler change its visibility
     * afterwards.
     */
    @BindView(R2.id.iv_clear)
    public ImageView ivClear;
    /**
     * setRequire sets its visibility, and setValue reads it: while this icon is shown, a non-empty
     * value keeps the clear icon hidden.
     */
    @BindView(R2.id.iv_require)
    public AppCompatImageView ivRequire;
    @BindView(R2.id.touch)
    public RelativeLayout touch;
    /**
     * setShowType turns it on or off; its click handler repeats the row's logic.
     */
    @BindView(R2.id.iv_arrow)
    public ImageView ivArrow;
    /**
     * Tapping it shows the note text in an intro overlay; setTipsShow toggles it.
     */
    @BindView(R2.id.iv_tips)
    public ImageView ivTips;

    /**
     * Both helpers stay null when the view is built without an AttributeSet, which is why
     * onMeasure checks them for null.
     */
    public ContentAttrHelper contentHelper;
    public LabelAttrHelper labelHelper;

    /**
     * Drives click handling, text colors, visibility and censoring; change it through
     * setFieldRight so the view is restyled and the value re-rendered.
     */
    public FieldRight fieldRight = FieldRight.NORMAL;
    public OnLookupListener lookupListener;
    public ClearClickListener clearClickListener;
    /**
     * Assigned only after initView returns, so code inside initView uses the method parameter
     * rather than this field.
     */
    public Context context;

    /**
     * Raw value from the last setValue call, never censored; it is null until setValue or
     * setFieldRight first runs.
     */
    public String value;
    public String label;
    /**
     * While true the arrow shows, and setValue may show the clear icon for a non-empty value.
     */
    public boolean showType = false;
    public View.OnClickListener clickListener;

    public String note;

    public LookupFieldHorizontal(Context context) {
        this(context, null);
    }

    public LookupFieldHorizontal(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView must run first because it binds tvLabel and tvContent, which initAttributes then
     * styles, so attribute styling is applied on top of initView's defaults.
     */
    public LookupFieldHorizontal(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context);
        this.context = context;
        initAttributes(context, attrs);
    }

    /**
     * init
     */
    public final void initAttributes(Context context, AttributeSet attrs) {

        // check if attrs set in xml
        if (attrs != null) {
            labelHelper = new LabelAttrHelper(context, attrs);
            contentHelper = new ContentAttrHelper(context, attrs);
            labelHelper.apply(tvLabel);
            contentHelper.apply(tvContent);
        }
    }

    public final void initView(Context context) {
        // With attachToRoot true the layout is added to this frame, and the returned view is this
        // frame, so the bind below searches its children.
        View view = LayoutInflater.from(context).inflate(R.layout.m18base_view_lookup_field_horizontal, this, true);
        // Fills the @BindView fields through LookupFieldHorizontal_ViewBinding; every field access
        // after this line depends on it.
        ButterKnife.bind(this, view);

        tvLabel.setMovementMethod(new TextLinkMovement(this, tvLabel));
        tvContent.setMovementMethod(new TextLinkMovement(this, tvContent));

        // Turns the color int back into a string for parseColor; an opaque color prints as eight
        // hex digits with alpha first, which parseColor reads as #AARRGGBB.
        String input = "#" + Integer.toHexString(context.getResources().getColor(R.color.colorPrimary));

        tvContent.setTextColor(Color.parseColor(input));

        ivClear.setVisibility(GONE);
        ivClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the shown text is cleared; the value field keeps its old string until
                // setValue runs again.
                tvContent.setText("");
                ivClear.setVisibility(GONE);

                if (clearClickListener != null) {
                    clearClickListener.onClear();
                }
            }
        });
        setBackgroundColor(getContext().getResources().getColor(R.color.white));
        // The row (touch) and the arrow image (ivArrow) share the same logic. The lookup fires
        // only while the right is NORMAL and a listener is set, but the click listener fires under
        // any right.
        touch.setOnClickListener(this::onTouchClick);

        ivArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fieldRight == FieldRight.NORMAL && lookupListener != null) {
                    lookupListener.onLookup(LookupFieldHorizontal.this);
                }
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
            }
        });

        ivTips.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view's context must be an AppCompatActivity, or this cast throws
                // ClassCastException.
                MaterialIntroView.Builder builder = new MaterialIntroView.Builder((AppCompatActivity) context);
                // Uses a fresh id on each tap because MaterialIntroView does not show again an id
                // it has already shown.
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

        setBackgroundColor(this.getContext().getResources().getColor(R.color.white));
    }

    /**
     * @return The content text.
     */
    public CharSequence getText() {
        // Returns the displayed text, which is the censored form under CENSORED, unlike getValue.
        return tvContent.getText();
    }

    public String getTitle() {
        return tvLabel.getText().toString();
    }

    /**
     * @return The content TextView.
     */
    public TextView getTvContent() {
        return tvContent;
    }

    /**
     * @return The label TextView.
     */
    public TextView getTvLabel() {
        return tvLabel;
    }

    /**
     * @return The current value of the field.
     */
    public String getValue() {
        return value;
    }

    private void onTouchClick(View view) {
        if (fieldRight == FieldRight.NORMAL && lookupListener != null) {
            lookupListener.onLookup(this);
        }
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Max widths are set before super.onMeasure so the children are measured with them.
        // Example: a width of 1080 with no label ratio caps the label at 432 (0.4 × 1080), and a
        // content ratio of 0.5 caps the content at 540.
        int myWidth = MeasureSpec.getSize(widthMeasureSpec);

        // helpers are only created when attributes were given
        float ratio = labelHelper != null && labelHelper.getWidthRatio() > 0 ? labelHelper.getWidthRatio() : 0.4f;
        tvLabel.setMaxWidth((int) (ratio * myWidth));

        // With no content ratio, the content keeps whatever max width it already had.
        if (contentHelper != null && contentHelper.getWidthRatio() > 0) {
            ratio = contentHelper.getWidthRatio();
            tvContent.setMaxWidth((int) (ratio * myWidth));
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Force to set current right of the field.
     */
    public void setFieldRight(@NonNull FieldRight fieldRight) {
        // Stored first because setValue, called at the end, reads it to decide whether to censor.
        this.fieldRight = fieldRight;
        switch (fieldRight) {
            case NORMAL:
                touch.setEnabled(true);
                String input = "#" + Integer.toHexString(context.getResources().getColor(R.color.colorPrimary));
                tvContent.setTextColor(Color.parseColor(input));
                tvLabel.setTextColor(Color.parseColor("#707070"));
                setBackgroundColor(this.getContext().getResources().getColor(R.color.white));
                setVisibility(VISIBLE);
                break;
            case READ_ONLY:
            case CENSORED:
                // A disabled row does not deliver clicks, so row taps reach neither listener under
                // these rights; this code leaves the arrow enabled.
                touch.setEnabled(false);
                tvLabel.setTextColor(Color.parseColor("#a6a6a6"));
                tvContent.setTextColor(Color.parseColor("#a6a6a6"));
                setVisibility(VISIBLE);
                break;
            case HIDDEN:
                // Only hides the frame; the colors and the row's enabled state stay as the
                // previous right left them.
                setVisibility(GONE);
                break;
        }
        //  Refresh value
        setValue(value);
    }

    /**
     * Set input type e.g. number, date, text
     */
    public void setInputType(int type) {
        tvContent.setInputType(type);
    }

    public void setHint(@StringRes int resId) {
        tvContent.setHint(resId);
    }

    public void setHint(String hint) {
        if (hint == null) {
            hint = "";
        }
        tvContent.setHint(hint);
    }

    /**
     * Set title of the field.
     */
    public void setLabel(@StringRes int resId) {
        setLabel(getContext().getString(resId));
    }

    public void setLabel(String label) {
        if (label == null) {
            label = "";
        }
        this.label = label;
        tvLabel.setText(label);
    }

    /**
     * Passing true hides the label but keeps its space, since it uses INVISIBLE rather than GONE.
     */
    public void setLabelShow(boolean hide) {
        tvLabel.setVisibility(hide ? INVISIBLE : VISIBLE);
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setOnClearClickListener(ClearClickListener clearClickListener) {
        this.clearClickListener = clearClickListener;
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener clickListener) {
        // Does not call super, so the frame itself gets no listener; clicks arrive only from the
        // row or the arrow, with that child view as the argument.
        this.clickListener = clickListener;
    }

    /**
     * Set listener to receive lookup field event
     */
    public void setOnLookupListener(OnLookupListener lookupListener) {
        this.lookupListener = lookupListener;
    }

    public void setRequire(boolean require) {
        // Call this before setValue, because setValue checks this icon's visibility to decide on
        // the clear icon.
        ivRequire.setVisibility(require ? VISIBLE : GONE);
    }

    /**
     * Passing true also replaces the hint with the search label, so set any custom hint
     * afterwards; passing false also hides the clear icon.
     */
    public void setShowType(boolean show) {
        showType = show;
        if (show) {
            ivArrow.setVisibility(VISIBLE);
            tvContent.setHint(R.string.m18base_search_label);
        } else {
            ivArrow.setVisibility(GONE);
            ivClear.setVisibility(GONE);
        }
    }

    public void setTextColor(String color) {
    }

    public void setTipsShow(boolean visible) {
        ivTips.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Set value of the field.
     */
    public void setValue(@StringRes int resId) {
        setValue(getContext().getString(resId));
    }

    /**
     * Clear icon rules: a null or empty value hides it. A non-empty value hides it when the field
     * is required, shows it when the field is not required and showType is true, and otherwise
     * leaves it as it was. Example: setRequire(false), setShowType(true), then setValue("A1")
     * shows the icon, while calling setRequire(true) first keeps it hidden.
     */
    public void setValue(String value) {
        if (value == null) {
            ivClear.setVisibility(GONE);
            value = "";
        } else if (!value.isEmpty()) {
            if (ivRequire.getVisibility() == GONE) {
                if (showType)
                    ivClear.setVisibility(VISIBLE);
            } else {
                ivClear.setVisibility(GONE);
            }
        } else {
            ivClear.setVisibility(GONE);
        }

        this.value = value;
        // Only the display is censored; the value field keeps the raw string for getValue.
        tvContent.setText(fieldRight == FieldRight.CENSORED ? CensorUtil.censor(value) : value);
        // Resets any scroll offset so the new text shows from its start.
        tvContent.scrollTo(0, 0);
    }

    /**
     * Called after the clear icon has emptied the text and hidden itself.
     */
    public interface ClearClickListener {
        void onClear();
    }
}
