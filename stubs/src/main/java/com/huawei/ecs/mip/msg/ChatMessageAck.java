// Stand-in for the message library's message class ChatMessageAck.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;

public class ChatMessageAck extends DefaultAckMsg
{
    private String type;
    private String id;
    private long time;
    private String errinfo;
    private int unread;
    public String getType() { return type; }
    public void setType(String v) { type = v; }
    public String getId() { return id; }
    public void setId(String v) { id = v; }
    public long getTime() { return time; }
    public String errinfo() { return errinfo; }
    public void setUnread(int v) { unread = v; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_Chat; }
}
