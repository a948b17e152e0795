/*
 * Stub server routes (stand-in for the device platform): tower cranes, elevators,
 * a device's base information, status log and settings, the site cameras and the crane demo socket.
 * Devices are the rows of "devices", their live values the rows of "live", online/offline changes
 * "statuschanges", cameras "videoConfigs".
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BiFunction;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

class CraneRoutes {

    static void register(StubServer s) {
        // manage server: unbinding a device, the cameras (the device search and detail are served by the
        // fence and add-device routes, face check-ins and snapshots by the driver routes)
        s.route("/manage/device/delete", call -> {
            JsonObject device = s.find("devices", "id", call.param("id"));
            if (device == null) {
                return StubServer.fail(404, "设备不存在");
            }
            s.table("devices").remove(device);
            return StubServer.ok(null);
        });
        s.route("/manage/videoConfig/search", call -> {
            JsonArray result = new JsonArray();
            for (JsonElement row : s.table("videoConfigs")) {
                if (same(row.getAsJsonObject(), "projectId", call.param("projectId"))) {
                    result.add(row);
                }
            }
            return StubServer.ok(StubServer.pageResult(call, result, 10));
        });

        // device server: registers, base information, status log
        perDevice(s, "/api/devices/bamtower/register/", "rangeMax", (call, device) -> StubServer.ok(fields(device,
                "deviceId", "deviceNo", "onlineStatus", "onlineStatus", "heightMax", "heightMax", "rangeMax", "rangeMax")));
        perDevice(s, "/api/devices/bamelevator/register/", "boxNum", (call, device) -> StubServer.ok(fields(device,
                "onlineStatus", "onlineStatus", "boxNum", "boxNum", "elevatorWeight", "elevatorWeight",
                "elevatorHeight", "elevatorHeight", "heightMax", "heightMax")));
        s.route("/api/devices/statuschange", call -> {
            JsonArray rows = new JsonArray();
            for (JsonElement row : s.table("statuschanges")) {
                JsonObject change = row.getAsJsonObject();
                String time = text(change, "time");
                if (same(change, "deviceId", call.param("deviceId")) && inRange(time, call.param("startDate"), call.param("endDate"))) {
                    rows.add(change);
                }
            }
            return StubServer.ok(sorted(rows, call));
        });
        // the crane demo socket (ws://…:8142): a request names the cranes, each gets its live values
        s.route("/", call -> new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onMessage(WebSocket socket, String text) {
                JsonObject ask = JsonParser.parseString(text).getAsJsonObject();
                if (!ask.has("DeviceNo")) {
                    return;
                }
                JsonArray answer = new JsonArray();
                synchronized (s) {
                    for (JsonElement no : ask.getAsJsonArray("DeviceNo")) {
                        JsonObject live = s.find("live", "topic", "/topic/bamTower/main/" + no.getAsString());
                        JsonObject one = new JsonObject();
                        if (live != null) {
                            one.add("data", demoValues(live.getAsJsonObject("payload").getAsJsonObject("data")));
                        }
                        answer.add(one);
                    }
                }
                socket.send(answer.toString());
            }
        }));
    }

    /** A crane's live values in the demo socket's names (wind power: the Beaufort level of the wind speed). */
    private static JsonObject demoValues(JsonObject v) {
        double wind = v.get("windSpeed").getAsDouble();
        double[] levels = {0.3, 1.6, 3.4, 5.5, 8.0, 10.8, 13.9, 17.2, 20.8, 24.5, 28.5, 32.7};
        int power = 0;
        while (power < levels.length && (power == 0 ? wind >= levels[0] : wind > levels[power])) {
            power++;
        }
        JsonObject d = fields(v, "frequency", "runTimes", "warning", "alarmTimes", "windSpeed", "windSpeed",
                "weight", "weight", "carRange", "range", "angle", "angle", "height", "height", "tiltAngle", "lean");
        d.addProperty("windPower", power);
        d.addProperty("force", Math.round(v.get("weight").getAsDouble() * v.get("range").getAsDouble() * 100) / 100.0);
        return d;
    }

    /** A device-server path that ends in a device number: the handler gets the device row that holds field. */
    private static void perDevice(StubServer s, String prefix, String field,
                                  BiFunction<StubServer.Call, JsonObject, Object> handler) {
        s.route(prefix, call -> {
            JsonObject device = s.find("devices", "deviceNo", call.last());
            return device == null || !device.has(field) ? s.missing("设备不存在") : handler.apply(call, device);
        });
    }

    /** A new object holding row's fields under new names: pairs of (new name, field). */
    private static JsonObject fields(JsonObject row, String... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            if (row.has(pairs[i + 1])) {
                o.add(pairs[i], row.get(pairs[i + 1]));
            }
        }
        return o;
    }

    /** Device-server paging, sorted by "sort" (field,desc): {datas, page:{totalPages}}. */
    private static JsonObject sorted(JsonArray rows, StubServer.Call call) {
        List<JsonObject> list = new ArrayList<>();
        rows.forEach(row -> list.add(row.getAsJsonObject()));
        String sort = call.param("sort");
        if (sort != null) {
            String[] by = sort.split(",");
            Comparator<JsonObject> order = Comparator.comparing(o -> text(o, by[0]),
                    Comparator.nullsFirst(Comparator.comparing((String t) -> t.length()).thenComparing(t -> t)));
            list.sort(by.length > 1 && by[1].equalsIgnoreCase("desc") ? order.reversed() : order);
        }
        return StubServer.pageDatas(call, list, 20);
    }

    private static boolean inRange(String time, String start, String end) {
        return time != null && (start == null || time.compareTo(start) >= 0) && (end == null || time.compareTo(end) <= 0);
    }

    private static boolean same(JsonObject row, String field, String value) {
        return value != null && value.equals(text(row, field));
    }

    private static String text(JsonObject row, String field) {
        JsonElement v = row.get(field);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }
}
