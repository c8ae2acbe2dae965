/*
 * Builds the request that changes a conference member's talk right, and reports the server's
 * answer as a broadcast. getRequestData packs the member number and the right into a
 * ModifyMemberRight message with action type "MdfyTalkMode". onResponse converts the
 * ModifyMemberRightAck into a BaseResponseData whose status comes from ResponseCodeHandler for the
 * MAA server type. It then posts it on getAction().
 */
package com.huawei.msghandler.callas;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.ModifyMemberRight;
import com.huawei.ecs.mip.msg.ModifyMemberRightAck;
import com.huawei.service.EspaceService;

public class ModifyMemberRightHandler extends IpMessageHandler {
    private static final int cmdId = CmdCode.CC_ModifyMemberRight.value();

    @Override
    public int cmdID() {
        return cmdId;
    }

    /**
     * auth is passed through as a short without any range check, and confID and num select the
     * conference and the member within it.
     */
    public static ArgMsg getRequestData(String eSpaceNumber, String confID, String num, short auth) {
        ModifyMemberRight requestXML = new ModifyMemberRight();
        requestXML.setActionType("MdfyTalkMode");
        requestXML.setUser(eSpaceNumber);
        requestXML.setNum(num);
        requestXML.setAuth(auth);
        requestXML.setConfID(confID);
        return requestXML;
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.module.ctc.modify_talkmode";
    }

    @Override
    public void onResponse(BaseMsg msg) {
        BaseResponseData response = null;
        Intent intent = new Intent(getAction());
        if (msg != null) {
            ModifyMemberRightAck ack = (ModifyMemberRightAck) msg;
            response = new BaseResponseData(msg);
            response.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, ack.getRetval()));
            response.setDesc(ack.getDesc());
        }

        // A response exists exactly when a message arrived. Result 1 therefore means a reply was
        // received, not that the server accepted the change; the server's verdict is in the status
        // inside "data".
        if (null != response) {
            intent.putExtra("result", 1);
            intent.putExtra("data", response);
        } else {
            intent.putExtra("result", 0);
        }
        EspaceService.postBroadcast(intent);
    }
}
