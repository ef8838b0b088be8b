package stubserver;

import com.alibaba.fastjson.JSONObject;

/**
 * IR56B forms: whether the user is employed under Hong Kong law, and his forms by financial year
 * (with the myIR56BForm menu right, under Hong Kong law only).
 */
final class Ir56bApi {
    private Ir56bApi() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.route("GET /jsf/rfws/hr/getHkLawEmployee", request ->
                CoreApi.data(new JSONObject().fluentPut("isHKLawEmp", hkLawEmployee(store, request.user()))));
        server.route("GET /jsf/rfws/payroll/getFinYearSummary", request -> {
            JSONObject user = request.user();
            if (!FormApi.hasMenuRight(store, user, "myIR56BForm") || !hkLawEmployee(store, user)) {
                throw new StubServer.Refusal(403, "You have no access right to IR56B forms");
            }
            String code = user.getString("code");
            int from = Integer.parseInt(request.param("finYearFrom"));
            int to = Integer.parseInt(request.param("finYearTo"));
            return CoreApi.data(StubServer.array(store.select("ir56bForms", row -> code.equals(row.getString("user"))
                    && row.getIntValue("finYear") >= from && row.getIntValue("finYear") <= to)));
        });
    }

    private static boolean hkLawEmployee(Store store, JSONObject user) {
        return store.first("hkLawEmployees", row -> user.getString("code").equals(row.getString("user"))) != null;
    }
}
