package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Base64;

/** Images: uploads (signatures, photos) are stored under a new key; getImage serves one by its key. */
final class ImageApi {
    static final String GET_IMAGE = "/jsf/rfws/image/getImage/";

    private ImageApi() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.route("POST /jsf/rfws/image/upload", request -> {
            JSONObject user = request.user();
            byte[] data = request.files.get("file");
            if (data == null || data.length == 0) {
                throw new StubServer.Refusal(400, "No image uploaded");
            }
            JSONObject image = store.save("images", new JSONObject()
                    .fluentPut("name", request.fileNames.get("file"))
                    .fluentPut("contentType", request.fileNames.get("file").endsWith(".png") ? "image/png" : "image/jpeg")
                    .fluentPut("uid", user.getLongValue("id"))
                    .fluentPut("data", Base64.getEncoder().encodeToString(data)));
            image.put("key", "IMG" + image.getLongValue("id"));
            return new JSONObject().fluentPut("key", image.getString("key"));
        });
        server.route("GET " + GET_IMAGE + "*", request -> {
            String key = request.path.substring(GET_IMAGE.length());
            JSONObject image = store.first("images", row -> key.equals(row.getString("key")));
            if (image == null) {
                throw new StubServer.Refusal(404, "No image " + key);
            }
            return new StubServer.Reply(200, image.getString("contentType"), Base64.getDecoder().decode(image.getString("data")));
        });
    }
}
