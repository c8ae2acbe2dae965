/*
 * Singleton store for account and login settings, kept in the app-private preferences file named
 * by ACCOUNT_CFG. Most accessors go through getPreferences, so AbsShare.init must run on this
 * instance before any get or set call, or an IllegalStateException is thrown. Global settings use
 * fixed keys, while per-account ones (ringtones, VoIP switch, power mode, first-login value) build
 * the key as account + "_" + suffix. clear wipes the whole file, while clearAccount keeps the
 * server and SVN entries. The VIP mail list and the open-mail flag live only in memory.
 */
package com.huawei.espace.sharedprefer;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;

public class AccountShare extends AbsShare
{
    /**
     * Name of the preferences file that getKey returns; changing it points every accessor at a
     * different file.
     */
    private static final String ACCOUNT_CFG = "eSpaceCfg";
    
    //账户信息1：已经启动过应用
    public static final int ENCRYPT_OLDVERSION = 0;
    //账户信息1：没有启动过应用(id取mac地址)
    public static final int ENCRYPT_MACVERSION = 1;
    //账户信息1：没有启动过应用(id取MEID或IMEI)
    public static final int ENCRYPT_IMEIVERSION = 2;
    //账户信息1：没有启动过应用(id取serial)
    public static final int ENCRYPT_SERIALVERSION = 3;
    //账户信息2：保存密码
    public static final int ENCRYPT_USERPWD = 4;
    //账户信息3：保存密码
    public static final int ENCRYPT_PBKDF2_KEY = 5;
    
    private static final String SUPPORTFRAGMENT = "supportfragment";
    
    private static final String ENCRYPT = "encrypt";
    
    private static final String SVNENCRYPT = "svnencrypt";
    
    private static final String LOGIN_USER = "loginuser";
    
    /**
     * Only removePwd uses this key; no method in this class writes it.
     */
    private static final String LOGIN_ENCRYPTPWD = "loginpsw";
    
    private static final String LOGIN_LAN = "language";
    
    private static final String SERVERURL = "serviceurl";
    
    private static final String SERVER_PORT ="serviceport";
    
    private static final String GUIDEPAGES_VERSION = "guidepagesversion";
    
    private static final String SHOW_MY_BONUS = "showmybonus";
    
    private static final String SHOW_PRIVACY_STATEMENT = "privacystatement";
    
    private static final String RANDOM_SALT = "randdomsalt";
    
    private static final String POSTERID = "posterId";
    
    private static final String POSTERTIMESTAMP = "posterTimestamp";
    
    private static final String POSTERBEGINTIME = "posterBeginTime";
    
    private static final String POSTERENDTIME = "posterEndTime";
    
    /**
     * Used by both the AnyOffice ticket accessors and the SSO token accessors, so setSsoToken and
     * setAnyofficeSsoTicket overwrite the same entry.
     */
    private static final String LOGIN_USE_ANY_OFFICE_SSO_TICKET = "loginticket";
    
    private static final String LOGIN_USE_URL_SSO_TOKEN = "urlssotoken";
    
    private static final String VERSION = "version";
    
    private static final String NOTIFICATION_RING = "notification_ring";
    
    private static final String LOG_FEEDBACK = "log_feedback";
    
    private static final String SVN_IP = "svnip";
    
    private static final String SVN_PORT = "svnport";
    
    private static final String SVN_ACCOUNT = "svnaccount";
    
    /**
     * No accessor here reads or writes this key; it appears only in the list that clearAccount
     * keeps.
     */
    private static final String SVN_PWD = "svnpassword";
    
    private static final String SVN_FLAG = "svnflag";

    private static final String CRASHEXIT = "crashexit";
    
    private static final String USE_ANYOFFICE_SSO = "bUseAnyofficeSso";
    
    private static final String  USE_UC_ACCOUNT_FLG = "useUCAccountFlg";
    
    private static final String GROUP_MSG_TIP_FLAG = "group_msg_tip_flag";
    
    private static final String  CALL_RING_TONE = "call_ring_tone";
    
    private static final String  STATUS = "status_login";
    
    private static final String MSG_RING_TONE = "msg_ring_tone";
    
