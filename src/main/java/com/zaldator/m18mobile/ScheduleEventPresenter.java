/*
 * Loads, edits, saves and deletes one schedule event for an edit screen, keeping the event as an
 * Entity whose main table "schevent" holds one row and whose sub tables hold attendees and other
 * data. onCreate must run before init, because it creates eventDefaults and the date texts that
 * the load chain and field edits use. init fetches the screen setup and the event types in
 * parallel, then builds the entity from an existing event, a default template or the server
 * defaults, derives flags, and fills attendee codes and footer descriptions. Field edits go
 * through applyFieldValue, which validates dates, writes into the entity and footers, and cascades
 * to dependent fields. Save, delete, upload and download run as lifecycle-bound RxJava calls that
 * show and hide the view's loading indicator.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.kwondo.scopestorage.core.bean.Content;
import com.lzy.imagepicker.bean.ImageItem;
import com.zaldator.m18base.model.Entity;
import com.zaldator.m18base.model.ModuleRight;
import com.zaldator.m18base.model.Table;
import com.zaldator.m18base.model.appsetting.AppSetting;
import com.zaldator.m18base.model.appsetting.AppSettingFooter;
import com.zaldator.m18base.model.appsetting.AppSettingHeader;
import com.zaldator.m18base.model.searchbean.base.SearchBean;
import com.zaldator.m18base.model.searchbean.single.LookupResult;
import com.zaldator.m18base.model.searchbean.single.Template;
import com.zaldator.m18schedule.R;
import com.zaldator.m18schedule.model.EventDefaultData;
import com.zaldator.m18schedule.model.SchEventAtt;
import com.zaldator.m18schedule.model.ScheduleEventType;

import java.net.HttpURLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import org.greenrobot.eventbus.EventBus;
import retrofit2.Response;

/**
 * Presenter state is held in public fields that the reactive callbacks write from io threads and
 * the view reads after refresh calls, so a field is only consistent once its load step has
 * emitted.
 */
public class ScheduleEventPresenter implements EventPresenter {

    public ScheduleEventView view;
    /**
     * Created in onCreate; the load chain stores the server's default event entity here, and it
     * supplies default times and time zones for field cascades.
     */
    public EventDefaultData eventDefaults;
    /**
     * Set by parseAppSetting during init; findFooter and getVisibleFooters dereference it, so they
     * must not run before setup has loaded.
     */
    public AppSetting appSetting;
    /**
     * Replaced whole by whichever builder ran last: parseEntityFromJson, buildEntityFromJson,
     * buildEntityFromTemplate or loadDefaultEventEntity.
     */
    public Entity entity;
    public ModuleRight moduleRight;
    /**
     * Rebuilt from the entity by loadAttendees and then extended or shrunk by lookup results and
     * removeAttendee.
     */
    public List<SchEventAtt> attendees;
    /**
     * Index 0 is always the blank placeholder added by parseEventTypes, so positions are one ahead
     * of the server's list.
     */
    public List<ScheduleEventType> eventTypes;
    /**
     * Zero means a new event; onEventSaved sets the server id and onEventDeleted sets it back to
     * zero, which switches canSave and canDelete between their rules.
     */
    public long eventId = 0L;
    /**
     * createUid comes from the loaded main row and currentUid from the session; canSave and
     * canDelete compare them to decide ownership.
     */
    public long createUid = 0L;
    public long currentUid = 0L;
    /**
     * Kept as "N" unless the loaded main row carries a status, so a new event is treated as status
     * N.
     */
    public String status = "N";
    /**
     * Derived from the event type and the main row in refreshEventState, then kept in step by
     * applyFieldValue; getVisibleFooters reads both to hide time zone and time footers.
     */
    public boolean timeZoneRequired = false;
    public boolean allDayEvent = false;
    /**
     * Set only by getVisibleFooters; applyFieldValue reads them to know whether the date footers
     * carry a merged time part.
     */
    public boolean hasStartTimeFooter = false;
    public boolean hasEndTimeFooter = false;

    /**
     * Date texts in yyyy-MM-dd form, replaced from the screen arguments in onCreate and by later
     * date edits; they feed date footer descriptions and the delete notification.
     */
    public String startDateText = DateUtils.today("yyyy-MM-dd");
    public String endDateText = DateUtils.today("yyyy-MM-dd");

    public ScheduleEventPresenter(ScheduleEventView view) {
        this.view = view;
    }

    @Override
    @SuppressLint("checkResult")
    public void onTemplateSelected(TemplateSearchEvent templateSelectEvent) {
        Template template = templateSelectEvent.getTemplate();
        if(template != null){
            ScheduleApi.fetchTemplate(template.getId())
                    .map(this::buildEntityFromTemplate)
                    .map(this::refreshEventState)
                    .flatMap(this::loadAttendeeLookup)
                    .flatMap(this::loadFooterDescriptions)
                    .compose(view.getLifecycleProvider().bindToLifecycle())
                    .compose(SchedulerProvider.applySchedulers())
                    .doOnSubscribe(this::dismissTemplateProgress)
                    .doOnNext(this::onTemplateDone)
                    .doOnError(this::onTemplateError)
                    .doFinally(view::hideLoading)
                    .subscribe(this::onTemplateApplied, new ErrorConsumer() {
                        @Override
                        public void accept(Throwable throwable) {
                            view.showMessage(throwable.getMessage());
                        }
                    });
        }

    }

    /**
     * Runs after the whole template chain has emitted, so the entity, attendees and footer
     * descriptions are all in place before the redraw.
     */
    private void onTemplateApplied(Boolean template) throws Exception {
        view.refreshView();
    }

