package com.huawei.meeting;

/**
 * Operation codes and option masks. All are compile-time constants, so code compiled against them
 * holds copies of the numbers. Changing a value means rebuilding every caller. Nothing here checks
 * that codes are unique, so keep each new code distinct across the class.
 */
public class ConfOper {
    /**
     * Conference codes take the 100 block. The phone codes further down (150 to 158) also sit in
     * this block, though they are declared later.
     */
    public static final int CONF_OPER_JOIN = 100; //Join conf
    public static final int CONF_OPER_LEAVE = 101;//Leave conf
    public static final int CONF_OPER_TERMINATE = 102; //Terminate conf
    public static final int CONF_OPER_LOCK = 103; //Lock conf
    public static final int CONF_OPER_UNLOCK = 104; //UnLock conf
    public static final int CONF_OPER_KICKOUT = 105; //Kick out attendee
    public static final int CONF_OPER_SET_ROLE = 106;//Set role
    public static final int CONF_OPER_REQUEST_ROLE = 107;//applyForRole
    public static final int CONF_OPER_SEND_DATA = 108;//sendDataToUser
    public static final int CONF_OPER_LOAD_COMPONENT = 109;//LoadComponent
    public static final int CONF_OPER_SET_PHONE_CONFIG = 110;//setPhoneConfig
    public static final int CONF_OPER_UPDATE_PARAM = 111;//UpdateParam
    public static final int CONF_OPER_SUSPEND = 112;//conf suspend
    public static final int CONF_OPER_RESUME = 113;//conf resume
    public static final int CONF_OPER_SET_CONFIG = 114;//setConfig
    public static final int CONF_OPER_SET_QOS = 115;//setQosConfig
    public static final int CONF_OPER_UPDATE_USERINFO = 116;
    public static final int CONF_OPER_MUTE = 117; //Mute/UnMute attendee
    public static final int CONF_OPER_REQUEST_PINNUM = 118;//request pin num
    public static final int CONF_OPER_SET_LOG_LEVEL = 119;//Set log level
    public static final int CONF_OPER_SERVERIP_LIST = 120;//Set ip list
    public static final int CONF_OPER_GET_SERVERTIME = 121;//Get server time

    /**
     * Audio codes take the 300 block (300 to 319) but are declared before the video block.
     * Declaration order says nothing about numeric order.
     */
    public static final int AUDIO_OPER_SET_AUDIOPARAM = 300;  //Set audio param
    public static final int AUDIO_OPER_OPEN_MIC = 301;//Open mic
    public static final int AUDIO_OPER_CLOSE_MIC = 302;//Close mic
    public static final int AUDIO_OPER_MUTE_MIC = 303; //mute mic
    public static final int AUDIO_OPER_OPEN_SPEAKER = 304; //Open Speaker
    public static final int AUDIO_OPER_CLOSE_SPEAKER = 305; //Close Speaker
    public static final int AUDIO_OPER_MUTE_SPEAKER = 306; //Mute Speaker
    public static final int AUDIO_OPER_SET_MIC_VOLUME = 307; //Set mic volume
    public static final int AUDIO_OPER_GET_MIC_VOLUME = 308; //Get mic volume
    public static final int AUDIO_OPER_SET_SPEAKER_VOLUME = 309; //Set Speaker volume
    public static final int AUDIO_OPER_GET_SPEAKER_VOLUME = 310;//Get Speaker volume
    public static final int AUDIO_OPER_MUTE_ALL = 311;//Mute All
    public static final int AUDIO_OPER_NOTIFY_CMD = 312;//notify cmd
    public static final int AUDIO_OPER_ENTER_PRIVATE_CHAT = 313;//enterPrivateChat
    public static final int AUDIO_OPER_LEAVE_PRIVATE_CHAT = 314;//leavePrivateChat

    public static final int AUDIO_OPER_REQUEST_VOICE_ASSISTANT = 315;//privateVoiceTalkRequest
    public static final int AUDIO_OPER_RELEASE_VOICE_ASSISTANT = 316;//privateVoiceTalkDismiss

    public static final int AUDIO_OPER_SET_MAX_OPENED_MIC = 317;

    public static final int AUDIO_OPER_RELEASE_MGW_CHANNEL = 318;
    public static final int AUDIO_OPER_REQUEST_MGW_CHANNEL = 319;

