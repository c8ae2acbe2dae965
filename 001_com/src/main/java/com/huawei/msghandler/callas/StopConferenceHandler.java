/*
 * Stops a conference and reports the outcome. getRequestData builds a StopConference request with
 * action type "StopConf", the user and the conference id. onResponse logs the reply and posts an
 * intent on getAction(). The intent carries result 1 and a BaseResponseData whose status comes
 * from the StopConferenceAck's return value under the MAA mapping, or result 0 when msg is null.
 */
package com.huawei.msghandler.callas;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.StopConference;
import com.huawei.ecs.mip.msg.StopConferenceAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.EspaceService;

public class StopConferenceHandler extends IpMessageHandler {

    private static final int cmdId = CmdCode.CC_StopConferenceCTC.value();

    @Override
    public int cmdID() {
        return cmdId;
    }

    public static ArgMsg getRequestData(String eSpaceNumber, String confID) {
        StopConference requestXML = new StopConference();
        requestXML.setActionType("StopConf");
        requestXML.setUser(eSpaceNumber);
        requestXML.setConfID(confID);
        return requestXML;
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.module.ctc.stop_conference";
    }

    @Override
    public void onResponse(BaseMsg msg) {
        // The reply is logged before any null check, so a missing reply is logged as "msg:null".
        Logger.beginDebug("eSpaceService").p("msg:" + msg).end();
        Intent intent = new Intent(getAction());
        // Result 1 is set before parsing, so a reply of another type makes the StopConferenceAck
        // cast below throw before the broadcast is posted.
        if (msg != null) {
            intent.putExtra("result", 1);
            BaseResponseData response = new BaseResponseData(msg);
            StopConferenceAck ack = (StopConferenceAck) msg;
            response.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, ack.getRetval()));
            response.setDesc(ack.getDesc());
            intent.putExtra("data", response);
        } else {
            intent.putExtra("result", 0);
        }
        EspaceService.postBroadcast(intent);
    }
}
