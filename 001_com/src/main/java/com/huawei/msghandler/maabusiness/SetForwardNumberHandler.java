/*
 * Sends a call-forward policy update and broadcasts the server's answer. getRequestData copies the
 * forward type and each numbered policy of a CallForwardInfo into a SetCallforwardPolicy message.
 * onResponse turns the acknowledgement, via parserMessage, into a SetForwardNumberResp carrying
 * the per-policy results, the mapped status and the description. It broadcasts that response with
 * result 1, or result 0 when no message came back.
 */
package com.huawei.msghandler.maabusiness;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.CallForwardInfo;
import com.huawei.data.SetForwardNumberResp;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.SetCallforwardPolicy;
import com.huawei.ecs.mip.msg.SetCallforwardPolicyAck;
import com.huawei.service.EspaceService;

import java.util.ArrayList;

public class SetForwardNumberHandler extends IpMessageHandler
{
    private final static int cmdID = CmdCode.CC_SetForwardNumber.value();
    
    @Override
    public int cmdID()
    {
        return cmdID;
    }
    
    /**
     * Builds the call forward policy request.
     *
     * @param account
     * @param info
     * @return the request message
     */
    public static ArgMsg getRequestData(String account, CallForwardInfo info)
    {
        SetCallforwardPolicy requestXML = new SetCallforwardPolicy();
        requestXML.setActionType("SetCallforwardPolicy");
        requestXML.setUser(account);
        ArrayList<SetCallforwardPolicy.Policy> list = new ArrayList<SetCallforwardPolicy.Policy>();
        // The list is attached before it is filled, so policies added in the loop below end up on
        // the request. With null info or a null number list, the request carries an empty policy
        // list, and with null info no type is set either.
        requestXML.setPolicys(list);
        if (info != null)
        {
            requestXML.setType(info.getType());
        }
        if (info != null && info.getNumberList() != null)
        {
            for (com.huawei.data.CallForwardInfo.Policy number : info.getNumberList())
            {
                SetCallforwardPolicy.Policy p = new SetCallforwardPolicy.Policy();
                p.setStatus(number.getStatus());
                p.setForwardDn(number.getNumber());
                // The enable flag is encoded as a short: 1 for enabled, 0 for disabled.
                p.setEnable((short)(number.isEnable() ? 1 : 0));
                list.add(p);
            }
        }
        return requestXML;
    }
    
    @Override
    public String getAction()
    {
        return "com.huawei.espace.service.setcallforwardpolicy";
    }
    
    @Override
    public void onResponse(BaseMsg msg)
    {
        SetForwardNumberResp response = parserMessage(msg);
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.service.setcallforwardpolicy");
        // parserMessage returns null only for a null message, so result 0 means no reply arrived,
        // not a failed server status.
        if (response == null)
        {
            intent.putExtra("result", 0);
        }
        else
        {
            intent.putExtra("result", 1);
            intent.putExtra("data", response);
        }
        EspaceService.postBroadcast(intent);
    }
    
    private static SetForwardNumberResp parserMessage(BaseMsg msg)
    {
        SetForwardNumberResp response = null;
        if (msg != null)
        {
            response = new SetForwardNumberResp(msg);
            // Casting assumes the reply is a SetCallforwardPolicyAck; any other type throws
            // ClassCastException.
            SetCallforwardPolicyAck ack = (SetCallforwardPolicyAck)msg;
            response.setResults(ack.getResults());
            response.setStatus(ResponseCodeHandler.getResponseCode(
                    ResponseCodeHandler.ServerType.MAA,
                    ack.getRetval()));
            response.setDesc(ack.getDesc());
        }
        return response;
    }
}
