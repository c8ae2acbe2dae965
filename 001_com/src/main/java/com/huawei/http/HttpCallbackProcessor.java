package com.huawei.http;

public interface HttpCallbackProcessor
{
    void onCallback(int handle, String param, byte[] body);
}
