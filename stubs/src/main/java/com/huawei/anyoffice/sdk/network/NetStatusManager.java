// Stand-in for the AnyOffice SDK (com.huawei.anyoffice.sdk): the gateway session's status, and its
// one listener. Changes reach the listener on a background thread, after the login call returned.
package com.huawei.anyoffice.sdk.network;

public final class NetStatusManager
{
    private static final NetStatusManager INSTANCE = new NetStatusManager();
    private volatile NetChangeCallback callback;
    private volatile int status;

    private NetStatusManager() {}

    public static NetStatusManager getInstance() { return INSTANCE; }

    public void setNetChangeCallback(NetChangeCallback cb) { callback = cb; }

    /** 1 while logged in to the gateway, else 0 */
    public int getNetStatus() { return status; }

    /** set by the SDK's login and logout; notify tells the listener */
    public void setNetStatus(int newStatus, int errorCode, boolean notify)
    {
        status = newStatus;
        NetChangeCallback cb = callback;
        if (!notify || cb == null) {
            return;
        }
        Thread t = new Thread(() -> {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
            cb.onNetChanged(0, newStatus, errorCode);
        }, "anyoffice-net");
        t.setDaemon(true);
        t.start();
    }
}
