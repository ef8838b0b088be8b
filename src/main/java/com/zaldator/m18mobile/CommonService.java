/*
 * Declares the Retrofit endpoints behind the alert, document, dashboard and assistant calls. Each
 * returns the raw Response, so callers such as CommonApi check the status and read the body
 * themselves. GET methods send their arguments as query parameters and POST methods as form
 * fields.
 */
package com.zaldator.m18mobile;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** Retrofit interface of the server's alert, document, dashboard and AI assistant endpoints; paths are shared with stubs/server. */
public interface CommonService {

    @GET("jsf/rfws/alert/getAlerts")
    Observable<Response<ResponseBody>> getAlerts();

    /**
     * Form-encoded, so ids is a single field holding comma-joined alert ids rather than repeated
     * fields.
     */
    @FormUrlEncoded
    @POST("jsf/rfws/alert/setRead")
    Observable<Response<ResponseBody>> setAlertsRead(@Field("ids") String ids, @Field("read") boolean read);

    @FormUrlEncoded
    @POST("jsf/rfws/alert/delete")
    Observable<Response<ResponseBody>> deleteAlerts(@Field("ids") String ids);

    /**
     * All five values travel as query parameters, so Retrofit leaves a null String out of the URL.
     */
    @GET("jsf/rfws/dms/search")
    Observable<Response<ResponseBody>> searchDms(@Query("text") String text, @Query("sortBy") String sortBy,
                                                 @Query("offset") int offset, @Query("order") String order,
                                                 @Query("searchContent") boolean searchContent);

    @GET("jsf/rfws/dms/download")
    Observable<Response<ResponseBody>> downloadDms(@Query("id") long id, @Query("password") String password);

    @GET("jsf/rfws/dms/checkPassword")
    Observable<Response<ResponseBody>> checkDmsPassword(@Query("id") long id, @Query("password") String password);

    @GET("jsf/rfws/dashboard/search")
    Observable<Response<ResponseBody>> searchDashboards(@Query("keyword") String keyword,
                                                        @Query("formatType") String formatType,
                                                        @Query("offset") int offset);

    /**
     * CommonApi.getDashboard reads this answer as one JSON object.
     */
    @GET("jsf/rfws/dashboard/get")
    Observable<Response<ResponseBody>> getDashboard(@Query("id") long id);

    /**
     * CommonApi reads the "option" field of this answer.
     */
    @GET("jsf/rfws/dashboard/chart")
    Observable<Response<ResponseBody>> getDashboardChart(@Query("id") long id, @Query("widgetId") long widgetId);

    /**
     * CommonApi takes the "rows" array; offset is where the page starts.
     */
    @GET("jsf/rfws/dashboard/rows")
    Observable<Response<ResponseBody>> getDashboardRows(@Query("id") long id, @Query("offset") int offset);

    @GET("jsf/rfws/dashboard/export")
    Observable<Response<ResponseBody>> exportDashboard(@Query("id") long id, @Query("format") String format);

    /**
     * Same query as exportDashboard at an older path; CommonApi chooses it when its legacy flag is
     * set.
     */
    @GET("jsf/rfws/ebi/export")
    Observable<Response<ResponseBody>> exportDashboardLegacy(@Query("id") long id, @Query("format") String format);

    /**
     * CommonApi documents id 0 as the user's first assistant.
     */
    @GET("jsf/rfws/ai/getAssistant")
    Observable<Response<ResponseBody>> getAssistant(@Query("id") long id);

    @GET("jsf/rfws/ai/assistants")
    Observable<Response<ResponseBody>> getAssistants();

    /**
     * assistant is sent as one form field carrying whatever text the caller built.
     */
    @FormUrlEncoded
    @POST("jsf/rfws/ai/saveAssistant")
    Observable<Response<ResponseBody>> saveAssistant(@Field("assistant") String assistant);

    @GET("jsf/rfws/ai/messages")
    Observable<Response<ResponseBody>> getChatMessages(@Query("assistantId") long assistantId);

    /**
     * files is one field; CommonApi reads the reply's "answer" field.
     */
    @FormUrlEncoded
    @POST("jsf/rfws/ai/chat")
    Observable<Response<ResponseBody>> chat(@Field("assistantId") long assistantId, @Field("message") String message,
                                            @Field("files") String files);

    @GET("jsf/rfws/ai/providers")
    Observable<Response<ResponseBody>> getAiProviders();

    @GET("jsf/rfws/ai/getEbi")
    Observable<Response<ResponseBody>> getAssistantEbis(@Query("assistantId") long assistantId);

    /**
     * ebis travels as one form field.
     */
    @FormUrlEncoded
    @POST("jsf/rfws/ai/saveEbi")
    Observable<Response<ResponseBody>> saveAssistantEbis(@Field("assistantId") long assistantId, @Field("ebis") String ebis);

    @GET("jsf/rfws/ai/ebiMenus")
    Observable<Response<ResponseBody>> getEbiMenus();

    /**
     * menu is the dashboard code whose charts are listed.
     */
    @GET("jsf/rfws/ai/ebiFormats")
    Observable<Response<ResponseBody>> getEbiFormats(@Query("menu") String menu);
}
