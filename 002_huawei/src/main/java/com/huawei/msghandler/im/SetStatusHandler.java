/*
 * Sets the user's presence state on the server and reports the reply by local broadcast under the
 * set-status action. getRequestData maps a numeric state to a presence show string and wraps it in
 * a set request. onResponse parses the ack into a BaseResponseData with result 1, or sends result
 * 0 when no reply arrives. A failed ack carrying the reset error id also notifies the running
 * EspaceService.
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
import com.huawei.ecs.mip.msg.SetSelfState;
import com.huawei.ecs.mip.msg.SetSelfStateAck;
import com.huawei.service.EspaceService;

public class SetStatusHandler extends IpMessageHandler {

    @Override
    public int cmdID() {
        return CmdCode.CC_SetPersonalState.value();
    }

    public String getAction() {
        return "com.huawei.espace.service.setstatus";
    }

    public static ArgMsg getRequestData(String account, int show) {
        // Values 0 to 4 map to chat, dnd, uninterruptable, xa and away. Any other value keeps the
        // default chat, so show 7 sends chat.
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
        // The status text is sent empty, so this request changes only the show value.
        query.setStatus("");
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
        SetSelfStateAck ack = (SetSelfStateAck)msg;
        BaseResponseData response = new BaseResponseData(msg);
        String type = ack.getType();
        // A null or non-success type is a failure. Its status comes from the ack's error id and
        // its description from the error info.
        if(type != null && type.equalsIgnoreCase("success")) {
            // normal status
            response.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, 0));
        }else {
            // error status
            response.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, ack.errid()));
            response.setDesc(ack.errinfo());

            // On the reset error, the service, if one exists, also gets a common error callback.
            // The error response is still returned and broadcast.
            if(ack.errid() == ResponseCodeHandler.ACK_STATUS.PS_RESET_ERROR) {
                if(EspaceService.getService() != null) {
                    EspaceService.getService().onMessagCommonError(ResponseCodeHandler.ACK_STATUS.PS_RESET_ERROR);
                }
            }
        }
        return response;
    }
}
