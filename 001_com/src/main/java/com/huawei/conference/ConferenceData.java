/*
 * Wraps a native conference engine for one Java object. Every constructor ends in init, which
 * starts the engine and a heartbeat timer. Requests are message objects turned into XML by toXML
 * and passed to the native handleMsg with a numeric type. Native events arrive in callback, where
 * the type code picks a parser and a notification method, and the notifications proxy fans each
 * one out. clear only raises a flag; the timer thread then stops itself and shuts the engine down,
 * and leaveDataConf reuses the conference ID and user name that joinConf stored.
 */
package com.huawei.conference;

import android.util.Log;

import com.huawei.conference.messages.AudioMsg;
import com.huawei.conference.messages.DelUserMsg;
import com.huawei.conference.messages.EjectUserMsg;
import com.huawei.conference.messages.GetParamFromPortalMsg;
import com.huawei.conference.messages.GetShareDataMsg;
import com.huawei.conference.messages.HosterMsg;
import com.huawei.conference.messages.JoinConfMsg;
import com.huawei.conference.messages.LeaveConfMsg;
import com.huawei.conference.messages.PresenterMsg;
import com.huawei.conference.messages.SetPresenter;
import com.huawei.conference.messages.TerminateDataConfMsg;
import com.huawei.conference.messages.UpdateAudioStateMsg;
import com.huawei.conference.messages.UserJoinMsg;
import com.huawei.conference.messages.UserLeaveMsg;
import com.huawei.data.CtcMemberEntity;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.EspaceService;
import com.huawei.utils.StringUtil;
import com.huawei.voip.CallManager;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Java side of the native conference library. Requests go out through handleMsg as XML text with a
 * numeric type, and native events come back through callback, which forwards them to
 * confNotification and to the listeners added by registerNofitication.
 */
public class ConferenceData
{
    private static final String TAG = "ConferenceData";
    /**
     * The four libraries load in order inside one try, so if one is missing the ones after it are
     * skipped; the error is only logged and the class still loads, which leaves any later native
     * call to throw UnsatisfiedLinkError.
     */
    static
    {
        try
        {
            System.loadLibrary("lzma");
            System.loadLibrary("lzo");
            System.loadLibrary("tinyxml");
            System.loadLibrary("eConference");
        }
        catch (UnsatisfiedLinkError err)
        {
            Logger.beginError("eSpaceService").p(err).end();
        }
    }
    /**
     * Set true by init as soon as mcInit returns, whatever it returns, and set false by clear;
     * nothing in this class reads it.
     */
    public boolean isInitialized = false;
    /**
     * Set only by finish; once true, the heartbeat task does nothing on any later tick.
     */
    private boolean isFinished = false;
    private Timer timerHeartBeat = null;
    private final static String LOG_PATH = "/log/";
    private final static String LOG_NAME = "data_conf.log";

    private String strIsLocalUser = "0";

    private String confID = null;
    private String username = null;
    private final String SITEID = "cnwc";
    private String serverType = null;

    private ConferenceBase conferenceBase;
    public CallManager callManager = null;

    private boolean needSharingData = false;
    /**
     * Reset by init and read or written only through its accessors; sending the terminate request
     * does not change it.
     */
    private boolean terminateDataConf = false;

    private Object ob = new Object();

    private ConfCallbackInterface confCallback;

    private IpConferenceDataNotification confNotification;

    /**
     * Copy-on-write, so the proxy iterates a snapshot while registerNofitication or
     * unRegisterNofitication change the list.
     */
    private CopyOnWriteArrayList<IpConferenceDataNotification> conferenceNofiticationListeners;

