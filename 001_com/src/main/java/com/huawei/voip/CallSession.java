/*
 * Holds one call's ids and numbers and turns each call action into either a TUP engine call or a
 * tagged command string sent through CallManager.executeCommand, whose reply is returned raw or
 * parsed for its ret element. A session built from a TupCall keeps the engine call, and answer,
 * hangUp, mute, holding and resume use the engine first, giving back its code in the same ret
 * form. Other sessions key every command by callID, which call() refills from the reply of the
 * outgoing request. The quality report lives from initVoipReportData to reportVoipData, and the
 * report setters do nothing outside that window.
 */
package com.huawei.voip;

import com.huawei.common.CommonVariables;
import com.huawei.contacts.ContactLogic;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.module.SDKConfigParam;
import com.huawei.utils.ServiceFeature;
import com.huawei.utils.StringUtil;
import com.huawei.voip.data.EventData;

import tupsdk.TupCall;

/**
* <br> 功能描述: 记录一路呼叫的呼叫信息，包含呼叫时的本端号码、对端号码、呼叫ID、会话ID等
* <br> 功能详细描述:  一路呼叫存在多个会话时均由此会话对象进行管理
* 
*/
public class CallSession extends EventData {

    /**
     * A serialized session is matched against this version number when read back; the transient
     * tupCall and voipReport are not written, so a read-back copy has both null and takes the
     * command-string paths with no report.
     */
    private static final long serialVersionUID = -1217541128888062575L;
    /**
     * 
     * <br> 功 能: 呼叫时的控制关系
     * <br> 类 型： 枚举
     */
    public enum CallControl{
        /**
         * Values stored through setCallControl; a new session starts at NORMAL and keeps it until
         * that setter runs.
         */
        CALLER, CALLEE, NORMAL;
    }
    //运行上下文对象
    private CallManager callManager = null;
    /**
     * Scheme prefix of every URI built by call() and of the URIs that referTo builds for types 0,
     * 1 and 2.
     */
    private static final String SIP = "sip:"; 
    /**
     * Both-direction send mode written into the outgoing call, the video add and remove requests,
     * resume and cancelHangup.
     */
    private static final String SEND_REVEIVE = "sendrecv";
    //CHECKSTYLE:OFF
    private static final String OP_ADD = "add";
    private static final String OP_DEL = "del";
    //CHECKSTYLE:ON
    //呼叫ID
    private String callID = null;
    //会话ID
    private String sessionID = null;
    /**
     * Only stored and read back through its accessors and toString; nothing in this class fills it
     * from a reply.
     */
    private String releaseReason = null;
    //本机帐号
    private String callerNumber = null;
    //显示名
    private String callerDisplayName = null;
    //对端号码
    private String calleeNumber = null;
    
    private String fromDisplayNumber = null;

    private String toDisplayNumber = null;
    
    //记录呼叫时的控制关系
    private CallControl callControl = CallControl.NORMAL;

    //CHECKSTYLE:OFF
    private boolean isSdp;//是否支持sdp   
    /**
     * When true, answer() sends the audio-inactive MediaX answer instead of the normal or TUP
     * answer, even when tupCall is set.
     */
    private boolean isMediaXCall;
    
    private String paiNumber = null;
    private String tellNumber = null;
    private  String paiDisplayName = null;
    //CHECKSTYLE:ON
    
    private boolean phoneUser = true;
    
    private String historyNumber = null;
    
    private int refreFlag;
    
    //是否是语音邮箱
    private boolean isVoiceMail = false;

    /** The TUP engine's call behind this session; null for a UniSwitch session. */
    private transient TupCall tupCall;

    /** A call to a third-party server (the do-not-disturb codes): ended once connected, never reported. */
    private boolean is3rdPartyServer;

    /** 1 while a video add this side asked for is pending, 2 for a video remove. */
    private int videoOperationType;

    /**
     * Written by both setAudioCode and setAudioDecodec, so getAudioCode returns whichever of the
     * two was called last.
     */
    private String audioCode;

    /** The call-quality report, from connect to end; null when the report ability is off. */
    private transient VoipParamReport voipReport;
    
    /**
     * Stores the ids and numbers as given; tupCall stays null, so every command of this session
     * goes out as a command string through the manager.
     */
    public CallSession(CallManager callManager, String callID, String sessionID,
            String callerNumber, String calleeNumber) {
        this.callManager = callManager;
        this.callID = callID;
        this.sessionID = sessionID;
        this.calleeNumber = calleeNumber;
        this.callerNumber = callerNumber;
    }

