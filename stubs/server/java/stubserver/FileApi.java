package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stored files (forms, pay documents made from their rows): a user downloads the ones that are his. */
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
            StubServer.Reply payDocument = payDocument(store, user, file);
            return payDocument != null ? payDocument : new StubServer.Reply(200, "application/octet-stream",
                    file.getString("content").getBytes(StandardCharsets.UTF_8));
        };
        server.route("GET /jsf/rfws/attach/downloadFile", download);
        server.route("GET /jsf/rfws/attach/downloadDocument", download);
    }

    /**
     * The file of a pay document (pay slip, salary payment, casual payroll, IR56B form): a PDF page
     * of the figures of the row that names it.
     */
    private static StubServer.Reply payDocument(Store store, JSONObject user, JSONObject file) {
        for (String table : new String[] {"payrolls", "casualPayrolls", "ir56bForms"}) {
            JSONObject row = store.first(table, doc -> doc.getLongValue("fileDataId") == file.getLongValue("id"));
            if (row != null) {
                List<String> lines = new ArrayList<>(Collections.singletonList(user.getString("name")));
                String[][] figures = {{"period", "Period"}, {"payDate", "Pay date"}, {"finYearMth", "Year of assessment"},
                        {"amount", "Amount"}, {"income", "Income"}};
                for (String[] figure : figures) {
                    if (row.containsKey(figure[0])) {
                        lines.add(figure[1] + ": " + row.getString(figure[0]));
                    }
                }
                return Pdf.page(file.getString("name").replace(".pdf", ""), lines);
            }
        }
        return null;
    }
}
