package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Announcements (read by whom), the user's alerts, documents (DMS) with their files
 * and passwords, and dashboards with their charts, table rows and exports.
 */
final class CommonApi {
    private static final int PAGE = 20;

    private CommonApi() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.route("GET /jsf/rfws/announcement/getAnnouncements", request -> {
            String user = request.user().getString("code");
            JSONArray result = new JSONArray();
            for (JSONObject row : announcements(store, user)) {
                result.add(new JSONObject().fluentPut("id", row.get("id")).fluentPut("code", row.get("code"))
                        .fluentPut("title", row.get("title")).fluentPut("publishTime", row.get("publishTime"))
                        .fluentPut("color", row.get("color"))
                        .fluentPut("url", server.baseUrl() + "jsf/rfws/announcement/view?id=" + row.get("id") + "&token=" + request.token)
                        .fluentPut("unread", !row.getJSONArray("readBy").contains(user)));
            }
            return result;
        });
        server.route("POST /jsf/rfws/announcement/setRead", request -> {
            String user = request.user().getString("code");
            boolean read = Boolean.parseBoolean(request.param("read"));
            for (long id : ids(request.param("ids"))) {
                JSONArray readBy = announcement(store, user, id).getJSONArray("readBy");
                readBy.remove(user);
                if (read) {
                    readBy.add(user);
                }
            }
            return "OK";
        });
        server.route("POST /jsf/rfws/announcement/syncReadStatus", request -> {
            JSONObject user = request.user();
            if (user.getLongValue("id") != request.longParam("uid")) {
                throw new StubServer.Refusal(403, "Read states are kept for the signed-in user only");
            }
            JSONArray msgs = new JSONArray();
            for (long id : ids(request.param("ids"))) {
                JSONObject row = store.byId("announcements", id);
                boolean known = row != null && row.getJSONArray("users").contains(user.getString("code"));
                if (known && !row.getJSONArray("readBy").contains(user.getString("code"))) {
                    row.getJSONArray("readBy").add(user.getString("code"));
                }
                msgs.add(new JSONObject().fluentPut("info_desc", known ? "" : "No announcement " + id));
            }
            return new JSONArray().fluentAdd(new JSONObject().fluentPut("msgs", msgs));
        });
        server.route("GET /jsf/rfws/announcement/view", request -> {
            JSONObject row = announcement(store, pageUser(store, request), request.longParam("id"));
            return html(row.getString("title"), "<div id=\"senderDiv\" class=\"ancmView sender\"><p>Sender:" + row.getString("sender")
                    + "</p></div><div class=\"ancmView sendTime\">" + row.getString("publishTime") + "</div>" + row.getString("content"));
        });

        server.route("GET /jsf/rfws/alert/getAlerts", request -> {
            String user = request.user().getString("code");
            List<JSONObject> rows = store.select("alerts", row -> user.equals(row.getString("user")));
            rows.sort(Comparator.comparingLong((JSONObject row) -> row.getLongValue("createDate")).reversed());
            JSONArray result = new JSONArray();
            for (JSONObject row : rows) {
                JSONObject alert = (JSONObject) row.clone();
                alert.remove("content");
                alert.put("url", server.baseUrl() + "jsf/rfws/alert/view?id=" + row.get("alertId") + "&token=" + request.token);
                result.add(alert);
            }
            return result;
        });
        server.route("POST /jsf/rfws/alert/setRead", request -> {
            String user = request.user().getString("code");
            for (long id : ids(request.param("ids"))) {
                alert(store, user, id).put("unread", !Boolean.parseBoolean(request.param("read")));
            }
            return "OK";
        });
        server.route("POST /jsf/rfws/alert/delete", request -> {
            String user = request.user().getString("code");
            for (long id : ids(request.param("ids"))) {
                store.table("alerts").remove(alert(store, user, id));
            }
            return "OK";
        });
        server.route("GET /jsf/rfws/alert/view", request -> {
            JSONObject row = alert(store, pageUser(store, request), request.longParam("id"));
            return html(row.getString("title"), row.getString("content"));
        });

