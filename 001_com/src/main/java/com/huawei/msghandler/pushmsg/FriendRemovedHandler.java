/*
 * Relays a friend-removed push: onResponse wraps the FriendRemovedNotify in PresenceNotifyData and
 * broadcasts it under the removefriend action with result 1.
 */
package com.huawei.msghandler.pushmsg;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.data.PresenceNotifyData;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.FriendRemovedNotify;
import com.huawei.service.EspaceService;

public class FriendRemovedHandler extends IpMessageHandler{
    private final static int comId = CmdCode.CC_FriendRemoved.value();
    
    @Override
    public int cmdID() {
        return comId;
    }

    @Override
    public String getAction() {
        // Returns null; the action this handler broadcasts is set directly on the intent in
        // onResponse.
        return null;
    }

    @Override
    public void onResponse(BaseMsg response) {
        Intent intent = new Intent("com.huawei.espace.action.removefriend");
        FriendRemovedNotify notify = (FriendRemovedNotify)response;
        
        PresenceNotifyData data = new PresenceNotifyData(notify);
        intent.putExtra("result", 1);
        intent.putExtra("data", data);
        EspaceService.postBroadcast(intent);
    }

}
