/*
 * Holds the per-login settings the client reads after a successful login, built once from a
 * LoginAck by the constructor. For most settings the constructor first checks the ack's
 * component-parameter map and lets a present key override the matching ack field, then clamps or
 * resets values that fall outside the ranges kept as constants here. Getters serve the stored
 * values, turning integer flags into booleans and falling back to other fields where one is empty.
 * A few methods change state later: setLastLocation writes through to the LoginAck held by
 * LoginShare, modifyPushConfig replaces the quiet-push window, and setDeviceList recomputes the
 * PC-online flag. The object uses default Java serialization of its fields.
 */
package com.huawei.contacts;

import android.content.Intent;
import android.text.TextUtils;

import com.huawei.ecs.mip.msg.ConfigPush;
import com.huawei.ecs.mip.msg.LoginAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.sharedprefer.LoginShare;
import com.huawei.utils.StringUtil;
import com.huawei.utils.security.DataEncryption;
import com.huawei.utils.third.ThirdAppUtil;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Field initializers are the values that remain when the constructor returns early on a null ack,
 * or when a setting has no component-parameter key present and no ack field feeds it, so changing
 * an initializer changes that fallback.
 */
public class MyOtherInfo implements Serializable {

    /**
     * A fixed value lets deserialization accept instances saved before later changes to the class,
     * as long as those changes stay serialization-compatible.
     */
    private static final long serialVersionUID = 36330646979705638L;

    /**
     * Compared by isATSDeploy against sCoreNetDeployModel, which is copied from the ack without
     * any range check.
     */
    public static final int DEPLOY_MODE_ATS = 2;

    public static final String IGNORE_IF_ROOTED = "0";

    public static final String Prompt_IF_ROOTED = "1";

    public static final String EXIT_IF_ROOTED = "2";

    public static final int MAX_MESSAGECOUNT_DEFAULT = 5000;

    public static final int MIN_MESSAGECOUNT_DEFAULT = 50;

    public static final int MESSAGECOUNT_DEFAULT = 1000;

    public static final int MAX_MESSAGE_SIZE_DEFAULT = 20;

    // 基线客户 ：1
    public static final String HUAWEI = "0";

    public static final String BASELINE = "1";

    /**
     * Bounds for reportCount. A clickEventReportCount outside 1..100 is replaced by
     * MAX_REPORTCOUNT, not moved to the nearest bound, so 0 and 150 both become 100.
     */
    public static final int MAX_REPORTCOUNT = 100;

    public static final int MIN_REPORTCOUNT = 1;

    /**
     * Values of the DisablePhoneCall parameter. isDisablePhoneCall is true only for exactly 1, so
     * any other parsed number, such as 2, is treated like DISPLAY_PHONE_CALL.
     */
    public static final int DISPLAY_PHONE_CALL = 0;

    public static final int DISABLE_PHONE_CALL = 1;

    /**
     * Serves both as the starting value of maxContact and as the default passed to stringToInt
     * when the maxcontact parameter is read.
     */
    private static final int MAX_CONTACTS = 9999999;

    /**
     * Stays true unless the supportScreenshots parameter is present and parses to 0. Any nonzero
     * value, such as 2, also counts as true.
     */
    private boolean supportScreenShot = true;

    /**
     * Starts at 1. The constructor replaces it only when toneType2833 is present, passing 1 again
     * as the stringToInt default.
     */
    private int toneType2833 = 1;

    /**
     * 是否写入MDM文件
     */
    private boolean enableMDMFile = false;

    /**
     * 是否支持图像加密
     */
    private boolean imageEncrypt = false;

    private String firstDiscoveryParam;

    private String secondDiscoveryParam;

    private String thirdDiscoveryParam;

    private String myBonusChineseName;

    private String myBonusEnglishName;

    private String myBonusChineseDis;

    private String myBonusEnglishDis;

    private String myBonusURL;

    // 0 false, 1 true.onServer not set is 0.
    private boolean myBonusDisplay = false;

    private boolean hideMobileNum = false;

    /**
     * Starts at MAX_REPORTCOUNT. The constructor changes it only through clickEventReportCount,
     * and setReportCount writes it with no range check.
     */
    private int reportCount = 100;

    /**
     * Preferred by getUmHttpList and getUmHttpsList. When the ack gives a null or empty list
     * string, those getters return umServerHttp or umServerHttps instead.
     */
    private String umHttpList;

    private String umHttpsList;

    /**
     * Holds the raw parsed DisablePhoneCall value. Only isDisablePhoneCall reads it, comparing
     * against DISABLE_PHONE_CALL.
     */
    private int disablePhoneCall = DISPLAY_PHONE_CALL;

    // 0：umhttp未使用全局码号；1：umhttp使用全局码号
    private String ummode = "0";

    private String imuserver;

    private String imuport;

    private short maxConfnum;

    private short maxsmsnum;

    private String voipunm;

    private String voippin;

    private String serverIp;

    private String serverport;

    private String countrycode;

    private String useragent;

    private String outgoingaccoude;

    private short entvlevel;

    private short isupdate;

    private String ucnum;

    private String ucpin;

    private String imnum;

    private String impin;

    private String confaddr;

    private String staffNo;

    private String oldStaffNo;

    private String backUpServerIP;

    private String backUpServerPort;

    private String backUpUMServerHttp;

    private String backUpUMServerHttps;

    /**
     * Keeps 20 unless the picture size from limitimagebytes or the ack is greater than 0, so a
     * zero or negative size never replaces it.
     */
    private int maxMessageSize = 20;

    /**
     * The starting 1000 equals the constructor's 3000 text-limit fallback divided by 3, so an ack
     * with no usable limit and a null ack end with the same value.
     */
    private int maxMessageLength = 1000;

    private String confCode = "";

    private short location;

    private String maaDeployID;

    private String audioCode;

    private String voiceMailAccessCode;

    private String lastLocation;

    private short sCallLimitType;

    private String mailBoxNum;

    private int anr;

    private int audioDSCP;

    private int videoDSCP;

    private int dataDSCP;

    private int sipDSCP;

    private int maaDSCP;

    private boolean controlCFU;

    private int holdDuration;

    private int iLBCMode;

    private String sNRNumber;

    // 密码加密存储
    private String voiceMailPassword;

    private String passwordCallAccessCode;

    private String sNRAccessCode;

    private String enterpriseID;

    private String emsAddress1;// ems address list 1

    private String emsAddress2;// ems address list 2

    private String emsAccount;// ems account

    private String emsPassword;// ems password

    private short srtpPolicy;

    private short tlsPolicy;

    private long userID;

    private String umServerHttp;

    private String umServerHttps;

    private String digitMap;

    private String help;

    private boolean isConfUpdate;

    private String notesMail;

    private String otherInfo;

    private String contact;

    /**
     * Never null after the constructor runs with a non-null ack, because checkVideoCode builds an
     * empty codec when the ack has none.
     */
    private LoginAck.VideoCodec videoCode;

    private int regExpires;

    private int sessionExpires;

    /**
     * Set from the maxcontact parameter when present. Otherwise it is set from the ack only when
     * that value is positive, and keeps 9999999 in every other case.
     */
    private int maxContact = MAX_CONTACTS;

    /**
     * Nothing in this class assigns it after the initializer, so getOpusSamplingFreq always
     * returns 16000.
     */
    private int opusSamplingFreq = 16000;

    private int netate;

    private String rejectResponse;

    private String confMediaXNumber;

    private int heartBeatTime;

    private String audioCodecMobile;

    private int sCoreNetDeployModel;

    /**
     * Stays 0.0f unless the ack's value lies in 0.0 to 5.0 inclusive. An out-of-range value such
     * as 6.5 is dropped, not clamped.
     */
    private float mosthreshold;

    /**
     * Accepted only for ack values 0..10 inclusive. Anything else, such as -1 or 11, leaves the
     * default 0.
     */
    private int vqminterval;

    private int hideBindNo;

    /**
     * When this is 1, the constructor copies a south or north TLS address from the ack. Any other
     * value leaves tLSAddress null.
     */
    private int tLSCertDownload = 1;

    private String tLSAddress = null;

    /**
     * Returned by getServerPort in place of serverport whenever isSipTLS is true. The sipTLSPort
     * parameter can replace it.
     */
    private String tlsServerPort = "5061";

    private String thirdPartyAppName;

    private String thirdPartyAppURL;

    private String thirdPartyKey;

    private String thirdPartyAppId;

    private String thirdPartyAppDownloadUrl;

    private boolean pushEnable = false;

    private String noPushStartTime;

    private String noPushEndTime;

    private boolean pushTimeEnable = false;

    private String cmChineseName;