    /**
     * A session of the TUP engine: the call id (also the session id) and both numbers come from the call.
     */
    public CallSession(CallManager callManager, TupCall call) {
        // Chooses by direction: when the local side called, callerNumber is the local address and
        // calleeNumber the remote one, and the reverse for an incoming call; the numeric call id
        // becomes the string for both callID and sessionID, e.g. id 7 gives "7" twice.
        this(callManager, String.valueOf(call.getCallId()), String.valueOf(call.getCallId()),
            call.isCaller() ? call.getLocalAddr() : call.getRemoteAddr(),
            call.isCaller() ? call.getRemoteAddr() : call.getLocalAddr());
        // Set after the delegated constructor; from here on answer, hangUp, mute, holding and
        // resume use the engine instead of executeCommand.
        this.tupCall = call;
    }

    /** The engine's return code in the reply form of the UniSwitch commands. */
    private static String tupRet(int ret) {
        // E.g. tupRet(0) gives "<ret>0</ret>", so a caller that reads the ret element of a reply
        // gets the engine code the same way for both kinds of session.
        return "<ret>" + ret + "</ret>";
    }

    public boolean isIs3rdPartyServer() {
        return is3rdPartyServer;
    }

    public void setIs3rdPartyServer(boolean is3rdPartyServer) {
        this.is3rdPartyServer = is3rdPartyServer;
    }

    public int getVideoOperationType() {
        return videoOperationType;
    }

    public String getAudioCode() {
        return audioCode;
    }

    /** Codec named when the session's codec is negotiated. */
    public void setAudioCode(String audioCode) {
        this.audioCode = audioCode;
    }

    /** Decoder named when the call connects. */
    public void setAudioDecodec(String audioDecodec) {
        this.audioCode = audioDecodec;
    }

    /** Starts the quality report of a connected call when the call-report ability is on. */
    public void initVoipReportData() {
        // When the ability is off, voipReport stays null and the report setters and reportVoipData
        // do nothing; calling this again replaces any report that has not been sent yet.
        if (ContactLogic.getIns().getAbility().isCallReportEnable()) {
            voipReport = new VoipParamReport(callerNumber, calleeNumber);
        }
    }

    public void setFromAddr(String from) {
        // Guarded because voipReport is null before initVoipReportData, after reportVoipData, and
        // whenever the report ability is off.
        if (voipReport != null) {
            voipReport.setFrom(from);
        }
    }

    public void setToAddr(String to) {
        if (voipReport != null) {
            voipReport.setTo(to);
        }
    }

    /**
     * The three samples go in together; with no active report they are dropped.
     */
    public void setReportLostDelayJitter(int lost, int delay, int jitter) {
        if (voipReport != null) {
            voipReport.addLost(lost);
            voipReport.addDelay(delay);
            voipReport.addJitter(jitter);
        }
    }

    /** A mos below the configured threshold sends the report at once. */
    public void setReportMos(float mos) {
        if (voipReport != null) {
            voipReport.addMos(mos);
        }
    }

    /** Sends the averages of the call to the server; at most once per call. */
    public void reportVoipData() {
        // Clearing the field after sending makes a second call do nothing and turns the setters
        // back into no-ops until initVoipReportData runs again.
        if (voipReport != null) {
            VoipParamReport.reportData(voipReport);
            voipReport = null;
        }
    }

    /**
     * 
     * <p> 功能描述: 设置callManager
     * <p> 参数描述: void
     * @param callManager
     */
    public void setCallManager(CallManager callManager) {
        // Every command-string method and call() read the config or executeCommand through this
        // manager, so it must be non-null before any of them run.
        this.callManager = callManager;
    }

    /**
     * <p> 功能描述: 构造函数
     * <p> 参数描述: void
     * @param callManager
     */
    public CallSession(CallManager callManager) {
        // Leaves callID, sessionID and both numbers null; call() fills them, so a session made
        // this way needs call() before any command that is keyed by callID.
        this.callManager = callManager;
    }
    
   
    /**
     * <p> 功能描述: 获取被叫号码
     * <p> 参数描述: void
     */
    public String getCalleeNumber() {
        return calleeNumber;
    }
    /**
     * <p> 功能描述: 获取主叫号码
     * <p> 参数描述: void
     */
    public String getCallerNumber() {
        return callerNumber;
    }
  /**
 * <p> 功能描述: 获取呼叫ID
 * <p> 参数描述: void
 * @return
 */
    public String getCallID() {
        return callID;
    }

    public String getSessionID() {
        return sessionID;
    }
    
    
    public boolean isMediaXCall() {
        return isMediaXCall;
    }

    public void setMediaXCall(boolean isMediaXCall) {
        this.isMediaXCall = isMediaXCall;
    }

