/*
 * Builds a request for a voice mail list and broadcasts the reply. A reply of type
 * GetVoiceMailListAck becomes a GetVoiceMailListResp and is broadcast with "result" 1; anything
 * else, including null, gives "result" 0 and no data.
 */
package com.huawei.msghandler.maabusiness;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.GetVoiceMailListResp;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.GetVoiceMailList;
import com.huawei.ecs.mip.msg.GetVoiceMailListAck;
import com.huawei.service.EspaceService;

public class GetVoiceMailListHandler extends IpMessageHandler {
    /**
     * 命令的ID
     */
    private static final int cmdId = CmdCode.CC_GetVoiceMailList.value();

    @Override
    public int cmdID() {
        return cmdId;
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.service.getVoiceMialList";
    }

    @Override
    public void onResponse(BaseMsg baseMsg) {
        Intent voiceMailList_intent = new Intent(getAction());
        BaseResponseData voiceMailListResp = null;
        // instanceof is false for null, so this one check covers both a missing reply and a wrong
        // type.
        if (baseMsg instanceof GetVoiceMailListAck) {
            // No status or description is set here; whatever the response holds comes from its own
            // constructor.
            voiceMailListResp = new GetVoiceMailListResp(baseMsg);
            voiceMailList_intent.putExtra("result", 1);
            voiceMailList_intent.putExtra("data", voiceMailListResp);
        } else {
            voiceMailList_intent.putExtra("result", 0);
        }
        EspaceService.postBroadcast(voiceMailList_intent);
    }

    /**
     * 获取录音列表
     * 
     * @param eSpaceNumber
     * @param mailBoxNum
     * @param password
     * @param previd
     * @param order
     * @param limit
     * @return ArgMsg
     */
    public static ArgMsg getRequestData(String eSpaceNumber,
            String mailBoxNum, String password, String previd, int order,
            short limit) {
        GetVoiceMailList requestXML = new GetVoiceMailList();
        requestXML.setMailBoxNum(mailBoxNum);
        requestXML.setUser(eSpaceNumber);
        requestXML.setPassword(password);
        // The int order is narrowed to short, which keeps only its low 16 bits; for example 70000
        // becomes 4464.
        requestXML.setOrder((short) order);
        requestXML.setPrevid(previd);
        requestXML.setLimit(limit);
        return requestXML;
    }

}
