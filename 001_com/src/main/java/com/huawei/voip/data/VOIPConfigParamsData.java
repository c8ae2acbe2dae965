/*
 * Holds the voice-call account and media settings for one logged-in user and renders them as
 * XML-like text bodies for a call engine. resetData is the entry point: with a login response it
 * copies and validates the server values, then writes them all to a private SharedPreferences
 * file; with null it reads them back from that file instead. Either way it then picks the local IP
 * address. The get...Param builders only read the fields, so call resetData before building any
 * body, or addresses come out empty and several numbers come out as zero. The setters change
 * memory only, and the next resetData overwrites them.
 */
package com.huawei.voip.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.common.CommonVariables;
import com.huawei.common.res.LocContext;
import com.huawei.data.LoginResp;
import com.huawei.ecs.mip.msg.LoginAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.security.DataEncryption;
import com.huawei.device.DeviceManager;
import com.huawei.utils.StringUtil;

/**
 * Mutable settings object whose fields are filled by resetData and read by the string builders;
 * resetData is synchronized, but the setters and builders are not, so writes from other threads
 * are not ordered against builds.
 */
public class VOIPConfigParamsData
{
    /**
     * Reject code used when neither the login response nor the saved file gives one; it matches
     * the initial value of rejectRespCode.
     */
    public static final String DEF_REJECT_CODE = "603";
    /**
     * Fallback for every string read in initData, so a missing key yields an empty string rather
     * than null.
     */
    public static final String DEFAULT_STRING = "";
    
    /**
     * Fallback audio codec list, used as the field's initial value and passed to
     * StringUtil.parserAudioCode as its default.
     */
    public static final String DEFAULT_AUDIO_CODE = "0,8,18,98,112";
    
    /**
     * Default for both sipDSCP and audioDSCP, at field start-up and when no saved value exists.
     */
    public static final int DEFAULT_SIP_DSCP = 46;
    
    /**
     * Initial registration expiry; resetData keeps it when the server value falls outside
     * 60..3600.
     */
    public static final int DEFAULT_REG_EXPIRES = 300;
    
    /**
     * Initial session expiry; resetData keeps it unless the server sends a positive value.
     */
    public static final int DEFAULT_SESSION_EXPIRES = 180;
    
    /**
     * Used only as initData's fallback for maxConfNum; a fresh object starts with maxConfNum at 0
     * until resetData runs.
     */
    public static final int DEFAULT_MAX_CONFER_NUMBER = 12;
    
    
    /**
     * The constants from here down are SharedPreferences keys shared by saveData and initData;
     * renaming one orphans the value already saved under the old key.
     */
    public static final String VOIP_NUMBER = "voipNumber";
    
    public static final String BINDNO = "bindNo";
    
    public static final String VOIPPASSWORD = "voipPassword";
    
    public static final String SERVERIP = "serverIp";
    
    public static final String SERVERPORT = "serverPort";
    
    public static final String COUNTRYCODE = "countryCode";
    
    public static final String OUTGOINGACCESSCODE = "outgoingAccessCode";
    
    public static final String DOMAIN = "domain";
    
    public static final String CONFERENCECODE = "confCode";
    
    public static final String USERAGENT = "userAgent";
    
    public static final String VOIPFLAG = "voipFlag";
    
    public static final String MAXCONFNUM = "maxConfNum";
    
    public static final String VOIPDOMAINFLAG = "voipDomainFlag";
    
    public static final String LOCATION = "location";
    
    public static final String MAADEPLOYID = "maaDeployID";
    
    public static final String AUDIO_CODE = "audioCode";
    
    public static final String BACKUP_SERVERIP = "backupServerIp";
    
    public static final String BACKUP_SERVERPORT = "backupServerPort";
    
    public static final String NOT_WIFI_VOIP_ABILITY = "notWIFIAbility";
    
    public static final String SIP_DSCP = "sipDSCP";
    
    public static final String AUDIO_DSCP = "audioDSCP";
    
    public static final String VIDEO_DSCP = "videoDSCP";
    
    public static final String DATACONFERENCE_DSCP = "dataConferenceDSCP";
    
    public static final String REGISTER_EXPIRES = "regExpires";
    
    public static final String SESSION_EXPIRES = "sessionExpires";
    
    public static final String IS_HARD_CODEC = "isHardCodec";
    
    public static final String FRAME_RATE_P2P_SOFT = "frameRateP2pSoft";
    
    public static final String FRAME_RATE_P2P_HARD = "frameRateP2pHard";
    
    public static final String FRAME_SIZE_P2P_SOFT = "frameSizeP2pSoft";
    
    public static final String FRAME_SIZE_P2P_HARD = "frameSizeP2pHard";
    
    public static final String DATA_RATE_P2P_SOFT = "dataRateP2pSoft";
    
    public static final String DATA_RATE_P2P_HARD = "dataRateP2pHard";
    
    public static final String FRAME_RATE_MCU_SOFT = "frameRateMcuSoft";
    
    public static final String FRAME_RATE_MCU_HARD = "frameRateMcuHard";
    
    public static final String FRAME_SIZE_MCU_SOFT = "frameSizeMcuSoft";
    
    public static final String FRAME_SIZE_MCU_HARD = "frameSizeMcuHard";
    
    public static final String DATA_RATE_MCU_SOFT = "dataRateMcuSoft";
    
    public static final String DATA_RATE_MCU_HARD = "dataRateMcuHard";
    
    public static final String FRAME_RATE_CONF_SOFT = "frameRateConfSoft";
    
    public static final String FRAME_RATE_CONF_HARD = "frameRateConfHard";
    
    public static final String FRAME_SIZE_CONF_SOFT = "frameSizeConfSoft";
    
    public static final String FRAME_SIZE_CONF_HARD = "frameSizeConfHard";
    
    public static final String DATA_RATE_CONF_SOFT = "dataRateConfSoft";
    
    public static final String DATA_RATE_CONF_HARD = "dataRateConfHard";

    public static final String OPUS_SAMPLING_FREQ = "opusSamplingFreq";
    
    public static final String NETATE = "netate";
    
