/*
 * Builds a roster request that adds a contact and turns the reply into a local broadcast under the
 * same action getAction returns. A null reply gives result 0. Any other reply is read as an
 * AddFriendAck; its type and error id set the status, and its query type is passed on as the
 * answer.
 */
package com.huawei.msghandler.im;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.AddFriendResp;
import com.huawei.data.base.BaseResponseData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.ErrorQuery;
import com.huawei.ecs.mip.msg.AddFriend;
import com.huawei.ecs.mip.msg.AddFriendAck;
import com.huawei.service.EspaceService;

public class AddFriendHandler extends IpMessageHandler {

    @Override
    public int cmdID() {
        return CmdCode.CC_AddFriend.value();
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.service.addfriend";
    }

    public static ArgMsg getRequestData(String fromValue, String jidValue, String nickname,
            String group, int idx, boolean notifyOthers) {
        AddFriend requestXML = new AddFriend();
        requestXML.setFrom(fromValue);

        AddFriend.Query query = new AddFriend.Query();
        AddFriend.Query.Item item = new AddFriend.Query.Item();
        query.setXmlns("jabber:iq:roster");
        item.setJid(jidValue);
        item.setNickname(nickname);
        // The item carries subscription "add" with the given group and idx, and notifyOthers
        // becomes the request's notify flag.
        item.setSubscription("add");
        item.setGroup(group);
        item.setIdx(idx);
        query.setItem(item);
        requestXML.setQuery(query);
        requestXML.setNotify(notifyOthers);

        return requestXML;
    }

    @Override
    public void onResponse(BaseMsg msg) {
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.service.addfriend");

        if (msg == null) // error
        {
            intent.putExtra("result", 0);
        } else {
            // Any non-null reply is assumed to be an AddFriendAck.
            AddFriendAck ack = (AddFriendAck)msg;
            BaseResponseData response = parseMessage(ack);
            intent.putExtra("result", 1);

            intent.putExtra("data", response);
        }

        Dispatcher.postLocBroadcast(intent);
    }
    /**
     * Builds the response from the add friend ack.
     */
    private BaseResponseData parseMessage(AddFriendAck ack) {
        AddFriendResp resp = new AddFriendResp(ack);

        String requestResult = ack.getType();

        // Only the exact, case-sensitive type "success" gives status 0; any other type, null
        // included, maps the ack's errid through the MAA table and keeps errinfo as the
        // description.
        if (requestResult != null && "success".equals(requestResult)) {
            resp.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, 0));

        } else {

            resp.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA,ack.errid()));
            resp.setDesc(ack.errinfo());
        }
        ErrorQuery query = ack.getQuery();
        String type = null;
        if (null != query) {
            type = query.getType();
            // A "groupAddSuccess" query type, in any case, also starts a partial contact sync; the
            // answer is set whenever a query exists, even when its type is null.
            if ("groupAddSuccess".equalsIgnoreCase(type)){
                EspaceService.getService().getServiceProxy().loadContactsForParticalSync();
            }
            resp.setAnswer(type);
        }
        
        return resp;
    }
}
