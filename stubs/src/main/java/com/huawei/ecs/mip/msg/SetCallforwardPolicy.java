// Stand-in for the message library's message class SetCallforwardPolicy.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;
import java.util.List;

public class SetCallforwardPolicy extends ArgMsg
{
    private String actionType;
    private String user;
    private List<Policy> policys;
    private short type;
    public void setActionType(String v) { actionType = v; }
    public void setUser(String v) { user = v; }
    public void setPolicys(List<Policy> v) { policys = v; }
    public void setType(short v) { type = v; }

    public static class Policy
    {
        private short status;
        private String forwardDn;
        private short enable;
        public void setStatus(short v) { status = v; }
        public void setForwardDn(String v) { forwardDn = v; }
        public void setEnable(short v) { enable = v; }
    }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_SetForwardNumber; }
}
