/*
 * Generic SQLite data-access base. Subclasses name the table and convert between an entity and
 * ContentValues or a Cursor row, and the protected helpers run query, insert, update, delete and
 * raw SQL against the database returned by DbVindicate. Each helper fetches the database anew and
 * returns an empty list, -1, false or 0 when there is none. Only IllegalStateException is caught
 * and logged; other exceptions reach the caller. Cursors are closed in finally blocks, and the two
 * WithTrn methods run their inserts inside one transaction.
 */
package com.huawei.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.ObjectUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * T is the entity type that transToValues and transToEntity convert for the table named by
 * getTableName.
 */
public abstract class BaseDao<T>
{
    /**
     * Runs SQLiteDatabase.query on this DAO's table with the given clauses and maps each row
     * through transToEntity. If an IllegalStateException occurs while reading, the rows already
     * mapped are still returned.
     */
    protected List<T> queryEntity(String[] columns, String selection,
            String[] selectionArgs, String groupBy, String having, String orderBy,
            String limit)
    {
        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();
        
        if (null == sqlDb)
        {
            return Collections.emptyList();
        }
        
        T entity = null;
        List<T> entityList = new ArrayList<T>();
        
        Cursor cursor = null;
        
        try
        {
            cursor = sqlDb.query(
                    this.getTableName(), columns, selection, selectionArgs, groupBy, having,
                    orderBy, limit);
            // moveToFirst is false for an empty result, so the do-while runs only when at least
            // one row exists.
            if (null != cursor && cursor.moveToFirst())
            {
                do
                {
                    entity = this.transToEntity(cursor);
                    entityList.add(entity);
                } 
                while (cursor.moveToNext());
            }
        }
        catch (IllegalStateException e)
        {
            Logger.debug("eSpaceService", "query error! " + e.toString());
        }
        finally
        {
            if (null != cursor)
            {
                cursor.close();
            }
        }
        
        return entityList;
    }
    
    /**
     * Returns the number of deleted rows, or -1 when there is no database or the delete throws
     * IllegalStateException.
     */
    protected int deleteEntity(String whereClause, String[] whereArgs)
    {
        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();
        
        if (null == sqlDb)
        {
            return -1;
        }
        
        try
        {
            return sqlDb.delete(this.getTableName(), whereClause, whereArgs);
        }
        catch (IllegalStateException e)
        {
            Logger.debug("eSpaceService", "delete error! " + e.toString());
        }
        
        return -1;
    }
    
    protected long insertEntity(T entity)
    {
        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();
        
        if (null == sqlDb)
        {
            return -1L;
        }
        
        ContentValues values = this.transToValues(entity);
        
        try
        {
            return sqlDb.insert(this.getTableName(), null, values);
        }
        catch (IllegalStateException e)
        {
            Logger.debug("eSpaceService", "insert error! " + e.toString());
        }
        
        return -1L;
    }
    
    /**
     * CONFLICT_IGNORE lets SQLite skip a row that breaks a unique or primary-key constraint
     * instead of failing the call.
     */
    protected long insertOrIgnoreEntity(T entity)
    {
        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();
        
        if (null == sqlDb)
        {
            return -1L;
        }
        
        ContentValues values = this.transToValues(entity);
        
        try
        {
            return sqlDb.insertWithOnConflict(this.getTableName(), null, values,
                    SQLiteDatabase.CONFLICT_IGNORE);
        }
        catch (IllegalStateException e)
        {
            Logger.debug("eSpaceService", "insert error! " + e.toString());
        }
        
        return -1L;
    }
    
    /**
     * Inserts all entities in one transaction and skips conflicting rows. True means the loop
     * finished and was committed; the result of each insert is not checked.
     */
    protected boolean insertOrIngoreEntitiesWithTrn(List<T> entities)
    {
        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();
        
        if (ObjectUtil.isObjsNullOrEmpty(sqlDb, entities))
        {
            return false;
        }
        
        sqlDb.beginTransaction();
        
        try
        {
            for (T entity : entities)
            {
                ContentValues values = this.transToValues(entity);
                sqlDb.insertWithOnConflict(this.getTableName(), null, values,
                        SQLiteDatabase.CONFLICT_IGNORE);
            }
            
            // Marking success before endTransaction commits the batch. If an exception leaves the
            // loop first, endTransaction in finally rolls back every insert of this call.
            sqlDb.setTransactionSuccessful();
        }
        catch (IllegalStateException e)
        {
            Logger.debug("eSpaceService", "insert error! " + e.toString());
            return false;
        }
        finally
        {
            sqlDb.endTransaction();
        }
        
        return true;
    }
    
