/*
 * Groups the enums and constants shared by the conference code. Most enums pair each name with a
 * fixed number that value() returns, so callers should use value() rather than ordinal().
 * UserInfoModifyType, UpdateParamMsgType, AudioNegotiateCodec and NetworkLevel carry no numbers,
 * so only their names and declaration order tell the constants apart. SendUserDataMsgType holds
 * plain int codes.
 */
package com.huawei.meeting;

/**
 * This is a collection of conference common data structures, including enumeration type and const values
 *
 */
public interface MeetingCommonParam {

    /**
     * user info modify type
     *
     */
    enum UserInfoModifyType {
        /**
         * With no explicit values, reordering these constants changes their ordinal().
         */
        KickOff,
        UserCapability  //video/audio capability
    }

    enum UserCapability {
        /**
         * These are single bits: 1 << 24 is 16777216 and 1 << 25 is 33554432. They can be OR-ed
         * into one mask with USER_CAPABILITY_FLAG.
         */
        USER_CAPABILITY_AUDIO(1 << 24),
        USER_CAPABILITY_VIDEO(1 << 25),
        /**
         * A long shift is needed here because int 1 << 31 would be -2147483648. 1L << 31 keeps
         * 2147483648 positive, which is why the field is long.
         */
        USER_CAPABILITY_FLAG(1L << 31);

        private UserCapability(long value) {
            this.value = value;
        }

        public long value() {
            return this.value;
        }

        private long value;
    }

    enum UserAudioType {
        None(0),
        CompAudio(1);

        private UserAudioType(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }

        private int value;
    }

    enum VideoDisplayType {
        DISPLAY_TYPE_BORDER(0),
        DISPLAY_TYPE_CLIPPING(1),
        DISPLAY_TYPE_NONE(2);

        private VideoDisplayType(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }

        private int value;
    }

    enum ChatType {
        CHAT_TYPE_PUBLIC(0),
        CHAT_TYPE_GROUP(1),
        CHAT_TYPE_PRIVATE(2);

        private ChatType(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }

        private int value;
    }

    enum CONF_OS_TYPE {
        CONF_OS_UNKNOWN(0),
        CONF_OS_WIN(1),
        CONF_OS_LINUX(2),
        CONF_OS_MACOS(3),
        CONF_OS_IOS(4),
        CONF_OS_ANDROID(5);

        private CONF_OS_TYPE(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }

        private int value;
    }

    enum AudioMixType {
        /**
         * Server is 2 and Client is 1, so value() and ordinal() disagree for both constants.
         */
        Server(2),
        Client(1);

        private AudioMixType(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }

        private int value;
    }

    enum UpdateParamMsgType {
        UPDATE_ALL_ATTENDEE_PRIVILEGE,
        PARAM_UPDATEVIDEOMODE,
        UC_COMPONENT_STATUS_UPDATE,
        TCP_LATENCY,
        PARAM_UPDATEAUDIOTYPE
    }

    enum AudioNegotiateCodec {
        Success,
        Close
    }

    /**
     * Interface fields are implicitly public static final ints. The codes run from 1 to 10, then
     * jump to 31.
     */
    interface SendUserDataMsgType {

        //主持人--->attendee 刷新主屏上举手图标状态
        int CONF_SEND_DATA_UPDATE_HAND_STATUS = 1;

        //主屏 --->主持人 举手用户收到打开麦克风
        //主屏 --->(主持人/e seat/main screen)当用户打开麦克风数(包括发言人)超过最大值,给用户回提示
        int AUDIO_SEND_DATA_MAX_MIC_OPEN  = 2;

        //主 ---> 客户端 请求数据共享
        int CONF_INVITE_USER_DATA_SHARING = 3;

        //主持人 ---> 主屏 结束数据共享
        int CONF_END_INVITE_USER_DATA_SHARING = 4;

        //主屏 ---> 主持人 用户端如果是主持人则也收到,通知请求共享的页面信息
        int AS_NOTICE_ALL_USERS_SHARING_TAB_INFO = 5;

        //attendee--->主屏 拒绝请求共享应用
        int AS_REFUSE_USER_INVITE_SHARING = 6;

        //attendee--->主屏 同意进行应用共享应用
        int AS_AGREE_USER_INVITE_SHARING  = 7;

        //私聊(e seat会议屏和接收方之间通信)
        int ATTENDEE_PRIVATE_VOICE_TALK_REQ = 8;  //主屏 ---> attendee 主屏收到Main的私聊请求命令
        /**
         * This is the reply code paired with request code 8 above it.
         */
        int ATTENDEE_PRIVATE_VOICE_TALK_RSP = 9;//attendee--->主屏 接收方返回给主屏的私聊请求的确定命令

        //发送名单中的Attendee和主屏
        int ATTENDEE_LIST_OPERATE_AS_SHARING = 10;

        /**
         * 通知声音强度的
         */
        int AUDIO_SEND_DATA_NOTIFY_STATUS = 31;
    }

    //Notify user network level
    enum NetworkLevel {
        /**
         * Each band includes its lower bound and excludes its upper bound. For example, a package
         * rate of 90% is Good and 89.9% is Normal.
         */
        Excellent,  //pkg rate >= 95%
        Good,       //90%<=pkg rate<95%
        Normal,     //80%<=pkg rate<90%
        Poor,       //70%<=pkg rate<80%
        Bad         //0.0%<=pkg rate<70%
    }

}
