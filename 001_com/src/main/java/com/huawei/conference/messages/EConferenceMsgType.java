/*
 * Holds the integer codes that name each message between the app's screens and the conference
 * layer. Requests the app raises sit in the 0x01000 block and events reported back sit in the
 * 0x02000 block, so the two sets never overlap.
 */
package com.huawei.conference.messages;

/**
 * The class is final and holds only static constants, so it acts as a namespace and cannot be
 * subclassed.
 */
public final class EConferenceMsgType {

    // app界面事件
    public static final int UIMSG_JOIN_CONF            = 0x01001;

    public static final int UIMSG_LEAVE_CONF           = 0x01002;

    public static final int UIMSG_AUDIO_SETTING        = 0x01003;

    public static final int UIMSG_ENUM_AUDIO_DEVICE    = 0x01004;

    public static final int UIMSG_ENUM_VIDEO_DEVICE    = 0x01005;

    public static final int UIMSG_SEND_CHATMSG         = 0x01006;

    public static final int UIMSG_SET_VIDEO_VIEW       = 0x01007;

    public static final int UIMSG_RECYCLE_SHAREAD_DATA = 0x01008;

    public static final int UIMSG_RECYCLE_VIDEO_DATA   = 0x01009;

    /**
     * The codes are hexadecimal even where the digits look decimal: 0x01010 is 4112, seven above
     * 0x01009 (4105). The values 0x0100A to 0x0100F therefore lie free between them.
     */
    public static final int UIMSG_SET_PRESENTER        = 0x01010;

    public static final int UIMSG_STATUS_CHANGE        = 0x01011;

    public static final int UIMSG_ACTION_VIDEO         = 0x01012;

    public static final int UIMSG_EJECT_USER           = 0x01013;

    public static final int UIMSG_ACTION_AUDIO         = 0x01014;

    public static final int UIMSG_ENTER_BACKGROUND     = 0x01015;

    public static final int UIMSG_ENTER_FOREGROUND     = 0x01016;

    public static final int UIMSG_MODULE_CHANGE        = 0x01017;

    public static final int UIMSG_PS_RENDER_CURPAGE    = 0x01018;

    // 手机端事件
    public static final int UIMSG_PHONE_STATUS_UPDATE  = 0x01020;

    /**
     * Phone-side codes resume at 0x01020 (4128), leaving a gap after 0x01018 (4120).
     */
    public static final int UIMSG_PHONE_USER_MUTE      = 0x01021;

    public static final int UIMSG_PHONE_USER_DELETE    = 0x01022;

    public static final int UIMSG_TERMINATE_CONF       = 0x01023;

    public static final int UIMSG_GET_PARAM_FROM_PORTAL = 0x01024;

    public static final int UIMSG_GET_SHARE_DATA  = 0x01025;

    // sdk抛出的事件
    public static final int MSG_GETPARAM_RESULT     = 0x02000;

    /**
     * The event block starts at 0x02000 (8192) with the parameter result, and the join result
     * follows at 8193.
     */
    public static final int MSG_JOINCONF_RESULT        = 0x02001;

    public static final int MSG_RECV_CHATMSG           = 0x02002;

    public static final int MSG_ACTIVE_TALKER          = 0x02003;

    public static final int MSG_RECV_SHARED_DATA       = 0x02004;

    public static final int MSG_SHARED_INFO            = 0x02005;

    public static final int MSG_USER_STATUS            = 0x02006;

    public static final int MSG_CONF_TERMINATE         = 0x02007;

    public static final int MSG_HOSTER                 = 0x02008;

    public static final int MSG_PRESENTER              = 0x02009;

    public static final int MSG_ENUM_AUDIO_RESULT      = 0x02010;

    public static final int MSG_ENUM_VIDEO_RESULT      = 0x02011;

    public static final int MSG_USER_JOIN              = 0x02012;

    public static final int MSG_USER_LEAVE             = 0x02013;

    public static final int MSG_NET_BROKEN             = 0x02014;

    public static final int MSG_VIDEO_DATA             = 0x02015;

    public static final int MSG_STATUS_CHANGE          = 0x02016;

    public static final int MSG_USER_CAMERA_INFO       = 0x02017;

    public static final int MSG_STOP_SHARING           = 0x02018;

    public static final int MSG_USER_EJECTED           = 0x02019;

    /**
     * 0x0201A (8218) is the true hex successor of 0x02019 (8217), unlike the jump at 0x01010.
     */
    public static final int MSG_START_SHARING          = 0x0201A;

    /**
     * Phone events form their own run, from 0x02040 (8256) to 0x02043, apart from the other
     * events.
     */
    public static final int MSG_PHONE_LEAVE            = 0x02040;

    public static final int MSG_PHONE_ENTER            = 0x02041;

    public static final int MSG_PHONE_UPDATE           = 0x02042;

    public static final int MSG_PHONE_READY            = 0x02043;
}
