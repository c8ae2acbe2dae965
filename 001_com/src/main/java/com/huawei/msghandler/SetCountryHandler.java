/*
 * Builds a SetCountry request carrying a user and a code, and turns the server's acknowledgement
 * into a broadcast. getRequestData produces the outgoing message. When the reply arrives,
 * onResponse calls parserMessage to wrap it and then posts an Intent on the same action string
 * that getAction returns. The Intent carries result 1 plus the parsed data, or result 0 when no
 * reply message was given.
 */
package com.huawei.msghandler;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.SetCountry;
import com.huawei.ecs.mip.msg.SetCountryAck;
import com.huawei.service.EspaceService;

/**
 * 设置国家码请求处理类
 */
public class SetCountryHandler extends IpMessageHandler {

    /**
     * Command code that cmdID reports to identify this handler's request type; it is shared by all
     * instances.
     */
    private static int cmdID = CmdCode.CC_SetCountry.value();

    public int cmdID() {
        return cmdID;
    }

    public String getAction() {
        return "com.huawei.espace.service.setcountry";
    }

    public static ArgMsg getRequestData(String user, String code) {
        SetCountry requestXML = new SetCountry();
        requestXML.setCode(code);
        requestXML.setUser(user);
        return requestXML;
    }

    /**
     * 消息回应
     *
     * @param msg ACK消息
     */
    @Override
    public void onResponse(BaseMsg msg) {
        BaseResponseData handleResult = parserMessage(msg);
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.service.setcountry");
        // handleResult is null only when msg was null, so result 0 marks a missing reply. A
        // server-side failure still arrives as result 1, with the failure carried in the status.
        if (null == handleResult) {
            intent.putExtra("result", 0);
        } else {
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
    private static BaseResponseData parserMessage(BaseMsg msg) {
        BaseResponseData handleResult = null;
        if (null != msg) {
            handleResult = new BaseResponseData(msg);
            // The cast assumes any non-null reply is a SetCountryAck; a reply of another type
            // would throw ClassCastException here.
            SetCountryAck retVal = (SetCountryAck) msg;
            // The raw retval is mapped through the MAA table of ResponseCodeHandler, and the
            // mapped value becomes the status that receivers read.
            handleResult.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, retVal.getRetval()));
            handleResult.setDesc(retVal.getDesc());
        }
        return handleResult;
    }
}
