/*
 * Builds the XML that names one phone user to drop from the audio list, by display name and CSTA
 * user id.
 */
package com.huawei.conference.messages;

/**
 * Removes a phone user from the data conference's audio member list.
 */
public class DelUserMsg extends BaseEConfMessage
{
    private String displayName;

    private String cstaUserId;

    public DelUserMsg(String displayName, String cstaUserId)
    {
        this.displayName = displayName;
        this.cstaUserId = cstaUserId;
    }

    public String toXML()
    {
        // The header comes first, then the two elements, then the closing MSG tag.
        StringBuffer buf = begin("DelUserMsg");
        tag(buf, "displayName", displayName);
        tag(buf, "cstaUserId", cstaUserId);
        return buf.append("</MSG>").toString();
    }
}
