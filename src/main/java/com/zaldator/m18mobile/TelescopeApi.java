/*
 * Wraps the telescope web endpoints as RxJava observables. Each call gets a Retrofit service on
 * the configured base URL, lets ResponseMapper.validate reject failed responses, and parses the
 * body with fastjson. Lookups and related records come back as arrays, and name cards as an
 * object.
 */
package com.zaldator.m18mobile;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The telescope's server calls: lookup modules, records related to a record, and name cards. */
public final class TelescopeApi {
    private TelescopeApi() {
    }

    /** Retrofit interface of the telescope endpoints; paths are shared with stubs/server. */
    public interface Service {
        @GET("jsf/rfws/telescope/getAvailableLookups")
        Observable<Response<ResponseBody>> getAvailableLookups();

        @GET("jsf/rfws/telescope/getRelatedRecords")
        Observable<Response<ResponseBody>> getRelatedRecords(@Query("module") String module, @Query("id") long id);

        /**
         * ids go out as one comma-joined string; startRow and endRow bound the rows returned.
         */
        @GET("jsf/rfws/telescope/getNameCards")
        Observable<Response<ResponseBody>> getNameCards(@Query("module") String module, @Query("ids") String ids,
                                                        @Query("startRow") int startRow, @Query("endRow") int endRow);
    }

    private static Service service() {
        // The base URL is read on each call, so a changed server setting applies to the next
        // request.
        return AppConfig.getInstance().createService(ServerConfig.getBaseUrl(), Service.class);
    }

    public static Observable<JSONArray> fetchAvailableLookups() {
        return service().getAvailableLookups().flatMap(ResponseMapper::validate)
                .map(response -> JSON.parseArray(ResponseMapper.body(response)));
    }

    public static Observable<JSONArray> fetchRelatedRecords(String module, long id) {
        return service().getRelatedRecords(module, id).flatMap(ResponseMapper::validate)
                .map(response -> JSON.parseArray(ResponseMapper.body(response)));
    }

    /** Rows from startRow to endRow (from 1) of the records with the ids: {config, values, formatFieldDesc}. */
    public static Observable<JSONObject> fetchNameCards(String module, List<Long> ids, int startRow, int endRow) {
        // Builds the list without a leading comma, so ids [3, 7] give "3,7"; an empty list sends
        // an empty string.
        StringBuilder idText = new StringBuilder();
        for (Long id : ids) {
            idText.append(idText.length() > 0 ? "," : "").append(id);
        }
        // Feature.OrderedField parses the object with its keys kept in the order the server sent
        // them.
        return service().getNameCards(module, idText.toString(), startRow, endRow).flatMap(ResponseMapper::validate)
                .map(response -> JSON.parseObject(ResponseMapper.body(response), Feature.OrderedField));
    }
}
