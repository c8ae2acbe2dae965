/*
 * Requests the head picture ids of one group for the logged-in user. parse builds a
 * GetGroupPicResp with the ack's status, the requested group id and, for a GetGroupPicAck, its
 * heads. It hands that response to ConstGroupManager.modifyGroupHead with the success flag, then
 * returns it to be broadcast under ACTION_GET_GROUP_PIC.
 */
package com.huawei.msghandler.maabusiness;

import com.huawei.common.CommonVariables;
import com.huawei.common.constant.CustomBroadcastConst;
import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.data.ExecuteResult;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.unifiedmessage.GetGroupPicResp;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.GetGroupPic;
import com.huawei.ecs.mip.msg.GetGroupPicAck;

/**
 * Fetches a group's head picture ids and stores them on the group (success or not, the group
 * manager is told, so a failed head can be asked again).
 */
public class GetGroupPicRequester extends MaaRequester
{
    private final String groupId;
    private final int groupType;

    public GetGroupPicRequester(String groupId, int groupType)
    {
        super("GetGroupPicRequester");
        this.groupId = groupId;
        this.groupType = groupType;
    }

    public ExecuteResult sendRequest()
    {
        GetGroupPic m = new GetGroupPic();
        m.setUser(CommonVariables.getIns().getUserAccount());
        m.setGroupId(groupId);
        m.setGroupType(groupType);
        return sendRequest(m);
    }

    @Override
    protected BaseResponseData parse(BaseMsg msg)
    {
        GetGroupPicResp resp = new GetGroupPicResp(msg);
        resp.setStatus(super.parse(msg).getStatus());
        // The group id comes from the request, so it is set even when the reply is not an ack.
        resp.setGroupId(groupId);
        if (msg instanceof GetGroupPicAck)
        {
            resp.setHeads(((GetGroupPicAck) msg).getHeads());
        }
        // Runs inside parse, so the group manager is told on failure as well as success, and
        // before the broadcast. onSuccess is not used.
        ConstGroupManager.ins().modifyGroupHead(resp, resp.isResponseSuccess());
        return resp;
    }

    @Override
    public String getAction()
    {
        return CustomBroadcastConst.ACTION_GET_GROUP_PIC;
    }
}
