/*
 * Wraps a message-log ack for callers: the base class is built from msg, while the ack itself is
 * kept for getAck.
 */
package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.GetMsgLogAck;

/**
 * Result of a message-log query; keeps the ack it was read from.
 */
public class GetMsgLogResp extends BaseResponseData
{
    private static final long serialVersionUID = -6921774023591148807L;

    /**
     * Transient, so a deserialized copy has a null ack.
     */
    private final transient GetMsgLogAck ack;

    public GetMsgLogResp(BaseMsg msg, GetMsgLogAck ack)
    {
        super(msg);
        this.ack = ack;
    }

    public GetMsgLogAck getAck()
    {
        return ack;
    }
}
