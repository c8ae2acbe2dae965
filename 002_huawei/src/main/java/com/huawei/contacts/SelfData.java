/*
 * Keeps the current user's settings in memory and writes them through to backing stores. Most
 * getters fill a field lazily the first time it is null (or empty, for strings) from UserCfgDao,
 * AccountShare, CachedShare, LoginShare or CallerListDao, and some then fall back to a fixed
 * default or a resource string. Each persisted setter updates the field and its store together.
 * Some values are keyed by the login user or by the lower-cased user account, so a cached field
 * keeps whatever account was current when it was first loaded until a setter replaces it. A nested
 * helper works out the presence status from StatusManager and picks a fallback call number from
 * the user's own contact. Only the connect flag is read and written under a lock.
 */
package com.huawei.contacts;

import android.text.TextUtils;

import com.huawei.R;
import com.huawei.common.CommonVariables;
import com.huawei.common.res.LocContext;
import com.huawei.config.PackageConfiguration;
import com.huawei.dao.impl.CallerListDao;
import com.huawei.dao.impl.UserCfgDao;
import com.huawei.data.StatusData;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.sharedprefer.AccountShare;
import com.huawei.espace.sharedprefer.CachedShare;
import com.huawei.espace.sharedprefer.LoginShare;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One instance holds the cache. Clearing a field to null or empty makes the next getter read the
 * store again, but a default that a getter fills in is kept only in memory and is never written
 * back.
 */
public class SelfData {
    /**
     * Values for the ismatchmobile setting. isLocalMatch tests only for 1, so both an unset 0 and
     * 2 read as not matching.
     */
    public static final int LOCAL_MATCH_NOT_SET = 0;

    public static final int LOCAL_MATCH = 1;

    public static final int LOCAL_NOT_MATCH = 2;

    /** Whether to load local phone number or not
     * */
    public static final int LOCAL_LOAD_NOT_SET = 0;

    public static final int LOCAL_LOAD = 1;
    public static final int LOCAL_NOT_LOAD = 2;

    /**
     * Compared against the value that getGuidePagesVerison returns from AccountShare.
     */
    public static final int GUIDE_SHOWED = 1;

    /**
     * The empty string, returned by getSelfCallNumber when no number is found and stored by
     * setSelfDefineNumbers for a null list.
     */
    private static final String BLANK_SEQ = "";
    /**
     * Joins several custom numbers into the one string kept through CallerListDao. For example,
     * ["100","200"] is stored as "100;200" and getCustomNums splits it back.
     */
    private static final String NUMBER_SPLIT = ";";
    /**
     * Guards only the connect flag. Every other field is read and written with no synchronization.
     */
    private final Object conLock = new Object();
    private String selfDefineCallNumber;
    private Integer callType;
    private String timestamp;
    private String lastLanguage;
    private String callbackNmb;
    private Integer incomingCallRing;
    private Integer notifyRing;
    private Integer imRing;
    private Integer voiceMailRing;
    private Integer shakeState;
    private Integer showLocalCallPrompt;
    private Integer showCtdCallPrompt;
    private Integer showEspaceOffline;
    private Integer autoSetCallState;
    private Integer showAllLocalContact;
    private Integer matchMobile;
    /**
     * Null means not yet loaded from LoginShare.
     */
    private Integer syncmode = null;
    private String serverUrl;
    private String serverPort;
    private String notificationRing;
    private String version;
    private String svnIp;
    private String svnPort;
    private String svnAccount;
    private Boolean svnFlag;
    private String bUseAnyofficeSso;
    private Boolean logFeedBack;
    /**
     * The SVN init, support and load flags, downTlsSuc and connect live only in memory. Their
     * setters write no store, so they return to these initial values whenever a new SelfData is
     * made.
     */
    private boolean isSvnInit = false;

    private boolean isSvnSupport = true;

    private boolean isSvnLoad = false;

    private boolean downTlsSuc = true;

    private boolean connect = true;
    /**
     * Crash exit or not
     */
    private Boolean crashExit;
    /**
     * VoIP switch
     */
    private Boolean voIPSwitchFlag;
    /**
     * current power mode
     **/
    private Integer powerMode;

    private String syncTimeLast = null;

    /**
     * -1 marks the value as not yet loaded. If -1 is set, the next getAutoAnswerTime reads
     * UserCfgDao again.
     */
    private long autoAnswerTime = -1;

    private Boolean autoAnswer;

    /**
     * The four ringtone arrays are cloned on the way in and on the way out, so no caller can
     * change the cached array through its own reference.
     */
    private String[] callRingtone;

    private String[] msgRingtone;

    private String[] noticeRingtone;

    private String[] mailboxRingtone;

    private Boolean setCountryCode;

    private Integer fontSize;

