package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** Login (the user's account, session token, server application versions, business entities and modules), menu rights, the current year. */
final class CoreApi {
    private CoreApi() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.route("POST /jsf/rfws/core/login", request -> {
            String code = request.param("username");
            JSONObject user = store.first("users", row -> row.getString("code").equalsIgnoreCase(code));
            if (user == null || !user.getString("password").equals(request.param("password", ""))) {
                throw new StubServer.Refusal(401, "Invalid user or password");
            }
            JSONObject account = new JSONObject()
                    .fluentPut("uid", user.getLongValue("id"))
                    .fluentPut("code", user.getString("code"))
                    .fluentPut("name", user.getString("name"))
                    .fluentPut("token", store.signIn(user));
            JSONArray modules = StubServer.array(store.select("modules",
                    row -> row.getJSONArray("users").contains(user.getString("code"))));
            JSONArray entities = new JSONArray();
            for (Object id : user.getJSONArray("businessEntities")) {
                entities.add(store.byId("businessEntities", ((Number) id).longValue()));
            }
            return new JSONObject()
                    .fluentPut("account", account)
                    .fluentPut("apps", store.table("apps").getJSONObject(0))
                    .fluentPut("businessEntities", entities)
                    .fluentPut("modules", modules);
        });
        server.route("GET /jsf/rfws/core/getMenuRight", request -> {
            String code = request.user().getString("code");
            String menu = request.param("menuCode");
            boolean right = store.first("menuRights", row -> menu.equals(row.getString("menuCode"))
                    && row.getJSONArray("users").contains(code)) != null;
            return data(new JSONObject().fluentPut("visitRight", right));
        });
        server.route("GET /jsf/rfws/core/getCurrentYear", request ->
                data(new JSONObject().fluentPut("year", java.time.Year.now().getValue())));
    }

    /** The usual answer shape: {"data": value}. */
    static JSONObject data(Object value) {
        return new JSONObject().fluentPut("data", value);
    }
}
