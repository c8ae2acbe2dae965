// Stand-in for the IM/MAA message server that the message library (ecs.mip) talks to: a loopback TCP server
// speaking the library's wire (4-byte big-endian length + UTF-8 XML of BaseMsg.toXml()). It keeps accounts,
// rosters, fixed and temporary groups, messages, call logs, voice mails, settings and CTC conferences in
// memory, answers each request with its ack computed from the request and that state, and pushes notify
// messages (sno <= 0) to the other connected accounts. One thread per connection; a session knows its
// account after Login. Message fields are read and written by name (the message classes carry only the
// accessors the project calls).
package com.huawei.ecs.server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.ErrorMsg;
import com.huawei.ecs.mip.common.ErrorQuery;
import com.huawei.ecs.mip.common.Functions;
import com.huawei.ecs.mip.msg.*;

public final class ImServer {
    /** protocol version stamped on every message the server sends (>= 3: server times are sent) */
    static final int PROTOCOL = 3;
    /** longest chat body accepted; longer ones bounce as "chatoversize" */
    static final int MAX_MSG = 4096;
    static final String ZERO_TS = "00000000000000";

    private final ServerSocket server;
    final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    public final PublicAccounts publicAccounts = new PublicAccounts(this);
    public final WorkCircle circle = new WorkCircle(this);
    public final LightApps lightApps = new LightApps(this);
    public final GroupZone groupZone = new GroupZone(this);
    private final Map<String, String> posters = new LinkedHashMap<String, String>(); // id -> picture url
    private final List<String[]> versions = new ArrayList<String[]>(); // version, desc
    /** account -> its address-book config: kind ("account" or "detail"), name, label, canDisplay, canModify */
    private final Map<String, List<String[]>> addressBooks = new LinkedHashMap<String, List<String[]>>();
    private final Map<String, Group> groups = new LinkedHashMap<String, Group>();
    private final Map<String, Conf> confs = new LinkedHashMap<String, Conf>();
    private final List<Msg> messages = new ArrayList<Msg>();
    private final List<String[]> news = new ArrayList<String[]>(); // id, title, time(ms), content
    private final Map<String, Integer> beats = new LinkedHashMap<String, Integer>();
    private final List<Session> sessions = new CopyOnWriteArrayList<Session>();
    private final KeyPair rsa;
    private long rev;
    private int ids;
    private int pushSno;
    private String forwardAddress;
    private String latestVersion;
    private String updateUrl;
    private boolean forceUpdate;
    private String httpAddress;
    private String sensitiveWords = "";
    private String serverType = "UC2.0";
    private volatile boolean running = true;

    private ImServer(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(1024);
            rsa = g.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        Thread t = new Thread(this::acceptLoop, "imserver-accept");
        t.setDaemon(true);
        t.start();
    }

    /** Starts listening on 127.0.0.1:port (0 = any free port). */
    public static ImServer start(int port) throws IOException { return new ImServer(port); }

    public int port() { return server.getLocalPort(); }

    public void stop() {
        running = false;
        try { server.close(); } catch (IOException e) { /* closed anyway */ }
        for (Session s : sessions) s.close();
    }

    /** java ImServer PORT [account:password[:name] ...] (password defaults to the account) */
    public static void main(String[] args) throws IOException {
        ImServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        for (int i = 1; i < args.length; i++) {
            String[] p = args[i].split(":", 3);
            s.addAccount(p[0], p.length > 1 ? p[1] : p[0], p.length > 2 ? p[2] : p[0]);
        }
        System.out.println("ImServer listening on 127.0.0.1:" + s.port());
    }

    // ------------------------------------------------------------------ state

    static final class Team {
        final String id;
        String name;
        int idx;

        Team(String id, String name, int idx) { this.id = id; this.name = name; this.idx = idx; }
    }

    /** one roster change: kind T(eam), U(ser), R(elation) or G(roup); opt 0 add, 1 delete, 2 modify */
    static final class Change {
        final long rev;
        final char kind;
        final int opt;
        final String id, team;

        Change(long rev, char kind, int opt, String id, String team) {
            this.rev = rev; this.kind = kind; this.opt = opt; this.id = id; this.team = team;
        }
    }

    static final class Account {
        final String id;
        String password;
        boolean disabled;
        final Map<String, String> props = new LinkedHashMap<String, String>();
        final Map<String, Team> teams = new LinkedHashMap<String, Team>();
        /** friend account -> teams it is in */
        final Map<String, Set<String>> roster = new LinkedHashMap<String, Set<String>>();
        final Map<String, String> nicknames = new LinkedHashMap<String, String>();
        final List<Change> changes = new ArrayList<Change>();
        final Set<String> subscribed = new LinkedHashSet<String>();
        final List<BaseMsg> pending = new ArrayList<BaseMsg>();
        final List<String[]> callLogs = new ArrayList<String[]>(); // id, type, number, time(s), duration
        final List<String[]> voiceMails = new ArrayList<String[]>(); // id, from, time(s), duration, status
        final Map<Integer, String[]> forwards = new LinkedHashMap<Integer, String[]>(); // status -> dn, enable
        final List<String[]> transPhones = new ArrayList<String[]>(); // flag, value
        int routeType;
        String show = "offline";
        String status = "";
        byte[] head;
        boolean pushEnable = true;
        String[] pushTimes;

        Account(String id) {
            this.id = id;
        }

        String prop(String key) {
            String k = key.toLowerCase(Locale.ROOT);
            switch (k) {
                case "account": case "espacenumber": case "en": case "espaceaccount": case "jid": return id;
                case "nickname": return props.get("name");
                case "si": return props.get("signature");
                case "m": return props.get("mobile");
                case "e": case "mailaddress": return props.get("email");
                default:
                    return props.get(k);
            }
        }

        String name() {
            String n = props.get("name");
            return n == null ? id : n;
        }
    }

    static final class Group {
        final String id;
        String name, owner, announce = "", intro = "";
        int type, joinFlag;
        final Set<String> members = new LinkedHashSet<String>(), invited = new LinkedHashSet<String>(),
            mute = new LinkedHashSet<String>();
        /** the accounts that fixed the group (MarkGroup operation 2) */
        final Set<String> fixed = new LinkedHashSet<String>();
        /** the group zone's timestamp (ms): a file upload or delete moves it on */
        long zoneTime;

        Group(String id, String name, String owner) { this.id = id; this.name = name; this.owner = owner; }
    }

    static final class Msg {
        final String id, from, to, body;
        final long time;
        final boolean group;
        final Set<String> readBy = new LinkedHashSet<String>(), deletedBy = new LinkedHashSet<String>();

        Msg(String id, String from, String to, String body, long time, boolean group) {
            this.id = id; this.from = from; this.to = to; this.body = body; this.time = time; this.group = group;
        }
    }

    /** a CTC phone conference; members: number -> account, displayName, role, state */
    static final class Conf {
        final String id, creator;
        String subject, emcee, site;
        long start, end;
        int type, mediaType, status = 1;
        final Map<String, String[]> members = new LinkedHashMap<String, String[]>();

        Conf(String id, String creator) { this.id = id; this.creator = creator; }
    }

    // ------------------------------------------------------------------ seeding (for runs and tests)

    /** Adds (or updates) an account. props are "key=value" profile fields, e.g. "mobile=123", "deptname=R&D";
     *  "funcid=..." sets the abilities its login ack gives (one '1'/'0' per ability, as MyAbility reads them);
     *  "componentParams=k=v;k=v" gives the ack's component parameters. */
    public synchronized ImServer addAccount(String account, String password, String name, String... props) {
        Account a = accounts.get(key(account));
        if (a == null) {
            a = new Account(account);
            accounts.put(key(account), a);
            a.teams.put("1", new Team("1", "Friends", 0));
        }
        a.password = password;
        a.props.put("name", name == null ? account : name);
        for (String p : props) {
            int i = p.indexOf('=');
            if (i > 0) a.props.put(p.substring(0, i).toLowerCase(Locale.ROOT), p.substring(i + 1));
        }
        return this;
    }

    /** A disabled account's login is answered with -3 (DISABLED_ACCOUNT). */
    public synchronized ImServer disableAccount(String account, boolean disabled) {
        acc(account).disabled = disabled;
        return this;
    }

    /** Puts friend into owner's roster (team id or name; made if missing); owner, if online, is told to sync. */
    public synchronized ImServer addFriend(String owner, String friend, String team) {
        Account a = acc(owner);
        Team t = teamOf(a, team, 0);
        addContact(a, acc(friend).id, t.id, null);
        relationChanged(a);
        return this;
    }

    /** Creates a fixed group; members get it on their next sync and, if online, an "add" member notify. */
    public synchronized ImServer addGroup(String id, String name, String owner, String... members) {
        Group g = new Group(id, name, acc(owner).id);
        groups.put(id, g);
        joinGroup(g, g.owner);
        for (String m : members) joinGroup(g, acc(m).id);
        return this;
    }

    public synchronized ImServer addGroupMember(String groupId, String account) {
        joinGroup(group(groupId), acc(account).id);
        return this;
    }

    public synchronized ImServer removeGroupMember(String groupId, String account) {
        leaveGroup(group(groupId), acc(account).id, "kick");
        return this;
    }

    /** Deletes a group; members get GroupRemovedNotify "groupremove". */
    public synchronized ImServer removeGroup(String groupId) { dropGroup(group(groupId), null); return this; }

