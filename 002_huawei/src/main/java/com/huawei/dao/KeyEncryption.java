/*
 * Picks the string key used for database field encryption. getEncryptType reads the key mode from
 * the user config table once and caches it in a static field. getDBKey then returns either a fixed
 * key or one that the native library derives from a salt. A derived key is cached until resetKey
 * clears both the key and the mode. The random salt is persisted through AccountShare, so later
 * runs derive the same key for as long as the stored salt is kept.
 */
package com.huawei.dao;

import android.text.TextUtils;

import com.huawei.config.info.ConfigInfo;
import com.huawei.dao.impl.UserCfgDao;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.sharedprefer.AccountShare;
import com.huawei.jni.CommonFuc;
import com.huawei.os.LocSystem;
import com.huawei.utils.StringUtil;

import java.nio.charset.Charset;

public class KeyEncryption
{
    // 派生出的数据库加解密key
    private static String tupDerivekey = null;
    
    public enum EncryptType
    {
        UN_SET, STATIC_KEY, DYNAMIC_KEY_AND_STATIC_SALT, DYNAMIC_KEY_AND_SALT
    }
    
    /**
     * UN_SET makes the next getEncryptType call read the mode from the database again.
     */
    private static EncryptType aesPasscodeMode = EncryptType.UN_SET;
    
    public static void resetKey()
    {
        aesPasscodeMode = EncryptType.UN_SET;
        tupDerivekey = null;
    }
    
    public static String getDBKey()
    {
        EncryptType dbKeyMode = getEncryptType();
        
        // A cached derived key is reused only while the mode is one of the two dynamic types.
        if ( isDynamicKey(dbKeyMode) && null != tupDerivekey)
        {
            return tupDerivekey;
        }
        else if (dbKeyMode == EncryptType.DYNAMIC_KEY_AND_STATIC_SALT
                && null == tupDerivekey)
        {
            String salt = ConfigInfo.getTupEncryptSalt();
            byte[] key = derivekey(salt);
            tupDerivekey = new String(key, Charset.defaultCharset());
            return tupDerivekey;
        }
        else if (dbKeyMode == EncryptType.DYNAMIC_KEY_AND_SALT
                && null == tupDerivekey)
        {
            String salt = getRandomSalt();
            byte[] key = derivekey(salt);
            tupDerivekey = new String(key, Charset.defaultCharset());
            return tupDerivekey;
        }
        else
        {
            // Reached for STATIC_KEY, and also when the mode could not be read and is still
            // UN_SET.
            return "aedkfjdiodiejjfk";
        }
        
    }
    private static boolean isDynamicKey(EncryptType dbKeyType)
    {
        return dbKeyType == EncryptType.DYNAMIC_KEY_AND_STATIC_SALT
                ||dbKeyType == EncryptType.DYNAMIC_KEY_AND_SALT;
    }
    /**
     * Sets the mode, fetches the key, then calls resetKey. The one-off key is therefore never
     * cached, and the next getDBKey() reads the mode from the database again.
     */
    public static String getDBKey(EncryptType encryptType)
    {
        Logger.warn("eSpaceService", "single time key new");
        aesPasscodeMode = encryptType;
        String dbKey = getDBKey();
        resetKey();
        return dbKey;
    }
    
    /**
     * Loads the native libraries and asks CommonFuc to derive the key from the salt and its length
     * with fixed arguments. A null or empty result is retried: time goes 0, 1, 2 through the loop
     * test, giving four attempts in all. Only UnsatisfiedLinkError is caught. If every attempt
     * fails, an empty array is returned.
     */
    private static byte[] derivekey(String salt)
    {
        byte[] key = null;
        int time = 0;
        do
        {
            try
            {
                loadTupLibrary();
                CommonFuc natve = new CommonFuc();
                key = natve.derivekey(salt, salt.length(), 5000, 32);
            }
            catch (UnsatisfiedLinkError the)
            {
                Logger.error("eSpaceService",
                        "tupDerivekey: load tup_commonlib.so error "
                                + the.toString());
            }
        }
        while ((null == key || key.length == 0) && time++ < 3);
        
        if (null == key || key.length == 0)
        {
            Logger.error("eSpaceService", "tupDerivekey: tup derive key error");
            return new byte[0];
        }
        return key;
    }
    
    private static String getRandomSalt()
    {
        // Reuses the persisted salt. A new StringUtil.getRandomString(32) value is stored only
        // when none exists, so the derived key stays the same across runs.
        String salt = AccountShare.getIns().getRandomSalt();
        if (!TextUtils.isEmpty(salt))
        {
            return salt;
        }
        salt = StringUtil.getRandomString(32);
        AccountShare.getIns().setRandomSalt(salt);
        return salt;
    }
    
    public static void initRandomSaltForDb(){
        // Makes sure a random salt is stored ahead of time, without deriving a key.
        String salt = AccountShare.getIns().getRandomSalt();
        if (TextUtils.isEmpty(salt))
        {
            AccountShare.getIns().setRandomSalt(StringUtil.getRandomString(32));
        }
    }
    
    private static void loadTupLibrary()
    {
        // These libraries are loaded before every derivation attempt.
        LocSystem.loadLibrary("securec");
        LocSystem.loadLibrary("ipsi_osal");
        LocSystem.loadLibrary("ipsi_crypto");
        LocSystem.loadLibrary("ipsi_pse");
        LocSystem.loadLibrary("ipsi_ssl");
        LocSystem.loadLibrary("tup_os_adapter");
        LocSystem.loadLibrary("tup_commonlib");
    }
    
    // 获取数据库key的加密方式
    private static EncryptType getEncryptType()
    {
        
        // The database is queried only while the mode is unset; after that the cached value is
        // returned directly.
        if (EncryptType.UN_SET == aesPasscodeMode)
        {
            DbVindicate.getIns().getDb();
            // Result 0 means the column is missing, which selects the static key. Result 1 reads
            // the stored value, where 0, 1 and 2 map to the three key types. Result -1, any other
            // result, or an unmatched stored value leaves the mode UN_SET, so the lookup runs
            // again on the next call.
            int type = UserCfgDao.isKeyColumnExit();
            switch (type)
            {
                case 0:
                    aesPasscodeMode = EncryptType.STATIC_KEY;
                    Logger.warn("eSpaceService", "static key : column not exit");
                    break;
                case 1:
                    Object value = UserCfgDao.query("aespasscodemode");
                    if (null == value)
                    {
                        resetKey();
                        Logger.warn("eSpaceService",
                                "key not found : canot read keycolumn");
                    }

                    else if (Integer.valueOf(1).equals(value))
                    {
                        aesPasscodeMode = EncryptType.DYNAMIC_KEY_AND_STATIC_SALT;
                        Logger.warn("eSpaceService",
                                "dynamic key & static salt");
                    }
                    else if (Integer.valueOf(2).equals(value))
                    {
                        aesPasscodeMode = EncryptType.DYNAMIC_KEY_AND_SALT;
                        Logger.warn("eSpaceService",
                                "dynamic key & dynamic salt");
                    }
                    else if (Integer.valueOf(0).equals(value))
                    {
                        aesPasscodeMode = EncryptType.STATIC_KEY;
                        Logger.warn("eSpaceService", "static key");
                    }
                    
                    break;
                case -1:
                default:
                    resetKey();
                    Logger.warn("eSpaceService",
                            "key not found : canot read keycolumn");
                    break;
            }
        }
        return aesPasscodeMode;
    }
}
