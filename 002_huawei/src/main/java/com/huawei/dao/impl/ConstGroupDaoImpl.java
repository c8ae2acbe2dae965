/*
 * Stores and queries fixed and discussion groups in three SQLite tables: constgroup holds one row
 * per group, constgroupmember holds member details, and constgrouprelation links a group id to a
 * member's encrypted number with a group type and join status. Each method fetches the shared
 * database from DbVindicate, and most return a failure value at once when it is null. Members
 * enter through addConstGroupRelation and leave through the delete methods. Those delete methods
 * then purge member rows that no relation row still references, so the relation table decides
 * whether a member row survives. transformGroup changes a group's type across these tables and the
 * message and recent-chat tables inside one transaction.
 */
package com.huawei.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.dao.DbEncryptionHelper;
import com.huawei.dao.DbVindicate;
import com.huawei.data.ConstGroup;
import com.huawei.data.ConstGroupContact;
import com.huawei.ecs.mtk.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用群组
 */
public class ConstGroupDaoImpl
{
    /**
     * Used only for the per-member verbose log in queryMembersByGroupId; every other log call
     * passes its own literal tag.
     */
    private final static String TAG = "ConstGroupDaoImpl";
    
    //----------------------------------------> 字段（配合查询条件的常量下标）  begin
    // 群组（组织，部门）构造
    // [GROUP ID, NAME, 接收群IM, 公告, 介绍, 创建者, 加入模式, 类别, 是否已讨论, 容量, 头像列表, 最大文件大小, 时间戳, appId, appName]
    public final static byte CLM_GROUPID = 0;           // 群组Id
    /**
     * Each index is the previous one plus one, so the declaration order fixes the values:
     * CLM_GROUPID is 0, CLM_NAME is 1, and the last, CLM_APPNAME, is 14. Inserting a constant in
     * the middle shifts every index after it.
     */
    public final static byte CLM_NAME = CLM_GROUPID + 1; // 群名称/组织名称
    public final static byte CLM_RECVMSG = CLM_NAME + 1; // 接收群IM
    public final static byte CLM_ANNOUNCE = CLM_RECVMSG + 1; // 公告
    public final static byte CLM_INTRO = CLM_ANNOUNCE + 1; // 介绍
    public final static byte CLM_OWNER = CLM_INTRO + 1; // 创建者
    public final static byte CLM_JOINFLAG = CLM_OWNER + 1; // 加入模式
    public final static byte CLM_GROUPTYPE = CLM_JOINFLAG + 1; // 类别
    public final static byte CLM_DISCUSSIONFIXED = CLM_GROUPTYPE + 1; // 是否已讨论成固定
    public final static byte CLM_CAPACITY = CLM_DISCUSSIONFIXED + 1; // 容量
    public final static byte CLM_HEADS = CLM_CAPACITY + 1; // 头像列表
    public final static byte CLM_FILEMAXSIZE = CLM_HEADS + 1; // 最大文件大小
    public final static byte CLM_TIMESTAMP = CLM_FILEMAXSIZE + 1; // 时间戳
    public final static byte CLM_APPID = CLM_TIMESTAMP + 1; // appId
    public final static byte CLM_APPNAME = CLM_APPID + 1; // appName

    /**
     * 增加记录
     * 
     * @param groupInfo
     *            群信息
     */
    public boolean addGroup(ConstGroup groupInfo)
    {
        boolean bRet = false;
        
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == groupInfo || null == db)
        {
            return bRet;
        }
        
        // The column mapping lives in ConstGroupDaoHelper, so changes to the constgroup schema
        // must be matched there.
        ContentValues values = ConstGroupDaoHelper.getAddGroupValues(groupInfo);
        try
        {
            // The row id that insert returns is not checked, so true only means no exception
            // escaped this call.
            db.insert("constgroup", null, values);
            bRet = true;
        }
        catch (SQLException e)
        {
            Logger.error("eSpaceService", "e : " + e.toString());
        }
        catch (Exception e)
        {
            Logger.beginError("eSpaceService").p(e).end();
        }
        
