/*
 * Places a click-to-dial request and broadcasts the acknowledgement. getRequestData builds a
 * ClickToDial naming the requesting user, the caller's own number and the other party's number.
 * onResponse runs the reply through parserMessage, which fills a CTDResp with status, reason and
 * description. It then posts the result on the action that getAction returns.
 */
package com.huawei.msghandler.callas;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.CTDResp;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.ClickToDial;
import com.huawei.ecs.mip.msg.ClickToDialAck;
import com.huawei.service.EspaceService;

/**
 * 点击呼叫请求处理
 */
public class CTDHandler extends IpMessageHandler
{

    private static int cmdID = CmdCode.CC_CTD.value();

    public int cmdID()
    {
        return cmdID;
    }
    
    public String getAction()
    {
        return "com.huawei.espace.service.ctdcall";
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
        
        intent.setAction("com.huawei.espace.service.ctdcall");
        // Result 0 only when no reply message was given; otherwise result 1 with the CTDResp as
        // data, whatever its status.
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
     * 组装click to dial 请求体
     * 
     * @param user          请求的用户（终端用户）
     * @param selfNum         起呼呼自己的号码
     * @param otherNum      起呼呼别人的号码
     * @return 请求体
     */
    public static ArgMsg getRequestData(String user, String selfNum, String otherNum)
    {
        ClickToDial requestXML = new ClickToDial();
        requestXML.setUser(user);
        // selfNum is sent as the caller number and otherNum as the member number.
        requestXML.setCallerNumber(selfNum);
        requestXML.setMemberNumber(otherNum);
        return requestXML;
    }

    /**
     * 解析ACK消息
     *
     * @param msg ACK对应的消息
     * @return 解析结果，msg为空时返回null
     */
    private static BaseResponseData parserMessage(BaseMsg msg)
    {
        // Declared as CTDResp so the reason field can be set alongside status and description
        // before the result is returned as BaseResponseData.
        CTDResp handleResult = null;
        if (null != msg)
        {
            handleResult = new CTDResp(msg);
            ClickToDialAck retVal = (ClickToDialAck) msg;
            // Status comes from the MAA mapping of retval; reason and desc are copied from the ack
            // as received.
            handleResult.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, retVal.getRetval()));
            handleResult.setReason(retVal.getReason());
            handleResult.setDesc(retVal.getDesc());
        }
        return handleResult;
    }

    /**
     * 接收SIP消息回调
     * 
     * @param content SIP消息内容
     */
    public static void onSipNotify(String content)
    {
        
    }
    
    
}
