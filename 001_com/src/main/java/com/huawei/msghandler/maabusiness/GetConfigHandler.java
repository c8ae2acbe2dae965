/*
 * Builds the request for a user's address book configuration and handles the MAA server's reply.
 * onResponse hands the reply to parseMsg, which turns it into a GetConfigResp and replaces the
 * stored configuration on success. sendBroadcast then posts the result, with "result" 0 and no
 * data when there was no message.
 */
package com.huawei.msghandler.maabusiness;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.dao.impl.AddressBookCfgDao;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.GetConfigResp;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.GetConfig;
import com.huawei.ecs.mip.msg.GetConfigAck;
import com.huawei.service.EspaceService;

/**
 * 获得通讯录配置的处理类
 */
public class GetConfigHandler extends IpMessageHandler {
    /**
     * 命令的ID
     */
    private static final int cmdId = CmdCode.CC_GetConfig.value();

    /**
     * 获得消息命令码
     */
    @Override
    public int cmdID() {
        return cmdId;
    }

    @Override
    public String getAction() {
        return "com.huawie.espace.service.getaddressbookconfig";
    }

    @Override
    public void onResponse(BaseMsg msg) {
        sendBroadcast(parseMsg(msg));
    }

    /**
     * 解析消息，获得需要的值
     * 
     * @param msg
     * @return
     */
    private BaseResponseData parseMsg(BaseMsg msg) {
        if (msg == null) {
            return null;
        }
        // The cast assumes only CC_GetConfig replies reach this handler; any other message type
        // throws ClassCastException.
        GetConfigAck resp = (GetConfigAck) msg;
        GetConfigResp ret = new GetConfigResp(resp);
        // The server's return value is mapped through the MAA code table, and isResponseSuccess
        // below depends on this status, so it must be set first.
        ret.setStatus(ResponseCodeHandler.getResponseCode(
                ResponseCodeHandler.ServerType.MAA, resp.getRetval()));
        ret.setDesc(resp.getDesc());
        if (ret.isResponseSuccess()) {
            // The configuration the server sent replaces the one stored before.
            AddressBookCfgDao.delete();
            AddressBookCfgDao.add(ret.getItems());
        }
        return ret;
    }

    /**
     * 发送消息到页面
     * 
     * @param result
     */
    protected void sendBroadcast(final BaseResponseData result) {
        Intent intent = new Intent(getAction());
        if (result == null) {
            // "result" 0 marks a missing reply, so receivers read "data" only when "result" is 1.
            intent.putExtra("result", 0);
        } else {
            intent.putExtra("result", 1);
            intent.putExtra("data", result);
        }
        EspaceService.postBroadcast(intent);
    }

    /**
     * 获取通讯录配置请求
     * 
     * @param eSpaceNumber
     * @return
     */
    public static ArgMsg getRequestData(String eSpaceNumber) {
        // The request carries nothing but the user number.
        GetConfig requestXML = new GetConfig();
        requestXML.setUser(eSpaceNumber);
        return requestXML;
    }
}
