/*
 * Binds each AppSettingFooter row of a multi-item list to a field widget chosen by the row's item
 * type, and routes the user's edits back to subclass hooks. For most types, convert first detaches
 * the widget's listeners, then fills it from the item (label, value, tips, required flag, field
 * right), and only then attaches new listeners. That way a callback raised while values are being
 * set cannot reach a listener bound to another row. Most edits go through updateValue with the new
 * value and the widget's text; HTML, lookup, image, signature and file actions use their own
 * abstract hooks. The optional header only affects numeric rows.
 */
package com.zaldator.m18base.adpater;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18base.R;
import com.zaldator.m18base.custom.adapter.BaseMultiItemAdapter;
import com.zaldator.m18base.custom.field.charEditorField.CharEditorField;
import com.zaldator.m18base.custom.field.colorField.ColorField;
import com.zaldator.m18base.custom.field.comboField.ComboField;
import com.zaldator.m18base.custom.field.fileField.FileField;
import com.zaldator.m18base.custom.field.htmlField.HtmlField;
import com.zaldator.m18base.custom.field.imageField.ImageField;
import com.zaldator.m18base.custom.field.lookupField.LookupField;
import com.zaldator.m18base.custom.field.numEditorField.NumEditorField;
import com.zaldator.m18base.custom.field.signatureField.SignatureField;
import com.zaldator.m18base.custom.field.switchField.SwitchField;
import com.zaldator.m18base.custom.field.textAreaField.TextAreaField;
import com.zaldator.m18base.custom.field.textViewField.TextViewField;
import com.zaldator.m18base.custom.field.timeField.TimeField;
import com.zaldator.m18base.custom.field.timeField.TimeFieldHorizontal;
import com.zaldator.m18base.custom.view.HtmlWebView;
import com.zaldator.m18base.model.FieldRight;
import com.zaldator.m18base.model.appsetting.AppSettingFooter;
import com.zaldator.m18base.model.appsetting.AppSettingHeader;
import com.zaldator.m18mobile.PickerType;

/**
 * Subclasses supply storage of edited values, pickers, downloads and the server URL through the
 * abstract methods at the end; the adapter itself keeps no per-row state beyond what it writes
 * into each AppSettingFooter.
 */