    /**
     * Passes each event on to confNotification, when set, and then to every registered listener.
     */
    private final IpConferenceDataNotification notifications = (IpConferenceDataNotification) Proxy.newProxyInstance(
            IpConferenceDataNotification.class.getClassLoader(),
            new Class<?>[] {IpConferenceDataNotification.class}, new InvocationHandler() {
                // confNotification gets each event first, then the listeners in the order they
                // were added. The InvocationTargetException is unwrapped so callers see the
                // receiver's own exception; such a throw skips every receiver after it and leaves
                // callback.
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
                {
                    try
                    {
                        if (null != confNotification)
                        {
                            method.invoke(confNotification, args);
                        }
                        for (IpConferenceDataNotification l : conferenceNofiticationListeners)
                        {
                            method.invoke(l, args);
                        }
                    }
                    catch (InvocationTargetException e)
                    {
                        throw e.getCause();
                    }
                    return null;
                }
            });

    private Thread thread;

    /**
     * Set by clear and polled by the heartbeat task, which calls finish when it sees it.
     */
    private boolean isMcFinish = false;

    /**
     * Every constructor runs init, so the native library and the heartbeat timer start at
     * construction. Here confNotification stays null, so callback passes events only to the
     * listeners added by registerNofitication.
     */
    public ConferenceData(ConferenceBase base)
    {

        Logger.beginDebug("eSpaceService")
                .p("create Conference hashCode" + this.hashCode())
                .end();

        conferenceBase = base;
        conferenceNofiticationListeners = new CopyOnWriteArrayList<IpConferenceDataNotification>();
        init();
    }

    /**
     * With no ConferenceBase, init takes the log path from the service's files directory.
     */
    public ConferenceData(IpConferenceDataNotification confNotification)
    {

        this.confNotification = confNotification;
        conferenceNofiticationListeners = new CopyOnWriteArrayList<IpConferenceDataNotification>();
        init();
    }

    /**
     * Both fields are set before init, so init can take the log path from base.
     */
    public ConferenceData(ConferenceBase base,
            IpConferenceDataNotification confNotification)
    {
        conferenceBase = base;
        this.confNotification = confNotification;
        conferenceNofiticationListeners = new CopyOnWriteArrayList<IpConferenceDataNotification>();
        init();
    }

