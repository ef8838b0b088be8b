package stubserver;

import com.alibaba.fastjson.JSONObject;

/** IR56B forms: whether the user is employed under Hong Kong law, and his forms by financial year. */
final class Ir56bApi {
    private Ir56bApi() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.route("GET /jsf/rfws/hr/getHkLawEmployee", request -> {
            String code = request.user().getString("code");
            return CoreApi.data(new JSONObject().fluentPut("isHKLawEmp",
                    store.first("hkLawEmployees", row -> code.equals(row.getString("user"))) != null));
        });
        server.route("GET /jsf/rfws/payroll/getFinYearSummary", request -> {
            String code = request.user().getString("code");
            int from = Integer.parseInt(request.param("finYearFrom"));
            int to = Integer.parseInt(request.param("finYearTo"));
            return CoreApi.data(StubServer.array(store.select("ir56bForms", row -> code.equals(row.getString("user"))
                    && row.getIntValue("finYear") >= from && row.getIntValue("finYear") <= to)));
        });
    }
}
