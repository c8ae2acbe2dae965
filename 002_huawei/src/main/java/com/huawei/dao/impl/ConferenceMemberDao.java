package com.huawei.dao.impl;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.huawei.dao.DbEncryptionHelper;
import com.huawei.dao.DbVindicate;
import com.huawei.data.entity.ConferenceMemberEntity;
import com.huawei.data.entity.People;
import com.huawei.ecs.mtk.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Functional description conference attendance
 *
 */
public final class ConferenceMemberDao {

    /**
     * Column names of the confuserinfo table.
     */
    public static final String ID = "ctcmemberid";

    public static final String CONFID = "confid";

    public static final String NUMBER = "number";

    public static final String ESPACENUM = "espacenum";

    public static final String NAME = "name";

    public static final String NATIVENAME = "nativename";

    /**
     * Keys for modifyConfMem. Each key is an index into ARR_MODIFY, so number 0, name 1 and
     * espacenum 2 must keep the same order in both places.
     */
    public static final int TYPE_NUMBER = 0;

    public static final int TYPE_NAME = 1;

    public static final int TYPE_ESPACE_NUMBER = 2;

    private static final String[] ARR_MODIFY = {NUMBER, NAME, ESPACENUM};

    /**
     * Constructor
     */
    private ConferenceMemberDao() {
        super();
    }

    /**
     * Add conference participant
     *
     */
    public static boolean addConfMember(ConferenceMemberEntity member) {
        // False is returned both for a duplicate and for a failed insert.
        if (isExistsSameConf(member.getConfId(), member.getNumber(), member.getConfMemEspaceNumber())) {
            // The meeting room member already exists
            return false;
        }

        // nativename is not written.
        String sql = "insert into confuserinfo (" + CONFID + "," + NUMBER + "," + ESPACENUM
                + "," + NAME + ") values(?,?,?,?)";

        Object[] o = {member.getConfId(), DbEncryptionHelper.encrypt(member.getNumber()),
                DbEncryptionHelper.encrypt(member.getConfMemEspaceNumber()),
                DbEncryptionHelper.encrypt(member.getDisplayName())};

        boolean res = executeSql(sql, o);

        return res;
    }

