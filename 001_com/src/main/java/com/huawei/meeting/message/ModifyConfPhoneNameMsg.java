/*
 * Command that renames the phone member with the given number. toXML writes the number tag, then
 * the new display name tag.
 */
package com.huawei.meeting.message;

import com.huawei.conference.messages.BaseEConfMessage;

/**
 * Renames a phone member.
 */
public class ModifyConfPhoneNameMsg extends BaseEConfMessage
{
    private final String phoneNumber;

    private final String name;

    public ModifyConfPhoneNameMsg(String phoneNumber, String name)
    {
        this.phoneNumber = phoneNumber;
        this.name = name;
    }

    public String toXML()
    {
        StringBuffer buf = begin("ModifyConfPhoneNameMsg");
        tag(buf, "phoneNumber", phoneNumber);
        tag(buf, "name", name);
        return buf.append("</MSG>").toString();
    }
}
