// Stand-in for the TUP VoIP engine (tupsdk, native SIP/media stack): one SIP user agent per
// instance, all in this process. callRegister puts the number in a process-wide registrar; a call to
// a registered number reaches that engine's notify object (a test can build a second TupCallManager
// as the far end). There is no media. Results come back through the notify object given to the
// constructor, on one engine thread and a short while after the request, as from the native engine,
// so a caller has stored what makeCall returned before the first event of that call arrives.
package tupsdk;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;

import common.TupCallBackBaseNotify;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import object.HdacceleRate;
import object.TupCallCfgAudioVideo;
import object.TupCallCfgMedia;
import object.TupCallCfgSIP;
import object.TupDevice;
import object.TupDmResult;
import object.TupMsgWaitInfo;
import object.TupRegisterResult;

public class TupCallManager
{
    /** getRegState values (2, deregistering, is set by the user before callDeregister) */
    public static final int REG_NONE = 0, REG_PENDING = 1, REG_OK = 3, REG_DEREGISTERED = 4;
    /** audio routes of the device */
    public static final int ROUTE_EARPIECE = 0, ROUTE_LOUDSPEAKER = 1, ROUTE_BLUETOOTH = 2, ROUTE_HEADSET = 3;

    private static final String TAG = "tupsdk";
    private static final long LATENCY_MS = 50;
    private static final String DEFAULT_CODECS = "0,8,18";
    private static final Map<String, TupCallManager> REGISTRAR = new ConcurrentHashMap<>();
    private static final List<TupCallManager> ENGINES = new CopyOnWriteArrayList<>();
    private static final AtomicInteger IDS = new AtomicInteger();
    private static final ScheduledExecutorService EVENTS = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "tup-events");
        t.setDaemon(true);
        return t;
    });
    private static volatile int route = ROUTE_EARPIECE;

    final TupCallBackBaseNotify notify;
    private final Map<Integer, TupCall> calls = new ConcurrentHashMap<>();
    private final Map<Integer, Pattern> digitmaps = new ConcurrentHashMap<>();
    private final Map<Integer, ScheduledFuture<?>> playing = new ConcurrentHashMap<>();
    private volatile int regState = REG_NONE;
    private volatile boolean inited;
    private volatile String number;
    private int playInfo;
    private TupCallCfgSIP cfgSip;
    private TupCallCfgMedia cfgMedia;
    private TupCallCfgAudioVideo cfgAudioVideo;

    public TupCallManager(TupCallBackBaseNotify notify, Context context)
    {
        this.notify = notify;
        ENGINES.add(this);
    }

    void post(Runnable r)
    {
        schedule(r, LATENCY_MS);
    }

    private static ScheduledFuture<?> schedule(Runnable r, long ms)
    {
        return EVENTS.schedule(() -> {
            try {
                r.run();
            } catch (RuntimeException e) {
                Log.e(TAG, "event failed", e);
            }
        }, ms, TimeUnit.MILLISECONDS);
    }

    /** the user part of a SIP address: "sip:123@host" -> "123" */
    private static String bare(String addr)
    {
        String s = addr == null ? "" : addr.trim();
        if (s.startsWith("sip:")) {
            s = s.substring(4);
        }
        int at = s.indexOf('@');
        return at < 0 ? s : s.substring(0, at);
    }

    // --- native library set-up: nothing to load in this pure-Java engine ---

    public void loadLibForUC() {}

    public void setAndroidObjects() {}

    public void logStart(int level, int maxSizeKb, int fileCount, String path) {}

    public void hmeLogInfo(int level, int maxSizeMb, int mediaLevel, int fileCount) {}

    public void registerReceiver() {}

    /** must run before callRegister */
    public void callInit()
    {
        inited = true;
    }

    public void setCfgSIP(TupCallCfgSIP cfg) { cfgSip = cfg; }

    public void setCfgMedia(TupCallCfgMedia cfg) { cfgMedia = cfg; }

    public void setCfgAudioAndVideo(TupCallCfgAudioVideo cfg) { cfgAudioVideo = cfg; }

    // --- registration ---

    public int getRegState() { return regState; }

    public void setRegState(int state) { regState = state; }

    /**
     * Registers number (taking it over from any engine that held it); onRegisterResult follows
     * with state 3, or 0 when the engine is not initialised or the number is empty.
     */
    public void callRegister(String number, String name, String password)
    {
        regState = REG_PENDING;
        post(() -> {
            String num = bare(number);
            boolean ok = inited && !num.isEmpty();
            if (ok) {
                if (this.number != null) {
                    REGISTRAR.remove(this.number, this);
                }
                REGISTRAR.put(num, this);
                this.number = num;
            }
            regState = ok ? REG_OK : REG_NONE;
            notify.onRegisterResult(new TupRegisterResult(regState));
        });
    }

    /** ends this engine's calls, frees its number; onRegisterResult follows with state 4 */
    public void callDeregister()
    {
        post(() -> {
            if (number != null) {
                REGISTRAR.remove(number, this);
            }
            for (TupCall c : calls.values()) {
                end(c);
            }
            regState = REG_DEREGISTERED;
            notify.onRegisterResult(new TupRegisterResult(regState));
        });
    }

    /**
     * A voice mail server's message-waiting indication (SIP NOTIFY) for number: the engine that holds
     * the number hears onSipaccountWmi with these counts; false when no engine holds it.
     */
    public static boolean messageWaiting(String number, String msgType, int newMsgs, int oldMsgs)
    {
        TupCallManager m = REGISTRAR.get(bare(number));
        if (m == null) {
            return false;
        }
        m.post(() -> m.notify.onSipaccountWmi(List.of(new TupMsgWaitInfo(msgType, newMsgs, oldMsgs))));
        return true;
    }

    /** registrations here never expire, so refreshing needs nothing; 0 while registered */
    public int callStartRefreshRegister() { return regState == REG_OK ? 0 : 1; }

    public int callStopRefreshRegister() { return regState == REG_OK ? 0 : 1; }

    // --- calls ---

    public TupCall makeCall(String dest) { return call(dest, false); }

    public TupCall makeVideoCall(String dest) { return call(dest, true); }

    /**
     * null when not registered or dest is empty. Then onCallStartResult, onCallGoing, and either
     * onCallRingBack (the callee's engine got onCallComing) or, when no engine holds the number or
     * no audio codec is common, onCallEnded and onCallDestroy.
     */
    private TupCall call(String dest, boolean video)
    {
        String to = bare(dest);
        if (regState != REG_OK || to.isEmpty()) {
            return null;
        }
        TupCall c = new TupCall(this, IDS.incrementAndGet(), true, number, to, video);
        calls.put(c.callId, c);
        post(() -> {
            notify.onCallStartResult(c);
            notify.onCallGoing(c);
            TupCallManager far = REGISTRAR.get(to);
            String codec = far == null ? null : codec(cfgAudioVideo, far.cfgAudioVideo);
            if (c.ended || far == this || far == null || far.regState != REG_OK || codec == null) {
                end(c);
                return;
            }
            TupCall in = new TupCall(far, IDS.incrementAndGet(), false, to, number, video);
            c.peer = in;
            in.peer = c;
            c.codec = in.codec = codec;
            far.calls.put(in.callId, in);
            far.notify.onCallComing(in);
            notify.onCallRingBack(c);
        });
        return c;
    }

    /** first payload type of the caller's list that the callee offers too */
    private static String codec(TupCallCfgAudioVideo caller, TupCallCfgAudioVideo callee)
    {
        List<String> theirs = Arrays.asList(codecs(callee));
        for (String pt : codecs(caller)) {
            if (theirs.contains(pt)) {
                return pt;
            }
        }
        return null;
    }

    private static String[] codecs(TupCallCfgAudioVideo cfg)
    {
        String list = cfg == null || cfg.getAudioCodec() == null ? DEFAULT_CODECS : cfg.getAudioCodec();
        return list.replace(" ", "").split(",");
    }

    static void connect(TupCall in, boolean video)
    {
        TupCall out = in.peer;
        if (in.ended || in.connected || out == null) {
            return;
        }
        in.isVideo = out.isVideo = video ? in.isVideo : 0;
        for (TupCall side : new TupCall[] {out, in}) {
            side.connected = true;
            side.mgr.notify.onCallConnected(side);
            // the media session starts with the codec chosen when the callee was reached
            side.mgr.notify.onSessionCodec(side);
        }
    }

    static void end(TupCall c)
    {
        for (TupCall side : new TupCall[] {c, c.peer}) {
            if (side != null && !side.ended) {
                side.ended = true;
                side.mgr.calls.remove(side.callId);
                side.mgr.notify.onCallEnded(side);
                side.mgr.notify.onCallDestroy(side);
            }
        }
    }

    // --- digit maps ("x" any digit, "[1-5]" a range, "." repeats the element before, "T" timer) ---

    /** a handle for digitmapMatch, or -1 when the map does not parse */
    public int digitmapCreateHandle(int phoneType, String digitmap)
    {
        if (digitmap == null) {
            return -1;
        }
        StringBuilder re = new StringBuilder();
        for (char ch : digitmap.replaceAll("^\\s*\\((.*)\\)\\s*$", "$1").toCharArray()) {
            if (ch == 'x' || ch == 'X') {
                re.append("[0-9]");
            } else if (ch == '.') {
                re.append('*');
            } else if (ch == '*' || ch == '#' || ch == '+') {
                re.append('\\').append(ch);
            } else if (Character.isDigit(ch) || "|[]-".indexOf(ch) >= 0) {
                re.append(ch);
            }
        }
        try {
            int handle = IDS.incrementAndGet();
            digitmaps.put(handle, Pattern.compile(re.toString()));
            return handle;
        } catch (PatternSyntaxException e) {
            return -1;
        }
    }

    /** result 0 with the number and its length when it matches the map, else 1; null for a bad handle */
    public TupDmResult digitmapMatch(int handle, String num)
    {
        Pattern p = digitmaps.get(handle);
        if (p == null || num == null) {
            return null;
        }
        boolean match = p.matcher(num).matches();
        return new TupDmResult(match ? 0 : 1, match ? num.length() : 0, num);
    }

    public void digitmapDestroyHandle(int handle)
    {
        digitmaps.remove(handle);
    }

    // --- audio ---

    public int getMobileAudioRoute() { return route; }

    public void setMobileAudioRoute(int newRoute) { deviceRouteChanged(newRoute); }

    /** the device's audio route changed: every connected call hears onMobileRouteChange */
    public static void deviceRouteChanged(int newRoute)
    {
        if (route == newRoute) {
            return;
        }
        route = newRoute;
        for (TupCallManager m : ENGINES) {
            for (TupCall c : m.calls.values()) {
                if (c.connected) {
                    m.post(() -> m.notify.onMobileRouteChange(c));
                }
            }
        }
    }

    /** 0 PCM, 1 WAV, 2 AMR: how the next played file is read */
    public void setAudioPlayfileAdditioninfo(int info) { playInfo = info; }

    /**
     * Plays a file loops times (at least once): a handle, or -1 when the file does not exist.
     * onAudioEndFile(handle) follows after the file's playing time unless mediaStopplay came first.
     */
    public int mediaStartplay(int loops, String path)
    {
        File f = new File(path);
        if (!f.isFile()) {
            return -1;
        }
        int handle = IDS.incrementAndGet();
        // bytes per millisecond: 8 kHz 16-bit PCM/WAV, or 12.2 kbit/s AMR
        long ms = f.length() / (playInfo == 2 ? 2 : 16) * Math.max(loops, 1);
        playing.put(handle, schedule(() -> {
            if (playing.remove(handle) != null) {
                notify.onAudioEndFile(handle);
            }
        }, Math.max(ms, LATENCY_MS)));
        return handle;
    }

    /** 0, or -1 when handle is not playing */
    public int mediaStopplay(int handle)
    {
        ScheduledFuture<?> f = playing.remove(handle);
        return f != null && f.cancel(false) ? 0 : -1;
    }

    /** creates the record file; there is no audio to write into it */
    public void mediaStartRecord(int callId, String path, int type)
    {
        try {
            new File(path).createNewFile();
        } catch (IOException e) {
            Log.w(TAG, "record file " + path, e);
        }
    }

    public void mediaStopRecord(int callId) {}

    /** no microphone input here */
    public int mediaGetMicLevel() { return 0; }

    // --- video (no video media here; the calls keep their orientation) ---

    /** type 2 lists the cameras; there are no other devices */
    public List<TupDevice> tupGetDevices(int type)
    {
        List<TupDevice> list = new ArrayList<>();
        for (int i = 0; type == 2 && i < Camera.getNumberOfCameras(); i++) {
            list.add(new TupDevice(i, "camera " + i));
        }
        return list;
    }

    /** software codecs only */
    public HdacceleRate getHdaccelerate() { return new HdacceleRate(); }

    /** 0 when the camera exists */
    public int mediaSetVideoIndex(int index)
    {
        return index >= 0 && index < Camera.getNumberOfCameras() ? 0 : -1;
    }

    public int createVideoWindow(int cameraIndex, int type) { return 0; }

    public int updateVideoWindow(int cameraIndex, int type, int callId) { return calls.containsKey(callId) ? 0 : -1; }

    public int setVideoCaptureFile(int callId, String file) { return calls.containsKey(callId) ? 0 : -1; }

    public int setMboileVideoOrient(int callId, int cameraIndex, int orient, int portrait, int landscape, int seascape)
    {
        TupCall c = calls.get(callId);
        if (c != null) {
            c.orientType = orient;
        }
        return 0;
    }
}