    public static final String REJECT_RESPONSE_CODE = "rejectResponseCode";
    /**
     * Becomes true only when a login response carries a non-empty backup server IP; nothing shown
     * sets it back to false, and it is not saved, so a reload from preferences leaves it
     * unchanged.
     */
    private boolean isSupportBackRegister = false;
    
    private String voipNumber;
    
    private String voipPassword;
    
    private String serverIp;
    
    private String serverPort;
    
    private String domain = "";
    
    private String userAgent = "";
    
    private String countryCode = "";
    
    private String outgoingAccessCode = "";
    
    private boolean voipDomainFlag = true;
    
    private boolean voipFlag = false;
    
    private boolean notWIFIAbility = false;
    
    private String confCode = "";
    
    private int maxConfNum;
    
    private String localIpAddress = "";
    
    private String bindNo = "";
    
    private String username = "";
    
    /**
     * Starts at 1; resetData treats a server location of 0 as absent and keeps the current value.
     */
    private short location = 1;
    
    private String maaDeployID = "";
    
    private int opusSamplingFreq;
    
    private int netate;
    
    /**
     * Initialised to the same text as DEF_REJECT_CODE.
     */
    private String rejectRespCode = "603";
    
    /**
     * Persists every saved field with one synchronous commit per key; the password is stored
     * through DataEncryption.encryptWithSerialNum so that initData can reverse it. Key names and
     * value types here must stay in step with initData. localIpAddress, username and
     * isSupportBackRegister are not written.
     */
    private void saveData(Context context) {
        SharedPreferences pre = context.getSharedPreferences("$_eSpaceCfg",
                Context.MODE_PRIVATE);
        pre.edit().putString(VOIP_NUMBER, voipNumber).commit();
        pre.edit().putString(BINDNO, bindNo).commit();
        pre.edit().putString(VOIPPASSWORD, DataEncryption.encryptWithSerialNum(voipPassword)).commit();
        pre.edit().putString(SERVERIP, serverIp).commit();
        pre.edit().putString(SERVERPORT, serverPort).commit();
        pre.edit().putString(COUNTRYCODE, countryCode).commit();
        pre.edit().putString(OUTGOINGACCESSCODE, outgoingAccessCode).commit();
        pre.edit().putString(DOMAIN, domain).commit();
        pre.edit().putString(CONFERENCECODE, confCode).commit();
        pre.edit().putString(USERAGENT, userAgent).commit();
        pre.edit().putBoolean(VOIPFLAG, voipFlag).commit();
        pre.edit().putBoolean(NOT_WIFI_VOIP_ABILITY, notWIFIAbility).commit();
        pre.edit().putInt(MAXCONFNUM, maxConfNum).commit();
        pre.edit().putBoolean(VOIPDOMAINFLAG, voipDomainFlag).commit();
        // location is a short but is stored as an int; initData casts it back to short.
        pre.edit().putInt(LOCATION, location).commit();
        pre.edit().putString(MAADEPLOYID, maaDeployID).commit();
        pre.edit().putString(AUDIO_CODE, audioCode).commit();
        pre.edit().putString(BACKUP_SERVERIP, backupServerIp).commit();
        pre.edit().putString(BACKUP_SERVERPORT, backupServerPort).commit();
        pre.edit().putInt(SIP_DSCP, sipDSCP).commit();
        pre.edit().putInt(AUDIO_DSCP, audioDSCP).commit();
        pre.edit().putInt(VIDEO_DSCP, videoDSCP).commit();
        pre.edit().putInt(DATACONFERENCE_DSCP, dataConferenceDSCP).commit();
        pre.edit().putInt(REGISTER_EXPIRES, regExpires).commit();
        pre.edit().putInt(SESSION_EXPIRES, sessionExpires).commit();
        pre.edit().putBoolean(IS_HARD_CODEC, isHardCodec).commit();
        pre.edit().putInt(FRAME_RATE_P2P_SOFT, frameRateP2pSoft).commit();
        pre.edit().putInt(FRAME_SIZE_P2P_SOFT, frameSizeP2pSoft).commit();
        pre.edit().putInt(DATA_RATE_P2P_SOFT, dataRateP2pSoft).commit();
        pre.edit().putInt(FRAME_RATE_MCU_SOFT, frameRateMcuSoft).commit();
        pre.edit().putInt(FRAME_SIZE_MCU_SOFT, frameSizeMcuSoft).commit();
        pre.edit().putInt(DATA_RATE_MCU_SOFT, dataRateMcuSoft).commit();
        pre.edit().putInt(FRAME_RATE_CONF_SOFT, frameRateConfSoft).commit();
        pre.edit().putInt(FRAME_SIZE_CONF_SOFT, frameSizeConfSoft).commit();
        pre.edit().putInt(DATA_RATE_CONF_SOFT, dataRateConfSoft).commit();
        pre.edit().putInt(FRAME_RATE_P2P_HARD, frameRateP2pHard).commit();
        pre.edit().putInt(FRAME_SIZE_P2P_HARD, frameSizeP2pHard).commit();
        pre.edit().putInt(DATA_RATE_P2P_HARD, dataRateP2pHard).commit();
        pre.edit().putInt(FRAME_RATE_MCU_HARD, frameRateMcuHard).commit();
        pre.edit().putInt(FRAME_SIZE_MCU_HARD, frameSizeMcuHard).commit();
        pre.edit().putInt(DATA_RATE_MCU_HARD, dataRateMcuHard).commit();
        pre.edit().putInt(FRAME_RATE_CONF_HARD, frameRateConfHard).commit();
        pre.edit().putInt(FRAME_SIZE_CONF_HARD, frameSizeConfHard).commit();
        pre.edit().putInt(DATA_RATE_CONF_HARD, dataRateConfHard).commit();
        pre.edit().putInt(OPUS_SAMPLING_FREQ, opusSamplingFreq).commit();
        pre.edit().putInt(NETATE, netate).commit();
        pre.edit().putString(REJECT_RESPONSE_CODE, rejectRespCode).commit();
    }
    
