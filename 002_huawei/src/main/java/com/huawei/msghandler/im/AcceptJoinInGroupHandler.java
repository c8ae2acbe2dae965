/*
 * Builds the request that accepts an address into a group and turns the server's reply into a
 * local broadcast under the same action that getAction returns. onResponse sends result 0 only for
 * a null message; otherwise it sends result 1 with a JoinConstantGroupResp whose status is mapped
 * from an error id through the MAA server table.
 */
package com.huawei.msghandler.im;

import android.content.Intent;
import android.util.Log;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.JoinConstantGroupResp;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.AcceptJoinInGroup;
import com.huawei.ecs.mip.msg.AcceptJoinInGroupAck;
import com.huawei.ecs.mtk.log.Logger;

public class AcceptJoinInGroupHandler extends IpMessageHandler {

    private static final String XMLNS = "http://jabber.org/protocol/muc#user";

    @Override
    public int cmdID() {
        return CmdCode.CC_AcceptJoinInGroup.value();
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.action.acceptjoiningroup";
    }

    public static ArgMsg getRequestData(String groupId, String fromAddress, String type,
            String toAddress) {
        AcceptJoinInGroup reqMessage = new AcceptJoinInGroup();
        reqMessage.setTo(groupId);
        reqMessage.setFrom(fromAddress);
        reqMessage.setType(type);

        // The x child names the accepted address and carries the MUC user namespace.
        AcceptJoinInGroup.X x = new AcceptJoinInGroup.X();
        AcceptJoinInGroup.X.Accept accenpt = new AcceptJoinInGroup.X.Accept();
        accenpt.setTo(toAddress);
        x.setAccept(accenpt);
        x.setXmlns(XMLNS);
        reqMessage.setX(x);

        return reqMessage;
    }

    @Override
    public void onResponse(BaseMsg msg) {
        JoinConstantGroupResp response = parserMessage(msg);
        Intent intent = new Intent();

        intent.setAction("com.huawei.espace.action.acceptjoiningroup");

        // parserMessage returns null only for a null message, so any reply, an error message
        // included, is broadcast as result 1.
        if (response == null) {
            intent.putExtra("result", 0);
        } else {
            intent.putExtra("result", 1);
            intent.putExtra("data", response);
        }

        Dispatcher.postLocBroadcast(intent);
    }

    private static JoinConstantGroupResp parserMessage(BaseMsg msg) {
        JoinConstantGroupResp response = null;

        if (msg!=null) {
            response = new JoinConstantGroupResp(msg);

            // A message of another class, such as an error message, carries only its error id.
            if (!(msg instanceof AcceptJoinInGroupAck)) {
                response.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, msg.errid()));
                return response;
            }
            AcceptJoinInGroupAck ack = (AcceptJoinInGroupAck)msg;

            if (Log.isLoggable("eSpaceService", Log.DEBUG)) {
                Logger.beginDebug("eSpaceService").p("ConstGroup:parserMessage()" + ack).end();
            }

            // Type "success" maps to 0 and "error" to the ack's errid, both matched
            // case-insensitively; any other type, null included, maps -1 through the table.
            String mAckType = ack.getType();
            int errno = -1;

            if ("success".equalsIgnoreCase(mAckType)) {
                errno = 0;
            } else if ("error".equalsIgnoreCase(mAckType)) {
                errno = ack.errid();
            }

            response.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, errno));
        }

        return response;
    }
}
