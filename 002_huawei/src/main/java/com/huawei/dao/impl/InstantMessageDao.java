/*
 * Stores and reads chat-history rows in the imchathistory SQLite table through static methods that
 * each fetch the shared database from DbVindicate.getIns().getDb() and quietly return null, 0 or
 * nothing when it is unavailable. Callers pass plain peer and account ids, which are run through
 * DbEncryptionHelper.encrypt before being matched against toid or fromid. Most filters append
 * getTypeCondition, which narrows rows by msgType 1 versus 2 or 3 and leaves out type 99 rows, the
 * type that deleteDraft(String) removes. Reads turn cursor rows into InstantMessage objects
 * through InstantMessageDaoHelper, and batch writes run inside one transaction. Failures are
 * logged and swallowed rather than thrown.
 */
package com.huawei.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.huawei.contacts.ContactLogic;
import com.huawei.dao.DbEncryptionHelper;
import com.huawei.dao.DbVindicate;
import com.huawei.data.entity.InstantMessage;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.svn.sdk.sqlite.CursorWindowAllocationException;
import com.huawei.utils.ObjectUtil;
import com.huawei.utils.sql.SQLTools;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static members; the private constructor below keeps it from being instantiated.
 */
public final class InstantMessageDao {

    /**
     * Row primary key. insertMessageToDao writes the value returned by insert back with setId, and
     * getImById, updateContent and deleteInstantMessage select rows by it.
     */
    public static final String ID = "id";
    
    public static final String NICKNAME = "nickname";
    public static final String TOID = "toid";
    public static final String FROMID = "fromid";
    public static final String TIME = "utctime";
    public static final String CONTENT = "content";
    public static final String TYPE = "type";
    public static final String STATUS = "status";
    public static final String CONTEXTID = "contextid";
    public static final String MSGTYPE = "msgtype";
    /**
     * Message id column. getMessageCondition compares it against an unquoted value, while
     * getLastMessage and deleteMessageInScope compare it as text.
     */
    public static final String MESSAGEID = "messageid";
    public static final String SUBMSGINDEX = "submsgindex";
    public static final String SUBMSGTOTAL = "submsgtotal";
    public static final String MEDIATYPE = "mediatype";
    public static final String HISTORYFLAG = "historyflag";
    public static final String MSGEX = "msgex";
    public static final String SENDERTYPE = "sendertype";
    public static final String APPID = "appid"; //消息关联的应用ID
    public static final String APPNAME = "appname";//消息关联的应用名称，便于查询关联应用的消息
    private static final int SHOW_MAXNUMBER = 1050;
    /**
     * Upper bound on the number of ids bound into a single DELETE issued by
     * deleteLocalByMessageid.
     */
    private static final int DEL_NUM = 50;
    //是否支持历史消息合并标识
    public static final int HISTORY_MERGER_FLAG = 1;
    
    
    /**
     * Package-private so the SQLTools instance below and other classes in this package can address
     * the same table.
     */
    static final String TB_NAME = "imchathistory";

    private InstantMessageDao() {

    }
    
    /**
     * Hands off to insertMessageToDao, which may write several rows; when the insert succeeds, the
     * generated row id ends up on message. Any exception is logged instead of being thrown.
     */
    public static void insert(InstantMessage message, boolean isSendMessage) {
        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();

        if (null == sqlDb || null == message) {
            return;
        }
        try {
            insertMessageToDao(message, isSendMessage, sqlDb);
        }
        catch (Exception exp) {
            Logger.error("eSpaceService", exp.toString());
        }
    }
    
    /**
     * Returns a fragment that starts with " and", so it can only be appended after an existing
     * WHERE clause. With msgType 1 it drops msgtype 2 and 3 rows and type 99 rows; with 2 or 3 it
     * drops msgtype 1 rows and type 99 rows; any other value gives an empty string, which means no
     * filtering at all.
     */
    private static final String getTypeCondition(final int msgType){
        String typeCondition = "";//过滤讨论组消息 系统消息
        if(msgType == 1){
            typeCondition = " and (" + MSGTYPE + " <> 3 and " 
                               + MSGTYPE + " <> 2"
                               + " and " + TYPE + " <> 99)" ;
        }else if(msgType == 2 || msgType == 3){
            typeCondition = " and (" + MSGTYPE + " <> 1 and " 
                                    + TYPE + " <> 99)" ;
        }
        return typeCondition;
    }
    
    /**
     * Gives an inclusive upper bound on messageid, placed straight into the SQL text without
     * quotes. For example, "123" becomes " and messageid <= 123". A null or empty id adds no
     * bound.
     */
    private static String getMessageCondition(final String messageId){
        String result = "";
        if(!TextUtils.isEmpty(messageId)){
            result = " and " + MESSAGEID + " <= " + messageId;
        }
        return result;
    }
    
    /**
     * Stores the content in encrypted form; both arguments are turned into strings and bound to
     * the two placeholders in order.
     */
    public static void updateContent(String content, long id) {
        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();
        if (null == sqlDb) {
            return;
        }
        StringBuilder builder = new StringBuilder(120);
        builder.append("update ").append(TB_NAME);
        builder.append(" set ").append(CONTENT).append("=?");
        builder.append(" where ").append(ID).append("=?");

        Object[] objs = new Object[] {
            String.valueOf(DbEncryptionHelper.encrypt(content)), String.valueOf(id)
        };

        try {
            sqlDb.execSQL(builder.toString(), objs);
        }
        catch (Exception exp) {
            Logger.error("eSpaceService", " e : " + exp.toString());
        }
    }
    
