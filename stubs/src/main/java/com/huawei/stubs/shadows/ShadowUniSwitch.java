// Stand-in for the native UniSwitch component frame (SIP stack, registration, call, media and common-function
// components) behind dorranex.UniSwitch: the frame accepts every command (reply result 0, echoing the
// command's component and function ids) and keeps each one it was handed ("comID fun params"), as a SIP stack
// with no network would have sent it; component loading, subscriptions and notices answer 0.
package com.huawei.stubs.shadows;

import dorranex.UniSwitch;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Implements(value = UniSwitch.class, isInAndroidSdk = false)
public class ShadowUniSwitch
{
    public final List<String> commands = new CopyOnWriteArrayList<String>();

    @Implementation
    protected String executeCommand(String comID, int fun, String params)
    {
        commands.add(comID + " " + fun + " " + params);
        return "<result>0</result><comid>" + comID + "</comid><funid>" + fun + "</funid>";
    }
}
