/*
 * Sends one MarkGroup message for the logged-in user with the group, its type, the flag type and
 * its value, all fixed in the constructor. On success, onSuccess passes the same four values to
 * ConstGroupManager.modifyGroup before MaaRequester broadcasts. getAction picks the broadcast from
 * opType.
 */
package com.huawei.msghandler.maabusiness;

import com.huawei.common.CommonVariables;
import com.huawei.common.constant.CustomBroadcastConst;
import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.data.ExecuteResult;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.msg.MarkGroup;

/**
 * Sets a flag of a group: opType 1 whether its messages are received, 2 whether it is fixed. On
 * success the local group takes the new value.
 */
public class MarkGroupRequester extends MaaRequester
{
    private final String groupId;
    private final int groupType;
    private final short opType;
    private final int opValue;

    public MarkGroupRequester(String groupId, int groupType, short opType, int opValue)
    {
        super("MarkGroupRequester");
        this.groupId = groupId;
        this.groupType = groupType;
        this.opType = opType;
        this.opValue = opValue;
    }

    public ExecuteResult markGroup()
    {
        MarkGroup m = new MarkGroup();
        m.setUser(CommonVariables.getIns().getUserAccount());
        m.setGroupId(groupId);
        m.setGroupType(groupType);
        m.setOpType(opType);
        m.setOpValue(opValue);
        return sendRequest(m);
    }

    @Override
    protected void onSuccess(BaseResponseData data)
    {
        // Uses the constructor's values rather than anything in the ack, and runs only when the
        // server reports success.
        ConstGroupManager.ins().modifyGroup(groupId, groupType, opType, opValue);
    }

    @Override
    public String getAction()
    {
        // opType 2 broadcasts ACTION_FIX_GROUP; every other value, not just 1, broadcasts
        // ACTION_RECEIVE_GROUP_MSG.
        return 2 == opType ? CustomBroadcastConst.ACTION_FIX_GROUP : CustomBroadcastConst.ACTION_RECEIVE_GROUP_MSG;
    }
}
