package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ERP server that the app talks to: a small HTTP server on 127.0.0.1 that keeps
 * its records in memory, seeded from data.json beside it and the files of data/ (one per part of the
 * app; their tables are added to the same-named ones). Each Api class registers the endpoints of one
 * part of the app.
 */
public final class StubServer {

    /** One endpoint: returns the JSON body of a 200 answer, or a {@link Reply}. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** A refused request; the message goes to the app as {"message": ...}. */
    public static final class Refusal extends RuntimeException {
        final int code;

        public Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static final class Reply {
        final int code;
        final String contentType;
        final byte[] body;
        /** More headers of the answer, e.g. a file's name. */
        public final Map<String, String> headers = new HashMap<>();

        public Reply(int code, String contentType, byte[] body) {
            this.code = code;
            this.contentType = contentType;
            this.body = body;
        }
    }

    public final Store store;
    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    final Map<String, Handler> forms = new HashMap<>();

    public StubServer(int port, Path data) throws IOException {
        store = new Store(JSON.parseObject(new String(Files.readAllBytes(data), StandardCharsets.UTF_8)));
        Path more = data.resolveSibling("data");
        if (Files.isDirectory(more)) {
            try (java.util.stream.Stream<Path> files = Files.list(more)) {
                for (Path file : (Iterable<Path>) files.sorted()::iterator) {
                    store.merge(JSON.parseObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)));
                }
            }
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        CoreApi.register(this);
        ImageApi.register(this);
        LookupApi.register(this);
        TelescopeApi.register(this);
        ScheduleApi.register(this);
        RosterApi.register(this);
        FormApi.register(this);
        AttendanceApi.register(this);
        ClaimApi.register(this);
        TradingApi.register(this);
        FileApi.register(this);
        Ir56bApi.register(this);
        PayrollApi.register(this);
        RecruitApi.register(this);
        WorkflowApi.register(this);
        LeaveApi.register(this);
        WmsApi.register(this);
        CommonApi.register(this);
        AiApi.register(this);
    }

    /** Registers a handler for "GET path" or "POST path"; a path ending in "/*" takes any path under it. */
    public void route(String methodAndPath, Handler handler) {
        routes.put(methodAndPath, handler);
    }

    /** Registers the submit handler of a form module (see FormApi). */
    public void form(String moduleType, Handler handler) {
        forms.put(moduleType, handler);
    }

    public StubServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The data file beside this source: stubs/server/data.json under the project folder. */
    public static Path defaultData() {
        return Paths.get(System.getProperty("stub.data", "stubs/server/data.json"));
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("port", "8018"));
        StubServer server = new StubServer(port, defaultData()).start();
        System.out.println("Stub server on " + server.baseUrl());
    }

    private void serve(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange, store);
        Handler handler = routes.get(exchange.getRequestMethod() + " " + request.path);
        for (Map.Entry<String, Handler> route : routes.entrySet()) {
            String key = route.getKey();
            if (handler == null && key.endsWith("/*") && (exchange.getRequestMethod() + " " + request.path).startsWith(key.substring(0, key.length() - 1))) {
                handler = route.getValue();
            }
        }
        Reply reply;
        try {
            if (handler == null) {
                throw new Refusal(404, "No such endpoint: " + request.path);
            }
            Object result = handler.handle(request);
            reply = result instanceof Reply ? (Reply) result
                    : new Reply(200, "application/json; charset=utf-8", bytes(JSON.toJSONString(result)));
        } catch (Refusal refusal) {
            reply = new Reply(refusal.code, "application/json; charset=utf-8",
                    bytes(new JSONObject().fluentPut("message", refusal.getMessage()).toJSONString()));
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, "application/json; charset=utf-8",
                    bytes(new JSONObject().fluentPut("message", String.valueOf(e)).toJSONString()));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        reply.headers.forEach(exchange.getResponseHeaders()::set);
        exchange.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    /** What a handler reads of a request: path, query and form fields, files, and the signed-in user. */
    public static final class Request {
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public final Map<String, String> fileNames = new HashMap<>();
        public final String token;
        private final Store store;
        private byte[] body;

        Request(HttpExchange exchange, Store store) throws IOException {
            this.store = store;
            String raw = exchange.getRequestURI().getRawPath();
            path = raw.replaceAll("/+", "/").replaceAll("/$", "");
            parse(exchange.getRequestURI().getRawQuery());
            body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8));
            } else if (type != null && type.startsWith("multipart/form-data")) {
                Multipart.parse(body, type.substring(type.indexOf("boundary=") + 9), this);
            }
            token = exchange.getRequestHeaders().getFirst("token");
        }

        public String param(String name) {
            String value = params.get(name);
            if (value == null) {
                throw new Refusal(400, "Missing parameter: " + name);
            }
            return value;
        }

        public String param(String name, String fallback) {
            String value = params.get(name);
            return value == null ? fallback : value;
        }

        public long longParam(String name) {
            return Long.parseLong(param(name));
        }

        public JSONObject jsonParam(String name) {
            return JSON.parseObject(param(name));
        }

        public String body() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The user signed in with this request's token; refused without one. */
        public JSONObject user() {
            JSONObject user = store.userByToken(token);
            if (user == null) {
                throw new Refusal(401, "Not logged in");
            }
            return user;
        }

        private void parse(String encoded) throws IOException {
            if (encoded == null || encoded.isEmpty()) {
                return;
            }
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** Splits a multipart/form-data body into fields and files. */
    static final class Multipart {
        static void parse(byte[] body, String boundary, Request request) throws IOException {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + boundary)) {
                int headerEnd = part.indexOf("\r\n\r\n");
                if (headerEnd < 0) {
                    continue;
                }
                String headers = part.substring(0, headerEnd);
                String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
                String name = attribute(headers, "name");
                String fileName = attribute(headers, "filename");
                byte[] data = content.getBytes(StandardCharsets.ISO_8859_1);
                if (fileName != null) {
                    request.files.put(name, data);
                    request.fileNames.put(name, fileName);
                } else if (name != null) {
                    request.params.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
        }

        private static String attribute(String headers, String key) {
            int at = headers.indexOf(" " + key + "=\"");
            if (at < 0) {
                at = headers.indexOf(";" + key + "=\"");
            }
            if (at < 0) {
                return null;
            }
            int start = at + key.length() + 3;
            return headers.substring(start, headers.indexOf('"', start));
        }
    }

    /** Shorthand for a JSON array of the given records. */
    public static JSONArray array(Iterable<?> records) {
        JSONArray array = new JSONArray();
        for (Object record : records) {
            array.add(record);
        }
        return array;
    }
}
