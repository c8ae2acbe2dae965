/*
 * Declares the single method through which the native conference libraries deliver each event,
 * with its type code and payloads, to Java code.
 */
package com.huawei.conference;

/**
 * Receiver of the events of the native conference libraries (mcInit / confNew). Passing null lets
 * the library call back the Java object that made the call (ConferenceData.callback,
 * meeting.Conference.callback).
 */
public interface Callback
{
    void callback(int msgType, String data, byte[] rawData);
}
