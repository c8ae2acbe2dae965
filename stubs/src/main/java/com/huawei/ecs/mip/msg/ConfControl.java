// Stand-in for the message library's message class ConfControl.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class ConfControl extends ArgMsg
{
    private String actionType;
    private String from;
    private String name;
    private String to;
    private int flag;
    private String desc;
    public void setActionType(String v) { actionType = v; }
    public void setFrom(String v) { from = v; }
    public void setName(String v) { name = v; }
    public void setTo(String v) { to = v; }
    public void setFlag(int v) { flag = v; }
    public void setDesc(String v) { desc = v; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_ConfControl; }
}
