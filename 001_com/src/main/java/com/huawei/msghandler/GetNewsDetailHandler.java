/*
 * Fetches the content of one news item and broadcasts it. getRequestData builds a QueryNews for a
 * user and news ID, and cmdID binds the handler to CC_QueryNews. onResponse parses the
 * QueryNewsAck into a GetNewsDetailResp and posts it on the getnewsdetail action.
 */
package com.huawei.msghandler;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.GetNewsDetailResp;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.QueryNews;
import com.huawei.ecs.mip.msg.QueryNewsAck;
import com.huawei.service.EspaceService;

public class GetNewsDetailHandler extends IpMessageHandler {
    /**
     * Set once at class load from CC_QueryNews and shared by every instance; cmdID() returns it.
     */
    private static int cmdID = CmdCode.CC_QueryNews.value();
    
    @Override
    public int cmdID() {
        return cmdID;
    }
    
    @Override
    public String getAction() {
        return "com.huawei.espace.service.getnewsdetail";
    }
    
    @Override
    public void onResponse(BaseMsg msg) {
        BaseResponseData data = parserMessage(msg);
        
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.service.getnewsdetail");
        
        // A result of 0 means no message arrived; any server reply, even a failing one, goes out
        // as result 1 with data.
        if (data == null) {
            intent.putExtra("result", 0);
        }
        else {
            intent.putExtra("result", 1);
            intent.putExtra("data", data);
        }
        EspaceService.postBroadcast(intent);
    }
    
    public static ArgMsg getRequestData(String userId,
            String id) {
        QueryNews data = new QueryNews();
        data.setUser(userId);
        data.setId(id);
        return data;
    }
    
    /**
     * Casts to QueryNewsAck, so any other message type throws; the news content is set only when
     * retval is 0, and status and description are set in every case.
     */
    private static BaseResponseData parserMessage(BaseMsg msg) {
        GetNewsDetailResp data = null;
        if (msg != null) {
            data = new GetNewsDetailResp(msg);
            QueryNewsAck ack = (QueryNewsAck) msg;
            data.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, ack.getRetval()));
            
            int result = ack.getRetval();
            if (result == 0) {
                data.setNewsContent(ack.getContent());
            }
            data.setDesc(ack.getDesc());
        }
        return data;
    }
}
