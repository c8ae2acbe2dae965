/*
 * Drives voice and video calling by turning settings held in voipConfig into tagged parameter
 * strings, sending them through executeCommand or broadcastCommand, and reading results back by
 * tag with StringUtil. Registration is scheduled on registerHandler and carried out by the
 * SIPRegister. Later notifications change the shared registration state, registerID and the retry
 * delay. Notifications enter through notifyCallback and are queued on a single-thread executor.
 * They are routed by component id to a processor that may update the calls map or build an
 * EventData, then passed to each registered IpCallNotification listener. A call session stays in
 * the calls map from a successful outgoing call or an incoming-call notification until a release
 * notification or removeCallSession drops it.
 */
package com.huawei.voip;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.huawei.common.CommonVariables;
import com.huawei.common.ResponseCodeHandler;
import com.huawei.conference.ConferenceBase;
import com.huawei.conference.ConferenceFactory;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.module.SDKConfigParam;
import com.huawei.service.eSpaceService;
import com.huawei.utils.DeviceManager;
import com.huawei.utils.SVNUtil;
import com.huawei.utils.ServiceFeature;
import com.huawei.utils.StringUtil;
import com.huawei.voip.data.AudioMediaEvent;
import com.huawei.voip.data.DeviceStatus;
import com.huawei.voip.data.EarpieceMode;
import com.huawei.voip.data.EventData;
import com.huawei.voip.data.SipMessageParser;
import com.huawei.voip.data.VOIPConfigParamsData;
import com.huawei.voip.data.VideoCaps;
import com.huawei.voip.data.VoiceMailNotifyData;
import com.huawei.voip.data.VoiceQuality;

import dorranex.Common;
import dorranex.UniSwitch;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * VOIP  call management Funcions,  execute Call Command, register,
 * 
 */
public class CallManager implements UniSwitchCallBack
{
    
    /**
     * Registration state, read and written through the SIPRegister. sendRregisterRequest sets
     * REGISTING before it sends. A zero result in the registration notification sets REGISTED. A
     * failed request, a non-zero result, a Terminate refresh state or an unregister request puts
     * it back to UNREGISTE.
     */
    public enum State
    {
        /**
         * SIP unregisted
         */
        UNREGISTE,
        /**
         * SIP registing
         */
        REGISTING,
        /**
         * SIP registed
         */
        REGISTED
        
    }
    
    private UniSwitch us = null;
    
    private VOIPConfigParamsData voipConfig = new VOIPConfigParamsData(null);
    
    /**
     * Call sessions keyed by call id. The map is concurrent because the notification thread and
     * public callers both read and change it. Entries are added by makeCall, playVoiceMail and
     * incoming-call notifications, and removed by release notifications and removeCallSession.
     */
    private Map<String, CallSession> calls = null;
    
    /**
     * Built with no Looper argument, so it posts to the Looper of the thread that constructs this
     * manager. Every registration attempt and each unregister acknowledgement runs on that thread.
     */
    private Handler registerHandler = new Handler();
    
    /**
     * Delay in milliseconds used instead of the normal delay when the server type is one of the
     * two names checked in register.
     */
    private static final int HWUC_DELAY = 5000;
    
    /**
     * Base delay in milliseconds. It is used for a delayed register and is the value
     * register_wait_time starts from and is reset to.
     */
    private static final int REGISTER_DELAY = 3000;
    
    
    private SIPRegister sipRegister = new SIPRegister(this);
    
    /**
     * Id taken from the register command's reply, then overwritten by the id in the register
     * notification. sendUnRegisterRequest needs it; while it is null no unregister command is
     * sent.
     */
    private String registerID;
    
    /**
     * Retry delay for the next failed registration. reRegister multiplies it by three, and a
     * successful registration notification resets it.
     */
    private int register_wait_time = REGISTER_DELAY;
    
    /**
     * for making log not too much 记录网络事件出现的次数
     */
    private int countNetQuality = 0;
    
    /**
     * for making log not too much 记录网络事件出现的次数
     */
    private int countVideoNetinfo = 0;
    
    /**
     * for making log not too much 记录网络事件出现的次数
     */
    private int countFramesize = 0;
    
    /**
     * for making log not too much 记录网络事件出现的次数
     */
    private int countMediaNetinfo = 0;
    
    /**
     * for making log not too much 记录设备状态事件出现的次数
     */
    private int countDevice = 0;
    
    /**
     * for making log not too much 记录mos状态事件出现的次数
     */
    private int countMos = 0;
    
    /**
     * for making log not too much 记录网络事件出现的次数超过设置的最大打印值则打印相应的网络日志
     */
    private final int conutNum = 20;
    
    /**
     * Cleared by unRegister and when the unregister acknowledgement notification arrives. Any
     * other writer goes through the public setter.
     */
    private boolean isWaitingUnRegisterAck = false;
    
    public VOIPConfigParamsData getVoipConfig()
    {
        return voipConfig;
    }
    
    /**
     * Copy-on-write list, so dispatch in handlerFastCallBack iterates a snapshot. Listeners may
     * register or unregister during a callback without a ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<IpCallNotification> mCallNofiticationListeners;
    
    /**
     * The executor has one thread, so queued notifications are handled one at a time in the order
     * notifyCallback received them.
     */
    public CallManager()
    {
        calls = new ConcurrentHashMap<String, CallSession>();
        mCallNofiticationListeners = new CopyOnWriteArrayList<IpCallNotification>();
        us = new UniSwitch(this);
        fastCallBackThreadPool = Executors.newSingleThreadExecutor();
    }
    
    private SIPRegister getSipRegister()
    {
        return sipRegister;
    }
    
    public boolean isWaitingUnRegisterAck()
    {
        return isWaitingUnRegisterAck;
    }
    
    public void setWaitingUnRegisterAck(boolean isWaitingUnRegisterAck)
    {
        this.isWaitingUnRegisterAck = isWaitingUnRegisterAck;
    }
    
    /**
     * Ignores null and listeners already present, so each listener is notified at most once per
     * event.
     */
    public synchronized void registerNofitication(IpCallNotification listener)
    {
        if (listener != null && !mCallNofiticationListeners.contains(listener))
        {
            mCallNofiticationListeners.add(listener);
        }
    }
    
