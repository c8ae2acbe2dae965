/*
 * Bridges Java callers to a native conferencing engine loaded through JNI. Requests are built as
 * XML strings, sometimes with a byte payload, and sent through confHandleMsg with a numeric
 * message type and the handle that confNew returned. Engine events arrive in callback, are parsed
 * by ConferenceHandler and are forwarded to a ConferenceDataNotification listener. joinConf starts
 * a timer whose first tick initializes the engine and creates and configures the conference; later
 * ticks send heartbeats while a handle exists, and the tick after clear stops the timer, releases
 * the handle, uninitializes the engine and resets state. The timer thread and outside callers
 * share confHandle, newConfMsg, the listener and two document counters. A process-wide instance
 * from getInstance also offers a separate init path: setPath and setCaneraName first, then
 * initSDK, and exitSDK to undo it.
 */
package com.huawei.meeting;

import android.util.Log;

import com.huawei.common.CommonVariables;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.meeting.message.AttachVideoMsg;
import com.huawei.meeting.message.CallOutConfPhoneMsg;
import com.huawei.meeting.message.CloseVideoMsg;
import com.huawei.meeting.message.CommonMemberInfoMsg;
import com.huawei.meeting.message.CommonMemberMsg;
import com.huawei.meeting.message.ComponentStatusUpdateNotifyMsg;
import com.huawei.meeting.message.ConfInstantMsg;
import com.huawei.meeting.message.DetachVideoMsg;
import com.huawei.meeting.message.GetVideoParamMsg;
import com.huawei.meeting.message.InitAnnoResourcesMsg;
import com.huawei.meeting.message.KickOffConfPhoneMsg;
import com.huawei.meeting.message.LoadComponentMsg;
import com.huawei.meeting.message.LockConfPhoneMsg;
import com.huawei.meeting.message.ModifyConfPhoneNameMsg;
import com.huawei.meeting.message.MuteAllConfPhoneMsg;
import com.huawei.meeting.message.MuteConfMemberMsg;
import com.huawei.meeting.message.MuteConfPhoneMsg;
import com.huawei.meeting.message.NewConfMsg;
import com.huawei.meeting.message.OpenVideoMsg;
import com.huawei.meeting.message.PauseReceiveRemoteVideoMsg;
import com.huawei.meeting.message.PauseVideoMsg;
import com.huawei.meeting.message.RegCustomerAnnoMsg;
import com.huawei.meeting.message.ResumeReceiveRemoteVideoMsg;
import com.huawei.meeting.message.ResumeVideoMsg;
import com.huawei.meeting.message.RotateVideoCaptureMsg;
import com.huawei.meeting.message.SetAudioParamMsg;
import com.huawei.meeting.message.SetConfLogLevelMsg;
import com.huawei.meeting.message.SetConfigMsg;
import com.huawei.meeting.message.SetCurrentPageMsg;
import com.huawei.meeting.message.SetDSCP;
import com.huawei.meeting.message.SetPhoneConfigMsg;
import com.huawei.meeting.message.SetVideoEncodeMaxResolutionMsg;
import com.huawei.meeting.message.SetVideoParamMsg;
import com.huawei.meeting.message.StartSvnNetMsg;
import com.huawei.meeting.message.UpdateConfUserInfoMsg;
import com.huawei.meeting.message.UpdateParamNotifyMsg;
import com.huawei.meeting.message.UpdateVideoModeMsg;
import com.huawei.meeting.message.VideoNotifyMsg;
import com.huawei.module.SDKConfigParam;
import com.huawei.service.EspaceService;
import com.huawei.module.anyoffice.SVNUtil;
import com.huawei.utils.ServiceFeature;
import com.huawei.utils.StringUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Besides sending conference requests and dispatching events, the class implements IRenderer by
 * passing each draw call to a native render function together with the current confHandle.
 */
public class Conference implements IRenderer
{
    /**
     * Both libraries load when the class is first initialized, HME-Audio before eConfSDK. A
     * missing library is only logged, so the class still loads, but the first call to any native
     * method then throws UnsatisfiedLinkError.
     */
    static
    {
        try
        {
            System.loadLibrary("HME-Audio");
            System.loadLibrary("eConfSDK");
        }
        catch (UnsatisfiedLinkError e)
        {
            Logger.beginError("eSpaceService")//
                .p(e).end();
        }
    }

    /**
     * Takes the complete init XML and returns the engine's code; the no-argument confInit and
     * initSDK both build that XML.
     */
    public native int confInit(String msg);

    public native int confUnInit();

    /**
     * Returns the conference handle that newConf stores in confHandle and in newConfMsg; newConf
     * passes a null callback and null data.
     */
    private native int confNew(com.huawei.conference.Callback callback, String msg, byte[] data);

    private native int confRelease(int handle);

    /**
     * Every request in this class goes through here: handle, message type, XML body (empty or null
     * for some types) and an optional byte payload. Callers treat a return of 0 as success.
     */
    private native int confHandleMsg(int handle, int msgType, String msg, byte[] data);

    /**
     * Driven by the heartbeat timer on each tick while confHandle is nonzero; its return value is
     * ignored.
     */
    private native int confHeartBeat(int handle);

    private native int confSetSvnNetState(int nEnable);

    /**
     * Package-private; startSvnNet calls it with an XML body that carries the absolute log file
     * path.
     */
    native int confStartSvnNet(String msg);

    native int confStopSvnNet();

    /**
     * The only render call made without a conference handle.
     */
    private native int confRenderInit();

    private native int confRenderResize(int handle, int nType, int nWidth, int nHeight);

    public native int confRenderPreDraw(int handle, int nType, float fZoom, int xOffset, int yOffset);

    private native int confRenderDraw(int handle, int nType, float fZoom, int xOffset, int yOffset, int nRenew);

    /**
     * Role values are single bits except CONF_ROLE_HOSTPRESENTER, which is HOST | PRESENTER: 0x1 |
     * 0x2 = 0x3.
     */
    public static final int CONF_ROLE_HOST = 0x000001;

    public static final int CONF_ROLE_PRESENTER = 0x000002;

    public static final int CONF_ROLE_HOSTPRESENTER = 0x000003;

    public static final int CONF_ROLE_GENERAL = 0x000008;

    /**
     * Sharing types accepted by handleShareState; share-state events with any other type are
     * ignored.
     */
    public static final int AS_SHARINGTYPE_DESKTOP = 0;

    public static final int AS_SHARINGTYPE_APP = 1;

    /**
     * handleShareState maps NULL to a stop, VIEW and START both to a start, and PAUSE to a pause
     * notification.
     */
    public static final int AS_STATE_NULL = 0;

    public static final int AS_STATE_VIEW = 1;

    public static final int AS_STATE_START = 2;

    public static final int AS_STATE_PAUSE = 3;

    public static final int AS_SESSION_CONNECT = 0;

    public static final int AS_SESSION_OWNER = 1;

    /**
     * Action codes for sharing-owner events; only AS_ACTION_ADD is acted on, in event 2122.
     */
    public static final int AS_ACTION_DELETE = 0;

    public static final int AS_ACTION_ADD = 1;

    public static final int AS_ACTION_MODIFY = 2;

    public static final int AS_ACTION_REQUEST = 3;

    public static final int AS_ACTION_REJECT = 4;

    /**
     * Each component is a distinct bit, so a set can be ORed into one flag, e.g. COMPONENT_DS |
     * COMPONENT_AS = 0x3. COMPONENT_DS and COMPONENT_WB tag document-count and current-document
     * notifications, and handRegAndInitAnno checks COMPONENT_AS and COMPONENT_WB.
     */
    public static final int COMPONENT_DS = 0x000001;

    public static final int COMPONENT_AS = 0x000002;

