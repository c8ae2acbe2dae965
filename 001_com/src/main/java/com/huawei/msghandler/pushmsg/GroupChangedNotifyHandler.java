/*
 * Handles a group-changed push by its type. "groupremove" looks the group up in the
 * ConstGroupManager and requests a contact reload when the group is still known. It then
 * broadcasts groupdelete with the name taken from the local group or, failing that, from the
 * notify. "groupupdate" only requests a reload, and "groupautojoin" broadcasts an
 * acceptjoiningroup result marked as a successful automatic join. Other types produce nothing.
 */
package com.huawei.msghandler.pushmsg;

import android.content.Intent;
import android.util.Log;

import com.huawei.common.CommonVariables;
import com.huawei.common.IpMessageHandler;
import com.huawei.common.ResponseCodeHandler;
import com.huawei.data.ConstGroup;
import com.huawei.data.GroupChangeNotifyData;
import com.huawei.data.JoinConstantGroupResp;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.GroupRemovedNotify;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.group.ConstGroupManager;
import com.huawei.service.eSpaceService;

public class GroupChangedNotifyHandler extends IpMessageHandler{
    private final static int cmdID = CmdCode.CC_GroupChangedNotify.value();
    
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
        // The message is read as GroupRemovedNotify for every type; the GroupChangeNotifyData
        // built from the same msg then gets the type and id copied onto it.
        GroupRemovedNotify notify = (GroupRemovedNotify)msg;        
        
        Intent intent = new Intent();
        GroupChangeNotifyData response = new GroupChangeNotifyData(msg);
        response.setType(notify.getType());
        response.setId(notify.getId());
        String type = notify.getType();
        if("groupremove".equalsIgnoreCase(type))
        {
            intent.setAction("com.huawei.espace.action.groupdelete");
            ConstGroupManager groupManager = eSpaceService.getService().getGroupManager();
            
            // For a removal, the group id comes from the notify's from field.
            String groupid = notify.getFrom();
            response.setGroupId(groupid);
            ConstGroup group = groupManager.queryGroupByGroupId(groupid);
            // When the group is unknown locally, no reload is requested and the name falls back to
            // the one carried in the notify.
            if(group != null)
            {
                eSpaceService.getService().getServiceProxy().loadContacts(1, CommonVariables.getIns().getSynFields(), false);
                response.setName(group.getName());
            }
            else{
                if(Log.isLoggable("eSpaceService", Log.DEBUG)){
                    Logger.beginDebug("eSpaceService").p("ConstGroup:GroupRemove: Group is null:"+ notify).end();
                }
                response.setName(notify.getName());                
            }
            intent.putExtra("data", response);
            eSpaceService.postBroadcast(intent);
        }
        else if("groupupdate".equalsIgnoreCase(type))
        {
            eSpaceService.getService().getServiceProxy().loadContacts(1, CommonVariables.getIns().getSynFields(), false);
        }
        else if("groupautojoin".equals(type))
        {
            // Unlike the other two types, "groupautojoin" is matched case-sensitively. The
            // JoinConstantGroupResp is built with null and filled by hand: group id from the from
            // field, name and message id from the notify, and status REQUEST_SUCCESS.
            intent.setAction("com.huawei.espace.action.acceptjoiningroup");
            intent.putExtra("result", 1);
            JoinConstantGroupResp data = new JoinConstantGroupResp(null);
            data.setAutoJoin(true);
            data.setStatus(ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS);
            data.setGroupId(notify.getFrom());
            data.setGroupName(notify.getName());
            data.setMessageId(notify.getId());
            intent.putExtra("data", data);
            eSpaceService.postBroadcast(intent);
        }
    }

}
