package stubserver;

import com.alibaba.fastjson.JSONObject;

/**
 * Pay documents of the signed-in user: the kinds he may enquire, his documents of a year and his
 * casual payroll of a month (both with the myPayrollEnquiry menu right).
 */
final class PayrollApi {
    private PayrollApi() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.route("GET /jsf/rfws/payroll/getPayDocOptions", request -> CoreApi.data(store.table("payDocOptions")));
        server.route("GET /jsf/rfws/payroll/getPayrollList", request -> {
            JSONObject user = request.user();
            if (!FormApi.hasMenuRight(store, user, "myPayrollEnquiry")) {
                throw new StubServer.Refusal(403, "You have no access right to the payroll enquiry");
            }
            String code = user.getString("code");
            int year = Integer.parseInt(request.param("year"));
            String kind = request.param("docOption", "");
            String docOption = kind.isEmpty() ? "paySlip" : kind;
            return CoreApi.data(StubServer.array(store.select("payrolls", row -> code.equals(row.getString("user"))
                    && row.getIntValue("year") == year && docOption.equals(row.getString("docOption")))));
        });
        server.route("GET /jsf/rfws/payroll/getCasualPayrollList", request -> {
            JSONObject user = request.user();
            if (!FormApi.hasMenuRight(store, user, "myPayrollEnquiry")) {
                throw new StubServer.Refusal(403, "You have no access right to the payroll enquiry");
            }
            String code = user.getString("code");
            int year = Integer.parseInt(request.param("year"));
            int month = Integer.parseInt(request.param("month"));
            return CoreApi.data(StubServer.array(store.select("casualPayrolls", row -> code.equals(row.getString("user"))
                    && row.getIntValue("year") == year && row.getIntValue("month") == month)));
        });
    }
}
