package com.huawei.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.common.CommonVariables;
import com.huawei.dao.BaseDao;
import com.huawei.dao.DbEncryptionHelper;
import com.huawei.data.topic.Topic;
import com.huawei.data.topic.TopicComment;
import com.huawei.ecs.mtk.log.Logger;

import java.util.List;

/**
 * The topiccomment table: replies and favors of topics, with their send state, read state (1
 * unread) and whether they show among "my comments". Content is stored encrypted.
 */
public class TopicCommentDao extends BaseDao<TopicComment>
{
    public static final String TABLE_NAME = "topiccomment";

    private static final String SHOWFLAG = "showflaginmycomments";

    public static boolean createTable(SQLiteDatabase db)
    {
        try
        {
            db.execSQL("create table " + TABLE_NAME + " (id integer primary key autoincrement,"
                    + "commentid varchar(128) unique,topicid varchar(128),fromid varchar(128),toid varchar(128),"
                    + "content text,createtime long,type integer default 0,sendstate integer default 0,"
                    + "readstate integer default 0," + SHOWFLAG + " integer default 0)");
            return true;
        }
        catch (SQLException e)
        {
            Logger.error("eSpaceService", e.toString());
            return false;
        }
    }

    /** Upgrade step: adds the "my comments" flag to tables made before it. */
    public static boolean addShowFlagComments(SQLiteDatabase db)
    {
        try
        {
            db.execSQL("alter table " + TABLE_NAME + " add " + SHOWFLAG + " integer default 0");
            return true;
        }
        catch (SQLException e)
        {
            Logger.error("eSpaceService", e.toString());
            return false;
        }
    }

    @Override
    public String getTableName()
    {
        return TABLE_NAME;
    }

    @Override
    protected ContentValues transToValues(TopicComment c)
    {
        ContentValues v = new ContentValues();
        v.put("commentid", c.getCommentId());
        v.put("topicid", c.getTopicId());
        v.put("fromid", c.getFromId());
        v.put("toid", c.getToId());
        v.put("content", DbEncryptionHelper.encrypt(c.getContent()));
        v.put("createtime", c.getTime());
        v.put("type", c.getType().value());
        v.put("sendstate", c.getSendState().value());
        v.put(SHOWFLAG, c.getShowFlag().value());
        return v;
    }

    @Override
    protected TopicComment transToEntity(Cursor cur)
    {
        TopicComment c = new TopicComment();
        c.setId(cur.getInt(cur.getColumnIndex("id")));
        c.setCommentId(cur.getString(cur.getColumnIndex("commentid")));
        c.setTopicId(cur.getString(cur.getColumnIndex("topicid")));
        c.setFromId(cur.getString(cur.getColumnIndex("fromid")));
        c.setToId(cur.getString(cur.getColumnIndex("toid")));
        c.setContent(DbEncryptionHelper.unEncrypt(cur.getString(cur.getColumnIndex("content"))));
        c.setTime(cur.getLong(cur.getColumnIndex("createtime")));
        c.setType(TopicComment.CommentType.get(cur.getInt(cur.getColumnIndex("type"))));
        int state = cur.getInt(cur.getColumnIndex("sendstate"));
        c.setSendState(state == -1 ? Topic.SendState.FAIL : state == 2 ? Topic.SendState.SENDING
                : Topic.SendState.SUCCESS);
        c.setShowFlag(TopicComment.ShowFlagInMyComments.get(cur.getInt(cur.getColumnIndex(SHOWFLAG))));
        return c;
    }

    private List<TopicComment> query(String selection, String[] args, String limit)
    {
        return queryEntity(null, selection, args, null, null, "createtime desc", limit);
    }

    /** The account's comments that have not reached the server. */
    public List<TopicComment> querySendFail(String account)
    {
        return query("fromid = ? and sendstate <> 0", new String[] {account}, null);
    }

    /** Stores the comment: updates its row, or inserts it and keeps the row id. */
    public void updateComment(TopicComment c)
    {
        if (c.getId() > 0)
        {
            updateEntity(transToValues(c), "id = ?", new String[] {String.valueOf(c.getId())});
        }
        else
        {
            c.setId((int) insertEntity(c));
        }
    }

    /** Inserts a comment; one from another user is unread. -1 if its comment id is stored already. */
    public long addComment(TopicComment c)
    {
        ContentValues v = transToValues(c);
        v.put("readstate", CommonVariables.getIns().isSelf(c.getFromId()) ? 0 : 1);
        SQLiteDatabase db = com.huawei.dao.DbVindicate.getIns().getDb();
        long id = db == null ? -1 : db.insertWithOnConflict(TABLE_NAME, null, v, SQLiteDatabase.CONFLICT_IGNORE);
        if (id > 0)
        {
            c.setId((int) id);
        }
        return id;
    }

    /** Stores the comments a topic's list brought, skipping those already stored. */
    public void addCommentList(List<TopicComment> comments)
    {
        insertOrIngoreEntitiesWithTrn(comments);
    }

    public void delCommentRecordByID(int id, String commentId)
    {
        deleteEntity("id = ? or commentid = ?", new String[] {String.valueOf(id), String.valueOf(commentId)});
    }

    public TopicComment getFavorByAccount(String account, String topicId)
    {
        List<TopicComment> list = query("type = ? and fromid = ? and topicid = ?",
                new String[] {String.valueOf(TopicComment.CommentType.FAVOR.value()), account, topicId}, "1");
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /**
     * Deletes a topic's sent comments; with keepMine those listed among "my comments" stay, so
     * they can be flagged deleted.
     */
    public int delCommentByTopicID(String topicId, boolean keepMine)
    {
        String where = "topicid = ? and sendstate = 0";
        if (keepMine)
        {
            where += " and " + SHOWFLAG + " <> " + TopicComment.ShowFlagInMyComments.SHOW.value();
        }
        return deleteEntity(where, new String[] {topicId});
    }

    public void updateShowFlagToDeleted(String commentId)
    {
        updateShowFlag(commentId, TopicComment.ShowFlagInMyComments.DELETED);
    }

    public void updateShowFlag(String commentId, TopicComment.ShowFlagInMyComments flag)
    {
        execSql("update " + TABLE_NAME + " set " + SHOWFLAG + " = ? where commentid = ?",
                new String[] {String.valueOf(flag.value()), commentId});
    }

    public void updateCommentUnRead(String commentId)
    {
        execSql("update " + TABLE_NAME + " set readstate = 1 where commentid = ?", new String[] {commentId});
    }

    public void markAllRead()
    {
        execSql("update " + TABLE_NAME + " set readstate = 0 where readstate = ?", new String[] {"1"});
    }

    public int queryUnReadCount()
    {
        return getCounts("select count(*) from " + TABLE_NAME + " where readstate = ?", new String[] {"1"});
    }

    public List<TopicComment> queryUnRead()
    {
        return query("readstate = ?", new String[] {"1"}, null);
    }

    /** Read comments listed among "my comments", newest first, from start on. */
    public List<TopicComment> queryLatestReadComment(int start, int amount)
    {
        return query("readstate = 0 and " + SHOWFLAG + " <> ?",
                new String[] {String.valueOf(TopicComment.ShowFlagInMyComments.NOTSHOW.value())}, start + "," + amount);
    }
}
