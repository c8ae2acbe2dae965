// Stand-in for the SVN gateway SDK's encrypted SQLite (com.huawei.svn.sdk.sqlite): no memory for a
// cursor window. The platform database is used here, so it is only ever caught.
package com.huawei.svn.sdk.sqlite;

public class CursorWindowAllocationException extends RuntimeException
{
    public CursorWindowAllocationException(String message)
    {
        super(message);
    }
}
