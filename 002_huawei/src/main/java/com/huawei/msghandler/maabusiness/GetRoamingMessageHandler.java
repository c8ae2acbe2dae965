/*
 * Builds a GetRoamingMessage for the logged-in user from the source, the starting message number,
 * the direction and the size. parse wraps the ack's message list in a RoamingMessageResp with
 * MaaRequester's status, broadcast under ACTION_QUERY_ROAMING_MESSAGE.
 */
package com.huawei.msghandler.maabusiness;

import com.huawei.common.CommonVariables;
import com.huawei.common.constant.CustomBroadcastConst;
import com.huawei.data.RoamingMessageResp;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.GetRoamingMessage;
import com.huawei.ecs.mip.msg.GetRoamingMessageAck;

/**
 * Fetches up to size messages kept on the server (roaming messages) from source, starting at the
 * message offMsgNo and going in the given direction; the messages are broadcast as they come.
 */
public class GetRoamingMessageHandler extends MaaRequester
{
    public GetRoamingMessageHandler()
    {
        super("GetRoamingMessageHandler");
    }

    public static BaseMsg buildRequest(int source, String offMsgNo, String direction, int size)
    {
        GetRoamingMessage m = new GetRoamingMessage();
        m.setUser(CommonVariables.getIns().getUserAccount());
        m.setSource(source);
        // offMsgNo and direction are strings passed through as given; nothing here checks them.
        m.setOffMsgNo(offMsgNo);
        m.setDirection(direction);
        m.setSize(size);
        return m;
    }

    @Override
    protected BaseResponseData parse(BaseMsg msg)
    {
        RoamingMessageResp resp = new RoamingMessageResp(msg,
                msg instanceof GetRoamingMessageAck ? ((GetRoamingMessageAck) msg).getList() : null);
        // The status comes from super.parse, which sets it only when the reply is a DefaultAckMsg.
        resp.setStatus(super.parse(msg).getStatus());
        return resp;
    }

    @Override
    public String getAction()
    {
        return CustomBroadcastConst.ACTION_QUERY_ROAMING_MESSAGE;
    }
}
