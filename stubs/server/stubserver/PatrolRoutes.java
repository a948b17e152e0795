/*
 * Stub server routes (stand-in for the device platform): patrol points (table
 * "patrolPoints", the fields of bean/entity/PatrolPointEntity plus "pType"), patrol records ("patrols", the fields of
 * bean/entity/PatrolDetailEntity; the list adds the names of the checker and the constructor from "users") and
 * hazard snapshots ("shots", the fields of bean/entity/ShotListEntity; the app sends the title as "title", the list
 * answers it as "sTitle"). Lists are newest first, paged by "page" and "limit".
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class PatrolRoutes {

    static void register(StubServer s) {
        s.route("/manage/patrol/point/search", call -> StubServer.ok(StubServer.pageResult(call, rows(s, "patrolPoints", call, "projectId", "pType"), 10)));
        s.route("/manage/patrol/search", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : rows(s, "patrols", call, "projectId")) {
                row = row.deepCopy();
                row.add("pCheckUserName", userName(s, row.get("pCheckUser")));
                row.add("pConUserName", userName(s, row.get("pConUser")));
                rows.add(row);
            }
            return StubServer.ok(StubServer.pageResult(call, rows, 10));
        });
        s.route("/manage/patrol/detail", call -> found(s.find("patrols", "id", call.param("id")), "巡检记录不存在"));
        s.route("/manage/patrol/create", call -> {
            JsonObject point = s.find("patrolPoints", "id", call.param("pointId"));
            if (point == null || !point.get("projectId").getAsString().equals(call.param("projectId"))) {
                return StubServer.fail(500, "巡检点不存在");
            }
            return StubServer.ok(create(s, "patrols", call, 14100));
        });
        s.route("/manage/patrol/update", call -> update(s, "patrols", call, "巡检记录不存在"));
        s.route("/manage/patrol/delete", call -> delete(s, "patrols", call, "巡检记录不存在"));

        s.route("/manage/shot/search", call -> StubServer.ok(StubServer.pageResult(call, rows(s, "shots", call, "projectId"), 10)));
        s.route("/manage/shot/create", call -> {
            JsonObject row = create(s, "shots", call, 14200);
            row.add("sTitle", row.remove("title"));
            return StubServer.ok(row);
        });
        s.route("/manage/shot/update", call -> {
            Object answer = update(s, "shots", call, "随手拍不存在");
            JsonObject row = s.find("shots", "id", call.param("id"));
            if (row != null && row.has("title")) {
                row.add("sTitle", row.remove("title"));
            }
            return answer;
        });
        s.route("/manage/shot/delete", call -> delete(s, "shots", call, "随手拍不存在"));
    }

    /** The table's rows whose fields equal the request's values of the same names (a field not sent is not filtered). */
    private static List<JsonObject> rows(StubServer s, String table, StubServer.Call call, String... fields) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.table(table)) {
            JsonObject row = e.getAsJsonObject();
            boolean match = true;
            for (String field : fields) {
                String value = call.param(field);
                match &= value == null || row.has(field) && row.get(field).getAsString().equals(value);
            }
            if (match) {
                rows.add(row);
            }
        }
        rows.sort((a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
        return rows;
    }

    private static JsonElement userName(StubServer s, JsonElement id) {
        JsonObject user = id == null || id.isJsonNull() ? null : s.find("users", "id", id.getAsString());
        return user == null ? null : user.get("name");
    }

    private static JsonObject found(JsonObject row, String missing) {
        return row == null ? StubServer.fail(500, missing) : StubServer.ok(row);
    }

    /** A new row of what the app sent, with a new id, its creator and company, and the time it was made. */
    private static JsonObject create(StubServer s, String table, StubServer.Call call, int firstId) {
        int id = firstId;
        for (JsonElement e : s.table(table)) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsInt() + 1);
        }
        JsonObject row = call.body.deepCopy();
        row.addProperty("id", id);
        row.addProperty("status", 0);
        row.addProperty("isDel", 0);
        JsonObject user = s.user(call);
        row.add("creator", user == null ? null : user.get("id"));
        row.add("comId", user == null ? null : user.get("comId"));
        row.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA).format(new Date()));
        s.table(table).add(row);
        return row;
    }

    private static JsonObject update(StubServer s, String table, StubServer.Call call, String missing) {
        JsonObject row = s.find(table, "id", call.param("id"));
        if (row == null) {
            return StubServer.fail(500, missing);
        }
        for (Map.Entry<String, JsonElement> field : call.body.entrySet()) {
            row.add(field.getKey(), field.getValue());
        }
        JsonObject user = s.user(call);
        row.add("modifier", user == null ? null : user.get("id"));
        return StubServer.ok(null);
    }

    private static JsonObject delete(StubServer s, String table, StubServer.Call call, String missing) {
        JsonObject row = s.find(table, "id", call.param("id"));
        if (row == null) {
            return StubServer.fail(500, missing);
        }
        s.table(table).remove(row);
        return StubServer.ok(null);
    }
}
