/*
 * Applies a chain of friend-presence pushes to the in-memory StatusData kept by StatusManager.
 * onResponse first flattens the messages linked through getNext into a list. For each one it gets
 * or creates a StatusData and updates client type, status, exchange state, soft-client fields and
 * up to two IP-phone slots; getAbility turns each funcid string into the three flags of an
 * AbilityHolder. After the loop it sends at most one contact-view broadcast and at most one
 * enterprise-status broadcast, depending on which kinds of entry were seen.
 */
package com.huawei.msghandler.pushmsg;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.PersonalContact;
import com.huawei.contacts.StatusManager;
import com.huawei.data.StatusData;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.FriendStateChangedNotify;
import com.huawei.msghandler.im.LoginHandler;
import com.huawei.service.eSpaceService;
import com.huawei.utils.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FriendStatusChangedHandler extends IpMessageHandler{

    private static int cmdID = CmdCode.CC_FriendStateChanged.value();

    @Override
    public int cmdID() {
        return cmdID;
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.module.update_contact_view";
    }

    @Override
    public void onResponse(BaseMsg response) {
        if(response != null)
        {
            boolean bStatusChange = false;
            boolean bEnterpriseChange = false;
            List<BaseMsg> list = new ArrayList<BaseMsg>();
            list.add(response);
            // The head and every chained notify are collected first, so a head A linked to B
            // yields the list [A, B] and both are processed in order.
            while(response.getNext() != null)
            {
                response = (BaseMsg)response.getNext();
                list.add(response);
            }
            
            Iterator iterator = list.iterator();
            while (iterator.hasNext())
            {
                BaseMsg statusNotify = (BaseMsg)iterator.next();
                // Each entry is cast to FriendStateChangedNotify, so the chain must hold only that
                // type.
                FriendStateChangedNotify notify = (FriendStateChangedNotify)statusNotify;
                StatusData status = null;
                // An enterprise query result always gets a fresh StatusData passed to
                // addStatusData. Other types reuse the status found by account and create and
                // register one through addContactStatus only when none exists.
                if("enterpriseQueryResult".equalsIgnoreCase(notify.getType()))
                {
                    status = new StatusData();
                    StatusManager.getInstance().addStatusData(notify.getFrom(), status);    
                    bEnterpriseChange = true;
                }
                else{
                    status = StatusManager.getInstance().getStatusByAccount(notify.getFrom());	
                    bStatusChange = true;
                    if(status == null)
                    {
                        status = new StatusData();
                        StatusManager.getInstance().addContactStatus(notify.getFrom(), status);
                    }
                }
                
                // client type 4 is kept as the current type; other types go to the cache while it is set
                if(notify.getCt() != 4)
                {
                    if(status.getClientType() == 4)
                    {
                        status.setClientTypeCache(notify.getCt());
                    }
                    else
                    {
                        status.setClientType(notify.getCt());
                    }
                }
                else{
                    // Example: a status with type 2 receiving ct 4 becomes type 4 with cache 2. A
                    // later ct 3 only changes the cache to 3, and the type stays 4.
                    if(status.getClientType() != 4)
                    {
                        status.setClientTypeCache(status.getClientType());
                        status.setClientType(4);
                    }
                }
                // A notify without show keeps the previous status and detail, while the exchange
                // state below is overwritten on every notify.
                if(notify.getShow() != null)
                {
                    status.setStatus(PersonalContact.convertState(notify.getShow()));
                    status.setStatusDetail(notify.getStatus());
                }
                status.setExchange(PersonalContact.convertExchangeState(notify.getExchange()));
                
                // The holder is computed from the soft-client funcid even when no soft-client
                // state arrives. When it does arrive, the soft-client IM ability is set to true
                // regardless of the holder's im flag.
                AbilityHolder holder = getAbility(notify.getSoftClient_funcid());
                if(notify.getSoftClient() != null)
                {
                    status.setSoftClientStatus(PersonalContact.convertState(notify.getSoftClient()));
                    status.setSoftClientIMAbility(true);
                    status.setSoftClientPresenceAbility(holder.presence);
                    status.setShowSoftClient(holder.show);
                }                                
                // A number goes to slot 1 when slot 1 is empty or already holds that number,
                // otherwise to slot 2. Example: with slot 1 holding "100", number1 "100" refreshes
                // slot 1. If slot 1 was empty, number1 fills it, and a different number2 then
                // lands in slot 2.
                if(!StringUtil.isStringEmpty(notify.getNumber1())){
                    holder = getAbility(notify.getIPPhone1_funcid());
                    if(StringUtil.isStringEmpty(status.getIpPhoneNumber1()) 
                            || status.getIpPhoneNumber1().equals(notify.getNumber1())
                    )
                    {
                        saveStatusForIpPhone1(status, notify.getNumber1(), PersonalContact.convertState(notify.getIPPhone1()), holder);
                    }
                    else{
                        saveStatusForIpPhone2(status, notify.getNumber1(), PersonalContact.convertState(notify.getIPPhone1()), holder);
                    }
                }
                // This runs after number1 may have filled slot 1, so the slot test sees that
                // update; the holder is recomputed from the IPPhone2 funcid.
                if(!StringUtil.isStringEmpty(notify.getNumber2())){
                    holder = getAbility(notify.getIPPhone2_funcid());
                    if(StringUtil.isStringEmpty(status.getIpPhoneNumber1()) 
                            || status.getIpPhoneNumber1().equals(notify.getNumber2())
                    )
                    {
                        saveStatusForIpPhone1(status, notify.getNumber2(), PersonalContact.convertState(notify.getIPPhone2()), holder);
                    }
                    else{
                        saveStatusForIpPhone2(status, notify.getNumber2(), PersonalContact.convertState(notify.getIPPhone2()), holder);
                    }    
                }                
            }
            // One contact-view broadcast goes out per batch, not per entry, with sort true and
            // data 1.
            if(bStatusChange)
            {
                Intent intent = new Intent("com.huawei.espace.module.update_contact_view");
                intent.putExtra("sort", true);
                intent.putExtra("data", 1);
                eSpaceService.postBroadcast(intent, false);
            }
            
            // Sent only when some entry was an enterpriseQueryResult; a mixed batch sends both
            // broadcasts.
            if(bEnterpriseChange)
            {
                Intent intent = new Intent("com.huawei.espace.module.update_enterprise_status");
                eSpaceService.postBroadcast(intent);
            }
        }
    }
    /**
     * Writes the number, the state and the three ability flags of holder into the slot-1 fields;
     * saveStatusForIpPhone2 does the same for slot 2.
     */
    private void saveStatusForIpPhone1(StatusData status, String number, int sta, AbilityHolder holder)
    {
        status.setIpPhoneNumber1(number);
        status.setIpPhone1Status(sta);                    
        status.setIpPhone1IMAbility(holder.im);
        status.setIpPhone1PresenceAbility(holder.presence);
        status.setShowIpPhone1(holder.show);
    }

    private void saveStatusForIpPhone2(StatusData status, String number, int sta, AbilityHolder holder)
    {
        status.setIpPhoneNumber2(number);
        status.setIpPhone2Status(sta);
        status.setIpPhone2IMAbility(holder.im);
        status.setIpPhone2PresenceAbility(holder.presence);
        status.setShowIpPhone2(holder.show);
    }
    
    /**
     * Reads up to the first three characters of funcId as the im, presence and show flags, each
     * converted by LoginHandler.charToBoolean. Characters past the third are ignored, and missing
     * positions keep the default true. For example, a two-character id sets im and presence and
     * leaves show true, and an id that isStringEmpty reports as empty returns all three true.
     */
    private AbilityHolder getAbility(String funcId)
    {
        AbilityHolder holder = new AbilityHolder();            
        if(StringUtil.isStringEmpty(funcId))
        {
            return holder;
        }
        char[] ablitys = funcId.toCharArray();
        int length = ablitys.length;
        char flag = 0;
        for(int i = 0; i < length; i++)
        {
            flag = ablitys[i];
            if(i == 0)
            {
                holder.im = LoginHandler.charToBoolean(flag);
            }
            else if(i == 1)
            {                
                holder.presence = LoginHandler.charToBoolean(flag);
            }
            else if(i == 2)
            {
                holder.show = LoginHandler.charToBoolean(flag);
            }            
        }
        return holder;
    }
    
    /**
     * The true defaults mean an absent or short funcid grants the abilities it does not describe.
     */
    private static class AbilityHolder
    {
        boolean im = true; //instance message ability
        boolean presence = true; //presence ability
        boolean show = true;
    }
}