    /** The group's owner invites account: it gets GroupJoiningNotify; AcceptJoinInGroup then adds it. */
    public synchronized ImServer inviteToGroup(String groupId, String account) {
        Group g = group(groupId);
        Account a = acc(account);
        g.invited.add(a.id);
        Account o = acc(g.owner);
        GroupJoiningNotify n = make(GroupJoiningNotify.class, "from", o.id, "name", o.name(), "nativeName",
            o.prop("nativeName"), "id", next());
        set(n, "invite", make(GroupJoiningNotify.Invite.class, "to", g.id, "name", g.name, "announce", g.announce,
            "intro", g.intro));
        deliver(a.id, n);
        return this;
    }

    /** type: 1 missed, 2 received, 3 dialled; time in seconds */
    public synchronized ImServer addCallLog(String account, int type, String number, long time, int duration) {
        acc(account).callLogs.add(new String[] {next(), String.valueOf(type), number, String.valueOf(time),
            String.valueOf(duration)});
        return this;
    }

    /** a new (unheard) voice mail; time in seconds */
    public synchronized ImServer addVoiceMail(String account, String from, long time, int duration) {
        acc(account).voiceMails.add(new String[] {next(), from, String.valueOf(time), String.valueOf(duration), "0"});
        return this;
    }

    /** Publishes a bulletin: stored for QueryNewsList/QueryNews and pushed as NewsMessage to logged-in accounts. */
    public synchronized ImServer addNews(String title, String content) {
        String id = next();
        news.add(new String[] {id, title, String.valueOf(System.currentTimeMillis()), content});
        for (Session s : sessions) {
            if (s.account != null) s.send(stamp(make(NewsMessage.class, "title", title, "id", id), --pushSno, s));
        }
        return this;
    }

    /** a poster GetPoster can fetch: its id and the address of its picture */
    public synchronized ImServer addPoster(String id, String url) { posters.put(id, url); return this; }

    /** a version QueryVersionHistory lists, after those added before */
    public synchronized ImServer addVersion(String version, String desc) {
        versions.add(new String[] {version, desc});
        return this;
    }

    /** a field of account's address-book config that GetConfig gives: of its own card (self) or of its friends' */
    public synchronized ImServer addAddressBookItem(String account, boolean self, String name, String label,
        int canDisplay, int canModify) {
        addressBooks.computeIfAbsent(key(account), k -> new ArrayList<String[]>()).add(new String[] {self ? "account"
            : "detail", name, label, String.valueOf(canDisplay), String.valueOf(canModify)});
        return this;
    }

    /** CheckVersion is then answered with -50 and this address (null = serve here). */
    public synchronized ImServer setForward(String address) {
        forwardAddress = address;
        return this;
    }

    /** Clients of another version are told to update (uflag 1 if force, else 2) from url. */
    public synchronized ImServer setLatestVersion(String version, String url, boolean force) {
        latestVersion = version;
        updateUrl = url;
        forceUpdate = force;
        return this;
    }

    /** the HTTP (UM/file) server address given to clients in the login ack, with the call-record cloud under it */
    public synchronized ImServer setHttpAddress(String url) { httpAddress = url; return this; }

    /** Words clients must filter: the version check then asks for the filter and GetSensitive returns them ("|"). */
    public synchronized ImServer setSensitiveWords(String... words) {
        sensitiveWords = String.join("|", words);
        return this;
    }

    /** the conference server kind the check-version ack names (ConferenceFactory: UC1.0, UC2.0, HUAWEIUC) */
    public synchronized ImServer setServerType(String type) { serverType = type; return this; }

    /** Sends msg as a push (sno <= 0) to account's session; false if it is not logged in. */
    public synchronized boolean push(String account, BaseMsg msg) {
        Session s = online(account);
        if (s == null) return false;
        s.send(stamp(msg, --pushSno, s));
        return true;
    }

    public synchronized boolean isOnline(String account) { return online(account) != null; }

    /** a field the server holds for account, e.g. "lastcallreport" (the last CallReport's text) */
    public synchronized String prop(String account, String key) { return acc(account).prop(key); }

    /** what is kept for account's next login, oldest first */
    public synchronized List<BaseMsg> kept(String account) { return new ArrayList<BaseMsg>(acc(account).pending); }

    /** whether a push-service session (PLogin) of account is connected */
    public synchronized boolean isPushOnline(String account) {
        for (Session s : sessions) if (account.equalsIgnoreCase(s.pushAccount)) return true;
        return false;
    }

    /** heartbeats answered so far on the sessions of account */
    public synchronized int heartbeats(String account) { return beats.getOrDefault(key(account), 0); }

    /** drops account's connection as a network loss would; false if it is not logged in */
    public synchronized boolean drop(String account) {
        Session s = online(account);
        if (s != null) s.close();
        return s != null;
    }

    /** Serves req as account's own client would send it (online meanwhile), with the notifies that follow; returns the ack. */
    public synchronized BaseMsg actAs(String account, BaseMsg req) {
        Session s = new Session(new Socket(), 0);
        s.account = acc(account).id;
        sessions.add(s);
        try {
            BaseMsg ack = serve(s, req);
            for (Runnable r : s.after) r.run();
            return ack;
        } finally {
            sessions.remove(s);
        }
    }

    // ------------------------------------------------------------------ connections

    private void acceptLoop() {
        while (running) {
            try {
                Socket so = server.accept();
                Session s = new Session(so, 100000 + (int) (Math.random() * 800000));
                sessions.add(s);
                Thread t = new Thread(s, "imserver-session-" + s.id);
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (running) log("accept: " + e);
            }
        }
    }

    final class Session implements Runnable {
        final Socket sock;
        final int id;
        private DataOutputStream out;
        volatile String account;
        /** the account of a push-service session (PLogin) */
        volatile String pushAccount;
        boolean kicked;
        int ct;
        final List<Runnable> after = new ArrayList<Runnable>();

        Session(Socket sock, int id) {
            this.sock = sock;
            this.id = id;
        }

        void send(BaseMsg m) {
            byte[] b = m.toXml().getBytes(StandardCharsets.UTF_8);
            try {
                synchronized (this) {
                    if (out == null) out = new DataOutputStream(sock.getOutputStream());
                    out.writeInt(b.length);
                    out.write(b);
                    out.flush();
                }
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try { sock.close(); } catch (IOException e) { /* closed anyway */ }
        }

        @Override
        public void run() {
            try {
                DataInputStream in = new DataInputStream(sock.getInputStream());
                while (true) {
                    int len = in.readInt();
                    if (len < 0 || len > (16 << 20)) break;
                    byte[] body = new byte[len];
                    in.readFully(body);
                    BaseMsg req;
                    try {
                        req = BaseMsg.parse(new String(body, StandardCharsets.UTF_8));
                    } catch (RuntimeException e) {
                        log("cannot decode: " + e);
                        continue;
                    }
                    if (!(req instanceof ArgMsg) || req.getSno() <= 0) {
                        continue; // a client's ack of a push
                    }
                    BaseMsg ack;
                    List<Runnable> todo;
                    synchronized (ImServer.this) {
                        try {
                            ack = serve(this, req);
                        } catch (RuntimeException e) {
                            log("serving " + req.info() + ": " + e);
                            ack = new ErrorMsg(req.getCmdCode(), req.getSno(), -1);
                        }
                        todo = new ArrayList<Runnable>(after);
                        after.clear();
                    }
                    send(stamp(ack, req.getSno(), this));
                    synchronized (ImServer.this) {
                        for (Runnable r : todo) r.run();
                    }
                }
            } catch (IOException e) {
                // connection ended
            } finally {
                sessions.remove(this);
                synchronized (ImServer.this) {
                    logout(this);
                }
                close();
            }
        }
    }

    private Session online(String account) {
        for (Session s : sessions) if (s.account != null && s.account.equalsIgnoreCase(account)) return s;
        return null;
    }

    /** pushes msg to account now, or keeps it until its next login */
    void deliver(String account, BaseMsg msg) {
        Account a = accounts.get(key(account));
        if (!push(account, msg) && a != null) keep(a, msg);
    }

    /** keeps msg for a's next login and tells a's push-service session (PushNotify), if any */
    private void keep(Account a, BaseMsg msg) {
        a.pending.add(msg);
        for (Session s : sessions) {
            if (a.id.equalsIgnoreCase(s.pushAccount)) {
                s.send(stamp(make(PushNotify.class, "UIIsOffline", "true", "from", nz(s(msg, "name"), nz(s(msg,
                    "body_name"), s(msg, "from"))), "count", a.pending.size(), "at", "0"), --pushSno, s));
            }
        }
    }

    private BaseMsg stamp(BaseMsg m, int sno, Session s) {
        m.setSno(sno);
        m.setSessionid(s.id);
        m.setVersion(PROTOCOL);
        return m;
    }

    // ------------------------------------------------------------------ requests

    private static final Set<String> OPEN = new LinkedHashSet<String>(
        Arrays.asList("CheckVersion", "KeyExchange", "Login", "Hb", "Heartbeat", "PCheckVersion", "PKeyExchange", "PLogin"));