    /**
     * Builds the entity from a template response with three parts: jsonMain becomes the single
     * main row, each jsonFooter object becomes a "scheventatt" row, and jsonRemark entries keyed
     * "table.field" are routed into those rows. The result replaces this.entity; the attendee rows
     * and main row are the same JSONObject instances as in the response.
     */
    private Boolean buildEntityFromTemplate(JSONObject json) throws Exception {
        JSONObject jsonMain = json.getJSONObject("jsonMain");
        // Flattens a nested "other" object into its parent, so {"a":1,"other":{"b":2}} becomes
        // {"a":1,"b":2}; a non-object "other" value is left in place.
        if (jsonMain.containsKey("other")) {
            if (jsonMain.get("other") instanceof JSONObject) {
                JSONObject joOther = jsonMain.getJSONObject("other");
                jsonMain.putAll(joOther);
                jsonMain.remove("other");
            }
        }
        // The same flattening is applied to each footer row before those rows are reused as
        // attendee rows below.
        JSONArray jaFooter = json.getJSONArray("jsonFooter");
        for (int i = 0; i < jaFooter.size(); i++) {
            JSONObject joTemp = jaFooter.getJSONObject(i);
            if (joTemp.containsKey("other")) {
                if (joTemp.get("other") instanceof JSONObject) {
                    JSONObject joOther = joTemp.getJSONObject("other");
                    joTemp.putAll(joOther);
                    joTemp.remove("other");
                }
            }
        }
        JSONObject jsonRemark = json.getJSONObject("jsonRemark");
        if (jsonRemark.containsKey("other")) {
            if (jsonRemark.get("other") instanceof JSONObject) {
                JSONObject joOther = jsonRemark.getJSONObject("other");
                jsonRemark.putAll(joOther);
                jsonRemark.remove("other");
            }
        }

        // Sub tables are keyed by table name, so later remark keys for "scheventatt" land in the
        // first attendee row built here.
        Map<String, Table> subTableMap = new HashMap<>();
        Table attendeeTable = new Table();
        attendeeTable.setTableName("scheventatt");
        List<Map<String, Object>> attendeeValues = new ArrayList<>();
        // Each footer object is added as a row as is, so an empty jsonFooter gives an attendee
        // table with no rows.
        for (int i = 0; i < jaFooter.size(); i++) {
            JSONObject joTemp = jaFooter.getJSONObject(i);
            attendeeValues.add(joTemp);
        }
        attendeeTable.setTableValues(attendeeValues);
        subTableMap.put(attendeeTable.getTableName(), attendeeTable);

        // remark keys are "table.field"; each value goes to the main row or to the first row of its sub table
        String[] remarkKeys = jsonRemark.keySet().toArray(new String[0]);
        for (String key : remarkKeys) {
            if (key.contains(".")) {
                Object value = jsonRemark.get(key);
                // An object value is reduced to its "id", so {"id":12,"code":"A"} stores 12; an
                // object without "id" is still used as the value, though its key is dropped from
                // jsonRemark.
                if (value instanceof JSONObject) {
                    jsonRemark.remove(key);
                    JSONObject joTemp = (JSONObject) value;
                    if(joTemp.containsKey("id")){
                        value = joTemp.get("id");
                        jsonRemark.put(key, value);
                    }
                }
                // The split is at the first dot, so "scheventatt.a.b" gives table "scheventatt"
                // and field "a.b"; a key such as ".x" has an empty table name and is skipped.
                int index = key.indexOf(".");
                String tableName = key.substring(0, index);
                String fieldName = key.substring(index + 1);
                if (!TextUtils.isEmpty(tableName) && !TextUtils.isEmpty(fieldName)) {
                    if (tableName.equals("schevent")) {
                        if(!fieldName.equals("color")){
                            jsonMain.put(fieldName, value);
                        }else {
                            // The color value is converted with ColorHelper.namedColorToHex before
                            // it is put into the main row; any other schevent field is copied as
                            // is.
                            jsonMain.put(fieldName, ColorHelper.namedColorToHex(String.valueOf(value)));
                        }
                    } else {
                        Map<String, Object> subTableRow;
                        // An existing sub table only receives the value in its first row; if it
                        // has no rows, for example an attendee table from an empty jsonFooter, the
                        // value is dropped.
                        if (subTableMap.containsKey(tableName)) {
                            Table temp = subTableMap.get(tableName);
                            if (temp != null && !CollectionUtils.isEmpty(temp.getTableValues())) {
                                subTableRow = temp.getTableValues().get(0);
                            } else {
                                subTableRow = null;
                            }
                        } else {
                            // An unseen table name starts a new sub table with one empty row,
                            // which later keys for the same table keep filling.
                            Table temp = new Table();
                            subTableRow = new HashMap<>();
                            temp.setTableName(tableName);
                            List<Map<String, Object>> subTableValues = new ArrayList<>();
                            subTableValues.add(subTableRow);
                            temp.setTableValues(subTableValues);
                            subTableMap.put(tableName, temp);
                        }
                        // Null values are never written into sub table rows, while the main row
                        // accepts them.
                        if (subTableRow != null && value != null) {
                            subTableRow.put(fieldName, value);
                        }
                    }
                }
            }
        }
        Table mainTable = new Table();
        mainTable.setTableName("schevent");
        List<Map<String, Object>> mainTableValues = new ArrayList<>();
        mainTableValues.add(jsonMain);
        mainTable.setTableValues(mainTableValues);

        Entity entity = new Entity();
        entity.setModuleType("schEvent");
        entity.setMainTableName(mainTable.getTableName());
        entity.setMainTable(mainTable);
        // HashMap keySet and values iterate in the same order, so the name list and table list
        // stay aligned by index.
        entity.setSubTableNames(new ArrayList<>(subTableMap.keySet()));
        entity.setSubTables(new ArrayList<>(subTableMap.values()));

        this.entity = entity;
        return true;
    }

    /**
     * Subscribe callback of the template chain; it hides any loading indicator rather than showing
     * one, and doFinally hides it again when the chain ends.
     */
    private void dismissTemplateProgress(Disposable disposable) throws Exception {
        view.hideLoading();
    }

    private void onTemplateDone(Boolean template) throws Exception {
        view.hideLoading();
    }

    private void onTemplateError(Throwable throwable) throws Exception {
        view.hideLoading();
    }

    /**
     * Handles results from the attendee lookup opened by openAttendeeLookup; other keys are
     * ignored. The view's attendee list is refreshed even when no results arrived.
     */
    @Override
    public void onLookupSearch(LookupSearchEvent event) {
        String fieldName = event.getKey();
        if(fieldName.equals("scheventatt.attandeeUid")){
            List<LookupResult> results = event.getResults();
            if(attendees == null)
                attendees = new ArrayList<>();

            // Results whose key id matches an existing attendee uid are removed from the event's
            // own list before adding, so with attendees 5 and 7 and results 5 and 9 only 9 is
            // added; duplicates inside the results themselves are all added.
            if(!CollectionUtils.isEmpty(results)){
                if(!CollectionUtils.isEmpty(attendees)){
                    for(SchEventAtt schEventAtt : attendees){
                        Iterator<LookupResult> iterator = results.iterator();
                        while (iterator.hasNext()){
                            LookupResult lookupResult = iterator.next();
                            if(lookupResult.getKeyId() == schEventAtt.getAttandeeUid()) {
                                iterator.remove();
                            }
                        }
                    }
                }
                for(LookupResult result : results){
                    // New attendees carry only uid, code and description from the lookup; other
                    // attendee fields stay at their defaults.
                    SchEventAtt schEventAtt = new SchEventAtt();
                    schEventAtt.setAttandeeUid(result.getKeyId());
                    schEventAtt.setCode(result.getStCode());
                    schEventAtt.setDesc(result.getStDesc());
                    attendees.add(schEventAtt);
                }
            }
            view.refreshAttendees();
        }
    }

