/*
 * Stores the menus of public accounts in the publicaccountmenu table, one row per menu, each tied
 * to its account by the encrypted account number rather than by a foreign key. Menus are inserted
 * one at a time, looked up by row id or by account number, and deleted in bulk per account.
 * PublicAccountDao drives these calls when an account is added, updated or removed. The account
 * number, menu name and command content are encrypted on write and decrypted on read, and lookups
 * by account encrypt the key so it matches the stored form.
 */
package com.huawei.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.dao.DbEncryptionHelper;
import com.huawei.dao.DbVindicate;
import com.huawei.data.publicno.PublicAccountMenu;
import com.huawei.ecs.mtk.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class PublicAccountMenuDao {
    public static final String TABLE_NAME = "publicaccountmenu";

    public static final String ID = "id";

    /**
     * Holds the encrypted account number; it is not unique, because one account owns many menus.
     */
    public static final String PUBLIC_ACCOUNT_NUM = "publicaccountnum";

    public static final String MENU_NAME = "menuname";

    public static final String LEVEL = "level";

    public static final String PARENT_ID = "parentid";

    public static final String CURRENT_ID = "currentid";

    public static final String MENU_ORDER = "menuorder";

    public static final String COMMAND_TYPE = "commandtype";

    public static final String COMMAND_CONTENT = "commandContent";

    public static final String MATERIAL_TYPE = "materialType";

    public static final String MATERIAL_ID = "materialID";

    /**
     * Returned by addMenu when nothing is inserted; it equals the -1 that SQLiteDatabase.insert
     * reports on failure.
     */
    public static final int INVALID = -1;

    private PublicAccountMenuDao() {

    }

    /**
     * 创建表
     */
    public static boolean createTable(SQLiteDatabase sqlDb) {

        // Returns false for a null database or when execSQL throws, such as when the table already
        // exists; the failure is logged.
        if (sqlDb == null) {
            return false;
        }

        StringBuilder sb = new StringBuilder(122);
        sb.append("create table ").append(TABLE_NAME).append(" (");

        // id
        sb.append(ID).append(" integer primary key autoincrement,");

        // 所属的帐号
        sb.append(PUBLIC_ACCOUNT_NUM).append(" varchar(128),");

        // 菜单名称
        sb.append(MENU_NAME).append(" varchar(16),");

        // 所属等级
        sb.append(LEVEL).append(" varchar(16),");

        // 父id
        sb.append(PARENT_ID).append(" varchar(16),");

        // 当前id
        sb.append(CURRENT_ID).append(" varchar(16),");

        // 顺序
        sb.append(MENU_ORDER).append(" integer,");

        // 命令
        sb.append(COMMAND_TYPE).append(" varchar(16),");

        // 资料类型
        sb.append(MATERIAL_TYPE).append(" integer,");

        // 资料id
        sb.append(MATERIAL_ID).append(" long,");

        // 命令内容
        sb.append(COMMAND_CONTENT).append(" varchar(256))");

        // Level, parent id, current id and command type are text columns. Level and command type
        // are written as int codes from value() and read back with getInt.
        try {
            sqlDb.execSQL(sb.toString());
            return true;
        } catch (Exception e) {
            Logger.error("eSpaceService", " e : " + e.toString());
            return false;
        }
    }

    /**
     * Passes null so that the overload uses DbVindicate's database, outside any caller's
     * transaction.
     */
    public static long addMenu(PublicAccountMenu publicAccountMenu) {
        return addMenu(publicAccountMenu, null);
    }

    /**
     * Package-private so that PublicAccountDao can insert menus on the database that is running
     * its transaction; a null sqlDb falls back to DbVindicate's.
     */
    static long addMenu(PublicAccountMenu publicAccountMenu, SQLiteDatabase sqlDb) {

        if (null == sqlDb) {
            sqlDb = DbVindicate.getIns().getDb();
        }
        if (sqlDb == null || publicAccountMenu == null) {
            return INVALID;
        }

        // A menu whose id already has a row is skipped and reported as INVALID. This check queries
        // DbVindicate's database, not the sqlDb passed in.
        if (isExist(publicAccountMenu)) {
            return INVALID;
        }

        // 将信息放入数据库
        ContentValues values = transToValues(publicAccountMenu);
        if (values == null) {
            return INVALID;
        }

        int id = INVALID;
        try {
            long result = sqlDb.insert(TABLE_NAME, null, values);
            if (INVALID == result) {
                return INVALID;
            }

            // 保存Id
            id = (int) result;
            // The new row id is narrowed to int and written back to the menu, so later isExist
            // calls see the menu as stored. The unnarrowed long is what gets returned.
            publicAccountMenu.setId(id);

            return result;
        } catch (Exception e) {
            Logger.error("eSpaceService", " e : " + e.toString());
            return INVALID;
        } finally {
            values.clear();
        }

    }

    /**
     * 判断是否已存在
     */
    public static boolean isExist(PublicAccountMenu publicAccountMenu) {
        // Only the id decides existence, so two menus with identical content but different ids
        // both count as new.
        int id = publicAccountMenu.getId();

        return isExist(id);
    }

    /**
     * 判断是否已存在
     *
     * @param menuId 菜单id
     */
    public static boolean isExist(int menuId) {
        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();
        if (sqlDb == null) {
            return false;
        }

        String tableName = TABLE_NAME;

        String sql = "select count(*) from " + tableName + " where " + ID + " = ?";

        String[] params = new String[] {String.valueOf(menuId) };

        // Reuses PublicAccountDao.isColumnExist to read count(*), so an IllegalStateException
        // there reads as "not existing".
        return (PublicAccountDao.isColumnExist(sqlDb, sql, params) > 0);
    }

    /**
     * 根据唯一性ID来查看
     *
     * @param id 唯一性ID
     */
    public static PublicAccountMenu queryByID(int id) {
        // Returns null when the database is missing, no row has that id or the query throws.
        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();
        if (null == sqlDb) {
            return null;
        }

        PublicAccountMenu menu = null;

        String sql = "select * from " + TABLE_NAME + " where " + ID + " = ? ";

        String[] selectionArgs = new String[] {String
                .valueOf(id) };

        Cursor cursor = null;
        try {
            cursor = sqlDb.rawQuery(sql, selectionArgs);

            if (null != cursor && cursor.moveToFirst()) {
                menu = transToPublicAccountMenu(cursor);
            }

            return menu;

        } catch (Exception e) {
            Logger.error("eSpaceService", " e : " + e.toString());
            return menu;
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

    }

    /**
     * 根据公众账号号码查询菜单
     *
     * @param pubNoNum 公众账号号码
     */
    public static List<PublicAccountMenu> queryByPubNoNum(String pubNoNum) {
        // Returns null rather than an empty list when the account has no menus. If an exception
        // occurs partway through, the menus read so far are returned.
        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();
        if (sqlDb == null) {
            return null;
        }

        List<PublicAccountMenu> menus = null;

        String sql = "select * from " + TABLE_NAME + " where " + PUBLIC_ACCOUNT_NUM + " = ? ";

        // The column holds the encrypted number, so the key is encrypted the same way in order to
        // match.
        String[] selectionArgs = new String[] {DbEncryptionHelper.encrypt(pubNoNum) };

        Cursor cursor = null;
        try {
            cursor = sqlDb.rawQuery(sql, selectionArgs);

            if (null == cursor || !cursor.moveToFirst()) {
                return null;
            }

            menus = new ArrayList<PublicAccountMenu>();
            do {
                PublicAccountMenu menu = transToPublicAccountMenu(cursor);

                menus.add(menu);

            } while (cursor.moveToNext());

            return menus;

        } catch (Exception e) {
            Logger.error("eSpaceService", " e : " + e.toString());
            return menus;
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

    }

    /**
     * 删除指定公众账号的所有菜单
     *
     * @param accountNum 公众账号号码
     */
    public static int delMenuByAccountNum(String accountNum) {
        // Returns the deleted count, or 0 when the database is missing. There is no catch, so an
        // exception from delete reaches the caller; del in PublicAccountDao catches it.
        int row = 0;
        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();
        if (sqlDb == null) {
            return row;
        }

        String whereClause = PUBLIC_ACCOUNT_NUM + " = ?";
        String[] whereArgs = new String[] {DbEncryptionHelper.encrypt(accountNum) };

        // 删除指定的条目
        row = sqlDb.delete(TABLE_NAME, whereClause, whereArgs);

        return row;
    }

    /**
     * Leaves out id, so each insert receives a fresh autoincrement id. The account number, menu
     * name and command content are encrypted; level, command type and material type are stored as
     * their value() codes.
     */
    private static ContentValues transToValues(PublicAccountMenu menu) {

        if (menu == null) {
            return null;
        }

        // 将信息放入数据库
        ContentValues values = new ContentValues();

        // 所属的帐号
        String temp = DbEncryptionHelper.encrypt(menu.getPublicAccountNum());
        values.put(PUBLIC_ACCOUNT_NUM, temp);

        // 菜单名称
        temp = DbEncryptionHelper.encrypt(menu.getMenuName());
        values.put(MENU_NAME, temp);

        // 所属等级
        values.put(LEVEL, menu.getLevel().value());

        // 父id
        values.put(PARENT_ID, menu.getParentId());

        // 当前id
        values.put(CURRENT_ID, menu.getCurrentId());

        // 顺序
        values.put(MENU_ORDER, menu.getMenuOrder());

        // 命令
        values.put(COMMAND_TYPE, menu.getCommandType().value());

        // 命令内容
        temp = DbEncryptionHelper.encrypt(menu.getCommandContent());
        values.put(COMMAND_CONTENT, temp);

        // 资料id与资料类型
        values.put(MATERIAL_ID, menu.getMaterialID());
        values.put(MATERIAL_TYPE, menu.getMaterialType().value());

        return values;
    }

    /**
     * Reads the cursor's current row, which must include every column. Encrypted columns are
     * decrypted, and codes stored in text columns are read back with getInt.
     */
    private static PublicAccountMenu transToPublicAccountMenu(Cursor cursor) {

        PublicAccountMenu menu = new PublicAccountMenu();

        // "id"
        menu.setId(cursor.getInt(cursor.getColumnIndex(ID)));

        // 所属的帐号
        String temp = cursor.getString(cursor.getColumnIndex(PUBLIC_ACCOUNT_NUM));
        menu.setPublicAccountNum(DbEncryptionHelper.unEncrypt(temp));

        // 菜单名称
        temp = cursor.getString(cursor.getColumnIndex(MENU_NAME));
        menu.setMenuName(DbEncryptionHelper.unEncrypt(temp));

        // 所属等级
        menu.setLevel(cursor.getInt(cursor.getColumnIndex(LEVEL)));

        // 父id
        menu.setParentId(cursor.getString(cursor.getColumnIndex(PARENT_ID)));

        // 当前id
        menu.setCurrentId(cursor.getString(cursor.getColumnIndex(CURRENT_ID)));

        // 顺序
        menu.setMenuOrder(cursor.getInt(cursor.getColumnIndex(MENU_ORDER)));

        // 命令
        menu.setCommandType(cursor.getInt(cursor.getColumnIndex(COMMAND_TYPE)));

        // 命令内容
        temp = cursor.getString(cursor.getColumnIndex(COMMAND_CONTENT));
        menu.setCommandContent(DbEncryptionHelper.unEncrypt(temp));

        // 资料id与资料类型
        menu.setMaterialID(cursor.getLong(cursor.getColumnIndex(MATERIAL_ID)));
        menu.setMaterialType(cursor.getInt(cursor.getColumnIndex(MATERIAL_TYPE)));

        return menu;

    }

}
