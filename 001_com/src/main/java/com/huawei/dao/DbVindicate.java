/*
 * Manages one SQLite database per login account as a singleton, and creates or rebuilds its
 * user-info, personal-contact, team and fixed-group tables. getDb opens the connection on first
 * use, naming the file from a prefix plus the account saved in shared preferences; every other
 * method works on that shared db field. Callers can compare the stored version with isUpgrade,
 * then call reCreateTable, which drops and recreates the tables in one transaction and stamps the
 * new version only if nothing threw. closeDb clears the field, so the next getDb opens the
 * database afresh.
 */
package com.huawei.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.huawei.common.CommonVariables;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.eSpaceService;

public class DbVindicate
{
    /**
     * Prepended to the account to form the database name, e.g. account "user1" gives the file
     * "_$user1".
     */
    private static final String DB_PREFIX = "_$";
    
    /**
     * reCreateTable writes this as the SQLite user version; any stored version below it makes
     * isUpgrade return true.
     */
    private final static int DATABASE_VERSION = 11;
    
    /**
     * Shared connection for all methods; null means no database is open yet or closeDb has run.
     */
    private SQLiteDatabase db = null;
    
    /**
     * Created eagerly, so the null check in getIns only matters if this field is ever cleared.
     */
    private static DbVindicate ins = new DbVindicate();
    
    private DbVindicate()
    {
        
    }
    
    /**
     * Does nothing while a connection is open, so a call with a different account keeps the
     * current database until closeDb runs.
     */
    public synchronized void openDatabase(Context context, String account)
    {
        if (null == db)
        {
            db = context.openOrCreateDatabase(DB_PREFIX + account, Context.MODE_PRIVATE, null);
        }
    }
    
    public synchronized SQLiteDatabase getDb()
    {
        if (null == db)
        {
            // Falls back to the account stored under "loginuser" in the app's private preferences
            // when nobody has opened the database yet.
            SharedPreferences sp = eSpaceService.getService().getSharedPreferences("$_eSpaceCfg", Context.MODE_PRIVATE);
            String loginAccount = sp.getString("loginuser", "");
            openDatabase(eSpaceService.getService(), loginAccount);
        }
        return db;
    }
    
    public synchronized void closeDb()
    {
        if (db != null)
        {
            try
            {
                db.close();
            }
            catch (SQLiteException e)
            {
                e.printStackTrace();
            }
            finally
            {
                // Cleared in finally so the field is reset even when close throws, letting the
                // next getDb reopen.
                db = null;
            }
        }
    }
    
    public static synchronized DbVindicate getIns()
    {
        if (ins == null)
        {
            ins = new DbVindicate();
        }
        
        return ins;
    }
    
    /**
     * Creates userinfo only if missing, but inserts a new guarder row on every call; reCreateTable
     * never drops this table, so each rebuild adds one more row.
     */
    private boolean initUserInfoTb()
    {
        /*
         * 如果不存在则创建表，然后写入加密校验值
         */
        if (!isTableExist(db, "userinfo"))
        {
            String sql = "create table userinfo ( " + " id integer primary key autoincrement, " + " encryptguarder varchar(32)) ";
            db.execSQL(sql);
        }
        
        String guarder = CommonVariables.getIns().getEncryptGuarder();
        // The guarder is encrypted by DbEncryption before it is stored.
        String encryptguarder = DbEncryption.encrypt(guarder);
        
        db.execSQL("insert into userinfo (encryptguarder) values (?)", new String[] {encryptguarder});
        return true;
    }
    