    private static final String NOTICE_RING_TONE = "notice_ring_tone";
    
    private static final String MAILBOX_RING_TONE = "mailbox_ring_tone";
    
    //voip和电池模式标志
    private static final String VOIP_SWITCH_FLAG = "voip_switch_flag_ui";
    /**
     * Suffix of the per-account power mode key; getPowerMode and setPowerMode both lower-case the
     * account part, so the two agree on the key.
     */
    private static final String POWERMODE_FLAG_NEW = "powerMode_flag_ui_new";
    private static final String FIRSTLOGIN_FLAG = "firstlogin_flag_ui";
    private static final String NEED_REPORT_EVENT_TO_SERVER = "need_report_event_to_server";
    /**
     * Created on the first getIns call and returned from every later call.
     */
    private static AccountShare ins;
    
    /**
     * Held only in memory: it is never saved to preferences, starts empty for a new instance, and
     * is not touched by clear or clearAccount.
     */
    private ArrayList<String> emailVipList = new ArrayList<String>();   //vip队列
    
    /**
     * Also memory-only; false until setOpenMail changes it.
     */
    private boolean bOpenMail = false;//读邮件界面是否打开标志
        
    private static final String SHOULD_SHOW_CTD_INTRODUCE = "com.huawei.shouldShowCtdIntroduce";
    
    
    /**
     * Private, so the only instance comes from getIns.
     */
    private AccountShare()
    {
       
    }
    
    public static AccountShare getIns()
    {
        if (null==ins)
        {
            ins = new AccountShare();
        }
        
        return ins;
    }

    @Override
    String getKey()
    {
        return ACCOUNT_CFG;
    }
    
    public int getEncryptVersion()
    {
        // Returns ENCRYPT_OLDVERSION (0) when the key was never written.
        return getPreferences().getInt(ENCRYPT, ENCRYPT_OLDVERSION);
    }
    
    public void setEncryptVersion(int version)
    {
        // commit writes synchronously on the calling thread; its boolean result is dropped here,
        // as in most setters of this class.
        getPreferences().edit().putInt(ENCRYPT, version).commit();
    }
    
    public int getSVNEncryptVersion()
    {
        // Tracked apart from the main encryption version, with the same default of
        // ENCRYPT_OLDVERSION.
        return getPreferences().getInt(SVNENCRYPT, ENCRYPT_OLDVERSION);
    }
    
    public void setSVNEncryptVersion(int version)
    {
        getPreferences().edit().putInt(SVNENCRYPT, version).commit();
    }
    
    public String getLoginUser()
    {
        return getPreferences().getString(LOGIN_USER, "");
    }
    
    public void setAnyofficeSsoTicket(String _strTicket)
    {
        getPreferences().edit().putString(LOGIN_USE_ANY_OFFICE_SSO_TICKET, _strTicket).commit();
    }
    
    
    public String getAnyofficeSsoTicket()
    {
        return getPreferences().getString(LOGIN_USE_ANY_OFFICE_SSO_TICKET, "");
    }
    
    public String getLowerLoginUser()
    {
        // Locale.ENGLISH keeps the lower-casing the same on every device locale; an unset user
        // gives an empty string.
        return getLoginUser().toLowerCase(Locale.ENGLISH);
    }
    
    public void setLoginUser(String loginUser)
    {
        getPreferences().edit().putString(LOGIN_USER, loginUser).commit();
    }
    
    public void setUrlSsoToken(String _strTicket){
        getPreferences().edit().putString(LOGIN_USE_URL_SSO_TOKEN, _strTicket).commit();
    }
    
    public boolean setNeedReportToServer(boolean bNeedReport){
        // Passes back commit's result, so the caller learns whether the write reached storage.
        return getPreferences().edit().putBoolean(NEED_REPORT_EVENT_TO_SERVER, bNeedReport).commit();
    }
    
    public boolean getNeedReportToServer(){
        boolean bNeedReport = false;
        // Reads as false when the key was never stored.
        bNeedReport = getPreferences().getBoolean(NEED_REPORT_EVENT_TO_SERVER, bNeedReport);
        return bNeedReport;
    }
    