    public static final int COMPONENT_AUDIO = 0x0000004;

    public static final int COMPONENT_VIDEO = 0x000008;

    public static final int COMPONENT_CHAT = 0x000020;

    public static final int COMPONENT_FT = 0x0000100;

    public static final int COMPONENT_WB = 0x0000200;

    /**
     * Leave and disconnect reason codes, with meanings given by the trailing notes where present.
     */
    public static final int LEAVE_USER_INITIATED = 300; // 主动离会

    public static final int DATA_CONF_KICKOFF = 301; // 被踢出会议

    public static final int LEAVE_TOKEN_PURGED = 302;

    public static final int LEAVE_SYS_SHUTTINGDOWN = 303; // 服务器断线(关机等)

    public static final int LEAVE_NETWORK_ERROR = 304;

    public static final int DATA_CONF_NETBROKEN = 305; // 断网

    public static final int LEAVE_TIME_OUT = 305; // 超时

    public static final int LEAVE_UNKNOWN = 306; // 未知

    public static final int LEAVE_EXTEND_MAX_LICENSE = 307; // 并发数受限，延长会议失败

    public static final int LEAVE_SYSTEM_ERROR = 308; // 系统错误，延长会议失败

    /**
     * Join result codes; JOIN_CONF_RESULT_SUCCEED (0) is the value for which callback loads
     * components after event 1001.
     */
    public static class JoinConfResult
    {
        // 失败
        public static final int JOIN_CONF_RESULT_FAILED = -1;

        // 成功
        public static final int JOIN_CONF_RESULT_SUCCEED = 0;

        // 网络不稳定，无法连接到会议服务器
        public static final int JOIN_CONF_RESULT_NETBROKEN = 2;

        // 会议已结束
        public static final int JOIN_CONF_RESULT_OVER = 7;

        // 用户鉴权失败
        public static final int JOIN_CONF_RESULT_AUTH_FAILED = 26;

        // 会议已锁定
        public static final int JOIN_CONF_RESULT_LOCKED = 30;

        // 会议正在认证, 需要通知UCC再发一次认证消息(需要超过1s), 最多3次
        public static final int JOIN_CONF_RESULT_AUTH_WORING = 32;
    }

    /**
     * Native conference handle from confNew; 0 means none exists. Every request passes it, the
     * heartbeat runs only while it is nonzero, and releaseConf resets it to 0.
     */
    private int confHandle = 0;

    /**
     * Listener for all engine events; while it is null, callback drops every event. releaseConf
     * sets it to null.
     */
    private ConferenceDataNotification confNotification;

    /**
     * Timer created by joinConf that runs setup, heartbeat and release; stopHeartBeat cancels it
     * and sets it to null.
     */
    private Timer timerHeartBeat = null;

    /**
     * Join parameters kept for engine init, conference creation, component loading, phone config
     * and annotation setup; releaseConf clears the object and drops the reference.
     */
    private NewConfMsg newConfMsg = null;

    /**
     * Set by joinConf and reset on the first timer tick, so init and creation run once per join.
     */
    private boolean isNew = false;

    /**
     * Set by clear and reset on the next timer tick before releaseConf runs, so release happens
     * once.
     */
    private boolean isRelease = false;

    /**
     * Last document-sharing count reported to the listener; repeated equal counts are not reported
     * again. Reset to 0 on release.
     */
    private int docShareDocCount = 0;

    /**
     * Same as docShareDocCount, but for the whiteboard component.
     */
    private int wbShareDocCount = 0;

    /**
     * notify may be null, as with getInstance; events are then dropped until registerCallBack sets
     * a listener.
     */
    public Conference(ConferenceDataNotification notify)
    {
        Logger.beginInfo("eSpaceService")//
            .p("Create Conference Object  hashCode = ").p(this.hashCode()).end();

        confNotification = notify;
    }

    /**
     * Replaces any earlier listener; always returns true.
     */
    public boolean registerCallBack(ConferenceDataNotification callBack)
    {
        confNotification = callBack;
        return true;
    }

    /**
     * After this, callback drops incoming events; always returns true.
     */
    public boolean unRegisterCallBack()
    {
        confNotification = null;
        return true;
    }

