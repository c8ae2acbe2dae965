/*
 * Wraps one native data-conference session (`ConfInstance`) and turns its numeric events into
 * callbacks on a `ConferenceDataNotification` listener. `joinConf` stores the join parameters and
 * starts a timer that fires every 10 ms. On its first tick the timer initialises the SDK, creates
 * the session, optionally starts the SVN tunnel and joins. Later ticks send heartbeats and act on
 * the leave and release flags. `leaveConf` and `clear` only set those flags, so leaving and
 * teardown run on the timer thread. Incoming events pass through `confMsgNotify`, which tries the
 * phone, user, media and share handlers in turn and then falls back to conference control.
 */
package com.huawei.meeting;

import com.huawei.common.CommonVariables;
import com.huawei.config.info.ConfigInfo;
import com.huawei.device.DeviceManager;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.meeting.MeetingCommonParam;
import com.huawei.meeting.message.AttachVideoMsg;
import com.huawei.meeting.message.CommonMemberInfoMsg;
import com.huawei.meeting.message.ComponentStatusUpdateNotifyMsg;
import com.huawei.meeting.message.ConfInstantMsg;
import com.huawei.meeting.message.NewConfMsg;
import com.huawei.meeting.message.SendUserDataNotifyMsg;
import com.huawei.meeting.message.SetVideoParamMsg;
import com.huawei.meeting.message.StartSvnNetMsg;
import com.huawei.meeting.message.UpdateParamNotifyMsg;
import com.huawei.meeting.message.VideoDeviceInfo;
import com.huawei.meeting.message.VideoSwitchOnNotifyMsg;
import com.huawei.module.anyoffice.SVNUtil;
import com.huawei.service.EspaceService;
import com.huawei.utils.StringUtil;
import com.huawei.utils.io.FileUtil;
import com.huawei.voip.CallManager;
import com.huawei.voip.data.VOIPConfigParamsData;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 数据会议：主要是共享类的会议；
 */
public class DataConference implements IConferenceUI
{
    // 共享权限，角色 
    public static final int CONF_ROLE_HOST = 1;// 会议主席 
    
    public static final int CONF_ROLE_PRESENTER = 2; // 演讲者 
    
    /**
     * The value 3 is the bitwise OR of `CONF_ROLE_HOST` (1) and `CONF_ROLE_PRESENTER` (2).
     */
    public static final int CONF_ROLE_HOSTPRESENTER = 3; // 主席+演讲者 
    
    public static final int CONF_ROLE_GENERAL = 8; //普通与会方 
    
    /**
     * Sharing-type values are matched against the first event value in `handleShareState`.
     */
    public static final int AS_SHARINGTYPE_DESKTOP = 0;// 共享桌面 
    
    public static final int AS_SHARINGTYPE_APP    = 1; // 共享应用程序 
    
    //桌面共享状态 
    public static final int AS_STATE_NULL  = 0;  // 未共享 
    
    public static final int AS_STATE_VIEW  = 1;  // 远端共享桌面 
    
    public static final int AS_STATE_START = 2;  // 本地开始共享桌面  
    
    public static final int AS_STATE_PAUSE = 3;  //共享暂停 
    
    // 桌面共享会话类型
    public static final int AS_SESSION_CONNECT = 0; // 连接会话
    
    public static final int AS_SESSION_OWNER   = 1; // 所有者会话
    
    // 共享会话动作
    public static final int AS_ACTION_DELETE  = 0;
    
    public static final int AS_ACTION_ADD     = 1;
    
    public static final int AS_ACTION_MODIFY  = 2;
    
    public static final int AS_ACTION_REQUEST = 3;
    
    public static final int AS_ACTION_REJECT  = 4;
    //用户主动退出会议                                                     
    public static final int LEAVE_USER_INITIATED=300;
    //被踢出会议
    public static final int DATA_CONF_KICKOFF=301;
    //TOKEN过期
    public static final int LEAVE_TOKEN_PURGED=302;
    //系统关闭
    public static final int LEAVE_SYS_SHUTTINGDOWN=303;
    //网络中断
    public static final int LEAVE_NETWORK_ERROR=304;
    //定时器超时
    public static final int LEAVE_TIME_OUT=305;
    //未知原因
    public static final int LEAVE_UNKNOWN=306;
    //扩展会议达到license上限
    public static final int LEAVE_EXTEND_MAX_LICENSE=307;
    //系统错误
    public static final int LEAVE_SYSTEM_ERROR=308;
    
    /**
     * 数据会议与服务端网络断开
     */
    public static final int DATA_CONF_NETBROKEN = 305;  // 网络中断
    
    // 加入会议结果 
    public static class JoinConfResult{

        /**
         * Result codes compared with the value reported by join event 1001; `handleControl` treats
         * 0 as success before loading components.
         */
        public final static int JOIN_CONF_RESULT_FAILED  = -1; 
        
        public final static int JOIN_CONF_RESULT_SUCCEED = 0;// 成功 
        
        public final static int JOIN_CONF_RESULT_NETBROKEN=2; 
        
        public final static int JOIN_CONF_RESULT_OVER    = 7; 
                                                            //连接服务器失败 
        public final static int JOIN_CONF_RESULT_SERVER_CONN_FAILED = 8;
          
        public final static int JOIN_CONF_RESULT_AUTH_FAILED = 26; 
        
        public final static int JOIN_CONF_RESULT_LOCKED   = 30;
        
