/*
 * Maps between PublicAccount objects and rows of the publicaccount table. In one direction it
 * reads the cursor's current row into an account and then loads that account's menus; in the other
 * it builds ContentValues for inserts and updates. The account number, name and summary are
 * encrypted on write. On read only the number is decrypted here, while the name and summary go to
 * their setters as stored, with a true flag.
 */
package com.huawei.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;

import com.huawei.dao.DbEncryptionHelper;
import com.huawei.data.publicno.PublicAccount;
import com.huawei.data.publicno.PublicAccountMenu;

import java.util.List;

public class PublicAccountFactory {

    /**
     * 从cursor的当前位置获取数据来构造PublicAccount
     */
    public static PublicAccount transToPublicAccount(Cursor cursor) {

        // The cursor must already sit on a row that contains every column read below.
        PublicAccount publicAccount = new PublicAccount();

        // "id"
        publicAccount.setId(cursor.getInt(cursor.getColumnIndex(PublicAccountDao.ID)));

        // "publicaccountnum"
        int index = cursor.getColumnIndex(PublicAccountDao.ACCOUNT_OF_PUBLIC);
        String temp = cursor.getString(index);

        // The stored number is encrypted, so it is decrypted before it is set. The menu query at
        // the end uses this plain value, because queryByPubNoNum encrypts it again.
        publicAccount.setAccount(DbEncryptionHelper.unEncrypt(temp));

        // "name"
        index = cursor.getColumnIndex(PublicAccountDao.NAME);
        temp = cursor.getString(index);
        publicAccount.setName(temp, true);

        // "summary"
        index = cursor.getColumnIndex(PublicAccountDao.SUMMARY);
        temp = cursor.getString(index);
        publicAccount.setSummary(temp, true);

        // "logo"
        publicAccount.setLogoId(cursor.getString(cursor.getColumnIndex(PublicAccountDao.LOGO)));

        // "type"
        publicAccount.setType(cursor.getInt(cursor.getColumnIndex(PublicAccountDao.TYPE)));

        // "entity"
        publicAccount.setEntity(cursor.getInt(cursor.getColumnIndex(PublicAccountDao.ENTITY)));

        // "isAuth"
        publicAccount.setAuth(cursor.getInt(cursor.getColumnIndex(PublicAccountDao.IS_AUTH)) > 0);

        // "isPush"
        publicAccount.setPush(cursor.getInt(cursor.getColumnIndex(PublicAccountDao.IS_PUSH)) > 0);

        // "issubscribe"
        index = cursor.getColumnIndex(PublicAccountDao.IS_SUBSCRIBE);
        // Booleans are stored as integers, so any positive value reads as true.
        publicAccount.setSubscribe(cursor.getInt(index) > 0);

        // "displayposition"
        index = cursor.getColumnIndex(PublicAccountDao.DISPLAY_POSITION);
        publicAccount.setDisplayPosition(cursor.getInt(index));

        // 菜单单独操作
        publicAccount.setMenuList(PublicAccountMenuDao.queryByPubNoNum(publicAccount.getAccount()));

        return publicAccount;

    }

    public static List<PublicAccountMenu> getMenuList(PublicAccount publicAccount) {
        return publicAccount.getMenuList();
    }

    public static String getAccount(PublicAccount publicAccount) {
        return publicAccount.getAccount();
    }

    /**
     * Leaves out id, so inserts get an autoincremented id and updates keep the existing one. Menus
     * are also left out and are stored by PublicAccountMenuDao. Returns null for a null account.
     */
    public static ContentValues transToValues(PublicAccount publicAccount) {

        if (publicAccount == null) {
            return null;
        }

        // 将信息放入数据库
        ContentValues values = new ContentValues();

        // id 不动

        // 帐号
        String temp = DbEncryptionHelper.encrypt(publicAccount.getAccount());
        values.put(PublicAccountDao.ACCOUNT_OF_PUBLIC, temp);

        // 名称
        temp = DbEncryptionHelper.encrypt(publicAccount.getName());
        values.put(PublicAccountDao.NAME, temp);

        // 简介
        temp = DbEncryptionHelper.encrypt(publicAccount.getSummary());
        values.put(PublicAccountDao.SUMMARY, temp);

        values.put(PublicAccountDao.LOGO, publicAccount.getLogoId());
        values.put(PublicAccountDao.IS_AUTH, publicAccount.isAuth());
        values.put(PublicAccountDao.IS_PUSH, publicAccount.isPush());
        // Type and entity are stored as their value() codes. The booleans are put as Boolean,
        // which SQLite keeps as 1 or 0 and transToPublicAccount reads back with a
        // greater-than-zero test.
        values.put(PublicAccountDao.TYPE, publicAccount.getType().value());
        values.put(PublicAccountDao.ENTITY, publicAccount.getEntity().value());
        values.put(PublicAccountDao.IS_SUBSCRIBE, publicAccount.isSubscribe());
        values.put(PublicAccountDao.DISPLAY_POSITION, publicAccount.getDisplayPosition());

        // 菜单单独操作

        return values;
    }

}
