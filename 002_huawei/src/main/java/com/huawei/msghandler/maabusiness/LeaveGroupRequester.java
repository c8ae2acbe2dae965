/*
 * Builds a LeaveGroup message for the logged-in user with the group, its type, the member and the
 * flag, and broadcasts the ack's status under ACTION_LEAVE_GROUP.
 */
package com.huawei.msghandler.maabusiness;

import com.huawei.common.CommonVariables;
import com.huawei.common.constant.CustomBroadcastConst;
import com.huawei.contacts.PersonalContact;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.LeaveGroup;

/**
 * Leaves a group (flag 0) or removes a member from it (flag 1). The local store follows the
 * member-changed push.
 */
public class LeaveGroupRequester extends MaaRequester
{
    public LeaveGroupRequester()
    {
        super("LeaveGroupRequester");
    }

    public static BaseMsg buildRequestArg(String groupId, int confType, PersonalContact member, int flag)
    {
        LeaveGroup m = new LeaveGroup();
        String self = CommonVariables.getIns().getUserAccount();
        m.setUser(self);
        m.setGroupId(groupId);
        m.setGroupType(confType);
        // A null member names the user themselves, so leaving needs no contact; removing someone
        // else needs their contact.
        m.setMember(member == null ? self : member.getEspaceNumber());
        m.setFlag(flag);
        return m;
    }

    @Override
    public String getAction()
    {
        return CustomBroadcastConst.ACTION_LEAVE_GROUP;
    }
}
