/*
 * Builds the request that accepts an invitation into a group and turns the server's reply into a
 * broadcast. getRequestData puts the group id on an accept element inside an x element tagged with
 * the muc#user namespace; the caller sends the resulting message. When the reply arrives,
 * onResponse runs it through parserMessage, which maps the reply type or error id to a status
 * through ResponseCodeHandler for the MAA server type. It then broadcasts the acceptjoiningroup
 * action with result 1 and the parsed data, or with result 0 when there was no reply.
 */
package com.huawei.msghandler.im;

import android.content.Intent;
import android.util.Log;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.ResponseCodeHandler;
import com.huawei.data.JoinConstantGroupResp;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.AcceptJoinInGroup;
import com.huawei.ecs.mip.msg.AcceptJoinInGroupAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.eSpaceService;

public class AcceptJoinInGroupHandler extends IpMessageHandler {
    
    private static final String XMLNS = "http://jabber.org/protocol/muc#user";
    
    /**
     * Read once when the class loads; it ties this handler to the join-acceptance command code.
     */
    private static final int cmdID = CmdCode.CC_AcceptJoinInGroup.value();
    
    @Override
    public int cmdID()
    {
        return cmdID;
    }
    
    public static ArgMsg getRequestData(String to, String from, String type, String groupid)
    {
        
        AcceptJoinInGroup msg = new AcceptJoinInGroup();
        msg.setTo(to);
        msg.setFrom(from);
        msg.setType(type);
        
        // The group id goes on the nested accept element, while the outer message's to field
        // addresses the request, so the two are set separately.
        AcceptJoinInGroup.X x = new AcceptJoinInGroup.X();
        AcceptJoinInGroup.X.Accept accept = new AcceptJoinInGroup.X.Accept();
        accept.setTo(groupid);
        x.setAccept(accept);
        x.setXmlns(XMLNS);
        msg.setX(x);
        return msg;
    }
    
    @Override
    public String getAction()
    {
        return "com.huawei.espace.action.acceptjoiningroup";
    }
    
    @Override
    public void onResponse(BaseMsg msg)
    {
        JoinConstantGroupResp response = parserMessage(msg);
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.action.acceptjoiningroup");
        // parserMessage returns null only for a null message, so result 0 here means no reply was
        // received.
        if (response == null)
        {
            intent.putExtra("result", 0);
        }
        else
        {
            intent.putExtra("result", 1);
            intent.putExtra("data", response);
        }
        eSpaceService.postBroadcast(intent);
    }
    
    private static JoinConstantGroupResp parserMessage(BaseMsg msg)
    {
        JoinConstantGroupResp response = null;
        if (msg != null)
        {
            response = new JoinConstantGroupResp(msg);
            // A message of another class, such as an error message, carries only its error id.
            if (!(msg instanceof AcceptJoinInGroupAck))
            {
                response.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, msg.errid()));
                return response;
            }
            AcceptJoinInGroupAck ack = (AcceptJoinInGroupAck)msg;
            if (Log.isLoggable("eSpaceService", Log.DEBUG))
            {
                Logger.beginDebug("eSpaceService").p("ConstGroup:parserMessage()" + ack).end();
            }
            // -1 remains when the type is neither success nor error (both compared ignoring case);
            // for example, a type of "result" yields the status mapped from -1.
            int responseCode = -1;
            String sResponseCode = ack.getType();
            if ("success".equalsIgnoreCase(sResponseCode))
            {
                responseCode = 0;
            }
            else if ("error".equalsIgnoreCase(sResponseCode))
            {
                responseCode = ack.errid();
            }
            // Only the ack path reaches here; the status comes from 0, the ack's error id, or -1.
            response.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, responseCode));
        }
        return response;
    }
    
}
