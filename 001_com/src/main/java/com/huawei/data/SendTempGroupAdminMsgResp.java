/*
 * Carries only what the base response class reads from the message and adds no fields of its own.
 */
package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

/**
 * Result of a temporary-group admin message.
 */
public class SendTempGroupAdminMsgResp extends BaseResponseData
{
    private static final long serialVersionUID = 279043128871433326L;

    public SendTempGroupAdminMsgResp(BaseMsg msg)
    {
        super(msg);
    }
}
