/*
 * Builds a call-forward policy query for a user and turns the reply into a CallForwardInfo
 * broadcast. onResponse sends result 0 when no message arrived. Otherwise it parses the message
 * with parseMessage and sends result 1 with the data through EspaceService.postBroadcast, using
 * the same action string that getAction returns.
 */
package com.huawei.msghandler.im;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.CallForwardInfo;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.QueryCallforwardPolicy;
import com.huawei.ecs.mip.msg.QueryCallforwardPolicyAck;
import com.huawei.service.EspaceService;

import java.util.Collection;

public class QueryCallForwardPolicyhandler extends IpMessageHandler {

    /**
     * Command code read once when the class loads and returned by cmdID().
     */
    private static int cmdID = CmdCode.CC_GetForwardNumber.value();

    @Override
    public int cmdID() {
        return cmdID;
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.service.querycallforwardpolicy";
    }

    public static ArgMsg getRequestData(String user, short type) {
        QueryCallforwardPolicy requestXML = new QueryCallforwardPolicy();
        requestXML.setUser(user);
        requestXML.setType(type);
        return requestXML;
    }

    @Override
    public void onResponse(BaseMsg msg) {
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.service.querycallforwardpolicy");
        if (msg == null) {
            // A null message means no reply arrived, so only result 0 is broadcast, with no data
            // extra.
            intent.putExtra("result", 0);
        } else {
            CallForwardInfo response = parseMessage(msg);
            intent.putExtra("data", response);
            intent.putExtra("result", 1);
        }
        EspaceService.postBroadcast(intent);
    }

    /**
     * Expects msg to be a QueryCallforwardPolicyAck, which the cast relies on. The mapped status
     * and the description are always set, but policies are copied only when the raw retval is 0,
     * so a failed query carries no policies. A null policy collection is skipped.
     */
    public CallForwardInfo parseMessage(BaseMsg msg) {
        CallForwardInfo response = new CallForwardInfo(msg);
        QueryCallforwardPolicyAck ack = (QueryCallforwardPolicyAck) msg;
        int status = ack.getRetval();
        response.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, status));
        response.setDesc(ack.getDesc());
        if (status == 0) {
            Collection<QueryCallforwardPolicyAck.Policy> policys = ack.getPolicys();
            if (policys != null) {
                for (QueryCallforwardPolicyAck.Policy p : policys) {
                    response.addPolicy(p);
                }
            }
        }
        return response;
    }

}