    private String cmEnglishName;

    private boolean isPConline = false;

    private boolean isSipRegister = false;

    private short voIPRegister = 0;

    /**
     * Starts at -1, and -1 is also the stringToInt default when INFO_I is read, so an absent key
     * and an unusable value both give -1.
     */
    private short infoI = -1;

    private String dndActivateCode;

    private String dndDeactivateCode;

    private int dndConfig;

    private int dndStatus;

    /**
     * The 30 only survives a null ack. With a non-null ack it is always replaced by
     * ack.getGroupCapacity(), with no check.
     */
    private int groupCapacity = 30;

    public static final int PICTURE_DEFAULT_WIDTH = 100;

    public static final int PICTURE_DEFAULT_HEIGHT = 100;

    /**
     * Default 100x100. When the portraitpixelw or portraitpixelh parameter is present, 640 is the
     * stringToInt default instead, so these two paths have different fallbacks.
     */
    private int pictureWidth = PICTURE_DEFAULT_WIDTH;

    private int pictureHeight = PICTURE_DEFAULT_HEIGHT;

    private String posterId;

    private long posterTimestamp; // unit: milliseconds

    /**
     * parsePosterInfo multiplies the ack values by 1000, so this field and posterEndTime are in
     * milliseconds, matching posterTimestamp.
     */
    private long posterBeginTime;

    private long posterEndTime;

    private float mosValue;

    private boolean enableAnyOfficeBrowser;

    private String gatewaySVNAddr;

    private String gatewaySVNPort;

    private boolean isFirstUseCircle;

    /** UM相关配置参数 */
    private String umVoiceCodecs = "G729";

    /** UM语音时长参数 */
    private static final int MIN_UM_VOICE_RECORD_LENGTH = 10;

    private static final int MAX_UM_VOICE_RECORD_LENGTH = 600;

    /**
     * Defaults to the 600 maximum. A parameter outside 10..600 is reset to 600 rather than
     * clamped.
     */
    private int umVoiceRecordLength = MAX_UM_VOICE_RECORD_LENGTH;

    /** UM视频时长参数 */
    private static final int MIN_UM_VIDEO_RECORD_LENGTH = 10;

    private static final int MAX_UM_VIDEO_RECORD_LENGTH = 120;

    /**
     * Same rule as the voice length, with the range 10..120 and 120 as the reset value.
     */
    private int umVideoRecordLength = MAX_UM_VIDEO_RECORD_LENGTH;

    /** UM视频大小参数 */
    private static final int MIN_VIDEO_SIZE = 2 * 1024 * 1024;

    private static final int MAX_VIDEO_SIZE = 30 * 1024 * 1024;

    /**
     * Held in bytes. The parameter is given in megabytes and multiplied by 1024*1024. Values
     * outside 2 MB..30 MB become 30 MB.
     */
    private int umVideoSize = MAX_VIDEO_SIZE;

    /** 设备环境风险检测策略参数 */
    private String jailbreakingDetect = "";

    private int maxConfMember;

    private boolean isConfAllMute;

    /**
     * Parsed from the fecEnable parameter with 0 as default. It is exposed as a raw int, not as a
     * boolean.
     */
    private int fecEnable = 0;

    private String cloudServerUrl;

    private String cloudUploadUrl;

    private String cloudUerId;

    private String cloudToken;

    private String videoCodec;

    private boolean forbidNoWorkRelation;

    private String priorityRtp;

    /**
     * True only when the ack's password-expire flag equals PWD_EXPIRE_FLAG (2). Other nonzero
     * flags give false.
     */
    public boolean isbPwdExpired() {
        return bPwdExpired;
    }

    public String getUmmode() {
        return ummode;
    }

    /**
     * Falls back to umServerHttps when umHttpsList is null or empty, so callers get one address
     * string either way. The fallback may itself be null.
     */
    public String getUmHttpsList() {
        String hostHttps = umHttpsList;
        if (TextUtils.isEmpty(hostHttps)) {
            hostHttps = umServerHttps;
        }
        return hostHttps;
    }

    /**
     * Same fallback as getUmHttpsList, using umServerHttp when umHttpList is null or empty.
     */
    public String getUmHttpList() {
        String hostHttp = umHttpList;
        if (TextUtils.isEmpty(hostHttp)) {
            hostHttp = umServerHttp;
        }

        return hostHttp;
    }

    public int getReportCount() {
        return reportCount;
    }

    public void setReportCount(int reportCount) {
        this.reportCount = reportCount;
    }

    /**
     * Only an exact DISABLE_PHONE_CALL (1) disables calls. The default 0 and any other value leave
     * calling shown.
     */
    public boolean isDisablePhoneCall() {
        return disablePhoneCall == DISABLE_PHONE_CALL;
    }

    public boolean isSupportScreenShot() {
        return supportScreenShot;
    }

