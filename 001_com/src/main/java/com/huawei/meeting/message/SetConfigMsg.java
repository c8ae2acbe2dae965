/*
 * Command that sets one named conference configuration value. toXML writes the name tag, then the
 * value tag, both as plain strings.
 */
package com.huawei.meeting.message;

import com.huawei.conference.messages.BaseEConfMessage;

/**
 * Sets one named conference configuration value.
 */
public class SetConfigMsg extends BaseEConfMessage
{
    private final String name;

    private final String value;

    public SetConfigMsg(String name, String value)
    {
        this.name = name;
        this.value = value;
    }

    public String toXML()
    {
        StringBuffer buf = begin("SetConfigMsg");
        tag(buf, "name", name);
        tag(buf, "value", value);
        return buf.append("</MSG>").toString();
    }
}
