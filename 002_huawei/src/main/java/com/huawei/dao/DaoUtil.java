/*
 * Lazily created singleton holding two SQLite schema helpers. getColumnNames reads a table's
 * column names from cursor metadata, and isTableExist checks sqlite_master for a table with a
 * given name. Both take the database from the caller and return an empty list or false for a null
 * database or an empty table name.
 */
package com.huawei.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class DaoUtil
{
    
    private static DaoUtil ins = null;
    
    private DaoUtil()
    {
    }
    
    /**
     * synchronized stops two first callers from each creating their own instance.
     */
    public synchronized static DaoUtil getIns()
    {
        if (null == DaoUtil.ins)
        {
            DaoUtil.ins = new DaoUtil();
        }
        return DaoUtil.ins;
    }
    
    public List<String> getColumnNames(SQLiteDatabase db, String tableName)
    {
        List<String> fieldList = new ArrayList<String>();
        if (db == null || TextUtils.isEmpty(tableName))
        {
            return fieldList;
        }
        // The table name is concatenated into the SQL because identifiers cannot be bound. limit
        // 0,1 reads at most one row, and the cursor still reports column names when the table is
        // empty.
        String sql = "select * from " + tableName + " limit 0,1";
        Cursor cursor = null;
        try
        {
            cursor = db.rawQuery(sql, null);
            if (null != cursor)
            {
                int columnCount = cursor.getColumnCount();
                String columnName = "";
                for (int i = 0; i < columnCount; i++)
                {
                    columnName = cursor.getColumnName(i);
                    fieldList.add(columnName);
                }
            }
        }
        catch (SQLiteException e)
        {
            // return the names collected so far
        }
        finally
        {
            if (null != cursor)
            {
                cursor.close();
            }
        }
        return fieldList;
    }
    
    public boolean isTableExist(SQLiteDatabase db, String tableName)
    {
        if (db == null || TextUtils.isEmpty(tableName))
        {
            return false;
        }
        // query the table count
        String querySql = "select count(*) from sqlite_master where type = ? and name = ?";
        String[] queryargs = new String[]
        {"table", tableName
        };
        Cursor cursor = null;
        boolean ret = false;
        try
        {
            cursor = db.rawQuery(querySql, queryargs);
            // count(*) always yields one row, so getInt(0) > 0 means a table with exactly that
            // name exists. Exceptions from the query are not caught here.
            if (cursor.moveToFirst() && (cursor.getInt(0) > 0))
            {
                ret = true;
            }
        }
        finally
        {
            if (null != cursor)
            {
                cursor.close();
            }
        }
        return ret;
    }
}
