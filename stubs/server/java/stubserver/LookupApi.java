package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;

/**
 * Lookups of records by type (the table of that name; users for the user types) with keyword,
 * conditions and row range, and the signed-in user's rights in a module.
 */
final class LookupApi {
    private LookupApi() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.route("GET /jsf/rfws/search/lookup/*", request -> {
            request.user();
            String type = request.path.substring("/jsf/rfws/search/lookup/".length());
            String table = type.equals("schEventUser") || type.equals("user") ? "users" : type;
            String keyword = request.param("quickSearchStr", "").toLowerCase();
            String[] conds = request.param("conds", "").isEmpty() ? new String[0] : request.param("conds").split(";");
            long beId = Long.parseLong(request.param("beId", "0"));
            List<JSONObject> rows = store.select(table, row -> (desc(row) + " " + row.getString("code")).toLowerCase().contains(keyword)
                    && matches(row, conds) && (beId == 0 || !row.containsKey("beId") || row.getLongValue("beId") == beId));
            int start = Integer.parseInt(request.param("startRow", "1"));
            int end = Math.min(rows.size(), Integer.parseInt(request.param("endRow", String.valueOf(rows.size()))));
            JSONArray values = new JSONArray();
            for (JSONObject row : rows.subList(Math.min(start - 1, end), end)) {
                values.add(shown(row));
            }
            return new JSONObject(true).fluentPut("values", values).fluentPut("formatFieldDesc",
                    new JSONObject(true).fluentPut("code", "Code").fluentPut("desc", "Description"));
        });
        server.route("GET /jsf/rfws/core/getModuleRight", request -> {
            String user = request.user().getString("code");
            JSONObject right = store.first("moduleRights", row -> row.getString("module").equals(request.param("module"))
                    && row.getJSONArray("users").contains(user));
            JSONObject result = right == null ? new JSONObject() : (JSONObject) right.clone();
            result.remove("users");
            return result;
        });
    }

    static String desc(JSONObject row) {
        return row.containsKey("desc") ? row.getString("desc") : row.getString("name");
    }

    /** The row as a lookup shows it: without secrets, with a desc. */
    static JSONObject shown(JSONObject row) {
        JSONObject shown = new JSONObject(true);
        shown.putAll(row);
        shown.remove("password");
        shown.put("desc", desc(row));
        return shown;
    }

    /** Conditions "field=equal|unequal|in=value", values of "in" separated by commas. */
    static boolean matches(JSONObject row, String[] conds) {
        for (String cond : conds) {
            String[] part = cond.split("=", 3);
            String value = row.getString(part[0]);
            boolean hit = part[1].equals("in") ? Arrays.asList(part[2].split(",")).contains(value) : part[2].equals(value);
            if (hit == part[1].equals("unequal")) {
                return false;
            }
        }
        return true;
    }
}