    /**
     * colName is joined directly into the statement text, so it has to be a real column name such
     * as one of the constants above. The target row is found through
     * InstantMessageDaoHelper.generateId(message), not message.getId().
     */
    public static void update(InstantMessage message, String colName, Object colValue) {

        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();
        if (null == sqlDb || null == message) {
            return;
        }

        String sql = "update " + TB_NAME + " set " + colName + "=? where " + ID
                + "=?";

        Object[] objs = new Object[] {
            String.valueOf(colValue), String.valueOf(InstantMessageDaoHelper.generateId(message))
        };

        try {
            sqlDb.execSQL(sql, objs);
        } catch (Exception exp) {
            Logger.error("eSpaceService", " e : " + exp.toString());
        }

    }

    /*
     * 群组转换为会话
     */
    public static void transformGroup(String toid, String messagetype) {
        // Rewrites msgtype on every row whose toid equals the encrypted id, whatever the row's
        // type or direction.
        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();

        String sql = "update imchathistory set msgtype=? where toid=? ";
        Object[] objs = new Object[] {
                messagetype, DbEncryptionHelper.encrypt(toid) };
        try {
            sqlDb.execSQL(sql, objs);
        } catch (Exception exp) {
            Logger.error("eSpaceService", " e : " + exp.toString());
        }

    }

    /**
     * Messages whose id is -1 are skipped: sqlDb.insert returns -1 when it fails, and
     * insertMessageToDao then leaves the message id as it was.
     */
    public static void updateMessageIdAndStatus(InstantMessage message) {
        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();
        if (message == null || sqlDb == null || message.getId() == -1) {
            return;
        }

        String sql = "update imchathistory set status= ?,messageid= ?,historyflag= ? where id=?";
        // Stays 0 unless the contact ability reports history-message merging, and in that case
        // HISTORY_MERGER_FLAG is stored.
        int historyMessageFlag = 0;
        if (ContactLogic.getIns().getAbility().isHistoryMsgMerger()) {
            historyMessageFlag = HISTORY_MERGER_FLAG;
        }
        // The array must hold four values in placeholder order: status, messageid, historyflag,
        // id.
        Object[] objs = InstantMessageDaoHelper.getObjects(message, historyMessageFlag);
        try {
            sqlDb.execSQL(sql, objs);
        }
        catch (Exception exp) {
            Logger.error("eSpaceService", " e : " + exp.toString());
        }
    }
    
    /**
     * Returns the status text of the first row that matches messageId and the msgType filter. The
     * result is "0200" when the database is missing or no row matches.
     */
    public static String getMessageStatus(String messageId, int msgType){
        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();
        String messageStatus = "0200";

        if (null == sqlDb) {
            return messageStatus;
        }
        Cursor cursor = null;
        try {
            
            String[] columns = new String[] {ID,STATUS};
            // The type filter keeps a row with the same messageid in a different msgType category
            // from being picked.
            String selection = MESSAGEID + "=?" + getTypeCondition(msgType);
            String[] selectionArgs = new String[] {
                messageId
            };
            cursor = sqlDb.query(TB_NAME, columns, selection, selectionArgs, null, null, null);
            if (null != cursor && cursor.moveToFirst()) {
                messageStatus = cursor.getString(cursor.getColumnIndex(STATUS));
            }
        }catch (IllegalStateException e) {
            Logger.beginError("eSpaceService").p(e).end();
        }finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return messageStatus;
        
    }
    
    /**
     * SQLTools instance bound to imchathistory; pickAlreadyReadMsgIds runs its query through it.
     */
    static final SQLTools<String> tools = new SQLTools<>(TB_NAME);
    
    /**
     * A single static parser serves every call to pickAlreadyReadMsgIds, whose result is read from
     * its results list right after the query.
     */
    private final static Handler handler = new Handler();
    
    static class Handler extends SQLTools.Handler<String>{

        @Override
        public String parse(Cursor cursor) {
            // Turns each row into its messageid text; the projection in pickAlreadyReadMsgIds
            // supplies only that column.
            return cursor.getString(cursor.getColumnIndex(MESSAGEID));
        }
    }
    
    /**
     * Returns the subset of the given ids whose row has status '0201'. Null or empty input gives
     * an empty array without touching the database.
     */
    public static String[] pickAlreadyReadMsgIds(String[] messageIds){
        
        if(ObjectUtil.isObjNullOrEmpty(messageIds)){
            
            return new String[0];
        }
        
        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();

        String[] projection = new String[] { MESSAGEID };
        
        // 每个 messageId 对应一个 "?" 占位符
        String whereClause = new String(new char[messageIds.length - 1]).replace("\0", "?,") + "?";
        
        String selections = MESSAGEID + " in (" + whereClause + ") and " + STATUS + " = '0201'";
        
        tools.query(sqlDb, projection, selections, messageIds, handler);
        
        return handler.results.<String>toArray(new String[handler.results.size()]);
    }

    /**
     * Deletes every row where the peer is either the sender or the receiver, narrowed by
     * getTypeCondition. A msgType other than 1, 2 or 3 adds no filter, so type 99 rows for the
     * peer are deleted as well.
     */
    public static void delete(String address, final int msgType) {

        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();
        if (null == sqlDb || null == address) {
            return;
        }
        // Encrypted once here and bound to both the toid and the fromid placeholders.
        address = DbEncryptionHelper.encrypt(address);
        String sqlaus = "";
        sqlaus = "delete from imchathistory where (toid=? or fromid=?) " + getTypeCondition(msgType);
        Object[] objs = new Object[] {
            address, address
        };
        exeSql(sqlaus, objs);
    }
    
