/*
 * Requests a page of chat history and turns the GetMsgLogAck reply into a GetMsgLogResp with the
 * MAA-mapped status and description. onResponse runs parseMsg and then sendBroadcast. A null
 * message gives a broadcast with "result" 0 and no data; anything else gives "result" 1 with the
 * response attached.
 */
package com.huawei.msghandler.maabusiness;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.GetMsgLogResp;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.GetMsgLog;
import com.huawei.ecs.mip.msg.GetMsgLogAck;
import com.huawei.service.EspaceService;

/**
 * 获得历史聊天消息的处理类
 * 
 * 
 */
public class GetMsgLogHandler extends IpMessageHandler {
    /**
     * 命令的ID
     */
    private static final int cmdId = CmdCode.CC_GetMsgLog.value();

    /**
     * 获得消息命令码
     */
    @Override
    public int cmdID() {
        return cmdId;
    }

    /**
     * 获得历史聊天记录event
     */
    private static final String BROADCAST_GET_MSG_LOG = "com.huawie.espace.service.getmsglog";

    @Override
    public String getAction() {
        return BROADCAST_GET_MSG_LOG;
    }

    @Override
    public void onResponse(BaseMsg baseMsg) {
        // parseMsg returns null only when the message is null, which sendBroadcast turns into
        // "result" 0.
        BaseResponseData result = parseMsg(baseMsg);
        sendBroadcast(result);
    }

    /**
     * 解析消息，获得需要的值
     * 
     * @param baseMsg
     * @return 回应数据，包含消息列表
     */
    private BaseResponseData parseMsg(BaseMsg baseMsg) {
        if (baseMsg == null) {
            return null;
        }
        // The cast assumes only CC_GetMsgLog replies arrive here; another type throws
        // ClassCastException.
        GetMsgLogAck resp = (GetMsgLogAck) baseMsg;
        // The response is built from the ack itself, and the list of messages comes from there;
        // status and description are added after.
        GetMsgLogResp ret = new GetMsgLogResp(baseMsg, resp);
        ret.setStatus(ResponseCodeHandler.getResponseCode(
                ResponseCodeHandler.ServerType.MAA, resp.getRetval()));
        ret.setDesc(resp.getDesc());
        return ret;
    }

    /**
     * 发送消息到页面
     * 
     * @param result
     */
    protected void sendBroadcast(final BaseResponseData result) {
        Intent intent = new Intent(getAction());
        // Both branches use the same action, so listeners tell the cases apart by the "result"
        // extra alone.
        if (result == null) {
            intent.putExtra("result", 0);
        } else {
            intent.putExtra("result", 1);
            intent.putExtra("data", result);
        }
        EspaceService.postBroadcast(intent);
    }

    /**
     * 请求历史消息记录
     * 
     * @param messageType
     * @param user
     * @param startTime
     * @param endTime
     * @param count
     * @param lastMsgID
     * @param targetID
     * @param recordAmount
     * @return
     */
    public static ArgMsg getRequestData(int messageType, String user,
            int startTime, int endTime, int count, int lastMsgID,
            String targetID, int recordAmount) {
        // The parameters map onto the request as follows: count is sent as the page size and
        // lastMsgID as the page number. The other fields go across under their own names.
        GetMsgLog requestXML = new GetMsgLog();
        requestXML.setMessageType(messageType);
        requestXML.setUser(user);
        requestXML.setStartTime(startTime);
        requestXML.setEndTime(endTime);
        requestXML.setPageSize(count);
        requestXML.setPageNum(lastMsgID);
        requestXML.setTargetID(targetID);
        requestXML.setRecordAmount(recordAmount);
        return requestXML;
    }
}
