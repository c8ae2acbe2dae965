/*
 * Data access for topic comments on top of BaseDao. transToValues and transToEntity convert
 * between a TopicComment and a row, encrypting and decrypting the account and content columns. The
 * other methods select or change rows by send state, read state and show flag. The read state is
 * never part of transToValues: only addComment, updateCommentUnRead and markAllRead set it, so
 * ordinary updates keep it. Queries on fromid compare against the encrypted account, the same form
 * transToValues stores.
 */
package com.huawei.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.huawei.common.CommonVariables;
import com.huawei.dao.BaseDao;
import com.huawei.dao.DbEncryptionHelper;
import com.huawei.dao.DbVindicate;
import com.huawei.data.topic.Topic;
import com.huawei.data.topic.TopicComment;

import java.util.List;

/**
 * The topiccomment table: replies and favors of topics with their send state, read state and
 * whether they show among "my comments". Accounts and content are stored encrypted.
 * readstate: 0 a comment only listed with its topic, 1 a new (notified) comment not yet read,
 * 2 a notified comment already read; 1 and 2 make up "my comments".
 */
public class TopicCommentDao extends BaseDao<TopicComment>
{
    public static final String TABLE_NAME = "topiccomment";

    private static final String SHOWFLAG = "showflaginmycomments";

    /**
     * The readstate values are kept as text because they are passed as selection arguments or
     * appended to where clauses.
     */
    private static final String LISTED = "0";

    private static final String UNREAD = "1";

    private static final String READ = "2";

    public static boolean createTable(SQLiteDatabase db)
    {
        // commentid is unique, which lets addComment and the list insert skip comments already
        // stored; readstate and the show flag start at 0.
        return TopicDao.exec(db, "create table " + TABLE_NAME + " (id integer primary key autoincrement,"
                + "commentid varchar(128) unique,topicid varchar(128),fromid varchar(128),toid varchar(128),"
                + "content text,createtime long,type integer default 0,sendstate integer default 0,"
                + "readstate integer default 0," + SHOWFLAG + " integer default 0)");
    }

    /** Upgrade step: adds the "my comments" flag to tables made before it. */
    public static boolean addShowFlagComments(SQLiteDatabase db)
    {
        // On a table that already has the column, such as one made by createTable, this fails and
        // returns false, logged by TopicDao.exec.
        return TopicDao.exec(db, "alter table " + TABLE_NAME + " add " + SHOWFLAG + " integer default 0");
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
        // id and readstate are left out, so an update through these values never changes the row
        // id or the read state.
        v.put("commentid", c.getCommentId());
        v.put("topicid", c.getTopicId());
        v.put("fromid", DbEncryptionHelper.encrypt(c.getFromId()));
        v.put("toid", DbEncryptionHelper.encrypt(c.getToId()));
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
        c.setFromId(DbEncryptionHelper.unEncrypt(cur.getString(cur.getColumnIndex("fromid"))));
        c.setToId(DbEncryptionHelper.unEncrypt(cur.getString(cur.getColumnIndex("toid"))));
        c.setContent(DbEncryptionHelper.unEncrypt(cur.getString(cur.getColumnIndex("content"))));
        c.setTime(cur.getLong(cur.getColumnIndex("createtime")));
        c.setType(TopicComment.CommentType.get(cur.getInt(cur.getColumnIndex("type"))));
        int state = cur.getInt(cur.getColumnIndex("sendstate"));
        // Any sendstate other than the FAIL or SENDING codes is read as SUCCESS; e.g. an unknown 7
        // becomes SUCCESS.
        c.setSendState(state == Topic.SendState.FAIL.value() ? Topic.SendState.FAIL
                : state == Topic.SendState.SENDING.value() ? Topic.SendState.SENDING : Topic.SendState.SUCCESS);
        // readstate is not copied into the entity; a caller learns it only from which query
        // returned the comment.
        c.setShowFlag(TopicComment.ShowFlagInMyComments.get(cur.getInt(cur.getColumnIndex(SHOWFLAG))));
        return c;
    }

    private List<TopicComment> query(String selection, String[] args, String order, String limit)
    {
        return queryEntity(null, selection, args, null, null, order, limit);
    }

    private void updateByCommentId(String column, String value, String commentId, String extraWhere)
    {
        ContentValues v = new ContentValues();
        v.put(column, value);
        // extraWhere is appended as raw SQL after the comment id test, so it must be empty or
        // begin with " and ".
        updateEntity(v, "commentid = ?" + extraWhere, new String[] {commentId});
    }

    /** The account's comments that have not reached the server, oldest first. */
    public List<TopicComment> querySendFail(String account)
    {
        // The test is inequality with SUCCESS, so both failed comments and comments still sending
        // are returned.
        return query("fromid = ? and sendstate <> ?",
                new String[] {DbEncryptionHelper.encrypt(account), String.valueOf(Topic.SendState.SUCCESS.value())},
                "createtime asc", null);
    }

