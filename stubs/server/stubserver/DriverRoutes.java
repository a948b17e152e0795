/* Stub server routes (stand-in for the device platform): drivers and face terminals. */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

class DriverRoutes {

    /** Where the manage server's employee answers show an uploaded photo (the file name is what is kept). */
    private static final String IMAGE = "http://203.0.113.10/image/";

    static void register(StubServer s) {
        // ---- face terminal (device server :9070): its registered persons ----
        s.route("/api/face/person", call -> {
            if (call.request.getMethod().equals("GET")) {
                return terminal(s, call.param("deviceId")) == null ? StubServer.fail(500, "设备不存在")
                        : StubServer.ok(sorted(call, rows(s, "facePersons", r -> eq(r, "deviceId", call.param("deviceId")))));
            }
            String deviceId = call.param("deviceId");
            if (empty(deviceId) || empty(call.param("name")) || empty(call.param("faceUrl"))) {
                return StubServer.fail(500, "参数不完整");
            }
            if (terminal(s, deviceId) == null) {
                return StubServer.fail(500, "设备不存在");
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", nextId(s, "facePersons"));
            for (String field : new String[]{"deviceId", "idcard", "name", "cardNo", "faceUrl"}) {
                row.addProperty(field, call.param(field));
            }
            row.addProperty("createDatetime", now());
            s.table("facePersons").add(row);
            return done("添加成功");
        });
        s.route("/api/face/person/", call -> {
            JsonObject row = s.find("facePersons", "id", call.last());
            if (row == null || !call.request.getMethod().equals("DELETE")) {
                return StubServer.fail(500, "人员不存在");
            }
            s.table("facePersons").remove(row);
            return done("删除成功");
        });
        s.route("/api/face/person/updateface", call -> {
            for (JsonObject row : rows(s, "facePersons", r -> eq(r, "deviceId", call.param("deviceId")))) {
                if (eq(row, "idcard", call.param("idcard")) && !empty(call.param("faceUrl"))) {
                    for (String field : new String[]{"name", "cardNo", "faceUrl"}) {
                        if (!empty(call.param(field))) {
                            row.addProperty(field, call.param(field));
                        }
                    }
                    return done("修改成功");
                }
            }
            return StubServer.fail(500, "该设备没有这个人员");
        });

        // ---- its check-ins, captured photos and authentication interval ----
        s.route("/api/face/facecheckin", call -> terminal(s, call.param("deviceId")) == null ? StubServer.fail(500, "设备不存在")
                : StubServer.ok(sorted(call, rows(s, "faceCheckins", r -> eq(r, "deviceId", call.param("deviceId"))))));
        s.route("/api/face/catchpic", call ->
                StubServer.ok(sorted(call, rows(s, "facePics", r -> eq(r, "deviceId", call.param("deviceId"))))));
        s.route("/api/face/catchpic/", call -> {
            JsonObject row = s.find("facePics", "id", call.last());
            if (row == null || !call.request.getMethod().equals("DELETE")) {
                return StubServer.fail(500, "图片不存在");
            }
            s.table("facePics").remove(row);
            return done("删除成功");
        });
        // The terminal takes a picture when told to; this stand-in has no camera and stores the placeholder picture.
        s.route("/api/face/catchpic/assign/", call -> {
            JsonObject device = terminal(s, call.last());
            if (device == null || !eq(device, "onlineStatus", "ONLINE")) {
                return StubServer.fail(500, "设备离线");
            }
            JsonObject row = new JsonObject();
            int id = nextId(s, "facePics");
            row.addProperty("id", id);
            row.addProperty("deviceId", call.last());
            row.addProperty("picUrl", IMAGE + "catch-" + id + ".jpg");
            s.uploads.put("catch-" + id + ".jpg", s.placeholder);
            row.addProperty("createDatetime", now());
            s.table("facePics").add(row);
            return done("已通知设备拍摄");
        });
        s.route("/api/face/config/", call -> {
            JsonObject row = s.find("faceConfigs", "deviceId", call.last());
            if (row == null) {
                return s.missing("暂无配置");
            }
            if (call.request.getMethod().equals("DELETE")) {
                s.table("faceConfigs").remove(row);
                return done("删除成功");
            }
            if (call.request.getMethod().equals("PUT")) {
                row.addProperty("heartBeatInterval", Integer.parseInt(call.param("heartBeatInterval")));
                row.addProperty("openTime", Integer.parseInt(call.param("openTime")));
            }
            return StubServer.ok(row);
        });
        s.route("/api/face/config", call -> {
            if (terminal(s, call.param("deviceId")) == null) {
                return StubServer.fail(500, "设备不存在");
            }
            if (s.find("faceConfigs", "deviceId", call.param("deviceId")) != null) {
                return StubServer.fail(500, "已有配置");
            }
            JsonObject row = new JsonObject();
            row.addProperty("deviceId", call.param("deviceId"));
            row.addProperty("heartBeatInterval", Integer.parseInt(call.param("heartBeatInterval")));
            row.addProperty("openTime", Integer.parseInt(call.param("openTime")));
            s.table("faceConfigs").add(row);
            return StubServer.ok(row);
        });

        // ---- employees (account server :8871 and manage server :8872) ----
        s.route("/account/user/search", call -> StubServer.ok(StubServer.pageResult(call, rows(s, "persons", r ->
                eq(r, "projectId", call.param("projectId")) && contains(r, "employeeName", call.param("searchTab"))), 10)));
        s.route("/account/employee/detail", call -> {
            JsonObject row = s.find("persons", "employeeId", call.param("id"));
            return row == null ? StubServer.fail(500, "员工不存在") : StubServer.ok(row);
        });
        s.route("/manage/facerecord/search", call -> StubServer.ok(StubServer.pageResult(call, rows(s, "faceRecords", r ->
                eq(r, "projectId", call.param("projectId"))
                        && (call.param("deviceTypeId") == null || eq(r, "deviceTypeId", call.param("deviceTypeId")))
                        && (empty(call.param("searchTab")) || eq(r, "deviceId", call.param("searchTab")))), 10)));
        s.route("/manage/facerecord/searchEmployeeDetail", call -> {
            JsonObject row = s.find("persons", "employeeId", call.param("employeeId"));
            return row == null ? StubServer.fail(500, "员工不存在") : StubServer.ok(withPhotoUrl(row));
        });
        s.route("/manage/facerecord/updateFaceImage", call -> {
            JsonObject row = s.find("persons", "employeeId", call.param("employeeId"));
            String photo = call.param("employeePhoto");
            if (row == null || empty(photo)) {
                return StubServer.fail(500, "员工不存在");
            }
            row.addProperty("employeePhoto", photo.substring(photo.lastIndexOf('/') + 1));
            return done("修改成功");
        });
        s.route("/manage/facerecord/deleteFaceImage", call -> {
            JsonObject row = s.find("persons", "employeeId", call.param("employeeId"));
            if (row == null) {
                return StubServer.fail(500, "员工不存在");
            }
            row.addProperty("employeePhoto", "");
            return done("删除成功");
        });
    }

    /** A face terminal by its number, or the device that carries it as faceSn (a crane's or an elevator's). */
    private static JsonObject terminal(StubServer s, String no) {
        JsonObject device = s.find("devices", "deviceNo", no);
        return device != null ? device : s.find("devices", "faceSn", no);
    }

    // ---- rows, pages and answers ----

    private static List<JsonObject> rows(StubServer s, String table, Predicate<JsonObject> keep) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : s.table(table)) {
            if (keep.test(row.getAsJsonObject())) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }

