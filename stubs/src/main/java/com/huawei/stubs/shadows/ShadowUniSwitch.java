// Stand-in for the native UniSwitch component frame (SIP stack, registration, call, media and common-function
// components) behind dorranex.UniSwitch: the frame accepts every command (reply result 0, echoing the
// command's component and function ids); component loading, subscriptions and notices answer 0.
package com.huawei.stubs.shadows;

import dorranex.UniSwitch;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = UniSwitch.class, isInAndroidSdk = false)
public class ShadowUniSwitch
{
    @Implementation
    protected String executeCommand(String comID, int fun, String params)
    {
        return "<result>0</result><comid>" + comID + "</comid><funid>" + fun + "</funid>";
    }
}
