/*
 * Builds the push service action from the app's package, so com.example.app gives
 * com.example.app.push.PushService.
 */
package com.huawei.push;

import com.huawei.common.res.LocContext;

public final class Const {
    private Const() {
    }

    /** action of the intents that start and bind PushService; one per app package */
    public static String getPushServerActionName() {
        return LocContext.getPackageName() + ".push.PushService";
    }
}
