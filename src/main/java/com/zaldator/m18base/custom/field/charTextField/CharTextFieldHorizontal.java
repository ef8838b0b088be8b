/*
 * A read-only label and value row laid out horizontally, with width limits worked out at measure
 * time. It keeps the XML attribute helpers as fields so onMeasure can cap the label at a ratio of
 * the parent's width, half by default, and cap the content at its own ratio when one is given.
 * Every touch that reaches this view asks the parent not to intercept, so the content keeps the
 * gesture. As in the vertical field, setValue reads fieldRight and textColor each time, and the
 * tips icon shows the note.
 */
package com.zaldator.m18base.custom.field.charTextField;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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
import com.zaldator.m18base.custom.AttrHelper.ContentAttrHelper;
import com.zaldator.m18base.custom.AttrHelper.LabelAttrHelper;
import com.zaldator.m18base.model.FieldRight;
import com.zaldator.m18mobile.CensorUtil;
import com.zaldator.m18mobile.TextLinkMovement;

/**
 * 自定义的不可编辑的输入框,主要由label和value组成
 */
@SuppressLint("ViewConstructor")
public class CharTextFieldHorizontal extends LinearLayout {

  @BindView(R2.id.tv_label)
  public TextView tvLabel;

  @BindView(R2.id.iv_require)
  public ImageView ivRequire;

  @BindView(R2.id.tv_content)
  public TextView tvContent;

  @BindView(R2.id.iv_tips)
  public ImageView ivTips;

  public String labelText;

  public String value;

  public FieldRight fieldRight = FieldRight.NORMAL;

  public String textColor = "#000000";

  public String note;

  /**
   * These helpers stay null when the view is built without attributes, and onMeasure reads their
   * width ratios on every pass.
   */
  public LabelAttrHelper labelHelper;

  public ContentAttrHelper contentHelper;


  public CharTextFieldHorizontal(Context context) {
    this(context, null);
  }

  public CharTextFieldHorizontal(Context context, AttributeSet attributeSet) {
    this(context, attributeSet, 0);
  }

  public CharTextFieldHorizontal(final Context context, AttributeSet attributeSet, int defStyleAttr) {
    super(context, attributeSet, defStyleAttr);

    // initView must run before initAttributes because the helpers apply to the TextViews bound
    // there.
    initView(context);
    initAttributes(context, attributeSet);
  }

  public final void initAttributes(final Context context, AttributeSet attributeSet) {
    if (attributeSet != null) {
      labelHelper = new LabelAttrHelper(context, attributeSet);
      contentHelper = new ContentAttrHelper(context, attributeSet);
      labelHelper.apply(tvLabel);
      contentHelper.apply(tvContent);
    }
  }

  @Override
  public boolean dispatchTouchEvent(final MotionEvent ev) {
    // This is asked on every dispatched event, not only on a down, so an enclosing scrolling
    // parent cannot take over a drag that starts here.
    getParent().requestDisallowInterceptTouchEvent(true);
    return super.dispatchTouchEvent(ev);
  }

  @Override
  public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
    final int parentWidth = MeasureSpec.getSize(widthMeasureSpec);

    // Without attributes the helpers are never created; the label then falls back to half the width
    final float labelWidth = ( labelHelper != null && labelHelper.getWidthRatio() > 0 ? labelHelper.getWidthRatio() : 0.5f );
    // For example, a parent width of 1000 with a 0.3 ratio caps the label at 300 px; with no ratio
    // the cap is 500.
    tvLabel.setMaxWidth((int) ( parentWidth * labelWidth ));

    // The content is capped only when a positive ratio was given; otherwise it keeps whatever max
    // width it already has.
    if (contentHelper != null && contentHelper.getWidthRatio() > 0) {
      final float contentWidth = contentHelper.getWidthRatio() ;
      tvContent.setMaxWidth((int) (parentWidth * contentWidth ));
    }

    // The limits are set before the superclass measures, so this same pass already uses them.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  public final void initView(final Context context) {
    LayoutInflater.from(context)
      .inflate(R.layout.m18base_view_char_field_horizontal, this, true);
    ButterKnife.bind(this,this);

    tvLabel.setMovementMethod(new TextLinkMovement(this, tvLabel));
    tvContent.setMovementMethod(new TextLinkMovement(this, tvContent));

    setBackgroundColor(getContext().getResources().getColor(R.color.white));

    ivTips.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // The tap requires the context to be an AppCompatActivity or the cast throws. A fresh
        // time-based usage id on each tap keeps the library from treating the intro as already
        // shown.
        final MaterialIntroView.Builder builder = new MaterialIntroView.Builder((AppCompatActivity) context);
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

  public String getLabel() {
    return labelText;
  }

  public void setLabel(@StringRes int label) {
    setLabel(getContext().getString(label));
  }

  public void setLabel(String label) {
    if (label == null) {
      label = "";
    }
    this.labelText = label;
    tvLabel.setText(labelText);
  }

  public void setLabelShow(boolean labelShow) {
    tvLabel.setVisibility(labelShow ? INVISIBLE : VISIBLE);
  }

  public void setLabelSize(float labelSize) {
    tvLabel.setTextSize(labelSize);
  }

  public void setRequire(boolean require) {
    ivRequire.setVisibility(require ? VISIBLE : GONE);
  }

  public String getValue() {
    return value;
  }

  public void setValue(@StringRes int value) {
    setValue(getContext().getString(value));
  }

  public void setValue(String value) {
    // A null value becomes an empty string. The color comes from textColor, so setTextColor only
    // shows on the next setValue. A CENSORED field displays CensorUtil output while getValue keeps
    // the raw text.
    this.value = value == null ? "" : value;
    tvContent.setTextColor(Color.parseColor(textColor));
    tvContent.setText(fieldRight == FieldRight.CENSORED ? CensorUtil.censor(this.value) : this.value);
    tvContent.scrollTo(0, 0);
  }

  public void setFieldRight(@NonNull FieldRight fieldRight) {
    this.fieldRight = fieldRight;
    // Every right except HIDDEN turns the label and content light gray and makes the row visible;
    // HIDDEN only removes the row from layout.
    switch (fieldRight) {
      case NORMAL:
      case READ_ONLY:
      case CENSORED:
        textColor = "#a6a6a6";//浅灰色字
        tvContent.setTextColor(Color.parseColor(textColor));
        tvLabel.setTextColor(Color.parseColor(textColor));
        setVisibility(VISIBLE);
        break;
      case HIDDEN:
        setVisibility(GONE);
        break;
    }
    // Re-renders the stored value under the new right; a value that was never set becomes an empty
    // string here.
    setValue(value);
  }

  public void setNote(String note) {
    this.note = note;
  }

  public void setTextColor(String textColor) {
    this.textColor = textColor;
  }

  public void setTipsShow(boolean isShow) {
    ivTips.setVisibility(isShow ? VISIBLE : GONE);
  }
}
