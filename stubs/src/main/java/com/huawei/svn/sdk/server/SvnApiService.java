// Stand-in for the SVN gateway SDK (com.huawei.svn.sdk): service calls over the AnyOffice session.
package com.huawei.svn.sdk.server;

import com.huawei.anyoffice.sdk.login.LoginAgent;
import com.hw.svn.SvnApi;

public final class SvnApiService
{
    private SvnApiService() {}

    public static void logout()
    {
        LoginAgent.getInstance().logout();
    }

    /** the addresses a host name resolves to (none when it does not) */
    public static String[] parseURL(String host)
    {
        return SvnApi.SVN_API_SdkParseURLEx(host);
    }

    /** this device's address in the session ("" when there is none) */
    public static String getIpAddress()
    {
        String ip = LoginAgent.getInstance().getTunnelIp();
        return ip == null ? "" : ip;
    }
}