    /**
     * Reverse of saveData: reloads every saved field from the same preferences file, falling back
     * to the default given in each call when a key is absent. Fields that saveData does not write
     * keep their in-memory values.
     */
    private void initData(Context context) {
        SharedPreferences pre = context.getSharedPreferences("$_eSpaceCfg",
                Context.MODE_PRIVATE);
        voipNumber = pre.getString(VOIP_NUMBER, DEFAULT_STRING);
        bindNo = pre.getString(BINDNO, DEFAULT_STRING);
        // Decrypts the stored password; with no saved value the empty default is passed to the
        // decrypt call.
        voipPassword = DataEncryption.unEncryptWithSerialNum(pre.getString(VOIPPASSWORD, DEFAULT_STRING));
        serverIp = pre.getString(SERVERIP, DEFAULT_STRING);
        serverPort = pre.getString(SERVERPORT, DEFAULT_STRING);
        countryCode = pre.getString(COUNTRYCODE, DEFAULT_STRING);
        outgoingAccessCode = pre.getString(OUTGOINGACCESSCODE, DEFAULT_STRING);
        domain = pre.getString(DOMAIN, DEFAULT_STRING);
        confCode = pre.getString(CONFERENCECODE, DEFAULT_STRING);
        userAgent = pre.getString(USERAGENT, DEFAULT_STRING);
        voipFlag = pre.getBoolean(VOIPFLAG, false);
        notWIFIAbility = pre.getBoolean(NOT_WIFI_VOIP_ABILITY, false);
        maxConfNum = pre.getInt(MAXCONFNUM, DEFAULT_MAX_CONFER_NUMBER);
        voipDomainFlag = pre.getBoolean(VOIPDOMAINFLAG, true);
        // Narrowing cast back to short, matching the putInt in saveData.
        location = (short)pre.getInt(LOCATION, 1);
        maaDeployID = pre.getString(MAADEPLOYID, DEFAULT_STRING);
        audioCode = pre.getString(AUDIO_CODE, DEFAULT_STRING);
        backupServerIp = pre.getString(BACKUP_SERVERIP, DEFAULT_STRING);
        backupServerPort = pre.getString(BACKUP_SERVERPORT, DEFAULT_STRING);
        sipDSCP = pre.getInt(SIP_DSCP, DEFAULT_SIP_DSCP);
        // Audio DSCP falls back to the SIP DSCP default, not to a separate audio default.
        audioDSCP = pre.getInt(AUDIO_DSCP, DEFAULT_SIP_DSCP);
        videoDSCP = pre.getInt(VIDEO_DSCP, 0);
        dataConferenceDSCP = pre.getInt(DATACONFERENCE_DSCP, 0);
        regExpires = pre.getInt(REGISTER_EXPIRES, DEFAULT_REG_EXPIRES);
        sessionExpires = pre.getInt(SESSION_EXPIRES, DEFAULT_SESSION_EXPIRES);
        isHardCodec = pre.getBoolean(IS_HARD_CODEC, false);
        frameRateP2pSoft = pre.getInt(FRAME_RATE_P2P_SOFT, 512);
        frameSizeP2pSoft = pre.getInt(FRAME_SIZE_P2P_SOFT, 7);
        dataRateP2pSoft = pre.getInt(DATA_RATE_P2P_SOFT, 15);
        frameRateMcuSoft = pre.getInt(FRAME_RATE_MCU_SOFT, 512);
        frameSizeMcuSoft = pre.getInt(FRAME_SIZE_MCU_SOFT, 7);
        dataRateMcuSoft = pre.getInt(DATA_RATE_MCU_SOFT, 15);
        frameRateConfSoft = pre.getInt(FRAME_RATE_CONF_SOFT, 512);
        frameSizeConfSoft = pre.getInt(FRAME_SIZE_CONF_SOFT, 7);
        dataRateConfSoft = pre.getInt(DATA_RATE_CONF_SOFT, 15);
        frameRateP2pHard = pre.getInt(FRAME_RATE_P2P_HARD, 512);
        frameSizeP2pHard = pre.getInt(FRAME_SIZE_P2P_HARD, 7);
        dataRateP2pHard = pre.getInt(DATA_RATE_P2P_HARD, 15);
        frameRateMcuHard = pre.getInt(FRAME_RATE_MCU_HARD, 512);
        frameSizeMcuHard = pre.getInt(FRAME_SIZE_MCU_HARD, 7);
        dataRateMcuHard = pre.getInt(DATA_RATE_MCU_HARD, 15);
        frameRateConfHard = pre.getInt(FRAME_RATE_CONF_HARD, 512);
        frameSizeConfHard = pre.getInt(FRAME_SIZE_CONF_HARD, 7);
        dataRateConfHard = pre.getInt(DATA_RATE_CONF_HARD, 15);
        opusSamplingFreq = pre.getInt(OPUS_SAMPLING_FREQ, 16000);
        netate = pre.getInt(NETATE, 2);
        rejectRespCode = pre.getString(REJECT_RESPONSE_CODE, DEF_REJECT_CODE);
    }

    public boolean isSupportBackRegister() {
        return isSupportBackRegister;
    }
    
    public String getVoipNumber() {
        return voipNumber;
    }
    
    public String getVoipPassword() {
        return voipPassword;
    }
    
    public String getServerIp() {
        return serverIp;
    }
    
    public String getServerPort() {
        return serverPort;
    }
    
    public String getDomain() {
        return domain;
    }
    
    public String getUserAgent() {
        return userAgent;
    }
    
    public String getCountryCode() {
        return countryCode;
    }
    
    public String getOutgoingAccessCode() {
        return outgoingAccessCode;
    }
    
    public boolean isVoipDomainFlag() {
        return voipDomainFlag;
    }
    
    public boolean isVoipFlag() {
        return voipFlag;
    }
    
    public boolean isNotWIFIAbility() {
        return notWIFIAbility;
    }
    
    public String getConfCode() {
        return confCode;
    }
    
    public int getMaxConfNum() {
        return maxConfNum;
    }
    
    public String getLocalIpAddress() {
        return localIpAddress;
    }
    
    public String getBindNo() {
        return bindNo;
    }
    
