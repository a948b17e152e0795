/* Stub server routes (stand-in for the device platform): visitor form, SMS code and new password, projects
 * and the device grid, personnel, news, alarms, my profile, feedback. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

class MainRoutes {

    static void register(StubServer s) {
        s.route("/manage/visitor/create", call -> {
            s.table("visitors").add(call.body);
            return StubServer.ok(null);
        });
        // The platform texts the code; here it is kept in table "sms", where a test (or the log) reads it.
        s.route("/account/sms/send", call -> {
            String tel = call.param("tel");
            if (s.find("users", "username", tel) == null) {
                return StubServer.fail(500, "该手机号未注册");
            }
            JsonObject sms = s.find("sms", "tel", tel);
            if (sms == null) {
                sms = new JsonObject();
                sms.addProperty("tel", tel);
                s.table("sms").add(sms);
            }
            sms.addProperty("code", String.format("%06d", new Random().nextInt(1000000)));
            System.out.println("stub server: SMS code for " + tel + " is " + sms.get("code").getAsString());
            JsonObject answer = StubServer.ok(null);
            answer.addProperty("msg", "验证码已发送");
            return answer;
        });
        s.route("/account/sms/check", call -> {
            JsonObject sms = s.find("sms", "tel", call.param("tel"));
            if (sms == null || !sms.get("code").getAsString().equals(call.param("code"))) {
                return StubServer.fail(500, "验证码错误");
            }
            s.table("sms").remove(sms);
            return StubServer.ok(s.find("users", "username", call.param("tel")).get("id"));
        });
        s.route("/account/user/resetPassword", call -> {
            JsonObject user = s.find("users", "id", call.param("id"));
            if (user == null) {
                return StubServer.fail(500, "用户不存在");
            }
            user.addProperty("password", call.param("password"));
            return StubServer.ok(null);
        });
        s.route("/account/project/userProject", call -> {
            JsonObject user = s.find("users", "id", call.param("id"));
            return user == null ? StubServer.fail(500, "用户不存在") : StubServer.ok(AccountRoutes.projectsOf(s, user));
        });
        // One tile a device of the project: tab 1 and 2 are the products' types, tab 3 the experience devices.
        s.route("/manage/device/deviceList", call -> {
            boolean experience = "1".equals(call.param("isExperience"));
            JsonArray tiles = new JsonArray();
            for (JsonElement e : s.table("devices")) {
                JsonObject device = e.getAsJsonObject();
                JsonObject product = s.find("products", "id", device.get("deviceType").getAsString());
                if (product == null || !device.get("projectId").getAsString().equals(call.param("projectId"))
                        || experience != (device.has("isExperience") && device.get("isExperience").getAsInt() == 1)
                        || !experience && !product.get("pType").getAsString().equals(call.param("productType"))) {
                    continue;
                }
                JsonObject tile = new JsonObject();
                tile.add("id", device.get("id"));
                tile.add("productId", product.get("id"));
                tile.add("productName", product.get("pName"));
                tile.add("productImage", product.get("pic"));
                tile.add("deviceName", device.get("deviceName"));
                tiles.add(tile);
            }
            return StubServer.ok(tiles);
        });
        // importStatus -1 is everyone; workGroupId 0 is every group; isManager 1 the managers only.
        s.route("/manage/facerecord/searchEmployeeList", call -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.table("persons")) {
                JsonObject p = e.getAsJsonObject();
                if (call.param("projectId").equals(str(p, "projectId"))
                        && ("-1".equals(call.param("importStatus")) || call.param("importStatus").equals(str(p, "importStatus")))
                        && (call.param("searchTab") == null || p.get("employeeName").getAsString().contains(call.param("searchTab")))
                        && (!"1".equals(call.param("isManager")) || "1".equals(str(p, "isManager")))
                        && ("0".equals(call.param("workGroupId")) || call.param("workGroupId").equals(str(p, "workGroupId")))) {
                    rows.add(p);
                }
            }
            return StubServer.ok(StubServer.pageResult(call, rows, 10));
        });
        s.route("/manage/news/search", call -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.table("news")) {
                JsonObject n = e.getAsJsonObject();
                if (matches(n, call, "isRecommend") && matches(n, call, "status") && matches(n, call, "newsType")) {
                    rows.add(n);
                }
            }
            return StubServer.ok(StubServer.pageResult(call, rows, 10));
        });
        s.route("/manage/news/detail", call -> {
            JsonObject news = s.find("news", "id", call.param("id"));
            return news == null ? StubServer.fail(500, "资讯不存在") : StubServer.ok(news);
        });
        // Alarms: rows of table "alarms" (bean WarnInfo plus projectId), their times "yyyy-MM-dd HH:mm:ss", newest id first.
        s.route("/api/devices/devicealarm/count", call -> {
            JsonObject counts = new JsonObject();
            for (JsonObject a : alarms(s, call)) {
                if (a.get("readAlarm").getAsInt() == 0) {
                    String type = a.get("deviceTypeId").getAsString();
                    counts.addProperty(type, counts.has(type) ? counts.get(type).getAsInt() + 1 : 1);
                }
            }
            JsonArray datas = new JsonArray();
            for (String type : counts.keySet()) {
                JsonObject num = new JsonObject();
                num.addProperty("projectId", call.param("projectId"));
                num.addProperty("deviceTypeId", Integer.parseInt(type));
                num.add("unreadNum", counts.get(type));
                datas.add(num);
            }
            return StubServer.ok(StubServer.pageDatas(call, datas, 10));
        });
        s.route("/api/devices/devicealarm/detail", call -> {
            JsonArray rows = new JsonArray();
            for (JsonObject a : alarms(s, call)) {
                if (call.param("deviceTypeId") == null || call.param("deviceTypeId").equals(a.get("deviceTypeId").getAsString())) {
                    rows.add(a);
                }
            }
            return StubServer.ok(StubServer.pageDatas(call, rows, 10));
        });
        s.route("/api/devices/devicealarm/read/", call -> {
            JsonObject alarm = s.find("alarms", "id", call.last());
            if (alarm == null) {
                return s.missing("报警不存在");
            }
            alarm.addProperty("readAlarm", 1);
            return StubServer.ok(null);
        });
        s.route("/api/devices/devicealarm/readall", call -> {
            for (JsonElement e : s.table("alarms")) {
                if (e.getAsJsonObject().get("projectId").getAsString().equals(call.param("projectId"))) {
                    e.getAsJsonObject().addProperty("readAlarm", 1);
                }
            }
            return StubServer.ok(null);
        });
        // My profile: jobName "<project>-<post>" per project, the projects' ids in "project", both comma-separated
        // (null for a user without a post).
        s.route("/account/user/detail", call -> {
            JsonObject user = s.find("users", "id", call.param("id"));
            if (user == null) {
                return StubServer.fail(500, "用户不存在");
            }
            JsonObject info = new JsonObject();
            info.add("id", user.get("id"));
            info.add("employeeName", user.get("name"));
            info.add("employeePhoto", user.get("photo"));
            StringBuilder jobs = new StringBuilder();
            StringBuilder projects = new StringBuilder();
            for (JsonElement e : s.table("posts")) {
                JsonObject post = e.getAsJsonObject();
                if (post.get("userId").getAsString().equals(call.param("id"))) {
                    JsonObject project = s.find("projects", "id", post.get("projectId").getAsString());
                    jobs.append(jobs.length() > 0 ? "," : "").append(project.get("projectName").getAsString())
                            .append("-").append(post.get("jobName").getAsString());
                    projects.append(projects.length() > 0 ? "," : "").append(post.get("projectId").getAsString());
                }
            }
            info.addProperty("jobName", jobs.length() > 0 ? jobs.toString() : null);
            info.addProperty("project", projects.length() > 0 ? projects.toString() : null);
            return StubServer.ok(info);
        });
        s.route("/manage/feedback/create", call -> {
            s.table("feedbacks").add(call.body);
            return StubServer.ok(null);
        });
    }

    private static String str(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : null;
    }

    private static boolean matches(JsonObject row, StubServer.Call call, String field) {
        return call.param(field) == null || call.param(field).equals(str(row, field));
    }

    private static List<JsonObject> alarms(StubServer s, StubServer.Call call) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.table("alarms")) {
            JsonObject a = e.getAsJsonObject();
            String time = a.get("alarmTime").getAsString();
            if (a.get("projectId").getAsString().equals(call.param("projectId"))
                    && time.compareTo(call.param("startDate")) >= 0 && time.compareTo(call.param("endDate")) <= 0) {
                rows.add(a);
            }
        }
        rows.sort((a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
        return rows;
    }
}