    /**
     * Synchronized on this object, like setPresenter, the sharing-flag accessors and the
     * registration methods, so those calls wait while an event is dispatched. With no
     * confNotification and no listeners it returns before parsing anything.
     */
    public synchronized void callback(int msgCmd, String data, byte[] byRawData)
    {

        if (null == confNotification && conferenceNofiticationListeners.isEmpty())
            return;

        String strResult = null;
        switch (msgCmd)
        {
            case 8193:
                if (Log.isLoggable("eSpaceService", Log.DEBUG))
                    Logger.beginDebug("eSpaceService")
                            .p("callback() ACTION:  MSG_JOINCONF_RESULT "
                                    + data).end();
                // The text between <result> and </result> decides the outcome: "0" means success,
                // and anything else is a reason code.
                strResult = StringUtil.findStringElement(data, "<result>",
                        "</result>");
                if (strResult.equalsIgnoreCase("0"))
                {
                    Logger.beginDebug("eSpaceService")
                            .p("confNotification is null? "
                                    + (confNotification == null)).end();
                    notifications.onSelfJoinDataConfSucceed();
                }
                else
                {
                    // For example "<result>3</result>" gives onSelfJoinDataConfFailed(3); a result
                    // that is not a number makes parseInt throw NumberFormatException out of
                    // callback.
                    int reason = Integer.parseInt(strResult);
                    notifications.onSelfJoinDataConfFailed(reason);
                }
                break;
            case 8194:
                if (Log.isLoggable("eSpaceService", Log.DEBUG))
                    Logger.beginDebug("eSpaceService")
                            .p("callback()ACTION:  MSG_RECV_CHATMSG " + data)
                            .end();
                break;
            case 8195:
                if (Log.isLoggable("eSpaceService", Log.DEBUG))
                    Logger.beginDebug("eSpaceService")
                            .p("callback() ACTION:MSG_ACTIVE_TALKER:" + data)
                            .end();
                break;
            case 8196: // shared data received
                // Raw bytes are passed on only after setNeedSharingData(true) and until
                // stopSharing or setNeedSharingData(false); a null payload is dropped.
                if (needSharingData && byRawData != null)
                {
                    notifications.onDataRecv(byRawData);
                }
                break;
            case 8197:
                if (Log.isLoggable("eSpaceService", Log.DEBUG))
                    Logger.beginDebug("eSpaceService")
                            .p("callback() ACTION:  MSG_SHARED_INFO " + data)
                            .end();
                break;
            case 8199:
                if (Log.isLoggable("eSpaceService", Log.DEBUG))
                    Logger.beginDebug("eSpaceService")
                            .p("callback() ACTION:MSG_CONF_TERMINATE:" + data)
                            .end();
                notifications.onConfTerminate();
                break;
            case 8210:
                if (Log.isLoggable("eSpaceService", Log.DEBUG))
                    Logger.beginDebug("eSpaceService")
                            .p("callback() ACTION:MSG_USER_JOIN " + data).end();
                UserJoinMsg joinInfo = new UserJoinMsg(data);
                // A join whose username equals "phnagt", ignoring case, is not reported. Leave
                // events have no such check, so a leave can be reported for a user whose join was
                // not.
                if(!"phnagt".equalsIgnoreCase(joinInfo.getUsername())){
                    notifications.onMemberJoinDataConfSucced(joinInfo);
                }
                break;
            case 8211:
                if (Log.isLoggable("eSpaceService", Log.DEBUG))
                    Logger.beginDebug("eSpaceService")
                            .p("callback() ACTION:  MSG_USER_LEAVE " + data)
                            .end();
                UserLeaveMsg userLeaveMsg = new UserLeaveMsg(data);
                notifications.onMemberLeaveDataConf(userLeaveMsg);
                break;
            case 8201: // presenter changed
                PresenterMsg presenterInfo = new PresenterMsg(data);
                notifications.onPresenterChange(presenterInfo);
                break;
            case 8212:
                if (Log.isLoggable("eSpaceService", Log.DEBUG))
                    Logger.beginDebug("eSpaceService")
                            .p("callback() ACTION:  MSG_NET_BROKEN " + data)
                            .end();
                notifications.onNetBroken();
                break;
            case 8200: // host changed
                HosterMsg hosterInfo = new HosterMsg(data);
                notifications.onHosterChange(hosterInfo);
                break;
            case 8217:
                if (Log.isLoggable("eSpaceService", Log.DEBUG))
                    Logger.beginDebug("eSpaceService")
                            .p("callback() ACTION:  MSG_USER_EJECTED " + data)
                            .end();
                notifications.onUserEjected();
                break;
            case 8218:
                if (Log.isLoggable("eSpaceService", Log.DEBUG))
                    Logger.beginDebug("eSpaceService")
                            .p("callback() ACTION:  MSG_START_SHARING " + data)
                            .end();
                notifications.onStartSharing();
                break;
            case 8216:
                if (Log.isLoggable("eSpaceService", Log.DEBUG))
                    Logger.beginDebug("eSpaceService")
                            .p("callback() ACTION:  MSG_STOP_SHARING " + data)
                            .end();
                notifications.onStopSharing();
                break;
            case 8192:
                if (Log.isLoggable("eSpaceService", Log.DEBUG))
                    Logger.beginDebug("eSpaceService")
                            .p("callback() ACTION:  MSG_GETPARAM_RESULT "
                                    + data).end();
                strResult = StringUtil.findStringElement(data, "<result>",
                        "</result>");
                // A failure here is reported through the same onSelfJoinDataConfFailed as a failed
                // join, so a listener cannot tell the two apart by the method called.
                if (strResult.equalsIgnoreCase("0"))
                {
                    notifications.onGetParamFromPortalSucceed();
                }
                else
                {
                    int reason = Integer.parseInt(strResult);
                    notifications.onSelfJoinDataConfFailed(reason);
                }
                break;
            case 8256:
                if (Log.isLoggable("eSpaceService", Log.DEBUG))
                    Logger.beginDebug("eSpaceService")
                            .p("callback() ACTION:  MSG_PHONE_LEAVE " + data)
                            .end();
                // The leave, enter and update cases all call onAudioConfUserStatusChange, so a
                // listener has to read the change from the member entity.
                AudioMsg audioMsg = new AudioMsg(data);
                CtcMemberEntity cme = audioMsg.getCTCmemberEntity();
                notifications.onAudioConfUserStatusChange(cme);
                break;
            case 8257:
                if (Log.isLoggable("eSpaceService", Log.DEBUG))
                    Logger.beginDebug("eSpaceService")
                            .p("callback() ACTION:  MSG_PHONE_ENTER " + data)
                            .end();
                AudioMsg audioMsg1 = new AudioMsg(data);
                CtcMemberEntity cme1 = audioMsg1.getCTCmemberEntity();
                notifications.onAudioConfUserStatusChange(cme1);
                break;
            case 8258:
                if (Log.isLoggable("eSpaceService", Log.DEBUG))
                    Logger.beginDebug("eSpaceService")
                            .p("callback() ACTION:  MSG_PHONE_UPDATE " + data)
                            .end();

                AudioMsg audioMsg2 = new AudioMsg(data);
                CtcMemberEntity cme2 = audioMsg2.getCTCmemberEntity();

                notifications.onAudioConfUserStatusChange(cme2);
                break;
            case 8259:
                if (Log.isLoggable("eSpaceService", Log.DEBUG))
                    Logger.beginDebug("eSpaceService")
                            .p("callback() ACTION:  MSG_PHONE_READY " + data)
                            .end();
                String result = StringUtil.findStringElement(data, "<result>",
                        "</result>");
                // Only a "0" result produces a notification; any other result is just logged.
                if (result.equalsIgnoreCase("0"))
                {
                    notifications.onReadyRecvAudioState();
                }
                break;

            default:
                if (Log.isLoggable("eSpaceService", Log.DEBUG))
                    Logger.beginDebug("eSpaceService")
                            .p("callback() ACTION: " + msgCmd + " msg : "
                                    + data).end();
                break;
        }
    }

