/*
 * Maps Draft objects to rows of the draft table and back for BaseDao: the account goes into the
 * unique key column, the content passes through DbEncryptionHelper on the way in and out, and the
 * time is stored as it is.
 */
package com.huawei.draft.data;

import android.content.ContentValues;
import android.database.Cursor;

import com.huawei.dao.BaseDao;
import com.huawei.dao.ColumnsInterface;
import com.huawei.dao.DbEncryptionHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Columns of the draft table (the form dao/Xml2DbTools generates); content is stored encrypted.
 */
public class DraftColumns extends BaseDao<Draft> implements ColumnsInterface
{
    @Override
    public String getTableName()
    {
        return "draft";
    }

    @Override
    public Map<String, String> getTableMap()
    {
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", "integer primary key autoincrement");
        // unique keeps at most one draft row per chat key.
        map.put("key", "varchar(256) unique");
        map.put("content", "text");
        map.put("time", "long");
        return map;
    }

    @Override
    public Map<String, String> getTableUpdateMap()
    {
        // An empty map, so the table has no update columns.
        return new HashMap<String, String>();
    }

    protected static String encrypt(String src)
    {
        return DbEncryptionHelper.encrypt(src);
    }

    protected static String unEncrypt(String src)
    {
        return DbEncryptionHelper.unEncrypt(src);
    }

    @Override
    protected ContentValues transToValues(Draft d)
    {
        ContentValues v = new ContentValues();
        v.put("key", d.getAccount());
        // Content is encrypted before it is stored; transToEntity must undo this with unEncrypt on
        // the same column.
        v.put("content", encrypt(d.getContent()));
        v.put("time", d.getTime());
        return v;
    }

    @Override
    protected Draft transToEntity(Cursor c)
    {
        // Columns are read by name, so their order in the query does not matter; the constructor's
        // timestamp is then replaced by the stored time.
        Draft d = new Draft(c.getString(c.getColumnIndex("key")));
        d.setContent(unEncrypt(c.getString(c.getColumnIndex("content"))));
        d.setTime(c.getLong(c.getColumnIndex("time")));
        return d;
    }
}
