/*
 * Holds the three strings of a click-to-dial request as an immutable value. The constructor sets
 * each final field once and the getters only read them. Nothing checks the strings, so null or
 * empty values pass through unchanged.
 */
package com.huawei.data;

import java.io.Serializable;

/**
 * A click-to-dial call: the user who asks, the number to ring first and the number to connect it to.
 */
public class CtdData implements Serializable
{
    private static final long serialVersionUID = 8790059415952227701L;

    private final String user;

    private final String callNumber;

    private final String oppoNumber;

    public CtdData(String user, String callNumber, String oppoNumber)
    {
        this.user = user;
        this.callNumber = callNumber;
        this.oppoNumber = oppoNumber;
    }

    public String getUser()
    {
        return user;
    }

    public String getCallNumber()
    {
        return callNumber;
    }

    public String getOppoNumber()
    {
        return oppoNumber;
    }
}
