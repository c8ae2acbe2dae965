/*
 * Turns a string of '0'/'1' characters into positional feature flags, one boolean field per
 * position, and keeps the raw string for toString. The constructor walks the characters once and
 * calls the matching setter for each index. For a few positions, a global switch in
 * CommonVariables forces the flag on. Most getters return their field unchanged. Some getters also
 * read live state on every call: the power mode from SelfDataHandler, the UM setting from
 * CommonVariables, or the network check in DeviceManager. The mix methods combine several getters
 * into derived abilities, so they reflect both the parsed flags and that live state.
 */
package com.huawei.contacts;

import com.huawei.common.CommonVariables;
import com.huawei.device.DeviceManager;

import java.io.Serializable;

public class MyAbility implements Serializable {

    /**
     * Keep this value fixed. Changing it makes instances serialized earlier fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = -8790935014711074150L;
    /**
     * Stays "" when the constructor receives null. In that case every other field also keeps its
     * declared default.
     */
    private String funcId = "";
    private boolean isShortMessageAbility = false;// 短信能力
    private boolean ctcFlag;// CTC能力；本地如果打开开关则永远为true
    private boolean ctdFlag;// CTD能力，本地如果打开开关则永远为true

    private boolean voipFlag;// VoIP能力，本地如果打开开关则永远为true
    private boolean isMediaX;
    private boolean isNews;
    private boolean isConfigCountryCode;// 国家码显示和配置功能
    private boolean isMatchMobile;// 手机号匹配功能
    private boolean phoneDataConferenceAbility;// 数据会议标识
    private boolean padDataConferenceAbility;// PAD数据会议标识
    private boolean videoConferenceAbility;// 视频会议

    private boolean isAllowBookConference;// 是否允许预约会议
    private boolean referAbility;// 呼叫转移功能

    private boolean isVideoCallAbility;// 视频呼叫能力

    /**
     * Defaults to true. It keeps that value only when funcId is null or has fewer than 4
     * characters, because position 3 overwrites it otherwise.
     */
    private boolean isIMAbility = true;// IM能力

    private boolean isPresenceForwardAbility = false;

    private boolean isConfForwad;
    private boolean departmentNoticeAbility;// 部门公告

    private boolean isConstGroupAbility;// 固定群组功能

    private boolean isCallHoldAbility;// voip呼叫保持
    private boolean isCallLimit;// voip呼叫限制
    private boolean isCallWait;// voip呼叫等待
    private boolean isCallForwardingUnconditional = false;// VOIP无条件转移
    private boolean isCallForwardingOnBusy = false;// VOIP遇忙时转移
    private boolean isCallForwardingNoReplay = false;// VOIP无应答转移
    private boolean isCallForwardingOffline = false;// VOIP不在线时转移
    private boolean isVoiceMailAbility = false;// 语音信箱

    /**
     * Defaults to true. It survives only when funcId is null or shorter than 34 characters, since
     * position 33 overwrites it. The getters below AND this flag with the current power mode.
     */
    private boolean isPresenceAbility = true;// 存在能力订阅开关
    private boolean isCTDWarning = false;

    private boolean isCTCWarning = false;
    private boolean isLBSAbility = false;// LBS能力
    private boolean isSNRAbility = false;
    private boolean voip3GAbility = false;// 是否允许3G下发起VOIP呼叫
    private boolean serverCallLogAbility = false;// 是否支持服务器端保存呼叫日志

    private boolean createNewGroupAbility = false;// 是否允许创建临时组

    private boolean dNDAbility = false; // 是否支持请勿打扰功能
    private boolean umAbility = false;

    private boolean msgLogAbility = false;// 消息记录功能
    private boolean dynLabelAbility = false;// 动态标签功能

    private boolean autoAnswer;// 语音呼叫自动应答
    private boolean autoConfAnswer = false;// 会议自动应答
    private boolean visualVoiceMail = false; // 可视化语音信箱
    private boolean qosAbility = false;// QOS上报能力
    private boolean voipQueryAbility = false;// 服务端VOIP信令查询
    private boolean discussGroupAbility = false;// 讨论组
    /**
     * Defaults to true. Position 51 writes the inverse of its character, so the default holds only
     * for a null string or one shorter than 52 characters.
     */
    private boolean allowCopy = true;// 复制
    private boolean disableTLSandSRTP = false; // 禁用TLS+SRTP，默认不禁用

