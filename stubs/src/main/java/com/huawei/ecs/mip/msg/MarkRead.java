// Stand-in for the message library's message class MarkRead.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class MarkRead extends ArgMsg
{
    private int markType;
    private String from;
    private String to;
    private String id;
    public void setMarkType(int v) { markType = v; }
    public void setFrom(String v) { from = v; }
    public void setTo(String v) { to = v; }
    public void setId(String v) { id = v; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_MarkRead; }
}