    public String getUrlSsoToken(){
        // Read-once: the token is removed right after it is read, so a second call returns ""
        // until setUrlSsoToken stores a new one.
        String strUrlSsoToken = getPreferences().getString(LOGIN_USE_URL_SSO_TOKEN, "");
        getPreferences().edit().remove(LOGIN_USE_URL_SSO_TOKEN).commit();
        return strUrlSsoToken;
    }
    
    public String getSsoToken(){
        // Same entry as getAnyofficeSsoTicket.
        return getPreferences().getString(LOGIN_USE_ANY_OFFICE_SSO_TICKET, "");

    }
    
    public void setSsoToken(String _strTicket){
        getPreferences().edit().putString(LOGIN_USE_ANY_OFFICE_SSO_TICKET, _strTicket).commit();
        
    }
    
    public String getServerUrl()
    {
        return getPreferences().getString(SERVERURL, "");
    }
    
    public void setServerUrl(String serverUrl)
    {
        getPreferences().edit().putString(SERVERURL, serverUrl).commit();
    }

    public int getGuidepagesVersion()
    {
        // 0 when no guide page version has been stored.
        return getPreferences().getInt(GUIDEPAGES_VERSION,0);
    }
    
    public void setGuidepagesVersion(int guidepagesVersion)
    {
        getPreferences().edit().putInt(GUIDEPAGES_VERSION, guidepagesVersion).commit();
    }
    
    public long getLastShowMyBonusTime()
    {
        return getPreferences().getLong(SHOW_MY_BONUS,0);
    }
    
    public void setLastShowMyBonusTime(long lastShowMyBonusTime)
    {
        getPreferences().edit().putLong(SHOW_MY_BONUS, lastShowMyBonusTime).commit();
    }
    
    public boolean getShowPrivacyStatement()
    {
        // Defaults to true, so the statement counts as due to be shown until false is stored.
        return getPreferences().getBoolean(SHOW_PRIVACY_STATEMENT, true);
    }
    
    public void setShowPrivacyStatement(boolean flag)
    {
        getPreferences().edit().putBoolean(SHOW_PRIVACY_STATEMENT, flag).commit();
    }
    
    public String getRandomSalt()
    {
        return getPreferences().getString(RANDOM_SALT, "");
    }
    
    public void setRandomSalt(String randomSalt)
    {
        getPreferences().edit().putString(RANDOM_SALT, randomSalt).commit();
    }
    
    public String getLan()
    {
        return getPreferences().getString(LOGIN_LAN, "");
    }
    
    public void setLan(String lan)
    {
        getPreferences().edit().putString(LOGIN_LAN, lan).commit();
    }
    
    public String getServerPort()
    {
        return getPreferences().getString(SERVER_PORT, "");
    }
    
    public void setServerPort(String serverPort)
    {
        getPreferences().edit().putString(SERVER_PORT, serverPort).commit();
    }
    

    public int getLoginStatus()
    {
        // 0 when no status has been stored.
        return getPreferences().getInt(STATUS, 0);
    }
    
    public void setLoginStatus(int status)
    {
        getPreferences().edit().putInt(STATUS, status).commit();
    }
    
    public String getVersion()
    {
        return getPreferences().getString(VERSION, "");
    }
    
    public void setVersion(String version)
    {
        getPreferences().edit().putString(VERSION, version).commit();
    }
    
    public void setNotificationRing(String notificationRing) 
    {
        getPreferences().edit().putString(NOTIFICATION_RING, notificationRing).commit();
    }
    
    public String getNotificationRing() 
    {
        return getPreferences().getString(NOTIFICATION_RING, "");
    }
    
    public void setLogFeedBack(boolean l) 
    {
        getPreferences().edit().putBoolean(LOG_FEEDBACK, l).commit();
    }
    
    public boolean isLogFeedBack() 
    {
        return getPreferences().getBoolean(LOG_FEEDBACK, false);
    }
    
    public void setSvnIp(String ip)
    {
        getPreferences().edit().putString(SVN_IP, ip).commit();
    }
    