    public String getReleaseReason() {
        return releaseReason;
    }

    public void setReleaseReason(String releaseReason) {
        this.releaseReason = releaseReason;
    }

    public String getCallerDisplayName() {
        return callerDisplayName;
    }

    public void setCallerDisplayName(String callerDisplayName) {
        this.callerDisplayName = callerDisplayName;
    }

    public String getPaiNumber() {
        return paiNumber;
    }

    public void setPaiNumber(String paiNumber) {
        this.paiNumber = paiNumber;
    }
    
    public String getTellNumber() {
        return tellNumber;
    }

    public void setTellNumber(String tellNumber) {
        this.tellNumber = tellNumber;
    }


    public String getPaiDisplayName() {
        return paiDisplayName;
    }

    public void setPaiDisplayName(String paiDisplayName) {
        this.paiDisplayName = paiDisplayName;
    }

    public void setCallerNumber(String callerNumber) {
        this.callerNumber = callerNumber;
    }

    public void setCalleeNumber(String calleeNumber) {
        this.calleeNumber = calleeNumber;
    }

    public boolean isPhoneUser() {
        return phoneUser;
    }

    public void setPhoneUser(boolean phoneUser) {
        this.phoneUser = phoneUser;
    }

    public String getFromDisplayNumber() {
        return fromDisplayNumber;
    }

    public void setFromDisplayNumber(String fromDisplayNumber) {
        this.fromDisplayNumber = fromDisplayNumber;
    }

    public String getToDisplayNumber() {
        return toDisplayNumber;
    }

    public void setToDisplayNumber(String toDisplayNumber) {
        this.toDisplayNumber = toDisplayNumber;
    }

    public CallControl getCallControl() {
        return callControl;
    }

    public void setCallControl(CallControl callControl) {
        this.callControl = callControl;
    }
    
    public boolean isVoiceMail() {
        return isVoiceMail;
    }

    public void setVoiceMail(boolean isVoiceMail) {
        this.isVoiceMail = isVoiceMail;
    }

    /**
     * <br> 功能简述: 呼叫号码
     * <br> 功能详细描述: 主叫号码使用当前电话帐号
     * @param calleeNumber
     * @param domain 可以为空，为空缺省为当前帐号所在注册域
     * @param isVideo 
     * @return
     * int
     */
    public int call(String calleeNumber, String domain, boolean isVideo) {
        // Uses the configured voip number as the caller; the callee and domain go on to the
        // four-argument call unchanged.
        return call(callManager.getVoipConfig().getVoipNumber(),
                calleeNumber, domain, isVideo);
    }

