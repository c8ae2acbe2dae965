/*
 * Keeps a single caller number in the callerlist table, encrypted through DbEncryptionHelper. add
 * clears the table through delete before it inserts, so add leaves at most one row. queryRecord
 * decrypts the stored numbers and returns the last row it reads. Each method returns a failure
 * value when DbVindicate has no database.
 */
package com.huawei.dao.impl;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.dao.DbEncryptionHelper;
import com.huawei.dao.DbVindicate;
import com.huawei.ecs.mtk.log.Logger;

/**
 * CallerList数据库对象操作类.
 * 
 */
public final class CallerListDao
{
    /**
     * ID
     */
    public static final String ID = "id";
    
    /**
     * 主叫号码
     */
    public static final String CALLER_NUMBER = "callernumber";
    
    /**
     * 备注
     */
    public static final String REMARK = "remark";
    
    /**
     * 数据库操作类构造方法.
     */
    private CallerListDao()
    {
        super();
    }
    
    /**
     * 将主叫号码插入数据库.
     * 
     * @param callerNumber 主叫号码
     * @return boolean
     */
    public static boolean add(String callerNumber)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db)
        {
            return false;
        }
        // The table is cleared before the empty-string check, so add("") empties the table and
        // returns false.
        delete();
        
        String sql = "insert into callerlist (" + CALLER_NUMBER + ") values(?)";
        if ("".equals(callerNumber))
        {
            return false;
        }
        try
        {
            // The number is encrypted before it is bound as an argument, so readers must decrypt
            // what they get back.
            db.execSQL(sql, new Object[] {DbEncryptionHelper.encrypt(callerNumber)});
            return true;
        }
        catch (SQLException e)
        {
            Logger.error("eSpaceService", e.toString());
        }
        catch (Exception e) // 捕获写数据库异常
        {
            Logger.error("eSpaceService", "e : " + e.toString());
            return false;
        }
        // Reached after an SQLException is logged, so that case also reports false.
        return false;
    }
    
    /**
     * 查询主叫号码，返回最后一条记录.
     * 
     * @return String
     */
    public static String queryRecord()
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db)
        {
            return null;
        }
        
        // SQLite accepts the single-quoted table name as an identifier in this position.
        String sql = "select " + CALLER_NUMBER + " from 'callerlist'";
        
        Cursor c = null;
        String callernumber = null;
        try
        {
            c = db.rawQuery(sql, null);
            
            if (null != c && c.moveToFirst())
            {
                // Each row overwrites the previous value, so the result is the last row's number,
                // or null for an empty table.
                do
                {
                    callernumber =
                        DbEncryptionHelper.unEncrypt(c.getString(c.getColumnIndex(CALLER_NUMBER)));
                    
                }
                while (c.moveToNext());
            }
            
        }
        catch (SQLException e)
        {
            Logger.error("eSpaceService", e.toString());
        }
        catch (Exception exp)
        {
            Logger.error("eSpaceService", "e : " + exp.toString());
        }
        finally
        {
            if (null != c)
            {
                c.close();
                c = null;
            }
        }
        
        return callernumber;
    }
    
    /**
     * 删除该表的所有数据.
     * 
     * @return boolean
     */
    public static boolean delete()
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db)
        {
            return false;
        }
        
        // Removes every row; returns true only when execSQL completes without an exception.
        String where1 = "delete from callerlist";
        try
        {
            db.execSQL(where1);
            return true;
        }
        catch (SQLException e)
        {
            Logger.error("eSpaceService", e.toString());
        }
        catch (Exception e) // 捕获写数据库异常
        {
            Logger.error("eSpaceService", "e : " + e.toString());
        }
        return false;
    }
}
