/*
 * Wraps a one-to-one chat result push into a notification Message for InstantMessage, naming the
 * sender by contact friend name when one is found and by raw account otherwise.
 */
package com.huawei.msghandler.pushmsg;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.PersonalContact;
import com.huawei.contacts.ContactLogic;
import com.huawei.data.Message;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.ChatResultNotify;
import com.huawei.module.InstantMessage;

public class IMMessageResultHandler extends IpMessageHandler {
    private static final int cmdID = CmdCode.CC_ChatResult.value();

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
        // Expects a non-null ChatResultNotify; there is no null check before it is read.
        ChatResultNotify cresult = (ChatResultNotify) msg;
        com.huawei.data.Message im = new com.huawei.data.Message(msg, cresult.getBody());
        String from = cresult.getFrom();
        im.setFrom(from);
        im.setTo(cresult.getTo());
        im.setType(com.huawei.data.Message.convertType(cresult.getType()));
        // The same server reason goes into both the undelivered-reason and the reason fields, so
        // code reading either one sees it.
        im.setUndelverReason(cresult.getReason());
        im.setReason(cresult.getReason());

        String nickName = from;
        PersonalContact contact = ContactLogic.getIns().getContactByEspaceAccount(from);
        if (contact != null) {
            nickName = ContactLogic.getIns().getFriendName(contact);
        }
        im.setNickName(nickName);
        im.setNotify(true);
        InstantMessage.getInstance().onIncomingMessage(im);
    }
}
