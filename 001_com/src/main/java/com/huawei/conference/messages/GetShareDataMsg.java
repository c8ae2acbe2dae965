/*
 * Builds a header-only XML request whose MSG element holds just len, version and reserved.
 */
package com.huawei.conference.messages;

/**
 * Asks the library for the data shared so far. Only the header is sent.
 */
public class GetShareDataMsg extends BaseEConfMessage
{
    public String toXML()
    {
        return begin("GetShareDataMsg").append("</MSG>").toString();
    }
}
