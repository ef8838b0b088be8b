/*
 * Wraps the server's HTTP endpoints as static RxJava calls that each emit one parsed result. A
 * call builds its query, form or body maps from its arguments and reaches the ApiService through
 * the lazily created ApiClient singleton. It then passes the Retrofit Response through
 * ResponseMapper.validate inside flatMap and turns it into a value in map. In most calls a 200 is
 * parsed with fastjson into a JSONObject, a JSONArray, a Boolean or one field; any other code goes
 * to ErrorHandler.handleError, and a NullPointerException is thrown, which RxJava delivers as
 * onError. apiService is set only in initServices, so while it is null a call fails with a
 * NullPointerException before any Observable is returned.
 */
package com.zaldator.m18mobile;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Holds the two services that initServices builds. The static request methods, getMonitor aside,
 * reach apiService through getInstance(), so one shared instance serves every caller of this
 * class.
 */
public class ApiClient extends BaseService {

    /**
     * Created by the first getInstance call and then reused. It is public and non-final, so other
     * code can replace it; getInstance builds a new one only when it is null.
     */
    public static ApiClient instance;
    /**
     * Built by AppConfig.createFallbackService against the same base URL that apiService uses.
     */
    public ApiService fallbackApi;
    /**
     * Null until initServices assigns it; getApiService hands it out unchanged, so every request
     * method that uses it relies on initServices having run first.
     */
    public ApiService apiService;