    public String getUsername() {
        return username;
    }
    
    public short getLocation() {
        return location;
    }
    
    public String getMaaDeployID() {
        return maaDeployID;
    }
    
    /**
     * Initial codec list before any login; resetData replaces it with the parsed server list and
     * initData with the saved one.
     */
    private String audioCode = DEFAULT_AUDIO_CODE;
    
    /**
     * Stays null until a login response supplies a non-empty backup IP or a saved value is loaded;
     * getLoadSettingParams checks it for emptiness before using it.
     */
    private String backupServerIp;
    
    private String backupServerPort;
    
    /**
     * Both DSCP fields start at the SIP default; resetData later copies the server values without
     * a range check.
     */
    private int sipDSCP = DEFAULT_SIP_DSCP;
    
    private int audioDSCP = DEFAULT_SIP_DSCP;
    
    private int videoDSCP = 0;
    
    private int dataConferenceDSCP = 0;
    
    private boolean isHardCodec = false;
    
    /**
     * Initial video values for the three call kinds (P2P, MCU, Conf) in soft and hard codec
     * variants; resetVideoCodec replaces all eighteen at once.
     */
    private int frameRateP2pSoft = 15;
    
    private int frameRateP2pHard = 15;
    
    private int frameRateMcuSoft = 15;
    
    private int frameRateMcuHard = 15;
    
    private int frameRateConfSoft = 15;
    
    private int frameRateConfHard = 15;
    
    private int frameSizeP2pSoft = 4;
    
    private int frameSizeP2pHard = 4;
    
    private int frameSizeMcuSoft = 4;
    
    private int frameSizeMcuHard = 4;
    
    private int frameSizeConfSoft = 4;
    
    private int frameSizeConfHard = 4;
    
    private int dataRateP2pSoft = 512;
    
    private int dataRateP2pHard = 512;
    
    private int dataRateMcuSoft = 512;
    
    private int dataRateMcuHard = 512;
    
    private int dataRateConfSoft = 512;
    
    private int dataRateConfHard = 512;
    
    /**
     * Line separator used by getLoadSettingParams and getSubscribeParam; the other builders
     * hard-code "\r\n". It stays "\r\n" for the no-argument constructor and becomes the platform
     * separator for the LoginResp constructor.
     */
    private String lineBreak = "\r\n";
    
    private int regExpires = DEFAULT_REG_EXPIRES;
    
    private int sessionExpires = DEFAULT_SESSION_EXPIRES;
    
    public int getSipDSCP() {
        return sipDSCP;
    }
    
    public int getAudioDSCP() {
        return audioDSCP;
    }
    
    public int getVideoDSCP() {
        return videoDSCP;
    }
    
    public int getDataConferenceDSCP() {
        return dataConferenceDSCP;
    }
    
    public boolean isHardCodec() {
        return isHardCodec;
    }
    
    /**
     * Logs the new value before storing it; the change lives in memory only until the next
     * resetData with a login response saves it.
     */
    public void setHardCodec(boolean isHardCodec) {
    	Logger.beginDebug("eSpaceService").p("Cofig  set HardCode = ").p(isHardCodec).end();
        this.isHardCodec = isHardCodec;
    }
    
    public int getFrameRateP2pSoft() {
        return frameRateP2pSoft;
    }
    
    /**
     * Like every setter here, this changes memory only; resetLocalIP, or resetData(null), reloads
     * the saved value over it.
     */
    public void setFrameRateP2pSoft(int frameRateP2pSoft) {
        this.frameRateP2pSoft = frameRateP2pSoft;
    }
    
    public int getFrameRateP2pHard() {
        return frameRateP2pHard;
    }
    
    public void setFrameRateP2pHard(int frameRateP2pHard) {
        this.frameRateP2pHard = frameRateP2pHard;
    }
    
    public int getFrameRateMcuSoft() {
        return frameRateMcuSoft;
    }
    
    public void setFrameRateMcuSoft(int frameRateMcuSoft) {
        this.frameRateMcuSoft = frameRateMcuSoft;
    }
    
    public int getFrameRateMcuHard() {
        return frameRateMcuHard;
    }
    
    public void setFrameRateMcuHard(int frameRateMcuHard) {
        this.frameRateMcuHard = frameRateMcuHard;
    }
    
    public int getFrameSizeP2pSoft() {
        return frameSizeP2pSoft;
    }
    
    public void setFrameSizeP2pSoft(int frameSizeP2pSoft) {
        this.frameSizeP2pSoft = frameSizeP2pSoft;
    }
    
    public int getFrameSizeP2pHard() {
        return frameSizeP2pHard;
    }
    
    public void setFrameSizeP2pHard(int frameSizeP2pHard) {
        this.frameSizeP2pHard = frameSizeP2pHard;
    }
    
    public int getFrameSizeMcuSoft() {
        return frameSizeMcuSoft;
    }
    
    public void setFrameSizeMcuSoft(int frameSizeMcuSoft) {
        this.frameSizeMcuSoft = frameSizeMcuSoft;
    }
    
    public int getFrameSizeMcuHard() {
        return frameSizeMcuHard;
    }
    
    public void setFrameSizeMcuHard(int frameSizeMcuHard) {
        this.frameSizeMcuHard = frameSizeMcuHard;
    }
    
    public int getDataRateP2pSoft() {
        return dataRateP2pSoft;
    }
    
    public void setDataRateP2pSoft(int dataRateP2pSoft) {
        this.dataRateP2pSoft = dataRateP2pSoft;
    }
    
    public int getDataRateP2pHard() {
        return dataRateP2pHard;
    }
    
    public void setDataRateP2pHard(int dataRateP2pHard) {
        this.dataRateP2pHard = dataRateP2pHard;
    }
    
    public int getDataRateMcuSoft() {
        return dataRateMcuSoft;
    }
    
    public void setDataRateMcuSoft(int dataRateMcuSoft) {
        this.dataRateMcuSoft = dataRateMcuSoft;
    }
    
    public int getDataRateMcuHard() {
        return dataRateMcuHard;
    }
    