    /**
     * With a null ack the constructor returns at once, leaving every field at its initializer.
     * When tlsDisable is true, srtpPolicy and tlsPolicy stay 0 whatever the parameters say. Keys
     * are tested with containsKey, so a key that is present but mapped to null still takes
     * precedence over the ack field.
     */
    public MyOtherInfo(LoginAck ack, boolean tlsDisable) {
        if (null == ack) {
            return;
        }
        // Substituting an empty map lets every later containsKey check run without a null test. An
        // ack without parameters then simply uses its own fields and the defaults.
        Map<String, String> componentParams;
        if (ack.getComponentParams() != null) {
            componentParams = ack.getComponentParams();
        } else {
            componentParams = new HashMap<String, String>();
        }
        imuserver = ack.getImuserver();
        imuport = ack.getImuport();
        maxConfnum = ack.getMaxconfnum();
        maxsmsnum = ack.getMaxsmsnum();
        voipunm = ack.getVoipunm();
        voippin = ack.getVoippin();
        serverIp = ack.getServerip();
        serverport = ack.getServerport();
        countrycode = ack.getCountrycode();
        useragent = ack.getUseragent();
        outgoingaccoude = ack.getOutgoingacccode();
        entvlevel = ack.getEntvlevel();
        isupdate = ack.getUpdate();
        ucnum = ack.getUcnum();
        ucpin = ack.getUcpin();
        imnum = ack.getImnum();
        impin = ack.getImpin();
        confaddr = ack.getConfaddr();
        staffNo = ack.getStaffNo();
        oldStaffNo = ack.getOldstaffNo();
        // Kept as a boolean here. isbPwdExpired returns it, and only the value 2 counts as
        // expired.
        bPwdExpired = ack.getPwdExpireFlag() == PWD_EXPIRE_FLAG;
        // Goes through setDeviceList instead of a plain assignment, so isPConline is derived from
        // the ack's device list during construction.
        setDeviceList(ack.getDeviceList());
        LoginAck.Backup backup = ack.getBackup();
        
        // A fresh Backup stands in for a missing one, so the four backup fields below take
        // whatever an empty Backup returns instead of throwing a NullPointerException.
        if(null ==backup){
            backup = new LoginAck.Backup();
        }
        
        backUpServerIP = backup.getServerip();
        backUpServerPort = backup.getServerport();
        backUpUMServerHttp = backup.getUmServerHttp();
        backUpUMServerHttps = backup.getUmServerHttps();
        int textLimit;
        // The limit comes from limittext when present (3000 as stringToInt default), otherwise
        // from the ack's message size. Example: "600" passes all checks below and gives
        // maxMessageLength 200.
        if (componentParams.containsKey("limittext")) {
            textLimit = StringUtil.stringToInt(componentParams.get("limittext"), 3000);
        } else {
            textLimit = ack.getMsgSize();
        }

        // Tested before the 150 floor, so 0 or a negative limit becomes 3000, giving 1000, rather
        // than 150. Example: 100 becomes 150, giving 50, and 20000 becomes 15000, giving 5000.
        if (textLimit <= 0) {
            textLimit = 3000;
        }
        if (textLimit < 150) {
            textLimit = 150;
        }
        if (textLimit > 15000) {
            textLimit = 15000;
        }
        // The stored length is a third of the clamped limit, using integer division, so it always
        // lies in 50..5000. Example: 1000 gives 333.
        maxMessageLength = textLimit / 3;
        int picSize;
        // Unlike limittext, this parse uses the one-argument stringToInt. The result only matters
        // when it is positive, because of the check below.
        if (componentParams.containsKey("limitimagebytes")) {
            picSize = StringUtil.stringToInt(componentParams.get("limitimagebytes"));
        } else {
            picSize = ack.getPicSize();
        }
        if (picSize > 0) {
            maxMessageSize = picSize;
        }
        confCode = ack.getConfCode();
        location = ack.getLocation();
        maaDeployID = ack.getMaaDeployID();
        if (componentParams.containsKey("audiocodec")) {
            audioCode = componentParams.get("audiocodec");
        } else {
            audioCode = ack.getAudioCodec();
        }
        voiceMailAccessCode = ack.getVoiceMailAccessCode();
        lastLocation = ack.getLastLocation();
        sCallLimitType = ack.getCallLimitType();
        mailBoxNum = ack.getBindNo();
        anr = ack.getANR();
        // All five DSCP settings follow the same rule: a present parameter is parsed with default
        // 0, otherwise the ack value is copied unchanged.
        if (componentParams.containsKey(VOICEDSCP)) {
            audioDSCP = StringUtil.stringToInt(componentParams.get(VOICEDSCP), 0);
        } else {
            audioDSCP = ack.getAudioDSCP();
        }
        if (componentParams.containsKey(SIPDSCP)) {
            sipDSCP = StringUtil.stringToInt(componentParams.get(SIPDSCP), 0);
        } else {
            sipDSCP = ack.getSipDSCP();
        }
        if (componentParams.containsKey(VIDEODSCP)) {
            videoDSCP = StringUtil.stringToInt(componentParams.get(VIDEODSCP), 0);
        } else {
            videoDSCP = ack.getVideoDSCP();
        }
        if (componentParams.containsKey(DATADSCP)) {
            dataDSCP = StringUtil.stringToInt(componentParams.get(DATADSCP), 0);
        } else {
            dataDSCP = ack.getDataDSCP();
        }
        if (componentParams.containsKey(MAADSCP)) {
            maaDSCP = StringUtil.stringToInt(componentParams.get(MAADSCP), 0);
        } else {
            maaDSCP = ack.getMaaDSCP();
        }
        // Only an ack value of exactly 1 enables it. The same exact-1 test is used below for
        // isConfUpdate and isFirstUseCircle.
        controlCFU = ack.getControlCFU() == 1;
        holdDuration = ack.getHoldDuration();
        iLBCMode = ack.getILBCMode();
        sNRNumber = ack.getSNRNumber();
        // Stored only in the form returned by encryptWithSerialNum. getVoiceMailPassword reverses
        // it on each call, so the field itself, also when serialized, never holds the ack value
        // directly.
        voiceMailPassword = DataEncryption.encryptWithSerialNum(ack.getPassword());
        passwordCallAccessCode = ack.getPasswordCallAccessCode();
        sNRAccessCode = ack.getSNRAccessCode();
        enterpriseID = ack.getEnterpriseID();
        emsAddress1 = ack.getEmsAddress1();
        emsAddress2 = ack.getEmsAddress2();
        emsAccount = ack.getEmsAccount();
        emsPassword = ack.getEmsPassword();

        // srtpPolicy and tlsPolicy are only assigned inside this branch, so with tlsDisable they
        // keep 0, isSipTLS returns false, and getServerPort returns the plain serverport.
        if (!tlsDisable) {
            if (componentParams.containsKey(ENABLE_SRTP)) {
                srtpPolicy = (short) StringUtil.stringToInt(componentParams.get(ENABLE_SRTP), 0);
            }
            if (componentParams.containsKey(ENABLE_SIPTLS)) {
                tlsPolicy = (short) StringUtil.stringToInt(componentParams.get(ENABLE_SIPTLS), 0);
            }
        } else {
            Logger.beginInfo("eSpaceService").p("fundID set tls and srtp disable").end();
        }

        // callTransfer is set only when the key exists. It becomes true for a parsed 1 and
        // otherwise stays false, its Java default.
        if (componentParams.containsKey(CALLTRANSFER)) {
            callTransfer = (StringUtil.stringToInt(componentParams.get(CALLTRANSFER)) == 1);
        }

        userID = ack.getUserID(); // uid != userID
        umServerHttp = ack.getUmServerHttp();
        umServerHttps = ack.getUmServerHttps();
        digitMap = ack.getDigitMap();
        help = ack.getHelp();
        isConfUpdate = ack.getConfUpdate() == 1;
        notesMail = ack.getNotesMail();
        otherInfo = ack.getOtherInfo();
        contact = ack.getContact();
        groupCapacity = ack.getGroupCapacity();
        // Passes the whole parameter map so each of the eighteen video frame-size, frame-rate and
        // data-rate keys can override its field in the ack's codec.
        videoCode = checkVideoCode(ack.getVideoCodec(), componentParams);
        // Both expiry values use the one-argument stringToInt when the parameter is present. No
        // range check is applied to either.
        if (componentParams.containsKey(REGEXPIRES)) {
            regExpires = StringUtil.stringToInt(componentParams.get(REGEXPIRES));
        } else {
            regExpires = ack.getRegExpires();
        }

        if (componentParams.containsKey(CALLSESSIONTIMEOUT)) {
            sessionExpires = StringUtil.stringToInt(componentParams.get(CALLSESSIONTIMEOUT));
        } else {
            sessionExpires = ack.getSessionExpires();
        }

        // A parameter that is present replaces the value even if it parses to 0 or less. The
        // positive-only check applies only to the ack fallback.
        if (componentParams.containsKey(MAXCONTACT)) {
            maxContact = StringUtil.stringToInt(componentParams.get(MAXCONTACT), MAX_CONTACTS);
        } else {
            if (ack.getMaxContact() > 0) {
                maxContact = ack.getMaxContact();
            }
        }
        netate = ack.getNetate();

        if (componentParams.containsKey(REJECTRESPONSE)) {
            rejectResponse = componentParams.get(REJECTRESPONSE);
        } else {
            rejectResponse = ack.getRejectResponse();
        }
        confMediaXNumber = ack.getConfMediaXNumber();
        heartBeatTime = ack.getHeartBeatTime();

        if (componentParams.containsKey(AUDIOCODECMOBILE)) {
            audioCodecMobile = componentParams.get(AUDIOCODECMOBILE);
        } else {
            audioCodecMobile = ack.getAudioCodecMobile();
        }
        sCoreNetDeployModel = ack.getSCoreNetDeployModel();

        // Out-of-range values are ignored instead of clamped. Example: 5.0 is stored, while 5.1
        // leaves mosthreshold at 0.0.
        float mos = ack.getMosthreshold();
        if (mos >= 0.0f && mos <= 5.0f) {
            mosthreshold = mos;
        }
        int vqval = ack.getVqminterval();
        if (vqval >= 0 && vqval <= 10) {
            vqminterval = vqval;
        }

        hideBindNo = ack.getBindnoHideFlag();

        // The parameter is parsed with default 1, so only a present key parsing to some other
        // value turns the address lookup below off.
        if (componentParams.containsKey(TLS_CERT_DOWNLOAD)) {
            tLSCertDownload = StringUtil.stringToInt(componentParams.get(TLS_CERT_DOWNLOAD), 1);
        }

        // The south address wins when both are non-empty. The north address is used only when the
        // south one is empty. If both are empty, tLSAddress stays null.
        if (tLSCertDownload == 1) {
            if (!TextUtils.isEmpty(ack.getSSLSouthTLSAddress())) {
                tLSAddress = ack.getSSLSouthTLSAddress();
            } else if (!TextUtils.isEmpty(ack.getSSLNorthTLSAddress())) {
                tLSAddress = ack.getSSLNorthTLSAddress();
            }
        }
        if (componentParams.containsKey(SIPTLSPORT)) {
            tlsServerPort = componentParams.get(SIPTLSPORT);
        }
        // Height and width are read independently, so setting only one key leaves the other at
        // 100. For example, portraitpixelh "480" alone gives 480x100.
        if (componentParams.containsKey(PORTRAITPIXELH)) {
            pictureHeight = StringUtil.stringToInt(componentParams.get(PORTRAITPIXELH),
                    640);
        }
        if (componentParams.containsKey(PORTRAITPIXELW)) {
            pictureWidth = StringUtil.stringToInt(componentParams.get(PORTRAITPIXELW),
                    640);
        }
        dndActivateCode = ack.getDNDActive();
        dndDeactivateCode = ack.getDNDDeactive();
        dndConfig = ack.getDNDConfig();
        dndStatus = ack.getDNDStatus();

        if (componentParams.containsKey(THIRDPARTYAPPNAME)) {
            thirdPartyAppName = componentParams.get(THIRDPARTYAPPNAME);
        }
        if (componentParams.containsKey(THIRDPARTYAPPURL)) {
            thirdPartyAppURL = componentParams.get(THIRDPARTYAPPURL);
        }
        if (componentParams.containsKey(THIRDPARTYKEY)) {
            thirdPartyKey = componentParams.get(THIRDPARTYKEY);
        }
        if (componentParams.containsKey(THIRDPARTYAPPID)) {
            thirdPartyAppId = componentParams.get(THIRDPARTYAPPID);
        }
        if (componentParams.containsKey(THIRDPARTYAPPDOWNLOADURL)) {
            thirdPartyAppDownloadUrl = componentParams.get(THIRDPARTYAPPDOWNLOADURL);
        }
        // The ack value is assigned first and then overwritten when mosValue is present, with 0.0f
        // as the parse default.
        mosValue = ack.getMosValue();
        if (componentParams.containsKey(MOSVALUE)) {
            mosValue = StringUtil.stringToFloat(componentParams.get(MOSVALUE), 0.0f);
        }

        // When SelfData reports SVN as initialised but not supported, the browser flag is forced
        // false, whatever the parameter says. Otherwise only the exact, case-sensitive string
        // "YES" enables it. Without the key, the field keeps false.
        if (componentParams.containsKey(ISENABLEANYOFFICEBROWSER)) {
            if (SelfDataHandler.getIns().getSelfData().isSvnInit()
                    && !SelfDataHandler.getIns().getSelfData().isSvnSupport()) {
                enableAnyOfficeBrowser = false;
            } else {
                enableAnyOfficeBrowser = "YES".equals(componentParams
                        .get(ISENABLEANYOFFICEBROWSER));
            }
        }

        if (componentParams.containsKey(GATEWAYSVNADDR)) {
            gatewaySVNAddr = componentParams.get(GATEWAYSVNADDR);
        }
        if (componentParams.containsKey(GATEWAYSVNPORT)) {
            gatewaySVNPort = componentParams.get(GATEWAYSVNPORT);
        }
        if (componentParams.containsKey(UMVOICECODECS)) {
            umVoiceCodecs = componentParams.get(UMVOICECODECS);
        }

        // Example: "60" is kept. "5" is below 10 and becomes 600. "900" is above 600 and also
        // becomes 600.
        if (componentParams.containsKey(UMVOICERECORDLENGTH)) {
            umVoiceRecordLength = StringUtil.stringToInt(
                    componentParams.get(UMVOICERECORDLENGTH), MAX_UM_VOICE_RECORD_LENGTH);
            if (umVoiceRecordLength < MIN_UM_VOICE_RECORD_LENGTH
                    || umVoiceRecordLength > MAX_UM_VOICE_RECORD_LENGTH) {
                umVoiceRecordLength = MAX_UM_VOICE_RECORD_LENGTH;
            }
        }
        if (componentParams.containsKey(UMVIDEORECORDLENGTH)) {
            umVideoRecordLength = StringUtil.stringToInt(
                    componentParams.get(UMVIDEORECORDLENGTH), MAX_UM_VIDEO_RECORD_LENGTH);
            if (umVideoRecordLength < MIN_UM_VIDEO_RECORD_LENGTH
                    || umVideoRecordLength > MAX_UM_VIDEO_RECORD_LENGTH) {
                umVideoRecordLength = MAX_UM_VIDEO_RECORD_LENGTH;
            }
        }
        // The parameter is in megabytes, with 30 as default. Example: "10" gives 10485760 bytes
        // and is kept, while "1" gives 1 MB, below the 2 MB floor, and becomes 30 MB.
        if (componentParams.containsKey(UMVIDEOSIZE)) {
            umVideoSize = StringUtil.stringToInt(componentParams.get(UMVIDEOSIZE), 30) * 1024 * 1024;
            if (umVideoSize < MIN_VIDEO_SIZE || umVideoSize > MAX_VIDEO_SIZE) {
                umVideoSize = MAX_VIDEO_SIZE;
            }
        }

        if (componentParams.containsKey(JAILBREAKINGDETECT)) {
            jailbreakingDetect = componentParams.get(JAILBREAKINGDETECT);
        }
        if (componentParams.containsKey(MAXCONFMEMBER)) {
            maxConfMember = StringUtil.stringToInt(componentParams.get(MAXCONFMEMBER));
        }

        if (componentParams.containsKey(CONFMUTE)) {
            isConfAllMute = (StringUtil.stringToInt(componentParams.get(CONFMUTE)) == 1);
        }

        // True only when IMWorkWarning parses to exactly 1. The forbidNoWorkRelation method
        // returns this flag.
        if (componentParams.containsKey(IM_WORK_WARNING)) {
            forbidNoWorkRelation = StringUtil.stringToInt(componentParams.get(IM_WORK_WARNING)) == 1;
        }

        if (componentParams.containsKey(FEC_ENABLE)) {
            fecEnable = StringUtil.stringToInt(componentParams.get(FEC_ENABLE), 0);
        }

        if (componentParams.containsKey(CMCHINESENAME)) {
            cmChineseName = componentParams.get(CMCHINESENAME);
        }

        if (componentParams.containsKey(CMENGLISHNAME)) {
            cmEnglishName = componentParams.get(CMENGLISHNAME);
        }

        if (componentParams.containsKey(VIDEOCODEC)) {
            videoCodec = componentParams.get(VIDEOCODEC);
        }

        if (componentParams.containsKey(PRIORITYRTP)) {
            priorityRtp = componentParams.get(PRIORITYRTP);
        }

        // Normalises the value: only the exact string "1" is kept, and anything else, including
        // null or "2", becomes "0". getUmmode therefore returns only these two strings.
        if (componentParams.containsKey(UMMODE)) {
            String temp = componentParams.get(UMMODE);
            if ("1".equals(temp)) {
                ummode = "1";
            } else {
                ummode = "0";
            }
        }

        // Uses 100 as the parse default. Any result outside MIN_REPORTCOUNT..MAX_REPORTCOUNT
        // becomes 100; for example, 0 gives 100 and 42 is kept.
        if (componentParams.containsKey(CLICKEVENTREPORTCOUNT)) {
            reportCount = StringUtil.stringToInt(componentParams.get(CLICKEVENTREPORTCOUNT), 100);
            if (reportCount < MIN_REPORTCOUNT || reportCount > MAX_REPORTCOUNT) {
                reportCount = MAX_REPORTCOUNT;
            }
        }
        isFirstUseCircle = ack.getFriendCircleFirstUsed() == 1;

        // Both helpers read only the ack, so their place in this sequence does not affect the
        // parameter overrides around them.
        parsePosterInfo(ack);
        parsePushSet(ack);
        umHttpList = ack.getUmHttpList();
        umHttpsList = ack.getUmHttpsList();

        // Parsed with DISPLAY_PHONE_CALL as default, so a present but unusable value keeps calling
        // shown.
        if (componentParams.containsKey(DISABLEPHONECALL)) {
            disablePhoneCall = StringUtil.stringToInt(componentParams.get(DISABLEPHONECALL),
                    DISPLAY_PHONE_CALL);
        }

        // The parsed int is narrowed to short. getVoIPRegister treats only 1 as enabled.
        if (componentParams.containsKey(VOIPREGISTER)) {
            voIPRegister = (short) StringUtil.stringToInt(componentParams.get(VOIPREGISTER), 0);
        }

        if (componentParams.containsKey(INFO_I)) {
            infoI = (short) StringUtil.stringToInt(componentParams.get(INFO_I), -1);
        }
        
        // This flag, imageEncrypt and hideMobileNum below all become true only for a parsed 1,
        // with 0 as the default.
        if(componentParams.containsKey(WRMDMFILE)) {
        	enableMDMFile = 1 == StringUtil.stringToInt(componentParams.get(WRMDMFILE),0);
        }
        
		if (componentParams.containsKey(IMAGEENCRYPT)) {
			imageEncrypt = 1 == StringUtil.stringToInt(componentParams.get(IMAGEENCRYPT), 0);
		}
		
		if(componentParams.containsKey(HIDEMOBILENUM)) {
			hideMobileNum = 1 == StringUtil.stringToInt(componentParams.get(HIDEMOBILENUM),0);
		}
		
		//发现参数
		if(componentParams.containsKey(DISCOVERYPARAM_1)){
		    // Stored as given, including empty strings, because getDiscoverParams only skips
		    // nulls.
		    firstDiscoveryParam = componentParams.get(DISCOVERYPARAM_1);
		}
		if(componentParams.containsKey(DISCOVERYPARAM_2)){
		    secondDiscoveryParam = componentParams.get(DISCOVERYPARAM_2);
		}
		if(componentParams.containsKey(DISCOVERYPARAM_3)){
		    thirdDiscoveryParam = componentParams.get(DISCOVERYPARAM_3);
		}
		
		//福利中文名
		if(componentParams.containsKey(MYBONUS_CHANESE_NAME)){
		    // Each bonus text stays null when its key is absent. The matching getters turn null
		    // into an empty string.
		    myBonusChineseName = componentParams.get(MYBONUS_CHANESE_NAME);
		}
		
		//福利英文名
		if(componentParams.containsKey(MYBONUS_ENGLISH_NAME)){
		    myBonusEnglishName = componentParams.get(MYBONUS_ENGLISH_NAME);
		}
		
		//福利简介-中文
		if(componentParams.containsKey(MYBONUS_CHINESE_DIS)){
		    myBonusChineseDis = componentParams.get(MYBONUS_CHINESE_DIS);
		}
		
		//福利简介-英文
		if(componentParams.containsKey(MYBONUS_ENGLISH_DIS)){
		    myBonusEnglishDis = componentParams.get(MYBONUS_ENGLISH_DIS);
		}
		
		//福利地址
		if(componentParams.containsKey(MYBONUS_URL)){
		    myBonusURL = componentParams.get(MYBONUS_URL);
		}

        if (componentParams.containsKey(MYBONUS_DISPLAY)) {
            // Uses the one-argument stringToInt and turns true only for exactly 1.
            myBonusDisplay = 1 == StringUtil.stringToInt(componentParams.get(MYBONUS_DISPLAY));
        }

        if (componentParams.containsKey(CLOUD_SERVER_URL)) {
            cloudServerUrl = componentParams.get(CLOUD_SERVER_URL);
        }

        if (componentParams.containsKey(CLOUD_UPLOAD_URL)) {
            cloudUploadUrl = componentParams.get(CLOUD_UPLOAD_URL);
        }

        if (componentParams.containsKey(CLOUD_USER_ID)) {
            cloudUerId = componentParams.get(CLOUD_USER_ID);
        }

        if (componentParams.containsKey(CLOUD_TOKEN)) {
            cloudToken = componentParams.get(CLOUD_TOKEN);
        }
        if(componentParams.containsKey(SCREEN_SHOTS)){
            // Parsed with default 1 and compared against 0, so a present key disables screenshots
            // only when it parses to 0.
            supportScreenShot = StringUtil.stringToInt(componentParams.get(SCREEN_SHOTS), 1) != 0;
        }
        
        if(componentParams.containsKey(TONE_TYPE_2833)){
            // Stored as the raw parsed number, with 1 as default. getToneType2833 returns it
            // without interpretation.
            toneType2833 = StringUtil.stringToInt(componentParams.get(TONE_TYPE_2833),1);
        }
    }

