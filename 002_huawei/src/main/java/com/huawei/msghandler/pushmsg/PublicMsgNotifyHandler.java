/*
 * Handles the JSON push command; only "pubMsgNotify" bodies are used, and others are logged and
 * dropped. The body's "publicAccount" is looked up in PublicAccountCache, with a detail request
 * when it is absent. The message built by QueryMsgHistroyReq.toMsg is then passed to
 * PublicAccountFunc.onReceiveMessage.
 */
package com.huawei.msghandler.pushmsg;

import com.huawei.common.IpMessageHandler;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.JsonMsg;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.module.publicaccount.PublicAccountCache;
import com.huawei.module.publicaccount.PublicAccountFunc;
import com.huawei.msghandler.json.QueryMsgHistroyReq;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push of the JSON services: "pubMsgNotify" carries a message of a followed public account (its
 * account, time, type, text ...); it is stored and announced by PublicAccountFunc.onReceiveMessage.
 * An account not known here is looked up.
 */
public class PublicMsgNotifyHandler extends IpMessageHandler {

    @Override
    public int cmdID() {
        return CmdCode.CC_JsonMsg.value();
    }

    @Override
    public String getAction() {
        // No action of its own; the message goes on through PublicAccountFunc instead of a
        // broadcast here.
        return null;
    }

    @Override
    public void onResponse(BaseMsg msg) {
        // The command id covers every JsonMsg, so the cmd string picks out this push.
        if (!(msg instanceof JsonMsg) || !"pubMsgNotify".equals(((JsonMsg) msg).getCmd())) {
            Logger.warn("eSpaceService", "unhandled json push " + msg.info());
            return;
        }
        try {
            JSONObject o = new JSONObject(((JsonMsg) msg).getBody());
            String account = o.getString("publicAccount");
            if (PublicAccountCache.getIns().findPublicAccount(account) == null) {
                // The message is handed on right after this call, whether or not the account was
                // in the cache.
                PublicAccountFunc.getIns().requestAccountDetail(account);
            }
            PublicAccountFunc.onReceiveMessage(QueryMsgHistroyReq.toMsg(o, account));
        } catch (JSONException e) {
            Logger.error("eSpaceService", "bad public message: " + e);
        }
    }
}
