/*
 * Asks the server for the sensitive-word content of a user and handles the reply. On a successful
 * reply the content is stored in CommonVariables. Every reply, success or not, is broadcast with
 * "result" 1 and the GetSensitiveResp.
 */
package com.huawei.msghandler.maabusiness;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.CommonVariables;
import com.huawei.data.GetSensitiveResp;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.GetSensitive;
import com.huawei.ecs.mip.msg.GetSensitiveAck;
import com.huawei.service.EspaceService;

/**
 * 获得敏感字
 * 
 * 
 */
public class GetSensitiveHandler extends IpMessageHandler {
    /**
     * 命令的ID
     */
    private static final int cmdId = CmdCode.CC_GetSensitive.value();

    @Override
    public int cmdID() {
        return cmdId;
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.service.getsensitive";
    }

    @Override
    public void onResponse(BaseMsg baseMsg) {
        // No null check is made: a null message casts to null and is passed straight to the
        // GetSensitiveResp constructor.
        GetSensitiveAck resp = (GetSensitiveAck) baseMsg;
        Intent callecting_intent = new Intent(getAction());
        GetSensitiveResp getSensitiveResp = new GetSensitiveResp(resp);
        if (getSensitiveResp.isResponseSuccess()) {
            // The stored content is replaced only on success, so a failed reply keeps the earlier
            // words.
            CommonVariables.getIns().setSensitiveContent(resp.getContent());
        }
        // "result" is always 1 here, so listeners must read the status inside "data" to learn
        // whether the reply failed.
        callecting_intent.putExtra("result", 1);
        callecting_intent.putExtra("data", getSensitiveResp);
        EspaceService.postBroadcast(callecting_intent);
    }

    /**
     * 获取敏感字
     * 
     * @param eSpaceNumber
     * @return ArgMsg
     */
    public static ArgMsg getRequestData(String eSpaceNumber) {
        GetSensitive requestXML = new GetSensitive();
        requestXML.setUser(eSpaceNumber);
        return requestXML;
    }
}