    /**
     * Builds a new list on each call, in the order first, second, third, and leaves out null
     * entries. With no discovery keys in the parameters it returns an empty list, never null.
     */
    public List<String> getDiscoverParams(){
        List<String> discoverParams = new ArrayList<String>();
        if(null != firstDiscoveryParam){
            discoverParams.add(firstDiscoveryParam);
        }
        
        if(null != secondDiscoveryParam){
            discoverParams.add(secondDiscoveryParam);
        }
        
        if(null != thirdDiscoveryParam){
            discoverParams.add(thirdDiscoveryParam);
        }
        
        return discoverParams;
    }
    
    /**
     * Returns "" instead of null so callers can display the text without a null check. The four
     * getters below follow the same rule.
     */
    public String getMyBonusChineseName(){
        if(myBonusChineseName == null){
            return "";
        }
        return myBonusChineseName;
    }
    
    public String getMyBonusEnglishName(){
        if(myBonusEnglishName == null){
            return "";
        }
        return myBonusEnglishName;
    }
    
    public String getMyBonusChineseDis(){
        if(myBonusChineseDis == null){
            return "";
        }
        return myBonusChineseDis;
    }
    
    public String getMyBonusEnglishDis(){
        if(myBonusEnglishDis == null){
            return "";
        }
        return myBonusEnglishDis;
    }
    