        public final static int JOIN_CONF_RESULT_AUTH_WORING = 32; // 授权中（正在授权）
    }
    
    /**
     * Native session handle. It is null until the first timer tick calls `newConf`, and it is set
     * back to null by `releaseConf`, so public calls made outside that window dereference null.
     */
    private ConfInstance conf;
    
    /**
     * Listener for every translated event. `releaseConf` sets it to null, so any event delivered
     * after release has no listener to reach.
     */
    private ConferenceDataNotification confNotification;
    
    /**
     * Join parameters kept from `joinConf`; `loadComponent`, `setPhoneConfig` and annotation init
     * read them after the join succeeds.
     */
    private NewConfMsg newConfMsg = null; // 含各种会议信息参数
    
    /**
     * Set by `joinConf` and cleared on the first timer tick, so the SDK init and join run exactly
     * once per `joinConf`.
     */
    private boolean isNew = false;
    
    /**
     * Guards annotation registration so only the first qualifying component-loaded event registers
     * it; the first timer tick resets it for each join.
     */
    private boolean annoAsInit = false;
    
    /**
     * Leave request raised by `leaveConf` and consumed by the timer task, which clears it before
     * calling `confLeave` so the leave runs once.
     */
    private boolean mLeaveConf = false;
    
    /**
     * Release request raised by `clear`; the timer task calls `releaseConf` on the next tick when
     * it is true.
     */
    private boolean isRelease = false; // 是否释放
    
    //终端类型
    public static final int CONF_DEV_UNKNOWN = 0;

    public static final int CONF_DEV_PC      = 1;

    public static final int CONF_DEV_PDA     = 2;

    public static final int CONF_DEV_PHONE   = 3;

    public static final int CONF_DEV_PAD     = 4;

    public static final int CONF_DEV_GATEWAY = 5;

    /**
     * One above the highest device code listed here (`CONF_DEV_GATEWAY` = 5).
     */
    public static final int CONF_MAX_DEV_CODE = 0x06;

    /**
     * 1048576 equals 0x100000, the capability bit that `handleUser` tests to skip enter, modify
     * and reconnect notifications.
     */
    public static final int IMCC_USERDEVICE_H323_MCU = 1048576;
    
  //构造函数 
    public DataConference(ConferenceDataNotification notify)
    {
        // The listener is fixed at construction; nothing here replaces it except `releaseConf`
        // setting it to null.
        Logger.debug("TupC30D","New Object:"+hashCode());
        confNotification = notify;
    }
    
    // <设备id, 设备uri>
    private Map<Long, String> iPPhones = new HashMap<Long, String>();
    
    /**
     * @param msg
     */
    private void onIPPhoneJoin(ConfExtendPhoneInfoMsg msg)
    {
        // Only users reporting video device capability 1 are recorded in the `iPPhones` map, keyed
        // by phone device id with the phone URI as value. Other users are only logged, and later
        // video-device or leave events for them take the ordinary path.
        if (msg.getVideoDevCapable() != 1)
        {
            Logger.debug("TupC30D", "normal user join conference");
            return;
        }
        Logger.debug("TupC30D", "device user join conference");
        
        iPPhones.put(msg.getPhoneDeviceId(), msg.getPhoneUri());
    }
    
    /**
     * add/leave
     * 
     */
   private void onVideoDeviceInfoChange(int nValue1, VideoDeviceInfo info)
   {
       // For a device id recorded by `onIPPhoneJoin`, an add event (value 1) also produces a
       // synthetic member-enter with the stored URI and device type 5. The device-change
       // notification below is sent in every case.
       if (iPPhones.containsKey(info.getDeviceId()))
       {
           if (nValue1 == 1)
           {
               // Add the remote device user immediately, because some devices
               // do not report terminal device info; the device type is 5.
               Logger.debug("TupC30D", "device user add video device");

               CommonMemberInfoMsg msg = new CommonMemberInfoMsg();
               msg.setUserId(info.getUserId());
               msg.setUserUri(iPPhones.get(info.getDeviceId()));
               msg.setDeviceType(CONF_DEV_GATEWAY);
               confNotification.onMemberEnter(msg);
           }
       }

       // Only the value 1 counts as an add; any other value, including 0 or 2, is reported as
       // `Delete`.
       boolean add = nValue1 == 1;

       Logger.debug("TupC30D", (add ? "add device:" : "del device:")
               + info.toString());

       ConfMsg.VideoDeviceChange change = add ? ConfMsg.VideoDeviceChange.Add : ConfMsg.VideoDeviceChange.Delete;

       confNotification.onVideoDeviceInfoChange(change, info);
   }
    
    
    /**
     * @param msg
     */
    private void onIPPhoneLeave(ConfExtendPhoneInfoMsg msg)
    {
        // Device ids absent from the map belong to ordinary users, so no member-leave is sent from
        // here.
        if (!iPPhones.containsKey(msg.getPhoneDeviceId()))
        {
            Logger.debug("TupC30D", "normal user level conference");
            return;
        }
        
        Logger.debug("TupC30D", "device user level conference");
        
        // The leave message carries only the device URI, which must be read from the map before
        // the entry is removed below; no user id is set.
        CommonMemberInfoMsg info = new CommonMemberInfoMsg();
       
        //設备uri
        info.setUserUri(iPPhones.get(msg.getPhoneDeviceId()));
       
        iPPhones.remove(msg.getPhoneDeviceId());
        confNotification.onMemberLeave(info);
    }
    
