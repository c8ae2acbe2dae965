/*
 * Sends the user's signature to the server and reports the reply. getRequestData builds a set
 * request from the account, with the signature in a presence-namespace query. onResponse posts a
 * local broadcast under the set-signature action. The broadcast carries result 0 when there is no
 * reply, otherwise result 1 and a BaseResponseData whose status marks success or the server's
 * error.
 */
package com.huawei.msghandler.im;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.SetSelfStateAndSign;
import com.huawei.ecs.mip.msg.SetSelfStateAndSignAck;

public class SetSignatureHandler extends IpMessageHandler {

    @Override
    public int cmdID() {
        return CmdCode.CC_SetSelfStateAndSign.value();
    }

    public String getAction() {
        return "com.huawei.espace.service.setsignature";
    }

    public static ArgMsg getRequestData(String account, String signature) {
        SetSelfStateAndSign requestXML = new SetSelfStateAndSign();
        // The type is fixed to set and the namespace to jabber:iq:presence, so only the account
        // and the signature vary between requests.
        requestXML.setType("set");
        requestXML.setFrom(account);

        SetSelfStateAndSign.Query query = new SetSelfStateAndSign.Query();
        query.setXmlns("jabber:iq:presence");
        query.setSignature(signature);
        requestXML.setQuery(query);
        return requestXML;
    }

    @Override
    public void onResponse(BaseMsg msg) {
        Intent intent = new Intent();
        intent.setAction(getAction());
        if(msg == null) {
            intent.putExtra("result", 0);
        }else {
            BaseResponseData response = parseMessage(msg);
            intent.putExtra("result", 1);
            intent.putExtra("data", response);
        }
        Dispatcher.postLocBroadcast(intent);
    }

    private BaseResponseData parseMessage(BaseMsg msg) {
        BaseResponseData response = new BaseResponseData(msg);
        SetSelfStateAndSignAck ack = (SetSelfStateAndSignAck)msg;
        String type = ack.getType();
        // A null or non-success type counts as failure. The status then comes from the ack's error
        // id, with its error info as the description. Success maps code 0.
        if(type != null && type.equalsIgnoreCase("success")) {
            // normal status
            response.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, 0));
        }else {
            // error status
            response.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, ack.errid()));
            response.setDesc(ack.errinfo());
        }
        return response;
    }
}
