/*
 * Builds the VoipReachableQuery request and handles its answer with a single local broadcast. A
 * VoipReachableQueryAck is unpacked into status, description and the reachable flag; any other
 * message is sent out as a bare failure.
 */
package com.huawei.msghandler.callas;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.VoipReachableQuery;
import com.huawei.ecs.mip.msg.VoipReachableQueryAck;

/**
 * Asks the server whether a number can be called over VoIP through an access code. The broadcast
 * carries the response status in "data" and the answer in "reachable".
 */
public class VoipReachableQueryHander extends IpMessageHandler {

    @Override
    public int cmdID() {
        return CmdCode.CC_VoipReachableQuery.value();
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.service.voipreachable";
    }

    /**
     * Static so the caller can build the request and send it separately.
     */
    public static ArgMsg getRequestData(String account, String callNum, String accessCode) {
        VoipReachableQuery req = new VoipReachableQuery();
        req.setUser(account);
        req.setCallNum(callNum);
        req.setAccessCode(accessCode);
        return req;
    }

    @Override
    public void onResponse(BaseMsg msg) {
        Intent intent = new Intent(getAction());
        // A message of any other type gives result 0, with neither "data" nor "reachable"
        // attached.
        if (msg instanceof VoipReachableQueryAck) {
            VoipReachableQueryAck ack = (VoipReachableQueryAck) msg;
            BaseResponseData data = new BaseResponseData(msg);
            // The server's retval is mapped through the MAA code table into the app's response
            // code.
            data.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, ack.getRetval()));
            data.setDesc(ack.getDesc());
            intent.putExtra("result", 1);
            intent.putExtra("data", data);
            intent.putExtra("reachable", ack.isReachable());
        } else {
            intent.putExtra("result", 0);
        }
        // The broadcast is posted in both cases, so listeners always get one answer per response.
        Dispatcher.postLocBroadcast(intent);
    }
}