    public String getMyBonusURL(){
        if(myBonusURL == null){
            return "";
        }
        return myBonusURL; 
    }

    public boolean isMyBonusDisplay() {
        return myBonusDisplay;
    }
    
    public boolean isHideMobileNum(){
    	return hideMobileNum;
    }
    
	public boolean isImageEncrypt() {
		return imageEncrypt;
	}
    
    public String getImuserver() {
        return imuserver;
    }

    public String getImuport() {
        return imuport;
    }

    public short getMaxConfnum() {
        return maxConfnum;
    }

    public short getMaxsmsnum() {
        return maxsmsnum;
    }

    public String getVoipunm() {
        return voipunm;
    }

    public String getVoippin() {
        return voippin;
    }

    public String getServerIp() {
        return serverIp;
    }

    /**
     * The port depends on the TLS policy. When tlsPolicy is 1 the TLS port ("5061" unless
     * overridden) is returned, otherwise the port copied from the ack.
     */
    public String getServerPort() {
        if (isSipTLS()) {
            return tlsServerPort;
        } else {
            return serverport;
        }
    }

    /**
     * Masks a null country code as "". setCountryCode can store null again, and this getter will
     * still return "".
     */
    public String getCountryCode() {
        if (countrycode == null) {
            return "";
        }
        return countrycode;
    }

    public void setCountryCode(String countrycode) {
        this.countrycode = countrycode;
    }

    public String getUserAgent() {
        return useragent;
    }

    public String getOutgoingaccoude() {
        return outgoingaccoude;
    }

    public short getEntvlevel() {
        return entvlevel;
    }
    
    /**
     * Overwrites the ack's update flag in memory only. Unlike setLastLocation, it does not save
     * anything to LoginShare.
     */
    public void setIsupdate(short isupdate){
        this.isupdate = isupdate;
    }
 
    public short getIsupdate() {
        return isupdate;
    }

    public String getUcnum() {
        return ucnum;
    }

    public String getUcpin() {
        return ucpin;
    }

    public String getImnum() {
        return imnum;
    }

    public String getImpin() {
        return impin;
    }

    public String getConfaddr() {
        return confaddr;
    }

    public String getStaffNo() {
        return staffNo;
    }

    public String getOldStaffNo() {
        return oldStaffNo;
    }

    public String getBackUpServerIp() {
        return backUpServerIP;
    }

    public String getBackUpServerPort() {
        return backUpServerPort;
    }

    public String getBackUpUMServerHttp() {
        return backUpUMServerHttp;
    }

    public String getBackUpUMServerHttps() {
        return backUpUMServerHttps;
    }

    public int getMaxMessageSize() {
        return maxMessageSize;
    }

    public int getMaxMessageLength() {
        return maxMessageLength;
    }

    public String getConfCode() {
        return confCode;
    }

    public short getLocation() {
        return location;
    }

    public String getMaaDeployID() {
        return maaDeployID;
    }

    public String getAudioCode() {
        return audioCode;
    }

    public String getVoiceMailAccessCode() {
        return voiceMailAccessCode;
    }

    public String getLastLocation() {
        return lastLocation;
    }

    /**
     * Updates the field first and then writes the same value into the LoginAck held by LoginShare
     * and saves it, so the location is kept in the stored ack, not only in this object.
     */
    public void setLastLocation(String lastLoaction) {
        this.lastLocation = lastLoaction;
        LoginAck ack = LoginShare.getIns().getLoginAck();
        ack.setLastLocation(this.lastLocation);
        LoginShare.getIns().saveLoginAck(ack);
    }

    public short getCallLimitType() {
        return sCallLimitType;
    }

    public String getMailBoxNum() {
        return mailBoxNum;
    }

    public int getANR() {
        return anr;
    }

    public int getAudioDSCP() {
        return audioDSCP;
    }

    public int getVideoDSCP() {
        return videoDSCP;
    }

    public int getDataDSCP() {
        return dataDSCP;
    }

    public int getSipDSCP() {
        return sipDSCP;
    }

    public int getMaaDSCP() {
        return maaDSCP;
    }

    public boolean isControlCFU() {
        return controlCFU;
    }

    public int getHoldDuration() {
        return holdDuration;
    }

    public int getiLBCMode() {
        return iLBCMode;
    }

    public String getSNRNumber() {
        return sNRNumber;
    }

    /**
     * Reverses the encryptWithSerialNum call made in the constructor each time it is called. The
     * field keeps the stored form.
     */
    public String getVoiceMailPassword() {
        return DataEncryption.unEncryptWithSerialNum(voiceMailPassword);
    }

    public String getPasswordCallAccessCode() {
        return passwordCallAccessCode;
    }

    public String getSNRAccessCode() {
        return sNRAccessCode;
    }

    public String getEnterpriseId() {
        return enterpriseID;
    }

    public String getEmsAddress1() {
        return emsAddress1;
    }

    public String getEmsAddress2() {
        return emsAddress2;
    }

