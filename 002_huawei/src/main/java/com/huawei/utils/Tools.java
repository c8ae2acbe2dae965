/*
 * Builds send ids from the account, the time and a counter shared by all threads.
 */
package com.huawei.utils;

import java.util.concurrent.atomic.AtomicInteger;

public final class Tools
{
    private static final AtomicInteger SEQ = new AtomicInteger();

    private Tools()
    {
    }

    /**
     * An id for a message or comment sent by this account, unique within the account:
     * account, send time in ms and a sequence number.
     */
    public static String generateSendMessageId(String account)
    {
        // The counter is masked to 16 bits, so it repeats every 65536 ids (65537 becomes 1). A
        // null account gives an id that starts with '_'.
        return (null == account ? "" : account) + '_' + System.currentTimeMillis() + '_'
                + (SEQ.incrementAndGet() & 0xffff);
    }
}
