/*
 * Maps GroupFileRelation to the groupfilerelation table for BaseDao. It has three integer columns:
 * id is assigned by SQLite and read back, and the two link ids are written and read as they are.
 */
package com.huawei.groupzone.data;

import android.content.ContentValues;
import android.database.Cursor;

import com.huawei.dao.BaseDao;
import com.huawei.dao.ColumnsInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * Columns of the groupfilerelation table (the form dao/Xml2DbTools generates).
 */
public class GroupFileRelationColumns extends BaseDao<GroupFileRelation> implements ColumnsInterface
{
    @Override
    public String getTableName()
    {
        return "groupfilerelation";
    }

    @Override
    public Map<String, String> getTableMap()
    {
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", "integer primary key autoincrement");
        // No uniqueness constraint, so the same message and file pair can be stored more than
        // once.
        map.put("instantmessageid", "integer");
        map.put("groupfileid", "integer");
        return map;
    }

    @Override
    public Map<String, String> getTableUpdateMap()
    {
        return new HashMap<String, String>();
    }

    @Override
    protected ContentValues transToValues(GroupFileRelation r)
    {
        ContentValues v = new ContentValues();
        // id is not written, so each insert gets a fresh autoincrement key.
        v.put("instantmessageid", r.getInstantMessageId());
        v.put("groupfileid", r.getGroupFileId());
        return v;
    }

    @Override
    protected GroupFileRelation transToEntity(Cursor c)
    {
        // Both link ids go through the constructor and id is set afterwards; all three are read by
        // column name.
        GroupFileRelation r = new GroupFileRelation(c.getInt(c.getColumnIndex("instantmessageid")),
                c.getInt(c.getColumnIndex("groupfileid")));
        r.setId(c.getInt(c.getColumnIndex("id")));
        return r;
    }
}
