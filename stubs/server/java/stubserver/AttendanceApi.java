package stubserver;

import com.alibaba.fastjson.JSONObject;

/**
 * Attendance: whether overtime applications show an OT type, and the submits of overtime
 * applications (for users with the myOTApp menu right) and of time card records and punches.
 */
final class AttendanceApi {
    private AttendanceApi() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.route("GET /jsf/rfws/hr/getOtTypeDisplay", request -> FormApi.data(new JSONObject()
                .fluentPut("isDisplayOTType", store.table("otSettings").getJSONObject(0).getBooleanValue("isDisplayOTType"))));
        server.form("otApp", request -> {
            JSONObject user = request.user();
            if (!FormApi.hasMenuRight(store, user, "myOTApp")) {
                throw new StubServer.Refusal(400, "Overtime application is not enabled for " + user.getString("name"));
            }
            JSONObject otApp = FormApi.main(request, "startDate", "endDate", "startTime", "endTime", "filingDate", "otMins");
            if ((otApp.getString("startDate") + otApp.getString("startTime")).compareTo(otApp.getString("endDate") + otApp.getString("endTime")) >= 0) {
                throw new StubServer.Refusal(400, "The start must be earlier than the end");
            }
            int otType = otApp.getIntValue("otTypeId");
            if (otType != 0 && store.first("lookups", row -> "otType".equals(row.getString("type")) && row.getIntValue("st_id") == otType) == null) {
                throw new StubServer.Refusal(400, "No such OT type");
            }
            otApp.put("attachments", FormApi.attachments(store, request));
            return FormApi.save(store, request, "otApps", otApp, "Overtime application submitted");
        });
        server.form("timeCardRec", request -> {
            JSONObject record = FormApi.main(request, "tcDate", "tcTime");
            record.put("attachments", FormApi.attachments(store, request));
            return FormApi.save(store, request, "timeCardRecs", record, "Time card record submitted");
        });
    }
}
