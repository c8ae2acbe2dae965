/*
 * Converts a one-to-one chat push into an incoming notification Message for InstantMessage. The
 * sender's display name is resolved in steps, and a send time is taken only when the protocol
 * version is 3 or above.
 */
package com.huawei.msghandler.pushmsg;

import com.huawei.common.CommonVariables;
import com.huawei.common.IpMessageHandler;
import com.huawei.common.PersonalContact;
import com.huawei.contacts.ContactLogic;
import com.huawei.data.Message;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.ChatMessageNotify;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.module.InstantMessage;

import java.util.Date;

public class IMMessageHandler extends IpMessageHandler {
    private static final int comId = CmdCode.CC_GetIM.value();

    @Override
    public int cmdID() {
        return comId;
    }
    
    @Override
    public String getAction() {
        return null;
    }

    @Override
    public void onResponse(BaseMsg msg) {
        // Expects a non-null ChatMessageNotify, since the cast result is used at once with no null
        // check.
        ChatMessageNotify imNotify = (ChatMessageNotify) msg;
        String name = imNotify.getName();
        // A null or empty name falls back to the sender account; a contact found for that account
        // later overrides either choice.
        if (name == null || name.length() <= 0) {
            name = imNotify.getFrom();
        }

        com.huawei.data.Message imMsg = new com.huawei.data.Message(msg, imNotify.getBody());
        imMsg.setFrom(imNotify.getFrom());
        imMsg.setTo(imNotify.getTo());

        PersonalContact contact = ContactLogic.getIns().getContactByEspaceAccount(imNotify.getFrom());
        if (contact != null) {
            name = ContactLogic.getIns().getFriendName(contact);
        }
        imMsg.setNickName(name);
        imMsg.setType(com.huawei.data.Message.convertType(imNotify.getType()));
        Date date = null;
        // Below version 3 the date stays null; at 3 or above the seconds value is multiplied by
        // 1000, and a parse failure is logged and also leaves the date null.
        if (CommonVariables.getIns().getProtocolVersion() >= 3) {
            try {
                date = new Date(Long.parseLong(imNotify.getBody_time()) * 1000);
            } catch (NumberFormatException e) {
                Logger.beginError("eSpaceService").p(e).end();
            }
        }
        imMsg.setDateTime(date);
        imMsg.setNotify(true);
        InstantMessage.getInstance().onIncomingMessage(imMsg);
    }
}
