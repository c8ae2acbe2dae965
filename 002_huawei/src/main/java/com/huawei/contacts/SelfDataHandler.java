package com.huawei.contacts;

/**
 * Holds the SelfData of this process: the settings of the user of this device.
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
}
