/*
 * Holds one configurable form field and decides which kind of list row shows it. getItemType maps
 * the displayAs, fieldType and lookupType strings, plus a fieldName containing "Signature", to one
 * of the int item-type constants used by a multi-type list adapter. Choices are kept as Option
 * pairs, and the label and value lists are derived on demand. Whole objects travel as Parcelables,
 * so the Parcel constructor must read the fields in exactly the order writeToParcel writes them.
 * textColor, modified, value and fieldValue are not parcelled.
 */
package com.zaldator.m18base.model.appsetting;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.annotation.JSONField;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.math.BigDecimal;
import java.util.ArrayList;

public class AppSettingFooter implements MultiItemEntity, Parcelable {

  /**
   * These are the item-type codes returned by getItemType, which the list adapter uses to pick a
   * row layout. Each code must stay distinct.
   */
  public static final int VARCHAR_FIELD = 1;
  public static final int DATE_FIELD = 2;
  public static final int TEXT_AREA = 3;
  public static final int HTML_AREA = 4;
  public static final int CHECK_BOX = 5;
  public static final int COMBO_BOX = 6;
  public static final int LOOK_UP = 7;
  public static final int DECIMAL_FIELD = 8;
  public static final int INTEGER_FIELD = 9;
  public static final int COLOR_FIELD = 10;
  public static final int IMAGE_FIELD = 11;
  public static final int FILE_FIELD = 12;
  public static final int TIME_FIELD = 13;
  public static final int DATE_FIELD_ALL = 14;
  public static final int TEXT_VIEW_FIELD = 16;
  public static final int SIGNATURE_VIEW = 17;

  // The field is editable
  public static final int FIELD_RIGHT_EDITABLE = 0;
  // The field is read only
  public static final int FIELD_RIGHT_READ_ONLY = 1;
  // The field will be hidden from the form
  public static final int FIELD_RIGHT_HIDDEN = 2;

  /**
   * These are the displayAs values that getItemType switches on first.
   */
  public static final String DISPLAY_TYPE_TEXT_FIELD = "textfield";
  public static final String DISPLAY_TYPE_COMBO_BOX = "combobox";
  public static final String DISPLAY_TYPE_DATE = "date";
  public static final String DISPLAY_TYPE_IMAGE = "image";
  public static final String DISPLAY_TYPE_CHECKBOX = "checkbox";
  public static final String DISPLAY_TYPE_LOOK_UP = "lookup";
  public static final String DISPLAY_TYPE_TEXT_AREA = "textarea";
  public static final String DISPLAY_TYPE_FILE = "file";
  public static final String DISPLAY_TYPE_NUMBER = "number";

  /**
   * These lookupType values refine a text, image or text-area field in getItemType.
   */
  public static final String LOOKUP_TYPE_HTML = "html";
  public static final String LOOKUP_TYPE_TEXT_AREA = "charMax";
  public static final String LOOKUP_TYPE_COLOR = "color";
  public static final String LOOKUP_TYPE_IMAGE = "imgCode";
  public static final String LOOKUP_TYPE_TIME = "time";
  public static final String LOOKUP_TYPE_FILE = "fileId";

  /**
   * These fieldType values are consulted when displayAs is a text field, an image, or empty.
   */
  public static final String FIELD_TYPE_VARCHAR = "varchar";
  public static final String FIELD_TYPE_INTEGER = "integer";
  public static final String FIELD_TYPE_DECIMAL = "decimal";
  public static final String FIELD_TYPE_DATE_TIME = "datetime";
  public static final String FIELD_TYPE_BIGINT = "bigint";

  private String fieldName;
  private String fieldLabel;
  private String fieldType;

  /**
   * Size and numeric limits. min and max are BigDecimal, which is Serializable, so they can cross
   * the parcel through writeSerializable.
   */
  private int fieldWidth;
  private int precision;
  private int scale;
  private BigDecimal min;
  private BigDecimal max;

  private String displayAs;
  private String lookupType;
  private int lookupFormatId;
  /**
   * The choice pairs. optionLabels and optionValues are caches that their getters build from this
   * list.
   */
  private ArrayList<Option> options;
  private ArrayList<String> optionLabels;
  private ArrayList<String> optionValues;

