/*
 * Binds a list of AppSettingFooter settings to form widgets laid out horizontally, with one widget
 * layout per setting type. initItemTypes registers the layouts. convert then picks the widget for
 * each item's type, fills it from the item and attaches listeners. Those listeners route user
 * edits through small private handlers into abstract hooks such as updateValue, saveFooter,
 * saveLookup and the file and image pickers, which a subclass must supply together with the base
 * URL. getFieldRight decides editability for every widget. refreshModified and refreshItem ask the
 * list to rebind items using payload -1.
 */
package com.zaldator.m18base.adpater;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18base.R;
import com.zaldator.m18base.custom.adapter.BaseMultiItemAdapter;
import com.zaldator.m18base.custom.field.charEditorField.CharEditorFieldHorizontal;
import com.zaldator.m18base.custom.field.colorField.ColorFieldHorizontal;
import com.zaldator.m18base.custom.field.comboField.ComboFieldHorizontal;
import com.zaldator.m18base.custom.field.fileField.FileField;
import com.zaldator.m18base.custom.field.htmlField.HtmlField;
import com.zaldator.m18base.custom.field.imageField.ImageField;
import com.zaldator.m18base.custom.field.lookupField.LookupFieldHorizontal;
import com.zaldator.m18base.custom.field.numEditorField.NumEditorFieldHorizontal;
import com.zaldator.m18base.custom.field.signatureField.SignatureField;
import com.zaldator.m18base.custom.field.switchField.SwitchFieldHorizontal;
import com.zaldator.m18base.custom.field.textAreaField.TextAreaField;
import com.zaldator.m18base.custom.field.textViewField.TextViewField;
import com.zaldator.m18base.custom.field.timeField.TimeFieldHorizontal;
import com.zaldator.m18base.custom.view.HtmlWebView;
import com.zaldator.m18base.model.FieldRight;
import com.zaldator.m18base.model.appsetting.AppSettingFooter;
import com.zaldator.m18base.model.appsetting.AppSettingHeader;
import com.zaldator.m18mobile.PickerType;

import java.util.List;

/**
 * Abstract because storage, picking, downloading and previewing are left to subclasses; this class
 * only maps items to widgets and widget events back to those hooks.
 */
public abstract class AppSettingFooterHorizontal extends BaseMultiItemAdapter<AppSettingFooter, BaseViewHolder> {

  /**
   * Optional header read only by numeric fields, which pass its show-int-only setting to the
   * widget; it stays null when the single-argument constructor is used.
   */
  public AppSettingHeader settingHeader;

  /**
   * Without a header, numeric widgets keep their own default for showing integers only.
   */
  public AppSettingFooterHorizontal(List<AppSettingFooter> data) {
    super(data);
    initItemTypes();
  }

  /**
   * Layouts are registered before the header is stored; the header is only needed later, when
   * items are bound.
   */
  public AppSettingFooterHorizontal(List<AppSettingFooter> data, AppSettingHeader settingHeader) {
    super(data);
    initItemTypes();
    this.settingHeader = settingHeader;
  }

  /**
   * The file name from the widget is dropped; only the file id reaches downloadFile.
   */
  private void onFileDownload(AppSettingFooter item, long fileId, String fileName) {
    downloadFile(item, fileId);
  }

  /**
   * Each picker handler passes both the raw value chosen in the widget and the text the widget now
   * shows, so the subclass can store one and display the other.
   */
  private void onTimeSelected(AppSettingFooter item, TimeFieldHorizontal field, String value) {
    updateValue(item, value, field.getText());
  }

  private void onDateSelected(AppSettingFooter item, TimeFieldHorizontal field, String value) {
    updateValue(item, value, field.getText());
  }

  private void onDateTimeSelected(AppSettingFooter item, TimeFieldHorizontal field, String value) {
    updateValue(item, value, field.getText());
  }

  private void onTextAreaChanged(AppSettingFooter item, TextAreaField field, String value) {
    updateValue(item, value, field.getText());
  }

  /**
   * HTML edits are not sent through updateValue: the widget text is written into the item's
   * description and the whole footer is handed to saveFooter.
   */
  private void onHtmlEdited(AppSettingFooter item, HtmlField field, HtmlWebView webView) {
    item.setdDesc(field.getText().toString());
    saveFooter(item);
  }

