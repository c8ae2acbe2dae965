/*
 * Holds the login, server and user settings of the running app in one lazily created singleton,
 * and copies most of them into a private SharedPreferences file so they outlive the process. init
 * must run with a Context before any method that touches the preference files, because all four
 * preference handles are null until then. resetDate rebuilds the in-memory fields from the stored
 * keys, clear empties both the fields and most stored keys, and saveOnCheckVersion spreads a
 * version-check reply across many setters. Passwords are stored encrypted next to a type marker,
 * and a value in the legacy format is re-saved in type "5" the first time it is read.
 */
package com.huawei.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.R;
import com.huawei.common.res.LocContext;
import com.huawei.ecs.mip.msg.CheckVersionAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.encrypt.PWapper;
import com.huawei.utils.security.DataEncryption;

import java.util.Locale;
import java.util.Set;

public final class CommonVariables {

    public static final String MOBILE_OS_TYPE_VALUE = "Android";

    public static final String PAD_OS_TYPE_VALUE = "AndroidHD";

    /**
     * Fourteen zeros, used when no timestamp has been saved and restored by clear for both
     * timeStamp and configTimestamp.
     */
    public static final String DEFAULT_TIMESTAMP = "00000000000000";

    /**
     * Returned by getProtocolVersion when no "protocolVersion" key has been saved.
     */
    public static final short PROTOCOL_VERSION = 2;

    /**
     * Created on first getIns call; never reset to null, so every caller shares this one instance.
     */
    private static CommonVariables ins = null;

    /**
     * Main settings file; nearly every setter commits here, and clearSharPrefrenceData removes all
     * but four of its keys.
     */
    private SharedPreferences sharPrefr;

    /**
     * Per-account flags keyed by account name; clear leaves this file alone, and only
     * clearCommonConfigPrefr empties it.
     */
    private SharedPreferences commonConfigPrefr;

    /**
     * Large strings such as drafts, written with apply; clear empties it entirely.
     */
    private SharedPreferences bigShared;

    /**
     * Holds the entrance-notify flag; nothing in this class clears it.
     */
    private SharedPreferences dimensShared;

    /**
     * user account<br>
     */
    private String userAccount = "";

    private String name = "";

    /**
     * Only the fallback for getIntTransId when the key is absent; resetDate does not reload it.
     */
    private int intTransId = 0;

    /**
     * version<br>
     */
    private String version = "";

    /**
     * language<br>
     */
    private String language = "";

    /**
     * synFields<br>
     */
    private String synFields = "";

    /**
     * timeStamp<br>
     */
    public String timeStamp = DEFAULT_TIMESTAMP;

    private String configTimestamp = DEFAULT_TIMESTAMP;

    /**
     * eSpace service port<br>
     */
    private int port = 7801;

    /**
     * eSpace service address<br>
     */
    private String address;

    /**
     * The resource default captured in init; resetDate falls back to it when no "serviceurl" is
     * stored, while clear sets address to "" instead.
     */
    private String defAddress;

    /**
     * is voip service<br>
     */
    private boolean isVoip = false;

    /**
     * is CTC service<br>
     */
    private boolean isCTC = false;

    /**
     * is allowed DataConference
     */
    private boolean isAllowDataConference = false;

    /**
     * is CTD service<br>
     */
    private boolean isCTD = false;

    /**
     * 1 if phone calls are allowed<br>
     */
    private int allowPhoneCall = 0;

    /**
     * sensitive
     */
    private int sensitive = 0;

    /**
     * sensitive words
     */
    private String[] sensitiveWords;

    /**
     * the type of the server
     */
    private String serverType = "UC2.0";

    /**
     * VersionAck
     */
    private CheckVersionAck versionAck;

    /**
     * Compared with the terminal resource string in isHwucInTermialConfig.
     */
    public static final String IS_HWUC = "1";

    /**
     * Kept in memory only: never persisted, and neither clear nor resetDate touches it.
     */
    private short newHb;

    /**
     * get instance
     */
    public synchronized static CommonVariables getIns() {
        // The method is synchronized, so two threads racing here cannot create two instances.
        if (null == ins) {
            ins = new CommonVariables();
        }
        return ins;
    }

    private CommonVariables() {
        Logger.debug("eSpaceService", "hashCode#" + hashCode());
    }

    public void init(Context context) {
        // Sets both the live and the default address from the resource; saved values are not
        // loaded here but by resetDate.
        defAddress = address = context.getString(R.string.login_default_address);

        commonConfigPrefr = context.getSharedPreferences("$_eSpaceCommonCfg", Context.MODE_PRIVATE);
        sharPrefr = context.getSharedPreferences("$_eSpaceCfg", Context.MODE_PRIVATE);
        bigShared = context.getSharedPreferences("$_eSpaceCfg_big", Context.MODE_PRIVATE);
        dimensShared = context.getSharedPreferences("$_eSpaceCfg_dimens", Context.MODE_PRIVATE);
    }

