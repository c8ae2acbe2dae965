/*
 * Stores public accounts in the publicaccount table and keeps their menus in step through
 * PublicAccountMenuDao. Every method fetches the shared database from DbVindicate and returns
 * null, false or 0, or does nothing, when it is unavailable. Rows are keyed by the account number,
 * which PublicAccountFactory.transToValues writes encrypted, so every lookup, update and delete
 * encrypts the number before binding it. Adding first deletes any existing row and its menus, then
 * inserts the account and its menus in one transaction. updateAllByAccount instead rewrites the
 * row and recreates the menus outside a transaction.
 */
package com.huawei.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.huawei.dao.DbEncryptionHelper;
import com.huawei.dao.DbVindicate;
import com.huawei.data.publicno.PublicAccount;
import com.huawei.data.publicno.PublicAccountMenu;
import com.huawei.ecs.mtk.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class PublicAccountDao {
    public static final String TABLE_NAME = "publicaccount";

    public static final String ID = "id";

    /**
     * Account number column; it holds the encrypted number and is declared unique, so there is at
     * most one row per account.
     */
    public static final String ACCOUNT_OF_PUBLIC = "publicaccountnum";

    public static final String NAME = "name";

    public static final String LOGO = "logo";

    public static final String SUMMARY = "summary";

    public static final String IS_AUTH = "isAuth";

    public static final String IS_PUSH = "isPush";

    public static final String TYPE = "type";

    public static final String ENTITY = "entity";

    public static final String IS_SUBSCRIBE = "issubscribe";

    public static final String MODE = "mode";

    public static final String DISPLAY_POSITION = "displayposition";

    /**
     * Returned by the private insert when no row is written; it equals the -1 that
     * SQLiteDatabase.insert reports on failure.
     */
    public static final int INVALID = -1;

    private PublicAccountDao() {
    }

    /**
     * Returns every account with its menus, or null when the database is missing, the table is
     * empty or the query throws, so callers must treat null as "no accounts".
     */
    public static List<PublicAccount> queryAll() {
        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();

        if (sqlDb == null) {
            return null;
        }

        String sql = "select * from " + TABLE_NAME;

        Cursor cursor = null;
        try {
            cursor = sqlDb.rawQuery(sql, null);

            return getPublicAccounts(cursor);

        } catch (Exception e) {
            Logger.error("eSpaceService", " e : " + e.toString());
            return null;
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
    }

    /**
     * Builds one PublicAccount per row, from first to last. The list stays null if the cursor is
     * null or has no rows, so an empty list is never returned. Each row also runs a menu query
     * inside transToPublicAccount.
     */
    private static List<PublicAccount> getPublicAccounts(Cursor cursor) {
        List<PublicAccount> accounts = null;
        PublicAccount account = null;

        if (null != cursor && cursor.moveToFirst()) {
            accounts = new ArrayList<PublicAccount>();
            do {
                account = PublicAccountFactory.transToPublicAccount(cursor);

                accounts.add(account);

            } while (cursor.moveToNext());
        }

        return accounts;
    }

    /**
     * Inserts or replaces an account together with its menus, and returns true only when the
     * transaction is marked successful.
     */
    public static boolean addPublicAccount(PublicAccount publicAccount) {

        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();

        if (publicAccount == null || sqlDb == null) {
            return false;
        }
        // The account column is unique and the private insert skips existing accounts, so an
        // existing row and its menus are deleted first. This delete runs before the transaction
        // begins and is not undone if the later inserts fail.
        if (isExistPublicAccount(publicAccount)) {
            del(PublicAccountFactory.getAccount(publicAccount));
        }

        sqlDb.beginTransaction();// 手动设置开始事务

        ContentValues values = PublicAccountFactory.transToValues(publicAccount);
        List<PublicAccountMenu> menus = PublicAccountFactory.getMenuList(publicAccount);
        try {
            // Passing sqlDb keeps the account insert and the menu inserts on the connection that
            // began the transaction.
            addPublicAccount(publicAccount, sqlDb);
            addMenus(menus, sqlDb);

            // 设置事务标志为成功，与beginTransaction成对出现，
            // 表示本次事务成功，本次事务的所有SQL都会生效
            sqlDb.setTransactionSuccessful();

            // The finally block still runs after this return, and endTransaction commits because
            // the transaction was marked successful. An exception before the mark rolls back both
            // the account and the menu inserts.
            return true;
        } catch (Exception e) {
            Logger.error("eSpaceService", " e : " + e.toString());
            return false;
        } finally {
            values.clear();

            // Runs on success and on failure alike, so the transaction begun above is always
            // ended.
            DbVindicate.endTransaction(sqlDb);
        }

    }

    public static boolean isExistPublicAccount(PublicAccount publicAccount) {

        if (null == publicAccount) {
            return false;
        }

        return isExistPublicAccount(PublicAccountFactory.getAccount(publicAccount));
    }

    /**
     * Counts rows with the given number. A null or empty number returns false without querying.
     */
    public static boolean isExistPublicAccount(String publicAccountNum) {
        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();
        if (sqlDb == null || TextUtils.isEmpty(publicAccountNum)) {
            return false;
        }

        String sql = "select count(*) from " + TABLE_NAME + " where " + ACCOUNT_OF_PUBLIC
                + " = ?";

        // The column stores the encrypted number, so the argument is encrypted the same way before
        // it is compared.
        String[] params = new String[] {DbEncryptionHelper.encrypt(publicAccountNum) };

        return (isColumnExist(sqlDb, sql, params) > 0);
    }

    /**
     * 查询符合条件的记录数
     */
    public static int isColumnExist(SQLiteDatabase sqlDb, String sql, String[] params) {
        // Reads the first column of the first row, so sql must select a single count such as
        // count(*). Returns 0 when no row comes back or an IllegalStateException is thrown; other
        // exceptions reach the caller.
        int columnCount = 0;

        Cursor cursor = null;
        try {

            cursor = sqlDb.rawQuery(sql, params);
            if (null != cursor && cursor.moveToFirst()) {
                columnCount = cursor.getInt(0);
            }

        } catch (IllegalStateException e) {
            Logger.error("eSpaceService", " e : " + e.toString());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return columnCount;
    }

    /**
     * 更新推送状态
     */
    public static void updatePushState(String publicNoNum, Boolean isPush) {

        // An empty number, a missing database and a failing update are all ignored silently, and
        // the number of changed rows is not reported.
        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();
        if (TextUtils.isEmpty(publicNoNum) || sqlDb == null) {
            return;
        }

        // 初始化要修改的内容
        ContentValues cValues = updatePushStateValues(isPush);
        // 条件
        String whereClause = ACCOUNT_OF_PUBLIC + " = ?";

        String[] whereArgs = {DbEncryptionHelper.encrypt(publicNoNum) };

        try {
            sqlDb.update(TABLE_NAME, cValues, whereClause, whereArgs);
        } catch (Exception e) {
            Logger.error("eSpaceService", " e : " + e.toString());
        } finally {
            cValues.clear();
        }
    }

    /**
     * Holds only the isPush column, so the update leaves every other column as it is.
     */
    private static ContentValues updatePushStateValues(Boolean isPush) {
        ContentValues cValues = new ContentValues();
        cValues.put(IS_PUSH, isPush);
        return cValues;
    }

    /**
     * Overwrites every column except id in the row that matches the account's own number. Returns
     * the changed-row count, which is 0 when nothing matched or the update failed.
     */
    public static int updateByAccount(PublicAccount publicAccount) {
        return modifyByAccount(publicAccount, PublicAccountFactory.getAccount(publicAccount));
    }

    /**
     * 修改公众号，包括菜单
     */
    public static void updateAllByAccount(PublicAccount publicNo) {
        // The row update, the menu delete and each menu insert run as separate statements with no
        // enclosing transaction.
        String accountNum = PublicAccountFactory.getAccount(publicNo);
        modifyByAccount(publicNo, accountNum);

        List<PublicAccountMenu> menus = PublicAccountFactory.getMenuList(publicNo);

        // 先删除所有
        PublicAccountMenuDao.delMenuByAccountNum(accountNum);

        // 再添加
        if (null != menus) {
            for (PublicAccountMenu menu : menus) {
                // addMenu skips a menu whose id already has a row. This account's menus were just
                // deleted, so their old ids are free, and each insert assigns a new id.
                PublicAccountMenuDao.addMenu(menu);
            }
        }

    }

    /**
     * Returns 0 for a null account, a missing database or an empty number. transToValues also
     * writes the account column, so if accountNum differed from the account's own number, the
     * matched row would take the new number.
     */
    private static int modifyByAccount(PublicAccount publicAccount, String accountNum) {
        int row = 0;
        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();
        if (publicAccount == null || sqlDb == null) {
            return row;
        }

        if (TextUtils.isEmpty(accountNum)) {
            return row;
        }

        // 初始化要修改的内容
        ContentValues cValues = PublicAccountFactory.transToValues(publicAccount);
        // 条件
        String whereClause = ACCOUNT_OF_PUBLIC + " = ?";

        String[] whereArgs = new String[] {DbEncryptionHelper.encrypt(accountNum) };

        try {
            row = sqlDb.update(TABLE_NAME, cValues, whereClause, whereArgs);
        } catch (Exception e) {
            Logger.error("eSpaceService", " e : " + e.toString());
        } finally {
            cValues.clear();
        }

        return row;
    }

    /**
     * Deletes the row for the encrypted number and returns the count, or 0 when the database is
     * missing or the delete throws. Menus are left in place.
     */
    public static int delPublicAccount(String publicNoNum) {
        int row = 0;
        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();
        if (sqlDb == null) {
            return row;
        }

        // 条件
        String whereClause = ACCOUNT_OF_PUBLIC + " = ?";
        String[] whereArgs = new String[] {DbEncryptionHelper.encrypt(publicNoNum) };

        try {
            // 删除指定的条目
            row = sqlDb.delete(TABLE_NAME, whereClause, whereArgs);
        } catch (Exception e) {
            Logger.error("eSpaceService", " e : " + e.toString());
        }
        return row;
    }

    /**
     * Returns true whenever neither delete throws, even when no rows matched. delMenuByAccountNum
     * has no catch of its own, so its exceptions are caught here.
     */
    public static boolean del(String accountNum) {
        if (TextUtils.isEmpty(accountNum)) {
            return false;
        }
        try {
            // 先删除本身
            delPublicAccount(accountNum);

            // 接着删除菜单
            PublicAccountMenuDao.delMenuByAccountNum(accountNum);
            return true;
        } catch (Exception e) {
            Logger.error("eSpaceService", " e : " + e.toString());
            return false;
        }
    }

    /**
     * 创建表
     */
    public static boolean createTable(SQLiteDatabase sqlDb) {
        // Returns false for a null database or when execSQL throws, for example when the table
        // already exists, because the statement has no if-not-exists clause.
        if (sqlDb == null) {
            return false;
        }

        StringBuilder sb = new StringBuilder(121);
        sb.append("create table ").append(TABLE_NAME).append(" (");
        // id
        sb.append(ID).append(" integer primary key autoincrement,");

        // 帐号
        sb.append(ACCOUNT_OF_PUBLIC).append(" varchar(128) unique,");

        // 名称
        sb.append(NAME).append(" varchar(128),");

        // 所需要图片的id
        sb.append(LOGO).append(" varchar(128),");

        // 简介
        sb.append(SUMMARY).append(" varchar(512),");

        // 是否认证
        sb.append(IS_AUTH).append(" integer ,");

        // 是否接收推送消息
        sb.append(IS_PUSH).append(" integer default 1,");

        // 类型
        sb.append(TYPE).append(" integer default 3,");

        // 实体
        sb.append(ENTITY).append(" varchar(2),");

        // 模式
        sb.append(MODE).append(" integer,");

        // 位置
        sb.append(DISPLAY_POSITION).append(" integer default 0,");

        // The defaults (push 1, type 3, display position 0, subscribed 1) apply only to inserts
        // that leave those columns out; transToValues always supplies them.
        sb.append(IS_SUBSCRIBE).append(" integer default 1)");

        try {
            sqlDb.execSQL(sb.toString());
            return true;
        } catch (Exception exp) {
            return false;
        }
    }

    /**
     * Returns the new row id, or INVALID when the account is null, is already present or the
     * insert fails.
     */
    private static long addPublicAccount(PublicAccount publicAccount, SQLiteDatabase sqlDb) {
        if (publicAccount == null || sqlDb == null || isExistPublicAccount(publicAccount)) {
            return INVALID;
        }

        // 将信息放入数据库
        ContentValues values = PublicAccountFactory.transToValues(publicAccount);

        long result = INVALID;
        try {
            result = sqlDb.insert(TABLE_NAME, null, values);
            if (INVALID != result) {
                // 保存Id
                int id = (int) result;
                publicAccount.setId(id);
            }
        } catch (Exception exp) {
            result = INVALID;
        } finally {
            values.clear();
        }

        return result;

    }

    /**
     * A null list adds nothing. Each menu goes through PublicAccountMenuDao.addMenu with the
     * transaction's database, and addMenu skips menus whose id is already stored.
     */
    private static void addMenus(List<PublicAccountMenu> menus, SQLiteDatabase sqlDb) {
        if (null != menus) {
            for (PublicAccountMenu menu : menus) {
                PublicAccountMenuDao.addMenu(menu, sqlDb);
            }
        }

    }

}
