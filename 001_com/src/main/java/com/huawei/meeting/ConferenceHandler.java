/*
 * Converts conference messages into typed notification objects and builds the XML command strings
 * sent back. Parsers pull single values out of text by searching for start and end tags, or walk
 * the markup with an XmlPullParser. They then map the integers they find onto enum constants, with
 * a fixed fallback for values that don't match. Builders start from a UTF-8 XML declaration and
 * write a version 1 MSG element. Every method is static and no state is shared between calls, so
 * no call order is needed. parsePhoneUri is shared by the phone-user and loudest-speaker parsers,
 * and parseUpdateParamMsg dispatches on the parameter-name constants declared below.
 */
package com.huawei.meeting;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.meeting.ConfMsg.AUDIO_DEVICE;
import com.huawei.meeting.ConfMsg.AUDIO_DEVICE_STATUS;
import com.huawei.meeting.ConfMsg.PhoneCallStatus;
import com.huawei.meeting.ConfMsg.PhoneCallUserRole;
import com.huawei.meeting.ConfMsg.PhoneCallUserType;
import com.huawei.meeting.ConfMsg.SpeakerStatus;
import com.huawei.meeting.ConfMsg.VIDEO_MODE;
import com.huawei.meeting.ConfMsg.VIDEO_NOTIFY_OPER;
import com.huawei.meeting.MeetingCommonParam.AudioNegotiateCodec;
import com.huawei.meeting.MeetingCommonParam.NetworkLevel;
import com.huawei.meeting.MeetingCommonParam.UpdateParamMsgType;
import com.huawei.meeting.message.AttendeePrivilegeNotifyMsg;
import com.huawei.meeting.message.AudioCodecNotifyMsg;
import com.huawei.meeting.message.CommonMemberInfoMsg;
import com.huawei.meeting.message.ComponentStatusUpdateNotifyMsg;
import com.huawei.meeting.message.ConfInstantNotifyMsg;
import com.huawei.meeting.message.FlowControlNotifyMsg;
import com.huawei.meeting.message.MemberAudioStatusNotifyMsg;
import com.huawei.meeting.message.MicMaxVoiceNotifyMsg;
import com.huawei.meeting.message.PhoneCallCommonStatusNotifyMsg;
import com.huawei.meeting.message.PhoneCallStatusNotifyMsg;
import com.huawei.meeting.message.SendUserDataNotifyMsg;
import com.huawei.meeting.message.UpdateParamNotifyMsg;
import com.huawei.meeting.message.UpdateVideoModeMsg;
import com.huawei.meeting.message.VideoDeviceInfo;
import com.huawei.meeting.message.VideoModePrivilegeNotifyMsg;
import com.huawei.meeting.message.VideoNotifyMsg;
import com.huawei.meeting.message.VideoSwitchOnNotifyMsg;
import com.huawei.utils.FormatTransfer;
import com.huawei.utils.StringUtil;
import com.huawei.utils.Xml;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/***********************************************************************
 * 数据解析工具类
 ***********************************************************************/
public class ConferenceHandler {
    
    /**
     * 参数修改通知类型
     */
    // 会议主持人设置成员权限
    public final static String UPDATE_ALL_ATTENDEE_PRIVILEGE = "update_all_attendee_privilege";
    
    // 多画面控制权限请求/反馈
    public final static String PARAM_UPDATEVIDEOMODE = "Param_UpdateVideoMode";
    
    // 组件状态通知消息 
    public final static String UC_COMPONENT_STATUS_UPDATE = "uc_component_status_update";
    
    // 网络质量反馈
    public final static String TCP_LATENCY = "tcp_latency";
    
    /**
     * 解析群组消息
     * @param msgContent
     * @param data
     * @return 
     */
    public static ConfInstantNotifyMsg parseChatMsg(String msgContent, byte [] data) {
        // Each field is found by tag search in the header text, while the message body comes
        // separately as raw bytes in data.
        String groupid = StringUtil.findStringElement(msgContent, "<groupID>", "</groupID>");
        String userid = StringUtil.findStringElement(msgContent, "<userid>", "</userid>");
        String userName = StringUtil.findStringElement(msgContent, "<username>", "</username>");
        int type = StringUtil.findIntElement(msgContent, "<msgtype>", "</msgtype>", 0);
        int date = StringUtil.findIntElement(msgContent, "<servertime>", "</servertime>", 0);
        // The server time is an int count of seconds, and it is cast to long before being
        // multiplied into milliseconds. With int arithmetic, 3,000,000 seconds would give
        // 3,000,000,000, which is above Integer.MAX_VALUE (2,147,483,647) and would wrap around to
        // a negative number.
        long dateTime = (long)date * 1000;
        // A null body becomes an empty string instead of throwing. Bytes are decoded with the
        // platform default charset, because no charset is given.
        String content = new String(data == null ? new byte[0] : data);
        
        return new ConfInstantNotifyMsg(groupid, userid, userName, type, content, dateTime);
    }
    
