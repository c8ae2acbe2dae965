/*
 * Adds the message id and server time returned for a sent chat message to the response fields
 * BaseResponseData reads from the BaseMsg. msgId is null and utcTime is 0 until their setters run.
 */
package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

public class ChatResp extends BaseResponseData
{
    private static final long serialVersionUID = -5813957344781116687L;

    /**
     * 消息id
     */
    private String msgId;

    public ChatResp(BaseMsg resp)
    {
        super(resp);
    }

    /**
     * Getter method for msgId value.
     * @return the msgId
     */
    public String getMsgId()
    {
        return msgId;
    }

    /**
     * Setter method for the msgId .
     * @param msgId the msgId to set
     */
    public void setMsgId(String msgId)
    {
        this.msgId = msgId;
    }

    /** Server time of the message in ms (0: not given, the local time stays). */
    private long utcTime;

    public long getUtcTime()
    {
        return utcTime;
    }

    public void setUtcTime(long utcTime)
    {
        this.utcTime = utcTime;
    }

}