    /**
     * Only clears the flag that gates forwarding of shared data, and unlike setNeedSharingData it
     * is not synchronized.
     */
    public void stopSharing()
    {
        needSharingData = false;
    }

    private native int mcInit(int log_level, String log_path,
            Callback pfn_Callback, String strParam);

    private native int mcFinish();

    /**
     * Called through the public two-argument overload, which always passes a null recvUserId.
     */
    private native int handleMsg(int type, String msg, String recvUserId);

    private native int heartBeat();

    private void init()
    {
        String logPath;
        if (Log.isLoggable("eSpaceService", Log.DEBUG))
            Logger.beginDebug("eSpaceService")
                    .p("mcInit() enter.  isMcFinish =" + isMcFinish
                            + " isFinished=" + isFinished).end();

        // A non-empty log path from conferenceBase wins; otherwise the log goes under the
        // service's files directory in a log subfolder.
        if ((conferenceBase != null)
                && !StringUtil.isStringEmpty(conferenceBase.getLogPath()))
        {
            // The name is appended with no separator, so the base path must end in one:
            // "/sdcard/logs/" gives "/sdcard/logs/data_conf.log".
            logPath = conferenceBase.getLogPath() + LOG_NAME;

        }
        else
        {
            logPath = EspaceService.getService().getFilesDir().getPath()
                    + LOG_PATH + LOG_NAME;
        }

        // Log level 1, with no callback object and no parameter string; the result is not checked.
        mcInit(1, logPath, null, null);
        isInitialized = true;

        terminateDataConf = false;

        // Each tick calls heartBeat before checking isMcFinish, so one more heartbeat runs after
        // clear before teardown.
        TimerTask timeTask = new TimerTask() {
            public void run()
            {
                if (!isFinished)
                {
                    heartBeat();
                    if (isMcFinish)
                    {
                        if (Log.isLoggable("eSpaceService", Log.DEBUG))
                            Logger.beginDebug("eSpaceService")
                                    .p("heartbeart thread :  isMcFinsh= "
                                            + isMcFinish).end();
                        finish();
                    }
                }
            }
        };

        timerHeartBeat = new Timer("ConferenceHeartBeat");
        // At a fixed rate, the first run comes at once and later runs every 10 ms, on the thread
        // named ConferenceHeartBeat.
        timerHeartBeat.scheduleAtFixedRate(timeTask, 0L, 10L);

    }

