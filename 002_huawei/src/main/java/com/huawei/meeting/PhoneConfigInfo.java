/*
 * Write-only parameter bag for the phone side of a conference. It has setters and no getters,
 * because the values are read by the engine during setPhoneConfigParam.
 */
package com.huawei.meeting;

/**
 * The phone (MGW) side of a conference, for ConfInstance.setPhoneConfigParam; the engine reads the fields.
 */
public class PhoneConfigInfo
{
    /**
     * Every field is a String, numbers included, and native code reads them by name, so renaming
     * or retyping one breaks that read without a compile error.
     */
    private String confId;

    private String confNum;

    private String hostPwd;

    private String sessFlag;

    private String attendeeNum;

    private String serverUrl;

    public void setConfId(String confId)
    {
        this.confId = confId;
    }

    public void setConfNum(String confNum)
    {
        this.confNum = confNum;
    }

    public void setHostPwd(String hostPwd)
    {
        this.hostPwd = hostPwd;
    }

    public void setSessFlag(String sessFlag)
    {
        this.sessFlag = sessFlag;
    }

    public void setAttendeeNum(String attendeeNum)
    {
        this.attendeeNum = attendeeNum;
    }

    public void setServerUrl(String serverUrl)
    {
        this.serverUrl = serverUrl;
    }
}
