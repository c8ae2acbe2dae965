/*
 * Stores conferences in the conflist table of the database from DbVindicate. Subject, host,
 * convener, room and host account pass through DbEncryptionHelper.encrypt on write and unEncrypt
 * on read. Times are kept as epoch milliseconds, and the timezone column is always written as
 * "UTC". Add, modify and delete all go through excuteSql, which turns a missing database or a
 * failed statement into false. queryConf rebuilds entities and loads each conference's members
 * through ConferenceMemberDao. onConfDataShift rewrites every row inside one transaction.
 */
package com.huawei.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.dao.DbEncryptionHelper;
import com.huawei.dao.DbVindicate;
import com.huawei.data.entity.ConferenceEntity;
import com.huawei.data.entity.ConferenceMemberEntity;
import com.huawei.ecs.mtk.log.Logger;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Functional description : Meeting data access object
 *
 */
public final class ConferenceDao {

    /**
     * Column names, shared by the insert and update statements, queryConf's getColumnIndex lookups
     * and onConfDataShift.
     */
    public static final String CONFID = "confid";

    public static final String CONFSBJ = "confsbj";

    public static final String CONFCER = "confcer";

    public static final String CONFTYPE = "conftype";

    public static final String CONFTIMEZONE = "conftimezone";

    public static final String CONFCACCOUNT = "confcaccount";

    public static final String CONFROOM = "confroom";

    public static final String CONFAGENDA = "confagenda";

    public static final String MEDIATYPE = "mediatype";

    /**
     * BEGINTIME and ENDTIME hold milliseconds since the epoch, taken from Timestamp.getTime.
     */
    public static final String BEGINTIME = "utcbegintime";

    public static final String ENDTIME = "utcendtime";

    public static final String MASTERACCOUNT = "masteraccount";

    /**
     * Constructor
     */
    private ConferenceDao() {
        super();
    }

    /**
     * Add a meeting
     *
     */
    public static void addConf(ConferenceEntity conf) {
        // This early check only skips building the statement; excuteSql fetches the database again
        // and checks it itself.
        SQLiteDatabase db = DbVindicate.getIns().getDb();

        if (null == db) {
            // Failed to get the database
            return;
        }

        String sql = "insert into conflist"
                + " (confid, confsbj, utcbegintime, utcendtime, confcer, conftype,"
                + " conftimezone, confcaccount, confroom, mediatype, masteraccount)" + " values (?,?,?,?,?,?,?,?,?,?,?)";

        // A null begin or end time is stored as 0, which queryConf later reads back as
        // Timestamp(0), the epoch.
        long begin = 0;
        long end = 0;
        if (conf.getBeginTime() != null) {
            begin = conf.getBeginTime().getTime();
        }
        if (conf.getEndTime() != null) {
            end = conf.getEndTime().getTime();
        }

        // The order must match the column list above: the seventh value fills conftimezone with
        // "UTC", the eighth puts the convener into confcaccount, and the host account goes last
        // into masteraccount.
        Object[] o = {conf.getConfId(), DbEncryptionHelper.encrypt(conf.getSubject()), begin, end,
                DbEncryptionHelper.encrypt(conf.getHost()), conf.getType(), "UTC",
                DbEncryptionHelper.encrypt(conf.getConvener()), DbEncryptionHelper.encrypt(conf.getRoom()),
                conf.getMediaType(), DbEncryptionHelper.encrypt(conf.getHostAccount())};

        // The boolean result is dropped, so a failed insert is only logged.
        excuteSql(sql, o);
    }

    /**
     * Save a list of meeting members
     *
     */
    public static void saveConfMembers(ConferenceEntity conf, List<ConferenceMemberEntity> memberList) {
        // Each member gets this conference's id before insertion, so that queryConf's lookup by
        // confid finds it. addConfMember returns false and skips a member already stored with the
        // same number and espace number, and that result is ignored here.
        for (ConferenceMemberEntity c : memberList) {
            c.setConfId(conf.getConfId());
            // Add a meeting member
            ConferenceMemberDao.addConfMember(c);
        }
    }

