// Stand-in for the light-app service behind the IM server: its catalog of light apps and email apps, served
// as the JsonMsg commands queryLightAppList / queryEmailAppList (JSON body "type": "ALL" or one kind) and,
// for the apps that may send messages, as GetAppInfoAck.
package com.huawei.ecs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.GetAppInfoAck;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LightApps {
    private final ImServer server;
    /** id -> kind ("email" for email apps), logo, nameEn, nameCh, url */
    private final Map<String, String[]> apps = new LinkedHashMap<String, String[]>();

    LightApps(ImServer server) { this.server = server; }

    /** Adds an app; kind "email" makes it an email app, any other kind a light app of that kind. */
    public LightApps add(String id, String kind, String logo, String nameEn, String nameCh, String url) {
        synchronized (server) {
            apps.put(id, new String[] {kind, logo, nameEn, nameCh, url});
            return this;
        }
    }

    BaseMsg serve(String cmd, BaseMsg req, BaseMsg ack) {
        String type;
        try {
            JsonObject in = JsonParser.parseString(ImServer.nz(ImServer.s(req, "body"), "{}")).getAsJsonObject();
            type = in.has("type") ? in.get("type").getAsString() : "ALL";
        } catch (RuntimeException e) {
            return ImServer.fail(ack, -4, "bad json body");
        }
        boolean email = "queryEmailAppList".equals(cmd);
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String[]> e : apps.entrySet()) {
            String[] a = e.getValue();
            if (email == "email".equals(a[0]) && ("ALL".equalsIgnoreCase(type) || type.equals(a[0]))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", e.getKey());
                o.addProperty("logo", a[1]);
                o.addProperty("nameEn", a[2]);
                o.addProperty("nameCh", a[3]);
                o.addProperty("url", a[4]);
                o.addProperty("firstUse", 0);
                o.addProperty("showInDiscover", 1);
                o.addProperty("showInRecent", 1);
                list.add(o);
            }
        }
        JsonObject out = new JsonObject();
        out.add("lightApps", list);
        return ImServer.ok(ImServer.set(ack, "cmd", cmd, "body", out.toString()));
    }

    /** every app's id, name and logo */
    BaseMsg appInfo(BaseMsg ack) {
        List<Object> out = new ArrayList<Object>();
        for (Map.Entry<String, String[]> e : apps.entrySet()) {
            out.add(ImServer.make(GetAppInfoAck.App.class, "appID", e.getKey(), "appName", e.getValue()[2], "appLogo",
                e.getValue()[1]));
        }
        return ImServer.ok(ImServer.set(ack, "apps", out));
    }
}