    /**
     * 解析视频设备信息
     * @param msgContent
     * @return 
     */
    public static VideoDeviceInfo parseVideoDeviceInfo(String msgContent) {
        String userid = StringUtil.findStringElement(msgContent, "<userid>", "</userid>");
        String deviceID = StringUtil.findStringElement(msgContent, "<deviceID>", "</deviceID>");
        String deviceName = StringUtil.findStringElement(msgContent, "<deviceName>", "</deviceName>");
        // The value read from the status tag is stored as the device orientation, passing 0 as the
        // default argument.
        int orientation = StringUtil.findIntElement(msgContent, "<status>", "</status>", 0);
        
        VideoDeviceInfo info = new VideoDeviceInfo(userid, deviceID, deviceName); 
        info.setOrientation(orientation);
        return info;
    }
    
    /**
     * 解析视频开关重要通知消息
     * @return
     */
    public static VideoSwitchOnNotifyMsg parseVideoSwitchOnMsg(int nValue1, long nValue2, String msgContent) {
        // The numeric nValue2 is turned into its decimal string form, and the device ID is read
        // from the text.
        VideoSwitchOnNotifyMsg msg = new VideoSwitchOnNotifyMsg(nValue1, String.valueOf(nValue2), 
                StringUtil.findStringElement(msgContent, "<deviceID>", "</deviceID>"));
        
        return msg;
    }
    
    /**
     * 解析电话入会成功用户数据
     * @param msgContent
     * @return
     */
    public static PhoneCallStatusNotifyMsg parsePhoneUserMsg(String msgContent) {
        // Reads every phone-participant field from one text block and normalises the SIP URI with
        // parsePhoneUri before building the message.
        String userid = StringUtil.findStringElement(msgContent, "<phone_userid>", "</phone_userid>");
        String recordId = StringUtil.findStringElement(msgContent, "<record_id>", "</record_id>");
        String uri = StringUtil.findStringElement(msgContent, "<uri>", "</uri>");
        uri = parsePhoneUri(uri);
        
        // The type starts as MCPUT_PHONE and changes to MCPUT_TP only when every bit of the TP
        // value is set in phone_user_type.
        PhoneCallUserType callUserType = PhoneCallUserType.MCPUT_PHONE;
        int userType = StringUtil.findIntElement(msgContent, "<phone_user_type>", "</phone_user_type>", 0);
        if ((userType & PhoneCallUserType.MCPUT_TP.value()) == PhoneCallUserType.MCPUT_TP.value()) {
            callUserType = PhoneCallUserType.MCPUT_TP;
        }
        
        // The role is tested against the same phone_user_type bit field as the type. ATTENDEE is
        // checked first, so if both the attendee and host bits are set the role is ATTENDEE. If
        // neither matches, the role stays MCPUT_VISIT.
        PhoneCallUserRole callUserRole = PhoneCallUserRole.MCPUT_VISIT;
        if ((userType & PhoneCallUserRole.MCPUT_ATTENDEE.value()) == PhoneCallUserRole.MCPUT_ATTENDEE.value()) {
            callUserRole = PhoneCallUserRole.MCPUT_ATTENDEE;
        } else if ((userType & PhoneCallUserRole.MCPUT_HOST.value()) == PhoneCallUserRole.MCPUT_HOST.value()) {
            callUserRole = PhoneCallUserRole.MCPUT_HOST;
        }
        
        // The default argument 5 is passed for a missing phone_status, and parsePhoneStatus maps
        // the resulting integer onto an enum constant.
        PhoneCallStatus status = parsePhoneStatus(StringUtil.findIntElement(msgContent, 
                "<phone_status>", "</phone_status>", 5));
        String username = StringUtil.findStringElement(msgContent, "<phone_username>", "</phone_username>");
        // A flag counts as true only when its value is exactly 1, so any other number, including
        // 2, reads as false. The two video flags below follow the same rule.
        boolean isMute = StringUtil.findIntElement(msgContent, "<audio_mute_status>", "</audio_mute_status>", 0) == 1;
        String pinNum = StringUtil.findStringElement(msgContent, "<pin_num>", "</pin_num>");
        boolean video_dev_capable = StringUtil.findIntElement(msgContent, "<video_dev_capable>", "</video_dev_capable>", 0) == 1;
        boolean video_open_status = StringUtil.findIntElement(msgContent, "<video_open_status>", "</video_open_status>", 0) == 1;
        String binding_nid = StringUtil.findStringElement(msgContent, "<binding_nid>", "</binding_nid>");
        String m_nDeviceID = StringUtil.findStringElement(msgContent, "<m_nDeviceID>", "</m_nDeviceID>");
        int joinFlag = StringUtil.findIntElement(msgContent, "<phone_join_flag>", "</phone_join_flag>", 0);
        
        PhoneCallStatusNotifyMsg msg = new PhoneCallStatusNotifyMsg(userid, recordId, uri, callUserType, callUserRole, status, username, isMute, pinNum, 
                video_dev_capable, video_open_status, binding_nid, m_nDeviceID, joinFlag);
        
        return msg;
    }
    
