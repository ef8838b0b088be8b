/*
 * Retrofit declarations of the trading endpoints under jsf/rfws/trdg/. Each call returns an RxJava
 * Observable of the raw Response with its ResponseBody, so callers check the status and parse the
 * body. Reads are GET requests built from a query map. Writes are form-encoded POSTs built from a
 * field map: save, updateField, delete, savePicking and the three POS calls.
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

/** Retrofit interface of the server's trading endpoints (documents, prices, products, picking, POS); paths are shared with stubs/server. */
public interface TradingService {
    /**
     * Each map entry becomes a query parameter with its value turned to a string; Retrofit rejects
     * a null key or value.
     */
    @GET("jsf/rfws/trdg/moduleSettings")
    Observable<Response<ResponseBody>> moduleSettings(@QueryMap Map<String, Object> query);

    @GET("jsf/rfws/trdg/appSetting")
    Observable<Response<ResponseBody>> appSetting(@QueryMap Map<String, Object> query);

    @GET("jsf/rfws/trdg/templateData")
    Observable<Response<ResponseBody>> templateData(@QueryMap Map<String, Object> query);

    @GET("jsf/rfws/trdg/transaction")
    Observable<Response<ResponseBody>> transaction(@QueryMap Map<String, Object> query);

    @FormUrlEncoded
    @POST("jsf/rfws/trdg/save")
    Observable<Response<ResponseBody>> save(@FieldMap Map<String, Object> form);

    @FormUrlEncoded
    @POST("jsf/rfws/trdg/updateField")
    Observable<Response<ResponseBody>> updateField(@FieldMap Map<String, Object> form);

    @FormUrlEncoded
    @POST("jsf/rfws/trdg/delete")
    Observable<Response<ResponseBody>> delete(@FieldMap Map<String, Object> form);

    @GET("jsf/rfws/trdg/productData")
    Observable<Response<ResponseBody>> productData(@QueryMap Map<String, Object> query);

    @GET("jsf/rfws/trdg/products")
    Observable<Response<ResponseBody>> products(@QueryMap Map<String, Object> query);

    @GET("jsf/rfws/trdg/tranPrice")
    Observable<Response<ResponseBody>> tranPrice(@QueryMap Map<String, Object> query);

    @GET("jsf/rfws/trdg/printFile")
    Observable<Response<ResponseBody>> printFile(@QueryMap Map<String, Object> query);

    @GET("jsf/rfws/trdg/pickingLists")
    Observable<Response<ResponseBody>> pickingLists(@QueryMap Map<String, Object> query);

    @GET("jsf/rfws/trdg/pickingData")
    Observable<Response<ResponseBody>> pickingData(@QueryMap Map<String, Object> query);

    @GET("jsf/rfws/trdg/productBarCodes")
    Observable<Response<ResponseBody>> productBarCodes(@QueryMap Map<String, Object> query);

    @FormUrlEncoded
    @POST("jsf/rfws/trdg/savePicking")
    Observable<Response<ResponseBody>> savePicking(@FieldMap Map<String, Object> form);

    /**
     * connect, upload and disconnect are three separate requests that share the pos/ path prefix.
     */
    @FormUrlEncoded
    @POST("jsf/rfws/trdg/pos/connect")
    Observable<Response<ResponseBody>> posConnect(@FieldMap Map<String, Object> form);

    @FormUrlEncoded
    @POST("jsf/rfws/trdg/pos/upload")
    Observable<Response<ResponseBody>> posUpload(@FieldMap Map<String, Object> form);

    @FormUrlEncoded
    @POST("jsf/rfws/trdg/pos/disconnect")
    Observable<Response<ResponseBody>> posDisconnect(@FieldMap Map<String, Object> form);
}
