/*
 * Describes the groupfile table for BaseDao and converts GroupFile objects to and from its rows.
 * COLUMNS pairs each column name with its SQL type and feeds getTableMap. transToValues writes
 * every column except id, and transToEntity reads every column by name, id included. The names
 * used in both converters must match the names in COLUMNS.
 */
package com.huawei.groupzone.data;

import android.content.ContentValues;
import android.database.Cursor;

import com.huawei.dao.BaseDao;
import com.huawei.dao.ColumnsInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * Columns of the groupfile table (the form dao/Xml2DbTools generates).
 */
public class GroupFileColumns extends BaseDao<GroupFile> implements ColumnsInterface
{
    /**
     * Each entry is a name followed by an SQL type; isdeleted and isdownloaded default to 0 only
     * when an insert leaves them out, which transToValues never does.
     */
    private static final String[][] COLUMNS = {
        {"id", "integer primary key autoincrement"}, {"groupid", "varchar(128)"}, {"fileuid", "varchar(128)"},
        {"filename", "varchar(256)"}, {"filesize", "integer"}, {"filetype", "integer"}, {"storepath", "varchar(512)"},
        {"owneraccount", "varchar(128)"}, {"ownername", "varchar(256)"}, {"uploadtime", "long"},
        {"downloadtime", "long"}, {"status", "integer"}, {"accesscode", "varchar(128)"}, {"fileurl", "varchar(512)"},
        {"isdeleted", "integer default 0"}, {"isdownloaded", "integer default 0"}};

    @Override
    public String getTableName()
    {
        return "groupfile";
    }

    @Override
    public Map<String, String> getTableMap()
    {
        Map<String, String> map = new HashMap<String, String>();
        for (String[] c : COLUMNS)
        {
            map.put(c[0], c[1]);
        }
        return map;
    }

    @Override
    public Map<String, String> getTableUpdateMap()
    {
        // An empty map, so the table has no update columns.
        return new HashMap<String, String>();
    }

    @Override
    protected ContentValues transToValues(GroupFile f)
    {
        // id is not written; on insert SQLite assigns it as the autoincrement key.
        ContentValues v = new ContentValues();
        v.put("groupid", f.getGroupId());
        v.put("fileuid", f.getFileUID());
        v.put("filename", f.getFileName());
        v.put("filesize", f.getFileSize());
        v.put("filetype", f.getFileType());
        v.put("storepath", f.getStorePath());
        v.put("owneraccount", f.getOwnerAccount());
        v.put("ownername", f.getOwnerName());
        v.put("uploadtime", f.getUploadTime());
        v.put("downloadtime", f.getDownloadTime());
        v.put("status", f.getStatus());
        v.put("accesscode", f.getAccessCode());
        v.put("fileurl", f.getFileUrl());
        v.put("isdeleted", f.getIsDeleted());
        v.put("isdownloaded", f.getIsDownloaded());
        return v;
    }

    @Override
    protected GroupFile transToEntity(Cursor c)
    {
        // getColumnIndex gives -1 for a column the cursor lacks, so the query must return every
        // listed column for these reads to work.
        GroupFile f = new GroupFile(c.getString(c.getColumnIndex("groupid")));
        // id comes from the row, so records read here carry their table key, unlike newly built
        // ones, which keep 0.
        f.setId(c.getInt(c.getColumnIndex("id")));
        f.setFileUID(c.getString(c.getColumnIndex("fileuid")));
        f.setFileName(c.getString(c.getColumnIndex("filename")));
        f.setFileSize(c.getInt(c.getColumnIndex("filesize")));
        f.setFileType(c.getInt(c.getColumnIndex("filetype")));
        f.setStorePath(c.getString(c.getColumnIndex("storepath")));
        f.setOwnerAccount(c.getString(c.getColumnIndex("owneraccount")));
        f.setOwnerName(c.getString(c.getColumnIndex("ownername")));
        f.setUploadTime(c.getLong(c.getColumnIndex("uploadtime")));
        f.setDownloadTime(c.getLong(c.getColumnIndex("downloadtime")));
        // status is restored as stored, for example 202 for a downloaded file.
        f.setStatus(c.getInt(c.getColumnIndex("status")));
        f.setAccessCode(c.getString(c.getColumnIndex("accesscode")));
        f.setFileUrl(c.getString(c.getColumnIndex("fileurl")));
        f.setIsDeleted(c.getInt(c.getColumnIndex("isdeleted")));
        f.setIsDownloaded(c.getInt(c.getColumnIndex("isdownloaded")));
        return f;
    }
}