    /**
     * Same batch pattern with plain insert. A row that insert rejects does not stop the batch,
     * because insert reports failure through its return value, which is not read.
     */
    protected boolean insertEntitiesWithTrn(List<T> entities)
    {
        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();
        
        if (ObjectUtil.isObjsNullOrEmpty(sqlDb, entities))
        {
            return false;
        }
        
        sqlDb.beginTransaction();
        
        try
        {
            for (T entity : entities)
            {
                ContentValues values = this.transToValues(entity);
                sqlDb.insert(this.getTableName(), null, values);
            }
            
            sqlDb.setTransactionSuccessful();
        }
        catch (IllegalStateException e)
        {
            Logger.debug("eSpaceService", "insert error! " + e.toString());
            return false;
        }
        finally
        {
            sqlDb.endTransaction();
        }
        
        return true;
    }
    
    /**
     * With no transaction, each insert is committed on its own, so an exception midway leaves the
     * earlier rows stored while the method returns false.
     */
    protected boolean insertEntities(List<T> entities)
    {
        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();
        
        if (ObjectUtil.isObjsNullOrEmpty(sqlDb, entities))
        {
            return false;
        }
        
        try
        {
            for (T entity : entities)
            {
                ContentValues values = this.transToValues(entity);
                sqlDb.insert(this.getTableName(), null, values);
            }
        }
        catch (IllegalStateException e)
        {
            Logger.debug("eSpaceService", "insert error! " + e.toString());
            return false;
        }
        
        return true;
    }
    
    /**
     * Returns the number of updated rows, or -1 when there is no database or IllegalStateException
     * is thrown.
     */
    protected int updateEntity(ContentValues values, String whereClause,
            String[] whereArgs)
    {
        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();
        
        if (null == sqlDb)
        {
            return -1;
        }
        
        try
        {
            return sqlDb.update(this.getTableName(), values, whereClause, whereArgs);
        }
        catch (IllegalStateException e)
        {
            Logger.debug("eSpaceService", "update error! " + e.toString());
        }
        
        return -1;
    }
    
    protected boolean execSql(final String sql, final String[] whereArgs)
    {
        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();
        
        if (null == sqlDb)
        {
            return false;
        }
        
        try
        {
            // The bind-argument form of execSQL is used only when arguments are given; otherwise
            // the single-argument form runs.
            if (null != whereArgs)
            {
                sqlDb.execSQL(sql, whereArgs);
            }
            else
            {
                sqlDb.execSQL(sql);
            }
        }
        catch (IllegalStateException e)
        {
            Logger.debug("eSpaceService", "execSql error! " + e.toString());
            return false;
        }
        
        return true;
    }
    
    /**
     * Unlike queryEntity, an IllegalStateException here discards any rows already read and returns
     * an empty list.
     */
    protected List<T> rawQuery(String sql, String[] whereArgs)
    {
        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();
        
        if (null == sqlDb)
        {
            return Collections.emptyList();
        }
        
        T entity = null;
        List<T> entityList = new ArrayList<T>();
        
        Cursor cursor = null;
        
        try
        {
            cursor = sqlDb.rawQuery(sql, whereArgs);
            if (null != cursor && cursor.moveToFirst())
            {
                do
                {
                    entity = this.transToEntity(cursor);
                    entityList.add(entity);
                } 
                while (cursor.moveToNext());
            }
        }
        catch (IllegalStateException e)
        {
            Logger.debug("eSpaceService", "query error! " + e.toString());
            return Collections.emptyList();
        }
        finally
        {
            if (null != cursor)
            {
                cursor.close();
            }
        }
        
        return entityList;
    }
    
    /**
     * Reads column 0 of the first row as an int, for example from "select count(*) ...". The
     * result stays 0 when there is no database, no row or a caught exception.
     */
    public int getCounts(String sql, String[] selectionArgs)
    {
        int counts = 0;
        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();
        if (null == sqlDb)
        {
            return counts;
        }
        
        Cursor cursor = null;
        try
        {
            cursor = sqlDb.rawQuery(sql, selectionArgs);
            if (cursor.moveToFirst())
            {
                counts = cursor.getInt(0);
            }
        }
        catch (IllegalStateException e)
        {
            Logger.debug("eSpaceService", "query error! " + e.toString());
        }
        finally
        {
            if (null != cursor)
            {
                cursor.close();
            }
        }
        
        return counts;
    }
    
    /**
     * Converts one entity to the column values used by every insert helper.
     */
    protected abstract ContentValues transToValues(T entity);
    
    /**
     * Maps the cursor's current row to an entity; queryEntity and rawQuery call it once per row.
     */
    protected abstract T transToEntity(Cursor cursor);
    
    /**
     * The table that queryEntity, deleteEntity, updateEntity and every insert helper operate on.
     */
    public abstract String getTableName();
}
