/*
 * Builds the presence request that sets the user's online state and broadcasts the server's
 * answer. getRequestData maps an int state code to a show word and wraps it in a "set" message
 * under the jabber:iq:presence namespace. onResponse has parseMessage turn the ack into a
 * BaseResponseData and posts it with result 1, or posts result 0 when msg is null. parseMessage
 * also reports error id -412 to the running service.
 */
package com.huawei.msghandler.im;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.ResponseCodeHandler;
import com.huawei.data.BaseResponseData;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.SetSelfState;
import com.huawei.ecs.mip.msg.SetSelfStateAck;
import com.huawei.service.eSpaceService;

public class SetStatusHandler extends IpMessageHandler {
    private static int cmdID = CmdCode.CC_SetPersonalState.value();
    public int cmdID() {
        return cmdID;
    }

    @Override
    public String getAction(){
        return "com.huawei.espace.service.setstatus";
    }
    /**
     * 0.chat
     *
     1.dnd
     *
     2.uninterruptable
     *
     3.xa
     *
     4.away
     *
     * other values: chat
     */
    public static ArgMsg getRequestData(String account, int show){
        // The starting value is also the fallback: a show of 7 or -1 matches no case and is sent
        // as "chat".
        String showstr = "chat";
        switch (show) {
            case 0:
                showstr = "chat";
                break;
            case 1:
                showstr = "dnd";
                break;
            case 2:
                showstr = "uninterruptable";
                break;
            case 3:
                showstr = "xa";
                break;
            case 4:
                showstr = "away";
                break;
        }
        SetSelfState requestXML = new SetSelfState();
        requestXML.setType("set");
        requestXML.setFrom(account);
        SetSelfState.Query query = new SetSelfState.Query();
        query.setXmlns("jabber:iq:presence");
        query.setShow(showstr);
        // The status text is always sent empty; only the show word carries the state.
        query.setStatus("");
        requestXML.setQuery(query);
        return requestXML;
    }
    @Override
    public void onResponse(BaseMsg msg) {
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.service.setstatus");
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
        // The cast comes before any use, so a reply of another type throws before a response
        // object is built.
        SetSelfStateAck ack = (SetSelfStateAck)msg;
        BaseResponseData data = new BaseResponseData(msg);
        String type = ack.getType();
        // The success test ignores case, and a null type counts as failure. On failure the ack's
        // errid and errinfo are copied into the result.
        if(null != type && type.equalsIgnoreCase("success")){
            data.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, 0));
        }
        else{
            data.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, ack.errid()));
            data.setDesc(ack.errinfo());
            // Besides going into the broadcast, error -412 is passed to the service's common-error
            // callback. That happens only when a service instance exists, so a null getService()
            // skips it.
            if(ack.errid() == -412 && eSpaceService.getService() != null){
                eSpaceService.getService().onMessagCommonError(-412);
            }
        }
        return data;
    }
}