    public String getSvnIp()
    {
        return getPreferences().getString(SVN_IP, "");
    }
    
    
    public void setUseAnyofficeSso( String s)
    {
        getPreferences().edit().putString(USE_ANYOFFICE_SSO, s).commit();
    }
    
    
    public String getIsUseAnyofficeSso()
    {
        return getPreferences().getString(USE_ANYOFFICE_SSO, "");
    }
    
    public void setSvnPort(String port)
    {
        getPreferences().edit().putString(SVN_PORT, port).commit();
    }
    
    public String getSvnPort()
    {
        return getPreferences().getString(SVN_PORT, "");
    }
    
    public void setSvnFlag(boolean s)
    {
        getPreferences().edit().putBoolean(SVN_FLAG, s).commit();
    }
    
    
    public Boolean isSvnFlag()
    {
        // contains covers the absent case; the literal "svnflag" equals SVN_FLAG, so both calls
        // read the same entry and an unset flag gives false.
        return getPreferences().contains(SVN_FLAG) && getPreferences().getBoolean("svnflag", false);
    }
    
    
    public String getSvnAccount()
    {
        return getPreferences().getString(SVN_ACCOUNT, "");
    }
    
    
    public void setSvnAccount(String acc)
    {
        getPreferences().edit().putString(SVN_ACCOUNT, acc).commit();
    }
    
    
    public boolean isCrashExit()
    {
        return getPreferences().getBoolean(CRASHEXIT, false);
    }
    
    
    public void setCrashExit(boolean c)
    {
        getPreferences().edit().putBoolean(CRASHEXIT, c).commit();
    }
    
    public void clear()
    {
        // Removes every entry, including the server and SVN keys that clearAccount keeps.
        getPreferences().edit().clear().commit();
    }

    public void setUseUCAccount(Boolean useUCAccount)
    {
        // putBoolean takes a primitive, so a null useUCAccount is unboxed and throws
        // NullPointerException before anything is written.
        getPreferences().edit().putBoolean(USE_UC_ACCOUNT_FLG, useUCAccount).commit();
    }
    
    private void setRingtone(String account, String type, String[] toneInfo)
    {
        // Nothing is stored when toneInfo is null, does not have exactly two elements, or has both
        // parts empty; a single empty part is still stored.
        if (toneInfo == null || toneInfo.length != 2
                || (TextUtils.isEmpty(toneInfo[0]) && TextUtils.isEmpty(toneInfo[1])))
        {
            return;
        }
        // An empty account also stores nothing, so no key of the form "_" + type is ever written.
        if (TextUtils.isEmpty(account))
        {
            return;
        }
        // Example: account "u1", type CALL_RING_TONE and toneInfo {"a","b"} store "a|b" under
        // "u1_call_ring_tone".
        String key = account + "_" + type;
        String value = toneInfo[0] + "|" + toneInfo[1];
        getPreferences().edit().putString(key, value).commit();
    }
    
    private String[] getRingtone(String account, String type)
    {
        // An empty type or account returns a zero-length array without reading preferences.
        if (TextUtils.isEmpty(type))
        {
            return new String[0];
        }
        
        if (TextUtils.isEmpty(account))
        {
            return new String[0];
        }
        
        String key = account + "_" + type;
        String value = getPreferences().getString(key, "");
        // split drops trailing empty strings: "a|b" gives {"a","b"}, "a|" gives {"a"}, "|b" gives
        // {"","b"}, and an unset key ("") gives {""}, so callers must check both length and
        // emptiness.
        return value.split("\\|");
    }
    
    /**
     * The call, message, notice and mailbox pairs differ only in the type suffix they pass, so
     * each keeps its own entry per account.
     */
    public String[] getCallRingtone(String account)
    {
        return getRingtone(account, CALL_RING_TONE);
    }
    
    public void setCallRingtone(String account, String[] toneInfo)
    {
        setRingtone(account, CALL_RING_TONE, toneInfo);
    }
    
    public String[] getMsgRingtone(String account)
    {
        return getRingtone(account, MSG_RING_TONE);
    }
    
    public void setMsgRingtone(String account, String[] toneInfo)
    {
        setRingtone(account, MSG_RING_TONE, toneInfo);
    }
    
