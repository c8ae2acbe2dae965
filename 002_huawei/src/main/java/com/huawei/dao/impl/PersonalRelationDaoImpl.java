/*
 * Adds, updates and deletes rows of the personalrelation table, each of which links a contactid to
 * a teamid. Every method gets the database from DbVindicate when called. Each returns false when
 * the database is unavailable or a required argument is null. When SQLite throws, the methods log
 * the exception instead of rethrowing it. Callers reach the class through the getIns singleton.
 */
package com.huawei.dao.impl;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.huawei.dao.DbVindicate;
import com.huawei.data.PersonalRelation;
import com.huawei.ecs.mtk.log.Logger;

/**
 * Process interactions between the TE and the data stored in the database
 * 
 */
public final class PersonalRelationDaoImpl
{
    
    private PersonalRelationDaoImpl(){}
    /**
     * Add a personal relation
     * @param relation personal relation
     * @return true success, false fail
     */
    public boolean addRecord(PersonalRelation relation)
    {
        boolean bRet = false;
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if ((null == relation) || (null == db))
        {
            return bRet;
        }
        
        ContentValues relationValues = new ContentValues();
        // Only non-null ids are put, so a missing team or contact id is left to the column's
        // default.
        if (null != relation.getTeamId())
        {
            relationValues.put("teamid", relation.getTeamId());
        }
        
        if (null != relation.getContactId())
        {
            relationValues.put("contactid", relation.getContactId());
        }
        
        // The result is true once the insert call returns without throwing.
        try
        {
            db.insert("personalrelation", null, relationValues);
            bRet = true;
        }
        catch (Exception e)
        {
            Logger.beginError("eSpaceService").p(e).end();
        }
        
        relationValues.clear();
        
        return bRet;
    }
    
    
    /**
     * Delete the personal relationship
     * @return true success, false fail
     */
    public boolean delAll()
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db == null)
        {
            return false;
        }
        boolean bRet = false;
        try
        {
            // Removes every relation row in one statement. The personalteam and personalcontact
            // tables are not touched here.
            db.execSQL("delete from personalrelation");
            bRet = true;
        }
        catch (Exception e)
        {
            Logger.beginError("eSpaceService").p(e).end();
        }
        
        return bRet;
    }
    
    /**
     * Delete the personal relationship
     * @param teamid team ID
     * @param contactID contactID (The unique identity people)
     * @return true success, false fail
     */
    public boolean delRecord(String teamid, String contactID)
    {
        boolean bRet = false;
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if ((null == teamid) || (null == contactID) || (null == db))
        {
            return bRet;
        }
        
        // The debug text is built only when debug logging is enabled for this tag, so the
        // concatenation is skipped otherwise.
        if (Log.isLoggable("eSpaceService", Log.DEBUG))
        {
            Logger.beginDebug("eSpaceService")
                    .p("delete from personalrelation where " + teamid).end();
        }
        
        try
        {
            // Both ids are bound, so only the link between this team and this contact is removed,
            // and the contact's other team links remain.
            String strSql = "delete from personalrelation"
                + " where teamid = ? and contactid = ?";
            db.execSQL(strSql, new Object[]{teamid, contactID});
            bRet = true;
           
        }
        catch (Exception e)
        {
            Logger.beginError("eSpaceService").p(e).end();
        }
        
        return bRet;
        
    }
    
    /**
     * Modify the personal relationship
     * @param relation personal relation
     * @return true success, false fail
     */
    public boolean modifyRecord(PersonalRelation relation)
    {
        boolean bRet = false;
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        // contactid is required because it is both the match key and one of the written values.
        if ((null == relation) || (null == db) || (null == relation.getContactId()))
        {
            return bRet;
        }
        
        ContentValues relationValues = new ContentValues();
        if (null != relation.getTeamId())
        {
            relationValues.put("teamid", relation.getTeamId());
        }
        
        if (null != relation.getContactId())
        {
            relationValues.put("contactid", relation.getContactId());
        }
        
        try
        {
            // Every row with this contactid gets the new teamid. A contact linked to several teams
            // therefore ends up with all of its links pointing to one team.
            db.update("personalrelation", relationValues, "contactid = ?",
                new String[]{relation.getContactId()});
            bRet = true;
        }
        catch (Exception e)
        {
            Logger.beginError("eSpaceService").p(e).end();
        }
        
        relationValues.clear();

        return bRet;
    }
    
    /**
     * Get Single
     * @return PersonalRelationDAO
     */
    public static PersonalRelationDaoImpl getIns()
    {
        return ins;
    }
    
    /**
     * Eagerly created single instance returned by getIns.
     */
    private static PersonalRelationDaoImpl ins = new PersonalRelationDaoImpl();
    
    /**
     * Column index constants, with team id at 0 and contact id at 1.
     */
    private static final byte CLM_TEAM_ID = 0;
    
    private static final byte CLM_CONTACT_ID = CLM_TEAM_ID + 1;

}