    /**
     * 格式化Uri
     */
    private static String parsePhoneUri(String uri) {
        
        // Strips a "sip:" prefix and everything from the first "@" onward. For example,
        // "sip:100@x" becomes "100". A value without the prefix, or without an "@", is returned
        // unchanged, as is an empty or null value.
        if (StringUtil.isNotEmpty(uri)) {
            int indexOf = uri.indexOf("@");
            // Because the string starts with "sip:", any "@" sits at index 4 or later, so
            // substring(4, indexOf) is always valid. "sip:@x" gives an empty string.
            if (uri.startsWith("sip:") && (indexOf != -1)) {
                uri = uri.substring(4, indexOf);
            }
        }
        
        return uri;
    }
    
    /**
     * 解析电话入会状态
     * @param status
     * @return
     */
    private static PhoneCallStatus parsePhoneStatus(int status) {
        // Any integer that matches none of the listed constants, including the default 5 from the
        // caller if that matches nothing, ends up as HangOff.
        PhoneCallStatus status1 = PhoneCallStatus.HangOff;
        
        if (PhoneCallStatus.Dialing.value() == status) {
            status1 = PhoneCallStatus.Dialing;
        } else if (PhoneCallStatus.Ringing.value() == status) {
            status1 = PhoneCallStatus.Ringing;
        } else if (PhoneCallStatus.Answered.value() == status) {
            status1 = PhoneCallStatus.Answered;
        } else if (PhoneCallStatus.Failed_NoAnswer.value() == status) {
            status1 = PhoneCallStatus.Failed_NoAnswer;
        } else if (PhoneCallStatus.Failed_busy.value() == status) {
            status1 = PhoneCallStatus.Failed_busy;
        } else if (PhoneCallStatus.HangOff.value() == status) {
            status1 = PhoneCallStatus.HangOff;
        } else if (PhoneCallStatus.Connected.value() == status) {
            status1 = PhoneCallStatus.Connected;
        } else if (PhoneCallStatus.No_License.value() == status) {
            status1 = PhoneCallStatus.No_License;
        }
        
        return status1;
    }
    
    /**
     * 入会失败应答
     * @param msgContent
     * @return
     */
    public static PhoneCallCommonStatusNotifyMsg parsePhoneUserCommonMsg(String msgContent) {
        // Only the status text is extracted, and it is kept as a string rather than mapped to an
        // enum.
        String status = StringUtil.findStringElement(msgContent, "<status>", "</status>");
        PhoneCallCommonStatusNotifyMsg msg = new PhoneCallCommonStatusNotifyMsg(status);
        
        return msg;
    }
    
    /**
     * 打开用户麦克风XML
     * @return
     */
    public static String makeOpenMicXml() {
        // Always targets device ID 0. The text is fixed, so every call returns the same string.
        StringBuilder audioOpenMicXml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        audioOpenMicXml.append("<MSG type = \"AudioOpenMicXml\">").append(
                "<version>1</version>").append("<deviceid>0</deviceid></MSG>");
        
        return audioOpenMicXml.toString();
    }
    
    /**
     * 关闭用户麦克风XML
     * @return
     */
    public static String makeCloseMicXml() {
        // Unlike the open command, this one carries no deviceid element.
        StringBuilder audioCloseMicXml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        audioCloseMicXml.append("<MSG type = \"AudioCloseMicXml\">")
                .append("<version>1</version></MSG>");
        
        return audioCloseMicXml.toString();
    }
    
    /**
     * 打开扬声器XML
     * @return
     */
    public static String makeOpenSpeakerXml() {
        StringBuilder audioOpenSpeakXml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        audioOpenSpeakXml.append("<MSG type = \"AudioOpenSpeakXml\">")
                .append("<version>1</version>").append("<deviceid>0</deviceid></MSG>");
        
        return audioOpenSpeakXml.toString();
    }
    
