/*
 * Builds the XML that asks the library to remove one user, identified by user id and access code.
 */
package com.huawei.conference.messages;

/**
 * Ejects a user from the data conference.
 */
public class EjectUserMsg extends BaseEConfMessage
{
    private String userID;

    private String accesscode;

    public EjectUserMsg(String userID, String accesscode)
    {
        this.userID = userID;
        this.accesscode = accesscode;
    }

    public String toXML()
    {
        // The header comes first, and the closing </MSG> is appended by hand.
        StringBuffer buf = begin("EjectUserMsg");
        tag(buf, "userID", userID);
        tag(buf, "accesscode", accesscode);
        return buf.append("</MSG>").toString();
    }
}