  private boolean fieldRequired;
  private int fieldRight;
  private boolean modified;
  private boolean hideLabel;
  private String fieldInfo;

  private boolean type;
  private String bDesc;
  private String dDesc;
  private Object value;

  private String textColor;

  /**
   * fastjson also fills this field from a JSON key named editable.
   */
  @JSONField(alternateNames ="editable")
  private boolean isEdit;
  private Object fieldValue;

  /**
   * The strings that getItemType switches on start as empty rather than null, because a switch on
   * a null String throws NullPointerException. fieldName gets no default.
   */
  public AppSettingFooter() {
    this.displayAs = "";
    this.fieldType = "";
    this.lookupType = "";
    this.isEdit = true;
    this.modified = true;
    this.hideLabel = false;
    this.fieldInfo = "";
    this.textColor = "#000000";
    this.type = true;
  }

  public String getBDesc() {
    return bDesc;
  }

  public String getDDesc() {
    return dDesc;
  }

  public String getDisplayAs() {
    return displayAs;
  }

  public String getFieldInfo() {
    return fieldInfo;
  }

  public String getFieldLabel() {
    return fieldLabel;
  }

  public String getFieldName() {
    return fieldName;
  }

  public int getFieldRight() {
    return fieldRight;
  }

  public String getFieldType() {
    return fieldType;
  }

  public Object getFieldValue() {return fieldValue;}

  public int getFieldWidth() {
    return fieldWidth;
  }

  /**
   * Requires fieldName, displayAs and fieldType to be non-null, and lookupType to be non-null
   * wherever a varchar branch switches on it. Example: displayAs "textfield", fieldType "varchar"
   * and lookupType "color" give COLOR_FIELD (10). The same with displayAs "image" and lookupType
   * "" falls to that branch's default and gives IMAGE_FIELD (11).
   */
  @Override
  public int getItemType() {
    // VARCHAR_FIELD is the result when nothing below matches.
    int res = VARCHAR_FIELD;
    // This check comes before every other rule. contains is case sensitive, so a fieldName with
    // "signature" in lower case does not match here.
    if (fieldName.contains("Signature")) {
      return SIGNATURE_VIEW;
    }
    switch (displayAs) {
      case DISPLAY_TYPE_NUMBER:
        res = DECIMAL_FIELD;
        break;
      case DISPLAY_TYPE_TEXT_AREA:
        // A text area becomes HTML only when lookupType is exactly "html". Any other value, or
        // null, gives TEXT_AREA.
        if (LOOKUP_TYPE_HTML.equals(lookupType)) {
          res = HTML_AREA;
        } else {
          res = TEXT_AREA;
        }
        break;
      // This inner switch has no default, so a text field with an unlisted fieldType keeps
      // VARCHAR_FIELD.
      case DISPLAY_TYPE_TEXT_FIELD:
        switch (fieldType) {
          case FIELD_TYPE_VARCHAR:
            switch (lookupType) {
              case LOOKUP_TYPE_TEXT_AREA:
                res = TEXT_AREA;
                break;
              case LOOKUP_TYPE_COLOR:
                res = COLOR_FIELD;
                break;
              case LOOKUP_TYPE_IMAGE:
                res = IMAGE_FIELD;
                break;
              case LOOKUP_TYPE_TIME:
                res = TIME_FIELD;
                break;
              default:
                res = VARCHAR_FIELD;
                break;
            }
            break;
          case FIELD_TYPE_INTEGER:
            res = INTEGER_FIELD;
            break;
          case FIELD_TYPE_DECIMAL:
            res = DECIMAL_FIELD;
            break;
          // Bigint values become a file only when lookupType is "fileId". Any other lookupType,
          // including empty, gives an image.
          case FIELD_TYPE_BIGINT:
            if (LOOKUP_TYPE_FILE.equals(lookupType)) {
              res = FILE_FIELD;
            } else {
              res = IMAGE_FIELD;
            }
            break;
          case FIELD_TYPE_DATE_TIME:
            // Only the exact upper-case "ALL" selects DATE_FIELD_ALL.
            if ("ALL".equals(lookupType)) {
              res = DATE_FIELD_ALL;
            } else {
              res = DATE_FIELD;
            }
            break;
        }
        break;
      case DISPLAY_TYPE_LOOK_UP:
        res = LOOK_UP;
        break;
      case DISPLAY_TYPE_COMBO_BOX:
        res = COMBO_BOX;
        break;
      case DISPLAY_TYPE_DATE:
        res = DATE_FIELD;
        break;
      case DISPLAY_TYPE_FILE:
        res = FILE_FIELD;
        break;
      case DISPLAY_TYPE_IMAGE:
        // Like a text field, but plain varchar values are shown as images
        switch (fieldType) {
          case FIELD_TYPE_VARCHAR:
            switch (lookupType) {
              case LOOKUP_TYPE_TEXT_AREA:
                res = TEXT_AREA;
                break;
              case LOOKUP_TYPE_COLOR:
                res = COLOR_FIELD;
                break;
              case LOOKUP_TYPE_TIME:
                res = TIME_FIELD;
                break;
              default:
                res = IMAGE_FIELD;
                break;
            }
            break;
          case FIELD_TYPE_INTEGER:
            res = INTEGER_FIELD;
            break;
          case FIELD_TYPE_DECIMAL:
            res = DECIMAL_FIELD;
            break;
          case FIELD_TYPE_BIGINT:
            if (LOOKUP_TYPE_FILE.equals(lookupType)) {
              res = FILE_FIELD;
            } else {
              res = IMAGE_FIELD;
            }
            break;
          case FIELD_TYPE_DATE_TIME:
            if ("ALL".equals(lookupType)) {
              res = DATE_FIELD_ALL;
            } else {
              res = DATE_FIELD;
            }
            break;
        }
        break;
      case DISPLAY_TYPE_CHECKBOX:
        res = CHECK_BOX;
        break;
      // These literal display names have no DISPLAY_TYPE constant.
      case "color":
        res = COLOR_FIELD;
        break;
      case "workflow":
        res = TEXT_VIEW_FIELD;
        break;
      case "signature":
        res = SIGNATURE_VIEW;
        break;
      case "html":
        res = HTML_AREA;
        break;
      case "time":
        res = TIME_FIELD;
        break;
      case "datetime":
        if ("ALL".equals(lookupType)) {
          res = DATE_FIELD_ALL;
        } else {
          res = DATE_FIELD;
        }
        break;
      // An empty displayAs, which is the constructor default, still picks DATE_FIELD for datetime
      // fields. Every other fieldType keeps VARCHAR_FIELD.
      case "":
        if (fieldType.equals(AppSettingFooter.FIELD_TYPE_DATE_TIME)) {
          res = DATE_FIELD;
        }
        break;
      // Unknown displayAs values keep VARCHAR_FIELD.
      default:
        break;
    }
    return res;
  }

