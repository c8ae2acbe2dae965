// Stand-in for the message library's message class GetAppInfoAck.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;
import java.util.List;

public class GetAppInfoAck extends DefaultAckMsg
{
    private List<App> apps;
    public List<App> getApps() { return apps; }

    public static class App
    {
        private String appID;
        private String appName;
        private String appLogo;
        public String getAppID() { return appID; }
        public String getAppName() { return appName; }
        public String getAppLogo() { return appLogo; }
    }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_GetAppInfo; }
}
