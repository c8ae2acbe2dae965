/*
 * Converts a group joining push into RequestJoinInGroupNotifyData and broadcasts it with the same
 * action string that getAction returns, under the extra key "data".
 */
package com.huawei.msghandler.pushmsg;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.data.RequestJoinInGroupNotifyData;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.GroupJoiningNotify;
import com.huawei.service.EspaceService;

public class RequestJoinInGroupNotifyHandler extends IpMessageHandler {

    private static final int cmdID = CmdCode.CC_RequestJoinInGroupNotify.value();

    @Override
    public int cmdID() {
        return cmdID;
    }
    
    @Override
    public String getAction() {
        return "com.huawei.espace.action.requestjoingroup";
    }

    @Override
    public void onResponse(BaseMsg msg) {
        GroupJoiningNotify gjNoti = (GroupJoiningNotify) msg;
        // Group details come from the nested invite, and the group id is the invite's recipient;
        // the owner id, owner name and native name come from the outer notification instead.
        GroupJoiningNotify.Invite invite = gjNoti.getInvite();

        RequestJoinInGroupNotifyData nmData = new RequestJoinInGroupNotifyData(msg);

        nmData.setGroupId(invite.getTo());
        nmData.setName(invite.getName());
        nmData.setAnnounce(invite.getAnnounce());
        nmData.setIntro(invite.getIntro());
        nmData.setOwner(gjNoti.getFrom());
        nmData.setOwnerName(gjNoti.getName());
        nmData.setNativeName(gjNoti.getNativeName());
        nmData.setId(gjNoti.getId());
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.action.requestjoingroup");
        intent.putExtra("data", nmData);
        EspaceService.postBroadcast(intent);
    }

}