  public int getLookupFormatId() {
    return lookupFormatId;
  }

  public String getLookupType() {
    return lookupType;
  }

  public BigDecimal getMax() {
    return max;
  }

  public BigDecimal getMin() {
    return min;
  }

  /**
   * Builds the labels lazily and creates an empty options list if none was set. The cache is
   * rebuilt only when its size differs from options. Example: with two options and two cached
   * labels, the cache is returned as is. After a third option is added, the sizes are 3 and 2, so
   * all three labels are read again. A same-size change keeps the earlier labels.
   */
  public ArrayList<String> getOptionLabels() {
    if (options == null) options = new ArrayList<>();

    if (optionLabels == null || optionLabels.size() != options.size()) {
      optionLabels = new ArrayList<>();

      for (Option option : options) {
        optionLabels.add(option.getLabel());
      }
    }

    return optionLabels;
  }

  /**
   * Uses the same size-checked cache as getOptionLabels, built from each Option's value.
   */
  public ArrayList<String> getOptionValues() {
    if (options == null) options = new ArrayList<>();

    if (optionValues == null || optionValues.size() != options.size()) {
      optionValues = new ArrayList<>();

      for (Option option : options) {
        optionValues.add(option.getValue());
      }
    }

    return optionValues;
  }

  /**
   * Returns the list as stored. It may be null until getOptionLabels, getOptionValues or a parcel
   * read creates it.
   */
  public ArrayList<Option> getOptions() {
    return options;
  }

