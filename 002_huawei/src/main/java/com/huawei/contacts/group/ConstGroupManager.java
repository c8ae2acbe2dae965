/*
 * Keeps the client's groups and their members in memory, backed by ConstGroupDaoImpl for storage
 * and the EspaceService proxy for server requests. Full, partial and member-query sync replies are
 * written to the database first. Then the group cache is reloaded or the member cache replaced,
 * while the getters read the caches and fall back to the database. queryGroupMembersByGroupId
 * decides per group whether to ask the server or to load stored members on a worker thread and
 * broadcast a querymember intent. Sets of already-queried group and head ids make each group's
 * members and head be fetched once until a sync event or clear resets them.
 */
package com.huawei.contacts.group;

import android.content.Intent;
import android.text.TextUtils;

import com.huawei.common.CommonVariables;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.common.os.ThreadTools;
import com.huawei.common.res.LocService;
import com.huawei.contacts.PersonalContact;
import com.huawei.dao.impl.ConstGroupDaoImpl;
import com.huawei.data.ConstGroup;
import com.huawei.data.ConstGroupContact;
import com.huawei.data.ExecuteResult;
import com.huawei.data.GroupChangeNotifyData;
import com.huawei.data.ManageGroupResp;
import com.huawei.data.QueryGroupMembersResponseData;
import com.huawei.data.unifiedmessage.GetGroupPicResp;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.msg.FullSyncAck;
import com.huawei.ecs.mip.msg.PartialSyncAck;
import com.huawei.ecs.mip.msg.QueryGroupMembersAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.groupzone.controller.GroupZoneFunc;
import com.huawei.msghandler.im.AcceptJoinInGroupHandler;
import com.huawei.msghandler.im.QueryGroupMembersHandler;
import com.huawei.msghandler.im.RejectJoinInGroupHandler;
import com.huawei.msghandler.im.SendGroupMsgHandler;
import com.huawei.service.EspaceService;
import com.huawei.utils.HanYuPinYin;
import com.huawei.utils.Shared;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConstGroupManager {
    /**
     * Separator of the account list in ManageGroupResp.getFailedList, split by getSucceedMembers.
     */
    private static final String SEMICOLON = ";";

    /**
     * Passed by queryGroups as the query condition; 1=1 holds for every row, so all stored groups
     * come back.
     */
    private static final String CONDITION = "1=1";

    /**
     * Passed to queryMembersByGroupId when stored members are loaded, so no member filter is
     * applied.
     */
    private static final int ALL_MEMBERS = 0;

    /**
     * Timeout of the member query request: 120 * 1000 = 120000 ms, that is two minutes.
     */
    private static final int WAITE_TIME = 120 * 1000;

    /**
     * Value of discussionFixed that saveGroupAndMember stores on new groups and that getShowGroups
     * tests for type-1 groups.
     */
    private static final int FIXED_GROUP = 0;

    /**
     * Created eagerly when the class loads; ins() always returns this one object, although the
     * public constructor still allows others.
     */
    private static ConstGroupManager instance = new ConstGroupManager();

    /**
     * Manager is a singletone.
     * 
     * @return instance of Manager
     */
    public static ConstGroupManager ins() {
        return instance;
    }

    /**
     * Fields are set here rather than where they are declared; constGroups is concurrent, while
     * the two HashMaps are guarded by locks or left unguarded.
     */
    public ConstGroupManager() {
        dao = new ConstGroupDaoImpl();
        groupNameCache = new HashMap<String, String>();
        mGroupContacts = new HashMap<String, List<ConstGroupContact>>();
        constGroups = new ConcurrentHashMap<String, ConstGroup>();
    }

    /**
     * Group cache keyed by group id; refilled from the database by queryAllSimpleGroups and read
     * by findConstGroupById and getAllConstGroups.
     */
    private ConcurrentHashMap<String, ConstGroup> constGroups;

    /**
     * Ids whose members have already been asked from the server; isMembersSyncEnd fills it, and
     * sync events, clear or a non-always reply empty it.
     */
    private final HashSet<String> queriedGroupIds = new HashSet<String>();

    /**
     * Ids whose members are being read from the database right now, so loadGroupMembersAndNotify
     * skips a second concurrent load.
     */
    private final List<String> daoIds = new ArrayList<String>();

    /**
     * Ids whose group head was already requested; isHeadsSyncEnd adds them, failed or unknown head
     * replies and syncs remove them.
     */
    private final HashSet<String> groupHeadsQueried = new HashSet<String>();

    /**
     * Names of groups the user quit or was removed from, so the name is still shown after the
     * stored group is deleted.
     */
    private Map<String, String> groupNameCache;

    private final ConstGroupDaoImpl dao;

    /**
     * Member lists per group id; the lists held here are sorted in place and changed by member add
     * and kick events.
     */
    private final Map<String, List<ConstGroupContact>> mGroupContacts;

    /**
     * Guards changes to a group's total member count made from the different update paths.
     */
    private final Object groupLock = new Object();

    /**
     * Used only when a kicked member is taken out of a cached list.
     */
    private final Object memberLock = new Object();

    /**
     * query members from server
     */
    private void queryGroupMembers(String groupid, int groupType,
            String account) {
        // The request carries the current user's account and the given account, which callers pass
        // as the group owner.
        ArgMsg msg = QueryGroupMembersHandler.getRequestData(groupid,
                CommonVariables.getIns().getUserAccount(), account, groupType);
        EspaceService service = EspaceService.getService();
        // With no running service or proxy the request is dropped silently; the caller gets no
        // signal and no broadcast follows.
        if (null != service && null != service.getServiceProxy()) {
            service.getServiceProxy().sendRequest(msg, WAITE_TIME);
        }

    }

    @Shared
    public ExecuteResult sendGroupMessage(String adid, String nickName,
            String toIds, String fileName, String content, int groupType,
            int msgType, String msgId) {
        // Shortest overload: no at-message; the next overload adds zero file length and empty path
        // and transfer type.
        return sendGroupMessage(adid, nickName, toIds, fileName, content,
                groupType, msgType, msgId, null);
    }

    /**
     * send group message.
     * 
     * @param msgId message id
     * 
     * @return ExecuteResult
     */
    public ExecuteResult sendGroupMessage(String adid, String nickName,
            String toIds, String fileName, String content, int groupType,
            int msgType, String msgId, String atGroupMsg) {
        return sendGroupMessage(adid, nickName, toIds, fileName, content,
                groupType, msgType, msgId, atGroupMsg, 0, "", "");
    }

    /**
     * send group message.
     * 
     * @param msgId message id
     * 
     * @return ExecuteResult
     */
    public ExecuteResult sendGroupMessage(String adid, String nickName,
            String toIds, String fileName, String content, int groupType,
            int msgType, String msgId, String atGroupMsg, int fileLength,
            String filePath, String fileTransType) {
        ArgMsg msg = SendGroupMsgHandler.getRequestData(adid, nickName, toIds,
                fileName, content, groupType, msgType, msgId, atGroupMsg,
                fileLength, filePath, fileTransType);

        // Stays null when the service or its proxy is missing, so callers must handle a null
        // result.
        ExecuteResult result = null;
        EspaceService service = EspaceService.getService();
        if (null != service && null != service.getServiceProxy()) {
            // Sent with a 30000 ms timeout; msgId is passed along so the reply can be matched to
            // this message.
            result = service.getServiceProxy().sendRequestAuto(msg, 30000,
                    msgId);

        }

        return result;
    }
    
    /**
     * accept join in group.
     * 
     * @param owner owner
     * 
     * @param nickName nickName
     * 
     * @param account account
     * 
     * @param groupid groupid
     * 
     * @return ExecuteResult
     */
    @Shared
    public ExecuteResult acceptJoinInGroup(String owner, String nickName,
            String account, String groupid) {
        ArgMsg msg = AcceptJoinInGroupHandler.getRequestData(owner, nickName,
                account, groupid);

        ExecuteResult result = null;
        EspaceService service = EspaceService.getService();
        if (null != service && null != service.getServiceProxy()) {
            // Returns null when the service is unavailable, otherwise the proxy's result for the
            // accept request.
            result = service.getServiceProxy().sendGroupMsgRequest(msg);

        }

        return result;
    }

    /**
     * reject join in group
     * 
     * @param owner owner
     * 
     * @param nickName nickName
     * 
     * @param account account
     * 
     * @param groupid groupid
     * 
     */
    @Shared
    public void rejectJoinInGroup(String owner, String nickName,
            String account, String groupid, String groupName) {
        ArgMsg msg = RejectJoinInGroupHandler.getRequestData(owner, nickName,
                account, groupid, groupName);

        EspaceService service = EspaceService.getService();
        if (null != service && null != service.getServiceProxy()) {
            // Unlike the accept call, the result is not returned, so a failed reject cannot be
            // seen by the caller.
            service.getServiceProxy().sendGroupMsgRequest(msg);

        }
    }

    /**
     * get the groups' name on deleted from the cache of memory.
     * 
     * @param groupid
     * @param groupType
     */
    public String getDeletedGroupNameFromMemoryCache(String groupid,
            int groupType) {
        // groupType is not used; the result is null unless saveGroupNameOnDeleted stored a name
        // for this id.
        return groupNameCache.get(groupid);
    }

    /**
     * load group members from db and notify.
     */
    private void loadGroupMembersAndNotify(final String groupid,
            final int groupType) {
        // If another thread is already reading this group from the database, this call returns
        // without broadcasting.
        synchronized (daoIds) {
            if (daoIds.contains(groupid)) {
                Logger.debug("eSpaceService", "just doing query in dao.");
                return;
            }
        }

        // Returns at once when members are already cached, so the broadcast below also fires for a
        // pure cache hit.
        loadGroupMembersFromDb(groupid);

        // The broadcast carries only status, id and type; listeners read the members themselves
        // through getGroupMembers.
        QueryGroupMembersResponseData data = new QueryGroupMembersResponseData(
                null);
        data.setStatus(ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS);
        data.setGroupId(groupid);
        data.setGroupType(groupType);
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.action.querymember");
        intent.putExtra("result", 1);
        intent.putExtra("data", data);
        Dispatcher.postLocBroadcast(intent);
    }

    private void loadGroupMembersFromDb(final String groupid) {
        // A cached list wins over the database, so a load never overwrites members set by a server
        // reply.
        synchronized (mGroupContacts) {
            if (mGroupContacts.containsKey(groupid)) {
                return;
            }
        }

        // Marks the load as running; the id is removed again at the end, after the list is cached.
        synchronized (daoIds) {
            daoIds.add(groupid);
        }

        List<ConstGroupContact> members = new ArrayList<ConstGroupContact>();
        dao.queryMembersByGroupId(groupid, members, ALL_MEMBERS);

        // findConstGroupById may read the database when the group is not cached, and then the
        // count is set on that uncached copy.
        ConstGroup group = findConstGroupById(groupid);
        if (group != null) {
            // Sorted with the owner first, so the cached list is already in display order.
            ConstGroupUtil.sortMembers(group.getOwner(), members);
            synchronized (groupLock) {
                group.setTotalMemberNum(members.size());
                Logger.debug("eSpaceService",
                        "countee::" + group.getTotalMemberNum());
            }
        }

        synchronized (mGroupContacts) {
            mGroupContacts.put(groupid, members);
        }

        synchronized (daoIds) {
            daoIds.remove(groupid);
        }
    }

    @Deprecated
    @Shared
    public List<ConstGroupContact> getGroupMembers(String groupid, int groupType) {
        // groupType is only logged; members are looked up by id alone.
        Logger.verbose("eSpaceApp", "useless param groupType : " + groupType);
        return getGroupMembers(groupid);
    }

    /**
     * get group members.
     */
    @Shared
    public List<ConstGroupContact> getGroupMembers(String groupid) {
        // Returns a new list, so callers can change it without touching the cache, though the
        // contacts in it are shared objects.
        List<ConstGroupContact> membersInfo = new ArrayList<ConstGroupContact>();
        if (TextUtils.isEmpty(groupid)) {
            Logger.debug("eSpaceService", "Id of group is empty!.");
            return membersInfo;
        }

        synchronized (mGroupContacts) {
            if (!(mGroupContacts.containsKey(groupid))) {
                // An uncached group gives an empty list; it does not trigger a load, which
                // queryGroupMembersByGroupId does.
                return membersInfo;
            }

            membersInfo.addAll(mGroupContacts.get(groupid));
        }

        return membersInfo;
    }

    /**
     * modify the group's properties.
     */
    @Shared
    public void modifyGroup(String groupid, int groupType, short opType,
            int opValue) {
        // The group comes from the cache or, failing that, from the database.
        ConstGroup group = this.findConstGroupById(groupid);
        if (group != null) {
            // opType 2 sets the fixed flag, opType 1 sets the receive-message setting; any other
            // value writes the group back unchanged.
            if (opType == 2) {
                group.setDiscussionFixed(opValue);
            } else if (opType == 1) {
                group.setRecvmsg(String.valueOf(opValue));
            }
            dao.modifyGroup(group);
        }
    }

    /**
     * transform the group to the given group type.
     * 
     * @param groupid ConstGroup id
     * @param groupType target group type
     */
    public void transformGroup(final String groupid, final int groupType) {
        ConstGroup group = this.findConstGroupById(groupid);
        if (group != null) {
            // Only the stored group changes type; a cached ConstGroup object keeps its old type
            // until the cache is reloaded.
            dao.transformGroup(groupid, groupType);
        }
    }

    /**
     * Save the queried group head to the group and db.
     */
    public void modifyGroupHead(GetGroupPicResp groupHead, boolean success) {
        // A failed reply removes the id from the head set, so the head can be requested again.
        if (!success) {
            removeHeadQueryId(groupHead.getGroupId());
            return;
        }
        ConstGroup group = findConstGroupById(groupHead.getGroupId());
        if (null == group) {
            removeHeadQueryId(groupHead.getGroupId());
            return;
        }
        // On success the id stays in the head set, so the head is not requested again until a sync
        // clears it.
        group.setHead(groupHead.getHeads());
        dao.modifyGroupHeadId(group);
    }

    private void removeHeadQueryId(String groupId) {
        synchronized (groupHeadsQueried) {
            groupHeadsQueried.remove(groupId);
        }
    }

    /**
     * delete the group from db.
     * 
     * @param groupid ConstGroup ID
     */
    public boolean deleteGroup(String groupid) {
        // Removes the group from the database only; the cache keeps it until queryAllSimpleGroups
        // reloads it.
        return dao.deleteGroup(groupid);
    }
    
    /**
     * queryGroupMembersByGroupId
     * 
     * @param groupid groupid
     * @param groupType groupType
     */
    @Shared
    public void queryGroupMembersByGroupId(final String groupid,
            final int groupType) {
        // Non-refresh call: a group whose members were already requested since the last reset is
        // loaded from the database instead.
        queryGroupMembersByGroupId(groupid, groupType, false);
    }

    /**
     * queryGroupMembersByGroupId
     * 
     * @param groupid groupid
     * @param groupType groupType
     * @param refresh refresh
     */
    public void queryGroupMembersByGroupId(final String groupid,
            final int groupType, boolean refresh) {
        if (TextUtils.isEmpty(groupid)) {
            return;
        }

        // Groups unknown to both cache and database are ignored, so no request or broadcast
        // happens.
        ConstGroup group = findConstGroupById(groupid);
        if (null == group) {
            return;
        }

        // The conditions short-circuit: isMembersSyncEnd only runs, and marks the id, when
        // requests are possible and refresh is false; so a first call goes to the server and a
        // second call reads the database.
        if (!LocService.isRequestAble()
                || (!refresh && isMembersSyncEnd(groupid))) {
            // no request possible or members already queried: load from db
            Runnable conRun = new Runnable() {
                public void run() {
                    loadGroupMembersAndNotify(groupid, groupType);
                }
            };
            // Database reads run on a new thread so the caller does not block; the result arrives
            // through the querymember broadcast.
            ThreadTools.start(conRun, "load group members");
        } else {
            // request members from server
            queryGroupMembers(group.getGroupId(), groupType, group.getOwner());
        }
    }

    /**
     * query all groups from db and refresh the cache.
     * 
     * @return group list
     */
    private List<ConstGroup> queryAllSimpleGroups() {
        List<ConstGroup> groups = queryGroups();

        Logger.debug("eSpaceService", "size = " + groups.size());

        // Between clear and refill the cache is briefly empty, and lookups made during that time
        // fall back to the database.
        constGroups.clear();
        for (ConstGroup group : groups) {
            constGroups.put(group.getGroupId(), group);
        }

        return groups;
    }

    /**
     * query groups from db.
     */
    private List<ConstGroup> queryGroups() {
        List<ConstGroup> groups = new ArrayList<ConstGroup>();
        // Fills the given list in place with every stored group.
        dao.queryGroup(CONDITION, groups);
        return groups;
    }

    /**
     * When quit or be kicked , save the name to memory cache.
     * 
     * @param groupid
     * @param groupName
     */
    public void saveGroupNameOnDeleted(String groupid, String groupName) {
        // Empty ids or names are ignored, so an earlier saved name is not overwritten with
        // nothing.
        if (TextUtils.isEmpty(groupid) || TextUtils.isEmpty(groupName)) {
            return;
        }
        groupNameCache.put(groupid, groupName);
    }

    /**
     * Resets the queried member ids so every group asks the server again, frees head requests of
     * changed groups, reloads the group cache and drops cached members of deleted groups.
     */
    public void handleGroupSync(List<String> changedGroupIds,
            List<String> deletedGroupIds) {
        // Clearing all ids, not only the changed ones, makes the next member query of any group go
        // to the server.
        synchronized (queriedGroupIds) {
            queriedGroupIds.clear();
        }

        if (null != changedGroupIds) {
            for (String groupId : changedGroupIds) {
                removeHeadQueryId(groupId);
            }
        }

        queryAllSimpleGroups();

        // With nothing deleted, the member cache is left as it is, so members of changed groups
        // stay cached.
        if (null == deletedGroupIds || deletedGroupIds.isEmpty()) {
            return;
        }
        synchronized (mGroupContacts) {
            for (String id : deletedGroupIds) {
                mGroupContacts.remove(id);
            }
        }
    }

    /** Full sync: every fixed group of the reply is stored (inserted or updated), then the cache is reloaded. */
    public void processFullSyncGroups(Collection<FullSyncAck.Team> groups) {
        for (FullSyncAck.Team t : groups) {
            saveSyncGroup(t.getId(), t.getName(), t.getRecvmsg(), t.getAnnounce(), t.getIntro(), t.getOwner(), t.getJoinFlag(),
                t.getTimestamp());
        }
        // Reloads the cache and frees every head request; unlike partial sync, queried member ids
        // and cached members stay as they are.
        handleFullSync();
    }

    /**
     * Partial sync: add and modify store the group (inserted or updated); delete removes it, keeps
     * its name for getDeletedGroupNameFromMemoryCache and broadcasts groupdelete marked as sync.
     */
    public void processPartialSyncGroups(Collection<PartialSyncAck.Team> groups) {
        List<String> changed = new ArrayList<String>();
        List<String> deleted = new ArrayList<String>();
        for (PartialSyncAck.Team t : groups) {
            // Entries whose opt is none of delete, add and modify are skipped and reported neither
            // as changed nor as deleted.
            if (t.getOpt() == com.huawei.group.ConstGroupType.PARTICIALSYNC_DELETE) {
                ConstGroup old = findConstGroupById(t.getId());
                // The name is saved before the stored group is deleted; the stored name is
                // preferred, and the reply's name is the fallback.
                saveGroupNameOnDeleted(t.getId(), null == old ? t.getName() : old.getName());
                deleteGroup(t.getId());
                // Stored members go with the group, and their cached list is dropped later by
                // handleGroupSync through the deleted list.
                dao.deleteGroupMembersRelation(t.getId());
                deleted.add(t.getId());
                GroupChangeNotifyData data = new GroupChangeNotifyData(null);
                data.setGroupId(t.getId());
                data.setName(t.getName());
                data.setGroupSync(true);
                Intent intent = new Intent("com.huawei.espace.action.groupdelete");
                intent.putExtra("data", data);
                Dispatcher.postLocBroadcast(intent);
            } else if (t.getOpt() == com.huawei.group.ConstGroupType.PARTICIALSYNC_ADD
                    || t.getOpt() == com.huawei.group.ConstGroupType.PARTICIALSYNC_MODIFY) {
                saveSyncGroup(t.getId(), t.getName(), t.getRecvmsg(), t.getAnnounce(), t.getIntro(), t.getOwner(), t.getJoinFlag(),
                    t.getTimestamp());
                changed.add(t.getId());
            }
        }
        // Called once after the loop, so the cache is reloaded a single time for the whole reply.
        handleGroupSync(changed, deleted);
    }

    /**
     * The server's fields go over the stored group, which keeps its type, fixed flag and the rest; a
     * newer group-zone timestamp than the stored one marks the group's files changed.
     */
    private void saveSyncGroup(String id, String name, int recvmsg, String announce, String intro, String owner, int joinFlag,
            long timestamp) {
        // old is null for a group that is not stored yet, and then the group is added instead of
        // modified.
        ConstGroup old = dao.getGroupByGroupId(id);
        ConstGroup group = null == old ? new ConstGroup() : dao.getGroupByGroupId(id); // old stays as stored
        group.setGroupId(id);
        group.setName(name);
        group.setRecvmsg(String.valueOf(recvmsg));
        group.setAnnounce(announce);
        group.setIntro(intro);
        group.setOwner(owner);
        group.setJoinFlag(String.valueOf(joinFlag));
        group.setTimestamp(timestamp);
        // Gets both the stored copy and the updated copy; for a new group old is null.
        GroupZoneFunc.ins().saveGroupFileReadStatus(old, group);
        if (null != old) {
            dao.modifyGroup(group);
        } else {
            dao.addGroup(group);
        }
    }

    /** A "success" member reply replaces the group's stored and cached members; other types change nothing. */
    public void onQueryGroupMembersResponse(QueryGroupMembersAck msg) {
        if (!"success".equalsIgnoreCase(msg.getType())) {
            return;
        }
        // Replies without a query or without items give an empty list, which still replaces the
        // stored members.
        List<ConstGroupContact> members = new ArrayList<ConstGroupContact>();
        if (null != msg.getQuery() && null != msg.getQuery().getItems()) {
            for (QueryGroupMembersAck.Query.Item item : msg.getQuery().getItems()) {
                // Items without a jid cannot be keyed and are dropped.
                if (TextUtils.isEmpty(item.getJid())) {
                    continue;
                }
                ConstGroupContact m = new ConstGroupContact();
                m.setEspaceNumber(item.getJid());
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
                // The pinyin is built from the name just set; sorting by ContactComparator may use
                // it.
                m.setNamePinyin(HanYuPinYin.toHanYuPinyin(m.getName()));
                m.setSp2(item.getSp2());
                m.setSp2Domain(item.getSp2Domain());
                m.setSoftClientExtPhone(item.getSoftClientExtPhone());
                m.setSoftClientExtPhoneDomain(item.getSoftClientExtPhoneDomain());
                m.setHomePhone(item.getHomePhone());
                m.setMobile2(item.getM2());
                members.add(m);
            }
        }
        ConstGroup group = findConstGroupById(msg.getFrom());
        // An unknown group is stored with type 0; alwaysRequest true keeps the id marked as
        // queried.
        handleQueryMembersSuccess(msg.getFrom(), null == group ? 0 : group.getGroupType(), members, true);
    }

    /** After a contact sync every group's members are asked from the server again. */
    public void onSyncEnd() {
        synchronized (queriedGroupIds) {
            queriedGroupIds.clear();
        }
    }

    /**
     * Check and mark in one locked step: the first call for an id returns false and records it,
     * and later calls return true until the set is cleared or the id removed.
     */
    public boolean isMembersSyncEnd(String groupId) {
        synchronized (queriedGroupIds) {
            if (queriedGroupIds.contains(groupId)) {
                return true;
            }
            queriedGroupIds.add(groupId);
        }
        return false;
    }

    /**
     * Same check-and-mark rule for group heads: false the first time, true after that until the
     * mark is removed.
     */
    public boolean isHeadsSyncEnd(String groupId) {
        synchronized (groupHeadsQueried) {
            if (groupHeadsQueried.contains(groupId)) {
                return true;
            }
            groupHeadsQueried.add(groupId);
        }
        return false;
    }

    /**
     * Read-only check that does not mark the id, unlike isHeadsSyncEnd.
     */
    public boolean containsInSyncHeads(String groupId) {
        synchronized (groupHeadsQueried) {
            return groupHeadsQueried.contains(groupId);
        }
    }

    public void handleQueryMembersSuccess(String groupId, int groupType,
            List<ConstGroupContact> members, boolean alwaysRequest) {
        if (TextUtils.isEmpty(groupId)) {
            Logger.debug("eSpaceService", "group id is empty, please check!");
            return;
        }

        // Stored members are rewritten only if deleting the old relation succeeds; otherwise the
        // old rows stay, yet the cache below is still replaced.
        if (dao.deleteGroupMembersRelation(groupId)) {
            dao.addConstGroupRelation(members, groupId, groupType);
        }
        // Sorts the same list object that is cached next, so the cache holds it in owner-first
        // order.
        sortAndCount(groupId, members);

        synchronized (mGroupContacts) {
            // A null list leaves the cached members unchanged; an empty list replaces them, but
            // the member count is not reset.
            if (members != null) {
                mGroupContacts.put(groupId, members);
            }
        }

        synchronized (queriedGroupIds) {
            // When alwaysRequest is false the id is unmarked, so the next member query goes to the
            // server again.
            if (!alwaysRequest) {
                Logger.info("HW_DEBUG", "fail and remove");
                queriedGroupIds.remove(groupId);
            }
        }
    }

    private void sortAndCount(String groupId, List<ConstGroupContact> members) {
        // Empty or null lists are not counted, so totalMemberNum keeps its previous value.
        if (null == members || members.isEmpty()) {
            Logger.debug("eSpaceService", "members is empty");
            return;
        }

        ConstGroup group = findConstGroupById(groupId);
        if (null == group) {
            Logger.debug("eSpaceService", "group not exists");
            return;
        }

        // Owner first, then ContactComparator order; the count is then the list size, for example
        // 12 members set a count of 12.
        ConstGroupUtil.sortMembers(group.getOwner(), members);
        synchronized (groupLock) {
            group.setTotalMemberNum(members.size());
            Logger.debug("eSpaceService", "count#" + members.size());
        }
    }

    /**
     * Resets every in-memory cache and marker; the database is not touched, so later lookups
     * reload from it.
     */
    public void clear() {
        synchronized (queriedGroupIds) {
            queriedGroupIds.clear();
        }

        synchronized (groupHeadsQueried) {
            groupHeadsQueried.clear();
        }

        synchronized (mGroupContacts) {
            mGroupContacts.clear();
        }

        groupNameCache.clear();
        constGroups.clear();
        Logger.debug("eSpaceService", "groups cleared!!");
    }

    @Shared
    public ConstGroup findConstGroupById(String groupId) {
        return findConstGroupById(groupId, true);
    }

    /**
     * Checks the cache and, when fromDb is true, then the database; a group read from the database
     * is not put into the cache.
     */
    private ConstGroup findConstGroupById(String groupId, boolean fromDb) {
        // Empty or null ids give null without any lookup.
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }

        ConstGroup group = constGroups.get(groupId);
        if (null == group && fromDb) {
            group = dao.getGroupByGroupId(groupId);
            Logger.debug("eSpaceService", "cache can not find group : "
                    + group);
        }

        return group;
    }

    public ConstGroup findConstGroupByIdInCache(String groupId) {
        return findConstGroupById(groupId, false);
    }

    /**
     * Getter method of all groups.
     * 
     * @return Collection<ConstGroup> group list.
     */
    public Collection<ConstGroup> getAllConstGroups() {
        return getAllConstGroups(true);
    }

    @Shared
    public List<ConstGroup> getConstGroups() {
        try {
            Collection<ConstGroup> allConstGroups = getAllConstGroups();

            return Arrays.asList(allConstGroups
                    .toArray(new ConstGroup[allConstGroups.size()]));
        } catch (ArrayIndexOutOfBoundsException exception) {
            // On that exception an empty list is returned instead of a partial one.
            return Collections.emptyList();
        }
    }

    public Collection<ConstGroup> getAllConstGroups(boolean fromDb) {
        Collection<ConstGroup> groups = null;
        // Only an empty cache triggers a database reload; if no groups are stored, each call
        // queries the database again.
        if (constGroups.isEmpty() && fromDb) {
            groups = queryAllSimpleGroups();
        } else {
            // This is the live values view of the concurrent map, so it reflects later cache
            // changes.
            groups = constGroups.values();
        }
        return groups;
    }

    /**
     * get the groups which will be disaplayed in list.
     * 
     * @return the group list which will be disaplayed in list.
     */
    public List<ConstGroup> getShowGroups() {
        List<ConstGroup> showGroups = new ArrayList<ConstGroup>();
        Collection<ConstGroup> allGroups = getAllConstGroups();
        for (ConstGroup group : allGroups) {

            // Type-1 groups whose discussionFixed equals FIXED_GROUP are left out; every other
            // group is shown.
            boolean nonFixed = (1 == group
                    .getGroupType()) && (FIXED_GROUP == group.getDiscussionFixed());

            if (nonFixed) {
                // discard group whose type is non-fixed.
                continue;
            }

            showGroups.add(group);
        }
        sortGroup(showGroups);
        return showGroups;
    }

    private void sortGroup(List<ConstGroup> groups) {
        // If the sort throws IllegalArgumentException, a warning is logged and the list is
        // returned as the sort left it.
        try {
            Collections.sort(groups, new GroupComparator());
        } catch (IllegalArgumentException e) {
            Logger.warn("eSpaceService", e.toString());
        }
    }

    /**
     * Compare group by group type and group id.
     */
    private static class GroupComparator implements Comparator<ConstGroup>,
            Serializable {
        /** Serializable version id. */
        private static final long serialVersionUID = -8231266385298130173L;

        @Override
        public int compare(ConstGroup lhs, ConstGroup rhs) {
            // Orders by group type first, smaller type values first.
            int groupTypeCompare = lhs.getGroupType() - rhs.getGroupType();

            if (0 == groupTypeCompare) {
                // If group type are same , compare group id.
                return compareGroupId(lhs.getGroupId(), rhs.getGroupId());
            }

            return groupTypeCompare;
        }

        /**
         * Compare group by group id .
         * 
         * @param lGroupId left side group id.
         * @param rGroupId right side group id.
         * @return 0 if two group ids are same. negative number if the first
         *         argument is less than second argument. positive number if the
         *         first argument is greater than second argument.
         */
        private int compareGroupId(String lGroupId, String rGroupId) {
            // compare null condition.
            if (null == lGroupId || null == rGroupId) {
                // If either id is null the pair counts as equal.
                return 0;
            }

            // Compare group id length.
            int groupIdLengthCompare = lGroupId.length() - rGroupId.length();
            // Shorter ids come first, so "99" sorts before "100"; ids of equal length compare by
            // character, so "12" comes before "13".
            if (0 == groupIdLengthCompare) {
                // If group id length are same, compare by alphabetical order.
                return lGroupId.compareTo(rGroupId);
            }

            return groupIdLengthCompare;
        }
    }

    /**
     * handleMemberKick
     * 
     * @param groupid groupid
     * @param groupType groupType
     * @param kickedMember kickedMember
     */
    public void handleMemberKick(String groupid, int groupType,
            ConstGroupContact kickedMember) {

        if (TextUtils.isEmpty(groupid) || null == kickedMember) {
            return;
        }

        // Deleted from the database even when the group's members are not cached.
        dao.deleteGroupMember(groupid, kickedMember.getEspaceNumber());

        List<ConstGroupContact> members = getContacts(groupid);
        // Uncached members mean nothing to update, and the count is not changed either.
        if (null == members) {
            return;
        }
        synchronized (memberLock) {
            // remove from cache.
            members.remove(kickedMember);
        }

        ConstGroup group = findConstGroupById(groupid);
        if (null != group) {
            synchronized (groupLock) {
                // Decrements once per kick event, for example 8 becomes 7, even if the remove
                // above found no entry.
                group.setTotalMemberNum(group.getTotalMemberNum() - 1);
            }
        }
    }

    private List<ConstGroupContact> getContacts(String groupid) {
        List<ConstGroupContact> members = null;
        synchronized (mGroupContacts) {
            members = mGroupContacts.get(groupid);
        }
        return members;
    }

    /**
     * add group member .
     * 
     * @param groupid groupid
     * @param groupType groupType
     * @param addedMember addedMember
     */
    public void handleMemberAdd(String groupid, int groupType,
            ConstGroupContact addedMember) {

        if (TextUtils.isEmpty(groupid) || null == addedMember) {
            return;
        }

        // Any stored row for this account is deleted first, so the database keeps one row per
        // member.
        if (dao.isMemberExist(groupid, addedMember.getEspaceNumber())) {
            dao.deleteGroupMember(groupid, addedMember.getEspaceNumber());
        }

        List<ConstGroupContact> addList = new ArrayList<ConstGroupContact>();
        addList.add(addedMember);
        // save to db.
        dao.addConstGroupRelation(addList, groupid, groupType);

        // If the group's members are not cached, only the database is updated and the count stays.
        synchronized (mGroupContacts) {
            List<ConstGroupContact> members = mGroupContacts.get(groupid);
            if (null == members) {
                return;
            }

            // A cached entry for the same member is replaced rather than duplicated.
            boolean replaced = false;
            // Removes every cached entry with the same account before the new one is added.
            Iterator<ConstGroupContact> it = members.iterator();
            while (it.hasNext()) {
                if (TextUtils.equals(it.next().getEspaceNumber(),
                        addedMember.getEspaceNumber())) {
                    it.remove();
                    replaced = true;
                }
            }

            // The new contact replaces the removed entry, so repeated add events do not duplicate
            // a member.
            members.addAll(addList);

            ConstGroup group = findConstGroupById(groupid);
            if (null != group) {
                // re-sort if current has members loadded.
                ConstGroupUtil.sortMembers(group.getOwner(), members);
                synchronized (groupLock) {
                    if (!replaced) {
                        // Only a new member raises the count: 5 becomes 6 for a new account, and
                        // stays 5 when an existing account is added again.
                        group.setTotalMemberNum(group.getTotalMemberNum() + 1);
                    }
                }
            }

        }
    }

    /**
     * add group , ignore members.
     * 
     * @param group group
     */
    public boolean handleGroupAdd(ConstGroup group) {
        // The cache is updated whatever the database add returns.
        boolean flag = dao.addGroup(group);
        // contains tests the map's values; a group object not already there is stored under its
        // id.
        if (!constGroups.contains(group)) {
            constGroups.put(group.getGroupId(), group);
        }
        return flag;
    }

    /**
     * save group and members.
     * 
     * @param groupRsp groupRsp
     * @param saveMembers saveMembers
     */
    public ConstGroup saveGroupAndMember(ManageGroupResp groupRsp,
            List<PersonalContact> saveMembers) {
        // Either input being null gives null, and nothing is stored.
        if (null == groupRsp || null == saveMembers) {
            Logger.error("eSpaceService", "error .");
            return null;
        }
        ConstGroup group = new ConstGroup();
        group.setGroupId(groupRsp.getGroupId());
        group.setGroupType(groupRsp.getGroupType());
        // New groups get owner set to the current user and discussionFixed set to FIXED_GROUP.
        group.setDiscussionFixed(FIXED_GROUP);
        group.setName(groupRsp.getGroupName());
        group.setOwner(CommonVariables.getIns().getUserAccount());
        group.setCapacity(groupRsp.getCapacity());
        // The group is added through the shared instance from ins(), and the members below through
        // this one; for the singleton these are the same object.
        boolean flag = ins().handleGroupAdd(group);
        // Members are stored only if the group was added to the database; the group object is
        // returned either way.
        if (flag) {
            List<ConstGroupContact> list = getSucceedMembers(saveMembers,
                    groupRsp.getFailedList());
            for (ConstGroupContact connContact : list) {
                // Each member goes to the database and reaches the cache only if this group's
                // members are already cached.
                handleMemberAdd(groupRsp.getGroupId(), groupRsp.getGroupType(),
                        connContact);
            }
        }
        return group;
    }

    private List<ConstGroupContact> getSucceedMembers(
            List<PersonalContact> members, String failList) {
        // Removes the failed accounts from the caller's own list, so saveMembers is changed by
        // this call.
        if (!TextUtils.isEmpty(failList)) {
            // For example, "a;b" removes the contacts whose account is a or b.
            String[] accounts = failList.split(SEMICOLON);
            List<String> failedList = Arrays.asList(accounts);
            Iterator<PersonalContact> iterator = members.iterator();
            while (iterator.hasNext()) {
                if (failedList.contains(iterator.next().getEspaceNumber())) {
                    iterator.remove();
                }
            }
        }

        List<ConstGroupContact> membersEntities = new ArrayList<ConstGroupContact>();
        for (PersonalContact pcEntity : members) {
            ConstGroupContact contactsEntity = new ConstGroupContact();
            contactsEntity.setEspaceNumber(pcEntity.getEspaceNumber());
            contactsEntity.setName(pcEntity.getContactName(true));
            // New members get join status 0.
            contactsEntity.setJoinStatus(0);
            membersEntities.add(contactsEntity);
        }
        return membersEntities;
    }

    public void handleFullSync() {
        // Reloads all groups from the database, then frees every head request so heads are fetched
        // again.
        queryAllSimpleGroups();

        synchronized (groupHeadsQueried) {
            groupHeadsQueried.clear();
        }
    }

}
