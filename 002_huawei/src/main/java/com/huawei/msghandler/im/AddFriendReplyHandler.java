/*
 * Builds the reply to a friend request, accepting or rejecting it, and turns the server's answer
 * into a local broadcast under the same action getAction returns. The response is null only for a
 * null message, which is broadcast as result 0. Otherwise result 1 carries a response whose status
 * comes from the ack type or error id.
 */
package com.huawei.msghandler.im;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.AcceptFriend;
import com.huawei.ecs.mip.msg.AcceptFriendAck;
import com.huawei.ecs.mip.msg.RejectFriend;
import com.huawei.service.EspaceService;

public class AddFriendReplyHandler extends IpMessageHandler {

    @Override
    public int cmdID() {
        return CmdCode.CC_AcceptFriend.value();
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.service.acceptFriendResp";
    }

    @Override
    public void onResponse(BaseMsg msg) {
        BaseResponseData response = parserMessage(msg);
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.service.acceptFriendResp");
        if (response == null) {
            intent.putExtra("result", 0);
        } else {
            intent.putExtra("result", 1);
            intent.putExtra("data", response);
        }

        Dispatcher.postLocBroadcast(intent);
    }

    /**
     * reply to an add friend request
     * @param nickname nickname of the friend
     * @param type true to accept, false to reject
     * @param fromValue account of the current user
     * @param jidValue account of the friend
     * @param group group of the current user
     */
    public static ArgMsg getRequestData(String fromValue, String jidValue,
            String nickname, boolean type, String group) {
        // Both branches build the same roster query with the same item fields; only the message
        // class and the agree value, "yes" or "no", differ.
        if (type) {
            AcceptFriend requestXml = new AcceptFriend();
            requestXml.setFrom(fromValue);

            AcceptFriend.Query.Item item = new AcceptFriend.Query.Item();
            item.setJid(jidValue);
            item.setGroup(group);
            item.setNickname(nickname);
            item.setAgree("yes");

            AcceptFriend.Query query = new AcceptFriend.Query();
            query.setXmlns("jabber:iq:roster");
            query.setItem(item);
            requestXml.setQuery(query);
            return requestXml;
        } else {
            RejectFriend requestXml = new RejectFriend();
            requestXml.setFrom(fromValue);

            RejectFriend.Query.Item item = new RejectFriend.Query.Item();
            item.setJid(jidValue);
            item.setGroup(group);
            item.setNickname(nickname);
            item.setAgree("no");

            RejectFriend.Query query = new RejectFriend.Query();
            query.setXmlns("jabber:iq:roster");
            query.setItem(item);
            requestXml.setQuery(query);
            return requestXml;
        }
    }

    private BaseResponseData parserMessage(BaseMsg msg) {
        BaseResponseData response = null;
        if (msg != null) {
            response = new BaseResponseData(msg);

            // Any non-null reply is assumed to be an AcceptFriendAck, whether it answers an accept
            // or a reject.
            AcceptFriendAck ack = (AcceptFriendAck)msg;
            String mAckType = ack.getType();

            // "success" must match exactly while "subscribed" matches in any case; either gives
            // status 0 through the MAA table.
            if (mAckType != null
                    && ("success".equals(mAckType) || "subscribed".equalsIgnoreCase(mAckType))) {
                response.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, 0));
                // A partial contact sync starts only when the ack flags an update.
                if(ack.isUpdate()){
                    EspaceService.getService().getServiceProxy().loadContactsForParticalSync();
                }

            } else {
                // For any other type, null included, the ack's errid sets the status and its
                // errinfo the description.
                response.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, ack.errid()));
                response.setDesc(ack.errinfo());
            }
        }
        return response;

    }
}