  public int getPrecision() {
    return precision;
  }

  public int getScale() {
    return scale;
  }

  public String getTextColor() {
    return textColor;
  }

  public Object getValue() {
    return value;
  }

  /**
   * These lower-case-d getters read the same fields as getBDesc and getDDesc.
   */
  public String getbDesc() {
    return bDesc;
  }

  public String getdDesc() {
    return dDesc;
  }

  public boolean isEdit() {
    return isEdit;
  }

  public boolean isFieldRequired() {
    return fieldRequired;
  }

  public boolean isHideLabel() {
    return hideLabel;
  }

  public boolean isModified() {
    return modified;
  }

  public boolean isType() {
    return type;
  }

  public void setBDesc(String bDesc) {
    this.bDesc = bDesc;
  }

  /**
   * Marks the field as modified whenever dDesc is set, even to the same value. setbDesc does not
   * do this.
   */
  public void setDDesc(String dDesc) {
    this.modified = true;
    this.dDesc = dDesc;
  }

  public void setDisplayAs(String displayAs) {
    this.displayAs = displayAs;
  }

  public void setEdit(boolean edit) {
    isEdit = edit;
  }

  public void setFieldInfo(String fieldInfo) {
    this.fieldInfo = fieldInfo;
  }

  public void setFieldLabel(String fieldLabel) {
    this.fieldLabel = fieldLabel;
  }

  public void setFieldName(String fieldName) {
    this.fieldName = fieldName;
  }

  public void setFieldRequired(boolean fieldRequired) {
    this.fieldRequired = fieldRequired;
  }

  public void setFieldRight(int fieldRight) {
    this.fieldRight = fieldRight;
  }

  public void setFieldType(String fieldType) {
    this.fieldType = fieldType;
  }

  public void setFieldValue(Object fieldValue) {
    this.fieldValue = fieldValue;
  }

  public void setFieldWidth(int fieldWidth) {
    this.fieldWidth = fieldWidth;
  }

  public void setHideLabel(boolean hideLabel) {
    this.hideLabel = hideLabel;
  }

  public void setLookupFormatId(int lookupFormatId) {
    this.lookupFormatId = lookupFormatId;
  }

  public void setLookupType(String lookupType) {
    this.lookupType = lookupType;
  }

  public void setMax(BigDecimal max) {
    this.max = max;
  }

  public void setMin(BigDecimal min) {
    this.min = min;
  }

  /**
   * This is the only setter that can clear the modified flag, which starts true.
   */
  public void setModified(boolean modified) {
    this.modified = modified;
  }

  /**
   * Leaves optionLabels and optionValues untouched. Their getters rebuild them only if the new
   * list has a different size.
   */
  public void setOptions(ArrayList<Option> options) {
    this.options = options;
  }

  public void setPrecision(int precision) {
    this.precision = precision;
  }

  public void setScale(int scale) {
    this.scale = scale;
  }

  public void setTextColor(String textColor) {
    this.textColor = textColor;
  }

  public void setType(boolean type) {
    this.type = type;
  }

  public void setValue(Object value) {
    this.value = value;
  }

  public void setbDesc(String bDesc) {
    this.bDesc = bDesc;
  }

  /**
   * Marks the field as modified in the same way as setDDesc.
   */
  public void setdDesc(String dDesc) {
    this.modified = true;
    this.dDesc = dDesc;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Writes the fields in a fixed order that the Parcel constructor reads back one for one.
   * Parcel.writeBoolean needs API 29, which the RequiresApi declares. fieldRequired and isEdit are
   * written as bytes 1 or 0 instead.
   */
  @Override
  @RequiresApi(api = Build.VERSION_CODES.Q)
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(fieldName);
    dest.writeString(fieldLabel);
    dest.writeString(fieldType);
    dest.writeInt(fieldWidth);
    dest.writeInt(precision);
    dest.writeInt(scale);
    dest.writeSerializable(min);
    dest.writeSerializable(max);
    dest.writeString(displayAs);
    dest.writeString(lookupType);
    dest.writeInt(lookupFormatId);
    // writeList stores each Option through its own writeToParcel and records a null list as null.
    dest.writeList(options);
    dest.writeList(optionLabels);
    dest.writeList(optionValues);
    dest.writeByte((byte) (fieldRequired ? 1 : 0));
    dest.writeInt(fieldRight);
    dest.writeString(bDesc);
    dest.writeString(dDesc);
    dest.writeByte((byte) (isEdit ? 1 : 0));
    dest.writeBoolean(hideLabel);
    dest.writeString(fieldInfo);
    dest.writeBoolean(type);
  }

