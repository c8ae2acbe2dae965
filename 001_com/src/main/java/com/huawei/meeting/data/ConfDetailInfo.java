/*
 * Carries the full details of one conference for a logged-in user, on top of BaseHttpResponseData:
 * identifiers, times, mode, lock state and status, the user's role, server and site, video and
 * audio limits, codec settings, dial-in details and assorted flags. Every accessor is a plain get
 * or set with no validation or conversion. Callers therefore decide the meaning and format of the
 * many numbers held as strings, such as max_time or max_user_count. user_role and conf_status
 * start with defaults, the other object fields start null, and the int and boolean fields start at
 * 0 and false. toString prints everything in one line, masks four secret fields and leaves the
 * nested phone details to PhoneConfInfo.toString.
 */
package com.huawei.meeting.data;

import com.huawei.http.data.BaseHttpResponseData;
import com.huawei.meeting.MeetingCommonParam;
import com.huawei.meeting.common.MeetingType;

/**
 * Description: the detail information of the meeting
 */
public class ConfDetailInfo extends BaseHttpResponseData {

    /**
     * Java serialization reads this id. Changing it makes streams written with the old id fail to
     * deserialize.
     */
    private static final long serialVersionUID = 8436010843498795881L;
    /**
     * 会议ID
     */
    private String conf_id;

    /**
     * A plain int that is 0 until set. It is not an enum, so any number can be stored, including
     * ones that match no MeetingResponseCode constant.
     */
    private int errorCode;
    /**
     * 登录的用户ID
     */
    private String user_id;

    /**
     * 语言ID
     */
    private String lang_id;

    /**
     * 会议开始时间
     */
    private String conf_start_time;

    /**
     * 会议结束时间
     */
    private String conf_end_time;

    /**
     * 会议模式 : 0自由模式 1主持人模式
     */
    private MeetingType.ConfMode mtg_mode;

    /**
     * 会议主题
     */
    private String conf_name;

    /**
     * 登录的用户名
     */
    private String user_show;

    /**
     * 会议锁定状态0：未锁定 1：锁定
     */
    private MeetingType.LockStatus lock_status;

    /**
     * 用户角色 1为主持人 8为普通代表
     */
    private MeetingType.MeetingUserRole user_role = MeetingType.MeetingUserRole.PARTICIPANT;
    
    /**
     * 会议密码
     */
    private String conf_pass;

    /**
     * 会议服务器地址
     */
    private String server_ip;

    /**
     * 会议所属站点id
     */
    private String site_id;
    /**
     * No documented meaning beyond its name. toString prints it in full, unlike conf_key and
     * host_key.
     */
    private String access_code;
    private String conf_desp;
    /**
     * Returned unmasked by getConf_key. toString shows only asterisks in its place.
     */
    private String conf_key;
    /**
     * Same masking as conf_key: the getter returns the real value and toString hides it.
     */
    private String host_key;
    /**
     * 会议标签
     */
    private String conf_tag;

    /**
     * RMC会议分屏模式： 0--会场为4键，1--会场为9键， 2--会场为16键 3--会场为1画面 4--会场为6画面
     */
    private String layout_model;

    /**
     * RMC会议接收端最大视频数量
     */
    private int video_maxnum;

    /**
     * RMC会议接收端最大音频混音路数；0:默认情况下最大音频混音路数为4个，此时如果参会终端数超过4个，则会按照混淆矩阵动态进行选路混音
     * 1:表示不管与会终端有多少个都全部混音,否则表示混音数；
     */
    private int audio_maxnum;

    /**
     * RMC会议中用来接收多画面视频的分辨率，格式为"宽*高"。RMC会议中接收端多画面模式为9画面时且大于720P的情况填此值。
     * （用来节省带宽）小于720P则不填
     */
    private String video_width;

    /**
     * Stored as text with no parsing or format check, unlike video_width's documented
     * "width*height" form, which nothing here enforces either.
     */
    private String video_max_width;