    private BaseMsg serve(Session ss, BaseMsg req) {
        String kind = req.getClass().getSimpleName();
        if (ss.kicked) return new ErrorMsg(req.getCmdCode(), req.getSno(), -6);
        if (ss.account == null && !OPEN.contains(kind)) return new ErrorMsg(req.getCmdCode(), req.getSno(), -2);
        BaseMsg ack = ackOf(req);
        if (ack == null) return new ErrorMsg(req.getCmdCode(), req.getSno(), -5);
        ack.setSessionid(ss.id);
        Account me = ss.account == null ? null : accounts.get(key(ss.account));
        switch (kind) {
            case "CheckVersion": return checkVersion(ss, req, ack);
            case "KeyExchange": return keyExchange(ss, req, ack);
            case "Login": return login(ss, (Login) req, ack);
            case "Logout": logout(ss); return ok(ack);
            case "Hb":
            case "Heartbeat":
                if (ss.account != null) beats.merge(key(ss.account), 1, Integer::sum);
                return ss.account == null && ss.pushAccount == null ? fail(ack, -9, "not logged in") : ok(ack);
            case "PCheckVersion": return ok(set(ack, "key", Base64.getEncoder().encodeToString(rsa.getPublic().getEncoded())));
            case "PKeyExchange": return keyExchange(ss, req, ack);
            case "PLogin":
                Account pa = accounts.get(key(credential(ss, req, s(req, "user"), true)));
                if (pa == null || !pa.password.equals(credential(ss, req, s(req, "pwd"), false))) {
                    return fail(ack, -1, "wrong account or password");
                }
                ss.pushAccount = pa.id;
                return ok(set(ack, "heartbeat", 60));
            case "FullSync": return fullSync(me, ack);
            case "PartialSync": return partialSync(me, s(req, "timestamp"), ack);
            case "AddFriend": return addFriendReq(me, req, ack);
            case "AcceptFriend":
            case "RejectFriend":
                return friendReply(ss, me, req, ack, "AcceptFriend".equals(kind) && !"no".equals(s(req, "query.item.agree")));
            case "DelFriend": return delFriend(me, req, ack);
            case "AddNonFriendMember":
                for (Object item : list(get(req, "query.list"))) {
                    Account f = accounts.get(key(s(item, "jid")));
                    if (f != null) {
                        me.subscribed.add(f.id);
                        ss.after.add(() -> push(me.id, presence(f)));
                    }
                }
                return ok(ack);
            case "SetSelfState":
                me.show = nz(s(req, "query.show"), "chat");
                me.status = nz(s(req, "query.status"), "");
                broadcastPresence(me);
                return ok(ack);
            case "SetSelfStateAndSign":
                me.props.put("signature", nz(s(req, "query.signature"), ""));
                broadcastPresence(me);
                profileChanged(me);
                return ok(ack);
            case "SetSelfHeadImage": return setHead(me, s(req, "query.headpicture"), ack);
            case "ViewFriendHeadImage": return viewHeads(me, req, ack);
            case "ChatMessage": return chat(ss, me, req, ack);
            case "SendGroupMsg": return groupChat(ss, me, req, ack);
            case "SendTempGroupMsg":
            case "SendTempGroupAdminMsg": return tempGroup(me, req, ack, kind.contains("Admin"));
            case "QueryGroupMembers": return groupMembers(me, s(req, "to"), ack);
            case "AcceptJoinInGroup":
            case "RejectJoinInGroup": return joinReply(me, req, ack, "AcceptJoinInGroup".equals(kind));
            case "ManageGroup": return manageGroup(me, req, ack);
            case "InviteToGroup": return inviteReq(me, req, ack);
            case "LeaveGroup": return leaveReq(me, req, ack);
            case "MarkGroup": return markGroup(me, req, ack);
            case "QueryCorpContacts": return search(me, req, ack);
            case "QueryMobile": return matchMobile(req, ack);
            case "GetMsgLog": return msgLog(me, req, ack);
            case "DelMsgLog": return delMsgLog(me, req, ack);
            case "MarkRead": return markRead(me, req, ack);
            case "GetCallLog": return callLog(me, req, ack);
            case "DelCallLog": return delCallLog(me, req, ack);
            case "GetVoiceMailList": return voiceMails(me, req, ack);
            case "DelVoiceMail": return delVoiceMail(me, req, ack);
            case "ForwardVoiceMail": return forwardVoiceMail(me, req, ack);
            case "QueryTransPhone": return queryTransPhone(me, ack);
            case "SetTransPhone": return setTransPhone(me, req, ack);
            case "QueryCallforwardPolicy": return queryForward(me, ack);
            case "SetCallforwardPolicy":
                for (Object p : list(get(req, "policys"))) {
                    me.forwards.put((int) n(p, "status"), new String[] {s(p, "forwardDn"), String.valueOf(n(p, "enable"))});
                }
                return ok(ack);
            case "SetLocation": me.props.put("lastlocation", nz(s(req, "location"), "")); return ok(ack);
            case "GetLocation": return ok(set(ack, "desc", me.prop("lastLocation")));
            case "SetCountry": me.props.put("countrycode", nz(s(req, "code"), "")); return ok(ack);
            case "QueryCountry": return ok(set(ack, "code", me.prop("countrycode")));
            case "ConfigPush":
                me.pushEnable = n(req, "enable") != 0;
                me.pushTimes = new String[] {s(req, "noPushStart"), s(req, "noPushEnd"), s(req, "timeEnable")};
                return ok(ack);
            case "GetSensitive": return ok(set(ack, "content", sensitiveWords));
            case "GetRoamingMessage":
            case "GetRoamingChatRecord": return roaming(me, req, ack, kind.endsWith("Record"));
            case "DeleteRoamingMessage":
            case "DeleteRoamingChatRecord":
                int gone = 0;
                for (Msg m : kind.endsWith("Record") ? conversation(me, nz(s(req, "account"), ""), 0, 0) : roamed(me)) {
                    if (kind.endsWith("Record") || list(get(req, "ids")).contains(m.id)) gone += m.deletedBy.add(me.id) ? 1 : 0;
                }
                return gone == 0 ? fail(ack, -12, "no such message") : ok(set(ack, "desc", gone + " deleted"));
            case "GetConfig": return addressBook(me, ack);
            case "QueryVersionHistory":
                List<Object> vs = new ArrayList<Object>();
                for (String[] v : versions) vs.add(make(QueryVersionHistoryAck.Version.class, "version", v[0], "desc", v[1]));
                return ok(set(ack, "versions", vs));
            case "Feedback": return nz(s(req, "content"), "").trim().isEmpty() ? fail(ack, -4, "empty feedback") : ok(ack);
            case "GetPoster":
                String poster = nz(s(req, "posterId"), "");
                return posters.containsKey(poster) ? ok(set(ack, "posterId", poster, "url", posters.get(poster)))
                    : fail(ack, -12, "no such poster");
            case "GetAppInfo": return lightApps.appInfo(ack);
            case "ClickToDial": return ctd(ss, me, req, ack);
            case "QueryNewsList": return newsList(req, ack);
            case "QueryNews": return newsDetail(s(req, "id"), ack);
            case "CreateConference": return createConf(me, req, ack);
            case "VoipReachableQuery":
                Account callee = byNumber(s(req, "callNum"));
                return ok(set(ack, "reachable", callee != null && online(callee.id) != null));
            case "CallReport": me.props.put("lastcallreport", nz(s(req, "report"), "")); return ok(ack);
            case "GetGroupPic":
                Group pg = groups.get(nz(s(req, "groupId"), ""));
                if (pg == null) return fail(ack, -12, "no such group");
                StringBuilder heads = new StringBuilder();
                for (String m : pg.members) {
                    heads.append(heads.length() == 0 ? "" : ",").append(m).append(':').append(nz(acc(m).prop("headid"), ""));
                }
                return ok(set(ack, "heads", heads.toString()));
            case "JsonMsg":
                String cmd = nz(s(req, "cmd"), "");
                return cmd.endsWith("AppList") ? lightApps.serve(cmd, req, ack) : publicAccounts.serve(me, req, ack);
            default:
                if (GroupZone.KINDS.contains(kind)) return groupZone.serve(me, kind, req, ack);
                return WorkCircle.KINDS.contains(kind) ? circle.serve(me, kind, req, ack) : confRequest(me, kind, req, ack);
        }
    }

    // ---- login

    private BaseMsg checkVersion(Session ss, BaseMsg req, BaseMsg ack) {
        if (forwardAddress != null) return fail(set(ack, "forwardAddress", forwardAddress), -50, forwardAddress);
        String vr = s(req, "vr");
        if (latestVersion != null && !latestVersion.equals(vr)) {
            set(ack, "uflag", forceUpdate ? 1 : 2, "url", updateUrl, "vr", latestVersion, "desc",
                "version " + latestVersion + " is available");
        }
        Session other = online(nz(s(req, "user"), ""));
        if (other != null && other != ss) set(ack, "deviceType", String.valueOf(other.ct));
        set(ack, "ability", make(CheckVersionAck.Ability.class, "serverType", serverType, "dataConf", true,
            "CTD_allowPhoneCall", true, "callForward", true, "CTC", true, "CTD", true, "transPhone", true, "voip", true, "tmpRlsFlag", 1,
            "transPhone_num", 3, "sensitive", sensitiveWords.isEmpty() ? 0 : 1, "encrypt", n(req, "encrypt"), "login3G", 1, "key",
            rsa.getPublic().getEncoded(), "tcpv3GroupSupport", n(req, "tcpv3GroupSupport"), "serviceName", "eSpace",
            "encrypt2", n(req, "encrypt2")));
        return ok(ack);
    }

    /** key = RSA/ECB/PKCS1 of (session id + random part) with the X.509 key from the check-version ack */
    private BaseMsg keyExchange(Session ss, BaseMsg req, BaseMsg ack) {
        Object key = get(req, "key");
        if (!(key instanceof byte[]) || ((byte[]) key).length == 0) return fail(ack, -1, "no key");
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
            String plain = new String(c.doFinal((byte[]) key), StandardCharsets.UTF_8);
            if (!plain.startsWith(String.valueOf(ss.id))) log("key exchange: key does not start with the session id");
        } catch (java.security.GeneralSecurityException e) {
            log("key exchange: cannot decrypt the key (" + e + ")");
        }
        return ok(ack);
    }

