// Stand-in for the message library's message class QueryCountryAck.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;

public class QueryCountryAck extends DefaultAckMsg
{
    private String code;
    private String desc;
    public String getCode() { return code; }
    public String getDesc() { return desc; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_QueryCountry; }
}
