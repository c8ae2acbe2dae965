/*
 * Reports the user's location string to the server and broadcasts the outcome. getRequestData
 * builds a SetLocation request tagged with action type "SetLocation". onResponse maps the
 * SetLocationAck return value to an MAA response code and wraps it with the description in a
 * BaseResponseData. That data is broadcast under getAction with result 1, or result 0 alone is
 * sent when the message is null.
 */
package com.huawei.msghandler.maabusiness;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.SetLocation;
import com.huawei.ecs.mip.msg.SetLocationAck;
import com.huawei.service.EspaceService;

public class SetLocationHandler extends IpMessageHandler
{
    private static int cmdID = CmdCode.CC_SetLocation.value();
    
    @Override
    public int cmdID()
    {
        return cmdID;
    }
    
    @Override
    public String getAction()
    {
        return "com.huawei.espace.service.setlocation";
    }
    
    public static ArgMsg getRequestData(String account, String location)
    {
        SetLocation param = new SetLocation();
        param.setActionType("SetLocation");
        param.setUser(account);
        param.setLocation(location);
        return param;
    }
    
    @Override
    public void onResponse(BaseMsg msg)
    {
        // The intent takes its action from getAction, so the broadcast and the registered action
        // cannot drift apart.
        Intent intent = new Intent(getAction());
        if (null == msg)
        {
            intent.putExtra("result", 0);
        }
        else
        {
            BaseResponseData data = new BaseResponseData(msg);
            // The cast requires a SetLocationAck; any other non-null type throws
            // ClassCastException.
            SetLocationAck ack = (SetLocationAck)msg;
            data.setStatus(ResponseCodeHandler.getResponseCode(
                    ResponseCodeHandler.ServerType.MAA,
                    ack.getRetval()));
            data.setDesc(ack.getDesc());
            intent.putExtra("result", 1);
            intent.putExtra("data", data);
        }
        EspaceService.postBroadcast(intent);
    }
}