    /**
     * Video codes take the 200 block (200 to 217).
     */
    public static final int VIDEO_OPER_OPEN = 200;//Open video
    public static final int VIDEO_OPER_CLOSE = 201;//Close video
    public static final int VIDEO_OPER_PAUSE = 202;//Pause video
    public static final int VIDEO_OPER_RESUME = 203;//Resume video
    public static final int VIDEO_OPER_ATTACH = 204;//Attach window
    public static final int VIDEO_OPER_DETACH = 205;//Detach window
    public static final int VIDEO_OPER_SWITCH = 206;//Switch vidoe
    public static final int VIDEO_OPER_SET_CAPTURE_ROTATE = 207;//Set Capture Rotate
    public static final int VIDEO_OPER_SETPARAM = 208;//Set video param
    public static final int VIDEO_OPER_GETPARAM = 209;//Get video param
    public static final int VIDEO_OPER_GETDEVICE_NUM = 210;//Get device number
    public static final int VIDEO_OPER_GETDEVICE_INFO = 211;//Get device info
    public static final int VIDEO_OPER_GETDEVICECAPBILITY_NUM = 212;//Get device capability number
    public static final int VIDEO_OPER_GETDEVICECAPBILITY_INFO = 213;//Get device capability info
    public static final int VIDEO_OPER_NOTIFY = 214;//notify
    public static final int VIDEO_OPER_SNAPSHOT = 215;//takeSnapShot
    public static final int VIDEO_OPER_SETENCODE_MAXRESOLUTION = 216;//set encode maxresolution
    public static final int VIDEO_OPER_SET_MAX_OPENED_VIDEO = 217;//set encode maxopea video count
    /**
     * Each further group starts its own hundred: DS at 400, WB at 500, AS at 600, chat at 700,
     * anno at 800.
     */
    public static final int DS_OPER_OPEN = 400;//Open Document Share
    public static final int DS_OPER_CLOSE = 401;//Close Document Share
    public static final int DS_OPER_SET_CURRENTPAGE = 402;//SetCurrentPage
    public static final int DS_OPER_ROTATE_PAGE = 403;//Rotate Page
    public static final int DS_OPER_ZOOM = 404;  //Zoom Page
    public static final int WB_OPER_NEW_DOC = 500;//New  WB
    public static final int WB_OPER_NEW_PAGE = 501; //NewPage
    public static final int WB_OPER_COPY_PAGE = 502; //CopyPage
    public static final int WB_OPER_DEL_DOC = 503; //DelDoc
    public static final int WB_OPER_DEL_PAGE = 504;//DelPage
    public static final int WB_OPER_SET_CURRENTPAGE = 505;//SetCurrentPage
    public static final int WB_OPER_ZOOM = 506;//Zoom App
    public static final int AS_OPER_SET_PRIVILEGE = 600;//SetPrivilege
    public static final int AS_OPER_REQ_PRIVILEGE = 601;//RequestPrivilege
    public static final int AS_OPER_GET_PARAM = 602;//Get As param
    public static final int AS_OPER_SET_PARAM = 603;//Set As param
    public static final int AS_OPER_FLUSH_SCREENDATA = 604;//Flush Desktop data
    public static final int AS_OPER_SET_OWNER = 605;//Set desktop share owner
    public static final int AS_OPER_ATTACH = 606;//Attach render hande
    public static final int AS_OPER_DETACH = 607;//detach desktop window

    /**
     * These two AS codes start at 680, away from 600 to 607. New codes in the 600 run can grow
     * past 607 without colliding, as long as they stay below 680.
     */
    public static final int AS_OPER_INIT_RESOURCES = 680;//AS init resources
    public static final int AS_OPER_REG_CUSTOMER_ANNO = 681;//AS reg customer anno
    public static final int CHAT_OPER_SEND = 700;//Send message
    public static final int CHAT_OPER_CREATE_GROUP = 701;//Create group
    public static final int CHAT_OPER_DESTROY_GROUP = 702;//Destroy group
    public static final int CHAT_OPER_JOIN_GROUP = 703;//Join group
    public static final int CHAT_OPER_LEAVE_GROUP = 704;//Leave group
    public static final int CHAT_OPER_INVITE = 705;//Invite
    public static final int CHAT_OPER_KICKOUT = 706;//Kickout

