// Stand-in for the group-zone (shared files) service behind the IM server: a member prepares an upload (gets a
// temporary file id), stores the file on the file server, then reports its URL, which lists the file in the group;
// members page through the list (newest first) and the uploader or the group owner deletes a file. A listing or a
// delete moves the group zone's timestamp on, which the group's sync entries carry, and tells the members to sync.
package com.huawei.ecs.server;

import static com.huawei.ecs.server.ImServer.fail;
import static com.huawei.ecs.server.ImServer.n;
import static com.huawei.ecs.server.ImServer.nz;
import static com.huawei.ecs.server.ImServer.ok;
import static com.huawei.ecs.server.ImServer.s;
import static com.huawei.ecs.server.ImServer.set;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.GetGroupFileAck;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public final class GroupZone {
    static final Set<String> KINDS = new TreeSet<String>(Arrays.asList("PrepareUploadFile", "FileUrlReport",
        "GetGroupFile", "DeleteGroupFile"));

    private final ImServer server;
    /** group id -> files, oldest first: uid, name, size, owner, owner name, upload time (ms), url, access code */
    private final Map<String, List<String[]>> files = new HashMap<String, List<String[]>>();
    /** temporary file id -> group id, name, size, owner */
    private final Map<String, String[]> prepared = new HashMap<String, String[]>();
    private int ids;

    GroupZone(ImServer server) { this.server = server; }

    /** The files listed in a group, oldest first, as {uid, name, size, owner, ownerName, time, url, accessCode}. */
    public List<String[]> files(String groupId) {
        synchronized (server) {
            return new ArrayList<String[]>(files.getOrDefault(groupId, new ArrayList<String[]>()));
        }
    }

    BaseMsg serve(ImServer.Account me, String kind, BaseMsg req, BaseMsg ack) {
        String gid = nz(s(req, "groupId"), "");
        ImServer.Group g;
        try {
            g = server.group(gid);
        } catch (IllegalArgumentException e) {
            return fail(ack, -12, e.getMessage());
        }
        if (!g.members.contains(me.id)) return fail(ack, -3, "not a member of group " + gid);
        List<String[]> list = files.computeIfAbsent(gid, k -> new ArrayList<String[]>());
        switch (kind) {
            case "PrepareUploadFile":
                if (nz(s(req, "fileName"), "").isEmpty()) return fail(ack, -4, "no file name");
                String tmp = "tmp" + ++ids;
                prepared.put(tmp, new String[] {gid, s(req, "fileName"), String.valueOf(n(req, "fileSize")), me.id});
                return ok(set(ack, "fileId", tmp));
            case "FileUrlReport":
                String[] p = prepared.remove(nz(s(req, "fileId"), ""));
                if (p == null || !p[0].equals(gid) || !p[3].equals(me.id)) return fail(ack, -12, "no such prepared file");
                if (n(req, "result") != 1) return ok(ack);
                JsonObject url;
                try {
                    url = JsonParser.parseString(nz(s(req, "url"), "{}")).getAsJsonObject();
                } catch (RuntimeException e) {
                    return fail(ack, -4, "bad url body");
                }
                if (!url.has("url")) return fail(ack, -4, "no url");
                String uid = "gf" + ++ids;
                long now = System.currentTimeMillis();
                list.add(new String[] {uid, p[1], p[2], me.id, nz(s(req, "ownerName"), me.name()), String.valueOf(now),
                    url.get("url").getAsString(), url.has("accessCode") ? url.get("accessCode").getAsString() : ""});
                server.zoneChanged(g);
                return ok(set(ack, "id", uid, "uploadTime", now));
            case "GetGroupFile":
                String from = nz(s(req, "fileUid"), "");
                int count = (int) n(req, "count");
                List<Object> page = new ArrayList<Object>();
                boolean older = from.isEmpty();
                for (int i = list.size() - 1; i >= 0 && (count <= 0 || page.size() < count); i--) {
                    String[] f = list.get(i);
                    if (older) {
                        page.add(ImServer.make(GetGroupFileAck.File.class, "fileUid", f[0], "fileName", f[1], "fileSize", f[2],
                            "ownerAccount", f[3], "ownerName", f[4], "uploadTime", f[5], "url", f[6], "accessCode", f[7]));
                    }
                    older |= f[0].equals(from);
                }
                return ok(set(ack, "groupId", gid, "list", page));
            default:
                for (String[] f : list) {
                    if (f[0].equals(s(req, "fileUid"))) {
                        if (!f[3].equals(me.id) && !g.owner.equals(me.id)) return fail(ack, -3, "not the file's owner");
                        list.remove(f);
                        server.zoneChanged(g);
                        return ok(ack);
                    }
                }
                return fail(ack, -12, "no such file");
        }
    }
}
