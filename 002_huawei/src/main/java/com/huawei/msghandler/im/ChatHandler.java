/*
 * Builds outgoing chat messages, converts incoming chat messages into Message objects for
 * InstantMessage, and broadcasts the server's answer to a send. onRequest walks a linked chain of
 * received messages, detaching and converting each one and dropping those of unknown type, then
 * hands the whole batch over in one call. onResponse broadcasts result 0 for a null reply,
 * otherwise result 1 with a ChatResp whose status comes from the ack type and error id.
 */
package com.huawei.msghandler.im;

import android.content.Intent;
import android.text.TextUtils;

import com.huawei.common.CommonVariables;
import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.contacts.ContactLogic;
import com.huawei.data.ChatResp;
import com.huawei.data.Message;
import com.huawei.data.base.BaseResponseData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.ChatMessage;
import com.huawei.ecs.mip.msg.ChatMessageAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.module.InstantMessage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatHandler extends IpMessageHandler {

    @Override
    public int cmdID() {
        return CmdCode.CC_Chat.value();
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.service.sendmessage";
    }

    public static ArgMsg getRequestData(String from, String name,
            String body, String to, String type,
            int contentType, String bodyID, int senderType, String appID, String appManeName) {
        ChatMessage requestXML = new ChatMessage();

        requestXML.setType(type);
        requestXML.setFrom(from);
        requestXML.setName(name);
        requestXML.setBody(body);
        requestXML.setTo(to);
        requestXML.setContentType(contentType);
        requestXML.setBody_id(bodyID);
        requestXML.setSenderType(senderType);
        requestXML.setAppID(appID);
        requestXML.setAppName(appManeName);
        return requestXML;
    }

    @Override
    public void onRequest(BaseMsg msg) {
        if (msg == null) {
            return;
        }

        List<Message> msgList = new ArrayList<Message>(); // Notify all Messages

        // The next link is read before setNext(null) detaches the current message, so the walk
        // continues after the chain is broken.
        for (BaseMsg tempMsg = msg; tempMsg != null;){
            BaseMsg next = tempMsg.getNext();
            tempMsg.setNext(null); // All messages is processed here, no need any more
            Message message = getOneMsg(tempMsg);
            if (message != null) {
                msgList.add(message);
            }
            tempMsg = next;
        }

        // Called even when every message was dropped, with an empty list.
        InstantMessage.getInstance().onIncomingMessage(msgList);
    }

    private Message getOneMsg(BaseMsg msg) {
        ChatMessage req = (ChatMessage)msg;
        Message chatMsg = new Message(msg, req.getBody());
        chatMsg.setFrom(req.getFrom());
        chatMsg.setTo(req.getTo());
        chatMsg.setNickname(getNickName(req));
        chatMsg.setType(Message.convertType(req.getType()));
        chatMsg.setTitle(req.getTitle());
        chatMsg.setAutoReply(req.isAutoReply());
        chatMsg.setMessageId(req.getBody_id());
        chatMsg.setContentType(req.getContentType());
        // The time is taken from the message only for protocol version 3 or above; older versions
        // leave it null.
        chatMsg.setDateTime(isMsgServerToClient() ? getDate(req) : null);
        chatMsg.setMsgEx(req.getMsgEX());
        chatMsg.setSenderType(req.getSenderType());
        chatMsg.setAppID(req.getAppID());
        chatMsg.setAppName(req.getAppName());

        // A type that convertType maps to -1 drops the whole message, after all its fields have
        // been filled.
        if (chatMsg.getType() == -1) {
            Logger.beginWarn("eSpaceService").p("receive a unknown msgType,").p(chatMsg).end();
            return null;
        }
        return chatMsg;
    }

    private String getNickName(ChatMessage req) {
        // The sender's name is used when non-empty, else the from address; a non-empty nickname of
        // an existing friend overrides both.
        String nickName = req.getName();
        if (nickName == null || nickName.length() <= 0) {
            // Should show from as nickName
            nickName = req.getFrom();
        }
        String tempNickName = ContactLogic.getIns().getNickNameIfFriendExits(req.getFrom());
        if (!TextUtils.isEmpty(tempNickName)) {
            nickName = tempNickName;
        }

        return nickName;
    }

    private boolean isMsgServerToClient() {
        return CommonVariables.getIns().getProtocolVersion() >= 3;
    }

    private Date getDate(ChatMessage req) {
        Date date = null;
        try {
            // A positive milltime is used as is; otherwise body_time is read as seconds, so "12"
            // becomes 12000 ms. A body_time that is null or not a number is logged and leaves the
            // date null.
            if (req.getMilltime() > 0) {
                date = new Date(req.getMilltime());
            } else {
                date = new Date(Long.parseLong(req.getBody_time()) * 1000);
            }
        } catch (NumberFormatException e) {
            Logger.beginError("eSpaceService").p(e).end();
        }
        return date;
    }

    @Override
    public void onResponse(BaseMsg msg) {
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.service.sendmessage");

        if (requestFailed(msg)) // error
        {
            intent.putExtra("result", 0);
        } else {
            intent.putExtra("result", 1);
            // Any non-null reply is assumed to be a ChatMessageAck.
            ChatMessageAck ack = (ChatMessageAck)msg;
            BaseResponseData response = parseMessage(ack);
            intent.putExtra("data", response);
        }

        Dispatcher.postLocBroadcast(intent);
    }

    private boolean requestFailed(BaseMsg msg) {
        return msg == null;
    }

    public static BaseResponseData parseMessage(ChatMessageAck ack) {
        ChatResp response = new ChatResp(ack);

        String mAckType = ack.getType();

        // Only the exact type "success" counts, and only then are the message id and UTC time
        // copied; a failure keeps errid and errinfo. Unlike the friend handlers, codes are mapped
        // without naming a server type.
        if ("success".equals(mAckType)) {
            response.setStatus(ResponseCodeHandler.getResponseCode(0));
            response.setMsgId(ack.getId());
            response.setUtcTime(ack.getTime());
        } else {
            response.setStatus(ResponseCodeHandler.getResponseCode(ack.errid()));
            response.setDesc(ack.errinfo());
        }
        return response;
    }

}
