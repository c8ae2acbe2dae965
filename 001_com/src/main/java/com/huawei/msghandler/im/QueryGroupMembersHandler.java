/*
 * Builds group-member queries and processes the server's answer. Both getRequestData forms produce
 * a QueryGroupMembers message stamped with a fixed namespace. onResponse parses the ack and then
 * broadcasts on the querymember action, with result 0 or result 1 plus the parsed data. On
 * success, parsing also passes the ack to the group manager.
 */
package com.huawei.msghandler.im;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.QueryGroupMembersResponseData;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.QueryGroupMembers;
import com.huawei.ecs.mip.msg.QueryGroupMembersAck;
import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.service.EspaceService;

public class QueryGroupMembersHandler extends IpMessageHandler {
    private static final int cmdID = CmdCode.CC_QueryGroupMembers.value();
    /**
     * Namespace set on every query built here.
     */
    private static final String XMLNS = "http://jabber.org/protocol/disco#items";

    @Override
    public int cmdID() {
        return cmdID;
    }
    
    public static ArgMsg getRequestData(String to,String from,String type,String owner){
        QueryGroupMembers msg = new QueryGroupMembers();
        msg.setTo(to);
        msg.setFrom(from);
        msg.setType(type);
        msg.setOwner(owner);
        msg.setQuery_xmlns(XMLNS);
        return msg;
    }

    /** Form used by the group manager: a "get" query; QueryGroupMembers has no group type field. */
    public static ArgMsg getRequestData(String to, String from, String owner, int groupType) {
        return getRequestData(to, from, "get", owner);
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.action.querymember";
    }

    @Override
    public void onResponse(BaseMsg msg) {
        BaseResponseData response = parserMessage(msg);
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.action.querymember");
        if(response == null){
            intent.putExtra("result", 0);
        }else{
            intent.putExtra("result", 1);
            intent.putExtra("data",response);
        }
        EspaceService.postBroadcast(intent);
    }
    
    private static BaseResponseData parserMessage(BaseMsg msg){
        QueryGroupMembersResponseData response = null;
        // A null message yields a null response, which onResponse broadcasts as result 0 without
        // data.
        if(msg != null){
            response = new QueryGroupMembersResponseData(msg);
            QueryGroupMembersAck ack = (QueryGroupMembersAck)msg;
            // The ack's from field is stored as the group id of the response.
            response.setGroupId(ack.getFrom());
            String type = ack.getType();
            int result = -1;
            // Type is compared ignoring case: "success" gives 0, "error" gives the server's errid,
            // and anything else keeps -1. Each value then goes through the MAA code mapping.
            if("success".equalsIgnoreCase(type)){
                result = 0;
                EspaceService espaceService = EspaceService.getService();
                ConstGroupManager groupManager = espaceService.getGroupManager();
                // The group manager receives the ack inside parsing, so its handling runs before
                // onResponse posts the broadcast.
                groupManager.onQueryGroupMembersResponse(ack);
            }else if("error".equalsIgnoreCase(type)){
                result = ack.errid();
            }
            response.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, result));
        }
        return response;
    }
}
