/*
 * Sends a chat message to a temporary group and broadcasts the outcome of its acknowledgement.
 * getRequestData packs the recipient, sender, type, body JID and text into a SendTempGroupMsg.
 * onResponse passes the reply through parserMessage and posts an Intent on the action that
 * getAction returns. The Intent carries a result flag and, when there was a reply, the parsed
 * data.
 */
package com.huawei.msghandler;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.SendTempGroupMsg;
import com.huawei.ecs.mip.msg.SendTempGroupMsgAck;
import com.huawei.service.EspaceService;

/**
 * 临时群消息发送   处理类
 */
public class TempGroupMsgHandler extends IpMessageHandler
{

    private static int cmdID = CmdCode.CC_SendTempGroupMsg.value();

    public int cmdID()
    {
        return cmdID;
    }
    
    /**
     * The text argument msg goes into the body field, while jid goes into the separate body_jid
     * field.
     */
    public static ArgMsg getRequestData(String to, String from, String type, String jid, String msg)
    {
        SendTempGroupMsg sendMsgData = new SendTempGroupMsg();
        sendMsgData.setTo(to);
        sendMsgData.setFrom(from);
        sendMsgData.setType(type);
        sendMsgData.setBody_jid(jid);
        sendMsgData.setBody(msg);
        return sendMsgData;
    }
    
    public String getAction()
    {
        return "com.huawei.espace.service.send_tempgroupchat";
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
        
        intent.setAction("com.huawei.espace.service.send_tempgroupchat");
        // Result 0 means no reply message at all; a server error still yields result 1 with the
        // error in the status.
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
            handleResult = new BaseResponseData(msg);
            SendTempGroupMsgAck retVal = (SendTempGroupMsgAck) msg;
            // code is assigned on every branch. Both comparisons ignore case: "success" gives 0,
            // "error" gives the ack's errid, and anything else gives -1. A null type falls into
            // the last case.
            int code;
            String type = retVal.getType();
            if("success".equalsIgnoreCase(type))
            {
                code = 0;
            }
            else if("error".equalsIgnoreCase(type))
            {
                code = retVal.errid();
            }
            else
            {
                code = -1;
            }
            
            // Only the status is filled in; this parser copies no description from the ack into
            // the result.
            handleResult.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, code));
        }
        return handleResult;
    }
    
}