    /**
     * <br> 功能简述: 呼叫号码
     * <br> 功能详细描述: 
     * @param callerNumber
     * @param calleeNumber
     * @param domain 可以为空，为空缺省为当前帐号所在注册域
     * @param isVideo 
     * @return ret 返回结果中的ret值，解析失败时为-1
     * int
     */
    // CHECKSTYLE:OFF
    public int call(String callerNumber, String calleeNumber, 
                String domain, boolean isVideo) {
        // An empty domain falls back to the account's configured domain; it only shapes the To
        // URI, since the From URI below always uses myDomain.
        if (StringUtil.isStringEmpty(domain)) {
            domain = callManager.getVoipConfig().getDomain();
        }
        String myDomain = callManager.getVoipConfig().getDomain();
        String outgoingAccessCode = callManager.getVoipConfig().getOutgoingAccessCode();
        String countryCode = callManager.getVoipConfig().getCountryCode();
        String strNumber = null;
        String strTo = calleeNumber;
        String strFrom;
        // The numbers are stored before sending, so they hold the new values even when the request
        // fails.
        this.callerNumber = callerNumber;
        this.calleeNumber = calleeNumber;
        // Three shapes of To URI, each prefixed by the outgoing access code: a number starting
        // with + is kept as given, e.g. access code 9, callee +4412 and domain d give
        // sip:9+4412@d; with no country code the number is also kept; otherwise the country code
        // comes first, followed by the number after StringUtil.remove(strTo, 0, '0').
        if (strTo.indexOf("+") == 0) {
            strNumber = new StringBuilder(SIP).append(outgoingAccessCode).append(strTo)
                    .append("@").append(domain).toString();
        } else if (StringUtil.isStringEmpty(countryCode)) {
            strNumber = new StringBuilder(SIP).append(outgoingAccessCode).append(strTo)
                    .append("@").append(domain).toString();
        } else {
            strNumber = new StringBuilder(SIP).append(outgoingAccessCode).append(countryCode)
                    .append(StringUtil.remove(strTo, 0, '0')).append("@").append(domain).toString();
        }
        // From always uses the caller number and the account's own domain, e.g. caller 100 and
        // domain d give sip:100@d.
        strFrom = new StringBuilder(SIP).append(callerNumber).append("@").append(myDomain)
                    .toString();
        StringBuilder bd = new StringBuilder();
        bd.append("<call>\r\n")
            .append(new StringBuilder("<from>").append(strFrom).append("</from>\r\n")
                    .toString()).append(new StringBuilder("<to>")
                            .append(strNumber).append("</to>\r\n").toString())
            .append("<type>normal</type>\r\n").append("<audiosendmode>")
            .append(SEND_REVEIVE).append("</audiosendmode>\r\n");
        // i is both the session count and the video flag: 1 for audio only, 2 when isVideo adds
        // the video send mode and the video content line.
        int i = 1;
        if (isVideo) {
            bd.append("<videosendmode>").append(SEND_REVEIVE)
                    .append("</videosendmode>\r\n");
            i = 2;
        }
        // The count goes into the session element, e.g. isVideo true writes count 2 followed by
        // the audio and video content lines.
        bd.append(new StringBuilder("<session count= ").append(i).append(">\r\n")
                .toString());
        bd.append("<content>audio</content>\r\n");
        if (i == 2) {
            bd.append("<content>video</content>\r\n");
        }
        bd.append("</session>\r\n");
        bd.append("</call>");
        
        //获取返回结果
        String strRet = callManager.executeCommand("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}", 
                2, bd.toString());
        
        //解析返回结果
        int ret = StringUtil.findIntElement(strRet, "<ret>", "</ret>", -1);
        // callID and sessionID are overwritten from the reply whatever ret is, and every later
        // command on this session is keyed by the new callID.
        callID = StringUtil.findStringElement(strRet, "<id>", "</id>");
        sessionID = StringUtil.findStringElement(strRet, "<session-id>", "</session-id>");
        return ret;
    }
    //CHECKSTYLE:ON
    
    /**
     * <br> 功能简述: 音频转换成视频
     * <br> 功能详细描述: 
     * @return ret 返回结果中的ret值，解析失败时为-1
     * int
     */
    public int updateToVideo() {
        // Set before the request is sent, so it reads 1 even if the add fails; it keeps that value
        // until closeVideo or another updateToVideo changes it.
        videoOperationType = 1;
        //获取回调结果
        String strRet = sessionModify(true, SEND_REVEIVE, OP_ADD);
        
        //解析结果
        return StringUtil.findIntElement(strRet, "<ret>", "</ret>", -1);
    }

    /**
     * <br> 功能简述: 语音邮箱操作，以dtmf方式发送操作码
     * @param operationCode
     * @return ret 返回结果中的ret值，解析失败时为-1
     */
    public int voiceMailOperation(int operationCode){
        // Builds a media command with DTMF mode 1 carrying operationCode in the cmd element, keyed
        // by callID, and gives back only the parsed ret.
        StringBuffer strParam = new StringBuffer();
        strParam.append("<media>\r\n");
        strParam.append(new StringBuilder("<session-id>").append(callID).append("</session-id>\r\n").toString());
        strParam.append("<dtmf-mode>1</dtmf-mode>\r\n");
        strParam.append(new StringBuilder("<cmd>").append(operationCode).append("</cmd>\r\n").toString());
        strParam.append("</media>");
        //CHECKSTYLE:OFF
        Logger.beginDebug("eSpaceService")
        .p("[SIP_CALL_MSG][SDK]")
        .p("\r\n")
        .p(strParam.toString())
        .end();
        //CHECKSTYLE:ON
        //获取返回结果
        String strRet = callManager.executeCommand("{9738FC28-424D-4a18-BA87-FCB19C629A14}", 
                76, strParam.toString());
        return StringUtil.findIntElement(strRet, "<ret>", "</ret>", -1);
    }
    /**
     * <br> 功能简述: 关闭视频
     * <br> 功能详细描述: 
     * @return ret 返回结果中的ret值，解析失败时为-1
     * int
     */
    public int closeVideo() {
        // Marks a remove before sending, so it reads 2 even if the request fails.
        videoOperationType = 2;
        //获取返回结果
        String strRet = sessionModify(true, SEND_REVEIVE, OP_DEL);
        
        //解析结果
        return StringUtil.findIntElement(strRet, "<ret>", "</ret>", -1);
    }
    
