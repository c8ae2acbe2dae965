/*
 * Builds a location request for a user and pid, and turns the GetLocationAck reply into a
 * GetLocationResp holding the mapped status, description and location list. onResponse broadcasts
 * it on the getlocation action, with "result" 1 and the data, or "result" 0 when the message is
 * null.
 */
package com.huawei.msghandler.maabusiness;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.location.GetLocationResp;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.GetLocation;
import com.huawei.ecs.mip.msg.GetLocationAck;
import com.huawei.service.EspaceService;

/**
 * 获得定位信息的处理
 * 
 * 
 */
public class GetLocationHandler extends IpMessageHandler {
    /**
     * 命令的ID
     */
    private static int cmdID = CmdCode.CC_GetLocation.value();

    @Override
    public int cmdID() {
        return cmdID;
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.service.getlocation";
    }

    /**
     * 获取定位
     * 
     * @param user
     * @param pid
     * @return ArgMsg.class
     */
    public static ArgMsg getRequestData(String user, String pid) {
        GetLocation requestXML = new GetLocation();
        // The action type is the fixed text "GetLocation"; only user and pid vary.
        requestXML.setActionType("GetLocation");
        requestXML.setUser(user);
        requestXML.setPid(pid);
        return requestXML;
    }

    @Override
    public void onResponse(BaseMsg msg) {
        BaseResponseData respData = parseMsg(msg);
        Intent intent = new Intent(getAction());
        if (respData == null) {
            intent.putExtra("result", 0);
        } else {
            intent.putExtra("result", 1);
            intent.putExtra("data", respData);
        }

        EspaceService.postBroadcast(intent);
    }

    /**
     * 解析消息
     * 
     * @param msg
     * @return GetLocationResp
     */
    private BaseResponseData parseMsg(BaseMsg msg) {
        if (msg == null) {
            return null;
        }
        // The cast assumes the dispatcher routes only CC_GetLocation replies here.
        GetLocationAck resp = (GetLocationAck) msg;
        int retval = resp.getRetval();
        GetLocationResp ret = new GetLocationResp(msg);
        ret.setStatus(ResponseCodeHandler.getResponseCode(
                ResponseCodeHandler.ServerType.MAA, retval));
        ret.setDesc(resp.getDesc());
        // The location list is copied whatever the status, so receivers should check the status
        // before trusting it.
        ret.setLocations(resp.getList());
        return ret;
    }
}
