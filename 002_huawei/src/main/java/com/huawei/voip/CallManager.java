/*
 * Manages VoIP calls on top of TupHelper: it gates and starts SIP registration, places outgoing
 * calls after rewriting the dialed number, and receives engine callbacks by overriding TupNotify.
 * Each call is kept as a CallSession in a concurrent map keyed by the engine's integer call id.
 * Sessions enter on makeCall or onCallComing and leave on onCallEnded or removeCallSession. Most
 * callbacks look the session up in that map and forward it to the single registered
 * IpCallNotification. Voice-mail sessions are flagged so that codec and quality statistics skip
 * them, and a lazily created UniSwitch serves command execution and routes its notifications to
 * the conference layer.
 */
package com.huawei.voip;

import android.text.TextUtils;

import com.huawei.common.CommonVariables;
import com.huawei.conference.ConferenceBase;
import com.huawei.conference.ConferenceFactory;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.MyOtherInfo;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.data.DigtmapData;
import com.huawei.device.DeviceManager;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.EspaceService;
import com.huawei.utils.Shared;
import com.huawei.utils.StringUtil;
import com.huawei.voip.data.VOIPConfigParamsData;
import com.huawei.voip.data.VideoCapsN;
import com.huawei.voip.data.VoiceMailNotifyData;
import com.huawei.voip.data.VoiceQuality;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import object.DecodeSuccessInfo;
import object.TupAudioQuality;
import object.TupAudioStatistic;
import object.TupDevice;
import object.TupMsgWaitInfo;
import object.TupRegisterResult;

import tupsdk.TupCall;

import dorranex.Param;
import dorranex.UniSwitch;

public class CallManager extends TupNotify {
    
    /**
     * getStatus passes TupHelper's value of this type through unchanged.
     */
    public enum State {
        UNREGISTE,REGISTING,REGISTED
    }
    
    private TupHelper tupHelper = null;
    
    /**
     * Only one listener is held; each callback checks it for null because none may be registered.
     */
    private IpCallNotification mCallNofiticationListeners;
    
    /**
     * A ConcurrentHashMap, so lookups, puts and removals from callbacks and caller methods need no
     * extra locking.
     */
    private Map<Integer, CallSession> calls = null;
    
    /**
     * Written only through the setWaitingUnRegistAck override and read by isWaitingUnRegisterAck.
     */
    private boolean isWaitingUnRegisterAck = false;
    
    public VOIPConfigParamsData getVoipConfig() {
       return tupHelper.getVoipConfig();
    }
    
    public boolean supportHardEncode() {
        return tupHelper.supportHardEncode();
    }
    
    public CallManager() {
        calls = new ConcurrentHashMap<Integer, CallSession>();
        // The helper is obtained with this manager passed as its argument.
        tupHelper = TupHelper.getInstance(this);
    }

    
    public boolean isWaitingUnRegisterAck() {
        return isWaitingUnRegisterAck;
    }

    @Override
    public void setWaitingUnRegistAck(boolean isWaitingUnRegisterAck) {
        this.isWaitingUnRegisterAck = isWaitingUnRegisterAck;
    }
    
    public void registerNofitication(IpCallNotification listener) {
        mCallNofiticationListeners = listener;
    }

    /**
     * Clears the single listener, whatever listener is passed.
     */
    public void unRegisterNofitication(IpCallNotification listener) {
        mCallNofiticationListeners = null;
    }
    
    public TupHelper getTupHelper() {
        return tupHelper;
    }


    public State getStatus() {
        return tupHelper.getStatus();
    }

    
    /**
     * Returns -1 for null caps without calling the helper; otherwise it returns the helper's own
     * result.
     */
    public int setOrientParams(VideoCapsN videoCapsN) {
        if(videoCapsN == null) {
            return -1;
        }
        return getTupHelper().setOrientParams(videoCapsN);
    }
    
    public void setCodecParams(boolean isBandwidthMCU) {
        getTupHelper().setCodecParams(isBandwidthMCU);
    }    
    
    public List<TupDevice> getDeviceVideoInfo() {
        return tupHelper.getDeviceVideoInfo();
    }

    public void callStopRefreshRegister() {
        tupHelper.callStopRefreshRegister();
    }