    /**
     * Returns null for an empty account, or when encryption of it yields an empty value. msgType 2
     * or 3 matches rows sent to the account with type 5; msgType 1 matches either direction with
     * type 0. The mediatype equality is added after that.
     */
    public static List<InstantMessage> queryRecordByMediaType(String account,int msgType,int  mediaType,boolean  isTimeSort){
        if (TextUtils.isEmpty(account))
        {
            return null;
        }
        //加密
        account = DbEncryptionHelper.encrypt(account);
        if (TextUtils.isEmpty(account))
        {
            return null;
        }
        
        StringBuilder  buffer=new  StringBuilder();
        buffer.append("select * ");
        buffer.append( "from" ).append(" ").append( "'imchathistory' ");
        
        if(msgType == 2 || msgType == 3){
            buffer.append(" where " + TOID + " = '" + account + "' ");
            buffer.append(" and " + TYPE + " = 5");
        }else if(msgType == 1){
            buffer.append(" where (" + FROMID + " ='" + account + "'");
            buffer.append(" or " + TOID + " = '" + account + "' ");
            buffer.append(" ) ");
            buffer.append(" and " + TYPE + " = 0");
        }
        buffer.append(" and "+MEDIATYPE+" = "+mediaType);
        // Sorting is ascending by time, then messageid, then id; without isTimeSort, rows come
        // back in whatever order the database returns them.
        if(isTimeSort){
            buffer.append(" order by ");
            buffer.append( TIME ); 
            buffer.append( " , "+MESSAGEID+" , " ); 
            buffer.append( ID ); 
            buffer.append( " " ); 
        }
        
        return query(buffer.toString(), msgType);   
    }
    
    /*
     * 查询一定数量的记录
     * @param int number
     * @return List<InstantMessage>
     */
    public static List<InstantMessage> queryRecord(String account, int number, int msgType, long firstId) {

        if (TextUtils.isEmpty(account)) {
            return null;
        }
        //加密
        account = DbEncryptionHelper.encrypt(account);
        String sql = makeSql(account ,number, firstId, msgType);
        return query(sql, msgType);
    }
    
    /*
     * 查询一定数量的记录
     * @param String account 会话的用户账号
     * @param int number 查询的数目 
     * @param int msgtype 消息的分类 chat 讨论组
     * @param long firstid 查询启示id，用于分页
     * @param long utctime  查询启示utctime，用于相同时间搜索
     * @return List<InstantMessage>
     */
    public static List<InstantMessage> queryRecordByTime(String account, int number, int msgType, long firstId, long time) {
        
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        //加密
        account = DbEncryptionHelper.encrypt(account);
        int queryNumber = number;//实际查询条数
        number = (firstId >= 0) ? (number + 10) : (number);//当按照utctime查询时，取出比输入条数略大的条数
        String sqlToId=null;
        String sqlFromId = null;
        List<InstantMessage> listFromId = null;
        
        // Rows addressed to the account are always read; rows it sent are added only for msgType
        // 1, otherwise listFromId stays null.
        sqlToId = makeSqlByToId(account ,number, msgType, time);
        List<InstantMessage> listToid = query(sqlToId, msgType);
        
        if (msgType == 1) {
            sqlFromId = makeSqlByFromId(account ,number, msgType, time);
            listFromId = query(sqlFromId, msgType);
        }
        List<InstantMessage> list = new ArrayList<InstantMessage>();
        // When listFromId is null, the merge returns listToid as it is; when both lists are null,
        // it returns an empty list.
        list.addAll(mergerFromAndToMessage(listFromId, listToid, number));
        // No rows gives null, not an empty list.
        if (list.isEmpty()) {
            return null;
        }
        
        if (firstId >= 0){
            int fromPos = -1;
            for(int i = 0; i < list.size(); i++){
                // Rows are matched through generateId, the same key that update uses, not through
                // getId.
                if(list.get(i) != null && firstId == InstantMessageDaoHelper.generateId(list.get(i))){
                    fromPos = i;
                    break;
                }
            }
            
            int totalNum = list.size();
            if(fromPos == (totalNum -1)){//最后一条记录查询不到更多数据
                return null;
            }
            if(fromPos != -1){
                // Keeps only the rows after firstId. If firstId was not found (fromPos -1), the
                // list is kept from the start and only the size cap below applies.
                list = list.subList(fromPos + 1, totalNum);
            }
            
            //如果对记录进行了截取  需要继续判断保证list的最大容量
            if(list.size() > queryNumber){
                list = list.subList(0, queryNumber);
            }
        }
        
        return list;
    }
    
    /**
     * Both inputs are sorted newest first. Each step takes the later of the two heads and removes
     * it from both lists with List.remove(Object), so a message equal to one in both lists is
     * added only once. The input lists are changed in place, and at most number messages are
     * taken. Example: if the from-list head has time 100 and the to-list head has time 120, the
     * to-list head is taken first.
     */
    private static List<InstantMessage> mergerFromAndToMessage(List<InstantMessage> listFromId,List<InstantMessage> listToid,int number) {
        List<InstantMessage> list = new ArrayList<InstantMessage>();
        if (listFromId == null && listToid == null) {
            return list;
        }
        if (listFromId == null) {
            return listToid;
        }
        if (listToid == null) {
            return listFromId;
        }

        for (int i = 0; i < number; i++) {
            InstantMessage lastMessage = getLastMessage(getLastMessage(listFromId), getLastMessage(listToid));
            if (lastMessage == null) {
                break;
            }
            listFromId.remove(lastMessage);
            listToid.remove(lastMessage);
            list.add(lastMessage);
        }
        return list;
    }
    
