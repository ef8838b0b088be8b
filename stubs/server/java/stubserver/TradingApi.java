package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Trading: module and app settings, templates, parties' defaults, product prices; purchase and
 * sales orders, quotations and stock takes saved (checked, their totals computed, coded) and
 * deleted (tables named by document type: po, so, qu, st); picking lists; POS sessions that a
 * device connects to and scans products into.
 */
final class TradingApi {
    private TradingApi() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.route("GET /jsf/rfws/trdg/moduleSettings", request -> {
            request.user();
            String tranType = request.param("tranType");
            JSONObject setting = store.first("moduleSettings", row -> row.getString("tranType").equals(tranType));
            return new JSONObject().fluentPut("data", setting == null ? new JSONArray() : new JSONArray().fluentAdd(setting));
        });
        server.route("GET /jsf/rfws/trdg/appSetting", request -> {
            request.user();
            JSONObject setting = store.first("appSettings", row -> row.getString("tranType").equals(request.param("tranType")));
            return setting == null ? new JSONObject().fluentPut("code", 1).fluentPut("data",
                    new JSONObject().fluentPut("header", new JSONObject()).fluentPut("footer", new JSONArray()))
                    : new JSONObject().fluentPut("code", 0).fluentPut("data", setting);
        });
        server.route("GET /jsf/rfws/trdg/templateData", request -> {
            request.user();
            JSONObject template = store.byId("template", request.longParam("templateId"));
            if (template == null) {
                throw new StubServer.Refusal(404, "No such template");
            }
            return new JSONObject().fluentPut("data", template.getJSONObject("data"));
        });
        server.route("GET /jsf/rfws/trdg/transaction", request -> {
            request.user();
            JSONObject doc = store.byId(request.param("tranType"), request.longParam("id"));
            if (doc == null) {
                throw new StubServer.Refusal(404, "No such document");
            }
            return new JSONObject().fluentPut("data", new JSONObject().fluentPut("main", doc.get("main"))
                    .fluentPut("footer", doc.get("footer")).fluentPut("charge", doc.get("charge")).fluentPut("remark", doc.get("remark")));
        });
        Map<String, Integer> lastCodes = new ConcurrentHashMap<>();
        server.route("POST /jsf/rfws/trdg/save", request -> save(store, lastCodes, request));
        server.route("POST /jsf/rfws/trdg/updateField", request -> {
            request.user();
            String field = request.param("field").replace("mainso.", "");
            long id = request.jsonParam("params").getLongValue(request.param("field"));
            String table = field.equals("venId") ? "ven" : field.equals("cusId") ? "cus" : null;
            JSONObject party = table == null ? null : store.byId(table, id);
            JSONObject defaults = party == null || party.getJSONObject("defaults") == null ? new JSONObject() : party.getJSONObject("defaults");
            return new JSONObject().fluentPut("data", defaults);
        });
        server.route("POST /jsf/rfws/trdg/delete", request -> {
            request.user();
            JSONObject doc = store.byId(request.param("tranType"), request.longParam("id"));
            if (doc == null) {
                throw new StubServer.Refusal(404, "No such document");
            }
            store.delete(request.param("tranType"), doc.getLongValue("id"));
            return new JSONObject().fluentPut("message", "Deleted " + doc.getString("code"));
        });
        server.route("GET /jsf/rfws/trdg/productData", request -> {
            request.user();
            long beId = request.longParam("beId");
            return new JSONObject().fluentPut("data", StubServer.array(store.select("pro",
                    row -> row.getLongValue("beId") == 0 || row.getLongValue("beId") == beId)));
        });
        server.route("GET /jsf/rfws/trdg/products", request -> {
            request.user();
            List<String> ids = Arrays.asList(request.param("ids").split(","));
            JSONArray products = new JSONArray();
            for (JSONObject row : store.select("pro", row -> ids.contains(row.getString("id")))) {
                products.add(new JSONObject().fluentPut("id", row.get("id")).fluentPut("code", row.get("code"))
                        .fluentPut("desc", row.get("desc")).fluentPut("saleUnitId", row.get("unitId"))
                        .fluentPut("saleUnitCode", row.get("unitCode")).fluentPut("unitCodes", new JSONArray().fluentAdd(row.get("unitCode"))));
            }
            return new JSONObject().fluentPut("data", products);
        });
        server.route("GET /jsf/rfws/trdg/tranPrice", request -> {
            request.user();
            JSONObject product = store.byId("pro", request.longParam("proId"));
            JSONArray data = new JSONArray();
            if (product != null) {
                boolean purchase = request.param("tranType").equals("po");
                data.add(new JSONObject().fluentPut("proId", product.getIntValue("id"))
                        .fluentPut("up", product.getDoubleValue(purchase ? "purchasePrice" : "salePrice"))
                        .fluentPut("disc", 0).fluentPut("unitId", product.get("unitId")).fluentPut("unitCode", product.get("unitCode"))
                        .fluentPut("bDesc", product.get("desc")));
            }
            return new JSONObject().fluentPut("data", data).fluentPut("updatePrice", true).fluentPut("updateDesc", true);
        });
        server.route("GET /jsf/rfws/trdg/printFile", request -> {
            request.user();
            JSONObject doc = store.byId(request.param("tranType"), request.longParam("id"));
            if (doc == null) {
                throw new StubServer.Refusal(404, "No such document");
            }
            // The printed document: its party, one line per product and its totals, on a page.
            List<String> lines = new ArrayList<>(Arrays.asList(doc.getString("desc")));
            for (Object line : doc.getJSONArray("footer")) {
                JSONObject row = (JSONObject) line;
                lines.add(row.getString("bDesc") + "  " + row.get("qty") + " x " + row.get("up") + " less " + row.get("disc") + "% = " + row.get("amt"));
            }
            lines.add("Amount " + doc.get("amt") + ", tax " + doc.get("taxAmt"));
            return Pdf.page(doc.getString("code"), lines);
        });
        registerPicking(server, store);
        registerPos(server, store);
    }

    /** A document with no lines, or an order with no party, is refused with a message; else its totals are computed and it is stored. */
    private static Object save(Store store, Map<String, Integer> lastCodes, StubServer.Request request) {
        request.user();
        String tranType = request.param("tranType");
        JSONObject main = request.jsonParam("jsonMain");
        JSONArray footer = JSON.parseArray(request.param("jsonFooter", "[]"));
        JSONArray charge = JSON.parseArray(request.param("jsonCharge", "[]"));
        String party = tranType.equals("po") ? "venId" : tranType.equals("st") ? null : "cusId";
        String error = footer.isEmpty() ? "A document needs at least one line."
                : party != null && main.getLongValue(party) <= 0 ? (party.equals("venId") ? "Choose the vendor first." : "Choose the customer first.")
                : tranType.equals("st") && main.getLongValue("locId") <= 0 ? "Choose the location first." : null;
        if (error != null) {
            return new JSONObject().fluentPut("code", "1").fluentPut("message", new JSONObject().fluentPut("errorDesc", error));
        }
        double lines = 0;
        for (int i = 0; i < footer.size(); i++) {
            JSONObject line = footer.getJSONObject(i);
            line.put("amt", round(line.getDoubleValue("qty") * line.getDoubleValue("up") * (100 - line.getDoubleValue("disc")) / 100));
            lines += line.getDoubleValue("amt");
        }
        double total = lines;
        for (int i = 0; i < charge.size(); i++) {
            JSONObject line = charge.getJSONObject(i);
            if (line.getDoubleValue("discRate") != 0) {
                line.put("amt", round(lines * line.getDoubleValue("discRate") / 100));
            }
            total += "charge".equals(line.getString("c_d")) ? line.getDoubleValue("amt") : -line.getDoubleValue("amt");
        }
        double vat = main.getDoubleValue("vatPer");
        main.put("amt", round(total));
        main.put("taxAmt", main.getBooleanValue("taxInclusive") ? round(total - total / (1 + vat / 100)) : round(total * vat / 100));
        JSONObject doc = main.getLongValue("id") > 0 ? store.byId(tranType, main.getLongValue("id")) : null;
        if (doc == null) {
            doc = new JSONObject();
            // Codes go on from the last one given per type, so a deleted document's code is never given again.
            main.put("code", tranType.toUpperCase() + lastCodes.merge(tranType, 1001, (last, first) -> last + 1));
        } else {
            main.put("code", doc.getString("code"));
        }
        doc.put("code", main.getString("code"));
        doc.put("desc", main.getString(tranType.equals("po") ? "venDesc" : tranType.equals("st") ? "locDesc" : "cliDesc"));
        doc.put("beId", request.longParam("beId"));
        doc.put("templateId", request.longParam("templateId"));
        doc.put("amt", main.get("amt"));
        doc.put("taxAmt", main.get("taxAmt"));
        doc.put("main", main);
        doc.put("footer", footer);
        doc.put("charge", charge);
        doc.put("remark", JSON.parseObject(request.param("jsonRemark", "{}")));
        store.save(tranType, doc);
        main.put("id", doc.getLongValue("id"));
        return new JSONObject().fluentPut("code", "0").fluentPut("data", new JSONObject().fluentPut("orderId", doc.getLongValue("id"))
                .fluentPut("orderCode", doc.getString("code")).fluentPut("tranType", tranType));
    }

    private static double round(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static void registerPicking(StubServer server, Store store) {
        server.route("GET /jsf/rfws/trdg/pickingLists", request -> {
            request.user();
            List<String> beIds = Arrays.asList(request.param("beIds").split(","));
            long locId = request.longParam("locId");
            boolean all = Boolean.parseBoolean(request.param("showAll", "true"));
            return new JSONObject().fluentPut("data", StubServer.array(store.select("pickingLists",
                    row -> beIds.contains(row.getJSONObject("be").getString("id")) && (locId == 0 || row.getLongValue("locId") == locId)
                            && (all || !"done".equals(row.getString("status"))))));
        });
        server.route("GET /jsf/rfws/trdg/pickingData", request -> {
            request.user();
            JSONObject list = store.byId("pickingLists", request.longParam("id"));
            if (list == null) {
                throw new StubServer.Refusal(404, "No such picking list");
            }
            return new JSONObject().fluentPut("data", new JSONObject().fluentPut("products", list));
        });
        server.route("GET /jsf/rfws/trdg/productBarCodes", request -> {
            request.user();
            long beId = request.longParam("beId");
            return new JSONObject().fluentPut("data", StubServer.array(store.select("proBarCodes",
                    row -> row.getLongValue("beId") == 0 || row.getLongValue("beId") == beId)));
        });
        server.route("POST /jsf/rfws/trdg/savePicking", request -> {
            request.user();
            JSONObject list = store.byId("pickingLists", request.longParam("id"));
            if (list == null) {
                throw new StubServer.Refusal(404, "No such picking list");
            }
            String action = request.param("action");
            JSONArray products = JSON.parseArray(request.param("products"));
            for (int i = 0; action.equals("clear") && i < products.size(); i++) {
                products.getJSONObject(i).fluentPut("finalQty", 0).fluentPut("scanned", 0).fluentPut("adjQty", 0);
            }
            list.put("products", products);
            list.put("parcels", JSON.parseArray(request.param("parcels")));
            list.put("status", action.equals("clear") ? "open" : action);
            return new JSONObject().fluentPut("data", list);
        });
    }

    private static void registerPos(StubServer server, Store store) {
        server.route("POST /jsf/rfws/trdg/pos/connect", request -> {
            request.user();
            JSONObject session = posSession(store, request.param("code"));
            session.put("connected", true);
            return new JSONObject().fluentPut("terminal", session.getString("terminal"));
        });
        server.route("POST /jsf/rfws/trdg/pos/upload", request -> {
            request.user();
            JSONObject session = posSession(store, request.param("code"));
            if (!session.getBooleanValue("connected")) {
                throw new StubServer.Refusal(409, "Not connected to " + session.getString("code"));
            }
            JSONArray items = session.getJSONArray("items") == null ? new JSONArray() : session.getJSONArray("items");
            items.addAll(JSON.parseArray(request.param("items")));
            session.put("items", items);
            return new JSONObject().fluentPut("count", items.size());
        });
        server.route("POST /jsf/rfws/trdg/pos/disconnect", request -> {
            request.user();
            posSession(store, request.param("code")).put("connected", false);
            return new JSONObject();
        });
        server.route("GET /jsf/rfws/trdg/pos/page", request -> {
            StringBuilder html = new StringBuilder("<html><body><h1>POS</h1>");
            for (JSONObject session : store.select("posSessions", row -> true)) {
                html.append("<h2>").append(session.getString("terminal")).append(session.getBooleanValue("connected") ? " (connected)" : "")
                        .append("</h2><p>").append(session.getJSONArray("items") == null ? "" : session.getJSONArray("items").toJSONString()).append("</p>");
            }
            return new StubServer.Reply(200, "text/html; charset=utf-8", StubServer.bytes(html.append("</body></html>").toString()));
        });
    }

    private static JSONObject posSession(Store store, String code) {
        JSONObject session = store.first("posSessions", row -> row.getString("code").equals(code));
        if (session == null) {
            throw new StubServer.Refusal(404, "No POS session " + code);
        }
        return session;
    }
}