    @Override
    public void applyFieldValue(String fieldName, Object value, CharSequence desc) {
        if(TextUtils.isEmpty(fieldName))
            return;
        // For these six fields value must be non-null, since its text is passed to the check.
        if (fieldName.equals("schevent.startDate")
                || fieldName.equals("schevent.endDate")
                || fieldName.equals("schevent.startTime")
                || fieldName.equals("schevent.endTime")
                || fieldName.equals("schevent.sdTimeZone")
                || fieldName.equals("schevent.edTimeZone")
        ) {
            // When ScheduleHelper.canChangeField refuses, nothing is stored and the footer is
            // redrawn from its unchanged state, undoing the edit on screen.
            if (!ScheduleHelper.canChangeField(entity,
                    fieldName,
                    value.toString(),
                    eventDefaults.getDefaultSdTimeZone(),
                    eventDefaults.getDefaultEdTimeZone())) {
                view.showMessage(R.string.m18schedule_error_start_date_later_than_end_date);
                view.refreshFooter(findFooter(fieldName));
                return;
            }
        }
        // A contains check, so any field name with "startDate" or "endDate" updates the stored
        // date text, which must stay a yyyy-MM-dd string for the delete notification.
        if(fieldName.contains("startDate"))
            this.startDateText = String.valueOf(value);
        else if(fieldName.contains("endDate"))
            this.endDateText = String.valueOf(value);
        ScheduleHelper.setValue(entity, fieldName, value);
        final AppSettingFooter footer = findFooter(fieldName);
        if(footer != null){
            ScheduleHelper.setFooterValue(footer, value, desc);
        }
        if(fieldName.equals("schevent.allDayEvent")) {
            // Only a change of the all day flag triggers the cascade; the text is parsed with
            // Boolean.valueOf, so anything other than "true" in any case means false.
            if(this.allDayEvent != Boolean.valueOf(value.toString())) {
                // Assigns the new flag and then branches on it: turning all day on resets both
                // times to the defaults and turns the date footers into date only lookups showing
                // the date text.
                if (this.allDayEvent = Boolean.valueOf(value.toString())) {
                    // These calls re-enter applyFieldValue for the time fields, so they pass
                    // through the same date and time validation.
                    setFieldValue("schevent.startTime", eventDefaults.getDefaultStartTime());
                    setFieldValue("schevent.endTime", eventDefaults.getDefaultEndTime());
                    if(hasStartTimeFooter){
                        AppSettingFooter temp = findFooter("schevent.startDate");
                        temp.setLookupType("date");
                        temp.setdDesc(startDateText);
                    }
                    if(hasEndTimeFooter){
                        AppSettingFooter temp = findFooter("schevent.endDate");
                        temp.setLookupType("date");
                        temp.setdDesc(endDateText);
                    }
                } else {
                    // Turning all day off makes the date footers date and time lookups, e.g.
                    // startDateText "2024-05-01" with default start time "09:00" shows "2024-05-01
                    // 09:00".
                    if(hasStartTimeFooter){
                        AppSettingFooter temp = findFooter("schevent.startDate");
                        temp.setLookupType("ALL");
                        temp.setdDesc(startDateText + " " + eventDefaults.getDefaultStartTime());
                    }
                    if(hasEndTimeFooter){
                        AppSettingFooter temp = findFooter("schevent.endDate");
                        temp.setLookupType("ALL");
                        temp.setdDesc(endDateText + " " + eventDefaults.getDefaultEndTime());
                    }
                }
            }
            // The whole footer list is redrawn because the all day flag changes which time footers
            // getVisibleFooters returns.
            view.refreshFooter();
        }
        // The value must parse as a long; the first event type with that id sets the event color,
        // and a change in its time zone requirement resets or reveals the time zone footers.
        if (fieldName.equals("schevent.schEventTypeId") && !CollectionUtils.isEmpty(eventTypes)) {
            for (ScheduleEventType eventType : eventTypes) {
                if (eventType.getId() == Long.parseLong(String.valueOf(value))) {
                    setFieldValue("schevent.color", eventType.getDefColor());
                    if (eventType.isTimeZoneRequired() != timeZoneRequired) {
                        timeZoneRequired = eventType.isTimeZoneRequired();
                        if (!timeZoneRequired) {
                            // When time zones stop being required, both are put back to the
                            // defaults so hidden footers do not keep user values.
                            setFieldValue("schevent.sdTimeZone", eventDefaults.getDefaultSdTimeZone());
                            setFieldValue("schevent.edTimeZone", eventDefaults.getDefaultEdTimeZone());
                        }
                        view.refreshFooter();
                    }
                    break;
                }
            }
        }
    }

    @Override
    public boolean isExistingEvent() {
        return eventId > 0;
    }

