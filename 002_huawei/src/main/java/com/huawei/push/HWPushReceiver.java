/*
 * Asks the device's push agent for a token by broadcast and stores the token that the agent later
 * broadcasts back. requestToken and onReceive share no state; the only link between them is the
 * agent's reply arriving at this receiver.
 */
package com.huawei.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.common.CommonVariables;
import com.huawei.ecs.mtk.log.Logger;

/**
 * Huawei device push: asks the device's push agent for a token and keeps the token it sends back
 * (CommonVariables.setHwDeviceToken), for the server to push to this device.
 */
public class HWPushReceiver extends BroadcastReceiver {
    public static final String ACTION_REGISTER = "com.huawei.android.push.intent.REGISTER";

    public static final String ACTION_TOKEN = "com.huawei.android.push.intent.REGISTRATION";

    private static final String AGENT = "com.huawei.android.pushagent";

    public static void requestToken(Context context) {
        Intent intent = new Intent(ACTION_REGISTER);
        // Limiting the broadcast to the agent's package keeps other apps from receiving it;
        // pkg_name tells the agent which app to answer.
        intent.setPackage(AGENT);
        intent.putExtra("pkg_name", context.getPackageName());
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_TOKEN.equals(intent.getAction())) {
            byte[] token = intent.getByteArrayExtra("device_token");
            // A reply without the device_token extra is ignored, leaving any earlier token in
            // place.
            if (token != null) {
                Logger.beginInfo("PushService").p("got push token").end();
                CommonVariables.getIns().setHwDeviceToken(new String(token, java.nio.charset.StandardCharsets.UTF_8));
            }
        }
    }
}
