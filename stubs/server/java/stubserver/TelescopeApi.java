package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The telescope: its lookup modules, the records linked to a record (the "relations" table links
 * two records both ways) grouped by module, and records of a module as name cards.
 */
final class TelescopeApi {
    private TelescopeApi() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.route("GET /jsf/rfws/telescope/getAvailableLookups", request -> {
            request.user();
            return StubServer.array(store.table("telescopeLookups"));
        });
        server.route("GET /jsf/rfws/telescope/getRelatedRecords", request -> {
            request.user();
            String module = request.param("module");
            long id = request.longParam("id");
            Map<String, JSONObject> groups = new LinkedHashMap<>();
            for (JSONObject link : store.select("relations", row -> true)) {
                for (String side : new String[]{"a", "b"}) {
                    String other = side.equals("a") ? "b" : "a";
                    if (link.getString(side).equals(module) && link.getLongValue(side + "Id") == id) {
                        String code = link.getString(other);
                        JSONObject record = store.byId(code, link.getLongValue(other + "Id"));
                        JSONObject group = groups.computeIfAbsent(code, key -> new JSONObject()
                                .fluentPut("code", key).fluentPut("mess", moduleName(store, key))
                                .fluentPut("ids", new JSONArray()).fluentPut("lastModifyDate", ""));
                        group.getJSONArray("ids").add(record.getLongValue("id"));
                        if (record.getString("lastModifyDate").compareTo(group.getString("lastModifyDate")) > 0) {
                            group.put("lastModifyDate", record.getString("lastModifyDate"));
                        }
                    }
                }
            }
            return StubServer.array(groups.values());
        });
        server.route("GET /jsf/rfws/telescope/getNameCards", request -> {
            request.user();
            String module = request.param("module");
            List<String> ids = Arrays.asList(request.param("ids").split(","));
            List<JSONObject> rows = store.select(module, row -> ids.contains(row.getString("id")));
            int end = (int) Math.min(rows.size(), request.longParam("endRow"));
            JSONArray values = new JSONArray();
            for (JSONObject row : rows.subList(Math.min((int) request.longParam("startRow") - 1, end), end)) {
                values.add(LookupApi.shown(row));
            }
            JSONObject lookup = store.first("telescopeLookups", row -> row.getString("code").equals(module));
            return new JSONObject(true).fluentPut("config", new JSONObject().fluentPut("imgCode", lookup == null ? "" : lookup.getString("imgCode")))
                    .fluentPut("values", values)
                    .fluentPut("formatFieldDesc", lookup == null ? new JSONObject().fluentPut("code", "Code") : lookup.getJSONObject("cardFields"));
        });
    }

    private static String moduleName(Store store, String code) {
        JSONObject lookup = store.first("telescopeLookups", row -> row.getString("code").equals(code));
        return lookup == null ? code : lookup.getString("mess");
    }
}