    /**
     * setVersionAck
     * @param _versionAck
     */
    public void setVersionAck(CheckVersionAck _versionAck) {
        // Persists before assigning, so a null reply throws on toXml and leaves the field
        // unchanged.
        saveVersionAck(_versionAck);
        this.versionAck = _versionAck;
    }

    /**
     * saveVersionAck
     * @param versionAck
     */
    public void saveVersionAck(CheckVersionAck versionAck) {
        // Stored encrypted with apply, an asynchronous write, unlike the commit used by most
        // setters here.
        String value = DataEncryption.encryptWithSerialNum(versionAck.toXml());
        sharPrefr.edit().putString("checkVersionAck", value).apply();
    }

    /**
     * getVersionAck
     * @return
     */
    public CheckVersionAck getVersionAck() {
        // Every path returns this object, never null: it stays empty when the key is missing,
        // decrypts to empty, or fails to parse.
        CheckVersionAck tAck = new CheckVersionAck();
        String ack = sharPrefr.getString("checkVersionAck", null);
        if (TextUtils.isEmpty(ack)) {
            Logger.info("eSpaceService", "[Hw_Login]old version ack is null.");
            return tAck;
        }
        String num = DataEncryption.unEncryptWithSerialNum(ack);
        if (TextUtils.isEmpty(num)) {
            Logger.info("eSpaceService", "[Hw_Login]decipher version ack is null.");
            return tAck;
        }
        boolean result = tAck.fromXml(num);
        if (!result) {
            Logger.info("eSpaceService", "[Hw_Login]result is false.");
            return tAck;
        }
        return tAck;
    }

    /**
     * get language string
     */
    public String getLanguage() {
        Logger.debug("eSpaceService", "language = " + language);
        return language;
    }

    /**
     * get allow phone call
     */
    public boolean isAllowPhoneCall() {
        // Only the value 1 counts as allowed; saveOnCheckVersion stores 1 or 0.
        return 1 == allowPhoneCall;
    }

    /**
     * is voip
     */
    public boolean getIsVoip() {
        return isVoip;
    }

    /**
     * is ctc
     */
    public boolean getIsCTC() {
        return isCTC;
    }

    /**
     * is allow ctd
     */
    public boolean getIsCTD() {
        return isCTD;
    }

    /**
     * get service port<br>
     */
    public int getPort() {
        return port;
    }

    /**
     * get server address<br>
     */
    public String getAddress() {
        return address;
    }

    /**
     * get UpdateFlag<br>
     * @return
     */
    public int getUpdateFlag() {
        // Returns 2 when no update flag has been saved.
        return sharPrefr.getInt("updateFlag", 2);
    }

    public boolean isSubcribeStatusAbility() {
        // False until a reply is held in memory, whether through setVersionAck or through
        // resetDate.
        if (null == versionAck || null == versionAck.getAbility()) {
            return false;
        }
        return 1 == versionAck.getAbility().getTmpRlsFlag();
    }

    /**
     * get Power Save Funtion<br>
     * @return
     */
    public boolean isBatterySave() {
        if (null == versionAck || null == versionAck.getAbility()) {
            return false;
        }
        // A server type of UC2.0, in any case, reports false whatever the battery flag says.
        if (isUCTwo()) {
            return false;
        }
        return 1 == versionAck.getAbility().getBatterySaveFlag();
    }

    /**
     * get upgrade flag
     * @return
     */
    public int getUpgradeFlag() {
        if (versionAck == null) {
            // 0 with no reply; after resetDate it is also 0, because resetDate zeroes the reloaded
            // reply's flag.
            return 0;
        }
        return versionAck.getUflag();
    }

    /**
     * getDesc<br>
     */
    public String getDesc() {
        if (null == versionAck) {
            return "";
        }
        return versionAck.getDesc();
    }

    public String getUpgradeUrl() {
        if (versionAck == null) {
            // Returns null here, whereas getDesc returns "" when no reply is held.
            return null;
        }
        return versionAck.getUrl();
    }

    /**
     * get timestamp<br>
     */
    public String getTimestamp() {
        return timeStamp;
    }

    /**
     * get config timestamp
     */
    public String getConfigTimestamp() {
        return configTimestamp;
    }

    /**
     * get eSpace version<br>
     */
    public String getVersion() {
        return version;
    }

