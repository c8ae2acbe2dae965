/*
 * Stores and reads the address book column configuration in the addressbookcfg table. The public
 * add writes a whole list inside one transaction through the private per-item add, delete empties
 * the table, and query rebuilds AddressBookItem objects from every row. Name and label pass
 * through DbEncryptionHelper on the way in and out, so query can read only rows written through
 * add. Each call fetches the database from DbVindicate and does nothing when it is unavailable.
 */
package com.huawei.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.dao.DbEncryptionHelper;
import com.huawei.dao.DbVindicate;
import com.huawei.data.entity.AddressBookItem;
import com.huawei.ecs.mtk.log.Logger;

import java.util.ArrayList;
import java.util.List;

public final class AddressBookCfgDao {
	
    /**
     * 名称；*
     */
    public static final String NAME = "name";
    /**
     * 标签；*
     */
    public static final String LABEL = "label";
    /**
     * 是否可编辑；*
     */
    public static final String CANMODIFY = "canmodify";
    /** 是否可展示 */
    public static final String CANDISPLAY = "candisplay";
    /** 用户类型 **/
    public static final String USERTYPE = "usertype";
    
    private AddressBookCfgDao() {
    }
    
    
    /**
     * Writes one item with no transaction or error handling of its own, so the caller owns the
     * transaction. Android's insert returns -1 for a rejected row instead of throwing.
     */
    private static void add(SQLiteDatabase sqldb, AddressBookItem item) {
        ContentValues cv = new ContentValues();
        // 名称与标签加密存储
        cv.put(NAME, DbEncryptionHelper.encrypt(item.getName()));
        cv.put(LABEL, DbEncryptionHelper.encrypt(item.getLabel()));
        cv.put(CANMODIFY, item.getCanModify());
        cv.put(CANDISPLAY, item.getCanDisplay());
        cv.put(USERTYPE, item.getUserType());
        sqldb.insert("addressbookcfg", null, cv);
    }
    
    /**
     * 插入通讯录查询列配置列表。
     * 
     * @param items AddressBookItem
     */
    public static void add(List<AddressBookItem> items) {
        SQLiteDatabase sqldb = DbVindicate.getIns().getDb();
        if (sqldb == null || items == null) {
            return;
        }
        
        sqldb.beginTransaction();
        
        try {
            // A null element throws NullPointerException, which is not caught here; the finally
            // block still ends the transaction.
            for (AddressBookItem node : items) {
                add(sqldb, node);
            }
            // Reached only when no item threw, so an IllegalStateException leaves the transaction
            // unmarked for commit.
            sqldb.setTransactionSuccessful();
        } catch (IllegalStateException e) {
            Logger.debug("eSpaceService", "add AddressBookItem error!");
        } finally {
            DbVindicate.endTransaction(sqldb);
        }
    }
    
    /**
     * 删除表addressbookcfg.
     */
    public static void delete() {
        SQLiteDatabase sqldb = DbVindicate.getIns().getDb();
        if (sqldb == null) {
            return;
        }
        
        sqldb.delete("addressbookcfg", null, null);
    }
    
    /**
     * 查询所有通讯录配置数据。
     * 
     * @return List<AddressBookItem>
     */
    public static List<AddressBookItem> query() {
        SQLiteDatabase sqldb = DbVindicate.getIns().getDb();
        if (sqldb == null) {
            return null;
        }
        Cursor c = null;
        List<AddressBookItem> list = null;
        try {
            c = sqldb.query("addressbookcfg", null, null, null, null, null, null);
            // An empty table returns null, not an empty list, so callers must handle both.
            if (c == null || !c.moveToFirst()) {
                return list;
            }
            list = new ArrayList<AddressBookItem>();
            do {
                AddressBookItem item = new AddressBookItem();
                // Columns are found by name, so the table's column order does not matter here.
                item.setName(DbEncryptionHelper.unEncrypt(c.getString(c.getColumnIndex(NAME))));
                item.setLabel(DbEncryptionHelper.unEncrypt(c.getString(c.getColumnIndex(LABEL))));
                item.setCanDisplay(c.getInt(c.getColumnIndex(CANDISPLAY)));
                item.setCanModify(c.getInt(c.getColumnIndex(CANMODIFY)));
                item.setUserType(c.getInt(c.getColumnIndex(USERTYPE)));
                list.add(item);
            } while (c.moveToNext());
        } catch (IllegalArgumentException e) {
            Logger.error("eSpaceService", e.toString());
        } catch (SQLException e) {
            Logger.error("eSpaceService", e.toString());
        } catch (Exception e) {
            Logger.debug("eSpaceService", "query error! " + e.toString());
        } finally {
            if (c != null) {
                c.close();
                c = null;
            }
        }
        // If a failure occurs after the first row, this returns the items read so far as a partial
        // list.
        return list;
    }
}
