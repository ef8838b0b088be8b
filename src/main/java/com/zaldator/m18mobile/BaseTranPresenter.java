/*
 * Drives a transaction form: subclasses supply the TranModel, the form's JSON parameter map and
 * how server data is applied, while this class makes the server calls and keeps the model in step.
 * Loading runs in a fixed order: module and app settings are fetched together and stored, the form
 * state is reset, then the header's template data is fetched and applied before the view gets
 * onLoadResult. Template picks, lookups and deletes rebuild state through prepareParams or
 * resetTemplateState, which snapshot the parameters that isDataChanged compares against. A save
 * that returns code 0 also records entity and template per customer in the save history.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18base.model.M18App;
import com.zaldator.m18base.model.appsetting.AppSetting;
import com.zaldator.m18base.model.appsetting.AppSettingFooter;
import com.zaldator.m18base.model.appsetting.AppSettingHeader;
import com.zaldator.m18base.model.erp.ModuleSetting;
import com.zaldator.m18base.model.searchbean.single.LookupResult;
import com.zaldator.m18base.model.searchbean.single.Template;
import com.zaldator.m18core.bean.BusinessEntity;
import com.zaldator.m18erptrdg.bean.SaveResult;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import okhttp3.Headers;
import okhttp3.ResponseBody;

/**
 * Holds the request flow; subclasses hold the form fields and decide how a parameter map is read
 * into them and written back out.
 */
public abstract class BaseTranPresenter implements TranPresenter {

    /**
     * Gets every UI callback, and its lifecycle provider ends the requests, because each request
     * here is composed with bindToLifecycle.
     */
    public TranView view;

    public BaseTranPresenter(TranView view) {
        this.view = view;
    }

    /**
     * Called from resetTemplateState after the template and lookup result are cleared and before
     * footer values are reinitialised.
     */
    public abstract void clearLocalState();

    /**
     * State written through one call is read back through later calls, so this should hand back
     * the same model each time.
     */
    public abstract TranModel getTransactionModel();

    /**
     * save reads the keys jsonMain, jsonFooter, jsonCharge and jsonRemark; cacheSaveResult parses
     * jsonMain for cusId or venId; the whole map is serialised for the isDataChanged snapshot.
     */
    public abstract Map<String, String> getJsonParams();

    /**
     * Receives the module setting's default data map during a reset, and the parsed server reply
     * after saveField.
     */
    public abstract void applyDefaultParams(Map<String, Object> params);

    /**
     * Receives the server's data for a chosen template or lookup, always after resetTemplateState
     * has cleared the form.
     */
    public abstract void applyParams(Map<String, Object> params);

    /**
     * Default returns the same map unchanged.
     */
    public Map<String,Object> filterParams(Map<String,Object> params){
        return params;
    }

    @Override
    @SuppressLint("checkResult")
    public void loadModuleSetup() {
        // The model and entity id are taken once so that both settings requests use the same
        // business entity.
        final TranModel model = getTransactionModel();
        final long entityId = model.getBusinessEntityId();
        // The module settings call takes a list of ids; here it holds only the current entity.
        List<Long> ids = new ArrayList<>();
        ids.add(entityId);
        Observable<List<ModuleSetting>> moduleSettingObservable = ApiService.getModuleSettings(ids, getTranType()).map(json -> {
            // Reads the reply's "data" array into ModuleSetting objects.
            List<ModuleSetting> values = JSON.parseArray(JSON.parseObject(json.toJSONString()).getJSONArray("data").toString(), ModuleSetting.class);
            // Only the first setting is checked: a non-empty access message becomes a 400
            // RxApiException, which fails the zip and ends in onLoadResult(false, message).
            if (!CollectionUtils.isEmpty(values)) {
                ModuleSetting setting = values.get(0);
                if (!TextUtils.isEmpty(setting.getAccessMessage())) {
                    throw new RxApiException(HttpURLConnection.HTTP_BAD_REQUEST, setting.getAccessMessage());
                }
                return values;
            }
            // An empty list makes the zip pass a null setting to applyModuleSetup, so the model's
            // module setting may be null afterwards.
            return new ArrayList<ModuleSetting>();
        }).compose(view.getLifecycleProvider().bindToLifecycle()).compose(SchedulerProvider.applySchedulers());

        // parseAppSetting throws when the app setting code is 1, which also fails the zip.
        Observable<AppSetting> appSettingObservable = ApiService.getAppSetting(getTranType(), entityId).map(this::parseAppSetting).compose(view.getLifecycleProvider().bindToLifecycle()).compose(SchedulerProvider.applySchedulers());
        // Both requests must finish before the setup is applied
        Observable<Boolean> setupObservable = Observable.zip(moduleSettingObservable, appSettingObservable, (settings, appSetting) -> applyModuleSetup(model, CollectionUtils.isEmpty(settings) ? null : settings.get(0), appSetting)).compose(view.getLifecycleProvider().bindToLifecycle()).compose(SchedulerProvider.applySchedulers());
        // On success the load continues in loadHeaderTemplate, so settings are always stored and
        // the state reset before template data is applied.
        setupObservable.subscribe(this::onModuleSetupLoaded, new ErrorConsumer() {
            @Override
            public void onError(Throwable throwable) {
                // Reached when either request or applyModuleSetup fails.
                view.onLoadResult(false, throwable.getMessage());
            }
        });
    }

