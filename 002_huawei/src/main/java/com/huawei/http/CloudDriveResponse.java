/*
 * Holds the integer fields parsed from a cloud drive SDK reply and decides login success from
 * them.
 */
package com.huawei.http;

import com.huawei.ecs.mtk.log.Logger;

public class CloudDriveResponse
{
    public int errorCode;
    
    public int statusCode;
    
    public int handle;
    
    public boolean isLoginSuccess()
    {
        Logger.debug("eSpaceService", "CloudDrive Login . errorcode = " + errorCode + "/statusCode =" + statusCode);
        // Login succeeds when errorCode is exactly 134242593, or when errorCode is 0 together with
        // HTTP status 200.
        return errorCode == 134242593 || (errorCode == 0 && statusCode == 200);
    }
    
    /**
     * 判断错误码是否相同
     * 
     * @return boolean
     * @param errorCode int
     */
    public boolean isSameErrorCode(int errorCode)
    {
        return this.errorCode == errorCode;
    }
    
    public int getHandle()
    {
        return handle;
    }
}
