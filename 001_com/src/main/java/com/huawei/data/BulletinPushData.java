/*
 * Response data for a pushed bulletin. The base class takes the message, and the title and message
 * id are filled in afterwards through setters.
 */
package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

/**
 * A bulletin pushed by the server.
 */
public class BulletinPushData extends BaseResponseData
{
    private static final long serialVersionUID = 5128502158527295667L;

    private String title;
    private String messageId;

    /**
     * Only the base part is set here; title and messageId stay null until they are set.
     */
    public BulletinPushData(BaseMsg msg)
    {
        super(msg);
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getMessageId()
    {
        return messageId;
    }

    public void setMessageId(String messageId)
    {
        this.messageId = messageId;
    }
}