    /**
     * Like the other init methods, this only creates the table when it is absent; callers drop it
     * first so the columns match this definition.
     */
    private boolean initPersonalContactTb() throws Exception
    {
        if (!isTableExist(db, "personalcontact"))
        {
            Logger.beginInfo().p("insert into table personalcontact").end();
            String sql = "create table personalcontact ( " + " id varchar(21) primary key not null, " + " name varchar(32), " + " eSpaceNumber varchar(32), " + " sex varchar(2), "
                    + " phone varchar(32), " + " mobile varchar(32)," + " fax varchar(32), " + " email varchar(64), " + " head varchar(40), " + " shortphone varchar(32),"
                    + " officephone varchar(32), " + " bindnumber varchar(32), " + " isFriend integer default 0, " + " nickname varchar(64)," + " signature varchar(256), "
                    + " address varchar(256), " + " departmentname varchar(256), " + " namepinyin varchar(128), " + " originmobile varchar(32), " + " originoffice varchar(32), "
                    + " nativename varchar(21)," + " domain varchar(21)," + " isallinfo  integer default 1," + " voipnumber varchar(32), " + " position varchar(32)," + " postalcode varchar(32), "
                    + " homePage varchar(32), " + " voip2 varchar(128), " + " deptdesc varchar(256)," + " staffno varchar(32)," + " notesmail varchar(256)," + " faxlist varchar(256)," + " otherinfo varchar(256),"
                    + " contact varchar(256), " + " assistantlist varchar(256)," + " displayname varchar(256)," + " foreignname varchar(256)," + " voiplist varchar(256)," + " fullnumber varchar(256),"
                    + " fullnumberdomain varchar(256)," + " room varchar(256)," + " interphonelist varchar(256)," + " deptdescenglish varchar(256)," + " timezonedisplayname varchar(256),"
                    + " simplifiedpinyin varchar(256), " + " mobilelist varchar(256)," + " phonelist varchar(256)," + " timezonevalue varchar(32)," + " homephone varchar(32)," + " mobile2 varchar(32), "
                    + " sp2 varchar(32)," + " spdomain varchar(21), " + " spdomain2 varchar(21), " + " voipdomain varchar(21), " + " voipdomain2 varchar(21), "
                    + " softClientExtPhone varchar(256), softClientExtPhoneDomain varchar(256))";
            db.execSQL(sql);
            Logger.beginInfo().p("insert into table personalcontact success").end();
        }
        
        return true;
    }
    
    private boolean initPersonalRelationTb() throws Exception
    {
        if (!isTableExist(db, "personalrelation"))
        {
            // The composite key lets one contact sit in several teams, but each team-contact pair
            // only once; inserting a duplicate pair fails.
            String sql = "create table personalrelation ( " + " teamid varchar(32), " + " contactid varchar(32), " + " primary key(teamid, contactid)) ";
            db.execSQL(sql);
        }
        
        return true;
    }
    
    private boolean initPersonalTeamTb() throws Exception
    {
        
        if (!isTableExist(db, "personalteam"))
        {
            
            String sql = "create table personalteam ( " + " teamid varchar(32) primary key, " + " teamname varchar(32)," + " teamindex int)";
            
            db.execSQL(sql);
        }
        
        return true;
    }
    
    private boolean initConstGroupTb() throws Exception
    {
        if (!isTableExist(db, "constgroup"))
        {
            String sql = "create table constgroup ( " + " groupid varchar(128) primary key not null, " + " name varchar(128)," + " recvmsg char(1),"
                    + " announce varchar(128)," + " intro varchar(128)," + " owner varchar(128)," + " joinFlag char(1))";
            
            db.execSQL(sql);
        }
        
        return true;
    }
    
    private boolean initConstGroupMemberTb() throws Exception
    {
        if (!isTableExist(db, "constgroupmember"))
        {
            // The autoincrement id lets the same member appear in several rows, while name and
            // espacenumber must be present in each.
            String sql = "create table constgroupmember ( " + " id integer primary key autoincrement not null, " + " name varchar(128) not null,"
                    + " espacenumber varchar(128) not null," + " bindno varchar(128)," + " domain varchar(128),"
                    + " nativename varchar(128)," + " phone varchar(32)," + " voip varchar(32)," + " voip2 varchar(32)," + " mobile varchar(32),"
                    + " shortphone varchar(32)," + " otherphone varchar(32)," + " originmobile varchar(32)," + " originoffice varchar(32)" + ", mobile2 varchar(32), "
                    + " sp2 varchar(32)," + " spdomain varchar(21), " + " spdomain2 varchar(21), " + " voipdomain varchar(21), " + " voipdomain2 varchar(21), "
                    + " softClientExtPhone varchar(256), " + " softClientExtPhoneDomain varchar(256))";
            db.execSQL(sql);
        }
        
        return true;
    }
    
    private boolean initConstGroupRelationTb() throws Exception
    {
        if (!isTableExist(db, "constgrouprelation"))
        {
            // One row per group and member pair, with joinstatus stored beside it.
            String sql = "create table constgrouprelation ( " + " groupid varchar(128), " + " espacenumber varchar(128),"
                    + " joinstatus char(1), " + " primary key(groupid, espacenumber))";
            db.execSQL(sql);
        }
        
        return true;
    }
    
