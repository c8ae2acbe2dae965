/*
 * Encrypts and decrypts string values with AES under a string key and the fixed vector below,
 * storing the result as Base64 text, and rewrites existing table rows so that chosen columns hold
 * encrypted text. encryptAllOldData runs one helper per table inside a single transaction. Each
 * helper passes a table name, a key column and a column list to encryptOldData, which encrypts
 * with the key from KeyEncryption.getDBKey(). The other static entry points take keys from
 * DataEncryption instead, and the password variants add an account prefix before encrypting and
 * strip it after decrypting, so a value must be decrypted with the same key source and prefix it
 * was encrypted with.
 */
package com.huawei.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.huawei.device.DeviceManager;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.ecs.mtk.util.AES;
import com.huawei.ecs.mtk.util.Base64;
import com.huawei.utils.security.DataEncryption;

import java.nio.charset.Charset;
import java.util.regex.Pattern;

public class DbEncryptionHelper
{
    // 用来加解密的向量
    public static final String ENCRYPT_VECTOR = "fhkp8hji01jdjdkf";
    
    /**
     * Returns true only when all nine tables were rewritten and the transaction was marked
     * successful. Returns false for a null database, or after any exception, in which case the
     * transaction ends without being marked successful.
     */
    public boolean encryptAllOldData(SQLiteDatabase db)
    {
        Logger.debug("eSpaceService", "");
        
        if (null == db)
        {
            return false;
        }
        
        // All tables share one transaction, so their changes are marked successful together or not
        // at all.
        db.beginTransaction();
        try
        {
            encryptOldMessage(db);
            encryptOldCallRecord(db);
            encryptOldRecentContact(db);
            encryptOldConflist(db);
            encryptOldConfUserInfo(db);
            encryptOldDepartMentRecord(db);
            encryptLocalContactsInfo(db);
            encryptUserCfg(db);
            encryptCallerList(db);
            // Reached only if every helper above returned without throwing.
            db.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", e.toString());
            return false;
        }
        finally
        {
            DbVindicate.endTransaction(db);
        }
        
        return true;
    }
    
    private void encryptCallerList(SQLiteDatabase db)
    {
        String[] columns = {"callernumber", "remark"};
        // This is the name of the key column used to address each row in the update, not an SQL
        // where clause.
        String where = "id";
        encryptOldData(db, "callerlist", where, columns);
    }
    
    private void encryptUserCfg(SQLiteDatabase db)
    {
        String[] columns = {"callernumber", "password"};
        String where = "id";
        encryptOldData(db, "usercfgtb", where, columns);
    }
    
    private void encryptLocalContactsInfo(SQLiteDatabase db)
    {
        String[] columns = {"espaceid"};
        String where = "contactid";
        encryptOldData(db, "localcontactsinfo", where, columns);
    }
    
    private void encryptOldDepartMentRecord(SQLiteDatabase db)
    {
        String[] columns = {"fromid", "content", "title", "nickname", "toid"};
        String where = "id";
        encryptOldData(db, "deptimrecord", where, columns);
    }
    
    private void encryptOldConfUserInfo(SQLiteDatabase db)
    {
        String[] columns = {"number", "espacenum", "name", "nativename"};
        String where = "ctcmemberid";
        encryptOldData(db, "confuserinfo", where, columns);
    }
    
    private void encryptOldConflist(SQLiteDatabase db)
    {
        String[] columns = {"confsbj", "confcer", "confcaccount", "confroom", "confagenda"};
        String where = "confid";
        encryptOldData(db, "conflist", where, columns);
    }
    
    private void encryptOldRecentContact(SQLiteDatabase db)
    {
        String[] columns = {"jid", "displayname"};
        String where = "id";
        encryptOldData(db, "recentcontact", where, columns);
    }
    
    private void encryptOldCallRecord(SQLiteDatabase db)
    {
        String[] columns = {"callnumber", "displayname", "contactid"};
        String where = "id";
        encryptOldData(db, "callrecord", where, columns);
    }
    
