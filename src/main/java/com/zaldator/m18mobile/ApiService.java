/*
 * Declares the server endpoints as Retrofit methods; each returns the raw Response<ResponseBody>
 * as an Observable, so the caller checks and parses it. The static helpers wrap the trading
 * endpoints: params builds the name-value map, trading() creates a TradingService on
 * ServerConfig's base URL, and readJson validates the response through ResponseMapper and parses
 * the body into a JSONObject. Most trading helpers return that whole object, while some narrow it
 * to its "data" object or "message" string. The WMS settings and file helpers instead use
 * ApiClient's shared ApiService.
 */
package com.zaldator.m18mobile;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import java.util.HashMap;
import java.util.List;
import com.alibaba.fastjson.JSONArray;
import java.util.Map;

/** Retrofit interface of the ERP server's REST endpoints; paths are shared with stubs/server. */
public interface ApiService {

    /**
     * The form map is sent URL-encoded in the POST body, one field per entry.
     */
    @FormUrlEncoded
    @POST("jsf/rfws/core/login")
    Observable<Response<ResponseBody>> login(@FieldMap Map<String, String> form);


    /**
     * Each map entry becomes one query parameter, its value turned into a string by Retrofit.
     */
    @GET("jsf/rfws/leave/getEntitlementSummary")
    Observable<Response<ResponseBody>> getEntitlementSummary(@QueryMap Map<String, Object> param);

    /**
     * The query map goes into the URL and the form map into the URL-encoded body.
     */
    @FormUrlEncoded
    @POST("jsf/rfws/recruit/submitAssessment")
    Observable<Response<ResponseBody>> submitAssessment(
            @QueryMap Map<String, Object> query,
            @FieldMap Map<String, String> formData);

    @GET("jsf/rfws/leave/getLeaveCancel")
    Observable<Response<ResponseBody>> getLeaveCancel(@QueryMap Map<String, Object> queryData);

    @GET("jsf/rfws/leave/getLeaveByParams")
    Observable<Response<ResponseBody>> getLeaveByParams(@QueryMap Map<String, Object> queryData);

    @GET("jsf/rfws/leave/getLeaveApp")
    Observable<Response<ResponseBody>> getLeaveApp(@QueryMap Map<String, Object> queryData);

    @GET("jsf/rfws/leave/getLeaveAppByParams")
    Observable<Response<ResponseBody>> getLeaveAppByParams(@QueryMap Map<String, Object> queryData);

    @GET("jsf/rfws/leave/getEntitlementById")
    Observable<Response<ResponseBody>> getEntitlementById(@QueryMap Map<String, Object> param);

    @GET("jsf/rfws/leave/getDefaultSettings")
    Observable<Response<ResponseBody>> getDefaultSettings();

    /**
     * The job application id is sent as the jobAppId query parameter.
     */
    @GET("jsf/rfws/recruit/getJobAppById")
    Observable<Response<ResponseBody>> getJobAppById(@Query("jobAppId") long jobAppId);

    /** The user's pay documents of a year, of one kind (docOption; empty: payslips). */
    @GET("jsf/rfws/payroll/getPayrollList")
    Observable<Response<ResponseBody>> getPagedRecordsByFilter(
            @Query("year") int pageNo,
            @Query("docOption") String where);

    /** The user's casual payroll of a month. */
    @GET("jsf/rfws/payroll/getCasualPayrollList")
    Observable<Response<ResponseBody>> getPagedRecordsWithLimit(
            @Query("year") int pageNo,
            @Query("month") int rowLimit);

    @GET("jsf/rfws/payroll/getPayDocOptions")
    Observable<Response<ResponseBody>> getPayDocOptions();

    /**
     * Sends the body map as form fields and the params map as query parameters in the same POST.
     */
    @FormUrlEncoded
    @POST("jsf/rfws/workflow/getWorkflowOptions")
    Observable<Response<ResponseBody>> getWorkflowOptions(
            @FieldMap Map<String, String> body,
            @QueryMap Map<String, Object> params);

    /**
     * Query parameters come from the map as given.
     */
    @GET("jsf/rfws/core/getMenuRight")
    Observable<Response<ResponseBody>> getMenuRight(@QueryMap Map<String, Object> params);

    @GET("jsf/rfws/hr/getProfile")
    Observable<Response<ResponseBody>> getProfile();

    @GET("jsf/rfws/hr/getSummary")
    Observable<Response<ResponseBody>> getSummary();

    @GET("jsf/rfws/hr/getDetailInfo")
    Observable<Response<ResponseBody>> getDetailInfo();