    public String getEmsAccount() {
        return emsAccount;
    }

    public String getEmsPassword() {
        return emsPassword;
    }

    public long getUserId() {
        return userID;
    }

    public String getUmServerHttp() {
        return umServerHttp;
    }

    public String getUmServerHttps() {
        return umServerHttps;
    }

    public String getDigitMap() {
        return digitMap;
    }

    public String getHelp() {
        return help;
    }

    public boolean isConfUpdate() {
        return isConfUpdate;
    }

    public String getNotesMail() {
        return notesMail;
    }

    public String getOtherInfo() {
        return otherInfo;
    }

    public String getContact() {
        return contact;
    }

    public LoginAck.VideoCodec getVideoCode() {
        return videoCode;
    }

    public int getRegExpires() {
        return regExpires;
    }

    public int getSessionExpires() {
        return sessionExpires;
    }

    public int getMaxContact() {
        return maxContact;
    }

    public int getOpusSamplingFreq() {
        return opusSamplingFreq;
    }

    public int getNetate() {
        return netate;
    }

    public String getRejectResponse() {
        return rejectResponse;
    }

    public String getConfMediaXNumber() {
        return confMediaXNumber;
    }

    public int getHeartBeatTime() {
        return heartBeatTime;
    }

    public String getAudioCodecMobile() {
        return audioCodecMobile;
    }

    public int getsCoreNetDeployModel() {
        return sCoreNetDeployModel;
    }

    private boolean bPwdExpired = false;

    private boolean callTransfer;

    /**
     * Reflects the callTransfer parameter. It is false when the key was absent or parsed to
     * anything other than 1.
     */
    public boolean supportCallTransfer() {
        return callTransfer;
    }

    public String getTLSAddress() {
        return tLSAddress;
    }

    /**
     * Only a tlsPolicy of exactly 1 counts. It is always false when the constructor ran with
     * tlsDisable set, since the policy then stays 0.
     */
    public boolean isSipTLS() {
        return tlsPolicy == 1;
    }

    /**
     * Returns the raw srtpPolicy short widened to int, with 0 when tlsDisable was set or the
     * enableSRTP key was absent.
     */
    public int getSrtpMode() {
        return srtpPolicy;
    }

    /**
     * True only for a bind-number hide flag of exactly 1 from the ack.
     */
    public boolean needHideBindNo() {
        return hideBindNo == 1;
    }

    /**
     * True only when the ack's deploy model equals DEPLOY_MODE_ATS (2).
     */
    public boolean isATSDeploy() {
        return DEPLOY_MODE_ATS == sCoreNetDeployModel;
    }

    public float getMosthreshold() {
        return mosthreshold;
    }

    public int getVqminterval() {
        return vqminterval;
    }

    /**
     * NULL is the result changeLoginType gives for device types it does not map.
     */
    public enum OtherLoginType {
        NULL, PC, MOBILE, WEB, PAD, IPPHONE
    }

    /**
     * Maps device types 0 to 4 onto PC, MOBILE, WEB, PAD and IPPHONE in that order. Any other
     * number, such as 5 or -1, leaves the initial NULL.
     */
    public static OtherLoginType changeLoginType(int deviceType) {
        OtherLoginType type1 = OtherLoginType.NULL;
        switch (deviceType) {
            case 0:
                type1 = OtherLoginType.PC;
                break;
            case 1:
                type1 = OtherLoginType.MOBILE;
                break;
            case 2:
                type1 = OtherLoginType.WEB;
                break;
            case 3:
                type1 = OtherLoginType.PAD;
                break;
            case 4:
                type1 = OtherLoginType.IPPHONE;
                break;
            default:
                break;
        }
        return type1;
    }

    public int getPictureWidth() {
        return pictureWidth;
    }

    public int getPictureHeight() {
        return pictureHeight;
    }
    
    /**
     * Returns the smaller of the two sides. Example: 640 high and 480 wide gives 480; with equal
     * sides, either value.
     */
    public int getPictureSideLength() {
        return pictureHeight > pictureWidth ? pictureWidth : pictureHeight;
    }

    public float getMosValue() {
        return mosValue;
    }

    public void setFirstUseCircle(boolean isFirst) {
        isFirstUseCircle = isFirst;
    }

    public boolean isFirstUseCircle() {
        return isFirstUseCircle;
    }

    public boolean isConfAllMute() {
        return isConfAllMute;
    }

    /**
     * Returns the flag set from the IMWorkWarning parameter, which is true only for a parsed 1.
     */
    public boolean forbidNoWorkRelation() {
        return forbidNoWorkRelation;
    }
    
	/**
	 * When the ack has no codec, a new one is built with empty data-rate, frame-rate and
	 * frame-size parts so the setters below have objects to write to. The codec is then changed in
	 * place and returned.
	 */
	private LoginAck.VideoCodec checkVideoCode(LoginAck.VideoCodec videoCode,
			Map<String, String> comMap) {
		if (videoCode == null) {
			videoCode = new LoginAck.VideoCodec();
			videoCode.setDataRate(new LoginAck.VideoCodec.DataRate());
			videoCode.setFrameRate(new LoginAck.VideoCodec.FrameRate());
			videoCode.setFrameSize(new LoginAck.VideoCodec.FrameSize());
		}

		// Key suffixes map onto setters: SMP keys go to the Soft setters and HMP keys to the Hard
		// ones. Keys without Conf or Mcu go to P2p, Conf keys go to Conf and Mcu keys go to Mcu.
		if (comMap.containsKey(VIDEOFRAMESIZESMP)) {
			videoCode.getFrameSize().setP2pSoft(StringUtil.stringToInt(comMap.get(VIDEOFRAMESIZESMP)));
		}
		if (comMap.containsKey(VIDEOCONFFRAMESIZESMP)) {
			videoCode.getFrameSize().setConfSoft(StringUtil.stringToInt(comMap.get(VIDEOCONFFRAMESIZESMP)));
		}
		if (comMap.containsKey(VIDEOMCUFRAMESIZESMP)) {
			videoCode.getFrameSize().setMcuSoft(StringUtil.stringToInt(comMap.get(VIDEOMCUFRAMESIZESMP)));
		}

		if (comMap.containsKey(VIDEOFRAMESIZEHMP)) {
			videoCode.getFrameSize().setP2pHard(StringUtil.stringToInt(comMap.get(VIDEOFRAMESIZEHMP)));
		}
		if (comMap.containsKey(VIDEOCONFFRAMESIZEHMP)) {
			videoCode.getFrameSize().setConfHard(StringUtil.stringToInt(comMap.get(VIDEOCONFFRAMESIZEHMP)));
		}
		if (comMap.containsKey(VIDEOMCUFRAMESIZEHMP)) {
			videoCode.getFrameSize().setMcuHard(StringUtil.stringToInt(comMap.get(VIDEOMCUFRAMESIZEHMP)));
		}

		if (comMap.containsKey(VIDEOFRAMERATESMP)) {
			videoCode.getFrameRate().setP2pSoft(StringUtil.stringToInt(comMap.get(VIDEOFRAMERATESMP)));
		}
		if (comMap.containsKey(VIDEOCONFFRAMERATESMP)) {
			videoCode.getFrameRate().setConfSoft(StringUtil.stringToInt(comMap.get(VIDEOCONFFRAMERATESMP)));
		}
		if (comMap.containsKey(VIDEOMCUFRAMERATESMP)) {
			videoCode.getFrameRate().setMcuSoft(StringUtil.stringToInt(comMap.get(VIDEOMCUFRAMERATESMP)));
		}

		if (comMap.containsKey(VIDEOFRAMERATEHMP)) {
			videoCode.getFrameRate().setP2pHard(StringUtil.stringToInt(comMap.get(VIDEOFRAMERATEHMP)));
		}
		if (comMap.containsKey(VIDEOCONFFRAMERATEHMP)) {
			videoCode.getFrameRate().setConfHard(StringUtil.stringToInt(comMap.get(VIDEOCONFFRAMERATEHMP)));
		}
		if (comMap.containsKey(VIDEOMCUFRAMERATEHMP)) {
			videoCode.getFrameRate().setMcuHard(StringUtil.stringToInt(comMap.get(VIDEOMCUFRAMERATEHMP)));
		}

		if (comMap.containsKey(VIDEODATARATESMP)) {
			videoCode.getDataRate().setP2pSoft(StringUtil.stringToInt(comMap.get(VIDEODATARATESMP)));
		}
		if (comMap.containsKey(VIDEOCONFDATARATESMP)) {
			videoCode.getDataRate().setConfSoft(StringUtil.stringToInt(comMap.get(VIDEOCONFDATARATESMP)));
		}
		if (comMap.containsKey(VIDEOMCUDATARATESMP)) {
			videoCode.getDataRate().setMcuSoft(StringUtil.stringToInt(comMap.get(VIDEOMCUDATARATESMP)));
		}

		if (comMap.containsKey(VIDEODATARATEHMP)) {
			videoCode.getDataRate().setP2pHard(StringUtil.stringToInt(comMap.get(VIDEODATARATEHMP)));
		}
		if (comMap.containsKey(VIDEOCONFDATARATEHMP)) {
			videoCode.getDataRate().setConfHard(StringUtil.stringToInt(comMap.get(VIDEOCONFDATARATEHMP)));
		}
		if (comMap.containsKey(VIDEOMCUDATARATEHMP)) {
			videoCode.getDataRate().setMcuHard(StringUtil.stringToInt(comMap.get(VIDEOMCUDATARATEHMP)));
		}
		return videoCode;
	}

