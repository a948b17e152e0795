/*
 * Stub server routes (stand-in for the device platform): rectification orders (table
 * "rectifies", the fields of bean/entity/RectifyDetailEntity), their replies ("rectifyReplies"),
 * dictionaries ("dicts"), the people a job tag lists (rows of "users" with "jobTags") and the work groups
 * ("workGroups", their workers are "persons" rows with "workGroupId").
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class RectifyRoutes {

    static void register(StubServer s) {
        s.route("/manage/rectify/search/safe", call -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.table("rectifies")) {
                JsonObject row = e.getAsJsonObject();
                if (same(row, "projectId", call.param("projectId")) && same(row, "rectifyType", call.param("type"))
                        && within(row, call.param("beginTime"), call.param("endTime"))) {
                    rows.add(row);
                }
            }
            return page(rows, call);
        });
        s.route("/manage/rectify/detail", call -> {
            JsonObject row = s.find("rectifies", "id", call.param("id"));
            if (row == null) {
                return StubServer.fail(500, "整改单不存在");
            }
            JsonObject detail = row.deepCopy();
            detail.add("rectifyCheckUserName", name(s, "users", row, "rectifyCheckUser"));
            detail.add("rectifyConUserName", name(s, "users", row, "rectifyConUser"));
            detail.add("rectifyAttributeName", name(s, "dicts", row, "rectifyAttribute"));
            detail.add("rectifyKindName", name(s, "dicts", row, "rectifyKind"));
            return StubServer.ok(detail);
        });
        s.route("/manage/rectify/create", call -> {
            JsonObject row = new JsonObject();
            row.addProperty("id", nextId(s.table("rectifies"), 13300));
            row.addProperty("status", 0);
            row.addProperty("isDel", 0);
            JsonObject user = s.user(call);
            row.add("creator", user == null ? null : user.get("id"));
            row.add("comId", user == null ? null : user.get("comId"));
            row.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA).format(new Date()));
            fill(row, call.body);
            s.table("rectifies").add(row);
            return StubServer.ok(null);
        });
        s.route("/manage/rectify/update", call -> {
            JsonObject row = s.find("rectifies", "id", call.param("id"));
            if (row == null) {
                return StubServer.fail(500, "整改单不存在");
            }
            fill(row, call.body);
            return StubServer.ok(null);
        });
        s.route("/manage/rectify/status", call -> {
            JsonObject row = s.find("rectifies", "id", call.param("id"));
            if (row == null) {
                return StubServer.fail(500, "整改单不存在");
            }
            row.addProperty("status", Integer.parseInt(call.param("status")));
            return StubServer.ok(null);
        });
        s.route("/manage/rectify/delete", call -> {
            JsonObject row = s.find("rectifies", "id", call.param("id"));
            if (row == null) {
                return StubServer.fail(500, "整改单不存在");
            }
            s.table("rectifies").remove(row);
            return StubServer.ok(null);
        });
        s.route("/manage/rectify/confirm-mes", call -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.table("rectifyReplies")) {
                if (same(e.getAsJsonObject(), "rectifyId", call.param("id"))) {
                    rows.add(e);
                }
            }
            return page(rows, call);
        });
        // A reply moves the order on to the status it carries.
        s.route("/manage/rectify/confirm", call -> {
            JsonObject order = s.find("rectifies", "id", call.param("reId"));
            if (order == null) {
                return StubServer.fail(500, "整改单不存在");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("id", nextId(s.table("rectifyReplies"), 13400));
            reply.add("rectifyId", order.get("id"));
            for (String field : new String[]{"userId", "userCode", "replyContent", "replyPhoto", "status", "parent"}) {
                reply.add(field, call.body.get(field));
            }
            JsonObject user = s.find("users", "id", call.param("userId"));
            reply.add("userName", user == null ? null : user.get("name"));
            reply.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA).format(new Date()));
            s.table("rectifyReplies").add(reply);
            order.add("status", call.body.get("status"));
            return StubServer.ok(null);
        });
        // Dictionaries by key; a status, when sent, narrows them.
        s.route("/manage/data/list", call -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.table("dicts")) {
                JsonObject row = e.getAsJsonObject();
                if (same(row, "key", call.param("key")) && same(row, "status", call.param("status"))) {
                    rows.add(row);
                }
            }
            return StubServer.ok(rows);
        });
        // The project's people who hold the job tag (903 inspectors, 4 constructors).
        s.route("/account/user/jobtag", call -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.table("users")) {
                JsonObject user = e.getAsJsonObject();
                if (user.has("jobTags") && user.getAsJsonArray("jobTags").contains(new JsonPrimitive(call.param("key")))
                        && same(user, "comId", call.param("comId"))
                        && user.getAsJsonArray("projectIds").contains(new JsonPrimitive(Integer.valueOf(call.param("proId"))))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("id", user.get("id").getAsString());
                    row.add("employeeName", user.get("name"));
                    rows.add(row);
                }
            }
            return StubServer.ok(rows);
        });
        s.route("/account/workGroup/search", call -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.table("workGroups")) {
                if (same(e.getAsJsonObject(), "projectId", call.param("projectId"))) {
                    rows.add(e);
                }
            }
            return page(rows, call);
        });
        s.route("/account/workGroup/allGroupWorkers", call -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.table("persons")) {
                JsonObject person = e.getAsJsonObject();
                if (same(person, "workGroupId", call.param("id"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("id", person.get("employeeId").getAsString());
                    row.add("label", person.get("employeeName"));
                    rows.add(row);
                }
            }
            return StubServer.ok(rows);
        });
    }

    /** Copies an order's fields from a create or update request (their description and duty names under the order's names). */
    private static void fill(JsonObject row, JsonObject body) {
        for (String field : new String[]{"projectId", "rectifyName", "rectifyType", "rectifyCheckUser", "rectifyConUser",
                "rectifyDutyUserId", "rectifyDate", "rectifyPhoto", "rectifyFile", "rectifySpecial", "rectifyAttribute",
                "rectifySortPro", "rectifyQueType", "rectifyKind"}) {
            row.add(field, body.get(field));
        }
        row.add("rectifyDesc", body.get("desc"));
        row.add("rectifyDutyUser", body.get("rectifyDutyUsers"));
    }

    /** The name of the person or dictionary entry whose id the order holds in this field. */
    private static JsonElement name(StubServer s, String table, JsonObject row, String field) {
        JsonElement id = row.get(field);
        JsonObject found = id == null || id.isJsonNull() ? null : s.find(table, "id", id.getAsString());
        return found == null ? null : found.get("name");
    }

    /** A filter value that is absent matches every row. */
    private static boolean same(JsonObject row, String field, String value) {
        if (value == null) {
            return true;
        }
        JsonElement v = row.get(field);
        return v != null && !v.isJsonNull() && v.getAsString().equals(value);
    }

    /** Made inside the window asked for (the times compare as text); an order with no createTime is in every one. */
    private static boolean within(JsonObject row, String begin, String end) {
        String t = row.has("createTime") ? row.get("createTime").getAsString() : null;
        return t == null || (begin == null || t.compareTo(begin) >= 0) && (end == null || t.compareTo(end) <= 0);
    }

    private static int nextId(JsonArray table, int base) {
        int max = base;
        for (JsonElement e : table) {
            max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
        }
        return max + 1;
    }

    /** The newest rows first, cut to the page asked for (all of them when no limit is sent): data {total, result}. */
    private static JsonObject page(JsonArray rows, StubServer.Call call) {
        List<JsonElement> newestFirst = new ArrayList<>();
        rows.forEach(newestFirst::add);
        Collections.reverse(newestFirst);
        return StubServer.ok(StubServer.pageResult(call, newestFirst, rows.size()));
    }
}