    /**
     * Builds a request with the given operation on one session whose single content is video when
     * video is true and audio otherwise, and returns the raw reply; both callers pass true.
     */
    private String sessionModify(boolean video, String sendMode, String opMode) {
        StringBuffer strParam = new StringBuffer();
        strParam.append("<call>\r\n");
        strParam.append("<id>").append(callID).append("</id>\r\n");
        strParam.append("<operation>").append(opMode).append("</operation>\r\n");
        strParam.append("<sendmode>").append(SEND_REVEIVE).append("</sendmode>\r\n");
        if(video){
            strParam.append("<session count=1>\r\n");
            strParam.append("<content rtp-type=1>video</content>\r\n");
        }else{
            strParam.append("<session count=1>\r\n");
            strParam.append("<content rtp-type=1>audio</content>\r\n");
        }
        strParam.append("</session>\r\n");
        strParam.append("</call>\r\n");
        String strRet = callManager.executeCommand("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}",
            9,
            strParam.toString());
        return strRet;
    }
    
    /**
     * 接听呼叫
     * 
     * @return
     */
    public String answer() {
        // Audio-only answer: passes false, so no video line is added and a TUP call is accepted
        // without video.
        return answer(false);
    }

    /**
     * <br> 功能简述: 接听呼叫
     * <br> 功能详细描述: 
     * @param isAnswerVideo 指明是否应答视频呼叫
     * @return
     * String
     */
    public String answer(boolean isAnswerVideo) {
        // Checked before tupCall, so a MediaX session never reaches the engine or the video logic.
        if (isMediaXCall) {
            return answerMediaX();
        }
        // Video is answered only when the feature is supported and the caller asked for it; e.g.
        // isAnswerVideo true with VOIP_VIDEO unsupported gives session count 1 with the audio line
        // only.
        boolean surpportVideo = ServiceFeature.isSupport(SDKConfigParam.Ability.VOIP_VIDEO);
        String strParam = null;
        boolean video = isAnswerVideo;
        if (tupCall != null) {
            // The TUP path returns the engine code in the ret form from tupRet instead of the
            // manager's reply.
            return tupRet(tupCall.acceptCall(surpportVideo && video));
        }
        StringBuffer sb = new StringBuffer();
        sb.append("<call>");
        sb.append(new StringBuilder("<id>").append(callID).append("</id>\r\n").toString());
        sb.append(new StringBuilder("<session count=")
                .append(surpportVideo && video ? 2 : 1).append(">\r\n").toString());
        sb.append("<content >audio</content>\r\n");
        // The video line appears under the same condition that made the count 2, so the count and
        // the number of content lines always match.
        if (surpportVideo && video) {
            sb.append("<content >video</content>\r\n");
        }
        sb.append("</session>\r\n");
        sb.append("</call>");
        strParam = sb.toString();
        //获取返回结果
        String strRet = callManager.executeCommand("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}",
            3,
            strParam);
        Logger.beginDebug("eSpaceService")
            .p(new StringBuilder("receiveCall() RegisterSendRequest strParam : ")
            .append(strParam).toString())
            .end();
        return strRet;
    }
    
    /**
     * agreeVideoUpdate, cancelVideoUpdate and disagreeVideoUpdate send the same body holding only
     * callID and differ only in the command number, 10, 11 and 12, each returning the raw reply.
     */
    public String agreeVideoUpdate(){
        String strParam = null;
        strParam = new StringBuilder("<call><id>").append(callID).append("</id>\r\n").append("</call>").toString();
        //获取返回结果
        String strRet = callManager.executeCommand("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}",
            10,
            strParam);
        return strRet;
    }
     
    
    public String disagreeVideoUpdate(){
        String strParam = null;
        strParam = new StringBuilder("<call><id>").append(callID).append("</id>\r\n").append("</call>").toString();
        //获取返回结果
        String strRet = callManager.executeCommand("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}",
            12,
            strParam);
        return strRet;
    }
    
    public String cancelVideoUpdate(){
        String strParam = null;
        strParam = new StringBuilder("<call><id>").append(callID).append("</id>\r\n").append("</call>").toString();
        //获取返回结果
        String strRet = callManager.executeCommand("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}",
            11,
            strParam);
        return strRet;
    }
    
    private String answerMediaX() {
        String strParam = null;
        // Answers with a single audio content marked inactive and no video, whatever the video
        // ability or the answer flag.
        strParam = new StringBuilder("<call><id>").append(callID).append("</id>\r\n")
            .append("<session count=1>\r\n")
            .append("<content sendmode=\"inactive\">audio</content>\r\n").append("</session>\r\n")
            .append("</call>").toString();
        // 获取返回结果
        String strRet = callManager.executeCommand("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}",
            3,
            strParam);
        return strRet;
    }