    /**
     * Parses a named extended parameter into a typed message. Component-status updates become an
     * `onComponentChange` code, and every other parsed type is forwarded unchanged. Unparseable
     * input (null) is dropped silently.
     */
    private void handleMsgUpdate(ConfExtendParamMsg extendParamMsg)
    {
        UpdateParamNotifyMsg msg = ConferenceHandler.parseUpdateParamMsg(extendParamMsg.getParamName(),
                extendParamMsg.getParamData());
        if (msg == null)
        {
            return;
        }
        
        if (MeetingCommonParam.UpdateParamMsgType.UC_COMPONENT_STATUS_UPDATE == msg.getMsgType())
        {
            ComponentStatusUpdateNotifyMsg m = null;
            if (!(msg instanceof ComponentStatusUpdateNotifyMsg))
            {
                return;
            }
            
            m = (ComponentStatusUpdateNotifyMsg)msg;
            int componet = m.getComponet();
            int status = m.getStatus();
            Logger.debug("TupC30D", "componet:" + componet +",status:"+status);
            // Both values must be non-zero to pass the component through. For example, component 4
            // with status 1 reports 4, while component 4 with status 0 reports 0.
            if ((0 != status) && (0 != componet))
            {
                //通知回调， 开启组件
                confNotification.onComponentChange(componet);
            }
            else
            {
                confNotification.onComponentChange(0);
            }
            
        }
        else
        {
            confNotification.onUpdateParam(msg);
        }
    }
    
    /**
     * Maps a sharing type and state pair to start, stop or pause callbacks. Remote viewing (1) and
     * local start (2) both map to start. Application sharing always reports a desktop stop
     * whatever the state. Unknown types and states are ignored.
     */
    private void handleShareState(int type,int state)
    {
        if (AS_SHARINGTYPE_DESKTOP == type) // 共享桌面 
        {
            switch (state)
            {
                case AS_STATE_NULL: // 未共享
                {
                    confNotification.onStopShareDesktop();
                    break;
                }
                case AS_STATE_VIEW: // 远端桌面共享
                {
                    confNotification.onStartShareDesktop();
                    break;
                }
                case AS_STATE_START: // 本地开始桌面共享 
                {
                    confNotification.onStartShareDesktop();
                    break;
                }
                case AS_STATE_PAUSE: //共享暂停 
                {
                    confNotification.onPauseShareDesktop();
                    break;
                }
                default:
                {
                    break;
                }
            }
        }
        else if (AS_SHARINGTYPE_APP == type) // 共享应用程序 
        {
            confNotification.onStopShareDesktop();
        }
    }
    
    /**
     * This and the other native wrappers below treat a return code of 0 as success and any other
     * code as failure.
     */
    public boolean setDSCurrentPage(int nDocID, int nPageID)
    {
        int nRet = conf.dsSetCurrentPage(nDocID, nPageID);
        return (nRet == 0);
    }
    
    /**
     * Also called from `handleShare` for event 2805, echoing the reported whiteboard and page ids
     * back to the session.
     */
    public boolean setWBCurrentPage(int nWBID, int nPageID)
    {
        int nRet = conf.wbSetCurrentPage(nWBID, nPageID);
        Logger.beginDebug("eSpaceService")
        .p("nRet:" + nRet)
        .end();
        return (nRet == 0);
    }
    
    /**
     * 退出会议
     */
    public boolean leaveConf()
    {
        // Only a request: the timer task calls `confLeave` within about 10 ms. The method returns
        // `true` even when no session exists, in which case the timer leaves the flag set.
        mLeaveConf = true;//退出会议，在heartbeat线程中执行
        return true;
    }
    
    /**
     * 踢用户出会议
     */
    public boolean kickoutMember(long userID)
    {
        int nRet = conf.confUserKickout(userID);
        return (nRet == 0);
    }
    
    /**
     * 设置用户的角色
     */
    public boolean setMemberRole(long userID, int role)
    {
        int nRet = conf.confUserSetRole(userID, role);
        return (nRet == 0);
    }

    /**
     * Loads the components selected by the component flag from the join parameters. It is called
     * only from `handleControl` after a successful join, when `newConfMsg` is set.
     */
    private boolean loadComponent()
    {
        int nRet = conf.confLoadComponent(newConfMsg.getComponentFlag());
        Logger.debug("TupC30D","load component "+nRet);
        return (0 == nRet) ? true : false;
    }
  
    /**
     * The conference id is used for both the id and the number fields, and the host key comes from
     * the host role string. The session flag and attendee count are fixed strings passed as is. It
     * runs right after `loadComponent` on a successful join.
     */
    public boolean setPhoneConfig()
    {
        PhoneConfigInfo info = new PhoneConfigInfo();
        info.setConfId(newConfMsg.getConfId());
        info.setConfNum(newConfMsg.getConfId());
        info.setHostPwd(newConfMsg.getStrHostRole());
        info.setSessFlag("3");
        info.setAttendeeNum("20");
        info.setServerUrl(newConfMsg.getSiteUrl());
        int nRet = conf.setPhoneConfigParam(info);
        Logger.info("eSpaceService","TupC30Dset phone config ret:" + nRet);
        return (0 == nRet) ? true : false;
    }
   
