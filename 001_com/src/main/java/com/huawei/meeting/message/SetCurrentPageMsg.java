/*
 * Command that turns a shared document or whiteboard to a given page. The document id and page id
 * are sent as lower-case docid and pageid tags.
 */
package com.huawei.meeting.message;

import com.huawei.conference.messages.BaseEConfMessage;

/**
 * Turns a shared document or whiteboard to a page.
 */
public class SetCurrentPageMsg extends BaseEConfMessage
{
    private final int docId;

    private final int pageId;

    public SetCurrentPageMsg(int docId, int pageId)
    {
        this.docId = docId;
        this.pageId = pageId;
    }

    public String toXml()
    {
        StringBuffer buf = begin("SetCurrentPageMsg");
        tag(buf, "docid", docId);
        tag(buf, "pageid", pageId);
        return buf.append("</MSG>").toString();
    }
}
