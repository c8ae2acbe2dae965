package com.huawei.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.huawei.dao.DbEncryptionHelper;
import com.huawei.dao.DbVindicate;
import com.huawei.data.entity.RecentChatContact;
import com.huawei.ecs.mtk.log.Logger;

import java.sql.Timestamp;
import java.util.LinkedList;
import java.util.List;

/**
 * Last chat people data logic
 */
public final class RecentChatContactDao
{
    
    /**
     * Recently contact table name
     */
    public static final String TB = "recentcontact";
    
    /**
     * In recently contact table, id field
     */
    public static final String ID = "id";
    
    /**
     * In recently contact table, contact account field
     */
    public static final String JID = "jid";
    
    /**
     * In recently contact table, contact active time field
     */
    public static final String TIME = "utctime";
    
    /**
     * In recently contact table, the conversation type field
     */
    public static final String TYPE = "type";
    
    /**
     * In recently contact table, contact nickname field
     */
    public static final String DISPLAYNAME = "displayname";
    
    /**
     * In recently contact table, conversation top field
     */
    public static final String TOP = "top";
    
    /**
     * In recently contact table, the conversation identification table is the identification field in the current
     * conversation table
     */
    public static final String MESSAGEDAOID = "messagedaoid";
    
    /**
     * RecentChatContactDao construction
     */
    private RecentChatContactDao()
    {
    }
    
    /**
     * create table sql
     *
     * @return create table sql
     */
    public static String createTbSql()
    {
        StringBuilder builder = new StringBuilder(180);
        
        builder.append("create table ").append(TB).append(" ( ");
        builder.append(ID).append(" integer primary key autoincrement,");
        builder.append(TYPE).append(" integer default 1,");
        // The single unique key on jid is what lets replace() overwrite a contact's existing row
        // instead of adding a second one. It also means one account keeps at most one row,
        // whatever its type.
        builder.append(JID).append(" varchar(32) unique,");
        builder.append(TIME).append(" long,");
        builder.append(DISPLAYNAME).append(" varchar(32),");
        builder.append(TOP).append(" integer default 0,");
        builder.append(MESSAGEDAOID).append(" integer default -1)");
        
        return builder.toString();
    }
    
    /**
     * Query recent chat contacts
     *
     * @return recent chat contacts, newest first
     */
    public static List<RecentChatContact> query()
    {
        List<RecentChatContact> chatList = new LinkedList<RecentChatContact>();
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db)
        {
            return chatList;
        }
                
