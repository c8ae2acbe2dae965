/*
 * Builds an incoming notification Message from a group chat result push, carrying the server's
 * reason, and passes it to InstantMessage. The display name depends on whether the push names a
 * member account: if it does, that account or its contact name is used, otherwise the group id or
 * the group name known locally.
 */
package com.huawei.msghandler.pushmsg;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.PersonalContact;
import com.huawei.contacts.ContactLogic;
import com.huawei.data.ConstGroup;
import com.huawei.data.Message;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.GroupChatResultNotify;
import com.huawei.group.ConstGroupManager;
import com.huawei.module.InstantMessage;
import com.huawei.service.eSpaceService;
import com.huawei.utils.StringUtil;

public class GroupMsgResultNotifyHandler extends IpMessageHandler {
    private static final int cmdID = CmdCode.CC_GroupMsgResultNotify.value();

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
        GroupChatResultNotify gresult = (GroupChatResultNotify) msg;
        com.huawei.data.Message gm = new com.huawei.data.Message(msg, gresult.getBody());
        String from = gresult.getFrom();
        gm.setFrom(from);
        gm.setTo(gresult.getTo());
        gm.setType(com.huawei.data.Message.convertType(gresult.getType()));
        gm.setReason(gresult.getReason());
        String nickName = null;
        String jid = gresult.getBody_jid();
        // For example, jid "a1" with a matching contact shows the friend name and without one
        // shows "a1"; an empty jid with from "g9" shows the name of group g9 if
        // queryGroupByGroupId finds it, else "g9".
        if (!StringUtil.isStringEmpty(jid)) {
            nickName = jid;
            PersonalContact contact = ContactLogic.getIns().getContactByEspaceAccount(jid);
            if (contact != null) {
                nickName = ContactLogic.getIns().getFriendName(contact);
            }
        } else {
            nickName = from;
            ConstGroupManager group = eSpaceService.getService().getGroupManager();
            ConstGroup cg = group.queryGroupByGroupId(from);
            if (cg != null)
                nickName = cg.getName();
        }
        gm.setNickName(nickName);
        gm.setNotify(true);
        InstantMessage.getInstance().onIncomingMessage(gm);
    }
}
