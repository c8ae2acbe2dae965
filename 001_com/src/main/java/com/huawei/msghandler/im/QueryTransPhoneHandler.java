/*
 * Queries a user's incoming-call forwarding numbers and broadcasts the parsed CallForwardingInfo.
 * onResponse posts result 0 for a null message. Otherwise it posts result 1 with the data built by
 * parseMessage, using the same action string that getAction returns.
 */
package com.huawei.msghandler.im;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.CallForwardingInfo;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.QueryTransPhone;
import com.huawei.ecs.mip.msg.QueryTransPhoneAck;
import com.huawei.service.EspaceService;

import java.util.Collection;

public class QueryTransPhoneHandler extends IpMessageHandler {

    /**
     * Command code read once when the class loads and returned by cmdID().
     */
    private static int cmdID = CmdCode.CC_GetInCallForward.value();

    @Override
    public int cmdID() {
        return cmdID;
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.service.querytransphone";
    }

    public static ArgMsg getRequestData(String user) {
        QueryTransPhone requestXML = new QueryTransPhone();
        requestXML.setUser(user);
        return requestXML;
    }

    @Override
    public void onResponse(BaseMsg msg) {
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.service.querytransphone");
        if (msg == null) {
            intent.putExtra("result", 0);
        } else {
            BaseResponseData response = parseMessage(msg);
            intent.putExtra("data", response);
            intent.putExtra("result", 1);
        }
        EspaceService.postBroadcast(intent);
    }

    /**
     * The mapped status and the description are always filled in. Route type, count and numbers
     * are filled in only when the raw retval is 0.
     */
    private BaseResponseData parseMessage(BaseMsg msg) {
        QueryTransPhoneAck ack = (QueryTransPhoneAck) msg;
        CallForwardingInfo response = new CallForwardingInfo(msg);
        int status = ack.getRetval();
        response.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, status));
        response.setDesc(ack.getDesc());
        if (status == 0) {
            response.setRouteType(ack.getRouteType());
            response.setCount(ack.getPhoneNumber_sum());
            Collection<QueryTransPhoneAck.Num> phoneNumber = ack.getPhoneNumber();
            if (phoneNumber != null) {
                // Copies each number entry by position into the response's parallel flag and
                // target arrays, so index i of both arrays refers to the same entry. The loop
                // relies on those arrays being at least as long as the ack's number collection.
                int i = 0;
                for (QueryTransPhoneAck.Num p : phoneNumber) {
                    response.getFlags()[i] = p.getFlag();
                    response.getTargetNos()[i] = p.getValue();
                    i++;
                }
            }
        }
        return response;
    }
}