    /** account and password come AES-encrypted with the session id (LoginHandler, LoginRequester) or plain */
    private String credential(Session ss, BaseMsg req, String v, boolean isUser) {
        if (v == null) return "";
        for (int key : new int[] {ss.id, req.getSessionid()}) {
            try {
                byte[] raw = Base64.getDecoder().decode(v);
                String p = new String(Functions.decryptPrivate(raw, String.valueOf(key).getBytes(StandardCharsets.UTF_8)),
                    StandardCharsets.UTF_8);
                if (!isUser || accounts.containsKey(key(p))) return p;
            } catch (RuntimeException e) { /* not encrypted with this key */ }
        }
        return v;
    }

    private BaseMsg login(Session ss, Login req, BaseMsg ack) {
        String user = credential(ss, req, s(req, "user"), true);
        Account a = accounts.get(key(user));
        if (a == null || user.isEmpty() || !a.password.equals(credential(ss, req, s(req, "pwd"), false))) {
            return fail(ack, -1, "wrong account or password");
        }
        if (a.disabled) return fail(ack, -3, "account disabled");
        Session old = online(a.id);
        if (old != null && old != ss) {
            old.send(stamp(make(KickOffNotify.class, "type", "kickout", "reason", "logged in on another device"),
                --pushSno, old));
            old.account = null;
            old.kicked = true;
        }
        ss.account = a.id;
        ss.ct = (int) n(req, "ct");
        if ("offline".equals(a.show)) a.show = "chat";
        long ts = parseTs(s(req, "timestamp"));
        int update = ts <= 0 ? 2 : lastChange(a) > ts ? 1 : 0;
        profile(ack, a);
        set(ack, "update", update, "heartBeatTime", 60, "msgSize", MAX_MSG, "userID", 1 + indexOf(a), "funcid",
            nz(a.prop("funcid"), "111111111111111111111111111111111111111111111"), "umServerHttp", httpAddress, "groupCapacity", 200,
            "maxContact", 1000, "lastLocation", a.prop("lastLocation"));
        List<Object> params = new ArrayList<Object>();
        if (httpAddress != null) { // the call-record cloud
            String[] kv = {"cloudServerURL", httpAddress + "/cloudrecord/config", "cloudUploadURL", httpAddress + "/cloudrecord/calls",
                "cloudUserId", a.id, "cloudToken", "t" + ss.id};
            for (int i = 0; i < kv.length; i += 2) params.add(make(LoginAck.Param.class, "key", kv[i], "value", kv[i + 1]));
        }
        if (a.prop("componentparams") != null) { // "key=value;key=value", e.g. "enableSipTLS=1"
            for (String kv : a.prop("componentparams").split(";")) {
                params.add(make(LoginAck.Param.class, "key", kv.replaceAll("=.*", ""), "value", kv.replaceAll("^[^=]*=", "")));
            }
        }
        if (!params.isEmpty()) set(ack, "componentParams", params);
        if (a.pushTimes != null) {
            set(ack, "pushConfig", make(LoginAck.PushConfig.class, "enable", a.pushEnable, "noPushStart", a.pushTimes[0],
                "noPushEnd", a.pushTimes[1], "timeEnable", a.pushTimes[2]));
        }
        ss.after.add(() -> {
            List<BaseMsg> kept = new ArrayList<BaseMsg>(a.pending);
            a.pending.clear();
            for (BaseMsg m : kept) push(a.id, m);
            for (String f : watched(a)) {
                Account fa = accounts.get(key(f));
                if (fa != null && online(f) != null) push(a.id, presence(fa));
            }
            broadcastPresence(a);
        });
        return ok(ack);
    }

    private void logout(Session ss) {
        String account = ss.account;
        ss.account = null;
        Account a = account == null ? null : accounts.get(key(account));
        if (a != null && online(account) == null) {
            a.show = "offline";
            broadcastPresence(a);
        }
    }

    // ---- roster

    private BaseMsg fullSync(Account me, BaseMsg ack) {
        List<Object> teams = new ArrayList<Object>();
        for (Team t : me.teams.values()) {
            teams.add(make(FullSyncAck.Group.class, "id", t.id, "idx", t.idx, "name", t.name));
        }
        List<Object> users = new ArrayList<Object>();
        for (Map.Entry<String, Set<String>> e : me.roster.entrySet()) {
            for (String t : e.getValue()) users.add(user(me, e.getKey(), t, FullSyncAck.User.class));
        }
        List<Object> grps = new ArrayList<Object>();
        for (Group g : groups.values()) if (g.members.contains(me.id)) grps.add(team(g, me, FullSyncAck.Team.class));
        return ok(set(ack, "groups", teams, "users", users, "grplist", grps, "timestamp", ts(rev)));
    }

    private BaseMsg partialSync(Account me, String since, BaseMsg ack) {
        long from = parseTs(since);
        List<Object> teams = new ArrayList<Object>();
        List<Object> users = new ArrayList<Object>();
        List<Object> rels = new ArrayList<Object>();
        List<Object> grps = new ArrayList<Object>();
        for (Change c : me.changes) {
            if (c.rev <= from) continue;
            switch (c.kind) {
                case 'T':
                    Team t = me.teams.get(c.id);
                    teams.add(make(PartialSyncAck.Group.class, "id", c.id, "opt", c.opt, "name",
                        t == null ? c.team : t.name, "idx", t == null ? 0 : t.idx));
                    break;
                case 'U':
                    users.add(set(user(me, c.id, c.team, PartialSyncAck.User.class), "opt", c.opt));
                    break;
                case 'R':
                    rels.add(make(PartialSyncAck.Relation.class, "opt", c.opt, "contactId", c.id, "teamId", c.team));
                    break;
                default:
                    Group g = groups.get(c.id);
                    grps.add(g == null ? make(PartialSyncAck.Team.class, "id", c.id, "opt", c.opt, "name", c.team)
                        : set(team(g, me, PartialSyncAck.Team.class), "opt", c.opt));
                    break;
            }
        }
        return ok(set(ack, "groups", teams, "users", users, "relations", rels, "grplist", grps, "timestamp", ts(rev)));
    }

    private <T> T user(Account me, String friend, String team, Class<T> type) {
        Account f = accounts.get(key(friend));
        T u = make(type, "groupid", team, "id", friend, "account", friend, "friend", true, "nickname",
            me.nicknames.get(friend));
        return f == null ? u : profile(u, f);
    }

    private <T> T team(Group g, Account me, Class<T> type) {
        return make(type, "id", g.id, "name", g.name, "recvmsg", g.mute.contains(me.id) ? 1 : 0, "announce", g.announce,
            "intro", g.intro, "owner", g.owner, "joinFlag", g.joinFlag, "timestamp", g.zoneTime);
    }

    private Team teamOf(Account a, String team, int idx) {
        if (team == null || team.isEmpty()) return a.teams.values().iterator().next();
        Team t = a.teams.get(team);
        for (Team x : a.teams.values()) t = t == null && x.name.equals(team) ? x : t;
        if (t == null && idx < 0) t = a.teams.values().iterator().next();
        if (t == null) {
            String id = next();
            while (a.teams.containsKey(id)) id = next(); // not the default team's "1"
            t = new Team(id, team, Math.max(idx, a.teams.size()));
            a.teams.put(t.id, t);
            change(a, 'T', 0, t.id, t.name);
        }
        return t;
    }

    private void addContact(Account a, String friend, String team, String nickname) {
        Set<String> in = a.roster.get(friend);
        if (nickname != null) a.nicknames.put(friend, nickname);
        if (in == null) {
            in = new LinkedHashSet<String>();
            a.roster.put(friend, in);
            in.add(team);
            change(a, 'U', 0, friend, team);
            change(a, 'R', 0, friend, team);
        } else if (in.add(team)) {
            change(a, 'R', 0, friend, team);
        }
    }

    private void change(Account a, char kind, int opt, String id, String team) {
        a.changes.add(new Change(++rev, kind, opt, id, team));
    }

    private long lastChange(Account a) { return a.changes.isEmpty() ? 0 : a.changes.get(a.changes.size() - 1).rev; }

    /** tells an online account that its roster changed on the server (it then runs a partial sync) */
    private void relationChanged(Account a) {
        push(a.id, make(FriendRelationChangedNotify.class, "type", "contact", "from", a.id, "to", a.id, "timestamp",
            ts(rev - 1), "newProcessIdx", 0));
    }

    private BaseMsg addFriendReq(Account me, BaseMsg req, BaseMsg ack) {
        Account f = accounts.get(key(s(req, "query.item.jid")));
        if (f == null) return fail(ack, -12, "no such account");
        if (f == me) return fail(ack, -4, "cannot add yourself");
        Team t = teamOf(me, s(req, "query.item.group"), (int) n(req, "query.item.idx"));
        addContact(me, f.id, t.id, s(req, "query.item.nickname"));
        if (!f.roster.containsKey(me.id)) {
            deliver(f.id, profile(make(FriendAddingNotify.class, "from", me.id, "to", f.id, "type", "subscribe",
                "nickname", me.name(), "id", me.id), me));
        }
        return ok(set(ack, "query", new ErrorQuery("groupAddSuccess")));
    }

