/*
 * Reads and writes single settings of the current account in the usercfg table, whose row is found
 * by the lower-cased account. addAccountRecord must add that row first: modifyRecord only updates,
 * so before the row exists a change reaches no row and query returns null. Column names are
 * concatenated into SQL, so both accessors accept only plain identifiers. Every failure is logged
 * and turned into null, nothing or 0.
 */
package com.huawei.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.huawei.common.CommonVariables;
import com.huawei.dao.DbVindicate;
import com.huawei.ecs.mtk.log.Logger;

import java.util.Locale;

/**
 * The logged-in account's settings row in the usercfg table (one column per setting).
 */
public final class UserCfgDao
{
    private static final String USER = "user";

    private UserCfgDao()
    {
    }

    /** adds the account's row unless it is there */
    public static void addAccountRecord(String account, SQLiteDatabase db)
    {
        // Only the key column is given, so the other settings take their column defaults, and
        // CONFLICT_IGNORE leaves an existing row untouched; the account is stored as passed, so it
        // must match the lower-cased form that account() builds.
        ContentValues values = new ContentValues();
        values.put(USER, account);
        db.insertWithOnConflict(DbVindicate.USERCFG_TB, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /**
     * The value of a setting for the current account: Integer for a number column, String for
     * text, null when the column, the row or the value is missing.
     */
    public static Object query(String column)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        // A null database or a column name with other characters returns null without touching the
        // table.
        if (db == null || !isName(column))
        {
            return null;
        }
        Cursor c = null;
        try
        {
            c = db.query(DbVindicate.USERCFG_TB, new String[] {column}, USER + "=?",
                new String[] {account()}, null, null, null);
            if (!c.moveToFirst())
            {
                return null;
            }
            // The stored type decides the result: integer 1 gives Integer 1, text "1" gives String
            // "1", and any other type is read with getString.
            switch (c.getType(0))
            {
                case Cursor.FIELD_TYPE_INTEGER:
                    return c.getInt(0);
                case Cursor.FIELD_TYPE_NULL:
                    return null;
                default:
                    return c.getString(0);
            }
        }
        catch (RuntimeException e)
        {
            Logger.error("eSpaceService", e.toString());
            return null;
        }
        finally
        {
            if (c != null)
            {
                c.close();
            }
        }
    }

    /** sets a setting of the current account; an Integer is stored as a number, others as text */
    public static void modifyRecord(String column, Object value)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db == null || !isName(column))
        {
            return;
        }
        ContentValues values = new ContentValues();
        // Only an Integer keeps numeric storage; a Long or Boolean is stored as its text, e.g.
        // Boolean true as "true", and null clears the setting.
        if (value instanceof Integer)
        {
            values.put(column, (Integer) value);
        }
        else
        {
            values.put(column, value == null ? null : value.toString());
        }
        try
        {
            db.update(DbVindicate.USERCFG_TB, values, USER + "=?", new String[] {account()});
        }
        catch (RuntimeException e)
        {
            Logger.error("eSpaceService", e.toString());
        }
    }

    /** 1 when the table has the database-key mode column (aespasscodemode), else 0 */
    public static int isKeyColumnExit()
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db == null)
        {
            return 0;
        }
        Cursor c = null;
        try
        {
            // limit 0 returns no rows, but the cursor still carries the table's column names,
            // which is all this check needs.
            c = db.rawQuery("select * from " + DbVindicate.USERCFG_TB + " limit 0", null);
            return c.getColumnIndex("aespasscodemode") >= 0 ? 1 : 0;
        }
        catch (RuntimeException e)
        {
            Logger.error("eSpaceService", e.toString());
            return 0;
        }
        finally
        {
            if (c != null)
            {
                c.close();
            }
        }
    }

    /** the row's key: the account lower-cased as DbVindicate.openDatabase stores it */
    private static String account()
    {
        String account = CommonVariables.getIns().getUserAccount();
        // A null or empty account becomes "" here instead of failing on toLowerCase.
        return TextUtils.isEmpty(account) ? "" : account.toLowerCase(Locale.getDefault());
    }

    /** column names come from code; anything else is refused */
    private static boolean isName(String column)
    {
        // Example: "sound_flag" passes, while "a-b" or "a b" fail and make the caller return
        // early.
        return column != null && column.matches("[A-Za-z0-9_]+");
    }
}
