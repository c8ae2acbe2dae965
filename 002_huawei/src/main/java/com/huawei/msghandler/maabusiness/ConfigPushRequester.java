/*
 * Builds the ConfigPush message for the current user with the push switch, the quiet period's
 * start and end, and the quiet period's own switch. MaaRequester turns the ack into a status and
 * broadcasts it under ACTION_CONFIG_PUSH.
 */
package com.huawei.msghandler.maabusiness;

import com.huawei.common.CommonVariables;
import com.huawei.common.constant.CustomBroadcastConst;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.ConfigPush;

/**
 * Reports the user's push settings (on/off and the quiet hours) to the server.
 */
public class ConfigPushRequester extends MaaRequester
{
    public ConfigPushRequester(ConfigPush configPush)
    {
        super("ConfigPushRequester");
    }

    public static BaseMsg buildRequest(boolean enable, String noPushStart, String noPushEnd, boolean timeEnable)
    {
        ConfigPush m = new ConfigPush();
        // The user is read from CommonVariables when the message is built, so the message names
        // whoever is logged in at that moment.
        m.setUser(CommonVariables.getIns().getUserAccount());
        m.setEnable(enable);
        m.setNoPushStart(noPushStart);
        m.setNoPushEnd(noPushEnd);
        m.setTimeEnable(timeEnable);
        return m;
    }

    @Override
    public String getAction()
    {
        return CustomBroadcastConst.ACTION_CONFIG_PUSH;
    }
}
