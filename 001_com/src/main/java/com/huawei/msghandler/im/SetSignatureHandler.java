/*
 * Builds the presence request that sets the user's signature and turns the server's reply into a
 * broadcast. The static getRequestData makes a "set" message from the account, with a query that
 * holds the signature under the jabber:iq:presence namespace. When the reply comes, onResponse has
 * parseMessage turn it into a BaseResponseData and posts an Intent whose action matches
 * getAction(). The "result" extra is 0 when no reply object arrived and 1 otherwise, with the
 * parsed data under "data".
 */
package com.huawei.msghandler.im;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.ResponseCodeHandler;
import com.huawei.data.BaseResponseData;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.SetSelfStateAndSign;
import com.huawei.ecs.mip.msg.SetSelfStateAndSignAck;
import com.huawei.service.eSpaceService;

public class SetSignatureHandler extends IpMessageHandler {
    private static int cmdID = CmdCode.CC_SetSelfStateAndSign.value();
    public int cmdID() {
        return cmdID;
    }
    @Override
    public String getAction(){
        return "com.huawei.espace.service.setsignature";
    }
    public static ArgMsg getRequestData(String account, String signature){
        SetSelfStateAndSign requestXML = new SetSelfStateAndSign();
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
        intent.setAction("com.huawei.espace.service.setsignature");
        // A null msg stands for no reply, so receivers get result 0 and no "data" extra.
        if(null == msg){
            intent.putExtra("result", 0);
        }
        else{
            BaseResponseData data = parseMessage(msg);
            intent.putExtra("result", 1);
            intent.putExtra("data", data);
        }
        eSpaceService.postBroadcast(intent);
    }
    private BaseResponseData parseMessage(BaseMsg msg){
        BaseResponseData data = new BaseResponseData(msg);
        // The cast expects every non-null reply handed to this handler to be a
        // SetSelfStateAndSignAck; any other type throws ClassCastException.
        SetSelfStateAndSignAck ack = (SetSelfStateAndSignAck)msg;
        String type = ack.getType();
        // A type of "success" in any letter case maps to response code 0. A null or any other type
        // uses the ack's errid and also copies errinfo into the description.
        if(null != type && type.equalsIgnoreCase("success")){
            data.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, 0));
        }
        else{
            data.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, ack.errid()));
            data.setDesc(ack.errinfo());
        }
        return data;
    }

}
