/*
 * Builds a decline for a group invitation and reports the server's acknowledgement by broadcast.
 * getRequestData nests the group id and reason in a Decline inside an X element that carries a
 * fixed namespace. onResponse parses the ack into a BaseResponseData with a mapped status. It
 * posts that with result 1, or result 0 when no message arrived.
 */
package com.huawei.msghandler.im;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.RejectJoinInGroup;
import com.huawei.ecs.mip.msg.RejectJoinInGroupAck;
import com.huawei.service.EspaceService;

public class RejectJoinInGroupHandler extends IpMessageHandler {

    private static final int cmdID = CmdCode.CC_RejectJoinInGroup.value();
    /**
     * Namespace placed on the X element of every decline built here.
     */
    private static final String XMLNS = "http://jabber.org/protocol/muc#user";

    @Override
    public int cmdID() {
        return cmdID;
    }
    
    public static ArgMsg getRequestData(String to,String from,String type,String groupId,String reason){
        RejectJoinInGroup msg = new RejectJoinInGroup();
        msg.setTo(to);
        msg.setFrom(from);
        msg.setType(type);
        // The group id goes into the decline's own to field, while the outer to and from address
        // the message itself.
        RejectJoinInGroup.X x = new RejectJoinInGroup.X();
        x.setXmlns(XMLNS);
        RejectJoinInGroup.X.Decline decline = new RejectJoinInGroup.X.Decline();
        decline.setTo(groupId);
        decline.setReason(reason);
        x.setDecline(decline);
        msg.setX(x);
        return msg;
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.action.rejectjoiningroup";
    }

    @Override
    public void onResponse(BaseMsg msg) {
        BaseResponseData response = parserMessage(msg);
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.action.rejectjoiningroup");
        if(response == null){
            intent.putExtra("result", 0);
        }else{
            intent.putExtra("result", 1);
            intent.putExtra("data", response);
        }
        EspaceService.postBroadcast(intent);
    }

    private static BaseResponseData parserMessage(BaseMsg msg){
        BaseResponseData response = null;
        if(msg != null){
            response = new BaseResponseData(msg);
            RejectJoinInGroupAck ack = (RejectJoinInGroupAck)msg;
            String type = ack.getType();
            // -1 remains for types that are neither "success" nor "error" (compared ignoring case)
            // and, like the other values, is mapped through the MAA table. No description is set
            // in any case.
            int result = -1;
            if("success".equalsIgnoreCase(type)){
                result = 0;
            }else if("error".equalsIgnoreCase(type)){
                result = ack.errid();
            }
            response.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, result));
        }
        return response;
    }
}