    private boolean receiveGroupMsgEnable = false;// 接收群消息功能
    private boolean agcEnable = false;
    private boolean pushEnable = false; // 是否启用了网管push功能
    private boolean callReportEnable = false; // 是否启用了网管统计汇报功能
    private boolean versionHistoryEnable = false; // 是否启用了版本历史记录功能

    private boolean circleEnable = false;// 是否允许朋友圈功能
    private boolean publicAccountEnable = false; // 是否允许公众号功能
    private boolean historyMsgMerger = false;// 网管属性，同步最近会话历史记录功能
    private boolean transferBeforeAnswer = false; // 等待转接
    private boolean eventNotifyServer = false; // 是否支持终端给服务器发网管
    private boolean umHttpsTransMode = false; // 服务器给终端下发支持HTTPS传输
    private boolean syncRecentChatRecord = false;// 网管属性：是否关闭同步最近会话的聊天记录功能
    private boolean multiTerminalLogin = false;
    private boolean supportGroupZone = false;// 网管属性，是否显示群网盘功能
    private boolean supportGolfMail = false;// 网管属性，是否显示群邮件功能
    /**
     * Defaults to true. It stays true for any string shorter than 69 characters, because only
     * position 68 overwrites it. It also gates isSupportGroupZone and feeds isAllUmAbility.
     */
    private boolean supportGroupFile = true;// 网管属性，是否显示私聊网盘功能