    public String[] getNoticeRingtone(String account)
    {
        return getRingtone(account, NOTICE_RING_TONE);
    }

    public void setNoticeRingtone(String account, String[] toneInfo)
    {
        setRingtone(account, NOTICE_RING_TONE, toneInfo);
    }

    public String[] getMailboxRingtone(String account)
    {
        return getRingtone(account, MAILBOX_RING_TONE);
    }

    public void setMailboxRingtone(String account, String[] toneInfo)
    {
        setRingtone(account, MAILBOX_RING_TONE, toneInfo);
    }
    
    /**
     * 是否启动voip开关
     * @return
     */
    public boolean isVoIPSwitchFlag(String account)
    {
        // With no account the switch reads as on, the same as the default for an account that
        // never stored a value.
        if (TextUtils.isEmpty(account))
        {
            return true; 
        }
        // The account is used as given, not lower-cased as in getPowerMode, so "U1" and "u1" keep
        // separate switches.
        String key = account + "_" + VOIP_SWITCH_FLAG;
        return getPreferences().getBoolean(key, true);
    }
    
    public void setVoIPSwitchFlag(String account, boolean flag)
    {
        // An empty account writes nothing, matching the getter, which returns true in that case.
        if (TextUtils.isEmpty(account))
        {
            return ;
        }
        String key = account + "_" + VOIP_SWITCH_FLAG;
        getPreferences().edit().putBoolean(key, flag).commit();        
        return ;
    }
    
    public int getPowerMode(String account, int defaultMode)
    {
        if (TextUtils.isEmpty(account))
        {
            return defaultMode;
        }
        
        // Lower-casing matches setPowerMode, which keys on getLowerLoginUser; without it, a
        // mixed-case account would miss the stored value and get defaultMode.
        account = account.toLowerCase(Locale.ENGLISH);
        return getPreferences().getInt(account + "_" + POWERMODE_FLAG_NEW, defaultMode);
    }
    public void setPowerMode(int mode)
    {
        // Always writes for the stored login user, lower-cased; if no login user is stored,
        // nothing is written.
        String account = getLowerLoginUser();
        if (TextUtils.isEmpty(account))
        {
            return;
        }
        getPreferences().edit().putInt(account + "_" + POWERMODE_FLAG_NEW, mode).commit();
    }
    
    public int getFirstloginMsg(String account)
    {
        // A null or empty account returns 0, the same as the default when nothing is stored.
        if (null == account || "".equals(account))
        {
            return 0;
        }
        int defValue = 0;
        String key = account + "_" + FIRSTLOGIN_FLAG;
        return getPreferences().getInt(key, defValue);
    }
    public void setFirstloginMsg(String account, int firstLogin)
    {
        if (null == account || "".equals(account))
        {
            return ;
        }
        
        String key = account + "_" + FIRSTLOGIN_FLAG;
        getPreferences().edit().putInt(key, firstLogin).commit();
    }
    
    /**
     * The poster id, timestamp, begin time and end time are four separate global entries; the long
     * values read as 0 when unset.
     */
    public String getPosterId()
    {
        return getPreferences().getString(POSTERID, "");
    }
    
    public void setPosterId(String posterId)
    {
        getPreferences().edit().putString(POSTERID, posterId).commit();
    }
    
    public long getPosterTimestamp()
    {
        return getPreferences().getLong(POSTERTIMESTAMP,0);
    }
    
    public void setPosterTimestamp(long postertimestamp)
    {
        getPreferences().edit().putLong(POSTERTIMESTAMP, postertimestamp).commit();
    }
    
    public long getPosterBeginTime()
    {
        return getPreferences().getLong(POSTERBEGINTIME,0);
    }
    
    public void setPosterBeginTime(long posterbegintime)
    {
        getPreferences().edit().putLong(POSTERBEGINTIME, posterbegintime).commit();
    }
    
    public long getPosterEndTime()
    {
        return getPreferences().getLong(POSTERENDTIME,0);
    }
    
    public void setPosterEndTime(long posterendtime)
    {
        getPreferences().edit().putLong(POSTERENDTIME, posterendtime).commit();
    }
    