    /**
     * 重新协商会话，音频恢复为收发模式
     */
    public String reInvite() {
        // A mod request with sendrecv audio under the same command number as sessionModify,
        // holding and resume; the reply is returned unparsed.
        StringBuffer strParam = new StringBuffer();
        strParam.append("<call>\r\n");
        strParam.append("<id>").append(callID).append("</id>\r\n");
        strParam.append("<operation>mod</operation>\r\n");
        strParam.append("<sendmode>sendrecv</sendmode>\r\n");
        strParam.append("<session count=1>\r\n");
        strParam.append("<content rtp-type=1>audio</content>\r\n");
        strParam.append("</session>\r\n");
        strParam.append("</call>\r\n");
        String strRet = callManager.executeCommand("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}",
            9,
            strParam.toString());
        return strRet;
    }

    /**
     * 请求拍挂电话
     * <p>
     */
    public String requestHangup() {
        // Same mod shape as reInvite, but audio goes sendonly and a user-suspended notification is
        // added; cancelHangup reverses it with sendrecv and user-resumed.
        StringBuffer strParam = new StringBuffer();
        strParam.append("<call>\r\n");
        strParam.append("<id>").append(callID).append("</id>\r\n");
        strParam.append("<operation>mod</operation>\r\n");
        strParam.append("<sendmode>").append("sendonly").append("</sendmode>\r\n");
        strParam.append("<session count=1>\r\n");
        strParam.append("<content rtp-type=1>audio</content>\r\n");
        strParam.append("</session>\r\n");
        strParam.append("<p-notification>user-suspended</p-notification>\r\n");
        strParam.append("</call>\r\n");
        String strRet = callManager.executeCommand("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}",
            9,
            strParam.toString());
        return strRet;
    }
    /**
     * 取消拍挂电话
     */
    public String cancelHangup() {
        StringBuffer strParam = new StringBuffer();
        strParam.append("<call>\r\n");
        strParam.append("<id>").append(callID).append("</id>\r\n");
        strParam.append("<operation>mod</operation>\r\n");
        strParam.append("<sendmode>").append(SEND_REVEIVE).append("</sendmode>\r\n");
        strParam.append("<session count=1>\r\n");
        strParam.append("<content rtp-type=1>audio</content>\r\n");
        strParam.append("</session>\r\n");
        strParam.append("<p-notification>user-resumed</p-notification>\r\n");
        strParam.append("</call>\r\n");
        String strRet = callManager.executeCommand("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}",
            9,
            strParam.toString());
        return strRet;
    }

    /**
     * 拒绝呼叫
     * 
     * @return
     */
    public int reject() {
        // Rejecting takes the same path as hanging up, so a TUP call is ended by the engine and
        // any other call is sent the configured reject response code.
        return hangUp();
    }

    /**
     * 挂断呼叫
     * 
     * @return
     */
    public int hangUp() {
        // The TUP session leaves the manager when the engine reports the end (CallManager.onCallEnded).
        if (tupCall != null) {
            // Returns the engine's int code directly rather than a parsed reply.
            return tupCall.endCall();
        }
        StringBuffer sb = new StringBuffer();
        sb.append("<call>\r\n");
        sb.append("<id>").append(callID).append("</id>\r\n");
        // The configured reject response code is sent for every hang-up, not only for reject().
        sb.append("<code>").append(callManager.getVoipConfig().getRejectRespCode())
            .append("</code>\r\n");
        sb.append("</call>");
        String strParam = sb.toString();
        //CHECKSTYLE:OFF
        Logger.beginDebug("eSpaceService")
            .p("[SIP_CALL_MSG][SDK]")
            .p("\r\n")
            .p(strParam)
            .end();
        //CHECKSTYLE:ON
        //获取返回结果
        String strRet = callManager.executeCommand("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}",
            4,
            strParam);
        
        //解析结果
        int iRet = StringUtil.findIntElement(strRet, "<ret>", "</ret>", -1);
        // Only a zero ret removes the session from the manager; on a failure or an unreadable
        // reply (-1) the session stays registered.
        if (iRet == 0) {
            callManager.removeCallSession(callID);
        }
        return iRet;
    }

