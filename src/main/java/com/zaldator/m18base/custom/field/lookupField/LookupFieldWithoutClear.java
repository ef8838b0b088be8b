/*
 * Shows the same labelled lookup row as LookupFieldHorizontal from the same layout resource, but
 * it binds only the label, content, required icon, row and arrow, so it has no clear or tips
 * behaviour. A tap on the row or the arrow calls the lookup listener while the right is NORMAL,
 * and it calls the stored click listener under any right. setFieldRight restyles the row and then
 * re-renders the value through setValue. setValue stores the raw text and displays the censored
 * form while the right is CENSORED.
 */
package com.zaldator.m18base.custom.field.lookupField;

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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
public class LookupFieldWithoutClear extends FrameLayout {

    @BindView(R2.id.tv_label)
    public AppCompatTextView tvLabel;
    @BindView(R2.id.tv_content)
    public AppCompatTextView tvContent;
    @BindView(R2.id.iv_require)
    public AppCompatImageView ivRequire;
    @BindView(R2.id.touch)
    public RelativeLayout touch;
    @BindView(R2.id.iv_arrow)
    public ImageView ivArrow;

    /**
     * Both stay null without an AttributeSet; onMeasure then falls back to a label ratio of 0.4.
     */
    public ContentAttrHelper contentHelper;
    public LabelAttrHelper labelHelper;

    public FieldRight fieldRight = FieldRight.NORMAL;
    public OnLookupListener lookupListener;
    /**
     * Assigned only after initView returns; setFieldRight reads it.
     */
    public Context context;

    /**
     * Raw value, null until setValue or setFieldRight first runs.
     */
    public String value;
    public String label;
    /**
     * Stored here rather than on the frame; setOnClickListener fills it.
     */
    public View.OnClickListener clickListener;

    public LookupFieldWithoutClear(Context context) {
        this(context, null);
    }

    public LookupFieldWithoutClear(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView binds the views that initAttributes styles, so it must come first.
     */
    public LookupFieldWithoutClear(Context context, AttributeSet attrs, int defStyle) {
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
        View view = LayoutInflater.from(context).inflate(R.layout.m18base_view_lookup_field_horizontal, this, true);
        // Fills the five @BindView fields through LookupFieldWithoutClear_ViewBinding; every later
        // field access depends on it.
        ButterKnife.bind(this, view);

        tvLabel.setMovementMethod(new TextLinkMovement(this, tvLabel));
        tvContent.setMovementMethod(new TextLinkMovement(this, tvContent));

        // An opaque color int prints as eight hex digits with alpha first, which parseColor reads
        // back as #AARRGGBB.
        String input = "#" + Integer.toHexString(context.getResources().getColor(R.color.colorPrimary));

        tvContent.setTextColor(Color.parseColor(input));

        setBackgroundColor(getContext().getResources().getColor(R.color.white));
        touch.setOnClickListener(this::onTouchClick);

        ivArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fieldRight == FieldRight.NORMAL && lookupListener != null) {
                    lookupListener.onLookup(LookupFieldWithoutClear.this);
                }
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
            }
        });
    }

    /**
     * @return The content text.
     */
    public CharSequence getText() {
        // Returns the displayed text, which is censored under CENSORED, while getValue returns the
        // raw string.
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
        // Example: a width of 1000 with no label ratio caps the label at 400; without a content
        // ratio the content's max width is left unchanged. This runs before super.onMeasure so the
        // children are measured with these caps.
        int myWidth = MeasureSpec.getSize(widthMeasureSpec);

        // helpers are only created when attributes were given
        float ratio = labelHelper != null && labelHelper.getWidthRatio() > 0 ? labelHelper.getWidthRatio() : 0.4f;
        tvLabel.setMaxWidth((int) (ratio * myWidth));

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
        // Stored before the switch because setValue at the end reads it to choose censoring.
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
                // A disabled row delivers no clicks, so row taps reach neither listener here; the
                // arrow is not disabled by this code.
                touch.setEnabled(false);
                tvLabel.setTextColor(Color.parseColor("#a6a6a6"));
                tvContent.setTextColor(Color.parseColor("#a6a6a6"));
                setVisibility(VISIBLE);
                break;
            case HIDDEN:
                // Only hides the frame; the colors and the row's enabled state stay as the
                // previous right set them.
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

    public void setOnClearClickListener(LookupFieldHorizontal.ClearClickListener clearClickListener) {
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Set listener to receive lookup field event
     */
    public void setOnLookupListener(OnLookupListener lookupListener) {
        this.lookupListener = lookupListener;
    }

    public void setRequire(boolean require) {
        ivRequire.setVisibility(require ? VISIBLE : GONE);
    }

    /**
     * Set value of the field.
     */
    public void setValue(@StringRes int resId) {
        setValue(getContext().getString(resId));
    }

    /**
     * Unlike LookupFieldHorizontal there is no icon logic: null becomes an empty string, and the
     * raw value is stored.
     */
    public void setValue(String value) {
        if (value == null) {
            value = "";
        }
        this.value = value;
        tvContent.setText(fieldRight == FieldRight.CENSORED ? CensorUtil.censor(value) : value);
        // Resets any scroll offset so the new text starts at its beginning.
        tvContent.scrollTo(0, 0);
    }
}
