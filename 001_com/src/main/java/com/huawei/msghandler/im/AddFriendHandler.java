/*
 * Sends a roster add request for one contact and reports the server's answer. getRequestData
 * places the target account, nickname, group and idx on an item with subscription "add" under a
 * jabber:iq:roster query. onResponse casts the reply to AddFriendAck. parseMessage then sets the
 * status from code 0 on "success", or from the ack's error id and error text otherwise, and copies
 * the query type into the answer. A "groupAddSuccess" answer also requests a contact reload. The
 * result is broadcast under the addfriend action, with result 0 if the reply was null.
 */
package com.huawei.msghandler.im;

import android.content.Intent;

import com.huawei.common.CommonVariables;
import com.huawei.common.IpMessageHandler;
import com.huawei.common.ResponseCodeHandler;
import com.huawei.data.AddFriendResp;
import com.huawei.data.BaseResponseData;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.ErrorQuery;
import com.huawei.ecs.mip.msg.AddFriend;
import com.huawei.ecs.mip.msg.AddFriendAck;
import com.huawei.service.eSpaceService;

public class AddFriendHandler extends IpMessageHandler {
    private static int cmdID = CmdCode.CC_AddFriend.value();
    
    @Override
    public int cmdID()
    {
        return cmdID;
    }
    
    @Override
    public String getAction()
    {
        return "com.huawei.espace.service.addfriend";
    }
    
    public static ArgMsg getRequestData(String localAccount, String addAccount, String nickName, String groupId, int idx)
    {
        AddFriend requestXML = new AddFriend();
        requestXML.setFrom(localAccount);
        AddFriend.Query query = new AddFriend.Query();
        AddFriend.Query.Item item = new AddFriend.Query.Item();
        query.setXmlns("jabber:iq:roster");
        item.setJid(addAccount);
        item.setNickname(nickName);
        item.setSubscription("add");
        item.setGroup(groupId);
        item.setIdx(idx);
        query.setItem(item);
        requestXML.setQuery(query);
        return requestXML;
    }
    
    @Override
    public void onResponse(BaseMsg msg)
    {
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.service.addfriend");
        if (msg == null)
        {
            intent.putExtra("result", 0);
        }
        else
        {
            // Every non-null reply delivered here must be an AddFriendAck, or the cast throws
            // ClassCastException.
            AddFriendAck ack = (AddFriendAck)msg;
            BaseResponseData response = parseMessage(ack);
            intent.putExtra("result", 1);
            intent.putExtra("data", response);
        }
        eSpaceService.postBroadcast(intent);
    }
    
    private BaseResponseData parseMessage(AddFriendAck ack)
    {
        AddFriendResp response = new AddFriendResp(ack);
        String type = ack.getType();
        int responseCode;
        // The match is case-sensitive and a null type takes the error branch, so "Success" is
        // treated as a failure and its error id and text are used.
        if ((type != null) && ("success".equals(type)))
        {
            responseCode = 0;
            response.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, responseCode));
        }
        else
        {
            responseCode = ack.errid();
            response.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, responseCode));
            response.setDesc(ack.errinfo());
        }
        // The query part is optional; without it the answer stays unset and no reload happens.
        ErrorQuery query = ack.getQuery();
        if (query != null)
        {
            String typeQuery = query.getType();
            if ("groupAddSuccess".equalsIgnoreCase(typeQuery))
            {
                // The reload is requested inside parseMessage, so it starts before onResponse
                // posts the broadcast.
                eSpaceService.getService()
                    .getServiceProxy()
                    .loadContacts(1,
                        CommonVariables.getIns().getSynFields(),
                        false);
            }
            response.setAnswer(typeQuery);
        }
        return response;
    }
    
}