    /**
     * 静音或取消静音
     * 
     * @param type 为-1或0时才会静音
     * @param mute
     * @return
     */
    public String mute(int type, boolean mute) {
        if (tupCall != null) {
            // The same rule picks the mute value for both paths: mute only when type is -1 or 0
            // and mute is true; e.g. type 1 with mute true unmutes, giving dvi 0 or
            // mediaMute(false).
            return tupRet(tupCall.mediaMute((-1 == type || type == 0) && mute));
        }
        StringBuffer strParam = new StringBuffer();
        strParam.append("<media><session-id>");
        strParam.append(callID);
        strParam.append("</session-id><codec><option>");
        strParam.append("<dvi>");
        strParam.append((-1 == type || type == 0) && mute ? 1 : 0);
        strParam.append("</dvi>");
        strParam.append("</option></codec></media>");
        //CHECKSTYLE:OFF
        Logger.beginDebug("eSpaceService")
            .p("[SIP_CALL_MSG][SDK]")
            .p("\r\n")
            .p(strParam)
            .end();
        //CHECKSTYLE:ON
        //获取返回结果
        String strRet = callManager.executeCommand("{9738FC28-424D-4a18-BA87-FCB19C629A14}",
            4,
            strParam.toString());
        return strRet;
    }

    /**
     * <br> 功能简述: sendINFO
     * <br> 功能详细描述: 
     * @param param
     * @return
     * String
     */
    public String sendInfo(String param) {
        //CHECKSTYLE:OFF
        Logger.beginDebug("eSpaceService")
        .p("[SIP_CALL_MSG][SDK]")
        .p("\r\n")
        .p(param)
        .end();
        //CHECKSTYLE:ON
        //获取返回结果
        String strRet = callManager.executeCommand("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}",
            17,
            param);
        // The caller-built body goes out unchanged and the raw reply comes back unparsed.
        return strRet;
    }
    /**
     * <br> 功能简述: 发送dtmf码
     * <br> 功能详细描述: 
     * @param code
     * @return
     * String
     */
    public String reDial(String code) {
        // code is placed in the code element as given, keyed by callID, and sent as a media
        // command with number 62.
        StringBuffer strParam = new StringBuffer();
        strParam.append("<media>\r\n<session-id>");
        strParam.append(callID);
        strParam.append("</session-id>\r\n<code>");
        strParam.append(code);
        strParam.append("</code>\r\n</media>");
        //CHECKSTYLE:OFF
        Logger.beginDebug("eSpaceService")
            .p("[SIP_CALL_MSG][SDK]")
            .p("\r\n")
            .p(strParam.toString())
            .end();
        //CHECKSTYLE:ON
        //获取返回结果
        String strRet = callManager.executeCommand("{9738FC28-424D-4a18-BA87-FCB19C629A14}",
            62,
            strParam.toString());
        return strRet;
    }

    /**
     * 暂停当前呼叫，并保持
     * 
     * @return
     */
    public String holding() {
        // The TUP path holds through the engine and returns its code in the ret form.
        if (tupCall != null) {
            return tupRet(tupCall.holdCall());
        }
        StringBuffer strParam = new StringBuffer();
        strParam.append("<call>\r\n");
        strParam.append("<id>").append(callID).append("</id>\r\n");
        strParam.append("<operation>mod</operation>\r\n");
        // Server type HUAWEIUC gets inactive, any other server sendonly; the rest of the request
        // is the same.
        if ("HUAWEIUC".equals(CommonVariables.getIns().getServerType())) {          
            strParam.append("<sendmode>").append("inactive").append("</sendmode>\r\n");
        } else {
            strParam.append("<sendmode>").append("sendonly").append("</sendmode>\r\n");
        }
        // This session block carries the audio content line for the hold request.
        strParam.append("<session count=1>\r\n");
        strParam.append("<content rtp-type=1>audio</content>\r\n");
        strParam.append("</session>\r\n");
        strParam.append("</call>\r\n");
        //CHECKSTYLE:OFF
        Logger.beginDebug("eSpaceService")
        .p("[SIP_CALL_MSG][SDK]")
        .p("\r\n")
        .p(strParam.toString())
        .end();
        //CHECKSTYLE:ON
        //获取返回结果
        String strRet = callManager.executeCommand("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}",
                9,
                strParam.toString());
        return strRet;
    }

    /**
     * 恢复当前的呼叫
     * 
     * @return
     */
    public String resume() {
        if (tupCall != null) {
            return tupRet(tupCall.unHoldCall());
        }
        // Mirrors holding but always asks for sendrecv, whatever the server type.
        StringBuffer strParam = new StringBuffer();
        //CHECKSTYLE:OFF
        strParam.append("<call>\r\n");
        strParam.append("<id>").append(callID).append("</id>\r\n");
        strParam.append("<operation>mod</operation>\r\n");
        strParam.append("<sendmode>").append(SEND_REVEIVE).append("</sendmode>\r\n");
        strParam.append("<session count= 1 >\r\n");
        strParam.append("<content rtp-type=1>audio</content>\r\n");
        strParam.append("</session>\r\n");
        strParam.append("</call>\r\n");
        //CHECKSTYLE:ON
        //CHECKSTYLE:OFF
        
        Logger.beginDebug("eSpaceService")
            .p("[SIP_CALL_MSG][SDK]")
            .p("\r\n")
            .p(strParam.toString())
            .end();
        //CHECKSTYLE:ON
        
        //获取返回结果
        String strRet = callManager.executeCommand("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}",
            9,
            strParam.toString());
        return strRet;
    }

