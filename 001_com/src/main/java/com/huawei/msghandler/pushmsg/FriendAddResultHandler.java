/*
 * Turns a friend-add result push into a local broadcast. onResponse wraps the notify in
 * PresenceNotifyData and picks the success or failure action from its type. For a successful add
 * it may first ask the service proxy to reload contacts.
 */
package com.huawei.msghandler.pushmsg;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.data.PresenceNotifyData;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.FriendAddResultNotify;
import com.huawei.service.EspaceService;

public class FriendAddResultHandler extends IpMessageHandler{
	
	 private final static int comId = CmdCode.CC_FriendAddResult.value();

	    @Override
	    public int cmdID() {
	        return comId;
	    }

	    @Override
	    public String getAction() {
	        return "com.huawei.espace.action.addfriendok";
	    }

	    @Override
	    public void onResponse(BaseMsg response) {
	        Intent intent = new Intent();
	        FriendAddResultNotify notify = (FriendAddResultNotify)response;
	        PresenceNotifyData data = new PresenceNotifyData(notify);
	        // The type is matched case-insensitively. A type that is neither "subscribed" nor
	        // "unsubscribed" leaves the intent without an action, yet it is still broadcast with
	        // result 1.
	        if("subscribed".equalsIgnoreCase(data.getType()))
	        {
	            intent.setAction("com.huawei.espace.action.addfriendok");                    
	            // Only update values 1 or 2 trigger a reload, and that value is passed straight
	            // through as the first loadContacts argument.
	            if(data.getUpdate() == 1 || data.getUpdate() == 2)
	            {
	                EspaceService.getService().getServiceProxy().loadContacts(data.getUpdate(), false);
	            }
	        }
	        else if("unsubscribed".equalsIgnoreCase(data.getType()))
	        {
	            intent.setAction("com.huawei.espace.action.addfriendfail");
	        }
	        intent.putExtra("result", 1);
	        intent.putExtra("data", data);
	        EspaceService.postBroadcast(intent);
	    }

}