    private BaseMsg friendReply(Session ss, Account me, BaseMsg req, BaseMsg ack, boolean agree) {
        Account f = accounts.get(key(s(req, "query.item.jid")));
        if (f == null) return fail(ack, -12, "no such account");
        if (agree) addContact(me, f.id, teamOf(me, s(req, "query.item.group"), -1).id, s(req, "query.item.nickname"));
        deliver(f.id, profile(make(FriendAddResultNotify.class, "type", agree ? "subscribed" : "unsubscribed", "from",
            me.id, "to", f.id, "nickname", me.name(), "update", 0), me));
        if (agree) ss.after.add(() -> push(me.id, presence(f)));
        return ok(set(ack, "update", agree));
    }

    private BaseMsg delFriend(Account me, BaseMsg req, BaseMsg ack) {
        String jid = nz(s(req, "query.item.jid"), s(req, "query.item.id"));
        Account f = accounts.get(key(jid));
        Set<String> in = f == null ? null : me.roster.get(f.id);
        if (in == null) return fail(ack, -12, "not in the roster");
        String tid = s(req, "query.item.tid");
        if (tid != null && in.contains(tid) && in.size() > 1) {
            in.remove(tid);
            change(me, 'R', 1, f.id, tid);
        } else {
            for (String t : in) change(me, 'R', 1, f.id, t);
            change(me, 'U', 1, f.id, null);
            me.roster.remove(f.id);
            me.nicknames.remove(f.id);
            deliver(f.id, make(FriendRemovedNotify.class, "type", "unsubscribe", "from", me.id, "to", f.id));
        }
        return ok(ack);
    }

    // ---- presence and profile

    /** accounts whose presence a sees: its roster and its subscriptions */
    private Set<String> watched(Account a) {
        Set<String> out = new LinkedHashSet<String>(a.roster.keySet());
        out.addAll(a.subscribed);
        return out;
    }

    private BaseMsg presence(Account a) {
        boolean on = online(a.id) != null;
        return make(FriendStateChangedNotify.class, "type", on ? "available" : "unavailable", "from", a.id, "ct",
            on ? online(a.id).ct : 0, "show", on ? a.show : "offline", "status", a.status, "softClient",
            on ? a.show : "offline", "bd", a.prop("bindno"));
    }

    private void broadcastPresence(Account a) {
        for (Session s : sessions) {
            Account w = s.account == null ? null : accounts.get(key(s.account));
            if (w != null && w != a && watched(w).contains(a.id)) s.send(stamp(presence(a), --pushSno, s));
        }
    }

    /** FriendRelationChangedNotify with the new details to every online account that has a in its roster */
    private void profileChanged(Account a) {
        for (Session s : sessions) {
            Account w = s.account == null ? null : accounts.get(key(s.account));
            if (w != null && w != a && w.roster.containsKey(a.id)) {
                s.send(stamp(profile(make(FriendRelationChangedNotify.class, "type", "contact", "from", a.id, "to", w.id,
                    "timestamp", ts(rev), "newProcessIdx", 1), a), --pushSno, s));
            }
        }
    }

    private BaseMsg setHead(Account me, String picture, BaseMsg ack) {
        if (picture == null || picture.isEmpty()) return fail(ack, -4, "no picture");
        byte[] data;
        try {
            data = Base64.getMimeDecoder().decode(picture);
        } catch (IllegalArgumentException e) {
            data = picture.getBytes(StandardCharsets.UTF_8);
        }
        me.head = data;
        me.props.put("headid", next());
        profileChanged(me);
        return ok(set(ack, "headid", me.prop("headid")));
    }

    private BaseMsg viewHeads(Account me, BaseMsg req, BaseMsg ack) {
        List<Object> pics = new ArrayList<Object>();
        for (Object item : list(get(req, "query.items"))) {
            Account f = accounts.get(key(s(item, "jid")));
            if (f != null && f.head != null) {
                pics.add(make(ViewFriendHeadImageAck.Headpicture.class, "jid", f.id, "headid", f.prop("headid"), "data",
                    f.head));
            }
        }
        return ok(set(ack, "to", me.id, "headpictures", pics));
    }

    // ---- messages

    private BaseMsg chat(Session ss, Account me, BaseMsg req, BaseMsg ack) {
        String to = s(req, "to");
        String body = nz(s(req, "body"), "");
        Account t = accounts.get(key(to));
        long now = System.currentTimeMillis();
        String id = next();
        set(ack, "id", id, "time", now);
        if (t == null || body.length() > MAX_MSG) {
            ss.after.add(() -> push(me.id, make(ChatResultNotify.class, "body", body, "from", to, "to", me.id, "type",
                t == null ? "chatundeliver" : "chatoversize", "reason", t == null ? "no such account" : "message too long")));
            return ok(ack);
        }
        messages.add(new Msg(id, me.id, t.id, body, now, false));
        Session ts = online(t.id);
        if (ts != null) {
            BaseMsg m = make(ChatMessage.class, "type", nz(s(req, "type"), "chat"), "from", me.id, "name", me.name(),
                "body", body, "to", t.id, "contentType", n(req, "contentType"), "body_id", id, "senderType",
                n(req, "senderType"), "appID", s(req, "appID"), "appName", s(req, "appName"), "title", s(req, "title"),
                "autoReply", get(req, "autoReply"), "msgEX", s(req, "msgEX"), "milltime", now, "body_time", now / 1000);
            ts.send(stamp(m, --pushSno, ts));
        } else {
            keep(t, make(ChatMessageNotify.class, "name", me.name(), "from", me.id, "body", body, "to", t.id,
                "type", nz(s(req, "type"), "chat"), "body_time", now / 1000));
        }
        return ok(ack);
    }

    private BaseMsg groupChat(Session ss, Account me, BaseMsg req, BaseMsg ack) {
        Group g = groups.get(s(req, "to"));
        String body = nz(s(req, "body"), "");
        if (g == null || !g.members.contains(me.id)) {
            String gid = s(req, "to");
            ss.after.add(() -> push(me.id, make(GroupChatResultNotify.class, "body", body, "from", gid, "to", me.id,
                "type", "groupchatundeliver", "reason", g == null ? "no such group" : "not a member", "groupType",
                n(req, "groupType"))));
            return fail(ack, -12, g == null ? "no such group" : "not a member");
        }
        long now = System.currentTimeMillis();
        String id = next();
        messages.add(new Msg(id, me.id, g.id, body, now, true));
        for (String m : g.members) {
            if (m.equals(me.id)) continue;
            Session s = online(m);
            if (s != null) {
                s.send(stamp(make(SendGroupMsg.class, "to", m, "from", g.id, "type", "groupchat", "owner", g.owner, "body",
                    body, "groupType", g.type, "contentType", n(req, "contentType"), "id", id, "atUserList",
                    s(req, "atUserList"), "senderType", n(req, "senderType"), "appID", s(req, "appID"), "appName",
                    s(req, "appName"), "name", me.name(), "jid", me.id, "msgEx", s(req, "msgEx"), "milltime", now,
                    "time", now / 1000), --pushSno, s));
            } else {
                keep(accounts.get(key(m)), make(GroupMsgNotify.class, "body", body, "from", g.id, "to", m,
                    "body_name", me.name(), "body_jid", me.id, "type", "groupchat", "groupType", g.type, "body_time",
                    now / 1000));
            }
        }
        return ok(set(ack, "id", id, "time", now));
    }

    /** temporary groups live in the clients: each request names one recipient (body_jid), relayed as it is */
    private BaseMsg tempGroup(Account me, BaseMsg req, BaseMsg ack, boolean admin) {
        Account t = accounts.get(key(s(req, "body_jid")));
        if (t == null) return fail(ack, -12, "no such account");
        BaseMsg n = admin
            ? make(TempGroupAdminMsgNotify.class, "from", me.id, "to", s(req, "to"), "type", s(req, "type"), "body_jid",
                me.id, "body_flag", s(req, "body_flag"), "body", s(req, "body"))
            : make(TempGroupMsgNotify.class, "body", s(req, "body"), "from", s(req, "to"), "to", t.id, "body_name",
                me.name(), "body_jid", me.id, "type", nz(s(req, "type"), "tempgroupchat"));
        deliver(t.id, n);
        return ok(ack);
    }

    private List<Msg> conversation(Account me, String target, long start, long end) {
        List<Msg> out = new ArrayList<Msg>();
        for (Msg m : messages) {
            boolean mine = m.group ? m.to.equals(target) && groups.containsKey(target)
                && groups.get(target).members.contains(me.id)
                : m.from.equalsIgnoreCase(me.id) && m.to.equalsIgnoreCase(target)
                    || m.to.equalsIgnoreCase(me.id) && m.from.equalsIgnoreCase(target);
            long t = m.time / 1000;
            if (mine && !m.deletedBy.contains(me.id) && (start <= 0 || t >= start) && (end <= 0 || t <= end)) {
                out.add(m);
            }
        }
        return out;
    }

    private BaseMsg msgLog(Account me, BaseMsg req, BaseMsg ack) {
        List<Msg> all = conversation(me, s(req, "targetID"), n(req, "startTime"), n(req, "endTime"));
        List<Object> page = new ArrayList<Object>();
        for (Msg m : page(all, (int) n(req, "pageNum"), (int) n(req, "pageSize"))) page.add(logItem(m));
        return ok(set(ack, "recordAmount", all.size(), "list", page, "desc", all.size() + " messages"));
    }

    private BaseMsg logItem(Msg m) {
        Account f = accounts.get(key(m.from));
        return make(ChatMessageNotify.class, "name", f == null ? m.from : f.name(), "from", m.from, "body", m.body,
            "to", m.to, "type", m.group ? "groupchat" : "chat", "body_time", m.time / 1000);
    }

