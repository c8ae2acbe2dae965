/*
 * Asks the server to delete message records and broadcasts the outcome. getRequestData fills a
 * DelMsgLog from its arguments. On reply, onResponse passes the message to parseMsg, which maps
 * the ack's retval and description into a BaseResponseData. sendBroadcast then posts it under
 * getAction() with result 1, or posts result 0 when parsing gave null.
 */
package com.huawei.msghandler.maabusiness;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.DelMsgLog;
import com.huawei.ecs.mip.msg.DelMsgLogAck;
import com.huawei.service.EspaceService;

/**
 * 
* @类功能说明: 删除消息记录
 */
public class DelMsgLogHandler extends IpMessageHandler{
    private static final int cmdId = CmdCode.CC_DelMsgLog.value();
    @Override
    public int cmdID() {
        return cmdId;
    }
    @Override
    public String getAction() {
        return "com.huawie.espace.service.delmsglog";
    }
    @Override
    public void onResponse(BaseMsg msg) {
        sendBroadcast(parseMsg(msg));
    }
    /**
     * 
     * @Description:解析返回的消息内容
     * @param msg
     * @return
     */
    private BaseResponseData parseMsg(BaseMsg msg){
        // A null reply gives null, and sendBroadcast turns that into result 0 with no data.
        if(msg == null)
            return null;
        BaseResponseData data = new BaseResponseData(msg);
        // The cast expects a DelMsgLogAck for every non-null reply; other types throw
        // ClassCastException.
        DelMsgLogAck ack = (DelMsgLogAck)msg;
        data.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, ack.getRetval()));
        data.setDesc(ack.getDesc());
        return data;
    }
    /**
     * 
     * @Description:发送广播信息给用户接口
     * @param data
     */
    protected void sendBroadcast(BaseResponseData data){
        // Reading the action from getAction() keeps the broadcast action the same as the handler's
        // declared one.
        Intent intent = new Intent(getAction());
        if(data == null){
            intent.putExtra("result", 0);
        }
        else{
            intent.putExtra("result", 1);
            intent.putExtra("data", data);
        }
        EspaceService.postBroadcast(intent);
    }
    /**
     * 
     * @Description:构建请求参数
     * @param user
     * @param messageType
     * @param type
     * @param sessionID
     * @param who
     * @return
     */
    public static ArgMsg getRequestData(String user, int messageType , short type,
            String sessionID, String who){
        // The fields are copied unchanged; the sessionID argument fills the message's id field.
        DelMsgLog dLog = new DelMsgLog();
        dLog.setMessageType(messageType);
        dLog.setType(type);
        dLog.setUser(user);
        dLog.setId(sessionID);
        dLog.setWho(who);
        return dLog;
    }

}
