/*
 * Holds one conference member's identity, capability bits and device details, filled either by
 * parsing the member XML of a user notice or through setters. The string constructor pulls each
 * value from its own tag pair with StringUtil helpers, and numbers fall back to 0 when a tag is
 * missing or unreadable. The int constructor covers notices that carry only an id, and the
 * no-argument one leaves every field to the setters. Parsing never sets modifyType or extraInfo,
 * so both stay null until a setter fills them.
 */
package com.huawei.meeting.message;

import com.huawei.meeting.MeetingCommonParam;
import com.huawei.utils.StringUtil;

import java.util.HashMap;

/**
 * A conference member as the library reports it on enter, leave, change, offline and reconnect.
 */
public class CommonMemberInfoMsg
{
    private long userId;

    private String userUri;

    private String bindNum;

    private String userName;

    /** MeetingCommonParam.UserCapability bits */
    private long capability;

    private int osType;

    private int deviceType;

    private int role;

    /**
     * Set only through setModifyType, never by the XML constructor.
     */
    private MeetingCommonParam.UserInfoModifyType modifyType;

    /**
     * Held by reference as given to the setter; parsing never creates it.
     */
    private HashMap<String, String> extraInfo;

    public CommonMemberInfoMsg()
    {
    }

    /** Only the id is known (offline and reconnect notices). */
    public CommonMemberInfoMsg(int userId)
    {
        // The int is widened into the long field, and every other field keeps its default of null
        // or 0.
        this.userId = userId;
    }

    /** Parses the member XML of the library's user notices. */
    public CommonMemberInfoMsg(String msgContent)
    {
        // The id text is converted with a default of 0, so a notice without a userid tag yields
        // member 0.
        userId = StringUtil.stringToInt(StringUtil.findStringElement(msgContent, "<userid>", "</userid>"), 0);
        // Text values are stored exactly as extracted, with no trimming or unescaping.
        userName = StringUtil.findStringElement(msgContent, "<username>", "</username>");
        userUri = StringUtil.findStringElement(msgContent, "<useruri>", "</useruri>");
        bindNum = StringUtil.findStringElement(msgContent, "<bindnum>", "</bindnum>");
        // Capability is parsed by hand into a long, so all the bits of the UserCapability mask can
        // be held.
        String cap = StringUtil.findStringElement(msgContent, "<capability>", "</capability>");
        try
        {
            // Surrounding spaces are trimmed before parsing, so " 12 " gives 12; an absent tag
            // gives 0.
            capability = cap == null ? 0 : Long.parseLong(cap.trim());
        }
        catch (NumberFormatException e)
        {
            // Text that is not a number, or that is past Long.MAX_VALUE, leaves the member with no
            // capability bits instead of failing the whole notice.
            capability = 0;
        }
        // Each of these three is 0 when its tag is absent, through the last argument of
        // findIntElement.
        osType = StringUtil.findIntElement(msgContent, "<ostype>", "</ostype>", 0);
        deviceType = StringUtil.findIntElement(msgContent, "<devicetype>", "</devicetype>", 0);
        role = StringUtil.findIntElement(msgContent, "<role>", "</role>", 0);
    }

    public long getUserId()
    {
        return userId;
    }

    public void setUserId(long userId)
    {
        this.userId = userId;
    }

    public String getUserUri()
    {
        return userUri;
    }

    public void setUserUri(String userUri)
    {
        this.userUri = userUri;
    }

    public String getBindNum()
    {
        return bindNum;
    }

    public void setBindNum(String bindNum)
    {
        this.bindNum = bindNum;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public long getCapability()
    {
        return capability;
    }

    public void setCapability(long capability)
    {
        this.capability = capability;
    }

    public int getOsType()
    {
        return osType;
    }

    public void setOsType(int osType)
    {
        this.osType = osType;
    }

    public int getDeviceType()
    {
        return deviceType;
    }

    public void setDeviceType(int deviceType)
    {
        this.deviceType = deviceType;
    }

    public int getRole()
    {
        return role;
    }

    public void setRole(int role)
    {
        this.role = role;
    }

    public MeetingCommonParam.UserInfoModifyType getModifyType()
    {
        return modifyType;
    }

    public void setModifyType(MeetingCommonParam.UserInfoModifyType modifyType)
    {
        this.modifyType = modifyType;
    }

    public HashMap<String, String> getExtraInfo()
    {
        return extraInfo;
    }

    public void setExtraInfo(HashMap<String, String> extraInfo)
    {
        this.extraInfo = extraInfo;
    }

    @Override
    public String toString()
    {
        // osType and extraInfo are left out of this text.
        return "CommonMemberInfoMsg [userId=" + userId + ", userName=" + userName + ", userUri=" + userUri
                + ", bindNum=" + bindNum + ", role=" + role + ", capability=" + capability + ", deviceType="
                + deviceType + ", modifyType=" + modifyType + "]";
    }
}