    /** what me may roam: its chats and its groups' messages that it has not deleted */
    private List<Msg> roamed(Account me) {
        List<Msg> out = new ArrayList<Msg>();
        for (Msg m : messages) {
            Group g = m.group ? groups.get(m.to) : null;
            boolean mine = g != null ? g.members.contains(me.id) : m.from.equalsIgnoreCase(me.id) || m.to.equalsIgnoreCase(me.id);
            if (mine && !m.deletedBy.contains(me.id)) out.add(m);
        }
        return out;
    }

    /**
     * Roaming messages: those after message offMsgNo (direction "1": the latest ones before it), at most size.
     * Chat records: the latest message of each chat sent after sendTime (ms), newest first, at most size.
     */
    private BaseMsg roaming(Account me, BaseMsg req, BaseMsg ack, boolean records) {
        long off = parseTs(s(req, "offMsgNo"));
        boolean before = "1".equals(s(req, "direction"));
        int size = (int) n(req, "size");
        List<Msg> all = roamed(me);
        java.util.Collections.reverse(all);
        Set<String> chats = new LinkedHashSet<String>();
        List<Object> out = new ArrayList<Object>();
        for (Msg m : all) {
            long id = Long.parseLong(m.id);
            boolean in = records ? m.time > n(req, "sendTime") && chats.add(m.group || m.from.equalsIgnoreCase(me.id)
                ? m.to : m.from) : off <= 0 || (before ? id < off : id > off);
            if (in && (size <= 0 || out.size() < size)) out.add(logItem(m));
        }
        if (!records && !before) java.util.Collections.reverse(out);
        return ok(set(ack, "list", out, "desc", out.size() + (records ? " chats" : " messages")));
    }

    private BaseMsg addressBook(Account me, BaseMsg ack) {
        List<Object> account = new ArrayList<Object>(), detail = new ArrayList<Object>();
        for (String[] i : addressBooks.getOrDefault(key(me.id), new ArrayList<String[]>())) {
            Class<?> c = "account".equals(i[0]) ? GetConfigAck.AccountInfo.class : GetConfigAck.DetailInfo.class;
            (c == GetConfigAck.AccountInfo.class ? account : detail).add(make(c, "name", i[1], "label", i[2],
                "canDisplay", i[3], "canModify", i[4]));
        }
        return ok(set(ack, "accountInfo", account, "detailInfo", detail));
    }

    private BaseMsg delMsgLog(Account me, BaseMsg req, BaseMsg ack) {
        String id = s(req, "id");
        int count = 0;
        for (Msg m : conversation(me, nz(s(req, "who"), ""), 0, 0)) {
            if (id == null || id.isEmpty() || Arrays.asList(id.split(",")).contains(m.id)) {
                count += m.deletedBy.add(me.id) ? 1 : 0;
            }
        }
        return count == 0 ? fail(ack, -12, "no such message") : ok(set(ack, "desc", count + " deleted"));
    }

    private BaseMsg markRead(Account me, BaseMsg req, BaseMsg ack) {
        String peer = me.id.equalsIgnoreCase(s(req, "from")) ? s(req, "to") : s(req, "from");
        String upTo = s(req, "id");
        int count = 0;
        for (Msg m : conversation(me, nz(peer, ""), 0, 0)) {
            if (!m.from.equalsIgnoreCase(me.id) && m.readBy.add(me.id)) count++;
            if (m.id.equals(upTo)) break;
        }
        return ok(set(ack, "desc", count + " marked read"));
    }

    // ---- groups

    Group group(String id) {
        Group g = groups.get(id);
        if (g == null) throw new IllegalArgumentException("no group " + id);
        return g;
    }

    private Object memberItem(Class<?> type, String account) {
        Account a = accounts.get(key(account));
        Object item = make(type, "jid", account, "type", 0);
        return a == null ? item : profile(item, a);
    }

    private void memberNotify(Group g, String account, String type, Set<String> to) {
        String id = next();
        for (String m : to) {
            BaseMsg n = make(GroupMemberChangedNotify.class, "noticeType", 0, "from", g.id, "groupType", g.type, "type",
                type, "id", id);
            push(m, set(n, "item", memberItem(GroupMemberChangedNotify.Item.class, account)));
        }
    }

    private void joinGroup(Group g, String account) {
        g.invited.remove(account);
        if (g.members.add(account)) {
            change(acc(account), 'G', 0, g.id, g.name);
            memberNotify(g, account, "add", g.members);
        }
    }

    private void leaveGroup(Group g, String account, String type) {
        if (g.members.contains(account)) {
            memberNotify(g, account, type, new LinkedHashSet<String>(g.members));
            g.members.remove(account);
            change(acc(account), 'G', 1, g.id, g.name);
        }
    }

    private void dropGroup(Group g, String by) {
        groups.remove(g.id);
        for (String m : g.members) {
            change(acc(m), 'G', 1, g.id, g.name);
            push(m, make(GroupRemovedNotify.class, "type", "groupremove", "id", next(), "groupType", g.type, "from",
                g.id, "name", g.name, "admin", g.owner.equals(m) ? 1 : 0, "opUser", by == null ? g.owner : by));
        }
    }

    /** a file was listed in or deleted from g's zone: the zone's timestamp moves on and the members are told to sync */
    void zoneChanged(Group g) {
        g.zoneTime = System.currentTimeMillis();
        for (String m : g.members) {
            change(acc(m), 'G', 2, g.id, g.name);
            relationChanged(acc(m));
        }
    }

    private BaseMsg groupMembers(Account me, String gid, BaseMsg ack) {
        Group g = groups.get(gid);
        if (g == null) return fail(ack, -12, "no such group");
        List<Object> items = new ArrayList<Object>();
        for (String m : g.members) items.add(memberItem(QueryGroupMembersAck.Query.Item.class, m));
        return ok(set(ack, "from", g.id, "query", make(QueryGroupMembersAck.Query.class, "items", items)));
    }

    /**
     * The group is whichever of to / x.accept.to / x.decline.to names one. The account is the first of the other
     * field, from, type and the sender that is invited to it, else the first that is an account and no member.
     */
    private BaseMsg joinReply(Account me, BaseMsg req, BaseMsg ack, boolean accept) {
        String a = s(req, "to");
        String b = accept ? s(req, "x.accept.to") : s(req, "x.decline.to");
        Group g = groups.get(nz(a, ""));
        String other = g == null ? a : b;
        g = g == null ? groups.get(nz(b, "")) : g;
        if (g == null) return fail(ack, -12, "no such group");
        Account w = null;
        for (int pass = 0; pass < 2 && w == null; pass++) {
            for (String c : new String[] {other, s(req, "from"), s(req, "type"), me.id}) {
                Account x = accounts.get(key(c));
                boolean fits = x != null && (pass == 0 ? g.invited.contains(x.id) : !g.members.contains(x.id));
                w = w == null && fits ? x : w;
            }
        }
        if (w == null) return fail(ack, -12, "nobody to " + (accept ? "accept" : "reject"));
        if (accept) {
            joinGroup(g, w.id);
        } else {
            g.invited.remove(w.id);
            memberNotify(g, w.id, "reject", new LinkedHashSet<String>(Arrays.asList(w.id, g.owner)));
        }
        return ok(ack);
    }

    private BaseMsg manageGroup(Account me, BaseMsg req, BaseMsg ack) {
        int opt = (int) n(req, "opt");
        Group g = groups.get(nz(s(req, "groupId"), ""));
        if (opt == 0) {
            g = new Group("g" + next(), nz(s(req, "name"), me.name() + "'s group"), me.id);
            g.type = (int) n(req, "groupType");
            groups.put(g.id, g);
            joinGroup(g, me.id);
        }
        if (g == null) return fail(ack, -12, "no such group");
        if (opt != 0 && !g.owner.equals(me.id)) return fail(ack, -4, "not the owner");
        if (opt == 2) {
            dropGroup(g, me.id);
            return ok(set(ack, "groupId", g.id, "groupName", g.name, "groupType", g.type));
        }
        g.name = nz(s(req, "name"), g.name);
        g.announce = nz(s(req, "announce"), g.announce);
        g.intro = nz(s(req, "intro"), g.intro);
        g.joinFlag = (int) n(req, "joinFlag");
        g.type = opt == 3 ? (int) n(req, "groupType") : g.type;
        String failed = addMembers(g, get(req, "members"));
        if (opt != 0) {
            for (String m : g.members) {
                change(acc(m), 'G', 2, g.id, g.name);
                relationChanged(acc(m));
                if (!m.equals(me.id)) {
                    push(m, make(GroupRemovedNotify.class, "type", "groupupdate", "id", next(), "groupType", g.type,
                        "from", g.id, "name", g.name, "admin", 0, "opUser", me.id));
                }
            }
        }
        return ok(set(ack, "groupId", g.id, "groupType", g.type, "groupName", g.name, "capacity", 200, "failedList",
            failed));
    }

    private String addMembers(Group g, Object members) {
        StringBuilder failed = new StringBuilder();
        for (Object m : list(members)) {
            Account a = accounts.get(key(String.valueOf(m)));
            if (a == null) {
                failed.append(failed.length() == 0 ? "" : ",").append(m);
            } else {
                joinGroup(g, a.id);
            }
        }
        return failed.toString();
    }

