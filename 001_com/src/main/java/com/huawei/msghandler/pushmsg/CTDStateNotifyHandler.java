/*
 * Copies a click-to-dial state notification's call id and call result into a CtdStatusEntity. It
 * broadcasts that entity with result 1 on a fixed ctd status action.
 */
package com.huawei.msghandler.pushmsg;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.data.CtdStatusEntity;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.CTDStateNotify;
import com.huawei.service.EspaceService;

public class CTDStateNotifyHandler extends IpMessageHandler
{
    private static final int cmdId = CmdCode.CC_CTDStateNotify.value();
    
    @Override
    public int cmdID()
    {
        return cmdId;
    }
    
    @Override
    public String getAction()
    {
        // Returns null; the broadcast below uses its own literal action rather than this value.
        return null;
    }

    @Override
    public void onResponse(BaseMsg msg)
    {
        // The cast requires a CTDStateNotify; another type throws ClassCastException.
        CTDStateNotify notify = (CTDStateNotify)msg;
        CtdStatusEntity data = new CtdStatusEntity();
        data.setCallId(notify.getCallID());
        data.setStatus(notify.getCallResult());
        Intent it = new Intent("com.huawei.espace.module.ctd.status");
        it.putExtra("result", 1);
        it.putExtra("data", data);
        EspaceService.postBroadcast(it);
    }
}
