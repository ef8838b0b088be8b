/*
 * Provides a lookup form field with a label, editable content, clear, scan and tips icons, and a
 * touch area that opens the lookup. A tap on the touch area calls the lookup listener (under
 * NORMAL only) and then the click listener, and the scan icon calls the card listener. Typed text
 * goes to the input listener on the search or enter action, or on focus loss after an edit, and
 * the content is emptied first. setValue stores the value and shows it in the current text color,
 * censored under CENSORED. setFieldRight changes colors and enabling, then calls setValue again so
 * the change shows at once. textChanged tracks user edits since the last setValue.
 */
package com.zaldator.m18base.custom.field.lookupField;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import com.zaldator.m18mobile.FileProviderConfig;
import com.zaldator.m18mobile.CensorUtil;
import com.zaldator.m18mobile.OnLookupListener;
import com.zaldator.m18mobile.TextLinkMovement;
import com.zaldator.m18mobile.SettingUtil;

@SuppressLint("ViewConstructor")
public class LookupField extends LinearLayout {
    @BindView(R2.id.tv_content)
    public EditText tvContent;
    @BindView(R2.id.iv_clear)
    public ImageView ivClear;
    @BindView(R2.id.tv_label)
    public TextView tvLabel;
    @BindView(R2.id.iv_require)
    public ImageView ivRequire;
    @BindView(R2.id.iv_scan)
    public ImageView ivScan;
    @BindView(R2.id.touch)
    public RelativeLayout touch;
    @BindView(R2.id.iv_tips)
    public ImageView ivTips;

    /**
     * Kept for the color lookups in setFieldRight and for the activity cast in the tips overlay.
     */
    private final Context context;
    private String label;
    private String value;
    /**
     * A string for Color.parseColor, used by setValue; initView replaces this default with the
     * primary color.
     */
    private String textColor = "#000000";
    private FieldRight fieldRight = FieldRight.NORMAL;
    private String note;

    /**
     * Set through the overridden setOnClickListener and called only from the touch area.
     */
    @Nullable
    private OnClickListener clickListener;
    private OnLookupListener lookupListener;
    private OnCardClickListener cardListener;
    private OnInputListener inputListener;

    // Set when the user edits the content; cleared whenever a value is set
    private boolean textChanged = false;

    public LookupField(Context context) {
        this(context, null);
    }

