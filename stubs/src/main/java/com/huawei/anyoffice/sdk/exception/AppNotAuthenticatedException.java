// Stand-in for the AnyOffice SDK (com.huawei.anyoffice.sdk): asked for session data before a login.
package com.huawei.anyoffice.sdk.exception;

public class AppNotAuthenticatedException extends Exception
{
    public AppNotAuthenticatedException(String message)
    {
        super(message);
    }
}
