/*
 * Response data for a click-to-dial request. The base class is built from the message, and the
 * reason text is set later through setReason.
 */
package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

/**
 * Result of a click-to-dial request.
 */
public class CTDResp extends BaseResponseData
{
    private static final long serialVersionUID = 6736540336533209376L;

    private String reason;

    public CTDResp(BaseMsg msg)
    {
        super(msg);
    }

    public String getReason()
    {
        return reason;
    }

    public void setReason(String reason)
    {
        this.reason = reason;
    }
}
