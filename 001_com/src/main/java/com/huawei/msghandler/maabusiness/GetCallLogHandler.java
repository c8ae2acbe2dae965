/*
 * Requests one page of the user's call log for a time range and type, and broadcasts the result.
 * getRequestData fills a GetCallLog with the user, the times, the type filter and the paging
 * values. onResponse posts under getAction(): result 1 with a GetCallLogListData holding status,
 * description, total record count and the page's log list, or result 0 when the reply is missing
 * or of another type.
 */
package com.huawei.msghandler.maabusiness;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.GetCallLogListData;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.GetCallLog;
import com.huawei.ecs.mip.msg.GetCallLogAck;
import com.huawei.service.EspaceService;

/**
 * 
* @类功能说明: 获取通话记录
 */
public class GetCallLogHandler extends IpMessageHandler {
    private static final int cmdId = CmdCode.CC_GetCallLog.value();
    @Override
    public int cmdID() {
        return cmdId;
    }
    @Override
    public String getAction() {
        return "com.huawei.espace.service.getCallLog";
    }
    @Override
    public void onResponse(BaseMsg msg) {
        Intent intent = new Intent(getAction());
        // The instanceof test covers null as well, so result 0 is posted without a cast.
        if(msg instanceof GetCallLogAck){
            GetCallLogAck voic = (GetCallLogAck)msg;
            GetCallLogListData data = new GetCallLogListData(msg);
            data.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, voic.getRetval()));
            data.setDesc(voic.getDesc());
            // The record count and this page's entries are copied from the ack along with status
            // and description.
            data.setRecordAmount(voic.getRecordAmount());
            data.setCallLogList(voic.getLogList());
            intent.putExtra("result", 1);
            intent.putExtra("data", data);
        }
        else{
            intent.putExtra("result", 0);
        }
        EspaceService.postBroadcast(intent);
    }
    /**
     * 
     * @Description:构建请求参数
     * @param eSpaceNumber
     * @param startTime
     * @param endTime
     * @param type 0: 全部类型  1：未接来电  2：呼入 3：呼出 4：固话	 5：已接来电 6：已接去电
     * @param pageSize
     * @param pageNo
     * @return
     */
    public static ArgMsg getRequestData(String eSpaceNumber,
            long startTime, long endTime, short type, int pageSize, int pageNo){
        GetCallLog requestXML = new GetCallLog();
        requestXML.setUser(eSpaceNumber);
        // The long start and end times are cast to int for the message fields.
        requestXML.setStartTime((int)startTime);
        requestXML.setEndTime((int)endTime);
        requestXML.setType(type);
        // Parameter order is pageSize then pageNo, but pageNo fills the page-number field and
        // pageSize the page-size field.
        requestXML.setPageNum(pageNo);
        requestXML.setPageSize(pageSize);
        return requestXML;
    }
}
