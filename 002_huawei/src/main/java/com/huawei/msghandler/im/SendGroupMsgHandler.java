/*
 * Handles the group-chat command in both directions. getRequestData packs outgoing fields into a
 * SendGroupMsg. onRequest turns an incoming chain of linked messages into Message objects and
 * hands them to InstantMessage as one list. onResponse turns the server reply into a ChatResp and
 * posts it under the group chat action. While converting an incoming message, the sender's
 * nickname is taken from a matching contact, the time is read as milliseconds or seconds, and the
 * message is flagged when its at-user list names the current account.
 */
package com.huawei.msghandler.im;

import android.content.Intent;
import android.text.TextUtils;

import com.huawei.common.CommonVariables;
import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.PersonalContact;
import com.huawei.data.ChatResp;
import com.huawei.data.Message;
import com.huawei.data.base.BaseResponseData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.SendGroupMsg;
import com.huawei.ecs.mip.msg.SendGroupMsgAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.module.InstantMessage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SendGroupMsgHandler extends IpMessageHandler {

    @Override
    public int cmdID () {
        return CmdCode.CC_SendGroupMsg.value();
    }

    /**
     * Each argument is set on a new SendGroupMsg. mediaType goes into the content type and
     * atUserJson into the at-user list as given.
     */
    public static ArgMsg getRequestData (String to, String from, String type, String owner, String body,
            int groupType, int mediaType, String messageId, String atUserJson, int senderType, String appID, String appName) {
        SendGroupMsg msg = new SendGroupMsg();
        msg.setTo(to);
        msg.setFrom(from);
        msg.setType(type);
        msg.setOwner(owner);
        msg.setBody(body);
        msg.setGroupType(groupType);
        msg.setContentType(mediaType);
        msg.setId(messageId);
        msg.setAtUserList(atUserJson);
        msg.setSenderType(senderType);
        msg.setAppID(appID);
        msg.setAppName(appName);
        return msg;
    }

    public String getAction() {
        return "com.huawei.espace.action.groupchat";
    }

    @Override
    public void onRequest (BaseMsg msg) {
        if (msg == null) {
            return;
        }
        List<Message> messageList = new ArrayList<Message>();
        // The loop walks the chain through getNext. Each node is cut from its successor before
        // conversion, so for a chain A→B→C the list holds three messages in the order A, B, C.
        do {
            BaseMsg tempMessage = msg;
            // The next node must be read before setNext(null) clears the link, or the loop would
            // stop after the first message.
            msg = (BaseMsg) msg.getNext();
            tempMessage.setNext(null);
            messageList.add(getOneMsg(tempMessage));
        } while (msg != null);
        InstantMessage.getInstance().onIncomingMessage(messageList);
    }

    private Message getOneMsg (BaseMsg msg) {
        SendGroupMsg req = (SendGroupMsg) msg;
        Message groupMsg = new Message(msg, req.getBody());
        groupMsg.setFrom(req.getFrom());
        groupMsg.setTo(req.getTo());
        //  get nick from contact
        String nickName = req.getName();
        // The name carried in the request is the fallback. A contact found by the sender's jid
        // replaces it with that contact's friend name.
        PersonalContact pc = ContactLogic.getIns().getContactByEspaceAccount(req.getJid());
        if(pc != null) {
            nickName = ContactLogic.getIns().getFriendName(pc);
        }
        groupMsg.setNickname(nickName);
        groupMsg.setType(Message.convertType(req.getType()));
        groupMsg.setJid(req.getJid());
        groupMsg.setContentType(req.getContentType());
        groupMsg.setMsgEx(req.getMsgEx());
        groupMsg.setAppID(req.getAppID());
        groupMsg.setAppName(req.getAppName());
        groupMsg.setSenderType(req.getSenderType());
        Date date = null;
        try {
            // A positive millisecond time wins. Otherwise the time field is read as seconds, so
            // 1500 becomes 1500000 ms. If a NumberFormatException is caught, date stays null and
            // the message gets a null date time.
            if (req.getMilltime() > 0) {
                date = new Date(req.getMilltime());
            } else {
                date = new Date(req.getTime() * 1000L);
            }
        } catch (NumberFormatException e) {
            Logger.beginError("eSpaceService").p(e).end();
        }
        groupMsg.setDateTime(date);
        groupMsg.setMessageId(req.getId());
        groupMsg.setOwner(req.getOwner());
        groupMsg.setGroupType(req.getGroupType());
        String json = req.getAtUserList();
        // A null or empty at-user list leaves isAt unset. Otherwise the loop stops at the first
        // entry whose account matches the current user.
        if(!TextUtils.isEmpty(json)) {
            List<Message.AtUser> users = Message.json2Users(json);
            for(Message.AtUser user : users) {
                if(CommonVariables.getIns().sameUserAccount(user.account)) {
                    groupMsg.setIsAt(true);
                    break;
                }
            }
        }
        return groupMsg;
    }

    @Override
    public void onResponse (BaseMsg msg) {
        // parserMessage returns null only for a null msg. That case gives result 0 with no data;
        // any reply gives result 1 with a ChatResp whose status tells success from failure.
        BaseResponseData response = parserMessage(msg);
        Intent intent = new Intent();
        intent.setAction(getAction());
        if (response == null) {
            intent.putExtra("result", 0);
        } else {
            intent.putExtra("result", 1);
            intent.putExtra("data", response);
        }
        Dispatcher.postLocBroadcast(intent);
    }


    private static BaseResponseData parserMessage (BaseMsg msg) {
        ChatResp response = null;
        if (msg != null) {
            response = new ChatResp(msg);
            // A message of another class, such as an error message, carries only its error id.
            if (!(msg instanceof SendGroupMsgAck)) {
                response.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, msg.errid()));
                return response;
            }
            SendGroupMsgAck ack = (SendGroupMsgAck) msg;
            String type = ack.getType();
            // Because result starts at -1, a type that is neither success nor error, including
            // null, maps like error. Only success records the message id and UTC time from the
            // ack.
            int result = -1;
            if ("success".equalsIgnoreCase(type)) {
                response.setMsgId(ack.getId());
                result = 0;
                response.setUtcTime(ack.getTime());
            } else if ("error".equalsIgnoreCase(type)) {
                result = -1;
            }
            // set status
            response.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, result));
        }
        return response;
    }

}
