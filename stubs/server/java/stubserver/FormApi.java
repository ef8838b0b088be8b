package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Base64;

/**
 * What self-service forms share: menu rights, field-right settings, lookup lists, attachment
 * criteria and uploads, and the submit of a form, handed to the handler of its module type. A
 * refused submit answers 400 {"id": 0, "message": ...}.
 */
final class FormApi {
    private FormApi() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.route("GET /jsf/rfws/core/getMenuRight", request -> data(new JSONObject()
                .fluentPut("visitRight", hasMenuRight(store, request.user(), request.param("menuCode")))));
        server.route("GET /jsf/rfws/core/getSetting", request -> {
            String module = request.param("modulesStr");
            return data(StubServer.array(store.select("settings", row -> module.equals(row.getString("module")))));
        });
        server.route("GET /jsf/rfws/core/getLookupList", request -> {
            request.user();
            String type = request.param("type");
            return data(StubServer.array(store.select("lookups", row -> type.equals(row.getString("type")))));
        });
        server.route("GET /jsf/rfws/attach/getAttachCriteria", request -> {
            JSONObject criteria = store.first("attachCriteria", row -> request.param("module").equals(row.getString("module")));
            return criteria == null ? new JSONObject() : criteria;
        });
        server.route("POST /jsf/rfws/attach/uploadFile", request -> {
            byte[] data = request.files.get("file");
            if (data == null) {
                throw new StubServer.Refusal(400, "No file uploaded");
            }
            JSONObject file = store.save("attachFiles", new JSONObject()
                    .fluentPut("desc", request.param("desc", request.fileNames.get("file")))
                    .fluentPut("name", request.fileNames.get("file"))
                    .fluentPut("size", data.length)
                    .fluentPut("uid", request.user().getLongValue("id"))
                    .fluentPut("data", Base64.getEncoder().encodeToString(data)));
            return new JSONObject().fluentPut("id", file.getLongValue("id"));
        });
        server.route("POST /jsf/rfws/form/submitModuleForm", request -> {
            request.user();
            StubServer.Handler form = server.forms.get(request.param("moduleType"));
            if (form == null) {
                throw new StubServer.Refusal(404, "No such form: " + request.param("moduleType"));
            }
            try {
                return form.handle(request);
            } catch (StubServer.Refusal refusal) {
                return new StubServer.Reply(refusal.code, "application/json; charset=utf-8", StubServer.bytes(
                        new JSONObject().fluentPut("id", 0).fluentPut("message", refusal.getMessage()).toJSONString()));
            }
        });
    }

    static JSONObject data(Object data) {
        return new JSONObject().fluentPut("data", data);
    }

    static boolean hasMenuRight(Store store, JSONObject user, String menuCode) {
        return store.first("menuRights", row -> menuCode.equals(row.getString("menuCode"))
                && row.getJSONArray("users").contains(user.getString("code"))) != null;
    }

    /** The form's main record; refused when a required field is empty or zero. */
    static JSONObject main(StubServer.Request request, String... required) {
        JSONObject main = JSON.parseObject(request.param("mainJson", "{}"));
        for (String field : required) {
            Object value = main.get(field);
            if (value == null || value.toString().isEmpty() || value instanceof Number && ((Number) value).doubleValue() <= 0) {
                throw new StubServer.Refusal(400, field + " is required");
            }
        }
        return main;
    }

    /** The form's attachments; each must name an uploaded file. */
    static JSONArray attachments(Store store, StubServer.Request request) {
        JSONArray attachments = JSON.parseArray(request.param("attachJson", "[]"));
        for (int i = 0; i < attachments.size(); i++) {
            JSONObject attachment = attachments.getJSONObject(i);
            if (store.byId("attachFiles", attachment.getLongValue("filedataId")) == null) {
                throw new StubServer.Refusal(400, "Attachment " + attachment.getString("desc") + " was not uploaded");
            }
        }
        return attachments;
    }

    /** Stores the record under the request's id (a new one for 0) for the user; answers its id and the message. */
    static JSONObject save(Store store, StubServer.Request request, String table, JSONObject record, String message) {
        JSONObject user = request.user();
        record.put("id", request.longParam("id"));
        record.put("uid", user.getLongValue("id"));
        record.put("empId", user.getLongValue("empId"));
        store.save(table, record);
        return new JSONObject().fluentPut("id", record.getLongValue("id")).fluentPut("message", message);
    }
}