    /**
     * A null argument returns at once, leaving funcId as "" and every flag at its declared
     * default; no exception is thrown.
     */
    public MyAbility(String funcId) {
        if (funcId == null) {
            return;
        }

        this.funcId = funcId;

        // 每一位字符对应一项能力，'1' 表示开启
        char[] abilities = funcId.toCharArray();
        // The loop runs over the whole string, but only listed indexes change anything. Indexes 5,
        // 8 and 10 to 13, and anything past 68, fall to default and are ignored. A short string
        // leaves later fields at their defaults. Example "1011": SMS true; CTC only if the global
        // CTC switch is on; CTD true; IM true; everything else default.
        int length = abilities.length;
        for (int i = 0; i < length; i++) {

            char flag = abilities[i];
            // Only the character '1' gives true. '0', a space, '2' or any other character gives
            // false.
            boolean reg = charToBoolean(flag);
            switch (i) {
                case 0:// 短信
                    setShortMessageAbility(reg);
                    break;
                case 1:// CTC
                    // The global switch takes priority: when getIsCTC() is true, CTC is on
                    // whatever the character says. Otherwise the character decides. CTD and VoIP
                    // below follow the same pattern with their own switches.
                    setCtcFlag(CommonVariables.getIns().getIsCTC() ? true : reg);
                    break;
                case 2:// CTD
                    setCtdFlag(CommonVariables.getIns().getIsCTD() ? true : reg);
                    break;
                case 3:// IM能力
                    setIMAbility(reg);
                    break;
                case 4:
                    setVoipFlag(CommonVariables.getIns().getIsVoip() ? true : reg);
                    break;
                case 6:
                    // One global switch, isAllowDataConference(), forces on both the phone flag
                    // (index 6) and the pad flag (index 7).
                    setPhoneDataConferenceAbility(CommonVariables.getIns().isAllowDataConference() ? true
                            : reg);
                    break;
                case 7:
                    setPadDataConferenceAbility(CommonVariables.getIns().isAllowDataConference() ? true
                            : reg);
                    break;
                case 9:
                    setVideoConferenceAbility(reg);
                    break;
                case 14:
                    setMediaX(reg);
                    break;
                case 15:
                    setNews(reg);
                    break;
                case 16:// 国家码显示和配置功能
                    setConfigCountryCode(reg);
                    break;
                case 17:// 手机号匹配功能
                    setMatchMobile(reg);
                    break;
                case 18:
                    setAllowBookConference(reg);
                    break;
                case 19:
                    setReferAbility(reg);
                    break;
                case 20:
                    setPresenceForwardAbility(reg);
                    break;
                case 21:// 视频呼叫能力标志
                    setVideoCallAbility(reg);
                    break;
                case 22:
                    setConfForwad(reg);
                    break;
                case 23:
                    setDepartmentNoticeAbility(reg);
                    break;
                case 24:// 固定组
                    setConstGroupAbility(reg);
                    break;
                case 25:// voip呼叫保持
                    setCallHoldAbility(reg);
                    break;
                case 26:// voip呼叫限制
                    setCallLimit(reg);
                    break;
                case 27:// voip呼叫等待
                    setCallWait(reg);
                    break;
                case 28:// VOIP无条件转移
                    setCallForwardingUnconditional(reg);
                    break;
                case 29:// VOIP遇忙时转移
                    setCallForwardingOnBusy(reg);
                    break;
                case 30:// VOIP无应答转移
                    setCallForwardingNoReplay(reg);
                    break;
                case 31:// VOIP不在线时转移
                    setCallForwardingOffline(reg);
                    break;
                case 32:// 语音信箱
                    setVoiceMailAbility(reg);
                    break;
                case 33:
                    setPresenceAbility(reg);
                    break;
                case 34:
                    setCTDWarning(reg);
                    break;
                case 35:
                    setCTCWarning(reg);
                    break;
                case 36:
                    setLBSAbility(reg);
                    break;
                case 37:
                    setSNRAbility(reg);
                    break;
                case 38:// 3G下是否允许使用VOIP呼叫能力
                    setVoip3GAbility(reg);
                    break;
                case 39:
                    setServerCallLogAbility(reg);
                    break;
                case 40:// 是否支持创建临时组
                    setCreateNewGroupAbility(reg);
                    break;
                case 41:// 请勿打扰功能开关
                    setDNDAbility(reg);
                    break;
                case 42:
                    setUmAbility(reg);
                    break;
                case 43:// 消息记录开关
                    setMsgLogAbility(reg);
                    break;
                case 44:// 动态标签功能
                    setDynLabelAbility(reg);
                    break;
                case 45:// 语音呼叫自动应答
                    setAutoAnswer(reg);
                    break;
                case 46:// 会议自动应答
                    setAutoConfAnswer(reg);
                    break;
                case 47:// 可视化语音信箱
                    setVisualVoiceMail(reg);
                    break;
                case 48:// QOS上报能力
                    setQosAbility(reg);
                    break;
                case 49:// 服务端VoIP信令查询
                    setVoipQueryAbility(reg);
                    break;
                case 50:// 讨论组功能
                    setDiscussGroupAbility(reg);
                    break;
                case 51:// 复制，为1时禁止
                    // Stored inverted, so any character other than '1', including '0', leaves
                    // copying allowed.
                    setAllowCopy(!reg);
                    break;
                case 52:
                    setDisableTLSandSRTP(reg);
                    break;
                case 53:// 接收群消息功能
                    setReceiveGroupMsgEnable(reg);
                    break;
                case 54:// 服务端控制是否启用AGC功能
                    setAgcEnable(reg);
                    break;
                case 55:
                    setPushEnable(reg);
                    break;
                case 56:
                    setCallReportEnable(reg);
                    break;
                case 57:// 服务端控制是否展示版本更新历史页面
                    setVersionHistoryEnable(reg);
                    break;
                case 58:
                    setCircleEnable(reg);
                    break;
                case 59:
                    setPublicAccountEnable(reg);
                    break;
                case 60:
                    setHistoryMsgMergerEnable(reg);
                    break;
                case 61:// 等待转接项
                    setTransferBeforeAnswer(reg);
                    break;
                case 62:// 是否支持终端给服务器发网管
                    setEventNotifyServer(reg);
                    break;
                case 63:// 服务器给终端下发支持HTTPS传输
                    setUmHttpsTransMode(reg);
                    break;
                case 64:// 网管属性：用于表示网管是否关闭同步最近会话的聊天记录功能
                    setSyncRecentChatRecord(reg);
                    break;
                case 65:
                    setMultiTerminalLogin(reg);
                    break;
                case 66:// 网管属性:是否支持群网盘
                    setSupportGroupZone(reg);
                    break;
                case 67:// 网管属性:是否支持邮件
                    setSupportGolfMail(reg);
                    break;
                case 68:// 网管属性:是否支持私聊网盘
                    setSupportGroupFile(reg);
                    break;
                // Covers the unassigned indexes and every index above 68, so longer strings are
                // accepted without error.
                default:
                    break;
            }
        }

    }