    /**
     * Runs on the heartbeat thread. isFinished is set first so a tick that is already queued does
     * nothing, then the timer is cancelled, and only then is the engine shut down.
     */
    private void finish()
    {
        if (Log.isLoggable("eSpaceService", Log.DEBUG))
            Logger.beginDebug("eSpaceService")
                    .p("finish() enter:  isMcFinsh= " + isMcFinish).end();
        isFinished = true;
        stopHeartBeat();
        mcFinish();
    }

    private void stopHeartBeat()
    {
        // The null check and reset let this run more than once without harm.
        if (timerHeartBeat != null)
        {
            timerHeartBeat.cancel();
            timerHeartBeat = null;
        }
    }

    /**
     * Returns before the engine stops; the stop happens on the next heartbeat tick through finish.
     */
    public void clear()
    {
        isMcFinish = true;
        isInitialized = false;
        if (Log.isLoggable("eSpaceService", Log.DEBUG))
            Logger.beginDebug("eSpaceService")
                    .p("clear() end: isMcFinish =" + isMcFinish
                            + " isFinished=" + isFinished).end();
        
    }

    public void joinConf(int flag, String confID, String username,
            String userID, String serverIP, String confKey,
            String siteID, String passcode, String portalip)
    {
        // The third argument is always the fixed string "admin". confID and username are kept for
        // the leave request.
        JoinConfMsg info = new JoinConfMsg(flag, confID, "admin",
                username, userID, serverIP, confKey, siteID, passcode,
                portalip);
        this.confID = confID;
        this.username = username;
        handleMsg(4097, info.toXML());
    }

    public void terminateDataConf()
    {

        // Only sends the request; the terminateDataConf flag is left unchanged.
        TerminateDataConfMsg info = new TerminateDataConfMsg();
        handleMsg(4131, info.toXML());

    }

    public synchronized void setPresenter(String accesscode, String userName)
    {
        SetPresenter info = new SetPresenter(accesscode, userName);
        handleMsg(4112, info.toXML());
    }

    public void ejectUser(String userID, String accesscode)
    {

        EjectUserMsg info = new EjectUserMsg(userID, accesscode);
        handleMsg(4115, info.toXML());

    }

    /**
     * Uses the first occurrence of each marker and returns null if either is absent. For example
     * "<a>x</a>" with "<a>" and "</a>" gives start 0 and end 4, so substring(3, 4) is "x". If the
     * end marker comes first, substring throws StringIndexOutOfBoundsException.
     */
    private String getElement(String configXml, String startStr, String endStr)
    {
        int startIndex = configXml.indexOf(startStr);
        int endIndex = configXml.indexOf(endStr);
        if (-1 != startIndex && -1 != endIndex)
        {

            return configXml.substring(startIndex + startStr.length(),
                    endIndex);

        }
        else
        {
            return null;
        }
    }

    private void handleLeaveConfMsg()
    {
        // Uses the values stored by the last joinConf; before any join both are null.
        LeaveConfMsg info = new LeaveConfMsg(confID, username);
        handleMsg(4098, info.toXML());
    }

    public void leaveDataConf()
    {
        Logger.beginDebug("eSpaceService").p("leaveDataConf()").end();
        handleLeaveConfMsg();
    }

    public ConferenceBase getconferenceBase()
    {
        return conferenceBase;
    }

    public void setconferenceBase(ConferenceBase base)
    {
        conferenceBase = base;
    }

    public boolean isTerminateDataConf()
    {
        return terminateDataConf;
    }

    public void setTerminateDataConf(boolean terminateDataConf)
    {
        this.terminateDataConf = terminateDataConf;
    }

    public synchronized boolean isNeedSharingData()
    {
        return needSharingData;
    }

