/*
 * Turns group-changed pushes into local broadcasts. onResponse copies the GroupRemovedNotify
 * fields into a GroupChangeNotifyData and then branches on the type string. A removal, an update
 * and an auto-join each post their own action and each start a partial contact sync, except a
 * removal of a group not known locally. Any other type builds the data but posts nothing.
 */
package com.huawei.msghandler.pushmsg;

import android.content.Intent;

import com.huawei.R;
import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.common.res.LocContext;
import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.data.ConstGroup;
import com.huawei.data.GroupChangeNotifyData;
import com.huawei.data.JoinConstantGroupResp;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.GroupRemovedNotify;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.EspaceService;

public class GroupChangedNotifyHandler extends IpMessageHandler
{

    public int cmdID()
    {
        return CmdCode.CC_GroupChangedNotify.value();
    }

    public String getAction()
    {
        // No action is registered here; results go out as the broadcasts built in onResponse.
        return null;
    }

    public void onResponse(BaseMsg msg)
    {
        GroupRemovedNotify notify;
        Intent intent;
        // Messages of any other class are ignored without logging.
        if(!(msg instanceof GroupRemovedNotify))
            return;
        notify = (GroupRemovedNotify)msg;
        intent = new Intent();
        GroupChangeNotifyData data = new GroupChangeNotifyData(msg);
        data.setType(notify.getType());
        data.setId(notify.getId());
        data.setGroupType(notify.getGroupType());
        String type = notify.getType();
        String groupid = notify.getFrom();
        data.setGroupId(groupid);
        data.setName(notify.getName());
        Logger.debug("eSpaceService", "[Group Manager] " + type);

        // Removal and update types are matched ignoring case, while the auto-join type below must
        // match exactly.
        if("groupremove".equalsIgnoreCase(type))
        {
            intent.setAction("com.huawei.espace.action.groupremove");
            // The group is looked up before the sync so that its local display name can replace
            // the one in the notify; the sync starts only when the group is found here.
            ConstGroup group = ConstGroupManager.ins().findConstGroupById(groupid);
            if(group != null)
            {
                EspaceService.getService().getServiceProxy().loadContactsForParticalSync();
                data.setName(group.getUIName());
            }else{
                Logger.warn("eSpaceService", "[Group Manager] remove group is null");
                data.setName(notify.getName());
            }
            intent.putExtra("data", data);
            Dispatcher.postLocBroadcast(intent);
            return;
        }
        if("groupupdate".equalsIgnoreCase(type))
        {
            // An admin value of 0 shows the operating user from the notify; any other value shows
            // the localized system-admin label.
            if(notify.getAdmin() == 0){
                Logger.warn("eSpaceService", "[Group Manager] is admin");
                data.setOpUser(notify.getOpUser());
            }else{
                data.setOpUser(LocContext.getString(R.string.group_sys_admin));
            }
            intent.setAction("com.huawei.espace.service.groupchange");
            intent.putExtra("result", 1);
            intent.putExtra("data", data);
            Dispatcher.postLocBroadcast(intent);
            EspaceService.getService().getServiceProxy().loadContactsForParticalSync();
            return;
        }
        if("groupautojoin".equals(type))
        {
            intent.setAction("com.huawei.espace.action.acceptjoiningroup");
            intent.putExtra("result", 1);
            // Builds a join response with no source message, marked as auto-join and successful,
            // from the notify's group id, name, message id and group type, and sends it under the
            // accept-join action with result 1.
            JoinConstantGroupResp resp = new JoinConstantGroupResp(null);
            resp.setAutoJoin(true);
            resp.setStatus(ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS);
            resp.setGroupId(notify.getFrom());
            resp.setGroupName(notify.getName());
            resp.setMessageId(notify.getId());
            resp.setGroupType(notify.getGroupType());
            intent.putExtra("data", resp);
            Dispatcher.postLocBroadcast(intent);
            EspaceService.getService().getServiceProxy().loadContactsForParticalSync();
        }
    }
}