    /**
     * Passing null removes every listener and also shuts down the notification executor. After
     * that, notifyCallback handles events on the caller's thread instead of queuing them.
     */
    public synchronized void unRegisterNofitication(IpCallNotification listener)
    {
        if (listener == null && !fastCallBackThreadPool.isShutdown())
        {
            try
            {
                fastCallBackThreadPool.shutdown();
            }
            catch (Exception e)
            {
                Logger.beginError("eSpaceService").end();
            }
        }
        if (listener != null)
        {
            mCallNofiticationListeners.remove(listener);
        }
        else
        {
            Logger.beginDebug("eSpaceService")
                    .p("CallManager remove all CallBack")
                    .end();
            mCallNofiticationListeners.clear();
        }
    }
    
    public UniSwitch getUs()
    {
        return us;
    }
    
    public State getStatus()
    {
        return sipRegister.getStatus();
    }
    
    /**
     * Sends the call configuration built from voipConfig and returns the raw reply string without
     * parsing it.
     */
    public String configCall()
    {
        String strParam = voipConfig.getConfigCallParams();
        
        String strRet = executeCommand("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}", 1, strParam);
        return strRet;
    }
    
    /**
     * Sends the media configuration first and then the audio capabilities. The returned string is
     * the reply to the audio-capabilities command, not the media one.
     */
    public String configMedia()
    {
        String strRet;
        
        // The media parameters vary with whether this ability is enabled.
        boolean isSupport2833 =ServiceFeature.isSupport(SDKConfigParam.Ability.VOIP_2833);
        String params = voipConfig.getConfigMediaParams(isSupport2833);
        strRet = executeCommand("{9738FC28-424D-4a18-BA87-FCB19C629A14}", 1, params);
        
        strRet = setAudioCaps();
        
        // Default video capabilities are pushed only when the video ability is enabled. Their
        // reply is not part of the return value.
        if (ServiceFeature.isSupport(SDKConfigParam.Ability.VOIP_VIDEO))
        {
            setVideoCaps(voipConfig.getSetVideoCapParam(1, 0, null));
        }
        
        return strRet;
    }
    
    /**
     * Passes the requested route through voipConfig's parameter builder and returns the raw reply.
     */
    public String setAudioRoute(int audioSwitch)
    {
        String strRet = executeCommand("{9738FC28-424D-4a18-BA87-FCB19C629A14}", 74, voipConfig.getAudioRouteParam(audioSwitch));
        return strRet;
    }
    
    /**
     * getAudioRoute
     * 
     * @return int (-1：代表非正常结果，否则为音频路由)
     */
    public int getAudioRoute()
    {
        // Starts at -1 and stays -1 when the reply has no ret tag. A non-zero ret value is
        // returned unchanged, so callers cannot tell it apart from a route value.
        int result = -1;
        String strRet = executeCommand("{9738FC28-424D-4a18-BA87-FCB19C629A14}", 75, "");
        result = StringUtil.findIntElement(strRet, "<ret>", "</ret>", -1);
        // When ret is 0, audio-route is read. If that is also 0, detail-earpiece-route is returned
        // instead. Example: ret 0, audio-route 0, detail-earpiece-route 2 gives 2.
        if (result == 0)
        {
            result = StringUtil.findIntElement(strRet, "<audio-route>", "</audio-route>", 0);
            // 结果为0时，再读取详细的听筒路由
            if (result == 0)
            {
                result = StringUtil.findIntElement(strRet, "<detail-earpiece-route>", "</detail-earpiece-route>", 0);
            }
        }
        return result;
    }
    
    /**
     * Same pattern as getAudioRoute. The result is -1 without a ret tag, the ret value when it is
     * non-zero, and otherwise the status tag with 0 as its default.
     */
    public int getDeviceStatus()
    {
        int result = -1;
        String strRet = executeCommand("{9738FC28-424D-4a18-BA87-FCB19C629A14}", 78, "");
        result = StringUtil.findIntElement(strRet, "<ret>", "</ret>", -1);
        if (result == 0)
        {
            result = StringUtil.findIntElement(strRet, "<status>", "</status>", 0);
        }
        return result;
    }
    
    /**
     * startCallRinging
     * <p/>
     * 
     * @param fileName
     * @param loops
     * @return int
     */
    public int startCallRinging(String fileName, int loops)
    {
        // The reply's handle identifies this ringing so stopCallRinging can end it.
        String strRet =
                executeCommand("{9738FC28-424D-4a18-BA87-FCB19C629A14}",
                        40,
                        voipConfig.getCallRingingParam(fileName, loops));
        // -1 when the reply carries no handle tag.
        int handle =
                StringUtil.findIntElement(strRet,
                        "<handle>",
                        "</handle>", -1);
        
        return handle;
    }
    
    /**
     * stopCallRinging
     * 
     * @param handle
     * @return int
     */
    public int stopCallRinging(int handle)
    {
        
        String strRet =
                executeCommand("{9738FC28-424D-4a18-BA87-FCB19C629A14}",
                        41,
                        voipConfig.getStopCallRingingParam(handle));
        // -1 when the reply carries no ret tag, otherwise the ret value.
        int result =
                StringUtil.findIntElement(strRet,
                        "<ret>", "</ret>",
                        -1);
        
        return result;
    }
    
    public int setVideoControl(String sessionId, int operation, int module)
    {
        String strRet = executeCommand("{9738FC28-424D-4a18-BA87-FCB19C629A14}", 24, voipConfig.getVideoControlParam(sessionId, operation, module));
        // -1 when the reply has no ret tag.
        int result = StringUtil.findIntElement(strRet, "<ret>", "</ret>", -1);
        return result;
    }
    
    /**
     * Returns null without sending anything when caps is null.
     */
    public String setVideoCaps(VideoCaps caps)
    {
        if (null != caps)
        {
            // The QoS value comes from voipConfig's DSCP setting, and it must be set before the
            // parameter string is built so the string includes it.
            caps.setQos(voipConfig.getVideoDSCP());
            String param = caps.getVideoCapsParams();
            
            String strRet =
                    executeCommand("{9738FC28-424D-4a18-BA87-FCB19C629A14}",
                            5, param);
            return strRet;
        }
        return null;
    }
    