    /*******************************************************************
     * Conference Handler
     ******************************************************************/
    public void callback(int msgType, int nValue1, long nValue2, String MsgContent, byte Data[])
    {
        // nValue2 carries an unsigned 32-bit value that can arrive sign-extended; adding 2^32
        // restores it, so -1 becomes 4294967295. The later (int) casts give back the same 32 bits,
        // so 4294967295 turns into -1 again.
        if (nValue2 < 0L)
        {
            Logger.beginDebug("eSpaceService")//
                .p("value is negative  nValue2 = ").p(nValue2).end();
            // 按无符号32位整数处理
            nValue2 += 4294967296L;
        }

        // The debug summary is built only when the platform log tag is enabled for DEBUG, which
        // avoids string concatenation on every event.
        boolean isloggable = Log.isLoggable("eSpaceService", Log.DEBUG);

        if (isloggable)
        {
            Logger.beginDebug("eSpaceService")//
                .p("msgType:" + msgType + ",nValue1:" + nValue1 + ",nValue2:" + nValue2).end();
        }

        // With no listener, events are ignored entirely, including the 1001 join result, so
        // loadComponent is not triggered either.
        if (confNotification == null)
        {
            return;
        }

        // Holds the parsed member record for whichever member-related case runs.
        CommonMemberInfoMsg userMsg = null;

        // msgType picks the parser and listener method; the meaning of nValue1, nValue2,
        // MsgContent and Data depends on the event, and unknown types reach default and are
        // ignored.
        switch (msgType)
        {
            // 1000-2000
            case 1001: // 加入会议结果消息
                // On a join result of 0, components from newConfMsg's flag are requested before
                // the listener hears the result.
                if (nValue1 == 0)
                {
                    loadComponent();
                }
                confNotification.onJoinConfResponse(nValue1);
                break;

            case 1002: // 会议结束消息
                confNotification.onConfTerminate();
                break;

            case 1003: // 离开会议结果消息，随后按成员信息变更处理
                // The listener hears the kick-out code first; the same member record is then
                // handled as in event 1111.
                confNotification.onKickout(nValue1);
                userMsg = new CommonMemberInfoMsg(MsgContent);

                ConferenceHandler.parseExtraUserInfo(Data, userMsg);
                // Members whose user name equals "phnagt", ignoring case, are not reported to the
                // listener.
                if (!"phnagt".equalsIgnoreCase(userMsg.getUserName()))
                {
                    // A result code of 0 marks the record as KickOff before it is reported as
                    // modified.
                    if (nValue1 == 0)
                    {
                        userMsg.setModifyType(MeetingCommonParam.UserInfoModifyType.KickOff);
                    }
                    confNotification.onMemberInfoModified(userMsg);
                }
                break;

            case 1004: // 会议服务变更消息
                confNotification.onComponentChange(nValue1);
                break;

            // 客户关注消息，或者UC新增消息，组件需要关注.会议属性变更
            case 1005:
                // The privilege bits in nValue1 are parsed into an update message for the
                // listener.
                confNotification.onUpdateParam(ConferenceHandler.parseAttendeePrivilegeMsg(nValue1));
                break;

            case 1006: // 会议属性设置结果
                confNotification.onConfModelUpdate(nValue1);
                break;

            case 1008: // 消息
                // handleMsgUpdate routes the parsed update either to onComponentChange or to
                // onUpdateParam.
                handleMsgUpdate(MsgContent, Data);
                break;

            case 1010:// 流控
                confNotification.onFlowControl(ConferenceHandler.parseFlowControlMsg(Data));
                break;

            case 1012: // 会议锁定结果
                confNotification.onConfLock(nValue1);
                break;

            case 1022: // 会议断线通知
                confNotification.onNetBroken();
                break;

            case 1023: // 网络重连通知
                confNotification.onNetReconnect();
                break;

            case 1031: // 组件加载
                // nValue2 carries the loaded component id. The listener is told first, then
                // annotation setup runs, which acts only for the whiteboard component.
                confNotification.onComponentLoaded((int)nValue2);
                handRegAndInitAnno((int)nValue2);
                break;

            case 1033: // 麦语音能量
                confNotification.onReceiveMaxVoice(ConferenceHandler.parseMicMaxVoiceMsg(nValue1, nValue2, MsgContent));
                break;

            case 1034: // 服务器时间
                confNotification.onGetServerTime(MsgContent);
                break;

            // 电话会议相关接口
            case 1041: // 电话会议全体静音或解除静音通知
                // The listener receives true only when nValue1 is exactly 1; any other value gives
                // false.
                confNotification.onMuteAllConfPhone(1 == nValue1);
                break;

            /*******************************************************************
             * 数据会议,会议成员发生变化
             ******************************************************************/

            case 1101: // 主持人变更
                // The user id is cast back to int before it becomes text, so ids at or above 2^31
                // appear as negative numbers, e.g. 3000000000 becomes "-1294967296".
                String hoster = String.valueOf((int)nValue2);
                confNotification.onHosterChanged(hoster);
                break;

            case 1105: // 主讲人变更
                String presenter = String.valueOf((int)nValue2);
                confNotification.onPresenterChanged(presenter);
                break;

            case 1109: // 有入会
                userMsg = new CommonMemberInfoMsg(MsgContent);
                // The joining member's role comes from nValue2, and Data is parsed for extra user
                // details before the name filter is applied.
                userMsg.setRole((int)nValue2);
                ConferenceHandler.parseExtraUserInfo(Data, userMsg);
                if (!"phnagt".equalsIgnoreCase(userMsg.getUserName()))
                {
                    confNotification.onMemberEnter(userMsg);
                }
                break;

            case 1110: // 有出会
                userMsg = new CommonMemberInfoMsg(MsgContent);
                // Leaving members are reported without extra-info parsing and without the name
                // filter.
                confNotification.onMemberLeave(userMsg);
                break;

            case 1111: // 成员信息变更
                userMsg = new CommonMemberInfoMsg(MsgContent);

                ConferenceHandler.parseExtraUserInfo(Data, userMsg);
                if (!"phnagt".equalsIgnoreCase(userMsg.getUserName()))
                {
                    // hme把被踢的成员包括自己上报为onMemberInfoModified事件
                    if (nValue1 == 0)
                    {
                        userMsg.setModifyType(MeetingCommonParam.UserInfoModifyType.KickOff);
                    }
                    confNotification.onMemberInfoModified(userMsg);
                }

                break;

            case 1112:
                confNotification.onReceiveUserMsgData(ConferenceHandler.parseUserMsgData(MsgContent, Data));
                break;

            case 1113:// 成员离线通知
                // Built from the numeric id in nValue1 only; unlike 1114, the offline report skips
                // the name filter.
                userMsg = new CommonMemberInfoMsg(nValue1);
                confNotification.onMemberOffLine(userMsg);
                break;

            case 1114:// 成员重连会议通知
                userMsg = new CommonMemberInfoMsg(nValue1);
                if (!"phnagt".equalsIgnoreCase(userMsg.getUserName()))
                {
                    confNotification.onMemberReConnected(userMsg);
                }
                break;

            /*******************************************************************
             * 电话成员
             ******************************************************************/

            case 1201: // 电话成员入会
                confNotification.onPhoneUserEnter(ConferenceHandler.parsePhoneUserMsg(MsgContent));
                break;

            case 1202: // 电话成员出会
                confNotification.onPhoneUserLeave(ConferenceHandler.parsePhoneUserMsg(MsgContent));
                break;

            case 1204: // 入电话会议失败
                confNotification.onJoinPhoneSession(nValue1);
                break;

            case 1209: // 电话成员静音
                confNotification.onPhoneCallMute(ConferenceHandler.parsePhoneUserMsg(MsgContent));
                break;

            case 1210: // 电话成员信息变化
                confNotification.onPhoneCallInfoModified(ConferenceHandler.parsePhoneUserMsg(MsgContent));
                break;

            case 1212: // 电话成员视频开关状态通知
                confNotification.onPhoneCallVideoOpenStatusChange(ConferenceHandler.parsePhoneUserMsg(MsgContent));
                break;

            case 1213:
                confNotification.onPhoneCallStautsChanged(ConferenceHandler.parsePhoneUserMsg(MsgContent));
                break;

            case 1215:
                confNotification.onPhoneCallVideoCapableChange(ConferenceHandler.parsePhoneUserMsg(MsgContent));
                break;

            case 1220: // 收到mgw的私有消息
                // The private message payload in Data is passed through unparsed, together with
                // both values.
                confNotification.onReceiveMGWMessage(nValue1, nValue2, Data);
                break;

            case 1221:
                confNotification.onRequestPinNum(nValue1, (int)nValue2);
                break;

            // 硬终端回调
            case 2001: // 打开会场视频通知
                confNotification.onVideoSwitchOn(ConferenceHandler.parseVideoSwitchOnMsg(nValue1, nValue2, MsgContent));
                break;

            case 2003: // 通知本地主流摄像头数量变化
                // nValue1 of 1 reports a camera being added; any other value reports a removal.
                confNotification.onVideoDeviceInfoChange(nValue1 == 1 ? ConfMsg.VideoDeviceChange.Add
                    : ConfMsg.VideoDeviceChange.Delete, ConferenceHandler.parseVideoDeviceInfo(MsgContent));
                break;

            case 2009:
                confNotification.onReceiveVideoMaxOpenNumber(nValue1);
                break;

            case 2010:
                confNotification.onReceiveVideoOperRequest(ConferenceHandler.parseVideoOperRequest(nValue1,
                    (int)nValue2, MsgContent));
                break;

            case 2013: // 返回本地视频设备数量
                confNotification.onGetVideoDeviceNum(nValue1, nValue2, MsgContent);
                break;

            case 2014:
                confNotification.onGetVideoDeviceInfo(ConferenceHandler.parseVideoDeviceInfo(MsgContent));
                break;

            case 2015:
                confNotification.onGetVideoParam(nValue1, nValue2, MsgContent);
                break;

            /*******************************************************************
             * Application Sharing Handle
             ******************************************************************/
            case 2111:
                confNotification.onDesktopDataRecv();
                break;

            case 2121: // 共享状态
                // nValue1 is the sharing type and nValue2 is the new state.
                handleShareState(nValue1, (int)nValue2);
                break;

            case 2122:// 共享主讲
            {
                // Only an ADD with non-empty content is reported; the owner's id is the text
                // between <userid> and </userid>, and every other action is ignored.
                if (AS_ACTION_ADD == nValue1 && !StringUtil.isStringEmpty(MsgContent))
                {
                    String sharedUserid = StringUtil.findStringElement(MsgContent, //
                        "<userid>", "</userid>");
                    confNotification.onSharedMemberChanged(COMPONENT_AS, (int)nValue2, sharedUserid);
                }
                break;
            }

            /*******************************************************************
             * Doc Sharing Handle
             ******************************************************************/

            case 2215:
                // Equal counts are suppressed: reports of 3, 3, 4 reach the listener as 3 and then
                // 4.
                if (docShareDocCount != nValue1)
                {
                    docShareDocCount = nValue1;
                    confNotification.onDocCountChange(COMPONENT_DS, nValue1);
                }

                break;

            case 2210:
                confNotification.onDocPageChange(nValue1);
                break;

            case 2206:
                if (nValue1 != 0) // 仅在切换了演示文档（docID !=0）的情况下通知界面，否则sdk只告诉去标注上当前文档，不通知上层
                {
                    confNotification.onCurrentDocIdChange(COMPONENT_DS, nValue1);
                }
                break;

            case 2205:
                if (nValue1 != 0)
                {
                    // No listener call here; a nonzero document id and its page are sent back to
                    // the engine through setDSCurrentPage.
                    setDSCurrentPage(nValue1, (int)nValue2);
                }
                break;

            /*******************************************************************
             * White board Handle
             ******************************************************************/

            case 2815:
                if (wbShareDocCount != nValue1) // 白板和演示文档一样，都需要上报文档数量变化
                {
                    wbShareDocCount = nValue1;
                    confNotification.onDocCountChange(COMPONENT_WB, nValue1);
                }
                break;

            case 2808:
                confNotification.onWhiteBoardChange();
                break;

            case 2806:
                if (nValue1 != 0)
                {
                    confNotification.onCurrentDocIdChange(COMPONENT_WB, nValue1);
                }
                break;

            case 2805:
                if (nValue1 != 0)
                {
                    // Whiteboard counterpart of event 2205: a nonzero board id and its page go
                    // back through setWBCurrentPage.
                    setWBCurrentPage(nValue1, (int)nValue2);
                }
                break;

            case 2408:
                // Chat text and its byte body are parsed together into one message for the
                // listener.
                confNotification.onReceiveChatMsg(ConferenceHandler.parseChatMsg(MsgContent, Data));
                break;

            /*******************************************************************
             * Audio Handle
             ******************************************************************/

            case 2706:
                confNotification.onAudioCodecResponse(ConferenceHandler.parseAudioCodecMsg(nValue1, nValue2, MsgContent));
                break;

            case 2707: // 关麦克风通知
                // nValue1 is passed through as-is for both the mic-close (2707) and mic-open
                // (2712) notices.
                confNotification.onReceiveAudioMuteAction(nValue1);
                break;

            case 2708:

                confNotification.onSetMaxOpenAudioDevice(nValue1);
                break;

            case 2709:
                confNotification.onConfMemberAudioDeviceStatusChange(ConferenceHandler.parseConfMemberAudioDeviceStatusMsg(MsgContent));
                break;

            case 2712: // 开麦克风通知
                confNotification.onOpenMic(nValue1);
                break;

            default:
                break;
        }
    }