    /**
     * Counts sqlite_master entries of type "table" with the given name and returns true for a
     * count above zero; the cursor is closed in finally even if the query throws.
     */
    private boolean isTableExist(SQLiteDatabase db, String tableName)
    {
        boolean result = false;
        Cursor cursor = null;
        try
        {
            String sql = "select count(*) from sqlite_master where type = ? and name = ?";
            cursor = db.rawQuery(sql, new String[] {"table", tableName});
            
            if (cursor.moveToFirst())
            {
                result = (cursor.getInt(0) > 0);
            }
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
                cursor = null;
            }
        }
        
        return result;
    }
    
    /**
     * Errors are logged and swallowed, so a table that does not exist yet, as on first run, does
     * not stop the rebuild that follows.
     */
    private void dropTable(String tableName)
    {
        try
        {
            Logger.beginDebug("eSpaceService").p("DB:dropTable:" + tableName).end();
            db.execSQL("drop table " + tableName);
        }
        catch (Exception ex)
        {
            Log.e("DB", "initPersonalTeamTb create", ex);
        }
    }
    
    /**
     * Reads the db field directly, so the database must already be open; e.g. stored version 10
     * against 11 returns true, while 11 or higher returns false.
     */
    public boolean isUpgrade()
    {
        Logger.beginDebug("eSpaceService").p("DataBaseVersion : oldVersion:" + db.getVersion() + ", newVersion:" + DATABASE_VERSION).end();
        if (db.getVersion() < DATABASE_VERSION)
        {
            return true;
        }
        
        return false;
    }
    
    /**
     * Order per table is drop then create, all inside one transaction so a failure leaves the
     * earlier tables as they were.
     */
    public void reCreateTable()
    {
        
        // Opens the database if needed, because the steps below use the field directly.
        db = getDb();
        db.beginTransaction();
        
        try
        {
            
            initUserInfoTb();
            dropTable("personalcontact");
            initPersonalContactTb();
            
            dropTable("personalrelation");
            initPersonalRelationTb();
            dropTable("personalteam");
            initPersonalTeamTb();
            
            // 创建constgroup表
            dropTable("constgroup");
            initConstGroupTb();
            
            // 创建constgroup members表
            dropTable("constgroupmember");
            initConstGroupMemberTb();
            
            // 创建constgroup relation表
            dropTable("constgrouprelation");
            initConstGroupRelationTb();
            // Without this mark, endTransaction in the finally block rolls back every drop and
            // create above.
            db.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            Logger.beginDebug("eSpaceService").p("DataBaseException:" + e.getMessage()).end();
            // Returning here skips setVersion, so isUpgrade keeps reporting true and the rebuild
            // can be tried again.
            return;
        }
        finally
        {
            Logger.beginDebug("eSpaceService").p("DataBaseFinally:" + db).end();
            db.endTransaction();
        }
        
        // Runs only after the transaction has committed, since the exception path returned
        // earlier.
        db.setVersion(DATABASE_VERSION);
    }
    
    /**
     * 
     * 描述:重建固定群组相关的表，原有数据均被清除 <br>
     */
    public void reCreateFixGroupInfoTable()
    {
        
        // Unlike reCreateTable, this touches only the three fixed-group tables, writes no userinfo
        // row and leaves the version unchanged; a failure rolls back and is only logged.
        db = getDb();
        db.beginTransaction();
        
        try
        {
            dropTable("constgroup");
            initConstGroupTb();
            
            dropTable("constgroupmember");
            initConstGroupMemberTb();
            
            dropTable("constgrouprelation");
            initConstGroupRelationTb();
            db.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            Logger.beginDebug("eSpaceService").p("DataBaseException:" + e.getMessage()).end();
        }
        finally
        {
            Logger.beginDebug("eSpaceService").p("DataBaseFinally:" + db).end();
            db.endTransaction();
        }
        
    }
    
    /**
     * Succeeds only when a stored guarder exists and equals the argument exactly; a null stored
     * value or any difference returns false.
     */
    public boolean checkEncryptGuarder(String EncryptGuarder)
    {
        String EncryptGuarderSaveS = UserInfoDaoImpl.getIns().queryGuarder();
        if (null != EncryptGuarderSaveS && EncryptGuarderSaveS.equals(EncryptGuarder))
        {
            Logger.beginDebug("eSpaceService").p("guarder check success.").end();
            return true;
        }
        
        return false;
    }
}
