/*
 * Stores team rows in the personalteam table, and encrypts the team name through
 * DbEncryptionHelper before writing it. Each write gets the database from DbVindicate when called.
 * A write returns false when that database is missing or SQLite throws. queryRecord reads rows
 * through the shared LSQLTools helper, whose parse maps the first three columns by position to a
 * PersonalTeam. It passes each team to ContactLogic.addTeam instead of returning the list. Callers
 * reach the class through the getIns singleton.
 */
package com.huawei.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.contacts.ContactLogic;
import com.huawei.dao.DbEncryptionHelper;
import com.huawei.dao.DbVindicate;
import com.huawei.data.PersonalTeam;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.sql.SQLTools;

import java.util.List;

/**
 * Process interactions between the TE and the group information stored in the database
 * 
 */
public final class PersonalTeamDaoImpl 
{
    /**
     * Table name used by every statement here and by the LSQLTools instance.
     */
    public static final String TB_NAME = "personalteam";
    
    private PersonalTeamDaoImpl(){}
    
    /**
     * Add a team
     * @param team team
     * @return true success, false fail
     */
    public boolean addRecord(PersonalTeam team)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if ((null == team) || (null == db))
        {
            return false;
        }
        
        boolean bRet = false;
        
        try
        {
            ContentValues teamValues = new ContentValues();
            // Null id and name fields are left out of the insert, so those columns get their
            // defaults.
            if (null != team.getTeamId())
            {
                teamValues.put("teamid", team.getTeamId());
            }
            if (null != team.getTeamName())
            {
                teamValues.put("teamname",DbEncryptionHelper.encrypt(team.getTeamName()));
            }
            // A team index of -1 means "no index", so the teamindex column is omitted and gets its
            // default.
            if (-1 != team.getTeamIndex())
            {
                teamValues.put("teamindex", Integer.valueOf(team.getTeamIndex()));
            }
            
            // insert returns -1 on failure, which becomes false; any other row id counts as
            // success.
            long rowID = db.insert(TB_NAME, null, teamValues);
            bRet = (rowID != -1);
            
            // Clearing only happens on the normal path; on an exception the map is simply dropped.
            teamValues.clear();
        }
        catch (Exception e)
        {
            Logger.beginError("eSpaceService").p(e).end();
        }
        
        return bRet;
    }
    
    /**
     * Emptied the team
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
            // Removes all teams in one statement; rows in personalrelation are not touched here.
            db.execSQL("delete from " + TB_NAME);
            bRet = true;
        }
        catch (Exception e)
        {
            Logger.beginError("eSpaceService").p(e).end();
        }
        
        return bRet;
    }
    
    /**
     * Delete a team
     * @param teamID team ID
     * @return true success, false fail
     */
    public boolean delRecord(String teamID)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if ((null == db) || (null == teamID))
        {
            return false;
        }
        boolean bRet = false;
        
        // The debug text is built only when debug logging is enabled for this tag.
        if (Log.isLoggable("eSpaceService", Log.DEBUG))
        {
            Logger.beginDebug("eSpaceService")
                    .p("delete from personalcontact where " + teamID).end();
        }
        
        try
        {
            // The team id is bound as a parameter, so only rows with exactly that id are deleted.
            String strSql = "delete from " + TB_NAME
                + " where teamid = ?";
            db.execSQL(strSql, new Object[]{teamID});
            bRet = true;
           
        }
        catch (Exception e)
        {
            Logger.beginError("eSpaceService").p(e).end();
        }
        
        return bRet;
    }
    
    /**
     * Modify the team
     * @param team team
     * @return true success, false fail
     */
    public boolean modifyTeam(PersonalTeam team)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        // The team id is required because it is the match key for the update.
        if ((null == team) || (null == team.getTeamId()) || (null == db))
        {
            return false;
        }
        boolean bRet = false;
        
        ContentValues teamValues = new ContentValues();
        if (null != team.getTeamId())
        {
            teamValues.put("teamid", team.getTeamId());
        }
        if (null != team.getTeamName())
        {
            teamValues.put("teamname", DbEncryptionHelper.encrypt(team.getTeamName()));
        }
        // The same -1 rule as in addRecord applies, so an unset index leaves the stored teamindex
        // unchanged.
        if (-1 != team.getTeamIndex())
        {
            teamValues.put("teamindex", Integer.valueOf(team.getTeamIndex()));
        }
        
        try
        {
            // Success here means update returned without throwing, whatever the number of rows it
            // matched.
            db.update(TB_NAME, teamValues, "teamid = ?",
                new String[]{team.getTeamId()});
            bRet = true;
        }
        catch (Exception e)
        {
            Logger.beginError("eSpaceService").p(e).end();
        }
        
        return bRet;

    }
    
    /**
     * Query team
     * @param sqlContact team query
     * @return true success, false fail
     */
    public boolean queryRecord(String sqlContact)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db)
        {
            return false;
        }
        
        StringBuilder sbSql = new StringBuilder(120);
        sbSql.append("select ").append('*');
        sbSql.append(" from ").append(TB_NAME);
        
        // An empty clause selects every team. A non-empty clause is appended raw with no bound
        // arguments, so it must carry literal values.
        if (!TextUtils.isEmpty(sqlContact))
        {
            sbSql.append(" where ").append(sqlContact);
        }
        
        String sql = sbSql.toString();
        
        List<PersonalTeam> teams = tools.rawQuery(db, sql, null);
        for (PersonalTeam team : teams)
        {
            // Results go into ContactLogic rather than back to the caller. The boolean only
            // reports whether the database was available.
            ContactLogic.getIns().addTeam(team);
        }
        
        return true;
}
    
    /**
     * Get Single
     * @return personalTeamsDAO
     */
    public static PersonalTeamDaoImpl getIns()
    {
        return ins;
    }
    
    static class LSQLTools extends SQLTools<PersonalTeam>
    {

        /**
         * Binds the helper to the table name passed in, which is personalteam for the shared
         * instance.
         */
        public LSQLTools(String tb)
        {
            super(tb);
        }

        /**
         * Gives the generic SQLTools base its row mapping by delegating to the static parse below.
         */
        @Override
        public final PersonalTeam parse(Cursor cursor)
        {
            return PersonalTeamDaoImpl.parse(cursor);
        }

    }
    
    static final LSQLTools tools = new LSQLTools(TB_NAME);
    
    /**
     * Reads columns by position, so it relies on select * returning teamid, teamname and teamindex
     * as the first three columns in that order.
     */
    static PersonalTeam parse(Cursor cursor)
    {
        PersonalTeam team = new PersonalTeam();
        
        team.setTeamId(cursor.getString(CLM_ID));
        // The stored name is passed to setTeamName as read from the cursor, together with the true
        // flag.
        team.setTeamName(cursor.getString(CLM_NAME),true);
        team.setTeamIndex(cursor.getInt(CLM_INDEX));

        return team;
    }
    
    /**
     * Column positions 0, 1 and 2 for the id, name and index columns used by parse.
     */
    private static final byte CLM_ID = 0;
    
    private static final byte CLM_NAME = CLM_ID + 1;
    
    private static final byte CLM_INDEX = CLM_NAME + 1;
    
    /**
     * Eagerly created single instance returned by getIns; the constructor is private.
     */
    private static PersonalTeamDaoImpl ins = new PersonalTeamDaoImpl();

}