    /**
     * 多点混音模式(1：多点混音（系统缺省值）； 2：VAD多点混音；3：交换检测多点混音； 4：混音多点混音，不开放。)
     */
    private String mcu_mode;

    /**
     * 定义iPad终端是否支持使用多画面模式进行参会
     */
    private boolean ipad_video_enable;

    /**
     * 即时会议状态：Conf_Locked("会场已经被锁住")
     Conf_Notexisted("会议已结束"),
     Conf_Expired("会议已到期"),
     Conf_NotActive("会议未开始"),
     预约会议状态：0成功，1创建中，2进行中，3会议结束 4 会议失败

     """Expire=0;
     Wait_Start=1;
     In_progress=2;
     Stop=3;
     """
     *当值为3时，进入会议，并提示：会议已结束。
     当值非上面的枚举值时，进入会议，并提示：会议密码错误。
     */
    private MeetingType.MeetingConfStatus conf_status = MeetingType.MeetingConfStatus.BOOK_SUCCESS;

    /**
     * 会议时长
     */
    private String max_time;

    /**
     * 会议加密密钥
     */
    private String crypt_key;

    /**
     * 会议音频混音方式(1: IP方式；2：电话方式)
     */
    private MeetingCommonParam.AudioMixType mix_method;

    /**
     * An int that stays 0 until set. No unit or range is checked here.
     */
    private int frame_len;

    /**
     * Like frame_len, 0 until set and not range-checked.
     */
    private int sample_rate;

    /**
     * 默认会议音频编码格式(黑白式：G711/格式1：G722/高清格式：Siren14/自适应:Acodec)
     */
    private String codec_name;

    /**
     * 会议默认权限,权限ID（'OVC_PRI_CHAIRMAN':主持人, 'OVC_PRI_GENERAL':普通代表,
     * 'OVC_PRI_GUEST':游客, 'OPC_PRI_MGR_CONF':会议管理）
     */
    private String default_privilege;

    /**
     * 会议是否web会议 1：是 其他：不是web
     */
    private String web_config;

    /**
     * 是否开始点名 1：开始点名 0：关闭点名
     */
    private String roll_call;

    /**
     * Kept as a String rather than a boolean, so callers must compare the text themselves.
     */
    private String h323_enable;

    /**
     * Opaque text passed through get and set and printed unmasked by toString.
     */
    private String invite_type;

    /**
     * Opaque text with no parsing, printed in full.
     */
    private String support_info;

    /**
     * Opaque text, stored and returned unchanged.
     */
    private String other_param;

    /**
     * 会议时间
     */
    private String time_now;

    /**
     * 会议最大与会人数
     */
    private String max_user_count;

    /**
     * 麦克风状态信息
     */
    private MeetingType.MicrophoneStatus microphoneStatus;
    
    /**
     * Printed in full by toString.
     */
    private String enterpriseId;
    
    /**
     * Because the boolean field starts with "is" and the accessors are isHostOpenVideo and
     * setHostOpenVideo, the JavaBeans property name is hostOpenVideo, not the field name.
     */
    private boolean isHostOpenVideo;

    /**
     * Null until setPhoneConfInfo is called. toString then prints "null" for it.
     */
    private PhoneConfInfo phoneConfInfo;

    /**
     * The accessors isLarge_venue and setLarge_venue make the JavaBeans property name large_venue.
     */
    private boolean isLarge_venue;

    /**
     * The accessors isHostingMode and setHostingMode make the JavaBeans property name hostingMode.
     */
    private boolean isHostingMode;
    
    public String getConf_id() {
        return conf_id;
    }