public abstract class AppSettingFooterAdapter
    extends BaseMultiItemAdapter<AppSettingFooter, BaseViewHolder> {

  /**
   * May stay null; convert reads it only for numeric rows, and then only to pass its integer-only
   * display flag to the editor.
   */
  public AppSettingHeader header;

  /**
   * Hands no data list to the base adapter, so rows have to be supplied to it afterwards before
   * anything is bound.
   */
  protected AppSettingFooterAdapter() {
    super(null);
  }

  @Override
  public void convert(BaseViewHolder helper, AppSettingFooter item) {
    // Every bind clears the item's modified flag before its widget is filled, whatever the item
    // type.
    item.setModified(false);
    // Item types not listed here fall through to default and leave the row's views untouched.
    switch (item.getItemType()) {
      case AppSettingFooter.DATE_FIELD:
        // DATE_FIELD, TIME_FIELD and DATE_FIELD_ALL all look up R.id.field_time, the last one cast
        // to TimeFieldHorizontal, so each type's layout must put the matching class under that id.
        final TimeField timeField = helper.getView(R.id.field_time);
        timeField.setType(PickerType.YEAR_MONTH_DAY);
        timeField.setOnDateSelectListener(null);
        timeField.setLabel(item.getFieldLabel());
        timeField.setValue(item.getdDesc());
        // Tips are hidden first and shown again only for non-empty field info, because a reused
        // widget may still show the note of the row it held before.
        timeField.setTipsShow(false);
        if (item.getFieldInfo() != null && !item.getFieldInfo().isEmpty()) {
          timeField.setTipsShow(true);
          timeField.setNote(item.getFieldInfo());
        }
        timeField.setLabelShow(item.isHideLabel());
        timeField.setRequire(item.isFieldRequired());
        timeField.setFieldRight(resolveFieldRight(item));
        timeField.setOnDateSelectListener(date -> onDateSelected(item, timeField, date));
        break;
      case AppSettingFooter.VARCHAR_FIELD: // char editor
        final CharEditorField editorField = helper.getView(R.id.field_char_editor);
        editorField.setTipsShow(false);
        // Both text editors are set to editor type 2; the numeric editor additionally gets numeric
        // format 0 below.
        editorField.setEditorType(2);
        editorField.setTextColor(item.getTextColor());
        editorField.setOnTextChangeListener(null);
        editorField.setLabel(item.getFieldLabel());
        editorField.setMaxLength(item.getFieldWidth());
        // Upper-case input is switched on only when the lookup type is exactly "tranno";
        // getLookupType must be non-null here, or equals throws.
        editorField.setUpperCase(item.getLookupType().equals("tranno"));
        editorField.setValue(item.getdDesc());
        if (item.getFieldInfo() != null && !item.getFieldInfo().isEmpty()) {
          editorField.setTipsShow(true);
          editorField.setNote(item.getFieldInfo());
        }
        editorField.setLabelShow(item.isHideLabel());
        editorField.setRequire(item.isFieldRequired());
        editorField.setFieldRight(resolveFieldRight(item));
        editorField.setOnTextChangeListener(text -> onCharEditorChanged(item, editorField, text));
        break;
      case AppSettingFooter.DECIMAL_FIELD: // numeric editor
      case AppSettingFooter.INTEGER_FIELD:
        final NumEditorField numEditorField = helper.getView(R.id.field_num_editor);
        numEditorField.setEditorType(2);
        numEditorField.setOnTextChangeListener(null);
        numEditorField.setLabel(item.getFieldLabel());
        numEditorField.setTextColor(item.getTextColor());
        numEditorField.setNumericFormat(0);
        // The integer digits are precision minus scale, for example precision 11 and scale 2 allow
        // 9 integer digits and 2 decimals.
        numEditorField.setIntegerLength(item.getPrecision() - item.getScale());
        numEditorField.setDecimalLength(item.getScale());
        // Minimum and maximum are only applied when the item defines them; a null bound leaves the
        // editor's setting as it is.
        if (item.getMin() != null) {
          numEditorField.setMinValue(item.getMin());
        }
        if (header != null) {
          numEditorField.setShowIntOnly(header.isShowIntOnly());
        }
        numEditorField.setLabelShow(item.isHideLabel());
        numEditorField.setTipsShow(false);
        if (item.getFieldInfo() != null && !item.getFieldInfo().isEmpty()) {
          numEditorField.setTipsShow(true);
          numEditorField.setNote(item.getFieldInfo());
        }
        if (item.getMax() != null) {
          numEditorField.setMaxValue(item.getMax());
        }
        // A missing numeric value becomes 0.0 and is written back into the item. The value is shown
        // by its text, as an edit stores the typed text rather than a double.
        if (item.getValue() == null) {
          item.setValue(0.0d);
        }
        if (header != null) {
          numEditorField.setShowIntOnly(header.isShowIntOnly());
        }
        numEditorField.setValue(String.valueOf(item.getValue()));
        numEditorField.setRequire(item.isFieldRequired());
        numEditorField.setFieldRight(resolveFieldRight(item));
        numEditorField.setOnTextChangeListener(
            text -> onNumEditorChanged(item, numEditorField, text));
        break;
      case AppSettingFooter.TIME_FIELD:
        final TimeField timePickerField = helper.getView(R.id.field_time);
        timePickerField.setType(PickerType.HOUR_MIN_SECOND);
        timePickerField.setOnDateSelectListener(null);
        timePickerField.setLabel(item.getFieldLabel());
        timePickerField.setValue(item.getdDesc());
        timePickerField.setTipsShow(false);
        if (item.getFieldInfo() != null && !item.getFieldInfo().isEmpty()) {
          timePickerField.setTipsShow(true);
          timePickerField.setNote(item.getFieldInfo());
        }
        timePickerField.setLabelShow(item.isHideLabel());
        timePickerField.setRequire(item.isFieldRequired());
        timePickerField.setFieldRight(resolveFieldRight(item));
        timePickerField.setOnDateSelectListener(time -> onTimeSelected(item, timePickerField, time));
        break;
      case AppSettingFooter.DATE_FIELD_ALL:
        // The horizontal date-time picker gets no tips or label-visibility settings, unlike the
        // other pickers.
        final TimeFieldHorizontal dateTimePickerField = helper.getView(R.id.field_time);
        dateTimePickerField.setType(PickerType.ALL);
        dateTimePickerField.setOnDateSelectListener(null);
        dateTimePickerField.setLabel(item.getFieldLabel());
        dateTimePickerField.setValue(item.getdDesc());
        dateTimePickerField.setRequire(item.isFieldRequired());
        dateTimePickerField.setFieldRight(resolveFieldRight(item));
        dateTimePickerField.setOnDateSelectListener(
            date -> onHorizontalTimeSelected(item, dateTimePickerField, date));
        break;
      case AppSettingFooter.TEXT_AREA:
        final TextAreaField textAreaField = helper.getView(R.id.field_text_area);
        textAreaField.setLabelShow(item.isHideLabel());
        textAreaField.setTextColor(item.getTextColor());
        textAreaField.setOnTextChangeListener(null);
        textAreaField.setLabel(item.getFieldLabel());
        textAreaField.setValue(item.getdDesc());
        textAreaField.setTipsShow(false);
        if (item.getFieldInfo() != null && !item.getFieldInfo().isEmpty()) {
          textAreaField.setTipsShow(true);
          textAreaField.setNote(item.getFieldInfo());
        }
        textAreaField.setRequire(item.isFieldRequired());
        textAreaField.setFieldRight(resolveFieldRight(item));
        // Text areas set label visibility before the value, with the same hide-then-show handling
        // of tips as the other fields.
        textAreaField
            .setOnTextChangeListener(text -> onTextAreaChanged(item, textAreaField, text));
        break;
      case AppSettingFooter.HTML_AREA:
        final HtmlField htmlField = helper.getView(R.id.field_html);
        htmlField.setOnHtmlEditListener(null);
        htmlField.setLabel(item.getFieldLabel());
        // The server URL is passed along with the stored HTML so the widget can load it.
        htmlField.setHtml(item.getdDesc(), getServerUrl());
        htmlField.setLabelShow(item.isHideLabel());
        htmlField.setRequire(item.isFieldRequired());
        htmlField.setFieldRight(resolveFieldRight(item));
        htmlField.setTipsShow(false);
        if (item.getFieldInfo() != null && !item.getFieldInfo().isEmpty()) {
          htmlField.setTipsShow(true);
          htmlField.setNote(item.getFieldInfo());
        }
        htmlField.setOnHtmlEditListener(
            html -> onHtmlEdited(item, htmlField, html));
        break;
      case AppSettingFooter.CHECK_BOX: // switch
        final SwitchField switchField = helper.getView(R.id.field_check);
        switchField.setOnCheckListener(null);
        switchField.setLabel(item.getFieldLabel());
        // Any non-Boolean value, null included, is replaced with false and written back into the
        // item, so the cast to boolean on the next line cannot fail.
        if (!(item.getValue() instanceof Boolean)) {
          item.setValue(false);
        }
        switchField.setSelected((boolean) item.getValue());
        switchField.setRequire(item.isFieldRequired());
        switchField.setFieldRight(resolveFieldRight(item));
        switchField.setOnCheckListener(check -> onCheckChanged(item, switchField, check));
        break;
      case AppSettingFooter.COMBO_BOX:
        final ComboField comboField = helper.getView(R.id.field_combo);
        comboField.setOnTextChangeListener(null);
        comboField.setLabel(item.getFieldLabel());
        // The options are loaded before setSelection picks the stored description among them.
        comboField.updateOptions(item.getOptionValues(), item.getOptionLabels());
        comboField.setTipsShow(false);
        if (item.getFieldInfo() != null && !item.getFieldInfo().isEmpty()) {
          comboField.setTipsShow(true);
          comboField.setNote(item.getFieldInfo());
        }
        comboField.setLabelShow(item.isHideLabel());
        comboField.setSelection(item.getdDesc());
        comboField.setRequire(item.isFieldRequired());
        comboField.setFieldRight(resolveFieldRight(item));
        comboField
            .setOnTextChangeListener(text -> onComboChanged(item, comboField, text));
        break;
      case AppSettingFooter.LOOK_UP:
        final LookupField lookupField = helper.getView(R.id.field_lookup);
        lookupField.setOnLookupListener(null);
        lookupField.setLabel(item.getFieldLabel());
        lookupField.setRequire(item.isFieldRequired());
        // Lookup rows read and write the description through getDDesc/setDDesc, not
        // getdDesc/setdDesc.
        lookupField.setValue(item.getDDesc());
        lookupField.setTipsShow(false);
        if (item.getFieldInfo() != null && !item.getFieldInfo().isEmpty()) {
          lookupField.setTipsShow(true);
          lookupField.setNote(item.getFieldInfo());
        }
        lookupField.setLabelShow(item.isHideLabel());
        lookupField.setFieldRight(resolveFieldRight(item));
        lookupField.setOnLookupListener(view -> onLookupSelected(item, lookupField, view));
        // The card click goes to scanLookup, which does nothing unless a subclass overrides it.
        lookupField.setOnCardClickListener(index -> scanLookup(item));
        lookupField.setOnClearClickListener(new LookupField.OnClearClickListener() {
        });
        break;
      case AppSettingFooter.IMAGE_FIELD:
        final ImageField imageField = helper.getView(R.id.field_image);
        imageField.setOnSelectImageListener(null);
        imageField.setOnDownloadImageListener(null);
        imageField.setOnClearImageListener(null);
        imageField.setLabel(item.getFieldLabel());
        // The stored description is loaded as the image source against the server URL.
        imageField.loadImage(item.getdDesc(), getServerUrl());
        imageField.setRequire(item.isFieldRequired());
        imageField.setFieldRight(resolveFieldRight(item));
        imageField.setOnClearImageListener(() -> onImageCleared(item));
        // The click listener is not cleared at the start of this case, but each bind replaces it
        // with one that opens the clicked URI through viewImage.
        imageField.setOnClickImageListener(new ImageField.OnClickImageListener() {
          @Override
          public void onImageClick(final String uri) {
            viewImage(uri);
          }
        });
        imageField.setOnSelectImageListener(() -> onImageSelectClicked(item));
        imageField.setOnDownloadImageListener(uri -> onImageDownloadRequested(item, imageField, uri));
        break;
      case AppSettingFooter.FILE_FIELD:
        final FileField fileField = helper.getView(R.id.field_file);
        fileField.setOnSelectFileListener(null);
        fileField.setOnDownloadFileListener(null);
        fileField.setOnClearFileListener(null);
        fileField.setLabel(item.getFieldLabel());
        fileField.setLabelShow(item.isHideLabel());
        fileField.setRequire(item.isFieldRequired());
        fileField.setFieldRight(resolveFieldRight(item));
        // A file id is resolved in order: with no value, a Long field value is used, or 0
        // otherwise; with a value, its string form is parsed as a long. For example "42" gives 42,
        // while "abc" or a Double 3.0 (text "3.0") fails to parse and gives 0.
        if (item.getValue() == null) {
          if (item.getFieldValue() instanceof Long) {
            setFileValue(fileField, (long) item.getFieldValue());
          } else {
            setFileValue(fileField, 0L);
          }
        } else {
          try {
            long fileId = Long.parseLong(String.valueOf(item.getValue()));
            setFileValue(fileField, fileId);
          } catch (Exception e) {
            setFileValue(fileField, 0L);
          }
        }
        fileField.setTipsShow(false);
        if (item.getFieldInfo() != null && !item.getFieldInfo().isEmpty()) {
          fileField.setTipsShow(true);
          fileField.setNote(item.getFieldInfo());
        }
        fileField.setOnClearFileListener(() -> onFileCleared(item));
        fileField.setOnSelectFileListener(() -> onFileSelectClicked(item));
        fileField.setOnDownloadFileListener((fileId, uri) -> onFileDownloaded(item, fileId, uri));
        break;
      case AppSettingFooter.SIGNATURE_VIEW:
        // Signatures reuse R.id.field_image, so a signature layout must place a SignatureField
        // under that id.
        final SignatureField signatureField = helper.getView(R.id.field_image);
        signatureField.setOnClearImageListener(null);
        signatureField.setLabel(item.getFieldLabel());
        signatureField.setTipsShow(false);
        if (item.getFieldInfo() != null && !item.getFieldInfo().isEmpty()) {
          signatureField.setTipsShow(true);
          signatureField.setNote(item.getFieldInfo());
        }
        signatureField.loadImage(item.getdDesc(), getServerUrl());
        signatureField.setRequire(item.isFieldRequired());
        signatureField.setFieldRight(resolveFieldRight(item));
        signatureField.setOnClearImageListener(() -> onSignatureCleared(item));
        // Pressing the signature control hands the item to startSignature; the result comes back
        // through the subclass, not through this listener.
        signatureField.setOnSignatureListener(new SignatureField.SignatureListener() {
          @Override
          public void onSignature() {
            startSignature(item);
          }
        });
        break;
      case AppSettingFooter.COLOR_FIELD:
        final ColorField colorField = helper.getView(R.id.field_color);
        colorField.setOnTextChangeListener(null);
        colorField.setLabel(item.getFieldLabel());
        colorField.setColor(item.getdDesc());
        colorField.setTipsShow(false);
        if (item.getFieldInfo() != null && !item.getFieldInfo().isEmpty()) {
          colorField.setTipsShow(true);
          colorField.setNote(item.getFieldInfo());
        }
        colorField.setLabelShow(item.isHideLabel());
        colorField.setRequire(item.isFieldRequired());
        colorField.setFieldRight(resolveFieldRight(item));
        colorField
            .setOnTextChangeListener(text -> onColorChanged(item, colorField, text));
        break;
      case AppSettingFooter.TEXT_VIEW_FIELD: // read-only text
        final TextViewField textViewField = helper.getView(R.id.text_view);
        textViewField.setLabel(item.getFieldLabel());
        textViewField.setValue(item.getdDesc());
        // Plain text rows are always read-only, whatever their item's edit settings say.
        textViewField.setFieldRight(FieldRight.READ_ONLY);
        break;
      default:
        break;
    }
  }

  /**
   * NORMAL only when the item is in edit mode and its field right equals FIELD_RIGHT_EDITABLE; for
   * example an editable right with isEdit false still gives READ_ONLY.
   */
  public FieldRight resolveFieldRight(AppSettingFooter footer) {
    if (footer.isEdit() && footer.getFieldRight() == AppSettingFooter.FIELD_RIGHT_EDITABLE) {
      return FieldRight.NORMAL;
    } else {
      return FieldRight.READ_ONLY;
    }
  }

  /**
   * Only the item and file id are forwarded to downloadFile; the URI from the widget is not passed
   * on.
   */
  private void onFileDownloaded(AppSettingFooter item, long fileId, String uri) {
    downloadFile(item, fileId);
  }

  /**
   * Picker and editor callbacks all pass the raw value from the widget together with the widget's
   * current display text.
   */
  private void onTimeSelected(AppSettingFooter item, TimeField timeField, String time) {
    updateValue(item, time, timeField.getText());
  }

  private void onDateSelected(AppSettingFooter item, TimeField timeField, String date) {
    updateValue(item, date, timeField.getText());
  }

  private void onHorizontalTimeSelected(AppSettingFooter item,
                                        TimeFieldHorizontal timeField, String value) {
    updateValue(item, value, timeField.getText());
  }

  private void onTextAreaChanged(AppSettingFooter item, TextAreaField textAreaField,
                                 String change) {
    updateValue(item, change, textAreaField.getText());
  }

  private void onCharEditorChanged(AppSettingFooter item, CharEditorField editorField,
                                   String change) {
    updateValue(item, change, editorField.getText());
  }

  private void onHtmlEdited(AppSettingFooter item, HtmlField htmlField, HtmlWebView html) {
    // The HTML widget's text is written into the item's description before the hook runs, so
    // notifyHtmlChanged sees the edited content.
    item.setdDesc(htmlField.getText().toString());
    notifyHtmlChanged(item);
  }

  private void onCheckChanged(AppSettingFooter item, SwitchField switchField, boolean checked) {
    // A switch passes its boolean state as the value, matching the Boolean that convert keeps in
    // the item.
    updateValue(item, checked, switchField.getText());
  }

  private void onComboChanged(AppSettingFooter item, ComboField comboField,
                              String text) {
    updateValue(item, text, comboField.getText());
  }

  private void onLookupSelected(AppSettingFooter item, LookupField lookupField, View view) {
    // As with HTML, the lookup text is stored in the item before notifyLookupChanged is called.
    item.setDDesc(lookupField.getText().toString());
    notifyLookupChanged(item);
  }

  private void onColorChanged(AppSettingFooter item, ColorField colorField,
                              String text) {
    updateValue(item, text, colorField.getText());
  }

  private void onNumEditorChanged(AppSettingFooter item, NumEditorField editorField,
                                  String value) {
    // The typed text, not a parsed number, becomes the new value, which is why convert shows
    // numbers by their text.
    updateValue(item, value, editorField.getText());
  }

  private void onImageCleared(AppSettingFooter item) {
    // Clearing an image, a signature or a file sends an empty string as both value and text.
    updateValue(item, "", "");
  }

  private void onImageSelectClicked(AppSettingFooter item) {
    selectImage(item);
  }

  private void onImageDownloadRequested(AppSettingFooter item, ImageField imageField, String uri) {
    // The widget's current text is copied into the description before downloadImage is called with
    // the URI.
    item.setdDesc(imageField.getText().toString());
    downloadImage(item, uri);
  }


  private void onSignatureCleared(AppSettingFooter item) {
    updateValue(item, "", "");
  }

  private void onFileCleared(AppSettingFooter item) {
    updateValue(item, "", "");
  }

  private void onFileSelectClicked(AppSettingFooter item) {
    selectFile(item);
  }

  /**
   * Called with the URI of a clicked image.
   */
  public abstract void viewImage(String uri);

  /**
   * Receives the new value and the widget's display text for each edit that is not HTML, lookup,
   * image selection or download, or file selection or download.
   */
  public abstract void updateValue(AppSettingFooter item, Object value, CharSequence text);

  /**
   * Called when the signature control is used; starting the capture and storing its result are up
   * to the subclass.
   */
  public abstract void startSignature(AppSettingFooter item);

  /**
   * Called after an HTML edit, once the item's description already holds the new text.
   */
  public abstract void notifyHtmlChanged(AppSettingFooter item);

  /**
   * Called after a lookup selection, once the item's description already holds the lookup text.
   */
  public abstract void notifyLookupChanged(AppSettingFooter item);

  /**
   * The scan button of a lookup row, shown only where the row's field is set to a scanning module
   * (LookupField.setModule); rows that show none ignore it.
   */
  public void scanLookup(AppSettingFooter item) {
  }

  /**
   * Called when the image field asks for an image to be picked for the item.
   */
  public abstract void selectImage(AppSettingFooter item);

  /**
   * Receives the item and the URI the image field asked to download.
   */
  public abstract void downloadImage(AppSettingFooter item, String uri);

  /**
   * Called when the file field asks for a file to be picked for the item.
   */
  public abstract void selectFile(AppSettingFooter item);

  /**
   * Receives the item and the file id reported by the file field.
   */
  public abstract void downloadFile(AppSettingFooter item, long fileId);

  /**
   * Called during every bind of a file row with the resolved id, which is 0 when there is no
   * usable file id.
   */
  public abstract void setFileValue(FileField fileField, long fileId);

  /**
   * Read while binding HTML, image and signature rows, and passed to the widget together with the
   * stored description.
   */
  public abstract String getServerUrl();
}
