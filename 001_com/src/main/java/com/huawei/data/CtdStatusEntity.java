/*
 * Serializable bean that pairs a call id with an integer status. Both are set through setters and
 * default to null and 0.
 */
package com.huawei.data;

import java.io.Serializable;

/**
 * State of a click-to-dial call, as the server pushes it.
 */
public class CtdStatusEntity implements Serializable
{
    private static final long serialVersionUID = 3659250535698175203L;

    private String callId;
    /**
     * status is stored without any range check.
     */
    private int status;

    public String getCallId()
    {
        return callId;
    }

    public void setCallId(String callId)
    {
        this.callId = callId;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }
}
