/*
 * Requests a user's country from the server and broadcasts the answer. getRequestData builds the
 * QueryCountry message for a user ID, and cmdID ties this handler to the CC_QueryCountry command.
 * onResponse turns the QueryCountryAck into a GetCountryResp and posts it on the getcountry
 * action.
 */
package com.huawei.msghandler;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.GetCountryResp;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.QueryCountry;
import com.huawei.ecs.mip.msg.QueryCountryAck;
import com.huawei.service.EspaceService;

public class GetCountryHandler extends IpMessageHandler {
    private static int cmdID = CmdCode.CC_QueryCountry.value();
    
    @Override
    public int cmdID() {
        return cmdID;
    }
    
    @Override
    public String getAction() {
        return "com.huawei.espace.service.getcountry";
    }
    
    public static ArgMsg getRequestData(String userId) {
        QueryCountry data = new QueryCountry();
        data.setUser(userId);
        return data;
    }
    
    @Override
    public void onResponse(BaseMsg msg) {
        BaseResponseData data = parserMessage(msg);
        
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.service.getcountry");
        
        // result is 0 only when no message arrived; a server error still sends result 1, with the
        // error in the payload's status.
        if (data == null) {
            intent.putExtra("result", 0);
        }
        else {
            intent.putExtra("result", 1);
            intent.putExtra("data", data);
        }
        EspaceService.postBroadcast(intent);
    }
    
    /**
     * The message must be a QueryCountryAck or the cast throws; the country code is copied only
     * when retval is 0, while status and description are always set.
     */
    private static BaseResponseData parserMessage(BaseMsg msg) {
        GetCountryResp data = null;
        if (msg != null) {
            data = new GetCountryResp(msg);
            QueryCountryAck ack = (QueryCountryAck) msg;
            
            data.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, ack.getRetval()));
            
            int result = ack.getRetval();
            if (result == 0) {
                data.setCountryCode(ack.getCode());
            }
            data.setDesc(ack.getDesc());
        }
        return data;
    }
    
    /**
     * Prints the command value shifted left 8 bits and kept to bits 8 through 23, with bit 24 set.
     */
    public static void main(String[] args) {
        System.out.println(0x1000000 | (CmdCode.CC_QueryCountry.value() << 8 & 0x0FFFF00));
        
    }
}