    /**
     * 关闭扬声器XML
     * @return
     */
    public static String makeCloseSpeakerXml() {
        StringBuilder audioCloseSpeakerXml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        audioCloseSpeakerXml.append("<MSG type = \"AudioCloseSpeakerXml\">")
                .append("<version>1</version></MSG>");
        
        return audioCloseSpeakerXml.toString();
    }
    
    /**
     * Mute当前成员数据
     * @return
     */
    public static String makeMuteXml() {
        // Mute and unmute share the AudioCommon message type and differ only in boolparam: 1
        // mutes, 0 unmutes.
        StringBuilder audioMuteXml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        audioMuteXml.append("<MSG type = \"AudioCommon\">")
                .append("<version>1</version>").append("<boolparam>1</boolparam></MSG>");
        
        return audioMuteXml.toString();
    }
    
    /**
     * UnMute当前成员数据
     * @return
     */
    public static String makeUnMuteXml() {
        StringBuilder audioUnMuteXml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        audioUnMuteXml.append("<MSG type = \"AudioCommon\">")
                .append("<version>1</version>").append("<boolparam>0</boolparam></MSG>");
        
        return audioUnMuteXml.toString();
    }
    
    /**
     * 设置音量数据
     * @param volume
     * @return
     */
    public static String makeSetVolumeXml(int volume) {
        // The volume is written as a decimal integer with no range check, so any int, including a
        // negative one, goes straight into the XML.
        StringBuilder audioVolumeXml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        audioVolumeXml.append("<MSG type = \"AudioVolumeXml\">")
                .append("<version>1</version>").append("<volume>").append(volume).append("</volume></MSG>");
        
        return audioVolumeXml.toString();
    }
    
    /**
     * 解析成员音频设备状态
     * @param msgContent
     * @return
     */
    public static MemberAudioStatusNotifyMsg parseConfMemberAudioDeviceStatusMsg(String msgContent) {
        // Empty input returns null, so callers must handle null.
        if (StringUtil.isStringEmpty(msgContent)) {
            return null;
        }
        
        String userID = StringUtil.findStringElement(msgContent, "<userID>", "</userID>");
        // 设备类型
        int type = StringUtil.findIntElement(msgContent, "<devicetype>", "</devicetype>", 0);
        int status = StringUtil.findIntElement(msgContent, "<devicestatus>", "</devicestatus>", 0);
        
        // Only a devicetype equal to the speaker value selects AUDIO_SPEAKER, and every other
        // number, including a missing tag, is treated as the microphone.
        AUDIO_DEVICE type1 = AUDIO_DEVICE.AUDIO_MIC;
        if (type == AUDIO_DEVICE.AUDIO_SPEAKER.value()) {
            type1 = AUDIO_DEVICE.AUDIO_SPEAKER;
        }
        
        // A status that matches none of open, close or mute is reported as AUDIO_STATUS_NO_DEVICE.
        AUDIO_DEVICE_STATUS status1 = AUDIO_DEVICE_STATUS.AUDIO_STATUS_NO_DEVICE;
        if (status == AUDIO_DEVICE_STATUS.AUDIO_STATUS_OPEN.value()) {
            status1 = AUDIO_DEVICE_STATUS.AUDIO_STATUS_OPEN;
        } else if (status == AUDIO_DEVICE_STATUS.AUDIO_STATUS_CLOSE.value()) {
            status1 = AUDIO_DEVICE_STATUS.AUDIO_STATUS_CLOSE;
        } else if (status == AUDIO_DEVICE_STATUS.AUDIO_STATUS_MUTE.value()) {
            status1 = AUDIO_DEVICE_STATUS.AUDIO_STATUS_MUTE;
        } 
        
        MemberAudioStatusNotifyMsg msg = new MemberAudioStatusNotifyMsg(userID, type1, status1);
        
        return msg;
    }
    
    /**
     * 解析所有人权限
     * @param value
     * @return
     */
    public static AttendeePrivilegeNotifyMsg parseAttendeePrivilegeMsg(int value) {
        
        // The int value is passed through unchanged, and the message is tagged with the
        // attendee-privilege type so that receivers can tell it apart from other
        // UpdateParamNotifyMsg kinds.
        AttendeePrivilegeNotifyMsg msg = new AttendeePrivilegeNotifyMsg(value);
        msg.setMsgType(UpdateParamMsgType.UPDATE_ALL_ATTENDEE_PRIVILEGE);
        
        return msg;
    }
    
