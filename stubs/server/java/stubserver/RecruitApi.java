package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;

/**
 * Recruitment: the interviews of the signed-in interviewer (job applications), the assess statuses,
 * the resume layout, and the interviewer's assessments. A pending interview's assessment may be
 * submitted; it is stored and the job application takes its status, comments and scores.
 */
final class RecruitApi {
    private RecruitApi() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.route("GET /jsf/rfws/recruit/getAssessStatuses", request -> CoreApi.data(store.table("assessStatuses")));
        server.route("GET /jsf/rfws/recruit/getConfig", request -> CoreApi.data(store.table("resumeTabs")));
        server.route("GET /jsf/rfws/recruit/searchJobApps", request -> {
            String code = request.user().getString("code");
            String from = request.param("dateFrom", "");
            String to = request.param("dateTo", "");
            String name = decode(request.param("applicantName", "")).toLowerCase();
            String title = decode(request.param("title", "")).toLowerCase();
            List<String> statuses = Arrays.asList(request.param("assessStatus", "").split(","));
            String result = decode(request.param("result", ""));
            JSONArray found = new JSONArray();
            for (JSONObject app : store.select("jobApps", row -> code.equals(row.getString("interviewer")))) {
                String day = app.getString("schFrom").substring(0, 10);
                if ((from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)
                        && app.getString("applicantName").toLowerCase().contains(name)
                        && app.getString("jobTitle").toLowerCase().contains(title)
                        && (statuses.contains("") || statuses.contains(app.getString("assessStatusId")))
                        && (result.isEmpty() || result.equals(app.getString("result")))) {
                    found.add(shown(store, app));
                }
            }
            return CoreApi.data(found);
        });
        server.route("GET /jsf/rfws/recruit/getJobAppData", request ->
                CoreApi.data(shown(store, interview(store, request))));
        server.route("POST /jsf/rfws/recruit/submitAssessment", request -> {
            JSONObject app = interview(store, request);
            if (!"pending".equals(app.getString("result"))) {
                throw new StubServer.Refusal(409, "The interview is closed; its assessment can no longer change");
            }
            long status = request.longParam("assessStatusId");
            if (store.byId("assessStatuses", status) == null) {
                throw new StubServer.Refusal(400, "Choose an assess status");
            }
            JSONArray scores = JSON.parseArray(request.param("dataJson"));
            JSONArray results = app.getJSONArray("assessResults");
            for (int i = 0; i < scores.size(); i++) {
                int score = scores.getJSONObject(i).getIntValue("score");
                if (score < 0 || score > 999) {
                    throw new StubServer.Refusal(400, "A score is from 0 to 999");
                }
                for (int j = 0; j < results.size(); j++) {
                    if (results.getJSONObject(j).getLongValue("assessItemId") == scores.getJSONObject(i).getLongValue("assessItemId")) {
                        results.getJSONObject(j).put("score", score);
                    }
                }
            }
            String comments = decode(request.param("comments", ""));
            String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
            app.fluentPut("assessStatusId", status).fluentPut("comments", comments).fluentPut("lastModifyDate", now);
            store.save("assessments", new JSONObject().fluentPut("jobAppId", app.getLongValue("id"))
                    .fluentPut("interviewer", app.getString("interviewer"))
                    .fluentPut("assessType", request.longParam("assessType"))
                    .fluentPut("assessStatusId", status).fluentPut("comments", comments)
                    .fluentPut("scores", scores).fluentPut("date", now));
            return CoreApi.data(app.getLongValue("id"));
        });
    }

    /** The job application of the request's jobAppId, refused unless the user interviews it. */
    private static JSONObject interview(Store store, StubServer.Request request) {
        JSONObject app = store.byId("jobApps", request.longParam("jobAppId"));
        if (app == null || !request.user().getString("code").equals(app.getString("interviewer"))) {
            throw new StubServer.Refusal(404, "No such interview");
        }
        return app;
    }

    /** The record as the app reads it: with its status description, and editable while pending. */
    private static JSONObject shown(Store store, JSONObject app) {
        JSONObject status = store.byId("assessStatuses", app.getLongValue("assessStatusId"));
        return ((JSONObject) app.clone()).fluentPut("assessStatus", status == null ? "" : status.getString("desc"))
                .fluentPut("editable", "pending".equals(app.getString("result")));
    }

    private static String decode(String value) throws java.io.UnsupportedEncodingException {
        return URLDecoder.decode(value, "UTF-8");
    }
}
