package com.huawei.meeting;

import com.huawei.meeting.message.AudioCodecNotifyMsg;
import com.huawei.meeting.message.CommonMemberInfoMsg;
import com.huawei.meeting.message.ConfInstantNotifyMsg;
import com.huawei.meeting.message.FlowControlNotifyMsg;
import com.huawei.meeting.message.MemberAudioStatusNotifyMsg;
import com.huawei.meeting.message.MicMaxVoiceNotifyMsg;
import com.huawei.meeting.message.PhoneCallStatusNotifyMsg;
import com.huawei.meeting.message.SendUserDataNotifyMsg;
import com.huawei.meeting.message.UpdateParamNotifyMsg;
import com.huawei.meeting.message.VideoDeviceInfo;
import com.huawei.meeting.message.VideoNotifyMsg;
import com.huawei.meeting.message.VideoSwitchOnNotifyMsg;

import java.util.List;

/**
 * This is a interface to notify information of conference data
 */
public interface ConferenceDataNotification {

    /**
     * Notify attendee component change
     */
    void onComponentChange(int componentId);

    /**
     * Notify attendee doc number change
     */
    void onDocCountChange(int vrDocCount, int doc);

    /**
     * Notify attendee desktop data received
     */
    void onDesktopDataRecv();

    /**
     * Notify attendee shared the component change
     */
    void onSharedMemberChanged(int sComponentId, int sMemberNumber, String sMemberId);

    /**
     * Notify attendee Start share the desktop
     */
    void onStartShareDesktop();

    /**
     * Notify attendee Stop share the desktop
     */
    void onStopShareDesktop();

    /**
     * Notify attendee Pause share the desktop
     */
    void onPauseShareDesktop();

    /**
     * Notify attendee Start share document
     */
    void onStartDocShare();

    /**
     * Notify attendee document change page
     */
    void onDocPageChange(int pageCount);

    /**
     * Notify attendee Stop share document
     */
    void onStopDocShare();

    /**
     * Notify attendee Start whiteboard share
     */
    void onStartWhiteBoard();

    /**
     * Notify attendee whiteboard change page
     */
    void onWhiteBoardChange();

    /**
     * Notify attendee Stop whiteboard share
     */
    void onStopWhiteBoard();

    /**
     * Notify attendee document id or documnet type changed
     */
    void onCurrentDocIdChange(int docId, int docType);

    /**
     * Notify net Broken
     */
    void onNetBroken();

    /**
     * Notify net Reconnect
     */
    void onNetReconnect();

    /**
     * Notify Conference terminated
     */
    void onConfTerminate();

    /**
     * Notify join conference response
     */
    void onJoinConfResponse(int result);

    /**
     * Notify attendee Kick off
     */
    void onKickout(int reason);

    /**
     * Notify attendee Enter
     */
    void onMemberEnter(CommonMemberInfoMsg member);

    /**
     * Notify attendee Leave
     */
    void onMemberLeave(CommonMemberInfoMsg member);

    /**
     * Notify attendee Presenter change
     */
    void onPresenterChanged(String presenterId);

    /**
     * Notify attendee Host change
     */
    void onHosterChanged(String hosterId);

    /**
     * Notify attendee receive Chat message
     */
    void onReceiveChatMsg(ConfInstantNotifyMsg msg);

    /**
     * Notify attendee lock conf
     */
    void onConfLock(int iLockState);

    /**
     * Notify attendee video switch on
     */
    void onVideoSwitchOn(VideoSwitchOnNotifyMsg msg);

    /**
     * Notify attendee GetVideo info
     */
    void onGetVideoDeviceInfo(VideoDeviceInfo deviceMsg);

    /**
     * Notify attendee GetVideo num
     */
    void onGetVideoDeviceNum(int result, long handle, String deviceNum);

    /**
     * Notify attendee GetVideo param
     */
    void onGetVideoParam(int result, long handle, String videoParam);

    /**
     * Notify attendee info info modified
     */
    void onMemberInfoModified(CommonMemberInfoMsg member);

    /**
     * Notify attendee phone user enter
     */
    void onPhoneUserEnter(PhoneCallStatusNotifyMsg msg);

