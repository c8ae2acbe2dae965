/*
 * Handles a conference field-change notification. It reads the conference id and state from
 * CtcFieldNotify and broadcasts them as CTCFieldNotifyData with result 1. When the state is 4, it
 * first parses the data-conference info and, if that yields data, hands it to
 * ConfURLData.handlerConfURL before broadcasting.
 */
package com.huawei.msghandler.pushmsg;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.ctc.entity.CTCFieldNotifyData;
import com.huawei.ctc.entity.ConfURLData;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.CtcFieldNotify;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.EspaceService;

public class CTCFieldNotifyHandler extends IpMessageHandler
{
    private static final int comId = CmdCode.CC_CTCFieldNotify.value();
    
    @Override
    public int cmdID()
    {
        return comId;
    }
    
    @Override
    public String getAction()
    {
        return "com.huawei.espace.module.ctc.upate_conf_status";
    }
    
    @Override
    public void onResponse(BaseMsg msg)
    {
        Logger.beginDebug("eSpaceService").p("msg:" + msg).end();
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.module.ctc.upate_conf_status");
        CTCFieldNotifyData pushData = new CTCFieldNotifyData(
                msg);
        // The cast requires a CtcFieldNotify; another message type throws ClassCastException.
        CtcFieldNotify ack = (CtcFieldNotify)(msg);
        pushData.setConfId(ack.getConfID());
        pushData.setState(ack.getState());
        // state 4 carries data conference info to handle
        if (ack.getState() == 4)
        {
            ConfURLData data = ConfURLData.paserDataConfInfo(ack.getDataConf());
            // If parsing yields null, nothing is handed over, but the broadcast below still goes
            // out.
            if (data != null)
            {
                // The flag is set on the parsed data before it is handed over, so handlerConfURL
                // sees it.
                data.setUpgradeNewProcess(true);
                ConfURLData.handlerConfURL(data);
            }
        }
        intent.putExtra("result", 1);
        intent.putExtra("data", pushData);
        EspaceService.postBroadcast(intent);
    }
}