    /**
     * A null session gives the code -1 and thus `false`, so calling this before the first tick or
     * after release does not throw.
     */
    public boolean terminateConf()
    {
        int nRet = (conf == null ) ? -1 : conf.confTerminate();
        Logger.info("TupC30D","Conf_Terminate#" + nRet);
        return (0 == nRet) ? true : false;
    }

    /**
     * 创建数据会议对象
     */
    private void newConf()
    {
        // Without join parameters no session is created and `conf` stays null.
        Logger.info("TupC30D", "new conf msg:" + newConfMsg);
        if(newConfMsg==null){
            return;
        }
        conf = new ConfInstance();
        conf.setConfUI(this);
        ConfInfo cinfo = new ConfInfo();
        
        // `StringUtil` converts the string conference id to the numeric id the session expects.
        cinfo.setConfId(StringUtil.stringToInt(newConfMsg.getConfId()));
        cinfo.setConfKey(newConfMsg.getEncrytionKey());
        cinfo.setConfOption(newConfMsg.getOption());

        cinfo.setHostKey(newConfMsg.getStrHostRole());
        cinfo.setUserId(newConfMsg.getUserId());
        cinfo.setUserName(newConfMsg.getUserName());
        cinfo.setUserType(newConfMsg.getUserType());

        cinfo.setSiteId(newConfMsg.getSiteId());
        cinfo.setSvrIp(newConfMsg.getServerIp());
        cinfo.setSiteUrl(newConfMsg.getSiteUrl());

        cinfo.setUserUri(newConfMsg.getUserLogUri());
        cinfo.setConfOption(newConfMsg.getOption());
        
        // `confNew` registers the session before the server list is set. Its result is only
        // logged, so the join still proceeds if it fails.
        boolean reg  = conf.confNew(cinfo);
        Logger.info("TupC30D", "confNew " + reg);
        int  ret = conf.setServerIpList(newConfMsg.getServerIp());
        Logger.info("TupC30D","setServerIpList " + ret);
        
        // 设置qos
       CallManager manager = EspaceService.getCallManager();// 其实就是call的一个管理者
       // DSCP marking is applied only when a call manager exists; channel codes 1, 2 and 3 carry
       // the audio, video and data values in that order.
       if (manager != null)
       {
          //获取语音、视频、数据的DSCP
           VOIPConfigParamsData config = manager.getVoipConfig();
           ret = conf.setQos(1, config.getAudioDSCP());//设置语音的DSCP
           Logger.info("TupC30D","setQos audio " + ret);
           
           ret = conf.setQos(2, config.getVideoDSCP());
           Logger.info("TupC30D","setQos video " + ret);
           
           ret = conf.setQos(3, config.getDataDSCP());
           Logger.info("TupC30D","setQos data " + ret);
       }
    }
    
    /**
     * Returns null before the first heartbeat tick and after `releaseConf`.
     */
    public ConfInstance getConf()
    {
        return conf;
    }
    
    /**
     * it will be called by heart beat thread
     */
    private void releaseConf()
    {
        // Runs on the timer thread inside the timer's own task. Cancelling the timer stops future
        // ticks while this call finishes. The SDK exits and SVN stops before the native session is
        // released, and the references are cleared last.
        Logger.info("TupC30D", "release conf begin");
        isRelease  = false;
        stopHeartBeat();
        Conference.getInstance().exitSDK();
        if(SVNUtil.getInstance().isSVNTunalOk())
        {
            Logger.info("TupC30D", "stop SVN");
            stopSvnNet();
        }
        
        conf.confRelease();
        
        confNotification = null;
        if(newConfMsg!=null){
            newConfMsg.clear();
            newConfMsg = null;
        }
        conf = null;
        Logger.info("TupC30D", "release conf end");
    }

    /**
     * Only requests release; the next timer tick performs it through `releaseConf`.
     */
    public void clear()
    {
        isRelease  = true;
    }
    //即时消息 
    public int sendMsg(ConfInstantMsg msg)
    {
        // 会话内发送消息 
       return conf.chatSendMsg(0,0,msg.getContent());
    }
    
    /**
     * Registers annotation support once per join, and only for component values 1, 2 or 512, using
     * the annotation resource path from the join parameters. Other values return without touching
     * `annoAsInit`.
     */
    public void handRegAndInitAnno(int value)
    {
        Logger.beginDebug("eSpaceService")
        .p("value:" + value).end();
        switch (value)
        {
            case 1:
            case 2:
            case 512:
            {
                if(!annoAsInit)// annoAsInit == false
                {
                    annoAsInit = true;
                    conf.annotRegCustomerType(value);
                    conf.annotInitResource(newConfMsg.getAnnoPath(), value);
                }
                break;
            }
            default:
            {return;}
        }
    }
    
    /**
     * The device list is not returned here; the result presumably arrives later as video device
     * events (2003) handled in `handleMedia`.
     */
    public boolean getVideoDeviceInfo()
    {
        int nRet = conf.videoGetDeviceInfo();
        return (nRet == 0);
    }
    
    /**
     * 設置視頻參數
     */
    public boolean setVideoParam(SetVideoParamMsg msg)
    {
        // The device id, resolution and frame rate come from the message, and the final argument
        // is fixed at 0.
        int nRet = conf.videoSetParam(msg.getDeviceId(),
                                      msg.getxResolution(),
                                      msg.getyResolution(),
                                      msg.getFrameRate(),
                                      0);
        Logger.beginDebug("eSpaceService")
        .p("nRet:" + nRet)
        .end();
        return (nRet == 0);
    }
    