    /**
     * get password.<br>
     * 
     */
    public String getPassword() {
        // The fast path is taken when the new type marker is "5" and decrypts with the PBKDF2 key.
        String encryptPwd = sharPrefr.getString("password", "");
        String encryptType = sharPrefr.getString("password_new_encrypt_type", "");
        if ("5".equals(encryptType)) {
            return PWapper.getIns().unEncryptWithPbkdf2Key(encryptPwd);
        }

        // Legacy path: the old marker picks PBKDF2 for "5" and serial-number decryption for
        // anything else, including an empty marker.
        encryptType = sharPrefr.getString("password_encrypt_type", "");
        Logger.debug("eSpaceService", "Deprecated encryptType = " + encryptType);
        String realPsd;
        if ("5".equals(encryptType)) {
            realPsd = PWapper.getIns().unEncryptWithPbkdf2Key(encryptPwd);
        } else {
            realPsd = DataEncryption.unEncryptWithSerialNum(encryptPwd);
        }
        // Re-saves in type "5", so the next call takes the fast path above.
        setPassword(realPsd);
        return realPsd;
    }

    public void setPassword(String password) {
        String encryptType = "5";
        String encryptPwd = PWapper.getIns().encryptWithPbkdf2Key(password);
        // Two separate commits: the ciphertext is written first, then the "5" marker that
        // getPassword checks.
        sharPrefr.edit().putString("password", encryptPwd).commit();
        sharPrefr.edit().putString("password_new_encrypt_type", encryptType).commit();
    }

    /**
     * get the appId from the sharedpreferences.<br>
     */
    public String getThirdAppId() {
        return sharPrefr.getString("appid_key", "");
    }

    /**
     * save the appId to the sharedpreferences.<br>
     */
    public void setThirdAppId(String strAppId) {
        // Written with apply, so the value may reach disk after the method returns.
        sharPrefr.edit().putString("appid_key", strAppId).apply();
    }

    public boolean sameUserAccount(String account) {
        // False when no account is set or the argument is null, because equals on null returns
        // false.
        return userAccount != null && userAccount.equals(account);
    }

    /**
     * get user account<br>
     */
    public String getUserAccount() {
        return userAccount;
    }

    /**
     * get LowerUserAccount account<br>
     */
    public String getLowerUserAccount() {
        // Locale.ENGLISH keeps the lowercasing the same on every device locale; for example, a
        // Turkish locale would otherwise turn "I" into a dotless i.
        return userAccount.toLowerCase(Locale.ENGLISH);
    }

    public int getIntTransId() {
        // The stored key wins; the field only supplies the default when nothing has been saved.
        return sharPrefr.getInt("intTransId", intTransId);
    }

    /**
     * isAllowDataConference
     */
    public boolean isAllowDataConference() {
        return isAllowDataConference;
    }

    /**
     * get server type<br>
     */
    public String getServerType() {
        return serverType;
    }

    /**
     * set allowPhoneCall<br>
     * 
     */
    public void setAllowPhoneCall(int allowPhoneCall) {
        // Like the setters below, it updates the field and then commits synchronously under the
        // key that resetDate reads back.
        this.allowPhoneCall = allowPhoneCall;
        sharPrefr.edit().putInt("allowPhoneCall", allowPhoneCall).commit();
    }

    public void setAllowDataConference(boolean isAllowDataConference) {
        this.isAllowDataConference = isAllowDataConference;
        sharPrefr.edit().putBoolean("allowDataConference", isAllowDataConference).commit();
    }

    /**
     * set isVoip<br>
     * 
     */
    public void setIsVoip(boolean isVoip) {
        this.isVoip = isVoip;
        sharPrefr.edit().putBoolean("isVoip", isVoip).commit();
    }

    /**
     * set isCTC<br>
     * 
     */
    public void setIsCTC(boolean isCTC) {
        this.isCTC = isCTC;
        sharPrefr.edit().putBoolean("isCTC", isCTC).commit();
    }

    /**
     * set isCTD<br>
     * 
     */
    public void setIsCTD(boolean isCTD) {
        this.isCTD = isCTD;
        sharPrefr.edit().putBoolean("isCTD", isCTD).commit();
    }

    /**
     * set service port<br>
     * 
     */
    public void setPort(int port) {
        this.port = port;
        sharPrefr.edit().putInt("serviceport", port).commit();
    }

    /**
     * set service address<br>
     * 
     */
    public void setAddress(String address) {
        this.address = address;
        // "serviceurl" is the key that resetDate restores address from.
        sharPrefr.edit().putString("serviceurl", address).commit();
    }

