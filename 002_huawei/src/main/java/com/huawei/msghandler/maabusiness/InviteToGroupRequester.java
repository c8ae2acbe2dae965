/*
 * Builds one InviteToGroup message in the constructor from the group's id and type and the
 * contacts' espace numbers. sendRequest sends that same message. The ack's status is broadcast
 * under ACTION_INVITETO_JOIN_GROUP, and the local member list is not changed here.
 */
package com.huawei.msghandler.maabusiness;

import com.huawei.common.CommonVariables;
import com.huawei.common.constant.CustomBroadcastConst;
import com.huawei.contacts.PersonalContact;
import com.huawei.data.ConstGroup;
import com.huawei.data.ExecuteResult;
import com.huawei.ecs.mip.msg.InviteToGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Invites contacts into a group. The members arrive through the member-changed push.
 */
public class InviteToGroupRequester extends MaaRequester
{
    /**
     * Filled once by the constructor, so repeated sendRequest calls send the same members.
     */
    private final InviteToGroup msg = new InviteToGroup();

    public InviteToGroupRequester(ConstGroup group, List<PersonalContact> accounts)
    {
        super("InviteToGroupRequester");
        msg.setUser(CommonVariables.getIns().getUserAccount());
        msg.setGroupId(group.getGroupId());
        msg.setGroupType(group.getGroupType());
        List<String> ids = new ArrayList<String>();
        // A null contact list sends an empty members list instead of failing.
        if (accounts != null)
        {
            for (PersonalContact c : accounts)
            {
                ids.add(c.getEspaceNumber());
            }
        }
        msg.setMembers(ids);
    }

    public ExecuteResult sendRequest()
    {
        return sendRequest(msg);
    }

    @Override
    public String getAction()
    {
        return CustomBroadcastConst.ACTION_INVITETO_JOIN_GROUP;
    }
}
