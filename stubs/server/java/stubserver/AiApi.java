/*
 * Registers the assistant, dashboard-menu and chat routes on the server, each reading and writing
 * tables of its shared store. Most routes take the caller's code from request.user() and limit the
 * rows to that user. The private lookup of one assistant does the same, picks the first match for
 * id 0, and refuses with 404 when none matches. A chat question is answered with text built from
 * its word count, the question itself and any file names sent, and the exchange is saved to
 * chatMessages.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * The AI assistants: their settings (the service provider by id only), the dashboards (EBI) they
 * read, and the users' chats. No language model can be had: a question gets a stand-in answer made
 * from the question itself.
 */
final class AiApi {
    private AiApi() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.route("GET /jsf/rfws/ai/assistants", request -> {
            String user = request.user().getString("code");
            JSONArray result = new JSONArray();
            for (JSONObject row : store.select("assistants", row -> row.getJSONArray("users").contains(user))) {
                result.add(new JSONObject().fluentPut("id", row.get("id")).fluentPut("code", row.get("code"))
                        .fluentPut("desc", row.get("desc")).fluentPut("iconCode", row.get("iconCode")));
            }
            return result;
        });
        server.route("GET /jsf/rfws/ai/getAssistant", request -> {
            JSONObject row = assistant(store, request, request.longParam("id"));
            JSONObject assistant = (JSONObject) row.clone();
            assistant.remove("users");
            assistant.remove("ebis");
            assistant.remove("aiProviderCode");
            return assistant;
        });
        server.route("POST /jsf/rfws/ai/saveAssistant", request -> {
            JSONObject edited = request.jsonParam("assistant");
            JSONObject row = assistant(store, request, edited.getLongValue("id"));
            if (edited.getIntValue("maxInput") < 100 || edited.getIntValue("maxOutput") < 100) {
                throw new StubServer.Refusal(400, "The token limits must be at least 100");
            }
            for (String key : edited.keySet()) {
                if (!"id".equals(key) && !"code".equals(key) && !"aiProviderCode".equals(key)) {
                    row.put(key, edited.get(key));
                }
            }
            return row;
        });
        server.route("GET /jsf/rfws/ai/getEbi", request ->
                assistant(store, request, request.longParam("assistantId")).getJSONArray("ebis"));
        server.route("POST /jsf/rfws/ai/saveEbi", request -> {
            assistant(store, request, request.longParam("assistantId")).put("ebis", JSON.parseArray(request.param("ebis")));
            return "OK";
        });
        server.route("GET /jsf/rfws/ai/providers", request -> {
            request.user();
            return store.table("aiProviders");
        });
        server.route("GET /jsf/rfws/ai/ebiMenus", request -> {
            String user = request.user().getString("code");
            JSONArray result = new JSONArray();
            for (JSONObject row : store.select("dashboards", row -> row.getJSONArray("users").contains(user))) {
                result.add(new JSONObject().fluentPut("id", row.get("id")).fluentPut("code", row.get("code")).fluentPut("desc", row.get("desc")));
            }
            return result;
        });
        server.route("GET /jsf/rfws/ai/ebiFormats", request -> {
            String code = request.param("menu");
            JSONObject dashboard = store.first("dashboards", row -> code.equals(row.getString("code")));
            JSONArray result = new JSONArray();
            for (Object each : dashboard == null ? new JSONArray() : dashboard.getJSONArray("widgets")) {
                JSONObject widget = (JSONObject) each;
                result.add(new JSONObject().fluentPut("id", widget.get("id")).fluentPut("code", widget.get("chartType"))
                        .fluentPut("desc", widget.get("name")));
            }
            return result;
        });
        server.route("GET /jsf/rfws/ai/messages", request -> {
            String user = request.user().getString("code");
            long assistantId = request.longParam("assistantId");
            return StubServer.array(store.select("chatMessages",
                    row -> user.equals(row.getString("user")) && row.getLongValue("assistantId") == assistantId));
        });
        server.route("POST /jsf/rfws/ai/chat", request -> {
            String user = request.user().getString("code");
            JSONObject assistant = assistant(store, request, request.longParam("assistantId"));
            String question = request.param("message").trim();
            if (question.isEmpty()) {
                throw new StubServer.Refusal(400, "Ask a question first");
            }
            JSONArray files = JSON.parseArray(request.param("files", "[]"));
            StringBuilder answer = new StringBuilder("Stand-in answer (no language model is connected) to your question of ")
                    .append(question.split("\\s+").length).append(" words: \"").append(question).append("\"");
            for (Object file : files) {
                answer.append("\nRead with it: ").append(((JSONObject) file).getString("name"));
            }
            String context = "Assistant " + assistant.getString("desc") + ", model " + assistant.getString("model");
            return store.save("chatMessages", new JSONObject().fluentPut("user", user)
                    .fluentPut("assistantId", assistant.getLongValue("id")).fluentPut("question", question)
                    .fluentPut("answer", answer.toString()).fluentPut("context", context));
        });
    }

    /** The assistant of the id open to the user; for id 0 the user's first one. */
    private static JSONObject assistant(Store store, StubServer.Request request, long id) {
        String user = request.user().getString("code");
        List<JSONObject> rows = store.select("assistants",
                row -> row.getJSONArray("users").contains(user) && (id == 0 || row.getLongValue("id") == id));
        if (rows.isEmpty()) {
            throw new StubServer.Refusal(404, "No assistant " + id);
        }
        return rows.get(0);
    }
}