    /**
     * set UpdateFlag<br>
     */
    public void setUpdateFlag(int updateFlag) {
        // Kept only in preferences; getUpdateFlag reads it back with a default of 2.
        sharPrefr.edit().putInt("updateFlag", updateFlag).commit();
    }

    /**
     * set timestamp<br>
     * 
     */
    public void setTimestamp(String timeStamp) {
        Logger.beginInfo("eSpaceService").p("settimeStamp to--->>>>> ").p(timeStamp).end();
        // The value is logged before the null check, and a null leaves both the field and the
        // stored value unchanged.
        if (null == timeStamp) {
            return;
        }

        this.timeStamp = timeStamp;
        sharPrefr.edit().putString("timestamp", timeStamp).commit();
    }

    /**
     * set config timestamp
     */
    public void setConfigTimestamp(String configTimestamp) {
        // A null is ignored, just as in setTimestamp.
        if (null == configTimestamp) {
            return;
        }

        this.configTimestamp = configTimestamp;
        sharPrefr.edit().putString("configtimestamp", configTimestamp).commit();
    }

    /**
     * set version<br>
     */
    public void setVersion(String version) {
        this.version = version;
        sharPrefr.edit().putString("version", version).commit();
    }

    /**
     * set user account<br>
     */
    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
        sharPrefr.edit().putString("loginuser", userAccount).commit();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        sharPrefr.edit().putString("name", name).commit();
    }

    /**
     * set int transId<br>
     * 
     */
    public void setIntTransId(int intTransId) {
        this.intTransId = intTransId;
        sharPrefr.edit().putInt("intTransId", intTransId).commit();
    }

    /**
     * set language<br>
     */
    public void setLanguage(String lan) {
        this.language = lan;
        sharPrefr.edit().putString("language", lan).commit();
    }

    /**
     * set serverType<br>
     * 
     */
    public void setServerType(String serverType) {
        // Upper-cased with the device locale before storing, so "uc2.0" becomes "UC2.0"; a null
        // argument throws here.
        serverType = serverType.toUpperCase(Locale.getDefault());
        this.serverType = serverType;
        sharPrefr.edit().putString("serverType", serverType).commit();
    }

    /**
     * get mobileType
     */
    public String getMobileType() {
        return sharPrefr.getString("mobiletype", "");
    }

    /**
     * set mobileType
     */
    public void setMobileType(String mobileType) {
        sharPrefr.edit().putString("mobiletype", mobileType).commit();
    }

    public String getMobileOsType() {
        // Defaults to the MOBILE_OS_TYPE_VALUE constant when nothing is saved.
        return sharPrefr.getString("mobileostype", MOBILE_OS_TYPE_VALUE);
    }

    public void setMobileOsType(String mobileOsType) {
        sharPrefr.edit().putString("mobileostype", mobileOsType).commit();
    }

    /**
     * get SynFields<br>
     */
    public String getSynFields() {
        return synFields;
    }

    /**
     * set SynFields<br>
     * 
     */
    public void setSynFields(String synFields) {
        this.synFields = synFields;
        sharPrefr.edit().putString("synfields", synFields).commit();
    }

    public boolean isVoipSupport() {
        // Reports support when no switch has been saved.
        return sharPrefr.getBoolean("voip_switch_flag", true);
    }

    public void setVoipSupport(boolean voipSupport) {
        sharPrefr.edit().putBoolean("voip_switch_flag", voipSupport).commit();
    }

    public void setPowerMode(int powerMode) {
        sharPrefr.edit().putInt("powerMode_flag", powerMode).commit();
    }

    public int getPowerMode() {
        return sharPrefr.getInt("powerMode_flag", 0);
    }

    public int getSensitive() {
        return sensitive;
    }

    public void setSensitive(int sensitive) {
        this.sensitive = sensitive;
        sharPrefr.edit().putInt("sensitive", sensitive).commit();
    }

    public String[] getSensitiveContent() {
        if (null == sensitiveWords) {
            // Loaded lazily and split like setSensitiveContent does. An empty stored string gives one
            // empty element, [""].
            sensitiveWords = splitSensitiveWords(sharPrefr.getString("sensitivecontent", ""));
        }
        // Returns a copy, so a caller that changes the array does not change the cached words.
        return sensitiveWords.clone();
    }

    /**
     * A pipe takes precedence: commas split only when no pipe is present. "a,b|c" gives ["a,b",
     * "c"], "a,b" gives ["a", "b"], and "abc" gives ["abc"]. String.split drops trailing empty
     * parts, so "a|" gives ["a"].
     */
    private static String[] splitSensitiveWords(String content) {
        if (!content.contains("|") && content.contains(",")) {
            return content.split("\\,");
        }
        return content.split("\\|");
    }

    public void setSensitiveContent(String sensitiveContent) {
        // A null leaves both the cache and the stored string untouched.
        if (null == sensitiveContent) {
            return;
        }
        // Follows the same pipe-before-comma order as splitSensitiveWords.
        if (sensitiveContent.contains("|")) {
            sensitiveWords = sensitiveContent.split("\\|");
        } else if (sensitiveContent.contains(",")) {
            sensitiveWords = sensitiveContent.split("\\,");
        }
        sharPrefr.edit().putString("sensitivecontent", sensitiveContent).commit();
    }

    public boolean isWifiOnly() {
        return sharPrefr.getBoolean("isWifiOnly", false);
    }

    public void setWifiOnly(boolean isWifiOnly) {
        sharPrefr.edit().putBoolean("isWifiOnly", isWifiOnly).commit();
    }

    public void setProtocolVersion(short _version) {
        sharPrefr.edit().putInt("protocolVersion", _version).commit();
    }

    public short getProtocolVersion() {
        // Stored as an int and narrowed to short on read, with a default of 2.
        int version = sharPrefr.getInt("protocolVersion", PROTOCOL_VERSION);
        return (short) version;
    }

    public void setChatNotification(boolean bNotify) {
        sharPrefr.edit().putBoolean("MESSAGE_NOTIFY", bNotify).commit();
    }

    public boolean isChatNotification() {
        return sharPrefr.getBoolean("MESSAGE_NOTIFY", false);
    }

    public void setEncryptType(int encryptType) {
        sharPrefr.edit().putInt("ServerSupportEncryptType", encryptType).commit();
    }

    public int getEncryptType() {
        return sharPrefr.getInt("ServerSupportEncryptType", 0);
    }

    public void setUmAbility(int umAbility) {
        sharPrefr.edit().putInt("umAbility", umAbility).commit();
    }

    public int getUmAbility() {
        return sharPrefr.getInt("umAbility", 0);
    }

    public void setGroupAbility(int groupAbility) {
        sharPrefr.edit().putInt("groupAbility", groupAbility).commit();
    }

    public int getGroupAbility() {
        return sharPrefr.getInt("groupAbility", 0);
    }

    public void setEncrypt2(int encrypt2) {
        sharPrefr.edit().putInt("encrypt2Ability", encrypt2).commit();
    }

    public int getEncrypt2() {
        // Returns -1 when no value has been saved; the other ability getters default to 0, or to 1
        // for the TCPv3 group flag.
        return sharPrefr.getInt("encrypt2Ability", -1);
    }

    public void setGroupTcpv3(int groupTcpv3) {
        sharPrefr.edit().putInt("tcpv3GroupSupport", groupTcpv3).commit();
    }

    public int getGroupTcpv3() {
        return sharPrefr.getInt("tcpv3GroupSupport", 1);
    }

    public boolean addUserDomain() {
        // Defaults to true, so the domain is added unless the version-check reply turned it off.
        return sharPrefr.getBoolean("addUserDomain", true);
    }

    public void setAddUserDomain(boolean add) {
        sharPrefr.edit().putBoolean("addUserDomain", add).commit();
    }

    /**
     * Enable/disable SVN
     */
    public void enableSVN(boolean isEnable) {
        sharPrefr.edit().putBoolean("enablesvn", isEnable).commit();
    }

    /**
     * is SVN Enable
     */
    public boolean isEnableSVN() {
        return sharPrefr.getBoolean("enablesvn", false);
    }

    /**
     * set SVN server address
     */
    public void setSVNServerAddr(String svnAddr) {
        sharPrefr.edit().putString("svnServerAddress", svnAddr).commit();
    }

    /**
     * get SVN server address
     */
    public String getSVNServerAddr() {
        return sharPrefr.getString("svnServerAddress", "");
    }

    /**
     * set SVN server port
     */
    public void setSvnServerPort(int svnPort) {
        sharPrefr.edit().putInt("svnServerPort", svnPort).commit();
    }

    /**
     * get SVN server port
     */
    public int getSvnServerPort() {
        // Returns 443 when no port has been saved.
        return sharPrefr.getInt("svnServerPort", 443);
    }

    /**
     * set SVN server account
     */
    public void setSvnAccount(String account) {
        sharPrefr.edit().putString("svnAccount", account).commit();
    }

    /**
     * get SVN server account
     */
    public String getSvnAccount() {
        return sharPrefr.getString("svnAccount", "");
    }

    /**
     * set SVN server password
     */
    public void setSvnPassword(String psd) {
        // Same scheme as setPassword, with its own type marker key.
        String encryptType = "5";
        String encryptPwd = PWapper.getIns().encryptWithPbkdf2Key(psd);
        sharPrefr.edit().putString("svnPassword", encryptPwd).commit();
        sharPrefr.edit().putString("password_svn_encrypt_type", encryptType).commit();
    }

    /**
     * get SVN server password
     */
    public String getSvnPassword() {
        // Same migration as getPassword: it falls back to the shared legacy marker, then re-saves
        // under the SVN-specific "5" marker.
        String encryptPwd = sharPrefr.getString("svnPassword", "");
        String encryptType = sharPrefr.getString("password_svn_encrypt_type", "");
        if ("5".equals(encryptType)) {
            return PWapper.getIns().unEncryptWithPbkdf2Key(encryptPwd);
        }

        encryptType = sharPrefr.getString("password_encrypt_type", "");
        Logger.debug("eSpaceService", "Deprecated encryptType = " + encryptType);
        String realPwd;
        if ("5".equals(encryptType)) {
            realPwd = PWapper.getIns().unEncryptWithPbkdf2Key(encryptPwd);
        } else {
            realPwd = DataEncryption.unEncryptWithSerialNum(encryptPwd);
        }

        setSvnPassword(realPwd);
        return realPwd;
    }

    /**
     * isEntranceNotify
     */
    public boolean isEntranceNotify() {
        // Read from the dimension file, not the main one, so clear does not reset it.
        return dimensShared.getBoolean("entranceNotify", false);
    }

    /**
     * saveEntranceNotify
     */
    public void saveEntranceNotify(boolean notify) {
        putBooleanDimen("entranceNotify", notify);
    }

    /**
     * put Boolean data
     */
    private void putBooleanDimen(String key, boolean value) {
        // Written with apply, so the write is asynchronous.
        dimensShared.edit().putBoolean(key, value).apply();
    }

    /**
     * put String data
     */
    public void putBigString(String key, String value) {
        bigShared.edit().putString(key, value).apply();
    }

    /**
     * remove String data
     */
    public void removeBigString(String key) {
        bigShared.edit().remove(key).apply();
    }

    /**
     * get String
     */
    public String getBigString(String key, String defValue) {
        return bigShared.getString(key, defValue);
    }

    public void addDraft(String key, String txt) {
        // findDraft returns "" when no draft exists, so saving "" for a key without a draft writes
        // nothing, and equal text is never rewritten.
        String draft = findDraft(key);
        if (draft.equals(txt)) {
            return;
        }
        putBigString(key, txt);
    }

    public void delDraft(String key) {
        removeBigString(key);
    }

    public String findDraft(String key) {
        return bigShared.getString(key, "");
    }

    /**
     * Modify the password: Do not show the modify-password alert dialog next time
     * @param bNotTipAgain true or false
     */
    public void setNotShowChangePwdAgain(boolean bNotTipAgain) {
        // The key is prefixed with the current account, so each account keeps its own flag; with
        // no account set, the key is the bare suffix.
        commonConfigPrefr.edit()
            .putBoolean(getUserAccount() + "notShowChangePwdAgain", bNotTipAgain)
            .commit();

        Logger.beginDebug("eSpaceService")
            .p("[commonConfigPrefr] user account")
            .p(getUserAccount())
            .p(",bNotTipAgain to ")
            .p(bNotTipAgain)
            .end();
    }

    /**
     * Modify the password: Do not show the modify-password alert dialog next time
     */
    public boolean getNotShowChangePwdAgain() {
        // Reads the same account-prefixed key that setNotShowChangePwdAgain writes, defaulting to
        // false.
        boolean bNotTipAgain = commonConfigPrefr.getBoolean(getUserAccount() + "notShowChangePwdAgain", false);

        Logger.beginDebug("eSpaceService")
            .p("[commonConfigPrefr] user account")
            .p(getUserAccount())
            .p(",bNotTipAgain is ")
            .p(bNotTipAgain)
            .end();

        return bNotTipAgain;

    }

    /** clear the common config settings */
    public void clearCommonConfigPrefr() {
        // The null check lets this run before init without throwing.
        if (null != commonConfigPrefr) {
            Logger.beginInfo("eSpaceService").p("[commonConfigPrefr] clear commonConfigPrefr").end();
            boolean bReturn = commonConfigPrefr.edit().clear().commit();
            Logger.beginInfo("eSpaceService").p("[commonConfigPrefr] bReturn").p(bReturn).end();
        }
    }

    public void setFirstLogin(boolean isFirst) {
        sharPrefr.edit().putBoolean("isFirstLogin", isFirst).commit();
        Logger.beginInfo("eSpaceService").p("setFirstLogin to ").p(isFirst).end();
    }

    public boolean isFirstLogin() {
        // Treated as the first login until false has been saved.
        boolean isFirst = sharPrefr.getBoolean("isFirstLogin", true);
        return isFirst;
    }

    public void setHwDeviceToken(String token) {
        sharPrefr.edit().putString("hwpushdevicetoken", token).commit();
    }

    public String getHwDeviceToken() {
        return sharPrefr.getString("hwpushdevicetoken", "");
    }

    public void setFastLogSwitch(String path, boolean logSwitch) {
        // Two separate commits, for the switch and then the path.
        sharPrefr.edit().putBoolean("isLogOpen", logSwitch).commit();
        sharPrefr.edit().putString("sipLogPath", path).commit();
    }

    public boolean getFastLogSwtich() {
        // The log switch counts as on when nothing has been saved.
        return sharPrefr.getBoolean("isLogOpen", true);
    }

    public String getFastLogRelativePath() {
        // Defaults to "/", so getAbsoluteLogFilePath then ends with a slash.
        return sharPrefr.getString("sipLogPath", "/");
    }

    /** The app files directory plus the saved relative log path. */
    public String getAbsoluteLogFilePath() {
        // The relative path is appended with no separator added, so it needs its own leading "/".
        return LocContext.getContext().getFilesDir().getAbsolutePath() + getFastLogRelativePath();
    }

    public String getBroadcastReceiverPermission() {
        // Returns null, not "", when no permission has been saved.
        return sharPrefr.getString("BroadcastReceiverPermission", null);
    }

    /** Fixed groups come with the login ability flags. */
    public boolean isFixGroupAbility() {
        // Reads the ability from ContactLogic, not from the versionAck held here.
        return com.huawei.contacts.ContactLogic.getIns().getAbility().isConstGroupAbility();
    }

    public void setIsSecreat(String isSecreat) {
        sharPrefr.edit().putString("isSecreat", isSecreat).commit();
    }

    public void setIsCallForward(int isCallForward) {
        sharPrefr.edit().putInt("isCallForward", isCallForward).commit();
    }

    public void resetDate() {
        // Needs init first; each field falls back to the same default that clear uses, except
        // address, which falls back to defAddress.
        address = sharPrefr.getString("serviceurl", defAddress);
        allowPhoneCall = sharPrefr.getInt("allowPhoneCall", 0);
        userAccount = sharPrefr.getString("loginuser", "");
        name = sharPrefr.getString("name", "");
        timeStamp = sharPrefr.getString("timestamp", DEFAULT_TIMESTAMP);
        configTimestamp = sharPrefr.getString("configtimestamp", DEFAULT_TIMESTAMP);
        port = sharPrefr.getInt("serviceport", 7801);
        isCTC = sharPrefr.getBoolean("isCTC", false);
        isCTD = sharPrefr.getBoolean("isCTD", false);
        isVoip = sharPrefr.getBoolean("isVoip", false);
        version = sharPrefr.getString("version", "");
        language = sharPrefr.getString("language", "");
        // The default is "" here, unlike the field's "UC2.0" initializer, so a missing key makes
        // isUCTwo false.
        serverType = sharPrefr.getString("serverType", "");
        isAllowDataConference = sharPrefr.getBoolean("allowDataConference", false);
        synFields = sharPrefr.getString("synfields", "");
        sensitive = sharPrefr.getInt("sensitive", 0);
        // Re-splits the stored words, so the cache matches what is saved.
        sensitiveWords = splitSensitiveWords(sharPrefr.getString("sensitivecontent", ""));
        // getVersionAck never returns null, so setting the flag is safe; zeroing it makes
        // getUpgradeFlag report 0 until a new reply is set.
        versionAck = getVersionAck();
        versionAck.setUflag((short) 0);
    }

    public void clear() {
        userAccount = "";
        language = "";
        timeStamp = DEFAULT_TIMESTAMP;
        configTimestamp = DEFAULT_TIMESTAMP;
        port = 7801;
        // Set to "", not to defAddress; resetDate is what restores the default.
        address = "";
        intTransId = 0;
        allowPhoneCall = 0;
        isCTC = false;
        isCTD = false;
        isVoip = false;
        version = "";
        serverType = "";
        isAllowDataConference = false;
        synFields = "";
        name = "";
        // With no reply held, the ability getters return false, 0, "" or null.
        versionAck = null;

        sensitive = 0;
        sensitiveWords = null;

        // The main file is cleared key by key, drafts and big strings are wiped, and the
        // common-config and dimension files are left as they are.
        clearSharPrefrenceData();
        bigShared.edit().clear().apply();
    }

    /**
     * clear shared preference data, keeping the password encryption entries<br>
     * 
     */
    public void clearSharPrefrenceData() {
        // Kept keys are the SVN ciphertext and the three type markers; the "password" key itself
        // is removed along with the rest.
        Set<String> keys = sharPrefr.getAll().keySet();
        for (String key : keys) {
            if ("svnPassword".equals(key) || "password_new_encrypt_type".equals(key)
                || "password_svn_encrypt_type".equals(key) || "password_encrypt_type".equals(key)) {
                continue;
            }
            // Each key is removed in its own synchronous commit.
            sharPrefr.edit().remove(key).commit();
        }
    }

    @Override
    public String toString() {
        // Covers only in-memory fields and the preference handle; configTimestamp, versionAck and
        // newHb are left out.
        return "CommonVariables [sharPrefr=" + sharPrefr + ", userAccount=" + userAccount + ",name = " + name
            + ", intTransId=" + intTransId + " version=" + version + ", language=" + language + ",+ synFields="
            + synFields + ", timeStamp=" + timeStamp + ",  port=" + port + ", address=" + address + ", isVoip=" + isVoip
            + ", isCTC=" + isCTC + ", isAllowDataConference=" + isAllowDataConference + ", isCTD=" + isCTD
            + ", allowPhoneCall=" + allowPhoneCall + ", serverType=" + serverType + ", sensitive=" + sensitive + "]";
    }

    public boolean isIPTTwo() {
        // Case-insensitive, so it matches whether or not the value passed through setServerType.
        return "IPT2.2".equalsIgnoreCase(serverType) ? true : false;
    }

    public boolean isUCTwo() {
        return "UC2.0".equalsIgnoreCase(serverType) ? true : false;
    }

    public boolean isHWUC() {
        return "HUAWEIUC".equalsIgnoreCase(serverType) ? true : false;
    }

    public boolean isHwucInTermialConfig() {
        // True only when the terminal resource string equals "1".
        return IS_HWUC.equalsIgnoreCase(LocContext.getString(R.string.is_hwuc_terminal)) ? true : false;
    }

    public boolean isUCOne() {
        // A prefix test on the lowercased type, so "UC1.5" and "uc1" both match.
        return serverType.toLowerCase(Locale.ENGLISH).startsWith("uc1");
    }

    public void saveOnCheckVersion(CheckVersionAck ack) {
        // Persists and holds the reply first, then copies each ability through its own setter and
        // commit; ack.getAbility() must be non-null here, unlike the null checks in the getters.
        setVersionAck(ack);

        // Keep in the preferences
        setEncrypt2(ack.getAbility().getEncrypt2());
        setEncryptType(ack.getAbility().getEncrypt());
        setAddUserDomain(ack.getAbility().isVoip_userDomain());
        setIsCTC(ack.getAbility().isCTC());
        setIsCTD(ack.getAbility().isCTD());
        setAllowPhoneCall(ack.getAbility().isCTD_allowPhoneCall() ? 1 : 0);
        setAllowDataConference(ack.getAbility().isDataConf());
        setIsVoip(ack.getAbility().isVoip());
        // setServerType upper-cases this value and throws if it is null.
        setServerType(ack.getAbility().getServerType());
        setSensitive(ack.getAbility().getSensitive());
    }

    public void saveConfig(short protocolVersion, boolean isVoipSupport) {
        setProtocolVersion(protocolVersion);
        setVoipSupport(isVoipSupport);
    }

    public boolean isSelf(String sender) {
        // An exact, case-sensitive comparison with the stored account, unlike getLowerUserAccount.
        return getUserAccount().equals(sender);
    }

    public void setFirstUseEmail(boolean isFirst) {
        sharPrefr.edit().putBoolean("isFirstUseEmail", isFirst).commit();
        Logger.beginInfo("eSpaceService").p("setFirstEmailto ").p(isFirst).end();
    }

    public boolean isFirstUseEmail() {
        // The first use of email is assumed until false has been saved.
        boolean isFirst = sharPrefr.getBoolean("isFirstUseEmail", true);
        return isFirst;
    }

    public short getNewHb() {
        return newHb;
    }

    public void setNewHb(short newHb) {
        this.newHb = newHb;
    }

    public boolean getbOpenEmail() {
        // Stored as a string; email counts as open when it is "1" in any case, and that is also
        // the default when nothing is saved.
        String openStatus = sharPrefr.getString("isOpenUseEmail", "1");
        return openStatus.equalsIgnoreCase("1");
    }

    public void setOpenEmail(String bStatus) {
        sharPrefr.edit().putString("isOpenUseEmail", bStatus).commit();
    }
}