    private void handleMsgUpdate(String msgContent, byte[] data)
    {

        // A message that cannot be parsed comes back as null and is dropped without notifying
        // anyone.
        UpdateParamNotifyMsg msg = ConferenceHandler.parseUpdateParamMsg(msgContent, data);
        if (msg == null)
        {
            return;
        }

        // Component status updates go to onComponentChange, where a zero status or zero component
        // becomes 0: component 0x2 with status 1 reports 2, and with status 0 reports 0. All other
        // update types go to onUpdateParam unchanged.
        if (MeetingCommonParam.UpdateParamMsgType.UC_COMPONENT_STATUS_UPDATE == msg.getMsgType())
        {
            ComponentStatusUpdateNotifyMsg m = (ComponentStatusUpdateNotifyMsg)msg;
            int componet = m.getComponet(), status = m.getStatus();
            if (status == 0 || componet == 0)
            {
                confNotification.onComponentChange(0);
            }
            else
            {
                confNotification.onComponentChange(componet);
            }
        }
        else
        {
            confNotification.onUpdateParam(msg);
        }
    }

    /**
     * The XML names the target userId and msgType, the bytes travel as the payload under message
     * type 108, and the result is true only for an engine return of 0.
     */
    public boolean sendUserData(String userId, int msgType, byte[] data)
    {
        int nRet;
        nRet = confHandleMsg(confHandle,
            108,
                ConferenceHandler.makeSendUserDataXml(userId, msgType), data);
        if (nRet == 0)
        {
            return true;
        }
        return false;
    }