    @Override
    @SuppressLint("checkResult")
    public void save() {
        // The parameters are built once, before the request, so edits made while saving are not
        // sent.
        Map<String, String> json = getJsonParams();
        long entityId = getTransactionModel().getBusinessEntity().getId();
        // The session's version check for the CE01_TRDG app code against "6.037.333" picks the
        // branch: the supported branch passes true as the last argument and uses the V2 callbacks,
        // the other passes false.
        if (AppSession.Companion.getInstance().isAppVersionSupported(M18App.CE01_TRDG.getCode(), "6.037.333")) {
            // Loading shows on subscribe, is hidden when the reply arrives or fails, and again in
            // doFinally; the reply is then handled by handleSaveResultV2.
            ApiService.save(getTranType(), entityId, getTransactionModel().getTemplateId(), json.get("jsonMain"), json.get("jsonFooter"), json.get("jsonCharge"), json.get("jsonRemark"), true).compose(view.getLifecycleProvider().bindToLifecycle()).compose(SchedulerProvider.applySchedulers()).doOnSubscribe(this::onSaveStartV2).doOnNext(this::onSaveResponseV2).doOnError(this::onSaveFailureV2).doFinally(view::hideLoading).subscribe(this::handleSaveResultV2, new ErrorConsumer() {
                @Override
                public void onError(Throwable t) {
                    // Exceptions thrown inside handleSaveResultV2, such as a non-numeric code, are
                    // delivered here as well, because RxJava routes onNext failures of a lambda
                    // subscriber to its error consumer.
                    view.showError(t.getMessage());
                }
            });
        }else {
            ApiService.save(getTranType(), entityId, getTransactionModel().getTemplateId(), json.get("jsonMain"), json.get("jsonFooter"), json.get("jsonCharge"), json.get("jsonRemark"), false).compose(view.getLifecycleProvider().bindToLifecycle()).compose(SchedulerProvider.applySchedulers()).doOnSubscribe(this::onSaveStart).doOnNext(this::onSaveResponse).doOnError(this::onSaveFailure).doFinally(view::hideLoading).subscribe(this::handleSaveResult, new ErrorConsumer() {
                @Override
                public void onError(Throwable t) {
                    view.showError(t.getMessage());
                }
            });
        }
    }

    /**
     * Flattens the reply into one object for SaveResult: for example
     * {"code":"0","data":{"orderId":5}} becomes {"code":0,"orderId":5}, and code 0 leads to
     * cacheSaveResult while any other code goes to showSaveError.
     */
    private void handleSaveResultV2(JSONObject json) throws Exception {
        JSONObject success = new JSONObject();
        String code = json.getString("code");
        // A missing or non-numeric code throws NumberFormatException here.
        int cd = Integer.valueOf(code);
        success.put("code", cd);
        // Only object values are merged; a plain string or an array under "data" is skipped.
        if (json.get("data") instanceof Map) {
            JSONObject data = json.getJSONObject("data");
            success.putAll(data);
        }
        // The message object is merged after data, so its keys win over data keys of the same
        // name.
        if (json.get("message") instanceof Map) {
            JSONObject data = json.getJSONObject("message");
            success.putAll(data);
        }

        SaveResult saveResult = success.toJavaObject(SaveResult.class);
        // The parsed code is set again because a "code" key inside data or message may have
        // overwritten it during the merge.
        saveResult.setCode(cd);
        if(saveResult.getCode() == 0){
            cacheSaveResult(saveResult);
        } else {
            showSaveError(saveResult);
        }
    }