    public boolean isShortMessageAbility() {
        return isShortMessageAbility;
    }

    public void setShortMessageAbility(boolean isShortMessageAbility) {
        this.isShortMessageAbility = isShortMessageAbility;
    }

    public boolean isCtcFlag() {
        return ctcFlag;
    }

    public void setCtcFlag(boolean ctcFlag) {
        this.ctcFlag = ctcFlag;
    }

    public boolean isCtdFlag() {
        return ctdFlag;
    }

    public void setCtdFlag(boolean ctdFlag) {
        this.ctdFlag = ctdFlag;
    }

    public boolean isVoipFlag() {
        return voipFlag;
    }

    public void setVoipFlag(boolean voipFlag) {
        this.voipFlag = voipFlag;
    }

    public boolean isMediaX() {
        return isMediaX;
    }

    public void setMediaX(boolean isMediaX) {
        this.isMediaX = isMediaX;
    }

    public boolean isNews() {
        return isNews;
    }

    public void setNews(boolean isNews) {
        this.isNews = isNews;
    }

    public boolean isConfigCountryCode() {
        return isConfigCountryCode;
    }

    public void setConfigCountryCode(boolean isConfigCountryCode) {
        this.isConfigCountryCode = isConfigCountryCode;
    }

    public boolean isMatchMobile() {
        return isMatchMobile;
    }

    public void setMatchMobile(boolean isMatchMobile) {
        this.isMatchMobile = isMatchMobile;
    }

    /**
     * 标识参与数据会议的能力
     */
    public boolean isJoinInDataConferenceAbility() {
        // Only in UC-two mode does joining depend on the parsed phone flag. In any other mode this
        // returns true even when index 6 is '0'.
        if (CommonVariables.getIns().isUCTwo()) {
            return phoneDataConferenceAbility;
        }
        return true;
    }

    /**
     * 标识创建数据会议的能力
     */
    public boolean isCreateDataConferenceAbility() {
        // Unlike the join check above, this ignores the UC mode. Outside UC-two mode, joining can
        // therefore be true while creating is false.
        return phoneDataConferenceAbility;
    }

    public void setPhoneDataConferenceAbility(boolean phoneDataConferenceAbility) {
        this.phoneDataConferenceAbility = phoneDataConferenceAbility;
    }

    public boolean isPadDataConferenceAbility() {
        return padDataConferenceAbility;
    }

    public void setPadDataConferenceAbility(boolean padDataConferenceAbility) {
        this.padDataConferenceAbility = padDataConferenceAbility;
    }

    public boolean isVideoConferenceAbility() {
        return videoConferenceAbility;
    }

    public void setVideoConferenceAbility(boolean videoConferenceAbility) {
        this.videoConferenceAbility = videoConferenceAbility;
    }

    public boolean isAllowBookConference() {
        return isAllowBookConference;
    }

    public void setAllowBookConference(boolean isAllowBookConference) {
        this.isAllowBookConference = isAllowBookConference;
    }

    public boolean isReferAbility() {
        return referAbility;
    }

    public void setReferAbility(boolean referAbility) {
        this.referAbility = referAbility;
    }

    public boolean isVideoCallAbility() {
        return isVideoCallAbility;
    }

    public void setVideoCallAbility(boolean isVideoCallAbility) {
        this.isVideoCallAbility = isVideoCallAbility;
    }

    public boolean isIMAbility() {
        return isIMAbility;
    }

    public void setIMAbility(boolean isIMAbility) {
        this.isIMAbility = isIMAbility;
    }

    public boolean isPresenceForwardAbility() {
        return isPresenceForwardAbility;
    }

    public void setPresenceForwardAbility(boolean isPresenceForwardAbility) {
        this.isPresenceForwardAbility = isPresenceForwardAbility;
    }

    public boolean isConfForwad() {
        return isConfForwad;
    }

    public void setConfForwad(boolean isConfForwad) {
        this.isConfForwad = isConfForwad;
    }

    public boolean isDepartmentNoticeAbility() {
        return departmentNoticeAbility;
    }