    public void setDataRateMcuHard(int dataRateMcuHard) {
        this.dataRateMcuHard = dataRateMcuHard;
    }
    
    public int getFrameRateConfSoft() {
        return frameRateConfSoft;
    }
    
    public void setFrameRateConfSoft(int frameRateConfSoft) {
        this.frameRateConfSoft = frameRateConfSoft;
    }
    
    public int getFrameRateConfHard() {
        return frameRateConfHard;
    }
    
    public void setFrameRateConfHard(int frameRateConfHard) {
        this.frameRateConfHard = frameRateConfHard;
    }
    
    public int getFrameSizeConfSoft() {
        return frameSizeConfSoft;
    }
    
    public void setFrameSizeConfSoft(int frameSizeConfSoft) {
        this.frameSizeConfSoft = frameSizeConfSoft;
    }
    
    public int getFrameSizeConfHard() {
        return frameSizeConfHard;
    }
    
    public void setFrameSizeConfHard(int frameSizeConfHard) {
        this.frameSizeConfHard = frameSizeConfHard;
    }
    
    public int getDataRateConfSoft() {
        return dataRateConfSoft;
    }
    
    public void setDataRateConfSoft(int dataRateConfSoft) {
        this.dataRateConfSoft = dataRateConfSoft;
    }
    
    public int getDataRateConfHard() {
        return dataRateConfHard;
    }
    
    public void setDataRateConfHard(int dataRateConfHard) {
        this.dataRateConfHard = dataRateConfHard;
    }
    
    public int getRegExpires()
    {
        return this.regExpires;
    }
    
    public int getSessionExpires()
    {
        return this.sessionExpires;
    }
    
    public int getOpusSamplingFreq() {
        return opusSamplingFreq;
    }
    
    public int getNetate()
    {
        return this.netate;
    }
    
    public String getRejectRespCode()
    {
        return this.rejectRespCode;
    }

    /**
     * Only switches lineBreak to the platform line separator; the fields stay at their initial
     * values until resetData is called.
     */
    public VOIPConfigParamsData(LoginResp loginResp)
    {
        this.lineBreak = System.getProperty("line.separator");
    }
    
    /**
     * Synchronized so that two refreshes cannot interleave their field writes. With a response it
     * copies the values, keeps current ones where the response gives null, zero or out-of-range
     * data, refreshes the video codec values and saves everything. With null it reloads the saved
     * copy. Both paths end by choosing the local address.
     */
    public synchronized void resetData(LoginResp loginResp, Context mContext)
    {
        if (loginResp != null) {
            // These five are copied without null checks, so a null here replaces any earlier
            // value.
            this.voipNumber = loginResp.getVoipunm();
            this.bindNo = loginResp.getBindnumber();
            this.voipPassword = loginResp.getVoippin();
            this.serverIp = loginResp.getServerip();
            this.serverPort = loginResp.getServerPort();
        
            if (loginResp.getCountrycode() != null) {
                this.countryCode = loginResp.getCountrycode();
            }
            if (loginResp.getOutgoingacccode() != null) {
                this.outgoingAccessCode = loginResp.getOutgoingacccode();
            }
            if (loginResp.getServerdomain() != null) {
                this.domain = loginResp.getServerdomain();
            } 
        
            // An empty conference code falls back to the outgoing access code just set above; for
            // example, an empty conference code with access code "9" stores "9".
            String conferenceCode = loginResp.getConfCode();
            if(StringUtil.isStringEmpty(conferenceCode)){
               conferenceCode=this.outgoingAccessCode;
            }
            this.confCode = conferenceCode;
        
            this.userAgent = loginResp.getUseragent();
            this.voipFlag = loginResp.isVoipFlag();
            this.notWIFIAbility = loginResp.isVoip3GAbility();
            this.maxConfNum = loginResp.getMaxconfnum();
            // Taken from the shared CommonVariables instance, not from the response; it later
            // decides whether "@domain" is appended to the SIP user name.
            this.voipDomainFlag = CommonVariables.getIns().addUserDomain();
            this.username = loginResp.getName();
            this.audioCode = StringUtil.parserAudioCode(loginResp.getAudioCode(), DEFAULT_AUDIO_CODE);
            
            if (loginResp.getLocation() != 0 ) {
                this.location = loginResp.getLocation();
            }
        
            if (loginResp.getMaaDeployID() != null) {
                this.maaDeployID = loginResp.getMaaDeployID();
            }
            
            // A non-empty backup IP both stores the address and turns on backup registration; an
            // empty one leaves the previous backup IP in place.
            if(!StringUtil.isStringEmpty(loginResp.getBackUpServerIP())) {
                this.backupServerIp = loginResp.getBackUpServerIP();
                this.isSupportBackRegister = true;
            } 
        
            // The backup port is checked on its own, so an IP can arrive without a port;
            // getLoadSettingParams then stays on the primary server.
            if(!StringUtil.isStringEmpty(loginResp.getBackUpServerPort())) {
                this.backupServerPort = loginResp.getBackUpServerPort();
            }
            // The four DSCP values are copied as given, with no range check and no fallback to the
            // defaults.
            this.audioDSCP = loginResp.getAudioDSCP();
            this.videoDSCP = loginResp.getVideoDSCP();
            this.dataConferenceDSCP = loginResp.getDataDSCP();
            this.sipDSCP = loginResp.getSipDSCP();
            // Accepts 60 to 3600 inclusive: 30 is ignored and the previous value, 300 on a fresh
            // object, is kept, while 3600 is stored.
            if(loginResp.getRegExpires() >= 60 && loginResp.getRegExpires() <= 3600) {
                this.regExpires = loginResp.getRegExpires();
            }

            // Zero or a negative value keeps the current session expiry, 180 on a fresh object.
            if(loginResp.getSessionExpires() > 0) {
                this.sessionExpires = loginResp.getSessionExpires();
            }
            this.opusSamplingFreq = loginResp.getOpusSamplingFreq();
            this.netate = loginResp.getNetate();
            if (StringUtil.isNotEmpty(loginResp.getRejectRespCode())) {
                this.rejectRespCode = loginResp.getRejectRespCode();
            }
            // Must run before saveData so the new video values are written in the same pass.
            resetVideoCodec(loginResp);
            saveData(mContext);
        } else {
            initData(mContext);
        }
        // DeviceManager.getIdeskIP takes priority when it returns non-null; otherwise the device
        // address is used. The chosen address goes into the audio, media and SIP stack bodies.
        String svnIp = DeviceManager.getIdeskIP();
        if (svnIp != null) {
            this.localIpAddress = svnIp;
        } else 
        {
            this.localIpAddress = DeviceManager.getIpAddress();
        }
    }
    
