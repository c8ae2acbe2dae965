// Stand-in for the AnyOffice SDK (com.huawei.anyoffice.sdk): told when the gateway session changes.
package com.huawei.anyoffice.sdk.network;

public interface NetChangeCallback
{
    /** status 1 up, 0 down; errorCode 0, -5 bad account or password, other codes network errors */
    void onNetChanged(int type, int status, int errorCode);
}
