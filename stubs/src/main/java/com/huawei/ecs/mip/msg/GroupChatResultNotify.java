// Stand-in for the message library's message class GroupChatResultNotify.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class GroupChatResultNotify extends BaseMsg
{
    private String body;
    private String from;
    private String to;
    private String type;
    private String reason;
    private int groupType;
    private String body_jid;
    public String getBody() { return body; }
    public String getFrom() { return from; }
    public String getTo() { return to; }
    public String getType() { return type; }
    public String getReason() { return reason; }
    public int getGroupType() { return groupType; }
    public String getBody_jid() { return body_jid; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_GroupMsgResultNotify; }
}