    private void encryptOldMessage(SQLiteDatabase db)
    {
        Logger.debug("eSpaceService", "encrypt old message");
        String[] columns = {"content", "fromid", "nickname", "toid"};
        String where = "id";
        encryptOldData(db, "imchathistory", where, columns);
    }
    
    /**
     * 
     * @param db
     * @param table 需要加密的数据表
     * @param primaryKey 定位数据记录的主键
     * @param columns 要加密的数据表字段
     */
    private void encryptOldData(SQLiteDatabase db, String table, String primaryKey, String[] columns)
    {
        Logger.debug("eSpaceService", table);
        // Builds the query projection with the key column first and the data columns after it. For
        // example, key "id" and columns {"jid", "displayname"} give {"id", "jid", "displayname"},
        // with length 3.
        int length = columns.length + 1;
        String[] myColumns = new String[length];
        System.arraycopy(columns, 0, myColumns, 1, length - 1);
        myColumns[0] = primaryKey;
        
        Cursor cursor = null;
        String id = null;
        String originalData = null;
        ContentValues values = null;
        try
        {
            // No selection is given, so every row is read and each listed column is rewritten,
            // whatever its current content.
            cursor = db.query(table, myColumns, null, null, null, null, null);
            if (null != cursor && cursor.moveToFirst())
            {
                Logger.debug("eSpaceService", "count: " + cursor.getCount());
                do
                {
                    values = new ContentValues();
                    // The key is read as a string and bound as the single argument of the update
                    // below.
                    id =
                        cursor.getString(cursor.getColumnIndex(myColumns[0]));
                    for (int i = 1; i < length; i++)
                    {
                        // Null or empty cells stay as they are, because encrypt returns empty
                        // input unchanged.
                        originalData =
                            cursor.getString(cursor.getColumnIndex(myColumns[i]));
                        values.put(myColumns[i],
                            encrypt(originalData));
                    }
                    // Issues one update per row, matching on primaryKey = id.
                    db.update(table, values, primaryKey + "= ?",
                        new String[] {id});
                }
                while (cursor.moveToNext());
            }
        }
        finally
        {
            // The cursor is closed even when a query or update throws. The exception still
            // propagates to encryptAllOldData, which ends the transaction.
            if (null != cursor)
            {
                cursor.close();
            }
        }
    }
    
    /**
     * Uses a one-off key for the given type; getDBKey(EncryptType) resets the cached mode and key
     * afterwards.
     */
    public static String encrypt(KeyEncryption.EncryptType encryptType, String src)
    {
        return encrypt(KeyEncryption.getDBKey(encryptType), src);
    }
    
    public static String encrypt(String src)
    {
        return encrypt(KeyEncryption.getDBKey(), src);
    }
    
    /**
     * Returns src unchanged when either the key or src is null or empty. On success returns the
     * Base64 form of the AES output, and returns "" if AES or encoding throws. The key string's
     * default-charset bytes are passed straight to AES.
     */
    public static String encrypt(String key, String src)
    {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(src))
        {
            return src;
        }
        
        String rtn = "";
        
        try
        {
            byte[] keyBuff = key.getBytes(Charset.defaultCharset());
            byte[] vecBuff = ENCRYPT_VECTOR.getBytes(Charset.defaultCharset());
            AES aes = new AES(keyBuff, vecBuff);
            byte[] outBytes = aes.encrypt(src.getBytes(Charset.defaultCharset()));
            rtn = Base64.encode(outBytes);
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", e.toString());
        }
        