    public synchronized void setNeedSharingData(boolean needSharingData)
    {
        this.needSharingData = needSharingData;
    }

    public synchronized void registerNofitication(
            IpConferenceDataNotification l)
    {

        // Null and an already registered listener are both ignored, so each listener gets each
        // event once.
        if ((l != null) && !conferenceNofiticationListeners.contains(l))
        {
            conferenceNofiticationListeners.add(l);
        }
    }

    public synchronized void unRegisterNofitication(
            IpConferenceDataNotification l)
    {
        if (Log.isLoggable("eSpaceService", Log.DEBUG))
            Logger.beginDebug("eSpaceService").p(l.getClass().getName())
                    .end();
        conferenceNofiticationListeners.remove(l);
    }

    public int handleMsg(int type, String msg)
    {

        if (Log.isLoggable("eSpaceService", Log.DEBUG))
            Logger.beginDebug("eSpaceService").p("msgType = ").p(type)
                    .p("\n").p(msg).end();
        // Logs the type and the XML, then sends with no recipient.
        return handleMsg(type, msg, null);
    }

    public void updateAudioState(String strAccesscode, String strUserid,
            String sip, String usedid, String strUserName, String cstaUserId,
            int muteStatus)
    {

        UpdateAudioStateMsg info = new UpdateAudioStateMsg(strAccesscode,
                strUserid, sip, usedid, strUserName, cstaUserId,
                muteStatus);
        String str = info.toXML();
        handleMsg(4128, str);
    }

    public void notifyMuteState(String strDisplayName, String cstauserId,
            int muteStatus)
    {
        NotifyMuteStateMsg info = new NotifyMuteStateMsg(strDisplayName,
                cstauserId, muteStatus);
        handleMsg(4129, info.toXML());
    }

    public void delUser(String strDisplayName, String cstauserId)
    {
        DelUserMsg info = new DelUserMsg(strDisplayName, cstauserId);
        handleMsg(4130, info.toXML());
    }

    /**
     * Re-decoding the UTF-8 bytes leaves the text unchanged. The GBK bytes are copied to the start
     * of byStr with no terminator added, and bytes after them are left as they were. byStr must be
     * at least as long as the encoding ("ab" needs 2 bytes), or arraycopy throws.
     */
    public void utf8TOGBK(String str, byte[] byStr)
    {
        try
        {
            String tmpStr = new String(str.getBytes("UTF-8"), "UTF-8");
            byte[] tmpbStr = tmpStr.getBytes("GBK");
            System.arraycopy(tmpbStr, 0, byStr, 0, tmpbStr.length);
        }
        catch (UnsupportedEncodingException e)
        {
            Logger.beginError("eSpaceService").p(e).end();
        }
    }

    /**
     * All of byStr is decoded, trailing zero bytes included, and each zero becomes a U+0000
     * character that is encoded too. A Chinese character takes 2 GBK bytes but 3 UTF-8 bytes, so
     * bySt often needs more room than byStr.
     */
    public void gbkTOUTF8(byte[] byStr, byte[] bySt)
    {
        try
        {
            String gbkStr = new String(byStr, "GBK");
            byte[] tmpbStr = gbkStr.getBytes("UTF-8");
            System.arraycopy(tmpbStr, 0, bySt, 0, tmpbStr.length);
        }
        catch (UnsupportedEncodingException e)
        {
            Logger.beginError("eSpaceService").p(e).end();
        }
    }

    public void getParamFromPortal(String accesscode, String serverUrl)
    {
        GetParamFromPortalMsg info = new GetParamFromPortalMsg(accesscode,
                serverUrl);
        handleMsg(4132, info.toXML());

    }

    public void getShareData()
    {
        GetShareDataMsg info = new GetShareDataMsg();
        // With debug logging on, toXML runs twice, once for the log and once for the request.
        if (Log.isLoggable("eSpaceService", Log.DEBUG))
            Logger.beginDebug("eSpaceService")
                    .p("ACTION: GetShareDataMsg.toXML(): " + info.toXML())
                    .end();
        handleMsg(4133, info.toXML());
    }
}