    /**
     * Copies the eighteen video values only when frame rate, frame size and data rate are all
     * present; if any one is missing, all stay as they were, so the set is never half-updated.
     */
    private void resetVideoCodec(LoginResp loginResp){
        if(loginResp==null){
            return;
        }
        if(loginResp.getVideoCodec()==null){
            return;
        }
        LoginAck.VideoCodec.FrameRate frameRate = loginResp.getVideoCodec().getFrameRate();
        LoginAck.VideoCodec.FrameSize frameSize = loginResp.getVideoCodec().getFrameSize();
        LoginAck.VideoCodec.DataRate  dataRate = loginResp.getVideoCodec().getDataRate();
        if((frameRate!=null)&&(frameSize!=null)&&(dataRate!=null)){
            this.frameRateP2pSoft = frameRate.getP2pSoft();
            this.frameSizeP2pSoft = frameSize.getP2pSoft();
            this.dataRateP2pSoft = dataRate.getP2pSoft();
            
            this.frameRateMcuSoft =frameRate.getMcuSoft();
            this.frameSizeMcuSoft = frameSize.getMcuSoft();
            this.dataRateMcuSoft = dataRate.getMcuSoft();
            
            this.frameRateConfSoft= frameRate.getConfSoft();
            this.frameSizeConfSoft = frameSize.getConfSoft();
            this.dataRateConfSoft = dataRate.getConfSoft();
            
            this.frameRateP2pHard = frameRate.getP2pHard();
            this.frameSizeP2pHard = frameSize.getP2pHard();
            this.dataRateP2pHard =dataRate.getP2pHard();
            
            this.frameRateMcuHard = frameRate.getMcuHard();
            this.frameSizeMcuHard = frameSize.getMcuHard();
            this.dataRateMcuHard = dataRate.getMcuHard();

            this.frameRateConfHard = frameRate.getConfHard();
            this.frameSizeConfHard= frameSize.getConfHard();
            this.dataRateConfHard = dataRate.getConfHard();    
        }
    }
    
    /**
     * Refreshes the local address by taking the null-response path of resetData, which also
     * reloads every saved field, so unsaved setter changes are lost.
     */
    public void resetLocalIP(Context context)
    {
        resetData(null, context);
    }
    
    public String getRegisterParam()
    {
        String strAor = countryCode + StringUtil.remove(voipNumber, 0, '0') + "@" + domain;
        StringBuilder reqBody = new StringBuilder();
        reqBody.append("<reg>\r\n");
        reqBody.append("<aor>" + strAor + "</aor>\r\n");
        reqBody.append("<registrar>" + domain + "</registrar>\r\n");
        reqBody.append("<expires>" + this.regExpires+ "</expires>\r\n");
        reqBody.append("<auto-refresh>true</auto-refresh>\r\n");
        reqBody.append("<displayname></displayname>\r\n");
        // subscribe is "true" only when the shared server type equals the literal compared here,
        // ignoring case, and "false" otherwise, including when the type is null.
        reqBody.append("<subscribe>"
                + ("UC2.0".equalsIgnoreCase(CommonVariables.getIns().getServerType()) ? "true" : "false")
                + "</subscribe>\r\n");
        reqBody.append("<user-agent>" + userAgent + "</user-agent>\r\n");
        reqBody.append("</reg>");
        return reqBody.toString();
    }
    
    /**
     * Builds the unregister body for a given registration id; the nosend element is added only
     * when noSend is true.
     */
    public String getUnRegisterParam(String regID, boolean noSend)
    {
        StringBuilder reqBody = new StringBuilder();
        reqBody.append("<reg>\r\n");
        reqBody.append("<id>" + regID + "</id>\r\n");
        if (noSend)
        {
            reqBody.append("<nosend>1</nosend>\r\n");
        }
        reqBody.append("</reg>");
        return reqBody.toString();
    }
    
