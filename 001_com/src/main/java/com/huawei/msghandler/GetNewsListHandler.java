/*
 * Fetches a page of news items and broadcasts it. getRequestData builds a QueryNewsList from a
 * user ID, a count and a timestamp, and cmdID binds the handler to CC_QueryNewsList. onResponse
 * parses the QueryNewsListAck into a GetNewsListResp and posts it on the getnewslist action.
 */
package com.huawei.msghandler;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.GetNewsListResp;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.QueryNewsList;
import com.huawei.ecs.mip.msg.QueryNewsListAck;
import com.huawei.service.EspaceService;

public class GetNewsListHandler extends IpMessageHandler {
    
    private static int cmdID = CmdCode.CC_QueryNewsList.value();
    
    @Override
    public int cmdID() {
        return cmdID;
    }
    
    @Override
    public String getAction() {
        return "com.huawei.espace.service.getnewslist";
    }
    
    @Override
    public void onResponse(BaseMsg msg) {
        BaseResponseData data = parserMessage(msg);
        
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.service.getnewslist");
        
        // result 0 marks a null message; otherwise result is 1, and receivers must read the status
        // inside data to tell success from failure.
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
     * count and timeStamp are copied into the request as given, with no range checks.
     */
    public static ArgMsg getRequestData(String userId, int count, long timeStamp) {
        QueryNewsList data = new QueryNewsList();
        data.setUser(userId);
        data.setCount(count);
        data.setTimestamp(timeStamp);
        return data;
    }
    
    /**
     * Casts to QueryNewsListAck, so any other type throws; the list is copied only when retval is
     * 0 and stays unset on failure, while status and description are always filled.
     */
    private static BaseResponseData parserMessage(BaseMsg msg) {
        GetNewsListResp data = null;
        if (msg != null) {
            data = new GetNewsListResp(msg);
            QueryNewsListAck ack = (QueryNewsListAck) msg;
            data.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, ack.getRetval()));
            
            int result = ack.getRetval();
            if (result == 0) {
                data.setList(ack.getList());
            }
            data.setDesc(ack.getDesc());
        }
        return data;
    }
}
