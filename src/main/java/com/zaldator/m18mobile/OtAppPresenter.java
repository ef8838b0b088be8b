/*
 * Runs an overtime application form. It keeps an OtApp draft, created in onCreate, and takes field
 * edits from the view. It keeps the start and end of the range in order and recomputes overtime
 * minutes from them. Before the form shows, it loads the menu access and the per-field rights,
 * then submits the form and its attachments as JSON. onCreate must run before any setter, because
 * every setter writes into otApp. fieldRights is filled by loadOtAppData and read through
 * getFieldRight. The network chains bind to the view lifecycle and show a loading dialog around
 * save and upload.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18attessp.R;
import com.zaldator.m18attessp.model.OtApp;
import com.zaldator.m18attessp.model.OtType;
import com.zaldator.m18base.model.AttachCriteria;
import com.zaldator.m18base.model.Attachment;
import com.zaldator.m18base.model.FieldRight;
import com.zaldator.m18base.model.essp.SaveResult;

import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import retrofit2.Response;

public class OtAppPresenter implements OtAppContract {

  /**
   * Set once in the constructor; every message, redraw and dialog goes through it.
   */
  public OtAppView view;
  /**
   * Assigned only in onCreate, and every setter and getter dereferences it, so onCreate must come
   * first.
   */
  @NonNull
  public OtApp otApp;
  /**
   * Maps table name to field name to right. It is replaced whole by parseFieldRights or
   * resetFieldRights and is never edited in place. While it is null or lacks an entry,
   * getFieldRight answers NORMAL.
   */
  public Map<String, Map<String, FieldRight>> fieldRights;

  public OtAppPresenter(OtAppView view) {
    this.view = view;
  }

  @Override
  public void openOtTypePicker() {
    OtTypeFragment otTypeFragment = new OtTypeFragment(ResourceUtils.getString(R.string.m18attessp_label_ot_type));
    view.startFragment(otTypeFragment);
  }

  @Override
  public void setOtType(OtType type) {
    // Only updates the view; the type id reaches otApp through setOtTypeId, not here.
    view.showOtType(type.getDescAndCode(), type.getSt_id());
  }

  @Override
  public void setOtTypeId(int id) {
    otApp.setOtTypeId(id);
  }

  @Override
  public void setFilingDate(String filingDate) {
    otApp.setFilingDate(filingDate);
  }

  /**
   * Passes the server flag straight to view.setOtTypeVisible. No loading indicator is involved.
   */
  private void setOtTypeVisible(Boolean visible) throws Exception {
    view.setOtTypeVisible(visible);
  }

  @Override
  @SuppressLint("CheckResult")
  public void loadAccessRight() {
    // Unlike the other calls, this has no lifecycle binding or scheduler, and its error handler is
    // empty, so a failure leaves the field's visibility as it was.
    ApiClient.isOtEnabled()
        .subscribe(this::setOtTypeVisible, new ErrorConsumer() {
          @Override
          public void onError(Throwable throwable) {
          }
        });
  }

  private Boolean checkAccessRight(Boolean aBoolean) throws Exception {
    if (aBoolean) {
      return true;
    }
    // A false flag becomes an error here, so the zip below fails and the view gets onLoadResult(false,
    // message).
    throw new RxApiException(HttpURLConnection.HTTP_BAD_REQUEST, this.view.getString(R.string.m18attessp_error_access_right));
  }

  /**
   * Reads {"data":[{"tableName":..,"fieldRight":[{field:code},..]}]}. Codes 3, 7 and 9 become
   * READ_ONLY, CENSORED and HIDDEN, and any other code is dropped, so that field falls back to
   * NORMAL. For example, {"tableName":"otapp","fieldRight":[{"reason":3}]} gives
   * fieldRights["otapp"]["reason"] = READ_ONLY. A field repeated in the same table keeps its last
   * code.
   */
  private Boolean parseFieldRights(JSONObject jsonObject) throws Exception {
    Map<String, Map<String, FieldRight>> tableMaps = new HashMap<>();
    // With no data array the new map stays empty, which clears any rights loaded before.
    JSONArray jsonArray = JSON.parseObject(jsonObject.toJSONString()).getJSONArray("data");
    if (jsonArray != null) {
      for (int i = 0; i < jsonArray.size(); i++) {
        JSONObject jsonTable = jsonArray.getJSONObject(i);
        Map<String, FieldRight> fieldRightMap = new HashMap<>();
        JSONArray fieldRightArray = jsonTable.getJSONArray("fieldRight");
        if (fieldRightArray != null) {
          for (int j = 0; j < fieldRightArray.size(); j++) {
            JSONObject fieldRight = fieldRightArray.getJSONObject(j);
            for (String key : fieldRight.keySet()) {
              // Unboxing to int means a null code throws, and that fails the zip and reports
              // onLoadResult(false, message).
              int right = fieldRight.getInteger(key);
              switch (right) {
                case 3:
                  fieldRightMap.put(key, FieldRight.READ_ONLY);
                  break;
                case 7:
                  fieldRightMap.put(key, FieldRight.CENSORED);
                  break;
                case 9:
                  fieldRightMap.put(key, FieldRight.HIDDEN);
                  break;
                default:
                  break;
              }
            }
          }
        }
        String tableName = jsonTable.getString("tableName");
        // A table without a name has its parsed rights discarded.
        if (!TextUtils.isEmpty(tableName)) {
          tableMaps.put(tableName, fieldRightMap);
        }
      }
    }
    // The field is assigned only after the whole parse, so an exception midway keeps the previous
    // rights.
    fieldRights = tableMaps;
    return true;
  }

  /**
   * An empty map makes every field NORMAL when field rights are switched off.
   */
  private Boolean resetFieldRights(Boolean aBoolean) throws Exception {
    fieldRights = new HashMap<>();
    return true;
  }

  /**
   * Runs only after both zip sources have emitted and the access check has passed.
   */
  private void onAccessChecked(Boolean b) throws Exception {
    view.onLoadResult(true, "");
    view.refreshView();
  }

  /**
   * When FeatureFlags.isFieldRightEnabled() is false, an immediate true goes through
   * resetFieldRights, so the zip still has two sources to wait for.
   */
  @Override
  @SuppressLint("checkResult")
  public void loadOtAppData() {
    // The zip waits for both the menu right and the settings. A failure in either one reports
    // onLoadResult(false, message).
    Observable.zip(ApiClient
            .hasMenuRight("myOTApp")
            .compose(view.getLifecycleProvider().bindToLifecycle())
            .compose(SchedulerProvider.applySchedulers())
            .map(this::checkAccessRight),
        FeatureFlags.isFieldRightEnabled()
            ? ApiClient
            .getSetting("myOTApp")
            .compose(view.getLifecycleProvider().bindToLifecycle())
            .compose(SchedulerProvider.applySchedulers())
            .map(this::parseFieldRights)
            : Observable.just(true).map(this::resetFieldRights),
        (hasAccess, loaded) -> true)
        .compose(view.getLifecycleProvider().bindToLifecycle())
        .compose(SchedulerProvider.applySchedulers())
        .subscribe(this::onAccessChecked, new ErrorConsumer() {
          @Override
          public void onError(Throwable throwable) {
            view.onLoadResult(false, throwable.getMessage());

          }
        });
  }

  /**
   * Runs when the submit chain subscribes, before the request goes out.
   */
  private void showSaving(Disposable disposable) throws Exception {
    view.showLoadingMessage(view.getString(R.string.m18base_saving));
  }

  /**
   * doOnNext runs before the subscriber, so the dialog is gone before handleSaveResult shows the
   * result.
   */
  private void onSaveComplete(Response response) throws Exception {
    view.dismissLoadingDialog();
  }

  private void onSaveError(Throwable throwable) throws Exception {
    view.dismissLoadingDialog();
  }

  /**
   * A 200 marks both save and submit as succeeded and takes id and message from the body, if there
   * is one. A 400 whose body has an "id" marks the save as succeeded only if that id is above 0,
   * and the submit as failed. For example, {"id":0,"message":"m"} keeps otApp's id, sets
   * saveSucceed to false and shows "m". Any other status sets neither flag.
   */
  private void handleSaveResult(Response response) throws Exception {

    SaveResult saveResult = new SaveResult();
    saveResult.setId(otApp.getId());

    if (response.code() == HttpURLConnection.HTTP_OK) {
      saveResult.setSaveSucceed(true);
      saveResult.setSubmitSucceed(true);
      String responseBody = BodyReader.readBody(response);
      if (!TextUtils.isEmpty(responseBody)) {
        JSONObject res = JSON.parseObject(responseBody);
        saveResult.setId(res.getLong("id"));
        saveResult.setMessage(res.getString("message"));
      }
    }

    if (response.code() == HttpURLConnection.HTTP_BAD_REQUEST && response.errorBody() != null) {
      String responseBody = response.errorBody().string();
      if (!TextUtils.isEmpty(responseBody)) {
        JSONObject res = JSON.parseObject(responseBody);
        if (res.containsKey("id")) {
          long id = res.getLong("id");
          if (id > 0) {
            saveResult.setId(id);
          } else {
            saveResult.setId(otApp.getId());
          }
          saveResult.setSaveSucceed(id > 0);
          saveResult.setSubmitSucceed(false);
          saveResult.setMessage(res.getString("message"));
        }
      }
    }

    // Writing the id back means the next submit sends the id the server returned.
    otApp.setId(saveResult.getId());
    view.showSaveResult(saveResult);

  }

  @Override
  @SuppressLint("checkResult")
  public void submit() {

    // A missing field shows a message and stops before any network call.
    if (!checkRequiredFields()) {
      return;
    }

    Map<String, String> readyForm = buildSubmitParams();

    // submitModuleForm gets the record id, the module "otApp", the form JSON, an empty string and
    // the attachment JSON.
    ApiClient.submitModuleForm(otApp.getId(), "otApp",
        readyForm.get("mainJson"), "", readyForm.get("attachJson"))
        .compose(view.getLifecycleProvider().bindToLifecycle())
        .compose(SchedulerProvider.applySchedulers())
        .doOnSubscribe(this::showSaving)
        .doOnNext(this::onSaveComplete)
        .doOnError(this::onSaveError)
        .doFinally(view::dismissLoadingDialog)
        .subscribe(this::handleSaveResult, new ErrorConsumer() {
          @Override
          public void onError(Throwable throwable) {
            view.showError(throwable.getMessage());
          }
        });

  }

  @Override
  public void setStartDate(String startDate) {
    // A rejected value is not stored; refreshView redraws from the unchanged otApp.
    if (!checkDateRange(startDate, otApp.getEndDate(), otApp.getStartTime(), otApp.getEndTime())) {
      view.refreshView();
      return;
    }
    otApp.setStartDate(startDate);
    // Each accepted start date also becomes the filing date.
    otApp.setFilingDate(startDate);
    updateOtMins();
    view.refreshView();
  }

  @Override
  public void setEndDate(String endDate) {
    if (!checkDateRange(otApp.getStartDate(), endDate, otApp.getStartTime(), otApp.getEndTime())) {
      view.refreshView();
      return;
    }
    otApp.setEndDate(endDate);
    updateOtMins();
    view.refreshView();
  }

  @Override
  public void setStartTime(String startTime) {
    if (!checkDateRange(otApp.getStartDate(), otApp.getEndDate(), startTime, otApp.getEndTime())) {
      view.refreshView();
      return;
    }
    otApp.setStartTime(startTime);
    updateOtMins();
    view.refreshView();
  }

  @Override
  public void setEndTime(String endTime) {
    if (!checkDateRange(otApp.getStartDate(), otApp.getEndDate(), otApp.getStartTime(), endTime)) {
      view.refreshView();
      return;
    }
    otApp.setEndTime(endTime);
    updateOtMins();
    view.refreshView();
  }

  /**
   * Checks only when all four parts are non-empty, so a partly filled form always passes. An equal
   * start and end is rejected, for example 09:00 to 09:00 on the same date. The string comparison
   * needs zero-padded values: "9:00" sorts after "10:00".
   */
  public final boolean checkDateRange(
      String startDate,
      String endDate,
      String startTime,
      String endTime) {
    if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)
        && !TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
      // "yyyy-MM-dd HH:mm" strings sort in chronological order
      String targetStartDate = startDate + " " + startTime;
      String targetEndDate = endDate + " " + endTime;
      if (targetStartDate.compareTo(targetEndDate) >= 0) {
        view.showMessage(R.string.m18attessp_error_start_date_late_than_end_date);
        return false;
      }
    }
    return true;
  }

  @Override
  public void setReason(String reason) {
    otApp.setReason(reason);
  }

  @Override
  public void setOtMins(double otMins) {
    // A later date or time change overwrites this value with the minutes calculated from the
    // range.
    otApp.setOtMins(roundTwoDecimals(otMins));
  }

  @Override
  public List<Attachment> getAttachList() {
    // Created on first use, so callers and buildSubmitParams never get null.
    if (otApp.getAttachList() == null) {
      otApp.setAttachList(new ArrayList<>());
    }
    return otApp.getAttachList();
  }

  /**
   * Parses the server criteria and validates the file's name, type and size. A non-empty error is
   * thrown, which skips the upload and reaches showError.
   */
  private Boolean checkAttachment(Attachment attachment, JSONObject jsonObject) throws Exception {
    AttachCriteria attachCriteria = JSON.parseObject(jsonObject.toJSONString(), AttachCriteria.class);
    String name = FileUtils.getFileType(attachment.getDesc());
    String error = AttachmentFactory.validate(
        this.view.getContext(), attachCriteria, attachment.getDesc(),
        name, attachment.getFileSize());

    if (!TextUtils.isEmpty(error)) {
      throw new RxApiException(HttpURLConnection.HTTP_BAD_REQUEST, error);
    }
    return true;
  }

  /**
   * Camera captures are read from a file path and picked files from a content Uri. requireNonNull
   * throws when a picked attachment has no Uri, and that ends in showError.
   */
  private Observable<Long> createUploadObservable(boolean isFromCamera, Attachment attachment, Boolean aBoolean) throws Exception {
    if (isFromCamera) {
      return AttachmentApi.uploadFile(
          FileUtils.getFileFromPath(attachment.getPath()), attachment.getDesc());
    } else {
      return AttachmentApi.uploadFile(
          FileUtils.getFileFromUri(
              this.view.getContext(), Objects.requireNonNull(attachment.getFileUri())),
          attachment.getDesc());
    }
  }

  @Override
  @SuppressLint("checkResult")
  public void uploadAttachment(Attachment attachment, boolean fromCamera) {
    // Fetches the criteria, validates, then uploads. The id the upload emits goes to
    // onUploadSuccess.
    AttachmentApi.getAttachCriteria(AttachmentApi.AttachModule.M18AttachModuleOTApp,
        "otApp")
        .compose(view.getLifecycleProvider().bindToLifecycle())
        .compose(SchedulerProvider.applySchedulers())
        .map(jsonObject -> checkAttachment(attachment, jsonObject))
        .flatMap(aBoolean -> createUploadObservable(fromCamera, attachment, aBoolean))
        .compose(view.getLifecycleProvider().bindToLifecycle())
        .compose(SchedulerProvider.applySchedulers())
        .doOnSubscribe(this::showUploading)
        .doOnNext(this::onUploadComplete)
        .doOnError(this::onUploadError)
        .doFinally(view::dismissLoadingDialog)
        .subscribe(fileDataId -> onUploadSuccess(attachment, fileDataId), new ErrorConsumer() {
          @Override
          public void onError(Throwable throwable) {
            view.showError(throwable.getMessage());
          }
        });

  }

  private void showUploading(Disposable disposable) throws Exception {
    view.showLoadingMessage(view.getString(R.string.m18base_uploading));
  }

  private void onUploadComplete(Long fileDataId) throws Exception {
    view.dismissLoadingDialog();
  }

  private void onUploadError(Throwable throwable) throws Exception {
    view.dismissLoadingDialog();
  }

  /**
   * itemNo is the current list size, the next zero-based index in the list as it stands.
   */
  private void onUploadSuccess(Attachment attachment, Long fileDataId) throws Exception {

    attachment.setFiledataId(fileDataId);
    attachment.setItemNo(getAttachList().size());

    view.addAttachment(attachment);
    view.refreshView();
  }

  @Override
  public void onCreate(Bundle args) {
    // args is not read. Both times start at 00:00 and minutes at 0, so picking dates a day apart
    // with the default times gives 1440 minutes.
    otApp = new OtApp();
    otApp.setStartTime("00:00");
    otApp.setEndTime("00:00");
    otApp.setOtMins(0d);
  }

  @Override
  public FieldRight getStartDateRight() {
    return getFieldRight("otapp", "startDate");
  }

  @Override
  public FieldRight getEndDateRight() {
    return getFieldRight("otapp", "endDate");
  }

  @Override
  public FieldRight getFilingDateRight() {
    return getFieldRight("otapp", "filingDate");
  }

  @Override
  public FieldRight getStartTimeRight() {
    return getFieldRight("otapp", "startTime");
  }

  @Override
  public FieldRight getEndTimeRight() {
    return getFieldRight("otapp", "endTime");
  }

  @Override
  public FieldRight getReasonRight() {
    return getFieldRight("otapp", "reason");
  }

  @Override
  public FieldRight getOtMinsRight() {
    return getFieldRight("otapp", "otMins");
  }

  /**
   * Falls back to NORMAL when the map, the table or the field is missing. CENSORED is returned as
   * HIDDEN, so callers never receive CENSORED.
   */
  public final FieldRight getFieldRight(String table, String field) {
    FieldRight fieldRight = null;
    if (this.fieldRights != null) {
      Map<String, FieldRight> tableFieldRights = this.fieldRights.get(table);
      if (tableFieldRights != null) {
        fieldRight = tableFieldRights.get(field);
      }
    }
    if (fieldRight == null) {
      fieldRight = FieldRight.NORMAL;
    }
    if (fieldRight == FieldRight.CENSORED) {
      fieldRight = FieldRight.HIDDEN;
    }
    return fieldRight;
  }

  /**
   * The reason and the ot type are not required, and otMins must be above zero, so a zero-length
   * range cannot be submitted.
   */
  public final boolean checkRequiredFields() {
    if (TextUtils.isEmpty(otApp.getStartDate())
        || TextUtils.isEmpty(otApp.getEndDate())
        || TextUtils.isEmpty(otApp.getStartTime())
        || TextUtils.isEmpty(otApp.getEndTime())
        || TextUtils.isEmpty(otApp.getFilingDate())
        || (otApp.getOtMins() <= 0)) {
      view.showMessage(R.string.m18attessp_required_field_is_empty);
      return false;
    } else {
      return true;
    }
  }

  @Override
  public OtApp getOtApp() {
    return otApp;
  }

  @Override
  public String getReason() {
    // Returns "" instead of null, so the view can display it directly.
    if (otApp.getReason() == null) {
      return "";
    } else {
      return otApp.getReason();
    }
  }

  /**
   * HALF_DOWN rounds an exact tie toward zero: 1.005 becomes 1.00, while 1.006 becomes 1.01.
   */
  public final double roundTwoDecimals(double value) {
    return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue();
  }

  @Override
  public void removeAttachment(Attachment attachment) {
    // Removal uses equals. The renumbering keeps itemNo contiguous from 0 after any removal.
    getAttachList().remove(attachment);
    for (int i = 0; i < getAttachList().size(); i++) {
      getAttachList().get(i).setItemNo(i);
    }
  }

  /**
   * submit reads the keys mainJson and attachJson. The attachment list is created if absent, so it
   * serializes as "[]" rather than null.
   */
  public final Map<String, String> buildSubmitParams() {
    Map<String, String> map = new HashMap<>();
    map.put("mainJson", JSON.toJSONString(otApp));
    map.put("attachJson", JSON.toJSONString(getAttachList()));
    return map;
  }

  /**
   * If any of the four parts is empty, the current otMins is left unchanged.
   */
  public final void updateOtMins() {
    String startDate = otApp.getStartDate();
    String endDate = otApp.getEndDate();
    String startTime = otApp.getStartTime();
    String endTime = otApp.getEndTime();
    if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)
        || TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
      return;
    }
    long start = parseDateTime(startDate, startTime);
    long end = parseDateTime(endDate, endTime);
    otApp.setOtMins(calcMinutes(start, end));
  }

  /**
   * Both parts must together match "yyyy-MM-dd HH:mm".
   */
  public final long parseDateTime(String date, String time) {
    String dateTime = date + " " + time;
    return DateUtils.parseToMillis(dateTime, "yyyy-MM-dd HH:mm");
  }

  /**
   * For example, 09:00 to 17:30 on one date differs by 30,600,000 ms, which is 30600 s and 510.00
   * minutes. An end before the start gives a negative result, which the setters prevent through
   * checkDateRange.
   */
  public final double calcMinutes(long start, long end) {
    long diff = end - start;
    double minutes = (diff / 1000.0) / 60.0;
    return roundTwoDecimals(minutes);
  }
}