    public boolean isSupportFragment()
    {
        // false until setSupportFragment stores a value.
        return getPreferences().getBoolean(SUPPORTFRAGMENT, false);
    }
    
    public void setSupportFragment(boolean supportFragment)
    {
        getPreferences().edit().putBoolean(SUPPORTFRAGMENT, supportFragment).commit();
    }
    
    /**
     * 清除账号信息
     */
    public void clearAccount()
    {
        SharedPreferences share = getPreferences();
        
        //遍历key，依次删除
        Set<String> keys = share.getAll().keySet();
        // Every key that is not on the keep list is removed with its own commit, one write per
        // key.
        for (String key : keys)
        {
            // Twelve keys survive: server URL and port, the SVN encryption version, IP, port,
            // flag, account and password, version, guide page version, bonus time and privacy
            // flag. Everything else goes, including the login user, the main encryption version
            // and every per-account key.
            if (SERVERURL.equals(key)   //不清除服务器信息
                    || SERVER_PORT.equals(key)
                    || SVNENCRYPT.equals(key)
                    || SVN_IP.equals(key)
                    || SVN_PORT.equals(key)
                    || SVN_FLAG.equals(key)
                    || SVN_ACCOUNT.equals(key)
                    || SVN_PWD.equals(key)
                    || VERSION.equals(key)
                    || GUIDEPAGES_VERSION.equals(key)
                    || SHOW_MY_BONUS.equals(key)
                    || SHOW_PRIVACY_STATEMENT.equals(key))
            {
                continue;
            }
            
            share.edit().remove(key).commit();
        }
    }
    
    public void removePwd()
    {
        SharedPreferences share = getPreferences();
        // Only the stored password entry is removed; the login user and all other entries stay.
        share.edit().remove(LOGIN_ENCRYPTPWD).commit();
    }

    public ArrayList<String> getEmailVipList()
    {
        // Returns the live field, not a copy, so changes the caller makes show up in the other VIP
        // methods.
        return emailVipList;
    }

    public void addEmailVipUser(String VipUser)    //添加VIP
    {
        boolean badd = true;
        // Matching ignores case, so "A@x" and "a@x" count as one entry and the first spelling
        // added is kept.
        for(int i = 0; i < emailVipList.size(); i++)
        {
            String temp = emailVipList.get(i);
            if(temp.equalsIgnoreCase(VipUser))
            {
                badd = false;
                break;
            }
        }
        
        if(badd)  //如果未添加过再添加到队列中
        {
            emailVipList.add(VipUser);   
        }
    }

    public boolean isEmailVipUser(String VipUser)  //判断用户是不是VIP
    {
        // Same case-insensitive comparison as addEmailVipUser; an empty list gives false.
        for(int i = 0; i < emailVipList.size(); i++)
        {
            String temp = emailVipList.get(i);
            if(temp.equalsIgnoreCase(VipUser))
            {
               return true;
            }
        }
        
        return false;
    }
    
    public void deleteEmailVipUser(String VipUser)      //删除队列VIP
    {
        // Compares ignoring case, the same way addEmailVipUser matches entries.
        for(int i = 0; i < emailVipList.size(); i++)
        {
            String temp = emailVipList.get(i);
            if(temp.equalsIgnoreCase(VipUser))
            {
                emailVipList.remove(i);
            }   
        }        
    }
    
    public void setOpenMail(boolean bOpenmail)
    {
        bOpenMail = bOpenmail;
    }
    
    public boolean getOpenMail()
    {
        return bOpenMail;
    } 

    public void setShouldShowCtdIntroduce(boolean shouldShow) {
        SharedPreferences.Editor editor = getPreferences().edit();
        // Unlike the commit used elsewhere, apply queues the disk write and returns at once; the
        // new value is still visible to readers straight away.
        editor.putBoolean(SHOULD_SHOW_CTD_INTRODUCE,shouldShow).apply();
    }

    public boolean isShouldShowCtdIntroduce() {
        // Defaults to true, so the introduction counts as due to be shown until false is stored.
        return getPreferences().getBoolean(SHOULD_SHOW_CTD_INTRODUCE,true);
    }
}
