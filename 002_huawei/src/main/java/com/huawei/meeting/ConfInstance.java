/*
 * Java face of a native conference session. Every public operation is a native method; the only
 * Java logic loads the library and relays engine events to the registered IConferenceUI. Events
 * reach onConfMsg, which wraps the three scalar arguments in a ConfMsg and hands it, with the
 * optional payload, to the listener. With no listener set, events are dropped. ConfInfo and
 * PhoneConfigInfo objects passed in are read by the engine.
 */
package com.huawei.meeting;

import com.huawei.ecs.mtk.log.Logger;

/**
 * One session of the data-conference engine (libTupConf). The engine keeps the session behind
 * this object; its events come back through onConfMsg on the engine's thread and go to the UI set
 * with setConfUI. Results are the engine's codes, 0 for success.
 */
public class ConfInstance
{
    /**
     * Loads the native library once, when the class is initialised. A load failure is only logged,
     * so the class still initialises, and any native method called afterwards throws
     * UnsatisfiedLinkError.
     */
    static
    {
        try
        {
            System.loadLibrary("TupConf");
        }
        catch (UnsatisfiedLinkError err)
        {
            Logger.beginError("eSpaceService").p(err).end();
        }
    }

    /**
     * Replaced by setConfUI at any time. Setting it to null stops event delivery.
     */
    private IConferenceUI confUI;

    public void setConfUI(IConferenceUI ui)
    {
        confUI = ui;
    }

    /** Called by the engine for each event; extendMsg may be null. */
    void onConfMsg(int msgType, int nValue1, long nValue2, ConfExtendMsg extendMsg)
    {
        // Copied to a local before the null check, so the check and the call use the same listener
        // even if setConfUI runs in between.
        IConferenceUI ui = confUI;
        if (ui != null)
        {
            // A new ConfMsg is built for each event. extendMsg passes through unchanged and may be
            // null.
            ui.confMsgNotify(new ConfMsg(msgType, nValue1, nValue2), extendMsg);
        }
    }

    public native boolean confNew(ConfInfo info);

    public native int confJoin();

    public native void confLeave();

    public native int confTerminate();

    public native void confRelease();

    public native void confHeartBeat();

    public native int setServerIpList(String ipList);

    public native int setQos(int channel, int dscp);

    public native int setPhoneConfigParam(PhoneConfigInfo info);

    public native void phoneSendMsgToMGW(int msgType, String msg);

    public native int confLoadComponent(int componentFlag);

    public native int confUserKickout(long userId);

    public native int confUserSetRole(long userId, int role);

    public native int chatSendMsg(int chatType, long toUserId, String content);

    public native int dsSetCurrentPage(int docId, int pageId);

    public native int wbSetCurrentPage(int wbId, int pageId);

    public native void annotRegCustomerType(int type);

    public native void annotInitResource(String path, int type);

    public native int videoGetDeviceInfo();

    public native int videoSetParam(long deviceId, int xResolution, int yResolution, int frameRate, int rawType);

    public native int videoOpen(long deviceId);

    public native int videoClose(long deviceId, boolean leaveChannel);

    public native int videoSetCaptureRotate(long userId, long deviceId, int rotate);

    public native int videoAttach(long userId, long deviceId, int windowIndex, int highStream, int showMode);

    public native int videoDetach(long userId, long deviceId, int windowIndex, boolean leaveChannel);

    public native void startSvnNet(String server, int port, String user, String password, long localIp);

    public native void stopSvnNet();
}
