/*
 * Response data holding one country code. The base class takes the message, and the code is set
 * afterwards through setCountryCode, staying null until then.
 */
package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

/**
 * The country code the server keeps for the user.
 */
public class GetCountryResp extends BaseResponseData
{
    private static final long serialVersionUID = 4766609953682156343L;

    private String countryCode;

    public GetCountryResp(BaseMsg msg)
    {
        super(msg);
    }

    public String getCountryCode()
    {
        return countryCode;
    }

    public void setCountryCode(String countryCode)
    {
        this.countryCode = countryCode;
    }
}
