/*
 * Reads and writes rows of the personalrelation SQLite table, which pairs a team id with a contact
 * id, through one shared instance. Each method works on an open SQLiteDatabase supplied by the
 * caller. Each returns false at once when an argument is null, and otherwise reports failure by
 * logging the exception instead of throwing it. Delete, update and query take the caller's
 * condition text without the word "where", and delete and query append it after a fixed SQL
 * prefix.
 */
package com.huawei.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.huawei.data.PersonalRelation;
import com.huawei.ecs.mtk.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * db层PERSONALRELATION表操作类
 *
 */
public class PersonalRelationDaoImpl
{	
	/**
	 * teamId
	 */
	private static final byte CLM_TEAM_ID = 0;
	
	/**
	 *  contactId
	 */

	private static final byte CLM_CONTACT_ID = 1;
	
	/**
	 * Created when the class loads. Because the constructor is private, getIns hands every caller
	 * this same instance, and the instance keeps no state between calls.
	 */
	private static PersonalRelationDaoImpl ins = new PersonalRelationDaoImpl();
	
	private PersonalRelationDaoImpl()
	{}

	public static PersonalRelationDaoImpl getIns()
	{
		return ins;
	}
	
	/**
	 * 添加联系人组关系
	 * @param personalRelation 联系人组关系实体对象
	 * @param sql
	 * @return true成功？false失败
	 */
	public boolean addRecord(PersonalRelation personalRelation, SQLiteDatabase sql)
	{
		boolean bRet = false;
		ContentValues cv;
		
		// A null entity or database returns false without touching the table.
		if (null == personalRelation || null == sql)
		{
			return bRet;
		}
		
		cv = new ContentValues();
		
		// Null fields are left out of the ContentValues, so the insert does not name those columns
		// at all.
		if (null != personalRelation.getTeamId())
		{
			cv.put("teamid", personalRelation.getTeamId());
		}
		
		if (null != personalRelation.getContactId())
		{
			cv.put("contactid", personalRelation.getContactId());
		}
		
		try
		{
			// Success here means only that insert returned without throwing; the row id it returns
			// is not read.
			sql.insert("personalrelation", null, cv);
			bRet = true;
		}
		catch(Exception exp)
		{
			Logger.beginError("eSpaceService").p(exp).end();
		}
		
		cv.clear();
		cv = null;
		
		return bRet;
	}
	
	/**
	 * 删除联系人组关系
	 * @param where sql语句后面的跟的条件
	 * @param sql
	 * @return true成功？false失败
	 */
	public boolean delRecord(String where, SQLiteDatabase sql)
	{
		boolean bRet = false;
		
		if (null == where || null == sql)
		{
			return bRet;
		}
		
		// The statement text is built for the log only when debug logging is enabled for the
		// "eSpaceService" tag, so the extra string work is skipped otherwise.
		if (Log.isLoggable("eSpaceService", Log.DEBUG))
		{
			Logger.beginDebug("eSpaceService").p(new StringBuilder("delete from personalrelation where ").append(where).toString()).end();
		}
		
		try
		{
			// For example, where "teamid='3'" runs "delete from personalrelation where
			// teamid='3'".
			sql.execSQL(new StringBuilder("delete from personalrelation where ").append(where).toString());
			bRet = true;
		}
		catch(Exception exp)
		{
			Logger.beginError("eSpaceService").p(exp).end();
		}
		
		return bRet;
	}
	
	/**
	 * 修改联系人组关系
	 * @param personalRelation 组关系实体对象
	 * @param sql
	 * @param where sql语句后面的跟的条件
	 * @return true成功？false失败
	 */
	public boolean modifyRecord(PersonalRelation personalRelation, SQLiteDatabase sql, String where)
	{
		boolean bRet = false;
		ContentValues cv;
		
		if (null == personalRelation || null == sql || null == where)
		{
			return bRet;
		}
		
		cv = new ContentValues();
		
		if (null != personalRelation.getTeamId())
		{
			cv.put("teamid", personalRelation.getTeamId());
		}
		
		if (null != personalRelation.getContactId())
		{
			cv.put("contactid", personalRelation.getContactId());
		}
		
		try
		{
			// The condition goes in as the whereClause with no bind arguments, so any values must
			// be written inline in it. Only the non-null fields of personalRelation are changed in
			// the matched rows.
			sql.update("personalrelation", cv, where, null);
			bRet = true;
		}
		catch(Exception exp)
		{
			Logger.beginError("eSpaceService").p(exp).end();
		}
		
		cv.clear();
		cv = null;
		
		return bRet;
	}
	
	/**
	 * 查询联系人组关系
	 * @param where sql语句后面的跟的条件
	 * @param sql
	 * @param list 用以保存查询结果的数据列表
	 * @return 参数有效时返回true（查询出错时也返回true），参数为空时返回false
	 */
	public boolean queryRecord(String where, SQLiteDatabase sql, List<PersonalRelation> list) throws Exception
	{
		Cursor cursor = null;		
		boolean bRet = false;
		
		if (null == where || null == sql)
		{
			return bRet;
		}
		
		try
		{
			// select * returns columns in table order. The reads below assume teamid is column 0
			// and contactid is column 1, as CLM_TEAM_ID and CLM_CONTACT_ID say.
			cursor = sql.rawQuery(new StringBuilder("select * from personalrelation where ").append(where).toString(), null);
			bRet = true;
			
			// moveToFirst is false for an empty result, so no matching rows leaves the list
			// untouched and the method still returns true.
			if (cursor != null && cursor.moveToFirst())
			{
				PersonalRelation resultData;
				
				if (null == list)
				{
					list = new ArrayList<PersonalRelation>(cursor.getCount());
				}
				
				do{
					
					resultData = new PersonalRelation();					
					resultData.setTeamId(cursor.getString(CLM_TEAM_ID));
					resultData.setContactId(cursor.getString(CLM_CONTACT_ID));					
					list.add(resultData);	
					
				}while(cursor.moveToNext());
			}
		}
		catch(Exception exp)
		{
			exp.printStackTrace();
			bRet = true;
		}
		finally
		{
			if(null != cursor)
			{
				// Closing in finally releases the cursor whether the row loop finished or threw.
				cursor.close();
				
				cursor = null;
			}
		}
		
		return bRet;
	}
}
