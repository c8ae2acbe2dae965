/*
 * Holds the header defaults and the string helpers that the message classes use to build and read
 * XML. begin opens the document, tag appends one element per call, and each subclass then closes
 * MSG itself. element reads one value back out of received XML.
 */
package com.huawei.conference.messages;

import com.huawei.utils.StringUtil;

/**
 * Base of the XML messages exchanged with the data-conference library. Every message carries the
 * header fields len, version and reserved; subclasses write them first in toXML.
 */
public class BaseEConfMessage
{
    protected static final String XML_HEAD = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>";

    protected int len = 0;

    protected int version = 1;

    protected int reserved = 0;

    /**
     * Starts a message of the given type: the XML declaration, the MSG element and the header.
     */
    protected StringBuffer begin(String type)
    {
        StringBuffer buf = new StringBuffer(XML_HEAD);
        buf.append("<MSG type = \"").append(type).append("\">");
        buf.append("<len>").append(len).append("</len>");
        buf.append("<version>").append(version).append("</version>");
        buf.append("<reserved>").append(reserved).append("</reserved>");
        return buf;
    }

    /**
     * Appends String.valueOf(value) between the tags, so a null value becomes the text null. For
     * example, tag(buf, "muteStatus", 1) gives <muteStatus>1</muteStatus>.
     */
    protected static void tag(StringBuffer buf, String name, Object value)
    {
        buf.append('<').append(name).append('>').append(value).append("</").append(name).append('>');
    }

    /** Text of the first name element in xml, or null. */
    protected static String element(String xml, String name)
    {
        return StringUtil.findStringElement(xml, "<" + name + ">", "</" + name + ">");
    }
}
