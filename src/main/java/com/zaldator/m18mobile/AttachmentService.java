/*
 * Declares the Retrofit endpoints that AttachmentApi wraps, relative to the base URL the service
 * is created with. They cover image and file uploads as multipart bodies, attachment downloads and
 * criteria, PDF export, module rights and announcements. Every method returns the raw Response
 * inside an Observable, so callers check the status and read the body themselves.
 */
package com.zaldator.m18mobile;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/** Retrofit interface of the server's image and attachment endpoints; paths are shared with stubs/server. */
public interface AttachmentService {

    /**
     * The caller builds the part; AttachmentApi names it "file" with a .jpg file name.
     */
    @Multipart
    @POST("jsf/rfws/image/upload")
    Observable<Response<ResponseBody>> uploadImage(@Part MultipartBody.Part file);

    @GET("jsf/rfws/core/getModuleRight")
    Observable<Response<ResponseBody>> getModuleRight(@Query("module") String module);

    @GET("jsf/rfws/announcement/getAnnouncements")
    Observable<Response<ResponseBody>> getAnnouncements(@Query("status") int status, @Query("pageNo") int pageNo,
                                                        @Query("pageSize") int pageSize);

    /**
     * Form-encoded, so ids and read travel in the request body, not the query string.
     */
    @FormUrlEncoded
    @POST("jsf/rfws/announcement/setRead")
    Observable<Response<ResponseBody>> setRead(@Field("ids") String ids, @Field("read") boolean read);

    @FormUrlEncoded
    @POST("jsf/rfws/announcement/syncReadStatus")
    Observable<Response<ResponseBody>> syncReadStatus(@Field("uid") Long uid, @Field("ids") String ids);

    @GET("jsf/rfws/attach/download")
    Observable<Response<ResponseBody>> download(@Query("id") String id);

    @GET("jsf/rfws/attach/getAttachCriteria")
    Observable<Response<ResponseBody>> getAttachCriteria(@Query("module") String module, @Query("table") String table);

    @GET("jsf/rfws/attach/exportPdf")
    Observable<Response<ResponseBody>> exportPdf(@Query("viewCode") String viewCode, @Query("id") long id);

    /**
     * The file travels as a multipart part while desc goes in the query string.
     */
    @Multipart
    @POST("jsf/rfws/attach/uploadFile")
    Observable<Response<ResponseBody>> uploadFile(@Part MultipartBody.Part file, @Query("desc") String desc);

    /**
     * Same path as download(String). The map lets callers send any query keys, such as the "path"
     * key used by AttachmentApi.download.
     */
    @GET("jsf/rfws/attach/download")
    Observable<Response<ResponseBody>> download(@QueryMap Map<String, Object> query);
}
