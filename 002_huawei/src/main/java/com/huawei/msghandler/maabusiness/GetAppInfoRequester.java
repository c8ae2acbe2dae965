/*
 * Asks for the app list for the logged-in user, keeping the apps from the ack in a field during
 * parse. On success each app becomes an AppInfo, and the app table is replaced with them.
 * getAction returns null, so MaaRequester broadcasts nothing.
 */
package com.huawei.msghandler.maabusiness;

import com.huawei.common.CommonVariables;
import com.huawei.dao.impl.AppInfoDao;
import com.huawei.data.AppInfo;
import com.huawei.data.ExecuteResult;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.msg.GetAppInfo;
import com.huawei.ecs.mip.msg.GetAppInfoAck;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the ids, names and logos of the apps that may send messages, and stores them in the
 * app table. Nothing is broadcast.
 */
public class GetAppInfoRequester extends MaaRequester
{
    /**
     * Written by parse and read by onSuccess within the same onResponse call; null when the reply
     * was not a GetAppInfoAck.
     */
    private List<GetAppInfoAck.App> apps;

    public GetAppInfoRequester()
    {
        super("GetAppInfoRequester");
    }

    public ExecuteResult sendRequest()
    {
        GetAppInfo m = new GetAppInfo();
        m.setUser(CommonVariables.getIns().getUserAccount());
        return sendRequest(m);
    }

    @Override
    protected BaseResponseData parse(com.huawei.ecs.mip.common.BaseMsg msg)
    {
        // Captured before super.parse, because MaaRequester calls onSuccess only after parse
        // returns.
        apps = msg instanceof GetAppInfoAck ? ((GetAppInfoAck) msg).getApps() : null;
        return super.parse(msg);
    }

    @Override
    protected void onSuccess(BaseResponseData data)
    {
        // A successful reply that carried no app list leaves the table untouched rather than
        // replacing it.
        if (apps == null)
        {
            return;
        }
        List<AppInfo> list = new ArrayList<AppInfo>();
        for (GetAppInfoAck.App a : apps)
        {
            AppInfo info = new AppInfo();
            info.setAppID(a.getAppID());
            info.setAppName(a.getAppName());
            info.setAppLogo(a.getAppLogo());
            list.add(info);
        }
        AppInfoDao.replace(list);
    }

    @Override
    public String getAction()
    {
        return null;
    }
}
