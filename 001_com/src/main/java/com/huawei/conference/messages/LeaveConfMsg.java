/*
 * Builds the XML that leaves a conference, naming the conference id and the user.
 */
package com.huawei.conference.messages;

/**
 * Leaves the data conference joined with JoinConfMsg.
 */
public class LeaveConfMsg extends BaseEConfMessage
{
    private String confID;

    private String username;

    public LeaveConfMsg(String confID, String username)
    {
        this.confID = confID;
        this.username = username;
    }

    public String toXML()
    {
        // The elements go after the header in this order: confID, then username.
        StringBuffer buf = begin("LeaveConfMsg");
        tag(buf, "confID", confID);
        tag(buf, "username", username);
        return buf.append("</MSG>").toString();
    }
}
