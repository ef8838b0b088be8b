/*
 * A read-only field view that shows a label, a required mark, a content text and a tips icon. The
 * constructor inflates and binds the views first and then applies any XML attributes to the label
 * and content. How the value is shown depends on shared state: fieldRight decides whether the text
 * is censored and textColor sets its color, and setValue reads both each time it runs. Tapping the
 * tips icon shows the current note in a MaterialIntroView overlay.
 */
package com.zaldator.m18base.custom.field.charTextField;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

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
public class CharTextField extends LinearLayout {

  /**
   * ButterKnife.bind in initView fills these fields, and every setter below uses them, which is
   * why initView runs first in the constructor.
   */
  @BindView(R2.id.cl_root)
  public ConstraintLayout clRoot;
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
  /**
   * setValue reads this field on every call, so assigning it directly without setFieldRight leaves
   * the current text rendered under the old right.
   */
  public FieldRight fieldRight = FieldRight.NORMAL;
  /**
   * This hex string goes to Color.parseColor on each setValue, so a malformed color throws there
   * rather than where it was assigned.
   */
  public String textColor = "#000000";
  public String note;


  public CharTextField(Context context) {
    this(context, null);
  }

  public CharTextField(Context context, AttributeSet attributeSet) {
    this(context, attributeSet, 0);
  }

  public CharTextField(final Context context, AttributeSet attributeSet, int defStyleAttr) {
    super(context, attributeSet, defStyleAttr);
    // The order matters because initAttributes styles tvLabel and tvContent, and those views exist
    // only after initView has inflated and bound them.
    initView(context);
    initAttributes(context, attributeSet);
  }

  public final void initAttributes(final Context context, AttributeSet attributeSet) {
    if (attributeSet != null) {
      LabelAttrHelper labelAttrHelper = new LabelAttrHelper(context, attributeSet);
      ContentAttrHelper contentAttrHelper = new ContentAttrHelper(context, attributeSet);
      labelAttrHelper.apply(tvLabel);
      contentAttrHelper.apply(tvContent);
    }
  }

  public final void initView(final Context context) {
    LayoutInflater.from(context)
        .inflate(R.layout.m18base_view_char_field, this, true);
    ButterKnife.bind(this,this);

    tvLabel.setMovementMethod(new TextLinkMovement(this, tvLabel));
    tvContent.setMovementMethod(new TextLinkMovement(this, tvContent));

    ivTips.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // The cast requires the view's context to be an AppCompatActivity; any other context
        // throws ClassCastException when the icon is tapped.
        final MaterialIntroView.Builder builder = new MaterialIntroView.Builder((AppCompatActivity) context);
        // A new time-based usage id on each tap keeps the library from treating the intro as
        // already shown, so the note appears every time.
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
    // A null value is stored as an empty string. The color is reapplied here, which is where
    // setTextColor takes effect. A censored field displays CensorUtil output while getValue still
    // returns the raw text.
    this.value = value == null ? "" : value;
    tvContent.setTextColor(Color.parseColor(textColor));
    tvContent.setText(fieldRight == FieldRight.CENSORED ? CensorUtil.censor(this.value) : this.value);
    // Resets any scroll left by the link movement method so the new text starts at its top.
    tvContent.scrollTo(0, 0);
  }

  public void setFieldRight(@NonNull FieldRight fieldRight) {
    this.fieldRight = fieldRight;
    // Every right except HIDDEN switches both texts to light gray and shows the view; HIDDEN only
    // removes the view from layout.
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
    // Re-renders the stored value so censoring and color follow the new right; a value that was
    // never set becomes an empty string here.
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