  /**
   * Gives static access to the item type that getItemType falls back to.
   */
  public static int getVarcharField() {
    return VARCHAR_FIELD;
  }

  /**
   * Reads the fields back in writeToParcel order. Changing one side without the other shifts every
   * later field. Fields absent from the parcel keep the defaults set at the top. displayAs and
   * lookupType come from the parcel and are null if they were null when written.
   */
  @RequiresApi(api = Build.VERSION_CODES.Q)
  public AppSettingFooter(Parcel in) {
    this.isEdit = true;
    this.modified = true;
    this.hideLabel = false;
    this.fieldInfo = "";
    this.textColor = "#000000";
    this.type = true;
    this.fieldName = in.readString();
    this.fieldLabel = in.readString();
    this.fieldType = in.readString();
    this.fieldWidth = in.readInt();
    this.precision = in.readInt();
    this.scale = in.readInt();
    this.min = (BigDecimal) in.readSerializable();
    this.max = (BigDecimal) in.readSerializable();
    this.displayAs = in.readString();
    this.lookupType = in.readString();
    this.lookupFormatId = in.readInt();
    // The lists must exist before reading into them
    this.options = new ArrayList<>();
    this.optionLabels = new ArrayList<>();
    this.optionValues = new ArrayList<>();
    // Option's class loader lets readList find Option.CREATOR. A list written as null is read back
    // as an empty list here.
    in.readList(this.options, Option.class.getClassLoader());
    in.readList(this.optionLabels, ArrayList.class.getClassLoader());
    in.readList(this.optionValues, ArrayList.class.getClassLoader());
    this.fieldRequired = in.readByte() != 0;
    this.fieldRight = in.readInt();
    this.bDesc = in.readString();
    this.dDesc = in.readString();
    // Mirrors the 1 or 0 byte that writeToParcel writes for isEdit.
    this.isEdit = in.readByte() == 0 ? false : true;
    this.hideLabel = in.readBoolean();
    this.fieldInfo = in.readString();
    this.type = in.readBoolean();
  }


  /**
   * Lets the platform rebuild instances from a Parcel. createFromParcel carries the same API 29
   * requirement as the constructor.
   */
  public static final Parcelable.Creator<AppSettingFooter> CREATOR = new Parcelable.Creator<AppSettingFooter>() {
    @Override
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public AppSettingFooter createFromParcel(Parcel source) {
      return new AppSettingFooter(source);
    }

    @Override
    public AppSettingFooter[] newArray(int size) {
      return new AppSettingFooter[size];
    }
  };

  /**
   * Holds a label and value pair. Both default to empty strings and are parcelled as two strings,
   * label first.
   */
  public static class Option implements Parcelable {

    private String label;
    private String value;

    public Option() {
      this.label = "";
      this.value = "";
    }

    public String getLabel() {
      return label;
    }

    public String getValue() {
      return value;
    }

    public void setLabel(String label) {
      this.label = label;
    }

    public void setValue(String value) {
      this.value = value;
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(this.label);
      dest.writeString(this.value);
    }

    public Option(Parcel in) {
      this.label = in.readString();
      this.value = in.readString();
    }

    public static final Parcelable.Creator<Option> CREATOR = new Parcelable.Creator<Option>() {
      @Override
      public Option createFromParcel(Parcel source) {
        return new Option(source);
      }

      @Override
      public Option[] newArray(int size) {
        return new Option[size];
      }
    };
  }

  /**
   * These string names are separate from the DISPLAY_TYPE constants. getItemType does not use this
   * enum.
   */
  public enum DisplayType {
    TEXT_FIELD("textfield"),
    TEXT_AREA("textArea"),
    CHECKBOX("checkbox"),
    COMBO_BOX("combobox"),
    LOOK_UP("onLookupField"),
    ;

    private String value;

    DisplayType(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }
  }
}
