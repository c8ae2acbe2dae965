/*
 * Converts a one-to-one chat push into a Message for InstantMessage. The nickname is a known
 * contact's friend name, else the name in the notify, else the sender account. A timestamp is read
 * only from protocol version 3 on.
 */
package com.huawei.msghandler.pushmsg;

import com.huawei.common.CommonVariables;
import com.huawei.common.IpMessageHandler;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.PersonalContact;
import com.huawei.data.Message;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.ChatMessageNotify;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.module.InstantMessage;

import java.util.Date;

public class IMMessageHandler extends IpMessageHandler
{
    public int cmdID()
    {
        return CmdCode.CC_GetIM.value();
    }

    public String getAction()
    {
        return null;
    }

    public void onResponse(BaseMsg msg)
    {
        ChatMessageNotify notify = (ChatMessageNotify)msg;
        String nickName = notify.getName();
        // A null or empty name falls back to the sender account; a matching contact found below
        // overrides either value.
        if(nickName == null || nickName.length() <= 0)
            nickName = notify.getFrom();
        Message message = new Message(msg, notify.getBody());
        message.setFrom(notify.getFrom());
        message.setTo(notify.getTo());
        PersonalContact pc = ContactLogic.getIns().getContactByEspaceAccount(notify.getFrom());
        if(pc != null)
            nickName = ContactLogic.getIns().getFriendName(pc);
        message.setNickname(nickName);
        message.setType(Message.convertType(notify.getType()));
        Date date = null;
        // Message time is only sent from protocol version 3 on
        if (CommonVariables.getIns().getProtocolVersion() >= 3)
        {
            try {
                // Converts seconds to milliseconds; for example, 1500 gives 1500000. A parse
                // failure leaves the date null, as with older protocols, while the group handler
                // dates such failures at 0.
                date = new Date(Long.parseLong(notify.getBody_time()) * 1000);
            } catch (NumberFormatException e) {
                Logger.beginError("eSpaceService").p(e).end();
            }
        }
        message.setDateTime(date);
        message.setNotify(true);
        InstantMessage imessage = InstantMessage.getInstance();
        imessage.onIncomingMessage(message);
    }
}
