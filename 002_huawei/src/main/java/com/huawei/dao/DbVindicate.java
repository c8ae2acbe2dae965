/*
 * Opens one SQLite database per account and brings its schema up to date before the rest of the
 * app reads from it. openDatabase builds a path from the account, opens or creates the file, and
 * calls checkDbUpdate. On a file with no dbinfo table, checkDbUpdate builds every table. Otherwise
 * it compares the stored version with V1.9.5 and calls onUpgrade. Both paths go through
 * isUpgradeTb, which runs three fixed groups of table initialisers and then the classes listed by
 * TableVindicate, stopping at the first one that reports failure. The singleton holds the open
 * handle, the encryption helper and the upgrade flag as shared state; openDatabase, getDb, closeDb
 * and the flag accessors synchronize on that one instance.
 */
package com.huawei.dao;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.huawei.common.CommonVariables;
import com.huawei.config.info.ConfigInfo;
import com.huawei.dao.impl.CircleInviteDao;
import com.huawei.dao.impl.ConferenceDao;
import com.huawei.dao.impl.LightAppDaoImpl;
import com.huawei.dao.impl.PublicAccountDao;
import com.huawei.dao.impl.PublicAccountMenuDao;
import com.huawei.dao.impl.PublicAccountMsgDao;
import com.huawei.dao.impl.PublicAccountMsgItemDao;
import com.huawei.dao.impl.RecentChatContactDao;
import com.huawei.dao.impl.TopicCommentDao;
import com.huawei.dao.impl.TopicDao;
import com.huawei.dao.impl.UserCfgDao;
import com.huawei.device.DeviceManager;
import com.huawei.ecs.mtk.log.Logger;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Keeps at most one open handle. Opening another account closes the current handle first, so two
 * account databases are never held at the same time through this class.
 */
public class DbVindicate {

    /**
     * Per-account settings table. It is the first table isUpgradeTbPart1 initialises, and on
     * upgrade its missing ring and encryptguarder columns get defaults computed from the values
     * already stored in it.
     */
    public static final String USERCFG_TB = "usercfgtb";

    // Call record table
    public static final String CALLRECORD_TB = "callrecord";

    // The caller list table
    public static final String CALLERLIST_TB = "callerlist";

    // IMessage history table
    public static final String SMSBOX_TB = "smsbox";

    // Reserve meetings table
    public static final String CONFLIST_TB = "conflist";

    // Reservation meeting the user table
    public static final String CONFUSERINFO_TB = "confuserinfo";
    

    // Network contacts table
    public static final String LOCALCONTACTSINFO_TB = "localcontactsinfo";

    // Instant messaging TAB
    public static final String IMCHATHISTORY_TB = "imchathistory";

    /**
     * Organizational communications table
     */
    public static final String DEPARTMENT_NOTICE_TB = "deptimrecord";


    /**
     * Organizational bulletin received table
     */
    public static final String BULLETIN_TB = "bulletin";

    /**
     * The address book configuration table
     */
    public static final String ADDRESSBOOK_CFG = "addressbookcfg";

    /**
     * Database information table
     */
    public static final String DBINFO_TB = "dbinfo";

    /**
     * App information table
     */
    public static final String APP_INFO = "appinfo";

    // Contact information for corporate address list

    public static final String PERSONALCONTACT_TB = "personalcontact";

    /**
     * These personal and constant-group tables are built in isUpgradeTbPart2. personalrelation and
     * constgrouprelation use composite primary keys, so a row is unique only per combination of
     * its key columns, not per single column.
     */
    public static final String PERSONALRELATION_TB = "personalrelation";

    public static final String PERSONALTEAM_TB = "personalteam";

    public static final String CONSTGROUP_TB = "constgroup";

    public static final String CONSTGROUPMEMBER_TB = "constgroupmember";

    public static final String CONSTGROUPRELATION_TB = "constgrouprelation";

    // Temporary group information,Temporary group contact information

    public static final String TEMP_GROUP_INFO = "groupinfo";

    /**
     * Created together with groupinfo by createTempGroupTb; if one of the two creations fails, the
     * other is still attempted.
     */
    public static final String TEMP_GROUP_CONTACT_TB = "groupcontact";

    // Recent search table

    public static final String RECENT_SEARCH = "recentsearch";

    /**
     * Prepended to the lower-cased account to form the file name. For account User01 the file is
     * euser01, inside the folder user01.
     */
    private static final String DB_PREFIX = "e";

    // Database description for the current stage

    private static final String DB_DESC = "BASE VERSION V1.0.0";

    // Current database instance
    private static DbVindicate ins;

    /**
     * Replaced with a new DbEncryptionHelper on every open, before checkDbUpdate runs. This order
     * matters because onUpgrade calls encryptAllOldData on it for files whose stored version is
     * older than DB_ENCRYPTION_VERSION.
     */
    private DbEncryptionHelper helper = null;

    /**
     * Holds the result of the last openDatabase call that got past the empty-account check. It is
     * boxed and exposed through isUpdate and setUpdate.
     */
    private Boolean update = false;

    /**
     * The single open handle. closeDb sets it to null, and getDb reopens it for the current
     * account when it is null or closed.
     */
    private SQLiteDatabase db = null;

    /**
     * Threshold for the one-time data encryption in onUpgrade, compared with String.compareTo. A
     * stored V1.2.0 sorts before it and is encrypted; a stored V1.2.4 or V1.5.0 is not.
     */
    private static final String DB_ENCRYPTION_VERSION = "V1.2.4";
    
    /**
     * Lazily creates the singleton. The static synchronized lock is on the class, so two first
     * callers cannot build two instances, while the instance methods lock on the object itself.
     */
    public static synchronized DbVindicate getIns() {
        if (null == ins) {
            ins = new DbVindicate();
        }

        return ins;
    }

    /**
     * Open the database
     * 
     * @param account
     *            account
     * @return true if the database was upgraded, otherwise false
     */
    public synchronized boolean openDatabase(String account) {
        // A null or empty account returns false before any state changes. The current handle and
        // the update flag stay as they were.
        if (TextUtils.isEmpty(account)) {
            Logger.warn("eSpaceService", "account is empty!");
            return false;
        }

        // Stays false if any step in the try throws, so a failed open reports no upgrade and does
        // not reset the timestamp.
        boolean isUpdate = false;
        try {
            File file = null;
            String dataBaseName;

            // Closing first releases the previous handle and runs KeyEncryption.resetKey through
            // closeDb before another file is opened.
            if (db != null) {
                closeDb();
            }

            // The folder is the application directory plus the account lower-cased with the
            // default locale. For User01 it is <app dir>/user01.
            file = new File(getDbFolder() + account.toLowerCase(Locale.getDefault()));
            // mkdirs is tried only when the path is not already an existing directory. If it
            // fails, DeviceManager.killProcess is called and the method still returns false
            // without opening anything.
            if ((!file.isDirectory() || !file.exists()) && !file.mkdirs()) {
                Logger.error("eSpaceService", "Creat directory fail...");
                DeviceManager.killProcess();
                return false;
            }

            // The file name lowercases with Locale.ENGLISH and adds DB_PREFIX, giving euser01 for
            // User01.
            dataBaseName = DB_PREFIX + account.toLowerCase(Locale.ENGLISH);
            File f = new File(file, dataBaseName);

            Logger.debug("eSpaceService", "file  = " + f.getAbsolutePath() + "---exists = " + f.exists());
            // openOrCreateDatabase creates an empty file when none exists. checkDbUpdate then
            // treats that file as fresh because it has no dbinfo table.
            db = SQLiteDatabase.openOrCreateDatabase(f, null);
            // The helper must exist before checkDbUpdate, because the upgrade path may call
            // encryptAllOldData on it.
            helper = new DbEncryptionHelper();
            // Migration runs before UserCfgDao.addAccountRecord, so the settings table already
            // exists with its current columns when that call uses the handle.
            isUpdate = checkDbUpdate(db, account);
            UserCfgDao.addAccountRecord(account.toLowerCase(Locale.getDefault()), db);
        } catch (final SQLiteException e) {
            Logger.error("eSpaceService", e.toString());
            DeviceManager.killProcess();

        } catch (final SQLException e) {
            Logger.error("eSpaceService", e.toString());
            DeviceManager.killProcess();
        } catch (final Exception e) {
            Logger.error("eSpaceService", e.toString());
            DeviceManager.killProcess();
        }

        // Overwritten on every open that passes the empty-account check, so the flag describes
        // only the most recently opened account.
        update = isUpdate;
        if (update == true) {
            // If the user configuration information is updated,timestamp set
            // as"00000000000000"
            CommonVariables.getIns().setTimestamp("00000000000000");
        }
        return isUpdate;
    }

    /**
     * Synchronized with openDatabase, so the flag is never read while an open is halfway through.
     */
    public synchronized Boolean isUpdate() {
        return update;
    }

    /**
     * Overwrites the flag; the next openDatabase replaces it again with its own result.
     */
    public synchronized void setUpdate(Boolean update) {
        this.update = update;
    }

    /**
     * Get the database, opening it again if it is not open
     * 
     * @return The opened database
     */
    public synchronized SQLiteDatabase getDb() {
        // Reopens when the handle is missing or was closed underneath. Callers therefore usually
        // need not call openDatabase themselves.
        if (null == db || !db.isOpen()) {
            Logger.warn("eSpaceService", "database open in getDb, please check!");
            // If the stored user account is empty, openDatabase returns at once and db keeps its
            // old value. The method can then return null or a closed handle, so callers such as
            // clearTable check for null.
            openDatabase(CommonVariables.getIns().getUserAccount());
        }

        return db;

    }