    /**
     * Handles replies on the path where the version check fails; the flattening and the code-0
     * branch match handleSaveResultV2.
     */
    private void handleSaveResult(JSONObject json) throws Exception {
        JSONObject success = new JSONObject();
        String code = json.getString("code");
        int cd = Integer.valueOf(code);
        success.put("code", cd);
        if (json.get("data") instanceof Map) {
            JSONObject data = json.getJSONObject("data");
            success.putAll(data);
        }
        if (json.get("message") instanceof Map) {
            JSONObject data = json.getJSONObject("message");
            success.putAll(data);
        }

        SaveResult saveResult = success.toJavaObject(SaveResult.class);
        saveResult.setCode(cd);
        if(saveResult.getCode() == 0){
            cacheSaveResult(saveResult);
        } else {
            showSaveError(saveResult);
        }
    }

    /**
     * With a lockator message the two texts are joined: lockator message "A" and error description
     * "B" show as "A: B"; without one only the description is shown.
     */
    public final void showSaveError(SaveResult saveResult) {
        if (TextUtils.isEmpty(saveResult.getLockatorMess())) {
            view.showError(saveResult.getErrorDesc());
        } else {
            view.showError(saveResult.getLockatorMess() + ": " + saveResult.getErrorDesc());
        }
    }

    // Remembers the business entity and template last used for each customer of a transaction type
    public void cacheSaveResult(SaveResult saveResult) {
        // Fills the transaction type when the server left it empty; downloadResultPdf later reads
        // it from the same SaveResult.
        if (TextUtils.isEmpty(saveResult.getTranType())) {
            saveResult.setTranType(getTranType());
        }
        // The "stlot" type skips the history entirely but still reports success to the view.
        if (!getTranType().equals("stlot")) {
            Map<String, String> params = getJsonParams();
            // The history is one JSON string mapping each transaction type to an array of entries;
            // a missing or unparsable-to-null value starts an empty object.
            JSONObject allSaveJson = JSON.parseObject(TranSettingStore.getSaveHistory(view.getContext()));
            if (allSaveJson == null) {
                allSaveJson = new JSONObject();
            }
            JSONObject saveJson = new JSONObject();
            // The business entity is stored as a nested JSON string, not as an object.
            saveJson.put("BusinessEntity", JSON.toJSONString(getTransactionModel().getBusinessEntity()));
            saveJson.put("templateId", getTransactionModel().getTemplateId());
            saveJson.put("templateCode", getTransactionModel().getTemplateCode());
            saveJson.put("templateDesc", getTransactionModel().getTemplate().getTpCesc());
            // "po" takes the id from jsonMain's venId; every other type uses cusId.
            if (!getTranType().equals("po")) {
                saveJson.put("cusId", JSON.parseObject(params.get("jsonMain")).getInteger("cusId"));
            } else {
                saveJson.put("cusId", JSON.parseObject(params.get("jsonMain")).getInteger("venId"));
            }
            // Example: with history {"so":[{"cusId":7}]}, saving type "so" for cusId 7 updates
            // that entry in place, while cusId 8 appends a new entry; so at most one entry per id
            // is kept.
            if (allSaveJson.containsKey(getTranType())) {
                boolean contains = false;
                JSONArray saveJsons = allSaveJson.getJSONArray(getTranType());
                // An empty array for the type falls straight to appending the new entry.
                if (saveJsons.size() >= 1) {
                    for (int i = 0; i < saveJsons.size(); i++) {
                        JSONObject jsObj = saveJsons.getJSONObject(i);
                        if (jsObj.getInteger("cusId").equals(saveJson.getInteger("cusId"))) {
                            contains = true;
                            jsObj.put("BusinessEntity", JSON.toJSONString(getTransactionModel().getBusinessEntity()));
                            jsObj.put("templateId", getTransactionModel().getTemplateId());
                            jsObj.put("templateCode", getTransactionModel().getTemplateCode());
                            jsObj.put("templateDesc", getTransactionModel().getTemplate().getTpCesc());
                            // The loop stops at the first match, so contains stays true only when
                            // an entry was updated.
                            break;
                        } else {
                            contains = false;
                        }
                    }
                    if (!contains) {
                        saveJsons.add(saveJson);
                    }
                } else {
                    saveJsons.add(saveJson);
                }
                // The array is put back under its type before the whole history is written.
                allSaveJson.put(getTranType(), saveJsons);
            } else {
                JSONArray saveJAR = new JSONArray();
                saveJAR.add(saveJson);
                allSaveJson.put(getTranType(), saveJAR);
            }
            // The full history string is written back on every successful save.
            TranSettingStore.setSaveHistory(view.getContext(), allSaveJson.toJSONString());
        }
        // The view hears of success only after the history has been written.
        view.onSaveSuccess(saveResult);
    }

