/*
 * Base for the handlers of one message command, each identified by cmdID, that report outcomes as
 * local broadcasts on the action given by getAction. Subclasses supply the response handling.
 * Failures and results become intents with a "result" extra and an optional "data" extra.
 */
package com.huawei.common;

import android.content.Intent;

import com.huawei.data.ExecuteResult;
import com.huawei.data.base.BaseResponseData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.EspaceService;

public abstract class IpMessageHandler
{

    public abstract int cmdID();

    public void onRequest(BaseMsg msg)
    {
        // Default for handlers that take no incoming requests: it only logs the message.
        Logger.beginDebug("eSpaceService").p("no onRequest defined for ").p(msg.info()).end();
    }

    public abstract void onResponse(BaseMsg msg);

    public void onError(BaseMsg msg, int code)
    {
        String action = getAction();
        // With no action there is nothing to broadcast to, so only the log entry is written.
        if (null != action)
        {
            BaseResponseData data = new BaseResponseData(msg);
            Intent intent = new Intent();
            intent.setAction(action);
            intent.putExtra("data", data);
            intent.putExtra("result", code);
            Dispatcher.postLocBroadcast(intent);
        }
        Logger.beginInfo("eSpaceService").p("Request Faild:").p("CmdID=" + cmdID()).p(",action=" + action).p(",status=" + code).end();
    }

    public abstract String getAction();

    /** Sends the request through the service proxy; the ack comes back through the handler table. */
    public ExecuteResult sendRequest(BaseMsg msg)
    {
        return EspaceService.getService().getServiceProxy().sendRequest(msg);
    }

    protected void sendBroadcast(BaseResponseData data)
    {
        Intent intent = new Intent(getAction());
        // Result 0 means no data is attached, and 1 carries the data;
        // LocalBroadcast.ReceiveData.isOk tests for the 1.
        if (null == data)
        {
            intent.putExtra("result", 0);
        }
        else
        {
            intent.putExtra("result", 1);
            intent.putExtra("data", data);
        }
        Dispatcher.postLocBroadcast(intent);
    }

}
