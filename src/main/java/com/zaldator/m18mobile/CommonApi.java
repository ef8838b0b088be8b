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

    /** The assistant of the id; for 0 the user's first assistant. */
    public static Observable<JSONObject> getAssistant(long id) {
        return json(service().getAssistant(id));
    }

    /** The user's assistants as lookup records: id, code, desc, iconCode. */
    public static Observable<JSONArray> getAssistants() {
        return text(service().getAssistants()).map(JSON::parseArray);
    }

    public static Observable<JSONObject> saveAssistant(String assistant) {
        return json(service().saveAssistant(assistant));
    }

    /** The user's earlier questions to the assistant and their answers, oldest first. */
    public static Observable<JSONArray> getChatMessages(long assistantId) {
        return text(service().getChatMessages(assistantId)).map(JSON::parseArray);
    }

    /** Asks the assistant; files names the files sent with the question. The answer is in "answer". */
    public static Observable<JSONObject> chat(long assistantId, String message, String files) {
        return json(service().chat(assistantId, message, files));
    }

    public static Observable<JSONArray> getAiProviders() {
        return text(service().getAiProviders()).map(JSON::parseArray);
    }

    public static Observable<JSONArray> getAssistantEbis(long assistantId) {
        return text(service().getAssistantEbis(assistantId)).map(JSON::parseArray);
    }

    public static Observable<String> saveAssistantEbis(long assistantId, String ebis) {
        return text(service().saveAssistantEbis(assistantId, ebis));
    }

    /** The dashboards an assistant may read, as lookup records. */
    public static Observable<JSONArray> getEbiMenus() {
        return text(service().getEbiMenus()).map(JSON::parseArray);
    }

    /** The charts of the dashboard of that code, as lookup records. */
    public static Observable<JSONArray> getEbiFormats(String menu) {
        return text(service().getEbiFormats(menu)).map(JSON::parseArray);
    }
}