    /**
     * Modify a meeting
     *
     */
    public static boolean modifyConf(ConferenceEntity conf) {
        // confcaccount is not in the set list, so a stored convener stays unchanged. confid is
        // bound last for the where clause.
        String sql = "update conflist set confsbj=?,utcbegintime=?,utcendtime=?,"
                + "confcer=?,conftype=?,conftimezone=?,masteraccount=?,confroom=?,mediatype=? where confid = ?";

        long begin = 0;
        long end = 0;
        if (conf.getBeginTime() != null) {
            begin = conf.getBeginTime().getTime();
        }
        if (conf.getEndTime() != null) {
            end = conf.getEndTime().getTime();
        }

        // The values follow the set list in order, with confId last for the where clause.
        Object[] o = {DbEncryptionHelper.encrypt(conf.getSubject()), begin, end,
                DbEncryptionHelper.encrypt(conf.getHost()), conf.getType(), "UTC",
                DbEncryptionHelper.encrypt(conf.getHostAccount()), DbEncryptionHelper.encrypt(conf.getRoom()),
                conf.getMediaType(), conf.getConfId()};

        return excuteSql(sql, o);
    }

    /**
     * Delete meeting
     *
     */
    public static boolean deleteConference(String confId) {
        // Only the conflist row is removed. The member rows in confuserinfo are removed
        // separately, through ConferenceMemberDao.deleteConfMember(String).
        String sql = "delete from conflist" + " where confid = ?";
        return excuteSql(sql, new String[] {confId});
    }

    /**
     * Function description: Get all meeting information according to the meeting type
     *
     */
    public static List<ConferenceEntity> queryConf(int type) {
        // Returns null when the database is missing, when no rows match or when a logged exception
        // occurs. It never returns an empty list.
        SQLiteDatabase db = DbVindicate.getIns().getDb();

        if (null == db) {
            // Failed to get the database
            return null;
        }

        String con;
        // With type 1, returns the ten booked conferences with the latest begin time. With type 2,
        // returns every type-2 row in no guaranteed order. Any other value returns the ten latest
        // conferences of any type. "limit 0,10" means offset 0, count 10.
        if (1 == type) {
            // Book meetings
            con = " where conftype=1 order by utcbegintime desc limit 0,10";
        } else if (2 == type) {
            // Scheduled meeting
            con = " where conftype=2";
        } else {
            // All meetings
            con = " order by utcbegintime desc limit 0,10";
        }
        String sql = "select * from conflist" + con;

        List<ConferenceEntity> confList = null;
        String confId;
        String sub;
        long confbegintime;
        long confendtime;
        String confcer;
        String conftimezone;
        int conftype = 0;
        String confcaccount;
        String confroom;
        int mediatype = 0;
        String hostAccount;

        Cursor cur = null;
        try {
            cur = db.rawQuery(sql, null);

            // The list is created only once a first row exists, which is why an empty result comes
            // back as null.
            if (null != cur && cur.moveToFirst()) {
                confList = new ArrayList<ConferenceEntity>();

                do {
                    confId = cur.getString(cur.getColumnIndex(ConferenceDao.CONFID));

                    sub = cur.getString(cur.getColumnIndex(ConferenceDao.CONFSBJ));

                    confbegintime = cur.getLong(cur.getColumnIndex(ConferenceDao.BEGINTIME));

                    confcer = cur.getString(cur.getColumnIndex(ConferenceDao.CONFCER));

                    confendtime = cur.getLong(cur.getColumnIndex(ConferenceDao.ENDTIME));

                    conftimezone = cur.getString(cur.getColumnIndex(ConferenceDao.CONFTIMEZONE));

                    conftype = cur.getInt(cur.getColumnIndex(ConferenceDao.CONFTYPE));

                    confcaccount = cur.getString(cur.getColumnIndex(ConferenceDao.CONFCACCOUNT));

                    confroom = cur.getString(cur.getColumnIndex(ConferenceDao.CONFROOM));

                    mediatype = cur.getInt(cur.getColumnIndex(ConferenceDao.MEDIATYPE));

                    hostAccount = cur.getString(cur.getColumnIndex(ConferenceDao.MASTERACCOUNT));

                    ConferenceEntity conf = new ConferenceEntity();
                    conf.setConfId(confId);
                    conf.setSubject(DbEncryptionHelper.unEncrypt(sub));
                    // Times are rebuilt from the stored milliseconds; a stored 0 becomes the
                    // epoch.
                    conf.setBeginTime(new Timestamp(confbegintime));
                    conf.setEndTime(new Timestamp(confendtime));
                    conf.checkEndTime();
                    conf.setHost(DbEncryptionHelper.unEncrypt(confcer));
                    conf.setHostAccount(DbEncryptionHelper.unEncrypt(hostAccount));
                    // The column always holds "UTC", as written by addConf and modifyConf.
                    conf.setTimeZone(TimeZone.getTimeZone(conftimezone));
                    conf.setType(conftype);
                    conf.setConvener(DbEncryptionHelper.unEncrypt(confcaccount));
                    conf.setRoom(DbEncryptionHelper.unEncrypt(confroom));
                    conf.setMediaType(mediatype);
                    // Runs one extra confuserinfo query per conference. It yields null when the
                    // conference has no members.
                    conf.setConfMemberList(ConferenceMemberDao.queryConfMember(confId));
                    // Sort
                    conf.sortMemberList();
                    confList.add(conf);
                } while (cur.moveToNext());
            }
        } catch (SQLException e) {
            Logger.error("eSpaceService", "e : " + e.toString());
        } catch (IllegalStateException e) {
            Logger.error("eSpaceService", " e : " + e.toString());
        } catch (RuntimeException e) {
            // IllegalStateException and Android's SQLException are runtime exceptions caught and
            // logged above. Any other runtime exception propagates to the caller, so the last
            // catch only sees checked exceptions.
            throw e;
        } catch (Exception e) {
            Logger.error("eSpaceService", "e : " + e.toString());
        } finally {
            // The cursor is closed on every path, including a rethrown exception.
            if (null != cur) {
                cur.close();
            }
        }

        return confList;
    }

