/*
 * Result of a member query: a response code that starts as Fail, the conference id, and a member
 * list that is created once and filled in place.
 */
package com.huawei.meeting.data;

import com.huawei.http.data.BaseHttpResponseData;
import com.huawei.meeting.common.MeetingType;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of a meeting member query: the meeting and its members.
 */
public class ConfMemberInfo extends BaseHttpResponseData
{
    private static final long serialVersionUID = 6196474960011342791L;

    /**
     * Starts as Fail, so a result that is never updated reads as a failure.
     */
    private MeetingType.QueryConfMemberResponseCode responseCode = MeetingType.QueryConfMemberResponseCode.Fail;

    private String confId;

    /**
     * Final and never replaced, so callers add through getMembers and the list is never null.
     */
    private final ArrayList<ConfMember> members = new ArrayList<ConfMember>();

    public MeetingType.QueryConfMemberResponseCode getResponseCode()
    {
        return responseCode;
    }

    public void setResponseCode(MeetingType.QueryConfMemberResponseCode responseCode)
    {
        this.responseCode = responseCode;
    }

    public String getConfId()
    {
        return confId;
    }

    public void setConfId(String confId)
    {
        this.confId = confId;
    }

    /** The live list; the parser adds to it. */
    public List<ConfMember> getMembers()
    {
        return members;
    }
}
