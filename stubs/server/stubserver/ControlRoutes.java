/* Stub server routes (stand-in for the device platform): device controls and sensor monitors. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The device server's calls of the controls and sensor monitors: relay states and switching ("actors"), alarm
 * linkage rules ("alarmLinked"), environment boxes ("sensorboxes", records in "sensorboxRecords"), formwork
 * pressure ("presssensors"), water level ("drainsensors") and electricity ("electricity", records in
 * "electricityRecords"). Rows are found by the deviceNo that ends the path. The device search by type is FenceRoutes'.
 */
class ControlRoutes {

    static final String API = "/api/devices/";

    static void register(StubServer s) {
        s.route(API + "actor/", call -> device(s, "actors", call.last()));
        s.route(API + "actor/command/", call -> {
            JsonObject actor = s.find("actors", "deviceNo", call.last());
            if (actor == null) {
                return StubServer.fail(404, "设备不存在");
            }
            if (!"ONLINE".equals(actor.get("onlineStatus").getAsString())) {
                return StubServer.fail(500, "设备离线，指令发送失败");
            }
            actor.addProperty("switch" + call.param("switchId"), Integer.parseInt(call.param("action")));
            return StubServer.ok(null);
        });
        s.route("/api/alarm/linked", call -> {
            JsonArray rules = new JsonArray();
            for (JsonElement rule : s.table("alarmLinked")) {
                if (same(rule.getAsJsonObject(), "deviceId", call.param("deviceId"))) {
                    rules.add(rule);
                }
            }
            return StubServer.ok(page(rules));
        });
        s.route("/api/alarm/linked/setenabled/", call -> {
            JsonObject rule = s.find("alarmLinked", "id", call.last());
            if (rule == null) {
                return StubServer.fail(404, "规则不存在");
            }
            rule.addProperty("enabled", Integer.parseInt(call.param("enabled")));
            return StubServer.ok(null);
        });
        s.route(API + "sensorbox/main/", call -> device(s, "sensorboxes", call.last()));
        s.route(API + "sensorbox/records", call -> StubServer.ok(page(records(s, call, "sensorboxRecords", "time"))));
        s.route(API + "presssensor/", call -> device(s, "presssensors", call.last()));
        s.route(API + "drainsensor/main/", call -> device(s, "drainsensors", call.last()));
        s.route(API + "electricity/statisticsElecParty", call -> {
            JsonObject meter = s.find("electricity", "deviceNo", call.param("deviceNo"));
            if (meter == null) {
                return StubServer.fail(404, "设备不存在");
            }
            JsonObject data = new JsonObject();
            data.add("todayElectricity", meter.get("todayElectricity"));
            data.add("monthElectricity", meter.get("monthElectricity"));
            return StubServer.ok(data);
        });
        s.route(API + "electricity/getLatestData", call -> {
            JsonObject meter = s.find("electricity", "deviceNo", call.param("deviceNo"));
            if (meter == null) {
                return StubServer.fail(404, "设备不存在");
            }
            JsonObject data = new JsonObject();
            data.add("power", meter.get("power"));
            return StubServer.ok(data);
        });
        s.route(API + "electricity", call -> StubServer.ok(page(records(s, call, "electricityRecords", "collectTime"))));
    }

    private static Object device(StubServer s, String table, String no) {
        JsonObject row = s.find(table, "deviceNo", no);
        return row == null ? StubServer.fail(404, "设备不存在") : StubServer.ok(row);
    }

    /** The device's records from startDate to endDate, in time order, one each timeInterval (1h, 1d, 1w), at most size. */
    private static JsonArray records(StubServer s, StubServer.Call call, String table, String timeField) {
        List<JsonObject> rows = new ArrayList<>();
        String start = call.param("startDate");
        String end = call.param("endDate");
        for (JsonElement row : s.table(table)) {
            JsonObject record = row.getAsJsonObject();
            String time = record.get(timeField).getAsString();
            if (same(record, "deviceId", call.param("deviceId")) && time.compareTo(start) >= 0 && time.compareTo(end) <= 0) {
                rows.add(record);
            }
        }
        rows.sort((a, b) -> a.get(timeField).getAsString().compareTo(b.get(timeField).getAsString()));
        String interval = or(call.param("timeInterval"), "1h");
        long step = Long.parseLong(interval.substring(0, interval.length() - 1))
                * (interval.endsWith("w") ? 7 * 86400000L : interval.endsWith("d") ? 86400000L : 3600000L);
        int size = Integer.parseInt(or(call.param("size"), "20"));
        JsonArray result = new JsonArray();
        long next = Long.MIN_VALUE;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        for (JsonObject row : rows) {
            long time = format.parse(row.get(timeField).getAsString(), new ParsePosition(0)).getTime();
            if (time >= next && result.size() < size) {
                result.add(row);
                next = time + step;
            }
        }
        return result;
    }

    /** Rows in the device server's page shape (bean.ret.PageDatas). */
    private static JsonObject page(JsonArray rows) {
        JsonObject data = new JsonObject();
        data.add("datas", rows);
        JsonObject page = new JsonObject();
        page.addProperty("totalPages", 1);
        data.add("page", page);
        return data;
    }

    private static boolean same(JsonObject row, String field, String value) {
        return value == null || (row.has(field) && row.get(field).getAsString().equals(value));
    }

    private static String or(String value, String otherwise) {
        return value == null || value.isEmpty() ? otherwise : value;
    }
}
