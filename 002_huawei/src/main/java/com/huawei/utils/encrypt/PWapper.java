/*
 * Encrypts and decrypts strings with AES through DataEncryption, using a key built by a native
 * derivation call from a random 32-character string kept in private SharedPreferences. getIns
 * hands out one lazily created instance, and init must run on it before any key is needed, because
 * derivekey_uuid reads and stores the random string through getIns(). The derived key is cached on
 * the instance after its first computation and is shared by encryption and decryption.
 */
package com.huawei.utils.encrypt;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.jni.CommonFuc;
import com.huawei.os.LocSystem;
import com.huawei.utils.StringUtil;
import com.huawei.utils.security.DataEncryption;

import java.nio.charset.Charset;

public class PWapper {
    private static final int CALCULATE_TIMES = 5000;

    private SharedPreferences preferences;

    private static final String LOGIN_UUID = "loginUuid";

    private static final int RANDOM_STRING_LENGTH = 32;

    /**
     * Set on the first getRadomTupDeriveKey call and then reused; an empty string (from a failed
     * derivation) is also non-null, so it is cached too.
     */
    private String tupDerivekey_by_uuid = null;

    private static PWapper ins = null;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static PWapper getIns() {
        if (null == ins) {
            ins = new PWapper();
        }
        return ins;
    }

    public void init(Context context) {
        // Must be called before any encrypt or decrypt call; until then preferences is null and
        // the preference read inside derivekey_uuid throws NullPointerException.
        preferences = context.getSharedPreferences("$_eSpaceCfg_encrypt", Context.MODE_PRIVATE);
    }

    public String encryptWithPbkdf2Key(final String _strPwd) {
        // Null or empty input is returned as is and never triggers key derivation.
        if (TextUtils.isEmpty(_strPwd)) {
            return _strPwd;
        } else {
            return DataEncryption.aesEncrypt(getRadomTupDeriveKey(), _strPwd);
        }
    }

    public String unEncryptWithPbkdf2Key(final String _strEncryptedPwd) {
        if (TextUtils.isEmpty(_strEncryptedPwd)) {
            return _strEncryptedPwd;
        }
        return DataEncryption.aesUnEncrypt(getRadomTupDeriveKey(), _strEncryptedPwd);
    }

    public String getRadomTupDeriveKey() {
        if (null != tupDerivekey_by_uuid) {
            return tupDerivekey_by_uuid;
        }
        byte[] derivekey = derivekey_uuid();
        // The raw derived bytes become a String in the platform default charset; both directions
        // use this same string as the AES key.
        tupDerivekey_by_uuid = new String(derivekey, Charset.defaultCharset());
        return tupDerivekey_by_uuid;
    }

    /**
     * Each pass loads the native libraries, reads or creates the stored random string and asks
     * CommonFuc to derive from it, passing its length, 5000 and 32. A link error is logged and the
     * loop tries again; after all passes fail an empty array is returned.
     */
    private static byte[] derivekey_uuid() {
        byte[] result = null;
        int times = 0;
        // first attempt plus up to three retries
        do {
            try {
                loadTupLibrary();
                String strRandom = getIns().getRandomPString();
                // A new random string is made only when none is stored, and it is saved so later
                // derivations reuse it.
                if (strRandom == null || strRandom.equals("")) {
                    strRandom = StringUtil.getRandomString(RANDOM_STRING_LENGTH);
                    getIns().setRamdomPString(strRandom);
                }
                CommonFuc commonFuc = new CommonFuc();
                result = commonFuc.derivekey(strRandom, strRandom.length(), CALCULATE_TIMES, RANDOM_STRING_LENGTH);
            } catch (UnsatisfiedLinkError ex) {
                Logger.error("eSpaceService", "tupDerivekey: load tup_commonlib.so error " + ex.toString());
            }
        } while ((null == result || result.length == 0) && times++ < 3);
        if (null != result && result.length != 0) {
            return result;
        }
        Logger.error("eSpaceService", "tupDerivekey: tup derive key error");
        return new byte[0];
    }

    private static void loadTupLibrary() {
        // Any library that cannot be loaded throws UnsatisfiedLinkError, which the caller catches
        // and retries.
        LocSystem.loadLibrary("securec");
        LocSystem.loadLibrary("ipsi_osal");
        LocSystem.loadLibrary("ipsi_crypto");
        LocSystem.loadLibrary("ipsi_pse");
        LocSystem.loadLibrary("ipsi_ssl");
        LocSystem.loadLibrary("tup_os_adapter");
        LocSystem.loadLibrary("tup_commonlib");
    }

    public void setRamdomPString(String strUuid) {
        // commit writes synchronously, so the string is stored before derivation goes on.
        preferences.edit().putString(LOGIN_UUID, strUuid).commit();
    }

    public String getRandomPString() {
        // Returns an empty string when nothing is stored, which derivekey_uuid treats as missing.
        String result = preferences.getString(LOGIN_UUID, "");
        return result;
    }
}
