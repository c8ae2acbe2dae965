/*
 * Passes HTTP SDK replies for a handle to a processor; the cloud-store variant falls back to
 * onCallback by default.
 */
package com.huawei.http;

public interface HttpCallbackProcessor
{
    void onCallback(int handle, String param, byte[] body);

    /** A callback of the cloud-store SDK; processors that make no difference take it as onCallback. */
    default void onClouldCallBack(int handle, String param, byte[] body)
    {
        onCallback(handle, param, body);
    }
}