    /**
     * Returns the head of a list ordered newest first, or null when the list is empty.
     */
    private static InstantMessage getLastMessage(List<InstantMessage> list) {
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }
    
    /**
     * Returns the later of two messages by time. Equal times are decided by comparing messageids
     * as strings, which is lexicographic, so "9" ranks above "10"; fully equal ids return m2.
     */
    private static InstantMessage getLastMessage(InstantMessage m1, InstantMessage m2) {
        if (m1 == null && m2 == null) {
            return null;
        } else if (m1 == null) {
            return m2;
        } else if (m2 == null) {
            return m1;
        } else {
            if (m1.getTime() > m2.getTime()) {
                return m1;
            } else if (m1.getTime() < m2.getTime()) {
                return m2;
            } else {
                if (InstantMessageDaoHelper.getMessageId(m1).compareTo(InstantMessageDaoHelper.getMessageId(m2)) > 0) {
                    return m1;
                } else {
                    return m2;
                }
            }
        }
    }
    
    /**
     * Runs the raw SQL and maps each row through queryInstantMessage with msgType. It returns null
     * when the database is missing or there are no rows. If a cursor error occurs partway through,
     * the rows collected so far are returned.
     */
    private static List<InstantMessage> query(String sql, int msgType) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db) {
            return null;
        }

        Cursor cursor = null;
        List<InstantMessage> messageList = null;

        try {
            cursor = db.rawQuery(sql, null);
            if (null != cursor && cursor.moveToFirst()) {
                // The list is pre-sized to the cursor's row count because every row is appended.
                messageList = new ArrayList<InstantMessage>(cursor.getCount());
                do {
                    InstantMessage inst = InstantMessageDaoHelper.queryInstantMessage(msgType, cursor);
                    messageList.add(inst);
                } while (cursor.moveToNext());
            }
        }
        catch (IllegalStateException e) {
            Logger.error("eSpaceService", " e : " + e.toString());
        }
        catch (CursorWindowAllocationException exception) {
            Logger.error("eSpaceService", " exception : " + exception.toString());
        }
        finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return messageList;
    }
    
    /**
     * The already encrypted account is quoted into the text, and msgType 1 also matches fromid.
     * Example: number 20 and firstId 300 add " and id < 300 order by id desc limit 0 , 20".
     */
    private static String makeSql(String account, int number, long firstId, int msgType) {

        StringBuffer buffer = new StringBuffer();
        buffer.append("select * ");
        buffer.append( "from" ).append(" ").append( "'imchathistory' ");

        buffer.append("where ("+TOID+" = '"+account+"' ");
        if(msgType == 1){
            buffer.append(" or "+FROMID+" ='"+account+"'");
        }
        buffer.append(" ) ");
        //过滤讨论组消息
        String temp = getTypeCondition(msgType);
        buffer.append(temp);
        
        if (firstId > 0) {
            buffer.append(" and " + ID + " < " + firstId);
        }
        
        if (number != -1){
            
            buffer.append(" order by ");
            buffer.append( ID );
            buffer.append( " desc " );
            buffer.append("limit 0 , "+number+"");
        }
        
        return buffer.toString();
    }
    
    /**
     * Selects rows addressed to the account. A time above 0 gives an inclusive utctime bound. The
     * sort is time, messageid, id, all descending, which is the order getLastMessage relies on
     * when merging heads. A number of -1 becomes "limit 0 , -1", which SQLite treats as having no
     * upper bound.
     */
    private static String makeSqlByToId(String account, int number, int msgType, long time){
        StringBuffer buffer = new StringBuffer();
        buffer.append("select * ");
        buffer.append( "from" ).append(" ").append( "'imchathistory' ");

        buffer.append("where ("+TOID+" = '"+account+"' ");
        buffer.append(" ) ");
        
        String temp = getTypeCondition(msgType);//过滤讨论组消息 系统消息
        buffer.append(temp);
        
        if (time > 0) {
            buffer.append(" and " + TIME + " <= " + time);
        }
        buffer.append(" order by ");
        buffer.append( TIME );
        buffer.append( " desc, " );
        buffer.append( MESSAGEID);
        buffer.append( " desc, " );
        buffer.append( ID );
        buffer.append( " desc " );
        buffer.append("limit 0 , "+number+"");
        return buffer.toString();
    }
    
    /**
     * Same as makeSqlByToId except that it matches rows sent by the account, so the two results
     * can be merged by mergerFromAndToMessage.
     */
    private static String makeSqlByFromId(String account, int number, int msgType, long time){
        StringBuffer buffer = new StringBuffer();
        buffer.append("select * ");
        buffer.append( "from" ).append(" ").append( "'imchathistory' ");

        buffer.append("where ("+FROMID+" = '"+account+"' ");
        buffer.append(" ) ");
        
        String temp = getTypeCondition(msgType);//过滤讨论组消息 系统消息
        buffer.append(temp);
        
        if (time > 0) {
            buffer.append(" and " + TIME + " <= " + time);
        }
        buffer.append(" order by ");
        buffer.append( TIME );
        buffer.append( " desc, " );
        buffer.append( MESSAGEID);
        buffer.append( " desc, " );
        buffer.append( ID );
        buffer.append( " desc " );
        buffer.append("limit 0 , "+number+"");
        return buffer.toString();
    }

    /*
     * 根据id返回记录
     * @param long id
     * @return InstantMessage
     */
    public static InstantMessage getImById(long id) {
        if( id<= 0){
            return null;
        }
        InstantMessage im = null;

        StringBuffer buffer = new StringBuffer();
        buffer.append("select * ");
        buffer.append( "from" ).append(" ").append( TB_NAME );
        buffer.append(" where "+ID+" = " + id);

        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();
        if (null == sqlDb) {
            return null;
        }

        Cursor cursor = null;
        try {
            cursor = sqlDb.rawQuery(buffer.toString(), null);
            if (cursor != null && cursor.moveToFirst()) {
                
                // 取指定字段的数据
                im = InstantMessageDaoHelper.getImById(cursor);
            }
        }
        catch (IllegalStateException e) {
            Logger.error("eSpaceService", " e : " + e.toString());
        }
        finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return im;
    }
    
    
    /**
     * With null objs the statement runs without bindings; SQL errors are logged, not thrown.
     */
    private static void exeSql(String sql, Object[] objs) {
        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();
        if (null == sqlDb) {
            return;
        }
        
        try {

            if (null != objs) {
                sqlDb.execSQL(sql, objs);
            }
            else {
                sqlDb.execSQL(sql);
            }

        }
        catch (Exception exp) {
            Logger.error("eSpaceService", " e : " + exp.toString());
        }
    }
    
    /**
     * Returns the messageid of the newest matching row, ordered by time, then messageid, then id;
     * rows with a null messageid are skipped. By default it matches rows sent from sessionId to
     * userId; for msgType 2 or 3 it matches rows in sessionId that were not sent by userId.
     */
    public static String getMaxMsgId(String sessionId, final int msgType, String userId) {
        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();
        if (null == sqlDb || TextUtils.isEmpty(sessionId)) {
            return null;
        }
        sessionId = DbEncryptionHelper.encrypt(sessionId);
        userId = DbEncryptionHelper.encrypt(userId);

        String sql = "select messageid from 'imchathistory' where (fromid = ?) and messageid not null  and toid = ? "
                + getTypeCondition(msgType) + " order by " + TIME + " desc, " + MESSAGEID + " desc, " + ID + " desc ";//过滤讨论组消息
        
        if( msgType == 2 || msgType == 3){
             sql = "select messageid from 'imchathistory' where toid = ?  and messageid not null  and fromid != ? "
                    + getTypeCondition(msgType) + " order by " + TIME + " desc, " + MESSAGEID + " desc, " + ID + " desc ";//过滤讨论组消息
        }
        
        Cursor cursor = null;
        try {
            // Both query shapes take their two placeholders in the same order, session first and
            // user second, so one argument array serves both.
            cursor = sqlDb.rawQuery(sql, new String[] {sessionId,userId});
            if (null != cursor && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (IllegalStateException e) {
            Logger.error("eSpaceService", " e : " + e.toString());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return null;

    }
    
    /*
     * 将会话中的未读消息标记为已读
     */
    public static void transUnReadMsgs2Read(String toid, String messageid, final int msgType) {
        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();
        if (null == sqlDb || TextUtils.isEmpty(toid)) {
            return;
        }
        toid = DbEncryptionHelper.encrypt(toid);
        String strSql = updateUnAudioStateSql(messageid, msgType);
        String strAudio = updateAudioStateSql(messageid, msgType);
        try {
            SQLiteStatement statement = sqlDb.compileStatement(strSql);
            statement.bindString(1, toid);
            statement.executeUpdateDelete();
            SQLiteStatement statementAudio = sqlDb.compileStatement(strAudio);
            statementAudio.bindString(1, toid);
            statementAudio.executeUpdateDelete();
        }catch(IllegalStateException e){
            Logger.error("eSpaceService", " e : " + e.toString());
        }
    }
    
    /**
     * By default it matches the peer through fromid; msgType 2 or 3 switches to a toid match and
     * builds the same filters as fixed text.
     */
    private static String updateUnAudioStateSql(String messageid, final int msgType){
        StringBuilder builder = new StringBuilder(120);
        builder.append("update ").append(TB_NAME);
        builder.append(" set ").append(STATUS).append(" = '");
        builder.append("0201").append("' where ");
        builder.append(STATUS).append(" = '").append("0202");
        builder.append("' and (").append(FROMID).append(" = ?)");
        builder.append(" and ").append(MEDIATYPE).append(" <> ").append(1);
        builder.append(getTypeCondition(msgType));
        builder.append(getMessageCondition(messageid));
    
        String strSql = builder.toString();
        if( msgType == 2 || msgType == 3){
            strSql = "update imchathistory set status = '0201' where status = '0202' and toid = ? and mediatype <> 1"
                    + getTypeCondition(msgType) + getMessageCondition(messageid);
        }
        
        return strSql;
    }
    
    /**
     * Mirror of updateUnAudioStateSql for mediatype 1 rows, which receive '0203' instead of
     * '0201'.
     */
    private static String updateAudioStateSql(String messageid, final int msgType){
        StringBuilder builder = new StringBuilder(120);
        builder.append("update ").append(TB_NAME);
        builder.append(" set ").append(STATUS).append(" = '");
        builder.append("0203").append("' where ");
        builder.append(STATUS).append(" = '").append("0202");
        builder.append("' and (").append(FROMID).append(" = ?)");
        builder.append(" and ").append(MEDIATYPE).append(" = ").append(1);
        builder.append(getTypeCondition(msgType));
        builder.append(getMessageCondition(messageid));
        
        String strSql = builder.toString();
        if( msgType == 2 || msgType == 3){
            strSql = "update imchathistory set status = '0203' where status = '0202' and toid = ? and mediatype = 1"
                    + getTypeCondition(msgType) + getMessageCondition(messageid);
        }
        
        return strSql;
    }
    
    /*
     * 获取联系人或者讨论组未读消息的条数
     */
    public static int getUnReadMsgCount(String chatId,final int msgType){
        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();
        if (null == sqlDb || TextUtils.isEmpty(chatId)) {
            return 0;
        }
        chatId = DbEncryptionHelper.encrypt(chatId);
        String sql = "select id,messageid,type,content from 'imchathistory' where status = '0202' and (fromid = ? or toid = ?)" 
                      + getTypeCondition(msgType) + " order by id asc";
        
        if( msgType == 2 || msgType == 3){
            sql = "select id,messageid,type,content from 'imchathistory' where status = '0202' and toid = ? " 
                    + getTypeCondition(msgType) + " order by id asc";
        }
        
        Cursor cursor = null;
        try {
            if(msgType == 1){
                cursor = sqlDb.rawQuery(sql, new String[] {chatId,chatId});
            }else{
                cursor = sqlDb.rawQuery(sql, new String[] {chatId});
            }
            if (null == cursor || !cursor.moveToFirst()) {
                return 0;
            }
            
            return cursor.getCount();
        }
        catch (Exception e) {
            Logger.error("eSpaceService", " e : " + e.toString());
        }
        finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return 0;
    } 
   
    /**
     * 
     * @param type   draft type
     * @return the last draft
     */
    public static InstantMessage queryDraft(String toId, int type,final int msgType) {
        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();

        String sql = "";
        if(msgType == 2 || msgType == 3){
            sql = "select id, content, toid,type,utctime from " + TB_NAME + " where " + TOID
                    + " = ? and type = ? and (msgType=2 or msgType=3)";
        }else{
            sql = "select id, content, toid,type,utctime from " + TB_NAME + " where " + TOID
                    + " = ? and type = ? and msgType='" + msgType+ "'";
        }
        
        
        InstantMessage msg = null;

        Cursor cursor = null;
        try {
            cursor = sqlDb.rawQuery(sql, new String[] {
                    DbEncryptionHelper.encrypt(toId), String.valueOf(type) });
            if (null != cursor && cursor.moveToFirst()) {
                do {
                    // 取指定字段的数据
                    long id = cursor.getLong(cursor.getColumnIndex(ID));
                    // The content and toid columns are stored encrypted and are decrypted before
                    // building the draft.
                    String content = DbEncryptionHelper.unEncrypt(cursor.getString(cursor
                            .getColumnIndex(CONTENT)));
                    String toid = DbEncryptionHelper.unEncrypt(cursor.getString(cursor
                            .getColumnIndex(TOID)));
                    int imtype = cursor.getInt(cursor.getColumnIndex(TYPE));
                    long time = cursor.getLong(cursor.getColumnIndex(TIME));
                    msg = InstantMessageDaoHelper.draftMsg(msgType,id, content, toid, imtype, time);
                } while (cursor.moveToNext());
            }
        }
        catch (Exception e) {
            Logger.error("eSpaceService", " e : " + e.toString());
        }
        finally {
            // The close call has its own try, so a failure while closing is logged and msg is
            // still returned.
            try {
                if (null != cursor) {
                    cursor.close();
                }
            }
            catch (Exception e) {
                Logger.error("eSpaceService", " e : " + e.toString());
            }
        }

        return msg;
    }

    /**
     * @param toid
     *            the chat id
     * @param type
     *            draft type
     */
    public static void deleteDraft(String toid, int type,final int msgType) {
        String sql;
        if(msgType == 2 || msgType == 3){
            sql = "delete from imchathistory where toid = ? and type = ? and (msgType=2 or msgType=3)";
        }else{
            sql = "delete from imchathistory where toid = ? and type = ? and msgType=1";
        }
        Object[] objs = new Object[] {
                DbEncryptionHelper.encrypt(toid), type };
        exeSql(sql, objs);
    }

    /**
     * add a draft
     * 
     * @param content
     *            the draft content
     * @param toid
     *            the chat id
     * @param time
     *            the time of the draft
     * @param type
     *            draft type
     */
    public static void addDraft(String content, String toid, Timestamp time, int type,int msgType) {
        content = DbEncryptionHelper.encrypt(content);
        toid = DbEncryptionHelper.encrypt(toid);
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        

        StringBuilder builder = new StringBuilder(120);
        builder.append("insert into ").append(TB_NAME);
        builder.append(" (").append(TOID).append(",").append(TIME).append(",");
        builder.append(CONTENT).append(",").append(TYPE).append(",").append(MSGTYPE);
        builder.append(") values (?, ?, ?, ?, ?)");

        String sql = builder.toString();

        long t = 0;
        if (null != time) {
            t = time.getTime();
        }

        try {
            db.execSQL(sql, new Object[] {
                    toid, t, content,
                    type ,msgType});
        }
        catch (Exception exp) {
            Logger.error("eSpaceService", " e : " + exp.toString());
        }

    }
    
    
    /**
     * Splits the ids into groups of DEL_NUM and issues one DELETE per group, all within a single
     * transaction. Example: 120 ids give groups of 50, 50 and 20. The commit is marked only after
     * every group runs; an IllegalStateException is logged, and other exceptions propagate after
     * endTransaction.
     */
    public static void deleteLocalByMessageid(List<String> list) {

        if (ObjectUtil.isObjNullOrEmpty(list)) {
            return;
        }
        List<List<String>> execList = new ArrayList<List<String>>();
        List<String> tempList = new ArrayList<String>();
        // 分割为每组 DEL_NUM 条 (删除)
        for (int i = 0; i < list.size(); i++) {
            // String.valueOf turns a null element into the text "null", which is then bound like
            // any other id.
            tempList.add(String.valueOf(list.get(i)));
            if ((i + 1) % DEL_NUM == 0) {
                execList.add(tempList);
                tempList = new ArrayList<String>();
            }
        }
        // Adds the last, partly filled group, such as the final 20 in the example above.
        if (!tempList.isEmpty()) {
            execList.add(tempList);
        }

        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();
        if (null == sqlDb) {
            return;
        }
        sqlDb.beginTransaction();
        try {
            for (List<String> delList : execList) {
                String whereSql = MESSAGEID + " in " + getInString(delList);
                sqlDb.delete(TB_NAME, whereSql, delList.toArray(new String[delList.size()]));
            }
            sqlDb.setTransactionSuccessful();
        } 
        catch (IllegalStateException e) {
            Logger.debug("eSpaceService", "delete error! " + e.toString());
        }
        finally {
            sqlDb.endTransaction();
        }
    }
    
    
    
    /**
     * Produces one placeholder per element, for example "(?,?,?)" for three. The list must not be
     * empty: lastIndexOf would return -1, and deleteCharAt(-1) throws
     * StringIndexOutOfBoundsException.
     */
    private static String getInString(List<String> list) {
        StringBuilder builder = new StringBuilder();
        builder.append("(");
        for (int i = 0; i < list.size(); i++) {
            builder.append("?");
            builder.append(",");
        }
        builder.deleteCharAt(builder.lastIndexOf(","));
        builder.append(")");
        return builder.toString();
    }
    
    /**
     * Removes one row by primary key through exeSql, so a missing database or an SQL error is
     * silently ignored.
     */
    public static void deleteInstantMessage(long id){
        
        String sql = "delete from " + TB_NAME + " where " 
                + ID + "=?";
        
        Object[] objs = new Object[]{id};
        exeSql(sql, objs);
    }
    
    /**
     * Counts rows with status '0202' across the whole table, whatever the chat or type; any
     * failure yields 0.
     */
    public static int getUnreadCount(){
        int unReadCount = 0;
        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();
        if( null == sqlDb ){
            return unReadCount;
        }
        
        String sql = "select count(*) from " + TB_NAME + " where "
                        + STATUS + " = '0202'";
        
        Cursor cursor = null;
        try{
            cursor = sqlDb.rawQuery(sql, null);
            if( null != cursor && cursor.moveToFirst() ){
                unReadCount = cursor.getInt(0);
            }
        }catch(Exception e){
            Logger.error("eSpaceService", " e : " + e.toString());
        }finally{
            if( null != cursor){
                cursor.close();
            }
        }
        return unReadCount;
    }

    /**
     * A null account deletes every type '99' row; otherwise only those rows whose toid is the
     * encrypted account are deleted.
     */
    public static void deleteDraft(String account){
        String sql = null;
        Object[] objs = null;
        try {
            if(account==null)
            { 
                sql ="delete from imchathistory where type = '99'"; 
            }else
            {
                sql ="delete from imchathistory where toid = ? and type = '99'";
                //加密
                objs=new Object[] { DbEncryptionHelper.encrypt(account)  };
            }
            exeSql(sql,objs);
        } catch (Exception e) {
            Logger.error("eSpaceService", e.toString());
        }
        
    }
    
    /*
     * 将状态为 0105 的消息改为 0101
     */
    public static void updateAllFail() {
        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();
        if (null == sqlDb) {
            return;
        }
        // 只update状态
        String sql = "update imchathistory set status=? where status=?";
        Object[] objs = new Object[] {
                "0101",
                "0105"};
        try {
            sqlDb.execSQL(sql, objs);
        }
        catch (Exception exp) {
            Logger.error("eSpaceService", " e : " + exp.toString());

        }
    }

    
    /*
     * 删除该联系人在 [endMessageid, startMessageid) 范围内、
     * 标记为历史合并且不在 exceptList 中的聊天记录，
     * 并按 msgType 过滤消息类型
     */
    public static void deleteMessageInScope(String address,final int msgType, final String startMessageid,
            final String endMessageid, final List<String> exceptList) {
        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();
        if (null == sqlDb || TextUtils.isEmpty(address)) {
            return;
        }
        sqlDb.beginTransaction();
        String strSql = "delete from imchathistory where (fromid=? or toid=? ) and historyflag =1";
        List<String> args = new ArrayList<String>();
        args.add(DbEncryptionHelper.encrypt(address));
        args.add(DbEncryptionHelper.encrypt(address));
        if (!TextUtils.isEmpty(endMessageid)) {
            strSql += " and messageid >= ?";
            args.add(endMessageid);
        }
        if (!TextUtils.isEmpty(startMessageid)) {
            strSql += " and messageid < ?";
            args.add(startMessageid);
        }
        strSql += getTypeCondition(msgType);
        if (null != exceptList && exceptList.size() != 0) {
            // Builds the exclusion list; for three ids the text is " and messageid not in ( ? ,?
            // ,?)", with each id added to args as it goes.
            StringBuilder sb = new StringBuilder(" and messageid not in ( ?");
            args.add(exceptList.get(0));
            for (int i = 1; i < exceptList.size(); i++) {
                sb.append(" ,?");
                args.add(exceptList.get(i));
            }
            sb.append(")");
            strSql += sb.toString();
        }

        String[] whereArgs = args.toArray(new String[args.size()]);
        try {
            sqlDb.execSQL(strSql, whereArgs);
            sqlDb.setTransactionSuccessful();
        }
        catch (Exception exp) {
            Logger.error("eSpaceService", " e : " + exp.toString());
        }
        finally {
            DbVindicate.endTransaction(sqlDb);
        }

    }
    
    /**
     * Returns true only when the lookup hands back the same id. With encrypt set, the stored
     * values are decrypted back before contains is checked, so the plain id is compared.
     */
    public static boolean isExistMessage(String messageId, boolean encrypt){
        List<String> messageIdList = new ArrayList<String>(){};
        messageIdList.add(messageId);
        List<String> messageList= getExistMessages(messageIdList,encrypt);
        if(messageList != null && messageList.contains(messageId)) {
            return true;
        }
        return false;
    }
    
    /**
     * 获取本地已存在的messageid
     * @param messageIdList 要查询是否存在的消息ID
     * @param encrypt  是否加密的
     * @return
     */
    public static List<String> getExistMessages(final List<String> messageIdList, final boolean encrypt) {

        if(null == messageIdList
                || messageIdList.isEmpty()){
            return null;
        }
        
        int count = messageIdList.size();
        
        String[] whereArgs = new String[count];
        
        String no="";
        StringBuilder builder = new StringBuilder(count * 3);// 因为?,最后一个不用加","
        for (int i = 0; i < count; i++) {
            no = messageIdList.get(i);
            // Each id is encrypted when encrypt is set, so it matches the form stored in the
            // column.
            whereArgs[i] = handle(no, encrypt);
            builder.append(tail(i, count));
        }
        
        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();
        if (sqlDb == null) {
            return null;
        }
        
        StringBuilder sqlBuilder = new StringBuilder(120);
        sqlBuilder.append("select distinct ").append(MESSAGEID);
        sqlBuilder.append(" from ").append(TB_NAME);
        sqlBuilder.append(" where ").append(MESSAGEID);
        sqlBuilder.append(" in (").append(builder.toString()).append(")");
        return queryExistMessageIds(encrypt, whereArgs, sqlDb, sqlBuilder.toString());
    }

    /**
     * Encrypts only when asked; unHandle reverses it for the values read back.
     */
    private static String handle(final String source, final boolean encrypt) {
        return encrypt ? DbEncryptionHelper.encrypt(source) : source;
    }
    
    private static String unHandle(final String source,final boolean encrypt) {
        return encrypt ? DbEncryptionHelper.unEncrypt(source) : source;
    }
    
    /**
     * Gives "?," for every index except the last, which gets "?"; with count 3 the result is
     * "?,?,?".
     */
    private static String tail(final int index, final int count) {
        return index < count - 1 ? "?," : "?";
    }
    
    /**
     * Returns null when nothing matches. After an exception it returns the ids read so far,
     * possibly none.
     */
    private static List<String> queryExistMessageIds(final boolean encrypt,
            final String[] whereArgs, SQLiteDatabase sqlDb, String sqlBuilder) {
        Cursor cursor =null;
        List<String> existMessageIds = new ArrayList<String>();
        try {
            cursor = sqlDb.rawQuery(sqlBuilder, whereArgs);
            if (null == cursor || !cursor.moveToFirst()) {
                return null;
            }else{
                do {
                    String source = cursor.getString(0);
                    String unHandle = unHandle(source, encrypt);
                    existMessageIds.add(unHandle);
                } while (cursor.moveToNext());
            }
        } catch (Exception exp) {
            Logger.error("eSpaceService", " e : " + exp.toString());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return existMessageIds;
    }
    
    /**
     * Inserts every message inside one transaction. setTransactionSuccessful is reached only if no
     * exception is thrown; sqlDb.insert reports a failed row by returning -1, so such a row does
     * not stop the batch.
     */
    public static void insertMessageList(List<InstantMessage> messageList,boolean isSendMessage){
        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();
        if (sqlDb == null || null == messageList || messageList.size() == 0) {
            return;
        }
        sqlDb.beginTransaction();
        try {
            for (int i = 0; i < messageList.size(); i++) {
                insertMessageToDao( messageList.get(i), isSendMessage, sqlDb);
            }
            sqlDb.setTransactionSuccessful();
        }
        catch (Exception exp) {
            Logger.error("eSpaceService", " e : " + exp.toString());
        } finally {
            DbVindicate.endTransaction(sqlDb);
        }
    
    }


    /**
     * A message with more than one media resource is split into one row per resource through
     * InstantMessageDaoHelper.getInstantMessage; if that throws CloneNotSupportedException, only
     * the rows built so far are written. A message with one resource or none is stored as it is.
     */
    private static void insertMessageToDao(InstantMessage message,boolean isSendMessage,SQLiteDatabase sqlDb) {
        List<MediaResource> mediaResList=message.getMediaResList();
        List<InstantMessage> imList=new ArrayList<InstantMessage>();
        if(mediaResList.size()>1){
            try {
                
                for(MediaResource mediaResource:mediaResList){
                    InstantMessage im=InstantMessageDaoHelper.getInstantMessage(message,mediaResource);
                    imList.add(im);
                }
            }
            catch (CloneNotSupportedException e) {
               Logger.error("eSpaceService", e);
            }
        }else{
            imList.add(message);
        }

        for(InstantMessage im:imList){
            long id = -1;
            // A null ContentValues skips the insert, and id stays -1.
            ContentValues values = InstantMessageDaoHelper.transToValues(im, isSendMessage);
            if(null != values){
                id = sqlDb.insert(TB_NAME, null, values);
            }
    
            // The row id is written back only for a single-row insert, or for a split row whose
            // media type is 3. Example: resources with media types 1, 3, 1 give the message the id
            // of the second inserted row.
            if(id != -1 && (imList.size() == 1 || im.getMediaType() == 3)){
                message.setId(id);
            }
        }
    }
}
