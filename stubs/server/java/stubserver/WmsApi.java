package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;

/**
 * Warehouse data capture (WMS) and transport tasks (TMS): settings and barcode formats of the
 * user's business entities, lookups of products, locations, units, formats and users, the upload
 * of scanned groups into WMS records, and the TMS tasks of a business entity.
 */
final class WmsApi {
    private static final Map<String, String> LOOKUPS = new TreeMap<>();

    static {
        LOOKUPS.put("pro", "wmsProducts");
        LOOKUPS.put("trdgpro", "wmsProducts");
        LOOKUPS.put("approvedLoc", "wmsLocations");
        LOOKUPS.put("wmsbcfmt", "wmsBarcodeFormats");
        LOOKUPS.put("unit", "wmsUnits");
        LOOKUPS.put("proDualUnit", "wmsUnits");
        LOOKUPS.put("user", "users");
    }

    private WmsApi() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.route("GET /jsf/rfws/wms/getSettings", request -> StubServer.array(
                store.select("wmsSettings", row -> entities(request.user()).contains(row.getLong("beId")))));
        server.route("GET /jsf/rfws/wms/checkUploadState", request -> new JSONObject().fluentPut("allowed",
                !store.select("wmsSettings", row -> entities(request.user()).contains(row.getLong("beId"))
                        && row.getBooleanValue("uploadOpen")).isEmpty()));
        server.route("GET /jsf/rfws/wms/getBarcodeFormats", request -> {
            long formatId = request.longParam("formatId");
            List<Long> entities = entities(request.user());
            JSONArray formats = new JSONArray();
            for (JSONObject format : store.select("wmsBarcodeFormats", row -> entities.contains(row.getLong("beId")))) {
                formats.add(format.getLongValue("id") == formatId ? 0 : formats.size(), format);
            }
            return formats;
        });
        server.route("GET /jsf/rfws/wms/exportConfig", request -> {
            long beId = ownEntity(request);
            return new JSONObject()
                    .fluentPut("settings", store.first("wmsSettings", row -> row.getLongValue("beId") == beId))
                    .fluentPut("formats", StubServer.array(store.select("wmsBarcodeFormats", row -> row.getLongValue("beId") == beId)));
        });
        server.route("GET /jsf/rfws/wms/getSourceIds", request -> {
            List<String> codes = Arrays.asList(request.param("sourceIds").split(","));
            JSONArray ids = new JSONArray();
            for (JSONObject doc : store.select("wmsSourceDocs", row -> row.getString("type").equals(request.param("sourceType"))
                    && codes.contains(row.getString("code")) && row.getLongValue("beId") == request.longParam("beId"))) {
                ids.addAll(doc.getJSONArray("proIds"));
            }
            return ids;
        });
        server.route("GET /jsf/rfws/wms/lookup", request -> lookup(store, request));
        server.route("POST /jsf/rfws/wms/uploadGroups", request -> upload(store, request));
        server.route("GET /jsf/rfws/search/search", request -> {
            if (!"proPhoto".equals(request.param("stSearch"))) {
                throw new StubServer.Refusal(400, "Unknown search: " + request.param("stSearch"));
            }
            String code = conditions(request.param("conds")).get("prophoto.hId.pro.code");
            return new JSONObject().fluentPut("values", StubServer.array(store.select("proPhotos",
                    row -> row.getString("proCode").equals(code) && row.getBooleanValue("print"))));
        });
        server.route("GET /jsf/rfws/tms/getTasks", request -> {
            List<Long> entities = request.longParam("beId") > 0 ? Arrays.asList(ownEntity(request)) : entities(request.user());
            return StubServer.array(store.select("tmsTasks", row -> entities.contains(row.getLong("beId"))));
        });
    }

    static List<Long> entities(JSONObject user) {
        return user.getJSONArray("businessEntities").toJavaList(Long.class);
    }

    /** The beId of the request, which must be one of the user's business entities. */
    private static long ownEntity(StubServer.Request request) {
        long beId = request.longParam("beId");
        if (!entities(request.user()).contains(beId)) {
            throw new StubServer.Refusal(403, "The business entity is not open to this user");
        }
        return beId;
    }

    /** "a=equal=1=and=b=in=0,5" as {a: "1", b: "0,5"}. */
    static Map<String, String> conditions(String filter) {
        Map<String, String> conditions = new TreeMap<>();
        if (filter != null && !filter.isEmpty()) {
            for (String condition : filter.split("=and=")) {
                String[] parts = condition.split("=", 3);
                conditions.put(parts[0], parts.length < 3 ? "" : parts[2]);
            }
        }
        return conditions;
    }

    private static JSONObject lookup(Store store, StubServer.Request request) {
        String table = LOOKUPS.get(request.param("type"));
        if (table == null) {
            throw new StubServer.Refusal(400, "Unknown lookup: " + request.param("type"));
        }
        request.user();
        Map<String, String> conditions = conditions(request.param("filter", ""));
        String keyword = request.param("keyword", "").toLowerCase(Locale.ROOT);
        long beId = Long.parseLong(request.param("beId", "0"));
        Predicate<JSONObject> match = row -> {
            for (Map.Entry<String, String> condition : conditions.entrySet()) {
                if (!Arrays.asList(condition.getValue().split(",")).contains(row.getString(condition.getKey()))) {
                    return false;
                }
            }
            return (beId == 0 || !row.containsKey("beId") || row.getLongValue("beId") == 0 || row.getLongValue("beId") == beId)
                    && (keyword.isEmpty() || text(row).contains(keyword));
        };
        List<JSONObject> rows = store.select(table, match);
        int page = Integer.parseInt(request.param("page", "0"));
        int size = Integer.parseInt(request.param("rows", "20"));
        JSONArray values = new JSONArray();
        for (JSONObject row : rows.subList(Math.min(rows.size(), page * size), Math.min(rows.size(), (page + 1) * size))) {
            values.add(new JSONObject().fluentPut("stId", row.getLongValue("id")).fluentPut("stCode", row.getString("code"))
                    .fluentPut("stDesc", row.containsKey("desc") ? row.getString("desc") : row.getString("name"))
                    .fluentPut("barCode", row.getString("barCode")).fluentPut("beId", row.getLongValue("beId")));
        }
        return new JSONObject().fluentPut("values", values).fluentPut("size", rows.size());
    }

    private static String text(JSONObject row) {
        return (row.getString("code") + " " + row.getString("desc") + " " + row.getString("name") + " "
                + row.getString("barCode")).toLowerCase(Locale.ROOT);
    }

    /**
     * Saves each group's rows that pass as one WMS record of the format's target module; refused rows
     * come back with their messages. For a business entity from WMS version 205065 on, a refused row
     * refuses its whole group. A draft is saved as it is, without the row checks. A group without a
     * known format of the user's business entities or without a location of that business entity is
     * refused whole.
     */
    private static JSONArray upload(Store store, StubServer.Request request) {
        JSONObject user = request.user();
        JSONArray results = new JSONArray();
        for (Object item : JSON.parseArray(request.param("groups"))) {
            JSONObject group = (JSONObject) item;
            JSONObject format = store.byId("wmsBarcodeFormats", group.getLongValue("formatId"));
            if (format == null || !entities(user).contains(format.getLong("beId"))) {
                throw new StubServer.Refusal(400, "Unknown barcode format " + group.getLongValue("formatId"));
            }
            JSONObject location = store.byId("wmsLocations", group.getLongValue("locId"));
            if (location == null || location.getLongValue("beId") != format.getLongValue("beId")) {
                throw new StubServer.Refusal(400, "A location of the business entity is required");
            }
            boolean draft = group.getBooleanValue("draft");
            JSONObject setting = store.first("wmsSettings", row -> row.getLongValue("beId") == format.getLongValue("beId"));
            boolean wholeGroup = setting != null && setting.getString("wmsVersion").compareTo("205065") >= 0;
            JSONArray saved = new JSONArray();
            JSONArray passIds = new JSONArray();
            JSONObject fail = new JSONObject().fluentPut("pass", false).fluentPut("dataIds", new JSONArray())
                    .fluentPut("msgs", new JSONArray());
            for (Object rowItem : group.getJSONArray("data")) {
                JSONObject row = (JSONObject) rowItem;
                String error = draft ? null : rowError(store, row, format);
                if (error == null) {
                    passIds.add(row.getLongValue("__id"));
                    saved.add(row);
                } else {
                    fail.getJSONArray("dataIds").add(row.getLongValue("__id"));
                    fail.getJSONArray("msgs").add(new JSONObject().fluentPut("errorDesc", error).fluentPut("locators",
                            new JSONArray().fluentAdd(new JSONObject().fluentPut("row", row.getLongValue("__id") + 1))));
                }
            }
            JSONArray details = new JSONArray();
            if (!saved.isEmpty() && !(wholeGroup && !fail.getJSONArray("dataIds").isEmpty())) {
                JSONObject record = store.save("wmsRecords", new JSONObject()
                        .fluentPut("code", String.format("WMS%05d", store.table("wmsRecords").size() + 1))
                        .fluentPut("formatId", format.getLongValue("id")).fluentPut("tarModule", format.getString("tarModule"))
                        .fluentPut("beId", format.getLongValue("beId")).fluentPut("locId", location.getLongValue("id"))
                        .fluentPut("tDate", group.getString("tDate")).fluentPut("draft", draft)
                        .fluentPut("submit", request.param("submit", "false")).fluentPut("userId", group.getLongValue("saveUserId"))
                        .fluentPut("rows", saved));
                details.add(new JSONObject().fluentPut("pass", true).fluentPut("draft", record.getBooleanValue("draft"))
                        .fluentPut("code", record.getString("code")).fluentPut("dataIds", passIds));
            }
            if (!fail.getJSONArray("dataIds").isEmpty()) {
                details.add(fail);
            }
            results.add(new JSONObject().fluentPut("formatId", format.getLongValue("id")).fluentPut("details", details));
        }
        return results;
    }

    /**
     * Why a row can't be saved: no product or no known product of the business entity, or no
     * quantity. The product and quantity fields of the format are checked whether the row holds
     * them or not.
     */
    private static String rowError(Store store, JSONObject row, JSONObject format) {
        long beId = format.getLongValue("beId");
        List<String> problems = new ArrayList<>();
        Set<String> keys = new LinkedHashSet<>(row.keySet());
        for (Object field : format.getJSONArray("includedFields")) {
            keys.add(((JSONObject) field).getString("tarField"));
        }
        for (String key : keys) {
            if (key.contains("proId")) {
                String code = row.getString(key);
                if (code == null || code.isEmpty()) {
                    problems.add("A product is required");
                } else if (store.first("wmsProducts", pro -> pro.getString("code").equals(code)
                        && (pro.getLongValue("beId") == 0 || pro.getLongValue("beId") == beId)) == null) {
                    problems.add("Unknown product " + code);
                }
            } else if (key.contains("qty") && !key.contains("dualQty") && row.getDoubleValue(key) <= 0) {
                problems.add("The quantity must be more than 0");
            }
        }
        return problems.isEmpty() ? null : String.join("; ", problems);
    }
}
