// Stand-in for the in-app browser's VPN session (com.huawei.browser.VPNWork): the browser rides the
// AnyOffice gateway session, so it has nothing of its own to open or close; it runs what waits for
// the VPN once that session is up.
package com.huawei.browser;

import com.huawei.anyoffice.sdk.network.NetStatusManager;

public final class VPNWork
{
    private static final VPNWork INSTANCE = new VPNWork();
    private Runnable pending;

    private VPNWork() {}

    public static VPNWork getInstance() { return INSTANCE; }

    /** runs task now if the gateway session is up, else keeps it for the next call (null: nothing to run) */
    public synchronized void doWhenVpnConnect(Runnable task)
    {
        Runnable r = task != null ? task : pending;
        boolean up = NetStatusManager.getInstance().getNetStatus() == 1;
        pending = up ? null : r;
        if (up && r != null) {
            r.run();
        }
    }

    /** drops what waits for the VPN */
    public synchronized void logOutNow()
    {
        pending = null;
    }
}
