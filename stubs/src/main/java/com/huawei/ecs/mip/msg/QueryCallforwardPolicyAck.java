// Stand-in for the message library's message class QueryCallforwardPolicyAck.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;
import java.util.List;

public class QueryCallforwardPolicyAck extends DefaultAckMsg
{
    private String desc;
    private List<Policy> policys;
    public String getDesc() { return desc; }
    public List<Policy> getPolicys() { return policys; }

    public static class Policy
    {
        private String forwardDn;
        private short status;
        private int enable;
        public String getForwardDn() { return forwardDn; }
        public short getStatus() { return status; }
        public int getEnable() { return enable; }
    }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_GetForwardNumber; }
}
