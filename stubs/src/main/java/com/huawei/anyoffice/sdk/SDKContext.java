// Stand-in for the AnyOffice SDK (com.huawei.anyoffice.sdk, VPN gateway client): its set-up.
// Nothing native to load; init makes the SDK's work directory.
package com.huawei.anyoffice.sdk;

import android.content.Context;

import java.io.File;

public final class SDKContext
{
    private static final SDKContext INSTANCE = new SDKContext();
    private volatile boolean inited;
    private String logPath;
    private int logLevel;

    private SDKContext() {}

    public static SDKContext getInstance() { return INSTANCE; }

    /** level: 3 info, 4 debug, 5 warning, 6 error */
    public void setLogParam(String path, int level)
    {
        logPath = path;
        logLevel = level;
    }

    public boolean init(Context context, String workPath)
    {
        return init(context, null, workPath);
    }

    /** true when there is a context and the work directory exists or could be made */
    public synchronized boolean init(Context context, String userName, String workPath)
    {
        File dir = workPath == null ? null : new File(workPath);
        inited = context != null && dir != null && (dir.isDirectory() || dir.mkdirs());
        return inited;
    }

    public boolean isInited() { return inited; }
}
