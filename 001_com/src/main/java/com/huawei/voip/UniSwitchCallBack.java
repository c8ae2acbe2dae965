/*
 * Defines the single entry point through which engine notifications reach the Java side.
 */
package com.huawei.voip;

/**
 * Receives the notifications of the UniSwitch VoIP engine: component id, notification id and its
 * XML parameters.
 */
public interface UniSwitchCallBack
{
    void notifyCallback(String comId, int notifId, String param);
}
