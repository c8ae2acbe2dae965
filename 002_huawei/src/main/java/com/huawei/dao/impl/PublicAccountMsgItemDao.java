/*
 * Static helpers read and write rows of the SQLite table "publicaccountmsgitem", where each row is
 * one item of a public-account message and several rows can share a msgId. Every method fetches
 * the shared database from DbVindicate and returns a neutral value (null, INVALID, 0 or false)
 * when it is not available. transToValues encrypts the URLs, title, author and digest with
 * DbEncryptionHelper on the way in, and transToMsgItem decrypts them on the way out. The message
 * id, item order and local image path are stored in clear. createTable builds the table the other
 * methods rely on.
 */
package com.huawei.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.huawei.dao.DbEncryptionHelper;
import com.huawei.dao.DbVindicate;
import com.huawei.data.publicno.message.PublicAccountMsgItem;
import com.huawei.ecs.mtk.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 *@ClassName PublicAccountMsgItemDao.java
 *@Description 公众号图文消息
 */
public class PublicAccountMsgItemDao
{
    public static final String TABLE_NAME = "publicaccountmsgitem";

    public static final String ID = "id";

    public static final String MSG_ID = "msgId";

    public static final String MSG_URL = "msgUrl";

    public static final String NAME = "name";

    public static final String AUTHOR = "author";

    public static final String DIGEST = "digest";

    public static final String UM_LOCAL_URL = "umLocalUrl";

    public static final String UM_REMOTE_URL = "umRemoteUrl";

    public static final String ITEM_ORDER = "itemorder";
    
    public static final String MSG_MATERIAL_TYPE = "msgMaterialType";
    
    public static final String SOURCE_URL = "sourceUrl";

    /**
     * Equals the -1 that SQLiteDatabase.insert returns on failure, so addPublicAccountMsgItem can
     * compare the insert result against it directly.
     */
    public static final int INVALID = -1;

    private PublicAccountMsgItemDao()
    {
    }
    
    /**
     * Collects every item row whose msgId equals the argument, in the order the cursor yields
     * them. The result is null, never an empty list, when the database is missing, no row matches,
     * or the query itself throws. If reading fails after some rows, the partial list is returned.
     */
    public static List<PublicAccountMsgItem> queryByMsgID(final int msgId)
    {
        SQLiteDatabase sqldb = DbVindicate.getIns().getDb();
        if (sqldb == null)
        {
            return null;
        }
        String sql = "select * from " + TABLE_NAME + " where " + MSG_ID + " = ? ";
        String[] args = new String[]
        { String.valueOf(msgId) };

        Cursor cursor = null;
        List<PublicAccountMsgItem> list = null;
        try
        {
            cursor = sqldb.rawQuery(sql, args);
            // moveToFirst is false for an empty result, which is why no match yields null instead
            // of an empty list.
            if (null == cursor || !cursor.moveToFirst())
            {
                return null;
            }
            list = new ArrayList<PublicAccountMsgItem>();
            do
            {
                list.add(transToMsgItem(cursor));
            }
            while (cursor.moveToNext());
        }
        catch (IllegalStateException e)
        {
            Logger.error("eSpaceService", e);
        }
        finally
        {
            if (null != cursor)
            {
                cursor.close();
            }
        }

        return list;
    }
    
    /**
     * Returns the msgId of every row whose author column equals the account name. The name is
     * encrypted before binding because the author column holds encrypted text written by
     * transToValues. One message can own several item rows, so the same id can appear more than
     * once. Null is returned on a missing database or no match.
     */
    public static List<Integer> queryMsgIdByEspaceAccount(final String acctName)
    {
        SQLiteDatabase sqldb = DbVindicate.getIns().getDb();
        if (sqldb == null)
        {
            return null;
        }
        String sql = "select * from " + TABLE_NAME + " where " + AUTHOR + " = ? ";
        String cryAcctName = DbEncryptionHelper.encrypt(acctName);
        String[] args = new String[]
        { cryAcctName };

        Cursor cursor = null;
        List<Integer> list = null;
        try
        {
            cursor = sqldb.rawQuery(sql, args);
            if (null == cursor || !cursor.moveToFirst())
            {
                return null;
            }
            list = new ArrayList<Integer>();
            do
            {
                list.add(Integer.valueOf(transToMsgId(cursor)));
            }
            while (cursor.moveToNext());
        }
        catch (IllegalStateException e)
        {
            Logger.error("eSpaceService", e);
        }
        finally
        {
            if (null != cursor)
            {
                cursor.close();
            }
        }

        return list;
    }
    
