/*
 * Keeps a short history of recent searches in the "recentsearch" table, with the jid, name and
 * description encrypted before storage and decrypted on read. add first removes any row with the
 * same jid and type and then inserts a fresh one, so repeating a search leaves a single entry for
 * it. query returns the newest entries by id, up to LIMIT, and delAll empties the table.
 */
package com.huawei.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.dao.DbEncryptionHelper;
import com.huawei.dao.DbVindicate;
import com.huawei.data.entity.RecentSearch;
import com.huawei.ecs.mtk.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Recent Search Dao
 * 
 */

public class RecentSearchDao
{
    /**
     * reocent search records store limit
     */
    public static final int LIMIT = 10;
    
    /**
     * property : ID
     */
    private static final String ID = "id";
    
    /**
     * property : jid
     */
    private static final String JID = "jid";
    
    /**
     * property type
     */
    private static final String TYPE = "type";
    
    /**
     * property display name
     */
    private static final String DISPLAYNAME = "displayname";
    
    /**
     * property display desc
     */
    private static final String DISPLAYDESC = "displaydesc";
    
    /**
     * add search history
     * 
     * @param search
     *            RecentSearch object
     * 
     */
    public static void add(RecentSearch search)
    {
        if (search == null)
        {
            return;
        }
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db)
        {
            return;
        }
        try
        {
            // Deleting the matching jid and type first keeps one row per search, so a repeated
            // search is stored again as a new row rather than a duplicate.
            delete(search, db);
            ContentValues values = new ContentValues();
            
            values.put(JID, DbEncryptionHelper.encrypt(search.getJid()));
            values.put(TYPE, search.getType());
            values.put(DISPLAYNAME, DbEncryptionHelper.encrypt(search.getName()));
            values.put(DISPLAYDESC, DbEncryptionHelper.encrypt(search.getDesc()));
            // No id is supplied, so the database assigns it; query relies on the id to order
            // entries newest first.
            db.insert("recentsearch", null, values);
        }
        catch (Exception exp)
        {
            // Any failure in the delete or the insert is only logged, so the caller gets no signal
            // that the entry was not saved.
            Logger.error("eSpaceService", " e : " + exp.toString());
        }
    }
    
    private static void delete(RecentSearch search, SQLiteDatabase db)
    {
        // The jid is matched in its encrypted form, the same form add writes, and the type is
        // bound as a string, e.g. 2 becomes "2".
        db.delete("recentsearch", JID + " = ? and " + TYPE + " = ?",
                new String[] {DbEncryptionHelper.encrypt(search.getJid()), search.getType() + ""});
    }
    
    /**
     * get all search history
     * 
     * @return List
     *         <RecentSearch>
     */
    public static List<RecentSearch> query()
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db)
        {
            // Returns null only when there is no database; an empty table or a failed query yields
            // an empty list instead.
            return null;
        }
        
        List<RecentSearch> searches = new ArrayList<RecentSearch>();
        Cursor cursor = null;
        try
        {
            // LIMIT caps only what is read here; add removes nothing but the matching entry, so
            // older rows stay in the table.
            cursor = db.query(true, "recentsearch", null, null, null, null, null, ID + " DESC", LIMIT + "");
            if (null != cursor && cursor.moveToFirst())
            {
                do
                {
                    RecentSearch search = new RecentSearch();
                    int id = cursor.getInt(cursor.getColumnIndex(ID));
                    search.generateSearch(id, unEncrypt(cursor, JID), cursor.getInt(cursor.getColumnIndex(TYPE)),
                            unEncrypt(cursor, DISPLAYNAME), unEncrypt(cursor, DISPLAYDESC));
                    searches.add(search);
                }
                while (cursor.moveToNext());
            }
        }
        catch (Exception exp)
        {
            Logger.error("eSpaceService", " e : " + exp.toString());
        }
        finally
        {
            if (null != cursor)
            {
                cursor.close();
            }
        }
        return searches;
    }
    
    /**
     * delete all search history
     * 
     */
    public static void delAll()
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null != db)
        {
            // Unlike add and query there is no catch here, so a database exception reaches the
            // caller.
            db.delete("recentsearch", null, null);
        }
    }
    
    /**
     * Unencrypted data
     * 
     * @param cursor
     *            cursor
     * @param column
     *            column name
     * @return String description
     */
    private static String unEncrypt(Cursor cursor, String column)
    {
        // The column is looked up by name on each call and its stored text is decrypted before it
        // is returned.
        return DbEncryptionHelper.unEncrypt(cursor.getString(cursor.getColumnIndex(column)));
    }
    
}
