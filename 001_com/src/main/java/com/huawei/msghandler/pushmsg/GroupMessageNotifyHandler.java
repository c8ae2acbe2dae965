/*
 * Turns a group chat push into an incoming Message and hands it to InstantMessage, but only for
 * groups that the group manager already knows. onResponse drops null input and notifications for
 * unknown groups. It then copies sender, recipient and type, picks a display name, converts the
 * send time and marks the message as a notification before delivery.
 */
package com.huawei.msghandler.pushmsg;

import android.util.Log;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.PersonalContact;
import com.huawei.contacts.ContactLogic;
import com.huawei.data.Message;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.GroupMsgNotify;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.group.ConstGroupManager;
import com.huawei.module.InstantMessage;
import com.huawei.service.eSpaceService;

import java.util.Date;

public class GroupMessageNotifyHandler extends IpMessageHandler {

    /**
     * The command code is read once when the class loads and is shared by every instance.
     */
    private static final int cmdID = CmdCode.CC_GroupMessageNotify.value();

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
        if (null == msg) {
            return;
        }

        GroupMsgNotify gmsgNotify = (GroupMsgNotify) msg;
        ConstGroupManager grpMgr = eSpaceService.getService().getGroupManager();
        // Here getFrom holds the group id; a notification for a group not present locally is only
        // logged at debug level and then discarded.
        boolean isExit = grpMgr.isGroupExist(gmsgNotify.getFrom());
        if (!isExit) {
            if (Log.isLoggable("eSpaceService", Log.DEBUG)) {
                Logger.beginDebug("eSpaceService")
                        .p("ConstGroup:parserMessage() Group not exist--->notify:" + gmsgNotify).end();
            }
            return;
        }
        com.huawei.data.Message gm = new com.huawei.data.Message(msg, gmsgNotify.getBody());
        gm.setFrom(gmsgNotify.getFrom());
        gm.setTo(gmsgNotify.getTo());
        // The name carried in the notification is the fallback; a local contact matching the
        // sender's account replaces it with that contact's friend name.
        String nickName = gmsgNotify.getBody_name();
        PersonalContact contact = ContactLogic.getIns().getContactByEspaceAccount(gmsgNotify.getBody_jid());
        if (contact != null) {
            nickName = ContactLogic.getIns().getFriendName(contact);
        }
        gm.setNickName(nickName);
        gm.setType(com.huawei.data.Message.convertType(gmsgNotify.getType()));
        gm.setJid(gmsgNotify.getBody_jid());
        Date date = null;
        try {
            // The body time is in seconds and is scaled to milliseconds, so 60 becomes 60000; a
            // non-numeric value is logged and the message is still delivered with a null date.
            date = new Date(Long.parseLong(String.valueOf(gmsgNotify.getBody_time())) * 1000);
        } catch (NumberFormatException e) {
            Logger.beginError("eSpaceService").p(e).end();
        }
        gm.setDateTime(date);
        gm.setNotify(true);
        InstantMessage.getInstance().onIncomingMessage(gm);
    }
}