    /**
     * Emits the whole parsed entitlement summary. incFuture travels as an integer flag: true sends
     * incFuture=1 and false sends incFuture=0. entitleTypeIds and asAtDate are put exactly as
     * given, null included.
     */
    public static Observable<JSONObject> getEntitlementSummary(String  entitleTypeIds, String asAtDate, boolean  incFuture) {
        Map<String, Object> param =  new HashMap<>();
        param.put("entitleTypeIdStr", entitleTypeIds);
        param.put("asAtDate", asAtDate);
        param.put("incFuture", incFuture ? 1 : 0);

        // validate runs first inside flatMap and may fail the stream before the status check below
        // sees the response; only what it passes on reaches map.
        return getInstance().getApiService().getEntitlementSummary(param)
            .flatMap(ResponseMapper::validate)
            .map(response -> {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    // Feature.OrderedField makes fastjson keep object keys in the order the server
                    // wrote them, so iterating the emitted object follows the reply's order.
                    return JSON.parseObject(BodyReader.readBody(response), Feature.OrderedField);
                } else {
                    ErrorHandler.handleError(response);
                    // handleError reports the failure, and the throw then ends the stream:
                    // RxJava's map turns any exception thrown in its function into onError, so a
                    // non-200 never yields a value to the subscriber.
                    throw new NullPointerException();
                }
            });
    }

    /**
     * Posts an assessment and, once it succeeds, emits the job application's refreshed data
     * instead of the submit reply. jobAppId, assessStatusId and assessType always go in the query.
     * comments goes in only when it is not null, passed through BodyReader.encode. The answers
     * travel as the dataJson form field, so dataJson must not be null, because toJSONString is
     * called on it.
     */
    public static Observable<JSONObject> submitAssessment(long jobAppId, long assessType, long assessStatusId, final String comments, JSONArray dataJson) {

        Map<String, Object> query =  new HashMap<>();
        query.put("jobAppId", jobAppId);
        query.put("assessStatusId", assessStatusId);
        query.put("assessType", assessType);
        // A null comment leaves the key out entirely; an empty string is still encoded and sent.
        if (null != comments) {
            query.put("comments", BodyReader.encode(comments));
        }

        Map<String, String> formData = new HashMap<>();
        formData.put("dataJson", dataJson.toJSONString());

        return getInstance().getApiService().submitAssessment(query, formData)
            .flatMap(ResponseMapper::validate)
            .map(response -> {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    // The status code serves only as the value that triggers the next step, which
                    // ignores it.
                    return response.code();
                } else {
                    ErrorHandler.handleError(response);
                    throw new NullPointerException();
                }
            })
            .flatMap(status -> {
                // flatMap starts getJobAppData only after the submit has emitted, so the two
                // requests run in order. The emitted JSONObject is the application's "data"
                // object. A failure in either request ends the whole stream with that error.
                return getJobAppData(jobAppId);
            });
    }

    /**
     * Either key can identify the record, and each is sent only when it has a usable value. For
     * example, (0, "LC01") sends just leaveCancelCode, (7, null) sends just leaveCancelId=7, and
     * (0, "") sends an empty query.
     */
    public static Observable<JSONObject> getLeaveCancel(long leaveCancelId,String leaveCancelCode) {

        Map<String, Object> queryData =  new HashMap<>();
        // Ids of 0 or below count as absent and are not put.
        if (leaveCancelId > 0) {
            queryData.put("leaveCancelId", leaveCancelId);
        }
        // The null check comes first so isEmpty is never called on null.
        if (leaveCancelCode != null && !leaveCancelCode.isEmpty()) {
            queryData.put("leaveCancelCode", leaveCancelCode);
        }

        return getInstance().getApiService().getLeaveCancel(queryData)
            .flatMap(ResponseMapper::validate)
            .map(response -> {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    return JSON.parseObject(BodyReader.readBody(response), Feature.OrderedField);
                } else {
                    ErrorHandler.handleError(response);
                    throw new NullPointerException();
                }
            });
    }

    /**
     * The caller's map is sent unchanged as the query; no key is added, removed or checked here.
     */
    public static Observable<JSONObject> getLeaveByParams(HashMap<String, Object> queryData) {
        return getInstance().getApiService().getLeaveByParams(queryData)
            .flatMap(ResponseMapper::validate)
            .map(response -> {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    return JSON.parseObject(BodyReader.readBody(response), Feature.OrderedField);
                } else {
                    ErrorHandler.handleError(response);
                    throw new NullPointerException();
                }
            });
    }

    /**
     * leaveAppId is left out only when it is exactly 0, so a negative id is still sent.
     * leaveAppCode is always put, even when null or empty. For example, (0, "A1") puts only
     * leaveAppCode=A1, while (5, null) puts leaveAppId=5 next to a null leaveAppCode entry.
     */
    public static Observable<JSONObject> getLeaveApp(long leaveAppId, String leaveAppCode) {
        Map<String, Object> queryData =  new HashMap<>();

        if (leaveAppId != 0) {
            queryData.put("leaveAppId", leaveAppId);
        }
        queryData.put("leaveAppCode", leaveAppCode);

        return getInstance().getApiService().getLeaveApp(queryData)
            .flatMap(ResponseMapper::validate)
            .map(response -> {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    return JSON.parseObject(BodyReader.readBody(response), Feature.OrderedField);
                } else {
                    ErrorHandler.handleError(response);
                    throw new NullPointerException();
                }
            });
    }

    /**
     * Like getLeaveByParams, the given map is the whole query, sent to a different service method.
     */
    public static Observable<JSONObject> getLeaveAppByParams(HashMap<String, Object> queryData) {
        return getInstance().getApiService().getLeaveAppByParams(queryData)
            .flatMap(ResponseMapper::validate)
            .map(response -> {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    return JSON.parseObject(BodyReader.readBody(response), Feature.OrderedField);
                } else {
                    ErrorHandler.handleError(response);
                    throw new NullPointerException();
                }
            });
    }

    /**
     * Looks up a single entitlement type at a date; both values are put as given, with no
     * defaults.
     */
    public static Observable<JSONObject> getEntitlementById(long entitleTypeId, String  asAtDate) {
        Map<String, Object> param =  new HashMap<>();
        param.put("entitleTypeId", entitleTypeId);
        param.put("asAtDate", asAtDate);

        return getInstance().getApiService().getEntitlementById(param)
            .flatMap(ResponseMapper::validate)
            .map(response -> {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    return JSON.parseObject(BodyReader.readBody(response), Feature.OrderedField);
                } else {
                    ErrorHandler.handleError(response);
                    throw new NullPointerException();
                }
            });
    }

    /**
     * Takes no arguments and emits the entire parsed body, keys in server order.
     */
    public static Observable<JSONObject> getDefaultSettings() {

        return getInstance().getApiService().getDefaultSettings()
            .flatMap(ResponseMapper::validate)
            .map(response -> {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    return JSON.parseObject(BodyReader.readBody(response), Feature.OrderedField);
                } else {
                    ErrorHandler.handleError(response);
                    throw new NullPointerException();
                }
            });
    }

    /**
     * The id is passed straight to the service method instead of through a query map.
     */
    public static Observable<JSONObject> getJobAppById(long jobAppId) {

        return getInstance().getApiService().getJobAppById(jobAppId)
            .flatMap(ResponseMapper::validate)
            .map(response -> {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    return JSON.parseObject(BodyReader.readBody(response), Feature.OrderedField);
                } else {
                    ErrorHandler.handleError(response);
                    throw new NullPointerException();
                }
            });
    }

    /**
     * Picks one of three requests from the argument combination and returns null for any other, so
     * callers must check for null before subscribing. Traced: (2, 0, "") calls
     * getPagedRecordsByFilter(2, ""); (2, 0, "x=1") passes "x=1" as the filter; (2, 50, "") calls
     * getPagedRecordsWithLimit(2, 50); (0, 0, "") and (2, 50, "x=1") both reach the final return
     * null.
     */
    public static Observable<JSONObject> getPagedRecords(int pageNo, int rowLimit, String where) {

        // The filter the first branch sends; there it equals where, because that branch requires
        // where to be empty.
        String query = "";
        // where.isEmpty() is evaluated whenever pageNo > 0 and rowLimit == 0, so where must not be
        // null then.
        if (pageNo > 0 && rowLimit == 0 && where.isEmpty()) {
            return getInstance().getApiService().getPagedRecordsByFilter(pageNo, query)
                .flatMap(ResponseMapper::validate)
                .map(response -> {
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        return JSON.parseObject(BodyReader.readBody(response), Feature.OrderedField);
                    } else {
                        ErrorHandler.handleError(response);
                        throw new NullPointerException();
                    }
                });
        } else if (pageNo > 0 && rowLimit == 0) {
            // Reached with a positive page, no row limit and a non-empty where, which is sent as
            // the filter.
            return getInstance().getApiService().getPagedRecordsByFilter(pageNo, where)
                .flatMap(ResponseMapper::validate)
                .map(response -> {
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        return JSON.parseObject(BodyReader.readBody(response), Feature.OrderedField);
                    } else {
                        ErrorHandler.handleError(response);
                        throw new NullPointerException();
                    }
                });
        } else if (pageNo > 0 && rowLimit > 0 && where.isEmpty()) {
            // A positive rowLimit with an empty where uses the limited endpoint; a non-empty where
            // combined with a limit matches no branch.
            return getInstance().getApiService().getPagedRecordsWithLimit(pageNo, rowLimit)
                .flatMap(ResponseMapper::validate)
                .map(response -> {
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        return JSON.parseObject(BodyReader.readBody(response), Feature.OrderedField);
                    } else {
                        ErrorHandler.handleError(response);
                        throw new NullPointerException();
                    }
                });
        }
        // Not an Observable; calling subscribe on this result throws a NullPointerException, so
        // callers must handle this case themselves.
        return null;
    }

    /** The kinds of pay document the user may enquire, as {"data": [...]}. */
    public static Observable<JSONObject> getPayDocOptions() {
        // Parsed with OrderedField, so the keys of each option object keep the server's order.
        return getInstance().getApiService().getPayDocOptions()
            .flatMap(ResponseMapper::validate)
            .map(response -> {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    return JSON.parseObject(BodyReader.readBody(response), Feature.OrderedField);
                } else {
                    ErrorHandler.handleError(response);
                    throw new NullPointerException();
                }
            });
    }

    /**
     * Sends the workflow id inside a JSON text in the "options" body field, not as a query
     * parameter, and params stays empty. For example, wfId 42 builds {"wfId":42}, which
     * BodyReader.encode turns into the field's value.
     */
    public static Observable<JSONObject> getWorkflowOptions(long wfId) {
        Map<String, Object> params =  new HashMap<>();

        Map<String, String> body = new HashMap<>();
        JSONObject optJson = new JSONObject();
        optJson.put("wfId", wfId);
        body.put("options", BodyReader.encode(optJson.toJSONString()));

        return getInstance().getApiService().getWorkflowOptions(body, params)
                .flatMap(ResponseMapper::validate)
                .map(response -> {
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        return JSON.parseObject(BodyReader.readBody(response), Feature.OrderedField);
                    } else {
                        ErrorHandler.handleError(response);
                        throw new NullPointerException();
                    }
                });
    }

    /**
     * Emits data.visitRight from the reply for the given menu code. fastjson's getJSONObject
     * returns null when "data" is missing, and the chained getBoolean then throws, which ends the
     * stream with an error.
     */
    public static Observable<Boolean> hasMenuRight(String menuCode) {

        Map<String, Object> params =  new HashMap<>();
        params.put("menuCode", menuCode);

        return getInstance().getApiService().getMenuRight(params)
            .flatMap(ResponseMapper::validate)
            .map(response -> {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    JSONObject res = JSON.parseObject(BodyReader.readBody(response));
                    // A missing visitRight gives a null Boolean, which RxJava 2's map rejects by
                    // ending the stream with a NullPointerException.
                    return res.getJSONObject("data").getBoolean("visitRight");
                }  else {
                    ErrorHandler.handleError(response);
                    throw new NullPointerException();
                }
            });
    }

    /**
     * Emits the whole parsed profile body with keys in server order; callers pick the fields they
     * need.
     */
    public static Observable<JSONObject> getProfile() {

        return getInstance().getApiService().getProfile()
            .flatMap(ResponseMapper::validate)
            .map(response -> {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    return JSON.parseObject(BodyReader.readBody(response), Feature.OrderedField);
                } else {
                    ErrorHandler.handleError(response);
                    throw new NullPointerException();
                }
            });
    }

    /**
     * Same shape as getProfile for the summary endpoint: no arguments, and the whole body is
     * emitted.
     */
    public static Observable<JSONObject> getSummary() {

        return getInstance().getApiService().getSummary()
            .flatMap(ResponseMapper::validate)
            .map(response -> {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    return JSON.parseObject(BodyReader.readBody(response), Feature.OrderedField);
                } else {
                    ErrorHandler.handleError(response);
                    throw new NullPointerException();
                }
            });
    }

    /**
     * Another argument-free read whose entire body is emitted in server key order.
     */
    public static Observable<JSONObject> getDetailInfo() {

        return getInstance().getApiService().getDetailInfo()
                .flatMap(ResponseMapper::validate)
                .map(response -> {
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        return JSON.parseObject(BodyReader.readBody(response), Feature.OrderedField);
                    } else {
                        ErrorHandler.handleError(response);
                        throw new NullPointerException();
                    }
                });
    }

    /**
     * Emits data.year as an Integer. A missing "data" makes the chained getInteger call throw, and
     * a missing "year" yields null; both end the stream with an error.
     */
    public static Observable<Integer> getCurrentYear() {

        return getInstance().getApiService().getCurrentYear()
            .flatMap(ResponseMapper::validate)
            .map(response -> {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    JSONObject res = JSON.parseObject(BodyReader.readBody(response));
                    return res.getJSONObject("data").getInteger("year");
                } else {
                    ErrorHandler.handleError(response);
                    throw new NullPointerException();
                }
            });
    }

    /**
     * Lazily creates the shared client. synchronized keeps two threads that call it at once from
     * both seeing null and building two instances.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * Builds both services from AppConfig against the base URL that ServerConfig returns at call
     * time. Running it again replaces both, so a changed base URL takes effect only after another
     * call.
     */
    @Override
    public void initServices() {
        AppConfig factory = AppConfig.getInstance();
        fallbackApi = factory.createFallbackService(ServerConfig.getBaseUrl(), ApiService.class);
        apiService = factory.createService(ServerConfig.getBaseUrl(), ApiService.class);
    }


    /**
     * Returns the field as it stands, which is null if initServices has not assigned it.
     */
    public ApiService getApiService() {
        return apiService;
    }

    /**
     * The dates are optional in two ways: null leaves the key out, and an empty string is replaced
     * by a fixed open bound. For example, ("", null, ...) sends the early default as dateFrom and
     * no dateTo, while (null, "", ...) sends only the late default as dateTo. applicant, jobTitle
     * and jobAppStatusCode always go through BodyReader.encode, while assessStatusId goes as
     * given.
     */
    public static Observable<JSONObject> searchJobApps(String appliedDateFrom, String appliedDateTo, String applicant, String jobTitle,
                                                       String assessStatusId, String jobAppStatusCode ) {
        Map<String, Object> params =  new HashMap<>();

        if (null != appliedDateFrom) {
            params.put("dateFrom", appliedDateFrom.isEmpty() ? "1900-01-01" : appliedDateFrom);
        }
        if (null != appliedDateTo) {
            params.put("dateTo", appliedDateTo.isEmpty() ? "9999-12-31" : appliedDateTo);
        }
        params.put("applicantName", BodyReader.encode(applicant));
        params.put("title", BodyReader.encode(jobTitle));
        params.put("assessStatus", assessStatusId);
        params.put("result", BodyReader.encode(jobAppStatusCode));

        return getInstance().getApiService().searchJobApps(params)
                .flatMap(ResponseMapper::validate)
                .map(response -> {
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        return JSON.parseObject(BodyReader.readBody(response), Feature.OrderedField);
                    } else {
                        ErrorHandler.handleError(response);
                        throw new NullPointerException();
                    }
                });
    }

    /**
     * Emits only the reply's "data" object, parsed without OrderedField. submitAssessment chains
     * this call to return the refreshed application after a submit.
     */
    public static Observable<JSONObject> getJobAppData(long jobAppId) {
        Observable<JSONObject> observable = null;
        Map<String, Object> params =  new HashMap<>();
        params.put("jobAppId", jobAppId);

        observable = getInstance().getApiService().getJobAppData(params)
                .flatMap(ResponseMapper::validate)
                .map(response -> {
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        // Only one member is taken from the body, so key order is not kept here.
                        JSONObject result = JSON.parseObject(BodyReader.readBody(response));
                        return result.getJSONObject("data");
                    } else
                        {
                        ErrorHandler.handleError(response);
                        throw new NullPointerException();
                    }
                });
        return observable;
    }

    /** The statuses an interviewer may give an assessment, as {"data": [{id, code, desc}]}. */
    public static Observable<JSONObject> getAssessStatuses() {
        // The whole body is emitted, so callers read the "data" list themselves.
        return getInstance().getApiService().getAssessStatuses()
            .flatMap(ResponseMapper::validate)
            .map(response -> {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    return JSON.parseObject(BodyReader.readBody(response), Feature.OrderedField);
                } else {
                    ErrorHandler.handleError(response);
                    throw new NullPointerException();
                }
            });
    }

    /**
     * A switch on the code with the same result as the if/else form elsewhere: 200 parses the body
     * and every other code errors.
     */
    public static Observable<JSONObject> getConfig() {
        return getInstance().getApiService().getConfig()
            .flatMap(ResponseMapper::validate)
            .map(
                    response -> {
                        switch (response.code()) {
                            case HttpURLConnection.HTTP_OK:
                                return JSON.parseObject(BodyReader.readBody(response), Feature.OrderedField);
                            default:
                                ErrorHandler.handleError(response);
                                throw new NullPointerException();
                        }
                    }
            );
    }

    /**
     * Saves a form. The record id goes in the query and the three JSON texts go as form fields,
     * each one put even when null. Emits the parsed save reply with keys in server order.
     */
    public static Observable<JSONObject> submitForm(long fileDataId, String mainJson, String footerJson, String attachJson) {
        Map<String, Object> query = new HashMap<>();
        query.put("id", fileDataId);
        Map<String, String> formData = new HashMap<>();
        formData.put("mainJson", mainJson);
        formData.put("footerJson", footerJson);
        formData.put("attachJson", attachJson);

        return getInstance().getApiService().saveForm(query, formData)
                .flatMap(ResponseMapper::validate)
                .map(response -> {
                    switch (response.code()) {
                        case HttpURLConnection.HTTP_OK:
                            JSONObject result = JSON.parseObject(BodyReader.readBody(response), Feature.OrderedField);
                            return result;
                        default:
                            ErrorHandler.handleError(response);
                            throw new NullPointerException();
                    }
                });
    }

    /**
     * Works like getLeaveApp with the employee id always added. leaveAppId is dropped only when it
     * is exactly 0, and leaveAppCode is always put, even when null.
     */
    public static Observable<JSONObject> getLeaveAppForEmp(long leaveAppId, String leaveAppCode, long empId) {
        Observable<JSONObject> observable = null;
        Map<String, Object> queryData =  new HashMap<>();

        if (leaveAppId != 0) {
            queryData.put("leaveAppId", leaveAppId);
        }
        queryData.put("leaveAppCode", leaveAppCode);
        queryData.put("empId", empId);

        observable = getInstance().getApiService().getLeaveAppForEmp(queryData)
                .flatMap(ResponseMapper::validate)
                .map(response -> {
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        JSONObject resJson = JSON.parseObject(BodyReader.readBody(response), Feature.OrderedField);
                        return resJson;
                    } else {
                        ErrorHandler.handleError(response);
                        throw new NullPointerException();
                    }
                });
        return observable;
    }

    /**
     * The id is passed directly to the service; the emitted object is the full body in server
     * order.
     */
    public static Observable<JSONObject> getRecordById(long id) {
        Observable<JSONObject> observable = null;

        observable = getInstance().getApiService().getRecordById(id)
            .flatMap(ResponseMapper::validate)
            .map(response -> {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    JSONObject resJson = JSON.parseObject(BodyReader.readBody(response), Feature.OrderedField);
                    return resJson;
                } else {
                    ErrorHandler.handleError(response);
                    throw new NullPointerException();
                }
            });
        return observable;
    }

    /**
     * Takes no arguments and emits the entire option reply, keys in server order.
     */
    public static Observable<JSONObject> getOptions() {
        Observable<JSONObject> observable = null;
        observable = getInstance().getApiService().getOptions()
            .flatMap(ResponseMapper::validate)
            .map(response -> {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    JSONObject result = JSON.parseObject(BodyReader.readBody(response), Feature.OrderedField);
                    return result;
                } else {
                    ErrorHandler.handleError(response);
                    throw new NullPointerException();
                }
            });
        return observable;
    }

    /**
     * The id is a separate argument to the service while the date range goes in the query. Emits
     * only the "data" array, which fastjson returns as null when that key is missing.
     */
    public static Observable<JSONArray> getLeaveHistory(final String id, String dateFrom, String dateTo) {
        Map<String, Object> query = new HashMap<>();
        query.put("dateFrom", dateFrom);
        query.put("dateTo", dateTo);

        return getInstance().getApiService().getLeaveHistory(id, query)
            .flatMap(ResponseMapper::validate)
            .map(
                response -> {
                    switch (response.code()) {
                        case HttpURLConnection.HTTP_OK:
                            JSONArray result = JSON.parseObject(BodyReader.readBody(response), Feature.OrderedField).getJSONArray("data");
                            return result;
                        default:
                            ErrorHandler.handleError(response);
                            throw new NullPointerException();
                    }
                }
            );
    }

    /**
     * An argument-free read; the parsed body is emitted whole.
     */
    public static Observable<JSONObject> getStatus() {
        Observable<JSONObject> observable = null;
        observable = getInstance().getApiService().getStatus()
            .flatMap(ResponseMapper::validate)
            .map(response -> {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    JSONObject result = JSON.parseObject(BodyReader.readBody(response), Feature.OrderedField);
                    return result;
                } else {
                    ErrorHandler.handleError(response);
                    throw new NullPointerException();
                }
            });
        return observable;
    }

    /**
     * Unlike most calls here, it unwraps the reply and emits only its "data" object.
     */
    public static Observable<JSONObject> getDataDetail() {

        return getInstance().getApiService().getDataDetail()
            .flatMap(ResponseMapper::validate)
            .map(
                response -> {
                    switch (response.code()) {
                        case HttpURLConnection.HTTP_OK:
                            return JSON.parseObject(BodyReader.readBody(response), Feature.OrderedField).getJSONObject("data");
                        default:
                            ErrorHandler.handleError(response);
                            throw new NullPointerException();
                    }
                }
        );
    }

    /**
     * Pages through employees in fixed pages of 20. Department and name filters are encoded and
     * sent only when they are neither null nor empty. The entitlement ids and date go as given,
     * and incFuture becomes 1 or 0. For example, a call with an empty deptName, a non-empty
     * empName, incFuture true and pageNo 3 sends the encoded empName, incFuture=1, pageNo=3 and
     * pageSize=20, with no deptDesc.
     */
    public static Observable<JSONObject> searchEmployees(String  entitleTypeIds, String asAtDate,
                                                            final String deptName, String empName, boolean incFuture, int pageNo)
    {
        Observable<JSONObject> observable = null;
        Map<String, Object> param =  new HashMap<>();
        param.put("entitleTypeIdStr", entitleTypeIds);
        param.put("asAtDate", asAtDate);
        if (null != deptName && !deptName.isEmpty()) {
            param.put("deptDesc", BodyReader.encode(deptName));
        }
        if (null != empName && !empName.isEmpty()) {
            param.put("empName", BodyReader.encode(empName));
        }
        param.put("incFuture", incFuture ? 1 : 0);
        param.put("pageNo", pageNo);
        // The page size is fixed here and no argument can change it.
        param.put("pageSize", 20);

        observable = getInstance().getApiService().searchEmployees(param)
            .flatMap(ResponseMapper::validate)
            .map(response -> {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    return JSON.parseObject(BodyReader.readBody(response), Feature.OrderedField);
                }   else {
                    ErrorHandler.handleError(response);
                    throw new NullPointerException();
                }
            });
        return observable;
    }

    /**
     * Only an empty dateFrom is replaced by the early default; a null dateFrom is put as null, and
     * dateTo is never defaulted. Unlike searchEmployees, deptName and empName always go through
     * BodyReader.encode whatever their value, and pageSize is fixed at 20.
     */
    public static Observable<JSONObject> searchLeaveRecords(String dateFrom, String dateTo, String leaveTypeId,
                                                            final String deptName, String empName,
                                                            String apvStatus,  int pageNo)
    {
        Observable<JSONObject> observable = null;
        // The null check keeps isEmpty from being called on a null dateFrom.
        if (null != dateFrom && dateFrom.isEmpty()) {
            dateFrom = "1900-01-01";
        }
        Map<String, Object> param =  new HashMap<>();
        param.put("dateFrom", dateFrom);
        param.put("dateTo", dateTo);
        param.put("leaveTypeId", leaveTypeId);
        param.put("deptDesc", BodyReader.encode(deptName));
        param.put("empName", BodyReader.encode(empName));
        param.put("apvStatus", apvStatus);
        param.put("pageNo", pageNo);
        param.put("pageSize", 20);

        observable = getInstance().getApiService().searchLeaveRecords(param)
            .flatMap(ResponseMapper::validate)
            .map(response -> {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    return JSON.parseObject(BodyReader.readBody(response), Feature.OrderedField);
                }   else {
                    ErrorHandler.handleError(response);
                    throw new NullPointerException();
                }
            });
        return observable;
    }

    /**
     * Uses the same filters and dateFrom rule as searchLeaveRecords, with no pageNo or pageSize in
     * the query.
     */
    public static Observable<JSONObject> searchLeaveApprovals(String dateFrom, String dateTo, String leaveTypeId,
                                                            final String deptName, String empName, String apvStatus)
    {
        Observable<JSONObject> observable = null;
        if (null != dateFrom && dateFrom.isEmpty()) {
            dateFrom = "1900-01-01";
        }
        Map<String, Object> param =  new HashMap<>();
        param.put("dateFrom", dateFrom);
        param.put("dateTo", dateTo);
        param.put("leaveTypeId", leaveTypeId);
        param.put("deptDesc", BodyReader.encode(deptName));
        param.put("empName", BodyReader.encode(empName));
        param.put("apvStatus", apvStatus);

        observable = getInstance().getApiService().searchLeaveApprovals(param)
            .flatMap(ResponseMapper::validate)
            .map(response -> {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    JSONObject res = JSON.parseObject(BodyReader.readBody(response), Feature.OrderedField);
                    return res;
                }   else {
                    ErrorHandler.handleError(response);
                    throw new NullPointerException();
                }
            });
        return observable;
    }

    /**
     * Serialises the attachment list with JSON.toJSONString into the attachJson query value, so
     * each element must be something fastjson can serialise. Emits the reply's top-level "id" as a
     * Long, not a value nested under "data".
     */
    public static <T> Observable<Long> uploadAttachments(long id, List<T> attachments) {
        Map<String, Object> query = new HashMap<>();
        query.put("attachJson", JSON.toJSONString(attachments));

        return getInstance().getApiService().uploadAttachments(id, query)
            .flatMap(ResponseMapper::validate)
            .map(
                response -> {
                    switch (response.code()) {
                        case HttpURLConnection.HTTP_OK:
                            JSONObject result = JSON.parseObject(BodyReader.readBody(response));
                            // getLong returns null when "id" is missing, and RxJava 2 turns a null
                            // from map into an error.
                            return result.getLong("id");
                        default:
                            ErrorHandler.handleError(response);
                            throw new NullPointerException();
                    }
                }
            );
    }

    /**
     * Builds the same query as searchLeaveRecords, including the dateFrom rule and a fixed
     * pageSize of 20.
     */
    public static Observable<JSONObject> searchLeaveRequests(String dateFrom, String dateTo, String leaveTypeId,
                                                             final String deptName, String empName,
                                                             String apvStatus,  int pageNo) {
        Observable<JSONObject> observable = null;
        Map<String, Object> param =  new HashMap<>();
        if (null != dateFrom && dateFrom.isEmpty()) {
            dateFrom = "1900-01-01";
        }
        param.put("dateFrom", dateFrom);
        param.put("dateTo", dateTo);
        param.put("leaveTypeId", leaveTypeId);
        param.put("deptDesc", BodyReader.encode(deptName));
        param.put("empName", BodyReader.encode(empName));
        param.put("apvStatus", apvStatus);
        param.put("pageNo", pageNo);
        param.put("pageSize", 20);
        observable = getInstance().getApiService().searchLeaveRequests(param)
            .flatMap(ResponseMapper::validate)
            .map(response -> {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    JSONObject res = JSON.parseObject(BodyReader.readBody(response), Feature.OrderedField);
                    return res;
                }  else {
                    // This branch does not call ErrorHandler. A non-200 maps to null, which RxJava
                    // 2's map refuses, so the subscriber gets a NullPointerException without
                    // handleError having run.
                    return null;
                }
            });
        return observable;
    }

    /**
     * Only the status is read. A 200 emits true and any other code errors, so this Observable
     * never emits false; the body is ignored.
     */
    public static Observable<Boolean> callbackLeaveApp(long fileDataId) {
        return getInstance().getApiService().checkFlag(fileDataId)
                .flatMap(ResponseMapper::validate)
                .map(response -> {
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        return true;
                    } else {
                        ErrorHandler.handleError(response);
                        throw new NullPointerException();
                    }
                });
    }

    /**
     * Uses the same body shape as getWorkflowOptions, keyed wfInstanceId. For example, 7 builds
     * {"wfInstanceId":7} before encoding, and the query map stays empty.
     */
    public static Observable<JSONObject> getWorkflowByInstance(long wfInstanceId) {
        Observable<JSONObject> observable = null;
        Map<String, Object> params =  new HashMap<>();

        Map<String, String> body = new HashMap<>();
        JSONObject optJson = new JSONObject();
        optJson.put("wfInstanceId", wfInstanceId);
        body.put("options", BodyReader.encode(optJson.toJSONString()));

        observable = getInstance().getApiService().getWorkflowByInstance(body, params)
                .flatMap(ResponseMapper::validate)
                .map(response -> {
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        return JSON.parseObject(BodyReader.readBody(response), Feature.OrderedField);
                    } else {
                        ErrorHandler.handleError(response);
                        throw new NullPointerException();
                    }
                });
        return observable;
    }

    /**
     * Success is signalled only by the status: true on 200, an error otherwise, never false.
     */
    public static Observable<Boolean> callbackLeaveCancel(final long id) {
        return getInstance().getApiService().checkReady(id)
            .flatMap(ResponseMapper::validate)
            .map(
                response -> {
                    switch (response.code()) {
                        case HttpURLConnection.HTTP_OK:
                            return true;
                        default:
                            ErrorHandler.handleError(response);
                            throw new NullPointerException();
                    }
                }

        );
    }

    /**
     * Emits the parsed body whole; when a 200 arrives, the body is the only result.
     */
    public static Observable<JSONObject> getLatestOpenItem() {
        return getInstance().getApiService().getLatestOpenItem()
            .flatMap(ResponseMapper::validate)
            .map(
                response -> {
                    switch (response.code()) {
                        case HttpURLConnection.HTTP_OK:
                            return JSON.parseObject(BodyReader.readBody(response), Feature.OrderedField);
                        default:
                            ErrorHandler.handleError(response);
                            throw new NullPointerException();
                    }
                }
            );
    }

    /**
     * Unlike most calls here, it has no status check of its own: whatever validate passes on is
     * parsed, and the flag is data.isDisplayOTType. A body without "data" makes the chained call
     * throw, which ends the stream with an error.
     */
    public static Observable<Boolean> isOtEnabled() {
        return getInstance().getApiService().getOtTypeDisplay()
            .flatMap(ResponseMapper::validate)
            .map(
                response -> JSON.parseObject(BodyReader.readBody(response)).getJSONObject("data").getBoolean("isDisplayOTType")
            );
    }

    /**
     * modulesStr goes to the service as a single argument, and the whole body is emitted in server
     * order.
     */
    public static Observable<JSONObject> getSetting(String modulesStr) {
        return getInstance().getApiService().getSetting(modulesStr)
            .flatMap(ResponseMapper::validate)
            .map(
                response -> {
                    switch (response.code()) {
                        case HttpURLConnection.HTTP_OK:
                            return JSON.parseObject(BodyReader.readBody(response), Feature.OrderedField);
                        default:
                            ErrorHandler.handleError(response);
                            throw new NullPointerException();
                    }
                }
            );
    }


    /**
     * Asks checkModule about the "employee" module. A 200 emits true and any other code errors, so
     * the answer is never false. isManagerModule sends the same request with "manager".
     */
    public static Observable<Boolean> isEmployeeModule() {
        Map<String, Object> query = new HashMap<>();
        query.put("moduleType", "employee");

        return getInstance().getApiService().checkModule(query)
            .flatMap(ResponseMapper::validate)
            .map(
                response -> {
                    switch (response.code()) {
                        case HttpURLConnection.HTTP_OK:
                            return true;
                        default:
                            ErrorHandler.handleError(response);
                            throw new NullPointerException();
                    }
                }
            );
    }

    /**
     * Emits data.paymentDate, or an empty string when "data" is absent or has no paymentDate key.
     * For example, {"data":{}} gives "", and {"data":{"paymentDate":"x"}} gives "x".
     */
    public static Observable<String> getPaymentDate(String date, long claimTypeId) {
        Map<String, Object> query = new HashMap<>();
        query.put("date", date);
        query.put("claimTypeId", claimTypeId);

        return getInstance().getApiService().getPaymentDate(query)
            .flatMap(ResponseMapper::validate)
            .map(
                response -> {
                    switch (response.code()) {
                        case HttpURLConnection.HTTP_OK:
                            JSONObject jsonObject = JSON.parseObject(BodyReader.readBody(response)).getJSONObject("data");
                            // containsKey tests the key, not its value, so a key that holds JSON
                            // null passes this check and getString then yields null.
                            if (jsonObject == null || jsonObject.containsKey("paymentDate") == false) {
                                return "";
                            }
                            return jsonObject.getString("paymentDate");
                        default:
                            ErrorHandler.handleError(response);
                            throw new NullPointerException();
                    }
                }
            );
    }
    /**
     * For a 200, emits data.isHKLawEmp as read from the parsed reply.
     */
    public static Observable<Boolean> isHkLawEmployee() {
        return getInstance().getApiService().getHkLawEmployee()
            .flatMap(ResponseMapper::validate)
            .map(
                response -> {
                    switch (response.code()) {
                        case HttpURLConnection.HTTP_OK:
                            return JSON.parseObject(BodyReader.readBody(response)).getJSONObject("data").getBoolean("isHKLawEmp");
                        default:
                            ErrorHandler.handleError(response);
                            throw new NullPointerException();
                    }
                }
            );
    }

    /**
     * Parsed without OrderedField, so the emitted object does not keep the server's key order.
     */
    public static Observable<JSONObject> getByIdRaw(final long fileDataId) {
        return getInstance().getApiService().getByIdRaw(fileDataId)
            .flatMap(ResponseMapper::validate)
            .map(
                response -> {
                    switch (response.code()) {
                        case HttpURLConnection.HTTP_OK:
                            return JSON.parseObject(BodyReader.readBody(response));
                        default:
                            ErrorHandler.handleError(response);
                            throw new NullPointerException();
                    }
                }
            );
    }

    /**
     * Counterpart of isEmployeeModule with moduleType "manager"; it yields true or an error, never
     * false.
     */
    public static Observable<Boolean> isManagerModule() {
        Map<String, Object> query = new HashMap<>();
        query.put("moduleType", "manager");

        return getInstance().getApiService().checkModule(query)
            .flatMap(ResponseMapper::validate)
            .map(
                response -> {
                    switch (response.code()) {
                        case HttpURLConnection.HTTP_OK:
                            return true;
                        default:
                            ErrorHandler.handleError(response);
                            throw new NullPointerException();
                    }
                }
            );
    }

    /**
     * All five arguments reach the service exactly as given, and the body is parsed without
     * keeping key order.
     */
    public static Observable<JSONObject> queryReport(long format, final long id, String filter,
                                                     String parameter, String hiddenInd) {
        return getInstance().getApiService().queryReport(format, id, filter, parameter, hiddenInd)
            .flatMap(ResponseMapper::validate)
            .map(
                response -> {
                    switch (response.code()) {
                        case HttpURLConnection.HTTP_OK:
                            return JSON.parseObject(BodyReader.readBody(response));
                        default:
                            ErrorHandler.handleError(response);
                            throw new NullPointerException();
                    }
                }
            );
    }

    /**
     * Emits true when the reply body text is non-empty and false for an empty body. The text is
     * not parsed, so any content counts as an attachment: a body of [] still gives true.
     */
    public static Observable<Boolean> hasAttachment(long fileDataId) {
        return getInstance().getApiService().getAttachment(fileDataId)
            .flatMap(ResponseMapper::validate)
            .map(
                response -> {
                    switch (response.code()) {
                        case HttpURLConnection.HTTP_OK:
                            return !BodyReader.readBody(response).isEmpty();
                        default:
                            ErrorHandler.handleError(response);
                            throw new NullPointerException();
                    }
                }
            );
    }

    /**
     * The id goes straight to the service, and the full body is emitted in server order.
     */
    public static Observable<JSONObject> getSingleRecord(long fileDataId) {
        return getInstance().getApiService().getSingleRecord(fileDataId)
            .flatMap(ResponseMapper::validate)
            .map(
                response -> {
                    switch (response.code()) {
                        case HttpURLConnection.HTTP_OK:
                            return JSON.parseObject(BodyReader.readBody(response), Feature.OrderedField);
                        default:
                            ErrorHandler.handleError(response);
                            throw new NullPointerException();
                    }
                }
            );
    }

    /**
     * Deletes a leave application, sent with the id of its footer record. It yields true or an
     * error, never false.
     */
    public static Observable<Boolean> deleteLeaveApp(long recordId, long footerRecordId) {
        // Both ids and the module type go into one query, and the reply body is never read.
        Map<String, Object> query = new HashMap<>();
        query.put("id", recordId);
        query.put("footerId", footerRecordId);
        query.put("moduleType", "leaveapp");

        return getInstance().getApiService().checkRecord(query)
            .flatMap(ResponseMapper::validate)
            .map(
                response -> {
                    switch (response.code()) {
                        case HttpURLConnection.HTTP_OK:
                            return true;
                        default:
                            ErrorHandler.handleError(response);
                            throw new NullPointerException();
                    }
                }
        );
    }

    /**
     * Emits the parsed record body without keeping key order.
     */
    public static Observable<JSONObject> getRecord(long fileDataId) {
        return getInstance().getApiService().getRecord(fileDataId)
            .flatMap(ResponseMapper::validate)
            .map(
                response -> {
                    switch (response.code()) {
                        case HttpURLConnection.HTTP_OK:
                            return JSON.parseObject(BodyReader.readBody(response));
                        default:
                            ErrorHandler.handleError(response);
                            throw new NullPointerException();
                    }
                }
            );
    }

    /**
     * Same endpoint as deleteLeaveApp, with moduleType "leavecancel" and no footer id.
     */
    public static Observable<Boolean> deleteLeaveCancel(long recordId) {
        // No footerId key is put at all, rather than a zero value.
        Map<String, Object> query = new HashMap<>();
        query.put("id", recordId);
        query.put("moduleType", "leavecancel");

        return getInstance().getApiService().checkRecord(query)
            .flatMap(ResponseMapper::validate)
            .map(
                response -> {
                    switch (response.code()) {
                        case HttpURLConnection.HTTP_OK:
                            return true;
                        default:
                            ErrorHandler.handleError(response);
                            throw new NullPointerException();
                    }
                }
        );
    }


    /**
     * Argument-free; the parsed body is emitted without key order.
     */
    public static Observable<JSONObject> getOverview() {
        return getInstance().getApiService().getOverview()
            .flatMap(ResponseMapper::validate)
            .map(
                response -> {
                    switch (response.code()) {
                        case HttpURLConnection.HTTP_OK:
                            return JSON.parseObject(BodyReader.readBody(response));
                        default:
                            ErrorHandler.handleError(response);
                            throw new NullPointerException();
                    }
                }
            );
    }

    /**
     * The caller's map is sent unchanged, and the parsed body is emitted whole.
     */
    public static Observable<JSONObject> queryFilters(HashMap<String, Object> queryData) {
        return getInstance().getApiService().queryFilters(queryData)
            .flatMap(ResponseMapper::validate)
            .map(
                response -> {
                    switch (response.code()) {
                        case HttpURLConnection.HTTP_OK:
                            return JSON.parseObject(BodyReader.readBody(response));
                        default:
                            ErrorHandler.handleError(response);
                            throw new NullPointerException();
                    }
                }
            );
    }

    /**
     * Emits the raw body stream for the caller to read; no status check or parsing happens here,
     * and the title is encoded before it is sent. Retrofit's body() is null for a non-2xx
     * response, and RxJava 2's map turns that null into an error.
     */
    public static Observable<ResponseBody> downloadFile(long id, String title) {
        Map<String, Object> query = new HashMap<>();
        query.put("fileDataId", id);
        query.put("fileName", BodyReader.encode(title));

        return getInstance().getApiService().downloadFile(query)
            .flatMap(ResponseMapper::validate)
            .map(Response::body);
    }

    /**
     * A shared report goes through downloadSharedReport with fileDataId and the title as given,
     * unencoded. pdfDetailXML and the encoded file name reach the server only in the other branch.
     * Either way, the raw body stream is emitted.
     */
    public static Observable<ResponseBody> downloadDocument(long fileDataId, String title, String pdfDetailXML, boolean isSharedReport) {
        Map<String, Object> query = new HashMap<>();
        query.put("fileDataId", fileDataId);
        query.put("fileName", BodyReader.encode(title));
        query.put("docOption", pdfDetailXML);

        if (isSharedReport) {
            return getInstance().getApiService().downloadSharedReport(fileDataId, title)
                .flatMap(ResponseMapper::validate)
                .map(Response::body);
        } else {
            return getInstance().getApiService().downloadDocument(query)
                .flatMap(ResponseMapper::validate)
                .map(Response::body);
        }
    }

    /**
     * Sends the selections text as the score value next to the record id, and emits the reply's
     * "data" object.
     */
    public static Observable<JSONObject> saveScore(long recordId, final String selections) {
        Map<String, Object> query =  new HashMap<>();
        query.put("id", recordId);
        query.put("score", selections);
        return getInstance().getApiService().saveScore(query)
            .flatMap(ResponseMapper::validate)
            .map(
                response -> {
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        return JSON.parseObject(BodyReader.readBody(response)).getJSONObject("data");
                    } else {
                        ErrorHandler.handleError(response);
                        throw new NullPointerException();
                    }
                }
            );
    }

    /**
     * An argument-free read that emits the parsed year information in server key order.
     */
    public static Observable<JSONObject> getYearInfo() {
        return getInstance().getApiService().getYearInfo()
            .flatMap(ResponseMapper::validate)
            .map(
                response -> {
                    switch (response.code()) {
                        case HttpURLConnection.HTTP_OK:
                            return JSON.parseObject(BodyReader.readBody(response), Feature.OrderedField);
                        default:
                            ErrorHandler.handleError(response);
                            throw new NullPointerException();
                    }
                }
        );
    }

    /**
     * All four values are put, null included, so the query always carries the same four keys.
     */
    public static Observable<JSONObject> getLeaveEntitlement(long appId, String leaveAppCode, String startDate, String endDate) {
        Observable<JSONObject> observable = null;

        Map<String, Object> params =  new HashMap<>();
        params.put("leaveAppId", appId);
        params.put("leaveAppCode", leaveAppCode);
        params.put("startDate", startDate);
        params.put("endDate", endDate);

        observable = getInstance().getApiService().getLeaveEntitlement(params)
                .flatMap(ResponseMapper::validate)
                .map(response -> {
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        return JSON.parseObject(BodyReader.readBody(response), Feature.OrderedField);
                    } else
                    {
                        ErrorHandler.handleError(response);
                        throw new NullPointerException();
                    }
                });
        return observable;
    }

    /**
     * Calls the same getLeaveEntitlement endpoint with only the two dates, so no leaveAppId or
     * leaveAppCode key is sent.
     */
    public static Observable<JSONObject> getDateRangeLeave(String  startDate, String endDate) {
        Observable<JSONObject> observable = null;

        Map<String, Object> params =  new HashMap<>();
        params.put("startDate", startDate);
        params.put("endDate", endDate);

        observable = getInstance().getApiService().getLeaveEntitlement(params)
            .flatMap(ResponseMapper::validate)
            .map(response -> {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    return JSON.parseObject(BodyReader.readBody(response), Feature.OrderedField);
                }  else {
                    ErrorHandler.handleError(response);
                    throw new NullPointerException();
                }
            });
        return observable;
    }

    /**
     * Runs the server's checks of a leave application before it is submitted; "data" tells the
     * rule that was hit, if any.
     */
    public static Observable<JSONObject> checkLeaveApp(long id, String mainJson, String footerJson, String attachJson) {
        // The id is its own argument to the service, and the three JSON texts are form fields put
        // even when null.
        Map<String, String> formData = new HashMap<>();
        formData.put("mainJson", mainJson);
        formData.put("footerJson", footerJson);
        formData.put("attachJson", attachJson);
        return getInstance().getApiService().checkLeaveApp(id, formData)
                .flatMap(ResponseMapper::validate)
                .map(response -> {
                    // A non-200 is reported, but the code then still parses and emits the body, so
                    // the stream errors here only if handleError throws or the body is not valid
                    // JSON.
                    if (response.code() != HttpURLConnection.HTTP_OK) {
                        ErrorHandler.handleError(response);
                    }
                    return JSON.parseObject(BodyReader.readBody(response));
                });
    }

    /**
     * The attendance results of the days in the range, of the employees with these ids
     * (comma-separated; empty for all the user's staff; null for the user's own).
     */
    public static Observable<JSONArray> getAttendanceResult(String empIds, String dateFrom, String dateTo) {
        Map<String, Object> query = new HashMap<>();
        // empIds is left out only when it is null; an empty string is put and sent as it is.
        if (empIds != null) {
            query.put("empIds", empIds);
        }
        query.put("dateFrom", dateFrom);
        query.put("dateTo", dateTo);
        return getInstance().getApiService().getAttendanceResult(query)
                .flatMap(ResponseMapper::validate)
                .map(response -> {
                    // As in checkLeaveApp, a non-200 is reported and the body is still parsed; the
                    // emitted value is its "data" array.
                    if (response.code() != HttpURLConnection.HTTP_OK) {
                        ErrorHandler.handleError(response);
                    }
                    return JSON.parseObject(BodyReader.readBody(response)).getJSONArray("data");
                });
    }

    /**
     * Takes no arguments and emits the full parsed body in server key order.
     */
    public static Observable<JSONObject> getAllLeaveTypes() {
        Observable<JSONObject> observable = null;
        observable = getInstance().getApiService().getAllLeaveTypes()
            .flatMap(ResponseMapper::validate)
            .map(response -> {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    JSONObject result = JSON.parseObject(BodyReader.readBody(response), Feature.OrderedField);
                    return result;
                } else {
                    ErrorHandler.handleError(response);
                    throw new NullPointerException();
                }
            });
        return observable;
    }

    /**
     * asAtDate fills both dateFrom and dateTo, so the query asks for a single-day range. For
     * example, asAtDate d gives dateFrom=d and dateTo=d, plus incFuture as 1 or 0 and empId as
     * given.
     */
    public static Observable<JSONObject> getEntitlements(long empId, String  entitleTypeIds, String asAtDate, boolean  incFuture) {
        Observable<JSONObject> observable = null;
        Map<String, Object> param =  new HashMap<>();
        param.put("empId", empId);
        param.put("entitleTypeIdStr", entitleTypeIds);
        param.put("dateFrom", asAtDate);
        param.put("dateTo", asAtDate);
        param.put("incFuture", incFuture ? 1 : 0);

        observable = getInstance().getApiService().getEntitlements(param)
            .flatMap(ResponseMapper::validate)
            .map(response -> {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    JSONObject result = JSON.parseObject(BodyReader.readBody(response), Feature.OrderedField);
                    return result;
                } else {
                    ErrorHandler.handleError(response);
                    throw new NullPointerException();
                }
            });
        return observable;
    }



    // Bad-request responses are passed on like successful ones; other codes are reported as errors.
    public static Response checkResponse(Response response) throws Exception {
        // For 200 and 400 it returns the very object it was given, so the caller reads the body
        // itself. A 500, for instance, reaches the last branch.
        if (response.code() == HttpURLConnection.HTTP_OK) {
            return response;
        } else if (response.code() == HttpURLConnection.HTTP_BAD_REQUEST) {
            return response;
        } else {
            ErrorHandler.handleError(response);
            throw new NullPointerException();
        }
    }

    /**
     * id and moduleType go to the service as given, and only the "data" array of the reply is
     * emitted.
     */
    public static Observable<JSONArray> getAttachments(String id, String moduleType) {
        return getInstance().getApiService().getAttachments(id, moduleType)
            .flatMap(ResponseMapper::validate)
            .map(
                response -> {
                    switch (response.code()) {
                        case HttpURLConnection.HTTP_OK:
                            JSONArray result = JSON.parseObject(BodyReader.readBody(response), Feature.OrderedField).getJSONArray("data");
                            return result;
                        default:
                            ErrorHandler.handleError(response);
                            throw new NullPointerException();
                    }
                }
            );
    }

    /**
     * An argument-free read whose whole body is emitted in server key order.
     */
    public static Observable<JSONObject> getPreferences() {
        return getInstance().getApiService().getPreferences()
            .flatMap(ResponseMapper::validate)
            .map(
                response -> {
                    switch (response.code()) {
                        case HttpURLConnection.HTTP_OK:
                            return JSON.parseObject(BodyReader.readBody(response), Feature.OrderedField);
                        default:
                            ErrorHandler.handleError(response);
                            throw new NullPointerException();
                    }
                }
            );
    }

    /**
     * The three arguments are sent under other keys: where as dateFrom, order as dateTo and
     * groupBy as exHoldType. For example, (a, b, c) sends dateFrom=a, dateTo=b and exHoldType=c.
     */
    public static Observable<JSONObject> getHoldRecords(final String where, String order, String groupBy) {
        Map<String, Object> query = new HashMap<>();
        query.put("dateFrom", where);
        query.put("dateTo", order);
        query.put("exHoldType", groupBy);

        return getInstance().getApiService().getHoldRecords(query)
            .flatMap(ResponseMapper::validate)
            .map(
                response -> {
                    switch (response.code()) {
                        case HttpURLConnection.HTTP_OK:
                            JSONObject result = JSON.parseObject(BodyReader.readBody(response), Feature.OrderedField);
                            return result;
                        default:
                            ErrorHandler.handleError(response);
                            throw new NullPointerException();
                    }
                }
            );
    }

    /**
     * Both bounds are put as given, with no defaults and no null check.
     */
    public static Observable<JSONObject> getFinYearSummary(String  finYearFrom, String finYearTo) {
        Observable<JSONObject> observable = null;
        Map<String, Object> param =  new HashMap<>();
        param.put("finYearFrom", finYearFrom);
        param.put("finYearTo", finYearTo);

        observable = getInstance().getApiService().getFinYearSummary(param)
            .flatMap(ResponseMapper::validate)
            .map(response -> {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    JSONObject result = JSON.parseObject(BodyReader.readBody(response), Feature.OrderedField);
                    return result;
                } else {
                    ErrorHandler.handleError(response);
                    throw new NullPointerException();
                }
            });
        return observable;
    }

    /**
     * Emits only the unwrapped "data" object, keys in server order.
     */
    public static Observable<JSONObject> getDefaults() {
        Observable<JSONObject> observable = null;

        observable = getInstance().getApiService().getDefaults()
            .flatMap(ResponseMapper::validate)
            .map(response -> {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    JSONObject result = JSON.parseObject(BodyReader.readBody(response), Feature.OrderedField);
                    return result.getJSONObject("data");
                } else {
                    ErrorHandler.handleError(response);
                    throw new NullPointerException();
                }
            });
        return observable;
    }

    /**
     * A form field is sent only when it is non-null and non-empty: mainJson "" and null both leave
     * mainJson out, and three empty texts send an empty form. The reply is not parsed here; after
     * validate, ApiResultMapper.INSTANCE produces the emitted Response<ResponseBody>.
     */
    public static Observable<Response<ResponseBody>> submitModuleForm(long id, String moduleType, String mainJson, String footerJson, String attachJson) {
        Map<String, Object> query = new HashMap<>();
        query.put("id", id);
        query.put("moduleType", moduleType);

        Map<String, String> formDataMap = new HashMap<>();
        if (null != mainJson && !mainJson.isEmpty()) {
            formDataMap.put("mainJson", mainJson);
        }
        if (null != footerJson && !footerJson.isEmpty()) {
            formDataMap.put("footerJson", footerJson);
        }
        if (null != attachJson && !attachJson.isEmpty()) {
            formDataMap.put("attachJson", attachJson);
        }

        return getInstance().getApiService().submitModuleForm(query, formDataMap)
            .flatMap(ResponseMapper::validate)
            .map(ApiResultMapper.INSTANCE);
    }

    /** The records of a lookup list (OT types, claim types, currencies): the body's data array. */
    public static Observable<JSONArray> getLookupList(String type) {
        return getInstance().getApiService().getLookupList(type)
            .flatMap(ResponseMapper::validate)
            .map(response -> {
                // Same handling as checkLeaveApp: a non-200 is reported, then the body is still
                // parsed and its "data" array emitted.
                if (response.code() != HttpURLConnection.HTTP_OK) {
                    ErrorHandler.handleError(response);
                }
                return JSON.parseObject(BodyReader.readBody(response)).getJSONArray("data");
            });
    }

    /** The instance, as the history of the signed-in user lists it: {"values": [monitor]}, empty when he takes no part. */
    public static Observable<JSONObject> getMonitor(long wfInstanceId) {
        // Goes through WorkflowApi instead of the ApiClient singleton, and WorkflowApi.json does
        // the parsing. The instance id is sent under the key wfId.
        Map<String, Object> query = new HashMap<>();
        query.put("wfId", wfInstanceId);
        return WorkflowApi.json(WorkflowApi.service().getMonitor(query));
    }
}