    @GET("jsf/rfws/core/getCurrentYear")
    Observable<Response<ResponseBody>> getCurrentYear();

    @GET("jsf/rfws/recruit/searchJobApps")
    Observable<Response<ResponseBody>> searchJobApps(@QueryMap Map<String, Object> params);

    @GET("jsf/rfws/recruit/getJobAppData")
    Observable<Response<ResponseBody>> getJobAppData(@QueryMap Map<String, Object> params);

    @GET("jsf/rfws/recruit/getAssessStatuses")
    Observable<Response<ResponseBody>> getAssessStatuses();

    @GET("jsf/rfws/recruit/getConfig")
    Observable<Response<ResponseBody>> getConfig();

    @FormUrlEncoded
    @POST("jsf/rfws/form/saveForm")
    Observable<Response<ResponseBody>> saveForm(
            @QueryMap Map<String, Object> query,
            @FieldMap Map<String, String> formData);

    @GET("jsf/rfws/leave/getLeaveAppForEmp")
    Observable<Response<ResponseBody>> getLeaveAppForEmp(@QueryMap Map<String, Object> queryData);

    /**
     * The record id goes in as the id query parameter.
     */
    @GET("jsf/rfws/core/getRecordById")
    Observable<Response<ResponseBody>> getRecordById(@Query("id") long id);

    @GET("jsf/rfws/leave/getOptions")
    Observable<Response<ResponseBody>> getOptions();

    /**
     * The id goes in as "id" next to the other query entries.
     */
    @GET("jsf/rfws/leave/getLeaveHistory")
    Observable<Response<ResponseBody>> getLeaveHistory(@Query("id") String id, @QueryMap Map<String, Object> query);

    @GET("jsf/rfws/core/getStatus")
    Observable<Response<ResponseBody>> getStatus();

    @GET("jsf/rfws/hr/getDataDetail")
    Observable<Response<ResponseBody>> getDataDetail();

    @GET("jsf/rfws/hr/searchEmployees")
    Observable<Response<ResponseBody>> searchEmployees(@QueryMap Map<String, Object> param);

    @GET("jsf/rfws/leave/searchLeaveRecords")
    Observable<Response<ResponseBody>> searchLeaveRecords(@QueryMap Map<String, Object> param);

    @GET("jsf/rfws/leave/searchLeaveApprovals")
    Observable<Response<ResponseBody>> searchLeaveApprovals(@QueryMap Map<String, Object> param);

    /**
     * A POST whose data all travels in the query string: the id plus the map's entries.
     */
    @POST("jsf/rfws/attach/uploadAttachments")
    Observable<Response<ResponseBody>> uploadAttachments(@Query("id") long id, @QueryMap Map<String, Object> query);

    @GET("jsf/rfws/leave/searchLeaveRequests")
    Observable<Response<ResponseBody>> searchLeaveRequests(@QueryMap Map<String, Object> param);

    /**
     * The form's record id is sent as fileDataId.
     */
    @GET("jsf/rfws/form/checkFlag")
    Observable<Response<ResponseBody>> checkFlag(@Query("fileDataId") long fileDataId);

    /**
     * Like getWorkflowOptions, it sends the fields in the body and the params in the query.
     */
    @FormUrlEncoded
    @POST("jsf/rfws/workflow/getWorkflowByInstance")
    Observable<Response<ResponseBody>> getWorkflowByInstance(
            @FieldMap Map<String, String> body,
            @QueryMap Map<String, Object> params);

    @GET("jsf/rfws/form/checkReady")
    Observable<Response<ResponseBody>> checkReady(@Query("id") long id);

    @GET("jsf/rfws/leave/getLatestOpenItem")
    Observable<Response<ResponseBody>> getLatestOpenItem();

    @GET("jsf/rfws/hr/getOtTypeDisplay")
    Observable<Response<ResponseBody>> getOtTypeDisplay();

    /**
     * The modules go in as one string in the modulesStr query parameter.
     */
    @GET("jsf/rfws/core/getSetting")
    Observable<Response<ResponseBody>> getSetting(@Query("modulesStr") String modulesStr);

    @GET("jsf/rfws/core/checkModule")
    Observable<Response<ResponseBody>> checkModule(@QueryMap Map<String, Object> query);

    @GET("jsf/rfws/payroll/getPaymentDate")
    Observable<Response<ResponseBody>> getPaymentDate(@QueryMap Map<String, Object> query);

