/*
 * Asks the server to delete call-log entries and broadcasts the outcome. getRequestData fills a
 * DelCallLog with the owner number, the deletion type, a log ID and the account whose entries are
 * removed. onResponse posts under getAction(): result 1 with a BaseResponseData built from the
 * ack, or result 0.
 */
package com.huawei.msghandler.maabusiness;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.DelCallLog;
import com.huawei.ecs.mip.msg.DelCallLogAck;
import com.huawei.service.EspaceService;

/**      
 * @类功能说明: 删除通话记录
 */
public class DeletCallLogHandler extends IpMessageHandler {
    private static final int cmdId = CmdCode.CC_DelCallLog.value();
    @Override
    public int cmdID() {
        return cmdId;
    }
    @Override
    public String getAction() {
        return "com.huawei.espace.service.DelCallLog";
    }
    @Override
    public void onResponse(BaseMsg msg) {
        Intent intent = new Intent(getAction());
        // A null or non-DelCallLogAck reply fails this instanceof test and is reported as result 0
        // without a cast.
        if(msg instanceof DelCallLogAck){
            DelCallLogAck voic = (DelCallLogAck)msg;
            BaseResponseData data = new BaseResponseData(msg);
            data.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, voic.getRetval()));
            data.setDesc(voic.getDesc());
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
     * @Description:构造请求对象
     * @param eSpaceNumber
     * @param type   0：删除指定日志  1：删除全部日志
     * @param logID  删除全部日志时为空
     * @param deletUserAccount 被删除用户ESpace号或帐号，若删除全部日志时该值为空
     * @return
     */
    public static ArgMsg getRequestData(String eSpaceNumber,short type, String logID, String deletUserAccount){
      // Values go through unchanged. Per the parameter docs, type 1 deletes all entries, and then
      // logID and deletUserAccount are expected to be empty.
      DelCallLog requestXML = new DelCallLog();
      requestXML.setUser(eSpaceNumber);
      requestXML.setType(type);
      requestXML.setLogID(logID);
      requestXML.setDelUser(deletUserAccount);
        return requestXML;
    }
}
