/*
 * Handles a group-member-changed push. onResponse builds a GroupMemberChangedNotifyData and a
 * ConstGroupContact from the notify's single item, then branches on type. For kick and add it
 * reloads contacts when the member is the current user, otherwise it updates the
 * ConstGroupManager. Reject removes the member relation, and invite and apply are only logged.
 * Unless a branch returns early, the data with the parsed contact is broadcast under the memberadd
 * action, whatever the type.
 */
package com.huawei.msghandler.pushmsg;

import android.content.Intent;
import android.util.Log;

import com.huawei.common.CommonVariables;
import com.huawei.common.IpMessageHandler;
import com.huawei.data.ConstGroup;
import com.huawei.data.ConstGroupContact;
import com.huawei.data.GroupMemberChangedNotifyData;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.GroupMemberChangedNotify;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.group.ConstGroupManager;
import com.huawei.group.ConstGroupType;
import com.huawei.service.eSpaceService;
import com.huawei.utils.HanYuPinYin;
import com.huawei.utils.StringUtil;

public class GroupMemberChangedNotifyHandler extends IpMessageHandler{
    
    private final static int cmdID = CmdCode.CC_GroupMemberChangedNotify.value();
    
    @Override
    public int cmdID() {        
        return cmdID;
    }

    @Override
    public String getAction() {
        return null;
    }

    
    @Override
    public void onResponse(BaseMsg msg) {
        // A null message is logged and dropped without any broadcast.
        if(msg ==null)
        {
            if(Log.isLoggable("eSpaceService", Log.DEBUG)){
                Logger.beginDebug("eSpaceService").p("ConstGroup:parserMessage() BaseMsg is null.").end();
            }
            return;
        }
        GroupMemberChangedNotify notify = (GroupMemberChangedNotify)msg;
        if(Log.isLoggable("eSpaceService", Log.DEBUG)){
            Logger.beginDebug("eSpaceService").p("ConstGroup:parserMessage()" + notify).end();
        }
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.action.memberadd");
        GroupMemberChangedNotifyData data = new GroupMemberChangedNotifyData(msg);
        data.setGroupId(notify.getFrom());
        
        String type = notify.getType();
        data.setType(type);
        data.setId(notify.getId());
        // The item's jid is the member account that each branch compares with the logged-in
        // account or passes to the manager.
        GroupMemberChangedNotify.Item item = notify.getItem();
        String jid = item.getJid();
        ConstGroupManager groupManager = eSpaceService.getService().getGroupManager();        
        // The contact is parsed before branching so the add branch can validate it and every path
        // that reaches the end can attach it to the broadcast.
        ConstGroupContact m = parseContact(notify, item, jid);
        
        if("kick".equalsIgnoreCase(type))
        {                 
            Logger.beginDebug("eSpaceService").p("ConstGroup: KICK MESSAGE:").end();            
            // For a self-kick, matched case-insensitively, a reload is requested. The group name
            // then comes from the manager if the group is still present, else from its cache of
            // deleted group names. With neither, the method returns without broadcasting.
            if(CommonVariables.getIns().getUserAccount().equalsIgnoreCase(jid))
            {
                eSpaceService.getService().getServiceProxy().loadContacts(1, CommonVariables.getIns().getSynFields(), false);
                ConstGroup group = groupManager.queryGroupByGroupId(notify.getFrom());
                if(group != null)
                {
                    data.setName(group.getName());
                }
                else{
                    String groupName = groupManager.getDeletedGroupNameFromMemoryCache(notify.getFrom());
                    if(StringUtil.isStringEmpty(groupName) )
                    {
                        if(Log.isLoggable("eSpaceService", Log.DEBUG)){
                            Logger.beginDebug("eSpaceService").p("ConstGroup:Self Kicked From Group: Group id null:" + notify).end();
                        }
                        return;
                    }
                    data.setName(groupName);
                }
            }
            else{
                // When another member is kicked, the manager is updated and no name is set on the
                // data.
                groupManager.onGroupMemberKicked(notify.getFrom(), jid);
            }
            
        }
        else if("add".equalsIgnoreCase(type))
        {
            if(Log.isLoggable("eSpaceService", Log.DEBUG)){
                Logger.beginDebug("eSpaceService").p("ConstGroup: ADD MESSAGE:").end();
            }
            // An add with an empty account returns without broadcasting. An empty name falls back
            // to the account, so name "" with account "u1" becomes "u1".
            if(StringUtil.isStringEmpty(m.getEspaceNumber()))
            {
                return;
            }
            if(StringUtil.isStringEmpty(m.getName()))
            {
                m.setName(m.getEspaceNumber());
            }            
            if(CommonVariables.getIns().getUserAccount().equalsIgnoreCase(jid))
            {
                // If getService returns null, the reload is skipped but the broadcast below still
                // goes out.
                eSpaceService service = eSpaceService.getService();
                if(service != null)
                {
                    service.getServiceProxy().loadContacts(1, CommonVariables.getIns().getSynFields(), false);
                }
                
            }
            else{
                groupManager.onGoupMemberAdded(notify.getFrom(), m);
            }
        }
        else if("invite".equalsIgnoreCase(type))
        {
            if(Log.isLoggable("eSpaceService", Log.DEBUG)){
                Logger.beginDebug("eSpaceService").p("ConstGroup: INVITE MESSAGE:").end();
            }
        }
        else if("apply".equalsIgnoreCase(type))
        {
            if(Log.isLoggable("eSpaceService", Log.DEBUG)){
                Logger.beginDebug("eSpaceService").p("ConstGroup: APPLY MESSAGE:" + notify).end();
            }
        }
        else if("reject".equalsIgnoreCase(type))
        {
            if(Log.isLoggable("eSpaceService", Log.DEBUG)){
                Logger.beginDebug("eSpaceService").p("ConstGroup: REJECT MESSAGE:").end();
            }
            // Reject removes the relation for whatever jid the item names, including the current
            // user's.
            groupManager.deleteGroupMemberRelation(notify.getFrom(), jid);
        }
        // Every type that reaches this point, including invite and apply, is broadcast under the
        // same memberadd action; the type and id on the data let receivers tell them apart.
        data.setContact(m);
        intent.putExtra("data", data);
        eSpaceService.postBroadcast(intent);
    }
    /**
     * Copies the item fields into a new ConstGroupContact. The join status comes from the notify
     * type through ConstGroupType.converGroupMemberChangeType. The pinyin is computed from the
     * item name here, before any name fallback the add branch applies.
     */
    private ConstGroupContact parseContact(GroupMemberChangedNotify notify, GroupMemberChangedNotify.Item item, String jid)
    {
        ConstGroupContact m = new ConstGroupContact();
        m.setEspaceNumber(jid);
        m.setName(item.getName());
        m.setBinderNumber(item.getBd());
        m.setDomain(item.getDomain());
        m.setJoinStatus(ConstGroupType.converGroupMemberChangeType(notify.getType()));
        m.setNativeName(item.getNativeName());
        m.setPhone(item.getPhone());
        m.setVoipNumber(item.getVoip());
        m.setVoipNumber2(item.getVoip2());
        m.setMobile(item.getMobile());
        m.setShortphone(item.getShortnumber());
        m.setOfficephone(item.getOfficephone());
        m.setOriginMobile(item.getOriginMobile());
        m.setOriginOffice(item.getOriginOffice());
        m.setNamePinyin(HanYuPinYin.toHanYuPinyin(m.getName()));
        
        return m;
    }

}
