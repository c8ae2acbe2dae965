/*
 * Turns a conference state notification into a CtcEntity and broadcasts it with result 1.
 * onResponse copies the id, type, subject, times, emcee, operation, passwords and access code. It
 * adds an encryption value that CtcEntity.getEncrypt derives from the SRTP and TLS policies.
 */
package com.huawei.msghandler.pushmsg;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.conference.entity.CtcEntity;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.ConfStateNotify;
import com.huawei.service.EspaceService;

public class ConfNotifyHandler extends IpMessageHandler
{
    private static final int cmdId = CmdCode.CC_ConfNotify.value();
    
    @Override
    public String getAction()
    {
        return "com.huawei.espace.conf_notify";
    }

    @Override
    public int cmdID()
    {
        return cmdId;
    }

    @Override
    public void onResponse(BaseMsg msg)
    {
        // The cast requires a ConfStateNotify; another type throws ClassCastException.
        ConfStateNotify ack = (ConfStateNotify)msg;
        CtcEntity response = new CtcEntity(msg);
        response.setConfId(ack.getConfID());
        response.setConfType(ack.getConfType());
        // Status is always REQUEST_SUCCESS; no field of the notification is checked first.
        response.setStatus(ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS);
        response.setSubject(ack.getSbj());
        // Times are multiplied by 1000L into long values; a time of 60 becomes 60000.
        response.setBeginTime(ack.getTime() * 1000L);
        response.setEndTime(ack.getEndTime() * 1000L);
        response.setEmcee(ack.getCer());
        response.setOperate(ack.getOp());
        // One combined value is stored instead of the two policies separately.
        response.setRtpOrSipEncrypt(CtcEntity.getEncrypt(ack.getSrtpPolicy(), ack.getTlsPolicy()));
        response.setType(ack.getType());
        response.setChairmanPwd(ack.getChairmanPwd());
        response.setMemberPwd(ack.getMemberPwd());
        response.setAccessCode(ack.getAccesscode());
        Intent intent = new Intent("com.huawei.espace.conf_notify");
        intent.putExtra("result", 1);
        intent.putExtra("data", response);
        EspaceService.postBroadcast(intent);
    }
}