    /**
     * Builds the log-switch body: the path and level go into the log-switch element, and the
     * mapped media level goes into both the audio and video elements with a max size of 5.
     */
    public String getLogSwitchParams(String logRoot, int level)
    {
        
        // Any level other than 0 or 1 is forced to 0; for example, 5 becomes 0 and so gives media
        // level 0.
        if (level != 0 && level != 1)
        {
            level = 0;
        }
        int mediaMaxSize = 5;
        int mediaLogLevel = changeLogLevel(level);
        StringBuilder reqBody = new StringBuilder();
        reqBody.append("<log>");
        reqBody.append("\r\n");
        reqBody.append("<log-switch path=\"" + logRoot + "\"" + "max-size=5 file-count=2 level=3>" + level
                + "</log-switch>");
        reqBody.append("\r\n");
        reqBody.append("<base-module>");
        reqBody.append("\r\n");
        reqBody.append("<audio max-size=\"" + mediaMaxSize + "\">" + mediaLogLevel + "</audio>");
        reqBody.append("\r\n");
        reqBody.append("<video max-size=\"" + mediaMaxSize + "\">" + mediaLogLevel + "</video>");
        reqBody.append("\r\n");
        reqBody.append("</base-module>");
        reqBody.append("\r\n");
        reqBody.append("</log>");
        return reqBody.toString();
    }
    
    
    /**
     * Builds the audio device, codec and transport body from the current opusSamplingFreq,
     * localIpAddress, audioDSCP and netate; before resetData these are 0, "", the default DSCP and
     * 0.
     */
    public String getAudioCapsParams()
    {
        StringBuilder reqBody = new StringBuilder();
        reqBody.append("<media>\r\n");
        reqBody.append("<device>\r\n");
        reqBody.append("<capture index=\"0\"/>\r\n");
        reqBody.append("<playback index=\"0\"/>\r\n");
        reqBody.append("<clockrate>" + this.opusSamplingFreq + "</clockrate>\r\n");
        reqBody.append("<channel>1</channel>\r\n");
        reqBody.append("<bit>16</bit>\r\n");

        reqBody.append("<option>\r\n");
        reqBody.append("<anc>1</anc>\r\n");
        reqBody.append("<aec>1</aec>\r\n");
        reqBody.append("</option>\r\n");

        reqBody.append("</device>\r\n");

        reqBody.append("<codec>\r\n");
        reqBody.append("<pt>8,0</pt>\r\n");
        reqBody.append("<involume>100</involume>\r\n");
        reqBody.append("<outvolume>100</outvolume>\r\n");
        reqBody.append("<ingain>0</ingain>\r\n");
        reqBody.append("<outgain>0</outgain>\r\n");
        reqBody.append("<inpitch>0</inpitch>\r\n");
        reqBody.append("<outpitch>0</outpitch>\r\n");
        reqBody.append("<option>\r\n");
        reqBody.append("<dvi>false</dvi>\r\n");
        reqBody.append("<dvo>false</dvo>\r\n");
        reqBody.append("</option>\r\n");
        reqBody.append("</codec>\r\n");

        reqBody.append("<trans>\r\n");
        reqBody.append("<addr>" + this.localIpAddress + "</addr>\r\n");
        reqBody.append("<addr-type>0</addr-type>\r\n");
        reqBody.append("<local-port>10500</local-port>\r\n");
        reqBody.append("<qos>" + this.audioDSCP + "</qos>\r\n");
        reqBody.append("</trans>\r\n");
        reqBody.append("<netate-level>" + netate + "</netate-level>\r\n");
        reqBody.append("</media>");
        return reqBody.toString();
    }
    
    /**
     * Builds the media SDP body: localIpAddress as the transport address, audioCode as the codec
     * list, and the RFC 2833 flag as 1 or 0.
     */
    public String getConfigMediaParams(boolean isSupport2833)
    {
        int support2833 = 0;
        if (isSupport2833)
        {
            support2833 = 1;
        }
        String configMark =
                "<media>\r\n" + "<trans-local>\r\n" + "<addr>" + this.localIpAddress + "</addr>\r\n"
                        + "<addr-type>0</addr-type>\r\n" + "</trans-local>\r\n" + "<sdp>\r\n"
                        + "<audio-codec>" + this.audioCode + "</audio-codec>\r\n" + "<rfc2833>\r\n"
                        + "<use-2833>" + support2833 + "</use-2833>\r\n" + "</rfc2833>\r\n"
                        + "</sdp>\r\n" + "</media>";
        return configMark;
    }
    
    /**
     * Builds the call settings body from the current userAgent and sessionExpires; everything else
     * in it is fixed text.
     */
    public String getConfigCallParams()
    {
        String confCallConfig =  
                "<call>\r\n" + 
                "<max-call-num>1</max-call-num>\r\n" + 
                "<addvideomode>optional</addvideomode>" + 
                "<extension count=\"3\">\r\n" + 
                "<name intension=\"supported\">100rel</name>\r\n" + 
                "<name intension=\"supported\">precondition</name>\r\n" + 
                "<name intension=\"supported\">timer</name>\r\n" + 
                 "</extension>\r\n" + 
                "<accept-contact-param></accept-contact-param>\r\n" + 
                "<user-agent>" + this.userAgent + "</user-agent>\r\n" +
                "<session-expires>" + this.sessionExpires + "</session-expires>\r\n" + 
                "<min-se>90</min-se>\r\n" + 
                "<refresher>1</refresher>\r\n" +
                "</call>";
        return confCallConfig;
    }
    
    public String getAudioRouteParam(int audioSwitch)
    {
        StringBuffer contentArray = new StringBuffer();
        contentArray.append("<media>\r\n");
        contentArray.append("<audio-route>" + audioSwitch + "</audio-route>\r\n");
        contentArray.append("</media>");
        return contentArray.toString();
    }
    
    public String getCallRingingParam(String callRingingPath, int loops)
    {
        StringBuffer contentArray = new StringBuffer();
        contentArray.append("<media>\r\n");
        contentArray.append("<filename>" + callRingingPath + "</filename>\r\n");
        contentArray.append("<loops>" + loops + "</loops>\r\n");
        contentArray.append("</media>");
        return contentArray.toString();
    }
    
    public String getStopCallRingingParam(int handle)
    {
        StringBuffer contentArray = new StringBuffer();
        contentArray.append("<media>\r\n");
        contentArray.append("<handle>" + handle + "</handle>\r\n");
        contentArray.append("</media>");
        return contentArray.toString();
    }
    
    /**
     * Fills a VideoCaps from the P2P soft values and videoDSCP. isHardCodec is not consulted, so
     * the hard and MCU/Conf values never reach this object.
     */
    public VideoCaps getSetVideoCapParam(int cameraIndex, int playbackRemote, String sessionId){
        VideoCaps videoCaps = new VideoCaps();
        videoCaps.setSessionId(sessionId);
        videoCaps.setCameraIndex(cameraIndex);
        videoCaps.setPlaybackRemote(playbackRemote);
        videoCaps.setDatarate(this.dataRateP2pSoft);
        videoCaps.setFramesize(this.frameSizeP2pSoft);
        videoCaps.setFramerate(this.frameRateP2pSoft);
        videoCaps.setQos(this.videoDSCP);
        String OStype = CommonVariables.getIns().getMobileOsType();
        // The orientation values are set unless the shared OS type equals the literal compared
        // here, ignoring case; a null OS type also gets them.
        if (!"AndroidHD".equalsIgnoreCase(OStype))
        {
            videoCaps.setOrient(1);
            videoCaps.setOrientPortrait(3);
            videoCaps.setOrientSeascape(2);
            videoCaps.setOrientLandscape(0);
        }

        return videoCaps;
    }
    
