/*
 * Static helpers keep call history in the SQLite table "callrecord" from the shared DbVindicate
 * database. The number, contact id and display name are encrypted with DbEncryptionHelper before
 * every write and before being used as filters, and trans decrypts them when rows are read. A
 * contact's history is keyed by the triple of call number, contact id and contact type: the list
 * query groups on it, and renames, re-keying, deletes and the per-contact query all match on it.
 * Start and end times are stored as epoch milliseconds. Failures are logged instead of thrown.
 */
package com.huawei.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.dao.DbEncryptionHelper;
import com.huawei.dao.DbVindicate;
import com.huawei.data.entity.People;
import com.huawei.data.entity.RecentCallContact;
import com.huawei.ecs.mtk.log.Logger;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class RecentCallContactDao
{
    //ID
    public static final String ID = "id";
    //号码
    public static final String CALLNUMBER = "callnumber";
    //呼叫记录类型
    public static final String CALLTYPE = "calltype";
    //开始时间
    public static final String BEGINTIME = "utcbegintime";
    //结束时间
    public static final String ENDTIME = "utcendtime";
    //呼叫结果
    public static final String CALLSTATE = "callstate";
    //联系人ID
    public static final String CONTACTID = "contactid";
    //联系人类型
    public static final String CONTACTTYPE = "contacttype";
    //显示名称
    public static final String DISPLAYNAME = "displayname";

    //呼出
    public static final String CALL_OUT = "0";
    //呼入
    public static final String CALL_IN = "1";
    //未接来电
    public static final String CALL_MISS = "2";

    private RecentCallContactDao()
    {
    }

    /**
     * Produces one entry per (number, contact id, contact type). The inner query sorts by end time
     * first, but no aggregate picks the row, so SQLite decides which row of each group supplies
     * the columns.
     */
    public static List<RecentCallContact> queryCallLog()
    {
        String sqlclaus = "select * from (select * from callrecord order by utcendtime asc) group by callnumber, contactid, contacttype";
        return queryCallLog(sqlclaus);
    }

    /**
     * Never returns null. With no rows the list is empty, and after an exception it holds the rows
     * read before the failure.
     */
    private static List<RecentCallContact> queryCallLog(String sqlclause)
    {
        List<RecentCallContact> callerList = new LinkedList<RecentCallContact>();
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        Cursor cursor = null;
        try
        {
            cursor = db.rawQuery(sqlclause, null);
            if (null == cursor || !cursor.moveToFirst())
            {
                return callerList;
            }
            do
            {
                RecentCallContact rcc = trans(cursor);
                callerList.add(rcc);
            }
            while (cursor.moveToNext());
        }
        catch (Exception e)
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
        return callerList;

    }
    
    /**
     * Reads the row under the cursor. Times come back as the epoch milliseconds addCallLog stored,
     * and the three encrypted columns are decrypted before being set.
     */
    private static RecentCallContact trans(Cursor cursor){
        RecentCallContact rcc = new RecentCallContact();
        long lEndTime = cursor.getLong(cursor.getColumnIndex(ENDTIME));
        rcc.setEndTime(lEndTime);
        long lStartTime = cursor.getLong(cursor.getColumnIndex(BEGINTIME));
        rcc.setStartTime(lStartTime);
        int type = cursor.getInt(cursor.getColumnIndex(CONTACTTYPE));
        rcc.setType(type);
        int state = cursor.getInt(cursor.getColumnIndex(CALLSTATE));
        rcc.setCallState(state);
        String callType = cursor.getString(cursor.getColumnIndex(CALLTYPE));
        rcc.setCallType(callType);
        //id
        String key = cursor.getString(cursor.getColumnIndex(CONTACTID));
        key = DbEncryptionHelper.unEncrypt(key);
        rcc.setKey(key);
        //显示名称
        String dis = cursor.getString(cursor.getColumnIndex(DISPLAYNAME));
        dis = DbEncryptionHelper.unEncrypt(dis);
        rcc.setName(dis);
        //号码
        String callNum = cursor.getString(cursor.getColumnIndex(CALLNUMBER));
        callNum = DbEncryptionHelper.unEncrypt(callNum);
        rcc.setCallNumber(callNum);
        return rcc;
    }
    
    /**
     * Renames every record of the contact triple at once. The name, number and contact id are
     * encrypted so they compare equal to the stored encrypted values, while the contact type is
     * bound unchanged.
     */
    public static void updateName(RecentCallContact rcc) {
        String updateSql = "update callrecord set displayname = ? where callnumber = ? and contactid = ? and contacttype = ?";
        Object[] objs = new Object[]
        {
                DbEncryptionHelper.encrypt(rcc.getName()),
                DbEncryptionHelper.encrypt(rcc.getCallNumber()),
                DbEncryptionHelper.encrypt(rcc.getKey()),
                rcc.getType()
            };
        executeSql(updateSql, objs);
    }
    
    /**
     * Moves records from p's identity to rcc's. Rows whose contact id and type are p's and whose
     * number is rcc's get rcc's contact id, type and name. Because the number filter comes from
     * rcc, both must refer to the same number, or nothing matches.
     */
    public static void updateKeyAndType(People p, RecentCallContact rcc) {
        String updateSql = "update callrecord set contactid = ?, contacttype = ?, displayname = ? where callnumber = ? and contactid = ? and contacttype = ?";
        Object[] objs = new Object[]
                {
                        DbEncryptionHelper.encrypt(rcc.getKey()),
                        rcc.getType(),
                        DbEncryptionHelper.encrypt(rcc.getName()),
                        DbEncryptionHelper.encrypt(rcc.getCallNumber()),
                        DbEncryptionHelper.encrypt(p.getKey()),
                        p.getType()
                    };
                executeSql(updateSql, objs);
    }

    /**
     * A missing start or end time is stored as 0. The new row id is returned cast to int, or -1
     * when the insert fails or throws, since contextId then keeps its initial value.
     */
    public static int addCallLog(RecentCallContact callRecord)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        Timestamp tmp = callRecord.getStartTime();
        long lStartTime = (tmp == null) ? 0 : tmp.getTime();
        tmp = callRecord.getEndTime();
        long lEndTime = (tmp == null) ? 0 : tmp.getTime();
        ContentValues value = new ContentValues();
        value.put(CALLNUMBER,
                DbEncryptionHelper.encrypt(callRecord.getCallNumber()));
        value.put(CALLTYPE, callRecord.getCallType());
        value.put(CALLSTATE, callRecord.getCallState());
        value.put(BEGINTIME, lStartTime);
        value.put(ENDTIME, lEndTime);
        value.put(DISPLAYNAME,
                DbEncryptionHelper.encrypt(callRecord.getName()));
        value.put(CONTACTID,
                DbEncryptionHelper.encrypt(callRecord.getKey()));
        value.put(CONTACTTYPE, callRecord.getType());
        long contextId = -1;
        try
        {
            contextId = db.insert("callrecord", null,
                    value);

        }
        catch (Exception e)
        {
           Logger.error("eSpaceService", e.toString());
        }
        finally
        {
            value.clear();
        }
        return (int) contextId;
    }
    
    /**
     * Removes every record of the contact triple, not a single call.
     */
    public static void deleteCallLog(RecentCallContact callContact)
    {
        String deleteSql = "delete from callrecord where callnumber = ? and contactid = ? and contacttype = ? ";
        Object[] objs = new Object[]
                {
                        DbEncryptionHelper.encrypt(callContact.getCallNumber()),
                        DbEncryptionHelper.encrypt(callContact.getKey()),
                        callContact.getType()
                    };
        executeSql(deleteSql, objs);
    }
    
    public static void deleteAll(){
        String deleteSql = "delete from callrecord";
        executeSql(deleteSql, null);
    }
    
    /**
     * A null argument array selects the plain execSQL overload, as deleteAll needs. Exceptions are
     * logged and swallowed, so callers cannot detect a failed statement.
     */
    private static void executeSql(String sql, Object[] objs) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        try
        {
            if (null != objs)
            {
                db.execSQL(sql, objs);
            }
            else
            {
                db.execSQL(sql);
            }
        }
        catch (Exception exp)
        {
            Logger.error("eSpaceService","e.toString : " + exp.toString());
        }
    }
    
    /**
     * Lists one contact's records, newest end time first. With isFilterMiss set, only rows whose
     * call type is the missed-call value "2" are kept, written into the SQL as a literal. A null
     * rcc, no match or an exception all yield an empty list.
     */
    public static List<RecentCallContact> queryCallLogByNumber(RecentCallContact rcc, boolean isFilterMiss)
    {
        List<RecentCallContact> list = new ArrayList<RecentCallContact>();
        if (null == rcc)
        {
            Logger.info("eSpaceService", "Hw_CallLog>rcc is null");
            return list;
        }
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        StringBuilder sb = new StringBuilder();
        sb.append("select")
                .append(" * from ")
                .append("callrecord")
                .append(" where ")
                .append(CALLNUMBER)
                .append(" = ? and ")
                .append(CONTACTID).append(" = ? and ")
                .append(CONTACTTYPE).append(" = ? ");
        if (isFilterMiss) {
            sb.append("and ").append(CALLTYPE).append("='").append(CALL_MISS).append("' ");
        }
        sb.append("order by ").append(ENDTIME).append(" desc");
        String sql = sb.toString();
        Cursor cursor = null;
        try
        {
            String callNumber = DbEncryptionHelper.encrypt(rcc.getCallNumber());
            String contactid = DbEncryptionHelper.encrypt(rcc.getKey());
            // rawQuery binds only strings, so the contact type is turned into its decimal text
            // here.
            String contacttype = String.valueOf(rcc.getType());
            cursor = db.rawQuery(sql, new String[]{callNumber,
                    contactid, contacttype});
            if (null == cursor || !cursor.moveToFirst())
            {
                return list;
            }
            do
            {
                RecentCallContact contact = trans(cursor);
                list.add(contact);
            }
            while (cursor.moveToNext());
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", "Hw_CallLog>" + "e#"+ e);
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
}
