/*
 * Loads resume tab definitions and fills them with one job application's data. loadTabs fetches
 * config from ApiClient, parseResumeTabs stores the parsed tabs, buildTabData attaches KeyValue
 * rows from jobApp's tab map, and the view is told whether the load succeeded, with the error
 * message on failure. getResumeTabs returns null until a load has parsed.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18base.custom.view.keyValue.KeyValue;
import com.zaldator.m18base.model.appsetting.AppSettingFooter;
import com.zaldator.m18recruitessp.model.JobApp;
import com.zaldator.m18recruitessp.model.ResumeTab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResumeTabPresenter implements ResumeTabContract {

  public ResumeTabView view;

  public List<ResumeTab> resumeTabs;
  @NonNull public JobApp jobApp;

  public ResumeTabPresenter(ResumeTabView view, @NonNull JobApp jobApp) {
    this.view = view;
    this.jobApp = jobApp;
  }

  private Boolean parseResumeTabs(JSONObject jsonObject) throws Exception {
    // Maps each item's "tab" object in the "data" array onto a ResumeTab. resumeTabs is replaced
    // only after every item has parsed, so a failure midway leaves the previous list in place.
    JSONObject jsonResult = JSON.parseObject(jsonObject.toJSONString());
    JSONArray jsonArray = jsonResult.getJSONArray("data");
    List<ResumeTab> tabs = new ArrayList<>();
    for (int i = 0; i < jsonArray.size(); i++) {
      JSONObject jsonTab = jsonArray.getJSONObject(i);
      JSONObject jsonRealTab = jsonTab.getJSONObject("tab");
      ResumeTab tab = JSON.parseObject(jsonRealTab.toJSONString(), ResumeTab.class);
      tabs.add(tab);
    }
    resumeTabs = tabs;
    return true;
  }

  /**
   * Must run after parseResumeTabs, because it iterates the list that step stored; the flag
   * argument is not read. Header tabs get one row of values, and other tabs get a list of rows.
   */
  private Boolean buildTabData(Boolean result) throws Exception {
    // This local is jobApp's map from tab name to data, not the field of ResumeTab objects with
    // the same name.
    Map<String, Object> resumeTabs = jobApp.getResumeTabData();

    for (ResumeTab tab : this.resumeTabs) {
      if (tab.getTabType().equals("header")) {
        if (resumeTabs.containsKey(tab.getTabName())) {
          Map<String, Object> headerData = (Map<String, Object>) resumeTabs.get(tab.getTabName());
          tab.setHeaderData(buildFooterValues(tab.getFields(), headerData));
        } else {
          // A tab name missing from the map gives empty rows for both header and other tabs, so
          // none of that tab's labels show.
          tab.setHeaderData(new ArrayList<KeyValue>());
        }
      } else {
        if (resumeTabs.containsKey(tab.getTabName())) {
          List<List<KeyValue>> footerData = new ArrayList<>();
          // Data may be one map, giving one row, or a list of maps, giving one row each (three
          // maps give three rows). Empty or null data still gives one blank row so the labels
          // show, and a value of any other type leaves the rows empty.
          if (resumeTabs.get(tab.getTabName()) instanceof Map<?, ?>) {
            Map<String, Object> footerMap = (Map<String, Object>) resumeTabs.get(tab.getTabName());
            if (footerMap == null || footerMap.isEmpty()) {
              footerData.add(buildFooterValues(tab.getFields(), new HashMap<String, Object>()));
            } else {
              footerData.add(buildFooterValues(tab.getFields(), footerMap));
            }
          } else if (resumeTabs.get(tab.getTabName()) instanceof List<?>) {
            List<Map<String, Object>> footerMaps = (List<Map<String, Object>>) resumeTabs.get(tab.getTabName());
            if (footerMaps == null || footerMaps.isEmpty()) {
              footerData.add(buildFooterValues(tab.getFields(), new HashMap<String, Object>()));
            } else {
              for (Map<String, Object> map : footerMaps) {
                List<KeyValue> keyValues = buildFooterValues(tab.getFields(), map);
                footerData.add(keyValues);
              }
            }
          }
          tab.setFooterData(footerData);
        } else {
          tab.setFooterData(new ArrayList<List<KeyValue>>());
        }
      }
    }

    return true;
  }

  private void onLoadSuccess(Boolean result) throws Exception {
    view.onLoadResult(true, "");
  }

  @Override
  public List<ResumeTab> getResumeTabs() {
    return resumeTabs;
  }

  /**
   * Emits one KeyValue per field in field order, each starting with its label and an empty value.
   * Fields absent from fieldData, or of an item type not handled below, therefore stay blank.
   */
  public final List<KeyValue> buildFooterValues(@NonNull List<AppSettingFooter> fields, @NonNull Map<String, Object> fieldData) {
    List<KeyValue> keyValues = new ArrayList<>();
    for (AppSettingFooter field : fields) {
      KeyValue keyValue = new KeyValue();
      keyValue.setKey(field.getFieldLabel());
      keyValue.setValue("");
      keyValues.add(keyValue);
      if (!fieldData.containsKey(field.getFieldName()))
        continue;
      switch (field.getItemType()) {
        case AppSettingFooter.TEXT_AREA:
        case AppSettingFooter.VARCHAR_FIELD:
        case AppSettingFooter.HTML_AREA: {
          String originValue = String.valueOf(fieldData.get(field.getFieldName()));
          keyValue.setValue(originValue);
          break;
        }
        case AppSettingFooter.LOOK_UP: {
          // Reads the separate "<fieldName>.code" and "<fieldName>.desc" keys, each empty when
          // missing; the plain field key only has to exist to reach this case.
          String etCode = fieldData.containsKey(field.getFieldName() + ".code") ? String.valueOf(fieldData.get(field.getFieldName() + ".code")) : "";
          String etDesc = fieldData.containsKey(field.getFieldName() + ".desc") ? String.valueOf(fieldData.get(field.getFieldName() + ".desc")) : "";
          keyValue.setValue(TextFormatter.formatCodeDesc(etCode, etDesc));
          break;
        }
        case AppSettingFooter.DECIMAL_FIELD:
        case AppSettingFooter.INTEGER_FIELD: {
          // The value is parsed through its string form, so null or non-numeric text throws
          // NumberFormatException, which fails the whole load through the Rx chain.
          double originValue = Double.parseDouble(String.valueOf(fieldData.get(field.getFieldName())));
          keyValue.setValue(TextFormatter.formatNumber(originValue, field.getScale()));
          break;
        }
        case AppSettingFooter.CHECK_BOX: {
          // True only for the text "true" in any letter case; anything else, including null, shows
          // the no label.
          boolean booleanValue = Boolean.valueOf(String.valueOf(fieldData.get(field.getFieldName())));
          keyValue.setValue(view.getString(booleanValue
              ? com.zaldator.m18recruitessp.R.string.m18recruitessp_combo_yes
              : com.zaldator.m18recruitessp.R.string.m18recruitessp_combo_no));
          break;
        }
        case AppSettingFooter.COMBO_BOX: {
          String comboValue = String.valueOf(fieldData.get(field.getFieldName()));
          List<String> values = field.getOptionValues();
          keyValue.setValue(comboValue);
          // Keeps the raw value when no option matches. Labels are taken at the same index, and
          // because the loop has no break, the last matching option wins.
          for (int i = 0; i < values.size(); i++) {
            if (comboValue.equals(values.get(i))) {
              keyValue.setValue(field.getOptionLabels().get(i));
            }
          }
          break;
        }
        case AppSettingFooter.DATE_FIELD: {
          keyValue.setValue(String.valueOf(fieldData.get(field.getFieldName())));
          break;
        }
      }
    }
    return keyValues;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    loadTabs();
  }

  @SuppressLint("checkResult")
  @Override
  public void loadTabs() {
    // Parsing and tab building run as map steps inside the chain, so their exceptions reach the
    // error handler. Disposal is left to the lifecycle binding.
    ApiClient.getConfig().map(jsonObject -> parseResumeTabs(jsonObject))
        .map(isSuccess -> buildTabData(isSuccess))
        .compose(view.getLifecycleProvider().bindToLifecycle())
        .compose(SchedulerProvider.applySchedulers())
        .subscribe(isSuccess -> onLoadSuccess(isSuccess), new ErrorConsumer() {
          @Override
          public void onError(Throwable throwable) {
            view.onLoadResult(false, throwable.getMessage());
          }
        });
  }
}
