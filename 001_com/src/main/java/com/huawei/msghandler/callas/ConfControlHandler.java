/*
 * Sends a conference-control command and broadcasts the acknowledgement. getRequestData writes the
 * command type, phone number, PIN and data-conference ID into a small XML string. That string goes
 * into the request's desc field, alongside from, name, to and flag. onResponse parses the
 * ConfControlAck through parserMessage and posts an Intent with result and data on the action that
 * getAction returns.
 */
package com.huawei.msghandler.callas;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.ConfControl;
import com.huawei.ecs.mip.msg.ConfControlAck;
import com.huawei.service.EspaceService;

/**
 * 会议控制请求处理类
 *
 */
public class ConfControlHandler extends IpMessageHandler
{
    private static final int cmdId = CmdCode.CC_ConfControl.value();
    /**
     * Tag string for this handler.
     */
    public static final String TAG = "ConfControlHandler";

    public int cmdID()
    {
        return cmdId;
    }

    public String getAction()
    {
        return "com.huawei.espace.service.p2p_conf_control";
    }

    @Override
    public void onResponse(BaseMsg msg)
    {
        BaseResponseData handleResult = parserMessage(msg);
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.service.p2p_conf_control");
        // Result 0 only for a null reply; an ack reporting failure still gives result 1 with its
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

    public static ArgMsg getRequestData(String from, String name,
                                    String to, int flag, int commandType, String phoneNum, String pinNum,
                                    String dataConfID)
    {
        // 控制参数以XML形式放入desc字段
        StringBuffer desc = new StringBuffer();
        // Tags are written in a fixed order, and a null String argument is appended as the text
        // "null". For example, commandType 3, phoneNum "100", pinNum "1" and dataConfID "9" give
        // <root><CommandType>3</CommandType><PhoneNum>100</PhoneNum><PinNum>1</PinNum><DataConfID>9</DataConfID></root>.
        desc.append("<root>");
        desc.append("<CommandType>");
        desc.append(commandType);
        desc.append("</CommandType>");
        desc.append("<PhoneNum>");
        desc.append(phoneNum);
        desc.append("</PhoneNum>");
        desc.append("<PinNum>");
        desc.append(pinNum);
        desc.append("</PinNum>");
        desc.append("<DataConfID>");
        desc.append(dataConfID);
        desc.append("</DataConfID>");
        desc.append("</root>");

        ConfControl requestXML = new ConfControl();
        // The action type is fixed to "ConfControl", while flag and the addressing fields pass
        // through as given.
        requestXML.setActionType("ConfControl");
        requestXML.setFrom(from);
        requestXML.setName(name);
        requestXML.setTo(to);
        requestXML.setFlag(flag);
        requestXML.setDesc(desc.toString());

        return requestXML;
    }

    private static BaseResponseData parserMessage(BaseMsg msg)
    {
        BaseResponseData handleResult = null;
        if (null != msg)
        {
            handleResult = new BaseResponseData(msg);

            ConfControlAck confControlAck = (ConfControlAck) msg;
            // Status is the MAA mapping of the ack's retval. desc here is the ack's own
            // description, not the XML that was sent.
            handleResult.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA,
                                                                      confControlAck.getRetval()));
            handleResult.setDesc(confControlAck.getDesc());
        }
        return handleResult;
    }
}
