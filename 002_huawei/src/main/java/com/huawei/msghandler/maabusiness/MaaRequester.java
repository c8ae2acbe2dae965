/*
 * Base of the MAA requesters: onResponse calls parse, then onSuccess when the response reports
 * success, then broadcasts with result 1 and the response under "data". Subclasses override parse
 * to build their own response type, usually copying super.parse's status. They override onSuccess
 * to update local stores.
 */
package com.huawei.msghandler.maabusiness;

import android.content.Intent;

import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.DefaultAckMsg;
import com.huawei.msghandler.ecs.EcsRequester;

/**
 * Requester of the MAA business requests: the ack becomes a response whose status is the ack's
 * return value, which onAck may use, and is broadcast under getAction with result 1.
 */
public abstract class MaaRequester extends EcsRequester
{
    protected MaaRequester(String name)
    {
        super(name);
    }

    /** The response to broadcast; by default just the ack's status. */
    protected BaseResponseData parse(BaseMsg msg)
    {
        BaseResponseData data = new BaseResponseData(msg);
        if (msg instanceof DefaultAckMsg)
        {
            // Only a DefaultAckMsg carries a return value; for other messages the status stays
            // whatever BaseResponseData gives by default.
            data.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA,
                    ((DefaultAckMsg) msg).getRetval()));
        }
        return data;
    }

    /** Called with a successful response before it is broadcast. */
    protected void onSuccess(BaseResponseData data)
    {
    }

    @Override
    public void onResponse(BaseMsg msg)
    {
        BaseResponseData data = parse(msg);
        if (data.isResponseSuccess())
        {
            // Runs before the broadcast, so listeners already see the local changes made here.
            onSuccess(data);
        }
        // A null action skips the broadcast. Result is 1 for any reply, success or not, so the
        // outcome lies in the data's status.
        if (getAction() != null)
        {
            Intent intent = new Intent(getAction());
            intent.putExtra("result", 1);
            intent.putExtra("data", data);
            Dispatcher.postLocBroadcast(intent);
        }
    }
}
