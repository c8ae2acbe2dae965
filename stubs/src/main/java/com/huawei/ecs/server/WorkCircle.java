// Stand-in for the work-circle (topics) service behind the IM server: it keeps topics with their comments and
// favors, and the circle relations between accounts, and answers the topic and circle requests from them. A user
// sees his own topics and those of the accounts in his circle (relation 2). Times go out in seconds.
package com.huawei.ecs.server;

import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.GetCircleCommentListAck;
import com.huawei.ecs.mip.msg.QueryCircleRelationAck;
import com.huawei.ecs.mip.msg.QueryCircleTopicListAck;
import com.huawei.ecs.mip.msg.QueryTopicIdAck;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class WorkCircle {
    /** relation codes as seen by a user: invited him, relieved, in his circle, rejected */
    public static final int INVITED = 0, RELIEVED = 1, IN_CIRCLE = 2, REJECTED = 3;

    static final Set<String> KINDS = new LinkedHashSet<String>(Arrays.asList("PubCircleTopic", "QueryTopicId",
        "QueryCircleTopicList", "QueryCircleTopic", "DelCircleTopic", "PubCircleComment", "GetCircleCommentList",
        "DelCircleComment", "QueryCircleRelation", "SetCircleRelation", "ReqCircleState", "QueryCircleNumber"));

    static final class Topic {
        String id, guid, owner, content, newcontent;
        int contentType;
        List<String> um;
        long time, update;
        final List<String[]> comments = new ArrayList<String[]>(); // id, from, to, content, type, time, guid
    }

    private final ImServer server;
    /** newest last */
    private final Map<String, Topic> topics = new LinkedHashMap<String, Topic>();
    /** user -> other -> {relation, time(s), hidden} */
    private final Map<String, Map<String, long[]>> rels = new LinkedHashMap<String, Map<String, long[]>>();
    private int ids;

    WorkCircle(ImServer server) { this.server = server; }

    /** Puts a and b in each other's circle. */
    public WorkCircle relate(String a, String b) {
        synchronized (server) {
            set(a, b, IN_CIRCLE);
            set(b, a, IN_CIRCLE);
            return this;
        }
    }

    /** from invites to into his circle (to sees relation INVITED). */
    public WorkCircle invite(String from, String to) {
        synchronized (server) {
            set(to, from, INVITED);
            return this;
        }
    }

    /** Publishes a text topic for owner; returns its id. */
    public String addTopic(String owner, String content) {
        synchronized (server) {
            Topic t = new Topic();
            t.owner = server.acc(owner).id;
            t.content = content;
            return add(t).id;
        }
    }

    /** user's relation to other, -1 for none */
    public int relation(String user, String other) {
        synchronized (server) {
            long[] r = mine(user).get(ImServer.key(other));
            return r == null ? -1 : (int) r[0];
        }
    }

    /** "from:type:content" of each comment on the topic (type 0 reply, 1 favor); null if there is no such topic */
    public List<String> comments(String topicId) {
        synchronized (server) {
            Topic t = topics.get(topicId);
            if (t == null) return null;
            List<String> out = new ArrayList<String>();
            for (String[] c : t.comments) out.add(c[1] + ":" + c[4] + ":" + ImServer.nz(c[3], ""));
            return out;
        }
    }

    BaseMsg serve(ImServer.Account me, String kind, BaseMsg req, BaseMsg ack) {
        Topic t = topics.get(ImServer.nz(ImServer.s(req, "topicId"), ""));
        if (kind.matches("QueryCircleTopic|DelCircleTopic|.*CircleComment.*") && (t == null || !sees(me.id, t))) {
            return ImServer.fail(ack, -12, "no such topic");
        }
        switch (kind) {
            case "PubCircleTopic":
                String guid = ImServer.s(req, "topicGUID");
                for (Topic x : topics.values()) {
                    if (guid != null && guid.equals(x.guid) && x.owner.equals(me.id)) return ImServer.ok(ImServer.set(ack, "topicId", x.id));
                }
                Topic n = new Topic();
                n.owner = me.id;
                n.guid = guid;
                n.content = ImServer.s(req, "content");
                n.newcontent = ImServer.s(req, "newcontent");
                n.contentType = (int) ImServer.n(req, "contentType");
                n.um = strings(ImServer.get(req, "umList"));
                return ImServer.ok(ImServer.set(ack, "topicId", add(n).id));
            case "QueryTopicId":
                List<Object> idl = new ArrayList<Object>();
                for (Topic x : visible(me.id, "", null, (int) ImServer.n(req, "count"))) {
                    idl.add(ImServer.make(QueryTopicIdAck.Record.class, "topicId", x.id, "updateTime", x.update));
                }
                return ImServer.ok(ImServer.set(ack, "list", idl));
            case "QueryCircleTopicList":
                List<Object> page = new ArrayList<Object>();
                for (Topic x : visible(me.id, ImServer.nz(ImServer.s(req, "owner"), ""), ImServer.s(req, "lastTopicId"),
                    (int) ImServer.n(req, "count"))) {
                    page.add(fill(ImServer.make(QueryCircleTopicListAck.Topic.class, "topicId", x.id), x));
                }
                return ImServer.ok(ImServer.set(ack, "list", page));
            case "QueryCircleTopic": return ImServer.ok(fill(ack, t));
            case "DelCircleTopic":
                if (!t.owner.equals(me.id)) return ImServer.fail(ack, -4, "not your topic");
                topics.remove(t.id);
                return ImServer.ok(ack);
            case "PubCircleComment":
                int type = (int) ImServer.n(req, "type");
                String cguid = ImServer.s(req, "commentGUID");
                for (String[] c : t.comments) {
                    boolean again = cguid != null && cguid.equals(c[6]) || type == 1 && c[4].equals("1") && c[1].equals(me.id);
                    if (again) return ImServer.ok(ImServer.set(ack, "commentId", c[0]));
                }
                String[] c = {"C" + ++ids, me.id, ImServer.s(req, "to"), ImServer.s(req, "content"), String.valueOf(type),
                    String.valueOf(now()), cguid};
                t.comments.add(c);
                t.update = now();
                return ImServer.ok(ImServer.set(ack, "commentId", c[0]));
            case "GetCircleCommentList":
                List<Object> recs = new ArrayList<Object>();
                for (String[] x : t.comments) if (recs.size() < ImServer.n(req, "count")) recs.add(record(t, x));
                return ImServer.ok(ImServer.set(ack, "list", recs));
            case "DelCircleComment":
                for (String[] x : t.comments) {
                    if (x[0].equals(ImServer.s(req, "commentId"))) {
                        if (!x[1].equals(me.id) && !t.owner.equals(me.id)) return ImServer.fail(ack, -4, "not your comment");
                        t.comments.remove(x);
                        t.update = now();
                        return ImServer.ok(ack);
                    }
                }
                return ImServer.fail(ack, -12, "no such comment");
            case "QueryCircleRelation":
                List<Object> out = new ArrayList<Object>();
                for (Map.Entry<String, long[]> e : mine(me.id).entrySet()) {
                    if (e.getValue()[2] == 0) {
                        out.add(ImServer.make(QueryCircleRelationAck.Record.class, "account", server.acc(e.getKey()).id,
                            "name", server.acc(e.getKey()).name(), "relation", e.getValue()[0], "time", e.getValue()[1]));
                    }
                }
                return ImServer.ok(ImServer.set(ack, "list", out));
            case "SetCircleRelation":
                for (Object r : ImServer.list(ImServer.get(req, "list"))) {
                    ImServer.Account o = server.accounts.get(ImServer.key(ImServer.s(r, "targetId")));
                    int opt = (int) ImServer.n(r, "optType");
                    if (o == null || o == me) return ImServer.fail(ack, -12, "no such account");
                    boolean invited = relation(me.id, o.id) == INVITED;
                    if ((opt == IN_CIRCLE || opt == REJECTED) && !invited) return ImServer.fail(ack, -12, "no invitation");
                    if (opt == INVITED) {
                        if (relation(me.id, o.id) != IN_CIRCLE) set(o.id, me.id, INVITED);
                    } else {
                        set(me.id, o.id, opt);
                        set(o.id, me.id, opt);
                    }
                }
                return ImServer.ok(ack);
            case "ReqCircleState":
                long[] r = mine(me.id).get(ImServer.key(ImServer.s(req, "targetId")));
                if (r == null) return ImServer.fail(ack, -12, "no relation");
                r[2] = ImServer.n(req, "hide");
                return ImServer.ok(ack);
            default: // QueryCircleNumber: people in my circle, my ranking by that, share of users I surpass
                int mineN = circleSize(me.id), above = 0, below = 0;
                for (ImServer.Account a : server.accounts.values()) {
                    above += circleSize(a.id) > mineN ? 1 : 0;
                    below += circleSize(a.id) < mineN ? 1 : 0;
                }
                int others = server.accounts.size() - 1;
                return ImServer.ok(ImServer.set(ack, "peopleNumber", mineN, "peopleRanking", above + 1, "peopleSurpass",
                    others <= 0 ? 0 : below * 100 / others));
        }
    }

    private Topic add(Topic t) {
        t.id = "T" + ++ids;
        t.time = t.update = now();
        topics.put(t.id, t);
        return t;
    }

    private <T> T fill(T o, Topic t) {
        List<Object> replies = new ArrayList<Object>(), likes = new ArrayList<Object>();
        for (String[] c : t.comments) ("1".equals(c[4]) ? likes : replies).add(record(t, c));
        return ImServer.set(o, "topicOwner", t.owner, "content", t.content, "contentType", t.contentType, "newcontent",
            t.newcontent, "umList", t.um, "time", t.time, "updateTime", t.update, "commentList", replies, "likeList", likes);
    }

    private static GetCircleCommentListAck.Record record(Topic t, String[] c) {
        return ImServer.make(GetCircleCommentListAck.Record.class, "commentId", c[0], "topicId", t.id, "from", c[1],
            "content", c[3], "time", c[5]);
    }

    /** topics user sees (of owner, or all if ""), newest first, older than lastId if given, at most count */
    private List<Topic> visible(String user, String owner, String lastId, int count) {
        List<Topic> all = new ArrayList<Topic>(topics.values());
        java.util.Collections.reverse(all);
        List<Topic> out = new ArrayList<Topic>();
        boolean on = lastId == null || lastId.isEmpty();
        for (Topic t : all) {
            if (on && sees(user, t) && (owner.isEmpty() || t.owner.equalsIgnoreCase(owner)) && (count <= 0 || out.size() < count)) {
                out.add(t);
            }
            on |= t.id.equals(lastId);
        }
        return out;
    }

    private boolean sees(String user, Topic t) {
        return t.owner.equalsIgnoreCase(user) || relation(user, t.owner) == IN_CIRCLE;
    }

    private int circleSize(String user) {
        int n = 0;
        for (long[] r : mine(user).values()) n += r[0] == IN_CIRCLE ? 1 : 0;
        return n;
    }

    private void set(String user, String other, int relation) {
        mine(user).put(ImServer.key(other), new long[] {relation, now(), 0});
    }

    private Map<String, long[]> mine(String user) {
        return rels.computeIfAbsent(ImServer.key(user), k -> new LinkedHashMap<String, long[]>());
    }

    private static List<String> strings(Object v) {
        List<String> out = new ArrayList<String>();
        for (Object o : ImServer.list(v)) out.add(String.valueOf(o));
        return out;
    }

    private static long now() { return System.currentTimeMillis() / 1000; }
}
