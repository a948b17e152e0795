/* Stub server routes (stand-in for the device platform): fence groups and their sensors' states,
 * RFID fence tags, attendance gates and check-ins, unloading-platform load records. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class FenceRoutes {

    private static final String BATCH = "/api/devices/fence/batch/";

    static void register(StubServer s) {
        s.route("/manage/ProjectFenceGroup/search", call -> StubServer.ok(StubServer.pageResult(call, filter(s.table("fenceGroups"), call, "projectId"), 10)));
        // The online and switch state of each fence device named in the last path segment (device numbers).
        s.route(BATCH, call -> {
            JsonArray states = new JsonArray();
            for (String no : call.last().split(",")) {
                JsonObject device = s.find("devices", "deviceNo", no);
                if (device != null) {
                    JsonObject state = new JsonObject();
                    state.addProperty("deviceId", no);
                    // A device that never reported is offline.
                    state.addProperty("onlineStatus", device.has("netstatus") ? device.get("netstatus").getAsString() : "OFFLINE");
                    state.addProperty("state", device.has("switchstatus") ? device.get("switchstatus").getAsInt() : 0);
                    states.add(state);
                }
            }
            return StubServer.ok(states);
        });
        // Devices of a project by product type; a fence group's devices with fenceGroupId.
        s.route("/manage/device/search", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : filter(s.table("devices"), call, "projectId", "fenceGroupId")) {
                if (same(call.param("type"), row.get("deviceType"))
                        && same(call.param("isExperience"), row.has("isExperience") ? row.get("isExperience") : new JsonPrimitive(0))) {
                    rows.add(row);
                }
            }
            return StubServer.ok(StubServer.pageResult(call, rows, 10));
        });
        s.route("/api/FenceLora/Search", call -> {
            List<JsonObject> rows = filter(s.table("fenceLoras"), call, "proId");
            int rowsPerPage = Integer.parseInt(call.param("rows"));
            int from = Math.min(rows.size(), (Integer.parseInt(call.param("page")) - 1) * rowsPerPage);
            JsonObject answer = new JsonObject();
            answer.addProperty("res", "SUCCESS");
            answer.add("data", StubServer.ok(rows.subList(from, Math.min(rows.size(), from + rowsPerPage))).get("data"));
            return answer;
        });
        s.route("/manage/ProjectGateGroup/search", call -> StubServer.ok(StubServer.pageResult(call, filter(s.table("gateGroups"), call, "projectId"), 10)));
        s.route("/manage/device/gateList", call -> StubServer.ok(filter(s.table("devices"), call, "projectId", "gateGroupId")));
        // Check-ins of a project in a time range, newest first, at the gates listed (if any), by name (if any).
        s.route("/api/checkcard/post/records", call -> {
            List<JsonObject> rows = new ArrayList<>();
            String gates = call.param("deviceNoListStr");
            String name = call.param("workerName");
            for (JsonObject row : inRange(filter(s.table("checkins"), call, "projectId"), call, "createDatetime")) {
                if ((gates == null || ("," + gates + ",").contains("," + row.get("deviceNo").getAsString() + ","))
                        && (name == null || row.get("workerName").getAsString().contains(name))) {
                    rows.add(row);
                }
            }
            rows.sort(Comparator.comparing((JsonObject row) -> row.get("createDatetime").getAsString()).reversed());
            return StubServer.ok(StubServer.pageDatas(call, rows, 10));
        });
        s.route("/api/worker/post/count", call -> {
            int managers = 0;
            int workers = 0;
            List<JsonObject> staff = filter(s.table("workers"), call, "projectId");
            for (JsonObject worker : onDuty(s, call, staff)) {
                if (worker.get("isManager").getAsInt() == 1) {
                    managers++;
                } else {
                    workers++;
                }
            }
            JsonObject count = new JsonObject();
            count.addProperty("total", staff.size());
            count.addProperty("managerNum", managers);
            count.addProperty("workerNum", workers);
            return StubServer.ok(count);
        });
        // Per trade: how many workers the project has (expected) and how many checked in (on duty).
        s.route("/api/worker/workkind", call -> workKinds(s, call));
        s.route("/api/worker/post/workkind", call -> workKinds(s, call));
        // Load readings of one unloading platform (deviceId = its device number) in a time range, newest first.
        s.route("/api/devices/loadersensor/detail", call -> {
            List<JsonObject> rows = inRange(filter(s.table("loaderRecords"), call, "deviceId"), call, "time");
            rows.sort(Comparator.comparing((JsonObject row) -> row.get("time").getAsString()).reversed());
            return StubServer.ok(StubServer.pageDatas(call, rows, 10));
        });
    }

    private static JsonObject workKinds(StubServer s, StubServer.Call call) {
        List<JsonObject> staff = filter(s.table("workers"), call, "projectId");
        List<JsonObject> present = onDuty(s, call, staff);
        Map<String, JsonObject> kinds = new LinkedHashMap<>();
        for (JsonObject worker : staff) {
            String kind = worker.get("workKind").isJsonNull() ? null : worker.get("workKind").getAsString();
            JsonObject row = kinds.computeIfAbsent(kind, k -> {
                JsonObject r = new JsonObject();
                r.addProperty("workKind", k);
                r.addProperty("totalNum", 0);
                r.addProperty("onDutyNum", 0);
                return r;
            });
            row.addProperty("totalNum", row.get("totalNum").getAsInt() + 1);
            if (present.contains(worker)) {
                row.addProperty("onDutyNum", row.get("onDutyNum").getAsInt() + 1);
            }
        }
        return StubServer.ok(new ArrayList<>(kinds.values()));
    }

    /** The workers who checked in at least once in the call's time range. */
    private static List<JsonObject> onDuty(StubServer s, StubServer.Call call, List<JsonObject> staff) {
        List<JsonObject> present = new ArrayList<>();
        List<JsonObject> checkins = inRange(s.table("checkins"), call, "createDatetime");
        for (JsonObject worker : staff) {
            for (JsonObject checkin : checkins) {
                if (checkin.get("workerId").equals(worker.get("id"))) {
                    present.add(worker);
                    break;
                }
            }
        }
        return present;
    }

    /** The rows whose fields equal the call's parameters of the same names, where the call gives them. */
    private static List<JsonObject> filter(JsonArray table, StubServer.Call call, String... fields) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : table) {
            JsonObject row = element.getAsJsonObject();
            boolean match = true;
            for (String field : fields) {
                match &= call.param(field) == null || same(call.param(field), row.get(field));
            }
            if (match) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static boolean same(String value, JsonElement field) {
        return value == null || field != null && !field.isJsonNull() && field.getAsString().equals(value);
    }

    /** The rows whose time field ("yyyy-MM-dd HH:mm:ss") lies from startDate up to endDate. */
    private static List<JsonObject> inRange(List<JsonObject> rows, StubServer.Call call, String field) {
        List<JsonObject> in = new ArrayList<>();
        for (JsonObject row : rows) {
            String time = row.get(field).getAsString();
            if (time.compareTo(call.param("startDate")) >= 0 && time.compareTo(call.param("endDate")) <= 0) {
                in.add(row);
            }
        }
        return in;
    }

    private static List<JsonObject> inRange(JsonArray table, StubServer.Call call, String field) {
        List<JsonObject> rows = new ArrayList<>();
        table.forEach(row -> rows.add(row.getAsJsonObject()));
        return inRange(rows, call, field);
    }
}