    /**
     * Builds the SIP stack configuration. The backup server is used only when isBackUp is true and
     * both backup IP and port are non-empty; for example, a backup IP with an empty backup port
     * falls back to serverIp and serverPort. The same port value fills both the local and the
     * outbound proxy port elements.
     */
    public String getLoadSettingParams(boolean isSVNenable, boolean isBackUp)
    {
        String ipAddress = serverIp;
        String port = serverPort;
        if (isBackUp && !StringUtil.isStringEmpty(backupServerIp) && !StringUtil.isStringEmpty(backupServerPort)) {
            ipAddress = backupServerIp;
            port = backupServerPort;
        }
        // The same transform as getRegisterParam and getUserNameVoip; changing one without the
        // others makes the auth name differ from the registered identity.
        String strUseNum = StringUtil.remove(voipNumber, 0, '0');
        String strUserUri = "sip:" + strUseNum + '@' + domain;
        String strImpi = countryCode + strUseNum;
        int useSVNFlg = isSVNenable ? 1 : 0;
        
        // With the flag set, the auth name becomes countryCode + number + "@" + domain; without
        // it, just countryCode + number.
        if (voipDomainFlag)
            strImpi = strImpi + '@' + domain;
        
        // isSVNenable switches both the protocol text and net-socket-type together, so the two
        // elements always agree.
        String protocolType =  isSVNenable ? "SVNUDP" : "UDP";
        
        StringBuffer contentArray = new StringBuffer();
        contentArray.append("<sip-stack-config>" + lineBreak);
        contentArray.append("<auth-sets>" + lineBreak);
        contentArray.append("<auth>" + lineBreak);
        contentArray.append("<user-uri>" + strUserUri + "</user-uri>" + lineBreak);
        contentArray.append("<realm>" + domain + "</realm>" + lineBreak);
        contentArray.append("<username>" + strImpi + "</username>" + lineBreak);
        // The password goes in as held in memory, already decrypted by initData when the values
        // came from preferences.
        contentArray.append("<password>" + voipPassword + "</password>" + lineBreak);
        contentArray.append("</auth>" + lineBreak );
        contentArray.append("</auth-sets>" + lineBreak );
        contentArray.append("<local-ip>" + localIpAddress + "</local-ip>");
        contentArray.append("<local-sip-port>" + port + "</local-sip-port>" + lineBreak);
        contentArray.append("<proxy-domain>" + domain + "</proxy-domain>" + lineBreak);
        contentArray.append("<outbound-proxy-ip>" + ipAddress + "</outbound-proxy-ip>" + lineBreak);
        contentArray.append("<outbound-proxy-port>" + port + "</outbound-proxy-port>" + lineBreak);
        contentArray.append("<protocol>" + protocolType + "</protocol>" + lineBreak);
        contentArray.append("<ip-family>2</ip-family>" + lineBreak);
        contentArray.append("<ipv6-scope-id>2</ipv6-scope-id>" + lineBreak);
        contentArray.append("<net-socket-type>" + useSVNFlg + "</net-socket-type>" + lineBreak);
        contentArray.append("<qos>" + this.sipDSCP + "</qos>" + lineBreak);
        contentArray.append("</sip-stack-config>" + lineBreak);
        return contentArray.toString();
    }

    
    /**
     * Builds a message-summary subscription with the same URI as From and To. Unlike the other
     * builders, it uses voipNumber as stored, without StringUtil.remove, and a fixed expiry of
     * 3600.
     */
    public String getSubscribeParam()
    {
        String strFrom = "sip:" + voipNumber + "@" + domain;
        StringBuffer bf = new StringBuffer();
        bf.append("<sub>" + lineBreak + "<from>" + strFrom + "</from>" + lineBreak + "<to>" + strFrom + "</to>"
                + lineBreak + "<event>message-summary</event>" + lineBreak + "<expires>3600</expires>" + lineBreak
                + "<accept>application/simple-message-summary</accept>" + lineBreak + "<user-agent>" + userAgent
                + "</user-agent>" + lineBreak + "<ifrefresh>1</ifrefresh>" + lineBreak + "</sub>");
        return bf.toString();
    }
    
    /**
     * Maps the log level to the media level: 1 gives 2 and every other value gives 0;
     * getLogSwitchParams has already limited its input to 0 or 1.
     */
    private int changeLogLevel(int level)
    {
        int mediaLogLevel = 0;
        switch (level)
        {
            case 0:
                mediaLogLevel = 0;
                break;
            case 1:
                mediaLogLevel = 2;
                break;
        }
        return mediaLogLevel;
    }

    
    /**
     * Wraps a session id, an operation code and a module code into a media body; the values are
     * inserted unchecked.
     */
    public String getVideoControlParam(String sessionId, int opration,  int module)
    {
        StringBuffer contentArray = new StringBuffer();
        contentArray.append("<media>\r\n");
        contentArray.append("<session-id>" + sessionId + "</session-id>\r\n");
        contentArray.append("<operation>" + opration + "</operation>\r\n");
        contentArray.append("<module>" + module + "</module>\r\n");
        contentArray.append("</media>");
        return contentArray.toString();
    }

    // Newer API used by the TUP stack (TupHelper) and the 002 DataConference.
    public VOIPConfigParamsData()
    {
    }

    public String getAudioCode() {
        return audioCode;
    }

    /** resetData in the SDK's context (EspaceService at login). */
    public void resetData(LoginResp loginResp) {
        // Uses the context held by LocContext, so that context must be set before this is called.
        resetData(loginResp, LocContext.getContext());
    }

    public String getBackUpServerIp() {
        return backupServerIp;
    }

    public String getBackUpServerPort() {
        return backupServerPort;
    }

    /** The SIP auth user name: country code and number, plus "@domain" when voipDomainFlag is set. */
    public String getUserNameVoip() {
        String name = countryCode + StringUtil.remove(voipNumber, 0, '0');
        return voipDomainFlag ? name + '@' + domain : name;
    }

    /** DSCP of the data-conference connections. */
    public int getDataDSCP() {
        return dataConferenceDSCP;
    }
}
