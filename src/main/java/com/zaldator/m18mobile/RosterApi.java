package com.zaldator.m18mobile;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/** The roster's server calls: the rows of a work group and the leave applications of its entries. */
public final class RosterApi {
    private RosterApi() {
    }

    /** Retrofit interface of the roster endpoints; paths are shared with stubs/server. */
    public interface Service {
        @GET("jsf/rfws/roster/getRosterArranges")
        Observable<Response<ResponseBody>> getRosterArranges(@QueryMap Map<String, Object> params);

        @GET("jsf/rfws/roster/getLeaveApp")
        Observable<Response<ResponseBody>> getLeaveApp(@Query("id") long id);
    }

    private static Service service() {
        return AppConfig.getInstance().createService(ServerConfig.getBaseUrl(), Service.class);
    }

    /** {rosterArranges: a page of employee rows, leaveTypes: id to code of the leaves shown}. */
    public static Observable<JSONObject> getRosterArranges(Map<String, Object> params) {
        return service().getRosterArranges(params).flatMap(ResponseMapper::validate)
                .map(response -> JSON.parseObject(ResponseMapper.body(response)));
    }

    public static Observable<JSONObject> getLeaveApp(long id) {
        return service().getLeaveApp(id).flatMap(ResponseMapper::validate)
                .map(response -> JSON.parseObject(ResponseMapper.body(response)));
    }
}