    /**
     * The cursor must already sit on a row; no null or range check is made here.
     */
    private static int transToMsgId(final Cursor cur)
    {
        return cur.getInt(cur.getColumnIndex(MSG_ID));
    }

    /**
     * Inserts the item and writes the new row id back into it with setId. INVALID is returned for
     * a missing database, a null item, an item whose id already names a row, or a failed or
     * throwing insert. The duplicate check looks at the item's id only, not at msgId.
     */
    public static long addPublicAccountMsgItem(PublicAccountMsgItem msgItem)
    {
        SQLiteDatabase sqldb = DbVindicate.getIns().getDb();
        if (sqldb == null)
        {
            return INVALID;
        }
        if (msgItem == null)
        {
            return INVALID;
        }
        if (isExistPublicAccount(msgItem))
        {
            return INVALID;
        }

        ContentValues args = transToValues(msgItem);
        if (args == null)
        {
            return INVALID;
        }
        long retRowid = INVALID;
        try
        {
            retRowid = sqldb.insert(TABLE_NAME, null, args);
            if (INVALID == retRowid)
            {
                return INVALID;
            }
            else
            {
                // The autoincrement primary key is the SQLite rowid, so the insert result is the
                // item's id, narrowed to int here.
                msgItem.setId((int) retRowid);
            }
        }
        catch (Exception ex)
        {
            return INVALID;
        }
        finally
        {
            // Runs on every path after values were built, including the early return on a failed
            // insert.
            args.clear();
        }
        return retRowid;
    }