    /**
     * 解析修改参数通知
     * 
     * @param data
     * @return
     */
    public static UpdateParamNotifyMsg parseUpdateParamMsg(String msgContent, byte[] data) {
        
        // Stays null unless one of the three known parameter names matches and data is non-null,
        // so an empty header, an unknown name or a missing body all return null.
        UpdateParamNotifyMsg msg = null;
        
        if (StringUtil.isStringEmpty(msgContent)) {
            return msg;
        }
        
        // The parameter name in the header decides how the body bytes are read: as a raw integer,
        // or as XML text with their own tags.
        String confparamname = StringUtil.findStringElement(msgContent, "<confparamname>", "</confparamname>");
        if (UPDATE_ALL_ATTENDEE_PRIVILEGE.equals(confparamname) && data != null) {
            // 所有人权限通知
            msg = parseAttendeePrivilegeMsg(FormatTransfer.lBytesToInt(data));
        } else if (PARAM_UPDATEVIDEOMODE.equals(confparamname) && data != null) {
            // 多画面通知参数
            String dataXml = new String(data);
            
            // These tags match the ones written by makeUpdateVideoModeXmlData, so a mode built
            // there can be read back here. A Mode value that matches none of the branches falls
            // back to VIDEO_MODE_HOST.
            int privilege = StringUtil.findIntElement(dataXml, "<Mode>", "</Mode>", 0);
            VIDEO_MODE videoMode = VIDEO_MODE.VIDEO_MODE_HOST;
            if (privilege == VIDEO_MODE.VIDEO_MODE_PRESENTER.value()) {
                videoMode = VIDEO_MODE.VIDEO_MODE_PRESENTER;
            } else if (privilege == VIDEO_MODE.VIDEO_MODE_SPOKESMAN.value()) {
                videoMode = VIDEO_MODE.VIDEO_MODE_SPOKESMAN;
            } else if (privilege == VIDEO_MODE.VIDEO_MODE_VIDEOCYCLE.value()) {
                videoMode = VIDEO_MODE.VIDEO_MODE_VIDEOCYCLE;
            }
            
            // The cycle fields are read whatever the mode is. The builder writes them only for
            // VIDEO_MODE_VIDEOCYCLE, so in other modes they come back as the default argument 0
            // and empty strings.
            int cycleTime = StringUtil.findIntElement(dataXml, "<CycleTime>", "</CycleTime>", 0);
            String userId = StringUtil.findStringElement(dataXml, "<UserId>", "</UserId>");
            String deviceId = StringUtil.findStringElement(dataXml, "<DeviceId>", "</DeviceId>");
            
            msg = new VideoModePrivilegeNotifyMsg(videoMode, cycleTime, userId, deviceId);
            msg.setMsgType(UpdateParamMsgType.PARAM_UPDATEVIDEOMODE);
        } else if (UC_COMPONENT_STATUS_UPDATE.equals(confparamname) && data != null) {
            // Component and status stay raw integers with default argument 0, and no enum mapping
            // is applied.
            String dataXml = new String(data);
            int component = StringUtil.findIntElement(dataXml, "<component>", "</component>", 0);
            int status = StringUtil.findIntElement(dataXml, "<status>", "</status>", 0);
            
            msg = new ComponentStatusUpdateNotifyMsg(component, status);
            msg.setMsgType(UpdateParamMsgType.UC_COMPONENT_STATUS_UPDATE);
        }
        
        return msg;
    }
    
    /**
     * 请求多画面的当前模式
     * @return
     */
    public static String getUpdateVideModeXml() {
        // <pszMsgName>字段必须为Param_UpdateVideoMode
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        // The pszMsgName value must be the same constant that parseUpdateParamMsg compares against
        // confparamname.
        xml.append("<MSG type = \"UpdateVideMode\">").append("<version>1</version>")
                .append("<pszMsgName>").append(PARAM_UPDATEVIDEOMODE).append("</pszMsgName></MSG>");
        
        // The built XML is written to the debug log before being returned. The builders further
        // down do the same.
        Logger.beginDebug("eSpaceService").p(xml).end();
        return xml.toString();
    }
    
    /**
     * 解析视频通知请求消息
     * @param nValue1
     * @param nValue2
     * @param msgContent
     * @return
     */
    public static VideoNotifyMsg parseVideoOperRequest(int nValue1, int nValue2, String msgContent) {
        
        // The numeric nValue1 is used as the user ID in decimal string form.
        String userid = String.valueOf(nValue1);
        // Only an exact match with the open value means open, and any other nValue2 is treated as
        // close.
        VIDEO_NOTIFY_OPER notifycmd = (nValue2 == VIDEO_NOTIFY_OPER.VIDEO_NOTIFY_OPEN.value()) 
                ? VIDEO_NOTIFY_OPER.VIDEO_NOTIFY_OPEN : VIDEO_NOTIFY_OPER.VIDEO_NOTIFY_CLOSE;
        String deviceid = StringUtil.findStringElement(msgContent, "<deviceID>", "</deviceID>");
        
        // Resolution, frame rate, bit rate and raw type are read from the text as plain integers
        // with default argument 0.
        int xResolution = StringUtil.findIntElement(msgContent, "<xResolution>", "</xResolution>", 0);
        int yResolution = StringUtil.findIntElement(msgContent, "<yResolution>", "</yResolution>", 0);
        int nFrameRate = StringUtil.findIntElement(msgContent, "<nFrameRate>", "</nFrameRate>", 0);
        int nBitRate = StringUtil.findIntElement(msgContent, "<nBitRate>", "</nBitRate>", 0);
        int nRawtype = StringUtil.findIntElement(msgContent, "<nRawtype>", "</nRawtype>", 0);
        
        VideoNotifyMsg msg = new VideoNotifyMsg(userid, notifycmd, deviceid, 
                xResolution, yResolution, nFrameRate, nBitRate, nRawtype);
        
        return msg;
    }
    