    private BaseMsg inviteReq(Account me, BaseMsg req, BaseMsg ack) {
        Group g = groups.get(nz(s(req, "groupId"), ""));
        if (g == null || !g.members.contains(me.id)) return fail(ack, -12, "no such group");
        String failed = addMembers(g, get(req, "members"));
        return failed.isEmpty() ? ok(ack) : fail(ack, -31, failed);
    }

    private BaseMsg leaveReq(Account me, BaseMsg req, BaseMsg ack) {
        Group g = groups.get(nz(s(req, "groupId"), ""));
        if (g == null) return fail(ack, -12, "no such group");
        boolean kick = n(req, "flag") == 1;
        String who = kick ? s(req, "member") : me.id;
        if (kick && !g.owner.equals(me.id) || !g.members.contains(nz(who, ""))) {
            return fail(ack, -4, kick ? "not the owner" : "not a member");
        }
        leaveGroup(g, who, "kick");
        return ok(ack);
    }

    private BaseMsg markGroup(Account me, BaseMsg req, BaseMsg ack) {
        Group g = groups.get(nz(s(req, "groupId"), ""));
        if (g == null || !g.members.contains(me.id)) return fail(ack, -12, "no such group");
        int type = (int) n(req, "opType");
        int value = (int) n(req, "opValue");
        if (type == 1 && value == 1) { // 1 blocks the group's messages, 0 receives them
            g.mute.add(me.id);
        } else if (type == 1) {
            g.mute.remove(me.id);
        } else if (type == 2 && value == 1) { // 1 fixes the group, 0 unfixes it
            g.fixed.add(me.id);
        } else if (type == 2) {
            g.fixed.remove(me.id);
        }
        change(me, 'G', 2, g.id, g.name);
        return ok(ack);
    }

    // ---- directory

    private BaseMsg search(Account me, BaseMsg req, BaseMsg ack) {
        String cond = nz(s(req, "condition"), "").toLowerCase(Locale.ROOT);
        List<Account> hits = new ArrayList<Account>();
        for (Account a : accounts.values()) {
            boolean hit = cond.isEmpty() || a.id.toLowerCase(Locale.ROOT).contains(cond);
            for (String v : a.props.values()) hit |= v != null && v.toLowerCase(Locale.ROOT).contains(cond);
            if (hit) hits.add(a);
        }
        List<Object> page = new ArrayList<Object>();
        for (Account a : page(hits, (int) n(req, "pagenum"), (int) n(req, "pagecount"))) {
            page.add(profile(make(QueryCorpContactsAck.EntAddrRecord.class, "id", a.id, "shortphone", a.prop("shortnumber"),
                "bindno", a.prop("bindnumber")), a));
        }
        return ok(set(ack, "total", hits.size(), "entAddrRecord", page));
    }

    private BaseMsg matchMobile(BaseMsg req, BaseMsg ack) {
        List<Object> out = new ArrayList<Object>();
        for (Object num : list(get(req, "list"))) {
            if (byNumber(String.valueOf(num)) != null) out.add(make(QueryMobileAck.Record.class, "number", String.valueOf(num)));
        }
        return ok(set(ack, "list", out));
    }

    /** the account whose account name, mobile, phone or VoIP number is num */
    private Account byNumber(String num) {
        for (Account a : accounts.values()) {
            for (String k : new String[] {"account", "mobile", "m2", "phone", "voip", "bindno"}) {
                if (num != null && num.equalsIgnoreCase(a.prop(k))) return a;
            }
        }
        return null;
    }

    // ---- call log, voice mail, forwarding

    private BaseMsg callLog(Account me, BaseMsg req, BaseMsg ack) {
        long start = n(req, "startTime");
        long end = n(req, "endTime");
        int type = (int) n(req, "type");
        List<String[]> hits = new ArrayList<String[]>();
        for (String[] c : me.callLogs) {
            long t = Long.parseLong(c[3]);
            if ((type == 0 || String.valueOf(type).equals(c[1])) && (start <= 0 || t >= start) && (end <= 0 || t <= end)) {
                hits.add(c);
            }
        }
        StringBuilder json = new StringBuilder("[");
        for (String[] c : page(hits, (int) n(req, "pageNum"), (int) n(req, "pageSize"))) {
            json.append(json.length() > 1 ? "," : "").append("{\"logID\":\"").append(c[0]).append("\",\"type\":")
                .append(c[1]).append(",\"number\":\"").append(c[2]).append("\",\"time\":").append(c[3])
                .append(",\"duration\":").append(c[4]).append('}');
        }
        return ok(set(ack, "recordAmount", hits.size(), "logList", json.append(']').toString()));
    }

    /** type 1 deletes all logs; type 0 the logs named in logID, else those with delUser's number */
    private BaseMsg delCallLog(Account me, BaseMsg req, BaseMsg ack) {
        String ids = nz(s(req, "logID"), "");
        boolean all = n(req, "type") == 1;
        List<String> idList = Arrays.asList(ids.split(","));
        String who = nz(s(req, "delUser"), "");
        int before = me.callLogs.size();
        me.callLogs.removeIf(c -> all || (ids.isEmpty() ? who.equalsIgnoreCase(c[2]) : idList.contains(c[0])));
        return before == me.callLogs.size() ? fail(ack, -12, "no such call log") : ok(ack);
    }

    private BaseMsg voiceMails(Account me, BaseMsg req, BaseMsg ack) {
        List<Object> out = new ArrayList<Object>();
        List<String[]> all = new ArrayList<String[]>(me.voiceMails);
        if (n(req, "order") == 1) java.util.Collections.reverse(all);
        String prev = s(req, "previd");
        boolean on = prev == null || prev.isEmpty();
        int limit = (int) n(req, "limit");
        for (String[] v : all) {
            if (on && (limit <= 0 || out.size() < limit)) {
                Account f = accounts.get(key(v[1]));
                out.add(make(GetVoiceMailListAck.Message.class, "id", v[0], "type", 0, "from", v[1], "time", v[2],
                    "duration", v[3], "status", v[4], "name", f == null ? v[1] : f.name()));
            }
            on |= v[0].equals(prev);
        }
        return ok(set(ack, "list", out));
    }

    private BaseMsg delVoiceMail(Account me, BaseMsg req, BaseMsg ack) {
        List<String> ids = new ArrayList<String>();
        for (Object o : list(get(req, "list"))) ids.add(String.valueOf(o));
        int before = me.voiceMails.size();
        me.voiceMails.removeIf(v -> n(req, "delType") == 1 || ids.contains(v[0]));
        return before == me.voiceMails.size() ? fail(ack, -12, "no such voice mail") : ok(ack);
    }

    private BaseMsg forwardVoiceMail(Account me, BaseMsg req, BaseMsg ack) {
        Account to = accounts.get(key(s(req, "to")));
        for (String[] v : me.voiceMails) {
            if (v[0].equals(s(req, "messageID")) && to != null) {
                to.voiceMails.add(new String[] {next(), v[1], v[2], v[3], "0"});
                return ok(ack);
            }
        }
        return fail(ack, -12, to == null ? "no such account" : "no such voice mail");
    }

    private BaseMsg queryTransPhone(Account me, BaseMsg ack) {
        List<Object> nums = new ArrayList<Object>();
        for (String[] p : me.transPhones) nums.add(make(QueryTransPhoneAck.Num.class, "flag", p[0], "value", p[1]));
        return ok(set(ack, "routeType", me.routeType, "phoneNumber_sum", nums.size(), "phoneNumber", nums));
    }

    private BaseMsg setTransPhone(Account me, BaseMsg req, BaseMsg ack) {
        me.routeType = (int) n(req, "routeType");
        me.transPhones.clear();
        for (Object p : list(get(req, "phoneNumber"))) {
            me.transPhones.add(new String[] {String.valueOf(n(p, "flag")), s(p, "value")});
        }
        return ok(ack);
    }

    /** all of me's policies (the request's type is the server type, 1 for UC2.0, not a forward status) */
    private BaseMsg queryForward(Account me, BaseMsg ack) {
        List<Object> out = new ArrayList<Object>();
        for (Map.Entry<Integer, String[]> e : me.forwards.entrySet()) {
            out.add(make(QueryCallforwardPolicyAck.Policy.class, "forwardDn", e.getValue()[0], "status", e.getKey(),
                "enable", e.getValue()[1]));
        }
        return ok(set(ack, "policys", out));
    }

    private BaseMsg ctd(Session ss, Account me, BaseMsg req, BaseMsg ack) {
        String caller = s(req, "callerNumber");
        String callee = s(req, "memberNumber");
        if (caller == null || caller.isEmpty() || callee == null || callee.isEmpty()) {
            return fail(ack, -4, "caller and callee numbers are needed");
        }
        String callId = next();
        ss.after.add(() -> push(me.id, make(CTDStateNotify.class, "callID", callId, "callResult", 0)));
        return ok(set(ack, "desc", callId));
    }

    private BaseMsg newsList(BaseMsg req, BaseMsg ack) {
        long since = n(req, "timestamp");
        int count = (int) n(req, "count");
        List<Object> out = new ArrayList<Object>();
        for (int i = news.size() - 1; i >= 0 && (count <= 0 || out.size() < count); i--) {
            String[] nw = news.get(i);
            if (Long.parseLong(nw[2]) > since) {
                out.add(make(QueryNewsListAck.News.class, "id", nw[0], "title", nw[1], "time", nw[2]));
            }
        }
        return ok(set(ack, "list", out));
    }

    private BaseMsg newsDetail(String id, BaseMsg ack) {
        for (String[] nw : news) if (nw[0].equals(id)) return ok(set(ack, "content", nw[3]));
        return fail(ack, -12, "no such bulletin");
    }

