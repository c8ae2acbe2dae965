/*
 * Asks the server to forward a voice-mail message to another user and broadcasts the outcome.
 * getRequestData builds a ForwardVoiceMail from the sender, the recipient, the message ID and the
 * mailbox login. onResponse posts under getAction(): result 1 with the ack's retval mapped through
 * the MAA code table and its description, or result 0.
 */
package com.huawei.msghandler.maabusiness;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.ForwardVoiceMail;
import com.huawei.ecs.mip.msg.ForwardVoiceMailAck;
import com.huawei.service.EspaceService;

/**
 * 
* @类功能说明: 转发语音邮件
 */
public class ForwardVoiceMailHandler extends IpMessageHandler {
    private static final int cmdId = CmdCode.CC_ForwardVoiceMail.value();
    @Override
    public int cmdID() {
        return cmdId;
    }
    @Override
    public String getAction() {
        return "com.huawei.espace.service.forwardVoiceMail";
    }
    @Override
    public void onResponse(BaseMsg msg) {
        Intent intent = new Intent(getAction());
        // The instanceof test also rejects null, so a missing or unexpected reply becomes result
        // 0.
        if(msg instanceof ForwardVoiceMailAck){
            ForwardVoiceMailAck mailAckMsg = (ForwardVoiceMailAck)msg;
            BaseResponseData data = new BaseResponseData(msg);
            data.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, mailAckMsg.getRetval()));
            data.setDesc(mailAckMsg.getDesc());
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
     * @Description:构建请求数据
     * @param fromESpace
     * @param toESpace
     * @param messageID
     * @param mailBoxNum
     * @param password
     * @return
     */
    public static ArgMsg getRequestData(String fromESpace,String toESpace, String messageID,
            String mailBoxNum, String password) {
        // The mailbox number and password travel in the request itself; no other state is kept by
        // the handler.
        ForwardVoiceMail requestXML = new ForwardVoiceMail();
        requestXML.setUser(fromESpace);
        requestXML.setTo(toESpace);
        requestXML.setMessageID(messageID);
        requestXML.setMailBoxNum(mailBoxNum);
        requestXML.setPassword(password);
        return requestXML;
    }
}
