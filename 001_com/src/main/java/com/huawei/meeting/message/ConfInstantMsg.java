/*
 * Outgoing chat message sent in two parts. toXML writes only the message type as the header, and
 * getSendMessageXMLBody wraps the text in a Body element as the data payload. The content field is
 * therefore never written by toXML.
 */
package com.huawei.meeting.message;

import com.huawei.conference.messages.BaseEConfMessage;

/**
 * A chat message sent inside the conference. toXML is the header; the text itself goes as the
 * data payload built by getSendMessageXMLBody.
 */
public class ConfInstantMsg extends BaseEConfMessage
{
    private final int msgType;

    private final String content;

    public ConfInstantMsg(int msgType, String content)
    {
        this.msgType = msgType;
        this.content = content;
    }

    public String getContent()
    {
        return content;
    }

    public static String getSendMessageXMLBody(String content)
    {
        StringBuffer buf = new StringBuffer("<Body>");
        // The ampersand is replaced first so the entities added for < and > are not escaped again;
        // "a<b&c" becomes <Body>a&lt;b&amp;c</Body>. Null content gives an empty Body.
        buf.append(content == null ? "" : content.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
        return buf.append("</Body>").toString();
    }

    public String toXML()
    {
        StringBuffer buf = begin("ConfInstantMsg");
        tag(buf, "msgtype", msgType);
        return buf.append("</MSG>").toString();
    }
}