        Cursor result = null;
        try
        {
            // Only the newest 400 rows are returned; older rows stay in the table but are never
            // read here.
            int limit = 400;
            StringBuilder builder = new StringBuilder(120);
            
            builder.append("select * from '").append(TB);
            //取会话时间的排倒序
            builder.append("' order by ").append(TIME);
            builder.append(" desc limit 0 , ").append(limit);
            
            result = db.rawQuery(builder.toString(), null);
            
            // moveToFirst is false on an empty result, so the list stays empty.
            if (null != result && result.moveToFirst())
            {
                do
                {
                    chatList.add(convertRecentChat(result));
                }
                while (result.moveToNext());
            }
        }
        catch (Exception e)
        {
            // Errors are logged and swallowed, so rows already converted before the failure are
            // still returned.
            Logger.error("eSpaceService", e.toString());
            
        }
        finally
        {
            if (null != result)
            {
                result.close();
            }
        }
        // Never null: empty when there is no database or nothing could be read.
        return chatList;
    }
    
    /**
     * Query the conversation type field according to the account number
     *
     * @param chatId account number
     * @param msgType session type
     * @return RecentChatContact
     */
    public static RecentChatContact getContact(String chatId, int msgType)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db || TextUtils.isEmpty(chatId))
        {
            return null;
        }
        
        Cursor cursor = null;
        try
        {
            // The jid column holds encrypted values (see replace), so the key must be encrypted
            // before comparing.
            String chatIdString = DbEncryptionHelper.encrypt(chatId);
            if (msgType == 2
                || msgType == 3)
            {
                // types 2 and 3 are treated as the same conversation
                StringBuilder builder = new StringBuilder(120);
                builder.append("select * from '").append(TB).append("' ");
                builder.append("where ").append(JID).append("=?");
                builder.append(" and (type=").append(2);
                builder.append(" or type=").append(3);
                builder.append(")");
                // Only the account is bound; the two type values are written into the statement as
                // literals.
                cursor = db.rawQuery(builder.toString(), new String[] {chatIdString});
            }
            else
            {
                StringBuilder builder = new StringBuilder(120);
                
                builder.append("select * from '").append(TB).append("' ");
                builder.append("where ").append(JID).append("=?");
                builder.append(" and type=?");
                cursor = db.rawQuery(builder.toString(), new String[] {chatIdString, String.valueOf(msgType)});
            }
            
            if (null != cursor && cursor.moveToFirst())
            {
                // Only the first matching row is converted, even if both a type 2 and a type 3 row
                // match.
                return convertRecentChat(cursor);
            }
        }
        catch (Exception he)
        {
            Logger.error("eSpaceService", he.toString());
        }
        finally
        {
            if (null != cursor)
            {
                cursor.close();
            }
        }
        
        // Null means no database, an empty chatId, no match, or a failed query.
        return null;
    }
    
    /**
     * conversion
     *
     * @param cursor original data
     * @return conversion
     */
    private static RecentChatContact convertRecentChat(Cursor cursor)
    {
        RecentChatContact chatContact = new RecentChatContact();
        // Expects a cursor on a row that has every table column, as "select *" gives. A missing
        // column makes getColumnIndex return -1 and the read throw.
        chatContact.setId(cursor.getLong(cursor.getColumnIndex(ID)));
        long time = cursor.getLong(cursor.getColumnIndex(TIME));
        int type = cursor.getInt(cursor.getColumnIndex(TYPE));
        chatContact.setEndTime(time);
        chatContact.setType(type);
        
        String account = cursor.getString(cursor.getColumnIndex(JID));
        chatContact.setContactAccount(account, true);
        String nickName = cursor.getString(cursor.getColumnIndex(DISPLAYNAME));
        chatContact.setNickname(nickName, true);
        
        // Only a stored 1 counts as top; any other value reads as not top.
        chatContact.setTop(1 == cursor.getInt(cursor.getColumnIndex(TOP)));
        chatContact.setMessageDaoId(cursor.getInt(cursor.getColumnIndex(MESSAGEDAOID)));
        return chatContact;
    }

    /**
     * Update last chat contact
     *
     * @param rContact RecentChatContact
     * @return boolean
     */
    public static boolean updateContactName(RecentChatContact rContact)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        
        String sql = "update " + TB + " set " + DISPLAYNAME + " = ? where " + JID + " = ?";
        try
        {
            Object[] objs = new Object[]{DbEncryptionHelper.encrypt(rContact.getNickname()),
                DbEncryptionHelper.encrypt(rContact.getContactAccount())};
            // Matches every row with this account, regardless of conversation type.
            db.execSQL(sql, objs);
            return true;
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", e.toString());
            return false;
        }
        
    }
    
    /**
     * Change the conversation type of a group
     *
     * @param groupId group account
     * @param type new type
     * @return boolean
     */
    public static boolean transformGroupType(String groupId, String type)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        
        String sql = "update " + TB + " set " + TYPE + " = ? where " + JID + " = ?";
        try
        {
            // The type string is bound as given and stored in the integer type column.
            Object[] objs = new Object[]{type, DbEncryptionHelper.encrypt(groupId)};
            db.execSQL(sql, objs);
            return true;
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", e.toString());
            return false;
        }
    }
    
    /**
     * Delete all last chatted contacts
     *
     * @return boolean
     */
    public static boolean deleteAll()
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db)
        {
            return false;
        }
        try
        {
            db.execSQL("delete from " + TB);
            return true;
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", e.toString());
            return false;
        }
    }
    
    /**
     * Delete last chat contact
     *
     * @param contact RecentChatContact
     * @return boolean
     */
    public static boolean delete(RecentChatContact contact)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db)
        {
            return false;
        }

        try
        {
            // types 2 and 3 are deleted together
            if (contact.getType() == 2
                    || contact.getType() == 3)
            {
                String sql = "delete from " + TB + " where " + JID + " = ? and ( " + TYPE + " = "
                    + 2 + " or " + TYPE + " = "
                    + 3 + " ) ";
                
                // Only the account is bound; the two type values are part of the statement.
                db.execSQL(sql, new Object[]{DbEncryptionHelper.encrypt(contact.getContactAccount())});
            }
            else
            {
                db.execSQL("delete from " + TB + " where " + JID + " = ? and " + TYPE + " = ?",
                    new Object[]{DbEncryptionHelper.encrypt(contact.getContactAccount()), contact.getType()});
            }
            return true;
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", e.toString());
            return false;
        }
    }
    
    /**
     * Replace or insert last chat contact
     *
     * @param chatContact RecentChatContact
     * @return RecentChatContact
     */
    public static RecentChatContact replace(RecentChatContact chatContact)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        // The contact is returned unchanged and its id is not set when there is no database or no
        // account.
        if (null == db || TextUtils.isEmpty(chatContact.getContactAccount()))
        {
            return chatContact;
        }
        
        ContentValues values = new ContentValues();
        // id 0 means no stored row yet, so let the database assign one
        if (0L != chatContact.getId())
        {
            values.put(ID, chatContact.getId());
        }
        
        values.put(JID, DbEncryptionHelper.encrypt(chatContact.getContactAccount()));
        
        Timestamp ts = chatContact.getEndTime();
        // A missing end time is stored as 0, which puts the row last in query()'s newest-first
        // order.
        values.put(TIME, ts == null ? 0L : ts.getTime());
        // When the nickname is null the column is left out. Because replace deletes the
        // conflicting row and inserts a new one, the display name then becomes NULL rather than
        // keeping its old value.
        if (null != chatContact.getNickname())
        {
            values.put(DISPLAYNAME, DbEncryptionHelper.encrypt(chatContact.getNickname()));
        }
        
        values.put(TYPE, chatContact.getType());
        values.put(TOP, chatContact.isTop() ? 1 : 0);
        values.put(MESSAGEDAOID, chatContact.getMessageDaoId());
        try
        {
            // db.replace runs INSERT OR REPLACE, so a clash on id or on jid removes the old row
            // first. Without an id, a re-saved account gets a fresh autoincrement id. The JID
            // null-column hack only matters for empty values, which cannot happen here.
            long rowId = db.replace(TB, JID, values);
            // replace returns -1 on failure; the contact's id is then left as it was.
            if (-1L != rowId)
            {
                chatContact.setId(rowId);
            }
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", e.toString());
        }
        return chatContact;
    }
    
    /**
     * Update the presence of the conversation identifier field in the conversation table in the last chat contact to the
     * current conversation table
     *
     * @param contact last chat contact
     * @param messageDaoId Conversation identifier
     */
    public static void updateRecentMessageDaoId(RecentChatContact contact, long messageDaoId)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db || null == contact)
        {
            return;
        }
        
        // The long is written into the statement as a quoted literal; the integer column stores it
        // as a number. Only the row id is bound.
        String sql = "update " + TB + " set " + MESSAGEDAOID + "='" + messageDaoId + "' where " + ID + "=?";
        // An id of 0 matches no row, since replace() never writes id 0 and the database assigns
        // ids from 1.
        Object[] objs = new Object[]{String.valueOf(contact.getId())};
        try
        {
            db.execSQL(sql, objs);
        }
        catch (Exception exp)
        {
            Logger.error("eSpaceService", " e : " + exp.toString());
        }
    }
}