    @GET("jsf/rfws/hr/getHkLawEmployee")
    Observable<Response<ResponseBody>> getHkLawEmployee();

    @GET("jsf/rfws/form/getByIdRaw")
    Observable<Response<ResponseBody>> getByIdRaw(@Query("fileDataId") long fileDataId);

    /**
     * All five values go as query parameters; the long format and id are sent as their decimal
     * text.
     */
    @GET("jsf/rfws/report/queryReport")
    Observable<Response<ResponseBody>> queryReport(
            @Query("format") long format,
            @Query("id") long id,
            @Query("filter") String filter,
            @Query("parameter") String parameter,
            @Query("hiddenInd") String hiddenInd);

    @GET("jsf/rfws/attach/getAttachment")
    Observable<Response<ResponseBody>> getAttachment(@Query("fileDataId") long fileDataId);

    @GET("jsf/rfws/form/getSingleRecord")
    Observable<Response<ResponseBody>> getSingleRecord(@Query("fileDataId") long fileDataId);

    @GET("jsf/rfws/form/checkRecord")
    Observable<Response<ResponseBody>> checkRecord(@QueryMap Map<String, Object> query);

    @GET("jsf/rfws/form/getRecord")
    Observable<Response<ResponseBody>> getRecord(@Query("fileDataId") long fileDataId);

    @GET("jsf/rfws/hr/getOverview")
    Observable<Response<ResponseBody>> getOverview();

    @GET("jsf/rfws/core/queryFilters")
    Observable<Response<ResponseBody>> queryFilters(@QueryMap Map<String, Object> queryData);

    /**
     * The caller's map carries the query, including fileDataId; the static downloadFile(long)
     * below builds one.
     */
    @GET("jsf/rfws/attach/downloadFile")
    Observable<Response<ResponseBody>> downloadFile(@QueryMap Map<String, Object> query);

    /**
     * The title argument is sent as the fileName query parameter.
     */
    @GET("jsf/rfws/report/downloadSharedReport")
    Observable<Response<ResponseBody>> downloadSharedReport(
            @Query("fileDataId") long fileDataId,
            @Query("fileName") String title);

    @GET("jsf/rfws/attach/downloadDocument")
    Observable<Response<ResponseBody>> downloadDocument(@QueryMap Map<String, Object> query);

    /**
     * A POST with its data only in the query string.
     */
    @POST("jsf/rfws/recruit/saveScore")
    Observable<Response<ResponseBody>> saveScore(@QueryMap Map<String, Object> query);

    @GET("jsf/rfws/core/getYearInfo")
    Observable<Response<ResponseBody>> getYearInfo();

    @GET("jsf/rfws/leave/getLeaveEntitlement")
    Observable<Response<ResponseBody>> getLeaveEntitlement(@QueryMap Map<String, Object> params);

    /**
     * The id goes in the query and the form fields in the body.
     */
    @FormUrlEncoded
    @POST("jsf/rfws/leave/checkLeaveApp")
    Observable<Response<ResponseBody>> checkLeaveApp(@Query("id") long id, @FieldMap Map<String, String> formData);

    @GET("jsf/rfws/hr/getAttendanceResult")
    Observable<Response<ResponseBody>> getAttendanceResult(@QueryMap Map<String, Object> query);

    @GET("jsf/rfws/leave/getAllLeaveTypes")
    Observable<Response<ResponseBody>> getAllLeaveTypes();

    @GET("jsf/rfws/leave/getEntitlements")
    Observable<Response<ResponseBody>> getEntitlements(@QueryMap Map<String, Object> param);

    /**
     * Both the id and the moduleType are sent as strings.
     */
    @GET("jsf/rfws/attach/getAttachments")
    Observable<Response<ResponseBody>> getAttachments(@Query("id") String id, @Query("moduleType") String moduleType);

    @GET("jsf/rfws/core/getPreferences")
    Observable<Response<ResponseBody>> getPreferences();

    @GET("jsf/rfws/leave/getHoldRecords")
    Observable<Response<ResponseBody>> getHoldRecords(@QueryMap Map<String, Object> query);

    @GET("jsf/rfws/payroll/getFinYearSummary")
    Observable<Response<ResponseBody>> getFinYearSummary(@QueryMap Map<String, Object> param);

    @GET("jsf/rfws/core/getDefaults")
    Observable<Response<ResponseBody>> getDefaults();

    /**
     * The query map goes in the URL and the form data map in the URL-encoded body.
     */
    @FormUrlEncoded
    @POST("jsf/rfws/form/submitModuleForm")
    Observable<Response<ResponseBody>> submitModuleForm(
            @QueryMap Map<String, Object> query,
            @FieldMap Map<String, String> formDataMap);