    @SuppressLint("checkResult")
    @Override
    public void saveEvent() {
        // Sends the entity plus the current attendee list; on success onEventSaved records the
        // returned id, and errors are shown as a message.
        ScheduleApi.saveEvent(ScheduleHelper.buildSaveRequest(entity, attendees))
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(disposable -> showSavingProgress(disposable))
                .doOnNext(aLong -> onSaveDone(aLong))
                .doOnError(throwable -> onSaveError(throwable))
                .doFinally(view::hideLoading)
                .subscribe(this::onEventSaved, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        view.showMessage(throwable.getMessage());
                    }
                });
    }

    @Override
    public List<SchEventAtt> getAttendees() {
        return attendees;
    }

    @Override
    public void removeAttendee(SchEventAtt att) {
        if(att != null && attendees != null){
            attendees.remove(att);
            view.refreshAttendees();
        }
    }

    @Override
    public void clearFooterValue(AppSettingFooter footer) {
        // Writes an empty string into the entity only; the footer object keeps its value and
        // description until the view refreshes it from elsewhere.
        ScheduleHelper.setValue(entity, footer.getFieldName(), "");
    }

    @SuppressLint("checkResult")
    @Override
    public void uploadPicture(final String keyword, final ImageItem image) {
        AttachmentApi.uploadPicture(FileUtils.getFileFromUri(view.getContext(), image.uri), image.name)
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(this::showPictureUploading)
                .doOnNext(this::onPictureUploadDone)
                .doOnError(this::onPictureUploadError)
                .doFinally(view::hideLoading)
                .subscribe(imageCode -> applyPictureToFooter(keyword, imageCode), new ErrorConsumer() {

                    @Override
                    public void accept(Throwable throwable) {
                        view.showMessage(throwable.getMessage());
                    }
                });
    }

    private void onPictureUploadError(Throwable throwable) throws Exception {
        view.hideLoading();
    }

    private void showPictureUploading(Disposable disposable) throws Exception {
        view.showLoadingDialog(view.getString(R.string.m18base_uploading), disposable);
    }

    private void onPictureUploadDone(String imageCode) throws Exception {
        view.hideLoading();
    }

    @Override
    public void openFooterLookup(AppSettingFooter footer) {
        LookupRequest request = new LookupRequest(footer.getFieldLabel(),
                footer.getFieldName(),
                footer.getLookupType(),
                footer.getLookupFormatId());
        view.openLookup(request);
    }

    @Override
    public void openAttendeeLookup() {
        AttendeeLookupRequest request = new AttendeeLookupRequest(view.getString(R.string.m18schedule_label_attendee),
                "scheventatt.attandeeUid",
                "schEventUser",
                0L);
        view.openLookup(request);
    }

    @Override
    public AppSettingFooter findFooter(String keyword) {
        if(!CollectionUtils.isEmpty(appSetting.getFooters()) && keyword != null){
            for(AppSettingFooter temp : appSetting.getFooters()){
                if(temp.getFieldName().equals(keyword))
                    return temp;
            }
        }
        return null;
    }

    @SuppressLint("checkResult")
    @Override
    public void downloadFooterFile(AppSettingFooter footer) {
        AttachmentApi.downloadAttachment(String.valueOf(footer.getValue()))
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(this::showFileDownloading)
                .doOnNext(this::onFileResponseDone)
                .doOnError(this::handleDownloadError)
                .doFinally(view::hideLoading)
                .subscribe(this::saveDownloadedFile, new ErrorConsumer() {

                    @Override
                    public void accept(Throwable throwable) {
                        view.showMessage(throwable.getMessage());
                    }
                });
    }

    /**
     * Takes the name from the "filename" header, URL-decoded and reduced to its last path part,
     * e.g. "docs%2Freport.pdf" becomes "report.pdf"; without a usable name a timestamp is used. A
     * missing body raises an error that reaches the error consumer.
     */
    private void saveDownloadedFile(Response file) throws Exception {
        String header = file.headers().get("filename");
        String filename = header == null ? null : fileNameOnly(URLDecoder.decode(header, "UTF-8"));
        if (TextUtils.isEmpty(filename)) {
            filename = DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        }
        ResponseBody body = (ResponseBody) file.body();
        if (body == null) {
            throw new RxApiException(HttpURLConnection.HTTP_BAD_REQUEST, "ResponseBody is null");
        }
        view.showHandleFileDialog2(FileSaver.saveFile(view.getContext(), body.byteStream(), filename));
    }

    private void handleDownloadError(Throwable throwable) throws Exception {
        view.hideLoading();
    }

    private void onFileResponseDone(Response file) throws Exception {
        view.hideLoading();
    }

    private void showFileDownloading(Disposable disposable) throws Exception {
        view.showLoadingDialog(view.getString(R.string.m18base_downloading), disposable);
    }

    @SuppressLint("checkResult")
    @Override
    public void init() {
        currentUid = AppSession.Companion.getInstance().getCurrentUserId();
        moduleRight = view.getModel(ScheduleModule.class).getScheduleEventRight();
        Observable.zip(
                ScheduleApi.fetchSetup()
                        .map(this::parseAppSetting)
                        .subscribeOn(Schedulers.io()),
                ScheduleApi.fetchEventTypes()
                        .map(this::parseEventTypes)
                        .subscribeOn(Schedulers.io()),
                (s, aBoolean1) -> true
        ).flatMap(this::loadEventDataChain)
                .map(this::refreshEventStateAfterSetup)
                .flatMap(this::loadAttendeesChain)
                .flatMap(this::loadFooterChain)
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(this::onSetupLoaded, new ErrorConsumer() {

                    @Override
                    public void accept(Throwable throwable) {
                        view.onLoadResult(false, throwable.getMessage());
                    }
                });

    }

    private void onSaveError(Throwable throwable) throws Exception {
        view.hideLoading();
    }

    private void onSaveDone(Long aLong) throws Exception {
        view.hideLoading();
    }

    /**
     * Storing the server id makes later saves and canDelete treat the event as existing; the bus
     * post lets other screens reload schedule data.
     */
    private void onEventSaved(Long aLong) throws Exception {
        eventId = aLong;
        EventBus.getDefault().post(new ScheduleModifyEvent());
        view.showSaveSuccess();
    }

    private void showSavingProgress(Disposable disposable) throws Exception {
        view.showLoadingMessage(view.getString(R.string.m18base_saving));
    }

    private void onSetupLoaded(Boolean aBoolean) throws Exception {
        view.onLoadResult(true, "");
    }

    /**
     * Adapters that let the init chain call the parameterless load steps from map and flatMap; the
     * incoming flag is ignored.
     */
    private ObservableSource<Boolean> loadFooterChain(Boolean aBoolean) throws Exception {
        return loadFooterDescriptions();
    }

    private ObservableSource<Boolean> loadAttendeesChain(Boolean aBoolean) throws Exception {
        return loadAttendees();
    }

    private Boolean refreshEventStateAfterSetup(Boolean aBoolean) throws Exception {
        return refreshEventState();
    }

    private ObservableSource<Boolean> loadEventDataChain(Boolean aBoolean) throws Exception {
        return loadEventDataChainFlow();
    }

    /**
     * Parses the setup response into appSetting and throws when its code is 1, after the setting
     * has already been stored. A missing "code" fails the parse.
     */
    private Boolean parseAppSetting(JSONObject json) throws Exception {
        int code = Integer.parseInt(json.getString("code"));
        JSONObject jsonData = json.getJSONObject("data");
        JSON header = jsonData.getJSONObject("header");
        JSON footers = jsonData.getJSONArray("footer");
        AppSettingHeader appSettingHeader = JSON.parseObject(header.toJSONString(), AppSettingHeader.class);

        List<AppSettingFooter> footerList = JSON.parseArray(footers.toJSONString(), AppSettingFooter.class);

        boolean hasStartTime = false;
        boolean hasEndTime = false;

        // a date field whose time field also exists is shown as date and time
        for(Iterator<AppSettingFooter> iterator = footerList.iterator() ; iterator.hasNext(); ){
            AppSettingFooter appSettingFooter = iterator.next();
            // Once any time field is found the flag stays true, so the whole footer list is
            // scanned only to decide this single switch per date footer.
            if(appSettingFooter.getFieldName().contains("startDate")){
                for (AppSettingFooter tempFooter : footerList){
                    if(tempFooter.getFieldName().contains("startTime")){
                        hasStartTime = true;
                        break;
                    }
                }
                if(hasStartTime)
                    appSettingFooter.setLookupType("ALL");
            }else if(appSettingFooter.getFieldName().contains("endDate")) {
                for (AppSettingFooter tempFooter : footerList){
                    if(tempFooter.getFieldName().contains("endTime")){
                        hasEndTime = true;
                        break;
                    }
                }
                if(hasEndTime)
                    appSettingFooter.setLookupType("ALL");
            }
        }
        this.appSetting = new AppSetting(code, footerList, appSettingHeader);
        if(appSetting.getCode() == 1)
            throw new RxApiException(HttpURLConnection.HTTP_BAD_REQUEST, view.getString(R.string.m18schedule_error_without_app_setup));
        return true;
    }

    /**
     * Parses the types from the "result" array and prepends a blank type, so the list always has
     * at least one entry.
     */
    private Boolean parseEventTypes(JSONObject json) throws Exception {
        json = JSON.parseObject(json.toJSONString());
        JSONArray result = json.getJSONArray("result");
        List<ScheduleEventType> eventTypes = JSON.parseArray(result.toString(), ScheduleEventType.class);
        if(eventTypes == null)
            eventTypes = new ArrayList<>();
        ScheduleEventType none = new ScheduleEventType();
        none.setCode("");
        none.setDescription("");
        eventTypes.add(0, none);
        this.eventTypes = eventTypes;
        return true;
    }

    /**
     * Fetches descriptions for every lookup footer with a positive id value and emits once when
     * all requests have emitted; if any fails the whole load fails, and with no such footers it
     * emits true at once.
     */
    public final Observable<Boolean> loadFooterDescriptions() {
        List<Observable<Boolean>> flows = new ArrayList<>();
        List<AppSettingFooter> footerList = appSetting.getFooters();
        if(!CollectionUtils.isEmpty(footerList)){
            for(AppSettingFooter footer : footerList){
                if(footer.getItemType() == AppSettingFooter.LOOK_UP && (Long) footer.getValue() > 0){
                    Observable<Boolean> flow = fetchLookupResult(footer.getLookupType(), (Long) footer.getValue())
                            .map(lookupResult -> {
                                if(lookupResult != null)
                                    footer.setdDesc(lookupResult.getStDesc());
                                return true;
                            });
                    flows.add(flow);
                }
            }
        }
        if(flows.size() > 0){
            return Observable.zip(flows, objects -> true);
        }else {
            return Observable.just(true);
        }
    }

    /**
     * For lookupType with id 42 the query is "lookupField=true&fieldDesc=true&conds=id=equal=42",
     * asking for that single record with its described fields.
     */
    public final Observable<LookupResult> fetchLookupResult(String lookupType, long id){
        StringBuilder queryBuilder = new StringBuilder();
        queryBuilder.append("lookupField=true&fieldDesc=true")
                .append("&conds=id=equal=").append(id);
        String query = queryBuilder.toString();
        return ProductLookupApi.lookup(lookupType, query)
                .map(this::parseLookupResult)
                .subscribeOn(Schedulers.io());
    }

    private LookupResult parseLookupResult(JSONObject jsonObject) throws Exception {
        // Parsed with ordered fields so formatFieldDesc keeps the server's field order when
        // SearchBean.parseArray maps values onto LookupResult.
        Map<String, Object> result = JSON.parseObject(jsonObject.toJSONString(), LinkedHashMap.class, Feature.OrderedField);
        JSONArray values = (JSONArray) result.get("values");
        Map<String, String> fieldDesc = JSON.parseObject(JSON.toJSONString(result.get("formatFieldDesc")), new TypeReference<LinkedHashMap<String, String>>(){});
        List lookupResults = SearchBean.parseArray(values, fieldDesc, LookupResult.class);
        if(!CollectionUtils.isEmpty(lookupResults)){
            // Only the first record is used, which is the single match for the id condition; an
            // empty result gives null.
            return (LookupResult) lookupResults.get(0);
        }
        return null;
    }

    public final Observable<Boolean> loadAttendees(){
        // Attendees are rebuilt from the entity on every load, so any attendee added only in
        // memory is replaced.
        attendees = ScheduleHelper.getAttendees(entity);
        StringBuffer lookupIdsBuffer = new StringBuffer();
        // Only positive uids are requested, joined by commas, so uids 3, 0 and 8 give "3,8"; with
        // none the step emits true without a request.
        for(SchEventAtt temp : attendees){
            if(temp.getAttandeeUid() > 0){
                if(lookupIdsBuffer.length() > 0)
                    lookupIdsBuffer.append(",");
                lookupIdsBuffer.append(temp.getAttandeeUid());
            }
        }
        if(!TextUtils.isEmpty(lookupIdsBuffer)){

            return ScheduleApi.fetchAttendeeCodes(String.valueOf(lookupIdsBuffer))
                    .map(this::bindAttendeeCodes)
                    .subscribeOn(Schedulers.io());
        }else {
            return Observable.just(true);
        }
    }

    /**
     * Copies code and description from the lookup records onto attendees with the same uid; the
     * first match wins and attendees with no match keep their current values.
     */
    private Boolean bindAttendeeCodes(JSONObject jsonObject) throws Exception {
        Map<String, Object> result = JSON.parseObject(jsonObject.toJSONString(), LinkedHashMap.class, Feature.OrderedField);
        JSONArray values = (JSONArray)result.get("values");
        Map<String, String> fieldDesc = JSON.parseObject(JSON.toJSONString(result.get("formatFieldDesc")), new TypeReference<LinkedHashMap<String, String>>(){});
        List lookupResults = SearchBean.parseArray(values, fieldDesc, LookupResult.class);
        for(SchEventAtt schEventAtt : attendees){
            for(LookupResult lookupResult : (List<LookupResult>) lookupResults){
                if(schEventAtt.getAttandeeUid() == lookupResult.getKeyId()){
                    schEventAtt.setCode(lookupResult.getStCode());
                    schEventAtt.setDesc(lookupResult.getStDesc());
                    break;
                }
            }
        }
        return true;
    }

    /**
     * Always fetches the defaults (id 0) and stores them in eventDefaults. An existing event is
     * fetched alongside; a new event with a setup template is built from that template; otherwise
     * the entity is taken from the stored defaults. Zip waits for both parallel requests, which
     * write to different fields.
     */
    public final Observable<Boolean> loadEventDataChainFlow() {
        Observable<Boolean> defaultEventFlow = ScheduleApi.fetchEventJson(0L)
                .map(this::saveDefaultEventEntity)
                .subscribeOn(Schedulers.io());
        if(eventId > 0) {
            Observable<Boolean> fetchEventFlow = ScheduleApi.fetchEventJson(eventId)
                    .map(this::parseEntityFromJson)
                    .subscribeOn(Schedulers.io());
            return Observable.zip(defaultEventFlow, fetchEventFlow, (aBoolean, aBoolean2) -> true)
                    .subscribeOn(Schedulers.io());
        }else {
            if(appSetting != null && appSetting.getHeader() != null && appSetting.getHeader().getTemplateId() > 0){
                Observable<Boolean> templateFlow = ScheduleApi.fetchTemplate(appSetting.getHeader().getTemplateId())
                        .map(this::buildEntityFromJson)
                        .subscribeOn(Schedulers.io());
                return Observable.zip(defaultEventFlow, templateFlow, (aBoolean, aBoolean2) -> true);
            }else {
                // Chained after the default request rather than zipped, because the default entity
                // must be stored before it is copied into this.entity.
                return defaultEventFlow.map(this::loadDefaultEventEntity);
            }
        }
    }

    private Boolean loadDefaultEventEntity(Boolean aBoolean) throws Exception {
        this.entity = eventDefaults.getDefaultEventEntity();
        return true;
    }

    /**
     * Builds and stores the entity from a template response by the same steps as
     * buildEntityFromTemplate; the load chain uses it for the template named in the setup header.
     */
    private Boolean buildEntityFromJson(JSONObject json) throws Exception{
        JSONObject jsonMain = json.getJSONObject("jsonMain");
        if(jsonMain.containsKey("other")){
            if(jsonMain.get("other") instanceof JSONObject){
                JSONObject joOther = jsonMain.getJSONObject("other");
                jsonMain.putAll(joOther);
                jsonMain.remove("other");
            }
        }
        JSONArray jaFooter = json.getJSONArray("jsonFooter");
        for(int i = 0 ; i < jaFooter.size() ; i++){
            JSONObject joTemp = jaFooter.getJSONObject(i);
            if(joTemp.containsKey("other")){
                if(joTemp.get("other") instanceof JSONObject){
                    JSONObject joOther = joTemp.getJSONObject("other");
                    joTemp.putAll(joOther);
                    joTemp.remove("other");
                }
            }
        }
        JSONObject jsonRemark = json.getJSONObject("jsonRemark");
        if(jsonRemark.containsKey("other")){
            if(jsonRemark.get("other") instanceof JSONObject){
                JSONObject joOther = jsonRemark.getJSONObject("other");
                jsonRemark.putAll(joOther);
                jsonRemark.remove("other");
            }
        }

        Map<String, Table> subTableMap = new HashMap<>();
        Table attendeeTable = new Table();
        attendeeTable.setTableName("scheventatt");
        List<Map<String, Object>> attendeeValues = new ArrayList<>();
        for(int i = 0 ; i < jaFooter.size() ; i++){
            JSONObject joTemp = jaFooter.getJSONObject(i);
            attendeeValues.add(joTemp);
        }
        attendeeTable.setTableValues(attendeeValues);
        subTableMap.put(attendeeTable.getTableName(), attendeeTable);

        // remark keys are "table.field"; each value goes to the main row or to the first row of its sub table
        String[] remarkKeys = jsonRemark.keySet().toArray(new String[0]);
        for (String key : remarkKeys) {
            if (key.contains(".")) {
                Object value = jsonRemark.get(key);
                if (value instanceof JSONObject) {
                    jsonRemark.remove(key);
                    JSONObject joTemp = (JSONObject) value;
                    if(joTemp.containsKey("id")){
                        value = joTemp.get("id");
                        jsonRemark.put(key, value);
                    }
                }
                int index = key.indexOf(".");
                String tableName = key.substring(0, index);
                String fieldName = key.substring(index + 1);
                if (!TextUtils.isEmpty(tableName) && !TextUtils.isEmpty(fieldName)) {
                    if (tableName.equals("schevent")) {
                        if(!fieldName.equals("color")){
                            jsonMain.put(fieldName, value);
                        }else {
                            jsonMain.put(fieldName, ColorHelper.namedColorToHex(String.valueOf(value)));
                        }
                    } else {
                        Map<String, Object> subTableRow;
                        if (subTableMap.containsKey(tableName)) {
                            Table temp = subTableMap.get(tableName);
                            if (temp != null && !CollectionUtils.isEmpty(temp.getTableValues())) {
                                subTableRow = temp.getTableValues().get(0);
                            } else {
                                subTableRow = null;
                            }
                        } else {
                            Table temp = new Table();
                            subTableRow = new HashMap<>();
                            temp.setTableName(tableName);
                            List<Map<String, Object>> subTableValues = new ArrayList<>();
                            subTableValues.add(subTableRow);
                            temp.setTableValues(subTableValues);
                            subTableMap.put(tableName, temp);
                        }
                        if (subTableRow != null && value != null) {
                            subTableRow.put(fieldName, value);
                        }
                    }
                }
            }
        }
        Table mainTable = new Table();
        mainTable.setTableName("schevent");
        List<Map<String, Object>> mainTableValues = new ArrayList<>();
        mainTableValues.add(jsonMain);
        mainTable.setTableValues(mainTableValues);

        Entity entity = new Entity();
        entity.setModuleType("schEvent");
        entity.setMainTableName(mainTable.getTableName());
        entity.setMainTable(mainTable);
        entity.setSubTableNames(new ArrayList<>(subTableMap.keySet()));
        entity.setSubTables(new ArrayList<>(subTableMap.values()));

        this.entity = entity;
        return true;
    }

    /**
     * An empty body leaves eventDefaults as it was; otherwise the parsed entity becomes the
     * default and is saved through ScheduleHelper.saveDefaults. eventDefaults must already exist
     * from onCreate.
     */
    private Boolean saveDefaultEventEntity(String json) throws Exception {
        if(!json.isEmpty()) {
            final Entity entity = new Entity();
            EntityParser.parseInto(entity, json);
            eventDefaults.setDefaultEventEntity(entity);
            ScheduleHelper.saveDefaults(eventDefaults);
        }
        return true;
    }

    /**
     * An empty body still replaces this.entity with an empty Entity.
     */
    private Boolean parseEntityFromJson(String json) throws Exception {
        final Entity entity = new Entity();
        if(!json.isEmpty()) {
            EntityParser.parseInto(entity, json);
        }
        this.entity = entity;
        return true;
    }

    /**
     * Re-derives the flags from the first main row: time zone requirement from the matching event
     * type, the all day flag, creator and status, then lets ScheduleHelper.applyState update the
     * setup for the entity. Flags reset first, while createUid and status keep earlier values when
     * their keys are absent.
     */
    public final boolean refreshEventState(){
        timeZoneRequired = false;
        allDayEvent = false;
        Table mainTable = this.entity.getMainTable();
        if (mainTable != null && !CollectionUtils.isEmpty(mainTable.getTableValues())) {
            Map<String, Object> mainRow = mainTable.getTableValues().get(0);
            if (mainRow.containsKey("schEventTypeId")) {
                // The type id is read through its text so both numeric and string JSON values
                // parse; an id of zero or below leaves time zones not required.
                long eventTypeId = Long.valueOf(String.valueOf(mainRow.get("schEventTypeId")));
                if (eventTypeId > 0 && !CollectionUtils.isEmpty(eventTypes)) {
                    for (ScheduleEventType eventType : eventTypes) {

                        if (eventType.getId() == eventTypeId) {
                            timeZoneRequired = eventType.isTimeZoneRequired();
                            break;
                        }
                    }
                }
            }
            if (mainRow.containsKey("allDayEvent"))
                allDayEvent = (Boolean) mainRow.get("allDayEvent");

            if (mainRow.containsKey("createUid"))
                createUid = Long.parseLong(String.valueOf(mainRow.get("createUid")));

            if (mainRow.containsKey("status"))
                status = String.valueOf(mainRow.get("status"));

        }
        ScheduleHelper.applyState(appSetting, entity);
        return true;
    }

    private Boolean refreshEventState(Boolean aBoolean) throws Exception {
        return refreshEventState();
    }

    @SuppressLint("checkResult")
    @Override
    public void uploadFile(AppSettingFooter footer, Content content) {
        AttachmentApi.uploadFile(FileUtils.getFileFromUri(view.getContext(), content.getUri()), content.getDisplayName())
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(this::showUploadingProgress)
                .doOnNext(this::onUploadDone)
                .doOnError(this::onUploadError)
                .doFinally(view::hideLoading)
                .subscribe(aLong -> applyFooterLong(footer, aLong), new ErrorConsumer() {

                    @Override
                    public void accept(Throwable throwable) {
                        view.showMessage(throwable.getMessage());
                    }
                });

    }

    @Override
    public void onLookupSelected(LookupSelectedEvent bus) {
        LookupResult result = bus.getLookupResult();
        if(result != null) {
            updateLookupFooter(bus.getKeyword(),
                    result.getKeyId(),
                    result.getStDesc());
            view.refreshFooter(findFooter(bus.getKeyword()));
        }
    }

    /**
     * The footer's description is cleared before setFieldValue writes the id into the entity and
     * footer and runs any field cascade.
     */
    private void applyFooterLong(AppSettingFooter footer, Long aLong) throws Exception{
        footer.setValue(aLong);
        footer.setdDesc("");
        setFieldValue(footer.getFieldName(), aLong);
        view.refreshFooter(footer);
    }

    private void showUploadingProgress(Disposable disposable) throws Exception {
        view.showLoadingDialog(view.getString(R.string.m18base_uploading), disposable);
    }

    private void onUploadDone(Long aLong) throws Exception {
        view.hideLoading();
    }

    private void onUploadError(Throwable throwable) throws Exception{
        view.hideLoading();
    }

    @Override
    @SuppressLint("checkResult")
    public void downloadAttachment(AppSettingFooter footer) {
        AttachmentApi.downloadAttachment(footer.getValue().toString())
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(this::showDownloadingProgress)
                .doOnNext(this::onResponseDone)
                .doOnError(this::onAttachmentError)
                .doFinally(view::hideLoading)
                .subscribe(this::saveAttachmentFile, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        view.showMessage(throwable.getMessage());
                    }
                });
    }

    private void onAttachmentError(Throwable throwable) throws Exception {
        view.hideLoading();
    }

    private void onResponseDone(Response response) throws Exception {
        view.hideLoading();
    }

    private void showDownloadingProgress(Disposable disposable) throws Exception {
        view.showLoadingDialog(view.getString(R.string.m18base_downloading), disposable);
    }

    private void saveAttachmentFile(Response response) throws Exception {
        // The name is taken from the URL-decoded Content-Disposition header, falling back to a
        // timestamp when the header is missing or gives an empty name.
        String header = response.headers().get("Content-Disposition");
        String disposition = header == null ? null : URLDecoder.decode(header, "UTF-8");
        String filename = DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        // the file name is the quoted part at the end of the header
        if (disposition != null) {
            // The name runs from after the first quote to just before the last character, so
            // attachment; filename="r.pdf" gives r.pdf; with no quote the whole header minus its
            // last character is used.
            String name = fileNameOnly(disposition.substring(disposition.indexOf('"') + 1, disposition.length() - 1));
            if (!TextUtils.isEmpty(name))
                filename = name;
        }
        ResponseBody body = (ResponseBody) response.body();
        if (body == null) {
            throw new RxApiException(HttpURLConnection.HTTP_BAD_REQUEST, "ResponseBody is null");
        }
        view.showHandleFileDialog2(FileSaver.saveFile(view.getContext(), body.byteStream(), filename));
    }

    /**
     * Keeps only the part after the last slash or backslash, so "dir\\sub/x.txt" becomes "x.txt";
     * "." and ".." become empty so callers fall back to a timestamp.
     */
    private static String fileNameOnly(String name) {
        if (name == null)
            return null;
        int cut = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        String base = name.substring(cut + 1);
        if (base.equals(".") || base.equals(".."))
            return "";
        return base;
    }

    @Override
    public String getEventCode() {
        if (entity == null || entity.getMainTable() == null || CollectionUtils.isEmpty(entity.getMainTable().getTableValues()))
            return "";
        Map<String, Object> row = entity.getMainTable().getTableValues().get(0);
        if (row.containsKey("code") && row.get("code") != null)
            return String.valueOf(row.get("code"));
        return "";
    }

    @SuppressLint("checkResult")
    @Override
    public void deleteEvent() {
        if (canDelete()) {
            ScheduleApi.deleteEvent(eventId)
                    .compose(view.getLifecycleProvider().bindToLifecycle())
                    .compose(SchedulerProvider.applySchedulers())
                    .doOnSubscribe(this::showDeletingProgress)
                    .doOnNext(this::onDeleteDone)
                    .doOnError(this::onDeleteError)
                    .doFinally(view::hideLoading)
                    .subscribe(this::onEventDeleted, new ErrorConsumer() {
                        @Override
                        public void accept(Throwable throwable) {
                            view.showMessage(throwable.getMessage());
                        }
                    });
        }
    }

    private void onDeleteError(Throwable throwable) throws Exception {
        view.hideLoading();
    }

    private void showDeletingProgress(Disposable disposable) throws Exception {
        view.showLoadingMessage(view.getString(R.string.m18base_deleting));
    }

    private void onEventDeleted(Boolean aBoolean) throws Exception {
        eventId = 0;
        // Other screens receive the first ten characters of endDateText, which is the yyyy-MM-dd
        // date part.
        EventBus.getDefault().post(new ScheduleDeleteEvent(endDateText.substring(0, 10)));
        view.showDeleteSuccess();
    }

    private void onDeleteDone(Boolean aBoolean) throws Exception {
        view.hideLoading();
    }

    /**
     * Adapters for the template chain; the incoming flag is ignored.
     */
    private ObservableSource<Boolean> loadAttendeeLookup(Boolean aBoolean) throws Exception {
        return loadAttendees();
    }

    private ObservableSource<Boolean> loadFooterDescriptions(Boolean aBoolean) throws Exception {
        return loadFooterDescriptions();
    }

    @Override
    public List<AppSettingFooter> getVisibleFooters(){
        List<AppSettingFooter> footers = new ArrayList<>();
        hasStartTimeFooter = false;
        hasEndTimeFooter = false;
        for(int i = 0 ; i < appSetting.getFooters().size(); i++) {
            AppSettingFooter footer = appSetting.getFooters().get(i);
            footer.setType(false);
            // Date footers are always shown; they become date and time lookups only when a time
            // footer exists and the event is not all day, otherwise their lookup type is left
            // unchanged.
            if (footer.getFieldName().contains("startDate")) {
                for (AppSettingFooter tempFooter : appSetting.getFooters()) {
                    if (tempFooter.getFieldName().contains("startTime")) {
                        hasStartTimeFooter = true;
                        break;
                    }
                }
                if (hasStartTimeFooter && !allDayEvent)
                    footer.setLookupType("ALL");
                footers.add(footer);
            } else if (footer.getFieldName().contains("endDate")) {
                hasEndTimeFooter = false;
                for (AppSettingFooter tempFooter : appSetting.getFooters()) {
                    if (tempFooter.getFieldName().contains("endTime")) {
                        hasEndTimeFooter = true;
                        break;
                    }
                }
                if (hasEndTimeFooter && !allDayEvent)
                    footer.setLookupType("ALL");
                footers.add(footer);
            } else {
                // If "schevent.startTime" comes before the start date footer in the setup, the
                // flag is still false at that point, so the time footer stays in the list.
                if (footer.getFieldName().contains("startTime") && hasStartTimeFooter) {
                    // shown together with the start date
                } else if (footer.getFieldName().contains("endTime") && hasEndTimeFooter) {
                    // shown together with the end date
                } else {
                    footers.add(footer);
                }
            }
        }
        // Second pass: explicit time footers are dropped for all day events and time zone footers
        // are kept only when the event type requires time zones.
        List<AppSettingFooter> footersTemp = new ArrayList<>();
        if(!CollectionUtils.isEmpty(footers)){
            for(AppSettingFooter temp : footers){
                if(temp.getFieldName().equals("schevent.startTime") || temp.getFieldName().equals("schevent.endTime")){
                    if(!allDayEvent)
                        footersTemp.add(temp);
                }else if(temp.getFieldName().equals("schevent.sdTimeZone") || temp.getFieldName().equals("schevent.edTimeZone")){
                    if(timeZoneRequired)
                        footersTemp.add(temp);
                }else {
                    footersTemp.add(temp);
                }
            }
        }
        return footersTemp;
    }

    @Override
    public boolean canSave(){
        boolean flag = false;
        if(moduleRight != null){
            if(eventId == 0)
                return moduleRight.isSaveNew();
            if(moduleRight.isSave()
                    && (currentUid == createUid || moduleRight.isSaveOther())
                    && !TextUtils.isEmpty(status)
                    && (
                            status.equals("N")
                            || status.equals("R")
                            || (status.equals("I")
                                    && moduleRight.isSaveInProgress()
                            )
                            || (status.equals("Y")
                                && moduleRight.isSaveApv()
                            )
                    )
            ){
                flag = true;
            }
        }
        return flag;
    }

    @Override
    public boolean canDelete(){
        return eventId > 0 && (currentUid == createUid || moduleRight.isDeleteOther())
                && !TextUtils.isEmpty(status)
                && (status.equals("N")
                || status.equals("R")
                || (status.equals("Y") && moduleRight.isDeleteApv()));
    }

    @Override
    public void onCreate(Bundle args) {
        String today = DateUtils.today("yyyy-MM-dd");
        this.eventId = args.getLong("eventId", 0L);
        this.eventDefaults = new EventDefaultData();
        startDateText = args.getString("defaultStartDate", today);
        endDateText = args.getString("defaultEndDate", today);
        eventDefaults.setDefaultStartDate(args.getString("defaultStartDate", today));
        eventDefaults.setDefaultEndDate(args.getString("defaultEndDate", today));
        eventDefaults.setDefaultAttIds(args.getLongArray("defaultAttIds"));
    }

    @Override
    public void setFieldValue(String keyword, Object value) {
        applyFieldValue(keyword, value, String.valueOf(value));
        view.refreshFooter(findFooter(keyword));
    }

    @Override
    public void openTemplateLookup() {
        TemplateLookupRequest request = new TemplateLookupRequest(view.getString(R.string.m18schedule_label_template),
                "schEvent");
        view.openLookup(request);
    }

    public final void updateLookupFooter(String keyword, Object value, String desc) {
        applyFieldValue(keyword, value, desc);
        view.refreshFooter(findFooter(keyword));
    }

    /**
     * The footer for keyword must exist, since its value and description are set directly; its
     * description becomes the keyword itself before setFieldValue stores the image code.
     */
    private void applyPictureToFooter(String keyword, String imageCode) throws Exception {
        AppSettingFooter footer = findFooter(keyword);
        footer.setValue(imageCode);
        footer.setdDesc(keyword);
        setFieldValue(keyword, imageCode);
        view.refreshFooter(footer);
    }
}
