/*
 * Stores light app entries in the lightappinfo table of the database returned by
 * DbVindicate.getIns().getDb(), one row per public account id. createTable defines the schema, and
 * queryAllLapps reads every row through convertToLightApp into a map keyed by account.
 * addLightAppsToDB upserts a map by checking isLightAppExist, then calling updateLightApp or
 * addLightAppToDB, both of which build their values with convertToDbValues. Text columns pass
 * through DbEncryptionHelper on write and read. Lookups encrypt the account id before comparing,
 * so matching depends on encrypt giving the same output for the same input.
 */
package com.huawei.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.huawei.dao.DbEncryptionHelper;
import com.huawei.dao.DbVindicate;
import com.huawei.data.publicno.microapp.LightAppEntity;
import com.huawei.ecs.mtk.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LightAppDaoImpl
{
    public static final String TABLE_NAME = "lightappinfo";
    
    public static final java.lang.String ID = "id";
    
    public static final java.lang.String PUBLIC_ACCOUNT_ID = "publicAccountId";
    
    public static final String LOGO_ID = "logoID";
    
    public static final String E_NAME = "EName";
    
    public static final String C_NAME = "CName";
    
    public static final String URL = "url";
    
    public static final String IS_FIRST_USE = "isFirstUse";
    
    public static final String IS_DISCOVERY_SHOW = "isDiscoveryShow";
    
    public static final String IS_SESSION_SHOW = "isSessionShow";
    
    public static final String IS_DISCOVERY_DELETED = "isDiscoveryDeleted";
    
    /**
     * Matches the -1 that SQLiteDatabase.insert returns when no row is inserted.
     */
    public static final int INVALID = -1;
    
    /**
     * create LightApp table
     * 
     * @param sqlDb
     * @return boolean true : success
     */
    public static boolean createTable(final SQLiteDatabase sqlDb)
    {
        if (sqlDb == null)
        {
            return false;
        }
    
        StringBuilder sql = new StringBuilder();
        sql.append("create table ");
        sql.append(TABLE_NAME);
        sql.append(" (");
        sql.append(ID);
        sql.append(" integer primary key autoincrement,");
        sql.append(PUBLIC_ACCOUNT_ID);
        sql.append(" varchar(128) unique,");
        sql.append(LOGO_ID);
        sql.append(" varchar(128),");
        sql.append(E_NAME);
        sql.append(" varchar(256),");
        sql.append(C_NAME);
        sql.append(" varchar(256),");
        sql.append(URL);
        sql.append(" varchar(256),");
        sql.append(IS_FIRST_USE);
        sql.append(" integer default 0,");
        sql.append(IS_DISCOVERY_SHOW);
        sql.append(" integer default 0,");
        sql.append(IS_SESSION_SHOW);
        sql.append(" integer default 0,");
        sql.append(IS_DISCOVERY_DELETED);
        sql.append(" integer default 0)");
        try
        {
            sqlDb.execSQL(sql.toString());
        }
        catch (Exception e)
        {
            return false;
        }
        return true;
    }
    
    /**
     * Query all light app from db
     * 
     * @return Map<String, LightAppEntity> all lightApps from db, keyed by account
     */
    public static Map<String, LightAppEntity> queryAllLapps()
    {
        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();
        Map<String, LightAppEntity> lappMap = new HashMap<String, LightAppEntity>();
        if (null == sqlDb)
        {
            return lappMap;
        }
        String sql = "select * from " + TABLE_NAME;
        Cursor cur = null;
        try
        {
            cur = sqlDb.rawQuery(sql, null);
            if (null == cur || !cur.moveToFirst())
            {
                return lappMap;
            }
            do
            {
                LightAppEntity tempLapp = convertToLightApp(cur);
                lappMap.put(tempLapp.getAccount(), tempLapp);
            }
            while (cur.moveToNext());
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", " e : " + e.toString());
        }
        finally
        {
            if (null != cur)
            {
                cur.close();
            }
        }
        return lappMap;
    }
    
    /**
     * Decrypts each text column after reading it; the id and the four flag columns are read as
     * plain integers.
     */
    private static LightAppEntity convertToLightApp(Cursor cur)
    {
        LightAppEntity e = new LightAppEntity();
        e.setId(cur.getInt(cur.getColumnIndex(ID)));
        int index = cur.getColumnIndex(PUBLIC_ACCOUNT_ID);
        String value = cur.getString(index);
        e.setAccount(DbEncryptionHelper.unEncrypt(value));
        
        value = cur.getString(cur.getColumnIndex(LOGO_ID));
        e.setLogoId(DbEncryptionHelper.unEncrypt(value));
        
        value = cur.getString(cur.getColumnIndex(E_NAME));
        e.setNameEn(DbEncryptionHelper.unEncrypt(value));
        
        value = cur.getString(cur.getColumnIndex(C_NAME));
        e.setNameCh(DbEncryptionHelper.unEncrypt(value));
        
        value = cur.getString(cur.getColumnIndex(URL));
        e.setUrl(DbEncryptionHelper.unEncrypt(value));
        
        e.setFirstUse(cur.getInt(cur.getColumnIndex(IS_FIRST_USE)));
        e.setShowInDiscover(cur.getInt(cur.getColumnIndex(IS_DISCOVERY_SHOW)));
        e.setShowInRecent(cur.getInt(cur.getColumnIndex(IS_SESSION_SHOW)));
        e.setDDeleted(cur.getInt(cur.getColumnIndex(IS_DISCOVERY_DELETED)));
        return e;
    }
    
    /**
     * Add lightApps to db
     * 
     * @param lightAppEntityMap {@link LightAppEntity}
     * @return List<String> Un-added lightAppId --- All lightAppId which are not added
     *         to db
     */
    public static List<String> addLightAppsToDB(Map<String, LightAppEntity> lightAppEntityMap)
    {
        List<String> failedData = new ArrayList<String>();
        Set<Map.Entry<String, LightAppEntity>> lappId = lightAppEntityMap.entrySet();
        Iterator<Map.Entry<String, LightAppEntity>> lappIt = lappId.iterator();
        while (lappIt.hasNext())
        {
            Map.Entry<String, LightAppEntity> entry = lappIt.next();
            String tempLightAppId = entry.getKey();
            LightAppEntity lightAppEntity = entry.getValue();
            if (isLightAppExist(tempLightAppId))
            {
                long resCode = updateLightApp(tempLightAppId, lightAppEntity);
                if (resCode < 0)
                {
                    failedData.add(tempLightAppId);
                }
            }
            else 
            {
                long resCode = addLightAppToDB(tempLightAppId, lightAppEntity);
                if (resCode < 0)
                {
                    failedData.add(tempLightAppId);
                }
            }
        }
        return failedData;
    }
    
    /**
     * False for a missing database or an empty id; otherwise true when at least one row holds the
     * encrypted id.
     */
    public static boolean isLightAppExist(String lightAppId)
    {
        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();
        if (null == sqlDb || TextUtils.isEmpty(lightAppId))
        {
            return false;
        }
        String sql = "select count(*) from " + TABLE_NAME + " where " + PUBLIC_ACCOUNT_ID + " = ?";
        String[] whereArgs = {DbEncryptionHelper.encrypt(lightAppId)};
        return ifLightAppExist(sqlDb, sql, whereArgs) > 0 ? true : false;
    }
    
    /**
     * Returns the integer in the first column of the first row, or 0 when there is no row or an
     * IllegalStateException is caught. It serves both the count(*) check and updateLightApp's id
     * lookup.
     */
    private static int ifLightAppExist(final SQLiteDatabase sqlDb, final String sql, final String[] whereArgs)
    {
        Cursor cur = null;
        int count = 0;
        try
        {
            cur = sqlDb.rawQuery(sql, whereArgs);
            if (null != cur && cur.moveToFirst())
            {
                count = cur.getInt(0);
            }
        }
        catch (IllegalStateException e)
        {
            Logger.error("eSpaceService", " Database error : " + e.toString());
        }
        finally
        {
            if (null != cur)
            {
                cur.close();
            }
        }
        return count;
    }
    
    /**
     * Update single light app in db
     * 
     * @param lightAppId {@link String}
     * @param lightApp {@link LightAppEntity}
     * @return long (-1 : failed) (other: update count>=0)
     */
    public static long updateLightApp(String lightAppId, LightAppEntity lightApp)
    {
        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();
        if (null == sqlDb || TextUtils.isEmpty(lightAppId) || null == lightApp)
        {
            return -1;
        }
        long result = 0;
        ContentValues values = convertToDbValues(lightApp);
        String whereClause = PUBLIC_ACCOUNT_ID + " = ?";
        String[] whereArgs = {DbEncryptionHelper.encrypt(lightAppId)};
        try
        {
            result = sqlDb.update(TABLE_NAME, values, whereClause, whereArgs);
            // update does not return the row id, so after a successful update the id is read back
            // with a select on the same clause and stored on the entity.
            if (0 < result)
            {
                lightApp.setId(ifLightAppExist(sqlDb, "select " + ID + " from " + TABLE_NAME + " where "
                    + whereClause, whereArgs));
            }
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", " Database error : " + e.toString());
            result = -1;
        }
        finally
        {
            // The values are cleared whether or not the write succeeded; each call builds a fresh
            // set.
            values.clear();
        }
        return result;
    }
    
    /**
     * Inserts one row and returns the new row id. It returns -1 when the input is invalid, when
     * insert reports failure (for example on a duplicate publicAccountId), or when an exception is
     * caught.
     */
    public static long addLightAppToDB(String lightAppId, LightAppEntity lightApp)
    {
        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();
        if (null == sqlDb || TextUtils.isEmpty(lightAppId) || null == lightApp)
        {
            return -1;
        }
        long result = 0;
        ContentValues values = convertToDbValues(lightApp);
        try
        {
            result = sqlDb.insert(TABLE_NAME, null, values);
            if (INVALID != result)
            {
                // The row id is narrowed to int for the entity, so row id 12 gives setId(12).
                lightApp.setId((int)result);
            }
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", " Database error : " + e.toString());
            result = -1;
        }
        finally
        {
            values.clear();
        }
        return result;
    }
    
    /**
     * Returns null for a null entity. The id column is not put, so inserts get an autoincremented
     * id and updates keep the existing one. The three flag getters return objects whose value() is
     * stored, while getDDeleted is stored as returned.
     */
    private static ContentValues convertToDbValues(LightAppEntity lightAppEntity)
    {
        if (null == lightAppEntity)
        {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(PUBLIC_ACCOUNT_ID, DbEncryptionHelper.encrypt(lightAppEntity.getAccount()));
        values.put(LOGO_ID, DbEncryptionHelper.encrypt(lightAppEntity.getLogoId()));
        values.put(E_NAME, DbEncryptionHelper.encrypt(lightAppEntity.getNameEn()));
        values.put(C_NAME, DbEncryptionHelper.encrypt(lightAppEntity.getNameCh()));
        values.put(URL, DbEncryptionHelper.encrypt(lightAppEntity.getUrl()));
        values.put(IS_FIRST_USE, lightAppEntity.getFirstUse().value());
        values.put(IS_DISCOVERY_SHOW, lightAppEntity.getShowInDiscover().value());
        values.put(IS_SESSION_SHOW, lightAppEntity.getShowInRecent().value());
        values.put(IS_DISCOVERY_DELETED, lightAppEntity.getDDeleted());
        return values;
    }
}
