/*
 * Sends group chat messages and handles both incoming group messages and the server's
 * acknowledgements of sent ones. getRequestData builds the outgoing message. onRequest converts a
 * pushed SendGroupMsg into a Message and passes it to InstantMessage, dropping it when the group
 * manager does not know the group. onResponse parses the ack into a ChatResp and broadcasts it on
 * the groupchat action.
 */
package com.huawei.msghandler.im;

import android.content.Intent;
import android.util.Log;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.PersonalContact;
import com.huawei.common.ResponseCodeHandler;
import com.huawei.contacts.ContactLogic;
import com.huawei.data.BaseResponseData;
import com.huawei.data.ChatResp;
import com.huawei.data.Message;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.SendGroupMsg;
import com.huawei.ecs.mip.msg.SendGroupMsgAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.group.ConstGroupManager;
import com.huawei.module.InstantMessage;
import com.huawei.service.eSpaceService;

import java.util.Date;

public class SendGroupMsgHandler extends IpMessageHandler {

    private static final int cmdID = CmdCode.CC_SendGroupMsg.value();

    @Override
    public int cmdID() {
        return cmdID;
    }

    public static ArgMsg getRequestData(String to, String from, String type, String owner, String body) {
        SendGroupMsg msg = new SendGroupMsg();
        msg.setTo(to);
        msg.setFrom(from);
        msg.setType(type);
        msg.setOwner(owner);
        msg.setBody(body);
        return msg;
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.action.groupchat";
    }

    @Override
    public void onRequest(BaseMsg msg) {
        SendGroupMsg req = (SendGroupMsg) msg;
        eSpaceService espaceService = eSpaceService.getService();
        ConstGroupManager groupManager = espaceService.getGroupManager();
        // The from field of an incoming message is checked as the group id. Messages for unknown
        // groups are discarded, with a log line only when debug logging is enabled for the tag.
        boolean isGroupExist = groupManager.isGroupExist(req.getFrom());
        if (!isGroupExist) {
            if (Log.isLoggable("eSpaceService", Log.DEBUG)) {
                Logger.beginDebug("eSpaceService").p("ConstGroup:parserMessage() Group not exist--->notify:" + req)
                        .end();
            }
            return;
        }
        Message groupMsg = new Message(msg, req.getBody());
        groupMsg.setFrom(req.getFrom());
        groupMsg.setTo(req.getTo());
        // The server-supplied name is the fallback; if the sender's jid matches a local contact,
        // that contact's friend name replaces it.
        String nickName = req.getName();
        PersonalContact pc = ContactLogic.getIns().getContactByEspaceAccount(req.getJid());
        if (pc != null) {
            nickName = ContactLogic.getIns().getFriendName(pc);
        }
        groupMsg.setNickName(nickName);
        groupMsg.setType(Message.convertType(req.getType()));
        groupMsg.setJid(req.getJid());
        Date date = null;
        // Seconds are scaled to milliseconds, so 1500 becomes 1500000 ms. An unparsable value is
        // logged and leaves date null, and the null is still set on the message.
        try {
            // 服务器时间单位为秒
            date = new Date(Long.parseLong(String.valueOf(req.getTime())) * 1000);
        } catch (NumberFormatException e) {
            Logger.beginError("eSpaceService").p(e).end();
        }
        groupMsg.setDateTime(date);
        groupMsg.setMessageID(req.getId());
        groupMsg.setOwner(req.getOwner());
        // Every field is filled in before this call, because the message is handed on at this
        // point.
        InstantMessage.getInstance().onIncomingMessage(groupMsg);
    }

    @Override
    public void onResponse(BaseMsg msg) {
        BaseResponseData response = parserMessage(msg);
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.action.groupchat");
        if (response == null) {
            intent.putExtra("result", 0);
        } else {
            intent.putExtra("result", 1);
            intent.putExtra("data", response);
        }
        eSpaceService.postBroadcast(intent);
    }

    /**
     * On success, the server-assigned id is stored as msgId. "error" gives errid and any other
     * type gives -1, compared ignoring case, and the result is mapped through MAA before it
     * becomes the status. A null message returns null, which onResponse broadcasts as result 0.
     */
    private static BaseResponseData parserMessage(BaseMsg msg) {
        ChatResp response = null;
        if (msg != null) {
            response = new ChatResp(msg);
            SendGroupMsgAck ack = (SendGroupMsgAck) msg;
            String type = ack.getType();
            int result = -1;
            if ("success".equalsIgnoreCase(type)) {
                response.setMsgId(ack.getId());
                result = 0;
            } else if ("error".equalsIgnoreCase(type)) {
                result = ack.errid();
            }
            result = ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, result);
            response.setStatus(result);
        }
        return response;
    }
}
