/*
 * Reports a chat result as an undelivered message by building a notification Message and passing
 * it to InstantMessage. The notify's reason is stored both as the undeliver reason and as the
 * general reason. The nickname is the friend name of a known sender, or else the raw sender
 * account. No date is set on the message.
 */
package com.huawei.msghandler.pushmsg;

import com.huawei.common.IpMessageHandler;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.PersonalContact;
import com.huawei.data.Message;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.ChatResultNotify;
import com.huawei.module.InstantMessage;

public class IMMessageResultHandler extends IpMessageHandler
{

    public IMMessageResultHandler()
    {
    }

    public int cmdID()
    {
        return CmdCode.CC_ChatResult.value();
    }

    public String getAction()
    {
        return null;
    }

    public void onResponse(BaseMsg msg)
    {
        ChatResultNotify notify = (ChatResultNotify)msg;
        Message undelverMessage = new Message(msg, notify.getBody());
        String from = notify.getFrom();
        undelverMessage.setFrom(from);
        undelverMessage.setTo(notify.getTo());
        undelverMessage.setType(Message.convertType(notify.getType()));
        undelverMessage.setUndelverReason(notify.getReason());
        undelverMessage.setReason(notify.getReason());
        undelverMessage.setNickname(getNickNameFromFriendsCache(from));
        undelverMessage.setNotify(true);
        InstantMessage instantMessage = InstantMessage.getInstance();
        instantMessage.onIncomingMessage(undelverMessage);
    }

    /**
     * Looks up the sender by account; when no contact matches, the account string itself is
     * returned as the nickname.
     */
    private String getNickNameFromFriendsCache(String from)
    {
        String nickName = from;
        PersonalContact pc = ContactLogic.getIns().getContactByEspaceAccount(from);
        if(pc != null)
            nickName = ContactLogic.getIns().getFriendName(pc);
        return nickName;
    }
}
