/*
 * Handles the MultiTerminalNotify push. The device type string becomes a
 * MyOtherInfo.OtherLoginType and the state becomes a boolean, and both go out in one local
 * broadcast.
 */
package com.huawei.msghandler.pushmsg;

import android.content.Intent;
import android.text.TextUtils;

import com.huawei.common.IpMessageHandler;
import com.huawei.contacts.MyOtherInfo;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.MultiTerminalNotify;

/**
 * Push: another terminal of the same account logged in or out. Broadcast with the terminal type
 * (MyOtherInfo.OtherLoginType) in "data" and whether it is online in "result".
 */
public class MultiTerminalNotifyHandler extends IpMessageHandler {

    @Override
    public int cmdID() {
        return CmdCode.CC_MultiTerminalNotify.value();
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.service.multiterminalnotify";
    }

    @Override
    public void onResponse(BaseMsg msg) {
        // Messages reach this handler by cmdID, so the cast expects a MultiTerminalNotify.
        MultiTerminalNotify notify = (MultiTerminalNotify) msg;
        String device = notify.getDeviceType();
        Intent intent = new Intent(getAction());
        // An empty or null device type gives OtherLoginType.NULL. Otherwise the trimmed text must
        // be an integer, so " 2 " parses to 2, while text such as "pc" makes parseInt throw
        // NumberFormatException.
        intent.putExtra("data", TextUtils.isEmpty(device) ? MyOtherInfo.OtherLoginType.NULL
                : MyOtherInfo.changeLoginType(Integer.parseInt(device.trim())));
        // Any state other than "online", ignoring case, counts as offline, including null.
        intent.putExtra("result", "online".equalsIgnoreCase(notify.getState()));
        Dispatcher.postLocBroadcast(intent);
    }
}
