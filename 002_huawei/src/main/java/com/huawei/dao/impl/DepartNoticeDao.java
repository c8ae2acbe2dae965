/*
 * Persists department notices in the deptimrecord table. Text fields are encrypted through
 * DbEncryptionHelper on write, and transNotify decrypts them into DepartmentNotice objects on
 * read. The delete and update methods send their statements through exeSql, which logs and
 * swallows any failure, so callers get no success signal from them. The status codes mark a record
 * as read or unread.
 */
package com.huawei.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.huawei.dao.DbEncryptionHelper;
import com.huawei.dao.DbVindicate;
import com.huawei.data.entity.DepartmentNotice;
import com.huawei.data.entity.NotificationMessage;
import com.huawei.ecs.mtk.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 部门内通知记录
 */
public final class DepartNoticeDao
{
    public final static String ID = "id";// 记录编号
    
    public final static String NICKNAME = "nickname";// 昵称
    
    public final static String FROMID = "fromid";// fromid
    
    public final static String TOID = "toid";
    
    public final static String TITLE = "title";// 标题
    
    public final static String CONTENT = "content";// 内容
    
    public final static String TIME = "utctime";// 时间
    
    public final static String STATUS = "status";// 状态标志
    
    public final static String ISSHOW = "isshow";// 是否显示
    
    public final static String MESSAGEID = "messageid";// messageid
    
    /**
     * The read/unread pair is stored in the status column; update always writes STATUS_READ, and
     * transNotify falls back to it when the column is empty.
     */
    public final static int STATUS_READ = 1;// 已读
    
    public final static int STATUS_UNREAD = 2;// 未读
    
    public final static int STATUS_UNKNOWN = -1;// 未知
    
    public final static int TYPE_SHOW = 0;// 显示
    
    public final static int TYPE_HIDE = 1;// 不显示
    
    private DepartNoticeDao()
    {
    }
    