    @GET
    Observable<Response<ResponseBody>> getJson(@Url String url);

    @GET
    Observable<Response<ResponseBody>> searchByUrl(@Url String url);

    @GET("jsf/rfws/core/getRaw")
    Observable<Response<ResponseBody>> getRaw(@Query("apiKey") String apiKey);

    /**
     * Sends the apiKey together with the numeric formatId.
     */
    @GET("jsf/rfws/core/getRawByFormat")
    Observable<Response<ResponseBody>> getRawByFormat(@Query("apiKey") String apiKey, @Query("formatId") long formatId);

    /**
     * Every map entry becomes a query parameter.
     */
    @GET("jsf/rfws/search/searchByParams")
    Observable<Response<ResponseBody>> searchByParams(@QueryMap Map<String, Object> apiParams);

    @GET("jsf/rfws/core/getArrayById")
    Observable<Response<ResponseBody>> getArrayById(@Query("id") String id);

    @GET
    Observable<Response<ResponseBody>> getText(@Url String url);

    @GET("jsf/rfws/core/getLookupList")
    Observable<Response<ResponseBody>> getLookupList(@Query("type") String type);

    /** The trading endpoints; their answers are read as JSON, an error answer ends the chain with its message. */
    static TradingService trading() {
        // The base URL is read from ServerConfig on each call, so every trading request goes to
        // the server configured at that moment.
        return AppConfig.getInstance().createService(ServerConfig.getBaseUrl(), TradingService.class);
    }

    static Observable<JSONObject> readJson(Observable<Response<ResponseBody>> call) {
        // Feature.OrderedField keeps the JSON keys in their order in the body, so callers walking
        // an object see the server's field order.
        return call.flatMap(ResponseMapper::validate)
                .map(response -> JSON.parseObject(ResponseMapper.body(response), Feature.OrderedField));
    }

