/*
 * Reads and writes rows of the personalteam table (team id, name and display index) through one
 * shared instance, in the same way as the relation DAO. The caller supplies the database and a
 * condition that is appended after a fixed prefix. The methods return false on null arguments and
 * log exceptions rather than throw them. Team names go through DbEncryption.encrypt before they
 * are stored and through DbEncryption.unEncrypt when read, so the stored column holds the
 * encrypted form and callers of this class see the plain name.
 */
package com.huawei.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.huawei.data.PersonalTeam;
import com.huawei.ecs.mtk.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * db层PERSONALTEAM表操作类
 *
 */
public class PersonalTeamDaoImpl
{	
	/**
	 * team id
	 */
	private static final byte CLM_ID = 0;
	
	/**
	 * team name
	 */
	private static final byte CLM_NAME = 1;
	
	/**
	 * team index
	 */
	private static final byte CLM_INDEX = 2;
	
	/**
	 * Created at class load; with the private constructor, getIns always returns this one
	 * instance, which holds no per-call state.
	 */
	private static PersonalTeamDaoImpl ins = new PersonalTeamDaoImpl();
	
	private PersonalTeamDaoImpl()
	{
		
	}

	public static PersonalTeamDaoImpl getIns()
	{
		return ins;
	}
	
	/**
	 * 添加联系人组
	 * @param team 联系人组实体对象
	 * @param sql
	 * @return true成功？false失败
	 */
	public boolean addRecord(PersonalTeam team, SQLiteDatabase sql)
	{
		ContentValues cv;
		boolean bRet = false;
		
		if (null == team || null == sql)
		{
			return bRet;
		}

		// The ContentValues are built inside the try, so an exception from DbEncryption.encrypt is
		// caught and logged here as well, and the method returns false.
		try
		{
			cv = new ContentValues();
			
			if (null != team.getTeamId())
			{
				cv.put("teamid", team.getTeamId());
			}
			
			if (null != team.getTeamName())
			{
				cv.put("teamname", DbEncryption.encrypt(team.getTeamName()));
			}
			
			// An index of -1 marks it as unset. A team whose index is -1 leaves teamindex out of
			// the insert, while any other value, including 0, is written.
			if (-1 != team.getTeamIndex())
			{
				cv.put("teamindex", team.getTeamIndex());
			}
			
			sql.insert("personalteam", null, cv);
			bRet = true;
			cv.clear();
			cv = null;
		}
		catch(Exception exp)
		{
			Logger.beginError("eSpaceService").p(exp).end();
		}
		
		return bRet;
	}
	
	/**
	 * 删除联系人组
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
		
		if (Log.isLoggable("eSpaceService", Log.DEBUG))
		{
			Logger.beginDebug("eSpaceService").p(new StringBuilder("delete from personalteam where ").append(where).toString()).end();
		}
		
		try
		{
			// For example, where "teamid='7'" executes "delete from personalteam where
			// teamid='7'".
			sql.execSQL(new StringBuilder("delete from personalteam where ").append(where).toString());
			bRet = true;
		}
		catch(Exception exp)
		{
			Logger.beginError("eSpaceService").p(exp).end();
		}
		
		return bRet;
	}
	
	/**
	 * 修改联系人组
	 * @param where sql语句后面的跟的条件
	 * @param team 联系人组实体对象
	 * @param sql
	 * @return true成功？false失败
	 */
	public boolean modifyRecord(String where, PersonalTeam team, SQLiteDatabase sql)
	{
		boolean bRet = false;
		ContentValues cv;
		
		if (null == where || null == team || null == sql)
		{
			return bRet;
		}

		cv = new ContentValues();
		
		if (null != team.getTeamId())
		{
			cv.put("teamid", team.getTeamId());
		}
		
		// Here encrypt runs before the try, so an exception from it propagates to the caller
		// instead of turning into a false result.
		if (null != team.getTeamName())
		{
			cv.put("teamname", DbEncryption.encrypt(team.getTeamName()));
		}
		
		// The same -1 rule applies as in addRecord: an index of -1 leaves the stored teamindex of
		// the matched rows unchanged.
		if (-1 != team.getTeamIndex())
		{
			cv.put("teamindex", team.getTeamIndex());
		}
		
		try
		{
			sql.update("personalteam", cv, where, null);
			bRet = true;
		}
		catch(Exception exp)
		{
			Logger.beginError("eSpaceService").p(exp).end();
		}

		return bRet;
	}
	
	/**
	 * 查询联系人组
	 * @param where sql语句后面的跟的条件
	 * @param sql
	 * @param list 用以保存查询结果的数据列表
	 * @return 参数有效时返回true（查询出错时也返回true），参数为空时返回false
	 */
	public boolean queryRecord(String where, SQLiteDatabase sql, List<PersonalTeam> list) throws Exception
	{
		boolean bRet = false;
		Cursor cursor = null;
		
		if (null == where || null == sql)
		{
			return bRet;
		}
		
		try
		{	
			// The reads below depend on table column order: id at 0, name at 1, index at 2, as the
			// CLM_ constants give.
			cursor = sql.rawQuery(new StringBuilder("select * from personalteam where ").append(where).toString(), null);
			bRet = true;
			
			if (null != cursor && cursor.moveToFirst())
			{
				PersonalTeam resultData;
				
				if (null == list)
				{
					list = new ArrayList<PersonalTeam>(cursor.getCount());
				}
				
				do
				{
					resultData = new PersonalTeam();
					resultData.setTeamId(cursor.getString(CLM_ID));
					// The stored name is decrypted before it reaches the entity, which reverses
					// the encryption applied in addRecord and modifyRecord.
					resultData.setTeamName(DbEncryption.unEncrypt(cursor.getString(CLM_NAME)));
					resultData.setTeamIndex(cursor.getInt(CLM_INDEX));
					list.add(resultData);	
				}while(cursor.moveToNext());
			}
		}
		catch(Exception exp)
		{
			// The error is logged, but bRet is set to true, as the method comment describes.
			Logger.beginError("eSpaceService").p(exp).end();
			bRet = true;
		}
		finally
		{
			if (null != cursor)
			{
				cursor.close();
				
				cursor = null;
			}
		}
		
		return bRet;
	}
}
