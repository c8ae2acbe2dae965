// Stand-in for the message library's message class RejectJoinInGroup.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class RejectJoinInGroup extends ArgMsg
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
        private String xmlns;
        private Decline decline;
        public void setXmlns(String v) { xmlns = v; }
        public void setDecline(Decline v) { decline = v; }

        public static class Decline
        {
            private String to;
            private String reason;
            public void setTo(String v) { to = v; }
            public void setReason(String v) { reason = v; }
        }
    }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_RejectJoinInGroup; }
}