    /** Name-value pairs: the names at even places, each followed by its value. */
    static Map<String, Object> params(Object... pairs) {
        // A HashMap, so a name given twice keeps its last value, and the order of the parameters
        // is not kept.
        Map<String, Object> map = new HashMap<>();
        // The array length must be even: with an odd count, pairs[i + 1] is read past the end and
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < pairs.length; i += 2) {
            // Names must be Strings or the cast throws; a null value becomes "", so params("code",
            // null) gives {code=""}.
            map.put((String) pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]);
        }
        return map;
    }

    /** A module's settings in the business entities: {data: [setting]}. */
    static Observable<JSONObject> getModuleSettings(List<Long> beIds, String tranType) {
        // The business entity ids go as one comma-separated beIds value next to tranType.
        return readJson(trading().moduleSettings(params("beIds", StringUtils.join(beIds.toArray(), ","), "tranType", tranType)));
    }

    /** A module's app setting: {code, data: {header, footer}}. */
    static Observable<JSONObject> getAppSetting(String tranType, long beId) {
        // Numbers and booleans go into the map as objects and reach the query as their string
        // form.
        return readJson(trading().appSetting(params("tranType", tranType, "beId", beId)));
    }

    /** A template's document values: {main, footer, charge, remark}. */
    static Observable<JSONObject> getTemplateData(long templateId, long beId) {
        // Only the "data" object of the answer is passed on.
        return readJson(trading().templateData(params("templateId", templateId, "beId", beId))).map(json -> json.getJSONObject("data"));
    }

    /** A saved document: {main, footer, charge, remark}. */
    static Observable<JSONObject> getTransactionData(long id, long beId, String tranType) {
        // Like getTemplateData, it passes on only the "data" object, here of a saved document
        // found by id, beId and tranType.
        return readJson(trading().transaction(params("id", id, "beId", beId, "tranType", tranType))).map(json -> json.getJSONObject("data"));
    }

    /** Saves a document: {code: 0, data: {orderId, orderCode}} or {code, message: {errorDesc}}. */
    static Observable<JSONObject> save(String tranType, long beId, long templateId, String jsonMain, String jsonFooter,
                                       String jsonCharge, String jsonRemark, boolean v2) {
        // The four parts go as JSON strings built by the caller; v2 reaches the server as "true"
        // or "false".
        return readJson(trading().save(params("tranType", tranType, "beId", beId, "templateId", templateId, "jsonMain", jsonMain,
                "jsonFooter", jsonFooter, "jsonCharge", jsonCharge, "jsonRemark", jsonRemark, "v2", v2)));
    }

    /** The header values that follow a field's new value (a party's currency, tax, terms): {data: {field: value}}. */
    static Observable<JSONObject> updateField(String tranType, long beId, String field, String paramsJson) {
        // paramsJson is sent whole as the single "params" value.
        return readJson(trading().updateField(params("tranType", tranType, "beId", beId, "field", field, "params", paramsJson)));
    }

    /** Deletes a saved document; gives the server's message. */
    static Observable<String> delete(String tranType, long id) {
        // The answer is reduced to its "message" string.
        return readJson(trading().delete(params("tranType", tranType, "id", id))).map(json -> json.getString("message"));
    }

    /** Products of the business entity with their bar codes: {data: [{id, code, desc, barCode}]}. */
    static Observable<JSONObject> getProductData(String keyword, long beId, long locId, String moduleCode) {
        // moduleCode is sent under the name "module".
        return readJson(trading().productData(params("keyword", keyword, "beId", beId, "locId", locId, "module", moduleCode)));
    }

    /** A purchase price of a product: {data: [{proId, up, disc, unitId, unitCode, bDesc, dDesc}], updatePrice, updateDesc}. */
    static Observable<JSONObject> getTranPrice(String moduleCode, long beId, long venId, long locId, long transId, double rate,
                                               long proId, double qty, long unitId, double qty1, long unit1Id, double qty2,
                                               long unit2Id, double vatPer, double disc, String code, String payTermCode,
                                               String salesmanCode, String whCode, String projectCode, boolean updatePrice,
                                               boolean updateDesc, String source, String priceParams) {
        // The request carries tranType (the moduleCode), beId, partyId (the venId), proId, qty,
        // unitId, rate, updatePrice, updateDesc and source.
        return readJson(trading().tranPrice(params("tranType", moduleCode, "beId", beId, "partyId", venId, "proId", proId,
                "qty", qty, "unitId", unitId, "rate", rate, "updatePrice", updatePrice, "updateDesc", updateDesc, "source", source)));
    }

    /** A sales price of a product, as getTranPrice. */
    static Observable<JSONObject> fetchProductPrice(String tranType, long beId, long cusId, long deptId, long curId, double rate,
                                                    long proId, double qty, long unitId, double qty1, long unit1Id, double qty2,
                                                    long unit2Id, double vatPer, double disc, String date, String taxCode,
                                                    String proTaxCode, String priceTerm, String discTerm, boolean useBatch,
                                                    boolean priceSet, String source, String priceFilter) {
        // Uses the same price endpoint as getTranPrice, with cusId as partyId and updatePrice and
        // updateDesc always true.
        return readJson(trading().tranPrice(params("tranType", tranType, "beId", beId, "partyId", cusId, "proId", proId,
                "qty", qty, "unitId", unitId, "rate", rate, "updatePrice", true, "updateDesc", true, "source", source)));
    }

    /** The products of the ids (comma separated) as document lines start from them: {data: [product]}. */
    static Observable<JSONObject> fetchTranPrices(String keyword, long beId, long deptId, long cusId, long curId, double rate,
                                                  String tranType, String proIds) {
        // The comma-separated proIds go as "ids", with only beId and tranType beside them.
        return readJson(trading().products(params("beId", beId, "tranType", tranType, "ids", proIds)));
    }

    /** The header values that follow the customer of a sales order. */
    static Observable<JSONObject> fetchCustomerDefaults(String tranType, long beId, String field, String paramsJson) {
        // The updateField request narrowed to its "data" object.
        return updateField(tranType, beId, field, paramsJson).map(json -> json.getJSONObject("data"));
    }

    /** A sales quotation as a sales order is loaded from it: {main, footer, charge, remark}. */
    static Observable<JSONObject> fetchSourceFields(long quotationId) {
        // Reads the document with the fixed tranType "qu" and no beId, and passes on its "data"
        // object.
        return readJson(trading().transaction(params("id", quotationId, "tranType", "qu"))).map(json -> json.getJSONObject("data"));
    }

    /** The picking lists of the business entities at the location, all or those not yet scanned: {data: [picking list]}. */
    static Observable<JSONObject> searchPickingLists(List<Long> beIds, long locId, boolean showAll) {
        // showAll goes as "true" or "false", with the joined beIds and the location id.
        return readJson(trading().pickingLists(params("beIds", StringUtils.join(beIds.toArray(), ","), "locId", locId, "showAll", showAll)));
    }

    /** A picking list: {data: {products: picking list}}. */
    static Observable<JSONObject> getPickingData(long beId, long pickingId) {
        // pickingId is sent as "id".
        return readJson(trading().pickingData(params("beId", beId, "id", pickingId)));
    }

    /** The bar codes of the business entity's products: {data: [bar code]}. */
    static Observable<JSONObject> getProductBarCodes(String keyword, long beId, String syncParam, String date) {
        // syncParam is sent as "sync" and date as given.
        return readJson(trading().productBarCodes(params("keyword", keyword, "beId", beId, "sync", syncParam, "date", date)));
    }

    /** Saves what was picked with action pending, done or clear: {data: picking list}. */
    static Observable<JSONObject> savePicking(long beId, String action, long id, long lspId, String parcels, String products) {
        // parcels and products are strings built by the caller and sent as they are.
        return readJson(trading().savePicking(params("beId", beId, "action", action, "id", id, "lspId", lspId,
                "parcels", parcels, "products", products)));
    }

    /** Connects to the POS session of the code; refused for a code of none. */
    static Observable<JSONObject> connectPos(String code) {
        // The code is the only parameter; the whole JSON answer is passed on.
        return readJson(trading().posConnect(params("code", code)));
    }

    /** Adds scanned items ([{barCode, qty}]) to the connected POS session. */
    static Observable<JSONObject> uploadPosScans(String code, String items) {
        // items is a JSON string sent as one value together with the session code.
        return readJson(trading().posUpload(params("code", code, "items", items)));
    }

    /**
     * The counterpart of connectPos, sent with the same session code.
     */
    static Observable<JSONObject> disconnectPos(String code) {
        return readJson(trading().posDisconnect(params("code", code)));
    }

    @GET("jsf/rfws/wms/getSettings")
    Observable<Response<ResponseBody>> getWmsSettings();

    @GET("jsf/rfws/wms/getBarcodeFormats")
    Observable<Response<ResponseBody>> getBarcodeFormats(@Query("formatId") long formatId);

    @GET("jsf/rfws/wms/lookup")
    Observable<Response<ResponseBody>> wmsLookup(@QueryMap Map<String, Object> query);

    /**
     * The form map goes as URL-encoded fields.
     */
    @FormUrlEncoded
    @POST("jsf/rfws/wms/uploadGroups")
    Observable<Response<ResponseBody>> uploadWmsGroups(@FieldMap Map<String, String> form);

    @GET("jsf/rfws/wms/checkUploadState")
    Observable<Response<ResponseBody>> checkWmsUploadState();

    /**
     * The business entity id is sent as beId.
     */
    @GET("jsf/rfws/wms/exportConfig")
    Observable<Response<ResponseBody>> exportWmsConfig(@Query("beId") long beId);

    @GET("jsf/rfws/wms/getSourceIds")
    Observable<Response<ResponseBody>> getWmsSourceIds(@QueryMap Map<String, Object> query);

    @GET("jsf/rfws/tms/getTasks")
    Observable<Response<ResponseBody>> getTmsTasks(@QueryMap Map<String, Object> query);

    /** The WMS settings of the user's business entities. */
    static Observable<JSONArray> fetchWmsSettings() {
        // Parsed as a JSON array, not through readJson, which would parse the body as an object.
        return ApiClient.getInstance().getApiService().getWmsSettings()
                .flatMap(ResponseMapper::validate)
                .map(response -> JSON.parseArray(ResponseMapper.body(response)));
    }

    /** A file of the server; its name comes in the "filename" header. */
    static Observable<Response<ResponseBody>> downloadFile(long fileId) {
        // The file id is sent as the fileDataId query parameter.
        Map<String, Object> query = new java.util.HashMap<>();
        query.put("fileDataId", fileId);
        // After validation the response is checked again; an unsuccessful one is handed to
        // ErrorHandler.handleError, and the response is passed on after that call returns.
        return ApiClient.getInstance().getApiService().downloadFile(query).flatMap(ResponseMapper::validate)
                .map(response -> {
                    if (!response.isSuccessful()) {
                        ErrorHandler.handleError(response);
                    }
                    return response;
                });
    }

    /** The name of a file of the server. */
    static Observable<String> getFileName(long fileId) {
        // The file itself is requested just to read its "filename" header.
        return downloadFile(fileId).map(response -> {
            String name = response.headers().get("filename");
            // Without the header the id is used as the name, so file 42 gets the name "42".
            return name == null ? String.valueOf(fileId) : name;
        });
    }
}