    @Override
    public void reloadView() {
        // Clears the form, refreshes, then repeats the whole load from the settings request on.
        resetTemplateState();
        view.refreshView();
        loadModuleSetup();
    }

    @Override
    public void lookupBusinessEntity() {
        List<Long> ids = ModuleCodeUtils.getBusinessEntityIds();
        // The picker is given the title and the business entity ids that ModuleCodeUtils returns.
        BusinessEntityPicker picker = new BusinessEntityPicker(view.getString(com.zaldator.m18erptrdg.R.string.m18erptrdg_label_business_entity), ids);

        view.openLookup(picker);
    }

    @Override
    public void onTemplateSelected(TemplateSearchEvent event) {
        loadTemplateData(event.getTemplate());
    }

    @Override
    public void onBusinessEntitySelected(BusinessEntityEvent event) {
        BusinessEntity businessEntity = event.getBusinessEntity();
        // Choosing the current entity again only swaps in the new object and redraws the header,
        // with no reset.
        if (businessEntity.getId() == getTransactionModel().getBusinessEntityId()) {
            getTransactionModel().setBusinessEntity(businessEntity);
            view.refreshHeader();
        } else {
            // A different entity with unsaved edits leaves the decision to the view; without edits
            // it is applied at once.
            if (isDataChanged()) {
                view.confirmBusinessEntityChange(event.getBusinessEntity());
            } else {
                selectBusinessEntity(businessEntity);
            }
        }
    }

    @Override
    public void selectBusinessEntity(BusinessEntity businessEntity) {
        // Stores the new entity without clearing the form; any reload is left to the view's
        // onBusinessEntityChanged.
        getTransactionModel().setBusinessEntity(businessEntity);
        view.onBusinessEntityChanged();

    }

    @Override
    public void onFooterValueChanged(AppSettingFooter footer, String value) {
        // Writes the typed value into the model's field value map under the footer's field name.
        FieldValueUtils.setFieldValue(footer, getTransactionModel().getFieldValues(), footer.getFieldName(), value);
    }

    @Override
    public AppSettingFooter findTranNoFooter() {
        TranModel model = getTransactionModel();
        List<AppSettingFooter> footers = model.getAppSettingFooters();
        if (!CollectionUtils.isEmpty(footers)) {
            for (AppSettingFooter footer : footers) {
                String lookupType = footer.getLookupType();
                if (!TextUtils.isEmpty(lookupType) && lookupType.equals("tranno")) {
                    return footer;
                }
            }
        }
        return null;
    }

    @Override
    public void onRestoreState(Bundle saveState) {

    }

    @Override
    public String getLookupStCode() {
        LookupResult result = getTransactionModel().getLookupResult();
        // Without a lookup result this gives "" and getLookupKeyId gives 0, the value canDelete
        // treats as not deletable.
        return result != null ? result.getStCode(): "";
    }

    @Override
    public long getLookupKeyId() {
        LookupResult result = getTransactionModel().getLookupResult();
        return result != null ? result.getKeyId() : 0;
    }

