/*
 * Keeps the mapping from an application ID to its name and logo in the appinfo table. replace
 * writes a batch in one transaction through a per-item replace, query looks up one ID and queryAll
 * reads every row. Both readers use parse to turn a cursor row into an AppInfo. Every method uses
 * the database handed out by DbVindicate and returns early when it is unavailable.
 */
package com.huawei.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.huawei.dao.DbVindicate;
import com.huawei.data.AppInfo;
import com.huawei.ecs.mtk.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用ID、名称与图标映射表操作类
 * <p>
 */
public class AppInfoDao
{
    /**
     * Column names of the appinfo table, shared by the writer and by parse.
     */
    private static final String APPID = "appid";
    
    private static final String APPNAME = "appname";
    
    private static final String APPLOGO = "applogo";
    
    /**
     * 插入或更新应用信息
     * 
     * @param appInfoList List<AppInfo>
     */
    public static void replace(List<AppInfo> appInfoList)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        // A null or empty list returns before any transaction is opened.
        if (db == null || appInfoList == null || appInfoList.isEmpty())
        {
            return;
        }
        db.beginTransaction();
        try
        {
            for (AppInfo appInfo : appInfoList)
            {
                replace(appInfo, db);
            }
            // Per-item failures are caught inside the helper, so the batch is still marked
            // successful when some rows failed.
            db.setTransactionSuccessful();
        }
        finally
        {
            DbVindicate.endTransaction(db);
        }
    }
    
    /**
     * 插入或更新应用信息
     * 
     * @param item AppInfo
     * @param database SQLiteDatabase
     */
    private static void replace(AppInfo item, SQLiteDatabase database)
    {
        // 创建ContentValues对象
        ContentValues values = new ContentValues();
        
        // 向该对象中插入键值对
        values.put(APPID, item.getAppID());
        values.put(APPNAME, item.getAppName());
        values.put(APPLOGO, item.getAppLogo());
        
        // 插入或更新数据
        try
        {
            // Android's replace deletes any row that conflicts on a unique key and then inserts
            // the new values; it returns -1 on failure rather than throwing.
            database.replace("appinfo", null, values);
        }
        catch (IllegalStateException|SQLException e)
        {
            Logger.error("eSpaceService", e.toString());
        }
    }
    
    /**
     * 查找应用信息
     * 
     * @param appID String
     * @return AppInfo
     */
    public static AppInfo query(String appID)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db == null || TextUtils.isEmpty(appID))
        {
            return null;
        }
        
        Cursor c = null;
        try
        {
            // The ID is bound as a selection argument rather than concatenated into the SQL.
            c = db.query("appinfo",
                null,
                " " + APPID + " = ? ",
                new String[] {appID} ,
                null,
                null,
                null);
            if (c == null || !c.moveToFirst())
            {
                return null;
            }
            // If several rows share the ID, only the first row the cursor yields is returned.
            return parse(c);
        }
        catch (IllegalArgumentException|SQLException e)
        {
            Logger.error("eSpaceService", e.toString());
            return null;
        }
        finally
        {
            if (c != null)
            {
                c.close();
            }
        }
    }
    
    /**
     * 解析游标当前行的应用信息
     * 
     * @param c Cursor
     * @return AppInfo
     */
    private static AppInfo parse(Cursor c)
    {
        // Reads the cursor's current row by column name and does not move the cursor, so each
        // caller controls iteration.
        AppInfo item = new AppInfo();
        item.setAppID(c.getString(c.getColumnIndex(APPID)));
        item.setAppName(c.getString(c.getColumnIndex(APPNAME)));
        item.setAppLogo(c.getString(c.getColumnIndex(APPLOGO)));
        return item;
    }
    
    /**
     * 查找所有应用信息
     * 
     * @return List<AppInfo>
     */
    public static List<AppInfo> queryAll()
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db == null)
        {
            return null;
        }
        
        Cursor c = null;
        List<AppInfo> appInfoList = null;
        try
        {
            c = db.query("appinfo", null, null, null, null, null, null);
            if (c == null || !c.moveToFirst())
            {
                // An empty table yields null rather than an empty list.
                return appInfoList;
            }
            appInfoList = new ArrayList<>();
            do
            {
                appInfoList.add(parse(c));
            }
            while (c.moveToNext());
        }
        catch (IllegalArgumentException e)
        {
            Logger.error("eSpaceService", e.toString());
        }
        catch (SQLException e)
        {
            Logger.error("eSpaceService", e.toString());
        }
        finally
        {
            if (c != null)
            {
                c.close();
            }
        }
        
        // If an exception is thrown mid-loop, the returned list holds only the rows parsed before
        // it.
        return appInfoList;
    }
}
