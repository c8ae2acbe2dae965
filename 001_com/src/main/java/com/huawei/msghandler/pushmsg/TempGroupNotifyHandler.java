/*
 * Turns a temporary group chat push into an incoming notification Message for InstantMessage.
 * Unlike GroupMessageNotifyHandler, it does not check that the group exists and sets no send time.
 */
package com.huawei.msghandler.pushmsg;

import com.huawei.common.IpMessageHandler;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.ContactLogic;
import com.huawei.data.Message;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.TempGroupMsgNotify;
import com.huawei.module.InstantMessage;

/***
 * 临时组：接收服务器通知的消息
 */
public class TempGroupNotifyHandler extends IpMessageHandler {

    private static int cmdID = CmdCode.CC_TempGroupNotify.value();
    
    @Override
    public int cmdID() {
        return cmdID;
    }

    @Override
    public String getAction() {
        return null;
    }

    @Override
    public void onResponse(BaseMsg msg) {
        if (msg == null) {
            return;
        }
        TempGroupMsgNotify groupMsgNotify = (TempGroupMsgNotify) msg;
        com.huawei.data.Message groupMsg = new com.huawei.data.Message(msg, groupMsgNotify.getBody());
        groupMsg.setFrom(groupMsgNotify.getFrom());
        groupMsg.setTo(groupMsgNotify.getTo());
        // The sender name in the notification is the default; a contact matching the body jid
        // replaces it with the friend name, and that same jid is stored on the message.
        String nickName = groupMsgNotify.getBody_name();
        PersonalContact contact = ContactLogic.getIns().getContactByEspaceAccount(groupMsgNotify.getBody_jid());
        if (contact != null) {
            nickName = ContactLogic.getIns().getFriendName(contact);
        }
        groupMsg.setNickname(nickName);
        groupMsg.setType(com.huawei.data.Message.convertType(groupMsgNotify.getType()));
        groupMsg.setJid(groupMsgNotify.getBody_jid());
        groupMsg.setNotify(true);
        InstantMessage.getInstance().onIncomingMessage(groupMsg);
    }
}