    public static final int ANNO_OPER_INIT = 800;  //Anno Init
    public static final int ANNO_OPER_REG_CUSTOM_TYPE = 801; // RegCustomAnnoType
    
    /**
     * Phone operations use 150 to 158, inside the conference block and above 100 to 121. A new
     * conference code past 149 would run into this range.
     */
    public static final int CONF_OPER_PHONE_MUTE = 150;  //Phone mute
    public static final int CONF_OPER_PHONE_LOCK = 151; //Phone lock
    public static final int CONF_OPER_PHONE_EXTEND = 152; //Phone Extend
    public static final int CONF_OPER_PHONE_STATUS_GET = 153; // Get Phone status
    public static final int CONF_OPER_PHONE_CALL_KILL_OFF = 154;//Phone call kill off
    public static final int CONF_OPER_PHONE_CALL_OUT = 155;//Phone call out
    public static final int CONF_OPER_PHONE_CALL_SET_NAME = 156;//Phone call set name
    public static final int CONF_OPER_PHONE_CALL_MUTE = 157;//Phone call mute
    public static final int CONF_OPER_PHONE_CALL_OPEN_VIDEO = 158;//// Phone call open video
    
    /**
     * The options below are bit masks, not sequential codes. Each sets one bit, so several can be
     * combined with |, e.g. CONF_OPTION_PHONE | CONF_OPTION_QOS = 0x0044. A new option needs a bit
     * no other option uses.
     */
    public static final int CONF_OPTION_BASE = 0;              // base
    /**
     * CONF_OPTION_BASE is 0 and sets no bit, so OR-ing it into a mask changes nothing.
     */
    public static final int CONF_OPTION_USERLIST = 0x0001;      // userlist setting
    public static final int CONF_OPTION_LOAD_BALANCING = 0x0002; // load balancing setting    
    public static final int CONF_OPTION_PHONE = 0x0004; // phone setting
    public static final int CONF_OPTION_NET_LIMIT = 0x0008; // net limit setting
    public static final int CONF_OPTION_VIDEO_DOUBLE_STREAM = 0x0010; // double stream setting
    public static final int CONF_OPTION_VIDEO_UDP = 0x0020; // video udp setting
    public static final int CONF_OPTION_QOS = 0x0040; // qos setting
    public static final int CONF_OPTION_FLOW_CONTROL = 0x0100;  //flow control setting
    public static final int CONF_OPTION_SUPER_CONF = 0x0200; //super conf
    /**
     * The 0X prefix is the same as 0x in Java. 0x0400 is bit 10.
     */
    public static final int CONF_OPTION_HOST_NO_GRAB = 0X0400; //host no grab
    public static final int CONF_OPTION_HWUC = 0X1000;// HWUC
    public static final int CONF_OPTION_UC_AUDIO = 0X2000;//Uc audio
    
    /**
     * Picture formats are single values, not bits. Pick exactly one; OR-ing 1000 and 1001 gives
     * 1001, which just reads as PNG.
     */
    public static final int DS_PIC_FORMAT_JPG = 1000;
    public static final int DS_PIC_FORMAT_PNG = 1001;
    public static final int DS_PIC_FORMAT_BMP = 1002;
    
    /**
     * Annotation flags are powers of two and may be combined, e.g. EXCLUSIVE | FIXEDSIZE |
     * CANBESELECTED = 1 + 8 + 16 = 25. The next free flag is 128.
     */
    public static final int DS_ANNOT_FLAG_EXCLUSIVE = 1; // Exclusive
    public static final int DS_ANNOT_FLAG_EXCLUSIVEPERUSER = 2; // Exclusive Per User
    public static final int DS_ANNOT_FLAG_OUTLINEFEEDBACK = 4; // Outline Feedback
    public static final int DS_ANNOT_FLAG_FIXEDSIZE = 8; // Fixed Size
    public static final int DS_ANNOT_FLAG_CANBESELECTED = 16; // Can Be Selected
    public static final int DS_ANNOT_FLAG_CANBEMOVED = 32; // Constraint Moving To Canvas
    public static final int DS_ANNOT_FLAG_PAGEFRAME = 64; // Page Frame
}
