/*
 * Keeps local bulletin records in the bulletin table, keyed by id, with the latest bulletin time
 * and a state. add inserts one record, the single update rewrites time and state for one id, and
 * the list update runs the single update for each entry inside one transaction. query turns the
 * ids of the given bulletins into an IN clause and returns the stored rows that match. Every
 * method fetches the database from DbVindicate and returns early when it is unavailable or the
 * input is null.
 */
package com.huawei.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.dao.DbVindicate;
import com.huawei.data.entity.BulletinUnits;
import com.huawei.ecs.mtk.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 公告数据库表操作<br/>
 * 公告表记录的是本地公告信息，包括id与最新公告的时间
 * 
 */
public final class BulletinDao
{
    private BulletinDao()
    {
    }
    
    /**
     * 公告id<br/>
     */
    public static final String ID = "id";
    
    /**
     * 公告时间<br/>
     */
    public static final String TIME = "time";
    
    /**
     * 公告状态<br/>
     */
    public static final String STATE = "state";
    
    /**
     * 添加公告
     * 
     * @param bulletin 公告信息
     */
    public static void add(BulletinUnits bulletin)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db || null == bulletin)
        {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(ID, bulletin.getId());
        values.put(TIME, bulletin.getTime());
        values.put(STATE, bulletin.getStatus());
        try
        {
            // Android's insert returns -1 instead of throwing when the row is rejected.
            db.insert("bulletin", null, values);
        }
        catch (SQLException e)
        {
            Logger.error("eSpaceService", e.toString());
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", e.toString());
        }
    }
    
    /**
     * Only time and state are rewritten; the id selects the row, and an id with no stored row
     * updates nothing.
     */
    public static void update(BulletinUnits bulletin)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db || null == bulletin)
        {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(TIME, bulletin.getTime());
        values.put(STATE, bulletin.getStatus());
        try
        {
            db.update("bulletin", values, ID + "=?", new String[] {bulletin.getId()});
        }
        catch (SQLException e)
        {
            Logger.error("eSpaceService", e.toString());
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", e.toString());
        }
    }
    
    public static void update(List<BulletinUnits> bulletins)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db || null == bulletins || bulletins.isEmpty())
        {
            return;
        }
        db.beginTransaction();
        try
        {
            for (BulletinUnits bulletinUnitse : bulletins)
            {
                // Each call fetches the database again and catches its own exceptions, so one
                // failed row stops neither the loop nor the commit.
                update(bulletinUnitse);
            }
            db.setTransactionSuccessful();
        }
        catch (SQLException e)
        {
            Logger.error("eSpaceService", e.toString());
        }
        catch (Exception e)
        {
            Logger.beginError("eSpaceService").p(e).end();
        }
        finally
        {
            DbVindicate.endTransaction(db);
        }
    }
    
    public static List<BulletinUnits> query(List<BulletinUnits> bulletinUnits)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db || null == bulletinUnits || bulletinUnits.isEmpty())
        {
            return null;
        }
        // Ids must be numeric text: Long.parseLong runs outside the try, so a non-numeric or null
        // id throws NumberFormatException to the caller.
        long[] ids = new long[bulletinUnits.size()];
        int i = 0;
        for (BulletinUnits bulletin : bulletinUnits)
        {
            ids[i] = Long.parseLong(bulletin.getId());
            i++;
        }
        // 去掉数组字符串两端的方括号，得到逗号分隔的id列表
        String idString = Arrays.toString(ids);
        // For ids 12 and 7, Arrays.toString gives "[12, 7]", the substring drops the brackets, and
        // the query becomes select * from bulletin where id in (12, 7).
        String selection = "select * from bulletin where " + BulletinDao.ID + " in ("
            + idString.substring(1, idString.length() - 1) + ")";
        
        Cursor c = null;
        List<BulletinUnits> bulletins = null;
        try
        {
            c = db.rawQuery(selection, null);
            if (null == c || !c.moveToFirst())
            {
                return bulletins;
            }
            bulletins = new ArrayList<BulletinUnits>();
            do
            {
                
                // Only id and time are read back; the state column is not restored into the
                // result.
                BulletinUnits bulletin = new BulletinUnits(c.getString(c.getColumnIndex(ID)), c.getLong(c.getColumnIndex(TIME)));
                bulletins.add(bulletin);
            }
            while (c.moveToNext());
        }
        catch (SQLException e)
        {
            Logger.error("eSpaceService", e.toString());
        }
        catch (Exception e)
        {
            Logger.beginError("eSpaceService").p(e).end();
        }
        finally
        {
            if (c != null)
            {
                c.close();
                c = null;
            }
        }
        // Returns null when nothing matches, and the rows read so far if an exception stops the
        // loop.
        return bulletins;
    }
    
    
}