    /**
     * 插入部门通知
     * 
     * @param notification
     *            notification
     * @return 插入条目
     */
    public static long insert(NotificationMessage notification)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db == null)
        {
            return -1;
        }
        
        long time = 0;
        
        // A notification without a timestamp is stored with time 0, so it sorts last in
        // getDepartmentNotices.
        if (notification.getTimestamp() != null)
        {
            time = notification.getTimestamp().getTime();
        }
        
        ContentValues values = new ContentValues();
        values.put(FROMID, DbEncryptionHelper.encrypt(notification.getFromId()));
        values.put(NICKNAME,
                DbEncryptionHelper.encrypt(notification.getNickname()));
        values.put(TITLE, DbEncryptionHelper.encrypt(notification.getTitle()));
        values.put(CONTENT,
                DbEncryptionHelper.encrypt(notification.getContent()));
        values.put(TIME, Long.valueOf(time));
        values.put(TOID, DbEncryptionHelper.encrypt(notification.getToId()));
        values.put(STATUS, notification.getStatus());
        // Every inserted record gets an isshow value of 1, whatever the notification holds.
        values.put(ISSHOW, 1);
        values.put(MESSAGEID,
                DbEncryptionHelper.encrypt(notification.getMessageId()));
        
        long result = -1;
        try
        {
            result = db.insert("deptimrecord", null, values);
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", e.toString());
        }
        return result;
    }
    
    /**
     * 查询部门通知记录状态
     * 
     * @param msgId
     *            msgId
     * @return 记录状态，未查到时为-1
     */
    public static int queryStatus(String msgId)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db == null)
        {
            return STATUS_UNREAD;
        }
        
        Cursor c = null;
        int status = -1;
        try
        {
            c = db.query("deptimrecord",
                    new String[] { ID, STATUS },
                    MESSAGEID + "=?",
                    new String[] { DbEncryptionHelper.encrypt(msgId) },
                    null,
                    null,
                    null);
            if (c != null && c.moveToFirst())
            {
                status = c.getInt(c.getColumnIndex(STATUS));
            }
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", e.toString());
        }
        finally
        {
            if (c != null)
            {
                c.close();
                c = null;
            }
        }
        
        return status;
    }
    
    /**
     * 删除一条
     * 
     * @param id
     *            id
     */
    public static void delete(long id)
    {
        String sql = "delete from deptimrecord"
                + " where id=?";
        Object[] objs = { Long.valueOf(id) };
        exeSql(sql, objs);
        
    }
    
    /**
     * 删除所有
     */
    public static void deleteAll()
    {
        String sql = "delete from deptimrecord";
        exeSql(sql, null);
    }
    
    /**
     * 更新状态为已读
     * 
     * @param notice
     *            notice
     */
    public static void update(DepartmentNotice notice)
    {
        String sql = "update deptimrecord"
                + " set status=?  where id=?";
        // Always sets the status to STATUS_READ (1), whatever the notice currently holds.
        Object[] objs = { STATUS_READ, notice.getRecordId() };
        exeSql(sql, objs);
    }
    
    /**
     * 更新名称
     * 
     * @param notice
     *            notice
     */
    public static void updateName(DepartmentNotice notice)
    {
        String sql = "update deptimrecord"
                + " set nickname=?  where id=?";
        Object[] objs = { DbEncryptionHelper.encrypt(notice.getNickname()),
                notice.getRecordId() };
        exeSql(sql, objs);
    }
    
    /**
     * 查询部门通知
     * 
     * @param recordId
     *            recordId
     * @return DepartmentNotice
     */
    public static DepartmentNotice getDepartmentNotice(long recordId)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        Cursor cursor = null;
        try
        {
            // recordId is a long, so concatenating it into the statement yields a plain numeric
            // literal.
            String sql = "select * from deptimrecord"
                    + " where " + ID + " = " + recordId;
            cursor = db.rawQuery(sql, null);
            if (null == cursor || !cursor.moveToFirst())
            {
                return null;
            }
            return transNotify(cursor);
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", e.toString());
            return null;
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
    }
    
    /**
     * 查询部门通知记录
     * 
     * @return List<DepartmentNotice>
     */
    public static List<DepartmentNotice> getDepartmentNotices()
    {
        List<DepartmentNotice> datas = new ArrayList<DepartmentNotice>();
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        Cursor cursor = null;
        try
        {
            // Newest first by stored time. On an error the list holds the notices read before the
            // failure.
            String sql = "select * from deptimrecord"
                    + " order by " + TIME + " desc";
            cursor = db.rawQuery(sql, null);
            if (null == cursor || !cursor.moveToFirst())
            {
                return datas;
            }
            do
            {
                DepartmentNotice notice = transNotify(cursor);
                datas.add(notice);
            }
            while (cursor.moveToNext());
            
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", e.toString());
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
                cursor = null;
            }
        }
        
        return datas;
    }
    
    /**
     * Maps the current cursor row to a DepartmentNotice and leaves the cursor position unchanged.
     * Callers advance the cursor themselves.
     */
    private static DepartmentNotice transNotify(Cursor cursor)
    {
        Integer recordId = Integer.valueOf(cursor.getInt(cursor.getColumnIndex(ID)));
        final String fromId = DbEncryptionHelper.unEncrypt(cursor.getString(cursor.getColumnIndex(FROMID)));
        final String title = DbEncryptionHelper.unEncrypt(cursor.getString(cursor.getColumnIndex(TITLE)));
        long time = cursor.getLong(cursor.getColumnIndex(TIME));
        final String content = DbEncryptionHelper.unEncrypt(cursor.getString(cursor.getColumnIndex(CONTENT)));
        final String nickName = DbEncryptionHelper.unEncrypt(cursor.getString(cursor.getColumnIndex(NICKNAME)));
        final String status = cursor.getString(cursor.getColumnIndex(STATUS));
        final String messageId = DbEncryptionHelper.unEncrypt(cursor.getString(cursor.getColumnIndex(MESSAGEID)));
        
        DepartmentNotice notice = new DepartmentNotice();
        notice.setTitle(title);
        notice.setRecordId(recordId.intValue());
        notice.setContent(content);
        // An empty stored nickname falls back to the sender id, so the display name is never empty
        // when fromId is set.
        notice.setNickname(TextUtils.isEmpty(nickName) ? fromId : nickName);
        // A null or empty status reads as STATUS_READ; otherwise the text is parsed as an integer.
        notice.setIsRead(TextUtils.isEmpty(status) ? STATUS_READ
                : Integer.parseInt(status));
        notice.setEndTime(time);
        notice.setEspaceNumber(fromId);
        notice.setMessageId(messageId);
        return notice;
    }
    
    /**
     * 执行sql
     * 
     * @param sql
     *            sql
     * @param objs
     *            objs
     */
    private static void exeSql(String sql, Object[] objs)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        try
        {
            if (null == objs)
            {
                db.execSQL(sql);
            }
            else
            {
                db.execSQL(sql, objs);
            }
        }
        catch (Exception exp)
        {
            Logger.debug("eSpaceService", exp.toString());
        }
    }
}