    /**
     * Loaded from the same AccountShare power mode as powerMode but cached apart from it, and its
     * setter changes only memory.
     */
    private Integer realPowerModer;

    private Boolean supportFragment;



    /**
     * An empty string counts as not loaded, so an empty stored record leads to a fresh
     * CallerListDao query on every call.
     */
    public String getSelfDefineCallNumber() {
        if (TextUtils.isEmpty(selfDefineCallNumber)) {
            selfDefineCallNumber = CallerListDao.queryRecord();
        }
        return selfDefineCallNumber;
    }

    /**
     * Updates the cache and hands the same string to CallerListDao, so getSelfDefineCallNumber
     * returns it without a query afterwards.
     */
    public void setSelfDefineCallNumber(String n) {
        selfDefineCallNumber = n;
        CallerListDao.add(selfDefineCallNumber);
    }

    /**
     * Returns null, not an empty list, when nothing is stored. The result comes from
     * Arrays.asList, so it cannot grow or shrink. split drops trailing empty pieces, so "100;"
     * yields ["100"].
     */
    public List<String> getCustomNums(){
        String selfNumber = getSelfDefineCallNumber();
        if (TextUtils.isEmpty(selfNumber)) {
            return null;
        }
        return Arrays.asList(selfNumber.split(NUMBER_SPLIT));
    }