    @SuppressLint("checkResult")
    public void loadHeaderTemplate() {
        // A missing header or a template id of 0 or less finishes loading at once with success and
        // no template request.
        AppSettingHeader header = getTransactionModel().getHeader();
        long id = header != null ? header.getTemplateId() : 0;
        if (id <= 0) {
            view.refreshHeader();
            view.refreshView();
            view.onLoadResult(true, "");
            return;
        }
        // The template is built from the header fields but stored on the model only after its data
        // has been applied.
        final Template template = new Template();
        template.setId(header.getTemplateId());
        template.setTpCode(header.getTemplateCode());
        template.setTpCesc(header.getTemplateDesc());
        // applyHeaderTemplate runs in the map step, so the form is rebuilt before
        // onHeaderTemplateDone reports success.
        ApiService.getTemplateData(id, getTransactionModel().getBusinessEntityId()).map(json -> applyHeaderTemplate(template, json)).compose(view.getLifecycleProvider().bindToLifecycle()).compose(SchedulerProvider.applySchedulers()).subscribe(this::onHeaderTemplateDone, new ErrorConsumer() {
            @Override
            public void onError(Throwable t) {
                view.onLoadResult(false, t.getMessage());
            }
        });
    }

    @SuppressLint("checkResult")
    public void loadTemplateById(long templateId, String tpCode, String tpDesc) {
        AppSettingHeader header = getTransactionModel().getHeader();
        final Template template = new Template();
        // A given id of 0 or less falls back to the header's template, and with no header template
        // either loading finishes without a request.
        if (templateId <= 0) {
            if (header.getTemplateId() > 0) {
                template.setId(header.getTemplateId());
                template.setTpCode(header.getTemplateCode());
                template.setTpCesc(header.getTemplateDesc());
            } else {
                view.refreshHeader();
                view.refreshView();
                onTemplateLoaded();
                return;
            }
        } else {
            template.setId(templateId);
            template.setTpCode(tpCode);
            template.setTpCesc(tpDesc);
        }
        ApiService.getTemplateData(template.getId(), getTransactionModel().getBusinessEntityId()).map(json -> applyGivenTemplate(template, json)).compose(view.getLifecycleProvider().bindToLifecycle()).compose(SchedulerProvider.applySchedulers()).subscribe(this::onGivenTemplateDone, new ErrorConsumer() {
            @Override
            public void onError(Throwable t) {
                view.onLoadResult(false, t.getMessage());
            }
        });
    }