    /**
     * Notify attendee phone user leave
     */
    void onPhoneUserLeave(PhoneCallStatusNotifyMsg msg);

    /**
     * Notify attendee phone status mute
     */
    void onPhoneCallMute(PhoneCallStatusNotifyMsg msg);

    /**
     * Notify attendee phone status info modified
     */
    void onPhoneCallInfoModified(PhoneCallStatusNotifyMsg msg);

    /**
     * Notify attendee phone status changed
     */
    void onPhoneCallStautsChanged(PhoneCallStatusNotifyMsg msg);


    /**
     * Notify attendee mute all
     */
    void onMuteAllConfPhone(boolean bFlag);

    /**
     * Notify attendee component loaded
     */
    void onComponentLoaded(int result);

    /**
     * Notify attendee receive audio mute action
     */
    void onReceiveAudioMuteAction(int muteType);

    /**
     * Notify that member audio device status has change.
     */
    void onConfMemberAudioDeviceStatusChange(MemberAudioStatusNotifyMsg msg);

    /**
     * Notify update param
     */
    void onUpdateParam(UpdateParamNotifyMsg msg);

    /**
     * Notify conference model updated
     */
    void onConfModelUpdate(int confModel);

    /**
     * Notify member off line
     */
    void onMemberOffLine(CommonMemberInfoMsg member);

    /**
     * Notify member reconnected
     */
    void onMemberReConnected(CommonMemberInfoMsg member);

    /**
     * Notify attendee audio codec response
     */
    void onAudioCodecResponse(AudioCodecNotifyMsg msg);

    /**
     * Notify attendee receive video operation request
     */
    void onReceiveVideoOperRequest(VideoNotifyMsg msg);

    /**
     * Notify attendee receive max voice
     */
    void onReceiveMaxVoice(List<MicMaxVoiceNotifyMsg> msgList);

    /**
     * Notify attendee video device info change
     */
    void onVideoDeviceInfoChange(ConfMsg.VideoDeviceChange type, VideoDeviceInfo deviceInfo);


    /**
     * Notify attendee phone call video open status change
     */
    void onPhoneCallVideoOpenStatusChange(PhoneCallStatusNotifyMsg msg);

    /**
     * Notify attendee phone call video capble change
     */
    void onPhoneCallVideoCapableChange(PhoneCallStatusNotifyMsg msg);

    /**
     * Notify attendee receive MGW Message
     */
    void onReceiveMGWMessage(int msgid, long roomserial, byte[] data);

    /**
     * Notify attendee receive user data. Like every method here, each implementer of this
     * interface must supply it.
     */
    void onReceiveUserMsgData(SendUserDataNotifyMsg msg);

    /**
     * Response of request pin number
     */
    void onRequestPinNum(int result, int pinnum);

    /**
     * Notify user flow control
     */
    void onFlowControl(FlowControlNotifyMsg msg);

    /**
     * 接收视频最大打开数
     */
    void onReceiveVideoMaxOpenNumber(int videoNumber);

    /**
     * 通知开启麦克风
     */
    void onOpenMic(int iJoinResult);

    /**
     * 通知加入语音会话响应
     */
    void onJoinPhoneSession(int iJoinResult);

    /**
     * 通知更新打开声音设备的个数
     * 
     * @param number 打开声音设备的个数
     */
    void onSetMaxOpenAudioDevice(int number);
    
    /**
     * 通知server时间的毫秒数
     * 
     * @param serverTime server时间的毫秒数
     */
    void onGetServerTime(String serverTime);

    /** A phone that can send video joined and was bound to a conference member (002 engine). */
    default void onBindPhoneUser(ConfExtendPhoneInfoMsg msg) {
    }

    /** The 002 engine gives member ids as numbers. */
    default void onSharedMemberChanged(int sComponentId, int sMemberNumber, long sMemberId) {
        onSharedMemberChanged(sComponentId, sMemberNumber, String.valueOf(sMemberId));
    }

    default void onHosterChanged(long hosterId) {
        onHosterChanged(String.valueOf(hosterId));
    }

    default void onPresenterChanged(long presenterId) {
        onPresenterChanged(String.valueOf(presenterId));
    }
}
