/*
 * Wraps SQLiteDatabase calls on one table named at construction, so each exception is logged and
 * turned into a sentinel (-1 or false) instead of being thrown. Reads come in two forms. rawQuery
 * maps every cursor row through the overridable parse method into a fresh list. query pushes each
 * row into a Handler, whose results list is cleared first and then kept. Both parse methods throw
 * UnsupportedOperationException, so the matching one must be overridden before its read path is
 * used; cursors are closed in finally blocks either way.
 */
package com.huawei.utils.sql;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.ecs.mtk.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class SQLTools<T> {

    /**
     * Table used by insert, update, delete and query; rawQuery and execSQL run their own SQL and
     * do not use it.
     */
    final String tableName;
    
    public SQLTools(String table) {
        tableName = table;
    }
    
    /**
     * Returns the new row id, or -1. SQLiteDatabase.insert also returns -1 on its own failure, so
     * callers cannot tell a logged exception from a failed insert.
     */
    public long insert(SQLiteDatabase db, ContentValues values) {
        try {
            return db.insert(tableName, null, values);
        } catch (Exception e) {
            Logger.error("eSpaceService", e);
            return -1;
        }
    }

    /**
     * insertOrThrow raises SQLException where insert would return -1; here that exception is
     * caught, logged and mapped to -1, so both insert forms look the same to callers.
     */
    public long insertOrThrow(SQLiteDatabase db, ContentValues values) {
        try {
            return db.insertOrThrow(tableName, null, values);
        } catch (Exception e) {
            Logger.error("eSpaceService", e);
            return -1;
        }
    }

    public long insertWithOnConflict(SQLiteDatabase db, ContentValues values, int conflictAlgorithm) {
        try {
            return db.insertWithOnConflict(tableName, null, values, conflictAlgorithm);
        } catch (Exception e) {
            Logger.error("eSpaceService", e);
            return -1;
        }
    }
    
    /**
     * Returns the count of changed rows; 0 means no row matched and -1 marks a caught exception.
     */
    public int update(SQLiteDatabase db, ContentValues values, String whereClause, String[] whereArgs) {
        try {
            return db.update(tableName, values, whereClause, whereArgs);
        } catch (Exception e) {
            Logger.error("eSpaceService", e);
            return -1;
        }
    }
    
    /**
     * Returns the number of rows deleted, 0 when none match, and -1 only when an exception was
     * caught and logged.
     */
    public int delete(SQLiteDatabase db, String whereClause, String[] whereArgs) {
        try {
            return db.delete(tableName, whereClause, whereArgs);
        } catch (Exception e) {
            Logger.error("eSpaceService", e);
            return -1;
        }
    }
    
    public boolean execSQL(SQLiteDatabase db, final String sql) {
        return execSQL(db, sql, null);
    } 
    
    /**
     * true means the statement ran; any exception, such as a syntax error, is logged and yields
     * false.
     */
    public boolean execSQL(SQLiteDatabase db, final String sql, final Object[] bindArgs) {
        try {
            db.execSQL(sql, bindArgs);
            return true;
        } catch (Exception e) {
            Logger.error("eSpaceService", e);
            return false;
        }
    }
    
    /**
     * Returns one parsed element per row in cursor order, or an empty list when the cursor is null
     * or has no rows. If parse or the cursor throws midway, the error is logged and the rows
     * parsed so far are returned; with the default parse the first row throws, so the list is
     * empty.
     */
    public List<T> rawQuery(SQLiteDatabase db, String sql, String[] selectionArgs) {
        final List<T> results = new ArrayList<T>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, selectionArgs);
            if (null == cursor || !cursor.moveToFirst()) {
              return results;
            }
            // A do-while is used because moveToFirst has already placed the cursor on the first
            // row.
            do {
                results.add(parse(cursor));
            } while (cursor.moveToNext());
        } catch (Exception e) {
            Logger.error("eSpaceService", e);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return results;
    }
    
    /**
     * Results are delivered through handler.results instead of a return value; sortOrder stays
     * null, so rows come in whatever order SQLite gives.
     */
    public void query(SQLiteDatabase db, String[] projection, String selection,
            String[] selectionArgs, Handler handler) {
        String sortOrder = null;
        
        // Cleared before the query runs, so a reused Handler never mixes rows from an earlier
        // call, even when this query fails or finds nothing.
        handler.reset();
        Cursor cursor = null;
        try {
            cursor = db.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
            if (null == cursor || !cursor.moveToFirst()) {
                return;
            }
            do {
                handler.parseAndSave(cursor);
            } while (cursor.moveToNext());
        } catch (Exception e) {
            Logger.error("eSpaceService", e);
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }
    
    /**
     * Used by rawQuery for each row; a subclass must override it to turn the cursor's current row
     * into a T.
     */
    public T parse(Cursor cursor) {
       throw new UnsupportedOperationException();
    }
    
    /**
     * Collects rows for query. reset and parseAndSave are package-private, so query drives them,
     * while parse is the public method to override.
     */
    public static class Handler<E> {
        public final List<E> results = new ArrayList<E>();
        
        void reset() {
            results.clear();
        }
        
        void parseAndSave(Cursor cursor) {
            results.add(parse(cursor));
        }
        
        public E parse(Cursor cursor) {
            throw new UnsupportedOperationException();
        }
    }
    
}
