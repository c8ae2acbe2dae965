/*
 * Builds a header-only XML message with no body elements; MSG is closed right after reserved.
 */
package com.huawei.conference.messages;

/**
 * Ends the data conference for all members (host only). Only the header is sent.
 */
public class TerminateDataConfMsg extends BaseEConfMessage
{
    public String toXML()
    {
        return begin("TerminateDataConfMsg").append("</MSG>").toString();
    }
}