    // ---- CTC conferences

    private void addConfMembers(Conf c, Object list) {
        for (Object num : list(list)) {
            String acc = s(num, "espaceAccount");
            String number = nz(s(num, "value"), acc);
            if (number != null) {
                c.members.put(number, new String[] {acc, s(num, "displayName"), String.valueOf(n(num, "role")), "1"});
            }
        }
    }

    private BaseMsg createConf(Account me, BaseMsg req, BaseMsg ack) {
        Conf c = new Conf(next(), me.id);
        c.subject = s(req, "sbj");
        c.emcee = nz(s(req, "emcee"), me.id);
        c.start = n(req, "startTime");
        c.end = n(req, "endTime");
        c.type = (int) n(req, "type");
        c.mediaType = (int) n(req, "mediaType");
        addConfMembers(c, get(req, "list"));
        if (c.members.isEmpty()) return fail(ack, -31, "no members");
        confs.put(c.id, c);
        return ok(set(ack, "confID", c.id, "confCallingSwitch", n(req, "confCallingSwitch")));
    }

    private static final Set<String> CONF = new LinkedHashSet<String>(Arrays.asList("AddConferenceMember",
        "DelConferenceMember", "ModifyMemberRight", "GetConfMemberInfo", "ViewMediaX", "StopConference", "JoinMediaX",
        "Upgrade", "ReportType", "SelectSite", "ConfControl"));

    private BaseMsg confRequest(Account me, String kind, BaseMsg req, BaseMsg ack) {
        if ("GetConfList".equals(kind)) {
            List<Conf> mine = new ArrayList<Conf>();
            for (Conf c : confs.values()) {
                boolean member = c.creator.equals(me.id);
                for (String[] m : c.members.values()) member |= me.id.equalsIgnoreCase(m[0]);
                if (member && c.status != 0) mine.add(c);
            }
            List<Object> out = new ArrayList<Object>();
            for (Conf c : page(mine, (int) n(req, "pagenum"), (int) n(req, "pagecount"))) {
                out.add(make(GetConfListAck.ConfInfo.class, "confID", c.id, "sbj", c.subject, "time", c.start, "endtime",
                    c.end, "cer", c.emcee, "type", c.type, "mediaType", c.mediaType, "creator", c.creator, "status",
                    c.status));
            }
            return ok(set(ack, "total", mine.size(), "conflist", out));
        }
        Conf c = confs.get(nz(s(req, "confID"), nz(s(req, "confid"), nz(s(req, "to"), ""))));
        if (c == null || c.status == 0) {
            return CONF.contains(kind) ? fail(ack, -30, "no such conference")
                : new ErrorMsg(req.getCmdCode(), req.getSno(), -5);
        }
        switch (kind) {
            case "AddConferenceMember": addConfMembers(c, get(req, "list")); return ok(ack);
            case "DelConferenceMember":
                return c.members.remove(nz(s(req, "num"), "")) == null ? fail(ack, -35, "not in the conference") : ok(ack);
            case "ModifyMemberRight":
                String[] m = c.members.get(nz(s(req, "num"), ""));
                if (m == null) return fail(ack, -35, "not in the conference");
                m[2] = String.valueOf(n(req, "auth"));
                return ok(ack);
            case "GetConfMemberInfo":
                List<Object> users = new ArrayList<Object>();
                for (Map.Entry<String, String[]> e : c.members.entrySet()) {
                    users.add(make(GetConfMemberInfoAck.UserInfo.class, "cee", e.getKey(), "state", e.getValue()[3],
                        "espaceAccount", e.getValue()[0], "displayName", e.getValue()[1]));
                }
                return ok(set(ack, "num", users.size(), "users", users));
            case "ViewMediaX":
                List<Object> att = new ArrayList<Object>();
                for (Map.Entry<String, String[]> e : c.members.entrySet()) {
                    att.add(make(ViewMediaXAck.ConfInfo.User.class, "cee", e.getKey(), "name", e.getValue()[1],
                        "number", e.getKey()));
                }
                return ok(set(ack, "confinfo", make(ViewMediaXAck.ConfInfo.class, "confID", c.id, "CAccount", c.creator,
                    "agenda", c.subject, "attendees", att)));
            case "StopConference":
                if (!c.creator.equals(me.id) && !me.id.equals(c.emcee)) {
                    return fail(ack, -4, "only the chair can stop it");
                }
                c.status = 0;
                return ok(ack);
            case "JoinMediaX":
                String num = nz(s(req, "callNumber"), me.id);
                c.members.put(num, new String[] {me.id, nz(s(req, "displayName"), me.name()), "0", "2"});
                return ok(ack);
            case "Upgrade": c.mediaType |= 2; return ok(ack);
            case "ReportType": return ok(set(ack, "mediaType", c.mediaType));
            case "SelectSite": c.site = s(req, "site"); return ok(ack);
            case "ConfControl": return ok(ack);
            default:
                return new ErrorMsg(req.getCmdCode(), req.getSno(), -5);
        }
    }


    // ------------------------------------------------------------------ helpers

    Account acc(String account) {
        Account a = accounts.get(key(account));
        if (a == null) throw new IllegalArgumentException("no account " + account);
        return a;
    }

    private int indexOf(Account a) { return new ArrayList<String>(accounts.keySet()).indexOf(key(a.id)); }

    private String next() { return String.valueOf(++ids); }

    static String key(String account) { return account == null ? "" : account.trim().toLowerCase(Locale.ROOT); }

    static String ts(long rev) { return String.format(Locale.ROOT, "%014d", Math.max(rev, 0)); }

    static long parseTs(String ts) {
        try {
            return ts == null || ts.isEmpty() ? 0 : Long.parseLong(ts.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String nz(String v, String dflt) { return v == null || v.isEmpty() ? dflt : v; }

    static <T> List<T> page(List<T> all, int pageNum, int pageSize) {
        if (pageSize <= 0) return all;
        int from = Math.max(pageNum - 1, 0) * pageSize;
        return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + pageSize));
    }

    static Collection<?> list(Object v) {
        return v instanceof Collection ? (Collection<?>) v : new ArrayList<Object>();
    }

    private static void log(String s) { System.err.println("ImServer: " + s); }

    /** the request's ack: the message class named <request>Ack, or null if there is none */
    private static BaseMsg ackOf(BaseMsg req) {
        try {
            Class<?> c = Class.forName("com.huawei.ecs.mip.msg." + req.getClass().getSimpleName() + "Ack");
            return BaseMsg.class.isAssignableFrom(c) ? (BaseMsg) make(c) : null;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    static BaseMsg ok(BaseMsg ack) { return set(ack, "type", "success", "retval", 0); }

    static BaseMsg fail(BaseMsg ack, int code, String text) {
        ack.setErrid(code);
        return set(ack, "type", "error", "retval", code, "desc", text, "errinfo", text);
    }

    /** fills a's profile into o's empty String fields of the same name (plus the account's synonyms) */
    private static <T> T profile(T o, Account a) {
        for (Class<?> c = o.getClass(); c != null && c != Object.class && c != BaseMsg.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                try {
                    f.setAccessible(true);
                    if (f.getType() == String.class && f.get(o) == null && !java.lang.reflect.Modifier.isStatic(
                        f.getModifiers())) {
                        f.set(o, a.prop(f.getName()));
                    }
                } catch (IllegalAccessException | RuntimeException e) { /* not settable: leave it */ }
            }
        }
        return o;
    }

    private static Field field(Class<?> c, String name) {
        for (; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) { /* look in the superclass */ }
        }
        return null;
    }

    /** the value at a dotted field path, e.g. "query.item.jid" */
    static Object get(Object o, String path) {
        for (String p : path.split("\\.")) {
            Field f = o == null ? null : field(o.getClass(), p);
            try {
                o = f == null ? null : f.get(o);
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return o;
    }

    static String s(Object o, String path) { Object v = get(o, path); return v == null ? null : String.valueOf(v); }

    static long n(Object o, String path) { return num(get(o, path)); }

    private static long num(Object v) {
        if (v instanceof Number) return ((Number) v).longValue();
        if (v instanceof Boolean) return (Boolean) v ? 1 : 0;
        try {
            return v == null ? 0 : Long.parseLong(v.toString().trim());
        } catch (NumberFormatException e) {
            return "true".equalsIgnoreCase(v.toString().trim()) ? 1 : 0;
        }
    }

    /** sets name/value pairs on o (by field name, converting numbers, booleans and strings); unknown names are skipped */
    static <T> T set(T o, Object... kv) {
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Field f = field(o.getClass(), (String) kv[i]);
            Object v = kv[i + 1];
            if (f == null || v == null) continue;
            Class<?> t = f.getType();
            try {
                v = t == String.class ? String.valueOf(v) : t == int.class || t == Integer.class ? (Object) (int) num(v)
                    : t == short.class || t == Short.class ? (Object) (short) num(v)
                    : t == long.class || t == Long.class ? (Object) num(v)
                    : t == boolean.class || t == Boolean.class ? (Object) (num(v) != 0)
                    : t == float.class || t == Float.class ? (Object) (float) num(v) : v;
                f.set(o, v);
            } catch (IllegalAccessException | IllegalArgumentException e) {
                log("cannot set " + kv[i] + " of " + o.getClass().getSimpleName() + ": " + e);
            }
        }
        return o;
    }

    static <T> T make(Class<T> c, Object... kv) {
        try {
            Constructor<T> k = c.getDeclaredConstructor();
            k.setAccessible(true);
            return set(k.newInstance(), kv);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