    /**
     * Unlike the boolean wrappers, this returns the raw native code, where 0 means success.
     */
    public int openVideo(long deviceId)
    {
        return conf.videoOpen(deviceId);
    }
    
    /**
     * Closes the device with the flag fixed to `false`, and returns the raw native code.
     */
    public int closeVideo(long deviceID)
    {
        return conf.videoClose(deviceID, false);
    }
    
    /**
     * Passes the rotation straight through; the success test is the usual code 0.
     */
    public boolean setVideoCaptureRotate(long userid,long deviceId,int rotate)
    {
        int nRet =conf.videoSetCaptureRotate(userid, deviceId, rotate);
        Logger.beginDebug("eSpaceService")
        .p("nRet:" + nRet)
        .end();
        return (nRet == 0);
    }

    //视频附加，先尝试大码，失败再用小码
    public boolean attachVideo(AttachVideoMsg msg)
    {
        // The high stream (1) is requested first. A non-zero result triggers a second request for
        // the low stream (0) with the same user, device, window and mode, and success is judged on
        // the last attempt.
        int nRet = conf.videoAttach(msg.getUserId(),// userid
                                    msg.getDeviceId(), // 设备ID
                                    msg.getRemotewndindex(), // remote window index
                                    1,  // 大码
                                    msg.getShowMode().value());// mode
        Logger.beginDebug("eSpaceService")
        .p("high nRet:" + nRet)
        .end();
        
        if(nRet!=0)
        {
            nRet = conf.videoAttach(msg.getUserId(),// 用户id 
                                    msg.getDeviceId(), // 设备id 
                                    msg.getRemotewndindex(),// remote window index
                                    0, // low
                                    msg.getShowMode().value());
        }
        Logger.beginDebug("eSpaceService")
        .p("low nRet:" + nRet)
        .end();
        return (nRet == 0);
    }
    
    /**
     * 视频分离
     */
    public boolean detachVideo(long userid, long deviceid, int index, boolean leavechannel)
    {
        // `leavechannel` is forwarded unchanged to the native detach.
        int nRet = conf.videoDetach(userid, deviceid, index, leavechannel);
        Logger.beginDebug("eSpaceService")
        .p("nRet:" + nRet)
        .end();
        return (nRet == 0);
    }
    
    /**
     * Drives the whole session lifecycle. `joinConf` replaces it, and `releaseConf` or a new
     * `joinConf` cancels it through `stopHeartBeat`.
     */
    private Timer timerHeartBeat = null;
    
    /**
     * Resetting all three flags and cancelling any earlier timer before scheduling means a
     * repeated join starts clean: old leave or release requests are dropped and only one timer
     * ticks.
     */
    public void joinConf(NewConfMsg msg)
    {
        newConfMsg = msg; //保存相关会议信息
        isNew = true;
        isRelease = false;
        mLeaveConf = false;
        stopHeartBeat();
        timerHeartBeat = new Timer("ConferenceHeartBeat"); //无限循环的会议心跳定时器，10ms
                                            //定时检查是否需要创建并加入会议、是否退出会议、是否释放会议
        timerHeartBeat.scheduleAtFixedRate(new TimerTask()
        {
            // The order within a tick matters. Initialisation and join come first, then the
            // heartbeat, then the leave, then the release, so a leave and a release raised
            // together produce `confLeave` before the session is freed.
            public void run()
            {   //isNew 标志位，首次执行时初始化并加入会议
                if (isNew)// isNew == true;
            {   // 之后不再进入此操作
                    isNew = false;
                    annoAsInit = false;
                    Logger.info("TupC30D", "init");
                    // Log and temp paths and camera names are given to the SDK before `initSDK`,
                    // and the session is created by `newConf` after it.
                    Conference.getInstance().setPath(msg.getConfLogPath(), msg.getConfTempDir());
                    Conference.getInstance().setCaneraName(msg.getCameraBack(), msg.getCameraFront());
                    Conference.getInstance().initSDK(false, msg.getDeviceType());
                    newConf();
                    // create session should happen before SVN start
                    if (CommonVariables.getIns().isEnableSVN())
                    {
                        if(SVNUtil.getInstance().isSVNTunalOk())
                        {
                            Logger.info("TupC30D", "start SVN");
                            startSvnNet();
                        }
                    }     
                    // The join result is only logged here; success or failure reaches the listener
                    // through event 1001 in `handleControl`.
                    int ret = conf.confJoin();
                    Logger.info("TupC30D", "confJoin " + ret);
                }
                heartBeat();
                if (mLeaveConf)
                {
                    // Without a session the leave flag stays set and is checked again on each
                    // tick.
                    if (conf != null)
                    {
                        Logger.info("TupC30D", "do leaveConf");
                        mLeaveConf = false;
                        conf.confLeave();//离开会议
                    }
                }
                if(isRelease)//离开会议后的处理
                {
                    releaseConf();
                }
            }
        }, 0, 10);
    }
    