    private void handleShareState(int type, int state)
    {
        // Desktop and application sharing share one set of listener calls; other sharing types
        // produce no notification.
        if (type == AS_SHARINGTYPE_DESKTOP || AS_SHARINGTYPE_APP == type)
        {
            switch (state)
            {
                case Conference.AS_STATE_NULL:
                    confNotification.onStopShareDesktop();
                    break;

                case Conference.AS_STATE_START:
                case Conference.AS_STATE_VIEW:
                    confNotification.onStartShareDesktop();
                    break;

                case Conference.AS_STATE_PAUSE:
                    confNotification.onPauseShareDesktop();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Sends the document id and page as XML under message type 402; used by callback to answer
     * event 2205 and also callable directly.
     */
    public boolean setDSCurrentPage(int nDocID, int nPageID)
    {
        int nRet;
        SetCurrentPageMsg msg = new SetCurrentPageMsg(nDocID, nPageID);
        String sXMLValue = msg.toXml();
        nRet = confHandleMsg(confHandle, 402, //
            sXMLValue, null);

        Logger.beginDebug("eSpaceService")//
            .p("nRet:" + nRet).end();
        if (nRet == 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Same as setDSCurrentPage, but for a whiteboard under message type 505.
     */
    public boolean setWBCurrentPage(int nWBID, int nPageID)
    {
        int nRet = 0;
        SetCurrentPageMsg msg = new SetCurrentPageMsg(nWBID, nPageID);
        String sXMLValue = msg.toXml();
        nRet = confHandleMsg(confHandle, 505, //
            sXMLValue, null);

        Logger.beginDebug("eSpaceService")//
            .p("nRet:" + nRet).end();
        if (nRet == 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Returns at once: all engine work for the join happens on a timer named ConferenceHeartBeat,
     * which fires immediately and then every 10 ms at a fixed rate.
     */
    public void joinConf(final NewConfMsg newConfMsg)
    {
        Logger.beginDebug("eSpaceService")//
            .p("InitConf").end();
        this.newConfMsg = newConfMsg;
        // An empty host key is replaced with a fixed default before the message is serialized for
        // confNew and used by setPhoneConfig.
        if (StringUtil.isStringEmpty(newConfMsg.getHostKey()))
        {
            newConfMsg.setHostKey("111111");
        }
        isNew = true;
        timerHeartBeat = new Timer("ConferenceHeartBeat");

        // Each tick does three things in order: one-time setup, heartbeat, deferred release.
        // Because the release check comes last, a clear issued before the first tick still lets
        // setup run in that tick before release.
        timerHeartBeat.scheduleAtFixedRate(new TimerTask()
        {
            @Override
            public void run()
            {
                if (isNew)
                {
                    isNew = false;
                    // Order matters: engine init comes first, then the optional SVN network, log
                    // levels and conference creation. setLogLevel runs before confNew assigns a
                    // handle, so it goes out with whatever confHandle holds, which is 0 on a fresh
                    // object.
                    confInit();
                    if (SVNUtil.getInstance().isSVNEnable())
                    {
                        startSvnNet();
                    }
                    setLogLevel(newConfMsg.getnHmeLevel(), newConfMsg.getnSdkLevel());
                    newConf();
                }
                // A heartbeat is sent only while a handle exists, so ticks after releaseConf send
                // none.
                if (confHandle != 0)
                {
                    HeartBeat();
                }
                if (isRelease)
                {
                    // The flag is cleared before releaseConf, which cancels this same timer; the
                    // current run finishes and no further ticks are scheduled.
                    isRelease = false;
                    releaseConf();
                }
            }
        }, 0L, 10L);
    }

    /**
     * Builds the init XML with fixed version, device type, OS type and SelfThread 0. Unlike
     * initSDK, it sends no log or temp path; camera names are added only when newConfMsg has them,
     * so newConfMsg must already be set.
     */
    public void confInit()
    {
        StringBuilder msg = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        msg.append("<MSG type=\"confInit\">");
        msg.append("<version>1</version>");
        msg.append("<dev_type>4</dev_type>");
        msg.append("<os_type>5</os_type>");
        msg.append("<SelfThread>0</SelfThread>");
        if (StringUtil.isNotEmpty(newConfMsg.getCamera_back()))
        {
            msg.append("<camera_back>").append(newConfMsg.getCamera_back()).append("</camera_back>");
        }
        if (StringUtil.isNotEmpty(newConfMsg.getCamera_front()))
        {
            msg.append("<camera_front>").append(newConfMsg.getCamera_front()).append("</camera_front>");
        }
        msg.append("</MSG>");
        confInit(msg.toString());

    }

    /**
     * Wraps the whole ipList string in a single <LstSvr> element and sends it as message type 120;
     * newConf calls this right after creating the conference.
     */
    public boolean setMultiServerIP(String ipList)
    {
        int nRet;

        nRet = confHandleMsg(confHandle, 120, //
            ConferenceHandler.makeSimpleXML("<LstSvr>", "</LstSvr>", ipList), null);
        Logger.beginDebug("eSpaceService").p("nRet:" + nRet).end();
        if (nRet == 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Sends both levels in one XML message of type 119.
     */
    public boolean setLogLevel(int nHmeLevel, int nSdkLevel)
    {
        int nRet;

        SetConfLogLevelMsg msg = new SetConfLogLevelMsg(nHmeLevel, nSdkLevel);
        nRet = confHandleMsg(confHandle, 119, msg.toXML(), null);
        Logger.beginDebug("eSpaceService").p("nRet:" + nRet).end();
        if (nRet == 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Lock and unlock send an empty body; only the message type differs (103 and 104).
     */
    public boolean lockConf()
    {
        int nRet;
        nRet = confHandleMsg(confHandle, 103, //
            "", null);
        Logger.beginDebug("eSpaceService").p("nRet:" + nRet).end();
        if (nRet == 0)
        {
            return true;
        }
        return false;
    }

    public boolean unlockConf()
    {
        int nRet;
        nRet = confHandleMsg(confHandle, 104, //
            "", null);
        Logger.beginDebug("eSpaceService").p("nRet:" + nRet).end();
        if (nRet == 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Only asks the engine to leave. The handle, timer and listener stay in place until clear lets
     * the timer run releaseConf.
     */
    public boolean leaveConf()
    {
        int nRet;
        nRet = confHandleMsg(confHandle, 101, //
            "", null);
        Logger.beginDebug("eSpaceService").p("nRet:" + nRet).end();
        if (nRet == 0)
        {
            return true;
        }
        return false;
    }

    /**
     * The target user id is wrapped in a CommonMemberMsg and sent as message type 105.
     */
    public boolean kickoutMember(String userID)
    {
        int nRet;
        CommonMemberMsg memberMsg = new CommonMemberMsg(userID);
        nRet = confHandleMsg(confHandle, 105, memberMsg.toXML(), null);
        Logger.beginDebug("eSpaceService").p("nRet:" + nRet).end();
        if (nRet == 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Sends the user id and role under type 106; the CommonMemberMsg is built with a null third
     * argument and false as the fourth.
     */
    public boolean setMemberRole(String userID, int role)
    {
        int nRet;

        CommonMemberMsg memberMsg = new CommonMemberMsg(userID, role, null, false);
        nRet = confHandleMsg(confHandle,//
            106, memberMsg.toXML(), null);
        Logger.beginDebug("eSpaceService").p("nRet:" + nRet).end();
        if (nRet == 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Requests the components in newConfMsg's component flag; callback calls it only after a join
     * result of 0.
     */
    private boolean loadComponent()
    {
        int nRet;

        LoadComponentMsg msg = new LoadComponentMsg(newConfMsg.getComponentFlag());
        nRet = confHandleMsg(confHandle, 109, msg.toXML(),
            null);
        Logger.beginDebug("eSpaceService").p("nRet:" + nRet).end();
        if (nRet == 0)
        {
            return true;
        }
        return false;
    }

    /**
     * The conference id fills both of the first two fields, and the session flag "1" and attendee
     * count "20" are fixed.
     */
    public boolean setPhoneConfig()
    {
        String sessFlag = "1";
        String attendeeNum = "20";
        String confID = newConfMsg.getConfID();
        String hostKey = newConfMsg.getHostKey();
        SetPhoneConfigMsg msg = new SetPhoneConfigMsg(confID, confID, hostKey, sessFlag, attendeeNum);
        return setPhoneConfigParam(msg);
    }

    /**
     * Sends an empty-body request of type 102; true only when the engine returns 0.
     */
    public boolean terminateConf()
    {
        int nRet;
        nRet = confHandleMsg(confHandle, 102, //
            "", null);
        Logger.beginDebug("eSpaceService").p("nRet:" + nRet).end();
        if (nRet == 0)
        {
            return true;
        }
        return false;
    }

    /**
     * The return code is discarded, so a failing heartbeat does not stop the timer.
     */
    private void HeartBeat()
    {
        confHeartBeat(confHandle);
    }

    /**
     * Cancels the timer and drops the reference; a second call finds null and does nothing.
     */
    private void stopHeartBeat()
    {
        if (null != timerHeartBeat)
        {
            timerHeartBeat.cancel();
            timerHeartBeat = null;
        }
    }

    /**
     * Runs on the timer thread before the conference exists, and only when SVNUtil reports SVN as
     * enabled; the engine receives the app's absolute log file path.
     */
    private void startSvnNet()
    {
        Logger.beginDebug("eSpaceService").p(//
            SVNUtil.getInstance().isSVNEnable()).end();
        StartSvnNetMsg startSvnNetMsg = new StartSvnNetMsg(CommonVariables.getIns().getAbsoluteLogFilePath());
        confStartSvnNet(startSvnNetMsg.toXML());
    }

    /**
     * Without join parameters, nothing is created and confHandle stays as it was.
     */
    private void newConf()
    {
        if (null == newConfMsg)
        {
            return;
        }

        // The handle is stored both here and in newConfMsg; setup messages afterwards all use it.
        confHandle = confNew(null, newConfMsg.toXML(), null);
        newConfMsg.setHandle(confHandle);
        setMultiServerIP(newConfMsg.getServerIP());

        // Audio parameters are applied only when the join message carries them.
        if (newConfMsg.getAudioParam() != null)
        {
            setAudioParam(newConfMsg.getAudioParam());
        }

        int dcsp = 0;

        // 设置各连接的DSCP
        if (!ServiceFeature.isSupport(SDKConfigParam.Ability.ISMEETING))
        {
            dcsp = EspaceService.getService().callManager.getVoipConfig().getDataConferenceDSCP();
            confHandleMsg(confHandle, 115, new SetDSCP(1,
                dcsp).toXML(), null);

            confHandleMsg(confHandle, 115, new SetDSCP(3,
                dcsp).toXML(), null);

            confHandleMsg(confHandle, 115, new SetDSCP(2,
                dcsp).toXML(), null);
        }
        // This empty-body request of type 100 comes last, after server list, audio and DSCP
        // settings; its result is not checked.
        confHandleMsg(confHandle, 100, //
            "", null);
    }

    /**
     * Teardown order: stop the timer, release the handle, then uninitialize the engine before
     * resetting fields. With the listener nulled, later engine events are ignored.
     */
    private void releaseConf()
    {
        stopHeartBeat();
        confRelease(confHandle);

        confUnInit();

        confHandle = 0;
        confNotification = null;

        if (null != newConfMsg)
        {
            newConfMsg.clear();
            newConfMsg = null;
        }

        // The counters are reset so that the first counts after a new join are reported even if
        // they match the old ones.
        docShareDocCount = 0;
        wbShareDocCount = 0;
    }

    /**
     * Only raises a flag; releaseConf runs on the next timer tick. If no timer is running, nothing
     * happens.
     */
    public void clear()
    {
        isRelease = true;
    }

    @Override
    public void render_init()
    {
        // Starts native rendering without a conference handle.
        confRenderInit();
    }

    @Override
    public void render_resize(int nType, int w, int h)
    {
        Logger.beginDebug("eSpaceService").//
            p("confHandle:" + confHandle).end();
        // The resize, pre-draw and draw calls all pass the current confHandle, which is 0 before
        // creation and after release.
        confRenderResize(confHandle, nType, w, h);
    }

    @Override
    public void render_pre_draw(int nType, float fZoom, int xOffset, int yOffset)
    {
        confRenderPreDraw(confHandle, nType, fZoom, xOffset, yOffset);
    }

    @Override
    public void render_draw(int nType, float fZoom, int xOffset, int yOffset, int nRenew)
    {
        confRenderDraw(confHandle, nType, fZoom, xOffset, yOffset, nRenew);
    }

    /**
     * The XML header comes from msg, and the body is getSendMessageXMLBody of the content, encoded
     * with the platform default charset (UTF-8 on Android). The raw engine code is returned rather
     * than a boolean.
     */
    public int sendMsg(ConfInstantMsg msg)
    {
        int rtn;
        String chatMsgXml = msg.toXML();
        byte[] data = ConfInstantMsg.getSendMessageXMLBody(msg.getContent()).getBytes();
        rtn = confHandleMsg(confHandle, 700,
            chatMsgXml, data);
        return rtn;
    }

    /**
     * Annotation setup needs the option context from the join message. The condition lets only
     * COMPONENT_WB through: 0x2 returns, 0x8 returns, and 0x200 continues. The callback is
     * registered (type 801) before resources are initialized (type 800).
     */
    public void handRegAndInitAnno(int value)
    {
        Logger.beginDebug("eSpaceService").//
            p("value:" + value).end();
        if (null == newConfMsg.getOptContext())
        {
            return;
        }
        else
        {
            if (COMPONENT_AS == value || COMPONENT_WB != value)
            {
                return;
            }

            // 注册标准化标注回调
            regCustomerAnno(value, 801);

            // 标注资源初始化
            initAnnoResources(value, 800);
        }
    }

    /**
     * type is the component id written into the XML; the caller chooses the message type through
     * confOperType.
     */
    public boolean regCustomerAnno(int type, int confOperType)
    {
        int nRet;

        RegCustomerAnnoMsg msg = new RegCustomerAnnoMsg(type);
        nRet = confHandleMsg(confHandle, confOperType, msg.toXML(), null);
        Logger.beginDebug("eSpaceService")//
            .p("nRet:" + nRet).end();
        if (nRet == 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Returns false without calling the engine when the option context is null or has length 0.
     * Otherwise the context bytes go as the payload, and the XML carries the type and newConfMsg's
     * data length.
     */
    public boolean initAnnoResources(int type, int confOperType)
    {
        Logger.beginDebug("eSpaceService")//
            .p("optContext:" + newConfMsg.getOptContext()).end();
        if (null == newConfMsg.getOptContext())
        {
            return false;
        }

        Logger.beginDebug("eSpaceService")//
            .p("optContext length:" + newConfMsg.getOptContext().length).end();
        if (0 == newConfMsg.getOptContext().length)
        {
            return false;
        }

        int nRet;

        InitAnnoResourcesMsg msg = new InitAnnoResourcesMsg(type, newConfMsg.getDataLen());
        nRet = confHandleMsg(confHandle, confOperType, msg.toXML(), newConfMsg.getOptContext());
        Logger.beginDebug("eSpaceService")//
            .p("nRet:" + nRet).end();
        if (nRet == 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Sends an empty request of type 210; true only reports that the engine accepted it, not that
     * any data came back.
     */
    public boolean getVideoDeviceNum()
    {
        int nRet;
        nRet = confHandleMsg(confHandle, 210,
            //
            "", null);

        Logger.beginDebug("eSpaceService")//
            .p("nRet:" + nRet).end();

        if (nRet == 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Same pattern as getVideoDeviceNum, with message type 211.
     */
    public boolean getVideoDeviceInfo()
    {

        int nRet;

        nRet = confHandleMsg(confHandle, 211, "", null);
        Logger.beginDebug("eSpaceService")//
            .p("nRet:" + nRet).end();
        if (nRet == 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Video wrappers all follow one pattern: serialize the message, send it with a fixed type (208
     * here), and map an engine return of 0 to true.
     */
    public boolean setVideoParam(SetVideoParamMsg msg)
    {

        int nRet;
        nRet = confHandleMsg(confHandle, 208, //
            msg.toXML(), null);
        Logger.beginDebug("eSpaceService")//
            .p("nRet:" + nRet).end();
        if (nRet == 0)
        {
            return true;
        }
        return false;
    }

    public boolean getVideoParam(GetVideoParamMsg msg)
    {
        int nRet;
        nRet = confHandleMsg(confHandle,
            209, msg.toXML(), null);

        Logger.beginDebug("eSpaceService")//
            .p("nRet:" + nRet).end();

        if (nRet == 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Opening a video uses type 200 and closing uses 201; both pass only the message XML, with no
     * payload.
     */
    public boolean openVideo(OpenVideoMsg msg)
    {
        int nRet;
        nRet = confHandleMsg(confHandle, 200,
            //
            msg.toXML(), null);
        Logger.beginDebug("eSpaceService").p("nRet:" + nRet).end();
        if (nRet == 0)
        {
            return true;
        }
        return false;
    }

    public boolean closeVideo(CloseVideoMsg msg)
    {
        int nRet;
        nRet = confHandleMsg(confHandle, 201,
            //
            msg.toXML(), null);
        Logger.beginDebug("eSpaceService")//
            .p("nRet:" + nRet).end();
        if (nRet == 0)
        {
            return true;
        }
        return false;
    }

    public boolean pauseVideo(PauseVideoMsg msg)
    {
        int nRet;
        nRet = confHandleMsg(confHandle, 202,
            //
            msg.toXML(), null);
        Logger.beginDebug("eSpaceService")//
            .p("nRet:" + nRet).end();
        if (nRet == 0)
        {
            return true;
        }
        return false;
    }

    public boolean resumeVideo(ResumeVideoMsg msg)
    {
        int nRet;
        nRet = confHandleMsg(confHandle, 203,
            //
            msg.toXML(), null);
        Logger.beginDebug("eSpaceService")//
            .p("nRet:" + nRet).end();
        if (nRet == 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Sends the rotation request under type 207.
     */
    public boolean setVideoCaptureRotate(RotateVideoCaptureMsg msg)
    {
        int nRet;
        nRet = confHandleMsg(confHandle,
            207, msg.toXML(), null);
        Logger.beginDebug("eSpaceService")//
            .p("nRet:" + nRet).end();
        if (nRet == 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Attach and detach use types 204 and 205 with the message XML as the only content.
     */
    public boolean attachVideo(AttachVideoMsg msg)
    {
        int nRet;
        nRet = confHandleMsg(confHandle, 204,
            //
            msg.toXML(), null);
        Logger.beginDebug("eSpaceService").p("nRet:" + nRet).end();
        if (nRet == 0)
        {
            return true;
        }
        return false;
    }

    public boolean detachVideo(DetachVideoMsg msg)
    {
        int nRet;
        nRet = confHandleMsg(confHandle, 205,
            //
            msg.toXML(), null);
        Logger.beginDebug("eSpaceService")//
            .p("nRet:" + nRet).end();
        if (nRet == 0)
        {
            return true;
        }
        return false;
    }

    public boolean pauseReceiceRemoteVideo(PauseReceiveRemoteVideoMsg msg)
    {
        int nRet;
        nRet = confHandleMsg(confHandle, 202,
            //
            msg.toXML(), null);
        Logger.beginDebug("eSpaceService")//
            .p("nRet:" + nRet).end();
        if (nRet == 0)
        {
            return true;
        }
        return false;
    }

    public boolean resumeReceiceRemoteVideo(ResumeReceiveRemoteVideoMsg msg)
    {
        int nRet;
        nRet = confHandleMsg(confHandle, 203,
            //
            msg.toXML(), null);
        Logger.beginDebug("eSpaceService")//
            .p("nRet:" + nRet).end();
        if (nRet == 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Sends the notification XML under type 214.
     */
    public boolean openVideoNotify(VideoNotifyMsg msg)
    {
        int nRet;
        nRet = confHandleMsg(confHandle, 214,
            //
            msg.toXML(), null);
        Logger.beginDebug("eSpaceService").p("nRet:" + nRet).end();
        if (nRet == 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Sends the resolution limit under type 216.
     */
    public boolean setVideoEncodeMaxResolution(SetVideoEncodeMaxResolutionMsg msg)
    {
        int nRet;
        nRet = confHandleMsg(confHandle,
            216, msg.toXML(), null);
        Logger.beginDebug("eSpaceService")//
            .p("nRet:" + nRet).end();
        if (nRet == 0)
        {
            return true;
        }
        return false;
    }

    /**
     * The limit is written as decimal text in <nMaxOpenVideo>, e.g. 4 gives
     * <nMaxOpenVideo>4</nMaxOpenVideo>, and sent as type 217.
     */
    public boolean setVideoMaxOpenNumber(int number)
    {
        int nRet;

        nRet = confHandleMsg(confHandle,
            217, ConferenceHandler.makeSimpleXML(
            "<nMaxOpenVideo>", "</nMaxOpenVideo>", String.valueOf(number)), null);
        Logger.beginDebug("eSpaceService").p("nRet:" + nRet).end();
        if (nRet == 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Also called from newConf when the join message carries audio parameters.
     */
    public boolean setAudioParam(SetAudioParamMsg msg)
    {
        int nRet;
        nRet = confHandleMsg(confHandle, 300, msg.toXML(), null);
        Logger.beginDebug("eSpaceService").p("nRet:" + nRet).end();
        if (nRet == 0)
        {
            return true;
        }
        return false;
    }

    public boolean setPhoneConfigParam(SetPhoneConfigMsg msg)
    {
        int nRet;

        nRet = confHandleMsg(confHandle, 110, msg.toXML(), null);
        Logger.beginDebug("eSpaceService").p("nRet:" + nRet).end();
        if (nRet == 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Unlike most wrappers here, returns the raw engine code instead of a boolean.
     */
    public int openMic()
    {
        int nRet;
        nRet = confHandleMsg(confHandle,
            301, //
            ConferenceHandler.makeOpenMicXml(), null);
        Logger.beginDebug("eSpaceService").p("nRet:" + nRet).end();

        return nRet;
    }

    /**
     * muteMic and unMuteMic share message type 303 and differ only in the XML from
     * ConferenceHandler; the speaker pair does the same with 306.
     */
    public boolean muteMic()
    {
        int nRet;
        nRet = confHandleMsg(confHandle, 303, //
            ConferenceHandler.makeMuteXml(), null);

        Logger.beginDebug("eSpaceService").p("nRet:" + nRet).end();
        if (nRet == 0)
        {
            return true;
        }
        return false;
    }

    public boolean unMuteMic()
    {
        int nRet;
        nRet = confHandleMsg(confHandle, 303, //
            ConferenceHandler.makeUnMuteXml(), null);

        Logger.beginDebug("eSpaceService").p("nRet:" + nRet).end();
        if (nRet == 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Sends ConferenceHandler's close-mic XML under type 302.
     */
    public boolean closeMic()
    {
        int nRet;
        nRet = confHandleMsg(confHandle,
            302, ConferenceHandler.makeCloseMicXml(), null);
        Logger.beginDebug("eSpaceService").p("nRet:" + nRet).end();
        if (nRet == 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Speaker open and close use types 304 and 305 with their own XML builders.
     */
    public boolean openSpeaker()
    {
        int nRet;
        nRet = confHandleMsg(confHandle, 304, //
            ConferenceHandler.makeOpenSpeakerXml(), null);
        Logger.beginDebug("eSpaceService").p("nRet:" + nRet).end();
        if (nRet == 0)
        {
            return true;
        }
        return false;
    }

    public boolean muteSpeaker()
    {
        int nRet;
        nRet = confHandleMsg(confHandle, 306, //
            ConferenceHandler.makeMuteXml(), null);
        Logger.beginDebug("eSpaceService").p("nRet:" + nRet).end();
        if (nRet == 0)
        {
            return true;
        }
        return false;
    }

    public boolean unMuteSpeaker()
    {
        int nRet;
        nRet = confHandleMsg(confHandle, 306, //
            ConferenceHandler.makeUnMuteXml(), null);
        Logger.beginDebug("eSpaceService").p("nRet:" + nRet).end();
        if (nRet == 0)
        {
            return true;
        }
        return false;
    }

    public boolean closeSpeaker()
    {
        int nRet;
        nRet = confHandleMsg(confHandle, 305, //
            ConferenceHandler.makeCloseSpeakerXml(), null);
        Logger.beginDebug("eSpaceService").p("nRet:" + nRet).end();
        if (nRet == 0)
        {
            return true;
        }
        return false;
    }

    /**
     * The volume is passed to makeSetVolumeXml without a range check here; speaker volume uses the
     * same builder under type 309.
     */
    public boolean setMicVolume(int volume)
    {
        int nRet;
        nRet = confHandleMsg(confHandle, 307, //
            ConferenceHandler.makeSetVolumeXml(volume), null);
        Logger.beginDebug("eSpaceService").p("nRet:" + nRet).end();
        if (nRet == 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Sends an empty request of type 308; true only reports that the request was accepted.
     */
    public boolean getMicVolume()
    {
        int nRet;
        nRet = confHandleMsg(confHandle, 308, //
            "", null);
        Logger.beginDebug("eSpaceService").p("nRet:" + nRet).end();
        if (nRet == 0)
        {
            return true;
        }
        return false;
    }

    public boolean setSpeakerVolume(int volume)
    {
        int nRet;
        nRet = confHandleMsg(confHandle, 309, //
            ConferenceHandler.makeSetVolumeXml(volume), null);
        Logger.beginDebug("eSpaceService").p("nRet:" + nRet).end();
        if (nRet == 0)
        {
            return true;
        }
        return false;
    }

    public boolean getSpeakerVolume()
    {
        int nRet;
        nRet = confHandleMsg(confHandle, 310, //
            "", null);
        Logger.beginDebug("eSpaceService").p("nRet:" + nRet).end();
        if (nRet == 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Sends the limit through makeSetMaxOpenedMicXml under type 317.
     */
    public boolean setMaxOpenedMic(int maxNum)
    {
        int nRet;
        nRet = confHandleMsg(confHandle, 317, //
            ConferenceHandler.makeSetMaxOpenedMicXml(maxNum), null);
        Logger.beginDebug("eSpaceService").p("nRet:" + nRet).end();
        if (nRet == 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Releasing and requesting the audio channel send a null XML body, under types 318 and 319.
     */
    public boolean releaseAudioChannel()
    {
        int nRet;
        nRet = confHandleMsg(confHandle, 318, //
            null, null);
        Logger.beginDebug("eSpaceService").p("nRet:" + nRet).end();
        if (nRet == 0)
        {
            return true;
        }
        return false;
    }

    public boolean requestAudioChannel()
    {
        int nRet;
        nRet = confHandleMsg(confHandle, 319, //
            null, null);
        Logger.beginDebug("eSpaceService").p("nRet:" + nRet).end();

        if (nRet == 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Sends a null body under type 118; the result reflects only the engine's return code.
     */
    public boolean requestPinNum()
    {
        int nRet = confHandleMsg(confHandle, 118, //
            null, null);
        Logger.beginDebug("eSpaceService").p("nRet:" + nRet).end();
        if (nRet == 0)
        {
            return true;
        }
        return false;
    }

    /**
     * The phone-control wrappers send their message XML under types 150 to 157, each returning
     * true only for an engine return of 0.
     */
    public boolean muteAllConfPhone(MuteAllConfPhoneMsg msg)
    {
        int nRet;
        nRet = confHandleMsg(confHandle, 150, msg.toXML(), null);
        Logger.beginDebug("eSpaceService").p("nRet:" + nRet).end();
        if (nRet == 0)
        {
            return true;
        }
        return false;

    }

    public boolean lockConfPhone(LockConfPhoneMsg msg)
    {
        int nRet;
        nRet = confHandleMsg(confHandle, 151, //
            msg.toXML(), null);
        Logger.beginDebug("eSpaceService").p("nRet:" + nRet).end();
        if (nRet == 0)
        {
            return true;
        }
        return false;

    }

    public boolean kickOffConfPhone(KickOffConfPhoneMsg msg)
    {
        int nRet;
        nRet = confHandleMsg(confHandle, 154, //
            msg.toXML(), null);
        Logger.beginDebug("eSpaceService").p("nRet:" + nRet).end();
        if (nRet == 0)
        {
            return true;
        }
        return false;
    }

    public boolean callOutConfPhone(CallOutConfPhoneMsg msg)
    {
        int nRet;

        nRet = confHandleMsg(confHandle, 155, //
            msg.toXML(), null);
        Logger.beginDebug("eSpaceService").p("nRet:" + nRet).end();
        if (nRet == 0)
        {
            return true;
        }
        return false;
    }

    /**
     * The only wrapper that sends both its message's XML and its byte payload; both come from the
     * same UpdateConfUserInfoMsg.
     */
    public boolean updateConfUserInfo(UpdateConfUserInfoMsg modifyConfUserNameMsg)
    {
        int nRet;
        nRet = confHandleMsg(confHandle, 116, //
            modifyConfUserNameMsg.toXml(), modifyConfUserNameMsg.getDataBytes());
        Logger.beginDebug("eSpaceService").p("nRet:" + nRet).end();
        if (nRet == 0)
        {
            return true;
        }
        return false;
    }

    public boolean modifyConfPhoneName(ModifyConfPhoneNameMsg msg)
    {
        int nRet;

        nRet = confHandleMsg(confHandle, 156,
            msg.toXML(), null);
        Logger.beginDebug("eSpaceService").p("nRet:" + nRet).end();
        if (nRet == 0)
        {
            return true;
        }
        return false;
    }

    public boolean muteConfPhone(MuteConfPhoneMsg msg)
    {

        int nRet;
        nRet = confHandleMsg(confHandle, 157,
            //
            msg.toXML(), null);
        Logger.beginDebug("eSpaceService")//
            .p("nRet:" + nRet).end();
        if (nRet == 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Muting a single member goes under audio type 312, not under the phone-control types.
     */
    public boolean muteConfMember(MuteConfMemberMsg msg)
    {
        int nRet;
        nRet = confHandleMsg(confHandle,
            312,
            //
            msg.toXML(), null);
        Logger.beginDebug("eSpaceService")//
            .p("nRet:" + nRet).end();
        if (nRet == 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Sends the config XML under type 114.
     */
    public boolean setConfig(SetConfigMsg msg)
    {
        int nRet;
        nRet = confHandleMsg(confHandle, 114, //
            msg.toXML(), null);
        Logger.beginDebug("eSpaceService").p("nRet:" + nRet).end();
        if (nRet == 0)
        {
            return true;
        }
        return false;
    }

    /**
     * The XML part is a fixed header from ConferenceHandler; the content of msg travels as the
     * byte payload.
     */
    public boolean updateVideoMode(UpdateVideoModeMsg msg)
    {
        int nRet;
        nRet = confHandleMsg(confHandle, 111,
            //
            ConferenceHandler.getUpdateVideModeXml(),
                ConferenceHandler.makeUpdateVideoModeXmlData(msg));
        Logger.beginDebug("eSpaceService")//
            .p("nRet:" + nRet).end();
        if (nRet == 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Sends a null body under type 121 and reports only whether the engine accepted the request.
     */
    private boolean getServerTime()
    {
        int nRet;
        nRet = confHandleMsg(confHandle, 121, null, null);
        Logger.beginDebug("eSpaceService")//
            .p("nRet:" + nRet).end();

        if (nRet == 0)
        {
            return true;
        }
        return false;
    }

    /*******************************************************************
     * SDK-level calls of the 002 DataConference: one object per process
     ******************************************************************/
    private static Conference instance;

    /**
     * Engine settings stored by setPath and setCaneraName for initSDK; a value left null or empty
     * is omitted from the init XML.
     */
    private String sdkLogPath;

    private String sdkTempDir;

    private String sdkCameraBack;

    private String sdkCameraFront;

    /**
     * Synchronized lazy creation gives a single instance per process. It is built with a null
     * listener, so its events are dropped until registerCallBack is called.
     */
    public static synchronized Conference getInstance()
    {
        if (instance == null)
        {
            instance = new Conference(null);
        }
        return instance;
    }

    /**
     * Must be called before initSDK for the paths to be included.
     */
    public void setPath(String logPath, String tempDir)
    {
        sdkLogPath = logPath;
        sdkTempDir = tempDir;
    }

    /**
     * Like setPath, takes effect only at the next initSDK.
     */
    public void setCaneraName(String cameraBack, String cameraFront)
    {
        sdkCameraBack = cameraBack;
        sdkCameraFront = cameraFront;
    }

    /**
     * Initializes the engine with the paths and camera names set before; selfThread tells it to run
     * its own thread instead of the caller's heartbeat.
     */
    public int initSDK(boolean selfThread, int deviceType)
    {
        // With selfThread true and deviceType 4, the XML holds <dev_type>4</dev_type> and
        // <SelfThread>1</SelfThread>, followed by whichever optional tags are set. The result is
        // confInit's return code.
        StringBuilder msg = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        msg.append("<MSG type=\"confInit\"><version>1</version>");
        msg.append("<dev_type>").append(deviceType).append("</dev_type><os_type>5</os_type>");
        msg.append("<SelfThread>").append(selfThread ? 1 : 0).append("</SelfThread>");
        appendIfSet(msg, "log_path", sdkLogPath);
        appendIfSet(msg, "temp_path", sdkTempDir);
        appendIfSet(msg, "camera_back", sdkCameraBack);
        appendIfSet(msg, "camera_front", sdkCameraFront);
        return confInit(msg.append("</MSG>").toString());
    }

    /**
     * Writes <tag>value</tag>, e.g. tag log_path with value /data/log gives
     * <log_path>/data/log</log_path>; values that StringUtil reports as empty add nothing.
     */
    private static void appendIfSet(StringBuilder msg, String tag, String value)
    {
        if (StringUtil.isNotEmpty(value))
        {
            msg.append('<').append(tag).append('>').append(value).append("</").append(tag).append('>');
        }
    }

    /**
     * Only uninitializes the engine; it neither releases a conference handle nor stops a heartbeat
     * timer.
     */
    public int exitSDK()
    {
        return confUnInit();
    }
}