    /**
     * These strings are the exact keys looked up with containsKey and get in the
     * component-parameter map, so changing a value changes which server parameter is read.
     */
    public static final String CALLTRANSFER = "callTransfer";

    /**
     * The password-expire flag value the constructor compares against to set bPwdExpired.
     */
    public static final short PWD_EXPIRE_FLAG = 2;

    public static final String ENABLE_SRTP = "enableSRTP";

    public static final String ENABLE_SIPTLS = "enableSipTLS";

    public static final String VIDEOCONFDATARATESMP = "videoConfDataRateSMP";

    public static final String CALLSESSIONTIMEOUT = "callsessiontimeout";

    /**
     * The value of this key decides whether the constructor copies a TLS address from the ack;
     * only 1, or an absent key, allows it.
     */
    public static final String TLS_CERT_DOWNLOAD = "TLS_CertDownload";

    public static final String SIPTLSPORT = "sipTLSPort";

    public static final String AUDIOCODEC = "audiocodec";

    public static final String AUDIOCODECMOBILE = "audiocodecMobile";

    public static final String VIDEODATARATESMP = "videoDataRateSMP";

    public static final String MAADSCP = "maaDSCP";

    public static final String LIMITIMAGEBYTES = "limitimagebytes";

    public static final String MAXCONTACT = "maxcontact";

    public static final String VIDEOCONFFRAMERATESMP = "videoConfFrameRateSMP";

    public static final String VIDEOFRAMESIZEHMP = "videoFrameSizeHMP";

    public static final String VIDEOCONFFRAMESIZESMP = "videoConfFrameSizeSMP";

    public static final String VIDEOCONFDATARATEHMP = "videoConfDataRateHMP";

    public static final String VIDEOCONFFRAMESIZEHMP = "videoConfFrameSizeHMP";

    public static final String VIDEOFRAMERATESMP = "videoFrameRateSMP";

    public static final String SIPDSCP = "sipDSCP";

    public static final String VIDEOFRAMERATEHMP = "videoFrameRateHMP";

    public static final String VIDEODSCP = "videoDSCP";

    public static final String REGEXPIRES = "regExpires";

    public static final String VIDEODATARATEHMP = "videoDataRateHMP";

    public static final String VIDEOCONFFRAMERATEHMP = "videoConfFrameRateHMP";

    public static final String VIDEOFRAMESIZESMP = "videoFrameSizeSMP";

    public static final String VIDEOMCUDATARATEHMP = "videoMcuDataRateHMP";

    public static final String VIDEOMCUDATARATESMP = "videoMcuDataRateSMP";
    
	public static final String VIDEOMCUFRAMESIZEHMP = "videoMcuFrameSizeHMP";
	
	public static final String VIDEOMCUFRAMESIZESMP = "videoMcuFrameSizeSMP";
	
	public static final String VIDEOMCUFRAMERATEHMP = "videoMcuFrameRateHMP";
	
	public static final String VIDEOMCUFRAMERATESMP = "videoMcuFrameRateSMP";

    public static final String LIMITTEXT = "limittext";

    public static final String VOICEDSCP = "voiceDSCP";

    public static final String DATADSCP = "dataDSCP";

    public static final String REJECTRESPONSE = "rejectResponse";

    public static final String PORTRAITPIXELW = "portraitpixelw";

    public static final String PORTRAITPIXELH = "portraitpixelh";
    
    public static final String THIRDPARTYAPPNAME = "thirdPartyAppName";
    public static final String THIRDPARTYAPPURL = "thirdPartyAppURL";
    public static final String THIRDPARTYKEY = "thirdPartyKey";
    /**
     * This key and the next are Android-specific: thirdPartyAppId is read from
     * thirdPartyAndroidAppName and the download URL from thirdPartyAndroidAppURL.
     */
    public static final String THIRDPARTYAPPID = "thirdPartyAndroidAppName";
    public static final String THIRDPARTYAPPDOWNLOADURL = "thirdPartyAndroidAppURL";
    public static final String MOSVALUE = "mosValue";
    public static final String ISENABLEANYOFFICEBROWSER = "isEnableAnyOfficeBrowser";
    public static final String GATEWAYSVNADDR = "gatewaySVNAddr";
    public static final String GATEWAYSVNPORT = "gatewaySVNPort";
    public static final String UMVOICECODECS = "UMVoiceCodecs";
    public static final String UMVOICERECORDLENGTH = "UMVoiceRecordLength";
    public static final String UMVIDEORECORDLENGTH = "UMVideoRecordLength";
    public static final String UMVIDEOSIZE = "UMVideoSize";
    public static final String JAILBREAKINGDETECT = "JailbreakingDetect";
    public static final String MAXCONFMEMBER = "maxConfMember";
    public static final String CONFMUTE = "confMute";
    public static final String FEC_ENABLE = "fecEnable";
    public static final String CMCHINESENAME = "communityChineseName";
    public static final String CMENGLISHNAME = "communityEnglishName";
    public static final String VIDEOCODEC = "videocodec";
    public static final String IM_WORK_WARNING = "IMWorkWarning";
    public static final String PRIORITYRTP = "priorityRtp";

    public String getDndActivateCode() {
        return dndActivateCode;
    }

    public String getDndDeactivateCode() {
        return dndDeactivateCode;
    }

    public int getDndConfig() {
        return dndConfig;
    }

    /**
     * True only for a DND config of exactly 1. setDndConfig can change it after login.
     */
    public boolean isDndRingOff() {
        return dndConfig == 1;
    }

    /**
     * Changes only this object. Nothing here saves the new value back to the stored ack.
     */
    public void setDndConfig(int dndconfig) {
        this.dndConfig = dndconfig;
    }

    public int getGroupCapacity() {
        return groupCapacity;
    }

    /**
     * True only for a DND status of exactly 1 from the ack. There is no setter for it.
     */
    public boolean getIsDndStatus() {
        return dndStatus == 1;
    }

    /**
     * Multiplies the ack's poster times by 1000L, turning them into the millisecond values the
     * poster fields use. Example: 1700000000 becomes 1700000000000.
     */
    private void parsePosterInfo(LoginAck loginAck) {
        posterId = loginAck.getPosterId();
        posterTimestamp = loginAck.getPosterTimestamp() * 1000L;
        posterBeginTime = loginAck.getPosterBeginTime() * 1000L;
        posterEndTime = loginAck.getPosterEndTime() * 1000L;
    }

    /**
     * A missing push config leaves push and the time window disabled, with both window times null.
     * The getters then replace the null times with the default window.
     */
    private void parsePushSet(LoginAck loginAck) {
        LoginAck.PushConfig pushSet = loginAck.getPushConfig();
        if (pushSet != null) {
            pushEnable = pushSet.isEnable();
            noPushStartTime = pushSet.getNoPushStart();
            noPushEndTime = pushSet.getNoPushEnd();
            pushTimeEnable = pushSet.isTimeEnable();
        }
    }

    public long getPosterBeginTime() {
        return posterBeginTime;
    }

    public long getPosterEndTime() {
        return posterEndTime;
    }

    public String getPosterId() {
        return posterId;
    }

    public long getPosterTimestamp() {
        return posterTimestamp;
    }

    public String getThirdPartyAppName() {
        return thirdPartyAppName;
    }

    public String getThirdPartyAppURL() {
        return thirdPartyAppURL;
    }

    public String getThirdPartyKey() {
        return thirdPartyKey;
    }

    public String getThirdPartyAppId() {
        return thirdPartyAppId;
    }

    public String getThirdPartyAppDownloadUrl() {
        return thirdPartyAppDownloadUrl;
    }

