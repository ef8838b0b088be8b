/*
 * Shows a horizontal labelled text field whose typed text goes to a ScanInputListener, plus a scan
 * button that calls a ScanListener. The constructor inflates and binds the layout first and only
 * then applies the XML attribute helpers to the bound label and content views. Typed text is
 * delivered in two ways: on a search or unspecified editor action, and on focus loss after the
 * user changed the text. The textChanged flag ties these together, because the TextWatcher sets it
 * and setValue clears it, so values set from code are not reported on focus loss. setFieldRight
 * sets visibility and then reapplies the stored value.
 */
package com.zaldator.m18base.custom.field.lookupField;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldator.m18base.R;
import com.zaldator.m18base.custom.AttrHelper.ContentAttrHelper;
import com.zaldator.m18base.custom.AttrHelper.LabelAttrHelper;
import com.zaldator.m18base.model.FieldRight;
import com.zaldator.m18mobile.CensorUtil;
import com.zaldator.m18mobile.ScanListener;
import com.zaldator.m18mobile.TextLinkMovement;

@SuppressLint("ViewConstructor")
public class LookupInputField extends FrameLayout {
    /**
     * These view fields are assigned by ButterKnife.bind in initView and stay null until that
     * call.
     */
    @BindView(3927)
    public ImageView ivScanInput;
    @BindView(3903)
    public ImageView ivClear;
    @BindView(4351)
    public AppCompatTextView tvLabel;
    @BindView(4333)
    public EditText tvContent;
    @BindView(3924)
    public AppCompatImageView ivRequire;

    /**
     * Both helpers are created only when XML attributes are supplied, so they are null for views
     * built in code, and onMeasure falls back to defaults in that case.
     */
    public ContentAttrHelper contentHelper;
    public LabelAttrHelper labelHelper;
    public FieldRight fieldRight = FieldRight.NORMAL;
    public String label;
    /**
     * Raw value from the last setValue call, with null turned into ""; the content view may show a
     * censored form of it instead.
     */
    public String value;
    public ScanListener scanListener;
    public ScanInputListener scanInputListener;
    // Set when the user edits the text; reset whenever the value is set programmatically
    public boolean textChanged = false;

    public LookupInputField(Context context) {
        this(context, null);
    }

    public LookupInputField(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView must run before initAttrs because the attribute helpers are applied to views that
     * binding assigns.
     */
    public LookupInputField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initAttrs(context, attrs);
    }

