// Stand-in for the SVN gateway SDK (com.hw.svn): the gateway refused the account's credentials.
package com.hw.svn;

import java.io.IOException;

public class SvnAuthenticationException extends IOException
{
    /** tries left before the gateway locks the account */
    private final int freeLockTimes;

    public SvnAuthenticationException(String message, int freeLockTimes)
    {
        super(message);
        this.freeLockTimes = freeLockTimes;
    }

    public int getiFreeLockTimes() { return freeLockTimes; }
}