    public void setConf_id(String conf_id) {
        this.conf_id = conf_id;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getLang_id() {
        return lang_id;
    }

    public void setLang_id(String lang_id) {
        this.lang_id = lang_id;
    }

    public String getConf_start_time() {
        return conf_start_time;
    }

    public void setConf_start_time(String conf_start_time) {
        this.conf_start_time = conf_start_time;
    }

    public String getConf_end_time() {
        return conf_end_time;
    }

    public void setConf_end_time(String conf_end_time) {
        this.conf_end_time = conf_end_time;
    }

    /**
     * Returns null until set, because this enum field has no initial value, unlike user_role and
     * conf_status.
     */
    public MeetingType.ConfMode  getMtg_mode() {
        return mtg_mode;
    }

    public void setMtg_mode(MeetingType.ConfMode mtg_mode) {
        this.mtg_mode = mtg_mode;
    }

    public String getConf_name() {
        return conf_name;
    }

    public void setConf_name(String conf_name) {
        this.conf_name = conf_name;
    }

    public String getUser_show() {
        return user_show;
    }

    public void setUser_show(String user_show) {
        this.user_show = user_show;
    }

    /**
     * Null until set, so callers must handle a missing lock state separately from Lock_No.
     */
    public MeetingType.LockStatus getLock_status() {
        return lock_status;
    }

    public void setLock_status(MeetingType.LockStatus lock_status) {
        this.lock_status = lock_status;
    }

    /**
     * Returns PARTICIPANT until setUser_role is called, the same default as in ConfBasicInfo.
     */
    public MeetingType.MeetingUserRole getUser_role() {
        return user_role;
    }

    public void setUser_role(MeetingType.MeetingUserRole user_role) {
        this.user_role = user_role;
    }

    /**
     * Returns the real password. Only toString masks it.
     */
    public String getConf_pass() {
        return conf_pass;
    }

    public void setConf_pass(String conf_pass) {
        this.conf_pass = conf_pass;
    }

    public String getServer_ip() {
        return server_ip;
    }

    public void setServer_ip(String server_ip) {
        this.server_ip = server_ip;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getConf_key() {
        return conf_key;
    }

    public void setConf_key(String conf_key) {
        this.conf_key = conf_key;
    }

    public String getConf_tag() {
        return conf_tag;
    }

    public void setConf_tag(String conf_tag) {
        this.conf_tag = conf_tag;
    }

    public String getLayout_model() {
        return layout_model;
    }

    public void setLayout_model(String layout_model) {
        this.layout_model = layout_model;
    }

    public int getVideo_maxnum() {
        return video_maxnum;
    }

    public void setVideo_maxnum(int video_maxnum) {
        this.video_maxnum = video_maxnum;
    }

    public int getAudio_maxnum() {
        return audio_maxnum;
    }

    public void setAudio_maxnum(int audio_maxnum) {
        this.audio_maxnum = audio_maxnum;
    }

    public String getVideo_width() {
        return video_width;
    }

    public void setVideo_width(String video_width) {
        this.video_width = video_width;
    }

    public String getVideo_max_width() {
        return video_max_width;
    }

    public void setVideo_max_width(String video_max_width) {
        this.video_max_width = video_max_width;
    }

    public String getMcu_mode() {
        return mcu_mode;
    }

    public void setMcu_mode(String mcu_mode) {
        this.mcu_mode = mcu_mode;
    }

    /**
     * Unlike the other boolean accessors it uses the get prefix. JavaBeans accepts either prefix
     * for a boolean, and the property is ipad_video_enable.
     */
    public boolean getIpad_video_enable() {
        return ipad_video_enable;
    }

    public void setIpad_video_enable(boolean ipad_video_enable) {
        this.ipad_video_enable = ipad_video_enable;
    }

    /**
     * Starts as BOOK_SUCCESS (code 0), so an unset status reads as a successful booking.
     * ConfBasicInfo's status starts as BOOK_CONFFAILED instead.
     */
    public MeetingType.MeetingConfStatus getConf_status() {
        return conf_status;
    }

    public void setConf_status(MeetingType.MeetingConfStatus conf_status) {
        this.conf_status = conf_status;
    }

    public String getMax_time() {
        return max_time;
    }

    public void setMax_time(String max_time) {
        this.max_time = max_time;
    }

    /**
     * Returns the key unmasked. Only toString hides it.
     */
    public String getCrypt_key() {
        return crypt_key;
    }

    public void setCrypt_key(String crypt_key) {
        this.crypt_key = crypt_key;
    }

    /**
     * Null until setMix_method is called. There is no default mix type.
     */
    public MeetingCommonParam.AudioMixType getMix_method() {
        return mix_method;
    }

    public void setMix_method(MeetingCommonParam.AudioMixType mix_method) {
        this.mix_method = mix_method;
    }

    public int getFrame_len() {
        return frame_len;
    }

    public void setFrame_len(int frame_len) {
        this.frame_len = frame_len;
    }

    public int getSample_rate() {
        return sample_rate;
    }

    public void setSample_rate(int sample_rate) {
        this.sample_rate = sample_rate;
    }

    public String getCodec_name() {
        return codec_name;
    }

    public void setCodec_name(String codec_name) {
        this.codec_name = codec_name;
    }

    public String getDefault_privilege() {
        return default_privilege;
    }

    public void setDefault_privilege(String default_privilege) {
        this.default_privilege = default_privilege;
    }

    public String getWeb_config() {
        return web_config;
    }

    public void setWeb_config(String web_config) {
        this.web_config = web_config;
    }

    public String getRoll_call() {
        return roll_call;
    }

    public void setRoll_call(String roll_call) {
        this.roll_call = roll_call;
    }

    public String getH323_enable() {
        return h323_enable;
    }

    public void setH323_enable(String h323_enable) {
        this.h323_enable = h323_enable;
    }

    public String getInvite_type() {
        return invite_type;
    }

    public void setInvite_type(String invite_type) {
        this.invite_type = invite_type;
    }

    public String getSupport_info() {
        return support_info;
    }

    public void setSupport_info(String support_info) {
        this.support_info = support_info;
    }

    public String getOther_param() {
        return other_param;
    }

    public void setOther_param(String other_param) {
        this.other_param = other_param;
    }

    public String getTime_now() {
        return time_now;
    }

    public void setTime_now(String time_now) {
        this.time_now = time_now;
    }

    public String getMax_user_count() {
        return max_user_count;
    }

    public void setMax_user_count(String max_user_count) {
        this.max_user_count = max_user_count;
    }

    public MeetingType.MicrophoneStatus getMicrophoneStatus() {
        return microphoneStatus;
    }

    public void setMicrophoneStatus(MeetingType.MicrophoneStatus microphoneStatus) {
        this.microphoneStatus = microphoneStatus;
    }

    /**
     * Returns the stored object itself, so changes made through it are seen by this instance.
     */
    public PhoneConfInfo getPhoneConfInfo() {
        return phoneConfInfo;
    }

    /**
     * Stores the given reference without copying it, and null is accepted.
     */
    public void setPhoneConfInfo(PhoneConfInfo phoneConfInfo) {
        this.phoneConfInfo = phoneConfInfo;
    }

    /**
     * @return the access_code
     */
    public String getAccess_code() {
        return access_code;
    }

    /**
     * @param access_code the access_code to set
     */
    public void setAccess_code(String access_code) {
        this.access_code = access_code;
    }

    /**
     * @return the conf_desp
     */
    public String getConf_desp() {
        return conf_desp;
    }

    /**
     * @param conf_desp the conf_desp to set
     */
    public void setConf_desp(String conf_desp) {
        this.conf_desp = conf_desp;
    }

    /**
     * @return the host_key
     */
    public String getHost_key() {
        return host_key;
    }

    /**
     * @param host_key the host_key to set
     */
    public void setHost_key(String host_key) {
        this.host_key = host_key;
    }
    
    public String getEnterpriseId() {
        return enterpriseId;
    }
    
    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }
    
    public boolean isHostOpenVideo() {
        return isHostOpenVideo;
    }
    
    public void setHostOpenVideo(boolean isHostOpenVideo) {
        this.isHostOpenVideo = isHostOpenVideo;
    }

    public boolean isLarge_venue() {
        return isLarge_venue;
    }

    public void setLarge_venue(boolean large_venue) {
        isLarge_venue = large_venue;
    }

    public boolean isHostingMode() {
        return isHostingMode;
    }

    public void setHostingMode(boolean hostingMode) {
        isHostingMode = hostingMode;
    }

    /**
     * Appends every field in declaration order, with enums printed by name. Example: conf_id "42",
     * errorCode 0 and mtg_mode Host give "ConfDetailInfo [conf_id=42, errorCode=0, …
     * mtg_mode=Host, …]".
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ConfDetailInfo [conf_id=");
        builder.append(conf_id);
        builder.append(", errorCode=");
        builder.append(errorCode);
        builder.append(", user_id=");
        builder.append(user_id);
        builder.append(", lang_id=");
        builder.append(lang_id);
        builder.append(", conf_start_time=");
        builder.append(conf_start_time);
        builder.append(", conf_end_time=");
        builder.append(conf_end_time);
        builder.append(", mtg_mode=");
        builder.append(mtg_mode);
        builder.append(", conf_name=");
        builder.append(conf_name);
        builder.append(", user_show=");
        builder.append(user_show);
        builder.append(", lock_status=");
        builder.append(lock_status);
        builder.append(", user_role=");
        builder.append(user_role);
        builder.append(", conf_pass=");
        // conf_pass, conf_key, host_key and crypt_key always print as five asterisks, set or not.
        // The remaining fields, including server_ip and user_id, print in full.
        builder.append("*****");
        builder.append(", server_ip=");
        builder.append(server_ip);
        builder.append(", site_id=");
        builder.append(site_id);
        builder.append(", access_code=");
        builder.append(access_code);
        builder.append(", conf_desp=");
        builder.append(conf_desp);
        builder.append(", conf_key=");
        builder.append("*****");
        builder.append(", host_key=");
        builder.append("*****");
        builder.append(", conf_tag=");
        builder.append(conf_tag);
        builder.append(", layout_model=");
        builder.append(layout_model);
        builder.append(", video_maxnum=");
        builder.append(video_maxnum);
        builder.append(", audio_maxnum=");
        builder.append(audio_maxnum);
        builder.append(", video_width=");
        builder.append(video_width);
        builder.append(", video_max_width=");
        builder.append(video_max_width);
        builder.append(", mcu_mode=");
        builder.append(mcu_mode);
        builder.append(", ipad_video_enable=");
        builder.append(ipad_video_enable);
        builder.append(", conf_status=");
        builder.append(conf_status);
        builder.append(", max_time=");
        builder.append(max_time);
        builder.append(", crypt_key=");
        builder.append("*****");
        builder.append(", mix_method=");
        builder.append(mix_method);
        builder.append(", frame_len=");
        builder.append(frame_len);
        builder.append(", sample_rate=");
        builder.append(sample_rate);
        builder.append(", codec_name=");
        builder.append(codec_name);
        builder.append(", default_privilege=");
        builder.append(default_privilege);
        builder.append(", web_config=");
        builder.append(web_config);
        builder.append(", roll_call=");
        builder.append(roll_call);
        builder.append(", h323_enable=");
        builder.append(h323_enable);
        builder.append(", invite_type=");
        builder.append(invite_type);
        builder.append(", support_info=");
        builder.append(support_info);
        builder.append(", other_param=");
        builder.append(other_param);
        builder.append(", time_now=");
        builder.append(time_now);
        builder.append(", max_user_count=");
        builder.append(max_user_count);
        builder.append(", microphoneStatus=");
        builder.append(microphoneStatus);
        builder.append(", enterpriseId=");
        builder.append(enterpriseId);
        builder.append(", isHostOpenVideo=");
        builder.append(isHostOpenVideo);
        builder.append(", phoneConfInfo=");
        // Appending the nested object calls PhoneConfInfo.toString, which masks the PIN and number
        // list. A null reference appends "null".
        builder.append(phoneConfInfo);
        builder.append(", isLarge_venue=");
        builder.append(isLarge_venue);
        builder.append(", isHostingMode=");
        builder.append(isHostingMode);
        builder.append("]");
        return builder.toString();
    }

}