    /** Stores the comment: updates its row, or inserts it and keeps the new row id. */
    public void updateComment(TopicComment c)
    {
        // A positive id means the comment came from the table or was inserted into it; that row
        // then gets every column of transToValues rewritten.
        if (c.getId() > 0)
        {
            updateEntity(transToValues(c), "id = ?", new String[] {String.valueOf(c.getId())});
        }
        else
        {
            c.setId((int) insertEntity(c));
        }
    }

    /** Inserts a new comment, unread unless it is the user's own; -1 if its comment id is stored already. */
    public long addComment(TopicComment c)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db == null)
        {
            return -1L;
        }
        ContentValues v = transToValues(c);
        // The user's own comments start at 0, so they never show as new; comments from others
        // start at 1 and count as unread.
        v.put("readstate", CommonVariables.getIns().isSelf(c.getFromId()) ? LISTED : UNREAD);
        // CONFLICT_IGNORE returns -1 for a duplicate commentid and leaves the stored row as it
        // was, so a repeated push keeps the comment's read state.
        long id = db.insertWithOnConflict(TABLE_NAME, null, v, SQLiteDatabase.CONFLICT_IGNORE);
        // The entity's id changes only after a real insert; on -1 it keeps its old value.
        if (id > 0)
        {
            c.setId((int) id);
        }
        return id;
    }

    /** Stores the comments a topic's list brought, skipping those stored already. */
    public void addCommentList(List<TopicComment> comments)
    {
        insertOrIngoreEntitiesWithTrn(comments);
    }

    /** Deletes the row with the local id, and any row with the comment id. */
    public void delCommentRecordByID(int id, String commentId)
    {
        // With no comment id only the local row is removed; otherwise any row that matches either
        // the id or the comment id is removed, which also catches a copy stored under another
        // local id.
        if (TextUtils.isEmpty(commentId))
        {
            deleteEntity("id = ?", new String[] {String.valueOf(id)});
        }
        else
        {
            deleteEntity("id = ? or commentid = ?", new String[] {String.valueOf(id), commentId});
        }
    }

    public TopicComment getFavorByAccount(String account, String topicId)
    {
        // limit "1" returns at most one favor of the account on the topic; when there is none, the
        // method returns null.
        List<TopicComment> list = query("type = ? and fromid = ? and topicid = ?",
                new String[] {String.valueOf(TopicComment.CommentType.FAVOR.value()),
                        DbEncryptionHelper.encrypt(account), topicId}, null, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Deletes the topic's sent comments; with keepMyComments those among "my comments" stay, so
     * they can be flagged deleted. Returns the number deleted.
     */
    public int delCommentByTopicID(String topicId, boolean keepMyComments)
    {
        // Only sent comments are deleted, so failed or sending ones remain for querySendFail; the
        // state code is a constant and is written straight into the SQL.
        String where = "topicid = ? and sendstate = " + Topic.SendState.SUCCESS.value();
        // keepMyComments adds readstate = 0, so the unread (1) and read (2) rows stay for
        // updateShowFlagToDeleted.
        return deleteEntity(keepMyComments ? where + " and readstate = ?" : where,
                keepMyComments ? new String[] {topicId, LISTED} : new String[] {topicId});
    }

    public void updateShowFlagToDeleted(String commentId)
    {
        updateShowFlag(commentId, TopicComment.ShowFlagInMyComments.DELETED);
    }

    public void updateShowFlag(String commentId, TopicComment.ShowFlagInMyComments flag)
    {
        updateByCommentId(SHOWFLAG, String.valueOf(flag.value()), commentId, "");
    }

    /** Makes a comment stored with its topic's list a new one of "my comments". */
    public void updateCommentUnRead(String commentId)
    {
        // Only a row still at 0 moves to 1; a comment that is already unread or read keeps its
        // state, so a repeated notification does not make it new again.
        updateByCommentId("readstate", UNREAD, commentId, " and readstate = " + LISTED);
    }

    public void markAllRead()
    {
        ContentValues v = new ContentValues();
        v.put("readstate", READ);
        // One update moves every unread row to read; rows at 0 stay out of "my comments".
        updateEntity(v, "readstate = ?", new String[] {UNREAD});
    }

    public int queryUnReadCount()
    {
        // Counts the same rows that queryUnRead returns.
        return getCounts("select count(*) from " + TABLE_NAME + " where readstate = ?", new String[] {UNREAD});
    }

    public List<TopicComment> queryUnRead()
    {
        return query("readstate = ?", new String[] {UNREAD}, "createtime desc", null);
    }

    /** Read comments of "my comments" not hidden from it, newest first, amount of them from start on. */
    public List<TopicComment> queryLatestReadComment(int start, int amount)
    {
        // SQLite reads "start,amount" as offset then count: start 20 with amount 10 gives "20,10",
        // which is rows 21 to 30 of the newest-first list.
        return query("readstate = ? and " + SHOWFLAG + " <> ?",
                new String[] {READ, String.valueOf(TopicComment.ShowFlagInMyComments.NOTSHOW.value())},
                "createtime desc", start + "," + amount);
    }
}