    // 启动SVN网络
    private void startSvnNet()
    {
        // The log path for the SVN start message depends on whether the service instance exists
        // (see `getAbsoluteLogFilePath`).
        boolean notNull = (EspaceService.getService()!=null);
        String path = getAbsoluteLogFilePath(notNull);
        StartSvnNetMsg startSvnNetMsg = new StartSvnNetMsg(path);
        Conference.getInstance().confStartSvnNet(startSvnNetMsg.toXML());
        
        if(conf!=null)
        {
            String address = SVNUtil.getIpAddress();
            // The local tunnel address string is converted to a long before it is passed to the
            // session, together with fixed empty and zero arguments.
            long ip = DeviceManager.parserIPtoLong(address);
            conf.startSvnNet("", 0, "", "", ip);
        }
    }
    
    /**
     * get log file path
     * @param serviceExist
     * @return
     */
    public String getAbsoluteLogFilePath(boolean serviceExist){
        String path;
        // With the service present the path is the application directory plus the relative
        // fast-log path, and that directory is created. Otherwise the SD card path is returned
        // without any directory creation.
        if(serviceExist){
            File file = ConfigInfo.getApplicationFile();
            path = file.getAbsolutePath()+CommonVariables.getIns().getFastLogRelativePath();
            createDir(path);
        }
        else{
            path = FileUtil.getSdcardPath();
        }
        return path;
    }
    
    /**
     * create directory
     * @param path
     */
    private void createDir(String path)
    {
        if(path == null){
            return;
        }
        File dir = new File(path);
        // `mkdirs` is attempted when the path is missing or is a regular file; an existing
        // directory is left alone. Failure is only logged and not reported to the caller.
        if( (dir.isFile() || !dir.exists()) && !dir.mkdirs())
        {
            Logger.error("eSpaceService", "create dir failed.");
        }
    }
    
    private void stopSvnNet()
    {
        // Stops the SDK-level tunnel first, then the session-level one when a session still
        // exists.
        Conference.getInstance().confStopSvnNet();
        if(conf!=null){
            conf.stopSvnNet();
        }
        
    }
    
  //会议心跳 
    private void heartBeat()
    {
        // Skipped until `newConf` creates the session and after release, since both the init tick
        // and the release path run on this same thread.
        if(conf!=null)
        {
            conf.confHeartBeat();
        }
        
    }
    
    // 停止心跳定时器
    private void stopHeartBeat()
    {
        
        // Safe to call repeatedly: the field is cleared after cancelling, so a second call does
        // nothing.
        if (timerHeartBeat != null)
        {
            timerHeartBeat.cancel();
            timerHeartBeat = null;
        }
    }

    /**
     * Copies the extended user info into the common member message. The user URI also fills the
     * bind number, and the role is set by each caller from the event's second value.
     */
    private CommonMemberInfoMsg transCommonMemberInfoMsg(ConfExtendUserInfoMsg infoMsg)
    {
        CommonMemberInfoMsg userMsg = new CommonMemberInfoMsg();
        // user 
        userMsg.setUserId(infoMsg.getUserid());
        userMsg.setUserUri(infoMsg.getUserUri());
        
        userMsg.setBindNum(infoMsg.getUserUri());
        userMsg.setUserName(infoMsg.getUserName());
        userMsg.setCapability(infoMsg.getUserCapability());
        userMsg.setOsType(infoMsg.getOsType());
        userMsg.setDeviceType(infoMsg.getDeviceType());
        
        return userMsg;
    }

    /**
     * 处理网络状态与终端用户相关消息
     */
    boolean handlePhone(ConfMsg msg,ConfExtendMsg extendMsg)
    {
        // Each handler returns `true` only when it recognised the event type, so `confMsgNotify`
        // can stop there. Here 1022 and 1023 report network loss and recovery, and 1201, 1215,
        // 1202 and 1208 cast the extended message to phone info.
        switch (msg.getMsgType())
        {   
            // 网络中断，通知业务层
            case 1022:
            {
                confNotification.onNetBroken();
                break;
            }
            case 1023:
            {
                confNotification.onNetReconnect();
                break;
            }
            case 1201://终端用户加入会议
            case 1215:
            {
                ConfExtendPhoneInfoMsg msgStruct = (ConfExtendPhoneInfoMsg)extendMsg;
                onIPPhoneJoin(msgStruct);
                break;
            }
            case 1202://终端用户离开会议
            {
                ConfExtendPhoneInfoMsg msgStruct = (ConfExtendPhoneInfoMsg)extendMsg;
                onIPPhoneLeave(msgStruct);
                break;
            }
            case 1208:
            {
                ConfExtendPhoneInfoMsg msgStruct = (ConfExtendPhoneInfoMsg)extendMsg;
                confNotification.onBindPhoneUser(msgStruct);
                break;
            }
            default:
            {
                return false;
            }
        }
        return true;
    }
    