    /**
     * With null attrs both helpers stay null, and onMeasure then uses a 0.4 label ratio and leaves
     * the content width unlimited.
     */
    public final void initAttrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            labelHelper = new LabelAttrHelper(context, attrs);
            contentHelper = new ContentAttrHelper(context, attrs);
            labelHelper.apply(tvLabel);
            contentHelper.apply(tvContent);
        }
    }

    public final void initView(Context context) {
        // The layout is inflated into this FrameLayout (attachToRoot true), and the returned root
        // is what ButterKnife binds against.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.m18base_view_lookup_input_field_hor, this, true));
        tvLabel.setMovementMethod(new TextLinkMovement(this, tvLabel));
        ivClear.setVisibility(GONE);
        tvContent.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        tvContent.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocus) {
                // Reports only on focus loss, only when the user changed the text, and only for
                // non-empty text with a listener set; textChanged is not cleared here, so it stays
                // set until the next setValue.
                if (!isFocus) {
                    if (textChanged) {
                        String text = tvContent.getText().toString();
                        if (!TextUtils.isEmpty(text) && null != scanInputListener) {
                            scanInputListener.onInput(text);
                        }
                    }
                }
            }
        });
        tvContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Also fires for the setText inside setValue, which is why setValue clears the
                // flag after setting the text.
                textChanged = true;
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        ivScanInput.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != scanListener) {
                    scanListener.onScan();
                }
            }
        });
        setBackgroundColor(getContext().getResources().getColor(R.color.white));
    }

    public CharSequence getText() {
        return tvContent.getText();
    }

    public String getTitle() {
        return tvLabel.getText().toString();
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

    // Limits the label and content widths to a fraction of the available width
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: with width 1000 and no label ratio, the label is capped at 400 px; a content
        // ratio of 0.5 caps the content at 500, and a ratio of 0 or less leaves it uncapped.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        float labelValue = labelHelper != null && labelHelper.getWidthRatio() > 0 ? labelHelper.getWidthRatio() : 0.4f;
        tvLabel.setMaxWidth((int) (width * labelValue));
        if (contentHelper != null && contentHelper.getWidthRatio() > 0) {
            float contentValue = contentHelper.getWidthRatio();
            tvContent.setMaxWidth((int) (width * contentValue));
        }
        // The max widths are set before super.onMeasure so that the child measurement in this same
        // pass already uses them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME_ACTION_UNSPECIFIED shares the value 0 with EditorInfo.IME_NULL, so this branch also
        // handles an Enter key event; returning true consumes the action even when the text is
        // empty.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
            String inputValue = String.valueOf(tvContent.getText());
            if (!TextUtils.isEmpty(inputValue) && null != scanInputListener) {
                scanInputListener.onInput(inputValue);
            }
            return true;
        }
        return false;
    }

    public void setFieldRight(@NonNull FieldRight fieldRight) {
        this.fieldRight = fieldRight;
        // READ_ONLY and CENSORED differ only in how setValue displays the value.
        switch (fieldRight) {
            case NORMAL:
                setBackgroundColor(getContext().getResources().getColor(R.color.white));
                setVisibility(VISIBLE);
                break;
            case HIDDEN:
                setVisibility(GONE);
                break;
            case READ_ONLY:
            case CENSORED:
                setVisibility(VISIBLE);
                break;
        }
        // Reapplies the stored value so the display follows the new right, for example showing a
        // censored form after switching to CENSORED; this also clears textChanged.
        setValue(value);
    }

    public void setHint(String hint) {
        if (hint == null) {
            hint = "";
        }
        tvContent.setHint(hint);
    }

    public void setHint(@StringRes int res) {
        tvContent.setHint(res);
    }

    public void setInputType(int type) {
        tvContent.setInputType(type);
    }

    public void setLabel(String label) {
        if (label == null) {
            label = "";
        }
        this.label = label;
        tvLabel.setText(label);
    }

    public void setLabel(@StringRes int labelRes) {
        label = getContext().getString(labelRes);
        tvLabel.setText(label);
    }

    public void setOnScanInputListener(ScanInputListener scanInputListener) {
        this.scanInputListener = scanInputListener;
    }

    public void setOnScanListener(ScanListener scanListener) {
        this.scanListener = scanListener;
    }

    public void setRequire(boolean require) {
        ivRequire.setVisibility(require ? VISIBLE : GONE);
    }


    public void setValue(String value) {
        if (value == null) {
            value = "";
        }
        this.value = value;
        // Only the displayed text is censored; the value field keeps the raw string.
        tvContent.setText(fieldRight == FieldRight.CENSORED ? CensorUtil.censor(this.value) : this.value);
        // Scrolls back to the start so a long value shows from its first character.
        tvContent.scrollTo(0, 0);
        // Must come after setText, because the TextWatcher has just set the flag during that call.
        textChanged = false;
    }

    public void setValue(@StringRes int valueRes) {
        // The resolved string is stored and then passed to setValue(String), which stores it again
        // and displays it.
        this.value = getContext().getString(valueRes);
        setValue(value);
    }



    /**
     * Called with the non-empty content text, either from the editor action or from focus loss
     * after an edit.
     */
    public interface ScanInputListener {
        void onInput(String value);
    }

    public void setLabelShow(boolean isShow) {
        tvLabel.setVisibility(isShow ? INVISIBLE : VISIBLE);
    }
}