    @SuppressLint("checkResult")
    public void loadTemplateData(final Template template) {
        ApiService.getTemplateData(template.getId(), getTransactionModel().getBusinessEntityId())
                .map(json -> applyLoadedTemplate(template, json))
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(this::onTemplateLoadStart)
                .doOnNext(this::onTemplateResponse)
                .doOnError(this::onTemplateFailure)
                .doFinally(view::hideLoading)
                .subscribe(this::onTemplateDone, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable t) {
                        view.showError(t.getMessage());
                    }
                });
    }

    @SuppressLint("checkResult")
    public void applyLookupSelection(LookupResult result) {
        ApiService.getTransactionData(result.getKeyId(), getTransactionModel().getBusinessEntityId(), getTranType()).map(json -> applyLookupResult(result, json)).compose(view.getLifecycleProvider().bindToLifecycle()).compose(SchedulerProvider.applySchedulers()).doOnSubscribe(this::onLookupSubscribe).doOnNext(this::onLookupResponse).doOnError(this::onLookupFailure).doFinally(view::hideLoading).subscribe(this::onLookupDone, new ErrorConsumer() {
            @Override
            public void onError(Throwable t) {
                view.showError(t.getMessage());
            }
        });
    }

    @SuppressLint("checkResult")
    public void saveField(String field, long id, Map<String, Object> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(field, id);
        // The reply passes through ParamFunction, then its result is applied as default parameters
        // without taking a new snapshot, so isDataChanged can report the update as a change.
        ApiService.updateField(getTranType(), getTransactionModel().getBusinessEntityId(), field, new JSONObject(params).toString())
                .map(new ParamFunction(this))
                .map(json -> applyHeaderParams(json))
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(this::onSaveFieldSubscribe)
                .doOnNext(this::onSaveFieldResponse)
                .doOnError(this::onSaveFieldFailure)
                .doFinally(view::hideLoading)
                .subscribe(this::onSaveFieldDone, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable t) {
                        view.showError(t.getMessage());
                    }
                });
    }

    @Override
    @SuppressLint("checkResult")
    public void deleteTransaction() {
        ApiService.delete(getTranType(), getLookupKeyId()).compose(view.getLifecycleProvider().bindToLifecycle()).compose(SchedulerProvider.applySchedulers()).doOnSubscribe(this::showDeletingMessage).doOnNext(this::onDeleteResponse).doOnError(this::onDeleteFailure).doFinally(view::hideLoading).subscribe(this::onDeleteDone, new ErrorConsumer() {
            @Override
            public void onError(Throwable t) {
                view.showError(t.getMessage());
            }
        });
    }

    /**
     * Order matters: template and lookup are cleared, subclass state is cleared, footer values are
     * reinitialised, module defaults are applied, and only then is the snapshot taken, so
     * isDataChanged is false right after a reset.
     */
    public void resetTemplateState() {
        getTransactionModel().setTemplate(new Template());
        getTransactionModel().setLookupResult(null);
        clearLocalState();
        FieldValueUtils.initFieldValues(getTransactionModel().getAppSettingFooters(), getTransactionModel().getFieldValues());
        // The module setting is null when the settings request returned an empty list, and then no
        // defaults are applied.
        if (getTransactionModel().getModuleSetting() != null) {
            applyDefaultParams(getTransactionModel().getModuleSetting().getDefaultDataMap());
        }
        getTransactionModel().setOriginalParams(getJsonParams());
    }

    /**
     * Rebuilds the form from server data: reset, apply the data, push field values to the footers,
     * then take a new snapshot so the loaded document counts as unchanged.
     */
    public void prepareParams(Map<String, Object> params) {
        resetTemplateState();
        applyParams(params);
        FieldValueUtils.showFieldValues(getTransactionModel().getAppSettingFooters(), getTransactionModel().getFieldValues());
        getTransactionModel().setOriginalParams(getJsonParams());
    }

    public String getTranType() {
        // Computed on every call from the module node through ModuleCodeUtils.
        return ModuleCodeUtils.getModuleCode(getModuleNode());
    }

    @Override
    public void lookupTemplate() {
        // Opens the template lookup for this transaction type and the current business entity.
        view.openLookup(new TemplateLookupRequest(view.getString(com.zaldator.m18erptrdg.R.string.m18erptrdg_label_template),
                getTranType(), getTransactionModel().getBusinessEntityId(), false));
    }

    /** Only a document that was loaded from the server can be deleted. */
    @Override
    public boolean canDelete() {
        // getLookupKeyId gives 0 when no lookup result is set, so a new or reset form cannot be
        // deleted.
        return getLookupKeyId() > 0;
    }

    /** Whether the document differs from the snapshot taken when it was loaded. */
    @Override
    public boolean isDataChanged() {
        // Compares the serialised current parameters with the snapshot stored by
        // resetTemplateState or prepareParams.
        return !JSON.toJSONString(getJsonParams()).equals(JSON.toJSONString(getTransactionModel().getOriginalParams()));
    }

    /** The template given to loadTemplateById is in: the document is ready. */
    public void onTemplateLoaded() {
        // Reached from loadTemplateById when no template exists, and from onGivenTemplateDone
        // after template data is applied.
        view.refreshHeader();
        view.refreshView();
        view.onLoadResult(true, "");
    }

    private void onModuleSetupLoaded(Boolean aBoolean) throws Exception {
        // The Boolean is not read; this only starts the next load step.
        loadHeaderTemplate();
    }

    /**
     * Runs in the zip: stores the possibly null setting, the header and the footers, notifies the
     * view, then resets state, so that the reset sees the new footers and module defaults.
     */
    private Boolean applyModuleSetup(TranModel model, ModuleSetting setting, AppSetting value) throws Exception {
        model.setModuleSetting(setting);
        model.setHeader(value.getHeader());
        model.setFooters(value.getFooters());
        view.onSettingLoaded();
        resetTemplateState();
        return Boolean.TRUE;
    }

    private AppSetting parseAppSetting(JSONObject appSettingJson) throws Exception {

        // A missing or non-numeric code throws NumberFormatException before anything else is
        // parsed.
        int code = Integer.parseInt(appSettingJson.getString("code"));

        // The data object, its header object and its footer array must all be present, and each
        // footer needs a field name, or parsing throws here or in the loop below.
        JSONObject jsonObject = appSettingJson.getJSONObject("data");
        JSON header = jsonObject.getJSONObject("header");
        JSON footer = jsonObject.getJSONArray("footer");
        AppSettingHeader value = JSON.parseObject(header.toJSONString(), AppSettingHeader.class);
        List<AppSettingFooter> footers = JSON.parseArray(footer.toJSONString(), AppSettingFooter.class);

        boolean existPowersetWays = false;
        boolean existLinkSetupOption = false;

        // Matching uses contains, so any field name that includes either text sets the flag.
        for(AppSettingFooter f : footers){

            if(f.getFieldName().contains("prtStripepayQrCode")){
                existPowersetWays = true;
            }

            if(f.getFieldName().contains("stripepayLinkSetupId")){
                existLinkSetupOption = true;
            }
        }

        // With both fields present, the link setup field gets field right 1
        if(existPowersetWays && existLinkSetupOption){
            for(AppSettingFooter f : footers){

                if(f.getFieldName().contains("stripepayLinkSetupId")){
                    f.setFieldRight(1);
                    // Only the first matching footer is changed.
                    break;
                }
            }
        }

        AppSetting appSetting = new AppSetting(code, footers, value);
        // The code is checked only after the footers are parsed, so a parse error wins over the
        // missing-setup error.
        if (appSetting.getCode() == 1) {
            throw new RxApiException(HttpURLConnection.HTTP_BAD_REQUEST, view.getString(com.zaldator.m18erptrdg.R.string.m18erptrdg_error_without_app_setup));
        }
        return appSetting;
    }

    private void onSaveStart(Disposable disposable) throws Exception {
        // The loading callbacks below all follow one pattern: show on subscribe, hide on the reply
        // or error, and doFinally hides again on completion or disposal.
        view.showLoading();
    }

    private void onSaveResponse(JSONObject value) throws Exception {
        view.hideLoading();
    }

    private void onSaveFailure(Throwable t) throws Exception {
        view.hideLoading();
    }

    private void onSaveStartV2(Disposable disposable) throws Exception {
        view.showLoading();
    }

    private void onSaveResponseV2(JSONObject value) throws Exception {
        view.hideLoading();
    }

    private void onSaveFailureV2(Throwable t) throws Exception {
        view.hideLoading();
    }

    /**
     * setTemplate must come after prepareParams, because the reset inside it replaces the model's
     * template with an empty one.
     */
    private Boolean applyHeaderTemplate(Template template, Map<String, Object> json) throws Exception {
        prepareParams(json);
        getTransactionModel().setTemplate(template);
        return Boolean.TRUE;
    }

    private void onHeaderTemplateDone(Boolean aBoolean) throws Exception {
        // Ends loadHeaderTemplate: refreshes the view and reports a successful load.
        view.refreshView();
        view.onLoadResult(true, "");
    }

    private Boolean applyGivenTemplate(Template template, Map<String, Object> json) throws Exception {
        // As in applyHeaderTemplate, the template is stored after the reset so it is not cleared.
        prepareParams(json);
        getTransactionModel().setTemplate(template);
        return Boolean.TRUE;
    }

    private void onGivenTemplateDone(Boolean aBoolean) throws Exception {
        onTemplateLoaded();
    }

    private Boolean applyLoadedTemplate(Template template, Map<String, Object> json) throws Exception {
        // As in applyHeaderTemplate, the template is stored after the reset so it is not cleared.
        prepareParams(json);
        getTransactionModel().setTemplate(template);
        return Boolean.TRUE;
    }

    private void onTemplateLoadStart(Disposable disposable) throws Exception {
        view.showLoading();
    }

    private void onTemplateResponse(Boolean aBoolean) throws Exception {
        view.hideLoading();
    }

    private void onTemplateFailure(Throwable t) throws Exception {
        view.hideLoading();
    }

    private void onTemplateDone(Boolean aBoolean) throws Exception {
        // Only refreshes; the user-chosen template path makes no onLoadResult call.
        view.refreshView();
    }

    private Boolean applyHeaderParams(Map<String, Object> json) throws Exception {
        // The server's reply to a field update is applied as default parameters.
        applyDefaultParams(json);
        return Boolean.TRUE;
    }

    private void onSaveFieldSubscribe(Disposable disposable) throws Exception {
        view.showLoading();
    }

    private void onSaveFieldResponse(Boolean aBoolean) throws Exception {
        view.hideLoading();
    }

    private void onSaveFieldFailure(Throwable t) throws Exception {
        view.hideLoading();
    }

    private void onSaveFieldDone(Boolean aBoolean) throws Exception {
        view.refreshView();
    }

    private void showDeletingMessage(Disposable disposable) throws Exception {
        // Delete shows a loading message with the deleting text instead of the plain loading
        // indicator.
        view.showLoadingMessage(view.getString(com.zaldator.m18erptrdg.R.string.m18erptrdg_deleting));
    }

    private void onDeleteResponse(String value) throws Exception {
        view.hideLoading();
    }

    private void onDeleteFailure(Throwable t) throws Exception {
        view.hideLoading();
    }

    private void onDeleteDone(String message) throws Exception {
        // Clearing the form also clears the lookup result, so canDelete turns false after a
        // delete.
        resetTemplateState();
        view.refreshView();
        // The server's message is shown only when it is non-empty.
        if (!TextUtils.isEmpty(message)) {
            view.showMessage("", message);
        }
    }

    @Override
    @SuppressLint("checkResult")
    public void downloadResultPdf(SaveResult saveResult) {
        // Example: canPrint "true" gives enableShare false and a plain saveFile; "false" gives
        // true and saveRestrictedFile; no header gives false; after saving, enableShare is
        // replaced by the result of FileUtils.isShareRestricted.
        final Context context = view.getContext();
        final String tranType = saveResult.getTranType();
        final long id = saveResult.getOrderId();
        final String name = saveResult.getOrderCode() + ".pdf";
        // The bundle is filled in the map step and read later by openPdfFile, so both steps share
        // this one instance.
        final Bundle dataBundle = new Bundle();
        AttachmentApi.downloadPrintFile(tranType, id)
                .map(response -> {
                    boolean enableShare = false;
                    Headers headers = response.headers();
                    String can_print = headers.get("canPrint");
                    if (can_print != null) {
                        boolean canPrint = Boolean.parseBoolean(can_print);
                        enableShare = !canPrint;
                    }
                    ResponseBody body = response.body();
                    if (body != null) {
                        File file;
                        if (enableShare) {
                            file = FileSaver.saveRestrictedFile(context, body.byteStream(), name);
                        } else {
                            file = FileSaver.saveFile(context, body.byteStream(), name);
                        }
                        enableShare = !FileUtils.isShareRestricted(context, file);
                        dataBundle.putSerializable("file", file);
                        dataBundle.putBoolean("enableShare", enableShare);
                        return enableShare;
                    } else {
                        // A missing body fails with a 400 error, which reaches the error consumer
                        // that shows the message and calls onPrintFinished.
                        throw new RxApiException(HttpURLConnection.HTTP_BAD_REQUEST, "ResponseBody is null");
                    }

                })
                .compose(view.getLifecycleProvider().bindToLifecycle()).compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(this::onPrintSubscribe)
                .doOnNext(this::onPrintResponse)
                .doOnError(this::onPrintFailure)
                .doFinally(view::hideLoading)
                .subscribe(aBoolean -> openPdfFile(dataBundle, aBoolean), new ErrorConsumer() {
                    @Override
                    public void onError(Throwable t) {
                        view.showError(t.getMessage());
                        view.onPrintFinished();
                    }
                });
    }

    private void onPrintSubscribe(Disposable disposable) throws Exception {
        // The cancelable dialog gets the disposable so that cancelling it can dispose the
        // download.
        view.showLoadingDialogCancelable(disposable);
    }

    private void onPrintResponse(Boolean aBoolean) throws Exception {
        view.hideLoading();
    }

    private void onPrintFailure(Throwable t) throws Exception {
        view.hideLoading();
    }

    private void openPdfFile(Bundle dataBundle, Boolean aBoolean) throws Exception {
        // The Boolean is not read; the file and share flag travel in the bundle.
        FileUtils.openFile(view.getContext(), dataBundle);
        view.onPrintFinished();
    }

    private Boolean applyLookupResult(LookupResult result, Map<String, Object> json) throws Exception {
        // setLookupResult must come after prepareParams, because the reset inside it sets the
        // lookup result to null.
        prepareParams(json);
        getTransactionModel().setLookupResult(result);
        return Boolean.TRUE;
    }

    private void onLookupSubscribe(Disposable disposable) throws Exception {
        view.showLoading();
    }

    private void onLookupResponse(Boolean aBoolean) throws Exception {
        view.hideLoading();
    }

    private void onLookupFailure(Throwable t) throws Exception {
        view.hideLoading();
    }

    private void onLookupDone(Boolean aBoolean) throws Exception {
        view.refreshView();
    }

}
