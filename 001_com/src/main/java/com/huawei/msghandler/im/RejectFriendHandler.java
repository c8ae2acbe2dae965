/*
 * Turns the server's reply to a friend rejection into a broadcast. parserMessage builds a
 * BaseResponseData with a mapped status. onResponse posts result 0 when no message arrived, and
 * result 1 with the data otherwise.
 */
package com.huawei.msghandler.im;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.RejectFriendAck;
import com.huawei.service.EspaceService;

public class RejectFriendHandler extends IpMessageHandler {

    @Override
    public int cmdID() {
        // The command code is looked up on each call rather than cached in a field.
        return CmdCode.CC_RejectFriend.value();
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.service.regjectFriendResp";
    }

    @Override
    public void onResponse(BaseMsg msg) {
        BaseResponseData response = parserMessage(msg);
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.service.regjectFriendResp");
        if (response == null) {
            intent.putExtra("result", 0);
        } else {
            intent.putExtra("result", 1);
            intent.putExtra("data", response);
        }
        EspaceService.postBroadcast(intent);
    }

    private BaseResponseData parserMessage(BaseMsg msg) {
        BaseResponseData response = null;
        if (msg != null) {
            response = new BaseResponseData(msg);
            RejectFriendAck ack = (RejectFriendAck) msg;
            int status = 0;
            String type = ack.getType();
            // Only an exact, case-sensitive "success" counts as success. A null or any other type,
            // including "error", takes the error branch, which sets errid as the status and
            // errinfo as the description.
            if(type != null && "success".equals(type)){
                status = 0;
                response.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, status));
            }else{
                status = ack.errid();
                response.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, status));
                response.setDesc(ack.errinfo());
            }
            
        }
        return response;
    }

}