    /** A device-server page (20 rows unless "size" says), sorted by "sort=field,desc". */
    private static JsonObject sorted(StubServer.Call call, List<JsonObject> rows) {
        String sort = call.param("sort");
        if (!empty(sort)) {
            String field = sort.split(",")[0];
            Comparator<JsonObject> order = Comparator.comparing(r -> r.get(field), DriverRoutes::compare);
            rows.sort(sort.endsWith(",desc") ? order.reversed() : order);
        }
        return StubServer.pageDatas(call, rows, 20);
    }

    private static int compare(JsonElement a, JsonElement b) {
        if (a == null || a.isJsonNull() || b == null || b.isJsonNull()) {
            return a == null || a.isJsonNull() ? (b == null || b.isJsonNull() ? 0 : -1) : 1;
        }
        JsonPrimitive x = a.getAsJsonPrimitive();
        JsonPrimitive y = b.getAsJsonPrimitive();
        return x.isNumber() && y.isNumber() ? Double.compare(x.getAsDouble(), y.getAsDouble())
                : x.getAsString().compareTo(y.getAsString());
    }

    private static JsonObject withPhotoUrl(JsonObject person) {
        JsonObject shown = person.deepCopy();
        String photo = empty(person, "employeePhoto") ? "" : IMAGE + person.get("employeePhoto").getAsString();
        shown.addProperty("employeePhoto", photo);
        return shown;
    }

    private static JsonObject done(String msg) {
        JsonObject answer = StubServer.ok(null);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static int nextId(StubServer s, String table) {
        int id = 9000;
        for (JsonElement row : s.table(table)) {
            id = Math.max(id, row.getAsJsonObject().get("id").getAsInt() + 1);
        }
        return id;
    }

    private static boolean eq(JsonObject row, String field, String value) {
        return value != null && !empty(row, field) && row.get(field).getAsString().equals(value);
    }

    private static boolean contains(JsonObject row, String field, String part) {
        return empty(part) || !empty(row, field) && row.get(field).getAsString().contains(part);
    }

    private static boolean empty(JsonObject row, String field) {
        return !row.has(field) || row.get(field).isJsonNull() || row.get(field).getAsString().isEmpty();
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