    /**
     * 解析MAX通知MaxVoice消息
     * @param nValue1
     * @param nValue2
     * @param msgContent
     * @return
     */
    public static List<MicMaxVoiceNotifyMsg> parseMicMaxVoiceMsg(int nValue1, long nValue2, String msgContent) {
        // Always returns a list, never null, and the list is empty when the tag is missing or
        // empty.
        List<MicMaxVoiceNotifyMsg> list = new ArrayList<MicMaxVoiceNotifyMsg>();
        String speakers = StringUtil.findStringElement(msgContent, "<max_voice_speak_uses>", "</max_voice_speak_uses>");
        if (StringUtil.isStringEmpty(speakers)) {
            return list;
        }
        
        // The expected form is entries separated by ";", each holding "status,id". For example,
        // "1,sip:100@x;2,200" gives two entries, with ids "100" and "200".
        String[] split = speakers.split(";");
        if (split == null || split.length <= 0) {
            return list;
        }
        
        for (int i = 0; i < split.length; i++) {
            String speaker = split[i];
            if (StringUtil.isStringEmpty(speaker)) {
                continue;
            }
            
            String[] split2 = speaker.split(",");
            // An entry that doesn't split into exactly two comma-separated parts is skipped, and
            // parsing goes on with the next entry.
            if (split2 == null || split2.length != 2) {
                continue;
            }
            
            MicMaxVoiceNotifyMsg msg = new MicMaxVoiceNotifyMsg();
            
            // A status that isn't numeric is swallowed here. The entry is still added, but no
            // speaker status is set on it. A number that matches no known value gets
            // SPEAKER_STATUS_NULL.
            try {
                int status = Integer.parseInt(split2[0]);
                if (status == SpeakerStatus.SPEAKER_STATUS_PC.value()) {
                    msg.setSpeakerStatus(SpeakerStatus.SPEAKER_STATUS_PC);
                } else if (status == SpeakerStatus.SPEAKER_STATUS_TELLER.value()) {
                    msg.setSpeakerStatus(SpeakerStatus.SPEAKER_STATUS_TELLER);
                } else if (status == SpeakerStatus.SPEAKER_STATUS_WISDOM.value()) {
                    msg.setSpeakerStatus(SpeakerStatus.SPEAKER_STATUS_WISDOM);
                } else {
                    msg.setSpeakerStatus(SpeakerStatus.SPEAKER_STATUS_NULL);
                }
            } catch (Exception e) {
                // ignore
            }
            
            // The id goes through the same SIP normalisation as phone URIs, so "sip:100@x" is
            // stored as "100".
            msg.setId(parsePhoneUri(split2[1]));
            
            list.add(msg);
        }
        
        return list;
    }
    
    /**
     * 控制多画面回调XML
     * @return
     */
    public static byte[] makeUpdateVideoModeXmlData(UpdateVideoModeMsg msg) {
        // Builds a bare MSG element with no XML declaration, unlike the string builders. msg and
        // its mode must be non-null.
        StringBuilder xml = new StringBuilder();
        xml.append("<MSG type = \"UpdateVideoModeMsg\">").append("<Mode>").append(
                msg.getMode().value()).append("</Mode>");
        // The ModeExt block, which holds the cycle time, user and device, is written only in
        // video-cycle mode. It uses the tag names that parseUpdateParamMsg reads.
        if (msg.getMode() == VIDEO_MODE.VIDEO_MODE_VIDEOCYCLE) {
            xml.append("<ModeExt>").append("<CycleTime>").append(msg.getCycleTime()).append(
                    "</CycleTime>").append("<UserId>").append(msg.getUserId()).append(
                    "</UserId>").append("<DeviceId>").append(msg.getDeviceId()).append(
                    "</DeviceId>").append("</ModeExt>");
        }
        xml.append("</MSG>");
        
        Logger.beginDebug("eSpaceService").p(xml).end();
        // Encoded with the platform default charset, because getBytes is called without an
        // argument.
        return xml.toString().getBytes();
    }
    
