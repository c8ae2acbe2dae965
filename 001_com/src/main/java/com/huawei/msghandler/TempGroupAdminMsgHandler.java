/*
 * Sends a temporary-group administration message and reports the server's acknowledgement to the
 * rest of the app by broadcast. getRequestData fills a SendTempGroupAdminMsg addressed to the
 * group ID. onResponse hands the reply to parserMessage, which builds a SendTempGroupAdminMsgResp,
 * and then posts an Intent on the action that getAction also returns. Unlike handlers that read a
 * numeric retval, this one derives its status from the ack's type text.
 */
package com.huawei.msghandler;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.SendTempGroupAdminMsgResp;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.SendTempGroupAdminMsg;
import com.huawei.ecs.mip.msg.SendTempGroupAdminMsgAck;
import com.huawei.service.EspaceService;

/**
 * 临时群管理消息发送   处理类
 */
public class TempGroupAdminMsgHandler extends IpMessageHandler
{

    private static int cmdID = CmdCode.CC_SendTempGroupAdminMsg.value();

    public int cmdID()
    {
        return cmdID;
    }
    
    public String getAction()
    {
        return "com.huawei.espace.service.send_managetempgroup";
    }
    
    /**
     * groupID becomes the message's "to" field; every other argument is copied unchanged into the
     * field of the matching name.
     */
    public static ArgMsg getRequestData(String groupID, String from, String type, String body, String bodyFlag, String bodyJID)
    {
        SendTempGroupAdminMsg sendMsgData = new SendTempGroupAdminMsg();
        sendMsgData.setTo(groupID);
        sendMsgData.setFrom(from);
        sendMsgData.setType(type);
        sendMsgData.setBody(body);
        sendMsgData.setBody_flag(bodyFlag);
        sendMsgData.setBody_jid(bodyJID);
        
        return sendMsgData;
    }
    
    /**
     * 消息回应
     *
     * @param msg ACK消息
     */
    @Override
    public void onResponse(BaseMsg msg)
    {
        BaseResponseData handleResult = parserMessage(msg);
        Intent intent = new Intent();
        
        intent.setAction("com.huawei.espace.service.send_managetempgroup");
        // Result 0 occurs only when msg was null; a rejected send still gives result 1 with its
        // mapped status.
        if (null == handleResult)
        {
            intent.putExtra("result", 0);
        }
        else
        {
            intent.putExtra("result", 1);
            intent.putExtra("data", handleResult);
        }
        EspaceService.postBroadcast(intent);
    }

    /**
     * 解析ACK消息
     *
     * @param msg ACK对应的消息
     * @return 解析结果，msg为空时返回null
     */
    private static BaseResponseData parserMessage(BaseMsg msg)
    {
        BaseResponseData handleResult = null;
        if (null != msg)
        {
            // The concrete result type is SendTempGroupAdminMsgResp, but it is handled through the
            // BaseResponseData type, so only status is set on it here.
            handleResult = new SendTempGroupAdminMsgResp(msg);
            
            SendTempGroupAdminMsgAck retVal = (SendTempGroupAdminMsgAck) msg;
            // The code starts at -1 and changes only for known types. A type of "success" (any
            // case) gives 0 and "error" gives the ack's errid. Any other type, including null,
            // keeps -1, because equalsIgnoreCase(null) is false. For example, type "ERROR" with
            // errid 5 sends 5 through the MAA mapping.
            int code = -1;
            String type = retVal.getType();
            if("success".equalsIgnoreCase(type))
            {
                code = 0;
            }
            else if("error".equalsIgnoreCase(type))
            {
                code = retVal.errid();
            }
            handleResult.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, code));
        }
        return handleResult;
    }
    
}