    public void setDepartmentNoticeAbility(boolean departmentNoticeAbility) {
        this.departmentNoticeAbility = departmentNoticeAbility;
    }

    public boolean isConstGroupAbility() {
        return isConstGroupAbility;
    }

    public void setConstGroupAbility(boolean isConstGroupAbility) {
        this.isConstGroupAbility = isConstGroupAbility;
    }

    public boolean isCallHoldAbility() {
        return isCallHoldAbility;
    }

    public void setCallHoldAbility(boolean isCallHoldAbility) {
        this.isCallHoldAbility = isCallHoldAbility;
    }

    public boolean isCallLimit() {
        return isCallLimit;
    }

    public void setCallLimit(boolean isCallLimit) {
        this.isCallLimit = isCallLimit;
    }

    public boolean isCallWait() {
        return isCallWait;
    }

    public void setCallWait(boolean isCallWait) {
        this.isCallWait = isCallWait;
    }

    public boolean isCallForwardingUnconditional() {
        return isCallForwardingUnconditional;
    }

    public void setCallForwardingUnconditional(boolean isCallForwardingUnconditional) {
        this.isCallForwardingUnconditional = isCallForwardingUnconditional;
    }

    public boolean isCallForwardingOnBusy() {
        return isCallForwardingOnBusy;
    }

    public void setCallForwardingOnBusy(boolean isCallForwardingOnBusy) {
        this.isCallForwardingOnBusy = isCallForwardingOnBusy;
    }

    public boolean isCallForwardingNoReplay() {
        return isCallForwardingNoReplay;
    }

    public void setCallForwardingNoReplay(boolean isCallForwardingNoReplay) {
        this.isCallForwardingNoReplay = isCallForwardingNoReplay;
    }

    public boolean isCallForwardingOffline() {
        return isCallForwardingOffline;
    }

    public void setCallForwardingOffline(boolean isCallForwardingOffline) {
        this.isCallForwardingOffline = isCallForwardingOffline;
    }

    public boolean isVoiceMailAbility() {
        return isVoiceMailAbility;
    }

    public void setVoiceMailAbility(boolean isVoiceMailAbility) {
        this.isVoiceMailAbility = isVoiceMailAbility;
    }

    public boolean isPresenceAbility() {
        // 权限模式为 1 或 2 时不支持呈现
        int curMode = SelfDataHandler.getIns().getSelfData().getRealPowerModer();
        return isPresenceAbility && curMode != 2 && curMode != 1;
    }

    public boolean isNormalPresenceAbility() {
        // 权限模式为 2 时不支持呈现
        int curMode = SelfDataHandler.getIns().getSelfData().getRealPowerModer();
        return isPresenceAbility && curMode != 2;
    }

    /**
     * Stores the raw flag. Both presence getters still apply the power-mode check when read.
     */
    public void setPresenceAbility(boolean isPresenceAbility) {
        this.isPresenceAbility = isPresenceAbility;
    }

    public boolean isCTDWarning() {
        return isCTDWarning;
    }

    public void setCTDWarning(boolean isCTDWarning) {
        this.isCTDWarning = isCTDWarning;
    }

    public boolean isCTCWarning() {
        return isCTCWarning;
    }

    public void setCTCWarning(boolean isCTCWarning) {
        this.isCTCWarning = isCTCWarning;
    }

    public boolean isLBSAbility() {
        return isLBSAbility;
    }

    public void setLBSAbility(boolean isLBSAbility) {
        this.isLBSAbility = isLBSAbility;
    }

    public boolean isSNRAbility() {
        return isSNRAbility;
    }

    public void setSNRAbility(boolean isSNRAbility) {
        this.isSNRAbility = isSNRAbility;
    }

    public boolean isVoip3GAbility() {
        return voip3GAbility;
    }

    public void setVoip3GAbility(boolean voip3gAbility) {
        voip3GAbility = voip3gAbility;
    }

    public boolean isServerCallLogAbility() {
        return serverCallLogAbility;
    }

    public void setServerCallLogAbility(boolean serverCallLogAbility) {
        this.serverCallLogAbility = serverCallLogAbility;
    }

    public boolean isCreateNewGroupAbility() {
        return createNewGroupAbility;
    }

    public void setCreateNewGroupAbility(boolean createNewGroupAbility) {
        this.createNewGroupAbility = createNewGroupAbility;
    }

