/*
 * Applies group-membership pushes to local group state and broadcasts them. A notice type of 1
 * only re-queries the group's member list. Otherwise onResponse parses the changed member into a
 * ConstGroupContact and applies a kick, add or reject through ConstGroupManager, or reloads
 * contacts when the member is the logged-in user. It then requests the group picture and posts the
 * member-change broadcast. A kick whose group name cannot be found, or an add with an empty jid,
 * returns before the picture request and the broadcast.
 */
package com.huawei.msghandler.pushmsg;

import android.content.Intent;
import android.text.TextUtils;

import com.huawei.common.CommonVariables;
import com.huawei.common.IpMessageHandler;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.dao.impl.ConstGroupDaoImpl;
import com.huawei.data.ConstGroup;
import com.huawei.data.ConstGroupContact;
import com.huawei.data.GroupMemberChangedNotifyData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.GroupMemberChangedNotify;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.msghandler.maabusiness.GetGroupPicRequester;
import com.huawei.service.EspaceService;

public class GroupMemberChangedNotifyHandler extends IpMessageHandler
{

    public int cmdID()
    {
        return CmdCode.CC_GroupMemberChangedNotify.value();
    }

    public String getAction()
    {
        return null;
    }

    public void onResponse(BaseMsg msg)
    {
        // The later sync and picture steps need the service, so nothing is done without it.
        if(!(msg instanceof GroupMemberChangedNotify) || null == EspaceService.getService())
        {
            Logger.warn("eSpaceService", "ConstGroup:parserMessage() BaseMsg is null.");
            return;
        }

        GroupMemberChangedNotify notify = (GroupMemberChangedNotify)msg;
        int noticeType = notify.getNoticeType();

        // Notice type 1 skips the parsing and the broadcast; the member list for this group is
        // fetched again instead.
        if (noticeType == 1)
        {
            ConstGroupManager.ins().queryGroupMembersByGroupId(notify.getFrom(), notify.getGroupType(), true);
            return;
        }

        Intent intent = new Intent();
        // Every type uses this same action, kick and reject included; receivers tell them apart by
        // the type stored in data.
        intent.setAction("com.huawei.espace.action.memberadd");

        GroupMemberChangedNotifyData data = new GroupMemberChangedNotifyData(msg);
        data.setGroupId(notify.getFrom());
        data.setType(notify.getType());
        data.setId(notify.getId());
        data.setGroupType(notify.getGroupType());
        GroupMemberChangedNotify.Item item = notify.getItem();
        String jid = item.getJid();

        // Parsed before the type checks so that every branch and the broadcast share one contact,
        // even when jid is empty.
        ConstGroupContact constGroupContact = parseContact(notify, item, jid);

        data.setContact(constGroupContact);

        if("kick".equalsIgnoreCase(notify.getType()))
        {
            String groupName = processKick(notify.getFrom(), notify.getGroupType(), constGroupContact);
            if(groupName == null)
            {
                Logger.warn("eSpaceService", "groupName is null");
                return;
            }
            data.setName(groupName);
        }
        else if("add".equalsIgnoreCase(notify.getType()))
        {
            if (TextUtils.isEmpty(jid))
            {
                Logger.warn("eSpaceService", "jid is null");
                return;
            }
            processAdd(notify.getFrom(), notify.getGroupType(), constGroupContact);
        }
        else if("reject".equalsIgnoreCase(notify.getType()))
        {
            // A reject is applied as a kick of the contact, with no self check and no name lookup.
            ConstGroupManager.ins().handleMemberKick(notify.getFrom(), notify.getGroupType(), constGroupContact);
        }

        // Runs for every type that gets this far, including types none of the branches above
        // recognise.
        getGroupHead(notify.getFrom(), notify.getGroupType());

        intent.putExtra("data", data);
        Dispatcher.postLocBroadcast(intent);
    }

    /**
     * Requests the group picture only when discussion groups are enabled and the user is logged
     * in; otherwise it returns without doing anything.
     */
    private void getGroupHead(String groupId, int groupType)
    {
        if (!ContactLogic.getIns().getAbility().isDiscussGroupAbility())
        {
            return;
        }

        EspaceService service = EspaceService.getService();
        if (null == service || !service.isLoginSuccess())
        {
            return;
        }

        Logger.debug("eSpaceService", "get group head for groupId#" + groupId);
        GetGroupPicRequester requester = new GetGroupPicRequester(groupId, groupType);
        requester.sendRequest();
    }

    /**
     * Compares the added member with the logged-in account, ignoring case. When the member is the
     * user, a partial contact sync reloads the data instead of adding one member locally.
     */
    private void processAdd(String groupId, int groupType, ConstGroupContact contact)
    {
        if (CommonVariables.getIns().getUserAccount().equalsIgnoreCase(contact.getEspaceNumber()))
        {
            EspaceService service = EspaceService.getService();
            if (service != null)
            {
                service.getServiceProxy().loadContactsForParticalSync();
            }
        }
        else
        {
            ConstGroupManager.ins().handleMemberAdd(groupId, groupType, contact);
        }
    }

    private String processKick(String groupId, int groupType, ConstGroupContact contact)
    {
        // The current user was removed: reload contacts
        if(CommonVariables.getIns().getUserAccount().equalsIgnoreCase(contact.getEspaceNumber()))
        {
            // onResponse has already checked that getService is non-null before this point is
            // reached.
            EspaceService.getService().getServiceProxy().loadContactsForParticalSync();
        }
        else
        {
            ConstGroupManager.ins().handleMemberKick(groupId, groupType, contact);
        }

        // The name is read after the kick has been applied. If the group row no longer exists, the
        // memory cache of deleted groups is asked instead, and a null from it makes onResponse
        // skip the broadcast.
        ConstGroupDaoImpl groupDao = new ConstGroupDaoImpl();
        ConstGroup group = groupDao.getGroupByGroupId(groupId);
        if(group != null)
        {
            return group.getUIName();
        }
        else
        {
            return ConstGroupManager.ins().getDeletedGroupNameFromMemoryCache(groupId, groupType);
        }
    }

    /**
     * Maps the change type to a join status, ignoring case: add gives 0, invite 1, apply 2, and
     * any other type, such as kick or reject, also gives 0.
     */
    public int converGroupMemberChangeType(String type)
    {
        if("add".equalsIgnoreCase(type))
        {
            return 0;
        }
        else if("invite".equalsIgnoreCase(type))
        {
            return 1;
        }
        else if("apply".equalsIgnoreCase(type))
        {
            return 2;
        }

        return 0;
    }

    private ConstGroupContact parseContact(GroupMemberChangedNotify notify, GroupMemberChangedNotify.Item item,
            String jid)
    {
        // For example, a kick notify yields join status 0, which is passed with the item and jid
        // to ConstGroupContact.parseContact.
        int joinStatus = converGroupMemberChangeType(notify.getType());
        return ConstGroupContact.parseContact(item, jid, joinStatus);
    }
}
