/*
 * Builds the request that sets call forwarding for an account and broadcasts the server's answer.
 * getRequestData copies the route type and a list of numbers, each with a flag, out of a
 * CallForwardingInfo. onResponse posts an Intent on the settransphone action: result 0 when no
 * reply arrived, otherwise result 1 plus the BaseResponseData that parseMessage builds from the
 * ack's retval and description.
 */
package com.huawei.msghandler.im;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.CallForwardingInfo;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.SetTransPhone;
import com.huawei.ecs.mip.msg.SetTransPhoneAck;
import com.huawei.service.EspaceService;

import java.util.ArrayList;
import java.util.Collection;

/**
 * @class name：com.huawei.msghandler.im.SetTransPhoneHandler
 * @class describe: 设置呼叫转移
 */
public class SetTransPhoneHandler extends IpMessageHandler {
    private static int cmdID = CmdCode.CC_SetInCallForward.value();
    public int cmdID() {
        return cmdID;
    }
    @Override
    public String getAction(){
        return "com.huawei.espace.service.settransphone";
    }
    public static ArgMsg getRequestData(String account, CallForwardingInfo info){
        SetTransPhone requestXML = new SetTransPhone();
        requestXML.setUser(account);
        // Route type and count are narrowed to short to fit the message fields.
        requestXML.setRouteType((short)info.getRouteType());
        short count = (short)info.getCount();
        requestXML.setPhoneNumber_sum(count);
        Collection<SetTransPhone.Num> phoneNumbers = new ArrayList<SetTransPhone.Num>();
        // The flags and target-number arrays must each hold at least count entries. For count 2,
        // entries 0 and 1 become two Num items in order. Shorter arrays throw
        // ArrayIndexOutOfBoundsException.
        for(short i=0;i<count;i++){
            SetTransPhone.Num num = new SetTransPhone.Num();
            num.setFlag((short)info.getFlags()[i]);
            num.setValue(info.getTargetNos()[i]);
            phoneNumbers.add(num);
        }
        requestXML.setPhoneNumber(phoneNumbers);
        return requestXML;
    }
    @Override
    public void onResponse(BaseMsg msg) {
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.service.settransphone");
        if(null == msg){
            intent.putExtra("result", 0);
        }
        else{
            BaseResponseData data = parseMessage(msg);
            intent.putExtra("result", 1);
            intent.putExtra("data", data);
        }
        EspaceService.postBroadcast(intent);
    }
    private BaseResponseData parseMessage(BaseMsg msg){
        SetTransPhoneAck ack = (SetTransPhoneAck)msg;
        BaseResponseData data = new BaseResponseData(msg);
        // Unlike the presence handlers, there is no success test here. Whatever retval comes back
        // goes straight to the MAA code lookup, and the description is always copied.
        int status = ack.getRetval();
        data.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, status));
        data.setDesc(ack.getDesc());
        return data;
    }

}