  /**
   * The boolean is boxed into the Object value parameter of updateValue.
   */
  private void onCheckChanged(AppSettingFooter item, SwitchFieldHorizontal field, boolean value) {
    updateValue(item, value, field.getText());
  }

  private void onComboChanged(AppSettingFooter item, ComboFieldHorizontal field, String value) {
    updateValue(item, value, field.getText());
  }

  /**
   * A lookup selection copies the displayed text into the item through setDDesc and then calls
   * saveLookup rather than updateValue.
   */
  private void onLookupSelected(AppSettingFooter item, LookupFieldHorizontal field, View view) {
    item.setDDesc(field.getText().toString());
    saveLookup(item);
  }

  private void onColorChanged(AppSettingFooter item, ColorFieldHorizontal field, String value) {
    updateValue(item, value, field.getText());
  }

  private void onCharChanged(AppSettingFooter item, CharEditorFieldHorizontal field, String value) {
    updateValue(item, value, field.getText());
  }

  private void onNumChanged(AppSettingFooter item, NumEditorFieldHorizontal field, String value) {
    updateValue(item, value, field.getText());
  }

  /**
   * Clearing sends an empty string as both value and text, so the subclass sees the same call
   * shape as an ordinary edit.
   */
  private void onClearImage(AppSettingFooter item) {
    updateValue(item, "", "");

  }

  private void onSelectImage(AppSettingFooter item) {
    selectImage(item);
  }

  /**
   * The item description is refreshed from the widget text before downloadImage runs, so the
   * subclass reads the current description.
   */
  private void onDownloadImage(AppSettingFooter item, ImageField field, String fileName) {
    item.setdDesc(field.getText().toString());
    downloadImage(item, fileName);
  }

  private void onClearSignature(AppSettingFooter item) {
    updateValue(item, "", "");
  }

  private void onClearFile(AppSettingFooter item) {
    updateValue(item, "", "");
  }

  private void onSelectFile(AppSettingFooter item) {
    selectFile(item);
  }

  /**
   * Walks the adapter's data by index and rebinds only items whose modified flag is set. Because
   * convert clears that flag, only items changed since they were last bound are refreshed; for
   * example, with five items where items 1 and 3 were modified, exactly two notifications are
   * sent.
   */
  public void refreshModified() {
    for (int i = 0; i < getData().size(); i++) {
      AppSettingFooter item = getItem(i);
      if (item != null) {
        if (item.isModified()) {
          // The payload -1 marks a partial rebind of the same position instead of a full item
          // change.
          notifyItemChanged(i, -1);
        }
      }
    }
  }

  /**
   * indexOf relies on the item's equals; an item that is not in the list gives -1 and nothing is
   * notified.
   */
  public void refreshItem(@NonNull AppSettingFooter item) {
    int index = getData().indexOf(item);
    if (index != -1) {
      notifyItemChanged(index, -1);
    }
  }

  /**
   * Called from both constructors, before any binding. Several types share one layout: integer and
   * decimal use the numeric editor, and date, time and date-all use the same time layout. convert
   * tells them apart by type, not by layout.
   */
  public void initItemTypes() {
    addItemType(AppSettingFooter.VARCHAR_FIELD, R.layout.m18base_adapter_field_char_editor_horizontal);
    addItemType(AppSettingFooter.INTEGER_FIELD, R.layout.m18base_adapter_field_num_editor_horizontal);
    addItemType(AppSettingFooter.DECIMAL_FIELD, R.layout.m18base_adapter_field_num_editor_horizontal);
    addItemType(AppSettingFooter.DATE_FIELD, R.layout.m18base_adapter_field_time_hor);
    addItemType(AppSettingFooter.TEXT_AREA, R.layout.m18base_adapter_field_text_area);
    addItemType(AppSettingFooter.HTML_AREA, R.layout.m18base_adapter_field_html);
    addItemType(AppSettingFooter.CHECK_BOX, R.layout.m18base_adapter_field_check_horizontal);
    addItemType(AppSettingFooter.COMBO_BOX, R.layout.m18base_adapter_field_combo_horizontal);
    addItemType(AppSettingFooter.LOOK_UP, R.layout.m18base_adapter_field_lookup_horizontal);
    addItemType(AppSettingFooter.COLOR_FIELD, R.layout.m18base_adapter_field_color_horizontal);
    addItemType(AppSettingFooter.IMAGE_FIELD, R.layout.m18base_adapter_field_image);
    addItemType(AppSettingFooter.SIGNATURE_VIEW, R.layout.m18base_adapter_field_signature);
    addItemType(AppSettingFooter.FILE_FIELD, R.layout.m18base_adapter_field_file);
    addItemType(AppSettingFooter.TIME_FIELD, R.layout.m18base_adapter_field_time_hor);
    addItemType(AppSettingFooter.DATE_FIELD_ALL, R.layout.m18base_adapter_field_time_hor);
    addItemType(AppSettingFooter.TEXT_VIEW_FIELD, R.layout.m18base_adapter_text_view_show);
  }