        return bRet;
    }
    
    /**
     * Writes one constgroupmember row and one constgrouprelation row per member, and returns false
     * for a null list, an empty group id or a missing database. An empty list still returns true
     * after running an empty transaction.
     */
    public boolean addConstGroupRelation(List<ConstGroupContact> groupMemberInfoList, String strGroupId, int nGroupType)
    {
        if (null != groupMemberInfoList && !TextUtils.isEmpty(strGroupId))
        {
            Logger.debug("eSpaceService", "group_member add start1.");
            List<ContentValues> contentArr = new ArrayList<ContentValues>();
            List<Object[]> objAry = new ArrayList<Object[]>();
            // Both lists are filled in step, so index i of contentArr and objAry describe the same
            // member in the write loop below. For example, members with join statuses 0, 1 and 0
            // give a count of 2.
            for (ConstGroupContact m : groupMemberInfoList)
            {
                // 只处理入群状态为0的成员
                if (m.getJoinStatus() != 0)
                {
                    continue;
                }
                
                contentArr.add(ConstGroupDaoHelper.toValues(m));
                // The number is encrypted here because the relation table is matched by encrypted
                // number in isMemberExist, deleteGroupMember and the member join.
                objAry.add(new Object[] {strGroupId,
                        DbEncryptionHelper.encrypt(m.getEspaceNumber()),
                        nGroupType,
                        String.valueOf(m.getJoinStatus())});
            }
            Logger.debug("eSpaceService", "group_member add start2.");
            
            int count = contentArr.size();
            
            SQLiteDatabase db = DbVindicate.getIns().getDb();
            if (null == db)
            {
                return false;
            }
            db.beginTransaction();
            try
            {
                for (int i = 0; i < count; i++)
                {
                    try
                    {
                        // replace overwrites an existing member row with the same key instead of
                        // failing, so a member already known from another group is refreshed
                        // rather than duplicated.
                        db.replace("constgroupmember", null, contentArr.get(i));
                        // The relation insert is plain, so a pair that already exists can raise an
                        // SQLException. That exception is caught per member, so one failing member
                        // does not stop the rest or roll back the transaction.
                        db.execSQL("insert into constgrouprelation"
                                + " (groupid, espacenumber, grouptype, joinstatus)"
                                + " values (?,?,?,?)", objAry.get(i));
                    }
                    catch (SQLException e)
                    {
                        Logger.error("eSpaceService", "e : " + e.toString());
                    }
                    catch (Exception e)
                    {
                        Logger.beginError("eSpaceService").p(e).end();
                    }
                }
                
                // Reached even when some members failed in the inner catch blocks, so their
                // successful rows are still committed and the method returns true.
                db.setTransactionSuccessful();
            }
            catch (IllegalStateException e)
            {
                Logger.debug("eSpaceService",
                        "group_member add interrupted. " + e.toString());
                return false;
            }
            finally
            {
                DbVindicate.endTransaction(db);
            }
            Logger.debug("eSpaceService", "group_member add end.");
            
            return true;
        }
        
        return false;
    }
    
    /**
     * 修改记录
     * 
     * @param groupInfo
     *            群信息
     */
    public boolean modifyGroupHeadId(ConstGroup groupInfo)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == groupInfo || null == db)
        {
            return false;
        }
        
        ContentValues values = ConstGroupDaoHelper.getModifyGroupHeadValues(groupInfo);
        try
        {
            String whereClause = " groupid = ? ";
            String[] whereArgs = { ConstGroupDaoHelper.generateGroupId(groupInfo) };
            // The update is applied whether or not a row matches the generated group id, and true
            // is returned in both cases. Only an exception yields false.
            db.update("constgroup", values, whereClause, whereArgs);
        }
        catch (Exception e)
        {
            Logger.beginError("eSpaceService").p(e).end();
            return false;
        }
        
        return true;
    }
    
    /**
     * 修改记录
     * 
     * @param groupInfo
     *            群信息
     */
    public boolean modifyGroup(ConstGroup groupInfo)
    {
        boolean bRet = false;
        
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == groupInfo || null == db)
        {
            return false;
        }
        
        ContentValues values = ConstGroupDaoHelper.getModifyGroupValues(groupInfo);
        try
        {
            String whereClause = " groupid = ? ";
            String[] whereArgs = { ConstGroupDaoHelper.generateGroupId(groupInfo) };
            db.update("constgroup", values, whereClause, whereArgs);
            bRet = true;
        }
        catch (Exception e)
        {
            Logger.beginError("eSpaceService").p(e).end();
        }
        return bRet;
    }
    
    /***
     * 固定组和讨论组的互相切换。
     * 
     * @param groupId
     *            groupId
     * @param nGroupType
     *            nGroupType
     * @return true-sucess false-failed
     */
    public boolean transformGroup(String groupId, int nGroupType)
    {
        boolean bRet = false;
        
        // 事务begin
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        
        if (null == db)
        {
            return false;
        }
        
        db.beginTransaction();
        
        // update the group, its member relations, the im records,
        // then recent contact
        try
        {
            // 修改群组类别
            modifyGroup(groupId, nGroupType);
            // 修改组和成员间关系的类别
            modifyGroupRelation(groupId, nGroupType);
            // 群组类别0对应消息类型2，其余对应3
            int msgType = 3;
            // Messages and recent chats use a different code from the group type. For example,
            // type 0 becomes "2", and type 1 or any other value becomes "3".
            if (nGroupType == 0)
            {
                msgType = 2;
            }
            // 更新im消息的数据
            InstantMessageDao.transformGroup(groupId, msgType + "");
            // 更新最近联系人表
            RecentChatContactDao.transformGroupType(groupId, msgType + "");
            db.setTransactionSuccessful();
            bRet = true;
        }
        catch (Exception e)
        {
            Logger.beginError("eSpaceService").p(e).end();
        }
        finally
        {
            db.endTransaction();
        }
        
        return bRet;
    }
    
    /**
     * 修改群组类别
     * 
     * @param groupId
     *            groupId
     * @param nGroupType
     *            nGroupType
     * @return boolean
     */
    public boolean modifyGroup(String groupId, int nGroupType)
    {
        boolean bRet = false;
        
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db)
        {
            return false;
        }
        
        ContentValues values = new ContentValues();
        values.put("grouptype", nGroupType);
        try
        {
            String where = " groupid = ? ";
            db.update("constgroup", values, where, new String[] { groupId });
            bRet = true;
        }
        catch (Exception e)
        {
            Logger.beginError("eSpaceService").p(e).end();
        }
        
        return bRet;
    }
    
    /**
     * 描述：更新时间戳
     * 
     * @param groupId
     * @param timeStamp
     *            <br>
     *            boolean
     */
    public boolean updateTimeStamp(String groupId, long timeStamp)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db)
        {
            return false;
        }
        
        ContentValues values = new ContentValues();
        values.put("timestamp", timeStamp);
        try
        {
            String where = " groupid = ? ";
            return db.update("constgroup", values, where, new String[] { groupId }) > 0;
        }
        catch (Exception e)
        {
            Logger.beginError("eSpaceService").p(e).end();
        }
        
        return false;
    }
    
    /**
     * 修改组和成员间关系的类别
     * 
     * @param groupId
     *            groupId
     * @param nGroupType
     *            nGroupType
     * @return boolean
     */
    public boolean modifyGroupRelation(final String groupId,
            final int nGroupType)
    {
        boolean bRet = false;
        
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        ContentValues values = new ContentValues();
        values.put("grouptype", nGroupType);
        
        try
        {
            String where = " groupid = ? ";
            db.update("constgrouprelation",
                    values,
                    where,
                    new String[] { groupId });
            bRet = true;
        }
        catch (Exception e)
        {
            Logger.beginError("eSpaceService").p(e).end();
        }
        
        return bRet;
    }
    
    /**
     * 查询所有记录
     * 
     * @param groupInfoList
     *            返回记录列表
     */
    public boolean queryGroup(String strWhere, List<ConstGroup> groupInfoList)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db)
        {
            return false;
        }
        // query const group by some condition
        Cursor oCursor = null;
        
        try
        {
            // Groups are ordered by type, then by id length, then by id. This makes numeric ids
            // sort by value: "9" comes before "10" because its length is 1 rather than 2.
            oCursor = db.rawQuery("select * from constgroup"
                    + " where " + strWhere
                    + " order by grouptype,length(groupid),groupid", null);
            
            if (null != oCursor && oCursor.moveToFirst())
            {
                do
                {
                    groupInfoList.add(ConstGroupDaoHelper.getQueryConstGroup(oCursor));
                }
                while (oCursor.moveToNext());
            }
        }
        catch (IllegalStateException e1)
        {
            Logger.beginError("eSpaceService").p(e1).end();
            return true;
        }
        finally
        {
            if (null != oCursor)
            {
                oCursor.close();
            }
        }
        
        return true;
    }
    
    /**
     * 根据查询groupid来查找具体的群组信息
     * 
     * @param strGroupIdKey
     *            strGroupIdKey
     * @return null表示未建组
     */
    public ConstGroup getGroupByGroupId(String strGroupIdKey)
    {
        ConstGroup groupInfo = null;
        
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (TextUtils.isEmpty(strGroupIdKey) || null == db)
        {
            return groupInfo;
        }
        // query const group by groupid
        Cursor oCursor = null;
        
        try
        {
            oCursor = db.rawQuery("select * from constgroup where groupid = ?",
                    new String[] { strGroupIdKey });
            
            if (null != oCursor && oCursor.moveToFirst())
            {
                groupInfo = ConstGroupDaoHelper.getConstGroupById(oCursor);
            }
        }
        catch (Exception e1)
        {
            Logger.beginError("eSpaceService").p(e1).end();
        }
        finally
        {
            if (null != oCursor)
            {
                oCursor.close();
            }
        }
        
        return groupInfo;
    }
    
    /**
     * 查询当前群成员
     * 
     * @param strGroupId
     *            strGroupId
     * @return boolean
     */
    public boolean queryMembersByGroupId(String strGroupId,
            List<ConstGroupContact> oMemberList, int maxCount)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == strGroupId || null == db || null == oMemberList)
        {
            return false;
        }
        
        // group_relations group_member,
        Cursor oCursor = null;
        try
        {
            String limitStr = "";
            if (maxCount != 0)
            {
                limitStr = "   limit " + maxCount;
            }
            // The three-way join keeps only members that have a relation row for this group. The
            // joinstatus value comes from the relation row, and every other column comes from the
            // member row.
            oCursor = db.rawQuery(" select m.name,m.espacenumber,m.bindno,m.domain,m.id, r.joinstatus,"
                    + "m.nativename, m.phone, m.voip, m.voip2, m.mobile, m.shortphone,"
                    + " m.otherphone, m.originmobile, m.originoffice,  m.mobile2,"
                    + " m.voipdomain, m.voipdomain2, m.sp2, m.spdomain2,  m.spdomain,"
                    + " m.softClientExtPhone, m.softClientExtPhoneDomain,  m.sp3,"
                    + " m.sp3domain, m.sp4, m.sp4domain, m.sp5, m.sp5domain, m.sp6, "
                    + " m.sp6domain, m.voip3, m.voip4, m.voip5, m.voip6,"
                    + " m.bindnohideflag, m.headid "
                    + " from constgroup g,constgroupmember m,constgrouprelation r"
                    + " where g.groupid = r.groupid and  m.espacenumber = r.espacenumber"
                    + " and g.groupid = ? order by m.name" + limitStr,
                    new String[] { strGroupId });
            
            if (null != oCursor && oCursor.moveToFirst())
            {
                do
                {
                    ConstGroupContact member = ConstGroupContact.getConstGroupContact(oCursor);
                    oMemberList.add(member);
                    if (Log.isLoggable("eSpaceService", Log.DEBUG))
                    {
                        Logger.verbose(TAG, "ConstGroup:GroupMember:" + member);
                    }
                }
                while (oCursor.moveToNext());
            }
        }
        catch (IllegalStateException e1)
        {
            Logger.error("eSpaceService", " e : " + e1.toString());
            return true;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e2)
        {
            Logger.beginError("eSpaceService").p(e2).end();
            return true;
        }
        finally
        {
            if (null != oCursor)
            {
                oCursor.close();
            }
        }
        
        return true;
    }
    
    /**
     * 删除群成员关系
     * 
     * @param groupId
     *            groupId
     * @return boolean
     */
    public boolean deleteGroupMembersRelation(String groupId)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db == null)
        {
            return false;
        }
        
        boolean bRet = false;
        
        // Built only for the debug log below and not used in any statement.
        StringBuilder sbWhere = new StringBuilder("groupid = '" + groupId + "'");
        // clean the members which can't associate group
        
        try
        {
            db.execSQL("delete from constgrouprelation where groupid = ?",
                    new Object[] { groupId });
            
            // This must run after the relation delete: it removes each member row whose number no
            // longer appears in any relation row. A member who still belongs to another group
            // therefore keeps its row.
            db.execSQL("delete from constgroupmember"
                    + " where not exists( select '' from constgrouprelation r"
                    + " where r.espacenumber = constgroupmember.espacenumber)");
            
            bRet = true;
            Logger.debug("eSpaceService", "ConstGroup:DELETE:deleteGroupMembersRelation--->"
                    + sbWhere);
        }
        catch (SQLException e)
        {
            Logger.error("eSpaceService", "e : " + e.toString());
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", e);
        }
        return bRet;
    }
    
    /**
     * 删除群信息
     * 
     * @param groupId
     *            群id
     */
    public boolean deleteGroup(String groupId)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (TextUtils.isEmpty(groupId) || null == db)
        {
            return false;
        }
        
        boolean bRet = false;
        
        StringBuilder sbWhere = new StringBuilder("groupid = '" + groupId + "'");
        try
        {
            // The group row goes first, then its relations, then any member rows left without a
            // relation. The orphan purge needs the relation delete before it to see this group's
            // members as unreferenced.
            db.execSQL("delete from constgroup where groupid = ?",
                    new Object[] { groupId });
            
            db.execSQL("delete from constgrouprelation where groupid = ?",
                    new Object[] { groupId });
            
            db.execSQL("delete from constgroupmember"
                    + " where not exists( select '' from constgrouprelation r"
                    + " where r.espacenumber = constgroupmember.espacenumber)");
            
            bRet = true;
            Logger.debug("eSpaceService", "ConstGroup:DELETE:deleteGroup---->"
                    + sbWhere);
        }
        catch (SQLException e)
        {
            Logger.error("eSpaceService", "e : " + e.toString());
        }
        catch (Exception e)
        {
            Logger.beginError("eSpaceService").p(e).end();
        }
        return bRet;
    }
    
    /**
     * 删除群成员
     * 
     * @param groupId
     *            groupId
     * @param eSpaceNumber
     *            eSpaceNumber
     * @return boolean
     */
    public boolean deleteGroupMember(String groupId, String eSpaceNumber)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db == null)
        {
            return false;
        }
        
        boolean bRet = false;
        
        // Relation and member rows hold the encrypted number, so the plain number is encrypted
        // before being bound to either delete.
        final String espacenumber = DbEncryptionHelper.encrypt(eSpaceNumber);
        
        StringBuilder sbWhere = new StringBuilder("groupid = '"
                + groupId
                + "' and espacenumber = '"
                + espacenumber
                + "'");
        
        try
        {
            // Only this group's link is removed; links from the same member to other groups
            // remain.
            db.execSQL("delete from constgrouprelation where groupid = ? and espacenumber = ?",
                    new Object[] { groupId, espacenumber });
            
            // clean the member if not associate to any group
            StringBuilder sb = new StringBuilder();
            sb.append("delete from constgroupmember")
                    .append(" where espacenumber = ?")
                    .append(" and not exists ")
                    .append("(select '' from constgrouprelation")
                    .append(" where espacenumber = ?")
                    .append(")");
            // The same encrypted number is bound twice. The member row is deleted only if no
            // relation row for that number remains in any group.
            db.execSQL(sb.toString(), new Object[] { espacenumber, espacenumber });
            
            bRet = true;
            if (Log.isLoggable("eSpaceService", Log.DEBUG))
            {
                Logger.beginDebug("eSpaceService")
                        .p("ConstGroup:DELETE:deleteGroupMember---->"
                                + sbWhere).end();
            }
        }
        catch (SQLException e)
        {
            Logger.error("eSpaceService", "e : " + e.toString());
        }
        catch (Exception e)
        {
            Logger.beginError("eSpaceService").p(e).end();
        }
        return bRet;
    }
    
    /**
     * 根据groupId查询群组信息是否存在 false群组信息不存在
     * 
     * @param groupId
     *            groupId
     * @return boolean
     */
    public boolean isGroupExist(String groupId)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == groupId || db == null)
        {
            return false;
        }
        
        Cursor oCursor = null;
        try
        {
            oCursor = db.rawQuery("select 1 from constgroup where groupid = ?",
                    new String[] { groupId });
            // A single "select 1" row is enough, so existence is decided by the row count being
            // above zero.
            if (oCursor == null || oCursor.getCount() <= 0)
            {
                return false;
            }
            return true;
        }
        catch (Exception e1)
        {
            Logger.beginError("eSpaceService").p(e1).end();
            return false;
        }
        finally
        {
            if (null != oCursor)
            {
                oCursor.close();
                oCursor = null;
            }
        }
    }
    
    /**
     * 根据groupId和eSpaceNumber查询群成员是否存在 false 群成员不存在
     * 
     * @param groupId
     *            groupId
     * @param eSpaceNumber
     *            eSpaceNumber
     * @return boolean
     */
    public boolean isMemberExist(String groupId, String eSpaceNumber)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db == null)
        {
            return false;
        }
        
        Cursor oCursor = null;
        
        try
        {
            // The number is encrypted to match how addConstGroupRelation stored it; a plain number
            // would never match.
            String encryptedNumber = DbEncryptionHelper.encrypt(eSpaceNumber);
            oCursor = db.rawQuery("select 1 from constgrouprelation"
                    + " where groupid = ? "
                    + " and espacenumber = ?",
                    new String[] { groupId, encryptedNumber });
            if (oCursor == null || oCursor.getCount() <= 0)
            {
                return false;
            }
            
            return true;
        }
        catch (Exception e1)
        {
            Logger.beginError("eSpaceService").p(e1).end();
            return false;
        }
        finally
        {
            if (null != oCursor)
            {
                oCursor.close();
                oCursor = null;
            }
        }
    }
    
}
