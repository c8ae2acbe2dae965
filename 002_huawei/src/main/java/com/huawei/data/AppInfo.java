/*
 * A plain bean with no checks: each field starts null and is set only through its setter, and
 * serialization writes all three fields.
 */
package com.huawei.data;

import java.io.Serializable;

/**
 * A light app's id, name and logo, as the app table stores them.
 */
public class AppInfo implements Serializable
{
    /**
     * The fixed id lets instances serialized earlier be read again as long as the fields stay the
     * same.
     */
    private static final long serialVersionUID = 8159271953557963061L;

    private String appID;
    private String appName;
    private String appLogo;

    public String getAppID()
    {
        return appID;
    }

    public void setAppID(String appID)
    {
        this.appID = appID;
    }

    public String getAppName()
    {
        return appName;
    }

    public void setAppName(String appName)
    {
        this.appName = appName;
    }

    public String getAppLogo()
    {
        return appLogo;
    }

    public void setAppLogo(String appLogo)
    {
        this.appLogo = appLogo;
    }
}
