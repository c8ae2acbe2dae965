/*
 * Contract for the native side: the SDK reports each handle's reply through notifyCallback.
 */
package com.huawei.http;

public interface HttpSdkCallBack
{
    public int notifyCallback(int handle, String param, byte[] body);
}
