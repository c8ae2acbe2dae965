/*
 * Command that passes the annotation resources of one type to the library. The header lists one
 * length per resource, and the resource bytes travel separately as the data payload in the same
 * order.
 */
package com.huawei.meeting.message;

import com.huawei.conference.messages.BaseEConfMessage;

/**
 * Hands the annotation resources of one customer type to the library; the resource bytes go as
 * the data payload, one length per resource here.
 */
public class InitAnnoResourcesMsg extends BaseEConfMessage
{
    private final int type;

    private final int[] dataLen;

    public InitAnnoResourcesMsg(int type, int[] dataLen)
    {
        this.type = type;
        // A null array becomes empty, so toXML then writes count 0 and no datalen tags.
        this.dataLen = dataLen == null ? new int[0] : dataLen;
    }

    public String toXML()
    {
        StringBuffer buf = begin("InitAnnoResourcesMsg");
        tag(buf, "type", type);
        // The count comes before the lengths; with {10, 20} the body is type, count 2, datalen 10,
        // datalen 20.
        tag(buf, "count", dataLen.length);
        for (int len : dataLen)
        {
            tag(buf, "datalen", len);
        }
        return buf.append("</MSG>").toString();
    }
}
