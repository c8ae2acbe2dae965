/*
 * Builds a GetRoamingChatRecord for the logged-in user with the send time and the size. parse
 * wraps the ack's record list in a RoamingMessageResp carrying MaaRequester's status, which is
 * broadcast under ACTION_QUERY_ROAMING_MESSAGE.
 */
package com.huawei.msghandler.maabusiness;

import com.huawei.common.CommonVariables;
import com.huawei.common.constant.CustomBroadcastConst;
import com.huawei.data.RoamingMessageResp;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.GetRoamingChatRecord;
import com.huawei.ecs.mip.msg.GetRoamingChatRecordAck;

/**
 * Fetches up to size conversations kept on the server that changed since sendTime; the latest
 * message of each is broadcast as it comes.
 */
public class GetRoamingChatRecordHandler extends MaaRequester
{
    public GetRoamingChatRecordHandler()
    {
        super("GetRoamingChatRecordHandler");
    }

    public static BaseMsg buildRequest(long sendTime, int size)
    {
        GetRoamingChatRecord m = new GetRoamingChatRecord();
        m.setUser(CommonVariables.getIns().getUserAccount());
        m.setSendTime(sendTime);
        m.setSize(size);
        return m;
    }

    @Override
    protected BaseResponseData parse(BaseMsg msg)
    {
        RoamingMessageResp resp = new RoamingMessageResp(msg,
                msg instanceof GetRoamingChatRecordAck ? ((GetRoamingChatRecordAck) msg).getList() : null);
        resp.setStatus(super.parse(msg).getStatus());
        return resp;
    }

    @Override
    public String getAction()
    {
        // Shared with GetRoamingMessageHandler; both broadcast a RoamingMessageResp under this
        // action.
        return CustomBroadcastConst.ACTION_QUERY_ROAMING_MESSAGE;
    }
}
