/*
 * Stores public-account messages in one SQLite table and reads them back. Every call fetches the
 * database handle from DbVindicate, so each method is a standalone static operation. The account
 * column holds DbEncryptionHelper-encrypted text: every filter encrypts its account argument
 * first, and transToMsg decrypts it on the way out. Read paths turn each row into a message
 * through transToMsg, then load that message's items from PublicAccountMsgItemDao by its id.
 * Insert and delete paths handle the parent row first and the item rows second, and row building
 * for inserts and updates lives in PublicAccountMsgDaoHelper.
 */
package com.huawei.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.huawei.dao.DbEncryptionHelper;
import com.huawei.dao.DbVindicate;
import com.huawei.data.publicno.message.PublicAccountMsg;
import com.huawei.data.publicno.message.PublicAccountMsgItem;
import com.huawei.ecs.ems.publicservice.data.MsgContent.MsgType;
import com.huawei.ecs.mtk.log.Logger;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PublicAccountMsgDao
{
    /**
     * Table and column names are shared with PublicAccountMsgDaoHelper through static imports, so
     * renaming one changes the schema text and every query built from it.
     */
    public static final String TABLE_NAME = "publicaccountmsg";
    
    public static final String ID = "id";
    
    /**
     * Every write in the shown code stores this column encrypted, and every filter on it binds an
     * encrypted argument.
     */
    public static final String ACCOUNT = "publicaccountnum";
    
    public static final String TYPE = "type";
    
    public static final String SEND_TIME = "sendTime";
    
    public static final String CREATE_TIME = "createTime";
    
    public static final String SENDER = "sender";
    
    public static final String IS_READ = "isread";
    
    public static final String SEND_STATE = "isSendSuccess";
    
    public static final String CHAT_ID = "chatId";
    
    public static final String PUBLIC_SOURCE = "publicSource";
    
    /**
     * Matches the -1 that SQLiteDatabase.insert returns when the row could not be inserted.
     */
    public static final int INVALID = -1;
    
    /**
     * Private so the class is used only through its static methods.
     */
    private PublicAccountMsgDao()
    {
    }
    
    /**
     * Runs a plain create table without if not exists, so a second call on a database that already
     * has the table throws inside execSQL and returns false; a null handle also gives false.
     */
    public static boolean createTable(SQLiteDatabase sqlDb)
    {
        if (sqlDb == null)
        {
            return false;
        }
        
        String sql = createTableSql();
        try
        {
            sqlDb.execSQL(sql);
        }
        catch (Exception exp)
        {
            return false;
        }
        
        return true;
    }
    
    /**
     * 125 is only the builder's starting capacity and it grows as needed. The long columns hold
     * Timestamp milliseconds and the chat id; long is not a SQLite type name, so those columns get
     * numeric affinity.
     */
    private static String createTableSql()
    {
        StringBuilder builder = new StringBuilder(125);
        
        builder.append("create table ").append(TABLE_NAME).append(" (");
        builder.append(ID).append(" integer primary key autoincrement,");
        builder.append(ACCOUNT).append(" varchar(128),");
        builder.append(TYPE).append(" integer,");
        builder.append(SEND_TIME).append(" long,");
        builder.append(CREATE_TIME).append(" long,");
        builder.append(SENDER).append(" integer,");
        builder.append(IS_READ).append(" integer,");
        builder.append(CHAT_ID).append(" long,");
        builder.append(PUBLIC_SOURCE).append(" integer,");
        builder.append(SEND_STATE).append(" integer)");
        
        return builder.toString();
    }
    
    /**
     * Loads one row by id and attaches its items. A missing row gives null, and a null or empty
     * item list leaves the message's own item list as built instead of replacing it.
     */
    public static PublicAccountMsg queryMsgAndItemsByID(int id)
    {
        PublicAccountMsg msg = queryByID(id);
        if (null == msg)
        {
            return null;
        }
        
        List<PublicAccountMsgItem> msgItems = PublicAccountMsgItemDao.queryByMsgID(id);
        if (null == msgItems || msgItems.isEmpty())
        {
            return msg;
        }
        
        msg.setPubNoMsgItems(msgItems);
        
        return msg;
    }
    
    /**
     * Returns the newest message of the account, or null if it has none. With no start id,
     * queryBefore hands this call to queryLastCount.
     */
    public static PublicAccountMsg queryLast(final String account)
    {
        List<PublicAccountMsg> msgs = queryLast(account, 1);
        if (msgs != null && !msgs.isEmpty())
        {
            return msgs.get(0);
        }
        return null;
    }
    
    /**
     * A null start id routes queryBefore to queryLastCount, so the list comes back oldest first,
     * and a count of zero or less gives null.
     */
    public static List<PublicAccountMsg> queryLast(String account, int count)
    {
        return queryBefore(account, null, count, false);
    }
    
    /**
     * Returns every message of one type, ordered by send time ascending; an empty account drops
     * the account filter and matches all accounts. type must be non-null because getSelectionArgs
     * calls type.value().
     */
    public static List<PublicAccountMsg> queryAllByAccountAndType(String publicAccountNum, MsgType type)
    {
        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();
        if (sqlDb == null)
        {
            return null;
        }
        
        String sql = queryAllByAccountAndTypeSql(publicAccountNum);
        
        String[] selectionArgs = getSelectionArgs(publicAccountNum, type);
        
        return rawQuery(sqlDb, sql, selectionArgs);
    }
    
    /**
     * Argument order must follow the placeholders in queryAllByAccountAndTypeSql: the encrypted
     * account first when present, then the numeric type value.
     */
    private static String[] getSelectionArgs(String publicAccountNum, MsgType type)
    {
        String[] selectionArgs;
        if (!TextUtils.isEmpty(publicAccountNum))
        {
            selectionArgs = new String[] {DbEncryptionHelper.encrypt(publicAccountNum), String.valueOf(type.value())};
        }
        else
        {
            selectionArgs = new String[] {String.valueOf(type.value())};
        }
        return selectionArgs;
    }
    
    // select * from publicaccountmsg where type = ? order by sendTime
    private static String queryAllByAccountAndTypeSql(String publicAccountNum)
    {
        StringBuilder builder = new StringBuilder(120);
        
        builder.append("select * from ").append(TABLE_NAME).append(" where ");
        if (!TextUtils.isEmpty(publicAccountNum))
        {
            builder.append(ACCOUNT).append(" = ? and ");
        }
        builder.append(TYPE).append(" = ? order by ");
        builder.append(SEND_TIME);
        
        return builder.toString();
    }
    
    /**
     * Pages backwards from a known id. With startId, rows with smaller ids come newest first: for
     * ids 1 to 10, startId 8 and count 3, the result is 7, 6, 5. Without startId the work goes to
     * queryLastCount, which returns oldest first, so the two paths give opposite orders. isVip
     * adds a type = -1 condition.
     */
    public static List<PublicAccountMsg> queryBefore(String account, String startId, int count, boolean isVip)
    {
        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();
        // A count of zero or less returns null before any query runs, so callers see null rather
        // than an empty list.
        if (sqlDb == null || count <= 0)
        {
            return null;
        }
        
        if (TextUtils.isEmpty(startId))
        {
            return queryLastCount(account, count);
        }
        
        String sql = queryBeforeSql(account, isVip);
        
        String[] selectionArgs = getSelectionArgs(account, startId, count);
        
        return rawQuery(sqlDb, sql, selectionArgs);
    }
    
    /**
     * Placeholder order for queryBeforeSql is account, then start id, then limit. The type = -1
     * condition binds no argument, so isVip does not change this array.
     */
    private static String[] getSelectionArgs(String account, String startId, int count)
    {
        String[] selectionArgs;
        if (!TextUtils.isEmpty(account))
        {
            selectionArgs = new String[] {DbEncryptionHelper.encrypt(account), startId, String.valueOf(count)};
        }
        else
        {
            selectionArgs = new String[] {startId, String.valueOf(count)};
        }
        return selectionArgs;
    }
    
    // select * from publicaccountmsg where id < ? order by id desc limit 0, ?
    // select * from publicaccountmsg where publicaccountnum = ? and id < ? order by id desc limit 0, ?
    private static String queryBeforeSql(String account, boolean isVip)
    {
        StringBuilder builder = new StringBuilder(120);
        
        builder.append("select * from ").append(TABLE_NAME).append(" where ");
        if (!TextUtils.isEmpty(account))
        {
            builder.append(ACCOUNT).append(" = ? and ");
        }
        if (isVip)
        {
            builder.append(TYPE).append(" = -1 and ");
        }
        // limit 0, ? means offset zero, with the bound count as the row cap.
        builder.append(ID).append(" < ? order by ");
        builder.append(ID);
        builder.append(" desc limit 0, ?");
        
        return builder.toString();
    }
    
    /**
     * Takes the newest count rows by descending id, then reverses them in memory. For ids 1 to 10
     * and count 3, the query yields 10, 9, 8 and the caller gets 8, 9, 10. A count of zero or an
     * empty result gives null.
     */
    public static List<PublicAccountMsg> queryLastCount(String account, int count)
    {
        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();
        if (null == sqlDb || 0 == count)
        {
            return null;
        }
        
        String sql = queryLastCountSql(account);
        String[] selectionArgs;
        if (!TextUtils.isEmpty(account))
        {
            selectionArgs = new String[] {DbEncryptionHelper.encrypt(account), String.valueOf(count)};
        }
        else
        {
            selectionArgs = new String[] {String.valueOf(count)};
        }
        
        List<PublicAccountMsg> messages = rawQuery(sqlDb, sql, selectionArgs);
        if (null == messages || messages.isEmpty())
        {
            return null;
        }
        
        Collections.reverse(messages);
        
        return messages;
    }
    
    private static String queryLastCountSql(String account)
    {
        StringBuilder builder = new StringBuilder(120);
        
        builder.append("select * from ");
        builder.append(TABLE_NAME);
        if (!TextUtils.isEmpty(account))
        {
            builder.append(" where ").append(ACCOUNT).append(" = ?");
        }
        builder.append(" order by ");
        builder.append(ID).append(" desc");
        builder.append(" limit 0, ?");
        
        return builder.toString();
    }
    
    /**
     * Inserts the parent row first. Only when insert returns a real row id does it write that id
     * into msg and insert each item under it, so items are never added for a failed parent insert.
     * Any exception is logged and reported as false.
     */
    public static boolean addPublicAccMsg(PublicAccountMsg msg)
    {
        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();
        if (null == sqlDb || null == msg)
        {
            return false;
        }
        
        ContentValues values = PublicAccountMsgDaoHelper.transToValues(msg);
        try
        {
            long ret = sqlDb.insert(TABLE_NAME, null, values);
            if (INVALID == ret)
            {
                return false;
            }
            
            // insert returns a long row id; it is narrowed to int here, matching the int ids used
            // throughout this class.
            PublicAccountMsgDaoHelper.addMsgItems(msg, (int)ret);
            return true;
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", " e : " + e);
            return false;
        }
        finally
        {
            // Runs on every exit path, including the early false return.
            values.clear();
        }
    }
    
    /**
     * Counts the account's rows that have isread 0 and sender 0. An empty account, a null handle,
     * an empty cursor or any exception all give 0.
     */
    public static int queryUnreadCount(final String pubNoNum)
    {
        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();
        if (null == sqlDb || TextUtils.isEmpty(pubNoNum))
        {
            return 0;
        }
        
        StringBuilder builder = queryUnreadCountSql();
        // select count(*) from publicaccountmsg where publicaccountnum = ? and isread = 0 and sender = 0
        String[] whereArgs = new String[] {DbEncryptionHelper.encrypt(pubNoNum)};
        
        Cursor cursor = null;
        
        try
        {
            cursor = sqlDb.rawQuery(builder.toString(), whereArgs);
            
            if (null != cursor)
            {
                if (cursor.moveToFirst())
                {
                    // count(*) with no grouping returns exactly one row, so column 0 holds the
                    // total; the finally block still closes the cursor after this return.
                    return cursor.getInt(0);
                }
            }
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", " e : " + e.toString());
        }
        finally
        {
            if (null != cursor)
            {
                cursor.close();
            }
        }
        return 0;
    }
    
    private static StringBuilder queryUnreadCountSql()
    {
        StringBuilder builder = new StringBuilder(120);
        
        // select count(*) from publicaccountmsg where publicaccountnum = ? and isread = 0 and sender = 0
        builder.append("select count(*)").append(" from ").append(TABLE_NAME).append(" where ");
        builder.append(ACCOUNT).append(" = ? and ").append(IS_READ).append(" = 0");
        builder.append(" and ").append(SENDER).append(" = 0");
        
        return builder;
    }
    
    /**
     * 查询某一订阅号的所有消息的消息id列表
     * 
     * @param pubAccNum
     * @return 返回消息的id列表
     */
    public static Set<Integer> queryMsgIdsByPubAccNum(String pubAccNum)
    {
        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();
        if (null == sqlDb)
        {
            return null;
        }
        
        // select id from publicaccountmsg where publicaccountnum = ?
        String[] columns = new String[] {ID};
        String selection = ACCOUNT + " = ? ";
        String[] selectionArgs = new String[] {DbEncryptionHelper.encrypt(pubAccNum)};
        // An empty account clears both selection and arguments, so the query returns the id of
        // every row in the table.
        if (TextUtils.isEmpty(pubAccNum))
        {
            selection = null;
            selectionArgs = null;
        }
        
        return getIntegers(sqlDb, columns, selection, selectionArgs);
    }
    
    /**
     * Collects column 0 of every row as an int into a set. No rows or a null cursor give null, not
     * an empty set. An exception partway through returns the ids read before it, or null if none
     * were read.
     */
    private static Set<Integer> getIntegers(SQLiteDatabase sqlDb, String[] columns, String selection,
            String[] selectionArgs)
    {
        Cursor cursor = null;
        
        Set<Integer> msgIds = null;
        try
        {
            cursor = sqlDb.query(TABLE_NAME, columns, selection, selectionArgs, null, null, null);
            if (null == cursor)
            {
                return null;
            }
            
            if (!cursor.moveToFirst())
            {
                return null;
            }
            
            msgIds = new HashSet<Integer>();
            
            do
            {
                int idTmp = cursor.getInt(0);
                msgIds.add(idTmp);
            }
            while (cursor.moveToNext());
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", " e : " + e.toString());
        }
        finally
        {
            if (null != cursor)
            {
                cursor.close();
            }
        }
        
        return msgIds;
    }
    
    /**
     * 删除指定的消息
     * 
     * @param pubAccMsg
     */
    public static void delPubAccMsg(PublicAccountMsg pubAccMsg)
    {
        // Deletes the row whose id the message carries, then its items. If the row delete throws,
        // the item delete is skipped, and the error is only logged.
        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();
        if (sqlDb == null)
        {
            return;
        }
        
        String whereClause = "id = ?";
        
        int pubAccMsgId = PublicAccountMsgDaoHelper.generateId(pubAccMsg);
        
        String[] whereArgs = new String[] {String.valueOf(pubAccMsgId)};
        
        try
        {
            sqlDb.delete(TABLE_NAME, whereClause, whereArgs);
            
            Set<Integer> msgIds = new HashSet<Integer>();
            msgIds.add(pubAccMsgId);
            delMsgItemsByMsgId(msgIds);
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", " e : " + e.toString());
        }
    }
    
    /**
     * 删除指定订阅号下的所有消息
     * 
     * @param pubAccNum
     */
    public static void delPubAccMsg(String pubAccNum)
    {
        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();
        if (null == sqlDb || TextUtils.isEmpty(pubAccNum))
        {
            return;
        }
        
        String whereClause = ACCOUNT + " = ?";
        String[] whereArgs = new String[] {DbEncryptionHelper.encrypt(pubAccNum)};
        
        try
        {
            // The ids must be read before the delete, because afterwards no rows remain to look
            // them up; they are then used to delete each message's items.
            Set<Integer> msgIds = queryMsgIdsByPubAccNum(pubAccNum);
            
            sqlDb.delete(TABLE_NAME, whereClause, whereArgs);
            
            delMsgItemsByMsgId(msgIds);
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", " e : " + e.toString());
        }
    }
    
    /**
     * Makes two passes over the account's rows that still have isread 0: voice rows move to isread
     * 2, and all other types move to 1. Neither pass catches exceptions from update, so they reach
     * the caller.
     */
    public static void updateReadState(String pubNoNum)
    {
        updateReadState(pubNoNum, true);
        updateReadState(pubNoNum, false);
    }
    
    private static void updateReadState(String pubNoNum, boolean audio)
    {
        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();
        if (sqlDb == null || TextUtils.isEmpty(pubNoNum))
        {
            return;
        }
        
        // The where clause embeds the voice type value directly, leaving the encrypted account as
        // the only bound argument.
        StringBuilder builder = updateReadStateWhereArgs(audio);
        
        ContentValues values = updateReadStateValues(audio);
        
        String[] whereArgs = new String[] {DbEncryptionHelper.encrypt(pubNoNum)};
        
        sqlDb.update(TABLE_NAME, values, builder.toString(), whereArgs);
    }
    
    private static ContentValues updateReadStateValues(boolean audio)
    {
        // update publicaccountmsg set isread = ? where publicaccountnum = ? and isread = 0
        ContentValues values = new ContentValues();
        // Stored as the text "2" or "1"; the column's integer affinity converts it to a number.
        values.put(IS_READ, audio ? String.valueOf(2) : String.valueOf(1));
        return values;
    }
    
    private static StringBuilder updateReadStateWhereArgs(boolean audio)
    {
        StringBuilder builder = new StringBuilder(60);
        builder.append(ACCOUNT).append(" = ? and ");
        builder.append(IS_READ).append(" = 0 and ");
        builder.append(TYPE);
        if (audio)
        {
            builder.append(" = ");
        }
        else
        {
            builder.append(" != ");
        }
        builder.append(MsgType.VOICE.value());
        return builder;
    }
    
    /**
     * Sets isread to 1 for one row, and only if that row is a voice message; ids of zero or less
     * are ignored. The where clause does not test isread, so a voice row at 0, or at the 2 written
     * by updateReadState, ends at 1.
     */
    public static void updateAudioRead(long id) {
        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();
        if (sqlDb == null || id <= 0)
        {
            return;
        }
        
        StringBuilder builder = updateAudioReadSql();
        
        ContentValues values = new ContentValues();
        values.put(IS_READ, String.valueOf(1));
        // update publicaccountmsg set isread = ? where id = ? and type = VOICE
        
        sqlDb.update(TABLE_NAME, values, builder.toString(), new String[] {String.valueOf(id)});
    }
    
    private static StringBuilder updateAudioReadSql() {
        StringBuilder builder = new StringBuilder(60);
        builder.append(ID).append(" = ? and ");
        builder.append(TYPE).append(" = ").append(MsgType.VOICE.value());
        
        return builder;
    }
    
    /**
     * Rewrites the stored columns for the message's id using updatePubAccMsgValues. Those values
     * leave out createTime and publicSource, so both keep their stored values, and items are not
     * touched.
     */
    public static void updatePubAccMsg(PublicAccountMsg pubAccMsg)
    {
        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();
        if (null == pubAccMsg || null == sqlDb)
        {
            return;
        }
        
        ContentValues values = PublicAccountMsgDaoHelper.updatePubAccMsgValues(pubAccMsg);
        
        String whereClause = "id = ?";
        String[] whereArgs = new String[] {String.valueOf(PublicAccountMsgDaoHelper.generateId(pubAccMsg))};
        
        try
        {
            sqlDb.update(TABLE_NAME, values, whereClause, whereArgs);
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", " e : " + e.toString());
        }
    }
    
    /**
     * Finds parent ids through items linked to eSpaceAccount, then sets each matching row's type
     * to UNKNOWN when isVip is true and to EMAIL otherwise. The account condition limits changes
     * to rows of that public account. One update runs per id, and exceptions reach the caller.
     */
    public static void updateEmailVipState(String account, String eSpaceAccount, boolean isVip)
    {
        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();
        if (sqlDb == null || TextUtils.isEmpty(eSpaceAccount) || TextUtils.isEmpty(account))
        {
            return;
        }
        
        List<Integer> list = PublicAccountMsgItemDao.queryMsgIdByEspaceAccount(eSpaceAccount);
        if (null == list || list.isEmpty())
        {
            return;
        }
        
        StringBuilder builder = updateEmailVipSql();
        
        ContentValues values = new ContentValues();
        if (isVip)
        {
            values.put(TYPE, MsgType.UNKNOWN.value());
        }
        else
        {
            values.put(TYPE, MsgType.EMAIL.value());
        }
        // update publicaccountmsg set type = ? where id = ? and publicaccountnum = ?
        for (Integer i : list)
        {
            sqlDb.update(TABLE_NAME, values, builder.toString(), new String[] {String.valueOf(i),
                    DbEncryptionHelper.encrypt(account)});
        }
    }
    
    private static StringBuilder updateEmailVipSql() {
        StringBuilder builder = new StringBuilder(60);
        builder.append(ID).append(" = ? and ");
        builder.append(ACCOUNT).append(" = ?");
        return builder;
    }
    
    /**
     * Updates only the first item, through PublicAccountMsgItemDao, and then the parent row; any
     * other items in the list are ignored. getPubNoMsgItems() must not return null, since isEmpty
     * is called on it directly.
     */
    public static void updateEmailMsg(PublicAccountMsg msg)
    {
        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();
        if (null == msg || null == sqlDb)
        {
            return;
        }
        
        List<PublicAccountMsgItem> pubAccMsgItems = msg.getPubNoMsgItems();
        if (pubAccMsgItems.isEmpty())
        {
            return;
        }
        
        PublicAccountMsgItem item = pubAccMsgItems.get(0);
        if (null == item)
        {
            return;
        }
        
        PublicAccountMsgItemDao.updateEmailMsgItem(PublicAccountMsgDaoHelper.generateId(msg), item);
        
        ContentValues values = PublicAccountMsgDaoHelper.updatePubAccMsgValues(msg);
        
        String whereClause = ID + " = ?";
        String[] whereArgs = new String[] {String.valueOf(PublicAccountMsgDaoHelper.generateId(msg))};
        try
        {
            sqlDb.update(TABLE_NAME, values, whereClause, whereArgs);
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", " e : " + e.toString());
        }
    }
    
    /**
     * Deletes items with one call per message id. A null or empty set does nothing, which covers
     * queryMsgIdsByPubAccNum returning null for an account with no messages.
     */
    private static void delMsgItemsByMsgId(Set<Integer> msgIds)
    {
        if (null == msgIds || msgIds.isEmpty())
        {
            return;
        }
        
        for (int id : msgIds)
        {
            PublicAccountMsgItemDao.delMsgItemsByMsgId(id);
        }
    }
    
    /**
     * Reads one row by id without its items. id is the primary key, so at most one row matches; no
     * row or an error gives null.
     */
    private static PublicAccountMsg queryByID(int id)
    {
        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();
        if (null == sqlDb)
        {
            return null;
        }
        
        // select * from publicaccountmsg where id = ?
        String sql = "select * from " + TABLE_NAME + " where id = ? ";
        String[] selectionArgs = new String[] {String.valueOf(id)};
        
        PublicAccountMsg msg = null;
        Cursor cursor = null;
        try
        {
            cursor = sqlDb.rawQuery(sql, selectionArgs);
            if (null != cursor)
            {
                if (cursor.moveToFirst())
                {
                    msg = transToMsg(cursor);
                }
            }
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", " e : " + e.toString());
        }
        finally
        {
            if (null != cursor)
            {
                cursor.close();
            }
        }
        return msg;
    }
    
    /**
     * Shared reader for the list queries. It maps each row and issues one item query per row, so a
     * page of n messages costs n + 1 queries. No rows gives null rather than an empty list, and an
     * exception midway returns the messages built so far.
     */
    private static List<PublicAccountMsg> rawQuery(SQLiteDatabase sqlDb, String sql, String[] selectionArgs)
    {
        if (sqlDb == null || TextUtils.isEmpty(sql) || selectionArgs == null)
        {
            return null;
        }
        Cursor cursor = null;
        List<PublicAccountMsg> msgs = null;
        try
        {
            cursor = sqlDb.rawQuery(sql, selectionArgs);
            
            if (null == cursor)
            {
                return null;
            }
            
            if (!cursor.moveToFirst())
            {
                return null;
            }
            
            msgs = new ArrayList<PublicAccountMsg>();
            do
            {
                PublicAccountMsg msg = transToMsg(cursor);
                
                List<PublicAccountMsgItem> items =
                        PublicAccountMsgItemDao.queryByMsgID(PublicAccountMsgDaoHelper.generateId(msg));
                msg.setPubNoMsgItems(items);
                msgs.add(msg);
            }
            while (cursor.moveToNext());
            
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", " e : " + e.toString());
        }
        finally
        {
            if (null != cursor)
            {
                cursor.close();
            }
        }
        return msgs;
    }
    
    /**
     * Maps the current cursor row by column name, so column order in select * does not matter. The
     * account is decrypted before the message is built.
     */
    private static PublicAccountMsg transToMsg(Cursor cursor)
    {
        if (cursor == null)
        {
            return null;
        }
        
        int index = cursor.getColumnIndex(ACCOUNT);
        String account = DbEncryptionHelper.unEncrypt(cursor.getString(index));
        
        PublicAccountMsg msg = new PublicAccountMsg(account);
        
        int id = cursor.getInt(cursor.getColumnIndex(ID));
        int type = cursor.getInt(cursor.getColumnIndex(TYPE));
        
        long sTime = cursor.getLong(cursor.getColumnIndex(SEND_TIME));
        Timestamp sendTime = new Timestamp(sTime);
        
        long cTime = cursor.getLong(cursor.getColumnIndex(CREATE_TIME));
        Timestamp createTime;
        // A stored createTime of 0 falls back to sendTime: sendTime 1000 with createTime 0 gives
        // both timestamps as 1000.
        if (0 == cTime)
        {
            createTime = new Timestamp(sTime);
        }
        else
        {
            createTime = new Timestamp(cTime);
        }
        
        int sender = cursor.getInt(cursor.getColumnIndex(SENDER));
        int isRead = cursor.getInt(cursor.getColumnIndex(IS_READ));
        long chatId = cursor.getLong(cursor.getColumnIndex(CHAT_ID));
        int sendState = cursor.getInt(cursor.getColumnIndex(SEND_STATE));
        int publicSource = cursor.getInt(cursor.getColumnIndex(PUBLIC_SOURCE));
        
        msg.generatePublicAccountMsg(id, type, sendTime, createTime, sender, isRead, sendState, chatId, publicSource);
        
        return msg;
    }
}
