// Stand-in for the public-account (EMS) service behind the IM server: it answers the JsonMsg commands
// (cmd + JSON body -> JsonMsgAck body) from its catalog of public accounts, each user's subscriptions and
// each account's messages, and pushes what an account publishes to its subscribers as JsonMsg "pubMsgNotify".
package com.huawei.ecs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.JsonMsg;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class PublicAccounts {
    /** messages per history page */
    static final int PAGE = 10;

    private final ImServer server;
    /** account -> name, summary, welcome text (null = none) */
    private final Map<String, String[]> catalog = new LinkedHashMap<String, String[]>();
    /** user -> public account -> {push 0/1, revision of the last change} */
    private final Map<String, Map<String, long[]>> subs = new LinkedHashMap<String, Map<String, long[]>>();
    /** public account -> its messages, oldest first; "from" marks one a user sent to it */
    private final Map<String, List<JsonObject>> msgs = new LinkedHashMap<String, List<JsonObject>>();
    private long rev;

    PublicAccounts(ImServer server) { this.server = server; }

    /** Adds a public account; welcome (may be null) answers each new subscription. */
    public PublicAccounts add(String account, String name, String summary, String welcome) {
        synchronized (server) {
            catalog.put(account, new String[] {name, summary, welcome});
            return this;
        }
    }

    /** user follows account, as if subscribed before */
    public PublicAccounts follow(String user, String account) {
        synchronized (server) {
            mine(user).put(account, new long[] {1, ++rev});
            return this;
        }
    }

    /** The account publishes a text: kept in its history and pushed to every subscriber (kept till login if offline). */
    public void publish(String account, String text) {
        synchronized (server) {
            JsonObject m = msg(0, text);
            list(account).add(m);
            for (Map.Entry<String, Map<String, long[]>> e : subs.entrySet()) {
                if (e.getValue().containsKey(account)) {
                    JsonObject body = m.deepCopy();
                    body.addProperty("publicAccount", account);
                    server.deliver(e.getKey(), new JsonMsg("pubMsgNotify", body.toString()));
                }
            }
        }
    }

    /** null if user does not follow account, else whether its messages are pushed */
    public Boolean push(String user, String account) {
        synchronized (server) {
            long[] s = mine(user).get(account);
            return s == null ? null : s[0] != 0;
        }
    }

    /** texts users sent to the account, as "user: text" */
    public List<String> received(String account) {
        synchronized (server) {
            List<String> out = new ArrayList<String>();
            for (JsonObject m : list(account)) {
                if (m.has("from")) out.add(m.get("from").getAsString() + ": " + m.get("text").getAsString());
            }
            return out;
        }
    }

    BaseMsg serve(ImServer.Account me, BaseMsg req, BaseMsg ack) {
        String cmd = ImServer.s(req, "cmd");
        JsonObject in;
        try {
            in = JsonParser.parseString(ImServer.nz(ImServer.s(req, "body"), "{}")).getAsJsonObject();
        } catch (RuntimeException e) {
            return ImServer.fail(ack, -4, "bad json body");
        }
        String pa = str(in, "publicAccount");
        Map<String, long[]> mine = mine(me.id);
        JsonObject out = new JsonObject();
        switch (String.valueOf(cmd)) {
            case "syncPubNoList":
                long since = ImServer.parseTs(str(in, "syncTime"));
                JsonArray list = new JsonArray();
                for (Map.Entry<String, long[]> e : mine.entrySet()) {
                    if (e.getValue()[1] > since) list.add(info(me.id, e.getKey()));
                }
                out.add("publicAccounts", list);
                out.addProperty("syncTime", ImServer.ts(rev));
                break;
            case "searchPubNo":
                String c = ImServer.nz(str(in, "condition"), "").toLowerCase(Locale.ROOT);
                JsonArray found = new JsonArray();
                for (Map.Entry<String, String[]> e : catalog.entrySet()) {
                    if ((e.getKey() + "\n" + e.getValue()[0] + "\n" + e.getValue()[1]).toLowerCase(Locale.ROOT).contains(c)) {
                        found.add(info(me.id, e.getKey()));
                    }
                }
                out.add("publicAccounts", found);
                break;
            case "queryPubNoInfo":
            case "subscribePubNo":
                if (!catalog.containsKey(pa)) return ImServer.fail(ack, -12, "no such public account");
                if (cmd.startsWith("subscribe") && !mine.containsKey(pa)) {
                    follow(me.id, pa);
                    String welcome = catalog.get(pa)[2];
                    if (welcome != null) out.add("reply", msg(0, welcome));
                }
                out.add("publicAccount", info(me.id, pa));
                break;
            case "setPubNoPush":
                long[] s = mine.get(pa);
                if (s == null) return ImServer.fail(ack, -12, "not a followed public account");
                s[0] = in.has("push") && in.get("push").getAsBoolean() ? 1 : 0;
                s[1] = ++rev;
                out.addProperty("publicAccount", pa);
                out.addProperty("push", s[0] != 0);
                break;
            case "sendPubMsg":
                if (!mine.containsKey(pa)) return ImServer.fail(ack, -12, "not a followed public account");
                JsonObject m = msg(in.has("type") ? in.get("type").getAsInt() : 0, str(in, "text"));
                m.addProperty("from", me.id);
                list(pa).add(m);
                out.addProperty("publicAccount", pa);
                out.add("time", m.get("time"));
                break;
            case "queryMsgHistory":
                if (!catalog.containsKey(pa)) return ImServer.fail(ack, -12, "no such public account");
                List<JsonObject> all = new ArrayList<JsonObject>();
                for (JsonObject x : list(pa)) if (!x.has("from")) all.add(0, x); // newest first
                JsonArray page = new JsonArray();
                int pageNo = in.has("pageNo") ? in.get("pageNo").getAsInt() : 1;
                for (JsonObject x : ImServer.page(all, pageNo, PAGE)) page.add(x);
                out.addProperty("publicAccount", pa);
                out.addProperty("totalNumber", all.size());
                out.add("msgs", page);
                break;
            default:
                return ImServer.fail(ack, -5, "unknown json command " + cmd);
        }
        return ImServer.ok(ImServer.set(ack, "cmd", cmd, "body", out.toString()));
    }

    private JsonObject info(String user, String account) {
        String[] a = catalog.get(account);
        long[] s = mine(user).get(account);
        JsonObject o = new JsonObject();
        o.addProperty("account", account);
        o.addProperty("name", a == null ? account : a[0]);
        o.addProperty("summary", a == null ? "" : a[1]);
        o.addProperty("subscribe", s != null);
        o.addProperty("push", s == null || s[0] != 0);
        return o;
    }

    private static JsonObject msg(int type, String text) {
        JsonObject m = new JsonObject();
        m.addProperty("time", System.currentTimeMillis());
        m.addProperty("type", type);
        m.addProperty("text", text);
        return m;
    }

    private Map<String, long[]> mine(String user) {
        return subs.computeIfAbsent(user.toLowerCase(Locale.ROOT), k -> new LinkedHashMap<String, long[]>());
    }

    private List<JsonObject> list(String account) {
        return msgs.computeIfAbsent(account, k -> new ArrayList<JsonObject>());
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
