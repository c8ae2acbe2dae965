/*
 * Wraps a poster ack next to the base response built from the message.
 */
package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.GetPosterAck;

/**
 * Result of a poster query; keeps the ack, which holds the poster's id and picture address.
 */
public class GetPosterResp extends BaseResponseData
{
    private static final long serialVersionUID = 5093482310467125870L;

    /**
     * Transient, so Java serialization drops it and a deserialized copy returns null from getAck.
     */
    private final transient GetPosterAck ack;

    public GetPosterResp(BaseMsg msg, GetPosterAck ack)
    {
        super(msg);
        this.ack = ack;
    }

    public GetPosterAck getAck()
    {
        return ack;
    }
}
