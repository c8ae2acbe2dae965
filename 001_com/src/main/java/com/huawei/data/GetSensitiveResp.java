/*
 * Response data whose status is derived from a sensitive-word ack.
 */
package com.huawei.data;

import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.msg.GetSensitiveAck;

/**
 * Result of fetching the sensitive-word list; its status is the ack's return value.
 */
public class GetSensitiveResp extends BaseResponseData
{
    private static final long serialVersionUID = 7702180964633125519L;

    public GetSensitiveResp(GetSensitiveAck ack)
    {
        super(ack);
        // A null ack leaves the status as the base constructor set it. Otherwise the ack's return
        // value is mapped through ResponseCodeHandler as a MAA code.
        if (ack != null)
        {
            setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, ack.getRetval()));
        }
    }
}
