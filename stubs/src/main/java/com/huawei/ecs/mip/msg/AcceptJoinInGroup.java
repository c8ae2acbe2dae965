// Stand-in for the message library's message class AcceptJoinInGroup.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class AcceptJoinInGroup extends ArgMsg
{
    private String to;
    private String from;
    private String type;
    private X x;
    public void setTo(String v) { to = v; }
    public void setFrom(String v) { from = v; }
    public void setType(String v) { type = v; }
    public void setX(X v) { x = v; }

    public static class X
    {
        private Accept accept;
        private String xmlns;
        public void setAccept(Accept v) { accept = v; }
        public void setXmlns(String v) { xmlns = v; }

        public static class Accept
        {
            private String to;
            public void setTo(String v) { to = v; }
        }
    }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_AcceptJoinInGroup; }
}
