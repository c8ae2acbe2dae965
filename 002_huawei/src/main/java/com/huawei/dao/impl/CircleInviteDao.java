/*
 * Stores circle invitations in the circleinvite table, one row per inviter. createTable builds the
 * table, and addName adds the display-name column to a table that lacks it. replaceRecord writes
 * an invite and replaces any row from the same inviter, delRecord removes a row by inviter,
 * hideRecord sets the hidden flag by row id, and queryNewInvite returns every invite newest first.
 * Inviter id and display name pass through DbEncryptionHelper on the way in and out, and
 * transToValues and transToInvite convert between CircleInvite and a row.
 */
package com.huawei.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.dao.DbEncryptionHelper;
import com.huawei.dao.DbVindicate;
import com.huawei.data.circle.CircleInvite;
import com.huawei.ecs.mtk.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈邀请信息数据库操作类
 * 
 */
public class CircleInviteDao
{
    public static final String TABLE_NAME = "circleinvite";
    
    // 数据库字段
    public static final String ID = "id";
    
    /**
     * Declared unique in createTable, which is what makes replaceRecord overwrite an existing
     * invite from the same inviter.
     */
    public static final String FROM_ID = "fromid";
    
    public static final String TIME = "modifytime";
    
    public static final String STATE = "state";
    
    public static final String HIDE = "ishidden";
    
    public static final String NAME = "name";
    
    // 禁止实例化 Utility class should not have public or default constructor
    private CircleInviteDao()
    {
    }
    
    /**
     * 创建 CircleInvite 数据库
     * 
     * @param sqldb SQLiteDatabase
     */
    public static boolean createTable(SQLiteDatabase sqldb)
    {
        if (sqldb == null)
        {
            return false;
        }
        
        // transToInvite relies on this column order and reads id, fromid, modifytime, state and
        // ishidden by positions 0 to 4, so keep the order when editing.
        StringBuilder sql = new StringBuilder(120);
        sql.append("create table ");
        sql.append(TABLE_NAME);
        sql.append(" (");
        
        // 配置ID列
        sql.append(ID);
        sql.append(" integer primary key autoincrement,");
        
        // 配置邀请人ID列，要求唯一
        sql.append(FROM_ID);
        sql.append(" varchar(128) unique not null,");
        
        // 配置最近邀请时间
        sql.append(TIME);
        sql.append(" long not null,");
        
        // 配置邀请状态
        sql.append(STATE);
        sql.append(" integer default 0,");
        
        // 是否隐藏
        sql.append(HIDE);
        sql.append(" integer default 0,");
        
        // 配置邀请人显示名
        sql.append(NAME);
        sql.append(" varchar(256)");
        
        sql.append(")");
        
        try
        {
            sqldb.execSQL(sql.toString());
        }
        catch (SQLException e)
        {
            Logger.error("eSpaceService", e.toString());
        }
        catch (Exception exp)
        {
            return false;
        }
        
        return true;
    }
    
    /**
     * 增加新字段数据库
     * 
     * @param sqldb SQLiteDatabase
     */
    public static boolean addName(SQLiteDatabase sqldb)
    {
        // alter table add appends the column after ishidden. A null sqldb throws
        // NullPointerException inside the try, and the Exception branch turns it into false.
        StringBuilder sql = new StringBuilder(120);
        sql.append("alter table ");
        sql.append(TABLE_NAME);
        sql.append(" add ");
        sql.append(NAME);
        sql.append(" varchar(256)");
        try
        {
            sqldb.execSQL(sql.toString());
        }
        catch (SQLException e)
        {
            Logger.error("eSpaceService", e.toString());
            return false;
        }
        catch (Exception exp)
        {
            return false;
        }
        return true;
    }
    
    /**
     * CircleInvite 到 ContentValues（方便存入SQLite）的转换函数
     * 
     * 
     * @param c CircleInvite
     * @return ContentValues
     */
    private static ContentValues transToValues(CircleInvite c)
    {
        if (c == null)
        {
            return null;
        }
        
        ContentValues values = new ContentValues();
        // The id column is not set, so the database assigns it; the boolean hidden flag is stored
        // as 1 or 0.
        values.put(FROM_ID, DbEncryptionHelper.encrypt(c.getFromId()));
        values.put(TIME, c.getInviteTime());
        values.put(STATE, c.getInviteState().value());
        values.put(HIDE, c.isHide());
        values.put(NAME, DbEncryptionHelper.encrypt(c.getDisplayName()));
        
        return values;
    }
    
