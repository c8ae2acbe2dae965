// Stand-in for the maker's message library (ecs.mip.proxy): the static TCP client of the message server.
// Delivery: every callback (acks, pushes, TCP events, timeouts) runs on one "ecs-proxy-callback" thread, one at
// a time in arrival order; connecting, reading and timers run on their own threads and never call user code.
//
// Wire: each message is a frame = 4-byte big-endian length + that many bytes of UTF-8 XML (BaseMsg.toXml();
// read back with BaseMsg.parse).
// sendMsg gives a request a new positive sno (unless it already has one, e.g. an ack of a push); the server
// answers with the ack (or ErrorMsg) carrying the same sno. A frame whose sno matches no pending request is a
// push and goes to the callback registered for its class (or nearest superclass); servers number pushes <= 0.
// Crypt settings are kept (cryptType()) but the stand-in wire stays plain XML.
package com.huawei.ecs.mip.proxy;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.TcpClosed;
import com.huawei.ecs.mip.common.TcpConnected;
import com.huawei.ecs.mip.common.TcpEvent;
import com.huawei.ecs.mip.common.TcpTimedout;
import com.huawei.ecs.mip.common.TcpUnreachable;
import com.huawei.ecs.mtk.log.Logger;

public final class Proxy
{
    private static final String TAG = "Proxy";
    private static final int MAX_FRAME = 16 << 20;

    private static final Map<Class<?>, MsgCallback> CALLBACKS = new ConcurrentHashMap<Class<?>, MsgCallback>();
    private static final Map<Class<?>, Class<?>> PROCESSORS = new ConcurrentHashMap<Class<?>, Class<?>>();
    private static final Map<Integer, Pending> PENDING = new ConcurrentHashMap<Integer, Pending>();
    private static final AtomicInteger SNO = new AtomicInteger();

    private static ExecutorService callbackThread;
    private static ScheduledExecutorService timer;
    private static TcpSocket sock = new TcpSocket();
    /** the live connection, null while not connected */
    private static Socket live;
    /** the live connection's output, null while not connected */
    private static DataOutputStream out;
    /** bumped by every connect/disconnect, so threads of an older connection stay quiet */
    private static int generation;

    private static String[] lastHosts;
    private static int lastPort;
    private static String lastLocalAddress;
    private static Integer lastLocalPort;
    private static int lastTimeout;

    private static volatile int sessionid;
    private static volatile int version;
    private static volatile int dscp;
    private static volatile int cryptType;
    private static volatile byte[] cryptKey;
    private static volatile byte[] cryptIv;

    private Proxy()
    {
    }

    private static final class Pending
    {
        final MsgCallback cb;
        final ScheduledFuture<?> timeout;

        Pending(MsgCallback cb, ScheduledFuture<?> timeout)
        {
            this.cb = cb;
            this.timeout = timeout;
        }
    }

    /** starts the callback and timer threads (connect and sendMsg open on demand) */
    public static synchronized void open()
    {
        if (callbackThread == null)
        {
            callbackThread = Executors.newSingleThreadExecutor(r -> daemon(r, "ecs-proxy-callback"));
            timer = Executors.newSingleThreadScheduledExecutor(r -> daemon(r, "ecs-proxy-timer"));
        }
    }

    /** disconnects, drops pending requests and stops the threads; registrations stay */
    public static void close()
    {
        disconnect();
        cancelAll();
        synchronized (Proxy.class)
        {
            if (callbackThread != null)
            {
                callbackThread.shutdown();
                timer.shutdownNow();
                callbackThread = null;
                timer = null;
            }
        }
    }

