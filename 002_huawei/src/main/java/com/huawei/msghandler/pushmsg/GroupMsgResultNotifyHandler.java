/*
 * Turns a group message result push, which carries a reason, into a notification Message for
 * InstantMessage. The nickname comes from the sender's jid when one is present and from the group
 * otherwise. That is a known contact's friend name or a local group's display name, falling back
 * to the raw jid or group id. No date is set on the message.
 */
package com.huawei.msghandler.pushmsg;

import android.text.TextUtils;

import com.huawei.common.IpMessageHandler;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.data.ConstGroup;
import com.huawei.data.Message;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.GroupChatResultNotify;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.module.InstantMessage;

public class GroupMsgResultNotifyHandler extends IpMessageHandler
{

    public int cmdID()
    {
        return CmdCode.CC_GroupMsgResultNotify.value();
    }

    public String getAction()
    {
        return null;
    }

    public void onResponse(BaseMsg msg)
    {
        String from;
        // Messages of any other class are logged and dropped.
        if(!(msg instanceof GroupChatResultNotify))
        {
            Logger.info("Hw_Fluent", "not group msg notify");
            return;
        }
        GroupChatResultNotify notify = (GroupChatResultNotify)msg;
        Message message = new Message(msg, notify.getBody());
        from = notify.getFrom();
        message.setFrom(from);
        message.setTo(notify.getTo());
        message.setType(Message.convertType(notify.getType()));
        // The reason from the notify is stored on the message unchanged.
        message.setReason(notify.getReason());
        message.setNickname(getNickName(notify));
        message.setNotify(true);
        message.setGroupType(notify.getGroupType());
        InstantMessage im = InstantMessage.getInstance();
        im.onIncomingMessage(message);
    }

    // Friend name when a sender jid is present, otherwise the group name
    private String getNickName(GroupChatResultNotify notify)
    {
        String jid = notify.getBody_jid();
        String nickName;
        if(!TextUtils.isEmpty(jid))
        {
            nickName = getFriendName(jid);
        }
        else
        {
            nickName = getGroupName(notify);
        }
        return nickName;
    }

    /**
     * Returns the jid itself when no contact with that account exists.
     */
    private String getFriendName(String jid)
    {
        String nickName = jid;
        PersonalContact pc = ContactLogic.getIns().getContactByEspaceAccount(jid);
        if(pc != null)
            nickName = ContactLogic.getIns().getFriendName(pc);

        return nickName;
    }

    /**
     * The group id is taken from the from field; when ConstGroupManager does not know the group,
     * the id itself is used as the name.
     */
    private String getGroupName(GroupChatResultNotify notify)
    {
        String from = notify.getFrom();
        String nickName = from;
        ConstGroup group = ConstGroupManager.ins().findConstGroupById(from);
        if(group != null)
        {
            nickName = group.getUIName();
        }
        return nickName;
    }
}
