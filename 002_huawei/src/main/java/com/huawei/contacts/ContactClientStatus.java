/*
 * Turns the presence word a server sends for a contact's client into the SDK's small integer
 * state, and counts every value it does not recognise as away.
 */
package com.huawei.contacts;

/**
 * Presence of a contact's client as the server names it ("show") and as the SDK counts it.
 */
public final class ContactClientStatus
{
    private static final int ON_LINE = 0;

    private static final int BUSY = 1;

    private static final int UNINTERRUPTABLE = 2;

    private static final int XA = 3;

    private static final int AWAY = 4;

    private ContactClientStatus()
    {
    }

    /** "chat" 0, "dnd" 1, "uninterruptable" 2, "xa" 3; "away", empty or unknown 4. */
    public static int convertState(String show)
    {
        // The literal is the receiver of equals, so a null show fails every test and ends at AWAY.
        if ("chat".equals(show))
        {
            return ON_LINE;
        }
        if ("dnd".equals(show))
        {
            return BUSY;
        }
        if ("uninterruptable".equals(show))
        {
            return UNINTERRUPTABLE;
        }
        if ("xa".equals(show))
        {
            return XA;
        }
        // Example: "away", "" and "offline" all reach this line and give 4.
        return AWAY;
    }
}