        server.route("GET /jsf/rfws/dms/search", request -> {
            String user = request.user().getString("code");
            String text = request.param("text", "").toLowerCase(Locale.ROOT);
            boolean inContent = Boolean.parseBoolean(request.param("searchContent", "false"));
            String sortBy = request.param("sortBy", "lastModifyDate").isEmpty() ? "lastModifyDate" : request.param("sortBy");
            List<JSONObject> rows = store.select("documents", row -> row.getJSONArray("users").contains(user)
                    && (row.getString("title").toLowerCase(Locale.ROOT).contains(text)
                    || inContent && row.getString("content").toLowerCase(Locale.ROOT).contains(text)));
            Comparator<JSONObject> order = Comparator.comparing(row -> row.getString(sortBy));
            rows.sort("desc".equals(request.param("order", "asc")) ? order.reversed() : order);
            JSONArray result = new JSONArray();
            for (JSONObject row : page(rows, Integer.parseInt(request.param("offset", "0")))) {
                result.add(new JSONObject().fluentPut("id", row.get("id")).fluentPut("title", row.get("title"))
                        .fluentPut("extension", row.get("extension")).fluentPut("lastModifyDate", row.get("lastModifyDate"))
                        .fluentPut("lastModifyUser", row.get("lastModifyUser"))
                        .fluentPut("fileSize", row.getString("content").getBytes(StandardCharsets.UTF_8).length)
                        .fluentPut("passwordProtected", !row.getString("password").isEmpty()));
            }
            return new JSONObject().fluentPut("result", result);
        });
        server.route("GET /jsf/rfws/dms/checkPassword", request -> {
            unlocked(store, request);
            return "OK";
        });
        server.route("GET /jsf/rfws/dms/download", request -> {
            JSONObject row = unlocked(store, request);
            return new StubServer.Reply(200, "application/octet-stream", row.getString("content").getBytes(StandardCharsets.UTF_8));
        });