    /**
     * 用户操作相关 
     */
    boolean handleUser(ConfMsg msg,ConfExtendMsg extendMsg)
    {
        // User events that carry member details cast the extended message to
        // `ConfExtendUserInfoMsg`; 1112 casts it to user data instead. 1113 and 1114 build the
        // member only from the user id in the first value.
        switch (msg.getMsgType())
        {
            case 1101:
            {
                confNotification.onHosterChanged(msg.getnValue2());
                break;
            }
            case 1105:
            {
                confNotification.onPresenterChanged(msg.getnValue2());
                break;
            }
            case 1109:
            {
                ConfExtendUserInfoMsg infoMsg = (ConfExtendUserInfoMsg)extendMsg;
                CommonMemberInfoMsg userMsg = transCommonMemberInfoMsg(infoMsg);
                Logger.debug("eSpaceService",userMsg.toString());
                userMsg.setRole((int)msg.getnValue2());
                // Members with capability bit 0x100000 (equal to `IMCC_USERDEVICE_H323_MCU`) are
                // not announced as entering.
                if (0 != (userMsg.getCapability() & 0x100000L))
                {
                    Logger.info("eSpaceService", "user enter break");
                    break;
                }
                confNotification.onMemberEnter(userMsg);
                break;
            }
            case 1110:
            {
                ConfExtendUserInfoMsg infoMsg = (ConfExtendUserInfoMsg)extendMsg;
                CommonMemberInfoMsg userMsg = transCommonMemberInfoMsg(infoMsg);
                userMsg.setRole((int)msg.getnValue2());
                confNotification.onMemberLeave(userMsg);
                break;
            }
            case 1111:
            {
                ConfExtendUserInfoMsg infoMsg = (ConfExtendUserInfoMsg)extendMsg;
                CommonMemberInfoMsg userMsg = transCommonMemberInfoMsg(infoMsg);
                userMsg.setRole((int)msg.getnValue2());
                // modify extra info - role
                ConferenceHandler.parseExtraUserInfo(infoMsg.getUserInfo(), userMsg);
                if (0 != (userMsg.getCapability() & 0x100000L))
                {
                    break;
                }
                // A first value of 0 on a modify event marks the change as a kick-off for the
                // listener.
                if (msg.getnValue1() == 0)
                {
                    userMsg.setModifyType(MeetingCommonParam.UserInfoModifyType.KickOff);
                }
                confNotification.onMemberInfoModified(userMsg);
                break;
            }
            case 1112:
            {
                ConfExtendUserDataMsg rawData = (ConfExtendUserDataMsg)extendMsg;
               
                SendUserDataNotifyMsg sendMsg = new SendUserDataNotifyMsg();
                sendMsg.setUserId(rawData.getFromuserid());
                sendMsg.setData(rawData.getUserData());
                sendMsg.setMsgType(rawData.getMsgtype());
                
                confNotification.onReceiveUserMsgData(sendMsg);
                break;
            }
            case 1113:
            {
                CommonMemberInfoMsg userMsg = new CommonMemberInfoMsg(msg.getnValue1());
                confNotification.onMemberOffLine(userMsg);
                break;
            }
            case 1114:
            {
                CommonMemberInfoMsg userMsg = new CommonMemberInfoMsg(msg.getnValue1());
                // The capability is checked on a message built only from the user id, so it holds
                // whatever the constructor sets.
                if (0 != (userMsg.getCapability() & 0x100000L))
                {
                    break;
                }
                confNotification.onMemberReConnected(userMsg);
                break;
            }
            default:
            {
                return false;
            }
        }
        return true;
    }
    
    /**
     * @param msg
     */
    boolean handleMedia(ConfMsg msg,ConfExtendMsg extendMsg)
    {
        // Event 2001 reports a video switch with the state in the first value, the user in the
        // second and the device in the extended message. 2003 reports device add or remove through
        // `onVideoDeviceInfoChange`. The remaining cases forward the first value.
        switch (msg.getMsgType())
        {
            case 2001:
            {
                ConfExtendVideoParamMsg fromMsg = (ConfExtendVideoParamMsg)extendMsg;
                int state = msg.getnValue1();
                long userid = msg.getnValue2();
                long deviceid = fromMsg.getDeviceId();
                VideoSwitchOnNotifyMsg toMsg = new VideoSwitchOnNotifyMsg(state, userid, deviceid);
                Logger.debug("eSpaceService",toMsg.toString());
                confNotification.onVideoSwitchOn(toMsg);
                break;
            }
            case 2003:
            {
                ConfExtendVideoDeviceInfoMsg fromMsg = (ConfExtendVideoDeviceInfoMsg)extendMsg;
                // The device status from the extended message is kept as the orientation of the
                // device info.
                VideoDeviceInfo toMsg = new VideoDeviceInfo(fromMsg.getUserId(),fromMsg.getDeviceId(),fromMsg.getDeviceName());
                // current LCD state
                toMsg.setOrientation(fromMsg.getDeviceStatus());
                onVideoDeviceInfoChange(msg.getnValue1(), toMsg);
                break;
            }
            case 2009:
            {
                confNotification.onReceiveVideoMaxOpenNumber(msg.getnValue1());
                break;
            }
            case 2408:
            {
                // Only the arrival of a chat message is signalled; no message content is passed.
                confNotification.onReceiveChatMsg(null);
                break;
            }
            case 2707:
            {
                confNotification.onReceiveAudioMuteAction(msg.getnValue1());
                break;
            }
            case 2708:{
                confNotification.onSetMaxOpenAudioDevice(msg.getnValue1());
                break;
            }
            case 2712:{
                confNotification.onOpenMic(msg.getnValue1());
                break;
            }
            default:
            {
                return false;
            }
        }
        return true;
    }

