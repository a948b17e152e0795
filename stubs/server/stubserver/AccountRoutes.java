/* Stub server routes (stand-in for the device platform): login, the update check. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class AccountRoutes {

    static void register(StubServer s) {
        s.route("/account/user/dologin", call -> {
            JsonObject user = s.find("users", "username", call.param("username"));
            if (user == null || !user.get("password").getAsString().equals(call.param("password"))) {
                return StubServer.fail(500, "用户名或密码错误");
            }
            user.addProperty("token", s.newToken());
            JsonObject data = new JsonObject();
            JsonObject answer = user.deepCopy();
            answer.remove("password");
            data.add("user", answer);
            data.add("projectList", projectsOf(s, user));
            return StubServer.ok(data);
        });
        // The app sends its installed version; an update is offered only when the latest one differs.
        s.route("/manage/update/update", call -> {
            JsonObject latest = s.db.getAsJsonObject("latestVersion");
            if (latest.get("version").getAsString().equals(call.param("version"))) {
                return StubServer.fail(200, "已是最新版本");
            }
            JsonObject data = new JsonObject();
            data.add("downUrl", latest.get("downUrl"));
            return StubServer.ok(data);
        });
    }

    static JsonArray projectsOf(StubServer s, JsonObject user) {
        JsonArray projects = new JsonArray();
        for (JsonElement id : user.getAsJsonArray("projectIds")) {
            projects.add(s.find("projects", "id", id.getAsString()));
        }
        return projects;
    }
}
