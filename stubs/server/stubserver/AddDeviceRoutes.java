/*
 * Stub server routes (stand-in for the device platform): adding a device.
 * The product catalogue (table "products", ids = the app's device type codes), the devices known to the device
 * service (table "hardDevices": bean/EquipmentHard's fields, plus projectId and deviceName once bound), the
 * project's devices (table "devices") and fence groups (table "fenceGroups": bean/FenceGroup's fields, remark,
 * projectId).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class AddDeviceRoutes {

    static void register(StubServer s) {
        s.route("/manage/product/search", call -> {
            String key = call.param("searchTab");
            JsonArray rows = new JsonArray();
            for (JsonElement row : s.table("products")) {
                JsonObject product = row.getAsJsonObject();
                if ((key == null || product.get("pName").getAsString().contains(key))
                        && (call.param("isWarn") == null || call.param("isWarn").equals(String.valueOf(product.get("isWarn"))))) {
                    rows.add(product);
                }
            }
            return StubServer.ok(StubServer.pageResult(call, rows, 10));
        });
        // The device service answers by the device number at the end of the path.
        s.route("/api/devices/base/", call -> {
            JsonObject device = s.find("hardDevices", "deviceId", call.last());
            JsonObject bound = s.find("devices", "deviceNo", call.last());
            if (device == null && bound != null && bound.has("firmwareVersion")) {
                // a bound device whose hardware the site data holds
                device = new JsonObject();
                device.addProperty("deviceId", call.last());
                for (String field : new String[]{"firmwareVersion", "softwareVersion", "onlineStatus"}) {
                    device.add(field, bound.get(field));
                }
                device.add("deviceTypeId", bound.get("productId"));
            }
            return device == null ? s.missing("设备不存在") : StubServer.ok(device);
        });
        s.route("/api/devices/base/bind/", call -> {
            JsonObject device = s.find("hardDevices", "deviceId", call.last());
            if (device == null) {
                return s.missing("设备不存在");
            }
            device.addProperty("projectId", Integer.parseInt(call.param("projectId")));
            device.addProperty("deviceName", call.param("deviceName"));
            return StubServer.ok(null);
        });
        s.route("/manage/device/create", call -> {
            if (s.find("devices", "deviceNo", call.param("deviceNo")) != null) {
                return StubServer.fail(500, "设备编号已存在");
            }
            JsonObject device = call.body.deepCopy();
            int id = 12000;
            for (JsonElement row : s.table("devices")) {
                id = Math.max(id, row.getAsJsonObject().get("id").getAsInt() + 1);
            }
            device.addProperty("id", id);
            device.addProperty("projectId", Integer.parseInt(call.param("projectId")));
            device.addProperty("productId", device.get("deviceType").getAsInt());
            device.addProperty("type", device.get("deviceType").getAsInt());
            device.addProperty("state", false);
            s.table("devices").add(device);
            return StubServer.ok(device);
        });
        s.route("/manage/device/update", call -> {
            JsonObject device = s.find("devices", "id", call.param("id"));
            if (device == null) {
                return StubServer.fail(500, "设备不存在");
            }
            for (String field : new String[]{"deviceName", "deviceNo", "devicePosition", "deviceRemark"}) {
                if (call.param(field) != null) {
                    device.addProperty(field, call.param(field));
                }
            }
            return StubServer.ok(null);
        });
        s.route("/manage/device/detail", call -> {
            JsonObject device = s.find("devices", "id", call.param("id"));
            return device == null ? StubServer.fail(500, "设备不存在") : StubServer.ok(device);
        });
        // The groups of a project (ProjectFenceGroup/search) are served by FenceRoutes.
        s.route("/manage/ProjectFenceGroup/create", call -> {
            if (call.param("name") == null || call.param("name").trim().isEmpty()) {
                return StubServer.fail(500, "请输入分组名");
            }
            int id = 12000;
            for (JsonElement row : s.table("fenceGroups")) {
                id = Math.max(id, row.getAsJsonObject().get("id").getAsInt() + 1);
            }
            JsonObject group = new JsonObject();
            group.addProperty("id", id);
            group.addProperty("name", call.param("name"));
            group.addProperty("remark", call.param("remark"));
            group.add("fencePicUrl", null);
            group.addProperty("projectId", Integer.parseInt(call.param("projectId")));
            s.table("fenceGroups").add(group);
            return StubServer.ok(group);
        });
        s.route("/manage/ProjectFenceGroup/update", call -> {
            JsonObject group = s.find("fenceGroups", "id", call.param("id"));
            if (group == null) {
                return StubServer.fail(500, "分组不存在");
            }
            for (String field : new String[]{"name", "remark", "fencePicUrl"}) {
                if (call.param(field) != null) {
                    group.addProperty(field, call.param(field));
                }
            }
            return StubServer.ok(null);
        });
    }

}
