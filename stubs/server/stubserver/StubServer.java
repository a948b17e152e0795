/*
 * Stub server: a plain stand-in for the device platform server (which commands the site's devices and so is not
 * rebuilt here). One small program on one port, on okhttp's MockWebServer. The app reaches it through the standard
 * HTTP proxy setting (http.proxyHost / http.proxyPort), so every host in the app's code stays as written: requests
 * arrive in proxy form and are routed by the path of their absolute URL. Its data starts from the seed files beside
 * it (seed/*.json, one part of the data each, their tables merged); what the app creates or changes is kept in
 * memory while it runs.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

public class StubServer extends Dispatcher {

    /** The answer code the app reads as "session expired". */
    public static final int SESSION_EXPIRED = 11;
    /** A picture's file name, as the seed gives it in a field or at the end of a URL. */
    private static final Pattern PICTURE = Pattern.compile("[\\w.-]+\\.(jpg|jpeg|png)");

    private final File seedDir;
    public JsonObject db;
    private final MockWebServer server = new MockWebServer();
    private final Map<String, Function<Call, Object>> routes = new HashMap<>();
    private final Map<String, Integer> calls = new HashMap<>();
    /** The files uploaded, by the name the server gave them. */
    public final Map<String, byte[]> uploads = new HashMap<>();
    /** The picture names that the seed holds, each served as the placeholder picture. */
    final Set<String> seededPictures = new HashSet<>();
    final byte[] placeholder;
    private final Gson gson = new GsonBuilder().serializeNulls().create();

    /** One request as the routes see it: its URL, JSON body (or form fields) and the token header. */
    public static class Call {
        public final RecordedRequest request;
        public final HttpUrl url;
        public final JsonObject body;

        Call(RecordedRequest request, HttpUrl url, JsonObject body) {
            this.request = request;
            this.url = url;
            this.body = body;
        }

        public String param(String name) {
            if (body.has(name) && !body.get(name).isJsonNull()) {
                return body.get(name).getAsString();
            }
            return url.queryParameter(name);
        }

        /** The parameter as a number, or otherwise when it isn't sent. */
        public int number(String name, int otherwise) {
            String value = param(name);
            return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value);
        }

        /** The last part of the path: the device number or id that some calls put there. */
        public String last() {
            String path = url.encodedPath();
            return path.substring(path.lastIndexOf('/') + 1);
        }

        public String token() {
            return request.getHeader("token");
        }
    }

    public StubServer(String seedDir) throws IOException {
        this.seedDir = new File(seedDir);
        placeholder = Files.readAllBytes(new File(seedDir, "placeholder.png").toPath());
        reset();
        server.setDispatcher(this);
        AccountRoutes.register(this);
        FileRoutes.register(this);
        MainRoutes.register(this);
        CraneRoutes.register(this);
        DriverRoutes.register(this);
        ControlRoutes.register(this);
        FenceRoutes.register(this);
        AddDeviceRoutes.register(this);
        RectifyRoutes.register(this);
        PatrolRoutes.register(this);
    }

    /** Forgets what the app changed: the data is the seed's again. */
    public synchronized void reset() throws IOException {
        calls.clear();
        uploads.clear();
        db = new JsonObject();
        File[] files = seedDir.listFiles((dir, name) -> name.endsWith(".json"));
        Arrays.sort(files);
        for (File file : files) {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            Matcher picture = PICTURE.matcher(text);
            while (picture.find()) {
                seededPictures.add(picture.group());
            }
            for (Map.Entry<String, JsonElement> table : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                if (table.getValue().isJsonArray() && db.has(table.getKey())) {
                    db.getAsJsonArray(table.getKey()).addAll(table.getValue().getAsJsonArray());
                } else {
                    db.add(table.getKey(), table.getValue());
                }
            }
        }
    }

    public void route(String path, Function<Call, Object> handler) {
        routes.put(path, handler);
    }

    public int start(int port) throws IOException {
        server.start(port);
        return server.getPort();
    }

    /** How many requests for this path reached the server since the last reset. */
    public synchronized int calls(String path) {
        return calls.getOrDefault(path, 0);
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String target = request.getRequestLine().split(" ")[1];
        HttpUrl url = HttpUrl.parse(target.startsWith("/") ? "http://localhost" + target : target);
        synchronized (this) {
            calls.merge(url.encodedPath(), 1, Integer::sum);
        }
        if (url.encodedPath().equals("/endpointPlat/websocket")) {
            return new MockResponse().withWebSocketUpgrade(new Stomp(this));
        }
        // A route registered as "/a/b/" also takes the paths below it, such as /a/b/{deviceNo}.
        String path = url.encodedPath();
        Function<Call, Object> handler = routes.get(path);
        for (int cut = path.lastIndexOf('/'); handler == null && cut > 0; cut = path.lastIndexOf('/', cut - 1)) {
            handler = routes.get(path.substring(0, cut + 1));
        }
        if (handler == null) {
            return missing("没有这个接口: " + url.encodedPath());
        }
        String token = request.getHeader("token");
        if (token != null && !token.isEmpty() && !url.encodedPath().startsWith("/account/user/dologin")) {
            synchronized (this) {
                if (find("users", "token", token) == null) {
                    return json(200, fail(SESSION_EXPIRED, "登录已失效，请重新登录"));
                }
            }
        }
        String text = request.getBody().clone().readUtf8();
        JsonObject body = new JsonObject();
        if (text.trim().startsWith("{")) {
            body = JsonParser.parseString(text).getAsJsonObject();
        }
        synchronized (this) {
            Call call = new Call(request, url, body);
            Object answer = failure(call);
            answer = answer != null ? answer : handler.apply(call);
            return answer instanceof MockResponse ? (MockResponse) answer : json(200, answer);
        }
    }

    /**
     * A test makes a call fail by a row in table "failing" that names its path and any of its parameters: the answer
     * is a server error (success false), or with "network" in the row a connection dropped unanswered.
     */
    private Object failure(Call call) {
        for (JsonElement e : table("failing")) {
            JsonObject row = e.getAsJsonObject();
            boolean all = true;
            for (String field : row.keySet()) {
                all &= field.equals("network") || row.get(field).getAsString()
                        .equals(field.equals("path") ? call.url.encodedPath() : call.param(field));
            }
            if (all) {
                return row.has("network") ? new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST)
                        : fail(500, "服务器繁忙");
            }
        }
        return null;
    }

    /** The HTTP 404 answer of a path or record the server doesn't have. */
    public MockResponse missing(String msg) {
        return json(404, fail(404, msg));
    }

    private MockResponse json(int status, Object answer) {
        return new MockResponse().setResponseCode(status)
                .setHeader("Content-Type", "application/json;charset=UTF-8").setBody(gson.toJson(answer));
    }

    // ---- answers in the app's envelope (bean.ret.CommonRet: success, code, msg, data) ----

    public static JsonObject ok(Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("code", 200);
        answer.addProperty("msg", "操作成功");
        answer.add("data", data == null ? JsonNull.INSTANCE : new Gson().toJsonTree(data));
        return answer;
    }

    public static JsonObject fail(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    // ---- pages, in the two shapes the app reads ----

    /** The manage server's page: "page" (from 1) of "limit" rows, defaultLimit when not sent: {result, total}. */
    public static JsonObject pageResult(Call call, Iterable<? extends JsonElement> rows, int defaultLimit) {
        List<JsonElement> list = new ArrayList<>();
        rows.forEach(list::add);
        int limit = call.number("limit", defaultLimit);
        JsonObject data = new JsonObject();
        data.add("result", slice(list, (call.number("page", 1) - 1) * limit, limit));
        data.addProperty("total", list.size());
        return data;
    }

    /** The device server's page: "page" (from 0) of "size" rows, defaultSize when not sent: {datas, page: {totalPages}}. */
    public static JsonObject pageDatas(Call call, Iterable<? extends JsonElement> rows, int defaultSize) {
        List<JsonElement> list = new ArrayList<>();
        rows.forEach(list::add);
        int size = call.number("size", defaultSize);
        JsonObject page = new JsonObject();
        page.addProperty("totalPages", (list.size() + size - 1) / size);
        JsonObject data = new JsonObject();
        data.add("datas", slice(list, call.number("page", 0) * size, size));
        data.add("page", page);
        return data;
    }

    private static JsonArray slice(List<JsonElement> rows, int from, int count) {
        JsonArray part = new JsonArray();
        for (int i = Math.max(from, 0); i < rows.size() && i < from + count; i++) {
            part.add(rows.get(i));
        }
        return part;
    }

    // ---- the data ----

    public JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    public JsonObject find(String table, String field, String value) {
        for (JsonElement row : table(table)) {
            JsonElement v = row.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** The logged-in user whose token the request carries, or null. */
    public JsonObject user(Call call) {
        String token = call.token();
        return token == null || token.isEmpty() ? null : find("users", "token", token);
    }

    public String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Starts the stub server: {@code StubServer [port] [seed folder]}. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8888;
        StubServer stub = new StubServer(args.length > 1 ? args[1] : "stubs/server/seed");
        System.out.println("stub server on 127.0.0.1:" + stub.start(port)
                + " (point the app at it with http.proxyHost=127.0.0.1 http.proxyPort=" + port + ")");
    }
}
