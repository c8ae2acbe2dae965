/*
 * Broadcasts a configuration-change push. When the message is a ConfigChangeNotify, it is wrapped
 * whole in ConfigChangeNotifyData and posted under getAction with result 1. Any other message is
 * ignored.
 */
package com.huawei.msghandler.pushmsg;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.data.ConfigChangeNotifyData;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.ConfigChangeNotify;
import com.huawei.service.EspaceService;

public class ConfigChangeNotifyHandler extends IpMessageHandler
{
    private static int cmdID = CmdCode.CC_ConfigChangeNotify.value();
    
    @Override
    public int cmdID()
    {
        return cmdID;
    }
    
    @Override
    public String getAction()
    {
        return "com.huawie.espace.service.configChangeNotify";
    }
    
    @Override
    public void onResponse(BaseMsg msg)
    {
        // instanceof is false for null, so a null message is dropped without a broadcast or a
        // result 0.
        if ((msg instanceof ConfigChangeNotify))
        {
            // The whole message is passed in; no fields are copied out here.
            ConfigChangeNotifyData response = new ConfigChangeNotifyData(msg);
            Intent intent = new Intent(getAction());
            intent.putExtra("result", 1);
            intent.putExtra("data", response);
            EspaceService.postBroadcast(intent);
        }
    }
    
}