    public boolean isDNDAbility() {
        return dNDAbility;
    }

    public void setDNDAbility(boolean dNDAbility) {
        this.dNDAbility = dNDAbility;
    }

    public boolean isUmAbility() {
        // Requires both the parsed bit (index 42) and a global UM value of exactly 1. With the bit
        // set and any other global value, this returns false.
        return umAbility && CommonVariables.getIns().getUmAbility() == 1;
    }

    public boolean isAllUmAbility() {
        // True if any of UM, circle (58), public account (59) or group file (68) is on. Group file
        // defaults to true, so a string shorter than 69 characters makes this true even when all
        // the other bits are '0'.
        return isUmAbility() || isCircleEnable() || isPublicAccountEnable()
                || isSupportGroupFile();
    }

    /**
     * Stores only the parsed bit. isUmAbility re-checks the global value on each read.
     */
    public void setUmAbility(boolean ability) {
        umAbility = ability;
    }

    public boolean isMsgLogAbility() {
        return msgLogAbility;
    }

    public void setMsgLogAbility(boolean msgLogAbility) {
        this.msgLogAbility = msgLogAbility;
    }

    public boolean isDynLabelAbility() {
        return dynLabelAbility;
    }

    public void setDynLabelAbility(boolean dynLabelAbility) {
        this.dynLabelAbility = dynLabelAbility;
    }

    public boolean isAutoAnswer() {
        return autoAnswer;
    }

    public void setAutoAnswer(boolean autoAnswer) {
        this.autoAnswer = autoAnswer;
    }

    public boolean isAutoConfAnswer() {
        return autoConfAnswer;
    }

    public void setAutoConfAnswer(boolean autoConfAnswer) {
        this.autoConfAnswer = autoConfAnswer;
    }

    public boolean isQosAbility() {
        return qosAbility;
    }

    public void setQosAbility(boolean qosAbility) {
        this.qosAbility = qosAbility;
    }

    public boolean isVisualVoiceMail() {
        return visualVoiceMail;
    }

    public void setVisualVoiceMail(boolean visualVoiceMail) {
        this.visualVoiceMail = visualVoiceMail;
    }

    public boolean isVoipQueryAbility() {
        return voipQueryAbility;
    }

    public void setVoipQueryAbility(boolean voipQueryAbility) {
        this.voipQueryAbility = voipQueryAbility;
    }

    public boolean isDiscussGroupAbility() {
        return discussGroupAbility;
    }

    public void setDiscussGroupAbility(boolean discussGroupAbility) {
        this.discussGroupAbility = discussGroupAbility;
    }

    public boolean isDisableTLSandSRTP() {
        return disableTLSandSRTP;
    }

    public void setDisableTLSandSRTP(boolean disable) {
        this.disableTLSandSRTP = disable;
    }

    public boolean isReceiveGroupMsgEnable() {
        return receiveGroupMsgEnable;
    }

    public void setReceiveGroupMsgEnable(boolean receiveGroupMsgEnable) {
        this.receiveGroupMsgEnable = receiveGroupMsgEnable;
    }

    public boolean isAgcEnable() {
        return agcEnable;
    }

    public void setAgcEnable(boolean agcEnable) {
        this.agcEnable = agcEnable;
    }

    public boolean isPushEnable() {
        return pushEnable;
    }

    public void setPushEnable(boolean enable) {
        pushEnable = enable;
    }

    public boolean isCallReportEnable() {
        return callReportEnable;
    }

    public void setCallReportEnable(boolean enable) {
        callReportEnable = enable;
    }

    public boolean isVersionHistoryEnable() {
        return versionHistoryEnable;
    }

    public void setVersionHistoryEnable(boolean versionHistoryEnable) {
        this.versionHistoryEnable = versionHistoryEnable;
    }

    public boolean isCircleEnable() {
        return circleEnable;
    }

    public void setCircleEnable(boolean enable) {
        circleEnable = enable;
    }

    public void setPublicAccountEnable(boolean enable) {
        publicAccountEnable = enable;
    }

    public boolean isPublicAccountEnable() {
        return publicAccountEnable;
    }

    public void setHistoryMsgMergerEnable(boolean enable) {
        historyMsgMerger = enable;
    }

