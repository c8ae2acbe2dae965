/*
 * Keeps the signed-in user's profile fields and a sync mode in one preferences store, and keeps
 * the latest login acknowledgement in a second file opened by other(Context). The profile
 * accessors are plain key reads and writes with empty-string defaults, written synchronously with
 * commit. The login acknowledgement is serialised to XML, encrypted with DataEncryption and
 * written asynchronously. Reading reverses those steps and yields null when the value is missing
 * or does not parse. getOtherPreferences and the acknowledgement methods need other(Context) to
 * have run first.
 */
package com.huawei.espace.sharedprefer;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.ecs.mip.msg.LoginAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.security.DataEncryption;

/**
 * 登陆保存
 *
 */
public class LoginShare extends AbsShare {

    private static final String USER_POWER = "share_common";

    private static final String SYNCMODE = "syncmode";

    private static final String MOBILE = "mobile";

    private static final String PHONE = "phone";

    private static final String ADDRESS = "address";

    private static final String SEX = "sex";

    private static final String SIGNATURE = "signature";

    private static final String FAX = "fax";

    private static final String POST = "post";

    private static final int SYNCMODE_INIT = 2;

    /**
     * Created lazily by getIns on first use.
     */
    private static LoginShare ins;

    /**
     * LoginShare实例
     *
     * @return LoginShare
     */
    public static LoginShare getIns() {
        if (null == ins) {
            ins = new LoginShare();
        }
        return ins;
    }

    @Override
    String getKey() {
        return USER_POWER;
    }

    /**
     * 清空
     */
    public void clearLoginShare() {
        // Clears only the store behind getPreferences; nPreferences is a separate object and keeps
        // the saved login acknowledgement.
        getPreferences().edit().clear().commit();
    }

    /**
     * 获取同步模式
     *
     * @return int
     */
    public int getSyncmode() {
        // Returns SYNCMODE_INIT (2) until setSyncmode has stored a value.
        return getPreferences().getInt(SYNCMODE, SYNCMODE_INIT);
    }

    /**
     * 设置同步模式
     *
     * @param syncmode int
     */
    public void setSyncmode(int syncmode) {
        getPreferences().edit().putInt(SYNCMODE, syncmode).commit();
    }

    /**
     * 获取手机号
     * @return
     */
    public String getMobile() {
        return getPreferences().getString(MOBILE, "");
    }

    /**
     * 设置手机号
     * @param mobile
     */
    public void setMobile(String mobile) {
        getPreferences().edit().putString(MOBILE, mobile).commit();
    }

    /**
     * 获取固话
     * @return
     */
    public String getPhone() {
        return getPreferences().getString(PHONE, "");
    }

    /**
     * 设置固话
     * @param phone
     */
    public void setPhone(String phone) {
        getPreferences().edit().putString(PHONE, phone).commit();
    }

    /**
     * 设置地址
     * @param address
     */
    public void setAddress(String address) {
        getPreferences().edit().putString(ADDRESS, address).commit();
    }

    /**
     * 获取地址
     * @return
     */
    public String getAddress() {
        return getPreferences().getString(ADDRESS, "");
    }

    /**
     * 设置性别
     * @param sex
     */
    public void setSex(String sex) {
        getPreferences().edit().putString(SEX, sex).commit();
    }

    /**
     * 获取性别
     * @return
     */
    public String getSex() {
        return getPreferences().getString(SEX, "");
    }

    /**
     * 获取签名
     * @return
     */
    public String getSignature() {
        return getPreferences().getString(SIGNATURE, "");
    }

    /**
     * 设置签名
     * @param sig
     */
    public void setSignature(String sig) {
        getPreferences().edit().putString(SIGNATURE, sig).commit();
    }

    /**
     * 获取传真
     * @return
     */
    public String getFax() {
        return getPreferences().getString(FAX, "");
    }

    /**
     * 设置传真
     * @param fax
     */
    public void setFax(String fax) {
        getPreferences().edit().putString(FAX, fax).commit();
    }

    /**
     * 获取职务
     * @return
     */
    public String getPost() {
        return getPreferences().getString(POST, "");
    }

    /**
     * 设置职务
     * @param post
     */
    public void setPost(String post) {
        getPreferences().edit().putString(POST, post).commit();
    }


    /**
     * Name of the second preferences file opened in other(Context), where the login
     * acknowledgement is kept.
     */
    String nName = "$_eSpaceCfg";

    SharedPreferences nPreferences;

    @Override
    void other(Context context){
        // MODE_PRIVATE limits the file to this app; until this runs nPreferences is null, so
        // getOtherPreferences returns null and getLoginAck and saveLoginAck throw
        // NullPointerException.
        nPreferences = context.getSharedPreferences(nName, Context.MODE_PRIVATE);
    }

    /**
     * 获取偏好设置类
     * @return
     */
    public SharedPreferences getOtherPreferences(){
        return nPreferences;
    }


    /**
     * 获取LoginAck
     * @return
     */
    public LoginAck getLoginAck() {
        // Goes through the singleton rather than this, which is the same object whenever callers
        // obtain LoginShare through getIns.
        SharedPreferences pref = LoginShare.getIns().getOtherPreferences();
        String ackXml = pref.getString("loginAck", null);
        // A missing key yields the null default and an empty stored string is treated the same
        // way, so both return null.
        if (TextUtils.isEmpty(ackXml)) {
            Logger.info("eSpaceService", "ackXml is null!");
            return null;
        }

        LoginAck ack = new LoginAck();
        // The stored text is decrypted first and then parsed; when fromXml reports failure, null
        // is returned instead of the ack.
        if (ack.fromXml(DataEncryption.unEncryptWithSerialNum(ackXml))) {
            return ack;
        } else {
            return null;
        }
    }

    /**
     * 保存LoginAck
     * @param ack LoginAck
     */
    public void saveLoginAck(LoginAck ack) {
        // 密码清除后存储
        clearPassword(ack);

        // Clearing has to happen before toXml so that the pin never reaches the encrypted text.
        SharedPreferences pref = LoginShare.getIns().getOtherPreferences();
        String ackJsonEncrytp = DataEncryption.encryptWithSerialNum(ack.toXml());

        // apply returns at once and writes to disk in the background; a getLoginAck right
        // afterwards already sees the new value in memory.
        pref.edit().putString("loginAck", ackJsonEncrytp).apply();
    }

    /**
     * Blanks the pin in place rather than on a copy, so the caller's LoginAck object loses it too.
     */
    private void clearPassword(LoginAck ack) {
        ack.setVoippin("");
    }
}
