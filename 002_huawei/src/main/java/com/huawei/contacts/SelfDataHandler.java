/*
 * Creates the SelfData on first request and drops it on clear, both under the instance lock, so a
 * getSelfData running alongside clear gets either the old object or a new one.
 */
package com.huawei.contacts;

/**
 * Holds the SelfData of this process: the settings of the account logged in on this device.
 */
public final class SelfDataHandler
{
    private static final SelfDataHandler INS = new SelfDataHandler();

    private SelfData selfData;

    private SelfDataHandler()
    {
    }

    public static SelfDataHandler getIns()
    {
        return INS;
    }

    public synchronized SelfData getSelfData()
    {
        if (null == selfData)
        {
            selfData = new SelfData();
        }
        return selfData;
    }

    /** drops the SelfData, so that the next one reads the stores of the account that logs in */
    public synchronized void clear()
    {
        selfData = null;
    }
}
