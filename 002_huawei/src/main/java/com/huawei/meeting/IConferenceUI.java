/*
 * Callback that ConfInstance invokes for every engine event. extendMsg may be null.
 */
package com.huawei.meeting;

/**
 * Receives the events of a ConfInstance.
 */
public interface IConferenceUI
{
    void confMsgNotify(ConfMsg msg, ConfExtendMsg extendMsg);
}
