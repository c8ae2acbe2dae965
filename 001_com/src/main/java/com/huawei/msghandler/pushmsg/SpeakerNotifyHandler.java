/*
 * Turns a SpeakerNotify push into SpeakerNotifyData and broadcasts it on the getAction action
 * string, with extra "result" set to 1 and the data under "data".
 */
package com.huawei.msghandler.pushmsg;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.SpeakerNotify;
import com.huawei.service.EspaceService;

import java.util.Collection;

public class SpeakerNotifyHandler extends IpMessageHandler {

    @Override
    public int cmdID() {
        return CmdCode.CC_SpeakerNotify.value();
    }

    @Override
    public String getAction() {
        return "com.huawie.espace.service.speakerNotify";
    }

    @Override
    public void onResponse(BaseMsg msg) {
        // The instanceof test also rejects null, so a null message or any other message type
        // produces no broadcast.
        if (msg instanceof SpeakerNotify) {
            SpeakerNotify notify = (SpeakerNotify) msg;
            SpeakerNotifyData response = new SpeakerNotifyData(notify);
            response.setConfId(notify.getConfID());
            Collection<SpeakerNotify.Member> list = notify.getList();
            // The collection from the notification is passed as is; SpeakerNotifyData casts it to
            // List.
            response.setMembers(list);
            Intent it = new Intent(getAction());
            it.putExtra("result", 1);
            it.putExtra("data", response);
            EspaceService.postBroadcast(it);
        }
    }

}
