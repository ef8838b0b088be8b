package com.zaldator.m18mobile;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.Response;

/** Calls of the alert, dashboard and AI assistant screens; an error answer ends the chain with the server's message. */
public final class CommonApi {
    private CommonApi() {
    }

    static CommonService service() {
        return AppConfig.getInstance().createService(ServerConfig.getBaseUrl(), CommonService.class);
    }

    /** The body of a successful answer. */
    static Observable<Response<ResponseBody>> checked(Observable<Response<ResponseBody>> call) {
        return call.flatMap(ResponseMapper::validate).map(response -> {
            if (!response.isSuccessful()) {
                ErrorHandler.handleError(response);
            }
            return response;
        });
    }

    static Observable<String> text(Observable<Response<ResponseBody>> call) {
        return checked(call).map(BodyReader::readBody);
    }

    static Observable<JSONObject> json(Observable<Response<ResponseBody>> call) {
        return text(call).map(JSON::parseObject);
    }

    static Observable<byte[]> bytes(Observable<Response<ResponseBody>> call) {
        return checked(call).map(response -> response.body().bytes());
    }

    public static Observable<JSONArray> getAlerts() {
        return text(service().getAlerts()).map(JSON::parseArray);
    }

    /** ids: alert ids joined by commas. */
    public static Observable<String> setAlertsRead(String ids, boolean read) {
        return text(service().setAlertsRead(ids, read));
    }

    public static Observable<String> deleteAlerts(String ids) {
        return text(service().deleteAlerts(ids));
    }

    public static Observable<JSONObject> getDashboard(long id) {
        return json(service().getDashboard(id));
    }

    /** The chart option of the dashboard's widget, for the chart page; empty when it has no data. */
    public static Observable<String> getDashboardChart(long id, long widgetId) {
        return json(service().getDashboardChart(id, widgetId)).map(result -> result.getString("option"));
    }

    /** The table rows of the dashboard from the offset on, one page at most. */
    public static Observable<JSONArray> getDashboardRows(long id, int offset) {
        return json(service().getDashboardRows(id, offset)).map(result -> result.getJSONArray("rows"));
    }

    /** The dashboard as a file of the format ("pdf", "xls"); legacy servers export at the older path. */
    public static Observable<byte[]> exportDashboard(long id, String format, boolean legacy) {
        return bytes(legacy ? service().exportDashboardLegacy(id, format) : service().exportDashboard(id, format));
    }
}
