/*
 * Declares the workflow calls that Retrofit turns into HTTP requests under jsf/rfws/workflow.
 * Reads are GET requests whose parameters come from a query map. Writes, such as actions,
 * comments, approver changes, attachments and form saves, are form-encoded POSTs built from a
 * field map. Every method returns the raw Response<ResponseBody>, so callers parse the body and
 * check the status code themselves. With the RxJava adapter, a non-2xx answer arrives as a normal
 * item, not as an error.
 */
package com.zaldator.m18mobile;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/** Retrofit interface of the server's workflow endpoints; paths are shared with stubs/server. */
public interface WorkflowService {

    /**
     * The only call with no parameters, so the request carries no query string.
     */
    @GET("jsf/rfws/workflow/getAlertLimit")
    Observable<Response<ResponseBody>> getAlertLimit();

    /**
     * Each map entry becomes a query parameter through its value's toString. Retrofit rejects a
     * null key or value before sending.
     */
    @GET("jsf/rfws/workflow/searchWorkflows")
    Observable<Response<ResponseBody>> searchWorkflows(@QueryMap Map<String, Object> query);

    @GET("jsf/rfws/workflow/searchMonitors")
    Observable<Response<ResponseBody>> searchMonitors(@QueryMap Map<String, Object> query);

    @GET("jsf/rfws/workflow/getMonitor")
    Observable<Response<ResponseBody>> getMonitor(@QueryMap Map<String, Object> query);

    @GET("jsf/rfws/workflow/checkDocumentAccess")
    Observable<Response<ResponseBody>> checkDocumentAccess(@QueryMap Map<String, Object> query);

    @GET("jsf/rfws/workflow/getWorkflowLogs")
    Observable<Response<ResponseBody>> getWorkflowLogs(@QueryMap Map<String, Object> query);

    @GET("jsf/rfws/workflow/getAllowedActions")
    Observable<Response<ResponseBody>> getAllowedActions(@QueryMap Map<String, Object> query);

    @GET("jsf/rfws/workflow/getRetrieveActivityKey")
    Observable<Response<ResponseBody>> getRetrieveActivityKey(@QueryMap Map<String, Object> query);

    @FormUrlEncoded
    @POST("jsf/rfws/workflow/activityAction")
    Observable<Response<ResponseBody>> activityAction(@FieldMap Map<String, Object> form);

    @FormUrlEncoded
    @POST("jsf/rfws/workflow/addComment")
    Observable<Response<ResponseBody>> addComment(@FieldMap Map<String, Object> form);

    @FormUrlEncoded
    @POST("jsf/rfws/workflow/updateApprover")
    Observable<Response<ResponseBody>> updateApprover(@FieldMap Map<String, Object> form);

    @FormUrlEncoded
    @POST("jsf/rfws/workflow/retrieveActivity")
    Observable<Response<ResponseBody>> retrieveActivity(@FieldMap Map<String, Object> form);

    @GET("jsf/rfws/workflow/getAttachments")
    Observable<Response<ResponseBody>> getAttachments(@QueryMap Map<String, Object> query);

    /**
     * The body is the file content as the server sends it, and callers must close the ResponseBody
     * once it is read.
     */
    @GET("jsf/rfws/workflow/downloadAttachment")
    Observable<Response<ResponseBody>> downloadAttachment(@QueryMap Map<String, Object> query);

    @FormUrlEncoded
    @POST("jsf/rfws/workflow/addAttachment")
    Observable<Response<ResponseBody>> addAttachment(@FieldMap Map<String, Object> form);

    @GET("jsf/rfws/workflow/getRecord")
    Observable<Response<ResponseBody>> getRecord(@QueryMap Map<String, Object> query);

    @GET("jsf/rfws/workflow/getFileName")
    Observable<Response<ResponseBody>> getFileName(@QueryMap Map<String, Object> query);

    @GET("jsf/rfws/workflow/getChangeNotes")
    Observable<Response<ResponseBody>> getChangeNotes(@QueryMap Map<String, Object> query);

    @GET("jsf/rfws/workflow/downloadChangeNotePdf")
    Observable<Response<ResponseBody>> downloadChangeNotePdf(@QueryMap Map<String, Object> query);

    @GET("jsf/rfws/workflow/getActivityForm")
    Observable<Response<ResponseBody>> getActivityForm(@QueryMap Map<String, Object> query);

    @FormUrlEncoded
    @POST("jsf/rfws/workflow/saveForm")
    Observable<Response<ResponseBody>> saveForm(@FieldMap Map<String, Object> form);

    @GET("jsf/rfws/workflow/searchDataCapture")
    Observable<Response<ResponseBody>> searchDataCapture(@QueryMap Map<String, Object> query);
}