        return rtn;
    }
    
    public static String unEncrypt(String src)
    {
        return unEncrypt(KeyEncryption.getDBKey(), src);
    }
    
    /**
     * Returns src unchanged when either argument is empty. Otherwise decodes the Base64 first,
     * decrypts, and returns null if decryption throws.
     */
    public static String unEncrypt(String key, String src)
    {
        if (TextUtils.isEmpty(src) || TextUtils.isEmpty(key))
        {
            return src;
        }
        
        byte[] inBytes = Base64.decode(src);
        String rtn = null;
        
        try
        {
            byte[] keyBuff = key.getBytes(Charset.defaultCharset());
            byte[] vecBuff = ENCRYPT_VECTOR.getBytes(Charset.defaultCharset());
            AES aes = new AES(keyBuff, vecBuff);
            byte[] outBytes = aes.decrypt(inBytes);
            // The decrypted buffer is cut to the length that AES.getValidSize reports before it is
            // turned back into a string.
            rtn =
                new String(outBytes, 0, AES.getValidSize(outBytes),
                    Charset.defaultCharset());
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", e.toString());
        }
        return rtn;
    }
    
    /**
     * 使用手机的mac地址解密密文
     * 
     * @param src 加密的密文
     * @return 解密后的字符串，解密失败返回null
     */
    public static String unEncryptWithMac(String src)
    {
        return unEncrypt(DataEncryption.getEncryptKey(), src);
    }
    
    /**
     * 使用imei解密密文
     */
    public static String unEncryptWithIMEI(String src)
    {
        return unEncrypt(DataEncryption.getIMEIEncryptKey(), src);
    }
    
    public static String encryptWithSerialNum(String src)
    {
        return encrypt(DataEncryption.getSerialNumberKey(), src);
    }
    
    public static String unEncryptWithSerialNum(String src)
    {
        return unEncrypt(DataEncryption.getSerialNumberKey(), src);
    }
    
    /**
     * 使用 serialNum key 加密 userPwd。
     */
    public static String encryptWithUserPwd(String pwd, String userNum)
    {
        if (TextUtils.isEmpty(pwd))
        {
            return pwd;
        }

        // The account number is prepended before encrypting; for example, userNum "1001" and pwd
        // "abc" encrypt the text "1001abc".
        return DbEncryptionHelper.encrypt(DataEncryption.getSerialNumberKey(), userNum
                + pwd);
    }
    
    /**
     * 使用 serialNum key 解密 userPwd。
     */
    public static String unEncryptWithUserPwd(String pwd, String userNum)
    {
        if (TextUtils.isEmpty(pwd))
        {
            return pwd;
        }
        String tempPwd = DbEncryptionHelper.unEncrypt(DataEncryption.getSerialNumberKey(),
                pwd);
        // Removes the first occurrence of userNum, quoted so that regex characters in it match
        // literally, turning "1001abc" back into "abc".
        return tempPwd.replaceFirst(Pattern.quote(userNum), "");
    }
    
    /**
     * 使用 serialNum key 加密 SVNAccountPwd。
     */
    public static String encryptWithSVNPwd(String pwd, String SVNAcount)
    {
        if (TextUtils.isEmpty(pwd))
        {
            return pwd;
        }
        
        // Same prefixing scheme as encryptWithUserPwd, using the account name as the prefix.
        return DbEncryptionHelper.encrypt(DataEncryption.getSerialNumberKey(),
                SVNAcount + pwd);
    }
    
    /**
     * 使用 serialNum key 解密 SVNAccountPwd。
     */
    public static String unEncryptWithSVNPwd(String pwd, String SVNAcount)
    {
        if (TextUtils.isEmpty(pwd))
        {
            return pwd;
        }
        String tempSVNPwd = DbEncryptionHelper.unEncrypt(
                DataEncryption.getSerialNumberKey(), pwd);
        // Strips the first literal occurrence of the account name from the decrypted text.
        return tempSVNPwd.replaceFirst(Pattern.quote(SVNAcount), "");
    }

    
    public static String getEncryptedNewGuarder(KeyEncryption.EncryptType encryptType, String userName)
    {
        // Encrypts the user name followed by the device serial number, using a one-off key of the
        // requested type.
        return DbEncryptionHelper.encrypt(encryptType, userName + DeviceManager.getSerialNum());
    }
}
