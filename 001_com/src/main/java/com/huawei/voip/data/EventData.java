/*
 * Carries the engine result fixed at construction and raw XML that can be set later; subclasses
 * add the event's own fields.
 */
package com.huawei.voip.data;

import java.io.Serializable;

/**
 * Base of the events the VoIP engine reports to the listeners (register result, call, device);
 * keeps the engine's result code and the raw XML it came with.
 */
public class EventData implements Serializable
{
    private static final long serialVersionUID = 6410394658213347113L;

    private String result;

    private String rawData;

    /**
     * Leaves the result null, for events that carry none.
     */
    public EventData()
    {
    }

    public EventData(String result)
    {
        this.result = result;
    }

    public String getResult()
    {
        return result;
    }

    public String getRawData()
    {
        return rawData;
    }

    public void setRawData(String rawData)
    {
        this.rawData = rawData;
    }
}