  /**
   * Persists a whole footer; used after HTML edits.
   */
  public abstract void saveFooter(AppSettingFooter item);

  /**
   * Receives every plain value change: value is the widget's raw value and text is what the widget
   * displays.
   */
  public abstract void updateValue(AppSettingFooter item, Object value, CharSequence text);

  /**
   * Called when the signature widget reports a new signature.
   */
  public abstract void onSignatureChanged(AppSettingFooter item);

  /**
   * Called when the lookup widget's clear action is used.
   */
  public abstract void onLookupClear(AppSettingFooter item);

  public abstract void downloadFile(AppSettingFooter item, long fileId);

  public abstract void downloadImage(AppSettingFooter item, String fileName);

  public abstract void saveLookup(AppSettingFooter item);

  public abstract void selectFile(AppSettingFooter item);

  public abstract void selectImage(AppSettingFooter item);

  /**
   * Receives the URL reported by an image click.
   */
  public abstract void previewImage(String url);

  /**
   * Fills the file widget for the given id; convert passes 0 when no usable id can be found.
   */
  public abstract void loadFileValue(FileField fileField, long fileId);

  /**
   * Base URL used to resolve HTML content, images and signatures.
   */
  public abstract String getBaseUrl();

  @Override
  public void convert(BaseViewHolder helper, AppSettingFooter item) {

    // Clearing the flag here means refreshModified skips this item until it is marked modified
    // again.
    item.setModified(false);
    switch (item.getItemType()) {
      case AppSettingFooter.TEXT_VIEW_FIELD:
        TextViewField textViewField = helper.getView(R.id.text_view);
        textViewField.setLabel(item.getFieldLabel());
        textViewField.setValue(item.getdDesc());
        textViewField.setFieldRight(FieldRight.READ_ONLY);
        break;
      case AppSettingFooter.INTEGER_FIELD:
      case AppSettingFooter.DECIMAL_FIELD:
        NumEditorFieldHorizontal numEditorField = helper.getView(R.id.field_num_editor);
        numEditorField.setEditorType(2);
        // The listener is detached first, so the value set below cannot reach a listener still
        // bound to the item this recycled view showed before.
        numEditorField.setOnTextChangeListener(null);
        numEditorField.setLabel(item.getFieldLabel());
        numEditorField.setTextColor(item.getTextColor());
        numEditorField.setNumericFormat(0);
        // The integer digits allowed are precision minus scale; for example precision 18 and scale
        // 4 give 14 integer digits and 4 decimals.
        numEditorField.setIntegerLength(((item.getPrecision() - item.getScale())));
        numEditorField.setDecimalLength(item.getScale());
        if (item.getMin() != null) {
          numEditorField.setMinValue(item.getMin());
        }
        if (settingHeader != null) {
          numEditorField.setShowIntOnly(settingHeader.isShowIntOnly());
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
        // A missing value becomes 0.0 and is stored back into the item. The cast below needs the
        // value to be a Double, and this default meets that.
        if (item.getValue() == null) {
          item.setValue(0d);
        }
        numEditorField.setValue(((double) item.getValue()));
        numEditorField.setRequire(item.isFieldRequired());
        numEditorField.setFieldRight(getFieldRight(item));
        numEditorField.setOnTextChangeListener(text -> onNumChanged(item, numEditorField, text));
        break;
      case AppSettingFooter.VARCHAR_FIELD:
        CharEditorFieldHorizontal charEditorField = helper.getView(R.id.field_char_editor);
        charEditorField.setTipsShow(false);
        charEditorField.setShowType(item.isType());
        charEditorField.setEditorType(2);
        charEditorField.setTextColor(item.getTextColor());
        charEditorField.setOnTextChangeListener(null);
        charEditorField.setLabel(item.getFieldLabel());
        charEditorField.setMaxLength(item.getFieldWidth());
        // Upper-case entry is used only when the lookup type is exactly "tranno"; getLookupType
        // must not be null here.
        charEditorField.setUpperCase(item.getLookupType().equals("tranno"));
        charEditorField.setValue(item.getdDesc());
        if (item.getFieldInfo() != null && !item.getFieldInfo().isEmpty()) {
          charEditorField.setTipsShow(true);
          charEditorField.setNote(item.getFieldInfo());
        }
        charEditorField.setLabelShow(item.isHideLabel());
        charEditorField.setRequire(item.isFieldRequired());
        charEditorField.setFieldRight(getFieldRight(item));
        charEditorField.setOnTextChangeListener(text -> onCharChanged(item, charEditorField, text));
        break;
      case AppSettingFooter.CHECK_BOX:
        SwitchFieldHorizontal switchField = helper.getView(R.id.field_check);
        switchField.setOnCheckListener(null);
        switchField.setTipsShow(false);
        switchField.setLabel(item.getFieldLabel());
        // Any value that is not a Boolean, null included, is replaced with false, so the cast to
        // Boolean below always succeeds.
        if (!(item.getValue() instanceof Boolean)) {
          item.setValue(false);
        }
        if (item.getFieldInfo() != null && !item.getFieldInfo().isEmpty()) {
          switchField.setTipsShow(true);
          switchField.setNote(item.getFieldInfo());
        }
        switchField.setSelected((Boolean) item.getValue());
        switchField.setRequire(item.isFieldRequired());
        switchField.setFieldRight(getFieldRight(item));
        switchField.setOnCheckListener(check -> onCheckChanged(item, switchField, check));
        break;
      case AppSettingFooter.HTML_AREA:
        HtmlField htmlField = helper.getView(R.id.field_html);
        htmlField.setLabel(item.getFieldLabel());
        // The description is rendered as HTML, with relative references resolved against the
        // subclass's base URL.
        htmlField.setHtml(item.getdDesc(), getBaseUrl());
        htmlField.setLabelShow(item.isHideLabel());
        htmlField.setRequire(item.isFieldRequired());
        htmlField.setFieldRight(getFieldRight(item));
        htmlField.setTipsShow(false);
        if (item.getFieldInfo() != null && !item.getFieldInfo().isEmpty()) {
          htmlField.setTipsShow(true);
          htmlField.setNote(item.getFieldInfo());
        }
        htmlField.setOnHtmlEditListener(webView -> onHtmlEdited(item, htmlField, webView));
        break;
      case AppSettingFooter.COMBO_BOX:
        ComboFieldHorizontal comboField = helper.getView(R.id.field_combo);
        comboField.setOnTextChangeListener(null);
        comboField.setLabel(item.getFieldLabel());
        // Options are loaded before the selection is applied, so the selection is matched against
        // this item's values.
        comboField.setItems(item.getOptionValues(), item.getOptionLabels());
        comboField.setTipsShow(false);
        if (item.getFieldInfo() != null && !item.getFieldInfo().isEmpty()) {
          comboField.setTipsShow(true);
          comboField.setNote(item.getFieldInfo());
        }
        comboField.setLabelShow(item.isHideLabel());
        comboField.setSelection(item.getdDesc());
        comboField.setRequire(item.isFieldRequired());
        comboField.setFieldRight(getFieldRight(item));
        comboField.setOnTextChangeListener(text -> onComboChanged(item, comboField, text));
        break;
      case AppSettingFooter.LOOK_UP:
        LookupFieldHorizontal lookupField = helper.getView(R.id.field_lookup);
        lookupField.setOnLookupListener(null);
        lookupField.setShowType(item.isType());
        lookupField.setTextColor(item.getTextColor());
        lookupField.setLabel(item.getFieldLabel());
        lookupField.setRequire(item.isFieldRequired());
        lookupField.setValue(item.getDDesc());
        lookupField.setTipsShow(false);
        if (item.getFieldInfo() != null && !item.getFieldInfo().isEmpty()) {
          lookupField.setTipsShow(true);
          lookupField.setNote(item.getFieldInfo());
        }
        lookupField.setLabelShow(item.isHideLabel());
        lookupField.setFieldRight(getFieldRight(item));
        lookupField.setOnLookupListener(view -> onLookupSelected(item, lookupField, view));
        // Clearing the lookup goes straight to the abstract hook, with no private handler in
        // between.
        lookupField.setOnClearClickListener(new LookupFieldHorizontal.ClearClickListener() {
          @Override
          public void onClear() {
            onLookupClear(item);
          }
        });
        break;
      case AppSettingFooter.COLOR_FIELD:
        ColorFieldHorizontal colorField = helper.getView(R.id.field_color);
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
        colorField.setFieldRight(getFieldRight(item));
        colorField.setOnTextChangeListener(text -> onColorChanged(item, colorField, text));
        break;
      case AppSettingFooter.IMAGE_FIELD:
        ImageField imageField = helper.getView(R.id.field_image);
        imageField.setOnSelectImageListener(null);
        imageField.setOnDownloadImageListener(null);
        imageField.setOnClearImageListener(null);
        imageField.setLabel(item.getFieldLabel());
        // The description is given to the widget as the image reference, resolved against the base
        // URL.
        imageField.loadImage(item.getdDesc(), getBaseUrl());
        imageField.setTipsShow(false);
        if (item.getFieldInfo() != null && !item.getFieldInfo().isEmpty()) {
          imageField.setTipsShow(true);
          imageField.setNote(item.getFieldInfo());
        }
        imageField.setLabelShow(item.isHideLabel());
        imageField.setRequire(item.isFieldRequired());
        imageField.setFieldRight(getFieldRight(item));
        imageField.setOnClearImageListener(() -> onClearImage(item));
        imageField.setOnSelectImageListener(() -> onSelectImage(item));
        // A click on the image only opens a preview; it does not change the item.
        imageField.setOnClickImageListener(new ImageField.OnClickImageListener() {
          @Override
          public void onImageClick(String url) {
            previewImage(url);
          }
        });
        imageField.setOnDownloadImageListener(fileName -> {
          onDownloadImage(item, imageField, fileName);
        });
        break;
      case AppSettingFooter.SIGNATURE_VIEW:
        // The signature layout reuses the field_image id for its widget.
        SignatureField signatureField = helper.getView(R.id.field_image);
        signatureField.setOnClearImageListener(null);
        signatureField.setLabel(item.getFieldLabel());
        signatureField.setTipsShow(false);
        if (item.getFieldInfo() != null && !item.getFieldInfo().isEmpty()) {
          signatureField.setTipsShow(true);
          signatureField.setNote(item.getFieldInfo());
        }
        signatureField.loadImage(item.getdDesc(), getBaseUrl());
        signatureField.setRequire(item.isFieldRequired());
        signatureField.setFieldRight(getFieldRight(item));
        signatureField.setOnClearImageListener(() -> onClearSignature(item));
        signatureField.setOnSignatureListener(new SignatureField.SignatureListener() {
          @Override
          public void onSignature() {
            onSignatureChanged(item);
          }
        });
        break;
      case AppSettingFooter.DATE_FIELD:
        TimeFieldHorizontal timeField = helper.getView(R.id.field_time);
        // The three time types share one layout and differ only in the picker type and in which
        // handler receives the selection.
        timeField.setType(PickerType.YEAR_MONTH_DAY);
        timeField.setOnDateSelectListener(null);
        timeField.setLabel(item.getFieldLabel());
        timeField.setValue(item.getdDesc());
        timeField.setTipsShow(false);
        if (item.getFieldInfo() != null && !item.getFieldInfo().isEmpty()) {
          timeField.setTipsShow(true);
          timeField.setNote(item.getFieldInfo());
        }
        timeField.setLabelShow(item.isHideLabel());
        timeField.setRequire(item.isFieldRequired());
        timeField.setFieldRight(getFieldRight(item));
        timeField.setOnDateSelectListener((text) -> onDateSelected(item, timeField, text));
        break;
      case AppSettingFooter.TIME_FIELD:
        TimeFieldHorizontal timeField2 = helper.getView(R.id.field_time);
        // Hours, minutes and seconds only; results go through onTimeSelected.
        timeField2.setType(PickerType.HOUR_MIN_SECOND);
        timeField2.setOnDateSelectListener(null);
        timeField2.setLabel(item.getFieldLabel());
        timeField2.setValue(item.getdDesc());
        timeField2.setTipsShow(false);
        if (item.getFieldInfo() != null && !item.getFieldInfo().isEmpty()) {
          timeField2.setTipsShow(true);
          timeField2.setNote(item.getFieldInfo());
        }
        timeField2.setLabelShow(item.isHideLabel());
        timeField2.setRequire(item.isFieldRequired());
        timeField2.setFieldRight(getFieldRight(item));
        timeField2.setOnDateSelectListener((text) -> onTimeSelected(item, timeField2, text));
        break;
      case AppSettingFooter.DATE_FIELD_ALL:
        TimeFieldHorizontal timeField3 = helper.getView(R.id.field_time);
        // Picker covering the full date and time; results go through onDateTimeSelected.
        timeField3.setType(PickerType.ALL);
        timeField3.setOnDateSelectListener(null);
        timeField3.setLabel(item.getFieldLabel());
        timeField3.setValue(item.getdDesc());
        timeField3.setRequire(item.isFieldRequired());
        timeField3.setFieldRight(getFieldRight(item));
        timeField3.setOnDateSelectListener((text) -> onDateTimeSelected(item, timeField3, text));
        break;
      case AppSettingFooter.TEXT_AREA:
        TextAreaField textAreaField = helper.getView(R.id.field_text_area);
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
        textAreaField.setFieldRight(getFieldRight(item));
        textAreaField.setOnTextChangeListener(text -> onTextAreaChanged(item, textAreaField, text));
        break;
      case AppSettingFooter.FILE_FIELD:
        FileField fileField = helper.getView(R.id.field_file);
        fileField.setOnSelectFileListener(null);
        fileField.setOnDownloadFileListener(null);
        fileField.setOnClearFileListener(null);
        fileField.setLabel(item.getFieldLabel());
        fileField.setLabelShow(item.isHideLabel());
        fileField.setRequire(item.isFieldRequired());
        fileField.setFieldRight(getFieldRight(item));
        // Choosing the file id: with no value, a Long field value is used and anything else gives
        // 0. With a value, its string form is parsed; for example "123" gives 123, while "abc" or
        // a Double 12.0 (string "12.0") fails to parse and falls back to 0.
        if (item.getValue() == null) {
          if (item.getFieldValue() instanceof Long) {
            loadFileValue(fileField, (Long) item.getFieldValue());
          } else {
            loadFileValue(fileField, 0);
          }
        } else {
          try {
            loadFileValue(fileField, Long.parseLong(String.valueOf(item.getValue())));
          } catch (Exception ignored) {
            loadFileValue(fileField, 0);
          }
        }
        fileField.setTipsShow(false);
        if (item.getFieldInfo() != null && !item.getFieldInfo().isEmpty()) {
          fileField.setTipsShow(true);
          fileField.setNote(item.getFieldInfo());
        }
        fileField.setOnClearFileListener(() -> onClearFile(item));
        fileField.setOnSelectFileListener(() -> onSelectFile(item));
        // The widget reports both id and name, but only the id is used further.
        fileField.setOnDownloadFileListener((fileId, filename) -> {
          onFileDownload(item, fileId, filename);
        });
        break;
    }
  }

  /**
   * Editable only when the item allows editing and its field right equals the editable constant.
   * For example, an editable field right with isEdit false still gives READ_ONLY.
   */
  public FieldRight getFieldRight(AppSettingFooter item) {
    if (item.isEdit() && item.getFieldRight() == AppSettingFooter.FIELD_RIGHT_EDITABLE) {
      return FieldRight.NORMAL;
    } else {
      return FieldRight.READ_ONLY;
    }
  }
}
