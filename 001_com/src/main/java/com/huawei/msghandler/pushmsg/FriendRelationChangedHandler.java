/*
 * Applies a friend-relation-changed push to local contact data. onResponse ignores notifies
 * addressed to any other account. With newProcessIdx 0 it reacts only to the "contact" type,
 * offering the timestamp to saveTimeStamp and reloading contacts. Otherwise it builds a
 * PersonalContact from the notify and either merges it into the stored contact with the same
 * account or, when none is found and the notify describes the current user, updates the user's own
 * account. Both update paths broadcast update_contact_view with data 0 and result 1.
 */
package com.huawei.msghandler.pushmsg;

import android.content.Intent;

import com.huawei.common.CommonVariables;
import com.huawei.common.IpMessageHandler;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.ContactLogic;
import com.huawei.dao.impl.PersonalContactDaoImpl;
import com.huawei.data.PresenceNotifyData;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.FriendRelationChangedNotify;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.EspaceService;
import com.huawei.contacts.ContactTools;
import com.huawei.utils.StringUtil;

public class FriendRelationChangedHandler extends IpMessageHandler{

    private final static int cmdId = CmdCode.CC_FriendRelationChanged.value();    
                    

    @Override
    public int cmdID() {
        return cmdId;
    }

    @Override
    public String getAction() {
        // No action is reported here; the broadcasts in onResponse set their own action string on
        // the intent.
        return null;
    }

    @Override
    public void onResponse(BaseMsg msg)
    {
        if(msg instanceof FriendRelationChangedNotify)
        {
            FriendRelationChangedNotify notify = (FriendRelationChangedNotify)msg;
            // The recipient is compared case-insensitively with the logged-in account; a notify
            // for another account ends processing with no change.
            if(!CommonVariables.getIns().getUserAccount().equalsIgnoreCase(notify.getTo()))
            {
                return;
            }
            if(notify.getNewProcessIdx() == 0)
            {
                if("contact".equalsIgnoreCase(notify.getType()))
                {
                    PresenceNotifyData data = new PresenceNotifyData(notify);
                    // The timestamp is offered to saveTimeStamp before the reload with update type
                    // 1 is requested.
                    saveTimeStamp(data.getTimestamp());
                    EspaceService.getService().getServiceProxy().loadContacts(1, false);
                }
            }
            else{
                PersonalContact data = new PersonalContact(notify);
                String account = notify.getEn();
                // The lookup key is notify.getEn(), while the own-account test below uses
                // data.getEspaceNumber(), the value PersonalContact took from the same notify.
                PersonalContact pc = ContactLogic.getIns().getContactByEspaceAccount(account);
                if(pc == null)
                {
                    // This own-account test uses case-sensitive equals, unlike the
                    // case-insensitive check at the top of onResponse. A contact that is neither
                    // stored nor the current user produces no update and no broadcast.
                    if(CommonVariables.getIns().getUserAccount().equals(data.getEspaceNumber()))
                    {
                        ContactLogic.getIns().updateMyAccount(data);
                        Intent it = new Intent("com.huawei.espace.module.update_contact_view");
                        it.putExtra("data", 0);
                        it.putExtra("update_eSpaceNumber", data.getEspaceNumber());
                        it.putExtra("result", 1);
                        EspaceService.postBroadcast(it, false);
                    }                    
                }
                else{
                    // Copying the stored contact id into the new data before updateContact ties
                    // both objects to the same record; pc is then persisted through modifyRecord.
                    data.setContactId(pc.getContactId());
                    ContactTools.updateContact(pc, data, true, false);
                    PersonalContactDaoImpl.getIns().modifyRecord(pc);
                    Intent it = new Intent("com.huawei.espace.module.update_contact_view");
                    it.putExtra("data", 0);
                    it.putExtra("update_eSpaceNumber", pc.getEspaceNumber());
                    it.putExtra("result", 1);
                    EspaceService.postBroadcast(it, false);
                }                
            }
        }
        else{
            Logger.beginError("eSpaceService").p(" Message type error ");
        }
    }

    /**
     * Replaces the stored timestamp only when both values are non-empty and the stored one sorts
     * lexicographically after the new one. For example, stored "20" and new "15" makes the stored
     * value "15", while stored "10" and new "15" keeps "10". An empty incoming or stored value
     * leaves it unchanged.
     */
    private void saveTimeStamp(String timeStamp)
    {
        if(!StringUtil.isStringEmpty(timeStamp))
        {
            String old = CommonVariables.getIns().getTimestamp();
            if(StringUtil.isNotEmpty(old) && old.compareTo(timeStamp) > 0)
            {
                CommonVariables.getIns().setTimestamp(timeStamp);
            }
        }
    }
}