    /**
     * 解析昵称
     */
    public static String parseUserName(byte[] data) {
        // Returns the text of a UserName element. If the tag appears more than once, the last one
        // wins. Null is returned when there is no tag, no parser, or a failure before the tag is
        // read.
        String userName = null;
        ByteArrayInputStream bai = null;
        XmlPullParser parser = null;
        
        try {
            // A null data array makes this constructor throw. The exception is caught below and
            // logged, and null is returned.
            bai = new ByteArrayInputStream(data);
            parser = Xml.getXmlPullParserInstance();
            if (parser == null) {
                return null;
            }
            
            // The bytes are decoded as UTF-8, so a multi-byte name survives.
            parser.setInput(bai, "UTF-8");
            
            String tagName = null;
            for (int eventType = parser.getEventType(); 
                    eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        // 读取标记
                        tagName = parser.getName();
                        if (StringUtil.isStringEmpty(tagName)) {
                            break;
                        }
                        
                        if ("UserName".equals(tagName)) {
                            // nextText moves the parser to the element's end tag, and the loop's
                            // next() then continues after it.
                            userName = parser.nextText();
                            break;
                        }

                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            Logger.beginError("eSpaceService").p(e).end();
        } finally {
            // The stream and parser are released in finally, so this also runs on early returns
            // and exceptions.
            Xml.close(bai, parser);
        }
        
        return userName;
    }
    
    /**
     * 交换机模式获取电话号码
     * @param data
     * @return
     */
    public static String parseBindNum(byte[] data) {
        // Decoded with the platform default charset. Unlike parseUserName, this has no null guard,
        // so a null array throws out of the method.
        String xml = new String(data);
        return StringUtil.findStringElement(xml, "<BindNum>", "</BindNum>");
    }
    
    /**
     * 设置最大打开麦克数
     * @param maxNum
     * @return
     */
    public static String makeSetMaxOpenedMicXml(int maxNum) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        // The maximum count is written as given, with no range check.
        xml.append("<MSG type=\"SetMaxOpenedMic\">").append("<version>1</version>")
                .append("<nMax>").append(maxNum).append("</nMax></MSG>");
        Logger.beginDebug("eSpaceService").p(xml).end();
        
        return xml.toString();
    }
    
    /**
     * 解析会议组件发送的信息
     * @param msgContent
     * @param data
     * @return
     */
    public static SendUserDataNotifyMsg parseUserMsgData(String msgContent, byte[] data) {
        String userId = StringUtil.findStringElement(msgContent, "<fromuserid>", "</fromuserid>");
        // The default argument -999 is passed for a missing msgtype, and data is passed through
        // untouched.
        int msgtype = StringUtil.findIntElement(msgContent, "<msgtype>", "</msgtype>", -999);
        
        return new SendUserDataNotifyMsg(userId, msgtype, data);
    }
    
    /**
     * 发送组件消息
     * @param userId
     * @param msgType
     * @return
     */
    public static String makeSendUserDataXml(String userId, int msgType) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        // userId is appended as given, so it must already be text that can sit inside an XML
        // element.
        xml.append("<MSG type=\"SendUserData\">").append("<version>1</version>")
                .append("<userid>").append(userId).append("</userid>").append("<intparam>")
                .append(msgType).append("</intparam></MSG>");
        
