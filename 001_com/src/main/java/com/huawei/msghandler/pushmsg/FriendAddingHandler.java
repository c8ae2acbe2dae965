/*
 * Relays a friend-invite push to the rest of the app: onResponse wraps the FriendAddingNotify in
 * PresenceNotifyData and posts it under the friendinvite action, the same action string getAction
 * reports.
 */
package com.huawei.msghandler.pushmsg;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.data.PresenceNotifyData;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.FriendAddingNotify;
import com.huawei.service.EspaceService;

public class FriendAddingHandler extends IpMessageHandler{
    private final static int comId = CmdCode.CC_FriendAdding.value();
    
    @Override
    public int cmdID() {
        return comId;
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.action.friendinvite";
    }

    @Override
    public void onResponse(BaseMsg response) {
        Intent intent = new Intent("com.huawei.espace.action.friendinvite");
        // The cast expects only CC_FriendAdding messages to reach this handler; any other BaseMsg
        // subtype would throw ClassCastException here.
        FriendAddingNotify notify = (FriendAddingNotify)response;
        
        PresenceNotifyData data = new PresenceNotifyData(notify);
        intent.putExtra("result", 1);
        intent.putExtra("data", data);
        EspaceService.postBroadcast(intent);
    }
}
