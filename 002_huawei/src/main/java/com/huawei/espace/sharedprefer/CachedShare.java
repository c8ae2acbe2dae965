/*
 * Stores per-account values in the preferences supplied by AbsShare: three social circle counters,
 * three string timestamps, a long chat-record timestamp and the last language, plus one number
 * list that belongs to no account. Each per-account key is a fixed prefix followed by the account
 * name. The account name is lower-cased with the default locale for every key except the language
 * key, so one preferences file holds entries for many accounts side by side. Setters write
 * synchronously with commit and do nothing for an empty account. Getters return a default (0,
 * FIRSTLOGINTIME or an empty string) when the account is empty or the key is absent.
 */
package com.huawei.espace.sharedprefer;

import android.text.TextUtils;

import java.util.Locale;

/**
 * 登陆缓存
 *
 */
public final class CachedShare extends AbsShare {
    private static final String CACHED_LOGIN_SHARE = "cached_login_share";

    private static final String LAST_LANGUAGE = "last_language";

    /**
     * Created eagerly through the private constructor, so getIns always returns this single
     * instance.
     */
    private static CachedShare ins = new CachedShare();

    //时间
    public static final String FIRSTLOGINTIME = "00000000000000";

    /**
     * Equals the 0 that the circle getters return for an empty account or a missing key.
     */
    public static final int CIRCLE_PEOPLE_EMPTY = 0;

    private static final String TIMESTAMP = "timestamp";

    private static final String CONFIG_TIMESTAMP = "config_timestamp";

    private static final String CIRCLE_TIMESTAMP = "circle_timestamp";

    private static final String RECENT_CHAT_RECORD_TIMESTAMP = "recent_chat_record_timestamp";

    // 朋友圈相关
    public static final String PEOPLE_NUMBER = "people_number";
    public static final String PEOPLE_RANKING = "people_ranking";
    public static final String PEOPLE_SURPASS = "people_surpass";

    //mediax
    private static final String MEDIAX_NUMBER = "mediax_number_list";

    private CachedShare(){}

    /**
     * @return CachedShare
     */
    public static CachedShare getIns() {
        return ins;
    }


    @Override
    String getKey() {
        // Fixed identifier for this store, returned as the AbsShare key.
        return CACHED_LOGIN_SHARE;
    }


    /**
     * 获取朋友圈人数
     * @return 朋友圈人数
     */
    public int getCirclePeopleNumber(String loginUser) {
        if (TextUtils.isEmpty(loginUser)) {
            return 0;
        }
        String key = PEOPLE_NUMBER + loginUser.toLowerCase(Locale.getDefault());
        return getPreferences().getInt(key, 0);
    }

    /**
     * 获取排名
     * @return 排名
     */
    public int getCirclePeopleRanking(String loginUser) {
        if (TextUtils.isEmpty(loginUser)) {
            return 0;
        }
        String key = PEOPLE_RANKING + loginUser.toLowerCase(Locale.getDefault());
        return getPreferences().getInt(key, 0);
    }

    /**
     * 获取超越用户百分比
     * @return 超越用户百分比
     */
    public int getCirclePeopleSurpass(String loginUser) {
        if (TextUtils.isEmpty(loginUser)) {
            return 0;
        }
        String key = PEOPLE_SURPASS + loginUser.toLowerCase(Locale.getDefault());
        return getPreferences().getInt(key, 0);
    }

    /**
     * 设置MIP主动通知时间戳
     * @param timestamp MIP通知时间戳
     */
    public void setTimestamp(String timestamp, String loginUser){
        if (TextUtils.isEmpty(loginUser)) {
            return;
        }
        String key = TIMESTAMP + loginUser.toLowerCase(Locale.getDefault());
        // commit writes to disk before returning, which blocks the caller; its boolean success
        // result is not checked.
        getPreferences().edit().putString(key, timestamp).commit();
    }

    /**
     * 获取MIP主动通知时间戳
     * @return MIP通知时间戳
     */
    public String getTimestamp(String loginUser){
        if (TextUtils.isEmpty(loginUser)) {
            // An empty account yields the same fallback as a key that was never stored, so callers
            // cannot tell the two apart.
            return FIRSTLOGINTIME;
        }

        String key = TIMESTAMP + loginUser.toLowerCase(Locale.getDefault());
        return getPreferences().getString(key, FIRSTLOGINTIME);
    }