    /**
     * 插入一条邀请，已存在相同邀请人账号的邀请时替换
     * 
     * @param c CircleInvite
     * @return long
     */
    public static long replaceRecord(CircleInvite c)
    {
        SQLiteDatabase sqldb = DbVindicate.getIns().getDb();
        if (sqldb == null || c == null)
        {
            return -1L;
        }
        
        // 获取一条数据
        ContentValues values = transToValues(c);
        if (values == null)
        {
            return -1L;
        }
        long result = -1;
        
        try
        {
            // When fromid clashes with an existing row, that row is replaced, and the new row gets
            // a fresh autoincrement id that is returned and copied into the invite. A failed
            // replace returns -1, which is then stored as the invite's id.
            result = sqldb.replace(TABLE_NAME, null, values);
            c.setId((int)result);
        }
        catch (SQLException e)
        {
            Logger.error("eSpaceService", e.toString());
            return -1L;
        }
        catch (Exception e)
        {
            Logger.beginError("eSpaceService").p(e).end();
            return -1L;
        }
        finally // 清理
        {
            // Runs before the result is handed back, on both the success and the failure paths.
            values.clear(); // 及时清理变量引用
        }
        
        return result;
    }
    
    /**
     * 删除指定帐号的一条记录
     * 
     * @param accountId 邀请人帐号
     * @return int
     */
    public static int delRecord(String accountId)
    {
        SQLiteDatabase sqldb = DbVindicate.getIns().getDb();
        if (sqldb == null)
        {
            return 0;
        }
        
        String whereClause = FROM_ID + " = ?";
        // The account is encrypted before matching, so a row is found only when encryption yields
        // the same stored text for the same account. Returns the number of rows deleted, or 0 when
        // there is no database.
        String[] whereArgs = new String[] {DbEncryptionHelper.encrypt(accountId)};
        
        return sqldb.delete(TABLE_NAME, whereClause, whereArgs);
    }
    
    /**
     * 获取指定游标（Cursor）所在行记录的CircleInvite对象
     * 
     * @param c Cursor
     * @return CircleInvite
     */
    private static CircleInvite transToInvite(Cursor c)
    {
        if (c == null)
        {
            throw new NullPointerException();
        }
        
        CircleInvite invite = new CircleInvite();
        // 构造返回结果
        invite.setId(c.getInt(0));
        invite.setFromId(DbEncryptionHelper.unEncrypt(c.getString(1)));
        invite.setInviteTime(c.getLong(2));
        invite.saveInviteState(c.getInt(3));
        // Any positive stored value counts as hidden.
        invite.setHide(c.getInt(4) > 0);
        invite.setDisplayName(DbEncryptionHelper.unEncrypt(c.getString(c.getColumnIndex(NAME))));
        return invite;
    }
    
    /**
     * 按修改时间倒序查询所有邀请记录
     * 
     * @return List<CircleInvite>
     */
    public static List<CircleInvite> queryNewInvite()
    {
        // 获得SQLiteDatabase实例
        SQLiteDatabase sqldb = DbVindicate.getIns().getDb();
        if (sqldb == null)
        {
            return null;
        }
        
        // 构造SQL语句
        StringBuilder sql = new StringBuilder(120);
        sql.append("select * from ");
        sql.append(TABLE_NAME);
        sql.append(" order by modifytime desc ");
        
        String sqlstring = sql.toString();
        Cursor c = null;
        List<CircleInvite> list = null;
        // 查询数据库
        try
        {
            c = sqldb.rawQuery(sqlstring, null);
            if (c == null || !c.moveToFirst())
            {
                // When there are no invites this returns null rather than an empty list.
                return list;
            }
            // 构造返回结果
            list = new ArrayList<CircleInvite>(c.getCount());
            do
            {
                list.add(transToInvite(c));
            }
            while (c.moveToNext());
        }
        catch (SQLException e)
        {
            Logger.error("eSpaceService", "SQLException#" + e);
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", "Exception#" + e);
        }
        finally
        {
            if (null != c)
            {
                c.close();
                c = null;
            }
        }
        
        // If a row fails to convert, the invites read before it are still returned.
        return list;
    }
    
    /**
     * 隐藏/取消隐藏指定的邀请记录
     * 
     * @param id int
     * @param isHidden boolean
     * @return boolean
     */
    public static boolean hideRecord(int id, boolean isHidden)
    {
        SQLiteDatabase sqldb = DbVindicate.getIns().getDb();
        if (sqldb == null)
        {
            return false;
        }
        
        ContentValues values = new ContentValues();
        int hide;
        // The flag is stored as 1 or 0, which transToInvite reads back as hidden and not hidden.
        if (isHidden)
        {
            hide = 1;
        }
        else
        {
            hide = 0;
        }
        values.put(HIDE, hide);
        
        String whereClause = ID + " = ?";
        String[] whereArgs = new String[] {String.valueOf(id)};
        int count = sqldb.update(TABLE_NAME, values, whereClause, whereArgs);
        // id is the primary key, so at most one row changes, and true means that row existed.
        return count > 0;
    }
}
