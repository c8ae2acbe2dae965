// Stand-in for the message library's message class SetCallforwardPolicyAck.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;
import java.util.List;

public class SetCallforwardPolicyAck extends DefaultAckMsg
{
    private List<Result> results;
    private String desc;
    public List<Result> getResults() { return results; }
    public String getDesc() { return desc; }

    public static class Result
    {
    }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_SetForwardNumber; }
}
