/*
 * Labelled text field view that edits its text inline in metContent when editorType is 1; for
 * other types it shows the text in tvContent and opens an edit dialog when the touch overlay is
 * tapped. value is the state everything shares: setValue normalizes it and copies it into both
 * text views, while the inline TextWatcher and the dialog's confirm handler write it back and
 * notify textChangeListener. fieldRight and editorType together decide which of metContent,
 * tvContent and touch are visible. setFieldRight and setEditorType both end by re-applying value
 * so that colour and censoring follow. The tips icon shows note in an intro overlay.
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

public class CharEditorField extends RelativeLayout {

  /**
   * Kept so that the read-only branch of setFieldRight can set the label text again.
   */
  public String label;
  /**
   * Null until setValue first runs; setValue stores "" for null, and typing in metContent writes
   * this field directly.
   */
  public String value;
  // 1: edit inline in the text box, otherwise: edit through a dialog opened by touch
  public int editorType = 1;
  public FieldRight fieldRight = FieldRight.NORMAL;
  public TextChangeListener textChangeListener;
  public boolean upperCase;
  /**
   * -1 means no limit from the caller and maps to a 9999-character filter; the inline watcher
   * stops copying typed text into value when this is 0.
   */
  public int maxLength = -1;
  public String note;
  /**
   * Parsed with Color.parseColor on every setValue, so it must be in a form such as "#000000"; the
   * read-only branch of setFieldRight replaces it with grey.
   */
  public String textColor = "#000000";
  /**
   * Label colours saved the first time the field goes read-only or censored, so that NORMAL can
   * restore them; null before that.
   */
  private ColorStateList labelColors;

  @BindView(R2.id.touch)
  public RelativeLayout touch;
  @BindView(R2.id.tv_label)
  public AppCompatTextView tvLabel;
  @BindView(R2.id.tv_content)
  public AppCompatTextView tvContent;
  @BindView(R2.id.met_content)
  public AppCompatEditText metContent;
  @BindView(R2.id.iv_tips)
  public ImageView ivTips;
  @BindView(R2.id.iv_require)
  public ImageView ivRequire;

  public CharEditorField(Context context) {
    this(context, null);
  }

  public CharEditorField(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * initView must run first, because it inflates and binds the views that initAttrs styles.
   */
  public CharEditorField(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
    initAttrs(context, attrs);
  }

  public final void initAttrs(Context context, AttributeSet attrs) {
    // The constructors used from code pass null attrs, which leaves the layout's own styles in
    // place.
    if(attrs == null) return;
    LabelAttrHelper labelAttrHelper = new LabelAttrHelper(context, attrs);
    ContentAttrHelper contentAttrHelper = new ContentAttrHelper(context, attrs);
    labelAttrHelper.apply(tvLabel);
    // Content styling goes to both the edit text and the display text, so switching between them
    // keeps the same look.
    contentAttrHelper.apply(metContent);
    contentAttrHelper.apply(tvContent);
  }

  public int getEditorType() {
    return editorType;
  }

  public String getLabel() {
    return label;
  }

  /**
   * Returns what tvContent shows, which is the censored form under CENSORED, whereas getValue
   * returns the stored text.
   */
  public CharSequence getText() {
    return tvContent.getText();
  }

  public String getValue() {
    return value;
  }

  /**
   * The overlay stays visible for READ_ONLY and CENSORED with editorType 2, so this check is what
   * keeps those states from opening the dialog.
   */
  private void onTouchClick(View v) {
    if(fieldRight == FieldRight.NORMAL) showEditDialog();
  }

  /**
   * Goes through setValue so the dialog text gets upper-casing and reaches both views, then
   * reports the change itself, because setValue keeps the listener quiet.
   */
  private void onConfirmEdit(AppDialog dialog) {
    final EditText editText = (EditText) DialogUtils.getCustomView(dialog).findViewById(R.id.et_content);
    setValue(editText.getText().toString());
    TextChangeListener listener = textChangeListener;
    if(listener != null) listener.onTextChange(this.value);
    SoftInputUtils.hideSoftInput(getContext(), dialog.getCustomView());
  }

  private void onCancelEdit(AppDialog dialog) {
    SoftInputUtils.hideSoftInput(getContext(), dialog.getCustomView());
  }

  public final void initView(Context context) {
    View view = LayoutInflater.from(context)
            .inflate(R.layout.m18base_view_char_editor_field, this, true);
    ButterKnife.bind(this, view);

    tvLabel.setMovementMethod(new TextLinkMovement(this, tvLabel));
    tvContent.setMovementMethod(new TextLinkMovement(this, tvContent));

    // fieldRight is still NORMAL here, so the field starts in inline mode: the edit text is shown,
    // and the display text and overlay are hidden.
    metContent.setVisibility(fieldRight == FieldRight.NORMAL ? VISIBLE : GONE);
    tvContent.setVisibility(fieldRight == FieldRight.NORMAL ? GONE : VISIBLE);
    touch.setVisibility(GONE);

    metContent.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(isUpperCase(CharEditorField.this)){
          // The watcher is detached while the text is replaced, otherwise setText would call this
          // method again for its own change. The cursor goes after the typed characters: typing
          // "c" after "ab" gives start 2 and count 1, so it lands at 3 in "ABC".
          metContent.removeTextChangedListener(this);
          String upperCaseStr = s.toString().toUpperCase();
          metContent.setText(upperCaseStr);
          metContent.setSelection(start + count);
          metContent.addTextChangedListener(this);
        }
        // Reads the text after any upper-casing above, so value holds the converted form.
        if(getMaxLength(CharEditorField.this) != 0 )
          assignValue(CharEditorField.this, metContent.getText().toString());
        // tvContent is refreshed only when a listener is set; setValue clears the listener while
        // it fills metContent, so in that case this branch leaves the display text, including
        // censoring, alone.
        if(getTextChangeListener(CharEditorField.this) != null){
          tvContent.setText(peekValue(CharEditorField.this));
          getTextChangeListener(CharEditorField.this).onTextChange(peekValue(CharEditorField.this));
        }
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });

    touch.setOnClickListener(this::onTouchClick);
    ivTips.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        // The cast requires the field to be created with an AppCompatActivity context, otherwise a
        // tap throws ClassCastException. A new usage id on each tap keeps the library from
        // treating the intro as already shown.
        MaterialIntroView.Builder inIntro = new MaterialIntroView.Builder((AppCompatActivity) context);
        inIntro.setUsageId(String.valueOf(System.currentTimeMillis()));
        inIntro.setFocusGravity(FocusGravity.CENTER);
        inIntro.setFocusType(Focus.MINIMUM);
        inIntro.setDelayMillis(200);
        inIntro.enableFadeAnimation(false);
        inIntro.enableDotAnimation(true);
        inIntro.setInfoText(getNote(CharEditorField.this));
        inIntro.setTarget(ivTips);
        inIntro.show();
      }
    });

    setBackgroundColor(getContext().getResources().getColor(R.color.white));
  }

  public void setEditEnable(boolean isEditEnable) {
    // Only enables the dialog overlay; inline editing in metContent is unaffected.
    touch.setEnabled(isEditEnable);
  }

  public void setEditVisibility(boolean isEditVisibility) {
    touch.setVisibility(isEditVisibility ? VISIBLE : GONE);
  }

  public void setEditorType(int editorType) {
    this.editorType = editorType;
    // Example: with fieldRight NORMAL, type 2 shows tvContent and the overlay and hides
    // metContent; with READ_ONLY, it shows tvContent only.
    if(editorType == 1){
      metContent.setVisibility(fieldRight == FieldRight.NORMAL ? VISIBLE : GONE);
      tvContent.setVisibility(fieldRight == FieldRight.NORMAL ? GONE : VISIBLE);
      touch.setVisibility(GONE);
    }else{
      metContent.setVisibility(GONE);
      tvContent.setVisibility(VISIBLE);
      touch.setVisibility(fieldRight == FieldRight.NORMAL ? VISIBLE : GONE);
    }
    // Re-applies value so that the newly shown view holds the current text.
    setValue(value);
  }

  public void setFieldRight(@NonNull FieldRight fieldRight) {
    this.fieldRight = fieldRight;
    switch (fieldRight){
      case NORMAL:
        metContent.setVisibility(editorType == 1 ? VISIBLE : GONE);
        tvContent.setVisibility(editorType == 2 ? VISIBLE : GONE);
        touch.setVisibility(editorType == 2 ? VISIBLE : GONE);
        // Restores the label colours saved by the read-only branch; textColor keeps its grey value
        // here.
        if (labelColors != null) tvLabel.setTextColor(labelColors);
        setBackgroundColor(getContext().getResources().getColor(R.color.white));
        setVisibility(VISIBLE);

        break;
      case HIDDEN:
        // Only hides the whole field; the child views' visibilities are left unchanged.
        setVisibility(GONE);
        break;
      case READ_ONLY:
      case CENSORED:
        // Stored in textColor so that the setValue call after the switch paints tvContent grey as
        // well.
        textColor= "#a6a6a6";
        metContent.setVisibility(GONE);
        tvContent.setVisibility(VISIBLE);
        touch.setVisibility(editorType == 2 ? VISIBLE : GONE);
        tvContent.setTextColor(Color.parseColor(textColor));
        // Saved only once, so switching between READ_ONLY and CENSORED does not replace the
        // original colours with grey.
        if (labelColors == null) labelColors = tvLabel.getTextColors();
        tvLabel.setTextColor(Color.parseColor(textColor));
        tvLabel.setText(label);
        setVisibility(VISIBLE);
        break;
    }
    // Re-applies value so that the colour and, for CENSORED, the masked text take effect.
    setValue(value);
  }

  public void setLabel(String label) {
    this.label = label;
    tvLabel.setText(label);
  }

  public void setLabelShow(boolean isLabelShow) {
    tvLabel.setVisibility(isLabelShow ? INVISIBLE : VISIBLE);
  }

  public void setLabelSize(float size) {
    tvLabel.setTextSize(size);
  }

  public void setLabel(@StringRes int stringId) {
    setLabel(getContext().getString(stringId));
  }

  public void setMaxLength(int maxLength) {
    this.maxLength = maxLength;
    // Any value other than -1, including 0, is used as the filter length as given.
    if(maxLength == -1){
      metContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9999)});
    }else{
      metContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

  }

  public void setNote(String note) {
    this.note = note;
  }

  public void setOnTextChangeListener(TextChangeListener textChangeListener) {
    this.textChangeListener = textChangeListener;
  }

  public void setRequire(boolean isRequire) {
    ivRequire.setVisibility(isRequire ? VISIBLE : GONE);
  }

  /**
   * Takes effect on the next setValue, which parses it.
   */
  public void setTextColor(String color){
    this.textColor=color;
  }

  public void setTipsShow(boolean isTipsShow) {
    ivTips.setVisibility(isTipsShow ? VISIBLE : GONE);
  }

  /**
   * Affects later setValue calls, typing and the dialog's input type; the current value is not
   * converted.
   */
  public void setUpperCase(boolean upperCase) {
    this.upperCase = upperCase;
  }

  public void setValue(String value) {
    // Null becomes "", and with upperCase set, Locale.ENGLISH keeps the result independent of the
    // device locale, so "abc" becomes "ABC".
    this.value = value == null ? "" : upperCase ? value.toUpperCase(Locale.ENGLISH) : value;
    tvContent.setTextColor(Color.parseColor(this.textColor));
    // Only the display is censored; metContent below receives the plain value.
    tvContent.setText(this.fieldRight == FieldRight.CENSORED ? CensorUtil.censor(this.value) : this.value);
    // Resets any scroll position left over from a longer previous text.
    tvContent.scrollTo(0, 0);
    // detach the listener so that filling the edit text does not report a change
    TextChangeListener listener = this.textChangeListener;
    this.textChangeListener = null;
    // The inline watcher still fires here and may store the text via assignValue, but with no
    // listener set it neither reports the change nor overwrites tvContent.
    metContent.setText(this.value);
    this.textChangeListener = listener;
  }

  public void setValue(@StringRes int stringId) {
    setValue(getContext().getString(stringId));
  }

  /**
   * Builds a new dialog on each call; confirm and cancel go to onConfirmEdit and onCancelEdit,
   * which both hide the keyboard.
   */
  public final void showEditDialog() {
    final AlertDialogBuilder builder = new AlertDialogBuilder();
    builder.setCustomView(R.layout.m18base_dialog_modify_char, true);
    builder.setPositiveButton(R.string.m18base_btn_confirm, this::onConfirmEdit);
    builder.setNegativeButton(R.string.m18base_btn_cancel, this::onCancelEdit);
    final AppDialog dialog = builder.create(getContext());
    View root = DialogUtils.getCustomView(dialog);
    ((AppCompatTextView) root.findViewById(R.id.tv_title)).setVisibility(GONE);
    ((AppCompatTextView) root.findViewById(R.id.tv_label)).setText(tvLabel.getText());
    EditText editText = (EditText) root.findViewById(R.id.et_content);
    // Prefilled from the displayed text rather than from value.
    editText.setText(tvContent.getText());
    // The dialog follows the field's rules: capital-letter input when upperCase is set, and the
    // same length cap as setMaxLength, with -1 mapped to 9999.
    editText.setInputType(InputType.TYPE_CLASS_TEXT |
            (upperCase ? InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS : 0));
    if (maxLength == -1) {
      editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9999)});
    } else {
      editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }
    dialog.show();
  }

  /**
   * These static accessors read or write fields of the given instance; the anonymous listeners in
   * initView reach the field's state through them.
   */
  public static boolean isUpperCase(CharEditorField charEditorField) {
    return charEditorField.upperCase;
  }

  public static int getMaxLength(CharEditorField charEditorField) {
    return charEditorField.maxLength;
  }

  /**
   * Writes value directly, skipping setValue's null handling, upper-casing and view updates, and
   * returns what it stored.
   */
  public static String assignValue(CharEditorField charEditorField, String value) {
    return charEditorField.value = value;
  }

  public static String peekValue(CharEditorField charEditorField){
    return charEditorField.value;
  }

  public static TextChangeListener getTextChangeListener(CharEditorField charEditorField){
    return charEditorField.textChangeListener;
  }

  public static String getNote(CharEditorField charEditorField) {
    return charEditorField.note;
  }

}