    /**
     * @param msg 共享处理
     */
    boolean handleShare(ConfMsg msg,ConfExtendMsg extendMsg)
    {
        // Share events mostly forward values. 2205 and 2805 with a non-zero id set the document or
        // whiteboard current page to the reported id and page through the session.
        switch (msg.getMsgType())
        {
            case 2111:
            {
                confNotification.onDesktopDataRecv();
                break;
            }
            case 2121:
            {
                handleShareState(msg.getnValue1(), (int)msg.getnValue2());
                break;
            }
            case 2122:
            {
                // Only the first value 1 with an extended message is forwarded; other actions are
                // consumed silently. The member change is reported with a fixed first argument of
                // 2.
                if (msg.getnValue1() == 1 && extendMsg != null)
                {
                    ConfExtendAsSessionMsg fromMsg = (ConfExtendAsSessionMsg)extendMsg;
                    long userid = fromMsg.getUserid();
                    confNotification.onSharedMemberChanged(2, (int)msg.getnValue2(), userid);
                   
                }
                break;
            }
            case 2205:
            {
                if (0 != msg.getnValue1())
                {
                    //msg.nValue1类型->doc Type(暂时,其实是docID)
                    setDSCurrentPage(msg.getnValue1(), (int)msg.getnValue2());
                }
                break;
            }
            case 2210:
            {
                confNotification.onDocPageChange(msg.getnValue1());
                break;
            }
            case 2805:
            {
                if (0 != msg.getnValue1())
                {
                    setWBCurrentPage(msg.getnValue1(), (int)msg.getnValue2());
                }
                break;
            }
            case 2808:
            {
                confNotification.onWhiteBoardChange();
                break;
            }
            default:
            {
                return false;
            }
        }
        return true;
    }
    
    
    /**
     * 入参有两个 mgw层事件数据和业务层接口数据结构。
     */
    public void confMsgNotify(ConfMsg msg,ConfExtendMsg extendMsg)
    {
        // Dispatch order: phone, user, media, share, then control. An event is handled by the
        // first group whose switch lists its type, and anything unknown ends in `handleControl`'s
        // default, which ignores it.
        Logger.info("eSpaceService", msg.toString());//打印信息
    
        if(handlePhone(msg, extendMsg)){
            return;         
        }
        if(handleUser(msg, extendMsg)){
            return;         
        }
        if(handleMedia(msg,extendMsg)){ 
            return;         
        }
        if(handleShare(msg, extendMsg)){
            return;         
        }
        handleControl(msg, extendMsg);
    }
    

    /**
     * 会议控制类事件处理
     */
    private void handleControl(ConfMsg msg, ConfExtendMsg extendMsg) {
        // The first value usually carries the result or the new state. 1031 instead reads the
        // loaded component from the second value, and 1041 maps a first value of 1 to `true`.
        switch (msg.getMsgType())
        {
            case 1001:
            {
                // A result of 0 (`JOIN_CONF_RESULT_SUCCEED`) loads components and sets the phone
                // config before the listener hears of the join, so component-loaded events follow
                // a successful join.
                if (0 == msg.getnValue1())
                {
                    loadComponent();
                    setPhoneConfig();
                }
                confNotification.onJoinConfResponse(msg.getnValue1());
                break;
            }
            case 1002:
            {
                confNotification.onConfTerminate();
                break;
            }
            case 1003:
            {
                confNotification.onKickout(msg.getnValue1());
                break;
            }
            case 1004:
            {
                confNotification.onComponentChange(msg.getnValue1());
                break;
            }
            case 1005:
            {
                confNotification.onUpdateParam(ConferenceHandler.parseAttendeePrivilegeMsg(msg.getnValue1()));
                break;
            }
            case 1006:
            {
                confNotification.onConfModelUpdate(msg.getnValue1());
                break;
            }
            case 1008:
            {
                handleMsgUpdate((ConfExtendParamMsg)extendMsg);
                break;
            }
            case 1012:
            {
                confNotification.onConfLock(msg.getnValue1());
                break;
            }
            case 1031:
            {
                confNotification.onComponentLoaded((int)msg.getnValue2());
                // The listener is told first, and then the same component value decides whether
                // annotations are registered.
                handRegAndInitAnno((int) msg.getnValue2());
                break;
            }
            case 1041:
            {
                confNotification.onMuteAllConfPhone(msg.getnValue1() == 1);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Does nothing without a session. The new presenter name is XML-escaped so it cannot break the
     * query markup, the old-presenter element is always sent empty, and the message goes out with
     * type code 7.
     */
    public void broadcastPresidentChange(String newPresentor)
    {
        if (conf == null) return ;
        
        StringBuilder sb = new StringBuilder();
        sb.append("<query xmlns=\"dconf:presentorchange\">");
        sb.append("<old-presentor></old-presentor>");
        sb.append("<new-presentor>");
        sb.append(StringUtil.escapeXml(newPresentor));
        sb.append("</new-presentor>");
        sb.append("</query>");
        Logger.info("TupC30D","phoneSendMsgToMGW present change#" + newPresentor);
        conf.phoneSendMsgToMGW(7, sb.toString());
    }
    
    /**
     * Same shape as the presenter broadcast but in the chairman namespace. The builder size of 120
     * is only an initial capacity, and longer names still fit.
     */
    public void broadcastHostChange(String newChairman)
    {
        if (conf == null) return ;
        StringBuilder sb = new StringBuilder(120);
        sb.append("<query xmlns=\"dconf:chairmanchange\">");
        sb.append("<old-chairman></old-chairman>");
        sb.append("<new-chairman>");
        sb.append(StringUtil.escapeXml(newChairman));
        sb.append("</new-chairman>");
        sb.append("</query>");
        Logger.info("TupC30D","phoneSendMsgToMGW host change#" + newChairman);
        conf.phoneSendMsgToMGW(7, sb.toString());
    }
}
