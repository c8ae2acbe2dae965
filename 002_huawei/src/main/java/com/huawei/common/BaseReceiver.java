/*
 * Runs inside sendBroadcast, so slow work here delays the broadcaster.
 */
package com.huawei.common;

/**
 * Listener of a BaseBroadcast: called for each action it registered for.
 */
public interface BaseReceiver
{
    void onReceive(String action, BaseData data);
}