    /**
     * 设置配置的时间戳
     * @param timestamp
     * @param loginUser
     */
    public void setConfigTimestamp(String timestamp, String loginUser){
        if (TextUtils.isEmpty(loginUser)) {
            return;
        }
        String key = CONFIG_TIMESTAMP + loginUser.toLowerCase(Locale.getDefault());
        getPreferences().edit().putString(key, timestamp).commit();
    }

    /**
     * 获取配置时间戳
     * @param loginUser
     * @return
     */
    public String getConfigTimestamp(String loginUser){
        if (TextUtils.isEmpty(loginUser)) {
            return FIRSTLOGINTIME;
        }

        String key = CONFIG_TIMESTAMP + loginUser.toLowerCase(Locale.getDefault());
        return getPreferences().getString(key, FIRSTLOGINTIME);
    }

    /**
     * 设置朋友圈时间戳
     * @param timestamp
     * @param loginUser
     */
    public void setCircleTimestamp(String timestamp, String loginUser){
        if (TextUtils.isEmpty(loginUser)) {
            return;
        }
        String key = CIRCLE_TIMESTAMP + loginUser.toLowerCase(Locale.getDefault());
        getPreferences().edit().putString(key, timestamp).commit();
    }

    /**
     * 获取朋友圈时间戳
     * @param loginUser
     * @return
     */
    public String getCircleTimestamp(String loginUser){
        if (TextUtils.isEmpty(loginUser)) {
            return FIRSTLOGINTIME;
        }

        String key = CIRCLE_TIMESTAMP + loginUser.toLowerCase(Locale.getDefault());
        return getPreferences().getString(key, FIRSTLOGINTIME);
    }

    /**
     * 设置recent聊天记录查询时间戳
     * @param timestamp
     * @param loginUser
     */
    public void setRecentChatRecordTimestamp(long timestamp, String loginUser){
        if (TextUtils.isEmpty(loginUser)) {
            return;
        }
        String key = RECENT_CHAT_RECORD_TIMESTAMP + loginUser.toLowerCase(Locale.getDefault());
        // Stored as a long, unlike the other timestamps, so it must be read with getLong; reading
        // this key with getString throws ClassCastException.
        getPreferences().edit().putLong(key, timestamp).commit();
    }

    /**
     * 获取recent聊天记录查询时间戳
     * @param loginUser
     * @return
     */
    public long getRecentChatRecordTimestamp(String loginUser){
        if (TextUtils.isEmpty(loginUser)) {
            // 0 is returned both for an empty account and for an account with no stored value.
            return 0;
        }

        String key = RECENT_CHAT_RECORD_TIMESTAMP + loginUser.toLowerCase(Locale.getDefault());
        return getPreferences().getLong(key, 0);
    }

    /**
     * 设置Mediax号码列表
     * @param number
     */
    public void setMediaxNumber(String number) {
        // Not keyed by account, so every account on this device shares one number list until it is
        // overwritten or clear runs.
        getPreferences().edit().putString(MEDIAX_NUMBER, number).commit();
    }

    /**
     * 获取Mediax号码列表
     * @return 号码列表
     */
    public String getMediaxNumber() {
        return getPreferences().getString(MEDIAX_NUMBER, "");
    }

    /**
     * 清除所有缓存
     */
    public void clear(){
        // Removes every entry in this store at once, for all accounts, including the number list
        // and the language entries.
        getPreferences().edit().clear().commit();
    }

    /**
     * 获取上次的语言
     * @return 语言
     */
    public String getLastLanguage(String loginUser) {
        // The account is appended without lower-casing here, so "Alice" and "alice" have separate
        // language entries.
        String key = LAST_LANGUAGE + loginUser;
        return getPreferences().getString(key, "");
    }

    /**
     * 设置上次的语言
     *
     * @param lastLanguage 语言
     * @param loginUser 账号
     */
    public void setLastLanguage(String lastLanguage, String loginUser) {
        // Nothing is written for an empty account.
        if (TextUtils.isEmpty(loginUser)) {
            return;
        }

        String key = LAST_LANGUAGE + loginUser;
        getPreferences().edit().putString(key, lastLanguage).commit();
    }
}