    public void callStartRefreshRegister() {
        tupHelper.callStartRefreshRegister();
    }

    public void config(){
        Logger.info("TupC30", "config for record audio." );
        tupHelper.tupConfig();
    }
    
    /**
     * True only when DeviceManager reports a 2G/3G-or-higher connection and the VoIP config lacks
     * the non-WiFi ability; WiFi, or mobile data with that ability, returns false.
     */
    private boolean cannot3GVOIP() {
        boolean CO_3G_CONNECT = DeviceManager.is2G3GOrHigherConnect();
        boolean CO_3G_ABILITY = tupHelper.getVoipConfig().isNotWIFIAbility();
        if(CO_3G_CONNECT && !CO_3G_ABILITY) {
            Logger.info("eSpaceService",
                            "No Permission to use VOIP in 3G,"
                            + " register discard !  Please check with the  WIFI connection");
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Checked in order: mobile-data permission, then the config's VoIP flag, then the global VoIP
     * setting. The first check that fails logs and returns true.
     */
    private boolean notSupportVoip() {
        if(cannot3GVOIP() == true) {
            return true;
        }
        
        if(tupHelper.getVoipConfig().isVoipFlag() == false) {
            Logger.info("eSpaceService",
                            "No Permission to use VOIP, register discard ! "
                            + " Please check with the VOIP ability");
            return true;
        }
        
        if(!CommonVariables.getIns().isVoipSupport()) {
            Logger.info("eSpaceService", "VOIP set not support ");
            return true;
        }
        
        return false;
    }
    
    /**
     * config() runs first, so audio setup happens even when registration is then skipped.
     * Registration goes ahead only if supportRegister is true, VoIP is allowed and the power mode
     * is not 2.
     */
    public void register(boolean supportRegister){
        boolean isSupportVoip;

        config();
      
        if(!supportRegister){
            Logger.info("eSpaceService", "not supportRegister");
            return;
        }
        
        // isSupportVoip is true when VoIP is not allowed, and that ends registration here.
        isSupportVoip = notSupportVoip();
        if(isSupportVoip) {
            return;
        }
        
        if(CommonVariables.getIns().getPowerMode() == 2) {
            Logger.info("eSpaceService", "Power mode is extra,not need register VoIP");
            return;
        }
        
        tupHelper.registerVoip();
    }
    
    public void unRegister() {
        tupHelper.unRegistVoip();
    }

    
    public String executeCommand(String comID, int funID, String param) {
        // Forwards to the UniSwitch engine, creating it on first use.
        return getUs().executeCommand(comID, funID, param);
    }

    // Members of the older UniSwitch stack that built 001 files (ComFunc, ConferenceBase, SIPUtil,
    // CallSession) still call.
    private UniSwitch us;

    /** The UniSwitch engine of the 001 conference and digit-map paths, made on first use. */
    public synchronized UniSwitch getUs() {
        // The method is synchronized on the manager, so concurrent first callers share one engine.
        if (us == null) {
            // The callback logs every notification; only the SIP common component id leads to a
            // conference lookup.
            us = new UniSwitch((comId, notifId, param) -> {
                Logger.beginDebug("eSpaceService").p("UniSwitch notify ").p(comId).p(" ").p(notifId).end();
                // The conference component's SIP INFO goes to the UC conference, as in the 001 CallManager.
                ConferenceBase conf = Param.FAST_COM_ID.FAST_COM_SIPCOMMON_ID.equals(comId)
                        ? ConferenceFactory.getConferenceBase(CommonVariables.getIns().getServerType()) : null;
                // conf is null when the id differs or the factory gives none for the server type;
                // the notification is then only logged.
                if (conf != null) {
                    conf.notifyDataConfInfo(param);
                }
            });
        }
        return us;
    }

    /** A SIP MESSAGE outside any call, through executeCommand as in the 001 CallManager. */
    public String sendMessage(String info) {
        // Uses the SIP common component with function id 101 and returns the engine's reply text.
        return executeCommand(Param.FAST_COM_ID.FAST_COM_SIPCOMMON_ID, 101, info);
    }

    /** The session of a call id as CallSession.getCallID() gives it, or null. */
    public CallSession getCallSession(String callID) {
        // Sessions are keyed by int, so the string id is converted with StringUtil.stringToInt
        // before the lookup.
        return calls.get(StringUtil.stringToInt(callID));
    }

    public void removeCallSession(String callId) {
        calls.remove(StringUtil.stringToInt(callId));
    }
    
    /**
     * Always reports success.
     */
    public boolean setLogSwitch() {
        return true;
    }
    
    private void doRegisterUninterrupt() {
        handleUadp.doRegisterUninterrupt();
    }
    
    /**
     * Runs on register success; without the service instance it logs a warning and skips the
     * do-not-disturb check.
     */
    private void registerUninterrupt() {
        if (EspaceService.getService() == null) {
            Logger.beginWarn("eSpaceService").p("service is null").end();
            return;
        }
        doRegisterUninterrupt();
    }

    /**
     * Places an audio call to item and flags the session as voice mail; returns null when no call
     * could be made.
     */
    public CallSession playVoiceMail(String item, String serviceRRS) {
        return handleUadp.playVoiceMail(item, serviceRRS);
    }
 
    public DigtmapData digitmapMatch(int telephone,
             String contactNumber, String content) {
         return tupHelper.digitmapMatch(telephone, contactNumber, content);
    }
    
    /**
     * The dialed number is rewritten by checkCallNumber first. A session is stored only when the
     * engine returns a call, so a null result leaves the map unchanged.
     */
    @Shared
    public CallSession makeCall(String number, String classify, boolean isVideo) {
        number = checkCallNumber(number, classify);
        TupCall call = tupHelper.makeCall(number, isVideo);
        if (call != null) {
            CallSession callSession = new CallSession(this, call);
            // Stored before returning, so that later callbacks for this call id, such as
            // onCallConnected, find the session.
            calls.put(call.getCallId(), callSession);
            return callSession;
        }
        
        return null;
    }
    
    /**
     * Inner helper holding the voice-mail, do-not-disturb and number-rewrite logic; it is created
     * together with the manager.
     */
    private UADP handleUadp = new UADP();
    
    private class UADP {
        public CallSession playVoiceMail(String item, String serviceRRS) {
            CallSession callSession = CallManager.this
                    .makeCall(item, serviceRRS, false);
            if (callSession != null) {
                // This flag makes onSessionCodec, onStatisticNetinfo and onStatisticMos ignore the
                // session.
                callSession.setVoiceMail(true);
            }
            return callSession;
        }
       
        private void doRegisterUninterrupt() {
            // Reads the current do-not-disturb state from the contact info and the uninterruptable
            // setting from self data.
            MyOtherInfo info = ContactLogic.getIns().getMyOtherInfo();
            boolean isUninterruptable = SelfDataHandler.getIns().getSelfData().isUninterruptable();
            
            // 免打扰开启时，若不允许打扰或免打扰静音，则关闭免打扰
            if (info.getIsDndStatus()) {
               // Example: with DND on, uninterruptable true and ring-off false, DND stays on;
               // changing either value turns it off.
               boolean isDisturbUninterruptable = (!isUninterruptable 
                           || info.isDndRingOff());
               if (isDisturbUninterruptable) {
                   EspaceService.activeDnd(false);
               }
            }   
        }
        
        /**
         * With no digit map the number is returned unchanged; otherwise it becomes the match's
         * replacement number, with 1 passed as the telephone argument.
         */
        private String digitMapNumber(String number) {
            String digitMap = ContactLogic.getIns().getMyOtherInfo().getDigitMap();
            if (TextUtils.isEmpty(digitMap)) {
                return number;
            }
            
            DigtmapData callDigitMap = digitmapMatch(1, digitMap, number);
            number = callDigitMap.getReplacenum();

            return number;
        }
        
        /**
         * With access code "9": "+123" becomes "9+123", and "0123" with no country code becomes
         * "90123". With country code "44" the result is "9" + "44" + StringUtil.remove("0123", 0,
         * '0').
         */
        private String checkCallNumber(String number, String classify) {
            number = digitMapNumber(number);
            String strTo = "";
            // indexOf == 0 means the number starts with '+'; a '+' anywhere else falls into the
            // other branch.
            if (number.indexOf('+') == 0) { // 国际编号，加IP拨号前缀
                strTo = getVoipConfig().getOutgoingAccessCode() + number;
            } else { // 非国际编号
                String countryCode =
                        ContactLogic.getIns().getMyOtherInfo().getCountryCode();
                if (TextUtils.isEmpty(countryCode)) { // 没国家编号，加IP拨号前缀
                    strTo = getVoipConfig().getOutgoingAccessCode() + number;
                } else { // 有国家编号，IP拨号前缀 + 国家码 + 去掉前导0
                         // 的号码
                    strTo = getVoipConfig().getOutgoingAccessCode()
                            + countryCode + StringUtil.remove(number, 0, '0');
                }
            }

            return strTo;
        }
     
    }

    private String checkCallNumber(String number, String classify) {
        return handleUadp.checkCallNumber(number, classify);
    }

    public void setVideoIndex(int index){
    	tupHelper.setVideoIndex(index);
    }
	/**
     * 创建或更新视频显示窗口
     */
    public void videoWindowAction(int mediaId, int winId, String curCallId) {
        // An empty or null call id means there is no current call, so a window is created;
        // otherwise the window of that call is updated.
        if (TextUtils.isEmpty(curCallId)) {
            createVideoWindow(mediaId, winId);
        } else {
            updateVideoWindow(mediaId, winId, curCallId);
        }

    }
    
    
    
    private void createVideoWindow(int mediaId, int winId) {
        tupHelper.createVideoWindow(mediaId, winId);
    }
    
    private void updateVideoWindow(int mediaId, int winId, String callId) {
        tupHelper.updateVideoWindow(mediaId, winId, callId);
    }
    
    public void setVideoCaptureFile(String srcFile){
        tupHelper.setVideoCaptureFile(srcFile);
    }
    


    @Override
    public void onRegisterSuccess() {
        // The do-not-disturb check runs before the listener hears of the registration.
        registerUninterrupt();
        if (mCallNofiticationListeners != null) {
            mCallNofiticationListeners.onRegisterSuccess();
        }
    }
    
    @Override
    public void onCallComing(TupCall call) {
        // The incoming session is stored before the listener is told, so later callbacks for this
        // call id can find it.
        CallSession callSession = new CallSession(this, call);
        calls.put(call.getCallId(), callSession);
        if (mCallNofiticationListeners != null) {
            mCallNofiticationListeners.onCallComing(callSession);
        }
    }
    
    public void onRegisterResult(TupRegisterResult result) {
        
    }
    
    @Override
    public void onSessionModified(TupCall call) {
        if (mCallNofiticationListeners == null) {
            return;
        }
        // Focus 1 reports a move to conference. Otherwise, re-invite types 1 and 2 request a
        // hang-up with that type, and an orientation change is sent in every non-focus case.
        if (call.getIsFocus() == 1) {
            // The session is null if this call id was never stored, and it is forwarded as null.
            CallSession session = calls.get(call.getCallId());
            mCallNofiticationListeners.onCallToConf(session);
        } else {
            int type = call.getReinvieType();
            if (1 == type 
                    || 2 == type) {
                
                CallSession session = calls.get(call.getCallId());
                mCallNofiticationListeners.onRequestHangup(session, type);
            }   
            Logger.info("TupC30", "change orient");
            mCallNofiticationListeners.onOrientChange(call.getOrientType());
        }
    }

    @Override
    public void onCallStartResult(TupCall call) {
        // An unknown call id yields a null session, which is still passed to the listener.
        CallSession session = calls.get(call.getCallId());
        if (mCallNofiticationListeners != null) {
            mCallNofiticationListeners.onCallStartResult(session);
        }
    }
    
    @Override
    public void onCallGoing(TupCall call) {
    }
    
    @Override
    public void onCallRingBack(TupCall call) {
        CallSession session = calls.get(call.getCallId());
        if (mCallNofiticationListeners != null) {
            mCallNofiticationListeners.onRingBack(session);
        }
    }
    
    @Override
    public void onCallConnected(TupCall call) {
        CallSession session = calls.get(call.getCallId());
        // Unknown calls and sessions on a third-party server are ended at once instead of being
        // reported as connected.
        if (session != null && !session.isIs3rdPartyServer()) {
            session.initVoipReportData();
            session.setAudioDecodec(call.getAudioDecodecName());
            // From and To follow the call direction: for an outgoing call the local address is
            // From, and for an incoming call the remote address is From.
            if (call.isCaller()) {
                session.setFromAddr(call.getLocalAddr());
                session.setToAddr(call.getRemoteAddr());
            } else {
                session.setFromAddr(call.getRemoteAddr());
                session.setToAddr(call.getLocalAddr());
            }
            if (mCallNofiticationListeners != null) {
                mCallNofiticationListeners.onCallConnect(session);
            }
        } else {
            Logger.info("TupC30","end call id#" + call.getCallId());
            call.endCall();
        }
    }
    
    @Override
    public void onCallEnded(TupCall call) {
        CallSession session = calls.get(call.getCallId());
        // Only known, non-third-party sessions report their data and leave the map; other sessions
        // stay stored and the listener is not told.
        if (session != null && !session.isIs3rdPartyServer()) {
            session.reportVoipData();
            calls.remove(call.getCallId());
            if (mCallNofiticationListeners != null) {
                mCallNofiticationListeners.onCallEnd(session);
            }
        }
    }
    
    @Override
    public void onCallDestroy(TupCall call) {
        if (mCallNofiticationListeners != null) {
            // The listener receives null instead of a session.
            mCallNofiticationListeners.onCallDestroy(null);
        }
    }
    
    @Override
    public void onCallAddVideo(TupCall call) {
        CallSession session = calls.get(call.getCallId());
        if (mCallNofiticationListeners != null) {
            mCallNofiticationListeners.onCallAddVideo(session);
        }
    }
    
    @Override
    public void onCallDelVideo(TupCall call) {
        CallSession session = calls.get(call.getCallId());
        if (mCallNofiticationListeners != null) {
            mCallNofiticationListeners.onCallRemoveVideo(session);
        }
    }
    
    @Override
    public void onCallViedoResult(TupCall call) {
        CallSession session = calls.get(call.getCallId());
        if (session == null || mCallNofiticationListeners == null) {
            return;
        }
        // Operation type 2 reports a removal and 1 an addition; any other value sends nothing.
        if (session.getVideoOperationType() == 2) {
            mCallNofiticationListeners.onCallVideoRemoveResult(session);
        } else if (session.getVideoOperationType() == 1) {
            mCallNofiticationListeners.onCallVideoAddResult(session);
        }
    }
	    
    @Override
    public void onCallRefreshView(TupCall call) {
        // Only event 1 triggers a view refresh.
        if (call.getEvent() == 1) {
            if (mCallNofiticationListeners != null) {
                mCallNofiticationListeners.onRefreshView();
            }
        }
    }
    
    @Override
    public void onDecodeSuccess(DecodeSuccessInfo decodeSuccessInfo) {
        if (mCallNofiticationListeners != null) {
            mCallNofiticationListeners.onRefreshView();
        }
    }

    @Override
    public void onCallHoldSuccess(TupCall call) {
        CallSession session = calls.get(call.getCallId());
        if (mCallNofiticationListeners != null) {
            mCallNofiticationListeners.onCallHoldSuccess(session);
        }
    }

    @Override
    public void onCallHoldFailed(TupCall call) {
        CallSession session = calls.get(call.getCallId());
        if (mCallNofiticationListeners != null) {
            mCallNofiticationListeners.onCallHoldFailed(session);
        }
    }

    @Override
    public void onCallUnHoldSuccess(TupCall call) {
        CallSession session = calls.get(call.getCallId());
        if (mCallNofiticationListeners != null) {
            mCallNofiticationListeners.onCallUnHoldSuccess(session);
        }
    }

    @Override
    public void onCallUnHoldFailed(TupCall call) {
        CallSession session = calls.get(call.getCallId());
        if (mCallNofiticationListeners != null) {
            mCallNofiticationListeners.onCallUnHoldFailed(session);
        }
    }
    
    @Override
    public void onCallBldTransferSuccess(TupCall call) {
        CallSession session = calls.get(call.getCallId());
        if (mCallNofiticationListeners != null) {
            mCallNofiticationListeners.onCallBldTransferSuccess(session);
        }
    }
    
    @Override
    public void onCallBldTransferRecvSucRsp(TupCall call) {
        CallSession session = calls.get(call.getCallId());
        if (mCallNofiticationListeners != null) {
            mCallNofiticationListeners.onCallBldTransferRecvSucRsp(session);
        }
    }
    
    @Override
    public void onCallBldTransferFailed(TupCall call) {
        CallSession session = calls.get(call.getCallId());
        if (mCallNofiticationListeners != null) {
            mCallNofiticationListeners.onCallBldTransferFailed(session);
        }
    }
    
    @Override
    public void onMobileRouteChange(TupCall call){
        if (mCallNofiticationListeners != null) {
            mCallNofiticationListeners.onRouteChange();
        }
    }
    
    @Override
    public void onAudioEndFile(int fileId) 
    {
    	if (mCallNofiticationListeners != null) {
    		mCallNofiticationListeners.onAudioPlayEnd(fileId); // 通知上层播放结束，
    	}
    }
    
    @Override
    public void onNetQualityChange(TupAudioQuality audioQuality) {
        VoiceQuality voiceQuality = new VoiceQuality();
        // The numeric net level is handed to VoiceQuality as its decimal string.
        voiceQuality.convertFrom(String.valueOf(audioQuality.getAudioNetLevel()));
        if (mCallNofiticationListeners != null) {
            mCallNofiticationListeners.onNetLevelChange(voiceQuality);
        }
    }

    @Override
    public void onSessionCodec(TupCall tupCall) {
        CallSession callSession = null;
        // Id 0 is treated as no call and skips the lookup.
        if(tupCall.getCallId() != 0){
            callSession = calls.get(tupCall.getCallId());
        }
        if(callSession == null){
            Logger.info("eSpaceService", "callSession is null");
            return;
        }
        
        // Voice-mail sessions keep their codec unchanged.
        if(callSession.isVoiceMail()){
            return;
        }
        
        callSession.setAudioCode(tupCall.getAudioDecodecName());
    }
    
    
    @Override
    public void onStatisticNetinfo(TupAudioStatistic audioStatistic) {
        Logger.beginDebug("TupC30")
        .p("lost = ").p(audioStatistic.getAudioLost()).p("|")
        .p("delay = ").p(audioStatistic.getAudioDelay()).p("|")
        .p("jitter = ").p(audioStatistic.getAudioJitter()).p("|")
        .end();
        CallSession callSession = null;
        // The statistics are always logged, but they are stored only for a known, non-voice-mail
        // session with a nonzero id.
        if(audioStatistic.getCallId() != 0){
            callSession = calls.get(audioStatistic.getCallId());
        }
        

        if(callSession != null){
            if(callSession.isVoiceMail()){
                return;
            }
            
            callSession.setReportLostDelayJitter(audioStatistic.getAudioLost(), audioStatistic.getAudioDelay(), audioStatistic.getAudioJitter());
        }
	}
    
    @Override
    public void onStatisticMos(int id, int mos){
        CallSession callSession = null;
        // MOS arrives scaled by 1000, so 4200 gives 4.2.
        float tempMos = ((float)mos)/1000;
        Logger.beginDebug("TupC30").p("Mos = ").p(tempMos).end();
        
            // Unlike the other statistics, id 0 is looked up here as well.
            callSession = calls.get(id);
        
        if(callSession != null){
            if(callSession.isVoiceMail()){
                return;
            }
            callSession.setReportMos(tempMos);
        }
    }
    
    @Override
    public void onSipaccountWmi(List<TupMsgWaitInfo> tupWaitMsgInfos) {
       // The wait info is parsed even when no listener is registered.
       VoiceMailNotifyData data = VoiceMailNotifyData.parserVoiceMailData(tupWaitMsgInfos);
       if (mCallNofiticationListeners != null) {
           mCallNofiticationListeners.onVoiceMailNotify(data);
       }
    }

    @Override
    public void onImsForwardResult(List<String> tempHistoryNums) {
        // The last number of a non-empty list is forwarded, so ["a","b","c"] gives "c"; a null or
        // empty list sends nothing.
        if(tempHistoryNums != null && tempHistoryNums.size() > 0){
            String historyNumber = tempHistoryNums.get(tempHistoryNums.size()-1);
            if (mCallNofiticationListeners != null) {
                mCallNofiticationListeners.onFrowardNotify(historyNumber);
            }
        }        
        
    }

}
