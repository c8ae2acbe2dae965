/*
 * Asks the voice-mail server to delete messages and broadcasts the outcome. getRequestData builds
 * a DelVoiceMail from the user, the mailbox number and password, and a list of message IDs, with a
 * flag for deleting everything. onResponse posts under getAction(): result 1 plus a
 * BaseResponseData built from the ack's retval and description, or result 0 otherwise.
 */
package com.huawei.msghandler.maabusiness;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.DelVoiceMail;
import com.huawei.ecs.mip.msg.DelVoiceMailAck;
import com.huawei.service.EspaceService;

import java.util.List;

/**
 * 
* @类功能说明: 删除语音邮件
 */
public class DelVoiceMailhandler extends IpMessageHandler {
    private static final int cmdId = CmdCode.CC_DelVoiceMail.value();
    @Override
    public int cmdID() {
        return cmdId;
    }
    @Override
    public String getAction() {
        return "com.huawei.espace.service.deletVoiceMail";
    }
    @Override
    public void onResponse(BaseMsg msg) {
        Intent intent = new Intent(getAction());
        // The instanceof test handles both a null msg and a reply of another type by falling
        // through to result 0, so no cast can fail here.
        if(msg instanceof DelVoiceMailAck){
            DelVoiceMailAck mailAckMsg = (DelVoiceMailAck)msg;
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
     * @param mailBoxNum
     * @param password
     * @param voiceMessageIDList
     * @param deletAll
     * @return
     */
    public static ArgMsg getRequestData(String fromESpace,String mailBoxNum, String password,
            List<String> voiceMessageIDList,boolean deletAll) {
        DelVoiceMail requestXML = new DelVoiceMail();
        requestXML.setUser(fromESpace);
        requestXML.setList(voiceMessageIDList);
        requestXML.setMailBoxNum(mailBoxNum);
        requestXML.setPassword(password);
        // The boolean becomes the deletion type: true sends 1 and false sends 0. The ID list is
        // sent either way.
        requestXML.setDelType((short)(deletAll?1:0));
        return requestXML;
    }

}
