// Stand-in for the message library's message class SelectSite.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class SelectSite extends ArgMsg
{
    private String from;
    private String confid;
    private String site;
    public void setFrom(String v) { from = v; }
    public void setConfid(String v) { confid = v; }
    public void setSite(String v) { site = v; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_SelectSite; }
}
