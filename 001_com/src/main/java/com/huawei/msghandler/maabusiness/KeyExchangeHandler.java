/*
 * Handles the reply to a key exchange request that follows a version check. It reuses the
 * CheckVersionResp held by the registered CheckVersionHandler, sets its MAA-mapped status, and
 * switches data encryption. It then either logs in again, when already logged in, or broadcasts on
 * the checkversion action. A reply that is not a KeyExchangeAck is broadcast with "result" 0.
 */
package com.huawei.msghandler.maabusiness;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.dispatcher.MessageDispatcher;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.CheckVersionResp;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.KeyExchange;
import com.huawei.ecs.mip.msg.KeyExchangeAck;
import com.huawei.ecs.mip.proxy.Proxy;
import com.huawei.msghandler.CheckVersionHandler;
import com.huawei.service.EspaceService;
import com.huawei.utils.security.DataEncryption;

public class KeyExchangeHandler extends IpMessageHandler {

    /**
     * 命令的ID
     */
    private static final int cmdId = CmdCode.CC_KeyExchange.value();

    private CheckVersionResp resp;

    public CheckVersionResp getResp() {
        return resp;
    }

    public void setResp(CheckVersionResp resp) {
        this.resp = resp;
    }

    @Override
    public int cmdID() {
        return cmdId;
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.service.checkversion";
    }

    @Override
    public void onResponse(BaseMsg baseMsg) {
        Intent centerDataIntent = new Intent(getAction());
        if (baseMsg instanceof KeyExchangeAck) {
            KeyExchangeAck resp = (KeyExchangeAck) baseMsg;
            // The handler is looked up in the dispatcher map under CC_VersionCheck, and its
            // response object is changed in place. A missing handler or missing response throws
            // NullPointerException.
            CheckVersionHandler handler = (CheckVersionHandler) MessageDispatcher
                    .getIns().dispatcherMap
                    .get(CmdCode.CC_VersionCheck);
            CheckVersionResp exchangeDesResp = handler.getResponse();
            exchangeDesResp
                    .setStatus(ResponseCodeHandler.getResponseCode(
                            ResponseCodeHandler.ServerType.MAA,
                            resp.getRetval()));
            // The description is copied only on failure, so a successful status keeps whatever
            // description the version check left.
            if (exchangeDesResp.getStatus() != ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS) {
                exchangeDesResp.setDesc(resp.getDesc());
            }

            centerDataIntent.putExtra("result", 1);
            centerDataIntent.putExtra("data", exchangeDesResp);
            // 设置加密方式
            DataEncryption.setEncryptType(2, Proxy.sessionidString(), EspaceService.getService().getAesKeyRandomPart());
            // When already logged in, login runs again and the method returns early, so no
            // broadcast is posted on this path.
            if (EspaceService.getService().isLogined()) {
                EspaceService.getService().login();
                return;
            }
        } else {
            centerDataIntent.putExtra("result", 0);
        }
        EspaceService.postBroadcast(centerDataIntent);
    }

    /**
     * 生成及分发Key
     * 
     * @param eSpaceNumber
     * @param key
     * @return ArgMsg
     */
    public static ArgMsg getRequestData(String eSpaceNumber, byte[] key) {
        // The key bytes are attached as given, with the user number.
        KeyExchange requestXML = new KeyExchange();
        requestXML.setUser(eSpaceNumber);
        requestXML.setKey(key);
        return requestXML;
    }

}