    /**
     * Function description: Meeting-related query syntax execution
     *
     * @param sql
     *            Execute sql statement
     * @param o
     *            Parameters
     * @return True successful false failed
     */
    private static boolean excuteSql(String sql, Object[] o) {
        // Shared write path for add, modify and delete. It returns true only when execSQL
        // completes without throwing.
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db) {
            // Failed to get the database
            return false;
        }

        try {
            // With a null array, the statement runs without bindings. Otherwise execSQL binds the
            // values to the "?" placeholders in order.
            if (null == o) {
                db.execSQL(sql);
            } else {
                db.execSQL(sql, o);
            }
        } catch (SQLException e) {
            Logger.error("eSpaceService", "e : " + e.toString());
            return false;
        } catch (IllegalArgumentException e) {
            Logger.error("eSpaceService", "e : " + e.toString());
            return false;
        } catch (Exception e) {
            Logger.error("eSpaceService", "e : " + e.toString());
            return false;
        }

        return true;
    }

    /**
     * Copies a row's old confcaccount value into masteraccount and blanks confcaccount. It runs
     * once per row, from onConfDataShift, inside that method's transaction.
     */
    private static void updateConfData(SQLiteDatabase db, String id, String oldData) {

        if (db == null) {
            return;
        }

        ContentValues values = new ContentValues();

        // Convener account
        values.put(CONFCACCOUNT, "");

        // Host account
        values.put(MASTERACCOUNT, oldData);

        // Exceptions from update are not caught here; they reach onConfDataShift's catch, which
        // returns false.
        db.update("conflist", values, "confid=?", new String[] {id});

    }

    /**
     * Schedule data migration table
     *
     * @return True successful false failed
     */
    public static boolean onConfDataShift() {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db) {
            return false;
        }

        String id;
        String oldData;

        // Reads only the id and the old convener account, the two values updateConfData needs for
        // each row.
        String sql = "select " + CONFID + "," + CONFCACCOUNT + " from conflist";
        Cursor cur = null;
        // The transaction begins before the try, so the finally block can always end it, even when
        // the query itself fails.
        db.beginTransaction();
        try {
            cur = db.rawQuery(sql, null);

            if (null != cur && cur.moveToFirst()) {
                do {
                    // Record id
                    id = cur.getString(cur.getColumnIndex(CONFID));
                    oldData = cur.getString(cur.getColumnIndex(CONFCACCOUNT));
                    // Update the table by conference id
                    updateConfData(db, id, oldData);

                } while (cur.moveToNext());
            }

            // Reached only after every row has been updated. An exception on any row skips this,
            // leaving the transaction unmarked when DbVindicate.endTransaction runs.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error("eSpaceService", e.toString());
            return false;
        } finally {

            if (null != cur) {
                cur.close();
                cur = null;
            }

            // The cursor is closed before the transaction ends, on both the success and the
            // failure path.
            DbVindicate.endTransaction(db);

        }

        return true;
    }
}