    /**
     * Query old version Description: <br>
     *
     * @param db
     * @return
     * @see
     */
    private String queryOldVersion(SQLiteDatabase db) {
        Cursor cursor = null;
        String oldVersion = null;
        try {
            // Ordering by the autoincrement id and taking one row returns the version most
            // recently appended by modifyDbInfoTb, not the first one ever written.
            cursor = db.rawQuery("select version from dbinfo order by id desc limit 0,1", null);
            if (null != cursor) {
                // An empty dbinfo table leaves oldVersion null, which onUpgrade treats as an
                // unknown version that needs the full upgrade.
                if (cursor.moveToFirst()) {
                    oldVersion = cursor.getString(0);
                }
            }
        } catch (SQLException exp) {
            // An SQLException also calls DeviceManager.killProcess, while other exceptions only
            // log. Both paths return null, and the finally block still closes the cursor.
            Logger.error("eSpaceService", exp.toString());
            DeviceManager.killProcess();
            return oldVersion;
        } catch (Exception exp) {
            Logger.error("eSpaceService", exp.toString());
            return oldVersion;
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return oldVersion;
    }

    /**
     * Check whether the database needs to upgrade Description: <br>
     * 
     * @param db
     *            The opened database
     * @return true:need update,false:not needed update
     */
    private boolean checkDbUpdate(SQLiteDatabase db, String account) {
        // dbinfo exists only in files that have been through this class before, so its presence
        // separates an upgrade from a fresh build.
        if (isTableExist(db, DBINFO_TB)) {
            String oldVersion = queryOldVersion(db);
            // This target string must equal the version modifyDbInfoTb inserts. Otherwise every
            // open would compare the stored value as older and rerun the whole migration.
            return onUpgrade(db, oldVersion, "V1.9.5", account);
        } else {
            // For a fresh file, dbinfo is created first so that modifyDbInfoTb can record the
            // version once all the other tables succeed. An exception here propagates to
            // openDatabase.
            db.execSQL("create table dbinfo (id integer primary key autoincrement,"
                    + " version varchar(32) not null, remark varchar(126))");

            // Both branches return false, so building a new database does not count as an update.
            // If the tables fail, killProcess is called and dbinfo stays empty; the next open then
            // finds dbinfo with no row, oldVersion becomes null, and onUpgrade reruns everything.
            if (isUpgradeTb(db, account)) {
                modifyDbInfoTb(db);
                return false;
            } else {
                DeviceManager.killProcess();
                return false;
            }
        }
    }

    /**
     * Close the database
     */
    public synchronized void closeDb() {
        // Errors from close are logged and swallowed. The finally block runs whether or not close
        // threw, so the handle is always dropped and KeyEncryption.resetKey is always called.
        try {
            if (null != db) {
                db.close();
                Logger.warn("eSpaceService", "db closed");
            }
        } catch (Exception exp) {
            Logger.error("eSpaceService", exp.toString());
        } finally {
            if (null != db) {
                db = null;
            }
            KeyEncryption.resetKey();
        }
    }

    /**
     * updated table
     * 
     * @param db
     * @return Whether the successful update
     */
    private synchronized boolean isUpgradeTb(SQLiteDatabase db, String account) {
        // Part1
        if (!isUpgradeTbPart1(db, account)) {
            // A false from Part1 returns before parts 2 and 3, so the later groups never run after
            // an earlier table failed. Tables created up to that point remain, because none of
            // these steps opens a transaction.
            return false;
        }
        // Part2
        if (!isUpgradeTbPart2(db)) {
            return false;
        }
        // Part3
        if (!isUpgradeTbPart3(db)) {
            return false;
        }

        // The TableVindicate-driven tables run last, after every hand-written table has been
        // created or altered. Its result becomes the result of the whole upgrade.
        return initOtherTable();
    }

    /**
     * Upgrade table
     * 
     * @param db
     * @param account
     * @return
     */
    private boolean isUpgradeTbPart1(SQLiteDatabase db, String account) {
        // First judge the UserCfg table if exist
        if (!initUserCfgTb(db, account)) {
            // The settings table goes first. Each initialiser below returns true when its table
            // already exists or was created or altered, and false on an SQL failure, which ends
            // the chain.
            return false;
        }

        // Judge the CallRecord table if exist
        if (!initCallRecordTb(db)) {
            return false;
        }

        // Judge the CallerList table if exist
        if (!initCallerListTb(db)) {
            return false;
        }

        // Judge the HistorySMS table if exist
        if (!initSmsboxTb(db)) {
            return false;
        }

        // Judge the Conf_list table if exist
        if (!initConfListTb(db)) {
            return false;
        }

        // Judge the Conf_UserInfo table if exist
        if (!initConfUserInfoTb(db)) {
            return false;
        }

        // Judge the LocalContactInfo table if exist
        if (!initLocalContactTb(db)) {
            return false;
        }

        // Judge the chat record table
        if (!initChatHistoryTb(db)) {
            return false;
        }
        // Index creation sits right after the chat history table so the columns it names exist.
        // Its errors are logged inside it and do not change the result.
        createChatHistoryIndex(db);

        // Judge the department the instant message
        if (!initDepartmentNoticeTb(db)) {
            return false;
        }

        // Judge the bulletin received table
        if (!initBulletinTb(db)) {
            return false;
        }

        // Judge the address book configuration list
        if (!initAddressBookCfgTb(db)) {
            return false;
        }

        // True only when neither of the two temporary-group tables failed to create.
        if (!createTempGroupTb(db)) {
            return false;
        }

        // The app table has no column check, so an existing appinfo is accepted as it is.
        if (!createAppInfoTb(db)) {
            return false;
        }

        return true;
    }

    /**
     * Creates appinfo keyed by appid when it is missing. A failed create is logged and returns
     * false, which stops Part1.
     */
    private boolean createAppInfoTb(SQLiteDatabase db) {

        if (!isTableExist(db, APP_INFO)) {
            try {
                db.execSQL("create table " + APP_INFO + " (" + "appid" + " varchar(32) "
                        + " primary key not null, " + " appname" + " varchar(32), " + " applogo" + " varchar(32)" + ")");
            } catch (SQLException exp) {
                Logger.error("eSpaceService", exp.toString());
                return false;
            }
        }

        return true;
    }

    /**
     * 
     * @param db
     * @return
     */
    private boolean isUpgradeTbPart2(SQLiteDatabase db) {
        // recent search table
        if (!initRecentSearchTb(db)) {
            // recentsearch is only created when missing; unlike most tables, its columns are not
            // checked on upgrade.
            return false;
        }

        // personal add address list
        if (!initPersonalContactTb(db)) {
            // The personal contact tables come before the constant-group tables. A false from any
            // of them stops Part2 and skips Part3.
            return false;
        }

        if (!initPersonalRelationTb(db)) {
            return false;
        }

        if (!initPersonalTeamTb(db)) {
            return false;
        }

        if (!initConstGroupTb(db)) {
            return false;
        }

        if (!initConstGroupMemberTb(db)) {
            return false;
        }

        if (!initConstGroupRelationTb(db)) {
            return false;
        }

        // moments share invitation
        if (!initCircleInviteTb(db)) {
            // The circle, topic comment and topic initialisers delegate creation to their DAO
            // classes and return the DAO's boolean.
            return false;
        }

        // moments comment
        if (!initTopicCommentTb(db)) {
            return false;
        }
        // Indexes are created right after their table exists. Failures are logged inside
        // createTopicCommentIndex and do not affect the return value.
        createTopicCommentIndex(db);

        // moments
        if (!initTopicTb(db)) {
            return false;
        }
        createTopicIndex(db);

        return true;
    }

    /**
     * 
     * @param db
     * @return
     */
    private boolean isUpgradeTbPart3(SQLiteDatabase db) {

        // Judge the PublicAccountMenuTb table if exist
        if (!initPublicAccountMenuTb(db)) {
            // The public account tables are initialised in the order menu, message item, message,
            // account. Each one returns false to stop the chain.
            return false;
        }

        // Judge the PublicAccountMsgItem table if exist
        if (!initPublicAccountMsgItemTb(db)) {
            return false;
        }

        // Judge the PublicAccountMsg table if exist
        if (!initPublicAccountMsgTb(db)) {
            return false;
        }

        // Judge the PublicAccount table exists
        if (!initPublicAccountTb(db)) {
            return false;
        }
        // The light app table only needs to exist; no columns are checked here.
        if (!initLightAppTb(db)) {
            return false;
        }
        // initRecentContact
        if (!initRecentContact(db)) {
            // Recent contacts run last in Part3, so initOtherTable only starts once this table is
            // ready.
            return false;
        }

        return true;
    }

    /**
     * initial orther table
     * 
     * @return
     */
    private boolean initOtherTable() {

        // getSubClasses supplies the classes that implement ColumnsInterface. Each one describes
        // one table by its name, its create map and its update map.
        Class<ColumnsInterface>[] classes = TableVindicate.getSubClasses();
        ColumnsInterface colunmInterface;

        for (Class<ColumnsInterface> baseDaoClass : classes) {

            try {
                // newInstance needs an accessible no-argument constructor. Without one, it throws
                // one of the two exceptions caught below.
                colunmInterface = baseDaoClass.newInstance();

                // A table that TableVindicate fails to create or update makes the whole upgrade
                // fail, and the remaining classes are not processed.
                if (!createOrUpdateTable(colunmInterface)) {
                    return false;
                }
            } catch (InstantiationException e) {
                // An instantiation failure is only logged. That class's table is left untouched,
                // the loop continues, and the method can still return true.
                Logger.beginError("eSpaceService").p(e.toString()).end();
            } catch (IllegalAccessException e) {
                Logger.beginError("eSpaceService").p(e.toString()).end();
            }

        }
        return true;
    }

    /**
     * 创建Topic表索引
     * 
     * @param db
     */
    private void createTopicIndex(SQLiteDatabase db) {
        try {
            // Expands to "create index topic_index1 on topic(createtime desc)". There is no IF NOT
            // EXISTS, so where the index already exists the statement throws, the second statement
            // is skipped, and the catch logs it.
            execSQL(db, String.format("create index %s_index1 on %s(%s desc)", "topic",
                    "topic",
                    "createtime"));
            // Expands to "create index topic_index2 on topic(ownerid, createtime desc)".
            execSQL(db, String.format("create index %s_index2 on %s(%s, %s desc)", "topic",
                    "topic", "ownerid", "createtime"));

        } catch (Exception e) {
            Logger.error("eSpaceService", e.toString());
        }
    }

    /**
     * 评论表索引
     * 
     * @param db
     */
    private void createTopicCommentIndex(SQLiteDatabase db) {
        try {
            // Each index pairs one filter column with createtime descending, for example "create
            // index topiccomment_index1 on topiccomment(topicid, createtime desc)". All three
            // statements share one try, so the first failure skips the rest.
            execSQL(db, String.format("create index %s_index1 on %s(%s, %s desc)",
                    "topiccomment", "topiccomment",
                    "topicid", "createtime"));
            execSQL(db, String.format("create index %s_index2 on %s(%s, %s desc)",
                    "topiccomment", "topiccomment",
                    "readstate", "createtime"));
            execSQL(db, String.format("create index %s_index3 on %s(%s, %s desc)",
                    "topiccomment", "topiccomment",
                    "sendstate", "createtime"));
        } catch (Exception e) {
            Logger.error("eSpaceService", e.toString());
        }
    }

    /**
     * 聊天记录表索引
     * 
     * @param db
     */
    private void createChatHistoryIndex(SQLiteDatabase db) {
        try {
            // messagelist对应的index,若index已经存在，会创建失败，抛出异常，但不影响其他表的创建
            execSQL(db,
                    String.format("create index %s_index1 on %s(%s, %s desc, %s desc, %s desc)",
                            IMCHATHISTORY_TB, IMCHATHISTORY_TB,
                            "toid", "utctime",
                            "messageid", "id"));
            // messagelist对应的index
            execSQL(db,
                    String.format("create index %s_index2 on %s(%s, %s desc, %s desc, %s desc)",
                            IMCHATHISTORY_TB, IMCHATHISTORY_TB,
                            "fromid", "utctime",
                            "messageid", "id"));
            // messageid对应的index
            execSQL(db,
                    String.format("create index %s_index3 on %s(%s)", IMCHATHISTORY_TB,
                            IMCHATHISTORY_TB, "messageid"));
            // 添加消息状态的索引
            execSQL(db, String.format("create index %s_index4 on %s(%s)", IMCHATHISTORY_TB,
                    IMCHATHISTORY_TB, "status"));
        } catch (SQLException e) {
            // SQLException and Exception are both only logged, so index trouble never fails the
            // upgrade.
            Logger.error("eSpaceService", e.toString());
        } catch (Exception e) {
            Logger.error("eSpaceService", e.toString());
        }
    }

    /**
     * createOrUpdateTable
     * 
     * @param colunmInterface
     * @return
     */
    private boolean createOrUpdateTable(ColumnsInterface colunmInterface) {

        // A fresh TableVindicate is built for each table; nothing is carried from one table class
        // to the next.
        TableVindicate table = new TableVindicate();

        Map<String, String> updateMap = colunmInterface.getTableUpdateMap();

        Map<String, String> createMap = colunmInterface.getTableMap();

        String name = colunmInterface.getTableName();

        // updateTable receives the create map, the update map and the table name, and its boolean
        // decides whether initOtherTable continues.
        return table.updateTable(createMap, updateMap, name);
    }

    /**
     * Clear the constant global information table data of All table.
     */
    public void clearFixGroupInfoTable() {
        // Not synchronized. Each delete goes through clearTable, which fetches the handle via
        // getDb and may reopen the database.
        Logger.beginDebug("eSpaceService").p("clear").end();
        try {
            // Groups, members and relations are emptied in three separate statements with no
            // transaction. A failure in one is logged inside clearTable and the next one still
            // runs.
            clearTable(DbVindicate.CONSTGROUP_TB);
            clearTable(DbVindicate.CONSTGROUPMEMBER_TB);
            clearTable(DbVindicate.CONSTGROUPRELATION_TB);
        } catch (Exception e) {
            Logger.beginDebug("eSpaceService").p(e.getMessage()).end();
        }
    }

    /**
     * Ends the transaction in a database
     */
    public static void endTransaction(SQLiteDatabase db) {
        try {
            // Ending a transaction on a closed or null handle is skipped, and any exception from
            // endTransaction is logged, so this can be called from a finally block without
            // throwing.
            if (null != db && db.isOpen()) {
                db.endTransaction();
            }
        } catch (Exception exp) {
            Logger.error("eSpaceService", exp.toString());
        }
    }

    /**
     * create the temp group table infomation Description: <br>
     * 
     * @return true:create Temp Group Table ok
     */
    private boolean createTempGroupTb(SQLiteDatabase db) {
        // Create temporary group information table groupInfo
        boolean reg = true;

        // groupinfo uses an autoincrement id, with groupid and the other columns declared NOT
        // NULL, so inserts must supply all of them.
        if (!isTableExist(db, TEMP_GROUP_INFO)) {
            String createSql;
            createSql = "CREATE TABLE " + TEMP_GROUP_INFO + " ( " + "id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " groupid" + " VARCHAR(128) NOT NULL,"
                    + " groupname" + " VARCHAR(128) NOT NULL,"
                    + " compereespacenumber" + " VARCHAR(128) NOT NULL,"
                    + " comperename" + " VARCHAR(128) NOT NULL)";
            try {
                // A failure is recorded in reg rather than returned, so the contact table below is
                // still attempted.
                db.execSQL(createSql);
            } catch (SQLException exp) {
                Logger.error("eSpaceService", exp.toString());
                reg = false;
            }
        }

        // groupcontact links rows to groupinfo only by the groupid text; no foreign key is
        // declared.
        if (!isTableExist(db, TEMP_GROUP_CONTACT_TB)) {
            String cSql;
            cSql = "CREATE TABLE " + TEMP_GROUP_CONTACT_TB + " ( " + "id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " groupid" + " VARCHAR(128) NOT NULL,"
                    + " espacenumber" + " VARCHAR(128) NOT NULL,"
                    + " bindno" + " VARCHAR(128),"
                    + " name" + " VARCHAR(32) NOT NULL,"
                    + " memberid" + " VARCAHR(32) NOT NULL)";
            try {
                db.execSQL(cSql);
            } catch (SQLException exp) {
                Logger.error("eSpaceService", exp.toString());
                reg = false;
            }
        }

        // Returns false if either creation threw. A table that already existed counts as success.
        return reg;
    }

    /**
     * initial the AddressBookcfgTb table Description: <br>
     * 
     * @return true:If the table already exists or creation is successful;
     *         otherwise return false
     */
    private boolean initAddressBookCfgTb(SQLiteDatabase db) {
        // Created only when missing. The flags default to 0, and an existing table is not checked
        // for columns.
        if (!isTableExist(db, ADDRESSBOOK_CFG)) {
            try {
                db.execSQL("create table " + ADDRESSBOOK_CFG + "(" + "name" + " varchar(32),"
                        + " label" + " varchar(32), "
                        + "canmodify" + " integer default 0,"
                        + " candisplay" + " integer default 0,"
                        + " usertype" + " integer default 0)");
            } catch (SQLException exp) {
                Logger.error("eSpaceService", exp.toString());
                return false;
            }

        }

        return true;
    }

    /**
     * initial the BulletinTb table Description: <br>
     * 
     * @return true:If the table already exists or creation is successful;
     *         otherwise return false
     */
    private boolean initBulletinTb(SQLiteDatabase db) {
        // bulletin is keyed by a text id with state defaulting to 0, and it is created only when
        // missing.
        if (!isTableExist(db, BULLETIN_TB)) {
            try {
                db.execSQL("create table " + BULLETIN_TB + "(" + " id" + " varchar(32) primary key not null, "
                        + "time" + " long , "
                        + "state" + " integer default 0)");
            } catch (SQLException exp) {
                Logger.error("eSpaceService", exp.toString());
                return false;
            }
        }

        return true;
    }

    /**
     * initial the UserCfg table Description: <br>
     * 
     * @return true:If the table already exists or creation is successful;
     *         otherwise return false
     */
    private boolean initUserCfgTb(SQLiteDatabase db, String account) {
        // createUserCfgTb and updateUserCfgTb both return true on failure, the reverse of the
        // other initialisers, so their results are negated here.
        if (!isTableExist(db, USERCFG_TB)) {
            if (createUserCfgTb(db, account)) {
                return false;
            }
        } else {
            if (updateUserCfgTb(db, account)) { 
                return false;
            }
        }

        return true;
    }

    /**
     * update the UserCfg table Description: <br>
     * 
     * @param db
     * @param account
     * @return fail:true; success:false
     */
    private boolean updateUserCfgTb(SQLiteDatabase db, String account) {
        // The column list is read once before any ALTER, so every check below sees the columns the
        // file had when it was opened.
        List<String> fields = getColumnNames(db, USERCFG_TB);
        // Computed before any column is added. Example: stored ringstate 1 gives 0 as the default
        // for the four ring columns, and any other value, or none, gives 1.
        Integer value = getRingState();
        // Also computed from the pre-upgrade state, so whether aespasscodemode existed decides
        // which key type seeds the guarder.
        String encryptGuarder = getEncryptGuarder(fields, account);
        try {
            // The three parts run in order and share one catch. The first SQLException stops the
            // remaining ALTERs and makes this method report failure.
            updateUserCfgTbPart1(db, fields);
            updateUserCfgTbPart2(db, fields);
            updateUserCfgTbPart3(db, fields);
            // In SQLite, ADD COLUMN fills existing rows with the column default. An upgraded user
            // therefore keeps the ring setting derived from ringstate instead of a fixed value.
            if (!fields.contains("incomingcallring")) {

                db.execSQL("alter table " + USERCFG_TB + " add incomingcallring" + " integer default " + value);
            }
            if (!fields.contains("notifyandbulletinring")) {

                db.execSQL("alter table " + USERCFG_TB + " add notifyandbulletinring" + " integer default " + value);
            }
            if (!fields.contains("instantmessagering")) {

                db.execSQL("alter table " + USERCFG_TB + " add instantmessagering" + " integer default " + value);
            }
            if (!fields.contains("voicemailring")) {

                db.execSQL("alter table " + USERCFG_TB + " add voicemailring" + " integer default " + value);
            }
            if (!fields.contains("encryptguarder")) {

                // The guarder string is placed inside single quotes as the column default, so
                // existing rows receive the value getEncryptGuarder produced for this account.
                execSQL(db, "alter table " + USERCFG_TB + " add encryptguarder" + " varchar(128) default '"
                        + encryptGuarder + "'");
            }
            if (!fields.contains("dbencrypttype")) {

                // Rows existing before this column was added get dbencrypttype 0. modifyDbInfoTb
                // later sets it to 1 once the upgrade finishes.
                db.execSQL("alter table " + USERCFG_TB + " add dbencrypttype" + " integer default 0");
            }
            if (!fields.contains("configtimestamp")) {

                db.execSQL("alter table " + USERCFG_TB + " add configtimestamp"
                        + " varchar(21) default '00000000000000'");
            }
        } catch (SQLException exp) {
            // Only SQLException is caught here; any other exception propagates through
            // initUserCfgTb up to openDatabase's catch.
            Logger.error("eSpaceService", exp.toString());
            return true;
        }

        fields.clear();

        return false;
    }

    /**
     * 
     * @param db
     * @param fields
     */
    private void updateUserCfgTbPart1(SQLiteDatabase db, List<String> fields) {
        // Adds the core login columns that files from before these columns existed may lack. Part2
        // and Part3 add later columns in the same way.
        if (!fields.contains("id")) {

            db.execSQL("alter table " + USERCFG_TB + " add id integer");
        }
        if (!fields.contains("user")) {

            db.execSQL("alter table " + USERCFG_TB + " add user varchar(21)");
        }
        if (!fields.contains("password")) {

            db.execSQL("alter table " + USERCFG_TB + " add password varchar(50) ");
        }
        if (!fields.contains("savepassword")) {

            db.execSQL("alter table " + USERCFG_TB + " add  savepassword" + " integer default 0");
        }
        if (!fields.contains("autologin")) {

            db.execSQL("alter table " + USERCFG_TB + " add autologin" + " integer default 0");
        }
        if (!fields.contains("callstate")) {

            db.execSQL("alter table " + USERCFG_TB + " add callstate integer");
        }
    }

    /**
     * 
     * @param db
     * @param fields
     */
    private void updateUserCfgTbPart2(SQLiteDatabase db, List<String> fields) {
        if (!fields.contains("timestamp")) {

            // The timestamp default is the same string that openDatabase writes to CommonVariables
            // after an upgrade.
            db.execSQL("alter table " + USERCFG_TB + " add timestamp" + " varchar(21) default '00000000000000'");
        }
        if (!fields.contains("nogroupmsg")) {

            db.execSQL("alter table " + USERCFG_TB + " add nogroupmsg" + " integer default 0");
        }
        if (!fields.contains("callernumber")) {

            db.execSQL("alter table " + USERCFG_TB + " add callernumber varchar(32)");
        }
        if (!fields.contains("ringstate")) {

            db.execSQL("alter table " + USERCFG_TB + " add ringstate integer");
        }
        if (!fields.contains("shakestate")) {
            // The default is off before application upgrade
            db.execSQL("alter table " + USERCFG_TB + " add shakestate" + " integer default 0");
        }
        if (!fields.contains("lbssettingtip")) {
            // Prompt flags added here default to 1, so existing users get these prompts enabled
            // after the upgrade.
            db.execSQL("alter table " + USERCFG_TB + " add lbssettingtip" + " integer default 1");
        }
        if (!fields.contains("islocalcallprompt")) {
            db.execSQL("alter table " + USERCFG_TB + " add islocalcallprompt" + " integer default 1");
        }
        if (!fields.contains("isctdprompt")) {
            db.execSQL("alter table " + USERCFG_TB + " add isctdprompt" + " integer default 1");
        }
        if (!fields.contains("isshowoffline")) {
            db.execSQL("alter table " + USERCFG_TB + " add isshowoffline" + " integer default 1");
        }
        if (!fields.contains("isautosetcallstate")) {
            db.execSQL("alter table " + USERCFG_TB + " add isautosetcallstate" + " integer default 0");
        }
        if (!fields.contains("issetcountrycode")) {
            db.execSQL("alter table " + USERCFG_TB + " add issetcountrycode" + " integer default 1");
        }
        if (!fields.contains("isshowalllocalcontact")) {
            db.execSQL("alter table " + USERCFG_TB + " add isshowalllocalcontact" + " integer default 1");
        }
        if (!fields.contains("ismatchmobile")) {
            db.execSQL("alter table " + USERCFG_TB + " add ismatchmobile" + " integer default 0");
        }
    }

    private void updateUserCfgTbPart3(SQLiteDatabase db, List<String> fields) {
        // Part3 holds the newest settings columns. A failure in Part1 or Part2 throws past it, so
        // these columns are not added on that open.
        if (!fields.contains("showphonestatus")) {
            db.execSQL("alter table " + USERCFG_TB + " add showphonestatus" + " integer default 1");
        }
        if (!fields.contains("bAutoAccept")) {
            db.execSQL("alter table " + USERCFG_TB + " add bAutoAccept" + " integer default 0");
        }
        if (!fields.contains("autoAcceptTime")) {
            db.execSQL("alter table " + USERCFG_TB + " add autoAcceptTime" + " integer default 1");
        }
        if (!fields.contains("isumdownloadprompt")) {
            db.execSQL("alter table " + USERCFG_TB + " add isumdownloadprompt" + " integer default 1");
        }
        if (!fields.contains("guide1")) {
            db.execSQL("alter table " + USERCFG_TB + " add guide1" + " integer default 0");
        }
        if (!fields.contains("guide2")) {
            db.execSQL("alter table " + USERCFG_TB + " add guide2" + " integer default 0");
        }
        if (!fields.contains("guide3")) {
            db.execSQL("alter table " + USERCFG_TB + " add guide3" + " integer default 0");
        }
        if (!fields.contains("imfont")) {
            db.execSQL("alter table " + USERCFG_TB + " add imfont" + " integer default 1");
        }
        if (!fields.contains("aespasscodemode")) {
            // An upgraded table gets default 0 for aespasscodemode, while createUserCfgTb gives a
            // new table default 2. getEncryptGuarder maps 0 to STATIC_KEY and 2 to
            // DYNAMIC_KEY_AND_SALT.
            db.execSQL("alter table " + USERCFG_TB + " add aespasscodemode" + " integer default 0");
        }
        if (!fields.contains("publicaccounttimestamp")) {
            db.execSQL("alter table " + USERCFG_TB + " add publicaccounttimestamp"
                    + " varchar(21) default '00000000000000'");
        }
    }

    /**
     * create the userCfg table Description: <br>
     * 
     * @param db
     * @param account
     * @return true:create UserCfg Table failed
     */
    private boolean createUserCfgTb(SQLiteDatabase db, String account) {
        String createSql;
        // A new table always seeds its guarder with DYNAMIC_KEY_AND_SALT for this account,
        // matching the default 2 given to aespasscodemode below.
        String encryptGuarder = DbEncryptionHelper.getEncryptedNewGuarder(KeyEncryption.EncryptType.DYNAMIC_KEY_AND_SALT,
                account);
        // The user column is unique and not null, so one file holds at most one settings row per
        // user string.
        createSql = "create table " + USERCFG_TB + "("
                + "  id integer primary key autoincrement,"
                + "  user varchar(21) unique not null,"
                + "  password varchar(50),"
                + "  savepassword integer default 0,"
                + "  autologin integer default 0,"
                + "  callstate integer default 0,"
                + "  timestamp varchar(21) default '00000000000000',"
                + "  nogroupmsg integer default 0,"
                + "  callernumber varchar(32),"
                + "  ringstate integer,"
                + "  incomingcallring integer default 1,"
                + "  notifyandbulletinring integer default 1,"
                + "  instantmessagering integer default 1,"
                + "  voicemailring integer default 1,"
                + "  shakestate integer default 0," // The default is off
                // before application
                // upgrade
                + "  islocalcallprompt integer default 1,"
                + " isctdprompt integer default 1,"
                + " isshowoffline integer default 1,"
                + " isautosetcallstate integer default 0,"
                + " issetcountrycode integer default 1,"
                + " isshowalllocalcontact integer default 0,"
                + " ismatchmobile integer default 0,"
                + "  dbencrypttype integer default 0,"
                + " lbssettingtip integer default 1,"
                + " configtimestamp varchar(21) default '00000000000000',"
                + " showphonestatus integer default 1,"
                + " bAutoAccept integer default 0,"
                + " autoAcceptTime integer default 1,"
                + " isumdownloadprompt integer default 1,"
                + " encryptguarder varchar(128) default '" + encryptGuarder + "',"
                + " guide1 integer default 0,"
                + " guide2 integer default 0,"
                + " guide3 integer default 0," // guide
                + " publicaccounttimestamp varchar(21) default '00000000000000', "
                + " aespasscodemode integer default 2,"
                + " imfont integer default 1" // Basic font
                + ")";

        try {
            // Both catches return true, which initUserCfgTb reads as failure; false means the
            // table was created.
            execSQL(db, createSql);
        } catch (SQLException exp) {
            Logger.error("eSpaceService", exp.toString());
            return true;

        } catch (Exception exp) {
            Logger.error("eSpaceService", exp.toString());
            return true;
        }

        return false;
    }

    /**
     * initial the callRecord table Description: <br>
     * 
     * @return true:If the table already exists or creation is successful;
     *         otherwise return false
     */
    private boolean initCallRecordTb(SQLiteDatabase db) {
        // Each table initialiser below follows the same pattern: create the full schema when the
        // table is missing, otherwise add only the columns that are absent. A file at any earlier
        // stage ends with the same column set.
        if (!isTableExist(db, CALLRECORD_TB)) {
            try {
                db.execSQL("create table " + CALLRECORD_TB + " (" + " id"
                        + " integer primary key autoincrement not null," + " callnumber"
                        + " varchar(32) not null," + " calltype"
                        + " varchar(1) not null," + " utcbegintime"
                        + " long," + " utcendtime"
                        + " long," + "callstate"
                        + " integer," + " contactid"
                        + " verchar(32)," + " contacttype"
                        + " integer default 0," + " displayname" + " varchar(32)" + ")");
            } catch (Exception exp) {
                Logger.error("eSpaceService", exp.toString());
                return false;
            }
        } else {
            // In SQLite, ALTER TABLE ADD appends the column at the end of the table. Column order
            // can therefore differ between upgraded and fresh files, so readers should look
            // columns up by name.
            List<String> fields = getColumnNames(db, CALLRECORD_TB);
            try {
                if (!fields.contains("id")) {

                    db.execSQL("alter table " + CALLRECORD_TB + " add id integer");
                }
                if (!fields.contains("callnumber")) {

                    db.execSQL("alter table " + CALLRECORD_TB + " add callnumber varchar(32)");
                }
                if (!fields.contains("calltype")) {

                    db.execSQL("alter table " + CALLRECORD_TB + " add calltype varchar(1)");
                }
                if (!fields.contains("utcbegintime")) {

                    db.execSQL("alter table " + CALLRECORD_TB + " add utcbegintime long");
                }
                if (!fields.contains("utcendtime")) {

                    db.execSQL("alter table " + CALLRECORD_TB + " add utcendtime long");
                }
                if (!fields.contains("callstate")) {

                    db.execSQL("alter table " + CALLRECORD_TB + " add callstate integer");
                }
                if (!fields.contains("contactid")) {

                    db.execSQL("alter table " + CALLRECORD_TB + " add contactid varchar(32)");
                }
                if (!fields.contains("contacttype")) {

                    db.execSQL("alter table " + CALLRECORD_TB + " add contacttype integer default 0");
                }
                if (!fields.contains("displayname")) {

                    db.execSQL("alter table " + CALLRECORD_TB + " add displayname varchar(32)");
                }
            } catch (Exception exp) {
                Logger.error("eSpaceService", exp.toString());
                return false;
            }

            fields.clear();

        }

        return true;
    }

    /**
     * initial the CallerList table Description: <br>
     * 
     * @return true:If the table already exists or creation is successful;
     *         otherwise return false
     */
    private boolean initCallerListTb(SQLiteDatabase db) {
        // callerlist has an autoincrement id plus callernumber and remark, and the upgrade branch
        // checks exactly these three names.
        if (!isTableExist(db, CALLERLIST_TB)) {
            try {
                db.execSQL("create table " + CALLERLIST_TB + " (" + " id"
                        + " integer primary key autoincrement, " + " callernumber"
                        + " varchar(32), " + " remark" + " varchar(32)" + " )");
            } catch (Exception exp) {
                Logger.error("eSpaceService", exp.toString());
                return false;
            }
        } else {
            List<String> fields = getColumnNames(db, CALLERLIST_TB);
            try {
                if (!fields.contains("id")) {

                    db.execSQL("alter table " + CALLERLIST_TB + " add id integer");
                }
                if (!fields.contains("callernumber")) {

                    db.execSQL("alter table " + CALLERLIST_TB + " add callernumber varchar(32)");
                }
                if (!fields.contains("remark")) {

                    db.execSQL("alter table " + CALLERLIST_TB + " add remark varchar(32)");
                }
            } catch (Exception exp) {
                Logger.error("eSpaceService", exp.toString());
                return false;
            }

            fields.clear();

        }

        return true;
    }

    /**
     * initial the SmsboxTb table Description: <br>
     * 
     * @return true:If the table already exists or creation is successful;
     *         otherwise return false
     */
    private boolean initSmsboxTb(SQLiteDatabase db) {
        // SQLite does not enforce the length in varchar(n), so smscontent varchar(256) does not
        // truncate longer text.
        if (!isTableExist(db, SMSBOX_TB)) {
            try {
                db.execSQL("create table " + SMSBOX_TB + " (" + " id"
                        + " integer primary key autoincrement, " + " smsfrom"
                        + " varchar(32), " + " name" + " varchar(32), "
                        + " utctime" + " long ," + " smscontent"
                        + " varchar(256), " + " userid" + " varchar(32)" + ")");
            } catch (SQLException exp) {
                Logger.error("eSpaceService", exp.toString());
                return false;
            }  catch (Exception exp) {
                Logger.error("eSpaceService", exp.toString());
                return false;
            }
        } else {
            List<String> fields = getColumnNames(db, SMSBOX_TB);
            try {
                // Any failed ALTER in this block returns false, which stops Part1 and skips the
                // later parts.
                if (!fields.contains("id")) {

                    db.execSQL("alter table " + SMSBOX_TB + " add id integer");
                }
                if (!fields.contains("smsfrom")) {

                    db.execSQL("alter table " + SMSBOX_TB + " add smsfrom varchar(32)");
                }
                if (!fields.contains("name")) {

                    db.execSQL("alter table " + SMSBOX_TB + " add name varchar(32)");
                }
                if (!fields.contains("time")) {

                    db.execSQL("alter table " + SMSBOX_TB + " add time long");
                }
                if (!fields.contains("smscontent")) {

                    db.execSQL("alter table " + SMSBOX_TB + " add smscontent varchar(256)");
                }
                if (!fields.contains("userid")) {

                    db.execSQL("alter table " + SMSBOX_TB + " add userid varchar(32)");
                }
            } catch (SQLException exp) {
                Logger.error("eSpaceService", exp.toString());
                return false;
            } catch (Exception exp) {
                Logger.error("eSpaceService", exp.toString());
                return false;
            }

            fields.clear();

        }

        return true;
    }

    /**
     * initial the Conflist table Description: <br>
     * 
     * @return true:If the table already exists or creation is successful;
     *         otherwise return false
     */

    private boolean initConfListTb(SQLiteDatabase db) {
        if (!isTableExist(db, CONFLIST_TB)) {
            try {
                // confid is a text primary key of up to 36 characters. conftype defaults to 1 and
                // mediatype to 0, and the ALTER path uses the same defaults.
                db.execSQL("create table " + CONFLIST_TB + " (" + " confid"
                        + " varchar(36) primary key ," + " confsbj"
                        + " varchar(64)," + " utcbegintime"
                        + " long," + " confcer"
                        + " varchar(21)," + " utcendtime"
                        + " long," + " conftype"
                        + " integer default 1," + " conftimezone"
                        + " varchar(16)," + "confcaccount"
                        + " varchar(32)," + " confroom"
                        + " varchar(32)," + " confagenda"
                        + " varchar(32)," + " mediatype"
                        + " integer default 0," + " masteraccount" + " varchar(32)" + " )");
            } catch (Exception exp) {
                Logger.error("eSpaceService", exp.toString());
                return false;
            }
        } else {
            List<String> fields = getColumnNames(db, CONFLIST_TB);
            try {
                // The column checks live in alterConfListTb, and any exception from them is turned
                // into false here.
                alterConfListTb(db, fields);
            } catch (Exception exp) {
                Logger.error("eSpaceService", exp.toString());
                return false;
            }

            fields.clear();

        }

        return true;
    }

    /**
     * alter CONFLIST_TB table
     */
    private void alterConfListTb(SQLiteDatabase db, List<String> fields) {
        // Each column is added only when absent, so running this again on an already upgraded
        // table issues no statements.
        if (!fields.contains("confid")) {

            db.execSQL("alter table " + CONFLIST_TB + " add confid varchar(36)");
        }
        if (!fields.contains("confsbj")) {

            db.execSQL("alter table " + CONFLIST_TB + " add confsbj varchar(64)");
        }
        if (!fields.contains("utcbegintime")) {

            db.execSQL("alter table " + CONFLIST_TB + " add utcbegintime long");
        }
        if (!fields.contains("confcer")) {

            db.execSQL("alter table " + CONFLIST_TB + " add confcer varchar(21)");
        }
        if (!fields.contains("utcendtime")) {

            db.execSQL("alter table " + CONFLIST_TB + " add utcendtime long");
        }
        if (!fields.contains("conftype")) {

            db.execSQL("alter table " + CONFLIST_TB + " add conftype integer default 1");
        }
        if (!fields.contains("conftimezone")) {

            db.execSQL("alter table " + CONFLIST_TB + " add conftimezone varchar(16)");
        }
        if (!fields.contains("confcaccount")) {

            db.execSQL("alter table " + CONFLIST_TB + " add confcaccount varchar(32)");
        }
        if (!fields.contains("confroom")) {

            db.execSQL("alter table " + CONFLIST_TB + " add confroom varchar(32)");
        }
        if (!fields.contains("confagenda")) {

            db.execSQL("alter table " + CONFLIST_TB + " add confagenda varchar(32)");
        }
        if (!fields.contains("mediatype")) {

            db.execSQL("alter table " + CONFLIST_TB + " add mediatype integer default 0");
        }
        if (!fields.contains("masteraccount")) {

            db.execSQL("alter table " + CONFLIST_TB + " add masteraccount varchar(32)");
        }
    }

    private boolean initRecentSearchTb(SQLiteDatabase db) {
        // The table is created only when missing, with an autoincrement id; its columns are not
        // checked.
        if (!isTableExist(db, RECENT_SEARCH)) {
            try {
                db.execSQL("create table " + RECENT_SEARCH + " (" + " id"
                        + " integer primary key autoincrement, " + " jid"
                        + " varchar(36), " + " type"
                        + " integer, " + " displayname"
                        + " varchar(21)," + " displaydesc" + " varchar(32)" + " )");
            } catch (SQLException exp) {
                Logger.error("eSpaceService", exp.toString());
                return false;
            } catch (Exception exp) {
                Logger.error("eSpaceService", exp.toString());
                return false;
            }
        }

        return true;
    }

    /**
     * initial the ConfUserInfoTb table Description: <br>
     * 
     * @return true:If the table already exists or creation is successful;
     *         otherwise return false
     */
    private boolean initConfUserInfoTb(SQLiteDatabase db) {
        // ctcmemberid is the autoincrement key, and confid is a plain column with no declared link
        // to conflist.
        if (!isTableExist(db, CONFUSERINFO_TB)) {
            try {
                db.execSQL("create table " + CONFUSERINFO_TB + " (" + " ctcmemberid"
                        + " integer primary key autoincrement, " + " confid"
                        + " varchar(36), " + " number"
                        + " varchar(21), " + " espacenum"
                        + " varchar(21)," + " name"
                        + " varchar(32)," + " nativename" + " varchar(32)" + " )");
            } catch (Exception exp) {
                Logger.error("eSpaceService", exp.toString());
                return false;
            }
        } else {
            List<String> fields = getColumnNames(db, CONFUSERINFO_TB);
            try {
                if (!fields.contains("ctcmemberid")) {

                    db.execSQL("alter table " + CONFUSERINFO_TB + " add ctcmemberid integer");
                }
                if (!fields.contains("confid")) {

                    db.execSQL("alter table " + CONFUSERINFO_TB + " add confid varchar(36)");
                }
                if (!fields.contains("number")) {

                    db.execSQL("alter table " + CONFUSERINFO_TB + " add number varchar(21)");
                }
                if (!fields.contains("espacenum")) {

                    db.execSQL("alter table " + CONFUSERINFO_TB + " add espacenum varchar(21)");
                }
                if (!fields.contains("name")) {

                    db.execSQL("alter table " + CONFUSERINFO_TB + " add name varchar(32)");
                }
                if (!fields.contains("nativename")) {

                    db.execSQL("alter table " + CONFUSERINFO_TB + " add nativename varchar(32)");
                }
            } catch (Exception exp) {
                Logger.error("eSpaceService", exp.toString());
                return false;
            }

            fields.clear();

        }

        return true;
    }

    /**
     * initial the LocalContactInfoTb table Description: <br>
     * 
     * @return true:If the table already exists or creation is successful;
     *         otherwise return false
     */
    private boolean initLocalContactTb(SQLiteDatabase db) {
        // contactid is the integer primary key, so SQLite uses it as the rowid and each contact id
        // appears once.
        if (!isTableExist(db, LOCALCONTACTSINFO_TB)) {
            try {
                db.execSQL("create table " + LOCALCONTACTSINFO_TB + " ( " + " contactid"
                        + " integer primary key not null, " + " changedversion"
                        + " varchar(32), " + " espaceid" + " varchar(21)" + ")");
            } catch (Exception exp) {
                Logger.error("eSpaceService", exp.toString());
                return false;
            }
        } else {
            List<String> fields = getColumnNames(db, LOCALCONTACTSINFO_TB);
            try {
                if (!fields.contains("contactid")) {

                    db.execSQL("alter table " + LOCALCONTACTSINFO_TB + " add contactid integer");
                }
                if (!fields.contains("changedversion")) {

                    db.execSQL("alter table " + LOCALCONTACTSINFO_TB + " add changedversion varchar(32)");
                }
                if (!fields.contains("espaceid")) {

                    db.execSQL("alter table " + LOCALCONTACTSINFO_TB + " add espaceid varchar(21)");
                }
            } catch (Exception exp) {
                Logger.error("eSpaceService", exp.toString());
                return false;
            }

            fields.clear();

        }

        return true;
    }

    /**
     * initial RecentContactDao table
     * 
     * @return
     */
    private boolean initRecentContact(SQLiteDatabase db) {
        // The table name is written inline here, while the CREATE statement comes from
        // RecentChatContactDao.createTbSql.
        String tb = "recentcontact";
        if (!isTableExist(db, tb)) {
            try {
                execSQL(db, RecentChatContactDao.createTbSql());
            } catch (SQLException exp) {
                Logger.error("eSpaceService", exp.toString());
                return false;
            } catch (Exception exp) {
                Logger.error("eSpaceService", exp.toString());
                return false;
            }
        } else {
            List<String> fields = getColumnNames(db, tb);
            try {
                if (!fields.contains("id")) {

                    db.execSQL("alter table " + tb + " add " + "id" + " integer");
                }
                if (!fields.contains("jid")) {

                    db.execSQL("alter table " + tb + " add " + "jid" + " varchar(32)");
                }
                if (!fields.contains("utctime")) {

                    db.execSQL("alter table " + tb + " add " + "utctime" + " long");
                }
                if (!fields.contains("type")) {

                    db.execSQL("alter table " + tb
                            + " add " + "type" + " integer default 1");
                }
                if (!fields.contains("displayname")) {

                    db.execSQL("alter table " + tb + " add " + "displayname"
                            + " varchar(32)");
                }
                if (!fields.contains("top")) {

                    db.execSQL("alter table " + tb + " add " + "top" + " integer default 0");
                }
                if (!fields.contains("messagedaoid")) {

                    // messagedaoid defaults to -1 for rows added before this column existed.
                    db.execSQL("alter table " + tb + " add " + "messagedaoid"
                            + " integer default -1");
                }
            } catch (SQLException exp) {
                Logger.error("eSpaceService", exp.toString());
                return false;
            } catch (Exception exp) {
                Logger.error("eSpaceService", exp.toString());
                return false;
            }

            fields.clear();

        }

        return true;
    }

    /**
     * initial the IMChatHistoryDao table Description: <br>
     * 
     * @return true:If the table already exists or creation is successful;
     *         otherwise return false
     */
    private boolean initChatHistoryTb(SQLiteDatabase db) {
        // createChatHistoryTb and updateChatHistoryTb return true on failure, so both results are
        // negated here.
        if (!isTableExist(db, IMCHATHISTORY_TB)) {
            if (createChatHistoryTb(db)) { 
                return false;
            }
        } else {
            if (updateChatHistoryTb(db)) {
                return false;
            }
        }

        return true;
    }

    /**
     * 
     * @param db
     * @param tablename
     * @param param
     * @param type
     */
    private void addParam(SQLiteDatabase db, String tablename, String param, String type) {
        // type must begin with a space. For example addParam(db, IMCHATHISTORY_TB, "status", "
        // varchar") builds "alter table imchathistory add status varchar".
        execSQL(db, "alter table " + tablename + " add " + param + type);
    }

    /**
     * 
     * @param db
     * @return fail:true; success:false
     */
    private boolean updateChatHistoryTb(SQLiteDatabase db) {
        // Any exception from either part, not only SQLException, is logged and reported as
        // failure.
        List<String> fields = getColumnNames(db, IMCHATHISTORY_TB);
        try {

            updateChatHistoryTbPart1(db, fields);

            updateChatHistoryTbPart2(db, fields);

        } catch (Exception exp) {
            Logger.error("eSpaceService", exp.toString());
            return true;
        }

        fields.clear();
        return false;
    }

    /**
     * 
     * @param db
     * @param fields
     */
    private void updateChatHistoryTbPart2(SQLiteDatabase db, List<String> fields) {
        // These later message columns use the same defaults as createChatHistoryTb: mediatype,
        // historyflag, submsgindex and sendertype 0, and submsgtotal 1.
        if (!fields.contains("status")) {
            addParam(db, IMCHATHISTORY_TB, "status", " varchar");
        }
        if (!fields.contains("contextid")) {
            addParam(db, IMCHATHISTORY_TB, "contextid", " integer");
        }
        if (!fields.contains("messageid")) {
            addParam(db, IMCHATHISTORY_TB, "messageid", " varchar(128)");
        }
        if (!fields.contains("msgtype")) {
            addParam(db, IMCHATHISTORY_TB, "msgtype", " varchar(128)");
        }
        if (!fields.contains("mediatype")) {
            addParam(db, IMCHATHISTORY_TB, "mediatype", " integer default 0");
        }
        if (!fields.contains("historyflag")) {
            addParam(db, IMCHATHISTORY_TB, "historyflag", " integer default 0");
        }
        if (!fields.contains("submsgindex")) {
            addParam(db, IMCHATHISTORY_TB, "submsgindex", " integer default 0");
        }
        if (!fields.contains("submsgtotal")) {
            addParam(db, IMCHATHISTORY_TB, "submsgtotal", " integer default 1");
        }
        if (!fields.contains("msgex")) {
            addParam(db, IMCHATHISTORY_TB, "msgex", " varchar(128)");
        }
        if (!fields.contains("sendertype")) {
            addParam(db, IMCHATHISTORY_TB, "sendertype", " integer default 0");
        }
        if (!fields.contains("appid")) {
            addParam(db, IMCHATHISTORY_TB, "appid", " varchar(128)");
        }
        if (!fields.contains("appname")) {
            addParam(db, IMCHATHISTORY_TB, "appname", " varchar(128)");
        }
    }

    private void updateChatHistoryTbPart1(SQLiteDatabase db, List<String> fields) {
        // Part1 restores the original message columns. Part2 adds the newer ones after them, so
        // ALTER appends them in that order.
        if (!fields.contains("id")) {
            addParam(db, IMCHATHISTORY_TB, "id", " integer");
        }

        if (!fields.contains("nickname")) {
            addParam(db, IMCHATHISTORY_TB, "nickname", " varchar(256)");
        }
        if (!fields.contains("toid")) {
            addParam(db, IMCHATHISTORY_TB, "toid", " varchar(128)");
        }
        if (!fields.contains("fromid")) {
            addParam(db, IMCHATHISTORY_TB, "fromid", " varchar(128)");
        }
        if (!fields.contains("utctime")) {
            addParam(db, IMCHATHISTORY_TB, "utctime", " long");
        }
        if (!fields.contains("content")) {
            addParam(db, IMCHATHISTORY_TB, "content", " varchar(256)");
        }
        if (!fields.contains("type")) {
            addParam(db, IMCHATHISTORY_TB, "type", " varchar(128)");
        }
    }

    /**
     * 
     * @param db
     * @return fail:true; success:false
     */
    private boolean createChatHistoryTb(SQLiteDatabase db) {
        try {
            // A fresh table declares messageid as varchar(32), while the ALTER path uses
            // varchar(128); SQLite ignores both lengths.
            db.execSQL("create table " + IMCHATHISTORY_TB + " (" + " id"
                    + " integer primary key autoincrement," + " nickname"
                    + " varchar(256)," + " toid" + " varchar(128),"
                    + " fromid" + " varchar(128)," + " utctime" + " long,"
                    + " content" + " varchar(256)," + " type" + " varchar(128),"
                    + " status" + " varchar," + "contextid" + " integer," + "msgtype" + " varchar(128),"
                    + "messageid" + " varchar(32)," + "mediatype"
                    + " integer default 0," + "submsgindex" + " integer default 0,"
                    + "submsgtotal" + " integer default 1," + "historyflag"
                    + " integer default 0," + "msgex" + " varchar(128)," + "sendertype"
                    + " integer default 0," + "appid" + " varchar(128)," + "appname" + " varchar(128)" + ")");
        } catch (Exception exp) {
            Logger.error("eSpaceService", exp.toString());
            return true;
        }
        return false;
    }

	/**
	 * initial the DepartmentNoticeTb table
	 * 
	 * @return
	 */
    private  boolean initDepartmentNoticeTb(SQLiteDatabase db) {
        // The branches are reversed compared with most initialisers: existing tables are altered
        // first, and the create statement is in the else branch.
        if (isTableExist(db, DEPARTMENT_NOTICE_TB)) {
            List<String> fields = getColumnNames(db, DEPARTMENT_NOTICE_TB);
            try {

                if (!fields.contains("id")) {
                    db.execSQL("alter table " + DEPARTMENT_NOTICE_TB + " add id integer primary key autoincrement");
                }
                if (!fields.contains("fromid")) {
                    db.execSQL("alter table " + DEPARTMENT_NOTICE_TB + " add fromid varchar(128) not null");
                }
                if (!fields.contains("nickname")) {
                    db.execSQL("alter table " + DEPARTMENT_NOTICE_TB + " add nickname varchar(64)");
                }

                if (!fields.contains("title")) {
                    db.execSQL("alter table " + DEPARTMENT_NOTICE_TB + " add title varchar(128)");
                }
                if (!fields.contains("content")) {
                    db.execSQL("alter table " + DEPARTMENT_NOTICE_TB + " add content text");
                }
                if (!fields.contains("utctime")) {
                    db.execSQL("alter table " + DEPARTMENT_NOTICE_TB + " add utctime long");
                }
                if (!fields.contains("toid")) {
                    db.execSQL("alter table " + DEPARTMENT_NOTICE_TB + " add toid varchar(128)");
                }

                if (!fields.contains("status")) {
                    db.execSQL("alter table " + DEPARTMENT_NOTICE_TB + " add status integer");
                }
                if (!fields.contains("isshow")) {
                    db.execSQL("alter table " + DEPARTMENT_NOTICE_TB + " add isshow integer default 0");
                }
                if (!fields.contains("messageid")) {
                    db.execSQL("alter table " + DEPARTMENT_NOTICE_TB + " add messageid varchar(128)");
                }
            } catch (Exception exp) {
                // Failures in this branch are logged at debug level rather than error, but they
                // still return false and stop Part1.
                Logger.debug("eSpaceService", exp.toString());
                return false;
            } finally {
                // The finally block clears the column list on both success and failure.
                fields.clear();
            }
        } else {
            // fromid is NOT NULL, so inserts must supply a sender; isshow defaults to 0.
            String createSql = "create table " + DEPARTMENT_NOTICE_TB + "("
                    + "id integer primary key autoincrement," // The index
                    // number
                    // in the list
                    + "nickname varchar(64)," + "toid varchar(128),"
                    + "fromid varchar(128) not null," + "title varchar(128)," + "content text,"
                    + "utctime long," + "status integer,"
                    + "isshow integer default 0,"+ "messageid varchar(128)" + ")";

            try {
                db.execSQL(createSql);
            } catch (Exception exp) {
                Logger.error("eSpaceService", exp.toString());
                return false;
            }
        }
        return true;
    }

    /**
     * Description: <br>
     * Drops and recreates the address book contact table
     * 
     * 
     * @param db
     * @see
     */
    public void reCreatePersonalContactTb(SQLiteDatabase db) {
        // Dropping first removes every stored contact row; initPersonalContactTb then rebuilds an
        // empty table with the full schema.
        String delSql = "drop table if exists " + PERSONALCONTACT_TB;
        try {
            db.execSQL(delSql);
        } catch (IllegalStateException exp) {
            Logger.error("eSpaceService", exp.toString());
        }

        // The boolean from the rebuild is discarded, so callers cannot tell from this method
        // whether the table now exists.
        initPersonalContactTb(db);
    }

    /**
     * initial the PersonalContactTb table, contact information of the address
     * list for the company, and so on
     * 
     * @param db
     * 
     * @return
     */
    private boolean initPersonalContactTb(SQLiteDatabase db) {
        // The existing-table path catches only SQLException; any other exception from the six
        // alter parts propagates.
        if (isTableExist(db, PERSONALCONTACT_TB)) {
            List<String> fields = getColumnNames(db, PERSONALCONTACT_TB);
            try {
                alterPersonalContactTb(db, fields);
            } catch (SQLException exp) {
                Logger.debug("eSpaceService", exp.toString());
                return false;
            } finally {
                fields.clear();
            }
        } else {
            // The composite key pk_personalcontact makes a row unique per pair of id and
            // eSpaceNumber, not per id alone.
            String createSql = "create table " + PERSONALCONTACT_TB + " ("
                    + " id varchar(21),"
                    + " name varchar(32),"
                    + " eSpaceNumber varchar(32),"
                    + " sex varchar(2)," // Sex
                    + " phone varchar(32)," // Office tel
                    
                    + " mobile varchar(32)," // Mobile phone
                    + " fax varchar(32)," // fax
                    + " email varchar(64)," // mail
                    + " head varchar(40),"

                    + " shortphone varchar(32)," // Short phone

                    + " officephone varchar(32),"

                    + " bindnumber varchar(32),"

                    + " isFriend integer default 0,"

                    + " nickname varchar(64),"
                    
                    + " signature varchar(256),"
                    
                    + " address varchar(256),"
                    
                    + " departmentname varchar(256)," // department
                    
                    + " namepinyin varchar(128),"
                    
                    + " originmobile varchar(32),"
                    + " originoffice varchar(32),"
                    
                    + " nativename varchar(21),"
                    
                    + " domain varchar(21),"
                    
                    + " isallinfo  integer default 1,"
                    
                    + " voipnumber varchar(32),"
                    
                    + " position varchar(32) ,"
                    
                    + " postalcode varchar(32),"
                    
                    + " homePage varchar(32)"

                    + ", voip2 varchar(128)"

                    + ", deptdesc varchar(256)"
                    
                    + ", staffno varchar(32)"
                    
                    + ", notesmail varchar(256)"
                    
                    + ", faxlist varchar(256)"
                    
                    + ", otherinfo varchar(256)"
                    
                    + ", contact varchar(256)"
                    
                    + ", assistantlist varchar(256)"
                    
                    + ", displayname varchar(256)"
                    
                    + ", foreignname varchar(256)"
                    
                    + ", voiplist varchar(256)"
                    
                    + ", fullnumber varchar(256)"
                   
                    + ", fullnumberdomain varchar(256)"
                   
                    + ", room varchar(256)"

                    + ", interphonelist varchar(256)"
                    
                    + ", deptdescenglish varchar(256)"
                    
                    + ", timezonedisplayname varchar(256)"
                    
                    + ", simplifiedpinyin varchar(256)"
                    
                    + ", mobilelist varchar(256)"
                    
                    + ", phonelist varchar(256)"
                    
                    + ", timezonevalue varchar(32)"
                    
                    + ", homephone varchar(32)"

                    + ", mobile2 varchar(32)"

                    + ", sp2 varchar(32)"

                    + ", spdomain varchar(21)"

                    + ", spdomain2 varchar(21)"

                    + ", voipdomain varchar(21)"

                    + ", voipdomain2 varchar(21)"

                    + ", softClientExtPhone varchar(256)"

                    + ", softClientExtPhoneDomain varchar(256)"

                    + ", sp3 varchar(32)"
                    + ", sp3domain varchar(32)"
                    + ", sp4 varchar(32)"
                    + ", sp4domain varchar(32)"
                    + ", sp5 varchar(32)"
                    + ", sp5domain varchar(32)"
                    + ", sp6 varchar(32)"
                    + ", sp6domain varchar(32)"
                    + ", voip3 varchar(32)"
                    + ", voip4 varchar(32)"
                    + ", voip5 varchar(32)"
                    + ", voip6 varchar(32)"
                    + ", bindnohideflag integer default 0"

                    + ", relationstate integer default 0"
                    + ", watched integer default 0"
                    + ", watch integer default 0"

                    + ", lastUpdateTime long default 0"

                    + ", constraint pk_personalcontact primary key (id, eSpaceNumber)"
                    
                    + ")";

            try {
                db.execSQL(createSql);
            } catch (Exception exp) {
                Logger.error("eSpaceService", exp.toString());
                return false;
            }
        }
        return true;
    }

    /**
     * set the AlterPersonalContactTb table fields Description: <br>
     * 
     * @param db
     * @param fields
     * @see
     */
    private void alterPersonalContactTb(SQLiteDatabase db, List<String> fields) {
        // Part1
        alterPersonalContactTbPart1(db, fields);
        // Part2
        alterPersonalContactTbPart2(db, fields);
        // Part3
        alterPersonalContactTbPart3(db, fields);
        // Part4
        alterPersonalContactTbPart4(db, fields);
        // Part5
        alterPersonalContactTbPart5(db, fields);
        // Part6
        alterPersonalContactTbPart6(db, fields);
    }

    /**
     * Description: <br>
     * 
     * @param db
     * @param fields
     */
    private void alterPersonalContactTbPart1(SQLiteDatabase db, List<String> fields) {
        if (!fields.contains("id")) {

            db.execSQL("alter table " + PERSONALCONTACT_TB + " add  id varchar(21) primary key not null ");
        }

        // Every column added below is nullable or has a default, so existing rows stay valid after
        // each ALTER.
        if (!fields.contains("name")) {

            db.execSQL("alter table " + PERSONALCONTACT_TB + " add  name varchar(32) ");
        }
        if (!fields.contains("eSpaceNumber")) {

            db.execSQL("alter table " + PERSONALCONTACT_TB + " add  eSpaceNumber varchar(32) ");
        }
        if (!fields.contains("sex")) {

            db.execSQL("alter table " + PERSONALCONTACT_TB + " add  sex varchar(2) ");
        }
        if (!fields.contains("phone")) {

            db.execSQL("alter table " + PERSONALCONTACT_TB + " add  phone varchar(32) ");
        }
        if (!fields.contains("mobile")) {

            db.execSQL("alter table " + PERSONALCONTACT_TB + " add  mobile varchar(32) ");
        }
        if (!fields.contains("fax")) {

            db.execSQL("alter table " + PERSONALCONTACT_TB + " add fax varchar(32) ");
        }
        if (!fields.contains("email")) {

            db.execSQL("alter table " + PERSONALCONTACT_TB + " add  email varchar(64) ");
        }
        if (!fields.contains("head")) {

            db.execSQL("alter table " + PERSONALCONTACT_TB + " add  head varchar(40) ");
        }
        if (!fields.contains("shortphone")) {

            db.execSQL("alter table " + PERSONALCONTACT_TB + " add  shortphone varchar(32) ");
        }

        if (!fields.contains("officephone")) {

            db.execSQL("alter table " + PERSONALCONTACT_TB + " add officephone varchar(32) ");
        }

        if (!fields.contains("bindnumber")) {

            db.execSQL("alter table " + PERSONALCONTACT_TB + " add  bindnumber varchar(32) ");
        }

        if (!fields.contains("isFriend")) {

            db.execSQL("alter table " + PERSONALCONTACT_TB + " add  isFriend integer default 0 ");
        }
    }

    /**
     * 
     * @param db
     * @param fields
     */
    private void alterPersonalContactTbPart2(SQLiteDatabase db, List<String> fields) {
        if (!fields.contains("nickname")) {

            db.execSQL("alter table " + PERSONALCONTACT_TB + " add  nickname varchar(64) ");
        }
        if (!fields.contains("signature")) {

            db.execSQL("alter table " + PERSONALCONTACT_TB + " add signature varchar(256) ");
        }
        if (!fields.contains("address")) {

            db.execSQL("alter table " + PERSONALCONTACT_TB + " add  address varchar(256) ");
        }
        if (!fields.contains("departmentname")) {

            db.execSQL("alter table " + PERSONALCONTACT_TB + " add  departmentname varchar(256) ");
        }

        if (!fields.contains("namepinyin")) {

            db.execSQL("alter table " + PERSONALCONTACT_TB + " add  namepinyin varchar(128) ");
        }

        if (!fields.contains("originmobile")) {

            db.execSQL("alter table " + PERSONALCONTACT_TB + " add  originmobile varchar(32) ");
        }
        if (!fields.contains("originoffice")) {

            db.execSQL("alter table " + PERSONALCONTACT_TB + " add  originoffice varchar(32) ");
        }

        if (!fields.contains("nativename")) {
            db.execSQL("alter table " + PERSONALCONTACT_TB + " add  nativename varchar(21)");
        }
        if (!fields.contains("domain")) {
            db.execSQL("alter table " + PERSONALCONTACT_TB + " add  domain varchar(21)");
        }

        if (!fields.contains("isallinfo")) {
            db.execSQL("alter table " + PERSONALCONTACT_TB + " add  isallinfo  integer default 1");
        }

        if (!fields.contains("voipnumber")) {

            db.execSQL("alter table " + PERSONALCONTACT_TB + " add  voipnumber varchar(32) ");
        }

        if (!fields.contains("position")) {

            db.execSQL("alter table " + PERSONALCONTACT_TB + " add  position varchar(32) ");
        }

        if (!fields.contains("postalcode")) {

            db.execSQL("alter table " + PERSONALCONTACT_TB + " add  postalcode varchar(32) ");
        }

        if (!fields.contains("homePage")) {

            db.execSQL("alter table " + PERSONALCONTACT_TB + " add  homePage varchar(32) ");
        }
    }

    /**
     * 
     * @param db
     * @param fields
     */
    private void alterPersonalContactTbPart3(SQLiteDatabase db, List<String> fields) {
        // From here on the static execSQL wrapper is used; it forwards to db.execSQL, so behaviour
        // matches the earlier parts.
        if (!fields.contains("voip2")) {
            execSQL(db, "alter table " + PERSONALCONTACT_TB + " add  voip2 varchar(128) ");
        }

        if (!fields.contains("deptdesc")) {
            execSQL(db, "alter table " + PERSONALCONTACT_TB + " add  deptdesc varchar(256)");
        }

        if (!fields.contains("staffno")) {
            execSQL(db, "alter table " + PERSONALCONTACT_TB + " add  staffno varchar(32)");
        }

        if (!fields.contains("notesmail")) {
            execSQL(db, "alter table " + PERSONALCONTACT_TB + " add  notesmail varchar(256)");
        }

        if (!fields.contains("faxlist")) {
            execSQL(db, "alter table " + PERSONALCONTACT_TB + " add  faxlist varchar(256)");
        }

        if (!fields.contains("otherinfo")) {
            execSQL(db, "alter table " + PERSONALCONTACT_TB + " add  otherinfo varchar(256)");
        }

        if (!fields.contains("contact")) {
            execSQL(db, "alter table " + PERSONALCONTACT_TB + " add  contact varchar(256)");
        }

        if (!fields.contains("assistantlist")) {
            execSQL(db, "alter table " + PERSONALCONTACT_TB + " add  assistantlist varchar(256)");
        }

        if (!fields.contains("displayname")) {
            execSQL(db, "alter table " + PERSONALCONTACT_TB + " add  displayname varchar(256)");
        }

        if (!fields.contains("foreignname")) {
            execSQL(db, "alter table " + PERSONALCONTACT_TB + " add  foreignname varchar(256)");
        }

        if (!fields.contains("voiplist")) {
            execSQL(db, "alter table " + PERSONALCONTACT_TB + " add  voiplist varchar(256)");
        }

        if (!fields.contains("fullnumber")) {
            execSQL(db, "alter table " + PERSONALCONTACT_TB + " add  fullnumber varchar(256)");
        }

        if (!fields.contains("fullnumberdomain")) {
            execSQL(db, "alter table " + PERSONALCONTACT_TB + " add  fullnumberdomain varchar(256)");
        }

        if (!fields.contains("room")) {
            execSQL(db, "alter table " + PERSONALCONTACT_TB + " add  room varchar(256)");
        }
    }

    /**
     * 
     * @param db
     * @param fields
     */
    private void alterPersonalContactTbPart4(SQLiteDatabase db, List<String> fields) {
        if (!fields.contains("interphonelist")) {
            execSQL(db, "alter table " + PERSONALCONTACT_TB + " add  interphonelist varchar(256)");
        }

        if (!fields.contains("deptdescenglish")) {
            execSQL(db, "alter table " + PERSONALCONTACT_TB + " add  deptdescenglish varchar(256)");
        }

        if (!fields.contains("timezonedisplayname")) {
            execSQL(db, "alter table " + PERSONALCONTACT_TB + " add  timezonedisplayname varchar(256)");
        }

        if (!fields.contains("simplifiedpinyin")) {
            execSQL(db, "alter table " + PERSONALCONTACT_TB + " add  simplifiedpinyin varchar(256)");
        }

        if (!fields.contains("mobilelist")) {
            execSQL(db, "alter table " + PERSONALCONTACT_TB + " add  mobilelist varchar(256)");
        }

        if (!fields.contains("phonelist")) {
            execSQL(db, "alter table " + PERSONALCONTACT_TB + " add  phonelist varchar(256)");
        }

        if (!fields.contains("timezonevalue")) {
            execSQL(db, "alter table " + PERSONALCONTACT_TB + " add  timezonevalue varchar(32)");
        }

        if (!fields.contains("homephone")) {
            execSQL(db, "alter table " + PERSONALCONTACT_TB + " add  homephone varchar(32)");
        }

        if (!fields.contains("mobile2")) {

            execSQL(db, "alter table " + PERSONALCONTACT_TB + " add  mobile2 varchar(32) ");
        }

        if (!fields.contains("sp2")) {
            execSQL(db, "alter table " + PERSONALCONTACT_TB + " add  sp2 varchar(32)");
        }

        if (!fields.contains("spdomain")) {

            execSQL(db, "alter table " + PERSONALCONTACT_TB + " add  spdomain varchar(21) ");
        }

        if (!fields.contains("spdomain2")) {

            execSQL(db, "alter table " + PERSONALCONTACT_TB + " add  spdomain2 varchar(21) ");
        }

        if (!fields.contains("voipdomain")) {

            execSQL(db, "alter table " + PERSONALCONTACT_TB + " add  voipdomain varchar(21) ");
        }

        if (!fields.contains("voipdomain2")) {

            execSQL(db, "alter table " + PERSONALCONTACT_TB + " add  voipdomain2 varchar(21) ");
        }
    }

    /**
     * 
     * @param db
     * @param fields
     */
    private void alterPersonalContactTbPart5(SQLiteDatabase db, List<String> fields) {
        if (!fields.contains("softClientExtPhone")) {
            execSQL(db, "alter table " + PERSONALCONTACT_TB + " add  softClientExtPhone varchar(256)");
        }

        if (!fields.contains("softClientExtPhoneDomain")) {
            execSQL(db, "alter table " + PERSONALCONTACT_TB + " add  softClientExtPhoneDomain varchar(256) ");
        }

        if (!fields.contains("sp3")) {
            execSQL(db, "alter table " + PERSONALCONTACT_TB + " add sp3 varchar(32) ");
        }

        if (!fields.contains("sp3domain")) {
            execSQL(db, "alter table " + PERSONALCONTACT_TB + " add sp3domain varchar(32) ");
        }

        if (!fields.contains("sp4")) {
            execSQL(db, "alter table " + PERSONALCONTACT_TB + " add sp4 varchar(32) ");
        }

        if (!fields.contains("sp4domain")) {
            execSQL(db, "alter table " + PERSONALCONTACT_TB + " add sp4domain varchar(32) ");
        }

        if (!fields.contains("sp5")) {
            execSQL(db, "alter table " + PERSONALCONTACT_TB + " add sp5 varchar(32) ");
        }

        if (!fields.contains("sp5domain")) {
            execSQL(db, "alter table " + PERSONALCONTACT_TB + " add sp5domain varchar(32) ");
        }

        if (!fields.contains("sp6")) {
            execSQL(db, "alter table " + PERSONALCONTACT_TB + " add sp6 varchar(32) ");
        }

        if (!fields.contains("sp6domain")) {
            execSQL(db, "alter table " + PERSONALCONTACT_TB + " add sp6domain varchar(32) ");
        }

        if (!fields.contains("voip3")) {
            execSQL(db, "alter table " + PERSONALCONTACT_TB + " add voip3 varchar(32) ");
        }

        if (!fields.contains("voip4")) {
            execSQL(db, "alter table " + PERSONALCONTACT_TB + " add voip4 varchar(32) ");
        }
    }

    /**
     * 
     * @param db
     * @param fields
     */
    private void alterPersonalContactTbPart6(SQLiteDatabase db, List<String> fields) {
        if (!fields.contains("voip5")) {
            execSQL(db, "alter table " + PERSONALCONTACT_TB + " add voip5 varchar(32) ");
        }

        if (!fields.contains("voip6")) {
            execSQL(db, "alter table " + PERSONALCONTACT_TB + " add voip6 varchar(32) ");
        }

        if (!fields.contains("bindnohideflag")) {
            execSQL(db, "alter table " + PERSONALCONTACT_TB + " add bindnohideflag integer default 0");
        }

        if (!fields.contains("relationstate")) {
            execSQL(db, "alter table " + PERSONALCONTACT_TB + " add relationstate integer default 0 ");
        }

        if (!fields.contains("watched")) {
            execSQL(db, "alter table " + PERSONALCONTACT_TB + " add watched integer default 0 ");
        }

        if (!fields.contains("watch")) {
            execSQL(db, "alter table " + PERSONALCONTACT_TB + " add watch integer default 0");
        }

        if (!fields.contains("lastUpdateTime")) {
            // lastUpdateTime defaults to 0 for rows that existed before the column was added.
            execSQL(db, "alter table " + PERSONALCONTACT_TB + " add  lastUpdateTime long default 0");
        }
    }

    /**
     * the PersonalRelationTb table, contact connection table, officeholers
     * relationships
     * 
     * @param db
     * @see
     */
    private boolean initPersonalRelationTb(SQLiteDatabase db) {
        // The primary key is the pair (teamid, contactid), so a contact can appear in many teams
        // but only once per team.
        if (!isTableExist(db, PERSONALRELATION_TB)) {
            String createSql = "create table " + PERSONALRELATION_TB + " ( teamid"
                    + " varchar(32), " + " contactid" + " varchar(32), "
                    + " primary key(teamid, contactid)) ";
            try {
                execSQL(db, createSql);
            } catch (Exception exp) {
                Logger.error("eSpaceService", exp.toString());
                return false;
            }
        } else {
            // The ALTER path adds the two columns without the composite key, which can only be
            // declared at CREATE time.
            List<String> fields = getColumnNames(db, PERSONALRELATION_TB);
            try {
                if (!fields.contains("teamid")) {
                    execSQL(db, "alter table " + PERSONALRELATION_TB + " add  " + "teamid" + " varchar(32)");
                }
                if (!fields.contains("contactid")) {
                    execSQL(db, "alter table " + PERSONALRELATION_TB + " add  " + "contactid" + " varchar(32)");
                }
            } catch (Exception exp) {
                Logger.error("eSpaceService", exp.toString());
                return false;
            }

            fields.clear();

        }
        return true;
    }

    /**
     * the PersonalTeamTb table, Tab store table, office employee groups
     * information
     * 
     */
    private boolean initPersonalTeamTb(SQLiteDatabase db) {
        // teamid is the text primary key. teamindex is declared as int, which SQLite treats as an
        // integer column.
        if (!isTableExist(db, PERSONALTEAM_TB)) {
            String createSql = "create table " + PERSONALTEAM_TB + " ( teamid"
                    + " varchar(32) primary key, " + " teamname"
                    + " varchar(32)," + " teamindex" + " int)";
            try {
                execSQL(db, createSql);
            } catch (Exception exp) {
                Logger.error("eSpaceService", exp.toString());
                return false;
            }
        } else {
            List<String> fields = getColumnNames(db, PERSONALTEAM_TB);
            try {
                if (!fields.contains("teamid")) {
                    execSQL(db, "alter table " + PERSONALTEAM_TB + " add  " + "teamid" + " varchar(32) primary key ");
                }
                if (!fields.contains("teamname")) {
                    execSQL(db, "alter table " + PERSONALTEAM_TB + " add  " + "teamname" + " varchar(32)");
                }
                if (!fields.contains("teamindex")) {
                    execSQL(db, "alter table " + PERSONALTEAM_TB + " add  " + "teamindex" + " int");
                }
            } catch (Exception exp) {
                Logger.error("eSpaceService", exp.toString());
                return false;
            }

            fields.clear();

        }
        return true;
    }

    /**
     * the create Const Group Table Description: <br>
     * 
     */
    private boolean initConstGroupTb(SQLiteDatabase db) {
        // recvmsg is a one-character text defaulting to '1'. grouptype, fixed and capacity are
        // integers, and timestamp is declared long.
        if (!isTableExist(db, CONSTGROUP_TB)) {
            try {
                execSQL(db, "create table " + CONSTGROUP_TB + " ( groupid"
                        + " varchar(128) primary key not null, " + " name"
                        + " varchar(128)," + " recvmsg"
                        + " char(1) default '1'," + " announce"
                        + " varchar(128)," + " intro"
                        + " varchar(128)," + " owner"
                        + " varchar(128)," + " joinFlag"
                        + " char(1)," + " grouptype"
                        + " int," + " fixed"
                        + " int," + " capacity"
                        + " int," + " heads" + " varchar(128)" + ", filemaxsize" + " int" + ", timestamp" + " long"
                        + ", appid"
                        + " varchar(128)" + ",  appname" + " varchar(128)" + ")");
            } catch (Exception exp) {
                Logger.error("eSpaceService", exp.toString());
                return false;
            }
        } else {
            List<String> fields = getColumnNames(db, CONSTGROUP_TB);
            try {

                // All column checks for an existing table are in alterConstGroupTb, and any
                // exception from them becomes false.
                alterConstGroupTb(db, fields);
            } catch (Exception exp) {
                Logger.error("eSpaceService", exp.toString());
                return false;
            }

            fields.clear();

        }
        return true;
    }

    /**
     * 
     * @param db
     * @param fields
     */
    private void alterConstGroupTb(SQLiteDatabase db, List<String> fields) {
        if (!fields.contains("groupid")) {
            execSQL(db, "alter table " + CONSTGROUP_TB + " add  groupid" + " varchar(128) primary key not null ");
        }
        if (!fields.contains("name")) {
            execSQL(db, "alter table " + CONSTGROUP_TB + " add  name" + " varchar(128)");
        }
        if (!fields.contains("recvmsg")) {
            // The default is the text '1', not the number 1, matching the CREATE statement above.
            execSQL(db, "alter table " + CONSTGROUP_TB + " add  recvmsg" + " char(1) default '1'");
        }
        if (!fields.contains("announce")) {
            execSQL(db, "alter table " + CONSTGROUP_TB + " add  announce" + " varchar(128)");
        }
        if (!fields.contains("intro")) {
            execSQL(db, "alter table " + CONSTGROUP_TB + " add  intro" + " varchar(128)");
        }
        if (!fields.contains("owner")) {
            execSQL(db, "alter table " + CONSTGROUP_TB + " add  owner" + " varchar(128)");
        }

        if (!fields.contains("joinFlag")) {
            execSQL(db, "alter table " + CONSTGROUP_TB + " add  joinFlag" + " char(1)");
        }

        if (!fields.contains("grouptype")) {
            execSQL(db, "alter table " + CONSTGROUP_TB + " add  grouptype" + " int");
        }

        if (!fields.contains("fixed")) {
            execSQL(db, "alter table " + CONSTGROUP_TB + " add  fixed" + " int");
        }
        if (!fields.contains("capacity")) {
            execSQL(db, "alter table " + CONSTGROUP_TB + " add  capacity" + " int");
        }

        if (!fields.contains("heads")) {
            execSQL(db, "alter table " + CONSTGROUP_TB + " add  heads" + " varchar(128)");
        }

        if (!fields.contains("filemaxsize")) {
            execSQL(db, "alter table " + CONSTGROUP_TB + " add  filemaxsize" + " int");
        }

        if (!fields.contains("timestamp")) {
            execSQL(db, "alter table " + CONSTGROUP_TB + " add  timestamp" + " long");
        }

        if (!fields.contains("appid")) {
            execSQL(db, "alter table " + CONSTGROUP_TB + " add  appid" + " varchar(128)");
        }
        if (!fields.contains("appname")) {
            execSQL(db, "alter table " + CONSTGROUP_TB + " add  appname" + " varchar(128)");
        }
    }

    /**
     * the ConstGroupMember Table Description: <br>
     * 
     * @param db
     * @see
     */
    private boolean initConstGroupMemberTb(SQLiteDatabase db) {
        // espacenumber is the primary key, so one member row exists per number across all constant
        // groups; group membership is kept in constgrouprelation.
        if (!isTableExist(db, CONSTGROUPMEMBER_TB)) {
            try {
                execSQL(db,
                        "create table " + CONSTGROUPMEMBER_TB
                        + " ( id" + " integer," + "  name"
                                + " varchar(128) not null, espacenumber"
                                + " varchar(128) primary key not null, "
                                + "bindno" + " varchar(128), " + "domain"
                                + " varchar(128), " + "nativename" + " varchar(128), phone" + " varchar(32), voip"
                                + " varchar(32), voip2" + " varchar(32), mobile" + " varchar(32), shortphone"
                                + " varchar(32), otherphone" + " varchar(32), originmobile" + " varchar(32),"
                                + " originoffice" + " varchar(32)"
                                
                                + ", mobile2" + " varchar(32)" 
                                
                                + ",  sp2" + " varchar(32)" 
                                
                                + ", spdomain" + " varchar(21)" 
                                
                                + ",  spdomain2" + " varchar(21)" 
                                
                                + ",  voipdomain" + " varchar(21)" 
                                
                                + ",  voipdomain2" + " varchar(21)" 
                                
                                + ",  softClientExtPhone" + " varchar(256)" 
                                
                                + ", softClientExtPhoneDomain" + " varchar(256)" 
                                
                                + ", sp3" + " varchar(32)" 
                                + ", sp3domain" + " varchar(32)" 
                                
                                + ", sp4" + " varchar(32)" 
                                
                                + ", sp4domain" + " varchar(32)" 
                                
                                + ", sp5" + " varchar(32)" 
                                
                                + ", sp5domain" + " varchar(32)" 
                                
                                + ", sp6" + " varchar(32)" 
                                
                                + ", sp6domain" + " varchar(32)" 
                                
                                + ", voip3" + " varchar(32)" 
                                
                                + ", voip4" + " varchar(32)" 
                                
                                + ", voip5" + " varchar(32)" 
                                
                                + ", voip6" + " varchar(32)" 
                                
                                + ", bindnohideflag" + " integer default 0"
                                
                                + ",headid" + " varchar(40)" + ")");
            } catch (Exception exp) {
                Logger.error("eSpaceService", exp.toString());
                return false;
            }
        } else {
            List<String> fields = getColumnNames(db, CONSTGROUPMEMBER_TB);
            try {
                // Only SQLException is caught, so other exceptions from the three member parts
                // propagate to openDatabase.
                alterConstGroupMemberTb(fields, db);
            } catch (SQLException exp) {
                Logger.error("eSpaceService", exp.toString());
                return false;
            }

            fields.clear();

        }
        return true;
    }

    /**
     * 
     * @param fields
     * @param db
     */
    private void alterConstGroupMemberTb(List<String> fields, SQLiteDatabase db) {
        // Alter field
        alertConstGroupMemberPart1(fields, db);
        // Alter field
        alertConstGroupMemberPart2(fields, db);
        // Alter field
        alertConstGroupMemberPart3(fields, db);
    }
    
    /**
     * 
     * @param fields
     * @param db
     */
    private void alertConstGroupMemberPart1(List<String> fields, SQLiteDatabase db) {
        if (!fields.contains("id")) {
            execSQL(db, "alter table " + CONSTGROUPMEMBER_TB + " add  id integer ");
        }
        if (!fields.contains("name")) {
            execSQL(db, "alter table " + CONSTGROUPMEMBER_TB + " add  name" + " varchar(128) not null");
        }
        if (!fields.contains("espacenumber")) {
            execSQL(db, "alter table " + CONSTGROUPMEMBER_TB + " add  espacenumber"
                    + " varchar(128) primary key not null");
        }

        // Add: bindno
        if (!fields.contains("bindno")) {
            // The columns are split across three parts, which run in the order Part1, Part2, Part3
            // and all check the same column snapshot.
            execSQL(db, "alter table " + CONSTGROUPMEMBER_TB + " add  bindno" + " varchar(128)");
        }
        if (!fields.contains("domain")) {
            execSQL(db, "alter table " + CONSTGROUPMEMBER_TB + " add  domain" + " varchar(128)");
        }
        if (!fields.contains("nativename")) {

            execSQL(db, "alter table " + CONSTGROUPMEMBER_TB + " add  nativename" + " varchar(128)");
        }
        if (!fields.contains("phone")) {
            execSQL(db, "alter table " + CONSTGROUPMEMBER_TB + " add  phone" + " varchar(32)");
        }
        if (!fields.contains("voip")) {
            execSQL(db, "alter table " + CONSTGROUPMEMBER_TB + " add  voip" + " varchar(32)");
        }
        if (!fields.contains("voip2")) {
            execSQL(db, "alter table " + CONSTGROUPMEMBER_TB + " add  voip2" + " varchar(32)");
        }
        if (!fields.contains("mobile")) {
            execSQL(db, "alter table " + CONSTGROUPMEMBER_TB + " add  mobile" + " varchar(32)");
        }
        if (!fields.contains("shortphone")) {
            execSQL(db, "alter table " + CONSTGROUPMEMBER_TB + " add  shortphone" + " varchar(32)");
        }
        if (!fields.contains("otherphone")) {
            execSQL(db, "alter table " + CONSTGROUPMEMBER_TB + " add  otherphone" + " varchar(32)");
        }
    }
    

    /**
     * 
     * @param fields
     * @param db
     */
    private void alertConstGroupMemberPart2(List<String> fields, SQLiteDatabase db) {
        if (!fields.contains("originmobile")) {
            execSQL(db, "alter table " + CONSTGROUPMEMBER_TB + " add  originmobile" + " varchar(32)");
        }
        if (!fields.contains("originoffice")) {
            execSQL(db, "alter table " + CONSTGROUPMEMBER_TB + " add  originoffice" + " varchar(32)");
        }
        if (!fields.contains("mobile2")) {

            execSQL(db, "alter table " + CONSTGROUPMEMBER_TB + " add  mobile2" + " varchar(32) ");
        }
        if (!fields.contains("sp2")) {
            execSQL(db, "alter table " + CONSTGROUPMEMBER_TB + " add  sp2" + " varchar(32)");
        }
        if (!fields.contains("spdomain")) {

            execSQL(db, "alter table " + CONSTGROUPMEMBER_TB + " add  spdomain" + " varchar(21) ");
        }
        if (!fields.contains("spdomain2")) {

            execSQL(db, "alter table " + CONSTGROUPMEMBER_TB + " add  spdomain2" + " varchar(21) ");
        }
        if (!fields.contains("voipdomain")) {

            execSQL(db, "alter table " + CONSTGROUPMEMBER_TB + " add  voipdomain" + " varchar(21) ");
        }
        if (!fields.contains("voipdomain2")) {

            execSQL(db, "alter table " + CONSTGROUPMEMBER_TB + " add  voipdomain2" + " varchar(21) ");
        }
        
        if (!fields.contains("softClientExtPhone")) {
            execSQL(db, "alter table " + CONSTGROUPMEMBER_TB + " add  softClientExtPhone varchar(256)");
        }
        
        if (!fields.contains("softClientExtPhoneDomain")) {
            execSQL(db, "alter table " + CONSTGROUPMEMBER_TB + " add  softClientExtPhoneDomain varchar(256) ");
        }
        
        if (!fields.contains("sp3")) {
            execSQL(db, "alter table " + CONSTGROUPMEMBER_TB + " add sp3 varchar(32) ");
        }
        
        if (!fields.contains("sp3domain")) {
            execSQL(db, "alter table " + CONSTGROUPMEMBER_TB + " add sp3domain varchar(32) ");
        }
        
        if (!fields.contains("sp4")) {
            execSQL(db, "alter table " + CONSTGROUPMEMBER_TB + " add sp4 varchar(32) ");
        }
    }
    

    /**
     * 
     * @param fields
     * @param db
     */
    private void alertConstGroupMemberPart3(List<String> fields, SQLiteDatabase db) {
        
        if (!fields.contains("sp4domain")) {
            execSQL(db, "alter table " + CONSTGROUPMEMBER_TB + " add sp4domain varchar(32) ");
        }
        
        if (!fields.contains("sp5")) {
            execSQL(db, "alter table " + CONSTGROUPMEMBER_TB + " add sp5 varchar(32) ");
        }
        
        if (!fields.contains("sp5domain")) {
            execSQL(db, "alter table " + CONSTGROUPMEMBER_TB + " add sp5domain varchar(32) ");
        }
        
        if (!fields.contains("sp6")) {
            execSQL(db, "alter table " + CONSTGROUPMEMBER_TB + " add sp6 varchar(32) ");
        }
        
        if (!fields.contains("sp6domain")) {
            execSQL(db, "alter table " + CONSTGROUPMEMBER_TB + " add sp6domain varchar(32) ");
        }
        
        
        if (!fields.contains("voip3")) {
            execSQL(db, "alter table " + CONSTGROUPMEMBER_TB + " add voip3 varchar(32) ");
        }

        if (!fields.contains("voip4")) {
            execSQL(db, "alter table " + CONSTGROUPMEMBER_TB + " add voip4 varchar(32) ");
        }

        if (!fields.contains("voip5")) {
            execSQL(db, "alter table " + CONSTGROUPMEMBER_TB + " add voip5 varchar(32) ");
        }

        if (!fields.contains("voip6")) {
            execSQL(db, "alter table " + CONSTGROUPMEMBER_TB + " add voip6 varchar(32) ");
        }

        if (!fields.contains("bindnohideflag")) {
            execSQL(db, "alter table " + CONSTGROUPMEMBER_TB + " add bindnohideflag integer default 0");
        }

        if (!fields.contains("headid")) {
            // headid is the last column added to member rows, matching the last column of the
            // CREATE statement.
            execSQL(db, "alter table " + CONSTGROUPMEMBER_TB + " add headid varchar(40)");
        }
    }



    /**
     * use:create the constgrouprelation Description: <br>
     * 
     */

    private boolean initConstGroupRelationTb(SQLiteDatabase db) {
        

        // The key is the triple (groupid, grouptype, espacenumber), so the same member can belong
        // to one group under different group types.
        if (!isTableExist(db, CONSTGROUPRELATION_TB)) {
            try {
                execSQL(db, "create table " + CONSTGROUPRELATION_TB + " ( groupid"
                        + " varchar(128), " + " espacenumber"
                        + " varchar(128), " + "joinstatus"
                        + " char(1), " + "grouptype" + " integer default 0, primary key(groupid, grouptype, espacenumber))");
            } catch (Exception exp) {
                Logger.error("eSpaceService", exp.toString());
                return false;
            }
        } else {
            List<String> fields = getColumnNames(db, CONSTGROUPRELATION_TB);
            try {
                if (!fields.contains("groupid")) {
                    execSQL(db, "alter table " + CONSTGROUPRELATION_TB + " add  groupid" + " varchar(128)");
                }
                if (!fields.contains("espacenumber")) {
                    execSQL(db, "alter table " + CONSTGROUPRELATION_TB + " add  espacenumber" + " varchar(128)");
                }
                if (!fields.contains("joinstatus")) {
                    execSQL(db, "alter table " + CONSTGROUPRELATION_TB + " add  joinstatus" + " char(1)");
                }
                if (!fields.contains("grouptype")) {
                    execSQL(db, "alter table " + CONSTGROUPRELATION_TB + " add  grouptype" + " integer default 0");
                }
            } catch (Exception exp) {
                Logger.error("eSpaceService", exp.toString());
                return false;
            }

            fields.clear();

        }
        return true;
    }


    /**
     * use:create the circleinvite Description: <br>
     * 
     */

    private boolean initCircleInviteTb(SQLiteDatabase db) {
        
        if (!isTableExist(db, "circleinvite")) {
            // A missing table is created by the DAO; an existing one only gains the name column
            // when absent.
            return CircleInviteDao.createTable(db);
        } else {
            // There is no try here, so an exception from CircleInviteDao propagates instead of
            // becoming false.
            List<String> fields = getColumnNames(db, "circleinvite");
            boolean ret = true;
            if (!fields.contains("name")) {
                ret = CircleInviteDao.addName(db);
            }
            return ret;
        }
    }



    /**
     * use:create the topic Description: <br>
     * 
     */

    private boolean initTopicTb(SQLiteDatabase db) {
        
        // Creation is delegated to TopicDao. The upgrade path adds updatetime through the DAO and
        // three more columns directly.
        if (!isTableExist(db, "topic")) {
            return TopicDao.createTable(db);
        } else {
            List<String> fields = getColumnNames(db, "topic");
            // ret reflects only TopicDao.addUpdateTime. The direct execSQL calls below have no
            // try, so they signal failure by throwing.
            boolean ret = true;
            if (!fields.contains("updatetime")) {
                ret = TopicDao.addUpdateTime(db);
            }
            if (!fields.contains("topicvalidflag")) {
                // Each statement is built separately, for example "alter table topic add
                // topicvalidflag integer default 0".
                StringBuilder strSql = new StringBuilder(120);
                strSql.append("alter table ").append("topic").append(" add ")
                        .append("topicvalidflag").append(" integer default 0");
                execSQL(db, strSql.toString());
            }
            if (!fields.contains("contentType")) {
                StringBuilder strSql = new StringBuilder(120);
                strSql.append("alter table ").append("topic").append(" add ").append("contentType")
                        .append(" integer default 0");
                execSQL(db, strSql.toString());
            }
            
            if (!fields.contains("newContent")) {
                StringBuilder strSql = new StringBuilder(120);
                strSql.append("alter table ").append("topic").append(" add ").append("newContent")
                        .append("  varchar(256)");
                execSQL(db, strSql.toString());
            }
            
            return ret;
        }
    }



    /**
     * use:create the topiccomment Description: <br>
     * 
     */

    private boolean initTopicCommentTb(SQLiteDatabase db) {
        
        // Only showflaginmycomments is checked on an existing table, and the DAO's boolean is
        // returned as the result.
        if (!isTableExist(db, "topiccomment")) {
            return TopicCommentDao.createTable(db);
        } else {
            List<String> fields = getColumnNames(db, "topiccomment");
            boolean ret = true;
            if (!fields.contains("showflaginmycomments")) {
                ret = TopicCommentDao.addShowFlagComments(db);
            }
            return ret;
        }
    }



    /**
     *  Public account  create
     */
    private boolean initPublicAccountTb(SQLiteDatabase db) {
        // An existing table gains displayposition with default 0. A missing table is created by
        // PublicAccountDao, whose boolean is returned.
        if (isTableExist(db, "publicaccount")) {
            String tbName = "publicaccount";
            List<String> fields = getColumnNames(db, tbName);
            try {
                String columnName = "displayposition";
                if (!fields.contains(columnName)) {
                    // The StringBuilder capacity only sizes the buffer; the statement built is
                    // "alter table publicaccount add displayposition integer default 0".
                    StringBuilder sql = new StringBuilder(120);
                    sql.append("alter table ").append(tbName).append(" add ")
                            .append(columnName).append(" integer default 0");
                    execSQL(db, sql.toString());
                }
            } catch (Exception e) {
                Logger.error("eSpaceService", e.toString());
                return false;
            }

            fields.clear();
            
            return true;
        } else {
            return PublicAccountDao.createTable(db);
        }
    }

    /**
     * LIGHT APP create
     * 
     * @return
     */
    private boolean initLightAppTb(SQLiteDatabase db) {

        // An existing lightappinfo counts as success without any column check; otherwise
        // LightAppDaoImpl.createTable decides the result.
        return isTableExist(db, "lightappinfo") ? true : LightAppDaoImpl.createTable(db);

    }

    /**
     *  Public account menu  create
     */
    private boolean initPublicAccountMenuTb(SQLiteDatabase db) {
        // materialType and materialID are added as nullable integers, so existing menu rows read
        // them as NULL.
        if (isTableExist(db, "publicaccountmenu")) {
            String tbName = "publicaccountmenu";
            List<String> fields = getColumnNames(db, tbName);
            try {
                String columnName = "materialType";
                if (!fields.contains(columnName)) {
                    StringBuilder sql = new StringBuilder(120);
                    sql.append("alter table ").append(tbName).append(" add ")
                            .append(columnName).append(" integer");
                    execSQL(db, sql.toString());
                }
                // columnName is reused for the second check, so each StringBuilder is built from
                // the current name.
                columnName = "materialID";
                if (!fields.contains(columnName)) {
                    StringBuilder sql = new StringBuilder(120);
                    sql.append("alter table ").append(tbName).append(" add ")
                            .append(columnName).append(" integer");
                    execSQL(db, sql.toString());
                }
            } catch (Exception e) {
                Logger.error("eSpaceService", e.toString());
                return false;
            }

            fields.clear();
            
            return true;
        } else {
            return PublicAccountMenuDao.createTable(db);
        }
    }

    /**
     *  Public account message  create
     */
    private boolean initPublicAccountMsgTb(SQLiteDatabase db) {
        // chatId, createTime and publicSource are added when absent. createTime is declared long,
        // which SQLite gives numeric affinity.
        if (isTableExist(db, "publicaccountmsg")) {
            String tbName = "publicaccountmsg";
            List<String> fields = getColumnNames(db, tbName);
            try {
                String columnName = "chatId";
                if (!fields.contains(columnName)) {
                    StringBuilder sql = new StringBuilder(60);
                    sql.append("alter table ").append(tbName).append(" add ")
                            .append(columnName).append(" integer");
                    execSQL(db, sql.toString());
                }
                columnName = "createTime";
                if (!fields.contains(columnName)) {
                    StringBuilder sql = new StringBuilder(60);
                    sql.append("alter table ").append(tbName).append(" add ")
                            .append(columnName).append(" long");
                    execSQL(db, sql.toString());
                }
                columnName = "publicSource";
                if (!fields.contains(columnName)) {
                    StringBuilder sql = new StringBuilder(60);
                    // The leading space in " alter table" is ignored by SQLite, so this statement
                    // behaves like the others.
                    sql.append(" alter table ").append(tbName).append(" add ").append(columnName)
                            .append(" integer ");
                    execSQL(db, sql.toString());
                }
            } catch (Exception e) {
                Logger.error("eSpaceService", e.toString());
                return false;
            }

            fields.clear();
            
            return true;
        } else {
            return PublicAccountMsgDao.createTable(db);
        }
    }

    /**
     *  Public account message item create
     */
    private boolean initPublicAccountMsgItemTb(SQLiteDatabase db) {
        // Only sourceUrl is checked on an existing table. A missing table is created by
        // PublicAccountMsgItemDao.
        if (isTableExist(db, "publicaccountmsgitem")) {
            String tbName = "publicaccountmsgitem";
            List<String> fields = getColumnNames(db, tbName);
            try {
                String columnName = "sourceUrl";
                if (!fields.contains(columnName)) {
                    execSQL(db, new StringBuilder().append("alter table ").append(tbName).append(" add ")
                            .append(columnName).append(" varchar(256)").toString());
                }
            } catch (Exception e) {
                Logger.error("eSpaceService", e.toString());
                return false;
            }

            fields.clear();
            return true;
        } else {
            return PublicAccountMsgItemDao.createTable(db);
        }
    }

    /**
     * modify the Db Info Description: <br>
     * 
     * @param db
     * @see
     */
    private void modifyDbInfoTb(SQLiteDatabase db) {
        // The version and remark are passed as bind arguments. Each call appends a new row with a
        // higher id, which queryOldVersion then reads as the latest.
        execSQL(db, "insert into dbinfo (version, remark) values(?, ?)", 
                new String[] {"V1.9.5", DB_DESC });
        // The dbencrypttype flag is set through UserCfgDao after the version row is written.
        UserCfgDao.modifyRecord("dbencrypttype", 1);
    }

    /**
     * Get the data table field name
     *
     * @param db
     * @param strTableName
     * @return list
     */
    private List<String> getColumnNames(SQLiteDatabase db, final String strTableName) {
        // Both helpers delegate to the DaoUtil singleton and pass the handle given to them, not
        // the db field, so migration works on the handle checkDbUpdate received.
        return DaoUtil.getIns().getColumnNames(db, strTableName);
    }

    /**
     * You can query the table exists
     */
    private boolean isTableExist(SQLiteDatabase db, final String strTableName) {
        return DaoUtil.getIns().isTableExist(db, strTableName);
    }

    /**
     * Delete specified tables of all data
     * 
     * @param strTableName
     * @return succeed when return true in other circumstance return false
     */
    private boolean clearTable(String strTableName) {
        // Uses getDb rather than a passed handle, so it may reopen the database for the stored
        // account; a null handle returns false.
        SQLiteDatabase db = getDb();
        if (db == null) {
            return false;
        }

        boolean bRet = false;
        try {
            // "delete from" removes every row but keeps the table and its schema, unlike
            // reCreatePersonalContactTb, which drops the table.
            execSQL(db, "delete from " + strTableName);
            bRet = true;
        } catch (Exception e) {
            Logger.beginError("eSpaceService").p(e).end();
        }
        return bRet;

    }

    /**
     * Database upgrade processing method
     * 
     * @param db
     *            The operator db
     * @param oldVersion
     *            The old version
     */
    private boolean onUpgrade(SQLiteDatabase db, String oldVersion, String newVersion, String account) {
        Logger.debug("eSpaceService", "oldVersion: " + oldVersion + "| newVersion: " + newVersion);
        // A null oldVersion or a stored version that sorts before newVersion continues. Example:
        // stored V1.9.4 gives compareTo > 0 and the upgrade runs; stored V1.9.5 gives 0 and the
        // method returns false. The null test comes first because compareTo(null) throws
        // NullPointerException.
        if (!(oldVersion == null || newVersion.compareTo(oldVersion) > 0)) {
            return false;
        }

        // The same table routine as a fresh build is used, because every initialiser only creates
        // or adds what is missing.
        if (isUpgradeTb(db, account)) {
            Logger.debug("eSpaceService", "upgrade table success");
            // A null oldVersion skips encryption and goes straight to recording the version.
            // Stored versions sorting before V1.2.4 take the encryption branch.
            if (oldVersion != null && oldVersion.compareTo(DB_ENCRYPTION_VERSION) < 0) {
                // && short-circuits, so onConfDataShift runs only when encryptAllOldData
                // succeeded. The version row is written only when both return true.
                if (helper.encryptAllOldData(db) && ConferenceDao.onConfDataShift()) {
                    modifyDbInfoTb(db);
                } else {
                    Logger.error("eSpaceService", "encrypt or confDataShift failture");
                    DeviceManager.killProcess();
                }
            } else {
                // Recording the version here makes the next open compare equal and return false
                // without migrating again.
                modifyDbInfoTb(db);
            }
        } else {
            Logger.debug("eSpaceService", "upgrade table failture");
            // After a table failure no version is written, so the next open still finds the old
            // version and tries again.
            DeviceManager.killProcess();
        }
        // Returns true whenever migration was attempted, even after a failure branch. openDatabase
        // then marks the update and resets the timestamp.
        return true;
    }

    /**
     * Get the database folder
     * 
     * @return The database folder
     */
    private String getDbFolder() {
        // The trailing separator lets openDatabase append the account folder directly.
        return ConfigInfo.getApplicationFile() + File.separator;
    }

    private Integer getRingState() {
        // The cast assumes UserCfgDao.query returns an Integer or null for ringstate; null is
        // treated like 0.
        Integer value = (Integer)UserCfgDao.query("ringstate");
        if (null == value) {
            value = 0;
        }
        // Inverts the stored state: 1 becomes 0, and 0, null or any other value becomes 1. The
        // result is the default for the newly added ring columns.
        if (value == 1) {
            value = 0;
        } else {
            value = 1;
        }
        return value;
    }

    private String getEncryptGuarder(List<String> fields, String account) {

        String encryptGuarder;
        // A file without aespasscodemode predates that column and gets a STATIC_KEY guarder.
        if (!fields.contains("aespasscodemode")) {
            encryptGuarder = DbEncryptionHelper.getEncryptedNewGuarder(KeyEncryption.EncryptType.STATIC_KEY, account);
        } else if (Integer.valueOf(1).equals(UserCfgDao.query("aespasscodemode"))) {
            encryptGuarder =
                    DbEncryptionHelper.getEncryptedNewGuarder(KeyEncryption.EncryptType.DYNAMIC_KEY_AND_STATIC_SALT, account);
        } else if (Integer.valueOf(2).equals(UserCfgDao.query("aespasscodemode"))) {
            encryptGuarder =
                    DbEncryptionHelper.getEncryptedNewGuarder(KeyEncryption.EncryptType.DYNAMIC_KEY_AND_SALT, account);
        } else {
            // Any other stored mode, including 0 and null, falls back to STATIC_KEY.
            encryptGuarder = DbEncryptionHelper.getEncryptedNewGuarder(KeyEncryption.EncryptType.STATIC_KEY, account);
        }
        return encryptGuarder;
    }

    /**
     * Package-level wrapper that forwards to db.execSQL, so SQLException and other runtime errors
     * reach the caller unchanged.
     */
    static void execSQL(SQLiteDatabase db, String sql) {
        db.execSQL(sql);
    }

    /**
     * The bound form fills each ? in order from bindArgs, as modifyDbInfoTb does for version and
     * remark.
     */
    static void execSQL(SQLiteDatabase db, String sql, Object[] bindArgs) {
        db.execSQL(sql, bindArgs);
    }
}