    public boolean isHistoryMsgMerger() {
        return historyMsgMerger;
    }

    public void setAllowCopy(boolean allowCopy) {
        this.allowCopy = allowCopy;
    }

    public boolean isAllowCopy() {
        return allowCopy;
    }

    public boolean isTransferBeforeAnswer() {
        return transferBeforeAnswer;
    }

    public void setTransferBeforeAnswer(boolean transferBeforeAnswer) {
        this.transferBeforeAnswer = transferBeforeAnswer;
    }

    public void setEventNotifyServer(boolean eventNotifyServer) {
        this.eventNotifyServer = eventNotifyServer;
    }

    public boolean isEventNotifyServer() {
        return eventNotifyServer;
    }

    public void setUmHttpsTransMode(boolean umHttpsTransMode) {
        this.umHttpsTransMode = umHttpsTransMode;
    }

    public boolean isUmHttpsTransMode() {
        return umHttpsTransMode;
    }

    public void setSyncRecentChatRecord(boolean enable) {
        this.syncRecentChatRecord = enable;
    }

    public boolean isSyncRecentChatRecord() {
        return syncRecentChatRecord;
    }

    public boolean mixIsForwardIncomingAbility() {
        // True when at least one of the four forwarding bits (indexes 28 to 31) is '1'. It is
        // false only when all four are off.
        return isCallForwardingOnBusy() || isCallForwardingNoReplay()
                || isCallForwardingOffline() || isCallForwardingUnconditional();
    }

    public boolean mixIs3GVoipDisable() {
        // True only when DeviceManager.is2G3GOrHigherConnect() reports true and index 38 is off.
        // When that check reports false, VoIP is never disabled here, whatever index 38 says.
        return DeviceManager.is2G3GOrHigherConnect() && !isVoip3GAbility();
    }

    public boolean mixIsVOIPability() {
        // Example: voipFlag true, the network check true and voip3G false. mixIs3GVoipDisable is
        // then true, so this returns false.
        return isVoipFlag() && !mixIs3GVoipDisable();
    }

    public boolean mixCTCAbility() {
        // CTC depends on usable VoIP, so the network check above can switch CTC off even when its
        // own flag is forced on by the global switch.
        return mixIsVOIPability() && isCtcFlag();
    }

    public boolean mixPadDataConfAbility() {
        // Requires both the full CTC chain and the pad data-conference flag (index 7).
        return mixCTCAbility() && isPadDataConferenceAbility();
    }

    public boolean mixCallAbility() {
        // CTD alone is enough. A call ability can therefore remain even when VoIP is disabled by
        // the network check.
        return mixIsVOIPability() || isCtdFlag();
    }

    public boolean mixPadConferenceAbility() {
        // Any one of CTC, conference booking (index 18) or MediaX (index 14) is enough.
        return mixCTCAbility() || isAllowBookConference() || isMediaX();
    }

    private static boolean charToBoolean(char c) {
        // Compares the one-character string with "1", which gives the same result as c == '1'.
        return "1".equals(String.valueOf(c));
    }

    @Override
    public String toString() {
        // Returns the raw string as passed in, or "" after a null argument. Setters called
        // afterwards are not reflected here.
        return funcId;
    }

    public boolean isMultiTerminalLogin() {
        return multiTerminalLogin;
    }

    public void setMultiTerminalLogin(boolean multiTerminalLogin) {
        this.multiTerminalLogin = multiTerminalLogin;
    }

    public void setSupportGroupZone(boolean supportGroupZone) {
        this.supportGroupZone = supportGroupZone;
    }

    public boolean isSupportGroupZone() {
        // Needs both its own bit (66) and the group-file flag. Example: index 66 '1' with index 68
        // '0' gives false. A string shorter than 69 characters keeps group file true, so index 66
        // alone decides.
        return supportGroupZone && supportGroupFile;
    }

    public boolean isSupportGroupFile() {
        return supportGroupFile;
    }

    public void setSupportGroupFile(boolean supportGroupFile) {
        this.supportGroupFile = supportGroupFile;
    }

    public void setSupportGolfMail(boolean supportGolfMail) {
        this.supportGolfMail = supportGolfMail;
    }

    public boolean isSupportGolfMail() {
        return supportGolfMail;
    }
}
