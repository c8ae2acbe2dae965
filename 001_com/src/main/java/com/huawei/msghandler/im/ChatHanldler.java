/*
 * Sends chat messages and handles both incoming chats and acknowledgements of sent ones.
 * getRequestData fills a ChatMessage with type, sender, display name, body and recipient.
 * onRequest converts an incoming ChatMessage into a Message, picks a nickname and timestamp, and
 * hands the Message to InstantMessage.onIncomingMessage. onResponse parses the ack through
 * parseMessage into a ChatResp that holds the status and, on success, the message id. It then
 * broadcasts the sendmessage action, with result 0 when there was no ack.
 */
package com.huawei.msghandler.im;

import android.content.Intent;

import com.huawei.common.CommonVariables;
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
import com.huawei.ecs.mip.msg.ChatMessage;
import com.huawei.ecs.mip.msg.ChatMessageAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.module.InstantMessage;
import com.huawei.service.eSpaceService;

import java.util.Date;

/**
 * 发消息
 */
public class ChatHanldler extends IpMessageHandler {
    
    private static int cmdID = CmdCode.CC_Chat.value();
    
    @Override
    public int cmdID()
    {
        return cmdID;
    }
    
    @Override
    public String getAction()
    {
        return "com.huawei.espace.service.sendmessage";
    }
    
    public static ArgMsg getRequestData(String from, String name, String msgContent, String to,
        String type)
    {
        ChatMessage requesXml = new ChatMessage();
        requesXml.setType(type);
        requesXml.setFrom(from);
        requesXml.setName(name);
        requesXml.setBody(msgContent);
        requesXml.setTo(to);
        return requesXml;
    }
    
    @Override
    public void onRequest(BaseMsg msg)
    {
        ChatMessage req = (ChatMessage)msg;
        String nickName = req.getName();
        // Nickname fallback order: the name carried in the message, then the sender account if the
        // name is null or empty; a known contact's friend name below overrides both.
        if (nickName == null || nickName.length() <= 0)
        {
            nickName = req.getFrom();
        }
        Message chatMsg = new Message(msg, req.getBody());
        chatMsg.setFrom(req.getFrom());
        chatMsg.setTo(req.getTo());
        // Contacts are looked up by sender account; only a match replaces the nickname taken from
        // the message.
        PersonalContact pc = ContactLogic.getIns().getContactByEspaceAccount(req.getFrom());
        if (null != pc)
        {
            nickName = ContactLogic.getIns().getFriendName(pc);
        }
        chatMsg.setNickName(nickName);
        chatMsg.setType(Message.convertType(req.getType()));
        chatMsg.setTitle(req.getTitle());
        chatMsg.setAutoReply(req.isAutoReply());
        chatMsg.setMessageID(req.getBody_id());
        // The date stays null unless the protocol version is at least 3 and body_time parses as a
        // number.
        Date date = null;
        if (CommonVariables.getIns().getProtocolVersion() >= 3)
        {
            try
            {
                // body_time is in seconds and Date expects milliseconds; for example, "1000"
                // becomes 1,000,000 ms. A null or non-numeric value throws NumberFormatException,
                // which is logged, and the date stays null.
                date = new Date(Long.parseLong(req.getBody_time()) * 1000);
            }
            catch (NumberFormatException ne)
            {
                Logger.beginError("eSpaceService").p(ne).end();
            }
        }
        // A null date is passed on as is.
        chatMsg.setDateTime(date);
        InstantMessage.getInstance().onIncomingMessage(chatMsg);
    }
    
    @Override
    public void onResponse(BaseMsg msg)
    {
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.service.sendmessage");
        if (msg == null)
        {
            intent.putExtra("result", 0);
        }
        else
        {
            // Any non-null reply must be a ChatMessageAck, or the cast throws.
            ChatMessageAck ack = (ChatMessageAck)msg;
            BaseResponseData response = parseMessage(ack);
            intent.putExtra("result", 1);
            intent.putExtra("data", response);
        }
        eSpaceService.postBroadcast(intent);
    }
    
    private BaseResponseData parseMessage(ChatMessageAck ack)
    {
        
        ChatResp response = new ChatResp(ack);
        String type = ack.getType();
        int responseCode;
        // The match is case-sensitive; any other type, including null, is handled as an error with
        // the ack's error id and text.
        if ((type != null) && ("success".equals(type)))
        {
            responseCode = 0;
            response.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA,
                responseCode));
            // The message id is copied from the ack only on success.
            response.setMsgId(ack.getId());
        }
        else
        {
            responseCode = ack.errid();
            response.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA,
                responseCode));
            response.setDesc(ack.errinfo());
        }
        return response;
    }
    
}