    /**
     * Passes the third-party URL and key with the given account to ThirdAppUtil. The caller should
     * check isThirdAppEnable first, since either value may be null.
     */
    public Intent getThirdAppIntent(final String account) {
        return ThirdAppUtil.thirdAppStartIntent(thirdPartyAppURL, thirdPartyKey, account);
    }

    /**
     * Requires name, URL and key to be non-empty. The app id and download URL are not checked.
     */
    public boolean isThirdAppEnable() {
        return !TextUtils.isEmpty(thirdPartyAppName) && !TextUtils.isEmpty(thirdPartyAppURL)
                && !TextUtils.isEmpty(thirdPartyKey);
    }

    public boolean isPushEnable() {
        return pushEnable;
    }

    /**
     * Checks the time pair on read. If either time is malformed, or both are equal, both fields
     * are reset to 23:00 and 07:00, so the two getters always return a consistent pair.
     */
    public String getNoPushStartTime() {
        if (isTimeLegal(noPushStartTime, noPushEndTime) == false) {
            noPushStartTime = "23:00";
            noPushEndTime = "07:00";
        }
        return noPushStartTime;
    }

    /**
     * Applies the same check and reset as getNoPushStartTime, so the caller can call either getter
     * first.
     */
    public String getNoPushEndTime() {
        if (isTimeLegal(noPushStartTime, noPushEndTime) == false) {
            noPushStartTime = "23:00";
            noPushEndTime = "07:00";
        }
        return noPushEndTime;
    }

    public boolean isPushTimeEnable() {
        return pushTimeEnable;
    }

    /**
     * Checks each time separately before comparing them. Because of short-circuiting, equals never
     * runs on a null or empty start time.
     */
    private boolean isTimeLegal(String startTime, String endTime) {
        return isTimeLegal(startTime) && isTimeLegal(endTime) && !startTime.equals(endTime);
    }

    private boolean isTimeLegal(String time) {
        if (TextUtils.isEmpty(time)) {
            return false;
        }
        // matches() tests the whole string for a two-digit 24-hour time: "07:00" and "23:59" pass,
        // "7:00", "24:00" and "12:60" fail.
        String el = "([0-1][0-9]|(2[0-3])):([0-5][0-9])$";
        Pattern p = Pattern.compile(el);
        return p.matcher(time).matches();
    }

    public String getGatewaySVNAddr() {
        return gatewaySVNAddr;
    }

    public String getGatewaySVNPort() {
        return gatewaySVNPort;
    }

    public boolean isEnableAnyOfficeBrowser() {
        return enableAnyOfficeBrowser;
    }

    /**
     * Overrides the value the constructor derived, including the case where SVN support forced it
     * to false.
     */
    public void setEnableAnyOfficeBrowser(boolean enableAny) {
        this.enableAnyOfficeBrowser = enableAny;

    }

    /**
     * Replaces all four push fields with the pushed values without validation. Malformed times are
     * only corrected when the time getters are next called.
     */
    public void modifyPushConfig(ConfigPush push) {
        pushEnable = push.isEnable();
        pushTimeEnable = push.isTimeEnable();
        noPushStartTime = push.getNoPushStart();
        noPushEndTime = push.getNoPushEnd();
    }

    public String getUmVoiceCodecs() {
        return umVoiceCodecs;
    }

    public int getUmVoiceRecordLength() {
        return umVoiceRecordLength;
    }

    public int getUmVideoRecordLength() {
        return umVideoRecordLength;
    }

    public int getUmVideoSize() {
        return umVideoSize;
    }

    public String getJailbreakingDetect() {
        return jailbreakingDetect;
    }

    public int getMaxConfMember() {
        return maxConfMember;
    }

    public int getFecEnable() {
        return fecEnable;
    }

    public String getCmChineseName() {
        return cmChineseName;
    }

    public void setCmChineseName(String cmChineseName) {
        this.cmChineseName = cmChineseName;
    }

    public String getCmEnglishName() {
        return cmEnglishName;
    }

    public void setCmEnglishName(String cmEnglishName) {
        this.cmEnglishName = cmEnglishName;
    }

    public String getVideoCodec() {
        return videoCodec;
    }

    public String getPriorityRtp() {
        return priorityRtp;
    }

    /**
     * Delegates to default serialization, so every non-static, non-transient field is written,
     * including voiceMailPassword in its stored form and the device list.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
    }

    /**
     * Default deserialization restores the fields as written. isPConline is read back as stored
     * and is not recomputed from the device list.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
    }

    /**
     * @return the deviceList
     */
    public Collection<LoginAck.LoginDevice> getDeviceList() {
        // Returns the collection stored by setDeviceList, which is the one passed in, not a copy.
        return deviceList;
    }

    /**
     * @param curList
     *            the deviceList to set
     */
    public void setDeviceList(Collection<LoginAck.LoginDevice> curList) {
        // Resets isPConline to false before scanning, so a new list with no PC device, or a null
        // list, clears an earlier true.
        deviceList = curList;
        isPConline = false;
        if (null == deviceList) {
            return;
        }

        Iterator<LoginAck.LoginDevice> it = deviceList.iterator();
        LoginAck.LoginDevice tmpDevice;
        while (it.hasNext()) {
            tmpDevice = it.next();
            // Matches the exact, case-sensitive type "PC" and stops at the first match, so one PC
            // device is enough.
            if (tmpDevice.getDeviceType().equals("PC")) {
                isPConline = true;
                break;
            }
        }
    }

    /**
     * Read from the ack in the constructor through setDeviceList, and replaced by any later
     * setDeviceList call.
     */
    private Collection<LoginAck.LoginDevice> deviceList;

	public boolean isEnableMDMFile() {
		return enableMDMFile;
	}

    /**
     * Derived by setDeviceList. It is true when any device in the last list set has the type "PC".
     */
    public boolean isPConline() {
        return isPConline;
    }

    /**
     * Not set from the ack. It starts false and changes only through setSipRegister.
     */
    public boolean isSipRegister() {
        return isSipRegister;
    }

    public void setSipRegister(boolean isSipRegister) {
        this.isSipRegister = isSipRegister;
    }

    public static final String VOIPREGISTER = "VoIPRegister";
    
    /**
     * True only when the VoIPRegister parameter parsed to exactly 1. Otherwise the default 0
     * applies.
     */
    public boolean getVoIPRegister() {
        return voIPRegister == 1;
    }

    public static final String INFO_I = "INFO_I";

    /**
     * Returns -1 when the INFO_I key was absent or the ack was null.
     */
    public short getInfoI() {
        return infoI;
    }
    
    public static final String UMMODE = "ummode";

    public static final String CLICKEVENTREPORTCOUNT = "clickEventReportCount";

    public static final String DISABLEPHONECALL = "DisablePhoneCall";

    public static final String WRMDMFILE = "wrMDMFile";

	public static final String IMAGEENCRYPT = "imageEncry";

	public static final String HIDEMOBILENUM = "hideMobileNum";

	public static final String DISCOVERYPARAM_1 = "discoveryParam_1";

	public static final String DISCOVERYPARAM_2 = "discoveryParam_2";

	public static final String DISCOVERYPARAM_3 = "discoveryParam_3";

	public static final String MYBONUS_CHANESE_NAME = "myBonusChineseName";

	public static final String MYBONUS_ENGLISH_NAME = "myBonusEnglishName";

	public static final String MYBONUS_CHINESE_DIS = "myBonusChineseDis";

	public static final String MYBONUS_ENGLISH_DIS = "myBonusEnglishDis";

	public static final String MYBONUS_URL = "myBonusURL";

	public static final String CLOUD_SERVER_URL = "cloudServerURL";

	public static final String CLOUD_UPLOAD_URL = "cloudUploadURL";

	public static final String CLOUD_USER_ID = "cloudUserId";

	public static final String CLOUD_TOKEN = "cloudToken";
	
	public static final String DEVICE_TOKEN = "deviceToken";
	
	public static final String TONE_TYPE_2833="toneType2833";

    /**
     * Read by the constructor to set supportScreenShot. A parsed 0 disables screenshots.
     */
    private static final String SCREEN_SHOTS = "supportScreenshots";

    public static final String MYBONUS_DISPLAY = "myBonusDisplay";

    public int getToneType2833(){
        return toneType2833;
    }
    
    public String getCloudServerUrl() {
        return cloudServerUrl;
    }

    public String getCloudUploadUrl() {
        return cloudUploadUrl;
    }

    public String getCloudUerId() {
        return cloudUerId;
    }

    public String getCloudToken() {
        return cloudToken;
    }

    /**
     * Depends only on a non-empty cloud token. The server URL, upload URL and user id are not
     * checked here.
     */
    public boolean isSupportUploadCloudRecord() {
        return !TextUtils.isEmpty(cloudToken);
    }
}