        Logger.beginDebug("eSpaceService").p(xml).end();
        return xml.toString();
    }
    
    /**
     * 解析额外用户信息
     * @param data
     * @param userMsg
     */
    public static void parseExtraUserInfo(byte[] data, CommonMemberInfoMsg userMsg) {
        // userMsg is changed only by the steps below. Empty input leaves it as it was.
        if (data == null || data.length <= 0) {
            return;
        }
        
        /* 数据过大时不做继续解析 */
        if (data.length >= 256) {
            return;
        }
        
        ByteArrayInputStream bai = null;
        XmlPullParser parser = null;
        HashMap<String, String> extraInfo = new HashMap<String, String>();
        try {
            bai = new ByteArrayInputStream(data);
            parser = Xml.getXmlPullParserInstance();
            if (parser == null) {
                return;
            }
            
            parser.setInput(bai, "UTF-8");
            
            String tagName = null;
            for (int eventType = parser.getEventType(); 
                    eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        tagName = parser.getName();
                        if (StringUtil.isStringEmpty(tagName)) {
                            break;
                        }
                        
                        // UserName and BindNum overwrite the member's fields only when their text
                        // is non-empty, so an empty tag never clears a value that is already set.
                        if ("UserName".equals(tagName)) {
                            String newUserName = parser.nextText();
                            if (!StringUtil.isStringEmpty(newUserName)) {
                                userMsg.setUserName(newUserName);
                            }
                        } else if ("BindNum".equals(tagName)) {
                            String bindNum = parser.nextText();
                            if (!StringUtil.isStringEmpty(bindNum)) {
                                userMsg.setBindNum(bindNum);
                            }
                        } else if ("UserInfo".equals(tagName)) {
                        } else {
                            // Every other element's text is stored under its tag name, and a
                            // repeated tag keeps the last value. An element with child tags would
                            // make nextText throw, which ends parsing early.
                            extraInfo.put(tagName, parser.nextText());
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            Logger.beginError("eSpaceService").p(e).end();
        } finally {
            Xml.close(bai, parser);
        }
        
        // This runs after the try block, so pairs collected before an exception are still applied.
        // Existing extra info is replaced only when at least one pair was found.
        if (extraInfo.size() > 0) {
            userMsg.setExtraInfo(extraInfo);
        }
    }
    
    /**
     * 解析网络质量通知
     * @param data
     * @return
     */
    public static FlowControlNotifyMsg parseFlowControlMsg(byte[] data) {
        // Expects text such as "a=1;tcp_latency=45", with entries separated by ";".
        if (data == null) {
            return null;
        }
        
        String flowMsg = new String(data);
        
        String[] array = flowMsg.split(";");
        if (array == null || array.length <= 0) {
            return null;
        }
        
        for (String attribute : array) {
            if (attribute == null) {
                continue;
            }
            
            // The match is by prefix, so any attribute whose name starts with tcp_latency is
            // accepted. The value is everything after the first "=".
            if (attribute.startsWith(TCP_LATENCY)) {
                int index = attribute.indexOf("=");
                if (index == -1) {
                    continue;
                }
                
                String netWorkValue = attribute.substring(index + 1);
                try {
                    FlowControlNotifyMsg msg = new FlowControlNotifyMsg();
                    int value = Integer.parseInt(netWorkValue);
                    // Latency maps to levels by inclusive upper bounds: 30 gives Excellent, 31 to
                    // 50 Good, 51 to 100 Normal, 101 to 300 Poor, and above 300 Bad. For example,
                    // 45 gives Good and 300 gives Poor. Negative values count as Excellent.
                    if (value <= 30) {
                        msg.setNetworkLevel(NetworkLevel.Excellent);
                    } else if (value > 30 && value <= 50) {
                        msg.setNetworkLevel(NetworkLevel.Good);
                    } else if (value > 50 && value <= 100) {
                        msg.setNetworkLevel(NetworkLevel.Normal);
                    } else if (value > 100 && value <= 300) {
                        msg.setNetworkLevel(NetworkLevel.Poor);
                    } else if (value > 300) {
                        msg.setNetworkLevel(NetworkLevel.Bad);
                    }
                    
                    // The first attribute with a numeric value decides the result. A value that
                    // isn't numeric is logged, and the loop tries the next attribute.
                    return msg;
                } catch (NumberFormatException e) {
                    Logger.beginError("eSpaceService").p(e.getMessage()).end();
                }
            }
        }
        
        // Null is returned when no tcp_latency attribute carries a parseable number.
        return null;
    }
    
    /**
     * 语音编码协商消息
     * @param nValue1
     * @param nValue2
     * @param msgContent
     * @return
     */
    public static AudioCodecNotifyMsg parseAudioCodecMsg(int nValue1,
            long nValue2, String msgContent) {
        // The default argument -999 is passed for a missing uError.
        int errorCode = StringUtil.findIntElement(msgContent, "<uError>", "</uError>", -999);
        AudioNegotiateCodec codec = null;
        // Only nValue2 values 0 and 1 map to a codec result, 0 to Success and 1 to Close, and any
        // other value leaves codec null.
        if (nValue2 == 0) {
            codec = AudioNegotiateCodec.Success;
        } else if (nValue2 == 1) {
            codec = AudioNegotiateCodec.Close;
        }
        
        // The first constructor argument is true only when nValue1 is 0.
        return new AudioCodecNotifyMsg(nValue1 == 0, codec, errorCode);
    }
    
    /**
     * 传输简单数据
     */
    public static String makeSimpleXML(String tag1, String tag2, String value) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        // tag1, value and tag2 are joined as given, so callers pass complete tags. For example,
        // ("<k>", "</k>", "v") produces "<k>v</k>" inside the MSG element.
        xml.append("<MSG type=\"simpleXml\">").append("<version>1</version>")
                .append(tag1).append(value).append(tag2).append("</MSG>");
        
        Logger.beginDebug("eSpaceService").p(xml).end();
        return xml.toString();
    }
}
