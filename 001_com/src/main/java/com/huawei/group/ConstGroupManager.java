/*
 * Keeps the local database copy of fixed groups and their member lists in step with the server,
 * and sends group requests through the service proxy. Full sync inserts every received team.
 * Partial sync adds, updates or deletes one group per team according to its opt code, and
 * broadcasts each deletion. A deleted group is put into the in-memory cache before its row is
 * removed, so its name can still be read afterwards. The membersStatus set records which groups
 * have had a successful member reply; member queries go to the server only for groups not in it,
 * and onSyncEnd or clear empty it.
 */
package com.huawei.group;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.huawei.common.CommonVariables;
import com.huawei.dao.ConstGroupDaoImpl;
import com.huawei.dao.DbVindicate;
import com.huawei.data.ConstGroup;
import com.huawei.data.ConstGroupContact;
import com.huawei.data.ExecuteResult;
import com.huawei.data.GroupChangeNotifyData;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.msg.FullSyncAck;
import com.huawei.ecs.mip.msg.PartialSyncAck;
import com.huawei.ecs.mip.msg.QueryGroupMembersAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.msghandler.im.AcceptJoinInGroupHandler;
import com.huawei.msghandler.im.QueryGroupMembersHandler;
import com.huawei.msghandler.im.RejectJoinInGroupHandler;
import com.huawei.msghandler.im.SendGroupMsgHandler;
import com.huawei.service.ServiceProxy;
import com.huawei.service.EspaceService;
import com.huawei.utils.HanYuPinYin;
import com.huawei.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class ConstGroupManager implements GroupInterface
{

    private static final String TAG = "ConstGroupManager";

    /**
     * Every database call goes through this dao, with the database handle fetched from
     * DbVindicate.getIns() at call time rather than held.
     */
    private final ConstGroupDaoImpl dao;

    /**
     * Filled only by onGroupDeleted; getDeletedGroupNameFromMemoryCache reads names from it after
     * the database rows are gone.
     */
    private ConstGroupCache cache;
    // 记录群成员状态
    private final HashSet<String> membersStatus = new HashSet<String>();

    public ConstGroupManager()
    {
        dao = new ConstGroupDaoImpl();
        cache = new ConstGroupCache();
    }

    /**
     * Each team is inserted without an existence check, unlike the partial-sync path. The outcome
     * for an existing groupid is left to dao.addGroup, and its boolean result is dropped.
     */
    public void processFullSyncGroups(Collection<FullSyncAck.Team> groups)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        for (FullSyncAck.Team team : groups)
        {
            ConstGroup group = parseFullSyncTeam(team);
            // 保存到数据库
            saveNewSyncGroup(group, db);
        }
    }

    private boolean saveNewSyncGroup(ConstGroup group, SQLiteDatabase db)
    {
        return saveGroup(group, db);
    }

    /**
     * Sends the query without waiting for an answer; the request needs the owner, so callers must
     * supply it.
     */
    private void queryGroupMembers(String to, String from, String type,
            String owner)
    {
        ArgMsg msg = QueryGroupMembersHandler.getRequestData(to, from, type,
                owner);

        ServiceProxy serviceProxy = EspaceService.getService().getServiceProxy();
        serviceProxy.sendGroupMsgRequest(msg);
    }

    private boolean saveGroup(ConstGroup group, SQLiteDatabase db)
    {
        boolean add = dao.addGroup(group, db);
        
        return add;
    }

    public ExecuteResult sendGroupMessage(String to, String from, String type,
            String owner, String message)
    {
        // Fields this method does not take are filled with 0 or null, and the proxy's
        // ExecuteResult is passed back to the caller.
        ArgMsg msg = SendGroupMsgHandler.getRequestData(to, from, type, owner,
                message, 0, 0, null, null, 0, null, null);
        ServiceProxy serviceProxy = EspaceService.getService().getServiceProxy();
        return serviceProxy.sendGroupMsgRequest(msg);
    }

    /**
     * Reads the owner from the stored group; for a group missing from the database, nothing is
     * sent.
     */
    public void queryGroupMembers(String to, String from, String type)
    {
        ConstGroup group = dao.getGroupByGroupId(to, DbVindicate.getIns()
                .getDb());
        if (group == null)
        {
            // 未找到群信息
            return;
        }
        String owner = group.getOwner();
        queryGroupMembers(to, from, type, owner);
    }

    public void acceptJoinInGroup(String to, String from, String type,
            String groupid)
    {
        ArgMsg msg = AcceptJoinInGroupHandler.getRequestData(to, from, type,
                groupid);
        ServiceProxy serviceProxy = EspaceService.getService().getServiceProxy();
        serviceProxy.sendGroupMsgRequest(msg);
    }

    public void rejectJoinInGroup(String owner, String from, String type,
            String groupid, String reason)
    {
        ArgMsg msg = RejectJoinInGroupHandler.getRequestData(owner, from, type,
                groupid, reason);
        ServiceProxy serviceProxy = EspaceService.getService().getServiceProxy();
        serviceProxy.sendGroupMsgRequest(msg);
    }

    private ConstGroup parseFullSyncTeam(FullSyncAck.Team team)
    {
        ConstGroup record = new ConstGroup();
        record.setGroupid(team.getId());
        record.setName(team.getName());
        // The numeric recvmsg and join flag are stored as decimal strings, e.g. 1 becomes "1".
        record.setRecvmsg(String.valueOf(team.getRecvmsg()));
        record.setAnnounce(team.getAnnounce());
        record.setIntro(team.getIntro());
        record.setOwner(team.getOwner());
        record.setJoinFlag(String.valueOf(team.getJoinFlag()));
        return record;
    }

    public boolean saveGroupMemberRelations(List<ConstGroupContact> members,
            String groupid)
    {
        return dao.addConstGroupRelation(members, groupid, DbVindicate.getIns()
                .getDb());
    }

    public boolean deleteGroupMemberRelations(String groupid)
    {
        return dao.deleteGroupMembersRelation(groupid, DbVindicate.getIns()
                .getDb());
    }

    public boolean deleteGroup(String groupid)
    {
        return dao.deleteGroup(groupid, DbVindicate.getIns().getDb());
    }

    public boolean isGroupExist(String groupid)
    {
        // The id is quoted by sqlEscapeString, which doubles inner single quotes, so the id 12'3
        // gives the clause groupid = '12''3'. String.valueOf turns a null id into the text null.
        return dao.isGroupExist(" groupid = "
                + DatabaseUtils.sqlEscapeString(String.valueOf(groupid)),
                DbVindicate.getIns().getDb());
    }

    public void deleteGroupMemberRelation(String groupid, String eSpaceNumber)
    {
        dao.deleteGroupMember(groupid, eSpaceNumber, DbVindicate.getIns()
                .getDb());
    }

    /**
     * Unknown opt values are skipped. Add and modify end the same way: an existing group is
     * updated and a new one is inserted, so a modify for an unknown group creates it.
     */
    public void processPartialSyncGroups(
            Collection<PartialSyncAck.Team> constGroups)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        for (PartialSyncAck.Team team : constGroups)
        {
            int opt = team.getOpt();
            // 新增
            if (opt == com.huawei.group.ConstGroupType.PARTICIALSYNC_ADD)
            {
                ConstGroup group = parsePartialSyncTeam(team);
                // 判断群是否存在
                if (isGroupExist(team.getId()))
                {
                    updateGroupInfo(db, group);
                }
                else
                {
                    saveNewSyncGroup(group, db);
                }
            }
            // 删除
            else if (opt == com.huawei.group.ConstGroupType.PARTICIALSYNC_DELETE)
            {
                // Runs before the broadcast, so the row is already gone and the group is already
                // cached when the intent goes out. The name sent in the notice comes from the
                // team, not from the database.
                onGroupDeleted(team.getId());
                Intent intent = new Intent(
                        "com.huawei.espace.action.groupdelete");
                GroupChangeNotifyData response = new GroupChangeNotifyData(null);
                response.setGroupId(team.getId());
                response.setName(team.getName());
                response.setGroupSync(true);
                intent.putExtra("data", response);
                sendBroadCast(intent);
            }
            // 修改
            else if (opt == com.huawei.group.ConstGroupType.PARTICIALSYNC_MODIFY)
            {
                ConstGroup group = parsePartialSyncTeam(team);
                // 判断群是否存在
                if (!isGroupExist(team.getId()))
                {
                    saveNewSyncGroup(group, db);
                }
                else
                {
                    updateGroupInfo(db, group);
                }
            }
        }
    }

    /**
     * 为了获得刚刚删除了的群名称，提供了此方法
     * 
     * @param groupid 群ID
     * @return 群名称
     */
    public String getDeletedGroupNameFromMemoryCache(String groupid)
    {
        return cache.getGroupName(groupid);
    }

    private boolean updateGroupInfo(SQLiteDatabase db, ConstGroup tempGroup)
    {
        // Overwrites the row with the matching groupid, using the same escaped where clause as
        // isGroupExist.
        return dao.modifyGroup(tempGroup, " groupid = "
                + DatabaseUtils.sqlEscapeString(String.valueOf(tempGroup
                        .getGroupid())), db);
    }

    private ConstGroup parsePartialSyncTeam(PartialSyncAck.Team team)
    {
        ConstGroup group = new ConstGroup();
        group.setGroupid(team.getId());
        group.setName(team.getName());
        group.setRecvmsg(String.valueOf(team.getRecvmsg()));
        group.setAnnounce(team.getAnnounce());
        group.setIntro(team.getIntro());
        group.setOwner(team.getOwner());
        group.setJoinFlag(String.valueOf(team.getJoinFlag()));
        return group;
    }

    public List<ConstGroupContact> queryGroupMembersByGroupId(String groupid)
    {
        return queryGroupMembersByGroupId(groupid, 0);
    }

    /**
     * An empty groupid, or a group missing from the database, yields an empty list. If the group's
     * members have not been synced yet, a server query is sent, but the list is read from the
     * database at once, so it holds the members stored before any reply. num is passed to the dao
     * unchanged; the one-argument overload passes 0. The result is sorted with the owner first and
     * the rest by name.
     */
    public List<ConstGroupContact> queryGroupMembersByGroupId(String groupid,
            int num)
    {
        List<ConstGroupContact> members = new ArrayList<ConstGroupContact>();
        if (StringUtil.isStringEmpty(groupid))
        {
            return members;
        }

        ConstGroup group = queryGroupByGroupId(groupid);
        if (group == null)
        {
            // 没有此群，返回空列表
            return members;
        }
        if (!isMembersSyncEnd(groupid))
        {
            // 去服务器上拉取群成员
            queryGroupMembers(group.getGroupid(), CommonVariables.getIns()
                    .getUserAccount(), "get",
                    group.getOwner());
        }
        if (!StringUtil.isStringEmpty(groupid))
        {
            dao.queryMembersByGroupId(groupid, DbVindicate.getIns().getDb(),
                    members, num);
        }
        // The member dump is logged only when the eSpaceService tag is loggable at DEBUG level.
        if (Log.isLoggable("eSpaceService", Log.DEBUG))
        {
            Logger.verbose(TAG, "ConstGroup:queryGroupMembersByGroupId:"
                   + "groupid:"+groupid+",members:"
                            + members);
        }
        // 排序
        java.util.Collections.sort(members, ESpaceComparator.getConstGroupContactComparator(
                group.getOwner(), CommonVariables.getIns().getUserAccount()));
        return members;
    }

    public ConstGroup queryGroupByGroupId(String groupid)
    {
        return dao.getGroupByGroupId(groupid, DbVindicate.getIns().getDb());
    }

    public List<ConstGroup> queryAllSimpleGroups()
    {
        List<ConstGroup> groups = new ArrayList<ConstGroup>();
        dao.queryGroup("1=1", DbVindicate.getIns().getDb(), groups);
        return groups;
    }

    /**
     * Synchronized so that two replies cannot interleave their delete and save steps. The group id
     * comes from the message's from field. Any type other than success, compared
     * case-insensitively, returns false and changes nothing.
     */
    public synchronized boolean onQueryGroupMembersResponse(
            QueryGroupMembersAck msg)
    {
        String groupid = msg.getFrom();
        // 查询群成员返回的type，success或者fail
        String type = msg.getType();
        if ("success".equalsIgnoreCase(type))
        {
            // The group is marked as synced before the database work. Even if the delete or save
            // then fails, no further server query is sent for it until onSyncEnd or clear.
            onMembersSyncEnd(groupid);
            ArrayList<ConstGroupContact> members = parseMembers(msg);
            // Old relations are removed first so the saved list replaces them; if the delete
            // reports failure, the new members are not saved.
            boolean isdeleed = deleteGroupMemberRelations(groupid);
            if (isdeleed)
            {
                return saveGroupMemberRelations(members, groupid);
            } else
            {
                return false;
            }
        }
        else
        {
            return false;
        }
    }

    /**
     * Returns null and caches nothing when the group is not stored; otherwise returns the group as
     * read just before its row was deleted.
     */
    public ConstGroup onGroupDeleted(String groupid)
    {
    	ConstGroup group = dao.getGroupByGroupId(groupid, DbVindicate.getIns()
                .getDb());
    	if(group == null)
    	{
    		return null;
    	}
        cache.add(group);
        deleteGroup(groupid);
        return group;
    }

    public void onGroupMemberKicked(String groupid, String eSpaceNumber)
    {
        deleteGroupMemberRelation(groupid, eSpaceNumber);
    }

    /**
     * Any existing row for the same member is deleted first, so a repeated add leaves one fresh
     * row instead of two.
     */
    public boolean onGoupMemberAdded(String groupid, ConstGroupContact member)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (dao.isMemberExist(groupid, member.getEspaceNumber(), db))
        {
            dao.deleteGroupMember(groupid, member.getEspaceNumber(), db);
        }

        List<ConstGroupContact> members = new ArrayList<ConstGroupContact>();
        members.add(member);
        return saveGroupMemberRelations(members, groupid);

    }

    private void sendBroadCast(Intent intent)
    {
        EspaceService.postBroadcast(intent);
    }

    /**
     * Emptying the set sends the next member query for every group back to the server.
     */
    public void onSyncEnd()
    {
        synchronized (membersStatus)
        {
            membersStatus.clear();
        }
    }

    /**
     * membersStatus has its own lock, so these checks do not wait on onQueryGroupMembersResponse,
     * which locks the manager itself.
     */
    public boolean isMembersSyncEnd(String groupid)
    {
        synchronized (membersStatus)
        {
            return membersStatus.contains(groupid);
        }
    }

    public void onMembersSyncEnd(String groupid)
    {
        synchronized (membersStatus)
        {
            membersStatus.add(groupid);
        }
    }

    public ConstGroupContact queryGroupContactByeSpaceNumber(String eSpaceNumber)
    {
        return dao.queryGroupMemberByEsapceNumber(eSpaceNumber, DbVindicate
                .getIns().getDb());
    }

    /**
     * Returns an empty list when the reply has no items. Items with an empty jid are skipped, so
     * the result can be shorter than the reply.
     */
    private static ArrayList<ConstGroupContact> parseMembers(
            QueryGroupMembersAck msg)
    {
        ArrayList<ConstGroupContact> members = new ArrayList<ConstGroupContact>();

        Collection<QueryGroupMembersAck.Query.Item> items = msg.getQuery().getItems();
        if (items == null || items.size() <= 0)
        {
            return members;
        }
        for (QueryGroupMembersAck.Query.Item item : items)
        {
            String eSpaceNumber = item.getJid();
            if (StringUtil.isStringEmpty(eSpaceNumber))
            {
                continue;
            }
            ConstGroupContact m = new ConstGroupContact();
            m.setEspaceNumber(eSpaceNumber);
            m.setName(item.getName());
            m.setBinderNumber(item.getBd());
            m.setDomain(item.getDomain());
            m.setJoinStatus(item.getType());
            m.setNativeName(item.getNativeName());
            m.setPhone(item.getPhone());
            m.setVoipNumber(item.getVoip());
            m.setVoipNumber2(item.getVoip2());
            m.setMobile(item.getMobile());
            m.setShortphone(item.getShortnumber());
            m.setOfficephone(item.getOfficephone());
            m.setOriginMobile(item.getOriginMobile());
            m.setOriginOffice(item.getOriginOffice());
            // The pinyin is derived from the name, and ESpaceComparator sorts by it in preference
            // to the name.
            m.setNamePinyin(HanYuPinYin.toHanYuPinyin(m.getName()));
            m.setSp2(item.getSp2());
            m.setSp2Domain(item.getSp2Domain());
            m.setSoftClientExtPhone(item.getSoftClientExtPhone());
            m.setSoftClientExtPhoneDomain(item.getSoftClientExtPhoneDomain());
            m.setHomePhone(item.getHomePhone());
            m.setMobile2(item.getM2());
            members.add(m);
        }
        return members;
    }

    /**
     * Resets the same set as onSyncEnd; the database and the deleted-group cache are left
     * untouched.
     */
    public void clear()
    {
        synchronized (membersStatus)
        {
            membersStatus.clear();
        }
    }
}
