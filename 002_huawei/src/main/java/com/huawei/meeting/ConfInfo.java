/*
 * Write-only parameter bag for creating a conference session. Each field has a setter and no
 * getter, because the native side reads the values directly when confNew is called.
 */
package com.huawei.meeting;

/**
 * What ConfInstance.confNew needs to create a conference session; the engine reads the fields.
 */
public class ConfInfo
{
    /**
     * The fields are read by native code by name and type, so renaming a field or changing its
     * type breaks that read without any compile error. Unlike PhoneConfigInfo's String confId,
     * this confId is an int.
     */
    private int confId;

    private String confKey;

    private int confOption;

    private String hostKey;

    private String userId;

    private String userName;

    private int userType;

    private String siteId;

    private String svrIp;

    private String siteUrl;

    private String userUri;

    public void setConfId(int confId)
    {
        this.confId = confId;
    }

    public void setConfKey(String confKey)
    {
        this.confKey = confKey;
    }

    public void setConfOption(int confOption)
    {
        this.confOption = confOption;
    }

    public void setHostKey(String hostKey)
    {
        this.hostKey = hostKey;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public void setUserType(int userType)
    {
        this.userType = userType;
    }

    public void setSiteId(String siteId)
    {
        this.siteId = siteId;
    }

    public void setSvrIp(String svrIp)
    {
        this.svrIp = svrIp;
    }

    public void setSiteUrl(String siteUrl)
    {
        this.siteUrl = siteUrl;
    }

    public void setUserUri(String userUri)
    {
        this.userUri = userUri;
    }
}