    /**
     * Determine whether the same member already exists in the conference
     *
     * @param confId
     *            Meeting ID
     * @param number
     *            Number
     * @param espaceNum
     *            And users
     * @return Return false not found return true found
     */
    private static boolean isExistsSameConf(String confId, String number, String espaceNum) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        Cursor cursor = null;
        try {
            String sql;
            String[] cmd;

            // SQL "= ?" never matches NULL, so a null espace number needs "is null". Only null
            // takes this branch; an empty string is compared as a value, as in modifyConfMem and
            // deleteConfMember.
            if (espaceNum == null) {
                sql = "select count(*) from confuserinfo where confid = ? and number = ? and espacenum is null";
                cmd = new String[] {confId, DbEncryptionHelper.encrypt(number)};
            } else {
                // The lookup compares stored ciphertext, so it finds a row only when encrypting
                // the same text again gives the same output.
                sql = "select count(*) from confuserinfo where confid = ? and number = ? and espacenum = ? ";
                cmd = new String[] {confId, DbEncryptionHelper.encrypt(number),
                        DbEncryptionHelper.encrypt(espaceNum)};
            }

            cursor = db.rawQuery(sql, cmd);

            // count(*) always yields one row. Any error is logged and reported as not found, which
            // lets the insert go ahead.
            if (cursor.moveToFirst()) {
                int count = cursor.getInt(0);
                return (count > 0);
            }

        } catch (SQLException e) {
            Logger.error("eSpaceService", "e : " + e.toString());
        } catch (Exception e) {
            Logger.error("eSpaceService", e.toString());
        } finally {

            if (null != cursor) {
                cursor.close();
                cursor = null;
            }
        }
        return false;
    }

    /**
     * Modify attendance information
     *
     */
    public static void modifyConfMem(ConferenceMemberEntity entity, int key, String value) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();

        if (null == db) {
            // If the database does not exist, the data cannot be modified
            return;
        }

        if (null == entity) {
            return;
        }

        // Only 0 to 2 is accepted; with three entries, key 3 is rejected. The column name comes
        // only from the fixed array, never from the caller.
        if (key < 0 || key > ARR_MODIFY.length - 1) {
            // Participation modification type is incorrect
            return;
        }

        String sql = "";
        Object[] arr;
        // Only a null espace number matches rows where the column is NULL; an empty one is
        // compared as a value, as addConfMember stores it.
        if (null == entity.getConfMemEspaceNumber()) {
            sql = "update confuserinfo set " + ARR_MODIFY[key] + " = ? where " + CONFID
                    + " = ? and " + NUMBER + " = ? and " + ESPACENUM + " is null";
            // The new value is always encrypted. The entity is not updated, so after its number is
            // changed the entity no longer matches the row.
            arr = new Object[] {DbEncryptionHelper.encrypt(value), entity.getConfId(),
                    DbEncryptionHelper.encrypt(entity.getNumber())};

        } else {
            sql = "update confuserinfo set " + ARR_MODIFY[key] + " = ? where " + CONFID
                    + " = ? and " + NUMBER + " = ? and " + ESPACENUM + " = ? ";

            arr = new Object[] {DbEncryptionHelper.encrypt(value), entity.getConfId(),
                    DbEncryptionHelper.encrypt(entity.getNumber()),
                    DbEncryptionHelper.encrypt(entity.getConfMemEspaceNumber())};
        }

        try {
            db.execSQL(sql, arr);
        } catch (SQLException e) {
            Logger.error("eSpaceService", "e : " + e.toString());
        } catch (Exception e) {
            Logger.error("eSpaceService", "e : " + e.toString());
        }

    }

    /**
     * Removes every member of the conference.
     */
    public static boolean deleteConfMember(String confId) {
        String sql = "delete from confuserinfo where " + CONFID + "= ?";

        return executeSql(sql, new String[] {confId});
    }

    /**
     * Delete a participant
     *
     * @param member
     *            Participant to delete
     * @return Successful failure
     */
    public static boolean deleteConfMember(ConferenceMemberEntity member) {

        if (null == member) {
            return false;
        }

        String sql;

        String account = member.getConfMemEspaceNumber();
        String[] cmd;
        // Only a null account matches NULL rows; an empty one is compared as a value.
        if (null == account) {
            sql = "delete from confuserinfo where confid = ? and number = ? and espacenum is null";
            cmd = new String[] {member.getConfId(), DbEncryptionHelper.encrypt(member.getNumber())};
        } else {
            sql = "delete from confuserinfo where confid = ? and number = ? and espacenum = ?";
            cmd = new String[] {member.getConfId(), DbEncryptionHelper.encrypt(member.getNumber()),
                    DbEncryptionHelper.encrypt(member.getConfMemEspaceNumber())};
        }
        return executeSql(sql, cmd);
    }

    /**
     * Query a list of conference participants based on conference ID
     * 
     * @param confId
     *            Conference ID
     * @return List of meeting members
     */
    public static List<ConferenceMemberEntity> queryConfMember(String confId) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db) {
            // Failed to get the database
            return null;
        }

        // Null is returned for an empty id, a missing database, or no rows, never an empty list.
        if (TextUtils.isEmpty(confId)) {
            return null;
        }

        List<ConferenceMemberEntity> memberList = null;

        String sql = "select * from confuserinfo where " + CONFID + " = ?";

        ConferenceMemberEntity mem;
        People people;
        Cursor cur = null;

        try {
            cur = db.rawQuery(sql, new String[] {confId});

            if (null != cur && cur.moveToFirst()) {
                memberList = new ArrayList<ConferenceMemberEntity>();
                do {
                    String number = DbEncryptionHelper.unEncrypt(cur.getString(cur.getColumnIndex(NUMBER)));
                    String espacenum = DbEncryptionHelper.unEncrypt(cur.getString(cur.getColumnIndex(ESPACENUM)));
                    String name = DbEncryptionHelper.unEncrypt(cur.getString(cur.getColumnIndex(NAME)));

                    // Only number, espace number and name are restored; nativename is not read.
                    people = new People(espacenum, null, null);
                    mem = new ConferenceMemberEntity(people, name, number);
                    mem.setConfId(confId);
                    mem.setStatus(2);
                    memberList.add(mem);
                } while (cur.moveToNext());
            }
        } catch (SQLException e) {
            Logger.error("eSpaceService", "e : " + e.toString());
        } catch (Exception e) {
            Logger.error("eSpaceService", "e : " + e.toString());
        } finally {
            if (null != cur) {
                cur.close();
            }
        }

        return memberList;
    }

    /**
     * Execute SQL
     *
     * @param sql
     *            Execute sql statement
     * @param o
     *            Parameters
     * @return True successful false failed
     */
    private static boolean executeSql(String sql, Object[] o) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();

        if (null == db) {
            // Failed to get the database
            return false;
        }

        try {
            // A null array runs the statement without bind arguments.
            if (null == o) {
                db.execSQL(sql);
            } else {
                db.execSQL(sql, o);
            }
        } catch (SQLException e) {
            Logger.error("eSpaceService", "e : " + e.toString());
            return false;
        } catch (Exception e) {
            Logger.error("eSpaceService", "e : " + e.toString());
            return false;
        }
        return true;
    }

}
