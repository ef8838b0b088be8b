package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

/** Stored files (forms, pay documents): a user downloads the ones that are his. */
final class FileApi {
    private FileApi() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        StubServer.Handler download = request -> {
            JSONObject user = request.user();
            JSONObject file = store.byId("files", request.longParam("fileDataId"));
            JSONObject upload = file == null ? store.byId("attachFiles", request.longParam("fileDataId")) : null;
            if (upload != null) {
                // A file uploaded from a form: its content and, in the "filename" header, its name.
                StubServer.Reply reply = new StubServer.Reply(200, "application/octet-stream",
                        java.util.Base64.getDecoder().decode(upload.getString("data")));
                reply.headers.put("filename", upload.getString("desc"));
                return reply;
            }
            if (file == null || !user.getString("code").equals(file.getString("user"))) {
                throw new StubServer.Refusal(404, "No such file");
            }
            return new StubServer.Reply(200, "application/octet-stream",
                    file.getString("content").getBytes(StandardCharsets.UTF_8));
        };
        server.route("GET /jsf/rfws/attach/downloadFile", download);
        server.route("GET /jsf/rfws/attach/downloadDocument", download);
    }
}