    /**
     * 
     *@Description 更新本地图片路径
     */
    public static void updateUmLocalUrl(int id, String localUrl)
    {
        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();
        if (sqlDb == null)
        {
            return;
        }
        // Only the local image path column changes, stored unencrypted just as transToValues
        // writes it. A failed update is logged, not reported, and an id with no row changes
        // nothing.
        ContentValues values = new ContentValues();
        values.put(UM_LOCAL_URL, localUrl);
        String whereClause = ID + " = ?";
        String[] whereArgs = new String[1];
        whereArgs[0] = String.valueOf(id);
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
     * 
     *@Description 更新
     */
    public static void updateEmailMsgItem(int id, PublicAccountMsgItem msgItem)
    {
        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();
        if (sqlDb == null)
        {
            return;
        }
        // Every mapped column is rewritten and re-encrypted from msgItem, but id is not among
        // them, so the row keeps its key. When the item's media URL is empty, the remote URL
        // column is left out and the stored value survives the update.
        ContentValues values = transToValues(msgItem);
        String whereClause = ID + " = ?";
        String[] whereArgs = new String[1];
        whereArgs[0] = String.valueOf(id);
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
     * 删除msgId为指定值的所有MsgItem
     */
    public static int delMsgItemsByMsgId(int msgId)
    {
        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();
        if (sqlDb == null)
        {
            return 0;
        }
        int retCount = 0;
        String whereClause = MSG_ID + " = ?";
        String[] whereArgs = new String[1];
        whereArgs[0] = String.valueOf(msgId);
        try
        {
            // delete returns the number of rows removed, so 0 means either no row had this msgId
            // or an exception was logged.
            retCount = sqlDb.delete(TABLE_NAME, whereClause, whereArgs);
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", " e : " + e.toString());
        }
        return retCount;
    }
    
    /**
     * The match is by the item's row id, not its msgId. A null item counts as absent.
     */
    public static boolean isExistPublicAccount(PublicAccountMsgItem msgItem) {
        if (msgItem == null) {
            return false;
        }
        
        return isExist(msgItem.getId());
    }
    
    public static boolean isExist(int id)
    {
        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();
        if (sqlDb == null)
        {
            return false;
        }
        String sql = "select count(*) from " + TABLE_NAME + " where " + ID
                + " = ?";
        String[] args = new String[]
        { String.valueOf(id) };
        // The count query and its argument go to PublicAccountDao.isColumnExist. A result above
        // zero counts as the row existing.
        return PublicAccountDao.isColumnExist(sqlDb, sql, args) > 0;
    }

    /**
     * 
     *@Description 创建表
     */
    public static boolean createTable(SQLiteDatabase sqldb)
    {
        if (sqldb == null)
        {
            return false;
        }
        StringBuilder builder = new StringBuilder(120);
        builder.append("create table ");
        builder.append(TABLE_NAME);
        builder.append(" (");
        // With AUTOINCREMENT, SQLite never hands out an id again after its row is deleted.
        builder.append(ID).append(" integer primary key autoincrement,");
        builder.append(MSG_ID).append(" varchar(128),");
        builder.append(MSG_URL).append(" varchar(256),");
        builder.append(NAME).append(" varchar(512),");
        builder.append(AUTHOR).append(" varchar(64),");
        builder.append(DIGEST).append(" varchar(2000),");
        builder.append(UM_LOCAL_URL).append(" varchar(256),");
        builder.append(UM_REMOTE_URL).append(" varchar(256),");
        builder.append(ITEM_ORDER).append(" integer,");
        builder.append(SOURCE_URL).append(" varchar(256),");
        // The NOT NULL constraint means every insert must carry a material type, which
        // transToValues always supplies.
        builder.append(MSG_MATERIAL_TYPE).append(" varchar(32) not null)");
        try
        {
            // Plain "create table" fails when the table already exists. The exception is caught
            // and reported as false.
            sqldb.execSQL(builder.toString());
        }
        catch (Exception exp)
        {
            return false;
        }
        return true;
    }

    /**
     * id is never put, so an insert lets SQLite assign it and an update leaves it alone. A null
     * item yields null, which addPublicAccountMsgItem turns into INVALID.
     */
    private static ContentValues transToValues(PublicAccountMsgItem msgItem)
    {
        if (msgItem == null)
        {
            return null;
        }

        ContentValues values = new ContentValues();
        values.put(MSG_ID, msgItem.getMsgId());
        values.put(MSG_URL, DbEncryptionHelper.encrypt(msgItem.getMsgUrl()));
        values.put(SOURCE_URL, DbEncryptionHelper.encrypt(msgItem.getSourceUrl()));
        values.put(NAME, DbEncryptionHelper.encrypt(msgItem.getTitle()));
        values.put(AUTHOR, DbEncryptionHelper.encrypt(msgItem.getAuthor()));
        values.put(DIGEST, DbEncryptionHelper.encrypt(msgItem.getDigest()));
        values.put(UM_LOCAL_URL, msgItem.getUmLocalPath());
        String mediaUrl = msgItem.getMediaUrl();
        // A null or empty media URL is skipped. An inserted row then holds NULL in that column,
        // and an updated row keeps its old value.
        if (!TextUtils.isEmpty(mediaUrl))
        {
            values.put(UM_REMOTE_URL,
                    DbEncryptionHelper.encrypt(mediaUrl));
        }
        values.put(ITEM_ORDER, msgItem.getItemOrder());
        values.put(MSG_MATERIAL_TYPE, msgItem.getMsgMaterialType().value());
        return values;
    }

    /**
     * Builds an item from the cursor's current row, looking columns up by name so the column order
     * of "select *" does not matter. Each encrypted column is decrypted here, mirroring
     * transToValues.
     */
    private static PublicAccountMsgItem transToMsgItem(Cursor cursor)
    {
        if (cursor == null)
        {
            throw new NullPointerException();
        }
        PublicAccountMsgItem msgItem = new PublicAccountMsgItem();
        msgItem.setId(cursor.getInt(cursor.getColumnIndex(ID)));
        msgItem.setMsgId(cursor.getInt(cursor.getColumnIndex(MSG_ID)));
        msgItem.setMsgUrl(
                DbEncryptionHelper.unEncrypt(cursor.getString(cursor.getColumnIndex(MSG_URL))));	
        msgItem.setSourceUrl(
                DbEncryptionHelper.unEncrypt(cursor.getString(cursor.getColumnIndex(SOURCE_URL))));
        msgItem.setTitle(DbEncryptionHelper.unEncrypt(cursor.getString(cursor.getColumnIndex(NAME))));
        msgItem.setAuthor(
                DbEncryptionHelper.unEncrypt(cursor.getString(cursor.getColumnIndex(AUTHOR))));
        msgItem.setDigest(
                DbEncryptionHelper.unEncrypt(cursor.getString(cursor.getColumnIndex(DIGEST))));
        String remoteUrl = cursor.getString(cursor
                .getColumnIndex(UM_REMOTE_URL));
        // Decryption runs only on a non-empty stored value. Otherwise the media URL keeps whatever
        // the new item starts with.
        if (!TextUtils.isEmpty(remoteUrl))
        {
            msgItem.setMediaUrl(DbEncryptionHelper.unEncrypt(remoteUrl));
        }
        msgItem.setUmLocalPath(cursor.getString(cursor
                .getColumnIndex(UM_LOCAL_URL)));
        msgItem.setItemOrder(cursor.getInt(cursor.getColumnIndex(ITEM_ORDER)));
        msgItem.setMediaType(cursor.getInt(cursor.getColumnIndex(MSG_MATERIAL_TYPE)));
        return msgItem;
    }
}