    /**
     * <br> 功能简述: 将当前呼叫转移给另一个终端
     * <br> 功能详细描述: 号码不做处理
     * @param callNumber
     * @return
     * String
     */
    
    public String referTo(String callNumber) {
        // Type -1 sends the number untouched and ignores the domain, and false leaves out the
        // INVITE method element.
        return referTo(callNumber, null, -1, false);
    }
    
    /**
     * <br> 功能简述: 将当前呼叫转移给另一个终端
     * <br> 功能详细描述: 可指定转移类型<br/>
     *                          1: 号码加"UI_"前缀<br/>
     *                          2: 号码加"conf_"前缀<br/>
     *                          0: 号码不加前缀<br/>
     *                          -1: 号码原样使用<br/>
     * @return
     * String
     */
    public String referTo(String phoneNumber, String domain, int type, boolean method) {
        // Any type other than -1 resolves an empty domain from the config; types 1, 2 and 0 then
        // wrap the number, e.g. number 100, type 2 and domain d give sip:conf_100@d, while another
        // type such as 3 leaves the number as given.
        if (type != -1) {
            if (StringUtil.isStringEmpty(domain)) {
                domain = callManager.getVoipConfig().getDomain();
            }
            if (type == 1) {
                phoneNumber = new StringBuilder(SIP).append("UI_").append(phoneNumber).append("@").append(domain).toString();
            } else if (type == 2) {
                phoneNumber = new StringBuilder(SIP).append("conf_").append(phoneNumber).append("@").append(domain).toString();
            } else if (type == 0) {
                phoneNumber = new StringBuilder(SIP).append(phoneNumber).append("@").append(domain).toString();
            }
        }
        StringBuilder sbParam = new StringBuilder();
        sbParam.append("<call>\r\n");
        sbParam.append("<id>").append(callID).append("</id>\r\n");
        sbParam.append("<refer-to>").append(phoneNumber).append("</refer-to>\r\n");
        // method true adds the INVITE method element to the refer request; the reply is returned
        // raw.
        if (method) {
            sbParam.append("<method>INVITE</method>");
        }
        sbParam.append("</call>");
        String param = sbParam.toString();
        Logger.beginDebug("eSpaceService")
            .p(new StringBuilder("transferCall(): param = ").append(param).toString())
            .end();
        //获取返回结果
        String strRet = callManager.executeCommand("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}",
            7,
            param);
        return strRet;
    }
    
    public boolean isSdp() {
        return isSdp;
    }

    public void setSdp(boolean isSdp) {
        this.isSdp = isSdp;
    }
    
    public int getRefreFlag() {
        return refreFlag;
    }

    public void setRefreFlag(int refreFlag) {
        this.refreFlag = refreFlag;
    }
    
    
    public String getHistoryNumber() {
        return historyNumber;
    }

    public void setHistoryNumber(String historyNumber) {
        this.historyNumber = historyNumber;
    }

    @Override
    public String toString() {
        // Lists most fields, but tellNumber, isVoiceMail, is3rdPartyServer, videoOperationType,
        // audioCode, tupCall and voipReport are left out, and callManager appears through its own
        // toString.
        return new StringBuilder("CallSession [callManager=").append(callManager)
          .append(", callID=").append(callID).append(", sessionID=").append(sessionID)
          .append(", releaseReason=").append(releaseReason).append(", callerNumber=")
          .append(callerNumber).append(", callerDisplayName=").append(callerDisplayName)
          .append(", calleeNumber=").append(calleeNumber).append(", fromDisplayNumber=")
          .append(fromDisplayNumber).append(", toDisplayNumber=").append(toDisplayNumber)
          .append(", callControl=").append(callControl).append(", isSdp=")
          .append(isSdp).append(", isMediaXCall=").append(isMediaXCall)
          .append(", paiNumber=").append(paiNumber).append(", paiDisplayName=")
          .append(paiDisplayName).append(", phoneUser=").append(phoneUser)
          .append(", historyNumber=").append(historyNumber).append(", refreFlag=")
          .append(refreFlag).append("]").toString();
    }

}