    /**
     * Changes the caps object passed in and returns that same object. Frame size, frame rate and
     * data rate are picked from four sets of settings: hardware or software codec, each for P2P or
     * MCU.
     */
    public VideoCaps resetVideoCaps(VideoCaps caps, boolean isMcu)
    {
        boolean isHardCodec = voipConfig.isHardCodec();
        Logger.beginDebug("eSpaceService")
                .p(new StringBuilder("isHardCodec:").append(isHardCodec)
                        .append(",isMcu:").append(isMcu)
                        .toString())
                .end();
        
        // 分别获取软硬编规格信息，根据isMcu值分别对应P2P和MCU会议
        int fs = isHardCodec ? voipConfig.getFrameSizeP2pHard() : voipConfig.getFrameSizeP2pSoft();
        int fr = isHardCodec ? voipConfig.getFrameRateP2pHard() : voipConfig.getFrameRateP2pSoft();
        int dr = isHardCodec ? voipConfig.getDataRateP2pHard() : voipConfig.getDataRateP2pSoft();
        // The P2P values read just above are only defaults; for MCU all three are replaced.
        if (isMcu)
        {
            fs = isHardCodec ? voipConfig.getFrameSizeMcuHard() : voipConfig.getFrameSizeMcuSoft();
            fr = isHardCodec ? voipConfig.getFrameRateMcuHard() : voipConfig.getFrameRateMcuSoft();
            dr = isHardCodec ? voipConfig.getDataRateMcuHard() : voipConfig.getDataRateMcuSoft();
        }
        
        caps.setFramesize(fs);
        caps.setFramerate(fr);
        caps.setDatarate(dr);
        return caps;
    }
    
    public String getVideoCaps()
    {
        String strRet =
                executeCommand("{9738FC28-424D-4a18-BA87-FCB19C629A14}",
                        3, "");
        return strRet;
    }
    
    /**
     * Reads the video capabilities and records in voipConfig whether hardware coding is on. The
     * flag becomes true only if the text found between hardcodec= and >H264 equals 1, with or
     * without double quotes.
     */
    public void checkHardCodec()
    {
        String ret = getVideoCaps();
        String str = StringUtil.findStringElement(ret, "hardcodec=", ">H264");
        // If the extracted text still contains the hardcodec= prefix, it is cut from the equals
        // sign onward before the comparison.
        if (str != null && str.contains("hardcodec="))
        {
            str = str.substring(str.indexOf("="));
        }
        Logger.beginDebug("eSpaceService")
                .p(str)
                .end();
        voipConfig.setHardCodec("\"1\"".equals(str) || "1".equals(str));
    }
    