    public LookupField(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView comes first because the attribute helpers style tvLabel and tvContent, which are
     * bound there.
     */
    public LookupField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        if(attrs != null) {
            final LabelAttrHelper labelAttrHelper = new LabelAttrHelper(context, attrs);
            final ContentAttrHelper contentAttrHelper = new ContentAttrHelper(context, attrs);

            labelAttrHelper.apply(tvLabel);
            contentAttrHelper.apply(tvContent);
        }
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.m18base_view_lookup_field, this, true);
        ButterKnife.bind(this, view);
        // toHexString of an opaque ARGB int gives eight digits, for example 0xFF3F51B5 becomes
        // "#ff3f51b5", which parseColor reads as #AARRGGBB.
        textColor = "#" + Integer.toHexString(context.getResources().getColor(R.color.colorPrimary));
        tvLabel.setMovementMethod(new TextLinkMovement(this, tvLabel));
        ivClear.setVisibility(View.GONE);
        ivClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the shown text is emptied; the stored value stays. The text watcher also
                // sets textChanged.
                tvContent.setText("");
                ivClear.setVisibility(View.GONE);
            }
        });
        touch.setOnClickListener(this::onLookupClick);
        ivScan.setOnClickListener(this::onScanClick);
        tvContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Typed input is submitted on the search action or the enter key
                if(actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    String text = tvContent.getText().toString();

                    // An empty submission is still consumed, but nothing is sent. The content is
                    // cleared before the callback runs, so the listener can fill it again through
                    // setValue.
                    // The Enter key's release is consumed too: its press sent the text.
                    if(!TextUtils.isEmpty(text) && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                        // Clearing the content fires the watcher and sets textChanged again, but a
                        // later focus loss sends nothing because the text is then empty.
                        tvContent.setText(null);
                        if(inputListener != null) {
                            inputListener.onInput(text);
                        }
                    }
                    // Both matched actions are reported as handled, so the editor does not also
                    // apply its default action.
                    return true;
                }
                return false;
            }
        });
        tvContent.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Sends text only if it changed since the last setValue. For example, after
                // setValue("A") the user types "B", the flag turns true, and losing focus sends
                // "AB" and empties the content.
                if(!hasFocus && textChanged) {
                    String text = tvContent.getText().toString();

                    if(!TextUtils.isEmpty(text)) {
                        tvContent.setText(null);
                        if(inputListener != null) {
                            inputListener.onInput(text);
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
                // Fires for programmatic changes as well. setValue resets the flag after its own
                // setText, so a filled value is not sent on focus loss.
                textChanged = true;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Hidden by default; setModule may show it again for the "wms" module.
        ivScan.setVisibility(View.GONE);
        ivTips.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the field's note as an intro overlay on the tips icon
                MaterialIntroView.Builder builder = new MaterialIntroView.Builder((AppCompatActivity) context);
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

    public CharSequence getText() {
        return tvContent.getText();
    }

    public String getTitle() {
        return tvLabel.getText().toString();
    }

    /**
     * Returns the stored value, not the shown text, which may be censored or edited by the user.
     */
    public String getValue() {
        return value;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public TextView getTvLabel() {
        return tvLabel;
    }

    /**
     * CENSORED and READ_ONLY share the same gray and leave the background unchanged. The final
     * setValue redraws the stored value in the new color and censors it if needed; with a null
     * value it only hides the clear icon.
     */
    public void setFieldRight(@NonNull FieldRight fieldRight) {
        this.fieldRight = fieldRight;
        switch (fieldRight) {
            case NORMAL:
                touch.setEnabled(true);
                // NORMAL recomputes the primary color, which replaces any color given through
                // setTextColor.
                textColor = "#" + Integer.toHexString(context.getResources().getColor(R.color.colorPrimary));
                tvContent.setTextColor(Color.parseColor(textColor));
                tvLabel.setTextColor(Color.parseColor("#707070"));
                setBackgroundColor(getContext().getResources().getColor(R.color.white));
                setVisibility(View.VISIBLE);
                break;
            case HIDDEN:
                setVisibility(View.GONE);
                break;
            case CENSORED:
            case READ_ONLY:
                touch.setEnabled(false);
                textColor = "#a6a6a6";
                tvLabel.setTextColor(Color.parseColor("#a6a6a6"));
                tvContent.setTextColor(Color.parseColor("#a6a6a6"));
                setVisibility(View.VISIBLE);
                break;
        }
        setValue(value);
    }

    public void setHint(@StringRes int hint) {
        tvContent.setHint(hint);
    }

    public void setHint(String hint) {
        // A null hint becomes an empty string, so no hint text is shown.
        if(hint == null) {
            hint = "";
        }
        tvContent.setHint(hint);
    }


    public void setInputType(int type) {
        tvContent.setInputType(type);
    }

    public void setLabel(@StringRes int label) {
        this.label = getContext().getString(label);
        tvLabel.setText(this.label);
    }

    public void setLabel(String label) {
        if(label == null) {
            label = "";
        }
        this.label = label;
        tvLabel.setText(label);
    }

    public void setLabelShow(boolean show) {
        tvLabel.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
    }

    public void setModule(String moduleId) {
        // Only "wms" changes anything, and moduleId must be non-null. In input mode 1 the touch
        // area and scan icon are hidden and the cursor is shown for typing; in other modes the
        // reverse applies.
        if(moduleId.equals("wms")) {
            if(SettingUtil.getInputMode(FileProviderConfig.getContext()) == 1) {
                touch.setVisibility(View.GONE);
                ivScan.setVisibility(View.GONE);
                tvContent.setCursorVisible(true);
            } else {
                touch.setVisibility(View.VISIBLE);
                ivScan.setVisibility(View.VISIBLE);
                tvContent.setCursorVisible(false);
            }
        }
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setOnCardClickListener(OnCardClickListener cardListener) {
        this.cardListener = cardListener;
    }

    /**
     * The listener is stored and not passed to super, so the layout itself gets no click handler;
     * only the touch area calls it.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnInputListener(OnInputListener inputListener) {
        this.inputListener = inputListener;
    }

    public void setOnLookupListener(OnLookupListener lookupListener) {
        this.lookupListener = lookupListener;
    }

    public void setRequire(boolean require) {
        ivRequire.setVisibility(require ? View.VISIBLE : View.GONE);
    }

    /**
     * Only stores the color; it is applied at the next setValue and must be a string that
     * Color.parseColor accepts.
     */
    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setTipsShow(boolean show) {
        ivTips.setVisibility(show ? VISIBLE : GONE);
    }

    public void setValue(@StringRes int id) {
        // Stores the resolved string and then shows it through setValue(String).
        value = getContext().getString(id);
        setValue(value);
    }

    /**
     * A null text only hides the clear icon and leaves the stored value and content as they were.
     * No branch here makes the clear icon visible.
     */
    public void setValue(String text) {
        if (text == null) {
            ivClear.setVisibility(View.GONE);
        } else {
            if (!text.isEmpty()) {
                if (ivRequire.getVisibility() != View.GONE) {
                    ivClear.setVisibility(View.GONE);
                }
            } else {
                ivClear.setVisibility(View.GONE);
            }
            value = text;
            tvContent.setTextColor(Color.parseColor(textColor));
            // Under CENSORED the view shows CensorUtil's form of the value, while value keeps the
            // raw text that getValue returns.
            tvContent.setText(fieldRight == FieldRight.CENSORED ? CensorUtil.censor(value) : text);
            // Scrolls back to the start so a long value shows its beginning.
            tvContent.scrollTo(0, 0);
            textChanged = false;
        }
    }

    private void onLookupClick(View view) {
        // The lookup runs only under NORMAL, while the click listener runs for every right. Under
        // CENSORED and READ_ONLY the touch area is disabled anyway.
        if(fieldRight == FieldRight.NORMAL && lookupListener != null) {
            lookupListener.onLookup(this);
        }
        if(clickListener != null) {
            clickListener.onClick(view);
        }
    }

    private void onScanClick(View view) {
        if(cardListener != null) {
            // The scan icon always passes index 0.
            cardListener.onCardClick(0);
        }
    }

    public void setOnClearClickListener(OnClearClickListener listener) {
    }

    public interface OnClearClickListener {
    }

    public interface OnCardClickListener {
        void onCardClick(int index);
    }

    /**
     * Receives the submitted text, read before the content is emptied.
     */
    public interface OnInputListener {
        void onInput(String content);
    }
}
