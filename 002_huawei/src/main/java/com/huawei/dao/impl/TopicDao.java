/*
 * Static DDL helpers for the topic table; TopicCommentDao also runs its statements through exec,
 * so both tables report failures the same way.
 */
package com.huawei.dao.impl;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.ecs.mtk.log.Logger;

/**
 * The topic table: topics of the work circle as the DB upgrade (DbVindicate) creates and extends it.
 */
public final class TopicDao
{
    public static final String TABLE_NAME = "topic";

    private TopicDao()
    {
    }

    /** Runs one DDL statement; false (logged) when it fails. */
    static boolean exec(SQLiteDatabase db, String sql)
    {
        // A failed statement becomes false for the upgrade code instead of an exception; runtime
        // errors other than SQLException still propagate.
        try
        {
            db.execSQL(sql);
            return true;
        }
        catch (SQLException e)
        {
            Logger.error("eSpaceService", e.toString());
            return false;
        }
    }

    public static boolean createTable(SQLiteDatabase db)
    {
        return exec(db, "create table " + TABLE_NAME + " (id integer primary key autoincrement,"
                + "topicid varchar(128),ownerid varchar(128),content text,umlist text,createtime long,"
                + "updatetime long,sendstate integer default 0,topicvalidflag integer default 0,"
                + "contentType integer default 0,newContent varchar(256))");
    }

    /** Upgrade step: adds updatetime to tables made before it. */
    public static boolean addUpdateTime(SQLiteDatabase db)
    {
        // createTable already includes updatetime, so on a table it made this fails as a duplicate
        // column and returns false.
        return exec(db, "alter table " + TABLE_NAME + " add updatetime long");
    }
}