    /**
     * Returns 0 when no capturer in the capabilities reply matches the given index.
     */
    public int getOrientation(int capturer)
    {
        int orientation = 0;
        String result = getVideoCaps();
        HashMap<String, String> orient = new HashMap<String, String>(0);
        // Collects pairs of capturer index and orientation from the capabilities reply, keyed by
        // index.
        orient = StringUtil.traversalString(result, "capturer index=\"", "\" orientation=\"", "\">",orient);
        Iterator<Map.Entry<String, String>> iter = orient.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            String key = entry.getKey();
            // Keys and values are parsed as decimal integers. The orientation of the entry whose
            // index equals capturer is kept.
            if (capturer==(Integer.parseInt(key))){
                orientation = Integer.parseInt(entry.getValue());
            }
        }
        return orientation;
    }
    
    private String setAudioCaps()
    {
        String strRet =
                executeCommand("{9738FC28-424D-4a18-BA87-FCB19C629A14}",
                        4, voipConfig.getAudioCapsParams());
        return strRet;
        
    }
    
    /**
     * The parameters vary with whether SVNUtil reports its feature enabled and with isBackUp. The
     * raw reply is returned.
     */
    public String loadSettings(boolean isBackUp)
    {
        String params = voipConfig.getLoadSettingParams(SVNUtil.getInstance().isSVNEnable(),isBackUp);
        String strRet = executeCommand("{3F765D68-5BE7-4BF1-A413-A02AF614461B}", 2, params);
        return strRet;
    }

    /**
     * Sends three steps in order: the media settings, the system settings that carry cfgPath as
     * the work directory, and a final command. Only the broadcast's reply is returned.
     */
    String systemInit(final String cfgPath)
    {
        boolean svnFlg = SVNUtil.getInstance().isSVNEnable();
        int useSVNFlg = svnFlg ? 1 : 0;
        // Both the audio and the video flag are 1 when SVNUtil reports its feature enabled and 0
        // otherwise. Example: enabled gives <audio>1</audio> and <video>1</video> inside <media>.
        String strMediaParam =
                new StringBuilder("<media>\r\n<audio>").append(useSVNFlg)
                        .append("</audio>\r\n").append("<video>")
                        .append(useSVNFlg).append("</video>\r\n")
                        .append("</media>").toString();
        executeCommand("{9738FC28-424D-4a18-BA87-FCB19C629A14}",
                73, strMediaParam);
        
        StringBuffer buffer = new StringBuffer();
        buffer.append("<system-settings>\r\n");
        buffer.append(new StringBuilder("<work-dir>").append(cfgPath)
                .append("</work-dir>\r\n").toString());
        buffer.append("</system-settings>");
        String strRet;
        // This step goes through broadcastCommand rather than to a single component id.
        strRet = broadcastCommand(65536, buffer.toString());
        executeCommand("{8836E13D-A307-43DF-8C88-B7783DC728BF}", 2, "");
        return strRet;
    }
    
    /**
     * Sends the same component and function id as the last step of systemInit and returns the raw
     * reply.
     */
    public String systemUninit()
    {
        String ret = "";
        ret = executeCommand("{8836E13D-A307-43DF-8C88-B7783DC728BF}", 2, "");
        return ret;
    }
    
    /**
     * sendRregisterRequest
     * <p/>
     * 
     * @return int
     */
    int sendRregisterRequest()
    {
        // The status is set to REGISTING before the command is sent, so a registration
        // notification that arrives afterwards finds the attempt already marked in progress.
        String params = voipConfig.getRegisterParam();
        sipRegister.setStatus(State.REGISTING);
        String strRet = executeCommand("{8836E13D-A307-43DF-8C88-B7783DC728BF}", 3, params);
        // Kept for later unregistering. The registration notification may replace it.
        registerID = StringUtil.findStringElement(strRet, "<id>", "</id>");
        Logger.beginInfo("eSpaceService")
                .p(new StringBuilder(" VOIP  register  registerID  is  ")
                        .append(registerID).append(",status = ")
                        .append(sipRegister.getStatus()).toString())
                .end();
        // This is only the immediate result of sending. A non-zero value marks the state
        // unregistered and schedules a retry, while the final outcome arrives later as a
        // notification handled in commonProcess.
        int result = StringUtil.getSIPRequestResult(strRet);
        if (result != 0)
        {
            sipRegister.setStatus(State.UNREGISTE);
            reRegister();
        }
        return result;
        
    }
    
    /**
     * sendSubscribe
     * <p/>
     * 
     * @return String
     */
    private String sendSubscribe()
    {
        // Called after a successful registration. Nothing is sent, and null is returned, unless
        // the voice-mail ability is enabled.
        if (ServiceFeature.isSupport(SDKConfigParam.Ability.VOICEMAIL))
        {
            String parm = voipConfig.getSubscribeParam();
            return executeCommand("{C560987C-AD84-40B7-8D17-84583CC090ED}", 2, parm);
        }
        return null;
    }
    
    /**
     * 实施VOIP 注册
     * <p>
     */
    public void register(boolean delay)
    {
        // 如果当前是移动网络且没有申请VOIP 移动网络注册的权限，则VOIP不启动
        boolean is3GConnect =
                DeviceManager.is3GConnect(eSpaceService.getService());
        
        // On a mobile connection, registration goes ahead only if voipConfig grants the non-WiFi
        // ability. Otherwise the call returns without scheduling anything.
        boolean is3GAbility = voipConfig.isNotWIFIAbility();
        if (is3GConnect && !is3GAbility)
        {
            Logger.beginInfo("eSpaceService")
                    .p("No Permission to use VOIP, register discard !  Please check with the  WIFI connection")
                    .end();
            return;
        }
        
        // permission check 只有打开VOIP账户且权限满足条件之后才进行注册
        if (voipConfig.isVoipFlag())
        {
            // For the two server types named here, registration always waits HWUC_DELAY (5000 ms),
            // whatever the delay argument says.
            if ("HUAWEIUC".equalsIgnoreCase(CommonVariables.getIns().getServerType())
                    || "UC1.0".equalsIgnoreCase(CommonVariables.getIns().getServerType()))
            {
                Logger.beginInfo("eSpaceService")
                        .p("HWUC  registerVOIP delay 5 seconds").end();
                registerHandler.postDelayed(registerRunnable, HWUC_DELAY);
                return;
            }
            // Otherwise delay selects REGISTER_DELAY (3000 ms) or an immediate post. In every case
            // the work runs later on registerHandler's thread, not inside this call.
            if (delay)
            {
                Logger.beginInfo("eSpaceService")
                        .p("relogin  registerVOIP delay 3 seconds").end();
                registerHandler.postDelayed(registerRunnable, REGISTER_DELAY);
            }
            else
            {
                registerHandler.post(registerRunnable);
            }
        }
        else
        {
            Logger.beginInfo("eSpaceService")
                    .p("No Permission to use VOIP, register discard !  Please check with the VOIP ability")
                    .end();
        }
    }
    
    /**
     * 停止注册任务并注销VOIP
     * 
     */
    public void unRegister()
    {
        // Clears the waiting flag and removes any pending registration attempt before asking the
        // SIPRegister to unregister, so a queued retry cannot register again afterward.
        setWaitingUnRegisterAck(false);
        stopRegister();
        sipRegister.unRegisterVOIP();
    }
    
    /**
     * Schedules one retry and grows the delay for the next failure. Removing pending callbacks
     * first keeps at most one attempt queued.
     */
    private void reRegister()
    {
        Logger.beginDebug("eSpaceService")
                .p(new StringBuilder("VoIP register failed, Retry after ")
                        .append(register_wait_time / 1000).append(" seconds...")
                        .toString())
                .end();
        
        registerHandler.removeCallbacks(registerRunnable);
        // 延迟重连 looper
        registerHandler.postDelayed(registerRunnable, register_wait_time);
        // 指数退避 延迟重连
        register_wait_time *= 3;
        
        // Traced from 3000 ms: the first retry waits 3 s and the delay becomes 9000, the next
        // waits 9 s and it becomes 27000, and the next waits 27 s and 81000 exceeds the cap, so it
        // resets to 3000. The cycle of 3 s, 9 s and 27 s then repeats.
        if (register_wait_time > 27000)
        {
            // 超过上限后重置等待时间
            register_wait_time = REGISTER_DELAY;
        }
    }
    
    /**
     * sendUnRegisterRequest
     * <p/>
     * 
     * @param noSend
     * @return int
     */
    int sendUnRegisterRequest(boolean noSend)
    {
        // Returns -1 without sending when registerID is null or the state is already UNREGISTE.
        int iRet = -1;
        if (registerID != null)
        {
            String strParam = voipConfig.getUnRegisterParam(registerID, noSend);
            if (sipRegister.getStatus() != State.UNREGISTE)
            {
                String strRet = executeCommand("{8836E13D-A307-43DF-8C88-B7783DC728BF}", 4, strParam);
                // The state is set to UNREGISTE as soon as the command returns, whatever result it
                // reports.
                sipRegister.setStatus(State.UNREGISTE);
                iRet = StringUtil.getSIPRequestResult(strRet);
                Logger.beginInfo("eSpaceService")
                        .p(new StringBuilder(" UnRegisterVOIP  registerId  = ")
                                .append(registerID)
                                .append(", result = ").append(iRet)
                                .toString())
                        .end();
            }
        }
        else
        {
            Logger.beginWarn("eSpaceService").p(
                    " UnRegisterVOIP  registerID  is null ").end();
        }
        return iRet;
    }
    
    /**
     * All component commands go through here and are passed to us. The parameters and the reply
     * are logged only when the platform log level allows DEBUG for the UniSwitch tag.
     */
    public String executeCommand(String comID, int funId, String param)
    {
        if (Log.isLoggable("UniSwitch", Log.DEBUG))
        {
            Logger.beginDebug("UniSwitch")
                    .p(new StringBuilder("executeCommand, funId:").append(funId)
                            .append(",param:").append(param).toString())
                    .end();
        }
        String ret = us.executeCommand(comID, funId, param);
        if (Log.isLoggable("UniSwitch", Log.DEBUG))
        {
            Logger.beginDebug("UniSwitch")
                    .p(new StringBuilder("executeCommand, funId:").append(funId)
                            .append(",result:").append(ret).toString())
                    .end();
        }
        return ret;
    }
    
    /**
     * Passes the function id and parameters to us with no component id and no logging.
     */
    public String broadcastCommand(int funId, String param)
    {
        String ret = us.broadcastCommand(funId, param);
        return ret;
    }
    
    /**
     * Set Log Switch
     * <p/>
     * 
     * @return boolean false if the service is missing or not logged in
     */
    public boolean setLogSwitch()
    {
        // Returns false and sends nothing if the service is missing or login has not succeeded.
        eSpaceService service = eSpaceService.getService();
        if (null == service || !service.isLoginSuccess())
        {
            return false;
        }
        boolean logSwitch = CommonVariables.getIns().getFastLogSwtich();
        String path = new StringBuilder(service.getFilesDir().getAbsolutePath())
                        .append(CommonVariables.getIns().getFastLogRelativePath())
                        .toString();
        // The log switch becomes 1 or 0. The log path is the app's files directory followed by the
        // configured relative path.
        int i = logSwitch ? 1 : 0;
        String params = voipConfig.getLogSwitchParams(path,i);
        broadcastCommand(65540, params);
        return true;
    }
    
    /**
     * sipStackInit
     * <p/>
     * void
     */
    void sipStackInit()
    {
        // Calls us directly, so unlike executeCommand this command is never logged.
        us.executeCommand("{3F765D68-5BE7-4BF1-A413-A02AF614461B}", 1, "");
    }
    
    /**
     * initialize
     * <p/>
     * void
     */
    void initialize()
    {
        // The argument passed to us is whether the kick-off ability is enabled.
        us.subscribeToFast(ServiceFeature.isSupport(SDKConfigParam.Ability.VOIP_KICKOFF));
    }
    
    /**
     * unInitialize
     * <p/>
     * void
     */
    void unInitialize()
    {
        // Passes the same ability flag as initialize.
        us.unSubscribeToFast(ServiceFeature.isSupport(SDKConfigParam.Ability.VOIP_KICKOFF));
    }
    
    /**
     * 用于接收Fast 抛出的消息，交给单线程池处理；线程池已关闭时直接处理
     */
    @Override
    public void notifyCallback(final String comId, final int notifId,
            final String param)
    {
        
        // Normally the notification is queued so that handling runs on the single executor thread,
        // in arrival order. Once the executor is shut down, the notification is handled at once on
        // the calling thread.
        if (!fastCallBackThreadPool.isShutdown())
        {
            try
            {
                // If the executor refuses the task, the notification is logged and dropped, not
                // handled.
                fastCallBackThreadPool.execute(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        handlerFastCallBack(comId, notifId, param);
                    }
                });
            }
            catch (Exception e)
            {
                Logger.beginDebug("eSpaceService").p("Error FastCallBack  DISCARD [").p("comId = ").p(comId).p("  notifId = ").p(Integer.valueOf(notifId)).end();
                Logger.beginError("eSpaceService").p(e).end();
            }
            
        }
        else
        {
            handlerFastCallBack(comId, notifId, param);
        }
        
    }
    
    /**
     * Created in the constructor and shut down only when unRegisterNofitication is called with
     * null.
     */
    private ExecutorService fastCallBackThreadPool;
    
    /**
     * Drops every notification while the service is gone. Otherwise it picks a processor by
     * component id, attaches the raw param to any EventData produced, and passes the result to the
     * listeners.
     */
    private void handlerFastCallBack(String comId, int notifId, String param)
    {
        if (eSpaceService.getService() == null)
        {
            Logger.beginDebug("eSpaceService")
                    .p("eSpaceService")
                    .p("Service has Stopped ,  do not dispose  any SIP message")
                    .end();
            return;
        }
        EventData eventData = null;
        boolean discard = false;
        // The call component's processor returns the matching CallSession, or a new one for an
        // incoming call, as the event data.
        if (comId.equals("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}"))
        {
            eventData = callSessionProcess(notifId, param);
            // This notification id is also forwarded to conference handling, and it still reaches
            // the listeners.
            if (notifId == 4119)
            {
                conferenceProcess(notifId, param);
            }
        }
        else if (comId.equals("{8836E13D-A307-43DF-8C88-B7783DC728BF}"))
        {
            eventData = commonProcess(notifId, param);
        }
        else if (comId.equals("{9738FC28-424D-4a18-BA87-FCB19C629A14}"))
        {
            eventData = mediaVideoProcess(notifId, param);
        }
        else if ("{C560987C-AD84-40B7-8D17-84583CC090ED}".equalsIgnoreCase(comId))
        {
            eventData = subscribeProcess(notifId, param);
        }
        else if (comId.equals("{EC053AAE-EFE6-41e0-AA94-1BE960C3D3E5}"))
        {
            // Conference notifications are forwarded to the conference module and then discarded,
            // so listeners never see them.
            eventData = conferenceProcess(notifId, param);
            discard = true;
        }
        
        // Event data may be null, for example when a component id is not matched or a throttled
        // event is skipped. Listeners still receive the notification with null data.
        if (eventData != null)
        {
            eventData.setRawData(param);
        }
        // These two notification ids are left out of this log line; the media processor logs them
        // at a reduced rate.
        if (Log.isLoggable("eSpaceService", Log.DEBUG)
                && notifId != 4169
                && notifId != 4176)
        {
            Logger.beginDebug("eSpaceService")
                    .p(new StringBuilder("notifyCallback, comId:")
                            .append(comId).append(",notifId:")
                            .append(notifId).append(",param:")
                            .append(param).toString())
                    .end();
        }
        
        if (!discard)
        {
            // Listeners receive the id produced by Common.getFunId, not the raw notifId.
            int funid = Common.getFunId(notifId);
            for (IpCallNotification listener : mCallNofiticationListeners)
            {
                // An exception from one listener is logged and the loop continues, so later
                // listeners are still notified.
                try
                {
                    listener.reportNofitication(comId, funid, eventData);
                }
                catch (Exception e)
                {
                    Logger.beginError("eSpaceService").p(e).end();
                    
                    continue;
                }
                
            }
        }
    }
    
    /**
     * Switches on the raw notifId, unlike the other processors, which map it through
     * Common.getFunId first. Most cases only look up the session by the id tag; some also update
     * it from the param.
     */
    private CallSession callSessionProcess(int notifId, String param)
    {
        int funid = notifId;
        CallSession callSession = null;
        Logger.beginDebug("eSpaceService")
                .p(new StringBuilder("[SIP_MEG_CALL] ").append(notifId)
                        .append(", funid=").append(funid)
                        .append(" \r\n param : \r\n").append(param).toString())
                .end();
        
        String callID =
                StringUtil.findStringElement(param, "<id>", "</id>");
        switch (funid)
        {
            case 4097:
            {
                callSession = calls.get(callID);
                
                if (null != callSession)
                {
                    String sdp =
                            StringUtil.findStringElement(param, "<with-sdp>", "</with-sdp>");
                    // The session is marked as having SDP only when the with-sdp tag is exactly 1.
                    callSession.setSdp("1".equals(sdp));
                }
                break;
            }
            case 4098:
            {
                callSession = calls.get(callID);
                if (null != callSession)
                {
                    String sdp =
                            StringUtil.findStringElement(param, "<with-sdp>", "</with-sdp>");
                    
                    // For this notification, SDP counts as present if with-sdp is 1 or the
                    // p-early-media direction is sendrecv.
                    String mediaDirection = StringUtil.findStringElement(param, "<p-early-media>", "</p-early-media>");
                    callSession.setSdp(("1".equals(sdp))
                            || ("sendrecv".equals(mediaDirection)));
                    
                }
                SipMessageParser.parserPAINumber(param, callSession);
                break;
            }
            case 4099:
            {
                callSession = calls.get(callID);
                if (null != callSession)
                {
                    SipMessageParser.parserHistoryNumber(callSession, param);
                }
                break;
            }
            case 4102:
            {
                // An incoming call creates a new session from the param. It is linked to this
                // manager and stored under the id from the param, so later notifications can find
                // it.
                callSession = SipMessageParser.parserCallComing(param);
                callSession.setCallManager(this);
                calls.put(callID, callSession);
                break;
            }
            case 4104:
            {
                callSession = calls.get(callID);
                if (null != callSession)
                {
                    SipMessageParser.parserHistoryNumber(callSession, param);
                    SipMessageParser.paserControlAbility(callSession, param);
                }
                break;
            }
            case 4105:
            {
                // Releasing removes the session from the map. The removed session is still
                // returned, with its release reason set, so listeners can read it.
                callSession = calls.remove(callID);
                if (null != callSession)
                {
                    callSession.setReleaseReason(StringUtil.findStringElement(
                            param, "<reason>",
                            "</reason>"));
                    
                }
                break;
            }
            case 4107:
            {
                callSession = calls.get(callID);
                break;
            }
            case 4108:
            {
                callSession = calls.get(callID);
                break;
            }
            case 4112:
            {
                callSession = calls.get(callID);
                break;
            }
            case 4113:
            case 4117:
            case 4118:
            case 4122:
            {
                callSession = calls.get(callID);
                break;
            }
            
            case 4119:
            {
                
                callSession = calls.get(callID);
                break;
            }
            
            case 4123:
            {
                // notify  refersh result
                callSession = calls.get(callID);
                String sipFlag =
                        StringUtil.findStringElement(param, "<sipfrag>", "</sipfrag>");
                if (null != callSession && !StringUtil.isStringEmpty(sipFlag))
                {
                    // The three characters after "SIP/2.0 " (eight characters) are the status
                    // code. Example: "SIP/2.0 200 OK" gives "200", so the refresh flag becomes
                    // 200.
                    int index = sipFlag.indexOf("SIP/2.0");
                    if (index != -1)
                    {
                        // status code follows "SIP/2.0 "
                        sipFlag =
                                sipFlag.substring(index
                                        + 8, index
                                        + 11);
                        try
                        {
                            // Integer.valueOf throws on text that is not a number, and that case
                            // stores -1 instead.
                            callSession.setRefreFlag(Integer.valueOf(sipFlag));
                        }
                        catch (Exception e)
                        {
                            callSession.setRefreFlag(-1);
                        }
                    }
                    
                }
                
                break;
            }
            
            case 4125:
            {
                callSession = calls.get(callID);
                break;
            }
        }
        return callSession;
    }
    
    private EventData mediaVideoProcess(int notifId, String param)
    {
        // Unlike callSessionProcess, this switches on the id produced by Common.getFunId.
        int funid = Common.getFunId(notifId);
        EventData eventData = null;
        switch (funid)
        {
            // Builds a VoiceQuality from the net-level value on every occurrence, without
            // throttling.
            case 4169:
            {
                
                param =
                        StringUtil.findStringElement(param, "<net-level>", "</net-level>");
                VoiceQuality level = new VoiceQuality();
                level.convertFrom(param);
                eventData = level;
                break;
            }
            case 4181:
            {
                // The counter goes up from 0 on each event and is reset when it equals conutNum
                // (20). Only the 21st, 42nd and so on are logged and produce a VoiceQuality; the
                // rest yield null event data.
                if (conutNum == countNetQuality)
                {
                    countNetQuality = 0;
                    Logger.beginDebug("eSpaceNetChange")
                            .p(new StringBuilder("funid    :").append(funid)
                                    .append("   video netquality change param:")
                                    .append(param).toString())
                            .end();
                    param = StringUtil.findStringElement(param, "<net-level>", "</net-level>");
                    VoiceQuality quality = new VoiceQuality();
                    quality.convertFrom(param);
                    eventData = quality;
                }
                else
                {
                    countNetQuality++;
                }
                
                break;
            }
            // Throttled the same way but used only for logging; no event data is ever produced.
            case 4180:
            {
                if (conutNum == countFramesize)
                {
                    countFramesize = 0;
                    Logger.beginDebug("eSpaceNetChange")
                            .p(new StringBuilder("funid    :").append(funid)
                                    .append("   video framezsize change parm:")
                                    .append(param).toString())
                            .end();
                }
                else
                {
                    countFramesize++;
                }
                
                break;
            }
            // Throttled like the net-quality case: only every 21st event is logged and produces a
            // DeviceStatus, with status defaulting to 0.
            case 4171:
            {
                if (conutNum == countDevice)
                {
                    countDevice = 0;
                    Logger.beginDebug("eSpaceNetChange")
                            .p(new StringBuilder("funid    :").append(funid)
                                    .append("   media device status change param:")
                                    .append(param).toString())
                            .end();
                    
                    int status =
                            StringUtil.findIntElement(param, "<status>", "</status>", 0);
                    
                    eventData = new DeviceStatus(status);
                }
                else
                {
                    countDevice++;
                }
                break;
            }
            
            // Reports the handle from the param, -1 if missing, on every occurrence. It is the
            // same kind of value startCallRinging returns.
            case 4192:
            {
                int handle =
                        StringUtil.findIntElement(param, "<handle>", "</handle>", -1);
                eventData = new AudioMediaEvent(handle);
                break;
            }
            case 4185:
            {
                if (conutNum == countMos)
                {
                    countMos = 0;
                    Logger.beginDebug("eSpaceNetChange")
                            .p(new StringBuilder("funid    :").append(funid).append("   media statistic mos  param:")
                                    .append(param).toString()).end();
                }
                else
                {
                    countMos++;
                }
                break;
            }
            case 4176:
            {
                if (conutNum == countMediaNetinfo)
                {
                    countMediaNetinfo = 0;
                    Logger.beginDebug("eSpaceNetChange")
                            .p(new StringBuilder("funid    :").append(funid)
                                    .append("   media statistic netinfo  param:")
                                    .append(param).toString())
                            .end();
                }
                else
                {
                    countMediaNetinfo++;
                }
                break;
            }
            
            case 4182:
            {
                if (countVideoNetinfo == conutNum)
                {
                    countVideoNetinfo = 0;
                    Logger.beginDebug("eSpaceNetChange")
                            .p(new StringBuilder("funid    :").append(funid)
                                    .append("   video statistic netinfo  param:")
                                    .append(param).toString())
                            .end();
                }
                else
                {
                    countVideoNetinfo++;
                }
                break;
            }
            
            // Reports the earpiece mode on every occurrence, defaulting to 0 when the tag is
            // missing.
            case 4191:
            {
                int audioType =
                        StringUtil.findIntElement(param, "<earpiece-mode>", "</earpiece-mode>", 0);
                eventData = new EarpieceMode(audioType);
                break;
            }
            
        }
        return eventData;
        
    }
    
    private EventData commonProcess(int notifId, String param)
    {
        int funid = Common.getFunId(notifId);
        EventData eventData = null;
        switch (funid)
        {
            case 4096:
            {
                String ret =
                        StringUtil.findStringElement(param, "<result>", "</result>");
                eventData = new EventData(ret);
                // registerID is replaced by the id in this notification even when the registration
                // failed.
                registerID =
                        StringUtil.findStringElement(param, "<id>", "</id>");
                if (Log.isLoggable("eSpaceService", Log.DEBUG))
                {
                    Logger.beginDebug("eSpaceService")
                            .p(new StringBuilder(" FAST_REGISTER_NTF_REGISTER_RSP  registerID = ")
                                    .append(registerID).append(", return  = ")
                                    .append(ret).toString())
                            .end();
                }
                // Any result other than the exact string 0, including a missing tag, counts as
                // failure. The state goes back to UNREGISTE and a retry is scheduled.
                if (!"0".equals(ret))
                {
                    sipRegister.setStatus(State.UNREGISTE);
                    reRegister();
                    break;
                }
                // Success resets the backoff, so a later failure waits 3 s again before its first
                // retry.
                register_wait_time = REGISTER_DELAY;
                sipRegister.setStatus(State.REGISTED);
                Logger.beginInfo("eSpaceService")
                        .p("VOIP  register success  registerID = ")
                        .p(registerID).end();
                // The voice-mail subscription is sent only after registration has succeeded.
                sendSubscribe();
                break;
            }
            case 4097:
            {
                setWaitingUnRegisterAck(false);
                // The logout notification is sent while holding the service's shared lock.
                synchronized (eSpaceService.SYN_LOCK)
                {
                    eSpaceService service = eSpaceService.getService();
                    if (null != service)
                    {
                        service.sendLogoutNotify(null);
                    }
                    else
                    {
                        Logger.beginInfo("eSpaceService").p("VOIP unregister success  service is null").end();
                    }
                }
                
                // The SIPRegister acknowledgement is posted to registerHandler's thread, the same
                // thread that runs registration attempts, instead of running on the notification
                // thread.
                registerHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        getSipRegister().onUnRegisterAck();
                    }
                });
                
                break;
            }
            case 4098:
            {
                if (!StringUtil.isStringEmpty(param))
                {
                    String state =
                            StringUtil.findStringElement(param, "<state>", "</state>");
                    // A Terminate state from a registration refresh is handled like a failed
                    // registration: the state returns to UNREGISTE and a retry is scheduled.
                    if ("Terminate".equalsIgnoreCase(state))
                    {
                        sipRegister.setStatus(State.UNREGISTE);
                        reRegister();
                        if (Log.isLoggable("eSpaceService", Log.DEBUG))
                        {
                            Logger.beginDebug("eSpaceService").p("refreshResister time out").end();
                        }
                    }
                }
                
                break;
            }
            
        }
        return eventData;
        
    }
    
    private EventData subscribeProcess(int notifId, String param)
    {
        int funid = Common.getFunId(notifId);
        EventData eventData = null;
        switch (funid)
        {
            case 4098:
                // Wraps the whole param in VoiceMailNotifyData without any parsing here.
                eventData = new VoiceMailNotifyData(param);
                break;
            case 4101:
            {
                // Escaped angle brackets are turned back into real ones only when both kinds are
                // present, so that the contact tags below can be found.
                if (param.contains("&lt;") && param.contains("&gt;"))
                {
                    param = param.replaceAll("&lt;", "<");
                    param = param.replaceAll("&gt;", ">");
                }
                String contact = StringUtil.findStringElement(param, "<contact", "</contact>");
                // The state is the text between state=" and the following " event.
                String state = StringUtil.findStringElement(contact, "state=\"", "\" event");

                if ("terminated".equalsIgnoreCase(state))
                {
                    eSpaceService service = eSpaceService.getService();
                    // Only when the service exists and the WiFi-only setting is on does a
                    // terminated state send the user back to the login view with the kicked-out
                    // code.
                    if (null != service && CommonVariables.getIns()
                            .isWifiOnly())// ua终止通知到达终端时，向UI发送返回登录界面的广播
                    {
                        Intent intent = new Intent();
                        
                        intent.setAction("com.huawei.espace.module.back_to_login_view");
                        intent.putExtra("error", ResponseCodeHandler.ResponseCode.BE_KICKED_OUT);
                        
                        // Sent as a sticky broadcast, so a receiver registered after this call
                        // still gets the intent.
                        service.sendStickyBroadcast(intent);
                        
                    }
                    else
                    {
                        Logger.beginDebug("eSpaceService").p(
                                "Server Version is not UC2.0 C01 , do not need to deal with  SIP terminated message ").end();
                    }
                }
                break;
            }
        }
        return eventData;
    }
    
    /**
     * 将数据会议相关通知转发给当前服务器类型对应的会议模块，总是返回 null
     * <p>
     * 
     * @param notifId
     * @param param
     * @return
     */
    private EventData conferenceProcess(int notifId, String param)
    {
        
        int funid = Common.getFunId(notifId);
        EventData eventData = null;
        switch (funid)
        {
        
            case 4119:
            case 4146:
            case 4147:
            case 4196:
            case 4197:
    
                // The conference module is chosen by the current server type. If the factory
                // returns none, the notification is dropped.
                String serverType = CommonVariables.getIns().getServerType();
                ConferenceBase conferenceBase =
                        ConferenceFactory.getConferenceBase(serverType);
                if (null != conferenceBase)
                {
                    conferenceBase.notifyDataConfInfo(param);
                }
                break;
            
        }
        
        return eventData;
    }
    
    /**
     * getCallSession
     * <p/>
     * 
     * @param callID
     * @return CallSession
     */
    public CallSession getCallSession(String callID)
    {
        // Null when no session with this id is in the map.
        return calls.get(callID);
    }
    
    /**
     * makeCall
     * <p/>
     * 
     * @param calleeNumber
     * @param domain
     * @param isVideo
     * @return CallSession
     */
    public CallSession makeCall(String calleeNumber, String domain,
            boolean isVideo)
    {
        // The session is stored under its call id only when call returns 0. On any other result it
        // is not kept and null is returned.
        CallSession callSession = new CallSession(this);
        int ret = callSession.call(calleeNumber, domain, isVideo);
        // Storing the session here lets later notifications that carry this call id find it in
        // callSessionProcess.
        if (ret == 0)
        {
            calls.put(callSession.getCallID(), callSession);
            return callSession;
        }
        
        return null;
    }
    
    /**
     * playVoiceMail
     * <p/>
     * 
     * @param shortNumber
     * @param domain
     * @return CallSession
     */
    public CallSession playVoiceMail(String shortNumber, String domain)
    {
        // Dials the short number as an audio-only call.
        CallSession callSession = new CallSession(this);
        int ret = callSession.call(shortNumber, domain, false);
        if (ret == 0)
        {
            calls.put(callSession.getCallID(), callSession);
            // The voice-mail flag is set after the session is stored, so a lookup right after
            // storing may still see it unset.
            callSession.setVoiceMail(true);
            return callSession;
        }
        return null;
    }
    
    /**
     * removeCallSession
     * <p/>
     * 
     * @param callId
     */
    public void removeCallSession(String callId)
    {
        // Does nothing for an empty id or an id not in the map.
        if (calls == null || StringUtil.isStringEmpty(callId)
                || !calls.containsKey(callId))
        {
            return;
        }
        calls.remove(callId);
    }
    
    /**
     * handlerThread for register begin
     * <p/>
     */
    private Runnable registerRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            Logger.beginDebug("eSpaceService")
                    .p(new StringBuilder("registerRunnable--> status:")
                            .append(sipRegister.getStatus()).toString())
                    .end();
            // Runs on registerHandler's thread, whether posted at once, after a delay, or as a
            // retry from reRegister.
            getSipRegister().registerVOIP();
        }
    };
    
    
    

    /**
     * Sends info to the conference component, the same one whose notifications handlerFastCallBack
     * discards after forwarding, and returns the raw reply.
     */
    public String sendMessage(String info){
        return executeCommand("{EC053AAE-EFE6-41e0-AA94-1BE960C3D3E5}", 101, info);
    }
    
    /**
     * stopRegister
     * <p/>
     * 
     * void
     */
    public void stopRegister()
    {
        // Removes only registration attempts still waiting in the queue. It does not stop one that
        // is already running or change the registration state.
        registerHandler.removeCallbacks(registerRunnable);
    }
    
}
