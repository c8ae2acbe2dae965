/*
 * Converts a group chat push into a Message and hands it to InstantMessage as an incoming
 * notification. The nickname defaults to the name in the body and is replaced by the friend name
 * when the sender's jid matches a known contact. The body time arrives in seconds and is stored in
 * milliseconds.
 */
package com.huawei.msghandler.pushmsg;

import com.huawei.common.IpMessageHandler;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.PersonalContact;
import com.huawei.data.Message;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.GroupMsgNotify;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.module.InstantMessage;

import java.util.Date;

public class GroupMessageNotifyHandler extends IpMessageHandler
{
    public int cmdID()
    {
        return CmdCode.CC_GroupMessageNotify.value();
    }

    public String getAction()
    {
        return null;
    }

    public void onResponse(BaseMsg msg)
    {
        // Messages of any other class are dropped without logging.
        if(!(msg instanceof GroupMsgNotify))
            return;
        GroupMsgNotify notify = (GroupMsgNotify)msg;
        Message message = new Message(msg, notify.getBody());
        message.setFrom(notify.getFrom());
        message.setTo(notify.getTo());
        String nickName = notify.getBody_name();
        PersonalContact pc = ContactLogic.getIns().getContactByEspaceAccount(notify.getBody_jid());
        if(pc != null)
            nickName = ContactLogic.getIns().getFriendName(pc);
        message.setNickname(nickName);
        message.setType(Message.convertType(notify.getType()));
        message.setJid(notify.getBody_jid());
        message.setGroupType(notify.getGroupType());
        long time = 0L;
        try
        {
            // String.valueOf lets the time be parsed whatever type the getter returns; for
            // example, 1500 seconds becomes 1500000 ms. If parsing fails, time stays 0 and the
            // message is dated at the epoch.
            time = Long.parseLong(String.valueOf(notify.getBody_time()));
            time *= 1000L;
        }
        catch(NumberFormatException e)
        {
            Logger.beginError("eSpaceService").p(e).end();
        }
        Date date = new Date(time);
        message.setDateTime(date);
        message.setNotify(true);
        InstantMessage im = InstantMessage.getInstance();
        im.onIncomingMessage(message);
    }
}
