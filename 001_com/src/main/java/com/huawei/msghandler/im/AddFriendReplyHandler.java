/*
 * Answers a pending friend request and reports the server's reply. getRequestData builds an
 * AcceptFriend with agree "yes" or a RejectFriend with agree "no", depending on accept. Both carry
 * the same jid, group and nickname item under a jabber:iq:roster query. onResponse runs
 * parserMessage, which maps the ack type to status 0 or to the ack's error id and text, and
 * requests a contact reload when the ack is flagged as an update. It then broadcasts the
 * acceptFriendResp action with result 1 and the data, or result 0 for a null reply.
 */
package com.huawei.msghandler.im;

import android.content.Intent;

import com.huawei.common.CommonVariables;
import com.huawei.common.IpMessageHandler;
import com.huawei.common.ResponseCodeHandler;
import com.huawei.data.BaseResponseData;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.AcceptFriend;
import com.huawei.ecs.mip.msg.AcceptFriendAck;
import com.huawei.ecs.mip.msg.RejectFriend;
import com.huawei.service.eSpaceService;

public class AddFriendReplyHandler extends IpMessageHandler {
    
    @Override
    public int cmdID()
    {
        return CmdCode.CC_AcceptFriend.value();
    }
    
    @Override
    public String getAction()
    {
        return "com.huawei.espace.service.acceptFriendResp";
    }
    
    @Override
    public void onResponse(BaseMsg msg)
    {
        BaseResponseData response = parserMessage(msg);
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.service.acceptFriendResp");
        if (response == null)
        {
            intent.putExtra("result", 0);
        }
        else
        {
            intent.putExtra("result", 1);
            intent.putExtra("data", response);
        }
        eSpaceService.postBroadcast(intent);
    }
    
    public static ArgMsg getRequestData(String account, String friendAccount, String nickName,
        boolean accept, String groupID)
    {
        // The two branches differ only in message class and agree value, so a field added to one
        // must also be added to the other.
        if (accept)
        {
            AcceptFriend requestXml = new AcceptFriend();
            requestXml.setFrom(account);
            AcceptFriend.Query.Item item = new AcceptFriend.Query.Item();
            item.setJid(friendAccount);
            item.setGroup(groupID);
            item.setNickname(nickName);
            item.setAgree("yes");
            AcceptFriend.Query query = new AcceptFriend.Query();
            query.setXmlns("jabber:iq:roster");
            query.setItem(item);
            requestXml.setQuery(query);
            return requestXml;
        }
        else
        {
            RejectFriend requestXml = new RejectFriend();
            requestXml.setFrom(account);
            RejectFriend.Query.Item item = new RejectFriend.Query.Item();
            item.setJid(friendAccount);
            item.setGroup(groupID);
            item.setNickname(nickName);
            item.setAgree("no");
            RejectFriend.Query query = new RejectFriend.Query();
            query.setXmlns("jabber:iq:roster");
            query.setItem(item);
            requestXml.setQuery(query);
            return requestXml;
        }
    }
    
    private BaseResponseData parserMessage(BaseMsg msg)
    {
        BaseResponseData response = null;
        // A null message leaves response null, which onResponse turns into result 0.
        if (msg != null)
        {
            response = new BaseResponseData(msg);
            // Any non-null reply must be an AcceptFriendAck, or the cast throws before any status
            // is set.
            AcceptFriendAck ack = (AcceptFriendAck)msg;
            String type = ack.getType();
            int responseCode;
            // "success" must match exactly while "subscribed" ignores case; for example,
            // "Subscribed" counts as success but "Success" falls to the error branch.
            if ((type != null) && ("success".equals(type) || "subscribed".equalsIgnoreCase(type)))
            {
                responseCode = 0;
                response.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, responseCode));
                // The contact list is reloaded only when the ack reports an update, and this
                // request is made before the broadcast is posted.
                if (ack.isUpdate())
                {
                    eSpaceService.getService()
                        .getServiceProxy()
                        .loadContacts(1,
                            CommonVariables.getIns().getSynFields(),
                            false);
                }
            }
            else
            {
                responseCode = ack.errid();
                response.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, responseCode));
                response.setDesc(ack.errinfo());
            }
            
        }
        return response;
    }
    
}
