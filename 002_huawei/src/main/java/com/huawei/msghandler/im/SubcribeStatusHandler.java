/*
 * Subscribes to the online status of a list of accounts and reports each outcome to StatusManager,
 * keyed by message id. getRequestData builds one request from the current user, with one item per
 * account. onResponse parses the ack, reports success or failure to StatusManager, then posts a
 * local broadcast under the subscribe-status action. onError reports failure for the request
 * before the base class handles the error code.
 */
package com.huawei.msghandler.im;

import android.content.Intent;

import com.huawei.common.CommonVariables;
import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.contacts.StatusManager;
import com.huawei.data.base.BaseResponseData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.AddNonFriendMember;
import com.huawei.ecs.mip.msg.AddNonFriendMemberAck;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SubcribeStatusHandler extends IpMessageHandler {

    @Override
    public int cmdID() {
        return CmdCode.CC_AddNonFriendMember.value();
    }

    public String getAction() {
        return "com.huawie.espace.service.subcribe_status";
    }

    @Override
    public void onError(BaseMsg msg, int code) {
        // StatusManager learns of the failure under this message id before the base class
        // processes the error code.
        StatusManager.getInstance().onSubcribeStatusResponse(msg.id(), false);
        super.onError(msg, code);
    }

    @Override
    public void onResponse(BaseMsg msg) {
        Intent intent = new Intent();
        intent.setAction(getAction());
        if(msg == null) {
            intent.putExtra("result", 0);
        }else{
            AddNonFriendMemberAck ack = (AddNonFriendMemberAck)msg;
            BaseResponseData response = parseMessage(ack);
            intent.putExtra("result", 1);
            intent.putExtra("data", response);
        }
        Dispatcher.postLocBroadcast(intent);
    }

    private BaseResponseData parseMessage(AddNonFriendMemberAck ack) {
        BaseResponseData data = new BaseResponseData(ack);
        // Only an exact, case-sensitive success type counts, unlike the case-insensitive checks in
        // the other handlers. Any other type, including null, reports failure and sets the common
        // error status instead of a server code.
        if ("success".equals(ack.getType())) {
            StatusManager.getInstance().onSubcribeStatusResponse(ack.id(), true);
            data.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, 0));
        } else {
            StatusManager.getInstance().onSubcribeStatusResponse(ack.id(), false);
            data.setStatus(ResponseCodeHandler.ResponseCode.COMMON_ERROR);
        }
        return data;
    }

    /**
     * 订阅联系人的在线状态
     * @param espacenums accounts whose status is subscribed
     * @return the subscribe request
     */
    public static ArgMsg getRequestData(List<String> espacenums) {
        AddNonFriendMember member = new AddNonFriendMember();
        AddNonFriendMember.Query query = new AddNonFriendMember.Query();
        List<AddNonFriendMember.Query.Item> items = new ArrayList<AddNonFriendMember.Query.Item>();
        // Accounts are added in list order, one item per account with its jid set. An empty list
        // yields a query with an empty item list.
        Iterator<String> it = espacenums.iterator();
        while (it.hasNext()) {
            String espacenum = it.next();
            AddNonFriendMember.Query.Item item = new AddNonFriendMember.Query.Item();
            item.setJid(espacenum);
            items.add(item);
        }
        query.setList(items);
        member.setQuery(query);
        // The sender is always the currently stored user account, not a parameter.
        member.setFrom(CommonVariables.getIns().getUserAccount());
        return member;
    }

}
