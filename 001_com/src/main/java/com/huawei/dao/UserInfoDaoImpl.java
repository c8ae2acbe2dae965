/*
 * Reads the encryptguarder column of the userinfo table from the database held by DbVindicate,
 * through one shared instance.
 */
package com.huawei.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.ecs.mtk.log.Logger;

public class UserInfoDaoImpl
{
	private static UserInfoDaoImpl ins = new UserInfoDaoImpl();
	
	public static UserInfoDaoImpl getIns()
	{
		return ins;
	}
	
	public String queryGuarder()
	{
		Cursor cursor = null;
		String encryptguard = null;
		String sql = null;
		SQLiteDatabase db = DbVindicate.getIns().getDb();
		if (null == db)
		{
			return null;
		}
		sql = "select encryptguarder from userinfo";
		try
		{
			cursor=db.rawQuery(sql, null);
			
			if (cursor != null && cursor.moveToFirst())
			{
				// Each row overwrites the previous value, so with several rows the last one wins.
				// No rows, a null database or an exception all give null.
				do{
					encryptguard = cursor.getString(cursor.getColumnIndex("encryptguarder"));
				}while(cursor.moveToNext());
			}
		}
		catch(Exception exp)
		{
			Logger.beginError("eSpaceService").p(exp).end();
		}
		finally
		{
			if(null != cursor)
			{
				cursor.close();
				cursor = null;
			}
		}
		
		return encryptguard;
	}
}
