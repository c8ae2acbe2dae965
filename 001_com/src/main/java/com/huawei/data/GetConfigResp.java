package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.msg.GetConfigAck;

/**
 * Result of reading the user's configuration from the server.
 */
public class GetConfigResp extends BaseResponseData
{
    private static final long serialVersionUID = 2954418046212376310L;

    public GetConfigResp(GetConfigAck ack)
    {
        super(ack);
    }
}