    /**
     * A null list and an empty list both end up as the empty string in the store. Elements are
     * joined in list order with no trimming or checks.
     */
    public void setSelfDefineNumbers(List<String> nums){
        if (nums == null) {
            setSelfDefineCallNumber(BLANK_SEQ);
            return;
        }
        int size = nums.size();
        StringBuffer buffer = new StringBuffer();
        // The separator goes before every element except the first, so ["a","b","c"] becomes
        // "a;b;c" with no trailing ";".
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                buffer.append(NUMBER_SPLIT);
            }
            buffer.append(nums.get(i));
        }
        setSelfDefineCallNumber(buffer.toString());
    }

    /**
     * @return the callType
     */
    public Integer getCallType() {
        // No default is filled in. If the record is missing, callType stays null, this returns
        // null, and the next call queries UserCfgDao again.
        if (null == callType) {
            callType = (Integer)UserCfgDao.query("callstate");
        }
        return callType;
    }

    /**
     * @param c
     *            the callType to set
     */
    public void setCallType(Integer c) {
        callType = c;
        UserCfgDao.modifyRecord("callstate", callType);
    }

    public String getTimestamp() {
        if (TextUtils.isEmpty(timestamp)) {
            // Keyed by the login user as returned, while lastLanguage uses the lower-cased login
            // user. The two can address different CachedShare entries for a mixed-case account.
            String loginUser = AccountShare.getIns().getLoginUser();
            timestamp = CachedShare.getIns().getTimestamp(loginUser);
        }
        return timestamp;
    }

    public void setTimestamp(String t) {
        timestamp = t;
        String loginUser = AccountShare.getIns().getLoginUser();
        CachedShare.getIns().setTimestamp(t, loginUser);
    }

    public String getLastLanguage() {
        if (TextUtils.isEmpty(lastLanguage)) {
            String loginUser = AccountShare.getIns().getLowerLoginUser();
            lastLanguage = CachedShare.getIns().getLastLanguage(loginUser);
        }
        return lastLanguage;
    }


    public void setLastLanguage(String lastLanguage) {
        this.lastLanguage = lastLanguage;
        String loginUser = AccountShare.getIns().getLowerLoginUser();
        CachedShare.getIns().setLastLanguage(lastLanguage, loginUser);
    }

    public boolean isShowLbsTip() {
        // Not cached: the record is read on every call. A stored 1 is the only value that yields
        // true, and a missing record yields false.
        Integer lbsSign = (Integer) UserCfgDao.query("lbssettingtip");
        return lbsSign == null ? false : 1 == lbsSign.intValue();
    }

    public void setShowLbsTip(boolean showLbsTip) {
        // Stored as 1 or 0 so that isShowLbsTip's test against 1 round-trips.
        Integer showLbs = showLbsTip ? 1 : 0;
        UserCfgDao.modifyRecord("lbssettingtip", showLbs);
    }

    /**
     * @return the callbackNmb
     */
    public String getCallbackNmb() {
        // The own-number fallback below is not cached. While no callback number is stored, every
        // call rebuilds it from the user's contact.
        if (TextUtils.isEmpty(callbackNmb)) {
            callbackNmb = (String)UserCfgDao.query("callernumber");
        }
        // 如果是空，返回自己的手机号
        if (TextUtils.isEmpty(callbackNmb)) {
            return getSelfCallNumber();
        }
        return callbackNmb;
    }

    public String getSelfCallNumber() {
        // Delegates to the helper, which scans the user's own contact numbers in a fixed priority
        // order.
        return handleUadp.getSelfCallNumber();
    }

    /**
     * @param number
     *            the callbackNmb to set
     */
    public void setCallbackNumber(String number) {
        callbackNmb = number;
        UserCfgDao.modifyRecord("callernumber", number);
    }

    /**
     * @return the incomingCallRing
     */
    public Integer getIncomingCallRing() {
        // Two steps: load from UserCfgDao, then default to 1 if there is still no value. The
        // default sits in memory only, so the store stays empty until setIncomingCallRing runs.
        // The notify, IM, voice mail, prompt and show-offline getters below follow the same
        // pattern.
        if (null == incomingCallRing) {
            incomingCallRing = (Integer)UserCfgDao.query("incomingcallring");
        }
        if (null == incomingCallRing) {
            incomingCallRing = 1;
        }
        return incomingCallRing;
    }

    /**
     * @param r
     *            the incomingCallRing to set
     */
    public void setIncomingCallRing(Integer r) {
        incomingCallRing = r;
        UserCfgDao.modifyRecord("incomingcallring", incomingCallRing);
    }

    /**
     * @return the notifyRing
     */
    public Integer getNotifyRing() {
        if (null == notifyRing) {
            notifyRing = (Integer)UserCfgDao.query("notifyandbulletinring");
        }
        if (null == notifyRing) {
            notifyRing = 1;
        }
        return notifyRing;
    }

    /**
     * @param r
     *            the notifyRing to set
     */
    public void setNotifyRing(Integer r) {
        notifyRing = r;
        UserCfgDao.modifyRecord("notifyandbulletinring", notifyRing);
    }

    /**
     * @return the imRing
     */
    public Integer getImRing() {
        if (null == imRing) {
            imRing = (Integer)UserCfgDao.query("instantmessagering");
        }
        if (null == imRing) {
            imRing = 1;
        }
        return imRing;
    }

    /**
     * @param r
     *            the imRing to set
     */
    public void setImRing(Integer r) {
        imRing = r;
        UserCfgDao.modifyRecord("instantmessagering", imRing);
    }

    /**
     * @return the voiceMailRing
     */
    public Integer getVoiceMailRing() {
        if (null == voiceMailRing) {
            voiceMailRing = (Integer)UserCfgDao.query("voicemailring");
        }
        if (null == voiceMailRing) {
            voiceMailRing = 1;
        }
        return voiceMailRing;
    }

    /**
     * @param r
     *            the voiceMailRing to set
     */
    public void setVoiceMailRing(Integer r) {
        voiceMailRing = r;
        UserCfgDao.modifyRecord("voicemailring", voiceMailRing);
    }

    /**
     * @return the shakeState
     */
    public Integer getShakeState() {
        // The default here is 0, unlike the ring settings, which default to 1.
        if (null == shakeState) {
            shakeState = (Integer)UserCfgDao.query("shakestate");
        }
        if (null == shakeState) {
            shakeState = 0;
        }
        return shakeState;
    }

    /**
     * @param s
     *            the shakeState to set
     */
    public void setShakeState(Integer s) {
        shakeState = s;
        UserCfgDao.modifyRecord("shakestate", shakeState);
    }

    /**
     * @return the showLocalCallPrompt
     */
    public Integer getShowLocalCallPrompt() {
        if (null == showLocalCallPrompt) {
            showLocalCallPrompt = (Integer)UserCfgDao.query("islocalcallprompt");
        }
        if (null == showLocalCallPrompt) {
            showLocalCallPrompt = 1;
        }
        return showLocalCallPrompt;
    }

    /**
     * @param s
     *            the showLocalCallPrompt to set
     */
    public void setShowLocalCallPrompt(Integer s) {
        showLocalCallPrompt = s;
        UserCfgDao.modifyRecord("islocalcallprompt", showLocalCallPrompt);
    }

    /**
     * @return the showCtdCallPrompt
     */
    public Integer getShowCtdCallPrompt() {
        if (null == showCtdCallPrompt) {
            showCtdCallPrompt = (Integer)UserCfgDao.query("isctdprompt");
        }
        if (null == showCtdCallPrompt) {
            showCtdCallPrompt = 1;
        }
        return showCtdCallPrompt;
    }

    /**
     * @param ctdPrompt
     *            the ctdPrompt to set
     */
    public void setShowCtdCallPrompt(Integer ctdPrompt) {
        showCtdCallPrompt = ctdPrompt;
        UserCfgDao.modifyRecord("isctdprompt", showCtdCallPrompt);
    }

    /**
     * @return the showEspaceOffline
     */
    public Integer getShowEspaceOffline() {
        if (null == showEspaceOffline) {
            showEspaceOffline = (Integer)UserCfgDao.query("isshowoffline");
        }
        if (null == showEspaceOffline) {
            showEspaceOffline = 1;
        }
        return showEspaceOffline;
    }

    /**
     * @return whether showEspaceOffline is shown or not
     *
     */
    public boolean isOnlyShowOnline() {
        // True only when the show-offline setting is not 1 and the real power mode is 0. For
        // example, show-offline 0 with power mode 1 gives false, and show-offline 0 with power
        // mode 0 gives true.
        if (1 == getShowEspaceOffline() || getRealPowerModer() != 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * @param showOnlineOnly
     *            the showEspaceOffline to set
     */
    public void setShowEspaceOffline(Integer showOnlineOnly) {
        showEspaceOffline = showOnlineOnly;
        UserCfgDao.modifyRecord("isshowoffline", showOnlineOnly);
    }

    /**
     * @return the autoSetCallState
     */
    public Integer getAutoSetCallState() {
        if (null == autoSetCallState) {
            autoSetCallState = (Integer)UserCfgDao.query("isautosetcallstate");
        }
        if (null == autoSetCallState) {
            // The default is 0, so auto-setting the call state is off until it is stored as
            // another value.
            autoSetCallState = 0;
        }
        return autoSetCallState;
    }

    /**
     * @param a
     *            the autoSetCallState to set
     */
    public void setAutoSetCallState(Integer a) {
        autoSetCallState = a;
        UserCfgDao.modifyRecord("isautosetcallstate", autoSetCallState);
    }

    /**
     * @return the showAllLocalContact
     */
    public Integer getShowAllLocalContact() {
        if (null == showAllLocalContact) {
            showAllLocalContact = (Integer)UserCfgDao.query("isshowalllocalcontact");
        }
        if (null == showAllLocalContact) {
            // The default is 0, so isShowAllLocalContact is false until a 1 is stored.
            showAllLocalContact = 0;
        }
        return showAllLocalContact;
    }

    public boolean isShowAllLocalContact() {
        return 1 == getShowAllLocalContact();
    }

    /**
     * @param s
     *            the showAllLocalContact to set
     */
    public void setShowAllLocalContact(Integer s) {
        showAllLocalContact = s;
        UserCfgDao.modifyRecord("isshowalllocalcontact", showAllLocalContact);
    }

    public void setMatchMobile(Integer m) {
        matchMobile = m;
        UserCfgDao.modifyRecord("ismatchmobile", matchMobile);
    }

    public boolean isLocalMatch() {
        return 1 == getMatchMobile();
    }

    public Integer getMatchMobile() {
        if (null == matchMobile) {
            matchMobile = (Integer)UserCfgDao.query("ismatchmobile");
        }
        if (null == matchMobile) {
            matchMobile = 0;
        }
        return matchMobile;
    }

    /**
     * Keeps the last status passed to setStatus as a fallback for when StatusManager has no entry
     * for the current account. An entry in StatusManager always takes precedence over this field.
     */
    private static class HandleUadp {
        private Integer status;

        /**
         * When not logging out, this updates the current account's StatusData in StatusManager,
         * creating one with client type 1 if it is missing. The local status field is updated in
         * both cases, so getStatus still has a value after logout leaves StatusManager untouched.
         */
        public void setStatus(int sta, boolean isLogOut) {
            if (!isLogOut) {
                StatusData data = StatusManager.getInstance().getStatusByAccount(CommonVariables.getIns().getUserAccount());
                if (null != data) {
                    data.setShow(sta);
                } else {
                    data = new StatusData();
                    data.setShow(sta);
                    data.setClientType(1);
                    StatusManager.getInstance().addStatus(CommonVariables.getIns().getUserAccount(), data);
                }
            }
            status = sta;
        }

        public Integer getStatus() {
            String account = CommonVariables.getIns().getUserAccount();
            // Looks up the current account each time, so a change of account is picked up without
            // reset.
            return getStatus(StatusManager.getInstance().getStatusByAccount(account));
        }

        public Integer getStatus(StatusData data) {
            // 10 is the starting value when there is neither a StatusData nor a cached status, and
            // the check below turns it into 4. For example, no data and no status gives 4, data
            // showing 10 gives 4, and data showing 2 gives 2.
            int myStatus = 10;
            if (null != data) {
                myStatus = data.getShow();
            } else if (null != status) {
                myStatus = status;
            }
            // 将offline转换成unConnected
            if (myStatus == 10) {
                myStatus = 4;
            }
            return myStatus;
        }
        public String getSelfCallNumber () {
            // The user's own contact is used directly, with no null check on the result of
            // getMyContact.
            PersonalContact self = ContactLogic.getIns().getMyContact();
            List<String> numbers = new ArrayList<String>();
            numbers.add(self.getMobile());
            // The binder number is a candidate only when the contact is set to show it. Otherwise
            // a null holds its place and the loop skips it.
            numbers.add(self.isShowBindNum() ? self.getBinderNumber() : null);
            numbers.add(self.getMobile2());
            numbers.add(self.getSoftClientExtPhone());
            numbers.add(self.getSp1());
            numbers.add(self.getSp2());
            numbers.add(self.getSp3());
            numbers.add(self.getSp4());
            numbers.add(self.getSp5());
            numbers.add(self.getSp6());
            // VoIP-1-6
            numbers.add(self.getVoipNumber());
            numbers.add(self.getVoipNumber2());
            numbers.add(self.getVoipNumber3());
            numbers.add(self.getVoipNumber4());
            numbers.add(self.getVoipNumber5());
            numbers.add(self.getVoipNumber6());
            // Other_phone
            numbers.add(self.getOtherPhone());
            numbers.add(self.getOtherPhone2());
            // Returns the first non-empty entry in insertion order, so mobile beats the binder
            // number, which beats mobile2, and so on down to the other phones. When all entries
            // are null or empty, the result is the empty string.
            for (String number : numbers) {
                if (TextUtils.isEmpty(number)) {
                    continue;
                }
                Logger.debug("eSpaceService", number);
                return number;
            }
            return BLANK_SEQ;
        }
    }

    /**
     * Each SelfData has its own helper, and its cached status is not shared between instances.
     */
    HandleUadp handleUadp = new HandleUadp();

    public Integer getStatus() {
        return handleUadp.getStatus();
    }

    public Integer getStatus(StatusData data) {
        return handleUadp.getStatus(data);
    }

    /**
     * Is uninterruptable status
     *
     * @return
     */
    public boolean isUninterruptable() {
        // Status 2 counts as uninterruptable. The check goes through getStatus, so a StatusManager
        // entry for the account wins over the cached value.
        return 2 == getStatus();
    }

    /**
     * @param sta
     *            the status to set
     */
    public void setStatus(int sta, boolean isLogOut) {
        handleUadp.setStatus(sta, isLogOut);
    }

    /**
     * Unlike most settings, the sync mode is stored in LoginShare rather than in AccountShare or
     * UserCfgDao.
     */
    public Integer getSyncmode() {
        if (null == syncmode) {
            syncmode = LoginShare.getIns().getSyncmode();
        }
        return syncmode;
    }

    public void setSyncmode(Integer mode) {
        syncmode = mode;
        LoginShare.getIns().setSyncmode(syncmode);
    }

    /**
     * A pass-through with no caching: every call reads AccountShare.
     */
    public int getGuidePagesVerison() {
        return AccountShare.getIns().getGuidepagesVersion();
    }

    public void setGuidePagesVerison(int showGuidePagesVersion) {
        AccountShare.getIns().setGuidepagesVersion(showGuidePagesVersion);
    }

    public long getLastShowMyBonusTime() {
        return AccountShare.getIns().getLastShowMyBonusTime();
    }

    public void setLastShowMyBonusTime(long lastShowMyBonusTime) {
        AccountShare.getIns().setLastShowMyBonusTime(lastShowMyBonusTime);
    }

    /**
     * first time to login account,show privacy statement page
     * @return
     */
    public boolean showPrivacyStatement() {
        // The stored flag is consulted only when the package configuration turns the privacy
        // statement on. Otherwise this is false whatever was stored.
        if(PackageConfiguration.showPrivacyStatement()){
            return AccountShare.getIns().getShowPrivacyStatement();
        }
        return false;
    }
    
    /**
     * set whether to show privacy statement page
     * @param flag
     */
    public void setShowPrivacyStatement(boolean flag) {
        AccountShare.getIns().setShowPrivacyStatement(flag);
    }

    public String getNotificationRing() {
        // No fallback default: an empty stored value leads to a fresh AccountShare read on every
        // call. getVersion and getSvnAccount behave the same way.
        if (TextUtils.isEmpty(notificationRing)) {
            notificationRing = AccountShare.getIns().getNotificationRing();
        }
        return notificationRing;
    }

    public void setNotificationRing(String n) {
        notificationRing = n;
        AccountShare.getIns().setNotificationRing(notificationRing);
    }

    public String getVersion() {
        if (TextUtils.isEmpty(version)) {
            version = AccountShare.getIns().getVersion();
        }
        return version;
    }

    public void setVersion(String v) {
        version = v;
        AccountShare.getIns().setVersion(version);
    }

    public Boolean isLogFeedBack() {
        // When package configuration is enabled, its log setting wins, and the cached logFeedBack
        // is neither read nor filled.
        if (PackageConfiguration.enableConfiguration()) {
            return PackageConfiguration.isOpenLog();
        }
        if (null == logFeedBack) {
            logFeedBack = AccountShare.getIns().isLogFeedBack();
        }
        return logFeedBack;
    }

    /**
     * Resets the cache so the next isLogFeedBack reads AccountShare again, unless package
     * configuration overrides it.
     */
    public void clearLogFeedBackCache() {
        logFeedBack = null;
    }

    public void setLogFeedBack(Boolean l) {
        logFeedBack = l;
        AccountShare.getIns().setLogFeedBack(logFeedBack);
    }

    public boolean isConnect() {
        synchronized (conLock) {
            return connect;
        }
    }

    public void setConnect(boolean c) {
        synchronized (conLock) {
            connect = c;
        }
    }

    public boolean isVoIPSwitchFlag() {
        if (null == voIPSwitchFlag) {
            // Keyed by the lower-cased user account. The account is looked up only on the first
            // load, so a later account change is not seen until setVoIPSwitchFlag runs.
            String account = CommonVariables.getIns().getLowerUserAccount();
            voIPSwitchFlag = AccountShare.getIns().isVoIPSwitchFlag(account);
        }
        return voIPSwitchFlag;
    }

    public void setVoIPSwitchFlag(Boolean voIPSwitchFlag) {
        this.voIPSwitchFlag = voIPSwitchFlag;
        final String account = CommonVariables.getIns().getLowerUserAccount();
        AccountShare.getIns().setVoIPSwitchFlag(account, voIPSwitchFlag);
    }

    public int getPowerMode() {
        return getPowerMode(null);
    }

    /**
     * The account argument matters only on the first load. Once powerMode is cached, later calls
     * return it whatever account is passed.
     */
    public int getPowerMode(String account) {
        if (TextUtils.isEmpty(account)) {
            account = AccountShare.getIns().getLowerLoginUser();
        }
        if (null == powerMode) {
            // When there is no stored mode, the default is 1 if the device is in battery-save mode
            // and 0 otherwise.
            int defaultMode = CommonVariables.getIns().isBatterySave() ? 1 : 0;
            powerMode = AccountShare.getIns().getPowerMode(account, defaultMode);
        }
        return powerMode;
    }

    public void setPowerMode(int mode) {
        powerMode = mode;
        // The store call takes no account, unlike the read in getPowerMode, which is keyed by
        // account.
        AccountShare.getIns().setPowerMode(mode);
    }

    public void setUseUCAccount(Boolean useUCAccount) {
        AccountShare.getIns().setUseUCAccount(useUCAccount);
    }

    public Boolean isCrashExit() {
        if (null == crashExit) {
            crashExit = AccountShare.getIns().isCrashExit();
        }
        return crashExit;
    }

    public Boolean isUseUCAccount() {
        return false;
    }

    /**
     * Set crash exit or not
     *
     * @param c
     */
    public void setCrashExit(Boolean c) {
        crashExit = c;
        AccountShare.getIns().setCrashExit(crashExit);
    }

    public String[] getCallRingtone() {
        if (null == callRingtone) {
            String account = CommonVariables.getIns().getLowerUserAccount();
            callRingtone = AccountShare.getIns().getCallRingtone(account);
        }
        // Returns a copy, so changes by the caller do not reach the cache. The msg, notice and
        // mailbox ringtone getters work the same way.
        return callRingtone.clone();
    }

    public void setCallRingtone(String[] toneInfo) {
        final String account = CommonVariables.getIns().getLowerUserAccount();
        // A null argument clears the cache so the next getter reloads from AccountShare. Otherwise
        // the cache keeps its own copy while the caller's array goes to the store.
        callRingtone = toneInfo == null ? null : toneInfo.clone();
        AccountShare.getIns().setCallRingtone(account, toneInfo);
    }

    public String[] getMsgRingtone() {
        if (null == msgRingtone) {
            String account = CommonVariables.getIns().getLowerUserAccount();
            msgRingtone = AccountShare.getIns().getMsgRingtone(account);
        }
        return msgRingtone.clone();
    }

    public void setMsgRingtone(String[] toneInfo) {
        final String account = CommonVariables.getIns().getLowerUserAccount();
        msgRingtone = toneInfo == null ? null : toneInfo.clone();
        AccountShare.getIns().setMsgRingtone(account, toneInfo);
    }

    public String[] getNoticeRingtone() {
        if (null == noticeRingtone) {
            String account = CommonVariables.getIns().getLowerUserAccount();
            noticeRingtone = AccountShare.getIns().getNoticeRingtone(account);
        }
        return noticeRingtone.clone();
    }

    public void setNoticeRingtone(String[] toneInfo) {
        final String account = CommonVariables.getIns().getLowerUserAccount();
        noticeRingtone = toneInfo == null ? null : toneInfo.clone();
        AccountShare.getIns().setNoticeRingtone(account, toneInfo);
    }

    public String[] getMailboxRingtone() {
        if (null == mailboxRingtone) {
            String account = CommonVariables.getIns().getLowerUserAccount();
            mailboxRingtone = AccountShare.getIns().getMailboxRingtone(account);
        }
        return mailboxRingtone.clone();
    }

    public void setMailboxRingtone(String[] toneInfo) {
        final String account = CommonVariables.getIns().getLowerUserAccount();
        mailboxRingtone = toneInfo == null ? null : toneInfo.clone();
        AccountShare.getIns().setMailboxRingtone(account, toneInfo);
    }

    public void setAutoAnswerTime(long autoAnswerTime) {
        this.autoAnswerTime = autoAnswerTime;
        UserCfgDao.modifyRecord("autoAcceptTime", autoAnswerTime);
    }

    public long getAutoAnswerTime() {
        // The value is stored as an Integer and widened to long here. A missing record gives 1,
        // which is kept in memory but not stored.
        if (autoAnswerTime == -1) {
            Object o = UserCfgDao.query("autoAcceptTime");
            if (o != null) {
                autoAnswerTime = ((Integer) o).intValue();
            } else {
                autoAnswerTime = 1;
            }
        }
        return autoAnswerTime;
    }

    public boolean isAutoAnswer() {
        if (autoAnswer == null) {
            Integer o = (Integer) UserCfgDao.query("bAutoAccept");
            // Only a stored 1 means enabled, and a missing record reads as false.
            autoAnswer = o == null ? false : o.intValue() == 1;
        }
        return autoAnswer;
    }

    public void setAutoAnswer(boolean autoAnswer) {
        this.autoAnswer = autoAnswer;
        UserCfgDao.modifyRecord("bAutoAccept", autoAnswer ? 1 : 0);
    }

    public boolean isSetCountryCode() {
        if (setCountryCode == null) {
            Integer o = (Integer) UserCfgDao.query("issetcountrycode");
            // This setting uses 2 for true and 0 for false, so a stored 1 reads as false.
            setCountryCode = o == null ? false : o.intValue() == 2;
        }
        return setCountryCode;
    }

    public void setSetCountryCode(boolean setCountryCode) {
        this.setCountryCode = setCountryCode;
        UserCfgDao.modifyRecord("issetcountrycode", setCountryCode ? 2 : 0);
    }

    public Integer getImFontSize() {
        // The font size is used as an index into the im_font_size resource array. The default of 1
        // picks the second entry, and a stored index outside the array throws
        // ArrayIndexOutOfBoundsException.
        return LocContext.getResources().getIntArray(R.array.im_font_size)[getFontSize()];
    }

    public Integer getFontSize() {
        if (fontSize == null) {
            Integer o = (Integer) UserCfgDao.query("imfont");
            // A missing record gives 1, kept in memory only.
            fontSize = o != null ? o.intValue() : 1;
        }
        return fontSize;
    }

    public void setFontSize(int size) {
        this.fontSize = size;
        UserCfgDao.modifyRecord("imfont", size);
    }

    public String getSyncTimeLast() {
        // No default: when there is no record, this stays null and the store is queried again on
        // every call.
        if (syncTimeLast == null) {
            syncTimeLast = (String) UserCfgDao.query("publicaccounttimestamp");
        }
        return syncTimeLast;
    }

    public void setSyncTimeLast(String syncTimeCur) {
        this.syncTimeLast = syncTimeCur;
        UserCfgDao.modifyRecord("publicaccounttimestamp", syncTimeCur);
    }

    /**
     * @return the realPowerModer
     */
    public Integer getRealPowerModer() {
        // Uses the same store and default rule as getPowerMode, but always with the current login
        // user, and it keeps its own cached value.
        String account = AccountShare.getIns().getLowerLoginUser();
        if (null == realPowerModer) {
            int defaultMode = CommonVariables.getIns().isBatterySave() ? 1 : 0;
            realPowerModer = AccountShare.getIns().getPowerMode(account, defaultMode);
        }
        return realPowerModer;
    }

    /**
     * @param realPowerModer
     *            the realPowerModer to set
     */
    public void setRealPowerModer(Integer realPowerModer) {
        // Memory only. The stored power mode is not changed, so a new SelfData reads the old value
        // again.
        this.realPowerModer = realPowerModer;
    }

    public boolean isSvnInit() {
        return isSvnInit;
    }

    public void setSvnInit(boolean isSvnInit) {
        this.isSvnInit = isSvnInit;
    }

    public boolean isSvnSupport() {
        return isSvnSupport;
    }
    public void setSvnSupport(boolean isSvnSupport) {
        this.isSvnSupport = isSvnSupport;
    }

    public boolean isSvnLoad() {
        return isSvnLoad;
    }
    public void setSvnLoad(boolean isSvnLoad) {
        this.isSvnLoad = isSvnLoad;
    }

    public boolean isDownTlsSuc() {
        return downTlsSuc;
    }

    public void setDownTlsSuc(boolean downTlsSuc) {
        this.downTlsSuc = downTlsSuc;
    }

    public boolean isSupportFragment() {
        if (supportFragment == null) {
            supportFragment = AccountShare.getIns().isSupportFragment();
        }
        return supportFragment;
    }

    public void setSupportFragment(boolean supportFragment) {
        this.supportFragment = supportFragment;
        AccountShare.getIns().setSupportFragment(supportFragment);
    }

    public String getServerUrl() {
        // When neither the cache nor AccountShare has a value, the resource default is cached in
        // memory but not written back. The port and SVN address getters behave the same way.
        if (TextUtils.isEmpty(serverUrl)) {
            serverUrl = AccountShare.getIns().getServerUrl();
        }
        if (TextUtils.isEmpty(serverUrl)) {
            serverUrl = LocContext.getString(R.string.login_default_address);
        }
        return serverUrl;
    }

    public void setServerUrl(String u) {
        serverUrl = u;
        AccountShare.getIns().setServerUrl(serverUrl);
    }

    public String getServerPort() {
        if (TextUtils.isEmpty(serverPort)) {
            serverPort = AccountShare.getIns().getServerPort();
        }
        if (TextUtils.isEmpty(serverPort)) {
            serverPort = LocContext.getString(R.string.login_default_port);
        }
        return serverPort;
    }

    public void setServerPort(String p) {
        serverPort = p;
        AccountShare.getIns().setServerPort(serverPort);
    }

    public void setSvnIp(String ip) {
        svnIp = ip;
        AccountShare.getIns().setSvnIp(svnIp);
    }

    public String getSvnIp() {
        if (TextUtils.isEmpty(svnIp)) {
            svnIp = AccountShare.getIns().getSvnIp();
        }
        if (TextUtils.isEmpty(svnIp)) {
            svnIp = LocContext.getString(R.string.login_default_svn_address);
        }
        return svnIp;
    }

    public void setSvnPort(String p) {
        svnPort = p;
        AccountShare.getIns().setSvnPort(svnPort);
    }

    public String getSvnPort() {
        if (TextUtils.isEmpty(svnPort)) {
            svnPort = AccountShare.getIns().getSvnPort();
        }
        if (TextUtils.isEmpty(svnPort)) {
            svnPort = LocContext.getString(R.string.login_default_svn_port);
        }
        return svnPort;
    }

    public String getSvnAccount() {
        if (TextUtils.isEmpty(svnAccount)) {
            svnAccount = AccountShare.getIns().getSvnAccount();
        }
        return svnAccount;
    }

    public void setSvnAccount(String sa) {
        svnAccount = sa;
        AccountShare.getIns().setSvnAccount(svnAccount);
    }

    public void setSvnFlag(boolean s) {
        svnFlag = s;
        AccountShare.getIns().setSvnFlag(svnFlag);
    }

    public Boolean isSvnFlag() {
        if (null == svnFlag) {
            svnFlag = AccountShare.getIns().isSvnFlag();
        }
        // When AccountShare has no stored flag, the use_anyoffice_svn resource decides: true only
        // if it equals "1".
        if (null == svnFlag) {
            svnFlag = "1".equals(LocContext.getString(R.string.use_anyoffice_svn));
        }
        return svnFlag;
    }

    public boolean isUseAnyofficeSso() {
        // Held as the string "1" or "0", with empty meaning unset. The resource default applies
        // only when both the cache and AccountShare are empty.
        if (TextUtils.isEmpty(bUseAnyofficeSso)) {
            bUseAnyofficeSso = AccountShare.getIns().getIsUseAnyofficeSso();
        }
        if (TextUtils.isEmpty(bUseAnyofficeSso)) {
            bUseAnyofficeSso = LocContext.getString(R.string.use_anyoffice_sso);
        }
        return bUseAnyofficeSso.equals("1");
    }

    public void clearAnyofficeSso() {
        // Setting the field back to empty makes the next isUseAnyofficeSso fall through to
        // AccountShare and then to the resource default. The stored SSO ticket is cleared as well.
        bUseAnyofficeSso = "";
        AccountShare.getIns().setUseAnyofficeSso("");
        AccountShare.getIns().setAnyofficeSsoTicket("");
    }

    public void setUseAnyofficeSso(boolean enableSso) {
        bUseAnyofficeSso = enableSso ? "1" : "0";
        AccountShare.getIns().setUseAnyofficeSso(bUseAnyofficeSso);
    }


    public boolean isShowServerSettings() {
        // Read from resources on every call, with no cache and no stored override.
        return "1".equals(LocContext.getString(R.string.show_server_setting));
    }
}
