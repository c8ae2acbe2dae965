// Stand-in for the message library's message class GroupMsgNotify.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class GroupMsgNotify extends BaseMsg
{
    private String body;
    private String from;
    private String to;
    private String body_name;
    private String body_jid;
    private String type;
    private int groupType;
    private String body_time;
    public String getBody() { return body; }
    public String getFrom() { return from; }
    public String getTo() { return to; }
    public String getBody_name() { return body_name; }
    public String getBody_jid() { return body_jid; }
    public String getType() { return type; }
    public int getGroupType() { return groupType; }
    public String getBody_time() { return body_time; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_GroupMessageNotify; }
}
