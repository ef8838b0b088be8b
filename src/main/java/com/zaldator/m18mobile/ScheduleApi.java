package com.zaldator.m18mobile;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The schedule's server calls: setup, event types, templates, events and their attendees. */
public final class ScheduleApi {
    private ScheduleApi() {
    }

    /** Retrofit interface of the schedule endpoints; paths are shared with stubs/server. */
    public interface Service {
        @GET("jsf/rfws/schedule/getSetup")
        Observable<Response<ResponseBody>> getSetup();

        @GET("jsf/rfws/schedule/getEventTypes")
        Observable<Response<ResponseBody>> getEventTypes();

        @GET("jsf/rfws/schedule/getTemplate")
        Observable<Response<ResponseBody>> getTemplate(@Query("id") long id);

        @GET("jsf/rfws/schedule/getEvent")
        Observable<Response<ResponseBody>> getEvent(@Query("id") long id);

        @FormUrlEncoded
        @POST("jsf/rfws/schedule/saveEvent")
        Observable<Response<ResponseBody>> saveEvent(@Field("entity") String entity);

        @POST("jsf/rfws/schedule/deleteEvent")
        Observable<Response<ResponseBody>> deleteEvent(@Query("id") long id);

        @GET("jsf/rfws/schedule/getMyEvents")
        Observable<Response<ResponseBody>> getMyEvents(@Query("from") String from, @Query("to") String to, @Query("type") String type);

        @GET("jsf/rfws/schedule/getSharedEvents")
        Observable<Response<ResponseBody>> getSharedEvents(@Query("uids") String uids, @Query("from") String from,
                                                           @Query("to") String to, @Query("type") String type);
    }

    private static Service service() {
        return AppConfig.getInstance().createService(ServerConfig.getBaseUrl(), Service.class);
    }

    private static Observable<JSONObject> json(Observable<Response<ResponseBody>> call) {
        return call.flatMap(ResponseMapper::validate).map(response -> JSON.parseObject(ResponseMapper.body(response)));
    }

    /** {code: 1 when there is no setup, data: {header, footer: the fields}}. */
    public static Observable<JSONObject> fetchSetup() {
        return json(service().getSetup());
    }

    /** {result: the event types}. */
    public static Observable<JSONObject> fetchEventTypes() {
        return json(service().getEventTypes());
    }

    /** {jsonMain, jsonFooter: attendee rows, jsonRemark: "table.field" values}. */
    public static Observable<JSONObject> fetchTemplate(long id) {
        return json(service().getTemplate(id));
    }

    /** The event as an entity in JSON; id 0 gives the blank event new ones start from. */
    public static Observable<String> fetchEventJson(long id) {
        return service().getEvent(id).flatMap(ResponseMapper::validate).map(ResponseMapper::body);
    }

    /** Codes and names of the users with the ids ("3,7"), as lookup rows. */
    public static Observable<JSONObject> fetchAttendeeCodes(String ids) {
        return ProductLookupApi.lookup("schEventUser", "conds=id=in=" + ids);
    }

    /** Saves the event (an entity in JSON); gives its id. */
    public static Observable<Long> saveEvent(String entity) {
        return json(service().saveEvent(entity)).map(json -> json.getLong("id"));
    }

    public static Observable<Boolean> deleteEvent(long id) {
        return json(service().deleteEvent(id)).map(json -> json.getBooleanValue("result"));
    }

    /** {result: the user's events between the UTC times, of the type code or all for ""}. */
    public static Observable<JSONObject> getMyEvents(String from, String to, String type) {
        return json(service().getMyEvents(from, to, type));
    }

    /** {result: the events of the users between the UTC times}; no user ids means all users. */
    public static Observable<JSONObject> getSharedEvents(long[] uids, String from, String to, String type) {
        StringBuilder ids = new StringBuilder();
        for (long uid : uids) {
            ids.append(ids.length() > 0 ? "," : "").append(uid);
        }
        return json(service().getSharedEvents(ids.toString(), from, to, type));
    }
}
