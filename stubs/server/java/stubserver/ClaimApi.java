package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;

/**
 * Expense claims: the payment date of a claim type for a claim date (its pay day of the month
 * after the claim's), and the submit of a claim, one line per expense.
 */
final class ClaimApi {
    private ClaimApi() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.route("GET /jsf/rfws/payroll/getPaymentDate", request -> FormApi.data(new JSONObject().fluentPut("paymentDate",
                paymentDate(claimType(store, request.longParam("claimTypeId")), request.param("date")))));
        server.form("claim", request -> {
            JSONObject claim = FormApi.main(request);
            JSONArray lines = JSON.parseArray(request.param("footerJson", "[]"));
            if (lines.isEmpty()) {
                throw new StubServer.Refusal(400, "A claim needs an expense");
            }
            for (int i = 0; i < lines.size(); i++) {
                JSONObject line = lines.getJSONObject(i);
                if (line.getString("date") == null || line.getString("date").isEmpty()) {
                    throw new StubServer.Refusal(400, "The date is required");
                }
                if (line.getDoubleValue("amount") <= 0) {
                    throw new StubServer.Refusal(400, "The amount is required");
                }
                if (store.first("lookups", row -> "currency".equals(row.getString("type")) && row.getLongValue("st_id") == line.getLongValue("curId")) == null) {
                    throw new StubServer.Refusal(400, "No such currency");
                }
                line.put("payDate", paymentDate(claimType(store, line.getLongValue("claimTypeId")), line.getString("date")));
            }
            claim.put("lines", lines);
            claim.put("attachments", FormApi.attachments(store, request));
            return FormApi.save(store, request, "claims", claim, "Claim submitted");
        });
    }

    private static JSONObject claimType(Store store, long id) {
        JSONObject type = store.first("lookups", row -> "claimType".equals(row.getString("type")) && row.getLongValue("st_id") == id);
        if (type == null) {
            throw new StubServer.Refusal(400, "No such claim type");
        }
        return type;
    }

    private static String paymentDate(JSONObject claimType, String date) {
        return LocalDate.parse(date).plusMonths(1).withDayOfMonth(claimType.getIntValue("payDay")).toString();
    }
}