    private static Thread daemon(Runnable r, String name)
    {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    public static void registerCallback(Class<?> msgClass, MsgCallback cb)
    {
        if (cb == null)
        {
            CALLBACKS.remove(msgClass);
        }
        else
        {
            CALLBACKS.put(msgClass, cb);
        }
    }

    /** Events of the processor's superclass (e.g. TcpConnected) are created as this subclass from now on. */
    public static void registerProcessor(Class<? extends TcpEvent> processor)
    {
        PROCESSORS.put(processor.getSuperclass(), processor);
    }

    public static void setSessionid(int id)
    {
        sessionid = id;
    }

    public static int sessionid()
    {
        return sessionid;
    }

    public static String sessionidString()
    {
        return String.valueOf(sessionid);
    }

    /** type 0 = none, 1 = AES with key and iv */
    public static void setCryptType(int type, byte[] key, byte[] iv)
    {
        cryptType = type;
        cryptKey = key;
        cryptIv = iv;
    }

    public static int cryptType()
    {
        return cryptType;
    }

    /** DSCP value for the connection's IP packets; applied at once and to later connections */
    public static synchronized void setDSCP(int value)
    {
        dscp = value;
        try
        {
            if (live != null)
            {
                live.setTrafficClass(value << 2);
            }
        }
        catch (IOException e)
        {
            Logger.warn(TAG, "setDSCP: " + e);
        }
    }

    /** the socket implementation for the next connect */
    public static synchronized void setSockImpl(TcpSocket impl)
    {
        if (impl != null)
        {
            sock = impl;
        }
    }

    public static void connect(String host, int port, String localAddress, Integer localPort, int tcpVersion,
        int timeoutMillis)
    {
        connect(new String[] {host}, port, localAddress, localPort, tcpVersion, timeoutMillis);
    }

    /**
     * Connects in the background, trying the hosts in order; then posts TcpConnected (connectedServerIp_ =
     * the server's address) or, if none answers within timeoutMillis, TcpUnreachable. tcpVersion is stamped
     * as the version of every message sent. A lost connection posts TcpClosed.
     */
    public static void connect(String[] hosts, int port, String localAddress, Integer localPort, int tcpVersion,
        int timeoutMillis)
    {
        open();
        final int gen;
        final TcpSocket s;
        synchronized (Proxy.class)
        {
            dropConnection();
            gen = generation;
            s = sock;
            lastHosts = hosts == null ? new String[0] : hosts.clone();
            lastPort = port;
            lastLocalAddress = localAddress;
            lastLocalPort = localPort;
            version = tcpVersion;
            lastTimeout = timeoutMillis;
        }
        final String[] list = lastHosts;
        daemon(() -> connectNow(gen, s, list, port, localAddress, localPort, timeoutMillis), "ecs-proxy-connect")
            .start();
    }

    public static void reconnect(String[] hosts, int port, String localAddress, Integer localPort, int tcpVersion,
        int timeoutMillis)
    {
        connect(hosts, port, localAddress, localPort, tcpVersion, timeoutMillis);
    }

    /** connects again to the addresses of the last connect (the local end given here, if not null) */
    public static void reconnect(String localAddress, Integer localPort)
    {
        String[] hosts;
        synchronized (Proxy.class)
        {
            hosts = lastHosts;
            if (localAddress == null && localPort == null)
            {
                localAddress = lastLocalAddress;
                localPort = lastLocalPort;
            }
        }
        if (hosts == null)
        {
            Logger.warn(TAG, "reconnect before any connect");
            return;
        }
        connect(hosts, lastPort, localAddress, localPort, version, lastTimeout);
    }

    /** closes the connection without posting TcpClosed (the caller knows) */
    public static synchronized void disconnect()
    {
        dropConnection();
    }

    private static void dropConnection()
    {
        generation++;
        out = null;
        closeLive();
    }

    private static void closeLive()
    {
        if (live != null)
        {
            try
            {
                live.close();
            }
            catch (IOException e)
            {
                // closed anyway
            }
            live = null;
        }
    }

    /** forgets every pending request: no ack or timeout callback will run for them */
    public static void cancelAll()
    {
        for (Pending p : PENDING.values())
        {
            if (p.timeout != null)
            {
                p.timeout.cancel(false);
            }
        }
        PENDING.clear();
    }

    private static void connectNow(int gen, TcpSocket s, String[] hosts, int port, String localAddress,
        Integer localPort, int timeoutMillis)
    {
        for (String host : hosts)
        {
            if (host == null || host.isEmpty())
            {
                continue;
            }
            try
            {
                Socket so = s.connect(host, port, localAddress, localPort, timeoutMillis, dscp);
                DataInputStream in = new DataInputStream(so.getInputStream());
                synchronized (Proxy.class)
                {
                    if (gen != generation)
                    {
                        so.close();
                        return;
                    }
                    live = so;
                    out = new DataOutputStream(so.getOutputStream());
                }
                Logger.info(TAG, "connected to " + host + ":" + port);
                TcpConnected ev = (TcpConnected) event(TcpConnected.class);
                ev.connectedServerIp_ = so.getInetAddress().getHostAddress();
                post(ev);
                read(gen, in);
                return;
            }
            catch (IOException e)
            {
                Logger.warn(TAG, "connect " + host + ":" + port + " failed: " + e);
            }
        }
        synchronized (Proxy.class)
        {
            if (gen != generation)
            {
                return;
            }
        }
        post(event(TcpUnreachable.class));
    }

    private static void read(int gen, DataInputStream in)
    {
        try
        {
            while (true)
            {
                int len = in.readInt();
                if (len < 0 || len > MAX_FRAME)
                {
                    throw new IOException("bad frame length " + len);
                }
                byte[] body = new byte[len];
                in.readFully(body);
                String xml = new String(body, StandardCharsets.UTF_8);
                BaseMsg msg;
                try
                {
                    msg = BaseMsg.parse(xml);
                }
                catch (RuntimeException e)
                {
                    Logger.error(TAG, "cannot decode " + xml + ": " + e);
                    continue;
                }
                received(msg);
            }
        }
        catch (IOException e)
        {
            boolean lost;
            synchronized (Proxy.class)
            {
                lost = gen == generation;
                if (lost)
                {
                    dropConnection();
                }
            }
            if (lost)
            {
                Logger.info(TAG, "connection closed: " + e);
                post(event(TcpClosed.class));
            }
        }
    }

    private static void received(BaseMsg msg)
    {
        Pending p = PENDING.remove(msg.getSno());
        if (p != null && p.timeout != null)
        {
            p.timeout.cancel(false);
        }
        if (p != null && p.cb != null)
        {
            deliver(p.cb, msg);
        }
        else
        {
            post(msg);
        }
    }

    private static TcpEvent event(Class<? extends TcpEvent> type)
    {
        Class<?> c = PROCESSORS.get(type);
        try
        {
            return (TcpEvent) (c == null ? type : c).getDeclaredConstructor().newInstance();
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /** delivers a push or event to the callback registered for its class or nearest superclass */
    private static void post(BaseMsg msg)
    {
        for (Class<?> c = msg.getClass(); c != null; c = c.getSuperclass())
        {
            MsgCallback cb = CALLBACKS.get(c);
            if (cb != null)
            {
                deliver(cb, msg);
                return;
            }
        }
        Logger.debug(TAG, "no callback for " + msg.info());
    }

    private static void deliver(final MsgCallback cb, final BaseMsg msg)
    {
        ExecutorService ex;
        synchronized (Proxy.class)
        {
            ex = callbackThread;
        }
        if (ex == null)
        {
            return;
        }
        ex.execute(() -> {
            try
            {
                cb.onMsg(msg);
            }
            catch (RuntimeException e)
            {
                Logger.error(TAG, e);
            }
        });
    }

    /**
     * Sends msg. Its ack goes to cb; if none comes within tcb.waitMillis(), tcb gets a TcpTimedout instead
     * (either may be null). Returns false when not connected or the write fails.
     */
    public static boolean sendMsg(BaseMsg msg, MsgCallback cb, TimedoutCallback tcb)
    {
        if (msg == null)
        {
            return false;
        }
        open();
        if (msg.getSno() == 0)
        {
            msg.setSno(SNO.updateAndGet(v -> v == Integer.MAX_VALUE ? 1 : v + 1));
        }
        if (msg.getSessionid() == 0)
        {
            msg.setSessionid(sessionid);
        }
        if (msg.getVersion() == 0)
        {
            msg.setVersion(version);
        }
        final int sno = msg.getSno();
        if (cb != null)
        {
            cb.id(sno);
        }
        byte[] body = msg.toXml().getBytes(StandardCharsets.UTF_8);
        if (cb != null || tcb != null)
        {
            ScheduledFuture<?> t = null;
            if (tcb != null && tcb.waitMillis() > 0)
            {
                synchronized (Proxy.class)
                {
                    t = timer.schedule(() -> {
                        if (PENDING.remove(sno) != null)
                        {
                            deliver(tcb, new TcpTimedout());
                        }
                    }, tcb.waitMillis(), TimeUnit.MILLISECONDS);
                }
            }
            Pending old = PENDING.put(sno, new Pending(cb, t));
            if (old != null && old.timeout != null)
            {
                old.timeout.cancel(false);
            }
        }
        synchronized (Proxy.class)
        {
            DataOutputStream o = out;
            if (o != null)
            {
                try
                {
                    o.writeInt(body.length);
                    o.write(body);
                    o.flush();
                    return true;
                }
                catch (IOException e)
                {
                    Logger.warn(TAG, "send failed: " + e);
                    closeLive();
                }
            }
        }
        Pending p = PENDING.remove(sno);
        if (p != null && p.timeout != null)
        {
            p.timeout.cancel(false);
        }
        return false;
    }
}
