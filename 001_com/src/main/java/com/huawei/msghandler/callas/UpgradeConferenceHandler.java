/*
 * Asks the server to upgrade a conference and broadcasts both the reply and unsolicited upgrade
 * notices on one action. getRequestData builds an Upgrade request with action type "Upgrade".
 * onResponse converts the UpgradeAck through parserMessage into a BaseResponseData with an
 * MAA-mapped status, then posts it with result 1, or with result 0 when no reply arrived.
 * onSipNotify posts the same action with result 1 and no data.
 */
package com.huawei.msghandler.callas;

import android.content.Intent;
import android.util.Log;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.Upgrade;
import com.huawei.ecs.mip.msg.UpgradeAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.EspaceService;

public class UpgradeConferenceHandler extends IpMessageHandler {
    private static int cmdID = CmdCode.CC_Upgrade.value();

    @Override
    public int cmdID() {
        return cmdID;
    }

    public static ArgMsg getRequestData(String account, String confId) {
        Upgrade requestXML = new Upgrade();
        requestXML.setUser(account);
        requestXML.setConfid(confId);
        requestXML.setActionType("Upgrade");
        return requestXML;
    }

    @Override
    public void onResponse(BaseMsg msg) {
        Logger.beginDebug("eSpaceService").p("msg:" + msg).end();
        BaseResponseData response = parserMessage(msg);
        // The action is set explicitly to the same string that getAction() returns, so replies and
        // SIP notices reach the same receivers.
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.service.upgrade");
        if (response == null) {
            intent.putExtra("result", 0);
        } else {
            intent.putExtra("result", 1);
            intent.putExtra("data", response);
        }
        EspaceService.postBroadcast(intent);
    }

    /**
     * Only result 1 is attached, with no "data" extra. Receivers must handle a missing response
     * object on this action, and param does not change the intent.
     */
    public static void onSipNotify(String param) {
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.service.upgrade");
        intent.putExtra("result", 1);
        if (Log.isLoggable("eSpaceService", Log.DEBUG)) {
            Logger.beginDebug("eSpaceService").p("onSipNotify(): CTC_UPGRADE_CONF.").end();
        }
        EspaceService.postBroadcast(intent);
    }

    /**
     * Returns null only for a null message. A non-null reply of another type makes the UpgradeAck
     * cast throw ClassCastException.
     */
    private static BaseResponseData parserMessage(BaseMsg msg) {
        if (msg != null) {
            BaseResponseData response = new BaseResponseData(msg);
            UpgradeAck repAck = (UpgradeAck) msg;
            response.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, repAck.getRetval()));
            response.setDesc(repAck.getDesc());
            return response;
        }
        return null;
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.service.upgrade";
    }

}