        server.route("GET /jsf/rfws/dashboard/search", request -> {
            String user = request.user().getString("code");
            String keyword = request.param("keyword", "").toLowerCase(Locale.ROOT);
            String type = request.param("formatType", "");
            List<JSONObject> rows = store.select("dashboards", row -> row.getJSONArray("users").contains(user)
                    && (type.isEmpty() || type.equals(row.getString("formatType")))
                    && (row.getString("code") + " " + row.getString("desc")).toLowerCase(Locale.ROOT).contains(keyword));
            JSONArray values = new JSONArray();
            for (JSONObject row : page(rows, Integer.parseInt(request.param("offset", "0")))) {
                values.add(new JSONObject().fluentPut("id", row.get("id")).fluentPut("code", row.get("code"))
                        .fluentPut("desc", row.get("desc")).fluentPut("formatType", row.get("formatType")));
            }
            return new JSONObject().fluentPut("values", values);
        });
        server.route("GET /jsf/rfws/dashboard/get", request -> {
            JSONObject row = dashboard(store, request);
            return new JSONObject().fluentPut("id", row.get("id")).fluentPut("desc", row.get("desc"))
                    .fluentPut("widgets", row.get("widgets")).fluentPut("columns", row.get("columns"));
        });
        server.route("GET /jsf/rfws/dashboard/chart", request -> {
            JSONObject row = dashboard(store, request);
            long widgetId = request.longParam("widgetId");
            JSONObject widget = null;
            for (Object each : row.getJSONArray("widgets")) {
                widget = ((JSONObject) each).getLongValue("id") == widgetId ? (JSONObject) each : widget;
            }
            if (widget == null) {
                throw new StubServer.Refusal(404, "No chart " + widgetId);
            }
            JSONArray labels = new JSONArray();
            JSONArray values = new JSONArray();
            for (Object data : row.getJSONArray("rows")) {
                labels.add(((JSONObject) data).get(widget.getString("labelField")));
                values.add(((JSONObject) data).get(widget.getString("valueField")));
            }
            String option = labels.isEmpty() ? "" : new JSONObject()
                    .fluentPut("title", new JSONObject().fluentPut("text", widget.getString("name")))
                    .fluentPut("xAxis", new JSONObject().fluentPut("type", "category").fluentPut("data", labels))
                    .fluentPut("yAxis", new JSONObject().fluentPut("type", "value"))
                    .fluentPut("series", new JSONArray().fluentAdd(new JSONObject().fluentPut("type", widget.getString("chartType"))
                            .fluentPut("data", values))).toJSONString();
            return new JSONObject().fluentPut("option", option);
        });
        server.route("GET /jsf/rfws/dashboard/rows", request -> {
            JSONObject row = dashboard(store, request);
            JSONArray rows = new JSONArray();
            for (JSONObject data : page(row.getJSONArray("rows").toJavaList(JSONObject.class),
                    Integer.parseInt(request.param("offset", "0")))) {
                JSONArray cells = new JSONArray();
                for (Object each : row.getJSONArray("columns")) {
                    JSONObject column = (JSONObject) each;
                    cells.add(new JSONObject().fluentPut("label", column.get("label"))
                            .fluentPut("value", data.containsKey(column.getString("field")) ? data.getString(column.getString("field")) : "")
                            .fluentPut("picture", column.getBooleanValue("picture")));
                }
                rows.add(new JSONObject().fluentPut("cells", cells));
            }
            return new JSONObject().fluentPut("rows", rows);
        });
        StubServer.Handler export = request -> export(dashboard(store, request), request.param("format"));
        server.route("GET /jsf/rfws/dashboard/export", export);
        server.route("GET /jsf/rfws/ebi/export", export);
    }

    /** The user a notice page is shown to: a web view sends no header, so the page's url carries the token. */
    private static String pageUser(Store store, StubServer.Request request) {
        JSONObject user = store.userByToken(request.param("token"));
        if (user == null) {
            throw new StubServer.Refusal(401, "Not logged in");
        }
        return user.getString("code");
    }

    private static List<JSONObject> announcements(Store store, String user) {
        List<JSONObject> rows = store.select("announcements", row -> row.getJSONArray("users").contains(user));
        rows.sort(Comparator.comparing((JSONObject row) -> row.getString("publishTime")).reversed());
        return rows;
    }

    private static JSONObject announcement(Store store, String user, long id) {
        JSONObject row = store.byId("announcements", id);
        if (row == null || !row.getJSONArray("users").contains(user)) {
            throw new StubServer.Refusal(404, "No announcement " + id);
        }
        return row;
    }

    private static JSONObject alert(Store store, String user, long id) {
        JSONObject row = store.first("alerts", each -> each.getLongValue("alertId") == id && user.equals(each.getString("user")));
        if (row == null) {
            throw new StubServer.Refusal(404, "No alert " + id);
        }
        return row;
    }

    /** The document asked for, once its password (if it has one) is given right. */
    private static JSONObject unlocked(Store store, StubServer.Request request) {
        String user = request.user().getString("code");
        JSONObject row = store.byId("documents", request.longParam("id"));
        if (row == null || !row.getJSONArray("users").contains(user)) {
            throw new StubServer.Refusal(404, "No document " + request.param("id"));
        }
        String password = row.getString("password");
        if (!password.isEmpty() && !password.equals(request.param("password", ""))) {
            throw new StubServer.Refusal(403, request.param("password", "").isEmpty()
                    ? "This document needs its password" : "Incorrect password");
        }
        return row;
    }

    private static JSONObject dashboard(Store store, StubServer.Request request) {
        JSONObject row = store.byId("dashboards", request.longParam("id"));
        if (row == null || !row.getJSONArray("users").contains(request.user().getString("code"))) {
            throw new StubServer.Refusal(404, "No dashboard " + request.param("id"));
        }
        return row;
    }

    /** The table as a PDF page of text lines, or as an Excel 2003 XML sheet ("xls"). */
    private static StubServer.Reply export(JSONObject dashboard, String format) {
        JSONArray columns = dashboard.getJSONArray("columns");
        List<List<String>> lines = new ArrayList<>();
        List<String> header = new ArrayList<>();
        for (Object column : columns) {
            header.add(((JSONObject) column).getString("label"));
        }
        lines.add(header);
        for (Object data : dashboard.getJSONArray("rows")) {
            List<String> line = new ArrayList<>();
            for (Object column : columns) {
                line.add(((JSONObject) data).getString(((JSONObject) column).getString("field")));
            }
            lines.add(line);
        }
        StringBuilder out = new StringBuilder();
        if ("pdf".equals(format)) {
            List<String> text = new ArrayList<>();
            for (List<String> line : lines) {
                text.add(String.join("    ", line));
            }
            return Pdf.page(dashboard.getString("desc"), text);
        }
        if (!"xls".equals(format)) {
            throw new StubServer.Refusal(400, "Cannot export as " + format);
        }
        out.append("<?xml version=\"1.0\"?><Workbook xmlns=\"urn:schemas-microsoft-com:office:spreadsheet\" ")
                .append("xmlns:ss=\"urn:schemas-microsoft-com:office:spreadsheet\"><Worksheet ss:Name=\"Sheet1\"><Table>");
        for (List<String> line : lines) {
            out.append("<Row>");
            for (String cell : line) {
                out.append("<Cell><Data ss:Type=\"String\">").append(cell.replace("&", "&amp;").replace("<", "&lt;"))
                        .append("</Data></Cell>");
            }
            out.append("</Row>");
        }
        out.append("</Table></Worksheet></Workbook>");
        return new StubServer.Reply(200, "application/vnd.ms-excel", StubServer.bytes(out.toString()));
    }

    private static <T> List<T> page(List<T> rows, int offset) {
        return rows.subList(Math.min(offset, rows.size()), Math.min(offset + PAGE, rows.size()));
    }

    private static List<Long> ids(String joined) {
        List<Long> ids = new ArrayList<>();
        for (String id : Arrays.asList(joined.split(","))) {
            if (!id.trim().isEmpty()) {
                ids.add(Long.parseLong(id.trim()));
            }
        }
        return ids;
    }

    private static StubServer.Reply html(String title, String body) {
        return new StubServer.Reply(200, "text/html; charset=utf-8", StubServer.bytes("<html><body><div class=\"ancmView title\">"
                + title + "</div>" + body + "</body></html>"));
    }
}
